/*
 * Each layout pass opens or closes the SwipeLayout to match whether the manager records its key as
 * open.
 */
package halo.android.integration.swipelayout

import com.daimajia.swipe.SwipeLayout

class SwipeItemLayoutListener(var primaryKey: Long,val manager: SwipeItemManger) : SwipeLayout.OnLayout {
    override fun onLayout(v: SwipeLayout?) {
        if(manager.isOpen(primaryKey)) v?.open(false,false)
        else v?.close(false,false)
    }
}
