package ucux.app.biz;

import java.util.List;

import ucux.app.push2.excutor.PushExecutor2;
import ucux.entity.common.BasePushMsg;
import ucux.entity.dao.BasePushMsgDao;
import ucux.enums.PushCmd;
import ucux.enums.SendState;
import ucux.mgr.cache.AppDataCache;
import ucux.mgr.db.DBManager;

/**
 * Queries of the stored push records.
 */
public class BasePushMsgBiz {

    /**
     * The signed-in user's public-account message records still to run: new ones, and failed ones
     * that may be tried again; oldest first.
     */
    public static List<BasePushMsg> getMPMsgPushMsg() {
        BasePushMsgDao dao = DBManager.instance().getDaoSession().getBasePushMsgDao();
        return dao.queryBuilder()
                .where(BasePushMsgDao.Properties.UID.eq(AppDataCache.instance().getUID()),
                        BasePushMsgDao.Properties.Cmd.eq(PushCmd.GetMP.getValue()),
                        BasePushMsgDao.Properties.ErrCount.lt(PushExecutor2.MAX_ERR_COUNT))
                .whereOr(BasePushMsgDao.Properties.State.eq(0),
                        BasePushMsgDao.Properties.State.eq(SendState.Failed.getValue()))
                .orderAsc(BasePushMsgDao.Properties.PID)
                .list();
    }

    /** The public-account message records handed to a fetch (Sending) are done. */
    public static void setMPMsgPushMsgSuccess() {
        List<BasePushMsg> sending = sendingMPMsgPushMsg();
        for (BasePushMsg msg : sending) {
            msg.setState(SendState.Success.getValue());
        }
        DBManager.instance().getDaoSession().getBasePushMsgDao().updateInTx(sending);
    }

    /** The fetch of the public-account message records handed to it (Sending) failed: they are tried again. */
    public static void setMPMsgPushMsgFailed() {
        PushExecutor2.taskFailed(sendingMPMsgPushMsg());
    }

    private static List<BasePushMsg> sendingMPMsgPushMsg() {
        return DBManager.instance().getDaoSession().getBasePushMsgDao().queryBuilder()
                .where(BasePushMsgDao.Properties.Cmd.eq(PushCmd.GetMP.getValue()),
                        BasePushMsgDao.Properties.State.eq(SendState.Sending.getValue()))
                .list();
    }
}
