package ucux.app.v4

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode
import server.StubServer
import ucux.app.R
import ucux.app.StartServer
import ucux.app.Ui.find
import ucux.app.Ui.texts
import ucux.app.Ui.until
import ucux.app.biz.SubAppBiz
import ucux.app.browser.v2.InnerBrowserFragment
import ucux.frame.activity.InnerBrowserActivity
import ucux.app.v4.activitys.home.HomeActivity
import ucux.app.v4.activitys.home.TabBiz
import ucux.app.v4.index.IndexFragment
import ucux.app.v4.index.SubAppAdapter
import ucux.app.v4.index.SubAppFragment
import ucux.entity.common.HomeWebPage
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.UserCache
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class HomeGridTest {

    private fun home(): HomeActivity {
        StartServer.start()
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    private fun tabBar(home: HomeActivity) = home.findViewById<LinearLayout>(R.id.home_tab_bar)

    /** The tab's badge text, "" while it is hidden. */
    private fun badge(home: HomeActivity, tab: Int): String =
            tabBar(home).getChildAt(tab).findViewById<TextView>(R.id.home_tab_badge)
                    .let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }

    /** The grid row (a RecyclerView child) showing text. */
    private fun row(root: View, text: String): View {
        var v: View = find(root, text)!!
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** Makes the row's app ask for client version ver, as the server's AppVer does. */
    private fun needs(row: View, ver: String) {
        val list = row.parent as RecyclerView
        (list.adapter as SubAppAdapter).getItem(list.getChildAdapterPosition(row)).subApp!!.appVer = ver
    }

    private fun openedUrl(home: HomeActivity): String? =
            shadowOf(home).nextStartedActivity?.getStringExtra(InnerBrowserActivity.EXTRA_URL)

    private fun grid(home: HomeActivity): SubAppAdapter {
        val index = home.supportFragmentManager.fragments.filterIsInstance<IndexFragment>().first()
        val page = index.childFragmentManager.fragments.filterIsInstance<SubAppFragment>().first()
        return page.view!!.findViewById<RecyclerView>(R.id.recycler).adapter as SubAppAdapter
    }

    /** Notes that the start's catalogue sync is done (the tests' database outlives a test). */
    class FoundSync {
        @Volatile var done = false

        @Subscriber(tag = SubAppBiz.EVENT_UPDATE_FOUND_SUB_APP, mode = ThreadMode.POST)
        fun onFound(i: Int?) { done = true }
    }

    @Test
    fun discoverTapOpensTheAppOrAsksToUpdateAndClearsItsNewMark() {
        val sync = FoundSync()
        EventBus.getDefault().register(sync)
        val home = home()
        val decor = home.window.decorView
        until { sync.done && tabBar(home).childCount == 6 && texts(decor).containsAll(listOf("首页", "通讯录", "消息", "应用", "我的")) }
        EventBus.getDefault().unregister(sync)
        home.selectTab(3)
        until { find(decor, "课程表") != null && badge(home, 3) == "1" }
        assertEquals(View.VISIBLE, row(decor, "课程表").findViewById<View>(R.id.badgePoint).visibility)

        needs(row(decor, "课程表"), "4.0.9") // older than the installed 4.0.808061
        row(decor, "课程表").performClick()
        assertEquals("https://example.com/timetable", openedUrl(home))
        until { badge(home, 3) == "" && row(decor, "课程表").findViewById<View>(R.id.badgePoint).visibility == View.GONE }

        // needs a newer client: the update prompt instead of the app
        row(decor, "校园通知").performClick()
        until { ShadowDialog.getLatestDialog()?.let { find(it.window!!.decorView, "版本过低") } != null }
        assertNull(openedUrl(home))
    }

    @Test
    fun homeGridShowsGroupAppsChartEditRowAndTheWebPageRow() {
        val home = home()
        val decor = home.window.decorView
        val uid = AppDataCache.instance().uid
        // the start's sync stored the server's page (height 0: no web page row above the grid)
        until { UserCache.getHomeWebPage(uid) != null && find(decor, "编辑") != null }
        assertEquals(false, grid(home).getData()[0].isWebPage())

        UserCache.saveHomeWebPage(uid, HomeWebPage().apply { url = "https://example.com/board"; height = 300 })
        thread { SubAppBiz.syncGrpSavedSubApps(101, true) }.join() // as the push command does; posts EVENT_UPDATE_USER_APP
        until { texts(decor).containsAll(listOf("教学", "课程表", "今天有3节课", "校园", "本周出勤", "出勤率98%", "编辑")) }
        until { grid(home).webView?.let { shadowOf(it).lastLoadedUrl } == "https://example.com/board" }
        assertEquals(true, grid(home).getData()[0].isWebPage())
        assertEquals(true, grid(home).getData().last().isEditView())
        // the next start's catalogue sync (app 1 is in it too, without details) keeps the group's detail
        thread { SubAppBiz.syncFoundSubApps() }.join()
        val app1 = SubAppBiz.queryUserSubAppCategories().flatMap { it.subAppList }.single { it.subAppID == 1L }
        assertEquals("今天有3节课", app1.subAppDetails.single().notifyMsg)

        // fetched again: the server's page has height 0, so the row goes
        EventBus.getDefault().post(0, "EVENT_REFRESH_WEB_PAGE")
        until { grid(home).webView == null }
        assertEquals(false, grid(home).getData()[0].isWebPage())
    }

    @Test
    fun tabBadgesCountEachTabsNewAppsAndAnUnchangedTabSyncKeepsTheTabs() {
        // the group's apps come from this test's own sync below, not from the seeded push, whose late sync would mark them new again
        StartServer.start()
        StubServer.state.getJSONArray("push").removeIf { (it as JSONObject).getIntValue("Cmd") == 10 }
        val home = home()
        val decor = home.window.decorView
        until { tabBar(home).childCount == 6 && badge(home, 3) == "1" }

        // the same tabs again: nothing stored, no skin change, the tab bar is not rebuilt
        val tabs = (0 until 6).map { tabBar(home).getChildAt(it) }
        assertEquals(6, TabBiz.syncUserTabs().toBlocking().first().size)
        ShadowLooper.idleMainLooper()
        (0 until 6).forEach { assertSame(tabs[it], tabBar(home).getChildAt(it)) }

        thread { SubAppBiz.syncGrpSavedSubApps(101, true) }.join()
        until { badge(home, 0) == "1" && find(decor, "本周出勤") != null }
        assertEquals("1", badge(home, 3))

        // opening the new app from the home grid clears the home tab's badge only
        needs(row(decor, "本周出勤"), "4.0.9") // older than the installed 4.0.808061
        row(decor, "本周出勤").performClick()
        assertEquals("https://example.com/attendance", openedUrl(home))
        until { badge(home, 0) == "" }
        assertEquals("1", badge(home, 3))

        // a web tab: the browser page with the tab's url, its own icon, no badge
        home.selectTab(5)
        val page = home.supportFragmentManager.fragments.filterIsInstance<InnerBrowserFragment>().single()
        assertEquals("https://example.com/campus", shadowOf(page.mWebView).lastLoadedUrl)
        assertNotNull(tabBar(home).getChildAt(5).findViewById<ImageView>(R.id.home_tab_icon).drawable)
        assertEquals("", badge(home, 5))
    }
}
