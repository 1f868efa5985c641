package ucux.app.biz;

import android.widget.ImageView;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ucux.app.R;
import ucux.app.v4.mgr.unread.UnreadManager;
import ucux.core.integration.imageloader.ImageLoader;
import ucux.entity.common.SubApp;
import ucux.entity.common.SubAppCategory;
import ucux.entity.common.SubAppDetail;
import ucux.entity.dao.DaoSession;
import ucux.entity.dao.SubAppCategoryDao;
import ucux.entity.dao.SubAppDao;
import ucux.entity.dao.SubAppDetailDao;
import ucux.frame.api.SubAppApi;
import ucux.mgr.db.DBManager;

/**
 * Sub-apps ("应用") kept locally (SUB_APP, SUB_APP_CATEGORY, SUB_APP_DETAIL): the Discover
 * catalogue (GID 0) and the apps the user's groups saved (the home grid), each synced from the
 * server. Changes are announced with the events the two screens reload on.
 */
public class SubAppBiz {

    /** The Discover catalogue changed (payload: an Int). */
    public static final String EVENT_UPDATE_FOUND_SUB_APP = "EVENT_UPDATE_FOUND_SUB_APP";
    /** The home grid's apps changed (payload: an Int). */
    public static final String EVENT_UPDATE_USER_APP = "EVENT_UPDATE_USER_APP";

    private static DaoSession session() {
        return DBManager.instance().getDaoSession();
    }

    /**
     * Fetches (blocking) the apps group gid saved and stores them in place of the group's old
     * ones; with notify the home grid reloads.
     */
    public static void syncGrpSavedSubApps(long gid, boolean notify) {
        saveCategories(gid, SubAppApi.getGrpSavedSubApps(gid).toBlocking().first());
        if (notify) {
            UnreadManager.INSTANCE.resetUserAppUnread();
            EventBus.getDefault().post(0, EVENT_UPDATE_USER_APP);
        }
    }

    /** Fetches (blocking) the Discover catalogue, stores it in place of the old one, and tells Discover. */
    public static void syncFoundSubApps() {
        saveCategories(0L, SubAppApi.getFoundSubApps().toBlocking().first());
        UnreadManager.INSTANCE.resetFoundAppUnread();
        EventBus.getDefault().post(0, EVENT_UPDATE_FOUND_SUB_APP);
    }

    /** Marks sub-app subAppId as having something new, wherever it is shown. */
    public static void showSubAppNewTip(long subAppId) {
        SubAppDao dao = session().getSubAppDao();
        List<SubApp> apps = dao.queryBuilder().where(SubAppDao.Properties.SubAppID.eq(subAppId)).list();
        for (SubApp app : apps) {
            app.setIsNew(true);
        }
        dao.updateInTx(apps);
        UnreadManager.INSTANCE.resetFoundAppUnread();
        UnreadManager.INSTANCE.resetUserAppUnread();
        EventBus.getDefault().post(0, EVENT_UPDATE_FOUND_SUB_APP);
        EventBus.getDefault().post(0, EVENT_UPDATE_USER_APP);
    }

    /** The Discover catalogue: categories in order, each with its apps in order. */
    public static List<SubAppCategory> querySubAppCategories() {
        return queryCategories(session().getSubAppDao().queryBuilder()
                .where(SubAppDao.Properties.GID.eq(0L))
                .orderAsc(SubAppDao.Properties.SNO).list());
    }

    /** The apps of the user's groups by category, each app once. */
    public static List<SubAppCategory> queryUserSubAppCategories() {
        List<SubApp> rows = session().getSubAppDao().queryBuilder()
                .where(SubAppDao.Properties.GID.notEq(0L))
                .orderAsc(SubAppDao.Properties.SNO).list();
        Map<Long, SubApp> unique = new LinkedHashMap<>();
        for (SubApp app : rows) {
            if (!unique.containsKey(app.getSubAppID())) unique.put(app.getSubAppID(), app);
        }
        return queryCategories(new ArrayList<>(unique.values()));
    }

    /**
     * Stores the app's "new" mark on its rows of the same list (the catalogue, or the groups'
     * apps).
     */
    public static void saveSubApp(SubApp subApp) {
        SubAppDao dao = session().getSubAppDao();
        List<SubApp> rows = dao.queryBuilder().where(SubAppDao.Properties.SubAppID.eq(subApp.getSubAppID())).list();
        List<SubApp> changed = new ArrayList<>();
        for (SubApp row : rows) {
            if ((row.getGID() == 0) == (subApp.getGID() == 0)) {
                row.setIsNew(subApp.getIsNew());
                changed.add(row);
            }
        }
        dao.updateInTx(changed);
    }

    /** How many apps have something new: of the Discover catalogue, or of the home grid (each app once). */
    public static int countNewSubApps(boolean found) {
        SubAppDao dao = session().getSubAppDao();
        List<SubApp> rows = dao.queryBuilder()
                .where(found ? SubAppDao.Properties.GID.eq(0L) : SubAppDao.Properties.GID.notEq(0L),
                        SubAppDao.Properties.IsNew.eq(true))
                .list();
        java.util.Set<Long> ids = new java.util.HashSet<>();
        for (SubApp app : rows) ids.add(app.getSubAppID());
        return ids.size();
    }

    public static void loadAppIcon(SubApp subApp, ImageView imageView) {
        ImageLoader.load(subApp.getIcon(), imageView, R.drawable.ph_square_img);
    }

    private static List<SubAppCategory> queryCategories(List<SubApp> apps) {
        Map<Long, List<SubApp>> byCategory = new LinkedHashMap<>();
        SubAppDetailDao detailDao = session().getSubAppDetailDao();
        for (SubApp app : apps) {
            app.setSubAppDetails(detailDao.queryBuilder()
                    .where(SubAppDetailDao.Properties.SubAppID.eq(app.getSubAppID()),
                            SubAppDetailDao.Properties.Gid.eq(String.valueOf(app.getGID()))).list());
            List<SubApp> list = byCategory.get(app.getCategoryID());
            if (list == null) {
                list = new ArrayList<>();
                byCategory.put(app.getCategoryID(), list);
            }
            list.add(app);
        }
        List<SubAppCategory> result = new ArrayList<>();
        for (SubAppCategory category : session().getSubAppCategoryDao().queryBuilder()
                .orderAsc(SubAppCategoryDao.Properties.SNO).list()) {
            List<SubApp> list = byCategory.get(category.getCategoryID());
            if (list != null) {
                category.setSubAppList(list);
                result.add(category);
            }
        }
        return result;
    }

    /** Replaces the stored apps of gid (0: the catalogue) with the categories' apps. */
    private static void saveCategories(final long gid, final List<SubAppCategory> categories) {
        final DaoSession session = session();
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                session.getSubAppDao().queryBuilder().where(SubAppDao.Properties.GID.eq(gid))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                if (categories == null) return;
                List<SubApp> apps = new ArrayList<>();
                for (SubAppCategory category : categories) {
                    session.getSubAppCategoryDao().insertOrReplace(category);
                    if (category.getSubAppList() == null) continue;
                    for (SubApp app : category.getSubAppList()) {
                        app.setId(null);
                        app.setGID(gid);
                        app.setCategoryID(category.getCategoryID());
                        apps.add(app);
                        saveDetails(session, app);
                    }
                }
                session.getSubAppDao().insertInTx(apps);
            }
        });
    }

    private static void saveDetails(DaoSession session, SubApp app) {
        SubAppDetailDao dao = session.getSubAppDetailDao();
        dao.queryBuilder().where(SubAppDetailDao.Properties.SubAppID.eq(app.getSubAppID()),
                SubAppDetailDao.Properties.Gid.eq(String.valueOf(app.getGID())))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        if (app.getSubAppDetails() == null) return;
        for (SubAppDetail detail : app.getSubAppDetails()) {
            detail.set_id(null);
            detail.setSubAppID(app.getSubAppID());
            detail.setGid(String.valueOf(app.getGID()));
        }
        dao.insertInTx(app.getSubAppDetails());
    }
}
