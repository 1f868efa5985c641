/*
 * Walks the live-course screens against the stub server: the course home, tag lists, search, the
 * category picker, lecturer pages, the full-screen player, buying and the live menu popup. Screens
 * are built with Robolectric and waited on with Ui.until while the server answers. Their views are
 * read back as texts, and grid cells are compared with lecturer 2's two seeded courses. Every test
 * reads the same StubServer.state, so tests that change it put it back in a finally block.
 * Navigation is checked by popping the next started intent and resolving app-scheme addresses
 * through the package manager.
 */
package ucux.live

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.GridView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import self.lucio.component.sweetdialog.SweetAlertDialog
import server.StubServer
import ucux.app.StartServer
import ucux.app.Ui
import ucux.app.Ui.alertText
import ucux.app.Ui.find
import ucux.app.Ui.tapInDialog
import ucux.live.activity.LectureDetailActivity
import ucux.live.activity.LectureDetailActivity2
import ucux.live.activity.LectureDetailActivity3
import ucux.live.activity.LectureMoreCourseActivity
import ucux.live.activity.MediaPlayActivity
import ucux.live.activity.detail.CourseDetailActivity
import ucux.live.activity.detail.PaymentConfirmActivity
import ucux.live.activity.home.CourseHomePageActivity
import ucux.live.activity.home.CourseListActivity
import ucux.live.activity.home.CourseListFragment
import ucux.live.activity.home.CourseSearchActivity
import ucux.live.activity.livepush.view.LiveMoreMenu
import ucux.live.activity.livepush.view.LiveMoreMenuPopwin
import ucux.live.adapter.holder.CourseRecyclerViewHolder
import ucux.live.bean.CourseTag
import ucux.live.bean.Lecturer
import ucux.live.bean.temp.CoursePayConfirmInfo
import ucux.live.biz.LiveBiz
import ucux.live.util.PullToFreshHeaderGridView
import ucux.share.base.MediaPlayerView
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class LiveBrowseTest {

    private val app get() = RuntimeEnvironment.getApplication()


    /** The texts of a grid's cells, one list per cell. */
    private fun cells(grid: GridView) = (0 until grid.childCount).map { Ui.texts(grid.getChildAt(it)) }

    /**
     * Uses the default time zone and locale, so the expected cells match what the screens show
     * wherever the test runs.
     */
    private fun time(ms: Long) = SimpleDateFormat("MM-dd HH:mm").format(Date(ms))

    /** The cells of lecturer 2's seeded courses (state, time, title, author, price), which no other test changes. */
    private val paidCell get() = listOf("预告", time(1538000000000), "唐诗鉴赏", "李老师", "¥19.50")
    private val freeCell get() = listOf("回放", time(1534000000000), "宋词入门", "李老师", "免费")

    /**
     * Pops one started intent per call and gives null once the queue is empty.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity

    /**
     * Lecturer 1 carries a description. Any other id gets an empty one, which the v3 page is
     * expected to replace with a placeholder.
     */
    private fun lecturer(id: Long = 1) =
            if (id == 1L) Lecturer().apply { LecturerID = 1; Name = "张老师"; Pic = ""; Desc = "十年数学教学经验" }
            else Lecturer().apply { LecturerID = id; Name = "李老师"; Pic = ""; Desc = "" }

    @Test
    fun courseHomeShowsTagTabsTheRecommendedPageAndTagPagesAndWithoutTagsExits() {
        StartServer.start()
        val screen = Robolectric.buildActivity(CourseHomePageActivity::class.java).setup().get()
        val tabs = screen.findViewById<TabLayout>(R.id.tab_course)
        // The recommended tab comes first, followed by 学科, which the picker test below shows as
        // the parent of 数学 and 语文.
        Ui.until { tabs.tabCount == 2 }
        assertEquals(listOf("推荐", "学科"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // first page: hot courses by buyers, recommended by followers; a tap opens the course
        val hot = screen.findViewById<GridView>(R.id.gv_hot_course)
        Ui.until { hot.childCount >= 2 }
        // Only the first two cells are compared, so any further seeded courses after them do not
        // matter.
        assertEquals(listOf(paidCell, freeCell), cells(hot).take(2))
        assertEquals(freeCell, cells(screen.findViewById(R.id.gv_rcmd_course)).first())
        hot.performItemClick(hot.getChildAt(0), 0, 0)
        val detail = started(screen)
        assertEquals(CourseDetailActivity::class.java.name, detail.component!!.className)
        // The tapped paid course opens with 3 in extra_data, the id the buying test uses for it.
        // extra_data1 holds 4, the id the search test sees for the free course.
        assertEquals(listOf(3L, 4L), listOf(detail.getLongExtra("extra_data", 0), detail.getLongExtra("extra_data1", 0)))
        find(screen.window.decorView, "更多")!!.performClick()
        assertEquals(LectureMoreCourseActivity::class.java.name, started(screen).component!!.className)
        // the ads: a tap opens the ad's address
        val ads = screen.findViewById<ViewGroup>(R.id.grp_course_ad_root)
        assertEquals(View.VISIBLE, ads.visibility)
        val pager = ads.getChildAt(0) as ViewPager
        // One ad is seeded, so the pager holds a single page whose view is its first child.
        assertEquals(1, pager.adapter!!.count)
        pager.getChildAt(0).performClick()
        val ad = started(screen)
        assertEquals("ucux://live/lecturer?lid=2", ad.dataString)
        // The ad's address is an implicit intent, and resolving it shows the app-scheme route to
        // the v3 lecturer page.
        assertEquals(LectureDetailActivity3::class.java.name, app.packageManager.resolveActivity(ad, 0)!!.activityInfo.name)

        // the tag's page lists its sub-tags' courses
        tabs.getTabAt(1)!!.select()
        // This is a lambda so that each call looks the fragment up again, since it is added only
        // after the tab is selected.
        val page = { screen.supportFragmentManager.fragments.filterIsInstance<CourseListFragment>().single().view!! }
        Ui.until { screen.supportFragmentManager.fragments.any { it is CourseListFragment } && cells(page().findViewById(R.id.gv_course)).size >= 2 }
        assertTrue(cells(page().findViewById(R.id.gv_course)).containsAll(listOf(freeCell, paidCell)))

        // no tags: the error dialog's 退出 closes the screen
        val tags = StubServer.state.getJSONArray("courseTags")
        // Copies the tags before the shared array is cleared, so finally can restore them.
        val saved = ArrayList(tags)
        tags.clear()
        try {
            val empty = Robolectric.buildActivity(CourseHomePageActivity::class.java).setup().get()
            // Waits for the error alert that the empty tag list raises.
            Ui.until { ShadowDialog.getLatestDialog()?.isShowing == true && alertText() == "无可用直播分类数据." }
            tapInDialog("退出")
            assertTrue(empty.isFinishing)
        } finally {
            tags.addAll(saved)
        }
    }

    @Test
    fun courseListOfATagShowsItsCoursesInGridCells() {
        StartServer.start()
        val tag = CourseTag().apply { TagID = 3; Name = "语文"; ParentID = 1 }
        // The tag goes in as the extra_data extra, and its name becomes the screen's title.
        val screen = Robolectric.buildActivity(CourseListActivity::class.java, Intent(app, CourseListActivity::class.java).putExtra("extra_data", tag)).setup().get()
        assertEquals("语文", screen.findViewById<TextView>(R.id.navTitle).text.toString())
        val grid = screen.findViewById<GridView>(R.id.gv_course)
        Ui.until { grid.childCount >= 2 }
        assertTrue(cells(grid).containsAll(listOf(freeCell, paidCell)))
        assertTrue(cells(grid).none { "小学奥数入门" in it })

        // the recycler cell shows the same course, its price text as given
        val item = grid.adapter.getItem(cells(grid).indexOf(paidCell)) as ucux.live.bean.CourseDisplay
        val holder = CourseRecyclerViewHolder(screen.layoutInflater.inflate(R.layout.holder_course_grid_item, null))
        // Binding the same course into the recycler holder must give the same five texts as the
        // grid cell, price text included.
        holder.bindValue(item)
        assertEquals(paidCell, Ui.texts(holder.itemView))
    }

    @Test
    fun searchShowsMatchingCoursesOrTheEmptyPanelAndATapOpensTheCourse() {
        StartServer.start()
        val screen = Robolectric.buildActivity(CourseSearchActivity::class.java).setup().get()
        val input = screen.findViewById<EditText>(R.id.navInput)
        val grid = screen.findViewById<GridView>(R.id.gv_course)
        val empty = screen.findViewById<View>(R.id.grp_empty)

        input.setText("宋词")
        screen.findViewById<View>(R.id.nav_search).performClick()
        // A single visible cell means the search narrowed the results to the one matching course.
        Ui.until { grid.childCount == 1 && grid.visibility == View.VISIBLE }
        assertEquals(listOf(freeCell), cells(grid))
        assertEquals(View.GONE, empty.visibility)
        grid.performItemClick(grid.getChildAt(0), 0, 0)
        val detail = started(screen)
        assertEquals(CourseDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(4L, detail.getLongExtra("extra_data", 0))

        input.setText("没有这门课")
        screen.findViewById<View>(R.id.nav_search).performClick()
        Ui.until { grid.adapter.count == 0 && empty.visibility == View.VISIBLE }
        assertTrue("暂无相关课程" in Ui.texts(empty))

        // a search that fails (the server in maintenance) says so on the search screen
        StubServer.state["Maintenance"] = "系统维护中"
        try {
            // The same query is sent again, and the stub server now answers with the maintenance
            // message, which the screen shows as an error alert.
            screen.findViewById<View>(R.id.nav_search).performClick()
            Ui.until { ShadowDialog.getShownDialogs().any { it is SweetAlertDialog && it.titleText == "出错了" && it.contentText == "系统维护中" } }
        } finally {
            // Removed in finally so the notice cannot leak into later tests.
            StubServer.state.remove("Maintenance")
        }
    }

    @Test
    fun categoryPickerGroupsTagsByParentChecksTheGivenOnesAndReturnsTheSelection() {
        StartServer.start()
        // Tag 3 is passed in as already chosen.
        val intent = Intent(app, ucux.live.activity.livepush.SelectCourseCategoryActivity::class.java).putExtra("extra_data", longArrayOf(3))
        val screen = Robolectric.buildActivity(ucux.live.activity.livepush.SelectCourseCategoryActivity::class.java, intent).setup().get()
        val list = screen.findViewById<ExpandableListView>(R.id.elv)
        // Three rows: the parent group and its two children, shown expanded.
        Ui.until { list.childCount == 3 }
        assertEquals(listOf("学科", "数学", "语文"), (0 until list.childCount).map { Ui.texts(list.getChildAt(it)).single() })
        // Reads the check state of the two child rows, 数学 then 语文. With tag 3 pre-chosen, only 语文
        // starts checked.
        val checked = { (1..2).map { list.getChildAt(it).findViewById<RadioButton>(R.id.rb).isChecked } }
        assertEquals(listOf(false, true), checked())

        // a tap toggles a row
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1))
        // Row 1 is tapped once and row 2 twice, so false, true becomes true, false and then true,
        // true: each tap toggles its row.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2))
        Ui.until { checked() == listOf(true, false) }
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2))
        Ui.until { checked() == listOf(true, true) }

        screen.findViewById<View>(R.id.navMore).performClick()
        ShadowLooper.idleMainLooper()   // ButterKnife's debounced clicks are enabled again
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The result carries the chosen tags as a JSON array in extra_data. Sorting by TagID makes
        // the comparison independent of the order the screen returns them in.
        val picked = JSON.parseArray(shadowOf(screen).resultIntent.getStringExtra("extra_data"))
        assertEquals(listOf("数学" to 2L, "语文" to 3L).sortedBy { it.second },
                picked.map { (it as JSONObject).let { o -> o.getString("Name") to o.getLongValue("TagID") } }.sortedBy { it.second })
    }

    @Test
    fun lecturerPagesShowTheLecturerAndCoursesAndThePullToRefreshGridReloads() {
        StartServer.start()
        // the older page: a header over the hot courses; a pull reloads them and ends
        val old = Robolectric.buildActivity(LectureDetailActivity::class.java, LectureDetailActivity.newIntent(app, lecturer())).setup().get()
        val pull = old.findViewById<PullToFreshHeaderGridView>(R.id.gv_course)
        Ui.until { "唐诗鉴赏" in Ui.texts(pull) }
        assertTrue(Ui.texts(old.window.decorView).containsAll(listOf("讲师简介", "张老师", "十年数学教学经验")))
        // All the synthetic events share one down time and event time. The y position goes 20, 300
        // and 600, then up at 600: a 580-pixel pull at x 50.
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f))
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50f, y, 0))
        // The refreshing label appears right after the pull and goes away when the reload ends
        // with both courses listed.
        assertTrue("正在刷新..." in Ui.texts(pull))
        Ui.until { "正在刷新..." !in Ui.texts(pull) }
        assertTrue("宋词入门" in Ui.texts(pull))

        // v2: the lecturer in the page itself
        val v2 = Robolectric.buildActivity(LectureDetailActivity2::class.java, Intent(app, LectureDetailActivity2::class.java).putExtra("extra_data", lecturer())).setup().get()
        Ui.until { "唐诗鉴赏" in Ui.texts(v2.window.decorView) }
        assertTrue(Ui.texts(v2.window.decorView).containsAll(listOf("讲师简介", "张老师", "十年数学教学经验")))

        // v3 by URI: the lecturer's own courses; 'more' only from 8 courses on
        val uri = LectureDetailActivity3.newIntent(lecturer(2))
        // newIntent builds an implicit app-scheme intent, so resolving it checks that the manifest
        // routes it to the v3 page.
        assertEquals(LectureDetailActivity3::class.java.name, app.packageManager.resolveActivity(uri, 0)!!.activityInfo.name)
        val v3 = Robolectric.buildActivity(LectureDetailActivity3::class.java, uri).setup().get()
        val grid = v3.findViewById<GridView>(R.id.gv_course)
        Ui.until { grid.childCount == 2 }
        assertEquals(listOf(paidCell, freeCell), cells(grid))
        assertTrue(Ui.texts(v3.window.decorView).containsAll(listOf("李老师", "暂无任何相关描述")))
        val more = v3.findViewById<View>(R.id.tv_more_hot_course)
        // With only 2 courses the more link stays gone. performClick still runs its listener on a
        // gone view, which the next lines rely on.
        assertEquals(View.GONE, more.visibility)
        more.performClick()
        assertEquals(LectureMoreCourseActivity::class.java.name, started(v3).component!!.className)

        // an unknown lecturer: the error's 确定 closes the page
        val gone = Robolectric.buildActivity(LectureDetailActivity3::class.java,
                LectureDetailActivity3.newIntent(lecturer().apply { LecturerID = 999 })).setup().get()
        // The unknown id 999 makes the lecturer request fail, shown as an alert whose text starts
        // with the failure prefix.
        Ui.until { ShadowDialog.getLatestDialog()?.isShowing == true && alertText().startsWith("获取数据失败:") }
        tapInDialog("确定")
        assertTrue(gone.isFinishing)
    }

    @Test
    fun fullScreenPlayerPlaysFromThePositionTheNavBarFollowsTheControllerAndFinishReturnsThePosition() {
        // The last argument, 65000, is the start position in milliseconds that the player must
        // reach.
        val intent = MediaPlayActivity.newIntent(app, "http://media.example.org/a.mp4", "第一讲", 65000)
        val screen = Robolectric.buildActivity(MediaPlayActivity::class.java, intent).setup().get()
        assertTrue(screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        val player = screen.findViewById<MediaPlayerView>(R.id.v_player)
        val nav = screen.findViewById<View>(R.id.navBar)
        assertEquals("第一讲", screen.findViewById<TextView>(R.id.navTitle).text.toString())
        // The wait covers playback reaching the given position with the controller's bar shown at
        // start.
        Ui.until { player.isPlaying() && player.getCurrentPosition() >= 65000 && nav.visibility == View.VISIBLE }
        Ui.until { nav.visibility == View.GONE }   // the controller hides by itself
        // Tapping the player surface shows the bar again.
        player.getChildAt(0).performClick()
        assertEquals(View.VISIBLE, nav.visibility)

        screen.finish()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The position returned under extra_data must be no earlier than the starting 65000 ms.
        assertTrue(shadowOf(screen).resultIntent.getLongExtra("extra_data", -1) >= 65000)
    }

    @Test
    fun buyingCreatesTheOrderGetsItsSignAndWeChatPayAnswersNotInstalled() {
        StartServer.start()
        val info = CoursePayConfirmInfo().apply { CourseId = 3; Title = "唐诗鉴赏"; Author = "李老师"; Pic = ""; Price = 19.5 }
        val screen = Robolectric.buildActivity(PaymentConfirmActivity::class.java, PaymentConfirmActivity.newIntent(app, info)).setup().get()
        // The price of 19.5 is shown with two decimals, as 19.50.
        assertTrue(Ui.texts(screen.window.decorView).containsAll(listOf("唐诗鉴赏", "主讲:李老师", "19.50")))
        val orders = StubServer.state.getJSONArray("orders")
        // Counted before buying, so exactly one order added by the purchase can be checked.
        val before = orders.size

        find(screen.window.decorView, "立即购买")!!.performClick()
        // With the chosen payment app not installed, the flow ends in a toast and the pay dialog
        // closes.
        tapInDialog("微信支付")
        Ui.until { ShadowToast.getTextOfLatestToast() == "当前手机未安装微信。" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(before + 1, orders.size)
        val order = orders.last() as JSONObject
        // Fields are read with getLongValue, so numeric JSON values compare as Long whatever type
        // the server stored.
        assertEquals(listOf(3L, 10001L, 1L, 0L), listOf("CourseID", "UID", "PayType", "Status").map { order.getLongValue(it) })
    }

    @Test
    fun moreMenuRowsClickToTheListenerOrToastAndPlayerErrorTexts() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val menus = listOf(LiveMoreMenu(1, "切换摄像头", R.drawable.live_ic_menu_camera), LiveMoreMenu(2, "高清", R.drawable.live_ic_menu_quality))
        var clicked: LiveMoreMenu? = null
        // The listener receives the popup and the clicked menu and dismisses the popup itself, so
        // the isShowing check below depends on this lambda.
        val pop = LiveMoreMenuPopwin(host, menus) { p, m -> clicked = m; p.dismiss() }
        val density = host.resources.displayMetrics.density
        // Width is 120 dp. Height is two 32 dp rows plus 8 dp. Each is rounded by adding 0.5
        // before truncating: at density 1.0 that gives 120 by 72 pixels, and at 2.0 it gives 240
        // by 144.
        assertEquals(listOf((120 * density + 0.5f).toInt(), (32 * 2 * density + 0.5f).toInt() + (8 * density + 0.5f).toInt()), listOf(pop.width, pop.height))
        pop.showAsDropDown(host.window.decorView)
        val list = pop.contentView as ListView
        Ui.until { list.childCount == 2 }
        assertEquals(listOf(listOf("切换摄像头"), listOf("高清")), (0 until 2).map { Ui.texts(list.getChildAt(it)) })
        list.performItemClick(list.getChildAt(1), 1, 1)
        assertEquals(2, clicked!!.id)
        assertFalse(pop.isShowing)

        // Without a listener, a row click falls back to a toast with the menu's title.
        val bare = LiveMoreMenuPopwin(host, menus, null)
        bare.showAsDropDown(host.window.decorView)
        val rows = bare.contentView as ListView
        Ui.until { rows.childCount == 2 }
        rows.performItemClick(rows.getChildAt(0), 0, 0)
        assertEquals("切换摄像头", ShadowToast.getTextOfLatestToast())

        // Code 1 is unknown to the video mapping and -9527 is unknown to the live mapping, and
        // both give the same unknown-error text.
        assertEquals(listOf("播放失败（OpenFailed）.", "播放失败(VERSION_NOT_MATCH)", "未知错误."),
                listOf(-2, -9527, 1).map { LiveBiz.getVideoPlayErrorMsg(it) })
        assertEquals(listOf("直播还未开始或网络异常.", "未知错误."), listOf(-2, -9527).map { LiveBiz.getLivePlayErrorMsg(it) })
        assertEquals("播放失败（IOError）", LiveBiz.getMonitorPlayErrorMsg(-3))
    }
}
