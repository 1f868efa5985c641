/*
 * Course search screen built on BaseSearchActivity: it puts a CourseSearchFragment into the base
 * class's content container, and a tap on the search button passes the typed keyword to that
 * fragment's doSearch.
 */
package ucux.live.activity.home;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.activity.base.BaseSearchActivity;

public class CourseSearchActivity extends BaseSearchActivity {

    /**
     * Kept so the search click reaches the same fragment instance that was added to the container.
     */
    CourseSearchFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadError(this, e);
        }
    }

    private void initViews() {
        mFragment = new CourseSearchFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(contentId, mFragment);
        ft.commit();
    }

    @OnClick(R.id.nav_search)
    void onSearchViewClick(View view) {
        try {
            String keyword = navInput.getText().toString();
            // Empty input is ignored, so the results already shown stay in place.
            if (!TextUtils.isEmpty(keyword)) {
                mFragment.doSearch(keyword);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showExceptionMsg(CourseSearchActivity.this, e);
        }
    }

}
