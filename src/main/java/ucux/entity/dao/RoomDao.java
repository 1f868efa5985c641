/*
 * Maps Room objects to the two-column ROOM table with greenDAO, writing them through bindValues
 * into compiled statements and reading them back with readEntity. The room ID comes from the
 * entity and serves as the SQLite row id, so inserts do not ask the database to pick one.
 */
package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.session.blog.Room;

/**
 * DAO for table "ROOM": the circle rooms the user is in.
 */
public class RoomDao extends AbstractDao<Room, Long> {

    public static final String TABLENAME = "ROOM";

    public static class Properties {
        /**
         * Ordinal 0 is the key column and ordinal 1 is NAME; these ordinals are the cursor offsets
         * readEntity adds to its start offset.
         */
        public final static Property RoomID = new Property(0, long.class, "RoomID", true, "ROOM_ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
    }

    public RoomDao(DaoConfig config) {
        super(config);
    }

    public RoomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM\" (" + //
                "\"ROOM_ID\" INTEGER PRIMARY KEY ," + // 0: RoomID
                "\"NAME\" TEXT );"); // 1: Name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Room entity) {
        // Cleared first so a null name leaves NAME NULL instead of keeping a value bound for an
        // earlier room on a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRoomID());
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(2, nameValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Room entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRoomID());
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(2, nameValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public Room readEntity(Cursor cursor, int offset) {
        Room entity = new Room();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Room entity, int offset) {
        entity.setRoomID(cursor.getLong(offset + 0));
        // Read at offset + 1 because NAME follows ROOM_ID; a NULL name stays null.
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(Room entity, long rowId) {
        // ROOM_ID aliases the row id, so rowId is the ID already bound at position 1 and nothing
        // has to be written back into the entity.
        return rowId;
    }

    @Override
    public Long getKey(Room entity) {
        // Boxes the primitive ID; only a null entity yields a null key.
        if(entity != null) {
            return entity.getRoomID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Room entity) {
        // True for every room, because a primitive long ID always has a value (0 when unset).
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
