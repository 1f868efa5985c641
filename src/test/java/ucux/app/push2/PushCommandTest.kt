/*
 * Tests that push commands reach the app's database and screen. Each test seeds rows on the stub
 * server or hands them over as a push message, lets PushCommandBiz pull and run them, and then
 * reads the stored BasePushMsg rows and the tables the commands fill. start snapshots the server's
 * push rows and version, and clean puts them back, clears the maintenance text and logs in again.
 * Tests that change server state or log off therefore leave the next test a known server. Rows
 * take PIDs from a counter that only grows, and pull returns only once every seeded row has ended
 * as Success or Failed, so assertions never see a half-run batch.
 */
package ucux.app.push2

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer
import ucux.app.App
import ucux.app.StartServer
import ucux.app.UXApp
import ucux.app.Ui.until
import ucux.app.biz.PushBiz
import ucux.entity.common.BasePushMsg
import ucux.entity.dao.AppSDDao
import ucux.entity.dao.BasePushMsgDao
import ucux.entity.dao.MemberDao
import ucux.entity.dao.SubAppDao
import ucux.entity.relation.contact.Groups
import ucux.entity.relation.user.UserFriend
import ucux.entity.session.pm.PMSessionResult
import ucux.entity.session.sd.AppSD
import ucux.enums.PushCmd
import ucux.enums.SendState
import ucux.frame.activity.DownloadApkActivity
import ucux.frame.util.PathUtil
import ucux.mdl.common.dao.ADDaoImpl
import ucux.mgr.cache.AppDataCache
import ucux.mgr.db.DBManager
import java.io.File

/** Push rows seeded on the server, pulled as the app does, and run by its executors (PushExecutor2, PushExecutor). */
@RunWith(RobolectricTestRunner::class)
class PushCommandTest {

    /**
     * Read afresh on each use, so it follows whatever session DBManager holds after connect.
     */
    private val db get() = DBManager.instance().daoSession
    /** The server's push rows before the test: pulls drop the rows they have passed. */
    private var serverRows = listOf<Any>()
    /** PIDs grow across tests, which may share one database. */
    private var nextPid = System.currentTimeMillis()
    /**
     * The server's version answer before the test; clean restores it because
     * updateTipsLogStatusAndLogOff replaces it.
     */
    private var version: Any? = null

    @Before
    fun start() {
        StartServer.start()
        DBManager.instance().connect()
        version = StubServer.state["version"]
        // A copy, not the live array: pulls and tests change the live one, and clean restores from
        // this copy.
        serverRows = ArrayList(StubServer.state.getJSONArray("push"))
    }

    @After
    fun clean() {
        // Refills in place the same array object that pull appends to, rather than storing a new
        // one.
        StubServer.state.getJSONArray("push").apply { clear(); addAll(serverRows) }
        StubServer.state["version"] = version
        StubServer.state["Maintenance"] = ""
        // LogOff in updateTipsLogStatusAndLogOff ends the login, and later tests need a logged-in
        // user.
        if (!AppDataCache.instance().isLogin) App.instance.reLogin()
    }

    /**
     * Uses the command's numeric value, so the Int overload also serves codes with no PushCmd,
     * such as 99.
     */
    private fun row(cmd: PushCmd, msg: String, title: String = "") = row(cmd.value, msg, title)

    /**
     * Every row belongs to UID 10001 with State 0 and Source 0. Each call takes a new PID, so two
     * rows with the same command and Msg stay distinct.
     */
    private fun row(cmd: Int, msg: String, title: String = "") = JSONObject(mapOf<String, Any>(
            "PID" to nextPid++, "UID" to 10001, "Cmd" to cmd, "Title" to title, "Msg" to msg, "State" to 0, "Source" to 0))

    /**
     * Null while the row is not stored yet, which the waits below treat as not finished;
     * greenDAO's unique() throws if two rows share the PID.
     */
    private fun stored(pid: Long): BasePushMsg? =
            db.basePushMsgDao.queryBuilder().where(BasePushMsgDao.Properties.PID.eq(pid)).unique()

    /** Seeds the rows on the server, pulls, and waits until each row has run (succeeded or failed). */
    private fun pull(vararg rows: JSONObject): List<BasePushMsg> {
        // Appended after the rows the server already has; with no rows, this just pulls the
        // server's current list.
        StubServer.state.getJSONArray("push").addAll(rows)
        var done = false
        // true asks for a pull now; PushTest shows that a non-forced pull right after one is
        // cancelled.
        PushCommandBiz.instance().doPushTask(true, object : PushBiz.OnPushTaskComplete {
            override fun onPushTaskCancel() {}
            override fun onPushTaskError(e: Throwable) {}
            override fun onPushTaskSuccess(msg: BasePushMsg?) { done = true }
        })
        // Only onPushTaskSuccess ends this wait: an error or a cancel leaves done false.
        until { done }
        val pids = rows.map { it.getLongValue("PID") }
        val ended = listOf(SendState.Success.value, SendState.Failed.value)
        // Rows may still be running after the success callback, so each stored state is polled. A
        // missing row gives null, which is not in ended; with no rows, all() is true at once.
        until { pids.all { stored(it)?.state in ended } }
        // Returned in argument order, which lets callers destructure the result, e.g. (chg,
        // custom).
        return pids.map { stored(it)!! }
    }

    private fun sd(bid: Long, type: Int): AppSD? = db.appSDDao.queryBuilder()
            .where(AppSDDao.Properties.BID.eq(bid), AppSDDao.Properties.SDType.eq(type)).list().firstOrNull()

    /**
     * Any session of this type, whatever its BID; used where the test knows only the type.
     */
    private fun requestSd(type: Int): AppSD? = db.appSDDao.queryBuilder()
            .where(AppSDDao.Properties.SDType.eq(type)).list().firstOrNull()

    @Test
    fun failedRowsAreMarkedAndTriedAgainAndGetMpRunsAsOneBatch() {
        db.roomDao.deleteAll()
        // Clears the earlier results for room 40 and MP account 7, so the final asserts can pass
        // only through this run.
        db.appSDDao.queryBuilder().where(AppSDDao.Properties.BID.eq(7)).buildDelete().executeDeleteWithoutDetachingEntities()
        pull() // passes the server's rows, so the pull below brings nothing new
        // While the server is down the rows come by push (stored and run as pulled ones are).
        StubServer.state["Maintenance"] = "维护中"
        // The second GetRoom's Msg is not JSON, and 99 is no PushCmd value.
        val rows = listOf(row(PushCmd.GetRoom, "{\"RoomID\":40}"), row(PushCmd.GetRoom, "not json"),
                row(PushCmd.GetMP, "{\"MPActID\":7}"), row(PushCmd.GetMP, "{\"MPActID\":7}"), row(99, ""))
        rows.forEach { PushCommandBiz.instance().processXGPush(0, it.toJSONString()) }
        // Five PIDs, the most that a List destructures to.
        val (room, bad, mp1, mp2, unknown) = rows.map { it.getLongValue("PID") }
        val failed = SendState.Failed.value
        // The four known commands fail on the down server or on the bad Msg, while the unknown
        // code 99 ends as Success.
        until { listOf(room, bad, mp1, mp2).all { stored(it)?.state == failed } && stored(unknown)?.state == SendState.Success.value }
        // Each row has failed exactly once so far.
        assertEquals(listOf(1, 1, 1, 1), listOf(room, bad, mp1, mp2).map { stored(it)!!.errCount })
        assertTrue(stored(room)!!.errMsg!!.contains("维护中"))
        assertTrue(stored(bad)!!.errMsg!!.contains("NullPointerException"))
        // A pull with nothing new starts the older executor, which runs the failed rows again.
        StubServer.state["Maintenance"] = ""
        pull()
        // The bad row fails again, so its errCount reaches 2, while the other three now succeed.
        until { listOf(room, mp1, mp2).all { stored(it)?.state == SendState.Success.value } && stored(bad)?.errCount == 2 }
        assertEquals("三年级一班圈子", db.roomDao.load(40)?.name)
        assertEquals("实验学校公众号", sd(7, 5)?.name)
        // Still Failed after the second try.
        assertEquals(failed, stored(bad)!!.state)
    }

    /**
     * Compares against a Success list of the same length, so the number of returned rows is
     * checked too.
     */
    private fun ok(rows: List<BasePushMsg>) = assertEquals(rows.map { SendState.Success.value }, rows.map { it.state })

    /**
     * Sorted, so the order in which members were stored does not matter.
     */
    private fun members(gid: Long) = db.memberDao.queryBuilder().where(MemberDao.Properties.GID.eq(gid)).list().map { it.uid }.sorted()

    @Test
    fun groupAndMemberCommandsStoreTheServersGroupsMembersAndSessions() {
        db.groupsDao.deleteAll()
        db.memberDao.deleteAll()
        db.appSDDao.deleteAll()
        // A group the server does not return: afterwards only 100, 101 and 102 remain, so the
        // GetGroup row for 999 removes it.
        db.groupsDao.insert(Groups().apply { gid = 999; name = "已解散" })
        ok(pull(row(PushCmd.GetGroup, "{\"GID\":102}"), row(PushCmd.GetGroup, "{\"GID\":999}"),
                row(PushCmd.GetGroups, "{\"GID\":100}"), row(PushCmd.GetMembers, "{\"GID\":101}"),
                row(PushCmd.GetMember, "{\"GID\":100,\"UID\":10001}"), row(PushCmd.UserMemberChg, "{\"GID\":100}"),
                row(PushCmd.GrpRequestPass, "{\"BID\":100}", "入群申请已通过")))
        assertEquals(listOf(100L, 101L, 102L), db.groupsDao.loadAll().map { it.gid }.sorted())
        assertEquals(listOf(10001L, 10002L), members(101))
        assertEquals(listOf(10001L), members(100))
        assertEquals("三年级一班通知", sd(101, 2)?.name)
        // The type 4 session takes the GrpRequestPass row's Title as its name.
        assertEquals("入群申请已通过", requestSd(4)?.name)
        // Awaited, because this session is written after pull returns.
        until { requestSd(9)?.name == "我的应用" }
    }

    @Test
    fun friendAndRoomCommandsStoreFriendsRoomsAndRequestSessions() {
        db.userFriendDao.deleteAll()
        db.roomDao.deleteAll()
        db.appSDDao.deleteAll()
        // Only the BeFriend friend remains afterwards, so the GetUserFriend row for 10009 deletes
        // this one.
        db.userFriendDao.insert(UserFriend().apply { fuid = 10009; name = "旧好友" })
        ok(pull(row(PushCmd.BeFriend, "{\"FUID\":10002}", "李同学加你为好友"), row(PushCmd.GetUserFriend, "{\"FUID\":10009}"),
                row(PushCmd.GetRoom, "{\"RoomID\":40}"), row(PushCmd.RoomApplyPass, "{\"BID\":1}", "已加入家校圈")))
        assertEquals(listOf("李同学"), db.userFriendDao.loadAll().map { it.name })
        assertEquals("李同学加你为好友", requestSd(3)?.name)
        // The BeFriend title counts as one unread item.
        assertEquals(1, requestSd(3)?.unreadCnt)
        // Sorted by roomID: room 1 from RoomApplyPass, then room 40 from GetRoom.
        assertEquals(listOf("家校圈", "三年级一班圈子"), db.roomDao.loadAll().sortedBy { it.roomID }.map { it.name })
        assertEquals("已加入家校圈", requestSd(4)?.name)
    }

    @Test
    fun chatAndPublicAccountCommandsUpdateTheStoredSessions() {
        val pm = db.pmSessionResultDao
        db.appSDDao.deleteAll()
        db.mpAccountDao.deleteAll()
        pm.insertOrReplace(PMSessionResult().apply { pmsid = 30; name = "旧名"; membUIDs = "[10001]" })
        // Session 30 starts with an old name and one member; its name afterwards must equal the
        // name of this stored AppSD.
        db.appSDDao.insert(AppSD().apply { bid = 30; sdType = 2; name = "三年级一班家长群" })
        ok(pull(row(PushCmd.PMSApplyPass, "{\"BID\":30}", "已加入群聊"),
                row(PushCmd.GetPMSMembers, "{\"PMSID\":30,\"MembUIDs\":\"[10003]\"}"),
                row(PushCmd.RemovePMSMembers, "{\"PMSID\":30,\"MembUIDs\":\"[10002]\"}"),
                row(PushCmd.GetMPAccount, "{\"MPActID\":7}"), row(PushCmd.GetMPAccountSD, "{\"MPActID\":7}"),
                row(PushCmd.GetCustomSD, "")))
        assertEquals("三年级一班家长群", pm.load(30)!!.name)
        // 10003 is added, and removing 10002, which is not there, leaves the list as it was.
        assertEquals("[10001,10003]", pm.load(30)!!.membUIDs)
        assertEquals("已加入群聊", requestSd(4)?.name)
        assertEquals("实验学校公众号", db.mpAccountDao.load(7)?.name)
        // The public account's session (type 5) and the type 9 session are written after pull
        // returns.
        until { sd(7, 5) != null && requestSd(9)?.name == "我的应用" }
        // GetPMSession refreshes the stored session in the background.
        ok(pull(row(PushCmd.GetPMSession, "{\"PMSID\":30}")))
        until { pm.load(30)?.membUIDs == "[10001,10002]" }
        ok(pull(row(PushCmd.RemovePMSession, "{\"PMSID\":30}")))
        assertNull(pm.load(30))
        // RemovePMSession drops both the session and its type 2 AppSD.
        assertNull(sd(30, 2))
    }

    @Test
    fun aFailedCustomSdListFailsGetCustomSdOnlyAndCrashesNothing() {
        val sds = StubServer.state["customAppSds"]
        StubServer.state["customAppSds"] = JSONArray(listOf(1)) // the server answers 500
        val main = Thread.currentThread()
        // Kept so the finally block can restore it, since the main thread outlives this test.
        val handler = main.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        main.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e } // on a device: the app dies
        try {
            val (chg, custom) = pull(row(PushCmd.UserMemberChg, "{\"GID\":100}"), row(PushCmd.GetCustomSD, ""))
            // The failure stays on GetCustomSD; UserMemberChg in the same batch still succeeds.
            assertEquals(listOf(SendState.Success.value, SendState.Failed.value), listOf(chg.state, custom.state))
            assertEquals(listOf<Throwable>(), crashes)
        } finally {
            main.uncaughtExceptionHandler = handler
            StubServer.state["customAppSds"] = sds
        }
    }

    @Test
    fun subAppAdInfoAndImageCommands() {
        db.subAppDao.deleteAll()
        // Empties AD list 3, so afterwards the list holds only AD 2 from the GetAD row.
        ADDaoImpl.deleteADList(3)
        // Info 77, which the DelInfo row then removes.
        db.infoDao.insertOrReplace(77L)
        // A file in the image folder for ClearImg to delete.
        val img = File(PathUtil.getImageDir(RuntimeEnvironment.getApplication()), "a.jpg").apply { writeText("x") }
        ok(pull(row(PushCmd.GetGrpSubAppsByGID, "{\"GID\":101}"), row(PushCmd.ShowSubAppTipNew, "{\"SubAppID\":1}"),
                row(PushCmd.GetAD, "{\"ADID\":2}"), row(PushCmd.DelInfo, "{\"GID\":101,\"InfoID\":77}"),
                row(PushCmd.ClearImg, "")))
        val apps = db.subAppDao.queryBuilder().where(SubAppDao.Properties.GID.eq(101)).list()
        // single fails unless exactly one app in group 101 is named 课程表.
        assertEquals(true, apps.single { it.name == "课程表" }.isNew)
        assertEquals(listOf(2L), ADDaoImpl.queryADList(3, false)!!.map { it.ADID })
        assertNull(db.infoDao.load(77L))
        assertFalse(img.exists())
    }

    @Test
    fun updateTipsLogStatusAndLogOff() {
        val app = RuntimeEnvironment.getApplication()
        // 4.0.1000000 is newer than the installed 4.0.808061 (part by part, not as text).
        StubServer.state["version"] = JSONObject(mapOf<String, Any>("CurAppVer" to "4.0.1000000", "MinAppVer" to "3.0.0"))
        ok(pull(row(PushCmd.GetUpdateVers, ""), row(PushCmd.ShowTips, "{\"Tips\":\"明天放假\"}"),
                row(PushCmd.SetAppLogStatus, "{\"Enable\":true,\"CloseDate\":${System.currentTimeMillis() + 3_600_000}}")))
        until { ShadowToast.showedToast("发现新版本 4.0.1000000") && ShadowToast.showedToast("明天放假") }
        assertTrue(UXApp.isLogEnable())
        // Below the lowest version still allowed, the update is forced: the update screen opens.
        StubServer.state["version"] = JSONObject(mapOf<String, Any>("CurAppVer" to "4.1.0", "MinAppVer" to "4.1.0"))
        // In one pull, the forced update opens DownloadApkActivity and LogOff ends the login,
        // which clean restores.
        ok(pull(row(PushCmd.GetUpdateVers, ""), row(PushCmd.LogOff, "{\"DevName\":\"iPad\",\"Time\":\"08:00\"}")))
        until { shadowOf(app).peekNextStartedActivity()?.component?.className == DownloadApkActivity::class.java.name }
        until { !AppDataCache.instance().isLogin }
        // The toast carries the Time and DevName from the LogOff row's Msg.
        until { ShadowToast.showedToast("当前账号已于08:00在设备'iPad'上登陆,你被迫下线，如非本人操作，请及时修改密码。") }
    }
}
