/*
 * Keeps the manager's record in step with user swipes: a finished open adds the key and a finished
 * close removes it. In Single mode, starting an open closes the other views.
 */
package halo.android.integration.swipelayout

import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.util.Attributes.Mode

class SwipeItemSwipeListener(var primaryKey: Long,val manger: SwipeItemManger): SimpleSwipeListener() {

    override fun onClose(layout: SwipeLayout?) {
        manger.removeOpenedItem(primaryKey)
    }
    override fun onStartOpen(layout: SwipeLayout?) {
        if(manger.mode === Mode.Single){
            manger.closeAllExcept(layout)
        }
    }
    override fun onOpen(layout: SwipeLayout?) {
        manger.addOpenedItem(primaryKey)
    }
}
