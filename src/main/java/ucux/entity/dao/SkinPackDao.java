/*
 * Declares the SKIN_PACK table as a KeyOnlyDao subclass with the inherited KEY as its sole
 * property.
 */
package ucux.entity.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** Table "SKIN_PACK": the app keeps nothing in it but its key (see KeyOnlyDao). */
public class SkinPackDao extends KeyOnlyDao {

    public static final String TABLENAME = "SKIN_PACK";

    public static class Properties {
        public final static Property Id = KEY;
    }

    public SkinPackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Passes TABLENAME to the inherited three-argument helper, as dropTable does, so changing
        // the table name only needs the constant changed.
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
