/*
 * Keeps all of a part's subscriptions in one CompositeSubscription, which is created on the first
 * add and again on any add after it was unsubscribed.
 */
package ucux.frame.activity.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds a screen part's subscriptions so they can be cancelled together.
 */
public class SubscriptionDelegate {

    private CompositeSubscription mSubscriptions;

    public void addSubscription(Subscription subscription) {
        if (subscription == null) return;
        // An unsubscribed composite would cancel anything added to it at once, so a new composite
        // takes its place.
        if (mSubscriptions == null || mSubscriptions.isUnsubscribed()) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    public void unsubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            // With the reference dropped, the next addSubscription starts a fresh composite.
            mSubscriptions = null;
        }
    }
}
