/*
 * Holds one process-wide greenDAO DaoMaster and DaoSession for the database whose name
 * AppDataCache supplies. connect() opens the database, or reopens it when that name has changed,
 * and closes the previous handle first. getDaoMaster and getDaoSession connect lazily on first
 * use. Sessions are created with IdentityScopeType.None, so no entity identity cache is kept
 * between queries.
 */
package ucux.mgr.db;

import android.text.TextUtils;

import halo.stdlib.kotlin.util.Util_stringKt;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

import ucux.entity.dao.DaoMaster;
import ucux.entity.dao.DaoSession;
import ucux.lib.LibApp;
import ucux.lib.config.AppConfig;
import ucux.mgr.cache.AppDataCache;

/**
 * 数据库管理的类
 */
public class DBManager {

    private static final String TAG = "DBManager";

    private DBManager(){

    }

    /**
     * The holder-class idiom creates the singleton only when instance() is first called, and JVM
     * class initialisation guarantees this happens exactly once, even across threads.
     */
    private static class SingleHolder{
        private static DBManager instance = new DBManager();
    }

    public static DBManager instance(){
        return SingleHolder.instance;
    }

    public void clearIdentityScope(){
        try {
            // Any exception is caught and printed, including a NullPointerException when no
            // session exists yet.
            instance().daoSession.clear();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private String DBName = "";

    public boolean isConnecting(){
        // Reports connected only when a name has been set and both the master and the session
        // exist.
        return !Util_stringKt.isNullOrEmpty(DBName) && daoMaster != null && daoSession != null;
    }

    public void connect(){
        String envDbName = AppDataCache.instance().getDBName();
        if(TextUtils.isEmpty(envDbName)){
            throw new IllegalArgumentException("参数错误，数据库名字不能为空");
        }
        // Reconnects only when the configured name differs from the current one, or when nothing
        // is open yet. Switching from database A to B closes A's handle before B is opened, so two
        // connections are never left open.
        if(!envDbName.equals(DBName) || daoMaster == null){
            if(daoMaster != null){
                daoMaster.getDatabase().close();
                daoMaster = null;
            }
            DBName = envDbName;
            connectDB();
        }
    }

    private void connectDB(){
        DaoMaster.OpenHelper helper = new DBOpenHelper(LibApp.Companion.instance(), DBName, null);
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        // These are static greenDAO switches, so SQL and value logging follow the debuggable flag
        // for every query builder in the process.
        QueryBuilder.LOG_SQL = AppConfig.isDebuggable;
        QueryBuilder.LOG_VALUES = AppConfig.isDebuggable;
        daoSession = daoMaster.newSession(IdentityScopeType.None);
    }

    public String getDBName(){
        return DBName;
    }

    public DaoMaster getDaoMaster(){
        if(daoMaster == null){
            // With no name yet, this goes through connect(), which reads the name from
            // AppDataCache and validates it. Otherwise it reopens the database under the current
            // DBName without checking AppDataCache again.
            if(TextUtils.isEmpty(DBName)){
                connect();
            } else {
                connectDB();
            }
        }
        return daoMaster;
    }

    /** Synchronized: threads that ask first at the same time would each create the tables, and all but one fail. */
    public synchronized DaoSession getDaoSession(){
        if(daoSession == null){
            if (daoMaster == null){//尚未连接数据库时先建立连接
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession(IdentityScopeType.None);
        }
        return daoSession;
    }


}
