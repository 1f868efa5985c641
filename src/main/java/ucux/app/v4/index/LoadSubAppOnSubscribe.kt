package ucux.app.v4.index

import rx.Observable
import rx.Subscriber
import ucux.app.biz.SubAppBiz
import ucux.entity.common.SubAppCategory

/**
 * Emits the apps of the user's groups by category, as stored.
 */
object LoadSubAppOnSubscribe : Observable.OnSubscribe<List<SubAppCategory>> {
    override fun call(subscriber: Subscriber<in List<SubAppCategory>>) {
        try {
            subscriber.onNext(SubAppBiz.queryUserSubAppCategories())
            subscriber.onCompleted()
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }
}
