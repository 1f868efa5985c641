package ucux.frame.mvp;

import rx.Subscriber;

/**
 * A subscriber that does nothing by default; callers override what they need.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
