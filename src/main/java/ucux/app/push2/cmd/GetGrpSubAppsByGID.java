/*
 * Syncs, through SubAppBiz, the saved sub-apps of the group whose GID the push body carries.
 */
package ucux.app.push2.cmd;

import ucux.app.biz.SubAppBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.GrpSubAppMsg;
import ucux.lib.converter.JsonKt;

public class GetGrpSubAppsByGID extends SingleCommand {

    public GetGrpSubAppsByGID(BasePushMsg basePushMsg) {
        super(basePushMsg);
    }

    @Override
    public void execute() throws Exception {
        GrpSubAppMsg grpAppMsg = JsonKt.toObject(pushMsg.getMsg(), GrpSubAppMsg.class);
        // A body that parses to null makes the GID access throw out of execute.
        SubAppBiz.syncGrpSavedSubApps(grpAppMsg.GID, true);
    }
}
