/*
 * Robolectric tests for the group discussion screens: topic lists, floors and comments run against
 * the stub server, and the content rows and the puzzle image layout run on a bare activity. Tests
 * that use the server call start() first, then read the server's state directly through topic()
 * and comments() to confirm what each action changed. row() scrolls the list until a row appears,
 * and sheetItems() reads and closes the action sheet; both wait through until, so they fail after
 * ten seconds instead of hanging. Later steps in a test depend on earlier ones, since pins,
 * deletes and posts change the server state that is read next.
 */
package ucux.app.dns

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.LinearLayout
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
import server.StubServer
import ucux.app.R
import ucux.app.StartServer
import ucux.app.Ui.find
import ucux.app.Ui.tapInDialog
import ucux.app.Ui.texts
import ucux.app.Ui.until
import ucux.app.activitys.ShowVideoActivity
import ucux.app.biz.PushBiz
import ucux.app.dns.base.topic.ImageLCVH
import ucux.app.dns.base.topic.ImgVoiceLCVH
import ucux.app.dns.base.topic.ListContentView
import ucux.app.dns.base.topic.MoreLCVH
import ucux.app.dns.base.topic.PuzzleLCVH
import ucux.app.dns.base.topic.TextLCVH
import ucux.app.dns.base.topic.VideoLCVH
import ucux.app.dns.display.DnsSubTopicListActivity
import ucux.app.dns.display.DnsTopicListActivity
import ucux.app.dns.display.comment.DnsTopicCommentListActivity
import ucux.app.dns.editor.PuzzleView
import ucux.app.info.InfoHolder
import ucux.entity.content.ImageContent
import ucux.entity.content.ImgVoiceContent
import ucux.entity.content.InfoContent
import ucux.entity.content.MoreContent
import ucux.entity.content.PuzzleContent
import ucux.entity.content.TextContent
import ucux.entity.content.VideoContent
import ucux.frame.activity.ImageScanActivity
import ucux.frame.api.DNSApi
import ucux.frame.bean.ScanEntity
import ucux.mgr.db.DBManager
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class DnsTopicTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The server, and the contacts of group 100 and its classes as the app syncs them (admin of 101 only). */
    private fun start() {
        StartServer.start()
        DBManager.instance().connect()
        PushBiz.pushUserMemberChangeSync(100, false, null, false)
    }

    /**
     * The topic with this ID in the server's state, or null once it has been deleted.
     */
    private fun topic(id: Long): JSONObject? =
            StubServer.state.getJSONArray("dnsTopics").map { it as JSONObject }.firstOrNull { it.getLongValue("ID") == id }

    /** The list row (a child of the list) that shows text, scrolling down to it. */
    private fun row(root: View, text: String): View {
        // The RecyclerView only has children for rows that are laid out, so the search moves down
        // the list.
        val list = root.findViewById<RecyclerView>(R.id.refreshRecycler)
        var found: View? = null
        var pos = 0
        // Each round checks the current children; when none matches it scrolls one position
        // further, never past the last item. With 5 items the scrolls go to 1, 2, 3, 4, 4 and so
        // on until the row shows or the ten seconds run out.
        until {
            found = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }
            if (found == null) list.scrollToPosition(minOf(++pos, list.adapter!!.itemCount - 1))
            found != null
        }
        return found!!
    }

    /** The items of the action sheet in front, then closes it. */
    private fun sheetItems(): List<String> {
        // Waits for the "取消" entry, so the sheet is fully built before its texts are read.
        until { ShadowDialog.getLatestDialog()?.isShowing == true && find(ShadowDialog.getLatestDialog().window!!.decorView, "取消") != null }
        // The list includes "取消" itself.
        val items = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        tapInDialog("取消")
        return items
    }

    @Test
    fun longPressGivesAdminsPinEssenceDeleteAuthorsDeleteAndEveryoneCopy() {
        start()
        val screen = Robolectric.buildActivity(DnsTopicListActivity::class.java, DnsTopicListActivity.newIntent(app, 101)).setup().get()
        val decor = screen.window.decorView
        until { "周五班会议程" in texts(decor) }
        // The pinned topic must be present and above the other: if it were missing, indexOf would
        // give -1, which lies outside the range.
        assertTrue(texts(decor).indexOf("【置顶】本学期班级公约") in 0 until texts(decor).indexOf("周五班会议程"))

        row(decor, "周五班会议程").performLongClick()
        assertEquals(listOf("设置置顶", "设置精华帖", "删除", "复制", "取消"), sheetItems())
        row(decor, "周五班会议程").performLongClick()
        // Pinning prefixes the title with "【置顶】" and sets IsTop on the server.
        tapInDialog("设置置顶")
        until { "【置顶】周五班会议程" in texts(decor) }
        assertTrue(topic(50)!!.getBooleanValue("IsTop"))

        find(decor, "【置顶】周五班会议程")!!.performLongClick()
        // A pinned row offers "取消置顶" in place of "设置置顶".
        tapInDialog("取消置顶")
        until { "【置顶】周五班会议程" !in texts(decor) && "周五班会议程" in texts(decor) }
        assertFalse(topic(50)!!.getBooleanValue("IsTop"))

        row(decor, "周五班会议程").performLongClick()
        tapInDialog("设置精华帖")
        until { "精" in texts(row(decor, "周五班会议程")) }
        // Essence shows a "精" mark on the row and sets Hot to 1 on the server.
        assertEquals(1, topic(50)!!.getIntValue("Hot"))

        row(decor, "周五班会议程").performLongClick()
        tapInDialog("复制")
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("周五班会议程", clip.primaryClip!!.getItemAt(0).text.toString())

        row(decor, "周五班会议程").performLongClick()
        // The first tap picks delete from the sheet and the second confirms it in the alert.
        tapInDialog("删除")
        tapInDialog("删除")
        until { "周五班会议程" !in texts(decor) }
        assertEquals(null, topic(50))

        // not an admin of group 100: delete only on one's own topic, copy on all
        val other = Robolectric.buildActivity(DnsTopicListActivity::class.java, DnsTopicListActivity.newIntent(app, 100)).setup().get()
        val decor2 = other.window.decorView
        // The user wrote this topic, so delete is offered.
        row(decor2, "运动会报名表").performLongClick()
        assertEquals(listOf("删除", "复制", "取消"), sheetItems())
        // Another user's topic offers copy only.
        row(decor2, "家长会几点开始？").performLongClick()
        assertEquals(listOf("复制", "取消"), sheetItems())
    }

    @Test
    fun floorsShowNumberPraisesAndTopCommentsAndAReplyPostsTextWithUploadedImages() {
        start()
        // The screen is built from the topic object, so it is fetched from the server first.
        val main = DNSApi.getTopic(53).toBlocking().first()
        val screen = Robolectric.buildActivity(DnsSubTopicListActivity::class.java, DnsSubTopicListActivity.newIntent(app, main)).setup().get()
        val decor = screen.window.decorView
        until { "1楼" in texts(decor) }
        assertTrue("春游带什么？" in texts(decor))
        val floor1 = listOf("1楼", "带水和帽子。", "李同学、张老师觉得很赞.", "张老师:记得防晒", "李同学:好的")
        // The filter keeps only the expected texts, so the equality checks their order within the
        // first floor's row.
        assertEquals(floor1, texts(row(decor, "1楼")).filter { it in floor1 })

        // a reply with a picked picture: the picture is uploaded, then the floor is posted
        decor.findViewById<View>(R.id.img_btn).performClick()
        // Opens the picture picker; the pick is answered by hand just below.
        decor.findViewById<View>(R.id.iv_add_image).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        val uri = Uri.parse("content://media/external/images/media/7")
        // Lets the content resolver return the PNG bytes for the picked URI.
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(png()))
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        decor.findViewById<EditText>(R.id.quick_input).setText("还要带零食")
        decor.findViewById<View>(R.id.btn_send).performClick()
        // Waits until the new floor shows, then reads what reached the server.
        row(decor, "2楼")
        val floor = StubServer.state.getJSONArray("dnsTopics").map { it as JSONObject }.single { it.getLongValue("PID") == 53L && it.getIntValue("FloorNo") == 2 }
        val content = JSON.parseObject(floor.getString("Content"))
        assertEquals("还要带零食", content.getString("Desc"))
        val image = content.getJSONArray("ImageList").single() as JSONObject
        assertTrue(image.getString("LUrl"), image.getString("LUrl").startsWith(app.getString(R.string.api_base_url) + "files/"))
        // Once uploaded, the image keeps its server URL and no local path.
        assertTrue(image.getString("LocalPath").isNullOrEmpty())
        assertTrue("还要带零食" in texts(row(decor, "2楼")))
        assertEquals(1, row(decor, "2楼").findViewById<GridLayout>(R.id.grid_images).childCount)
        // A successful send clears the input.
        assertEquals("", decor.findViewById<EditText>(R.id.quick_input).text.toString())
    }

    @Test
    fun commentsOfATopicAddReplyAndDeleteOwnAndTheListRowFollows() {
        start()
        val topics = Robolectric.buildActivity(DnsTopicListActivity::class.java, DnsTopicListActivity.newIntent(app, 100)).setup().get()
        val listDecor = topics.window.decorView
        until { "家长会几点开始？" in texts(listDecor) }
        // Looks the row up again on each call, because rows are rebound when the list refreshes.
        val cmtCount = { row(listDecor, "家长会几点开始？").findViewById<TextView>(R.id.leave_text).text.toString() }
        assertEquals("1", cmtCount())

        val topic = DNSApi.getTopic(52).toBlocking().first()
        val screen = Robolectric.buildActivity(DnsTopicCommentListActivity::class.java, DnsTopicCommentListActivity.newIntent(app, topic)).setup().get()
        val decor = screen.window.decorView
        until { "下午两点吗" in texts(decor) }
        // The topic is shown above its comments.
        assertTrue(texts(decor).indexOf("家长会几点开始？") in 0 until texts(decor).indexOf("下午两点吗"))
        // not an admin here: no delete on another's comment
        assertEquals(View.GONE, row(decor, "下午两点吗").findViewById<View>(R.id.tv_delete).visibility)

        // reply to it: the input starts with "回复 李同学:"
        row(decor, "下午两点吗").findViewById<View>(R.id.tv_leave).performClick()
        // Tapping reply fills the input with the "回复 李同学:" prefix.
        val input = decor.findViewById<EditText>(R.id.quick_input)
        assertEquals("回复 李同学:", input.text.toString())
        input.text.append("三点")
        // a second tap on the same comment keeps what was typed
        row(decor, "下午两点吗").findViewById<View>(R.id.tv_leave).performClick()
        assertEquals("回复 李同学:三点", input.text.toString())
        decor.findViewById<View>(R.id.btn_send).performClick()
        // The comments include the one already there, whose ID is 52, so the reply is the second.
        until { comments(52).size == 2 }
        val reply = comments(52).single { it.getLongValue("ID") != 52L }
        // field() matches names regardless of case and widens numbers to Long, so these
        // comparisons do not depend on how the server spelled or typed them.
        assertEquals(52L, reply.field("PCommID"))
        assertEquals("李同学", reply.field("PUName"))
        assertEquals(10001L, reply.field("UID"))
        // the topic is read again and the list's row follows
        until { cmtCount() == "2" }

        // a plain comment, then deleted after confirming
        input.setText("收到")
        decor.findViewById<View>(R.id.btn_send).performClick()
        until { comments(52).size == 3 }
        // A comment that is not a reply has PCommID 0.
        assertEquals(0L, comments(52).single { it.field("Content").toString().contains("收到") }.field("PCommID"))
        until { cmtCount() == "3" }
        val own = row(decor, "收到").findViewById<View>(R.id.tv_delete)
        // The delete link shows on the user's own comment only.
        assertEquals(View.VISIBLE, own.visibility)
        own.performClick()
        tapInDialog("删除")
        // Deleting removes it from the screen and the server and brings the row's count back to 2.
        until { "收到" !in texts(decor) && cmtCount() == "2" }
        assertEquals(2, comments(52).size)
    }

    @Test
    fun rowContentsGetAHolderPerTypeAndTapsOpenTheImageViewerAndThePlayer() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val contents = ListContentView(host)
        // A height of 3000 gives room for all seven items to be laid out as children, which the
        // checks by child index need.
        host.setContentView(FrameLayout(host).apply { addView(contents, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3000)) })
        val image = ImageContent().apply { thumbImg = "http://127.0.0.1:1/t.jpg"; lUrl = "http://127.0.0.1:1/l.jpg" }
        contents.bindData(listOf(
                TextContent().apply { desc = "今天阳光很好" },
                image,
                ImgVoiceContent().apply { thumbImg = "http://127.0.0.1:1/v.jpg"; desc = "听我说" },
                PuzzleContent().apply { images = listOf(local("a"), local("b")); displayType = 2 },
                VideoContent().apply { thumbImg = "http://127.0.0.1:1/m.jpg"; dataUrl = "http://127.0.0.1:1/m.mp4" },
                InfoContent().apply { desc = "通知全文" },
                MoreContent))
        until { contents.childCount == 7 }
        assertEquals(listOf(TextLCVH::class, ImageLCVH::class, ImgVoiceLCVH::class, PuzzleLCVH::class, VideoLCVH::class,
                InfoHolder.InfoPBContentHolder::class, MoreLCVH::class),
                (0 until 7).map { contents.getChildViewHolder(contents.getChildAt(it))::class })
        // Only these four items show text; the image, puzzle and video items show none.
        assertEquals(listOf("今天阳光很好", "听我说", "通知全文", "查看全文..."), texts(contents))
        // The puzzle item lays out one child per image.
        assertEquals(2, (contents.getChildAt(3).findViewById<RecyclerView>(R.id.puzzle_view)).childCount)

        contents.getChildAt(1).performClick()
        val viewer = shadowOf(host).nextStartedActivity
        assertEquals(ImageScanActivity::class.java.name, viewer.component!!.className)
        // The viewer gets the large URL of the tapped image, not its thumbnail.
        assertEquals("http://127.0.0.1:1/l.jpg", (viewer.getSerializableExtra(ImageScanActivity.EXTRA_DATA) as ScanEntity).items.single().largeUrl)
        contents.getChildAt(4).performClick()
        val player = shadowOf(host).nextStartedActivity
        assertEquals(ShowVideoActivity::class.java.name, player.component!!.className)
    }

    @Test
    fun puzzleLaysOneToFourImagesInItsTemplatesAndInEditModeDragsToSwapAndDeletes() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = LinearLayout(host).apply { orientation = LinearLayout.VERTICAL }
        host.setContentView(root)
        val shown = PuzzleView(host)
        root.addView(shown, LinearLayout.LayoutParams(240, ViewGroup.LayoutParams.WRAP_CONTENT))
        // For 1 to 4 images, counts the templates the view offers after laying them out.
        val templates = (1..4).map { n ->
            shown.binData(PuzzleContent().apply { images = (1..n).map { local("p$it") } })
            until { shown.childCount == n && !shown.isLayoutRequested }
            shown.supportedTemplates!!.size
        }
        assertEquals(listOf(1, 3, 3, 5), templates)
        shown.binData(PuzzleContent().apply { images = (1..4).map { local("p$it") }; displayType = 2 })
        // Template 2 with four images puts one 240×120 image on top and three images of 240/3 = 80
        // wide below it.
        until { rects(shown) == listOf(listOf(0, 0, 240, 120), listOf(0, 120, 80, 120), listOf(80, 120, 80, 120), listOf(160, 120, 80, 120)) }
        // Outside edit mode the delete button stays invisible.
        assertEquals(View.INVISIBLE, shown.getChildAt(0).findViewById<View>(R.id.btnDel).visibility)
        // Template 3 lays the first image 120×240 on the left and stacks the other three at 120×80
        // on the right; displayType follows the chosen template.
        shown.layoutPuzzleImages(3)
        until { rects(shown) == listOf(listOf(0, 0, 120, 240), listOf(120, 0, 120, 80), listOf(120, 80, 120, 80), listOf(120, 160, 120, 80)) }
        assertEquals(3, shown.displayType)
        // a tap in a puzzle of an uploaded and a picked image: each viewer entry keeps its own kind
        shown.binData(PuzzleContent().apply { images = listOf(ImageContent().apply { thumbImg = "http://127.0.0.1:1/t.jpg"; lUrl = "http://127.0.0.1:1/l.jpg" }, local("p")) })
        until { shown.childCount == 2 && !shown.isLayoutRequested }
        shown.getChildAt(1).findViewById<View>(R.id.ivImg).performClick()
        val scan = shadowOf(host).nextStartedActivity.getSerializableExtra(ImageScanActivity.EXTRA_DATA) as ScanEntity
        // The uploaded image contributes its large URL, and the picked one its local path.
        assertEquals(listOf("http://127.0.0.1:1/l.jpg", "/none/p.jpg"), scan.items.map { it.largeUrl })

        // edit mode: a long press and a drag past the last image swaps the two; the delete button removes one
        val edit = PuzzleView(host, Robolectric.buildAttributeSet().addAttribute(R.attr.isEdit, "true").build())
        root.addView(edit, LinearLayout.LayoutParams(240, ViewGroup.LayoutParams.WRAP_CONTENT))
        val counts = ArrayList<Int>()
        edit.setImageCountChangeListener { counts.add(it) }
        edit.binData(PuzzleContent().apply { images = listOf(local("a"), local("b"), local("c")) }, false)
        // Three images in edit mode lie side by side at 80×80.
        until { rects(edit) == listOf(listOf(0, 0, 80, 80), listOf(80, 0, 80, 80), listOf(160, 0, 80, 80)) }
        val t = SystemClock.uptimeMillis()
        // Presses at (40, 40), the middle of the first image, then lets a second pass on the main
        // looper so the long press fires before the drag.
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40f, 40f, 0))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val t2 = SystemClock.uptimeMillis()
        // Moves to x = 210, inside the third cell, and lifts there, which should swap the first
        // and third images.
        for (x in listOf(100f, 160f, 210f)) {
            edit.dispatchTouchEvent(MotionEvent.obtain(t, t2, MotionEvent.ACTION_MOVE, x, 40f, 0))
            ShadowLooper.idleMainLooper()
        }
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t2, MotionEvent.ACTION_UP, 210f, 40f, 0))
        until { edit.images.map { it.localPath } == listOf("/none/c.jpg", "/none/b.jpg", "/none/a.jpg") && !edit.isLayoutRequested }

        val del = edit.getChildAt(1).findViewById<View>(R.id.btnDel)
        assertEquals(View.VISIBLE, del.visibility)
        // Deleting the middle image leaves two at 120×120 and resets the view to template 1.
        del.performClick()
        until { rects(edit) == listOf(listOf(0, 0, 120, 120), listOf(120, 0, 120, 120)) }
        assertEquals(listOf("/none/c.jpg", "/none/a.jpg"), edit.images.map { it.localPath })
        // The listener hears the count once per binding and once per deletion: 3, then 2.
        assertEquals(listOf(3, 2), counts)
        assertEquals(1, edit.displayType)
    }

    /**
     * An image known only by a local path that does not exist, enough for layout and for the
     * viewer's entries.
     */
    private fun local(name: String) = ImageContent().apply { localPath = "/none/$name.jpg" }

    /** left, top, width, height of each child. */
    private fun rects(v: ViewGroup) = (0 until v.childCount).map { v.getChildAt(it).let { c -> listOf(c.left, c.top, c.width, c.height) } }

    /**
     * The comments in the server's state whose BID is the given topic.
     */
    private fun comments(topicId: Long): List<JSONObject> =
            StubServer.state.getJSONArray("dnsComments").map { it as JSONObject }.filter { it.getLongValue("BID") == topicId }

    /** A field as the server reads it (names without regard to case). */
    private fun JSONObject.field(name: String): Any? = entries.firstOrNull { it.key.equals(name, true) }?.value?.let { if (it is Number) it.toLong() else it }

    /**
     * A 40×30 RGB PNG made with the JVM's ImageIO, used as the picked picture's bytes.
     */
    private fun png(): ByteArray {
        val out = ByteArrayOutputStream()
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out)
        return out.toByteArray()
    }
}
