/*
 * Main-screen view contract built on IBaseView. It receives banknote notifications and submits, a
 * coin-change timeout message, loading-dialog show and dismiss calls with a timer, and print
 * requests carrying service-print and type codes.
 */
package com.talleza.lcd.activity;

import com.talleza.lcd.model.entity.BanknotesNotification;
import com.talleza.lcd.model.entity.BanknotesSubmit;
import com.talleza.lcd.model.entity.ChangeCoinMessage;

public interface IMianActivityView extends IBaseView {

    void setBanknotesNotification(BanknotesNotification info);

    void setBanknotesSubmit(BanknotesSubmit info);

    void coinOutTime(ChangeCoinMessage msg);

    void showLoadDialog(int timer);

    void dismissLoadDialog();

    void printBanknotes(int servicePrint, int type, BanknotesNotification info, String data, String amount);

}
