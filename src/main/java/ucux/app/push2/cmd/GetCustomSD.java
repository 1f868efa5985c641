package ucux.app.push2.cmd;

import java.util.List;

import rx.functions.Func1;

import ucux.app.biz.SessionBiz;
import ucux.app.push2.SingleCommand;
import ucux.core.net.base.ApiScheduler;
import ucux.entity.common.BasePushMsg;
import ucux.entity.session.sd.AppSD;
import ucux.frame.api.OtherApi;

public class GetCustomSD extends SingleCommand {
    public GetCustomSD(BasePushMsg basePushMsg) {
        super(basePushMsg);
    }

    @Override
    public void execute() throws Exception {
        // Blocks until the request ends, so a failed request fails the command. Saving happens
        // inside map as a side effect, and the null it returns is discarded.
        OtherApi.getCustomAppSdListAsync()
                .map(new Func1<List<AppSD>, List<AppSD>>() {
                    @Override
                    public List<AppSD> call(List<AppSD> appSDs) {
                        SessionBiz.saveCustomAppSdsByPush(appSDs, true);
                        return null;
                    }
                })
                .compose(new ApiScheduler<>())
                .toBlocking().first();
    }
}
