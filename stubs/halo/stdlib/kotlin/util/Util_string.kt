// Stand-in for the maker's halo stdlib (not served): the plain string check (Java: Util_stringKt.isNullOrEmpty).
package halo.stdlib.kotlin.util

fun isNullOrEmpty(s: CharSequence?): Boolean = s == null || s.length == 0
