package ucux.frame.api.base;

import rx.Subscriber;

/**
 * Base subscriber of API calls: subclasses handle the result; completion does nothing and an error
 * is logged unless a subclass shows it.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e != null) e.printStackTrace();
    }
}
