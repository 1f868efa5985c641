// Stand-in for the maker's halo stdlib (not served): URL decoding (UTF-8).
package halo.stdlib.android.util

import java.net.URLDecoder

fun urlDecode(text: String): String = URLDecoder.decode(text, "UTF-8")
