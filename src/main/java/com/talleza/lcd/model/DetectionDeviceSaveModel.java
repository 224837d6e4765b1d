/*
 * Handles DetectionDeviceSave records the same way as the banknote models. The greenDAO DAO is
 * taken from the application's session on construction, and each override forwards to a single DAO
 * method. Lookups by an absent key return null, insertDB uses insert-or-replace, and updateDB is
 * inherited as an empty method.
 */
package com.talleza.lcd.model;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.greendao.gen.DetectionDeviceSaveDao;
import com.talleza.lcd.model.entity.DetectionDeviceSave;

import java.util.List;

class DetectionDeviceSaveModel extends BaseModel<DetectionDeviceSave>{
    private DetectionDeviceSaveDao detectionDeviceSaveDao = MyApplication.getInstances().getDaoSession().getDetectionDeviceSaveDao();
    @Override
    public void delectDB() {
        detectionDeviceSaveDao.deleteAll();
    }

    @Override
    public void deleteById(Long id) {
        detectionDeviceSaveDao.deleteByKey(id);

    }

    @Override
    public List<DetectionDeviceSave> findAllDB() {
        return detectionDeviceSaveDao.loadAll();
    }

    @Override
    public DetectionDeviceSave findById(Long id) {
        return detectionDeviceSaveDao.load(id);
    }

    @Override
    public void insertDB(DetectionDeviceSave detectionDeviceSave) {
        detectionDeviceSaveDao.insertOrReplace(detectionDeviceSave);
    }
}
