/*
 * Maps BanknotesSave objects to the BANKNOTES_SAVE SQLite table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues overloads write an entity's nineteen fields into
 * a reused prepared statement, and readKey and the two readEntity methods turn a cursor row back
 * into an entity. Throughout, Properties ordinal n is table column n, cursor column offset+n and
 * bind index n+1. The key is a nullable Long id in the _id column: a new entity with a null id
 * receives a row id from SQLite on insert, and updateKeyAfterInsert copies that id back so that
 * getKey and hasKey then see it.
 */
package com.talleza.lcd.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talleza.lcd.model.entity.BanknotesSave;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BanknotesSaveDao extends AbstractDao<BanknotesSave, Long> {

    /**
     * Must match the quoted name used literally in createTable and dropTable; those methods do not
     * read this constant.
     */
    public static final String TABLENAME = "BANKNOTES_SAVE";

    /**
     * Properties of entity BanknotesSave.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only Long (nullable) property and the only key. Every other property is a
         * primitive int backed by a NOT NULL column, so the id is the only value that may be
         * absent.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each denomination has a _count property and a _sun property placed next to each other.
         * The ordinals keep climbing, so Hundred_banknotes_sun at ordinal 10 is column 10, cursor
         * offset+10 and bind index 11.
         */
        public final static Property Five_banknotes_count = new Property(1, int.class, "five_banknotes_count", false, "FIVE_BANKNOTES_COUNT");
        public final static Property Five_banknotes_sun = new Property(2, int.class, "five_banknotes_sun", false, "FIVE_BANKNOTES_SUN");
        public final static Property Ten_banknotes_count = new Property(3, int.class, "ten_banknotes_count", false, "TEN_BANKNOTES_COUNT");
        public final static Property Ten_banknotes_sun = new Property(4, int.class, "ten_banknotes_sun", false, "TEN_BANKNOTES_SUN");
        public final static Property Twenty_banknotes_count = new Property(5, int.class, "twenty_banknotes_count", false, "TWENTY_BANKNOTES_COUNT");
        public final static Property Twenty_banknotes_sun = new Property(6, int.class, "twenty_banknotes_sun", false, "TWENTY_BANKNOTES_SUN");
        public final static Property Fifty_banknotes_count = new Property(7, int.class, "fifty_banknotes_count", false, "FIFTY_BANKNOTES_COUNT");
        public final static Property Fifty_banknotes_sun = new Property(8, int.class, "fifty_banknotes_sun", false, "FIFTY_BANKNOTES_SUN");
        public final static Property Hundred_banknotes_count = new Property(9, int.class, "hundred_banknotes_count", false, "HUNDRED_BANKNOTES_COUNT");
        public final static Property Hundred_banknotes_sun = new Property(10, int.class, "hundred_banknotes_sun", false, "HUNDRED_BANKNOTES_SUN");
        /**
         * Banknotes_count and Banknotes_sun sit between the hundred pair and the fiveMao pair at
         * ordinals 11 and 12. Column order follows these ordinals, not the order of the
         * denominations.
         */
        public final static Property Banknotes_count = new Property(11, int.class, "banknotes_count", false, "BANKNOTES_COUNT");
        public final static Property Banknotes_sun = new Property(12, int.class, "banknotes_sun", false, "BANKNOTES_SUN");
        public final static Property FiveMao_banknotes_count = new Property(13, int.class, "fiveMao_banknotes_count", false, "FIVE_MAO_BANKNOTES_COUNT");
        public final static Property FiveMao_banknotes_sun = new Property(14, int.class, "fiveMao_banknotes_sun", false, "FIVE_MAO_BANKNOTES_SUN");
        public final static Property One_banknotes_count = new Property(15, int.class, "one_banknotes_count", false, "ONE_BANKNOTES_COUNT");
        public final static Property One_banknotes_sun = new Property(16, int.class, "one_banknotes_sun", false, "ONE_BANKNOTES_SUN");
        /**
         * The coin pair comes last, at ordinals 17 and 18, which are bind indexes 18 and 19.
         */
        public final static Property Coin_count = new Property(17, int.class, "coin_count", false, "COIN_COUNT");
        public final static Property Coin_sun = new Property(18, int.class, "coin_sun", false, "COIN_SUN");
    }


    public BanknotesSaveDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also hands the DaoSession to AbstractDao; the one-argument form is used without a
     * session.
     */
    public BanknotesSaveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so calling this
        // against an existing table does nothing instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY without NOT NULL, which makes it SQLite's rowid
        // alias. Inserting NULL there makes SQLite choose the next row id, and this is how an
        // entity with a null id receives one.
        db.execSQL("CREATE TABLE " + constraint + "\"BANKNOTES_SAVE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FIVE_BANKNOTES_COUNT\" INTEGER NOT NULL ," + // 1: five_banknotes_count
                "\"FIVE_BANKNOTES_SUN\" INTEGER NOT NULL ," + // 2: five_banknotes_sun
                "\"TEN_BANKNOTES_COUNT\" INTEGER NOT NULL ," + // 3: ten_banknotes_count
                "\"TEN_BANKNOTES_SUN\" INTEGER NOT NULL ," + // 4: ten_banknotes_sun
                "\"TWENTY_BANKNOTES_COUNT\" INTEGER NOT NULL ," + // 5: twenty_banknotes_count
                "\"TWENTY_BANKNOTES_SUN\" INTEGER NOT NULL ," + // 6: twenty_banknotes_sun
                "\"FIFTY_BANKNOTES_COUNT\" INTEGER NOT NULL ," + // 7: fifty_banknotes_count
                "\"FIFTY_BANKNOTES_SUN\" INTEGER NOT NULL ," + // 8: fifty_banknotes_sun
                "\"HUNDRED_BANKNOTES_COUNT\" INTEGER NOT NULL ," + // 9: hundred_banknotes_count
                "\"HUNDRED_BANKNOTES_SUN\" INTEGER NOT NULL ," + // 10: hundred_banknotes_sun
                "\"BANKNOTES_COUNT\" INTEGER NOT NULL ," + // 11: banknotes_count
                "\"BANKNOTES_SUN\" INTEGER NOT NULL ," + // 12: banknotes_sun
                "\"FIVE_MAO_BANKNOTES_COUNT\" INTEGER NOT NULL ," + // 13: fiveMao_banknotes_count
                "\"FIVE_MAO_BANKNOTES_SUN\" INTEGER NOT NULL ," + // 14: fiveMao_banknotes_sun
                "\"ONE_BANKNOTES_COUNT\" INTEGER NOT NULL ," + // 15: one_banknotes_count
                "\"ONE_BANKNOTES_SUN\" INTEGER NOT NULL ," + // 16: one_banknotes_sun
                "\"COIN_COUNT\" INTEGER NOT NULL ," + // 17: coin_count
                "\"COIN_SUN\" INTEGER NOT NULL );"); // 18: coin_sun
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANKNOTES_SAVE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BanknotesSave entity) {
        // Clearing matters here. When the id is null, parameter 1 is skipped, and the reset leaves
        // it NULL instead of keeping the id bound for the previous entity on this reused
        // statement.
        stmt.clearBindings();

        // For example, an entity with a null id and five_banknotes_count 3 binds NULL at index 1
        // and 3 at index 2, while one with id 7 binds 7 at index 1.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameters 2 to 19 are always bound. They follow Properties ordinals 1 to 18, shifted by
        // one because statement parameters count from 1.
        stmt.bindLong(2, entity.getFive_banknotes_count());
        stmt.bindLong(3, entity.getFive_banknotes_sun());
        stmt.bindLong(4, entity.getTen_banknotes_count());
        stmt.bindLong(5, entity.getTen_banknotes_sun());
        stmt.bindLong(6, entity.getTwenty_banknotes_count());
        stmt.bindLong(7, entity.getTwenty_banknotes_sun());
        stmt.bindLong(8, entity.getFifty_banknotes_count());
        stmt.bindLong(9, entity.getFifty_banknotes_sun());
        stmt.bindLong(10, entity.getHundred_banknotes_count());
        stmt.bindLong(11, entity.getHundred_banknotes_sun());
        stmt.bindLong(12, entity.getBanknotes_count());
        stmt.bindLong(13, entity.getBanknotes_sun());
        stmt.bindLong(14, entity.getFiveMao_banknotes_count());
        stmt.bindLong(15, entity.getFiveMao_banknotes_sun());
        stmt.bindLong(16, entity.getOne_banknotes_count());
        stmt.bindLong(17, entity.getOne_banknotes_sun());
        stmt.bindLong(18, entity.getCoin_count());
        stmt.bindLong(19, entity.getCoin_sun());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BanknotesSave entity) {
        // Must stay in step with the DatabaseStatement overload, including the clear-then-skip
        // handling of a null id, or rows written through the two paths would differ.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFive_banknotes_count());
        stmt.bindLong(3, entity.getFive_banknotes_sun());
        stmt.bindLong(4, entity.getTen_banknotes_count());
        stmt.bindLong(5, entity.getTen_banknotes_sun());
        stmt.bindLong(6, entity.getTwenty_banknotes_count());
        stmt.bindLong(7, entity.getTwenty_banknotes_sun());
        stmt.bindLong(8, entity.getFifty_banknotes_count());
        stmt.bindLong(9, entity.getFifty_banknotes_sun());
        stmt.bindLong(10, entity.getHundred_banknotes_count());
        stmt.bindLong(11, entity.getHundred_banknotes_sun());
        stmt.bindLong(12, entity.getBanknotes_count());
        stmt.bindLong(13, entity.getBanknotes_sun());
        stmt.bindLong(14, entity.getFiveMao_banknotes_count());
        stmt.bindLong(15, entity.getFiveMao_banknotes_sun());
        stmt.bindLong(16, entity.getOne_banknotes_count());
        stmt.bindLong(17, entity.getOne_banknotes_sun());
        stmt.bindLong(18, entity.getCoin_count());
        stmt.bindLong(19, entity.getCoin_sun());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block. Because the column lacks NOT NULL,
        // an SQL NULL there is returned as a null Long instead of being read as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BanknotesSave readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's nineteen columns start. For example,
        // with offset 2 the id is read from column 2 and coin_sun from column 20. The arguments
        // follow the Properties order exactly.
        BanknotesSave entity = new BanknotesSave( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // five_banknotes_count
                cursor.getInt(offset + 2), // five_banknotes_sun
                cursor.getInt(offset + 3), // ten_banknotes_count
                cursor.getInt(offset + 4), // ten_banknotes_sun
                cursor.getInt(offset + 5), // twenty_banknotes_count
                cursor.getInt(offset + 6), // twenty_banknotes_sun
                cursor.getInt(offset + 7), // fifty_banknotes_count
                cursor.getInt(offset + 8), // fifty_banknotes_sun
                cursor.getInt(offset + 9), // hundred_banknotes_count
                cursor.getInt(offset + 10), // hundred_banknotes_sun
                cursor.getInt(offset + 11), // banknotes_count
                cursor.getInt(offset + 12), // banknotes_sun
                cursor.getInt(offset + 13), // fiveMao_banknotes_count
                cursor.getInt(offset + 14), // fiveMao_banknotes_sun
                cursor.getInt(offset + 15), // one_banknotes_count
                cursor.getInt(offset + 16), // one_banknotes_sun
                cursor.getInt(offset + 17), // coin_count
                cursor.getInt(offset + 18) // coin_sun
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BanknotesSave entity, int offset) {
        // Refills an existing instance in place. Like the constructor path, it can set the id to
        // null when the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFive_banknotes_count(cursor.getInt(offset + 1));
        entity.setFive_banknotes_sun(cursor.getInt(offset + 2));
        entity.setTen_banknotes_count(cursor.getInt(offset + 3));
        entity.setTen_banknotes_sun(cursor.getInt(offset + 4));
        entity.setTwenty_banknotes_count(cursor.getInt(offset + 5));
        entity.setTwenty_banknotes_sun(cursor.getInt(offset + 6));
        entity.setFifty_banknotes_count(cursor.getInt(offset + 7));
        entity.setFifty_banknotes_sun(cursor.getInt(offset + 8));
        entity.setHundred_banknotes_count(cursor.getInt(offset + 9));
        entity.setHundred_banknotes_sun(cursor.getInt(offset + 10));
        entity.setBanknotes_count(cursor.getInt(offset + 11));
        entity.setBanknotes_sun(cursor.getInt(offset + 12));
        entity.setFiveMao_banknotes_count(cursor.getInt(offset + 13));
        entity.setFiveMao_banknotes_sun(cursor.getInt(offset + 14));
        entity.setOne_banknotes_count(cursor.getInt(offset + 15));
        entity.setOne_banknotes_sun(cursor.getInt(offset + 16));
        entity.setCoin_count(cursor.getInt(offset + 17));
        entity.setCoin_sun(cursor.getInt(offset + 18));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(BanknotesSave entity, long rowId) {
        // After an insert, the row id SQLite chose for _id is stored in the entity and returned as
        // the key. For example, an entity inserted with a null id that lands at row 12 leaves here
        // with id 12.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(BanknotesSave entity) {
        // A null entity gives a null key. Otherwise the entity's id is returned, which is still
        // null for an entity that has not been inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BanknotesSave entity) {
        // AbstractDao's save uses this check to choose between update and insert. An entity built
        // with a null id reports false until updateKeyAfterInsert fills in its id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
