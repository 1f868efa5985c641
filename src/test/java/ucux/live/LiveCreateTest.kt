/*
 * Robolectric tests drive the live-course screens end to end: building a course through its form
 * and section manager, the section editor's own checks, taking a waiting section live into the
 * push screen, and playing a course's replay in the detail header and the player screen. Most
 * tests call StartServer.start() first and later read StubServer.state to check what the screens
 * saved. Helpers chain screens the way the app does: a tap starts an intent, the shadow hands it
 * over, the named activity is built, filled in, and its result is delivered back to the caller.
 * Each tap idles the main looper first because ButterKnife's click guard reopens there, and the
 * @Before/@After pair keeps that guard open between tests.
 */
package ucux.live

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.daimajia.swipe.SwipeLayout
import com.pili.pldroid.player.widget.PLVideoTextureView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
import ucux.app.Ui.find
import ucux.app.Ui.tapInDialog
import ucux.app.Ui.texts
import ucux.app.Ui.until
import ucux.frame.activity.ChangeMultiStrActivity
import ucux.live.activity.MediaPlayActivity
import ucux.live.activity.detail.CourseDetailActivity
import ucux.live.activity.detail.CourseDetailTopLivePlayFragment
import ucux.live.activity.livepush.LivePushActivity
import ucux.live.activity.livepush.SelectCourseCategoryActivity
import ucux.live.activity.livepush.view.LiveMoreMenu
import ucux.live.activity.raise.CourseUpdateActivity
import ucux.live.activity.raise.CreateNewCourseActivity
import ucux.live.activity.raise.CreateSectionActivity
import ucux.live.activity.raise.OriginateLiveActivity
import ucux.live.activity.raise.SectionManagerActivity
import ucux.live.api.LiveApi
import ucux.live.bean.CourseSectionSelect
import ucux.live.bean.temp.CourseSave
import ucux.live.bean.temp.CourseSectionSave
import ucux.live.manager.LiveEvent
import ucux.live.share.base.BaseLivePushView
import ucux.live.share.base.Configs
import ucux.mdl.personal.share.tag.TagEditActivity
import ucux.share.base.MediaPlayerView
import ucux.share.mediaplayer.MediaPlayerActivity
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class LiveCreateTest {

    /**
     * A getter rather than a stored value, so each access asks RuntimeEnvironment for the
     * application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Works for EditText too, since it is a TextView. A missing id makes .text throw at once.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Opens the screen a started intent names, as the app would. */
    private fun <T : Activity> open(cls: Class<T>, it: Intent): T {
        // Fails here if the caller started some other screen. An intent without a component throws
        // on !!.
        assertEquals(cls.name, it.component!!.className)
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views can be found and tapped.
        return Robolectric.buildActivity(cls, it).setup().get()
    }

    /** Taps view in the caller, opens the screen it asks a result of, lets act fill it, and hands the result back. */
    private fun <T : Activity> ask(caller: Activity, at: View, cls: Class<T>, act: (T) -> Unit) {
        tap(at)
        // Pops the caller's latest for-result request. Its intent is the key receiveResult later
        // uses to find the caller's request code.
        val asked = shadowOf(caller).nextStartedActivityForResult
        val screen = open(cls, asked.intent)
        act(screen)
        // The screen must have finished during act; a validation message would leave it open and
        // fail here.
        assertTrue(screen.isFinishing)
        // Calls the caller's onActivityResult with whatever code and data the screen set before
        // finishing.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** A tap, once the looper has run (ButterKnife's clicks are enabled again on the next turn). */
    private fun tap(v: View) {
        // performClick runs the listener synchronously, so anything the click posts or loads from
        // the server still needs a later idle or until.
        ShadowLooper.idleMainLooper()
        v.performClick()
    }

    /**
     * ButterKnife's click guard is a static flag that the next main-loop turn opens again; a test
     * that ends right after a tap leaves it shut (its looper is reset): opened before, left open after.
     */
    @Before
    fun openClicks() = butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled").run {
        // The field is private, so access must be lifted; setBoolean with a null receiver is how
        // reflection writes a static field.
        isAccessible = true
        setBoolean(null, true)
    }

    /**
     * Runs the reopen that the test's last tap posted, before the looper is reset for the next
     * test.
     */
    @After
    fun leaveClicksOpen() = ShadowLooper.idleMainLooper()

    /**
     * Only laid-out rows have a holder; a position scrolled off screen gives null and fails on !!.
     */
    private fun rowOf(rv: RecyclerView, i: Int) = rv.findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * Takes the first string texts finds in each row, in adapter order, e.g. three titles for
     * three sections.
     */
    private fun names(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map { texts(rowOf(rv, it))[0] }

    /**
     * Reads titles from the adapter's items instead of its views, so rows scrolled out of view
     * count too. Any item that is not a CourseSectionSelect throws on the cast.
     */
    private fun sectionTitles(list: ListView) = (0 until list.adapter.count).map { (list.adapter.getItem(it) as CourseSectionSelect).SectionTitle }

    /** The row of the section waiting to go live, scrolled into view. */
    private fun liveRow(list: ListView, title: String): View {
        // Callers wait until the title is listed before calling, so indexOf finds a real position.
        val i = sectionTitles(list).indexOf(title)
        list.setSelection(i)
        // Lets the list lay out after setSelection, so the wanted row exists as a child.
        ShadowLooper.idleMainLooper()
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one; position 12 with first visible 9 is child 3.
        return list.getChildAt(i - list.firstVisiblePosition)
    }

    /** A long press on row from, moved down over the next row, as the user drags it. */
    private fun dragDown(rv: RecyclerView, from: Int) {
        val a = rowOf(rv, from)
        // Touches the horizontal middle of the row.
        val x = a.width / 2f
        // Starts at the row's vertical centre; top is relative to the RecyclerView, which receives
        // the events.
        var y = a.top + a.height / 2f
        // Every event shares this down time, which makes them one gesture.
        val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Holds past the long-press timeout, with 200 ms to spare, so the press counts as long
        // before any move arrives.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200L, TimeUnit.MILLISECONDS)
        // Ten steps of a fifth of the row height move it two rows down in all, e.g. 20 px per step
        // and 200 px in total for a 100 px row, well past the next row's centre.
        repeat(10) {
            y += a.height / 5f
            rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
            // A short idle after each move lets the list react to it before the next one.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        // Releases at the last point; the following idle lets the move settle before names are
        // read.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun aNewCourseChecksEachFieldAndItsTwoSectionsAreSavedAndWaitToGoLive() {
        // Started first; later checks read what the screens saved from StubServer.state.
        StartServer.start()
        val raise = OriginateLiveActivity.newIntent()
        // The intent must resolve through the package manager to the same activity, not just be
        // buildable.
        assertEquals(OriginateLiveActivity::class.java.name, app.packageManager.resolveActivity(raise, 0)!!.activityInfo.name)
        val live = Robolectric.buildActivity(OriginateLiveActivity::class.java, raise).setup().get()
        val list = live.findViewById<ListView>(R.id.lv)
        // The waiting list loads asynchronously; a known title shows it has arrived.
        until { "第一讲 数的规律" in texts(list) }

        // the course form: "next" checks each field in turn
        tap(live.findViewById<View>(R.id.grp_bottom_root))
        // The bottom button starts the form with a plain start, not for a result.
        val form = open(CreateNewCourseActivity::class.java, shadowOf(live).nextStartedActivity)
        assertEquals("创建课程", text(form, R.id.navTitle))
        val next = form.findViewById<View>(R.id.btn_next)
        // Each call moves one step down the form's check chain: the first empty or invalid field
        // stops the check with its own toast.
        fun nextSays(msg: String) {
            tap(next)
            assertEquals(msg, ShadowToast.getTextOfLatestToast())
        }
        nextSays("请输入课程名称.")
        val title = form.findViewById<EditText>(R.id.et_name)
        // Four characters five times plus one makes 21, one over the 20-character limit.
        title.setText("趣味几何".repeat(5) + "一")
        nextSays("课程名称不能超过20个字")
        title.setText("趣味几何")
        nextSays("请选择课程分类.")
        ask(form, form.findViewById(R.id.grp_course_category), SelectCourseCategoryActivity::class.java) { picker ->
            val tags = picker.findViewById<ExpandableListView>(R.id.elv)
            // Categories load asynchronously.
            until { find(tags, "数学") != null }
            var row = find(tags, "数学")!!
            // find returns a view inside a row; climbing parents to the list's direct child gives
            // the row view that getPositionForView accepts.
            while (row.parent !== tags) row = row.parent as View
            // performItemClick sends the row's flat position to the list's click handler, which
            // selects the category.
            tags.performItemClick(row, tags.getPositionForView(row), 0)
            tap(picker.findViewById<View>(R.id.navMore))
        }
        // Shown only after the picker's result has reached the form.
        assertEquals("数学", text(form, R.id.tv_category))
        nextSays("请输入课程价格.")
        // Kept as typed; the server later stores "9.9" and the edit form shows "9.90".
        form.findViewById<EditText>(R.id.et_price).setText("9.9")
        nextSays("请输入课程信息.")
        ask(form, form.findViewById(R.id.grp_course_info), ChangeMultiStrActivity::class.java) {
            it.findViewById<EditText>(R.id.multi_str_input).setText("图形与空间的趣味入门")
            tap(it.findViewById<View>(R.id.navMore))
        }
        assertEquals("图形与空间的趣味入门", text(form, R.id.tv_info))
        ask(form, form.findViewById(R.id.grp_course_label), TagEditActivity::class.java) {
            it.findViewById<EditText>(R.id.et_name).setText("几何")
            tap(it.findViewById<View>(R.id.tv_add))
            tap(it.findViewById<View>(R.id.navMore))
        }
        // The form shows the tag with a leading space.
        assertEquals(" 几何", text(form, R.id.tv_tag))
        nextSays("请选择课程封面.")

        // the cover: from the album through the system picker (no cropper here: used as it is)
        val picked = Uri.parse("content://media/external/images/media/7")
        // A blank 500×300 RGB image encoded as JPEG in memory; these exact bytes are later
        // compared with the uploaded cover.
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        // Each open of the uri gets a new stream over the same bytes, so it can be read more than
        // once.
        shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(jpeg) }
        // Both the pick and capture intents get a resolvable activity, so each can be started; its
        // name merely repeats the action.
        for (it in listOf(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Intent(MediaStore.ACTION_IMAGE_CAPTURE)))
            shadowOf(app.packageManager).addResolveInfoForIntent(it, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "com.android.gallery3d"; name = it.action }
            })
        // the camera, into a new picture of the album; given up: no cover yet
        tap(form.findViewById<View>(R.id.grp_cover))
        // Chooses the camera entry from the source dialog.
        tapInDialog("拍照")
        val camera = shadowOf(form).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The photo target must be a uri under the external images collection.
        assertTrue(camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT).toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))
        // A cancel carries no data, so the form still has no cover.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_CANCELED, null)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.grp_cover).visibility)
        tap(form.findViewById<View>(R.id.grp_cover))
        tapInDialog("从相册选择")
        val album = shadowOf(form).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, album.intent.action)
        // The picked uri arrives as the result's data.
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The cover prompt hides once the form holds a cover.
        assertEquals(View.GONE, form.findViewById<View>(R.id.grp_cover).visibility)

        // the sections
        tap(next)
        // Opened for a result, so the form learns when the course is saved.
        val toSections = shadowOf(form).nextStartedActivityForResult
        val mgr = open(SectionManagerActivity::class.java, toSections.intent)
        // The manager is titled with the course name from the form.
        assertEquals("趣味几何", text(mgr, R.id.navTitle))
        val rv = mgr.findViewById<RecyclerView>(R.id.lv)
        val commit = mgr.findViewById<View>(R.id.btn_commit)
        tap(commit)
        // Committing with no sections is refused.
        assertEquals("至少创建一个章节.", ShadowToast.getTextOfLatestToast())

        // The first section keeps the default charge type, later shown as charged.
        ask(mgr, mgr.findViewById(R.id.grp_bottom_root), CreateSectionActivity::class.java) {
            it.findViewById<EditText>(R.id.et_name).setText("认识三角形")
            tap(it.findViewById<View>(R.id.navMore))
        }
        // The next two are switched to free, giving charged, free, free.
        for (n in listOf("认识四边形", "多余的一节")) ask(mgr, mgr.findViewById(R.id.grp_bottom_root), CreateSectionActivity::class.java) {
            it.findViewById<EditText>(R.id.et_name).setText(n)
            tap(it.findViewById<View>(R.id.rb_free))
            tap(it.findViewById<View>(R.id.navMore))
        }
        // Lets the adapter show the added rows before they are read.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("认识三角形", "认识四边形", "多余的一节"), names(rv))
        assertEquals(listOf("收费", "免费"), (0..1).map { texts(rowOf(rv, it))[1] })

        // edit: the row's section comes back to its place
        ask(mgr, rowOf(rv, 0).findViewById(R.id.grp_content_root), CreateSectionActivity::class.java) { s ->
            assertEquals("编辑章节", text(s, R.id.navTitle))
            // The edit screen opens filled with the row's current name.
            assertEquals("认识三角形", text(s, R.id.et_name))
            // The result carries the row's position, so row 0 is replaced rather than a fourth row
            // added.
            s.findViewById<EditText>(R.id.et_name).setText("三角形")
            tap(s.findViewById<View>(R.id.navMore))
        }
        ShadowLooper.idleMainLooper()
        // delete: swiped open, then its delete
        val third = rowOf(rv, 2).findViewById<SwipeLayout>(R.id.grp_item_root)
        // Opening without animation makes the hidden delete area reachable at once.
        third.open(false)
        // A tap on the bottom wrapper deletes the third section.
        tap(third.findViewById<View>(R.id.bottom_wrapper))
        ShadowLooper.idleMainLooper()
        // reorder: the first row dragged below the second
        dragDown(rv, 0)
        // With the third row gone and the first dragged down, the two remaining sections have
        // swapped.
        assertEquals(listOf("认识四边形", "三角形"), names(rv))

        // commit: the cover is uploaded, the course saved with its sections in this order
        tap(commit)
        // Upload and save run asynchronously; the summary dialog, with its count of 2, marks the
        // end.
        until { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.contentText == "课程已保存，共2个章节。" }
        // Leaving the dialog finishes the manager with its result.
        tapInDialog("退出")
        assertEquals(Activity.RESULT_OK, shadowOf(mgr).resultCode)
        // extra_data holds the saved course as JSON.
        val saved = JSON.parseObject(shadowOf(mgr).resultIntent.getStringExtra("extra_data"))
        // last{} takes the newest course with this title if several exist.
        val course = StubServer.state.getJSONArray("courses").map { it as JSONObject }.last { it.getString("Title") == "趣味几何" }
        assertEquals(listOf("趣味几何", "9.9", "图形与空间的趣味入门", "2"), listOf("Title", "Price", "Desc", "ST").map { course.getString(it) })
        // Pic is a URL that can be read; its bytes must equal the JPEG exactly, so the cover was
        // uploaded unchanged.
        assertTrue(java.net.URL(course.getString("Pic")).readBytes().contentEquals(jpeg))
        // This course's sections only, ordered by SNO, which must follow the dragged order.
        val secs = StubServer.state.getJSONArray("sections").map { it as JSONObject }.filter { it.getLongValue("CourseID") == course.getLongValue("CourseID") }.sortedBy { it.getIntValue("SNO") }
        // The first-created section, now second, is the charged one.
        assertEquals(listOf("认识四边形" to false, "三角形" to true), secs.map { it.getString("Title") to it.getBooleanValue("IsCharge") })
        // The returned JSON lists the same section ids in the same SNO order.
        assertEquals(secs.map { it.getLongValue("SectionID") }, saved.getJSONArray("Sections").map { (it as JSONObject).getLongValue("SectionID") })
        // Hands the manager's result to the form, which closes in turn.
        shadowOf(form).receiveResult(toSections.intent, shadowOf(mgr).resultCode, shadowOf(mgr).resultIntent)
        assertTrue(form.isFinishing)

        // they wait to go live; a row opens the course's edit form, filled from the server
        until { sectionTitles(list).containsAll(listOf("认识四边形", "三角形")) }
        val row = liveRow(list, "三角形")
        // The row shows the course title and the go-live button.
        assertTrue(texts(row).containsAll(listOf("趣味几何", "开播")))
        list.performItemClick(row, list.getPositionForView(row), 0)
        // A row click opens the edit form with a plain start.
        val edit = open(CourseUpdateActivity::class.java, shadowOf(live).nextStartedActivity)
        // The form is filled asynchronously from the server.
        until { text(edit, R.id.et_name) == "趣味几何" }
        // The price comes back with two decimals, and the section count is shown as text.
        assertEquals(listOf("编辑课程", "9.90", "数学", " 几何", "图形与空间的趣味入门", "共2个章节"),
                listOf(R.id.navTitle, R.id.et_price, R.id.tv_category, R.id.tv_tag, R.id.tv_info, R.id.tv_section).map { text(edit, it) })
        assertEquals(View.GONE, edit.findViewById<View>(R.id.grp_course_heart_tip).visibility)

        // edited: a new price saved over the course, with the same sections
        val done = ShadowDialog.getLatestDialog()
        edit.findViewById<EditText>(R.id.et_price).setText("19.9")
        tap(edit.findViewById(R.id.btn_next))
        // The manager opens for a result again, with the course's existing sections.
        val again = open(SectionManagerActivity::class.java, shadowOf(edit).nextStartedActivityForResult.intent)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("认识四边形", "三角形"), names(again.findViewById(R.id.lv)))
        tap(again.findViewById(R.id.btn_commit))
        // Waits for a different dialog object, since the earlier one already shows the same text.
        until { ShadowDialog.getLatestDialog() !== done && (ShadowDialog.getLatestDialog() as SweetAlertDialog).contentText == "课程已保存，共2个章节。" }
        // Re-read from the state after the second save.
        val now = StubServer.state.getJSONArray("sections").map { it as JSONObject }.filter { it.getLongValue("CourseID") == course.getLongValue("CourseID") }
        // course is the object found earlier, not looked up again; the check expects it to read
        // the new price.
        assertEquals(listOf("19.9", "2"), listOf(course.getString("Price"), course.getString("ST")))
        // Compared as sets: the same sections remain, none added or dropped; order is not checked
        // here.
        assertEquals(secs.map { it.getLongValue("SectionID") }.toSet(), now.map { it.getLongValue("SectionID") }.toSet())

        // a course the server can't give: the error, and its button leaves
        val missing = open(CourseUpdateActivity::class.java, CourseUpdateActivity.newInstance(app, 999_999))
        // The error dialog text starts with the failure prefix followed by the reason.
        until { (ShadowDialog.getLatestDialog() as SweetAlertDialog).contentText.startsWith("获取课程失败:") }
        tapInDialog("退出")
        // The dialog's button closes the form.
        assertTrue(missing.isFinishing)
    }

    @Test
    fun theAlbumsCoverReachesTheFormThatTheSystemRecreatedMeanwhile() {
        // Its state is not read here; it answers the form's calls.
        StartServer.start()
        // Registered so the album intent resolves and can be started.
        val pick = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        shadowOf(app.packageManager).addResolveInfoForIntent(pick, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.gallery3d"; name = pick.action }
        })
        // The controller is kept so the form can be recreated later.
        val first = Robolectric.buildActivity(CreateNewCourseActivity::class.java, CreateNewCourseActivity.newInstance(app)).setup()
        tap(first.get().findViewById(R.id.grp_cover))
        tapInDialog("从相册选择")
        // The request is recorded on the first instance.
        val album = shadowOf(first.get()).nextStartedActivityForResult
        // the system recreates the form while the album is open
        val form = first.recreate().get()
        // The result reaches only the new instance, through the request recorded on the old one.
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        // The hidden cover row shows that the new instance took the picked image.
        assertEquals(View.GONE, form.findViewById<View>(R.id.grp_cover).visibility)
    }

    @Test
    fun aSectionIsNamedChargedAndDatedNotInThePastAndReturnedForItsPosition() {
        // Formats only the date part, to compare with the date label.
        val day = SimpleDateFormat("yyyy-MM-dd")
        // One day after now, surely in the future.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        // Opened with true, which shows the charge options; the free-course edit below passes
        // false and hides them.
        val s = Robolectric.buildActivity(CreateSectionActivity::class.java, CreateSectionActivity.newIntent(app, true, "趣味几何")).setup().get()
        assertEquals(listOf("添加章节", "课程:趣味几何"), listOf(text(s, R.id.navTitle), text(s, R.id.tv_course_title)))
        assertEquals(View.VISIBLE, s.findViewById<View>(R.id.grp_charge_root).visibility)
        // The default time is the next whole hour: at 14:25 it shows 15:00.
        assertEquals(SimpleDateFormat("HH:00").format(Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1) }.time), text(s, R.id.tv_time))
        val save = s.findViewById<View>(R.id.navMore)
        tap(save)
        // Saving with no name is refused first.
        assertEquals("请输入章节名称.", ShadowToast.getTextOfLatestToast())
        s.findViewById<EditText>(R.id.et_name).setText("认识三角形")
        tap(s.findViewById<View>(R.id.tv_date))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2000, 0, 1); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // The date was set to 2000-01-01, in the past, so saving is refused.
        tap(save)
        assertEquals("开播时间不能早于当前时间.", ShadowToast.getTextOfLatestToast())
        tap(s.findViewById<View>(R.id.tv_date))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // Calendar months count from 0, as the picker's do, so they pass through unchanged.
            updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        tap(s.findViewById<View>(R.id.tv_time))
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(19, 30); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // The labels show the picked date and 19:30.
        assertEquals(listOf(day.format(tomorrow.time), "19:30"), listOf(text(s, R.id.tv_date), text(s, R.id.tv_time)))
        tap(save)
        assertEquals(Activity.RESULT_OK, shadowOf(s).resultCode)
        val back = shadowOf(s).resultIntent
        // The section comes back as a serializable extra.
        val section = back.getSerializableExtra("extra_data") as CourseSectionSave
        // -1 for a new section; since getIntExtra defaults to 0 here, the -1 must have been
        // written.
        assertEquals(listOf(-1, "认识三角形", true, day.format(tomorrow.time) + " 19:30"),
                listOf(back.getIntExtra("extra_integer", 0), section.Title, section.IsCharge, SimpleDateFormat("yyyy-MM-dd HH:mm").format(section.Date)))

        // edited in a free course: no charge type, saved free, back to its position
        val e = Robolectric.buildActivity(CreateSectionActivity::class.java, CreateSectionActivity.newIntent(app, "趣味几何", false, section, 2)).setup().get()
        assertEquals(listOf("编辑章节", "认识三角形", day.format(tomorrow.time), "19:30"),
                listOf(R.id.navTitle, R.id.et_name, R.id.tv_date, R.id.tv_time).map { text(e, it) })
        assertEquals(View.GONE, e.findViewById<View>(R.id.grp_charge_root).visibility)
        // Saved unchanged from the free course.
        tap(e.findViewById(R.id.navMore))
        val edited = shadowOf(e).resultIntent
        // The default is -1, so the 2 was written; IsCharge is now false although it was true.
        assertEquals(listOf(2, false), listOf(edited.getIntExtra("extra_integer", -1), (edited.getSerializableExtra("extra_data") as CourseSectionSave).IsCharge))
    }

    @Test
    fun aSectionGoesLiveAfterTheNetworkCheckWithChatAndTheUsersPushSettings() {
        // The stub server must run before the course is saved below.
        StartServer.start()
        // a course of mine with a section, saved as the section manager saves it
        val at = Date(System.currentTimeMillis() + 3_600_000)
        // toBlocking().first() waits for the save to return before the list opens.
        LiveApi.saveCourseAndSectionsAsync(CourseSave().apply {
            Title = "直播试讲"
            Sections = listOf(CourseSectionSave().apply { Title = "试讲一"; Date = at })
        }).toBlocking().first()
        val live = Robolectric.buildActivity(OriginateLiveActivity::class.java, OriginateLiveActivity.newIntent()).setup().get()
        val list = live.findViewById<ListView>(R.id.lv)
        // The list loads asynchronously.
        until { "试讲一" in sectionTitles(list) }
        val titles = sectionTitles(list)
        // Each shown title is mapped to its SNO by its first match in the state.
        val snos = titles.map { t -> StubServer.state.getJSONArray("sections").map { it as JSONObject }.first { it.getString("Title") == t }.getIntValue("SNO") }
        // The list must be in SNO order.
        assertEquals(snos.sorted(), snos)
        val row = liveRow(list, "试讲一")
        // Row texts in order: start time, section, course, follower label, count, and the go-live
        // button.
        assertEquals(listOf(SimpleDateFormat("yyyy-MM-dd HH:mm").format(at), "试讲一", "直播试讲", "关注:", "0", "开播"), texts(row))
        val go = row.findViewById<TextView>(R.id.btn_action)

        // offline: the network alert; on mobile data: asked first
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Kept so it can be restored after the offline check.
        val mobile = cm.activeNetworkInfo
        // No active network gives the offline alert instead of going live.
        shadowOf(cm).setActiveNetworkInfo(null)
        tap(go)
        assertEquals("当前无网络连接，请检查您的网络设置。", (ShadowDialog.getLatestDialog() as SweetAlertDialog).contentText)
        tapInDialog("取消")
        // Restoring the saved network brings the non-Wi-Fi prompt, which must be confirmed.
        shadowOf(cm).setActiveNetworkInfo(mobile)
        tap(go)
        assertEquals("当前处于非Wifi网络状态,播放会消耗较多流量,是否继续?", (ShadowDialog.getLatestDialog() as SweetAlertDialog).contentText)
        tapInDialog("继续")
        // The push screen starts only after an asynchronous call.
        until { shadowOf(live).peekNextStartedActivity() != null }
        val started = shadowOf(live).nextStartedActivity
        val section = StubServer.state.getJSONArray("sections").map { it as JSONObject }.first { it.getString("Title") == "试讲一" }
        // The server's SectionST for the section is 3 once it is live.
        assertEquals(3, section.getIntValue("SectionST"))

        // the push screen: the stream on the device, the count, the chat
        val push = open(LivePushActivity::class.java, started)
        // The state label changes once the stream is up.
        until { text(push, R.id.tv_state) == "直播中" }
        assertEquals(listOf("试讲一", "观看 0"), listOf(text(push, R.id.tv_title), text(push, R.id.tv_play_cnt)))
        val dm = push.findViewById<ListView>(R.id.lv_dm)
        // The chat shows its join notice.
        until { "已进入直播间" in texts(dm) }
        tap(push.findViewById(R.id.btn_menu_switch))
        assertEquals(View.VISIBLE, push.findViewById<View>(R.id.grp_menu_input).visibility)
        tap(push.findViewById(R.id.iv_emoji_indicator))
        val emoji = push.findViewById<GridView>(R.id.v_emoji)
        assertEquals(View.VISIBLE, emoji.visibility)
        val input = push.findViewById<EditText>(R.id.et_menu_input)
        input.setText("大家好")
        // Puts the caret after the three characters, so the emoji is added at the end.
        input.setSelection(3)
        emoji.performItemClick(null, 0, 0)
        // The first emoji's code from the resource array.
        val said = "大家好" + app.resources.getStringArray(R.array.emoji_codes)[0]
        assertEquals(said, input.text.toString())
        tap(push.findViewById(R.id.btn_menu_send))
        // The message comes back in the chat prefixed with 10001, the id the Configs checks below
        // use.
        until { "10001: $said" in texts(dm) }
        // Sending hides both the input bar and the emoji grid.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.grp_menu_input, R.id.v_emoji).map { push.findViewById<View>(it).visibility })

        // orientation and quality are kept for this user only
        tap(push.findViewById(R.id.btn_menu_screen))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, push.requestedOrientation)
        tap(push.findViewById(R.id.btn_more))
        // The more-menu is the latest popup window.
        val menu = shadowOf(app).latestPopupWindow!!.contentView.findViewById<ListView>(R.id.lv)
        // Found by label, not by position.
        val sd = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as LiveMoreMenu).text == "标清" }
        menu.performItemClick(null, sd, sd.toLong())
        assertEquals("已切换为标清", ShadowToast.getTextOfLatestToast())
        // Orientation and quality are stored under id 10001.
        assertEquals(listOf(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, BaseLivePushView.AVType.SD),
                listOf(Configs.getScreenOrientation(10001), Configs.getUserLiveAVType(10001)))
        // Another id keeps portrait and HD, so the settings belong to one user.
        assertEquals(listOf(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, BaseLivePushView.AVType.HD),
                listOf(Configs.getScreenOrientation(10002), Configs.getUserLiveAVType(10002)))
        // A new instance from the same intent applies the stored orientation during create.
        val again = Robolectric.buildActivity(LivePushActivity::class.java, started).create()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, again.get().requestedOrientation)
        // Destroyed at once so it does not stay open beside push.
        again.destroy()

        // close asks, then ends the section's broadcast: it no longer waits to go live
        tap(push.findViewById(R.id.btn_close))
        // Confirms the end in the dialog.
        tapInDialog("结束")
        until { push.isFinishing }
        // The same JSON object now reads 5.
        assertEquals(5, section.getIntValue("SectionST"))
        // The ended section leaves the waiting list.
        until { "试讲一" !in sectionTitles(list) }

        // a reload that fails (the server in maintenance) leaves the list as it is, without a crash
        val shown = sectionTitles(list)
        // The main thread's handler is swapped so any uncaught exception is captured instead of
        // lost.
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        var crash: Throwable? = null
        main.setUncaughtExceptionHandler { _, e -> crash = e }
        // Set per the comment above; it is removed again in finally.
        StubServer.state["Maintenance"] = "系统维护中"
        try {
            // The posted course-change event is what starts the reload here.
            LiveEvent.postCourseInfoChanged(CourseSave())
            // Gives the background request time before its callbacks are run on the main looper.
            Thread.sleep(500)
            ShadowLooper.idleMainLooper()
        } finally {
            StubServer.state.remove("Maintenance")
            // Restored even when an assertion throws.
            main.uncaughtExceptionHandler = handler
        }
        assertEquals(null, crash)
        // The list is unchanged.
        assertEquals(shown, sectionTitles(list))
    }

    @Test
    fun courseDetailTopPlaysTheSectionWithFullScreenRetryAndBackAndThePlayerCountsPlayTime() {
        StartServer.start()
        // The header's replay URL below ends with replay/c2s3.
        val detail = Robolectric.buildActivity(CourseDetailActivity::class.java, CourseDetailActivity.newIntent(app, 2, 3)).setup().get()
        until { find(detail.window.decorView, "认识分数") != null }
        // The top fragment sits in grp_top.
        val top = detail.supportFragmentManager.findFragmentById(R.id.grp_top) as CourseDetailTopLivePlayFragment
        val v = top.view!!
        fun shown(id: Int) = v.findViewById<View>(id).visibility == View.VISIBLE
        // At first the cover shows and the player is hidden.
        assertEquals(listOf(true, false), listOf(shown(R.id.grp_cover_root), shown(R.id.grp_play_root)))

        // the cover's tap plays the replay on the player, loading until it is prepared
        tap(v.findViewById(R.id.grp_cover_root))
        // The tap hides the cover and shows the player with its loading view.
        assertEquals(listOf(false, true, true), listOf(shown(R.id.grp_cover_root), shown(R.id.grp_play_root), shown(R.id.grp_loading)))
        val player = v.findViewById<PLVideoTextureView>(R.id.pl_video_view)
        // Loading hides once the player is prepared and playing.
        until { !shown(R.id.grp_loading) && player.isPlaying }

        // full screen gets the stream and where it is; its result goes on from where it stopped
        tap(v.findViewById(R.id.btn_full_screen))
        val full = shadowOf(detail).nextStartedActivityForResult
        assertEquals(MediaPlayActivity::class.java.name, full.intent.component!!.className)
        // The full-screen request carries the replay's stream URL.
        assertTrue(full.intent.getStringExtra("extra_data")!!.endsWith("replay/c2s3"))
        // The result returns the position, 120000 ms, as a Long extra.
        shadowOf(detail).receiveResult(full.intent, Activity.RESULT_OK, Intent().putExtra("extra_data", 120_000L))
        // Playback goes on at or past that position.
        until { player.isPlaying && player.currentPosition >= 120_000 }

        // what can't be opened shows the player's error; a tap on it tries again
        top.setPlayInfo(null, "ftp://media.example.org/x.mp4", "x", false)
        tap(v.findViewById(R.id.grp_cover_root))
        val state = v.findViewById<View>(R.id.v_state)
        // The error and its retry hint appear in the state view.
        until { shown(R.id.v_state) && "播放失败（OpenFailed）.\n点击重试" in texts(state) }
        tap(state)
        // A tap hides the error and shows loading again.
        assertEquals(listOf(false, true), listOf(shown(R.id.v_state), shown(R.id.grp_loading)))
        // The same URL fails again.
        until { shown(R.id.v_state) }
        tap(v.findViewById(R.id.navBack))
        assertTrue(detail.isFinishing)

        // the player screen counts seconds of play only while it plays, and returns them on finish
        val screen = Robolectric.buildActivity(MediaPlayerActivity::class.java,
                Intent(Intent.ACTION_VIEW, MediaPlayerActivity.genMediaPlayerUri("http://media.example.org/a.mp4"))).setup().get()
        // The player view, paused below.
        val view = screen.findViewById<MediaPlayerView>(R.id.v_player)
        // getDuration counts played seconds; waits for at least 2.
        until { screen.getDuration() >= 2 }
        view.pause()
        // More than a second, so any count already in progress lands before reading.
        Thread.sleep(1100)
        val counted = screen.getDuration()
        Thread.sleep(2100)
        // Two seconds more paused leave the count unchanged.
        assertEquals(counted, screen.getDuration())
        screen.finish()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Finishing returns the same count as continueTime in JSON.
        assertEquals(counted, JSON.parseObject(shadowOf(screen).resultIntent.getStringExtra("extra_data")).getLongValue("continueTime"))
    }
}
