/*
 * Maps DraftBox objects to rows of DRAFT_BOX and back for greenDAO: Properties fixes the column
 * order, bindValues writes an entity's fields to insert and update statements in that order, and
 * readEntity reads them from a cursor at the same positions. An insert with a null id lets SQLite
 * assign the key, which updateKeyAfterInsert then writes back into the entity.
 */
package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

import ucux.entity.common.DraftBox;

/** DAO for table "DRAFT_BOX": the saved posts (DraftBoxBiz). */
public class DraftBoxDao extends AbstractDao<DraftBox, Long> {

    public static final String TABLENAME = "DRAFT_BOX";

    public static class Properties {
        /**
         * Ordinals give each column's cursor offset and, plus one, its bind index: Date is ordinal
         * 4, bound at 5, read at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        public final static Property Date = new Property(4, java.util.Date.class, "date", false, "DATE");
    }

    public DraftBoxDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE is stored as INTEGER epoch milliseconds; only TYPE and STATUS are NOT NULL,
        // matching the int fields that are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT_BOX\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"TYPE\" INTEGER NOT NULL ,\"STATUS\" INTEGER NOT NULL ,\"VALUE\" TEXT ,\"DATE\" INTEGER );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT_BOX\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DraftBox entity) {
        // Cleared first so a reused statement does not keep a previous entity's value where this
        // entity's field is null; that column is then written as NULL.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getStatus());
        if (entity.getValue() != null) stmt.bindString(4, entity.getValue());
        if (entity.getDate() != null) stmt.bindLong(5, entity.getDate().getTime());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement path; the
     * two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DraftBox entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getStatus());
        if (entity.getValue() != null) stmt.bindString(4, entity.getValue());
        if (entity.getDate() != null) stmt.bindLong(5, entity.getDate().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DraftBox readEntity(Cursor cursor, int offset) {
        DraftBox entity = new DraftBox();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DraftBox entity, int offset) {
        // offset is where this entity's columns start in the cursor, so a joined query can read it
        // from a later position; nullable columns are checked with isNull first.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setType(cursor.getInt(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
    }

    @Override
    protected final Long updateKeyAfterInsert(DraftBox entity, long rowId) {
        // Writes the SQLite row id back, so after insert the entity has its key and hasKey reports
        // true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DraftBox entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DraftBox entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
