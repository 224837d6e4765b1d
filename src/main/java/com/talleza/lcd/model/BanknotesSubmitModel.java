/*
 * Stores and loads BanknotesSubmit entities through greenDAO, with one DAO call per operation.
 * Construction reads the DAO from the application instance, so the application and its session
 * must exist first. delectDB empties the whole table, deleteById removes a single row, and
 * inserting an existing key replaces that row.
 */
package com.talleza.lcd.model;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.greendao.gen.BanknotesSubmitDao;
import com.talleza.lcd.model.entity.BanknotesSubmit;

import java.util.List;

class BanknotesSubmitModel extends BaseModel<BanknotesSubmit> {
    private BanknotesSubmitDao banknotesSubmitDao = MyApplication.getInstances().getDaoSession().getBanknotesSubmitDao();
    @Override
    public void delectDB() {
        banknotesSubmitDao.deleteAll();
    }

    @Override
    public void deleteById(Long id) {
        banknotesSubmitDao.deleteByKey(id);

    }

    @Override
    public List<BanknotesSubmit> findAllDB() {
        return banknotesSubmitDao.loadAll();
    }

    @Override
    public BanknotesSubmit findById(Long id) {
        return banknotesSubmitDao.load(id);
    }

    @Override
    public void insertDB(BanknotesSubmit banknotesSubmit) {
        banknotesSubmitDao.insertOrReplace(banknotesSubmit);
    }
}
