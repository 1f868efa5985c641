package ucux.app.biz;

import java.util.Date;

import ucux.entity.common.DraftBox;
import ucux.entity.dao.DraftBoxDao;
import ucux.entity.session.blog.Topic;
import ucux.lib.converter.JsonKt;
import ucux.mgr.db.DBManager;

/** The draft box: posts kept on the device while they are sent, and after sending failed. */
public class DraftBoxBiz {

    private static DraftBoxDao dao() {
        return DBManager.instance().getDaoSession().getDraftBoxDao();
    }

    /** Stores the post as a new draft (a circle post's draft when isFblog) with this status. */
    public static DraftBox save(Topic topic, boolean isFblog, int status) {
        DraftBox draft = new DraftBox(null, isFblog ? DraftBox.TYPE_FBLOG : 0, status, JsonKt.toJson(topic), new Date());
        dao().insert(draft);
        return draft;
    }

    public static void update(DraftBox draft) {
        draft.setDate(new Date());
        dao().update(draft);
    }

    public static void delete(Long id) {
        dao().deleteByKey(id);
    }
}
