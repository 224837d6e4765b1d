/*
 * View contract for a settings dialog that clears saved banknote info and loads saved and setting
 * entries.
 */
package com.talleza.lcd.activity;

import com.talleza.lcd.model.entity.BanknotesSave;
import com.talleza.lcd.model.entity.BanknotesSetting;

public interface ISetting17DialogView extends IBaseView {

    void clearBanknotesSaveinfo();

    void loadInfo(BanknotesSave banknotesSaveinfo, BanknotesSetting banknotesSetting);

}
