package ucux.mdl.common.dao

/**
 * Exposes CommonDaoImpl through the CommonDao interface as a top-level value.
 */
val commonDao: CommonDao = CommonDaoImpl
