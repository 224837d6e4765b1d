/*
 * Ties the five table DAOs to one database at schema version 1. createAllTables and dropAllTables
 * run each DAO's static table method in a fixed order. The constructor registers each DAO class so
 * the base class builds a configuration for it, and newSession hands that configuration map to a
 * DaoSession. OpenHelper creates all tables on a fresh database, while DevOpenHelper answers any
 * version change by dropping every table and creating them again, so stored rows do not survive an
 * upgrade.
 */
package com.talleza.lcd.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the base class; raising it on an existing database makes
     * the helper call onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DeviceTypeDao.createTable(db, ifNotExists);
        BanknotesExtractDao.createTable(db, ifNotExists);
        BanknotesSaveDao.createTable(db, ifNotExists);
        BanknotesSubmitDao.createTable(db, ifNotExists);
        DetectionDeviceSaveDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DeviceTypeDao.dropTable(db, ifExists);
        BanknotesExtractDao.dropTable(db, ifExists);
        BanknotesSaveDao.dropTable(db, ifExists);
        BanknotesSubmitDao.dropTable(db, ifExists);
        DetectionDeviceSaveDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs on a database with no tables yet, and a table
            // that already existed would make the create fail.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing on a table the old schema never had; every row
            // in all five tables is lost before onCreate rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Creates a database and initializes the schema.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the database named name and runs onCreate or onUpgrade as
        // needed before the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }    

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }    
    
    /**
     * Each class registered here is also looked up in DaoSession's constructor; a class registered
     * in one place but not the other leaves the session without that DAO or fails on a null
     * configuration.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DeviceTypeDao.class);
        registerDaoClass(BanknotesExtractDao.class);
        registerDaoClass(BanknotesSaveDao.class);
        registerDaoClass(BanknotesSubmitDao.class);
        registerDaoClass(DetectionDeviceSaveDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session identity scope means that within one session, loading the same key returns the
        // same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
