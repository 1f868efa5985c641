/*
 * Maps SubAppCategory objects to SUB_APP_CATEGORY rows with greenDAO: bindValues writes an entity
 * into a statement by position, and readEntity rebuilds it from a cursor row at a given offset.
 * Booleans are stored as INTEGER 1 or 0, and the category ID doubles as the SQLite row id.
 */
package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.common.SubAppCategory;

/**
 * DAO for table "SUB_APP_CATEGORY": the categories that group the sub-apps.
 */
public class SubAppCategoryDao extends AbstractDao<SubAppCategory, Long> {

    public static final String TABLENAME = "SUB_APP_CATEGORY";

    public static class Properties {
        public final static Property CategoryID = new Property(0, long.class, "CategoryID", true, "CATEGORY_ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property IsShowName = new Property(2, boolean.class, "IsShowName", false, "IS_SHOW_NAME");
        /**
         * Ordinals 0 to 3 match the column order in createTable and the offsets read in
         * readEntity.
         */
        public final static Property SNO = new Property(3, int.class, "SNO", false, "SNO");
    }

    public SubAppCategoryDao(DaoConfig config) {
        super(config);
    }

    public SubAppCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_SHOW_NAME and SNO are NOT NULL because they map to primitives that bindValues binds
        // on every call; only NAME may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SUB_APP_CATEGORY\" (" + //
                "\"CATEGORY_ID\" INTEGER PRIMARY KEY ," + // 0: CategoryID
                "\"NAME\" TEXT ," + // 1: Name
                "\"IS_SHOW_NAME\" INTEGER NOT NULL ," + // 2: IsShowName
                "\"SNO\" INTEGER NOT NULL );"); // 3: SNO
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUB_APP_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubAppCategory entity) {
        // Cleared so a null name is written as NULL rather than reusing a name bound for a
        // previous entity on the same statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCategoryID());
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(2, nameValue);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(3, entity.getIsShowName() ? 1L: 0L);
        stmt.bindLong(4, entity.getSNO());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubAppCategory entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCategoryID());
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(2, nameValue);
        }
        stmt.bindLong(3, entity.getIsShowName() ? 1L: 0L);
        stmt.bindLong(4, entity.getSNO());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public SubAppCategory readEntity(Cursor cursor, int offset) {
        SubAppCategory entity = new SubAppCategory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubAppCategory entity, int offset) {
        entity.setCategoryID(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any nonzero stored value reads as true, so a row holding 2 in IS_SHOW_NAME still yields
        // true; only 0 gives false.
        entity.setIsShowName(cursor.getShort(offset + 2) != 0);
        entity.setSNO(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SubAppCategory entity, long rowId) {
        // CATEGORY_ID is the INTEGER PRIMARY KEY, so the row id SQLite reports is the bound
        // category ID and the entity needs no change.
        return rowId;
    }

    @Override
    public Long getKey(SubAppCategory entity) {
        if(entity != null) {
            return entity.getCategoryID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubAppCategory entity) {
        // Always true: the primitive long ID is never absent, and even an unset one reads as 0.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
