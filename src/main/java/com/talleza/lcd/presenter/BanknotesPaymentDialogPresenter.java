/*
 * Supports the banknote payment dialog. It reads and saves the stored banknote insertion record
 * through a model fetched by a class-name string, and it builds the hint text that lists accepted
 * notes from the settings in DBSharedPreferences. Saving runs on a newly started thread while
 * reading runs on the caller's thread, so a read made just after a save may not yet see it.
 */
package com.talleza.lcd.presenter;

import com.talleza.lcd.activity.IBaseView;
import com.talleza.lcd.model.BaseModel;
import com.talleza.lcd.model.DataModel;
import com.talleza.lcd.model.entity.BanknotesSave;
import com.talleza.lcd.model.entity.BanknotesSetting;
import com.talleza.lcd.utils.DBSharedPreferences;

import java.util.List;

public class BanknotesPaymentDialogPresenter extends BasePresenter<IBaseView> {

    /**
     * 查询所有 纸币投币记录
     * @return 返回第一条 数据
     */
    public BanknotesSave selectBanknotesSave(){
        // The string must match the model class's full name, because the compiler does not check
        // it.
        BaseModel<BanknotesSave> banknotesSaveModel = DataModel.request(
                "com.talleza.lcd.model.BanknotesSaveModel");
        List<BanknotesSave> saveResult = banknotesSaveModel.findAllDB();
        // Only the first row is returned. A null list and an empty list both give null, so callers
        // must check for null.
        if (saveResult != null && saveResult.size() > 0) {
            return saveResult.get(0);
        } else {
            return null;
        }
    }

    /**
     * 向数据库 添加或更新一条纸币投币记录
     */
    public void udpateBanknotesSave(final BanknotesSave banknotesSave){
        // The thread is started and never joined, so this method returns before insertDB finishes,
        // and exceptions from insertDB never reach the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseModel<BanknotesSave> banknotesSaveModel = DataModel.request(
                        "com.talleza.lcd.model.BanknotesSaveModel");
                banknotesSaveModel.insertDB(banknotesSave);
            }
        }).start();
    }

    /**
     * 对话框 显示文字
     */
    public String showBanknotesHint(){
        // The settings are read on every call, so the hint follows the latest saved choices.
        BanknotesSetting banknotesSetting = DBSharedPreferences.getBanknotesSetting();

        boolean five = banknotesSetting.isFiveChecked();	//5元   true支持 false禁止
        boolean ten = banknotesSetting.isTenChecked();		//10元
        boolean twenty = banknotesSetting.isTwentyChecked();	// 20元
        boolean fifty = banknotesSetting.isFiftyChecked();		//50元
        boolean hundred = banknotesSetting.isHundredChecked();	//100元

        StringBuilder sb = new StringBuilder();
        // Each enabled value adds its label and a comma in ascending order. With 5 and 20 enabled
        // the text is 本机可收纸币：5元，20元， and with none enabled only the prefix remains.
        sb.append("本机可收纸币：");
        if(five){
            sb.append("5元，");
        }

        if(ten){
            sb.append("10元，");
        }

        if(twenty){
            sb.append("20元，");
        }

        if(fifty){
            sb.append("50元，");
        }

        if(hundred){
            sb.append("100元，");
        }
        return sb.toString();
    }

    /**
     * 投币结算
     */
    public void Settlement(){
    }

}
