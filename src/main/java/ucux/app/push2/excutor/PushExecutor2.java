package ucux.app.push2.excutor;

import android.util.Log;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

import ucux.app.push2.SingleCommand;
import ucux.app.push2.cmd.BeFriend;
import ucux.app.push2.cmd.ClearImg;
import ucux.app.push2.cmd.DelInfo;
import ucux.app.push2.cmd.GetAD;
import ucux.app.push2.cmd.GetCustomSD;
import ucux.app.push2.cmd.GetGroup;
import ucux.app.push2.cmd.GetGroups;
import ucux.app.push2.cmd.GetGrpSubAppsByGID;
import ucux.app.push2.cmd.GetMP;
import ucux.app.push2.cmd.GetMPAccount;
import ucux.app.push2.cmd.GetMPAccountSD;
import ucux.app.push2.cmd.GetMember;
import ucux.app.push2.cmd.GetMembers;
import ucux.app.push2.cmd.GetPMSMembers;
import ucux.app.push2.cmd.GetPMSession;
import ucux.app.push2.cmd.GetRoom;
import ucux.app.push2.cmd.GetUpdateVers;
import ucux.app.push2.cmd.GetUserFriend;
import ucux.app.push2.cmd.GrpRequestPass;
import ucux.app.push2.cmd.LogOff;
import ucux.app.push2.cmd.PMSApplyPass;
import ucux.app.push2.cmd.RemovePMSMembers;
import ucux.app.push2.cmd.RemovePMSession;
import ucux.app.push2.cmd.RoomApplyPass;
import ucux.app.push2.cmd.SetAppLogStatus;
import ucux.app.push2.cmd.ShowSubAppTipNew;
import ucux.app.push2.cmd.ShowTips;
import ucux.app.push2.cmd.UserMemberChg;
import ucux.entity.common.BasePushMsg;
import ucux.entity.dao.BasePushMsgDao;
import ucux.enums.PushCmd;
import ucux.enums.SendState;
import ucux.mgr.cache.AppDataCache;
import ucux.mgr.db.DBManager;

/**
 * Runs the stored push records on one background thread, oldest PID first: each record's Cmd
 * names its command (PushCmd), a SingleCommand per record, and one GetMP batch for all public
 * account records. A record whose command ran is marked Success; one whose command threw is marked
 * Failed with its error and count, and is tried again by the retry run (ucux.app.push.PushExecutor)
 * until it has failed MAX_ERR_COUNT times. A record whose Cmd has no command is done at once.
 */
public class PushExecutor2 {

    private static final String TAG = "PushExecutor2";

    public static final int MAX_ERR_COUNT = 3;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "push-executor");
            t.setDaemon(true);
            return t;
        }
    });
    private static final AtomicBoolean sQueued = new AtomicBoolean(false);

    /**
     * Runs the pending records. Calls while a run waits to start join it; a call during a run
     * queues one more run, so records stored meanwhile are not missed.
     */
    public static void startPushExecutor() {
        if (!sQueued.compareAndSet(false, true)) return;
        post(new Runnable() {
            @Override
            public void run() {
                sQueued.set(false);
                executeRows(queryRows(0));
            }
        });
    }

    /** Runs the work on the executor's thread, after the runs queued before it. */
    public static void post(Runnable work) {
        EXECUTOR.execute(work);
    }

    /**
     * The signed-in user's records in the state, oldest first; failed ones only while they may be
     * tried again.
     */
    public static List<BasePushMsg> queryRows(int state) {
        if (!AppDataCache.instance().isLogin()) return Collections.emptyList();
        BasePushMsgDao dao = DBManager.instance().getDaoSession().getBasePushMsgDao();
        return dao.queryBuilder()
                .where(BasePushMsgDao.Properties.UID.eq(AppDataCache.instance().getUID()),
                        BasePushMsgDao.Properties.State.eq(state),
                        BasePushMsgDao.Properties.ErrCount.lt(MAX_ERR_COUNT))
                .orderAsc(BasePushMsgDao.Properties.PID)
                .list();
    }

    /** Runs the records' commands in order and marks each record with its outcome. */
    public static void executeRows(List<BasePushMsg> rows) {
        boolean mpRun = false;
        for (BasePushMsg row : rows) {
            PushCmd cmd = PushCmd.valueOf(row.getCmd());
            if (cmd == PushCmd.GetMP) {
                // GetMP loads and marks all public-account records itself.
                if (!mpRun) {
                    mpRun = true;
                    try {
                        new GetMP().execute();
                    } catch (Exception e) {
                        Log.e(TAG, "GetMP", e);
                    }
                }
                continue;
            }
            SingleCommand command = createCommand(cmd, row);
            try {
                if (command != null) command.execute();
                row.setState(SendState.Success.getValue());
                row.setErrMsg(null);
                DBManager.instance().getDaoSession().getBasePushMsgDao().update(row);
            } catch (Throwable e) {
                Log.e(TAG, "push " + row.getPID() + " cmd " + row.getCmd(), e);
                taskFailed(Collections.singletonList(row), e);
            }
        }
    }

    /** Marks the records failed, to be tried again. */
    public static void taskFailed(List<BasePushMsg> msgs) {
        taskFailed(msgs, null);
    }

    private static void taskFailed(List<BasePushMsg> msgs, Throwable error) {
        if (msgs == null || msgs.isEmpty()) return;
        for (BasePushMsg msg : msgs) {
            msg.setState(SendState.Failed.getValue());
            msg.setErrCount(msg.getErrCount() + 1);
            msg.setErrMsg(error == null ? null : String.valueOf(error));
        }
        DBManager.instance().getDaoSession().getBasePushMsgDao().updateInTx(msgs);
    }

    /** The command of a record, or null when its Cmd has none (None, GetUserRequests, unknown). */
    private static SingleCommand createCommand(PushCmd cmd, BasePushMsg msg) {
        if (cmd == null) return null;
        switch (cmd) {
            case BeFriend: return new BeFriend(msg);
            case ClearImg: return new ClearImg(msg);
            case DelInfo: return new DelInfo(msg);
            case GetAD: return new GetAD(msg);
            case GetCustomSD: return new GetCustomSD(msg);
            case GetGroup: return new GetGroup(msg);
            case GetGroups: return new GetGroups(msg);
            case GetGrpSubAppsByGID: return new GetGrpSubAppsByGID(msg);
            case GetMPAccount: return new GetMPAccount(msg);
            case GetMPAccountSD: return new GetMPAccountSD(msg);
            case GetMember: return new GetMember(msg);
            case GetMembers: return new GetMembers(msg);
            case GetPMSMembers: return new GetPMSMembers(msg);
            case GetPMSession: return new GetPMSession(msg);
            case GetRoom: return new GetRoom(msg);
            case GetUpdateVers: return new GetUpdateVers(msg);
            case GetUserFriend: return new GetUserFriend(msg);
            case GrpRequestPass: return new GrpRequestPass(msg);
            case LogOff: return new LogOff(msg);
            case PMSApplyPass: return new PMSApplyPass(msg);
            case RemovePMSMembers: return new RemovePMSMembers(msg);
            case RemovePMSession: return new RemovePMSession(msg);
            case RoomApplyPass: return new RoomApplyPass(msg);
            case SetAppLogStatus: return new SetAppLogStatus(msg);
            case ShowSubAppTipNew: return new ShowSubAppTipNew(msg);
            case ShowTips: return new ShowTips(msg);
            case UserMemberChg: return new UserMemberChg(msg);
            default: return null;
        }
    }
}
