/*
 * Maps DeviceType objects, which hold a long typeID and a nullable typeName, to rows of the
 * DEVICE_TYPE table for greenDAO's AbstractDao. typeID is the primary key in the _id column, which
 * aliases the SQLite rowid. Because typeID is a primitive it is always written on insert, so the
 * caller's value becomes the rowid and hasKey is not supported. Properties fixes the two-column
 * order that createTable, bindValues and readEntity share.
 */
package com.talleza.lcd.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talleza.lcd.model.DeviceType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_TYPE".
 */
public class DeviceTypeDao extends AbstractDao<DeviceType, Long> {

    public static final String TABLENAME = "DEVICE_TYPE";

    /**
     * Properties of entity DeviceType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag place typeID first as the primary key, named _id in SQL.
         */
        public final static Property TypeID = new Property(0, long.class, "typeID", true, "_id");
        public final static Property TypeName = new Property(1, String.class, "typeName", false, "TYPE_NAME");
    }


    public DeviceTypeDao(DaoConfig config) {
        super(config);
    }

    public DeviceTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // bindValues always binds _id, so the stored key is always the entity's typeID.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: typeID
                "\"TYPE_NAME\" TEXT);"); // 1: typeName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceType entity) {
        // Clearing first makes a null typeName end up NULL instead of the value bound for an
        // earlier entity.
        stmt.clearBindings();
        // typeID is bound even when it is 0, so an entity never given an id is stored under key 0,
        // and a second such insert conflicts on the primary key.
        stmt.bindLong(1, entity.getTypeID());

        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(2, typeName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceType entity) {
        // Mirrors the DatabaseStatement overload and must stay in step with it.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTypeID());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(2, typeName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because the key column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceType readEntity(Cursor cursor, int offset) {
        // Only typeName is nullable. Offset shifts both reads, so with offset 2 typeID comes from
        // column 2 and typeName from column 3.
        DeviceType entity = new DeviceType( //
            cursor.getLong(offset + 0), // typeID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // typeName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceType entity, int offset) {
        // Refills an existing instance with the same two-column mapping.
        entity.setTypeID(cursor.getLong(offset + 0));
        entity.setTypeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DeviceType entity, long rowId) {
        // The rowid equals the bound typeID, so this leaves typeID as it was.
        entity.setTypeID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeviceType entity) {
        // A null entity yields null instead of an exception.
        if(entity != null) {
            return entity.getTypeID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(DeviceType entity) {
        // With a primitive typeID every entity appears to have a key, so this DAO cannot tell new
        // entities from stored ones and throws instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    

}
