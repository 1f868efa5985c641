/*
 * Device OS release and product name as properties, plus Context shortcuts to halo.stdlib helpers.
 */
package ucux.core.util

import android.content.Context
import android.os.Build

import halo.stdlib.android.util.getUUID
import halo.stdlib.android.util.isAppForeground

val osVersionCode: String
    get() = Build.VERSION.RELEASE


val mobileName: String
    get() = Build.PRODUCT


fun Context.uuid(): String {
    return getUUID(this)
}


fun Context.isAppForeground() = isAppForeground(this)
