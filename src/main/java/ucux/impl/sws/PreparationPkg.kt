package ucux.impl.sws

/** A preparation package. */
interface PreparationPkg {
    val id: Long
}
