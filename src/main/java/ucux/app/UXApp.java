package ucux.app;

import java.util.Date;

import ucux.entity.push.msg.AppLogMsg;
import ucux.frame.FrameApp;
import ucux.lib.config.AppConfig;
import ucux.mgr.cache.AppDataCache;
import ucux.mgr.cache.UserCache;

public abstract class UXApp extends FrameApp {

    private static UXApp sApp;

    public static UXApp instance() {
        return sApp;
    }

    @Override
    public void onCreate() {
        sApp = this;
        super.onCreate();
        AppConfig.APP_USER_CODE = getPfConfigs().getAppUserCode();
        AppConfig.APP_NAME_LITE = getPfConfigs().getAppLiteName();
        AppConfig.APP_NAME = getPfConfigs().getAppName();
    }

    /** Whether the signed-in user's log (push contents and errors) is being written. */
    public static boolean isLogEnable() {
        return UserCache.isLogEnable(AppDataCache.instance().getUID());
    }

    /**
     * Turns the signed-in user's log on or off as the server asked; an enabled log turns itself off
     * at the message's CloseDate (at once when it has none).
     */
    public void setLogEnable(AppLogMsg msg) {
        Date closeDate = msg.CloseDate != null ? msg.CloseDate : new Date();
        UserCache.setLogEnable(AppDataCache.instance().getUID(), msg.Enable, closeDate);
    }
}
