package ucux.frame.activity.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import easy.skin.SkinManager;
import ucux.frame.R;
import ucux.frame.manager.SkinRes;

/**
 * A screen drawn in the skin's colours: the nav bar takes the theme colour, applyThemeColorStatusBar
 * tints the status bar, and onSkinChanged runs when a new skin is applied. It is also a BaseView:
 * a loading dialog that turns into an error alert.
 */
public abstract class BaseActivityWithSkin extends BaseActivity implements BaseView {

    private BaseViewImpl mBaseView;

    private final SkinManager.OnSkinChangeListener mSkinListener = new SkinManager.OnSkinChangeListener() {
        @Override
        public void onSkinChange() {
            applyNavBarSkin();
            onSkinChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().attach(mSkinListener);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyNavBarSkin();
    }

    @Override
    protected void onDestroy() {
        SkinManager.getInstance().detach(mSkinListener);
        hideRequestLoading();
        super.onDestroy();
    }

    /**
     * Called on the main thread after a new skin was applied; screens repaint what they tinted.
     */
    public void onSkinChanged() {
    }

    public void applyThemeColorStatusBar() {
        SkinRes.applyStatusBarColor(this);
    }

    /**
     * Lets the screen run up behind a transparent status bar, so the top view (a header picture)
     * shows through it; the nav bar grows by the status bar's height to keep its buttons below it.
     */
    public void applyTransparentStatusBar(View topView, View navBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (navBar != null) {
            int statusBar = statusBarHeight();
            navBar.setPadding(navBar.getPaddingLeft(), navBar.getPaddingTop() + statusBar,
                    navBar.getPaddingRight(), navBar.getPaddingBottom());
            ViewGroup.LayoutParams lp = navBar.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += statusBar;
                navBar.setLayoutParams(lp);
            }
        }
    }

    private int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * A nav bar drawn in the theme colour (skin_primary) takes the current skin's theme colour;
     * other nav bars (e.g. transparent ones) keep their own.
     */
    private void applyNavBarSkin() {
        View navBar = findViewById(R.id.navBar);
        if (navBar == null || !(navBar.getBackground() instanceof ColorDrawable)) return;
        int color = ((ColorDrawable) navBar.getBackground()).getColor();
        if (color == ContextCompat.getColor(this, R.color.skin_primary) || navBar.getTag(R.id.navBar) != null) {
            navBar.setTag(R.id.navBar, Boolean.TRUE);
            navBar.setBackgroundColor(SkinRes.getThemeColor(this));
        }
    }

    private BaseViewImpl baseView() {
        if (mBaseView == null) mBaseView = new BaseViewImpl(this);
        return mBaseView;
    }

    @Override
    public void showRequestLoading(String msg) {
        baseView().showRequestLoading(msg);
    }

    @Override
    public void hideRequestLoading() {
        if (mBaseView != null) mBaseView.hideRequestLoading();
    }

    @Override
    public void showRequestError(Throwable e) {
        baseView().showRequestError(e);
    }
    public void startActivity(Class<?> cls) { startActivity(new android.content.Intent(this, cls)); }
}
