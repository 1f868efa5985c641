// Stand-in for the maker's halo stdlib (not served): the null helpers the app calls.
package halo.stdlib.kotlin.util

fun Int?.orDefault(def: Int = 0): Int = this ?: def
fun Long?.orDefault(def: Long = 0L): Long = this ?: def
fun Float?.orDefault(def: Float = 0f): Float = this ?: def
fun Boolean?.orDefault(def: Boolean = false): Boolean = this ?: def
fun <T> orDefault(value: T?, def: T): T = value ?: def

fun CharSequence?.isNullOrEmpty(): Boolean = this == null || this.length == 0
