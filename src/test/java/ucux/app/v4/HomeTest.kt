package ucux.app.v4

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ucux.app.StartServer
import ucux.app.v4.activitys.home.HomeActivity

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun until(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        assertTrue(check())
    }

    @Test
    fun homeShowsTheServersTabsAndDiscoverGroupsItsApps() {
        StartServer.start()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val decor = home.window.decorView
        until { texts(decor).containsAll(listOf("首页", "通讯录", "消息", "应用", "我的")) }
        home.selectTab(3)
        until { texts(decor).containsAll(listOf("教学", "校园")) }
    }
}
