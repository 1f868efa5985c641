package ucux.app.v4.mgr.unread

import java.util.concurrent.CopyOnWriteArrayList
import ucux.app.v4.mgr.unread.menu.UnreadFoundAppMenu
import ucux.app.v4.mgr.unread.menu.UnreadIndexMenu

/**
 * The unread nodes on screen, recounted when their data changes.
 */
object UnreadManager {

    private val nodes = CopyOnWriteArrayList<UnreadNode>()

    /** Counts the node now and keeps it recounted until detach. */
    fun attach(node: UnreadNode) {
        if (!nodes.contains(node)) nodes.add(node)
        node.reset()
    }

    fun detach(node: UnreadNode) {
        nodes.remove(node)
    }

    /** The new marks of the Discover catalogue changed. */
    fun resetFoundAppUnread() {
        nodes.filter { it is UnreadFoundAppMenu }.forEach { it.reset() }
    }

    /** The new marks of the home grid's apps changed. */
    fun resetUserAppUnread() {
        nodes.filter { it is UnreadIndexMenu }.forEach { it.reset() }
    }
}
