/*
 * Declares the MESSAGE_QUE_CONTAINER table as a KeyOnlyDao subclass with the inherited KEY as its
 * only property.
 */
package ucux.entity.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** Table "MESSAGE_QUE_CONTAINER": the app keeps nothing in it but its key (see KeyOnlyDao). */
public class MessageQueContainerDao extends KeyOnlyDao {

    public static final String TABLENAME = "MESSAGE_QUE_CONTAINER";

    public static class Properties {
        public final static Property Id = KEY;
    }

    public MessageQueContainerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Forwards to the inherited static helper with TABLENAME; dropTable does the same, so
        // creation and removal always name the same table.
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
