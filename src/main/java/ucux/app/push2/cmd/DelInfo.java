/*
 * Parses the body into an InfoPushMsg and deletes, through InfoBiz, the info item it names within
 * its group.
 */
package ucux.app.push2.cmd;

import ucux.app.biz.InfoBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.InfoPushMsg;
import ucux.lib.converter.JsonKt;

/**
 * 删除资讯
 *
 */
public class DelInfo extends SingleCommand {
    public DelInfo(BasePushMsg basePushMsg) {
        super(basePushMsg);
    }

    @Override
    public void execute() throws Exception {
        InfoPushMsg iMsg = JsonKt.toObject(pushMsg.getMsg(), InfoPushMsg.class);
        InfoBiz.deleteInfo(iMsg.GID, iMsg.InfoID, true);
    }
}
