package ucux.live.activity.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.live.R;

/**
 * A search screen: the nav bar holds the keyword input (navInput) and the search button
 * (nav_search, which subclasses bind); results go in the container contentId. The keyboard's
 * search key presses the search button.
 */
public abstract class BaseSearchActivity extends BaseActivityWithSkin {

    protected EditText navInput;

    protected int contentId = R.id.grp_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_search);
        applyThemeColorStatusBar();
        ButterKnife.bind(this);
        navInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    View search = findViewById(R.id.nav_search);
                    if (search != null) search.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onSkinChanged() {
        applyThemeColorStatusBar();
    }

    @OnClick(R.id.navBack)
    void onNavBackClick(View view) {
        finish();
    }
}
