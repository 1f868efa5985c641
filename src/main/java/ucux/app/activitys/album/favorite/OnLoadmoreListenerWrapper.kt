/*
 * Lets a Kotlin lambda serve as SmartRefreshLayout's OnLoadmoreListener. Each load-more callback
 * passes the same RefreshLayout on to the lambda.
 */
package ucux.app.activitys.album.favorite

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener

// adapts a Kotlin function to the OnLoadmoreListener interface
internal class OnLoadmoreListenerWrapper(private val function:(refreshlayout: RefreshLayout)->Unit):OnLoadmoreListener{

    override fun onLoadmore(refreshlayout: RefreshLayout) {
        function(refreshlayout)
    }
}
