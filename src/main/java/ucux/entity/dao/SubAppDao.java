/*
 * Maps SubApp objects to SUB_APP rows with greenDAO. The key is a surrogate _id that SQLite
 * assigns on insert, while SUB_APP_ID, GID and CATEGORY_ID are ordinary NOT NULL columns with no
 * uniqueness, so one sub-app ID can appear in several rows. bindValues leaves _id unbound when the
 * entity has none, updateKeyAfterInsert copies the assigned row id back, and from then on hasKey
 * reports a key.
 */
package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.common.SubApp;

/**
 * DAO for table "SUB_APP": the sub-apps: GID 0 is the Discover catalogue, other GIDs the apps a group saved.
 */
public class SubAppDao extends AbstractDao<SubApp, Long> {

    public static final String TABLENAME = "SUB_APP";

    public static class Properties {
        /**
         * Id is a boxed Long so it can be null until an insert assigns it; ordinals 1 to 11 follow
         * the CREATE TABLE column order.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property SubAppID = new Property(1, long.class, "SubAppID", false, "SUB_APP_ID");
        public final static Property GID = new Property(2, long.class, "GID", false, "GID");
        public final static Property CategoryID = new Property(3, long.class, "CategoryID", false, "CATEGORY_ID");
        public final static Property Name = new Property(4, String.class, "Name", false, "NAME");
        public final static Property Icon = new Property(5, String.class, "Icon", false, "ICON");
        public final static Property Action = new Property(6, String.class, "Action", false, "ACTION");
        public final static Property AppVer = new Property(7, String.class, "AppVer", false, "APP_VER");
        public final static Property ElemSize = new Property(8, int.class, "ElemSize", false, "ELEM_SIZE");
        public final static Property ContType = new Property(9, int.class, "ContType", false, "CONT_TYPE");
        public final static Property IsNew = new Property(10, boolean.class, "IsNew", false, "IS_NEW");
        public final static Property SNO = new Property(11, int.class, "SNO", false, "SNO");
    }

    public SubAppDao(DaoConfig config) {
        super(config);
    }

    public SubAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUB_APP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"SUB_APP_ID\" INTEGER NOT NULL ," + // 1: SubAppID
                "\"GID\" INTEGER NOT NULL ," + // 2: GID
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 3: CategoryID
                "\"NAME\" TEXT ," + // 4: Name
                "\"ICON\" TEXT ," + // 5: Icon
                "\"ACTION\" TEXT ," + // 6: Action
                "\"APP_VER\" TEXT ," + // 7: AppVer
                "\"ELEM_SIZE\" INTEGER NOT NULL ," + // 8: ElemSize
                "\"CONT_TYPE\" INTEGER NOT NULL ," + // 9: ContType
                "\"IS_NEW\" INTEGER NOT NULL ," + // 10: IsNew
                "\"SNO\" INTEGER NOT NULL );"); // 11: SNO
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUB_APP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubApp entity) {
        // Clearing matters most here: on a reused statement, an entity whose id is null must not
        // inherit the previous entity's id, or its insert would reuse that row id.
        stmt.clearBindings();
        Long idValue = entity.getId();
        // A null id leaves position 1 unbound (NULL), which makes SQLite choose the row id; a
        // non-null id is written as given.
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        // SubAppID, GID and CategoryID are primitives, so they are always bound, matching their
        // NOT NULL columns.
        stmt.bindLong(2, entity.getSubAppID());
        stmt.bindLong(3, entity.getGID());
        stmt.bindLong(4, entity.getCategoryID());
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(5, nameValue);
        }
        String iconValue = entity.getIcon();
        if (iconValue != null) {
            stmt.bindString(6, iconValue);
        }
        String actionValue = entity.getAction();
        if (actionValue != null) {
            stmt.bindString(7, actionValue);
        }
        String appVerValue = entity.getAppVer();
        if (appVerValue != null) {
            stmt.bindString(8, appVerValue);
        }
        stmt.bindLong(9, entity.getElemSize());
        stmt.bindLong(10, entity.getContType());
        // IsNew is stored as 1 for true and 0 for false.
        stmt.bindLong(11, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(12, entity.getSNO());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubApp entity) {
        stmt.clearBindings();
        Long idValue = entity.getId();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        stmt.bindLong(2, entity.getSubAppID());
        stmt.bindLong(3, entity.getGID());
        stmt.bindLong(4, entity.getCategoryID());
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(5, nameValue);
        }
        String iconValue = entity.getIcon();
        if (iconValue != null) {
            stmt.bindString(6, iconValue);
        }
        String actionValue = entity.getAction();
        if (actionValue != null) {
            stmt.bindString(7, actionValue);
        }
        String appVerValue = entity.getAppVer();
        if (appVerValue != null) {
            stmt.bindString(8, appVerValue);
        }
        stmt.bindLong(9, entity.getElemSize());
        stmt.bindLong(10, entity.getContType());
        stmt.bindLong(11, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(12, entity.getSNO());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL, matching the boxed key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SubApp readEntity(Cursor cursor, int offset) {
        SubApp entity = new SubApp();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubApp entity, int offset) {
        // Columns are read at offset + ordinal: with offset 0, NAME is column 4 and IS_NEW is
        // column 10, where any nonzero value becomes true.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubAppID(cursor.getLong(offset + 1));
        entity.setGID(cursor.getLong(offset + 2));
        entity.setCategoryID(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAction(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAppVer(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setElemSize(cursor.getInt(offset + 8));
        entity.setContType(cursor.getInt(offset + 9));
        entity.setIsNew(cursor.getShort(offset + 10) != 0);
        entity.setSNO(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(SubApp entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity: a SubApp inserted with a null id
        // that became row 12 now returns 12 from getId(), so getKey finds its row for later
        // updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SubApp entity) {
        if(entity != null) {
            // Returns null both for a null entity and for one that was never inserted or read from
            // a row.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubApp entity) {
        // False until the entity has an id, either from an insert or from a row read back.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
