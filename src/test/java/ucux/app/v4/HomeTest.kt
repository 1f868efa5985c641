package ucux.app.v4

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ucux.app.StartServer
import ucux.app.Ui.texts
import ucux.app.Ui.until
import ucux.app.v4.activitys.home.HomeActivity

@RunWith(RobolectricTestRunner::class)
class HomeTest {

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
