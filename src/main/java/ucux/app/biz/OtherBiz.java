package ucux.app.biz;

import java.util.Collections;

import ucux.entity.common.AD;
import ucux.mdl.common.api.CommonApi;
import ucux.mdl.common.dao.ADDaoImpl;

/**
 * Ads named by pushes.
 */
public class OtherBiz {

    /** Fetches ad adId (blocking) and, with save, stores it for its ad places. */
    public static AD getADSync(long adId, boolean save) {
        AD ad = CommonApi.INSTANCE.getADByID(adId).toBlocking().first();
        if (save && ad != null) {
            ADDaoImpl.INSTANCE.insertOrReplaceAdList(Collections.singletonList(ad));
        }
        return ad;
    }
}
