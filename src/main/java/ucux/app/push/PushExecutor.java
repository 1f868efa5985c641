package ucux.app.push;

import ucux.app.push2.excutor.PushExecutor2;
import ucux.enums.SendState;

/**
 * The older executor, started when a pull brings nothing new: it tries the failed push records
 * again (those that have failed fewer than PushExecutor2.MAX_ERR_COUNT times), on PushExecutor2's
 * thread so the two never run at once.
 */
public class PushExecutor {

    public static void startPushExecutor() {
        PushExecutor2.post(new Runnable() {
            @Override
            public void run() {
                PushExecutor2.executeRows(PushExecutor2.queryRows(SendState.Failed.getValue()));
            }
        });
    }
}
