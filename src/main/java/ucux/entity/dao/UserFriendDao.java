/*
 * Maps UserFriend objects to the USER_FRIEND table for greenDAO. The static helpers create and
 * drop the table. The bindValues pair writes an entity into an insert or update statement, and the
 * readEntity methods rebuild one from a cursor row. All of them share one column order, FUID, name
 * and picture: these are properties 0 to 2, statement slots 1 to 3 and cursor columns offset to
 * offset plus 2.
 */
package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.relation.user.UserFriend;

/**
 * DAO for table "USER_FRIEND": the user's friends.
 */
public class UserFriendDao extends AbstractDao<UserFriend, Long> {

    public static final String TABLENAME = "USER_FRIEND";

    public static class Properties {
        /**
         * FUID is both the primary key and the DAO's Long key, so friends are stored and looked up
         * by the friend's uid.
         */
        public final static Property FUID = new Property(0, long.class, "FUID", true, "FUID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Pic = new Property(2, String.class, "Pic", false, "PIC");
    }

    public UserFriendDao(DaoConfig config) {
        super(config);
    }

    public UserFriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_FRIEND\" (" + //
                "\"FUID\" INTEGER PRIMARY KEY ," + // 0: FUID
                "\"NAME\" TEXT ," + // 1: Name
                "\"PIC\" TEXT );"); // 2: Pic
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_FRIEND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserFriend entity) {
        // Clearing first matters because a null name or picture is skipped rather than bound.
        // Without it, a reused statement would keep the previous friend's value instead of NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getFUID());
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
    protected final void bindValues(SQLiteStatement stmt, UserFriend entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getFUID());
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
    public UserFriend readEntity(Cursor cursor, int offset) {
        UserFriend entity = new UserFriend();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserFriend entity, int offset) {
        entity.setFUID(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPic(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserFriend entity, long rowId) {
        // Returns the rowid as the key without writing it into the entity. Because FUID is
        // declared INTEGER PRIMARY KEY, SQLite makes the rowid equal to FUID.
        return rowId;
    }

    @Override
    public Long getKey(UserFriend entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getFUID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserFriend entity) {
        // Always true: FUID is a primitive long, so every entity carries a key, even when it is 0.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
