package ucux.app

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import self.lucio.component.sweetdialog.SweetAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** What the tests share: the texts a screen shows, and waiting for the app's background work. */
object Ui {
    /** The texts of the visible views under v, in layout order. */
    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first visible view under root that shows exactly text. */
    fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Taps the view under root that shows text as a user would: a list row through its list. */
    fun tap(root: View, text: String) {
        val v = find(root, text) ?: error("no view shows $text")
        var row = v
        while (row.parent is View && row.parent !is AdapterView<*>) row = row.parent as View
        val list = row.parent as? AdapterView<*>
        if (list == null) v.performClick()
        else list.getPositionForView(row).let { list.performItemClick(row, it, list.getItemIdAtPosition(it)) }
        ShadowLooper.idleMainLooper()
    }

    /** Taps text in the dialog in front (an action sheet or an alert) once it shows. */
    fun tapInDialog(text: String) {
        until { ShadowDialog.getLatestDialog()?.let { it.isShowing && find(it.window!!.decorView, text) != null } == true }
        find(ShadowDialog.getLatestDialog().window!!.decorView, text)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The message of the alert in front. */
    fun alertText(): String = (ShadowDialog.getLatestDialog() as SweetAlertDialog).contentText

    /** Runs the main looper until check() holds (at most 10 s), then asserts it. */
    fun until(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        assertTrue(check())
    }
}
