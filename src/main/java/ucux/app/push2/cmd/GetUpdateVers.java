/*
 * Fetches the latest version info, caches it, and compares the running app's version name with the
 * newest and minimum versions to post a forced or suggested update event. Nothing is posted when
 * the app is already at or above the newest version.
 */
package ucux.app.push2.cmd;

import halo.stdlib.android.util.Util_apkKt;

import ucux.app.UXApp;
import ucux.app.push2.SingleCommand;
import ucux.app.utils.AppUtil;
import ucux.core.net.base.ApiScheduler;
import ucux.entity.base.VersionInfo;
import ucux.entity.common.BasePushMsg;
import ucux.frame.api.BaseApi;
import ucux.frame.manager.EventCenter;
import ucux.mgr.cache.AppDataCache;

public class GetUpdateVers extends SingleCommand{

    public GetUpdateVers(BasePushMsg pushMsg) {
        super(pushMsg);
    }

    @Override
    public void execute() throws Exception {
        // toBlocking().first() makes the calling thread wait for the first emitted VersionInfo,
        // and an error from the request propagates out of execute.
        VersionInfo versionInfo = BaseApi.getUpdateVersAsync()
                .compose(new ApiScheduler<VersionInfo>()).toBlocking().first();
        AppDataCache.instance().setUpdateVer(versionInfo,true);
        String newVerStr = versionInfo.getCurAppVer();
        String minVerStr = versionInfo.getMinAppVer();
        String curVerStr = Util_apkKt.getVersionName(UXApp.instance());
        // Versions compare part by part, numbers as numbers ("4.0.10" is above "4.0.9").
        int compareValue = AppUtil.compareVersion(curVerStr, newVerStr);
        if (compareValue < 0) {
            int compareMinValue = AppUtil.compareVersion(curVerStr, minVerStr);
            // Example: with current 4.0.5, newest 4.1.0 and minimum 4.0.8, a forced update is
            // posted; with minimum 4.0.2 the update is only suggested.
            if (compareMinValue < 0)
                EventCenter.OtherEvent.postForceVersion(versionInfo);
            else
                EventCenter.OtherEvent.postSuggestVersion(versionInfo);
        }
    }
}
