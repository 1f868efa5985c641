package ucux.frame.db

import ucux.frame.db.dao.AppSdDao
import ucux.frame.db.dao.GroupDao
import ucux.frame.db.impl.AppSdDaoImpl

/** The app's DAO registry (not greenDAO's DaoMaster): each DAO works on the database open now. */
object DaoMaster {

    private val groupDao = GroupDao()

    private val appSdDao: AppSdDao = AppSdDaoImpl()

    fun getGroupDao(): GroupDao = groupDao

    fun getAppSdDao(): AppSdDao = appSdDao
}
