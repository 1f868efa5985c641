package ucux.app.dns

import android.content.ClipboardManager
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.fastjson.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import ucux.app.R
import ucux.app.StartServer
import ucux.app.Ui.find
import ucux.app.Ui.tapInDialog
import ucux.app.Ui.texts
import ucux.app.Ui.until
import ucux.app.biz.PushBiz
import ucux.app.dns.display.DnsTopicListActivity
import ucux.mgr.db.DBManager

@RunWith(RobolectricTestRunner::class)
class DnsTopicTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The server, and the contacts of group 100 and its classes as the app syncs them (admin of 101 only). */
    private fun start() {
        StartServer.start()
        DBManager.instance().connect()
        PushBiz.pushUserMemberChangeSync(100, false, null, false)
    }

    private fun topic(id: Long): JSONObject? =
            StubServer.state.getJSONArray("dnsTopics").map { it as JSONObject }.firstOrNull { it.getLongValue("ID") == id }

    /** The list row (a child of the list) that shows text. */
    private fun row(root: View, text: String): View {
        val list = root.findViewById<RecyclerView>(R.id.refreshRecycler)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
    }

    /** The items of the action sheet in front, then closes it. */
    private fun sheetItems(): List<String> {
        until { ShadowDialog.getLatestDialog()?.isShowing == true && find(ShadowDialog.getLatestDialog().window!!.decorView, "取消") != null }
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

        row(decor, "周五班会议程").performLongClick()
        assertEquals(listOf("设置置顶", "设置精华帖", "删除", "复制", "取消"), sheetItems())
        row(decor, "周五班会议程").performLongClick()
        tapInDialog("设置置顶")
        until { "【置顶】周五班会议程" in texts(decor) }
        assertTrue(topic(50)!!.getBooleanValue("IsTop"))

        find(decor, "【置顶】周五班会议程")!!.performLongClick()
        tapInDialog("取消置顶")
        until { "【置顶】周五班会议程" !in texts(decor) && "周五班会议程" in texts(decor) }
        assertFalse(topic(50)!!.getBooleanValue("IsTop"))

        row(decor, "周五班会议程").performLongClick()
        tapInDialog("设置精华帖")
        until { "精" in texts(row(decor, "周五班会议程")) }
        assertEquals(1, topic(50)!!.getIntValue("Hot"))

        row(decor, "周五班会议程").performLongClick()
        tapInDialog("复制")
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("周五班会议程", clip.primaryClip!!.getItemAt(0).text.toString())

        row(decor, "周五班会议程").performLongClick()
        tapInDialog("删除")
        tapInDialog("删除")
        until { "周五班会议程" !in texts(decor) }
        assertEquals(null, topic(50))

        // not an admin of group 100: delete only on one's own topic, copy on all
        val other = Robolectric.buildActivity(DnsTopicListActivity::class.java, DnsTopicListActivity.newIntent(app, 100)).setup().get()
        val decor2 = other.window.decorView
        until { "运动会报名表" in texts(decor2) && "家长会几点开始？" in texts(decor2) }
        row(decor2, "运动会报名表").performLongClick()
        assertEquals(listOf("删除", "复制", "取消"), sheetItems())
        row(decor2, "家长会几点开始？").performLongClick()
        assertEquals(listOf("复制", "取消"), sheetItems())
    }
}
