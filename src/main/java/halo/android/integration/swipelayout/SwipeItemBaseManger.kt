/*
 * Tracks which swipe rows are open, keyed by a caller-chosen primary key. Single mode keeps one
 * key, with INVALID_PRIMARY_KEY meaning none, and Multiple mode keeps a set. Listeners call
 * addOpenedItem and removeOpenedItem as rows open and close, while openItem and closeItem also
 * call notifyStateChanged so the subclass rebinds its rows. The shownLayouts set holds the
 * registered SwipeLayouts so the close methods can act on those views directly.
 */
package halo.android.integration.swipelayout

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.util.Attributes.Mode

abstract class SwipeItemBaseManger : SwipeItemManger {
    protected var openedPrimaryKey = HaloSwipeLayout.INVALID_PRIMARY_KEY
    protected var openedPrimaryKeys: MutableSet<Long> = hashSetOf()
    protected var shownLayouts: MutableSet<SwipeLayout> = hashSetOf()
    abstract fun notifyStateChanged()


    /**
     * Switching to a different mode discards every open key and every registered layout; setting
     * the same mode again changes nothing.
     */
    override var mode:Mode = Mode.Single
        set(value) {
            if (value != field) {
                field = value
                openedPrimaryKey = HaloSwipeLayout.INVALID_PRIMARY_KEY
                openedPrimaryKeys.clear()
                shownLayouts.clear()
            }
        }

    override fun isOpen(primaryKey: Long): Boolean {
        return if (mode === Mode.Multiple) {
            openedPrimaryKeys.contains(primaryKey)
        } else {
            openedPrimaryKey == primaryKey
        }
    }

    override fun openItem(primaryKey: Long) {
        addOpenedItem(primaryKey)
        notifyStateChanged()
    }

    override fun addOpenedItem(primaryKey: Long) {
        if (mode === Mode.Multiple) {
            if (!openedPrimaryKeys.contains(primaryKey)) {
                openedPrimaryKeys.add(primaryKey)
            }
        } else {
            openedPrimaryKey = primaryKey
        }
    }

    override fun closeItem(primaryKey: Long) {
        removeOpenedItem(primaryKey)
        notifyStateChanged()
    }

    override fun removeOpenedItem(primaryKey: Long) {
        if (mode === Mode.Multiple) {
            openedPrimaryKeys.remove(primaryKey)
        } else {
            if (openedPrimaryKey == primaryKey) openedPrimaryKey = HaloSwipeLayout.INVALID_PRIMARY_KEY
        }
    }

    /**
     * This only reflects Multiple mode; in Single mode the set is never filled, so it returns an
     * empty list.
     */
    override val openedItems: List<Long>
        get() = openedPrimaryKeys.toList()

    override fun closeAllItems() {
        if (mode === Mode.Multiple) {
            openedPrimaryKeys.clear()
        } else {
            openedPrimaryKey = HaloSwipeLayout.INVALID_PRIMARY_KEY
        }
        shownLayouts.forEach { item ->
            item.close()
        }
    }

    /**
     * This closes views only and leaves the open keys untouched; a null layout closes every
     * registered view.
     */
    override fun closeAllExcept(layout: SwipeLayout?) {
        shownLayouts.forEach { item ->
            if (item != layout) item.close()
        }
    }

    override val swipeLayouts: List<SwipeLayout>
        get() = shownLayouts.toList()

    override fun addSwipeLayout(layout: SwipeLayout) {
        shownLayouts.add(layout)
    }

    override fun removeSwipeLayout(layout: SwipeLayout) {
        shownLayouts.remove(layout)
    }
}
