/*
 * Maps FileEntity objects to rows of FILE_ENTITY for greenDAO: Properties sets the order of the
 * seven columns, bindValues writes an entity's fields to statements in that order, and readEntity
 * reads them back from a cursor at matching offsets. An entity with a null id is inserted under a
 * key SQLite assigns, and updateKeyAfterInsert copies that key into the entity.
 */
package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.common.fileshare.FileEntity;

/** DAO for table "FILE_ENTITY": the shared files saved on the device (FileShareBiz). */
public class FileEntityDao extends AbstractDao<FileEntity, Long> {

    public static final String TABLENAME = "FILE_ENTITY";

    public static class Properties {
        /**
         * Ordinal is the cursor offset and ordinal + 1 the bind index: Size is ordinal 5, bound at
         * 6, read at offset + 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fid = new Property(1, long.class, "fid", false, "FID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property RemoteUrl = new Property(3, String.class, "remoteUrl", false, "REMOTE_URL");
        public final static Property LocalUrl = new Property(4, String.class, "localUrl", false, "LOCAL_URL");
        public final static Property Size = new Property(5, long.class, "size", false, "SIZE");
        public final static Property Scene = new Property(6, int.class, "scene", false, "SCENE");
    }

    public FileEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FID, SIZE and SCENE are NOT NULL and back primitive fields; NAME and the two URL columns
        // may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"FID\" INTEGER NOT NULL ,\"NAME\" TEXT ,\"REMOTE_URL\" TEXT ,\"LOCAL_URL\" TEXT ,"
                + "\"SIZE\" INTEGER NOT NULL ,\"SCENE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileEntity e) {
        // Clearing first keeps a reused statement from carrying the last entity's name or URL into
        // a row where this one's is null.
        stmt.clearBindings();
        if (e.getId() != null) stmt.bindLong(1, e.getId());
        stmt.bindLong(2, e.getFid());
        if (e.getName() != null) stmt.bindString(3, e.getName());
        if (e.getRemoteUrl() != null) stmt.bindString(4, e.getRemoteUrl());
        if (e.getLocalUrl() != null) stmt.bindString(5, e.getLocalUrl());
        stmt.bindLong(6, e.getSize());
        stmt.bindLong(7, e.getScene());
    }

    /**
     * Binds exactly as the DatabaseStatement overload, for the Android SQLiteStatement path;
     * change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileEntity e) {
        stmt.clearBindings();
        if (e.getId() != null) stmt.bindLong(1, e.getId());
        stmt.bindLong(2, e.getFid());
        if (e.getName() != null) stmt.bindString(3, e.getName());
        if (e.getRemoteUrl() != null) stmt.bindString(4, e.getRemoteUrl());
        if (e.getLocalUrl() != null) stmt.bindString(5, e.getLocalUrl());
        stmt.bindLong(6, e.getSize());
        stmt.bindLong(7, e.getScene());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public FileEntity readEntity(Cursor cursor, int offset) {
        FileEntity entity = new FileEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor c, FileEntity e, int offset) {
        // With offset 3, FID is read from column 4 and SCENE from column 9; primitive columns are
        // read without an isNull check because the table declares them NOT NULL.
        e.setId(c.isNull(offset) ? null : c.getLong(offset));
        e.setFid(c.getLong(offset + 1));
        e.setName(c.isNull(offset + 2) ? null : c.getString(offset + 2));
        e.setRemoteUrl(c.isNull(offset + 3) ? null : c.getString(offset + 3));
        e.setLocalUrl(c.isNull(offset + 4) ? null : c.getString(offset + 4));
        e.setSize(c.getLong(offset + 5));
        e.setScene(c.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(FileEntity entity, long rowId) {
        // Stores the SQLite row id as the entity's id, so a later update or delete finds the same
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FileEntity entity) {
        // Null-safe on the entity, unlike hasKey below, which needs a non-null argument.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FileEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
