package ucux.app.push2;

import ucux.entity.common.BasePushMsg;

/**
 * A push command that handles one stored push record; execute() throws when the work failed, and
 * the executor then marks the record for another try.
 */
public abstract class SingleCommand {

    protected BasePushMsg pushMsg;

    public SingleCommand(BasePushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }

    public abstract void execute() throws Exception;
}
