// Stand-in for the maker's halo stdlib (not served): file helpers.
package halo.stdlib.kotlin.util

import java.io.File

/** Deletes the file, or the directory with everything in it; true when nothing is left. */
fun deleteAll(file: File?): Boolean {
    if (file == null || !file.exists()) return true
    return file.deleteRecursively()
}
