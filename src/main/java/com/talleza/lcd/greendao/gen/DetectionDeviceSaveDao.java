/*
 * Maps DetectionDeviceSave objects to rows of the DETECTION_DEVICE_SAVE table for greenDAO's
 * AbstractDao. The key is the entity's long date_time, stored in the _id column that aliases the
 * SQLite rowid, so two records with the same date_time value cannot both be stored. Properties
 * fixes the column order, with date_time at ordinal 2 rather than first, and createTable,
 * bindValues and readEntity all depend on it. Because the key is a primitive long it is always
 * written on insert, and hasKey is not available for this type.
 */
package com.talleza.lcd.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talleza.lcd.model.entity.DetectionDeviceSave;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DETECTION_DEVICE_SAVE".
 */
public class DetectionDeviceSaveDao extends AbstractDao<DetectionDeviceSave, Long> {

    public static final String TABLENAME = "DETECTION_DEVICE_SAVE";

    /**
     * Properties of entity DetectionDeviceSave.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Device_type = new Property(0, int.class, "device_type", false, "DEVICE_TYPE");
        public final static Property Port = new Property(1, String.class, "port", false, "PORT");
        /**
         * The true flag makes date_time the primary key even though its column is named _id, so
         * queries on this property compare against _id.
         */
        public final static Property Date_time = new Property(2, long.class, "date_time", true, "_id");
        public final static Property Event = new Property(3, int.class, "event", false, "EVENT");
        public final static Property Result = new Property(4, int.class, "result", false, "RESULT");
    }


    public DetectionDeviceSaveDao(DaoConfig config) {
        super(config);
    }

    public DetectionDeviceSaveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The table columns follow the Property ordinals, so _id is the third column, not the
        // first.
        db.execSQL("CREATE TABLE " + constraint + "\"DETECTION_DEVICE_SAVE\" (" + //
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 0: device_type
                "\"PORT\" TEXT," + // 1: port
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 2: date_time
                "\"EVENT\" INTEGER NOT NULL ," + // 3: event
                "\"RESULT\" INTEGER NOT NULL );"); // 4: result
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DETECTION_DEVICE_SAVE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DetectionDeviceSave entity) {
        // Clearing first makes an unbound null port end up NULL, rather than keeping the previous
        // entity's value on a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDevice_type());

        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(2, port);
        }
        // The key is bound at index 3 because date_time has ordinal 2; inserting a second entity
        // with the same date_time violates the primary key.
        stmt.bindLong(3, entity.getDate_time());
        stmt.bindLong(4, entity.getEvent());
        stmt.bindLong(5, entity.getResult());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DetectionDeviceSave entity) {
        // Must stay identical to the DatabaseStatement overload above.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDevice_type());
 
        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(2, port);
        }
        stmt.bindLong(3, entity.getDate_time());
        stmt.bindLong(4, entity.getEvent());
        stmt.bindLong(5, entity.getResult());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset plus 2, and no null check is needed because the column is NOT
        // NULL.
        return cursor.getLong(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public DetectionDeviceSave readEntity(Cursor cursor, int offset) {
        // Only port can be NULL, so only it is checked; the other columns are read directly into
        // primitives.
        DetectionDeviceSave entity = new DetectionDeviceSave( //
            cursor.getInt(offset + 0), // device_type
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // port
            cursor.getLong(offset + 2), // date_time
            cursor.getInt(offset + 3), // event
            cursor.getInt(offset + 4) // result
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DetectionDeviceSave entity, int offset) {
        // Applies the same mapping as the constructor form to an existing instance.
        entity.setDevice_type(cursor.getInt(offset + 0));
        entity.setPort(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate_time(cursor.getLong(offset + 2));
        entity.setEvent(cursor.getInt(offset + 3));
        entity.setResult(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DetectionDeviceSave entity, long rowId) {
        // After an insert the rowid equals the bound date_time, so writing it back leaves the
        // value unchanged; with date_time 1000 the rowid is also 1000.
        entity.setDate_time(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DetectionDeviceSave entity) {
        // Boxes the primitive date_time, so only a null entity gives a null key.
        if(entity != null) {
            return entity.getDate_time();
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
    public boolean hasKey(DetectionDeviceSave entity) {
        // A primitive key always has a value, so it cannot show whether an entity is new; callers
        // get this exception instead of an answer.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    

}
