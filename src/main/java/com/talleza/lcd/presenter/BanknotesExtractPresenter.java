/*
 * Lets a settings view delete, insert and query banknote return records. Each method fetches
 * BanknotesExtractModel from DataModel by its class name and forwards the call to it. The
 * presenter keeps no state of its own, and every call runs on the caller's thread.
 */
package com.talleza.lcd.presenter;

import com.talleza.lcd.activity.ISetting17DialogView;
import com.talleza.lcd.model.BanknotesExtractModel;
import com.talleza.lcd.model.DataModel;
import com.talleza.lcd.model.entity.BanknotesExtract;

import java.util.List;

/**
 * 纸币退币记录 表
 */
public class BanknotesExtractPresenter extends BasePresenter<ISetting17DialogView> {

    /**
     * 删除所有纸币退币记录
     */
    public void deleteBanknotesExtract(){
        // This cast requires DataModel.request to return a BanknotesExtractModel for this name.
        // Any other type throws ClassCastException.
        BanknotesExtractModel banknotesExtractModel = (BanknotesExtractModel) DataModel
                .request(BanknotesExtractModel.class.getName());
        // Removes every record, not just those shown in the view.
        banknotesExtractModel.delectDB();
    }

    /**
     * 把指定的 纸币退币记录删除
     */
    public void deleteByIdBanknotesExtract(Long id){
        BanknotesExtractModel banknotesExtractModel = (BanknotesExtractModel) DataModel
                .request(BanknotesExtractModel.class.getName());
        // The boxed id is passed through without a null check, so a null id goes straight to the
        // model.
        banknotesExtractModel.deleteById(id);
    }

    /**
     * 把退币记录 存在DB中
     */
    public void insertBanknotesExtract(BanknotesExtract banknotesExtract){
        BanknotesExtractModel banknotesExtractModel = (BanknotesExtractModel) DataModel
                .request(BanknotesExtractModel.class.getName());
         banknotesExtractModel.insertDB(banknotesExtract);
    }

    /**
     * 查询所有纸币退币记录
     */
    public List<BanknotesExtract> getFindAllBanknotesExtract(){
        BanknotesExtractModel banknotesExtractModel = (BanknotesExtractModel) DataModel
                .request(BanknotesExtractModel.class.getName());
        // The model's list is returned as is, with no null or empty check here.
        List<BanknotesExtract> queryResult = banknotesExtractModel.findAllDB();
        return queryResult;
    }

    /**
     * 根据id查询 纸币退币记录
     */
    public BanknotesExtract getByIdBanknotesExtract(Long id){
        BanknotesExtractModel banknotesExtractModel = (BanknotesExtractModel) DataModel
                .request(BanknotesExtractModel.class.getName());
        // Whatever findById returns is passed back, including a missing record.
        return banknotesExtractModel.findById(id);
    }
}
