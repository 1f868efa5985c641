package ucux.frame.activity.base.impl

import android.support.v4.app.Fragment

import ucux.frame.activity.base.BaseCacheViewFragment
import ucux.frame.app.showExceptionMsg

/**
 * The app's content fragment.
 */
abstract class UxFragment : BaseCacheViewFragment() {

    /**
     * Runs a UI action; an error it throws is shown on the fragment's screen.
     */
    protected fun TryUI(fragment: Fragment, block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            e.printStackTrace()
            e.showExceptionMsg(fragment.context)
        }
    }

    /**
     * Runs a statement whose failure only needs logging.
     */
    protected fun tryStatement(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
