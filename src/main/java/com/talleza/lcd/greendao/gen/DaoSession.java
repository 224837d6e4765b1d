/*
 * Holds one DAO per entity type for a single session and gives access to them. The constructor
 * takes the configuration map built by DaoMaster and clones each DAO's entry. It gives the clone
 * an identity scope of the requested type, creates the DAO from it and registers it under its
 * entity class, so the base session's generic entity methods can find it. clear empties every
 * identity scope at once.
 */
package com.talleza.lcd.greendao.gen;

import com.talleza.lcd.model.DeviceType;
import com.talleza.lcd.model.entity.BanknotesExtract;
import com.talleza.lcd.model.entity.BanknotesSave;
import com.talleza.lcd.model.entity.BanknotesSubmit;
import com.talleza.lcd.model.entity.DetectionDeviceSave;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding the DAOs of all entities.
*/
public class DaoSession extends AbstractDaoSession {

    private final DeviceTypeDao deviceTypeDao;
    private final BanknotesExtractDao banknotesExtractDao;
    private final BanknotesSaveDao banknotesSaveDao;
    private final BanknotesSubmitDao banknotesSubmitDao;
    private final DetectionDeviceSaveDao detectionDeviceSaveDao;

    /**
     * Per-session copies of DaoMaster's configurations, each holding this session's identity
     * scope.
     */
    private final DaoConfig deviceTypeDaoConfig;
    private final DaoConfig banknotesExtractDaoConfig;
    private final DaoConfig banknotesSaveDaoConfig;
    private final DaoConfig banknotesSubmitDaoConfig;
    private final DaoConfig detectionDeviceSaveDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope private to this session; initialising the shared entry
        // instead would let every session from the same DaoMaster share cached entities. get
        // returns null for a class not registered in DaoMaster, and calling clone on it then
        // throws.
        deviceTypeDaoConfig = daoConfigMap.get(DeviceTypeDao.class).clone();
        deviceTypeDaoConfig.initIdentityScope(type);

        banknotesExtractDaoConfig = daoConfigMap.get(BanknotesExtractDao.class).clone();
        banknotesExtractDaoConfig.initIdentityScope(type);

        banknotesSaveDaoConfig = daoConfigMap.get(BanknotesSaveDao.class).clone();
        banknotesSaveDaoConfig.initIdentityScope(type);

        banknotesSubmitDaoConfig = daoConfigMap.get(BanknotesSubmitDao.class).clone();
        banknotesSubmitDaoConfig.initIdentityScope(type);

        detectionDeviceSaveDaoConfig = daoConfigMap.get(DetectionDeviceSaveDao.class).clone();
        detectionDeviceSaveDaoConfig.initIdentityScope(type);

        // Passing this session lets each DAO reach the session it belongs to.
        deviceTypeDao = new DeviceTypeDao(deviceTypeDaoConfig, this);
        banknotesExtractDao = new BanknotesExtractDao(banknotesExtractDaoConfig, this);
        banknotesSaveDao = new BanknotesSaveDao(banknotesSaveDaoConfig, this);
        banknotesSubmitDao = new BanknotesSubmitDao(banknotesSubmitDaoConfig, this);
        detectionDeviceSaveDao = new DetectionDeviceSaveDao(detectionDeviceSaveDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic insert, update, delete and
        // load by entity type reach the right table.
        registerDao(DeviceType.class, deviceTypeDao);
        registerDao(BanknotesExtract.class, banknotesExtractDao);
        registerDao(BanknotesSave.class, banknotesSaveDao);
        registerDao(BanknotesSubmit.class, banknotesSubmitDao);
        registerDao(DetectionDeviceSave.class, detectionDeviceSaveDao);
    }
    
    /**
     * After this, loads return freshly read objects instead of instances cached earlier in the
     * session; entities already held by callers keep their current field values.
     */
    public void clear() {
        deviceTypeDaoConfig.clearIdentityScope();
        banknotesExtractDaoConfig.clearIdentityScope();
        banknotesSaveDaoConfig.clearIdentityScope();
        banknotesSubmitDaoConfig.clearIdentityScope();
        detectionDeviceSaveDaoConfig.clearIdentityScope();
    }

    public DeviceTypeDao getDeviceTypeDao() {
        return deviceTypeDao;
    }

    public BanknotesExtractDao getBanknotesExtractDao() {
        return banknotesExtractDao;
    }

    public BanknotesSaveDao getBanknotesSaveDao() {
        return banknotesSaveDao;
    }

    public BanknotesSubmitDao getBanknotesSubmitDao() {
        return banknotesSubmitDao;
    }

    public DetectionDeviceSaveDao getDetectionDeviceSaveDao() {
        return detectionDeviceSaveDao;
    }

}
