package ucux.frame.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import ucux.frame.R;
import ucux.frame.util.AppUtil;

/**
 * A screen made of the nav bar and one fragment in grp_content. Subclasses give the fragment and
 * the title; they may set layoutId (a layout with the same ids) before onCreate.
 */
public abstract class BaseReplaceToFragmentActivity extends BaseActivityWithSkin {

    protected int layoutId = R.layout.activity_replace_to_fragment;
    protected int contentId = R.id.grp_content;

    protected TextView navTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            onCreateActivity(savedInstanceState, layoutId, contentId);
        } catch (Exception e) {
            AppUtil.onActivityLoadError(this, e);
        }
    }

    protected void onCreateActivity(Bundle savedInstanceState, int layoutId, int contentId) {
        this.layoutId = layoutId;
        this.contentId = contentId;
        setContentView(layoutId);
        preInitViews();
        initViews();
    }

    /**
     * Runs after the content view is set and before the views and the fragment are made.
     */
    protected void preInitViews() {
    }

    /**
     * Binds the nav bar and puts the content fragment in place (unless one was restored).
     */
    protected void initViews() {
        navTitle = (TextView) findViewById(R.id.navTitle);
        if (navTitle != null) navTitle.setText(getNavigationTitle());
        View navBack = findViewById(R.id.navBack);
        if (navBack != null) {
            navBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        View navMore = findViewById(R.id.navMore);
        if (navMore != null) navMore.setVisibility(View.GONE);

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(contentId) == null) {
            fm.beginTransaction().replace(contentId, getContentFragment()).commit();
        }
    }

    protected abstract Fragment getContentFragment();

    protected abstract String getNavigationTitle();
}
