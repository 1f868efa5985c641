package ucux.frame.biz;

import java.util.List;

import ucux.entity.dao.AppSDDao;
import ucux.entity.session.sd.AppSD;
import ucux.frame.db.DaoMaster;
import ucux.mgr.db.DBManager;

/** Saving session entries (AppSD) that the server sent. */
public class AppSdBiz {

    /** Stores the entries, each replacing the stored one with the same SDID. */
    public static void saveServerAppSds(List<AppSD> appSds) {
        AppSDDao dao = DBManager.instance().getDaoSession().getAppSDDao();
        for (AppSD sd : appSds) {
            AppSD old = DaoMaster.INSTANCE.getAppSdDao().queryAppSd(sd.getSDID());
            sd.setId(old == null ? null : old.getId());
        }
        dao.insertOrReplaceInTx(appSds);
    }
}
