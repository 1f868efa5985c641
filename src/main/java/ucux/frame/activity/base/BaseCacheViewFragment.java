package ucux.frame.activity.base;

import ms.widget.CacheViewFragment;

/**
 * A CacheViewFragment with a skin delegate for its skinnable views and a subscription delegate
 * whose subscriptions end with the fragment.
 */
public abstract class BaseCacheViewFragment extends CacheViewFragment {

    protected SkinDelegate skinDelegate = new SkinDelegate();
    protected SubscriptionDelegate subsDelegate = new SubscriptionDelegate();

    @Override
    public void onDestroy() {
        subsDelegate.unsubscribe();
        skinDelegate.clear();
        super.onDestroy();
    }
}
