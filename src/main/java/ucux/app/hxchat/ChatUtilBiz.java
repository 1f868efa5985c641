package ucux.app.hxchat;

import ucux.entity.session.mp.MPAccount;
import ucux.frame.api.MpApi;
import ucux.mgr.db.DBManager;

/**
 * Chat data named by pushes.
 */
public class ChatUtilBiz {

    /**
     * Fetches public account mpActId (blocking) and stores it; an account the user no longer
     * follows is removed.
     */
    public static MPAccount GetMPAccountByPush(long mpActId) {
        MPAccount account = MpApi.getMPAccount(mpActId).toBlocking().first();
        if (account == null) {
            DBManager.instance().getDaoSession().getMPAccountDao().deleteByKey(mpActId);
        } else {
            DBManager.instance().getDaoSession().getMPAccountDao().insertOrReplace(account);
        }
        return account;
    }
}
