/*
 * Robolectric tests that drive the app's circle, favorite, video, group-file and group-membership
 * screens against the stub server. Every test starts the server first, then builds activities or
 * runs a service directly, acts as a user would through the Ui helpers, and waits with until while
 * background work finishes on the main looper. Results are read back from several places: the
 * server's shared JSON state, the local database via db(), and shadows of the notification,
 * connectivity, toast and dialog services. Within a test the steps build on one another, because
 * each one changes the server or database state that the next one reads.
 */
package ucux.app.circle

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import self.lucio.component.sweetdialog.SweetAlertDialog
import server.StubServer
import halo.stdlib.kotlin.util.friendlyString
import ucux.app.R
import ucux.app.StartServer
import ucux.app.Ui.alertText
import ucux.app.Ui.find
import ucux.app.Ui.tap
import ucux.app.Ui.tapInDialog
import ucux.app.Ui.texts
import ucux.app.Ui.until
import ucux.app.activitys.ShowVideoActivity
import ucux.app.activitys.SurfaceVideoView
import ucux.app.activitys.album.favorite.AlbumFavoriteDetailActivity
import ucux.app.contact.addmanager.presenter.GroupJoinPresenter
import ucux.app.contact.addmanager.presenter.GroupReloadProcess
import ucux.app.hxchat.MediaUtil
import ucux.app.info.fileshare.FileDownloadActivity
import ucux.app.info.fileshare.FileSearchActivity
import ucux.app.info.fileshare.FileSelectWayActivity
import ucux.app.managers.UXNotificationManager
import ucux.entity.common.Favorite
import ucux.entity.common.fileshare.FileEntity
import ucux.entity.common.fileshare.GroupFile
import ucux.entity.dao.GroupsDao
import ucux.entity.dao.MemberDao
import ucux.entity.relation.contact.Groups
import ucux.entity.relation.contact.Member
import ucux.entity.session.blog.Topic
import ucux.frame.activity.ImageScanActivity
import ucux.frame.api.FBlogApi
import ucux.lib.converter.toObject
import ucux.lib.converter.toObjectList
import ucux.mdl.personal.share.tag.UnionTagEditActivity
import ucux.mgr.db.DBManager
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CircleTest {

    /**
     * A getter rather than a stored value, so each use reads the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Connects the database before handing out its session, so a call whose result is ignored
     * still opens the database for the screens that follow.
     */
    private fun db() = DBManager.instance().apply { connect() }.daoSession

    /**
     * Builds the service intent with the topic as "extra_data" and runs it through handleIntent on
     * the test thread; results that appear later, such as the toast, still have to be awaited with
     * until.
     */
    private fun sendTopic(topic: Topic) {
        val intent = Intent(app, TopicSendService::class.java).putExtra("extra_data", topic)
        Robolectric.buildIntentService(TopicSendService::class.java, intent).create().handleIntent()
    }

    /**
     * Text of the notification posted under ID_TOPIC_SEND, or null when there is none or it
     * carries no EXTRA_TEXT.
     */
    private fun topicNotice(): String? = shadowOf(app.getSystemService(NotificationManager::class.java))
            .getNotification(UXNotificationManager.ID_TOPIC_SEND)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    /**
     * Three sends in a row: a photo with a voice note, a video link with a thumbnail and a voice
     * note, and a voice note whose file is missing; only the last one may leave a draft behind.
     */
    @Test
    fun topicSendUploadsImagesVideoThumbAndVoicePostsItAndDropsTheDraftOrKeepsItWithTheError() {
        StartServer.start()
        val image = File(app.filesDir, "spring.png")
        // An 8×6 PNG on disk; the first send expects it to be uploaded and replaced by a URL under
        // the server's files/.
        image.outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Only the file's presence and name matter here: the posted voice URL is checked to end
        // with /note.amr.
        val recording = File(app.filesDir, "note.amr").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // Cont is a JSON string holding the description, one local image, and AttachListJson,
        // whose entries are themselves JSON strings rather than nested objects.
        fun topic(desc: String, vararg attach: Map<String, Any>) = Topic().apply {
            RoomID = 1
            Cont = JSON.toJSONString(mapOf("Type" to 101, "Desc" to desc,
                    "ImageList" to listOf(mapOf("Type" to 12, "LocalPath" to image.path)),
                    "AttachListJson" to attach.map { JSON.toJSONString(it) }))
        }
        fun voice(path: String) = mapOf("Type" to 16, "Length" to 3, "LocalPath" to path)
        // Takes the first entry of user 10001's first page as the newest post, so the checks below
        // depend on the server's listing order.
        fun newest() = FBlogApi.getUserTopics(10001, 0).toBlocking().first().first()

        sendTopic(topic("春游照片和录音", voice(recording.path)))
        // The first send shows the success toast, which is awaited before the server is read.
        until { ShadowToast.getTextOfLatestToast() == "发布成功。" }
        val sent = newest()
        assertEquals("春游照片和录音", sent.content.desc)
        // The topic was sent with only RoomID 1; the server returns that room's name with it.
        assertEquals("家校圈", sent.RoomName)
        assertTrue(sent.content.imageList.single().lUrl.startsWith(app.getString(R.string.api_base_url) + "files/"))
        assertTrue(sent.content.voiceContent.DataUrl.endsWith("/note.amr"))
        assertEquals("话题发布成功", topicNotice())
        // A successful send leaves the draft box empty.
        assertEquals(0, db().draftBoxDao.count())

        // The video's DataUrl is already remote, and only its local thumbnail should be uploaded.
        sendTopic(topic("春游视频", mapOf("Type" to 15, "DataUrl" to "http://v.example.com/1.mp4", "LocalThumbUrl" to image.path), voice(recording.path)))
        // The success toast text matches the first send's, so completion is detected from the
        // server and the draft box instead.
        until { newest().content.desc == "春游视频" && db().draftBoxDao.count() == 0L }
        assertTrue(newest().content.videoContent.thumbImg.startsWith(app.getString(R.string.api_base_url) + "files/"))
        // orEmpty turns a missing URL into a failed assertion rather than a null error.
        assertTrue(newest().content.voiceContent.DataUrl.orEmpty().endsWith("/note.amr"))

        // The voice path does not exist, so the send should fail before posting and report why.
        sendTopic(topic("录音丢了", voice(File(app.filesDir, "missing.amr").path)))
        until { ShadowToast.getTextOfLatestToast() == "发布失败,原因：录音文件不存在，无法上传." }
        assertEquals("话题发布失败", topicNotice())
        // single() also shows that the two successful sends left no drafts.
        val draft = db().draftBoxDao.loadAll().single()
        assertEquals(2, draft.status)
        // The draft stores the whole Topic serialized, including the error message the failure put
        // on it.
        val kept = draft.value.toObject(Topic::class.java)!!
        assertEquals("录音文件不存在，无法上传.", kept.SendErrorMsg)
        assertEquals("录音丢了", kept.content.desc)
        // The failed topic must not have reached the server.
        assertTrue(FBlogApi.getUserTopics(10001, 0).toBlocking().first().none { it.content.desc == "录音丢了" })
    }

    @Test
    @Config(qualifiers = "h2000dp") // room for the posts the other tests add
    fun aTappedPostOfAUsersCircleListOpensWithItsRoomAndAnUnknownOneShowsTheError() {
        StartServer.start()
        // Lists the posts of user 10001; the tapped post should open with its room shown.
        val list = Robolectric.buildActivity(UserMoreTopicListActivity::class.java, UserMoreTopicListActivity.newIntent(10001)).setup().get()
        until { find(list.window.decorView, "今天的公开课很成功") != null }
        tap(list.window.decorView, "今天的公开课很成功")
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(TopicDetailActivity::class.java.name, app.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
        val post = Robolectric.buildActivity(TopicDetailActivity::class.java, opened).setup().get()
        until { "今天的公开课很成功" in texts(post.window.decorView) }
        assertTrue("来自 家校圈" in texts(post.window.decorView))

        // Topic 999 is not on the server, so the detail screen should answer with an alert rather
        // than content.
        val unknown = Intent(Intent.ACTION_VIEW, Uri.parse("ucux://view/fblogtopic?tid=999&rid=1"))
        Robolectric.buildActivity(TopicDetailActivity::class.java, unknown).setup()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("话题不存在或已删除", alertText())
    }

    /**
     * The favorite detail should report RESULT_CANCELED when left untouched and RESULT_OK once its
     * tags were edited and saved on the server.
     */
    @Test
    fun favoriteDetailShowsItAndReturnsOkOnlyAfterItsTagsWereEdited() {
        StartServer.start()
        // cont is itself a JSON string nested inside the favorite; date is in milliseconds and the
        // one tag is 春游.
        val fav = """{"favID":1,"UID":10001,"Scence":1,"BID":2,"BUID":10002,"BUName":"李同学","BUPic":"","contType":12,
            "cont":"{\"Type\":12,\"Desc\":\"春游合影\",\"ThumbImg\":\"\",\"Width\":640,\"Height\":480}","date":1533300000000,
            "Tags":[{"Name":"春游"}]}""".toObject(Favorite::class.java)!!
        val untouched = Robolectric.buildActivity(AlbumFavoriteDetailActivity::class.java, AlbumFavoriteDetailActivity.newIntent(app, fav)).setup().get()
        // Finishing with no edits should give RESULT_CANCELED.
        untouched.finish()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(untouched).resultCode)

        val screen = Robolectric.buildActivity(AlbumFavoriteDetailActivity::class.java, AlbumFavoriteDetailActivity.newIntent(app, fav)).setup().get()
        val decor = screen.window.decorView
        val shown = texts(decor)
        // The date line is the date as friendlyString renders it followed by " 收藏".
        assertTrue(shown.containsAll(listOf("李同学", "${fav.date.friendlyString()} 收藏", "春游")))
        screen.findViewById<View>(R.id.content_image).performClick()
        assertEquals(ImageScanActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        find(decor, "添加标签")!!.performClick()
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(UnionTagEditActivity::class.java.name, request.intent.component!!.className)
        // Only the low 16 bits are compared, so whatever is carried above them does not affect the
        // check against 100.
        assertEquals(100, request.requestCode and 0xffff)
        // The tag editor is built from the requested intent; its result is then handed back by
        // hand with receiveResult, because Robolectric does not route results between activities
        // built separately.
        val editor = Robolectric.buildActivity(UnionTagEditActivity::class.java, request.intent).setup().get()
        editor.findViewById<EditText>(R.id.et_tag).setText("合影")
        editor.findViewById<View>(R.id.btn_add_tag).performClick()
        // navMore saves the tags, and the editor is awaited until it finishes.
        editor.findViewById<View>(R.id.navMore).performClick()
        until { editor.isFinishing }
        shadowOf(screen).receiveResult(request.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        until { "合影" in texts(decor) }
        // The new tag is added next to the old one, not in its place.
        assertTrue("春游" in texts(decor))
        screen.finish()
        // Once the tags were edited, finishing the screen gives RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val onServer = StubServer.state.getJSONArray("favorites").getJSONObject(0).getJSONArray("Tags")
        // The server keeps both tags in the order they were added.
        assertEquals(listOf("春游", "合影"), onServer.map { (it as JSONObject).getString("Name") })
    }

    /**
     * Covers three ways to open a video (by file id, by local path, by remote URL) and how each
     * behaves on mobile data, on Wi-Fi and with no network.
     */
    @Test
    fun videoDownloadsByFileIdAfterAskingOnMobileDataPlaysLocalFilesAtOnceAndWarnsWithoutNetwork() {
        StartServer.start()
        // Called only to open the database.
        db()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Puts the device on connected mobile data, the case in which the player should ask before
        // downloading.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        // Remote URL of the file with the given FID, read from the server's state.
        fun remoteOf(fid: Long) = StubServer.state.getJSONArray("files").map { it as JSONObject }.first { it.getLongValue("FID") == fid }.getString("RemoteUrl")
        // The path the app saves that remote video to; media info is registered for it with
        // ShadowMediaPlayer (1000 ms long, no preparation delay), without which the shadow player
        // has no info for the path and playback does not start.
        fun playable(remote: String) = MediaUtil.createVideoLocalPath(app, remote).also {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(1000, 0))
        }
        val remote = remoteOf(4)
        val local = playable(remote)

        val byId = Robolectric.buildActivity(ShowVideoActivity::class.java, ShowVideoActivity.newIntent(app, 4L)).setup().get()
        // On mobile data, opening by file id first shows the "非Wi-Fi网络" alert, and only confirming
        // it starts the download.
        until { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.titleText == "非Wi-Fi网络" }
        tapInDialog("确定")
        val video = byId.findViewById<SurfaceVideoView>(R.id.surface_view)
        until { video.isPlaying }
        // The downloaded file holds the server's bytes for file 4.
        assertEquals("video-bytes-of-the-open-class", File(local).readText())
        assertEquals(View.GONE, byId.findViewById<View>(R.id.loading_layout).visibility)

        // Kept so that later steps can show no new dialog appeared.
        val asked = ShadowDialog.getLatestDialog()
        // The local file already exists, so playback should start with no question asked.
        val byPath = Robolectric.buildActivity(ShowVideoActivity::class.java, ShowVideoActivity.newIntent(app, local, remote, 0)).setup().get()
        until { byPath.findViewById<SurfaceVideoView>(R.id.surface_view).isPlaying }
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val other = remoteOf(1)
        val otherLocal = playable(other)
        // With an empty local path but on Wi-Fi, the remote file is downloaded and played without
        // asking.
        val onWifi = Robolectric.buildActivity(ShowVideoActivity::class.java, ShowVideoActivity.newIntent(app, "", other, 0)).setup().get()
        until { onWifi.findViewById<SurfaceVideoView>(R.id.surface_view).isPlaying }
        assertTrue(File(otherLocal).readText().startsWith("周一"))
        // The same dialog object is still the latest, so neither the local nor the Wi-Fi case
        // raised one.
        assertTrue(ShadowDialog.getLatestDialog() === asked)

        // A null active network stands for having no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null)
        val offline = Robolectric.buildActivity(ShowVideoActivity::class.java,
                ShowVideoActivity.newIntent(app, "", remote.replace(Uri.encode("公开课录像"), "未下载"), 0)).setup().get()
        until { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.titleText == "无网络连接" }
        tapInDialog("确定")
        // Confirming the no-network alert closes the player.
        assertTrue(offline.isFinishing)
    }

    @Test
    fun pickingGroupFilesKeepsToTheMaxCountAndReturnsTheChosenOnes() {
        StartServer.start()
        // Starts with no files already chosen and a maximum of 1.
        val way = Robolectric.buildActivity(FileSelectWayActivity::class.java, FileSelectWayActivity.newIntent(app, emptyList(), 1)).setup()
        val wayDecor = way.get().window.decorView
        assertTrue("已选择0个文件" in texts(wayDecor))
        find(wayDecor, "搜索群文件")!!.performClick()
        val request = shadowOf(way.get()).nextStartedActivityForResult
        // The search screen is started for result with request code 1000, the code its answer is
        // later fed back under.
        assertEquals(1000, request.requestCode)

        val searchScreen = Robolectric.buildActivity(FileSearchActivity::class.java, request.intent).setup()
        var search = searchScreen.get()
        search.findViewById<EditText>(R.id.et_keyword).setText("txt")
        search.findViewById<View>(R.id.btn_search).performClick()
        val list = search.findViewById<ListView>(R.id.lv_file_list)
        // Two rows show for "txt", in the order asserted next.
        until { list.childCount == 2 }
        assertEquals(listOf("春游须知.txt", "课程表.txt"), (0 until 2).map { texts(list.getChildAt(it))[0] })
        list.getChildAt(0).findViewById<View>(R.id.cb_select).performClick()
        // Ticking a second file goes past the maximum of 1, so only a toast with that maximum
        // appears and the first file stays the only one chosen.
        list.getChildAt(1).findViewById<View>(R.id.cb_select).performClick()
        assertEquals(app.getString(R.string.file_select_max_count, 1), ShadowToast.getTextOfLatestToast())
        search = searchScreen.recreate().get() // e.g. turned: the picking goes on with the selection
        find(search.window.decorView, "完成")!!.performClick()
        // The search screen answers with result code 2000 and the chosen files as a JSON list
        // under "extra_files_selected".
        assertEquals(2000, shadowOf(search).resultCode)
        val picked = shadowOf(search).resultIntent.getStringExtra("extra_files_selected").toObjectList(GroupFile::class.java)!!
        // The file that stayed selected has fid 3.
        assertEquals(listOf(3L), picked.map { it.fid })
        // a file picked before and unticked here stays unticked when the screen is recreated
        val againScreen = Robolectric.buildActivity(FileSearchActivity::class.java, FileSearchActivity.newSelectIntent(app, picked, 1)).setup()
        // A fresh search screen starts with the file just picked already ticked.
        againScreen.get().findViewById<EditText>(R.id.et_keyword).setText("须知")
        againScreen.get().findViewById<View>(R.id.btn_search).performClick()
        val againList = againScreen.get().findViewById<ListView>(R.id.lv_file_list)
        until { againList.childCount == 1 }
        againList.getChildAt(0).findViewById<View>(R.id.cb_select).performClick()
        val again = againScreen.recreate().get()
        find(again.window.decorView, "完成")!!.performClick()
        // After it was unticked and the screen recreated, the answer is an empty JSON array.
        assertEquals("[]", shadowOf(again).resultIntent.getStringExtra("extra_files_selected"))

        // Hands the first search's answer (from the recreated screen) back to the selection screen
        // by hand.
        shadowOf(way.get()).receiveResult(request.intent, 2000, shadowOf(search).resultIntent)
        assertTrue("已选择1个文件" in texts(wayDecor))
        find(wayDecor, "确定")!!.performClick()
        // Confirming starts FileSelectWayActivity again; delivering that intent to the running
        // screen with newIntent makes it finish with RESULT_OK and the chosen files under
        // "extra_result_data".
        val back = shadowOf(way.get()).nextStartedActivity
        assertEquals(FileSelectWayActivity::class.java.name, back.component!!.className)
        way.newIntent(back)
        assertTrue(way.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(way.get()).resultCode)
        val chosen = shadowOf(way.get()).resultIntent.getStringExtra("extra_result_data").toObjectList(GroupFile::class.java)!!
        assertEquals(listOf("春游须知.txt"), chosen.map { it.name })
    }

    @Test
    fun fileSearchRemembersKeywordsSearchesATappedOneAgainAndATappedFileDownloads() {
        StartServer.start()
        db()
        // Searches the files of group 101; the "latest" fragment lists keywords searched before.
        val search = Robolectric.buildActivity(FileSearchActivity::class.java, FileSearchActivity.newIntent(app, 101)).setup().get()
        val fm = search.supportFragmentManager
        val latest = fm.findFragmentByTag("latest")!!.view!!
        assertTrue("暂无搜索记录" in texts(latest))
        val keyword = search.findViewById<EditText>(R.id.et_keyword)
        // Looked up on first use, after the first search has run, rather than at setup.
        val list by lazy { search.findViewById<ListView>(R.id.lv_file_list) }
        // Each keyword must show exactly these names in this order; "课" also finds the folder 课件.
        for ((word, found) in listOf("须知" to listOf("春游须知.txt"), "课" to listOf("公开课录像.mp4", "课件", "课程表.txt"))) {
            keyword.setText(word)
            search.findViewById<View>(R.id.btn_search).performClick()
            until { (0 until list.childCount).map { texts(list.getChildAt(it))[0] } == found }
        }
        // a folder has nothing to download
        list.performItemClick(list.getChildAt(1), 1, 2)
        assertEquals("文件不存在", (ShadowDialog.getLatestDialog() as SweetAlertDialog).contentText)
        assertEquals(null, shadowOf(search).peekNextStartedActivity())
        // Going back returns to the recent keywords, which now include both searches.
        search.onBackPressed()
        until { texts(latest).containsAll(listOf("最近搜索", "课", "须知")) }
        // Tapping a remembered keyword runs that search again.
        find(latest, "须知")!!.performClick()
        until { list.isShown && list.childCount == 1 && texts(list.getChildAt(0))[0] == "春游须知.txt" }

        // Position 0 with id 3 is 春游须知.txt; this tap should start the download screen for result.
        list.performItemClick(list.getChildAt(0), 0, 3)
        val download = shadowOf(search).nextStartedActivityForResult
        assertEquals(FileDownloadActivity::class.java.name, download.intent.component!!.className)
        val downloader = Robolectric.buildActivity(FileDownloadActivity::class.java, download.intent).setup().get()
        until { downloader.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(downloader).resultCode)
        val saved = shadowOf(downloader).resultIntent.getParcelableExtra<FileEntity>("extra_data")!!
        // The saved file holds the server's content for that file.
        assertEquals("请带好水和帽子，八点校门口集合。", File(saved.localUrl).readText())
    }

    /** Counts the contact events the reload posts. */
    class ContactEvents {
        /**
         * Number of matching posts received since registration.
         */
        var count = 0

        /**
         * Only posts under this tag whose payload fits the Int parameter reach this method.
         */
        @Subscriber(tag = "EVENT_UPDATE_CONTACT")
        fun onUpdate(any: Int) {
            count++
        }
    }

    /**
     * Runs a wrong code, a right code, leaving, a join without a code, and a reload of a group the
     * server no longer has, checking the local database and the contact events after each.
     */
    @Test
    fun joiningAndLeavingAGroupReloadItsTreeOnceAndAnEmptyAnswerRemovesIt() {
        StartServer.start()
        val daos = db()
        // Registered before any action, so every contact event from the steps below is counted.
        val events = ContactEvents().also { EventBus.getDefault().register(it) }
        // A bare activity to host the presenter's dialogs.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val presenter = GroupJoinPresenter(screen)
        // Group 102; the tree query below expects to find it together with 100 and 101.
        val grade2 = Groups(102, 100, "三年级二班", false, 1, false)
        // Records every callback in the order it fires; the full sequence is checked later.
        val calls = mutableListOf<String>()
        val join = object : GroupJoinPresenter.JoinCallBack {
            override fun onJoinGroupError(e: Throwable?) { calls += "error ${e?.message}" }
            // Dismissing the dialog here keeps it from staying in front while the next steps run.
            override fun onJoinGroupSuccess(dialog: SweetAlertDialog, isJoin: Boolean) { calls += "joined $isJoin"; dialog.dismiss() }
        }
        // Number of member rows user 10001 has in the given group.
        fun mine(gid: Long) = daos.memberDao.queryBuilder().where(MemberDao.Properties.GID.eq(gid), MemberDao.Properties.UID.eq(10001)).count()

        // B000 is the wrong invitation code, so joining ends with the "邀请码不正确" alert.
        presenter.joinGroupByCode("B000", grade2, Member(), join)
        until { calls.isNotEmpty() }
        assertEquals("邀请码不正确", (ShadowDialog.getLatestDialog() as SweetAlertDialog).contentText)

        // A102 succeeds; the wait covers both the callback and the member row, because the reload
        // runs on after the callback.
        presenter.joinGroupByCode("A102", grade2, Member(), join)
        until { calls.size > 1 && mine(102) == 1L }
        // Joining reloads the whole tree under 100 into the database.
        assertEquals(listOf(100L, 101L, 102L), daos.groupsDao.queryBuilder().whereOr(GroupsDao.Properties.GID.eq(100), GroupsDao.Properties.PGID.eq(100))
                .orderAsc(GroupsDao.Properties.GID).list().map { it.gid })
        // Filtered to 100..102 so that other rows do not matter; 102 should have no entry here.
        assertEquals(listOf(100L, 101L), daos.appSDDao.loadAll().map { it.bid }.filter { it in 100L..102L }.sorted())
        assertTrue(events.count > 0)

        val dialog = SweetAlertDialog(screen)
        // Leaving removes the membership and should close the dialog that was passed in.
        presenter.exitGroup(dialog, grade2, object : GroupJoinPresenter.ExitCallBack {
            override fun onGroupExitSuccess() { calls += "left" }
        })
        until { "left" in calls }
        assertEquals(0L, mine(102))
        assertTrue(!dialog.isShowing)

        // Joining without a code should report isJoin false and add no membership.
        presenter.joinGroup(grade2, Member(), join)
        until { calls.size > 3 }
        assertEquals(listOf("error 邀请码不正确", "joined true", "left", "joined false"), calls)
        assertEquals(0L, mine(102))

        // A group that exists only locally, with a membership, so that reloading it gets an empty
        // answer from the server.
        daos.groupsDao.insertOrReplace(Groups(900, 0, "已解散的群", false, 0, false))
        daos.memberDao.insert(Member().apply { gid = 900; uid = 10001 })
        val before = events.count
        var reloaded = 0
        GroupReloadProcess(900).startRequest(object : GroupReloadProcess.CallBack {
            override fun onGroupReloadStart() {}
            override fun onGroupReloadError(e: Throwable?) {}
            override fun onGroupReloadSuccess() { reloaded++ }
        })
        // The reload should succeed exactly once, delete both the group and the membership, and
        // post at least one more contact event.
        until { reloaded == 1 }
        assertEquals(0L, daos.groupsDao.queryBuilder().where(GroupsDao.Properties.GID.eq(900)).count())
        assertEquals(0L, mine(900))
        assertTrue(events.count > before)
        EventBus.getDefault().unregister(events)
    }
}
