package ucux.app.managers;

import org.simple.eventbus.EventBus;

import ucux.app.biz.SubAppBiz;
import ucux.entity.common.SubApp;

/** Tells the screens that show sessions and their unread marks to redraw. */
public class UnreadHelper {

    public static final String EVENT_UPDATE_ALL_APPSD = "EVENT_UPDATE_ALL_APPSD";

    private static final UnreadHelper INSTANCE = new UnreadHelper();

    public static UnreadHelper instance() {
        return INSTANCE;
    }

    /** The session list changed as a whole. */
    public void postUpdateAllAppSD() {
        EventBus.getDefault().post(0, EVENT_UPDATE_ALL_APPSD);
    }

    /** A Discover app's new mark was cleared: its counts are redone. */
    public void clearFoundSubAppTip(SubApp subApp) {
        EventBus.getDefault().post(0, SubAppBiz.EVENT_UPDATE_FOUND_SUB_APP);
    }

    /** A home-grid app's new mark was cleared: its counts are redone. */
    public void clearUserSubAppTip(SubApp subApp) {
        EventBus.getDefault().post(0, SubAppBiz.EVENT_UPDATE_USER_APP);
    }
}
