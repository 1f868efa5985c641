// Stand-in for the maker's halo stdlib (not served): the installed app's version.
package halo.stdlib.android.util

import android.content.Context

/** The versionName of this app as installed; "" when the package manager has none. */
fun getVersionName(ctx: Context): String =
        try {
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
