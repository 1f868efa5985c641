// Stand-in for the maker's halo stdlib (not served): device helpers.
package halo.stdlib.android.util

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import java.util.UUID

/** A random id made once per install and kept in the app's preferences. */
fun getUUID(ctx: Context): String {
    val sp = ctx.getSharedPreferences("halo_device", Context.MODE_PRIVATE)
    return sp.getString("uuid", null) ?: UUID.randomUUID().toString().also { sp.edit().putString("uuid", it).apply() }
}

fun isAppForeground(ctx: Context): Boolean {
    val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return am.runningAppProcesses?.any {
        it.processName == ctx.packageName && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    } ?: false
}

fun isNetworkConnected(ctx: Context): Boolean {
    val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return cm.activeNetworkInfo?.isConnected ?: false
}

/** The network in use: -1 none, 0 mobile, 1 Wi-Fi. */
fun getNetworkType(ctx: Context): Int {
    val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val info = cm.activeNetworkInfo
    if (info == null || !info.isConnected) return -1
    return if (info.type == ConnectivityManager.TYPE_WIFI) 1 else 0
}
