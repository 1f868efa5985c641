// Stand-in for the maker's halo stdlib (not served): collection helpers the app calls.
package halo.stdlib.kotlin.util

fun Collection<*>?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()

/** The same items typed as their super type R. */
@Suppress("UNCHECKED_CAST")
fun <T, R> List<T>.toSuperList(clazz: Class<R>): List<R> = this as List<R>
