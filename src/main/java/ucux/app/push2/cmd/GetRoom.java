/*
 * Parses a room push from its JSON body and refreshes that room with FBlogBiz.getRoomSync, passing
 * true as the second argument.
 */
package ucux.app.push2.cmd;

import ucux.app.biz.FBlogBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.RoomPushMsg;
import ucux.lib.converter.JsonKt;

public class GetRoom extends SingleCommand {

    public GetRoom(BasePushMsg pushMsg) {
        super(pushMsg);
    }


    @Override
    public void execute() throws Exception {
        RoomPushMsg uMsg = JsonKt.toObject(pushMsg.getMsg(), RoomPushMsg.class);
        FBlogBiz.getRoomSync(uMsg.RoomID, true);
    }
}
