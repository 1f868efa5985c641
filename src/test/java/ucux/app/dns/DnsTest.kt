package ucux.app.dns

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ucux.app.StartServer
import ucux.app.circle.UserMoreTopicListActivity
import ucux.app.dns.display.DnsTopicListActivity

@RunWith(RobolectricTestRunner::class)
class DnsTest {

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
    fun groupTopicsListWithThePinnedOneOnTop() {
        StartServer.start()
        val intent = DnsTopicListActivity.newIntent(RuntimeEnvironment.getApplication(), 101)
        val screen = Robolectric.buildActivity(DnsTopicListActivity::class.java, intent).setup().get()
        val decor = screen.window.decorView
        until { "数学作业第三题怎么做？" in texts(decor) }
        val shown = texts(decor)
        assertTrue(shown.indexOf("【置顶】本学期班级公约") in 0 until shown.indexOf("数学作业第三题怎么做？"))
    }

    @Test
    fun aUsersCircleTopicsOpenFromTheAppUri() {
        StartServer.start()
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("ucux://view/fblogtopicmore?uid=10001"))
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name == UserMoreTopicListActivity::class.java.name)
        val screen = Robolectric.buildActivity(UserMoreTopicListActivity::class.java, intent).setup().get()
        val decor = screen.window.decorView
        until { texts(decor).any { it.contains("下周春游，请家长签字") } }
        val shown = texts(decor)
        assertTrue(shown.indexOfFirst { it.contains("下周春游") } < shown.indexOfFirst { it.contains("今天的公开课") })
    }
}
