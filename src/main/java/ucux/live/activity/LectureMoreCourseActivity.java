/*
 * Hosts a CourseListFragment, created with a null argument, in the grp_content container, under a
 * nav bar with a fixed title and a back button that closes the screen.
 */
package ucux.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.activity.home.CourseListFragment;

/**
 * "More courses": all the hot courses, a page at a time.
 */
public class LectureMoreCourseActivity extends BaseActivityWithSkin {

    /**
     * Takes no extras, because the screen needs nothing from the caller.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, LectureMoreCourseActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure while building the screen goes to AppUtil.onActivityLoadError instead of
        // escaping onCreate.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_replace_to_fragment);
            applyThemeColorStatusBar();
            ((TextView) findViewById(R.id.navTitle)).setText("热门课程");
            findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.grp_content, CourseListFragment.newInstance(null))
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadError(this, e);
        }
    }

    /**
     * Applies the theme color to the status bar again when the skin changes, as onCreate did at
     * start.
     */
    @Override
    public void onSkinChanged() {
        applyThemeColorStatusBar();
    }
}
