package ucux.app.v4.index

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import easy.skin.attr.SkinAttr
import me.tablayout.StyleTabLayout
import ucux.app.R
import ucux.app.v4.activitys.home.fragment.MsgFragment
import ucux.frame.activity.base.BaseCacheViewFragment
import ucux.lib.util.SkinUx

/**
 * The home tab: two pages under a styled tab row, the application page (the home app grid,
 * SubAppFragment) and the message page; the row takes the skin's tab style and icons again when
 * the skin changes.
 */
class IndexFragment : BaseCacheViewFragment() {

    private var tabHelper: StyleTabHelper? = null

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_index, container, false)

    override fun initViews(view: View) {
        val pager = view.findViewById<ViewPager>(R.id.index_pager)
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int = 2

            override fun getItem(position: Int): Fragment =
                    if (position == POSITION_APPLICATION) SubAppFragment.newInstance() else MsgFragment()
        }
        val tabLayout = view.findViewById<StyleTabLayout>(R.id.index_tab_layout)
        tabLayout.setupWithViewPager(pager)
        val helper = StyleTabHelper(tabLayout)
        tabHelper = helper
        helper.updateView()
        val attrs = ArrayList<SkinAttr>(1)
        attrs.add(SkinUx.SkinObservable(object : SkinUx.OnSkinChangedListener {
            override fun onSkinChanged(): Boolean {
                helper.updateView()
                return true
            }
        }))
        skinDelegate.addSkinView(tabLayout, attrs)
    }

    companion object {
        const val POSITION_APPLICATION = 0
        const val POSITION_MESSAGE = 1
    }
}
