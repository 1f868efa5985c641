/*
 * Fetches session data for the one official account named in the push body, through the list-based
 * MPBiz call with a single ID.
 */
package ucux.app.push2.cmd;

import java.util.ArrayList;
import java.util.List;

import ucux.app.biz.MPBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.MPAccountMsg;
import ucux.lib.converter.JsonKt;

/**
 * 获取MP会话数据
 *
 */
public class GetMPAccountSD extends SingleCommand {

    public GetMPAccountSD(BasePushMsg basePushMsg) {
        super(basePushMsg);
    }

    @Override
    public void execute() throws Exception {
        MPAccountMsg mpAccountMsg = JsonKt.toObject(pushMsg.getMsg(), MPAccountMsg.class);
        if (mpAccountMsg != null) {
            List<Long> ids = new ArrayList<Long>();
            // The cast makes the value box to Long, which the list requires.
            ids.add((long) mpAccountMsg.MPActID);
            MPBiz.getAppSDList(ids);
        }
    }
}
