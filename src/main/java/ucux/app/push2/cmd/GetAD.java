/*
 * Fetches one advertisement synchronously when the push body names it by ADID.
 */
package ucux.app.push2.cmd;

import ucux.app.biz.OtherBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.ADPushMsg;
import ucux.lib.converter.JsonKt;

/**
 * 获取广告
 *
 */
public class GetAD extends SingleCommand {

    public GetAD(BasePushMsg basePushMsg) {
        super(basePushMsg);
    }

    @Override
    public void execute() throws Exception {
        ADPushMsg aMsg = JsonKt.toObject(pushMsg.getMsg(), ADPushMsg.class);
        // A zero or negative ADID is ignored, so such a payload completes without a request.
        if (aMsg.ADID > 0) {
            OtherBiz.getADSync(aMsg.ADID, true);
        }
    }
}
