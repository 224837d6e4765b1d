/*
 * Maps the BaseModel operations for BanknotesExtract rows onto one greenDAO call each, using the
 * DAO fetched from the application's session when the object is built. insertDB replaces any row
 * with the same key, and findById returns null for an unknown key. updateDB keeps the inherited
 * no-op.
 */
package com.talleza.lcd.model;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.greendao.gen.BanknotesExtractDao;
import com.talleza.lcd.model.entity.BanknotesExtract;

import java.util.List;

public class BanknotesExtractModel extends BaseModel<BanknotesExtract> {
    private BanknotesExtractDao banknotesExtractDao = MyApplication.getInstances().getDaoSession().getBanknotesExtractDao();
    @Override
    public void delectDB() {
         banknotesExtractDao.deleteAll();
    }

    @Override
    public void deleteById(Long id) {
        banknotesExtractDao.deleteByKey(id);

    }

    @Override
    public List<BanknotesExtract> findAllDB() {
        return banknotesExtractDao.loadAll();
    }

    @Override
    public BanknotesExtract findById(Long id) {
        return banknotesExtractDao.load(id);
    }

    @Override
    public void insertDB(BanknotesExtract banknotesExtract) {
        banknotesExtractDao.insertOrReplace(banknotesExtract);
    }
}
