/*
 * Shows the course list for one course tag, which arrives as a serializable CourseTag in the
 * intent extra "extra_data". After binding the views, it sets the nav title to the tag's name and
 * puts a CourseListFragment for that tag into the grp_content container.
 */
package ucux.live.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.bean.CourseTag;

public class CourseListActivity extends BaseActivityWithSkin {
    @BindView(R.id.navTitle)
    TextView tvTitle;

    CourseTag mCourseTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_replace_to_fragment);
            applyThemeColorStatusBar();
            ButterKnife.bind(this);
            // If the extra is absent, mCourseTag is null and initViews throws; the catch block
            // then reports this through AppUtil.onActivityLoadError.
            mCourseTag = (CourseTag)getIntent().getSerializableExtra("extra_data");
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadError(this, e);
        }
    }

    @Override
    public void onSkinChanged() {
        applyThemeColorStatusBar();
    }

    private void initViews(){
        tvTitle.setText(mCourseTag.getTagName());

        Fragment fragment = CourseListFragment.newInstance(mCourseTag);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Uses replace rather than add, so any fragment already in the container is removed first.
        ft.replace(R.id.grp_content,fragment);
        ft.commit();
    }

    @OnClick(R.id.navBack)
    void onNavBackClick(View view){
        finish();
    }
}
