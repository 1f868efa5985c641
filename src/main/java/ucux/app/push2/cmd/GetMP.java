/*
 * Processes the MP push records returned by BasePushMsgBiz as one batch. It marks them Sending in
 * a single database transaction, then parses and fetches them on a pool thread, so execute returns
 * before the fetch ends.
 */
package ucux.app.push2.cmd;

import java.util.ArrayList;
import java.util.List;

import ucux.app.biz.BasePushMsgBiz;
import ucux.app.biz.MPBiz;
import ucux.app.managers.TheadPoolManager;
import ucux.app.push2.BatchCommand;
import ucux.app.push2.excutor.PushExecutor2;
import ucux.entity.common.BasePushMsg;
import ucux.entity.dao.BasePushMsgDao;
import ucux.entity.push.msg.MPPushMsg;
import ucux.enums.SendState;
import ucux.lib.converter.JsonKt;
import ucux.mgr.db.DBManager;

// 批量处理公众号推送消息
public class GetMP extends BatchCommand {
    @Override
    public void execute() throws Exception {
        excuteMPMsgPushMsgs();
    }

    private void excuteMPMsgPushMsgs() {
        // Declared outside the try, so the catch can mark the loaded records as failed.
        List<BasePushMsg> mpMsgPushMsgs = null;
        try {
            mpMsgPushMsgs = BasePushMsgBiz.getMPMsgPushMsg();
            // When the query returns null or no records, nothing is done.
            if (mpMsgPushMsgs == null || mpMsgPushMsgs.size() == 0)
                return;
            for (BasePushMsg basePushMsg : mpMsgPushMsgs) {
                basePushMsg.setState(SendState.Sending.getValue());
            }
            // The Sending state is written before the background work starts.
            BasePushMsgDao dao = DBManager.instance().getDaoSession().getBasePushMsgDao();
            dao.updateInTx(mpMsgPushMsgs);
            // Copied into a final local so the anonymous Runnable can capture it.
            final List<BasePushMsg> excutePushMsg = mpMsgPushMsgs;
            TheadPoolManager.getInstance().start(new Runnable() {
                @Override
                public void run() {
                    try {
                        ArrayList<MPPushMsg> mpPushMsgs = new ArrayList<MPPushMsg>(excutePushMsg.size());
                        for (BasePushMsg basePushMsg : excutePushMsg) {
                            MPPushMsg mpMsg = JsonKt.toObject(basePushMsg.getMsg(), MPPushMsg.class);
                            mpPushMsgs.add(mpMsg);
                        }
                        // Payloads are parsed and fetched on the pool thread; a failed fetch marks
                        // the Sending records failed (MPBiz) before its exception is caught here.
                        MPBiz.getAppSDListSync(mpPushMsgs);
                    } catch (Exception e) {

                    }

                }
            });
        } catch (Exception e) {
            // Only failures while loading or updating reach this catch; errors on the pool thread
            // are caught inside the Runnable.
            if (mpMsgPushMsgs != null)
                PushExecutor2.taskFailed(mpMsgPushMsgs);
        }

    }
}
