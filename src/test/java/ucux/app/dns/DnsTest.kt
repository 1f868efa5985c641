package ucux.app.dns

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ucux.app.StartServer
import ucux.app.Ui.texts
import ucux.app.Ui.until
import ucux.app.circle.UserMoreTopicListActivity
import ucux.app.dns.display.DnsTopicListActivity

@RunWith(RobolectricTestRunner::class)
class DnsTest {

    @Test
    @Config(qualifiers = "h2000dp") // room for all of the group's seeded topics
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
