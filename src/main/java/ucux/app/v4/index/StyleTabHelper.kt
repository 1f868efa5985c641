/*
 * Restyles the index tab layout from skin resources: an integer read from the skin chooses the
 * sliding tab style, which is installed and refreshed before the application and message tabs get
 * their skinned icons and titles. When the tab layout is null, updateView does nothing.
 */
package ucux.app.v4.index

import me.tablayout.SlidingTabStyle
import me.tablayout.StyleTabLayout
import ucux.app.R
import ucux.lib.util.SkinUtil

class StyleTabHelper(private val mTabLayout: StyleTabLayout?) {

    private fun getTabStyle(): Int {
        return SkinUtil.getInteger(mTabLayout!!.context, R.integer.skin_index_tab_style)
    }

    fun updateView() {
        mTabLayout?.also {
            val tabStyle = SlidingTabStyle.createTabStyle(it, getTabStyle())
            it.setSlidingTabStyle(tabStyle)
            tabStyle.updateView()

            populateTab(it.getTabAt(IndexFragment.POSITION_APPLICATION),
                    IndexFragment.POSITION_APPLICATION)

            populateTab(it.getTabAt(IndexFragment.POSITION_MESSAGE),
                    IndexFragment.POSITION_MESSAGE)
        }
    }

    /**
     * Any position other than the application tab gets the message icon and title, and a missing
     * tab at either position throws.
     */
    private fun populateTab(tab: StyleTabLayout.Tab?, position: Int) {
        if (position == IndexFragment.POSITION_APPLICATION) {
            tab!!.setIcon(SkinUtil.getDrawable(mTabLayout!!.context, R.drawable.skin_index_tab_school))
            tab.setText(R.string.index_tab_school_title)
        } else {
            tab!!.setIcon(SkinUtil.getDrawable(mTabLayout!!.context, R.drawable.skin_index_tab_msg))
            tab.setText(R.string.index_tab_msg_title)
        }
    }
}
