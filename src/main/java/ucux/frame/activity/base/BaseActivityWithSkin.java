package ucux.frame.activity.base;

import android.os.Bundle;
import android.view.View;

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

    private void applyNavBarSkin() {
        View navBar = findViewById(R.id.navBar);
        if (navBar != null) navBar.setBackgroundColor(SkinRes.getThemeColor(this));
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
}
