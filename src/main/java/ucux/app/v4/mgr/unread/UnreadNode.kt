package ucux.app.v4.mgr.unread

import android.os.Handler
import android.os.Looper

/**
 * An unread count shown as a badge (e.g. on a home tab). countUnread() says how many there are;
 * reset() counts again and tells the listener on the main thread. Nodes that are attached
 * (UnreadManager.attach) are recounted when their data changes.
 */
open class UnreadNode {

    /** Told the new count, on the main thread. */
    interface OnUnreadChangedListener {
        fun onUnreadChanged(node: UnreadNode, count: Int)
    }

    @Volatile
    var count: Int = 0
        private set

    var listener: OnUnreadChangedListener? = null

    /** How many unread items this node stands for; nodes without a source have none. */
    protected open fun countUnread(): Int = 0

    fun reset() {
        val newCount = try {
            countUnread()
        } catch (e: Exception) {
            e.printStackTrace()
            count
        }
        count = newCount
        val notify = Runnable { listener?.onUnreadChanged(this, newCount) }
        if (Looper.myLooper() == Looper.getMainLooper()) notify.run() else Handler(Looper.getMainLooper()).post(notify)
    }
}
