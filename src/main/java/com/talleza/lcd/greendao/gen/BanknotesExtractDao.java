/*
 * Maps BanknotesExtract objects to rows of the BANKNOTES_EXTRACT SQLite table for greenDAO.
 * createTable and dropTable manage the schema, bindValues copies an entity's ten fields into a
 * prepared statement, and readKey and the two readEntity methods copy a cursor row back. All of
 * these share one ordering: Properties ordinal n is table column n, cursor column offset+n and
 * statement bind index n+1. The primary key is the entity's data_time field, stored in the _id
 * column, so every insert binds a key taken from the entity.
 */
package com.talleza.lcd.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talleza.lcd.model.entity.BanknotesExtract;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BanknotesExtractDao extends AbstractDao<BanknotesExtract, Long> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable, because those methods
     * build their SQL from literals and not from this constant.
     */
    public static final String TABLENAME = "BANKNOTES_EXTRACT";

    /**
     * Properties of entity BanknotesExtract.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal. Ordinal 0 here is column 0 in createTable,
         * cursor offset+0 in readEntity and bind index 1 in bindValues, so adding or reordering a
         * property means shifting all of these places together.
         */
        public final static Property OperationType = new Property(0, int.class, "operationType", false, "OPERATION_TYPE");
        public final static Property FiveMao_banknotes_count = new Property(1, int.class, "fiveMao_banknotes_count", false, "FIVE_MAO_BANKNOTES_COUNT");
        public final static Property One_banknotes_count = new Property(2, int.class, "one_banknotes_count", false, "ONE_BANKNOTES_COUNT");
        public final static Property Five_banknotes_count = new Property(3, int.class, "five_banknotes_count", false, "FIVE_BANKNOTES_COUNT");
        public final static Property Ten_banknotes_count = new Property(4, int.class, "ten_banknotes_count", false, "TEN_BANKNOTES_COUNT");
        public final static Property Twenty_banknotes_count = new Property(5, int.class, "twenty_banknotes_count", false, "TWENTY_BANKNOTES_COUNT");
        public final static Property Fifty_banknotes_count = new Property(6, int.class, "fifty_banknotes_count", false, "FIFTY_BANKNOTES_COUNT");
        public final static Property Hundred_banknotes_count = new Property(7, int.class, "hundred_banknotes_count", false, "HUNDRED_BANKNOTES_COUNT");
        public final static Property Extrac_banknotes_sun = new Property(8, int.class, "extrac_banknotes_sun", false, "EXTRAC_BANKNOTES_SUN");
        /**
         * This is the only property flagged as the primary key (fourth argument true). It is a
         * primitive long mapped onto the _id column, so a plain insert of a second row with an
         * existing data_time violates the primary key constraint.
         */
        public final static Property Data_time = new Property(9, long.class, "data_time", true, "_id");
    }


    public BanknotesExtractDao(DaoConfig config) {
        super(config);
    }

    public BanknotesExtractDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already holds the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANKNOTES_EXTRACT\" (" + //
                "\"OPERATION_TYPE\" INTEGER NOT NULL ," + // 0: operationType
                "\"FIVE_MAO_BANKNOTES_COUNT\" INTEGER NOT NULL ," + // 1: fiveMao_banknotes_count
                "\"ONE_BANKNOTES_COUNT\" INTEGER NOT NULL ," + // 2: one_banknotes_count
                "\"FIVE_BANKNOTES_COUNT\" INTEGER NOT NULL ," + // 3: five_banknotes_count
                "\"TEN_BANKNOTES_COUNT\" INTEGER NOT NULL ," + // 4: ten_banknotes_count
                "\"TWENTY_BANKNOTES_COUNT\" INTEGER NOT NULL ," + // 5: twenty_banknotes_count
                "\"FIFTY_BANKNOTES_COUNT\" INTEGER NOT NULL ," + // 6: fifty_banknotes_count
                "\"HUNDRED_BANKNOTES_COUNT\" INTEGER NOT NULL ," + // 7: hundred_banknotes_count
                "\"EXTRAC_BANKNOTES_SUN\" INTEGER NOT NULL ," + // 8: extrac_banknotes_sun
                "\"_id\" INTEGER PRIMARY KEY NOT NULL );"); // 9: data_time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is absent does not raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANKNOTES_EXTRACT\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BanknotesExtract entity) {
        // Statements are reused across entities, so old bindings are cleared first. All ten
        // parameters are then bound again, ending with data_time at index 10 for the _id column.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getOperationType());
        stmt.bindLong(2, entity.getFiveMao_banknotes_count());
        stmt.bindLong(3, entity.getOne_banknotes_count());
        stmt.bindLong(4, entity.getFive_banknotes_count());
        stmt.bindLong(5, entity.getTen_banknotes_count());
        stmt.bindLong(6, entity.getTwenty_banknotes_count());
        stmt.bindLong(7, entity.getFifty_banknotes_count());
        stmt.bindLong(8, entity.getHundred_banknotes_count());
        stmt.bindLong(9, entity.getExtrac_banknotes_sun());
        stmt.bindLong(10, entity.getData_time());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BanknotesExtract entity) {
        // Must bind the same values in the same order as the DatabaseStatement overload, or rows
        // written through the two paths would differ.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getOperationType());
        stmt.bindLong(2, entity.getFiveMao_banknotes_count());
        stmt.bindLong(3, entity.getOne_banknotes_count());
        stmt.bindLong(4, entity.getFive_banknotes_count());
        stmt.bindLong(5, entity.getTen_banknotes_count());
        stmt.bindLong(6, entity.getTwenty_banknotes_count());
        stmt.bindLong(7, entity.getFifty_banknotes_count());
        stmt.bindLong(8, entity.getHundred_banknotes_count());
        stmt.bindLong(9, entity.getExtrac_banknotes_sun());
        stmt.bindLong(10, entity.getData_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the last column of this entity's block, so it is read at offset+9; with
        // offset 0 that is column 9, the _id column. There is no null check because the column is
        // declared NOT NULL.
        return cursor.getLong(offset + 9);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BanknotesExtract readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's ten columns begin, which lets the same
        // code read a row whose columns start later. For example, with offset 3, operationType is
        // column 3 and data_time is column 12. The constructor arguments follow the Properties
        // order.
        BanknotesExtract entity = new BanknotesExtract( //
                cursor.getInt(offset + 0), // operationType
                cursor.getInt(offset + 1), // fiveMao_banknotes_count
                cursor.getInt(offset + 2), // one_banknotes_count
                cursor.getInt(offset + 3), // five_banknotes_count
                cursor.getInt(offset + 4), // ten_banknotes_count
                cursor.getInt(offset + 5), // twenty_banknotes_count
                cursor.getInt(offset + 6), // fifty_banknotes_count
                cursor.getInt(offset + 7), // hundred_banknotes_count
                cursor.getInt(offset + 8), // extrac_banknotes_sun
                cursor.getLong(offset + 9) // data_time
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BanknotesExtract entity, int offset) {
        // Refills an existing instance in place instead of creating one, reading the same offset+0
        // to offset+9 columns as the constructor-based overload.
        entity.setOperationType(cursor.getInt(offset + 0));
        entity.setFiveMao_banknotes_count(cursor.getInt(offset + 1));
        entity.setOne_banknotes_count(cursor.getInt(offset + 2));
        entity.setFive_banknotes_count(cursor.getInt(offset + 3));
        entity.setTen_banknotes_count(cursor.getInt(offset + 4));
        entity.setTwenty_banknotes_count(cursor.getInt(offset + 5));
        entity.setFifty_banknotes_count(cursor.getInt(offset + 6));
        entity.setHundred_banknotes_count(cursor.getInt(offset + 7));
        entity.setExtrac_banknotes_sun(cursor.getInt(offset + 8));
        entity.setData_time(cursor.getLong(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(BanknotesExtract entity, long rowId) {
        // After an insert, the row id is written into data_time and returned as the key. Because
        // _id is an INTEGER PRIMARY KEY, SQLite uses that column as the rowid, so the row id
        // equals the data_time bound at index 10.
        entity.setData_time(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(BanknotesExtract entity) {
        // A null entity gives a null key. Otherwise the primitive data_time is boxed, so a
        // non-null entity never yields a null key.
        if (entity != null) {
            return entity.getData_time();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BanknotesExtract entity) {
        // Every call throws UnsupportedOperationException. The key is the primitive data_time,
        // which is always present on an entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
