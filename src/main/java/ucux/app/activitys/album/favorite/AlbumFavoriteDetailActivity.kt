/*
 * Shows one favorite in a detail screen. newIntent stores the favorite as JSON under "extra_data".
 * getContentFragment hands the intent extras straight to the fragment as its arguments. When the
 * screen closes, finish reports RESULT_OK to the caller only if the fragment's tags were edited.
 */
package ucux.app.activitys.album.favorite

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.support.v4.app.Fragment
import ucux.entity.common.Favorite
import ucux.frame.activity.base.BaseReplaceToFragmentActivity
import ucux.lib.converter.toJson

class AlbumFavoriteDetailActivity : BaseReplaceToFragmentActivity() {
    override fun onCreate(data: Bundle?) {
        super.onCreate(data)
        applyThemeColorStatusBar()
    }

    override fun getContentFragment(): Fragment {
        // The intent extras already hold the "extra_data" JSON that the fragment's initViews
        // reads, so they can be reused unchanged as the fragment arguments.
        return AlbumFavoriteDetailFragment.newInstant(intent.extras);
    }

    override fun getNavigationTitle(): String {
        return "详情";
    }

    companion object {
        fun newIntent(ctx: Context, data: Favorite): Intent {
            val intent = Intent(ctx, AlbumFavoriteDetailActivity::class.java)
            intent.putExtra("extra_data", data.toJson())
            return intent
        }
    }

    override fun finish() {
        val fragment = supportFragmentManager?.findFragmentById(contentId);
        // If the content fragment is missing or of another type, no result is set and the caller
        // gets the default result.
        if (fragment != null && fragment is AlbumFavoriteDetailFragment) {
            if (fragment.isTagChanged()) {
                setResult(Activity.RESULT_OK)
            }
        }
        super.finish()
    }
}
