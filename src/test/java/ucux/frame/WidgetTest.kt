/*
 * Exercises content widgets and the chat message bridge against a resumed HomeActivity, with
 * native graphics so bitmaps encode for real. Each widget is bound with a content object and then
 * clicked. The resulting navigation is read with started(), which empties the activity's queue of
 * started intents, so a later call sees only what happened since. The voice test pairs the stub
 * server with a shadowed media player and holds the server's class lock to keep a download open.
 * The chat test converts app messages to chat messages and back, checking what survives each way.
 */
package ucux.frame

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.support.v4.view.ViewCompat
import android.support.v7.app.AlertDialog
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.easemob.chat.EMMessage
import com.easemob.chat.ImageMessageBody
import com.easemob.chat.NormalFileMessageBody
import com.easemob.chat.TextMessageBody
import com.easemob.chat.VideoMessageBody
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowWebView
import ucux.app.StartServer
import ucux.app.Ui
import ucux.app.circle.UserMoreTopicListActivity
import ucux.app.hxchat.EMPM
import ucux.app.managers.RecyclerViewAudioPlayer
import ucux.app.utils.MessageTranslateUtil
import ucux.app.v4.activitys.home.HomeActivity
import ucux.app.views.widgets.VoiceContentView
import ucux.bl.ext.view.TagDisplayTemplateView
import ucux.core.widget.contentview.ThumbViewVH
import ucux.entity.common.diplaytmp.TagDisplayTemplate
import ucux.entity.content.BaseContent
import ucux.entity.content.FileContent
import ucux.entity.content.ImageContent
import ucux.entity.content.MultiWebPageContent
import ucux.entity.content.SingleWebPageContent
import ucux.entity.content.TextContent
import ucux.entity.content.VideoContent
import ucux.entity.content.VoiceContent
import ucux.entity.content.WebPageContent
import ucux.entity.session.mp.MP
import ucux.frame.activity.InnerBrowserActivity
import ucux.frame.api.BaseApi
import ucux.lib.converter.toJson
import ucux.lib.converter.toObject
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private fun screen(): Activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /** The screen the activity started last (null when none), forgetting the earlier ones. */
    private fun started(from: Activity): Intent? {
        var last: Intent? = null
        // Each nextStartedActivity call removes one intent. With A and B queued, last becomes A,
        // then B, and the following null returns B.
        while (true) last = shadowOf(from).nextStartedActivity ?: return last
    }

    @Test
    fun voiceClipDownloadsThenPlaysAndPauses() {
        StartServer.start()
        // Every prepared clip reports 600000 ms of duration and no preparation delay, so playback
        // can start as soon as the file is local.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        // Fills 4096 bytes by counting 0 to 255 over and over, because toByte() wraps 256 back to
        // 0.
        val file = tmp.newFile("hello.amr").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        // The upload gives the URL that the stub server later serves the clip from.
        val url = BaseApi.uploadVoiceAsync("voice", file.name, file).toBlocking().first().url
        val view = VoiceContentView(screen())
        val clip = VoiceContent().apply { Length = 12; DataUrl = url }
        view.bindValue(clip)
        assertEquals(listOf("12''"), Ui.texts(view))
        val pending = view.findViewById<View>(ucux.app.R.id.v_pending)
        val voice = view.findViewById<ImageView>(ucux.app.R.id.v_voice)

        val delete = view.findViewById<View>(ucux.app.R.id.v_del)
        // The delete button stays hidden until a delete listener is installed, and the listener
        // then receives the very clip that was bound.
        assertEquals(View.GONE, delete.visibility)
        var deleted: VoiceContent? = null
        view.setOnDeleteClick { _, c -> deleted = c }
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()
        assertSame(clip, deleted)

        // The server hands out its files under this lock: held, the clip stays downloading.
        synchronized(server.StubServer::class.java) {
            voice.performClick()
            assertTrue(RecyclerViewAudioPlayer.isDownloading(url))
            // Rebinding while the download is held shows the pending indicator. The rebind after
            // playback starts hides it again.
            view.bindValue(clip)
            assertEquals(View.VISIBLE, pending.visibility)
        }
        // Leaving the lock lets the download finish, and the test then waits until the player
        // reports this URL as playing.
        Ui.until { RecyclerViewAudioPlayer.isPlaying(null, url) }
        view.bindValue(clip)
        assertEquals(View.GONE, pending.visibility)
        // A playing clip shows an animated voice icon. A paused clip shows a still drawable.
        assertTrue(voice.drawable is AnimationDrawable)

        voice.performClick()
        assertTrue(!RecyclerViewAudioPlayer.isPlaying(null, url))
        assertTrue(voice.drawable !is AnimationDrawable)
        // A second tap plays the downloaded copy at once.
        voice.performClick()
        assertTrue(RecyclerViewAudioPlayer.isPlaying(null, url))
        view.onStop()
    }

    @Test
    fun tagChipsAreColouredAndOpenTheirActions() {
        val activity = screen()
        val view = TagDisplayTemplateView(activity)
        // The items are given out of order: 篮球 has SNO 2 and 绘画 has SNO 1, yet the expected texts
        // list 绘画 first, so chips are ordered by SNO. Colours are six hex digits with no alpha and
        // are expected to come out opaque: FF0000 as Color.RED and FFFFFF as Color.WHITE.
        view.bindData("""{"Title":"兴趣","SubTitle":"2 个","Items":[
            {"Title":"篮球","SNO":2,"BackgroundColor":"FF0000","FontColor":"FFFFFF","Action":"https://example.org/ball"},
            {"Title":"绘画","SNO":1}]}""".toObject(TagDisplayTemplate::class.java))
        assertEquals(listOf("兴趣", "2 个", "绘画", "篮球"), Ui.texts(view))
        val ball = Ui.find(view, "篮球") as TextView
        assertEquals(Color.WHITE, ball.currentTextColor)
        // The chip colour is checked as a background tint list, not as the background drawable's
        // own colour.
        assertEquals(Color.RED, ViewCompat.getBackgroundTintList(ball)!!.defaultColor)
        // Drains whatever HomeActivity started during setup, so the intent read after the click is
        // the chip's own.
        started(activity)
        ball.performClick()
        val intent = started(activity)!!
        assertEquals(InnerBrowserActivity::class.java.name, intent.component!!.className)
        assertEquals("https://example.org/ball", intent.getStringExtra(InnerBrowserActivity.EXTRA_URL))
        // The chip without an Action starts nothing.
        Ui.find(view, "绘画")!!.performClick()
        assertNull(started(activity))
    }

    @Test
    fun thumbCardsOpenTheirContentUrl() {
        val activity = screen()
        val card = ThumbViewVH(activity)
        // Empties the queue first, as in the tag test.
        started(activity)
        card.bindValue(WebPageContent().apply { title = "春游"; desc = "八点集合"; url = "https://example.org/trip" })
        assertEquals(listOf("春游", "八点集合"), Ui.texts(card.itemView))
        card.itemView.performClick()
        assertEquals("https://example.org/trip", started(activity)!!.getStringExtra(InnerBrowserActivity.EXTRA_URL))
        // A multi-page card's click follows the first page's URL. An app-scheme URL goes out as
        // the intent's data instead of the browser's URL extra.
        card.bindValue(MultiWebPageContent().apply { MsgList = listOf(WebPageContent().apply { url = "ucux://view/fblogtopicmore?uid=5" }) })
        card.itemView.performClick()
        assertEquals("ucux://view/fblogtopicmore?uid=5", started(activity)!!.data.toString())
        card.resetData()
        card.itemView.performClick()
        assertNull(started(activity))
    }

    @Test
    fun chatMessagesCarryTheAppsContentBothWays() {
        // A web page rides in the "ucux" attribute of a text message, and comes back whole.
        val page = SingleWebPageContent().apply { title = "报名"; Url = "https://example.org/a?q=50%25+off&b=1" }
        // pmsid 7 and chatType 1 are expected to map to a group chat and come back unchanged
        // through both HxMessageToBc and getPmsid.
        val sent = MessageTranslateUtil.BcToEmoease(MP().apply { pmsid = 7; chatType = 1; content = page.toJson() })
        assertEquals(EMMessage.Type.TXT, sent.type)
        assertEquals(EMMessage.ChatType.GroupChat, sent.chatType)
        val got = MessageTranslateUtil.HxMessageToBc(sent)
        assertEquals(7L, got.pmsid)
        assertEquals(1, got.chatType)
        assertEquals(page.Url, (BaseContent.toRealContent(got.content) as SingleWebPageContent).Url)
        // fastJsonToBc, given the message wrapped in EMPM, yields a WebPageContent with the same
        // address, so both readers agree.
        assertEquals(page.Url, (MessageTranslateUtil.fastJsonToBc(EMPM(sent), -1) as WebPageContent).url)
        assertEquals(7L, MessageTranslateUtil.getPmsid(sent))

        // Text goes in the message's own body.
        val text = MessageTranslateUtil.BcToEmoease(MP().apply { content = TextContent().apply { desc = "你好" }.toJson() })
        assertEquals("你好", (text.body as TextMessageBody).message)
        assertEquals("你好", BaseContent.toRealContent(MessageTranslateUtil.HxMessageToBc(text).content).desc)
        // An attribute that decodes to nothing leaves the body's text.
        val bare = EMMessage.createSendMessage(EMMessage.Type.TXT).apply { addBody(TextMessageBody("早")); setAttribute("ucux", "") }
        assertEquals("早", BaseContent.toRealContent(MessageTranslateUtil.HxMessageToBc(bare).content).desc)

        // An image goes as an image message and is read back from its body.
        val photo = tmp.newFile("photo.jpg")
        val image = MessageTranslateUtil.BcToEmoease(MP().apply { content = ImageContent().apply { lUrl = photo.path }.toJson() })
        assertEquals(EMMessage.Type.IMAGE, image.type)
        assertEquals(photo.path, (BaseContent.toRealContent(MessageTranslateUtil.HxMessageToBc(image).content) as ImageContent).localPath)
        assertEquals(photo.path, (MessageTranslateUtil.fastJsonToBc(EMPM(image), 0) as ImageContent).localPath)
        // With both a remote URL and a local path, the local file is what goes.
        val both = MessageTranslateUtil.BcToEmoease(MP().apply { content = ImageContent().apply { lUrl = "https://example.org/p.jpg"; localPath = photo.path }.toJson() })
        assertEquals(photo.path, (both.body as ImageMessageBody).localUrl)
        // A received image not yet downloaded keeps its remote URL.
        val remote = EMMessage.createSendMessage(EMMessage.Type.IMAGE).apply { addBody(ImageMessageBody(photo).apply { localUrl = null; remoteUrl = "https://example.org/p.jpg" }) }
        assertEquals("https://example.org/p.jpg", (MessageTranslateUtil.fastJsonToBc(EMPM(remote), 0) as ImageContent).lUrl)

        // Video and file messages are read from their bodies.
        val clip = tmp.newFile("clip.mp4")
        // The asserts pin what comes out of the body: localDataUrl is the clip's path, the
        // duration is 9 and the length is 1234 as a Long.
        val video = EMMessage.createSendMessage(EMMessage.Type.VIDEO).apply { addBody(VideoMessageBody(clip, null, 9, 1234)) }
        val videoContent = MessageTranslateUtil.fastJsonToBc(EMPM(video), 0) as VideoContent
        assertEquals(listOf(clip.path, 9, 1234L), listOf(videoContent.localDataUrl, videoContent.duration, videoContent.length))
        // Not yet downloaded: the local path is made from the remote URL.
        val unloaded = EMMessage.createSendMessage(EMMessage.Type.VIDEO).apply { addBody(VideoMessageBody(clip, null, 9, 1234).apply { localUrl = null; remoteUrl = "https://example.org/v/new.mp4" }) }
        // Only the remote URL's file name is checked, so the folder the local path is built in is
        // left open.
        assertTrue((MessageTranslateUtil.fastJsonToBc(EMPM(unloaded), 0) as VideoContent).localDataUrl.endsWith("new.mp4"))
        // A non-ASCII file name checks that the title keeps the name exactly as given.
        val doc = tmp.newFile("课程表.txt").apply { writeText("周一 语文") }
        val fileContent = MessageTranslateUtil.fastJsonToBc(EMPM(EMMessage.createSendMessage(EMMessage.Type.FILE)
                .apply { addBody(NormalFileMessageBody(doc)) }), 0) as FileContent
        assertEquals(listOf("课程表.txt", doc.path, doc.length()), listOf(fileContent.title, fileContent.LocalFileUrl, fileContent.FileSize))
    }

    @Test
    fun longPressOnAQrImageOffersToOpenIt() {
        // Encodes an app-scheme address as a 200 by 200 QR matrix, then paints it pixel by pixel:
        // black for set modules, white otherwise.
        val matrix = QRCodeWriter().encode("ucux://view/fblogtopicmore?uid=5", BarcodeFormat.QR_CODE, 200, 200)
        val bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 200) bmp.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        val image = tmp.newFile("qr.png")
        // PNG is lossless, so the quality of 100 is ignored and the code stays readable when
        // decoded again.
        FileOutputStream(image).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val browser = Robolectric.buildActivity(InnerBrowserActivity::class.java,
                InnerBrowserActivity.newIntent(screen(), "https://example.org/")).setup().get()
        val web = browser.findViewById<WebView>(R.id.webview)
        // The shadow makes the long-pressed point an image whose extra is the saved file's path,
        // which the browser is expected to read the picture from.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image.path))
        // The listener returns true, consuming the long press, but its dialog can appear later,
        // hence the wait below.
        assertTrue(shadowOf(web).onLongClickListener.onLongClick(web))
        Ui.until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("识别图中二维码", dialog.listView.adapter.getItem(0))
        dialog.listView.performItemClick(null, 0, 0)
        // The decoded app-scheme address arrives as an implicit intent, so the package manager
        // resolves it to the screen it names.
        assertEquals(UserMoreTopicListActivity::class.java.name,
                browser.packageManager.resolveActivity(started(browser)!!, 0)!!.activityInfo.name)
    }
}
