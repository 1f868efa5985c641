/*
 * Opens a detail screen for one preparation package, passed between screens as JSON under one
 * extra key. newIntent writes the JSON, preInitViews reads it back into mData, and that value then
 * feeds both the content fragment and the navigation title.
 */
package ucux.mdl.sewise.ui.prepare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import ucux.frame.activity.base.BaseReplaceToFragmentActivity
import ucux.lib.converter.toJson
import ucux.lib.converter.toObject
import ucux.mdl.sewise.mock.MockPreparationPkg

class SwsPreparationPkgDetailActivity : BaseReplaceToFragmentActivity() {
    /**
     * Lateinit: reading it before preInitViews runs throws.
     */
    private lateinit var mData: MockPreparationPkg

    override fun getContentFragment(): Fragment {
        return SwsPreparationPkgDetailFragment.newInstance(mData)
    }

    override fun preInitViews() {
        super.preInitViews()
        // The !! throws if the extra does not parse to an object.
        mData = intent.getStringExtra(ARG_DATA).toObject(MockPreparationPkg::class.java)!!
    }

    override fun getNavigationTitle(): String {
        return mData.listTitleHeading ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.applyThemeColorStatusBar()
    }

    companion object {
        private const val ARG_DATA = "extra_data"
        fun newIntent(ctx: Context, data: MockPreparationPkg): Intent {
            val intent = Intent(ctx, SwsPreparationPkgDetailActivity::class.java)
            intent.putExtra(ARG_DATA, data.toJson())
            return intent
        }
    }
}
