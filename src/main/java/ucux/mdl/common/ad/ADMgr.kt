package ucux.mdl.common.ad

import ucux.mdl.common.dao.ADDao
import ucux.mdl.common.dao.ADDaoImpl

/**
 * The ad module's entry: the local store of ads and of their view/click reports.
 */
object ADMgr {
    val dao: ADDao = ADDaoImpl
}
