package ucux.frame.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens: mActivity is the screen itself, and subscriptions added with
 * addSubscription are cancelled when it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mActivity = this;

    private CompositeSubscription mSubscriptions;

    public void addSubscription(Subscription subscription) {
        if (subscription == null) return;
        if (mSubscriptions == null || mSubscriptions.isUnsubscribed()) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    /**
     * The screens draw their own nav bar, so the theme's action bar is dropped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mActivity = this;
    }

    @Override
    protected void onDestroy() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        super.onDestroy();
    }
}
