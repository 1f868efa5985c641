package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Shared base of the DAOs whose table the app keeps nothing in but keys: the table has only its
 * key column "_id", and a row is its key. Each subclass names its TABLENAME and a Properties class
 * holding KEY, which is what DaoMaster and DaoConfig need.
 */
public abstract class KeyOnlyDao extends AbstractDao<Long, Long> {

    public static final Property KEY = new Property(0, Long.class, "id", true, "_id");

    protected KeyOnlyDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    protected static void createTable(Database db, boolean ifNotExists, String table) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + table + "\" (\"_id\" INTEGER PRIMARY KEY );");
    }

    protected static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Long key) {
        stmt.clearBindings();
        if (key != null) stmt.bindLong(1, key);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Long key) {
        stmt.clearBindings();
        if (key != null) stmt.bindLong(1, key);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Long readEntity(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Long key, int offset) {
    }

    @Override
    protected final Long updateKeyAfterInsert(Long key, long rowId) {
        return rowId;
    }

    @Override
    public Long getKey(Long key) {
        return key;
    }

    @Override
    public boolean hasKey(Long key) {
        return key != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return false;
    }
}
