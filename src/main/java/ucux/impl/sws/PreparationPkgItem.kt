package ucux.impl.sws

/** An item of a preparation package. */
interface PreparationPkgItem
