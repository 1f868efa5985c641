// Stand-in for the maker's easy.android.anko helpers (not served): UI-thread runner.
package easy.android.anko

import android.app.Activity

/** Runs block on the activity's UI thread, unless the activity is finishing by then. */
fun runOnSafeUIThread(activity: Activity, block: () -> Unit) {
    activity.runOnUiThread {
        if (!activity.isFinishing) block()
    }
}
