package ucux.core.net.base

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Runs the request on the io scheduler and delivers its results on the main thread.
 */
class ApiScheduler<T> : Observable.Transformer<T, T> {
    override fun call(ob: Observable<T>): Observable<T> =
            ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

@JvmName("apiSchedulerOf")
fun <T> apiScheduler(ob: Observable<T>): Observable<T> = ob.compose(ApiScheduler<T>())

fun <T> Observable<T>.apiScheduler(): Observable<T> = compose(ApiScheduler<T>())
