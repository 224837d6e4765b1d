/*
 * Package-private greenDAO wrapper for BanknotesSave rows, so code outside this package reaches it
 * by reflection, such as through DataModel.request. The DAO is read from the application's session
 * at construction, so MyApplication must already be set up. insertDB overwrites a row on a key
 * clash.
 */
package com.talleza.lcd.model;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.greendao.gen.BanknotesSaveDao;
import com.talleza.lcd.model.entity.BanknotesSave;

import java.util.List;

class BanknotesSaveModel extends BaseModel<BanknotesSave>{
    private BanknotesSaveDao banknotesSaveDao = MyApplication.getInstances().getDaoSession().getBanknotesSaveDao();
    @Override
    public void delectDB() {
        banknotesSaveDao.deleteAll();
    }

    @Override
    public void deleteById(Long id) {
        banknotesSaveDao.deleteByKey(id);

    }

    @Override
    public List<BanknotesSave> findAllDB() {
        return banknotesSaveDao.loadAll();
    }

    @Override
    public BanknotesSave findById(Long id) {
        return banknotesSaveDao.load(id);
    }

    @Override
    public void insertDB(BanknotesSave banknotesSave) {
        banknotesSaveDao.insertOrReplace(banknotesSave);
    }
}
