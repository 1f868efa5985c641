/*
 * Maps PMSessionResult objects to rows of PMSESSION_RESULT with greenDAO: createTable and
 * dropTable manage the schema, bindValues writes an entity into a compiled statement, and
 * readEntity rebuilds one from a cursor row. The session ID is both the key and the SQLite row id.
 * MEMB_UIDS holds the members as a single text value, which this DAO stores and reads back
 * unchanged.
 */
package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.session.pm.PMSessionResult;

/**
 * DAO for table "PMSESSION_RESULT": the private chat sessions and their members.
 */
public class PMSessionResultDao extends AbstractDao<PMSessionResult, Long> {

    public static final String TABLENAME = "PMSESSION_RESULT";

    public static class Properties {
        /**
         * Ordinals 0 to 4 follow the CREATE TABLE column order; bindValues binds at ordinal + 1
         * and readEntity reads at offset + ordinal, so adding a column means changing all three
         * places together.
         */
        public final static Property PMSID = new Property(0, long.class, "PMSID", true, "PMSID");
        public final static Property Type = new Property(1, int.class, "Type", false, "TYPE");
        public final static Property Pic = new Property(2, String.class, "Pic", false, "PIC");
        public final static Property Name = new Property(3, String.class, "Name", false, "NAME");
        public final static Property MembUIDs = new Property(4, String.class, "MembUIDs", false, "MEMB_UIDS");
    }

    public PMSessionResultDao(DaoConfig config) {
        super(config);
    }

    public PMSessionResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE is NOT NULL because it maps to a primitive int that bindValues binds on every call;
        // only the three text columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PMSESSION_RESULT\" (" + //
                "\"PMSID\" INTEGER PRIMARY KEY ," + // 0: PMSID
                "\"TYPE\" INTEGER NOT NULL ," + // 1: Type
                "\"PIC\" TEXT ," + // 2: Pic
                "\"NAME\" TEXT ," + // 3: Name
                "\"MEMB_UIDS\" TEXT );"); // 4: MembUIDs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PMSESSION_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PMSessionResult entity) {
        // Clearing first keeps a reused statement from carrying over the previous session's text
        // values when this entity's picture, name or member list is null.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPMSID());
        stmt.bindLong(2, entity.getType());
        String picValue = entity.getPic();
        if (picValue != null) {
            stmt.bindString(3, picValue);
        }
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(4, nameValue);
        }
        String membUIDsValue = entity.getMembUIDs();
        if (membUIDsValue != null) {
            stmt.bindString(5, membUIDsValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PMSessionResult entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPMSID());
        stmt.bindLong(2, entity.getType());
        String picValue = entity.getPic();
        if (picValue != null) {
            stmt.bindString(3, picValue);
        }
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(4, nameValue);
        }
        String membUIDsValue = entity.getMembUIDs();
        if (membUIDsValue != null) {
            stmt.bindString(5, membUIDsValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public PMSessionResult readEntity(Cursor cursor, int offset) {
        PMSessionResult entity = new PMSessionResult();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PMSessionResult entity, int offset) {
        entity.setPMSID(cursor.getLong(offset + 0));
        // TYPE is read with getInt and no null check, which relies on its NOT NULL column.
        entity.setType(cursor.getInt(offset + 1));
        entity.setPic(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // A NULL MEMB_UIDS becomes a null string, so callers get null rather than an empty string
        // for a session stored without members.
        entity.setMembUIDs(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(PMSessionResult entity, long rowId) {
        // PMSID is the INTEGER PRIMARY KEY and so is the row id itself; the returned rowId equals
        // the bound PMSID, and the entity is left as it is.
        return rowId;
    }

    @Override
    public Long getKey(PMSessionResult entity) {
        if(entity != null) {
            return entity.getPMSID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PMSessionResult entity) {
        // Every entity counts as keyed, since a primitive long PMSID cannot be absent.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
