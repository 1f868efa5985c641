/*
 * Maps MPAccount objects to and from rows of the MPACCOUNT table through greenDAO's AbstractDao.
 * The static createTable and dropTable build and remove the schema, bindValues writes an entity's
 * fields into a compiled statement by column position, and readEntity reads them back from a
 * cursor at a given offset. The account ID is both the entity's key and the SQLite row id, so
 * inserts store the bound ID instead of letting the database pick one.
 */
package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.session.mp.MPAccount;

/**
 * DAO for table "MPACCOUNT": the public accounts the user follows.
 */
public class MPAccountDao extends AbstractDao<MPAccount, Long> {

    public static final String TABLENAME = "MPACCOUNT";

    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable and the cursor offsets used
         * in readEntity; the true flag marks MPACT_ID as the primary key.
         */
        public final static Property MPActID = new Property(0, long.class, "MPActID", true, "MPACT_ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Pic = new Property(2, String.class, "Pic", false, "PIC");
    }

    public MPAccountDao(DaoConfig config) {
        super(config);
    }

    public MPAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MPACCOUNT\" (" + //
                "\"MPACT_ID\" INTEGER PRIMARY KEY ," + // 0: MPActID
                "\"NAME\" TEXT ," + // 1: Name
                "\"PIC\" TEXT );"); // 2: Pic
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MPACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MPAccount entity) {
        // Cleared first so a null name or picture leaves its column NULL, instead of keeping a
        // value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMPActID());
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(2, nameValue);
        }
        String picValue = entity.getPic();
        if (picValue != null) {
            stmt.bindString(3, picValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MPAccount entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMPActID());
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(2, nameValue);
        }
        String picValue = entity.getPic();
        if (picValue != null) {
            stmt.bindString(3, picValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public MPAccount readEntity(Cursor cursor, int offset) {
        MPAccount entity = new MPAccount();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MPAccount entity, int offset) {
        // The offset is where this entity's columns start in the row: with offset 0 NAME is column
        // 1, with offset 3 it is column 4. NULL text columns come back as null, not as empty
        // strings.
        entity.setMPActID(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPic(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(MPAccount entity, long rowId) {
        // MPACT_ID is declared INTEGER PRIMARY KEY, which aliases the SQLite row id, so rowId
        // equals the ID already bound at position 1 and the entity needs no change.
        return rowId;
    }

    @Override
    public Long getKey(MPAccount entity) {
        if(entity != null) {
            return entity.getMPActID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MPAccount entity) {
        // Always true because the key is a primitive long, which holds a value (0) even when it
        // was never set.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
