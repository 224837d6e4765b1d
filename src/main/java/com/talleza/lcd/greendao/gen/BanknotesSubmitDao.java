/*
 * Maps BanknotesSubmit objects to rows of the BANKNOTES_SUBMIT table and back for greenDAO's
 * AbstractDao, which calls these methods while inserting, loading and updating. The column order
 * fixed in Properties is shared by every other member. createTable declares the columns in that
 * order. bindValues writes them at 1-based statement index ordinal plus one, and both readEntity
 * methods read them at cursor column offset plus ordinal. The key is a nullable Long id in the _id
 * column, so an entity inserted without an id receives the rowid SQLite assigns, which
 * updateKeyAfterInsert writes back.
 */
package com.talleza.lcd.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talleza.lcd.model.entity.BanknotesSubmit;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BANKNOTES_SUBMIT".
 */
public class BanknotesSubmitDao extends AbstractDao<BanknotesSubmit, Long> {

    public static final String TABLENAME = "BANKNOTES_SUBMIT";

    /**
     * Properties of entity BanknotesSubmit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 11 must match the column positions in createTable and the index arithmetic
         * in bindValues and readEntity. The true flag marks id as the primary key, stored in the
         * column named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Indent = new Property(1, String.class, "indent", false, "INDENT");
        public final static Property Plate_number = new Property(2, String.class, "plate_number", false, "PLATE_NUMBER");
        /**
         * The amount, type and flag fields are Java ints and date_time is a long, so their columns
         * are NOT NULL and are never read back as null.
         */
        public final static Property Should_money = new Property(3, int.class, "should_money", false, "SHOULD_MONEY");
        public final static Property Reality_money = new Property(4, int.class, "reality_money", false, "REALITY_MONEY");
        public final static Property Change_money = new Property(5, int.class, "change_money", false, "CHANGE_MONEY");
        public final static Property Should_change_money = new Property(6, int.class, "should_change_money", false, "SHOULD_CHANGE_MONEY");
        public final static Property Change_type = new Property(7, int.class, "change_type", false, "CHANGE_TYPE");
        public final static Property Is_all_pay = new Property(8, int.class, "is_all_pay", false, "IS_ALL_PAY");
        public final static Property Is_all_change = new Property(9, int.class, "is_all_change", false, "IS_ALL_CHANGE");
        public final static Property Is_print_invoice = new Property(10, int.class, "is_print_invoice", false, "IS_PRINT_INVOICE");
        public final static Property Date_time = new Property(11, long.class, "date_time", false, "DATE_TIME");
    }


    public BanknotesSubmitDao(DaoConfig config) {
        super(config);
    }

    public BanknotesSubmitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false it
        // fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANKNOTES_SUBMIT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INDENT\" TEXT," + // 1: indent
                "\"PLATE_NUMBER\" TEXT," + // 2: plate_number
                "\"SHOULD_MONEY\" INTEGER NOT NULL ," + // 3: should_money
                "\"REALITY_MONEY\" INTEGER NOT NULL ," + // 4: reality_money
                "\"CHANGE_MONEY\" INTEGER NOT NULL ," + // 5: change_money
                "\"SHOULD_CHANGE_MONEY\" INTEGER NOT NULL ," + // 6: should_change_money
                "\"CHANGE_TYPE\" INTEGER NOT NULL ," + // 7: change_type
                "\"IS_ALL_PAY\" INTEGER NOT NULL ," + // 8: is_all_pay
                "\"IS_ALL_CHANGE\" INTEGER NOT NULL ," + // 9: is_all_change
                "\"IS_PRINT_INVOICE\" INTEGER NOT NULL ," + // 10: is_print_invoice
                "\"DATE_TIME\" INTEGER NOT NULL );"); // 11: date_time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANKNOTES_SUBMIT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BanknotesSubmit entity) {
        // Clearing first is what makes the skipped null fields below end up NULL; otherwise a
        // reused statement keeps the values bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so an insert gets a rowid from SQLite; a set id such as 5 is
        // bound at index 1 and stored as _id 5.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String indent = entity.getIndent();
        if (indent != null) {
            stmt.bindString(2, indent);
        }

        String plate_number = entity.getPlate_number();
        if (plate_number != null) {
            stmt.bindString(3, plate_number);
        }
        // The primitive fields are always bound, each at its Property ordinal plus one:
        // should_money (ordinal 3) goes to index 4 and date_time (ordinal 11) to index 12.
        stmt.bindLong(4, entity.getShould_money());
        stmt.bindLong(5, entity.getReality_money());
        stmt.bindLong(6, entity.getChange_money());
        stmt.bindLong(7, entity.getShould_change_money());
        stmt.bindLong(8, entity.getChange_type());
        stmt.bindLong(9, entity.getIs_all_pay());
        stmt.bindLong(10, entity.getIs_all_change());
        stmt.bindLong(11, entity.getIs_print_invoice());
        stmt.bindLong(12, entity.getDate_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BanknotesSubmit entity) {
        // Same binding as the DatabaseStatement overload, but for a raw SQLiteStatement; the two
        // must be changed together or the two statement paths would store different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String indent = entity.getIndent();
        if (indent != null) {
            stmt.bindString(2, indent);
        }

        String plate_number = entity.getPlate_number();
        if (plate_number != null) {
            stmt.bindString(3, plate_number);
        }
        stmt.bindLong(4, entity.getShould_money());
        stmt.bindLong(5, entity.getReality_money());
        stmt.bindLong(6, entity.getChange_money());
        stmt.bindLong(7, entity.getShould_change_money());
        stmt.bindLong(8, entity.getChange_type());
        stmt.bindLong(9, entity.getIs_all_pay());
        stmt.bindLong(10, entity.getIs_all_change());
        stmt.bindLong(11, entity.getIs_print_invoice());
        stmt.bindLong(12, entity.getDate_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this entity's columns begin in the cursor
        // row, zero for a plain table query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BanknotesSubmit readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that SQL NULL becomes Java null, while the
        // NOT NULL columns are read directly. With offset 3, for example, indent comes from cursor
        // column 4 and date_time from column 14.
        BanknotesSubmit entity = new BanknotesSubmit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // indent
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // plate_number
            cursor.getInt(offset + 3), // should_money
            cursor.getInt(offset + 4), // reality_money
            cursor.getInt(offset + 5), // change_money
            cursor.getInt(offset + 6), // should_change_money
            cursor.getInt(offset + 7), // change_type
            cursor.getInt(offset + 8), // is_all_pay
            cursor.getInt(offset + 9), // is_all_change
            cursor.getInt(offset + 10), // is_print_invoice
            cursor.getLong(offset + 11) // date_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BanknotesSubmit entity, int offset) {
        // Refills an existing instance in place using the same column mapping as the constructor
        // form, so both must follow the same ordinals.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIndent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPlate_number(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShould_money(cursor.getInt(offset + 3));
        entity.setReality_money(cursor.getInt(offset + 4));
        entity.setChange_money(cursor.getInt(offset + 5));
        entity.setShould_change_money(cursor.getInt(offset + 6));
        entity.setChange_type(cursor.getInt(offset + 7));
        entity.setIs_all_pay(cursor.getInt(offset + 8));
        entity.setIs_all_change(cursor.getInt(offset + 9));
        entity.setIs_print_invoice(cursor.getInt(offset + 10));
        entity.setDate_time(cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BanknotesSubmit entity, long rowId) {
        // Stores the rowid that SQLite reported for the insert into the entity, so the object and
        // its row share the key afterwards; an id that was null before the insert becomes, say, 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BanknotesSubmit entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BanknotesSubmit entity) {
        // True only once the entity has an id, either set by the caller or filled in after insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities of this DAO as updatable for the base class.
        return true;
    }
    
}
