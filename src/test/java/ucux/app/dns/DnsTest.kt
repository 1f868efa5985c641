package ucux.app.dns

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ucux.app.StartServer
import ucux.app.Ui.texts
import ucux.app.Ui.until
import ucux.app.circle.UserMoreTopicListActivity

@RunWith(RobolectricTestRunner::class)
class DnsTest {

    @Test
    fun aUsersCircleTopicsOpenFromTheAppUri() {
        StartServer.start()
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("ucux://view/fblogtopicmore?uid=10001"))
        val app = RuntimeEnvironment.getApplication()
        // The URI must resolve to this activity through the app's intent filters.
        assertTrue(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name == UserMoreTopicListActivity::class.java.name)
        val screen = Robolectric.buildActivity(UserMoreTopicListActivity::class.java, intent).setup().get()
        val decor = screen.window.decorView
        until { texts(decor).any { it.contains("下周春游，请家长签字") } }
        val shown = texts(decor)
        // Both posts must show, and "下周春游" must come before "今天的公开课".
        assertTrue(shown.indexOfFirst { it.contains("下周春游") } < shown.indexOfFirst { it.contains("今天的公开课") })
    }
}
