/*
 * Hosts SwsPreparationPkgListFragment inside BaseReplaceToFragmentActivity, supplying the fragment
 * and navigation title through overrides. After the base setup, it also applies the theme-coloured
 * status bar.
 */
package ucux.mdl.sewise.ui.prepare

import android.os.Bundle
import android.support.v4.app.Fragment

import ucux.frame.activity.base.BaseReplaceToFragmentActivity
import ucux.mdl.sewise.R

/**
 * 备课包列表一级页面
 */
class SwsPreparationPkgListActivity : BaseReplaceToFragmentActivity() {
    override fun getContentFragment() : Fragment {
        return SwsPreparationPkgListFragment();
    }

    override fun getNavigationTitle() : String {
        return getString(R.string.sws_nav_title_prepare_pkg);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        applyThemeColorStatusBar();
    }


}
