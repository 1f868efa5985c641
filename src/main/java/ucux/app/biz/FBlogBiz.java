package ucux.app.biz;

import ucux.entity.session.blog.Room;
import ucux.frame.api.FBlogApi;
import ucux.mgr.db.DBManager;

/**
 * Circle (friends' blog) rooms.
 */
public class FBlogBiz {

    /**
     * Fetches room roomId (blocking) and, with save, stores it; a room the user is no longer in is
     * removed.
     */
    public static Room getRoomSync(long roomId, boolean save) {
        Room room = FBlogApi.getRoom(roomId).toBlocking().first();
        if (save) {
            if (room == null) {
                DBManager.instance().getDaoSession().getRoomDao().deleteByKey(roomId);
            } else {
                DBManager.instance().getDaoSession().getRoomDao().insertOrReplace(room);
            }
        }
        return room;
    }
}
