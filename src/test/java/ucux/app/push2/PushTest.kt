/*
 * Checks both ways a push command arrives. A broadcast on the push action, sent twice with the
 * same PID, must leave one stored row that runs. A forced pull must report its first row and store
 * the server's rows, and a non-forced pull made right after it must be cancelled.
 */
package ucux.app.push2

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import ucux.app.StartServer
import ucux.app.Ui.until
import ucux.app.biz.PushBiz
import ucux.entity.common.BasePushMsg
import ucux.entity.dao.BasePushMsgDao
import ucux.enums.SendState
import ucux.mgr.db.DBManager

@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * Connects before each query and lists every row with this PID, so a duplicate would show.
     */
    private fun rows(pid: Long): List<BasePushMsg> {
        DBManager.instance().connect()
        return DBManager.instance().daoSession.basePushMsgDao.queryBuilder()
                .where(BasePushMsgDao.Properties.PID.eq(pid)).list()
    }


    @Test
    fun pushedCommandIsStoredOnceAndRun() {
        // Msg holds JSON as a string, so its quotes are escaped twice.
        val msg = "{\"PID\":900,\"Cmd\":29,\"Title\":\"t\",\"Msg\":\"{\\\"Tips\\\":\\\"开会了\\\"}\"}"
        val intent = Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(RuntimeEnvironment.getApplication().packageName)
                .putExtra("title", "t").putExtra("content", msg)
        RuntimeEnvironment.getApplication().sendBroadcast(intent)
        // The same intent again: singleOrNull below is null when two rows exist, so the wait ends
        // only if the duplicate was not stored.
        RuntimeEnvironment.getApplication().sendBroadcast(intent)
        until { rows(900).singleOrNull()?.state == SendState.Success.value }
        until { ShadowToast.getTextOfLatestToast() == "开会了" }
    }

    @Test
    fun pullStoresTheServersCommandsRunsThemAndThrottles() {
        StartServer.start()
        val results = mutableListOf<String>()
        val callback = object : PushBiz.OnPushTaskComplete {
            override fun onPushTaskCancel() { results += "cancel" }
            override fun onPushTaskError(e: Throwable) { results += "error ${e.message}" }
            override fun onPushTaskSuccess(msg: BasePushMsg?) { results += "ok ${msg?.pid}" }
        }
        PushCommandBiz.instance().doPushTask(true, callback)
        until { results.isNotEmpty() }
        // No rows are seeded here, so PID 1 comes from the stub server's own push rows.
        assertEquals("ok 1", results[0])
        until { rows(1).singleOrNull()?.state == SendState.Success.value }
        assertEquals(1, rows(2).size)
        PushCommandBiz.instance().doPushTask(false, callback)
        // Checked without waiting, so the cancel is reported at once.
        assertEquals("cancel", results[1])
    }
}
