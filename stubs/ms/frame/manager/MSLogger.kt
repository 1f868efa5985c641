// Stand-in for the maker's "ms" framework logger (not served): android.util.Log behind a switch.
package ms.frame.manager

import android.util.Log

object MSLogger {
    private var debug = false
    private var tag = "MS"

    @JvmStatic
    fun init(debug: Boolean, tag: String) {
        this.debug = debug
        this.tag = tag
    }

    @JvmStatic
    fun i(msg: String?) {
        if (debug) Log.i(tag, msg ?: "null")
    }
}
