/*
 * Robolectric tests of three job areas: the ad view and click reports with their hourly upload,
 * the preparation package list with its create, edit and delete forms, and the video player's
 * start position, seek limit and returned result. The ad test starts StartServer, connects
 * DBManager, and then reads StubServer.state before and after each call, so it checks server
 * counts and local ad records as changes rather than as fixed values. The screen tests build each
 * activity with Robolectric and drive its views directly. Robolectric only records activities
 * started for a result, so each form is built from the recorded intent and its result is handed
 * back with receiveResult.
 */
package ucux.mdl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.EditText
import android.widget.ListView
import android.widget.SeekBar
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import server.StubServer
import ucux.app.StartServer
import ucux.app.Ui
import ucux.app.Ui.alertText
import ucux.app.Ui.find
import ucux.app.Ui.tapInDialog
import ucux.app.circle.UserMoreTopicListActivity
import ucux.entity.common.AD
import ucux.frame.activity.InnerBrowserActivity
import ucux.mdl.common.R
import ucux.mdl.common.ad.ADMgr
import ucux.mdl.common.ad.ADResponseManager
import ucux.mdl.common.ad.ADTouchHandler
import ucux.mdl.common.api.CommonApi
import ucux.mdl.common.ui.RequestSubjectActivity
import ucux.mdl.sewise.mock.MockPreparationPkg
import ucux.mdl.sewise.ui.assistant.SwsAssistantActivity
import ucux.mdl.sewise.ui.prepare.SwsPreparationPkgDetailActivity
import ucux.mdl.sewise.ui.prepare.SwsPreparationPkgInfoBaseActivity
import ucux.mdl.sewise.ui.prepare.SwsPreparationPkgInfoCreateActivity
import ucux.mdl.sewise.ui.prepare.SwsPreparationPkgInfoEditActivity
import ucux.mdl.sewise.ui.prepare.SwsPreparationPkgListActivity
import ucux.mgr.db.DBManager
import ucux.share.base.MediaPlayerView
import ucux.share.base.PlayerMediaController
import ucux.share.mediaplayer.MediaPlayerActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MdlJobsTest {

    /**
     * A getter rather than a stored value, so each use asks RuntimeEnvironment for the application
     * of the running test instead of keeping one captured when the class was constructed.
     */
    private val app get() = RuntimeEnvironment.getApplication()


    /** The list row that shows text. */
    private fun row(list: RecyclerView, text: String): View =
            (0 until list.childCount).map { list.getChildAt(it) }.first { text in Ui.texts(it) }

    /**
     * Reads the headingText of each attached child in child order, so only rows the RecyclerView
     * has laid out are seen. A child without that view gets null from findViewById, and reading
     * its text then throws.
     */
    private fun headings(list: RecyclerView) =
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.headingText).text.toString() }

    /**
     * Searches the server's state again on every call, so ViewCnt, ClickCnt and the reports always
     * come from the latest state. If no entry has ADID 2, first throws NoSuchElementException.
     */
    private fun ad2(): JSONObject = StubServer.state.getJSONArray("ads").map { it as JSONObject }.first { it.getLongValue("ADID") == 2L }

    @Test
    fun thirdPartyAdReportsViewAndClickOnceOpensItsLinksAndTheHourlyUploadMarksThemSent() {
        StartServer.start()
        DBManager.instance().connect()
        // Of the server's ads, only the one with ADID 1 is served as the opening ad.
        assertEquals(listOf(1L), CommonApi.getOpeningAD().toBlocking().first().map { it.ADID })
        val ad = CommonApi.getADByID(2).toBlocking().first()
        // The counts are taken before any report is sent, so the checks below expect exactly one
        // more (views + 1) whatever the server held at the start.
        val views = ad2().getLongValue("ViewCnt")
        val clicks = ad2().getLongValue("ClickCnt")

        ADResponseManager.tryResponseView(ad)
        // Passes only once both the server's view count has risen and the local store holds a
        // response for ad 2, so the report has reached both places.
        Ui.until { ad2().getLongValue("ViewCnt") == views + 1 && ADMgr.dao.queryADResponseList(2, 1)!!.isNotEmpty() }
        val view = ad2().getJSONObject("ViewReport")
        assertTrue(view.getString("ts").toLong() > 0)
        // The view report carries a positive timestamp string and the WebView default user agent
        // of this application.
        assertEquals(WebSettings.getDefaultUserAgent(app), view.getString("UA"))

        val touch = ADTouchHandler(ad)
        val t = SystemClock.uptimeMillis()
        // A down at (10, 20) and an up 80 ms later at (12, 22). The click report keeps both points
        // as the strings of their float values, so 10f arrives as "10.0".
        touch.handleTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 20f, 0))
        touch.handleTouch(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 12f, 22f, 0))
        Ui.until { ad2().getLongValue("ClickCnt") == clicks + 1 && ADMgr.dao.queryADResponseList(2, 2)!!.isNotEmpty() }
        val click = ad2().getJSONObject("ClickReport")
        assertEquals(listOf("10.0", "20.0", "12.0", "22.0"), listOf("dx", "dy", "ux", "uy").map { click.getString(it) })

        // reported once: a second view sends nothing
        ADResponseManager.tryResponseView(ad)
        // Gives any background report time to run and then runs the main looper's queued work, so
        // a second report would already have raised ViewCnt before the check.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals(views + 1, ad2().getLongValue("ViewCnt"))

        // the hourly upload the app starts sends the records and marks them sent
        val clock = TestScheduler()
        // The hook is set only around startUploadInterval, so the interval is built on the virtual
        // clock. Clearing it in finally returns later computation work to the default scheduler,
        // even if the start throws.
        RxJavaHooks.setOnComputationScheduler { clock }
        try {
            ADResponseManager.startUploadInterval()
        } finally {
            RxJavaHooks.setOnComputationScheduler(null)
        }
        val hub = StubServer.state.getJSONArray("adResponses")
        Ui.until {
            // Each evaluation of the condition moves the virtual clock on by one hour, so the
            // interval fires without real waiting. The check needs at least two hub entries for ad
            // 2 from user 10001, and no un-uploaded local record left for ad 2.
            clock.advanceTimeBy(1, TimeUnit.HOURS)
            hub.map { it as JSONObject }.count { it.getLongValue("ADID") == 2L && it.getLongValue("UID") == 10001L } >= 2 &&
                    ADMgr.dao.queryUnUploadADResponseList()!!.none { it.ADID == 2L }
        }
        // Stops the interval so that its subscription does not go on into the following tests.
        ADResponseManager.stopUploadInterval()

        // clicks: an own ad's link opens in the app; a third-party deeplink opens, or else its wrapped link
        val screen = Robolectric.buildActivity(SwsAssistantActivity::class.java).setup().get()
        val own = AD().apply { ADSrc = 1; linkUrl = "ucux://view/fblogtopicmore?uid=5" }
        // An ADSrc 1 ad with an app scheme link is handled inside the app: the recorded intent
        // resolves to UserMoreTopicListActivity.
        assertTrue(ADResponseManager.handleADClick(screen, own))
        assertEquals(UserMoreTopicListActivity::class.java.name, app.packageManager.resolveActivity(shadowOf(screen).nextStartedActivity, 0)!!.activityInfo.name)
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves. That is what makes the noapp deeplink below fail and fall back.
        // The finally turns the check off again for the other tests.
        shadowOf(app).checkActivities(true)
        try {
            val deep = AD().apply { ADSrc = 2; deeplinkUrl = "ucux://view/fblogtopicmore?uid=6"; linkUrl = "https://ad.example.org/p?a=1" }
            assertTrue(ADResponseManager.handleADClick(screen, deep))
            assertEquals(deep.deeplinkUrl, shadowOf(screen).nextStartedActivity.dataString)
            deep.deeplinkUrl = "noapp://x"
            assertTrue(ADResponseManager.handleADClick(screen, deep))
            val browser = shadowOf(screen).nextStartedActivity
            assertEquals(InnerBrowserActivity::class.java.name, browser.component!!.className)
            // The fallback opens InnerBrowserActivity with the wrapped link. Because that link
            // already has a query (?a=1), uxbsmenu=1 is joined to it with &.
            assertEquals("https://ad.example.org/p?a=1&uxbsmenu=1", browser.getStringExtra(InnerBrowserActivity.EXTRA_URL))
        } finally {
            shadowOf(app).checkActivities(false)
        }
        // An empty address opens nothing and reports false.
        assertFalse(ADResponseManager.loadADUrl(screen, ""))
    }

    @Test
    fun preparationPackagesListCreateOpenEditAndDelete() {
        val screen = Robolectric.buildActivity(SwsPreparationPkgListActivity::class.java).setup().get()
        val decor = screen.window.decorView
        val list = decor.findViewById<RecyclerView>(R.id.recyclerView)
        // The list loads after setup, so the test waits until the second package's name shows
        // before it checks the headings.
        Ui.until { "正弦函数" in Ui.texts(decor) }
        assertEquals("备课包", screen.findViewById<TextView>(R.id.navTitle).text.toString())
        assertEquals(listOf("常用（二次函数）", "正弦函数"), headings(list))
        // Compared as a set, so the order in which the row's texts are collected does not matter.
        // The row shows its arrow, item count, title and class line.
        assertEquals(setOf("›", "4项", "常用（二次函数）", "一年级-03班数学"), Ui.texts(row(list, "常用（二次函数）")).toSet())
        // The refresh text must be gone once loading is done.
        assertFalse("正在刷新..." in Ui.texts(decor))

        // create: the form's result is appended
        find(decor, "新建")!!.performClick()
        val create = shadowOf(screen).nextStartedActivityForResult
        assertEquals(SwsPreparationPkgInfoCreateActivity::class.java.name, create.intent.component!!.className)
        val form = Robolectric.buildActivity(SwsPreparationPkgInfoCreateActivity::class.java, create.intent).setup().get()
        form.findViewById<EditText>(R.id.pkgNameEdit).setText("三角函数")
        form.findViewById<TextView>(R.id.subjectText).text = "数学"
        // navMore is the form's save action. The form then sets its own result, which is passed to
        // the list below.
        form.findViewById<View>(R.id.navMore).performClick()
        shadowOf(screen).receiveResult(create.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        Ui.until { "三角函数" in Ui.texts(list) }
        // A new package goes at the end of the list, after the existing rows.
        assertEquals(listOf("常用（二次函数）", "正弦函数", "三角函数"), headings(list))

        // a tap opens the package
        row(list, "正弦函数").performClick()
        // A plain tap starts the detail screen directly, not for a result.
        val detail = shadowOf(screen).nextStartedActivity
        assertEquals(SwsPreparationPkgDetailActivity::class.java.name, detail.component!!.className)

        // long press, edit: the result replaces the row
        row(list, "正弦函数").performLongClick()
        tapInDialog("编辑备课包")
        val edit = shadowOf(screen).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(SwsPreparationPkgInfoEditActivity::class.java, edit.intent).setup().get()
        val name = editor.findViewById<EditText>(R.id.pkgNameEdit)
        // The edit form opens already filled with the name of the package that was long-pressed.
        assertEquals("正弦函数", name.text.toString())
        name.setText("余弦函数")
        editor.findViewById<TextView>(R.id.subjectText).text = "数学"
        editor.findViewById<View>(R.id.navMore).performClick()
        shadowOf(screen).receiveResult(edit.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        Ui.until { "余弦函数" in Ui.texts(list) }
        // The edited package keeps its place as the second row; it is not moved to the end.
        assertEquals(listOf("常用（二次函数）", "余弦函数", "三角函数"), headings(list))

        // long press, delete after confirming
        row(list, "余弦函数").performLongClick()
        tapInDialog("删除备课包")
        // The confirmation names the package in quotes before anything is deleted.
        assertEquals("确定删除“余弦函数”？", alertText())
        tapInDialog("删除")
        Ui.until { "余弦函数" !in Ui.texts(list) }
        assertEquals(listOf("常用（二次函数）", "三角函数"), headings(list))
    }

    @Test
    fun packageFormChecksNameSubjectGradeInOrderAndDetailShowsItsItems() {
        val form = Robolectric.buildActivity(SwsPreparationPkgInfoCreateActivity::class.java).setup().get()
        val save = form.findViewById<View>(R.id.navMore)
        // Opened without an intent, the form shows the create title.
        assertTrue("新建备课包" in Ui.texts(form.window.decorView))
        save.performClick()
        // The name is checked first: an empty form reports the missing name, not the subject.
        assertEquals("请输入备课包名称", alertText())
        form.findViewById<EditText>(R.id.pkgNameEdit).setText("三角函数")
        save.performClick()
        assertEquals("请选择学科", alertText())

        // the subject comes from the subject screen, which lists commonDao's subjects
        form.findViewById<View>(R.id.subjectLayout).performClick()
        val ask = shadowOf(form).nextStartedActivityForResult
        val pick = Robolectric.buildActivity(RequestSubjectActivity::class.java, ask.intent).setup().get()
        pick.findViewById<EditText>(R.id.subjectEdit).setText("物理")
        pick.findViewById<View>(R.id.navMore).performClick()
        val subjects = pick.findViewById<ListView>(R.id.subjectList)
        Ui.until { find(subjects, "物理") != null }
        val item = find(subjects, "物理")!!
        // Tapping the list row is what sets the picker's result. Typing the subject and pressing
        // navMore only makes it appear in the list.
        subjects.performItemClick(item, subjects.getPositionForView(item), 0)
        shadowOf(form).receiveResult(ask.intent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        assertEquals("物理", form.findViewById<TextView>(R.id.subjectText).text.toString())

        val grade = form.findViewById<TextView>(R.id.gradeText)
        val preset = grade.text
        // The form comes with a grade already filled in. It is cleared here to reach the third
        // check and then restored, so saving can succeed.
        grade.text = ""
        save.performClick()
        assertEquals("请选择年级", alertText())
        grade.text = preset
        save.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        // resolveData reads the saved package back out of the form's result intent.
        val pkg = SwsPreparationPkgInfoBaseActivity.resolveData(shadowOf(form).resultIntent)
        assertEquals("三角函数", pkg.title)

        // the detail screen: titled by the package, its items, and the add sheet
        val detail = Robolectric.buildActivity(SwsPreparationPkgDetailActivity::class.java,
                SwsPreparationPkgDetailActivity.newIntent(app, MockPreparationPkg(2, "正弦函数", "一年级-02班数学", 3))).setup().get()
        val decor = detail.window.decorView
        val items = decor.findViewById<RecyclerView>(R.id.recyclerView)
        // The size text of an item shows only when the items have loaded, so the test waits for
        // it.
        Ui.until { "64MB" in Ui.texts(decor) }
        assertEquals("正弦函数", detail.findViewById<TextView>(R.id.navTitle).text.toString())
        assertEquals(listOf("常用（二次函数）", "正弦函数"), headings(items))
        assertTrue("35MB" in Ui.texts(row(items, "正弦函数")))
        // the heading shows beside the right text whether the row's arrow shows or not
        assertTrue(row(items, "正弦函数").findViewById<View>(R.id.headingText).width > 0)
        find(decor, "添加")!!.performClick()
        tapInDialog("添加题目")
        // The add sheet's option shows its own label as a toast.
        assertEquals("添加题目", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun videoPlaysFromItsPositionWithoutSkippingAheadAndReturnsWhereItStopped() {
        // Uri.encode escapes the media address's colon and slashes, so it stays a single url
        // value. The position is in milliseconds, and the player must start at or after it.
        val uri = "ucux://player/videoplay?url=" + Uri.encode("http://media.example.org/a.mp4") +
                "&title=v&callback=cb1&unforward=1&position=65000"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // The player scheme and path resolve to MediaPlayerActivity through the manifest.
        assertEquals(MediaPlayerActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val run = Robolectric.buildActivity(MediaPlayerActivity::class.java, intent).setup()
        var screen = run.get()
        val player = screen.findViewById<MediaPlayerView>(ucux.live.R.id.v_player)
        Ui.until { player.isPlaying() && player.getCurrentPosition() >= 65000 }

        // no seeking past what was reached
        val controller = screen.findViewById<PlayerMediaController>(ucux.live.R.id.v_controller)
        // The SeekBar is found among the controller's direct children. If none is there, first
        // throws.
        val bar = (0 until controller.childCount).map { controller.getChildAt(it) }.first { it is SeekBar } as SeekBar
        val drag = shadowOf(bar).onSeekBarChangeListener
        drag.onStartTrackingTouch(bar)
        bar.progress = 900
        drag.onStopTrackingTouch(bar)
        // A drag well past the reached point leaves playback within five seconds of the start
        // position, so the drag does not skip ahead.
        assertTrue(player.getCurrentPosition() in 65000..70000)

        // turned: the screen answers for the player fragment that comes back with it
        screen = run.recreate().get()
        Ui.until { screen.isPlaying() && screen.getCurrentPosition() >= 65000 }
        screen.finish()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // On finish the result carries extra_data as a JSON string with the callback name, the
        // media address and the reached position.
        val result = JSON.parseObject(shadowOf(screen).resultIntent.getStringExtra("extra_data"))
        assertEquals("cb1", result.getString("callback"))
        assertEquals("http://media.example.org/a.mp4", result.getString("url"))
        assertTrue(result.getLongValue("position") >= 65000)

        // an address the player can't open shows the player's error text
        val bad = Intent(Intent.ACTION_VIEW, MediaPlayerActivity.genMediaPlayerUri("ftp://media.example.org/a.mp4"))
        val failed = Robolectric.buildActivity(MediaPlayerActivity::class.java, bad).setup().get()
        Ui.until { Ui.texts(failed.window.decorView).any { it.startsWith("播放失败（OpenFailed）.") } }
    }
}
