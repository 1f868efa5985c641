/*
 * Builds one DAO per table from the configs handed in: the constructor clones each DaoConfig,
 * gives the clone an identity scope of the requested type, constructs the DAO on it, and registers
 * ten of the eighteen DAOs under their entity classes. Because every DAO works on its own cloned
 * config, the entities cached by this session are kept apart from those of other sessions. clear()
 * empties every identity scope without touching the database, and the getters return the DAOs
 * built once in the constructor.
 */
package ucux.entity.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.common.AD;
import ucux.entity.common.ADResponse;
import ucux.entity.common.BasePushMsg;
import ucux.entity.common.DraftBox;
import ucux.entity.common.Favorite;
import ucux.entity.common.StringTable;
import ucux.entity.common.SubAppDetail;
import ucux.entity.relation.contact.Groups;
import ucux.entity.relation.contact.Member;
import ucux.entity.session.sd.AppSD;

/**
 * The greenDAO session that DaoMaster.newSession opens: the DAOs that the app's code uses (the
 * other key-only tables are only created by DaoMaster).
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO, each holding that table's column info and the identity scope set
     * up in the constructor.
     */
    private final DaoConfig groupsDaoConfig;
    private final DaoConfig memberDaoConfig;
    private final DaoConfig userFriendDaoConfig;
    private final DaoConfig subAppCategoryDaoConfig;
    private final DaoConfig draftBoxDaoConfig;
    private final DaoConfig stringTableDaoConfig;
    private final DaoConfig favoriteDaoConfig;
    private final DaoConfig subAppDaoConfig;
    private final DaoConfig aDResponseDaoConfig;
    private final DaoConfig subAppDetailDaoConfig;
    private final DaoConfig fileEntityDaoConfig;
    private final DaoConfig aDDaoConfig;
    private final DaoConfig basePushMsgDaoConfig;
    private final DaoConfig pMSessionResultDaoConfig;
    private final DaoConfig infoDaoConfig;
    private final DaoConfig appSDDaoConfig;
    private final DaoConfig roomDaoConfig;
    private final DaoConfig mPAccountDaoConfig;

    /**
     * Built once in the constructor and final, so every getter returns the same instance for this
     * session's lifetime.
     */
    private final GroupsDao groupsDao;
    private final MemberDao memberDao;
    private final UserFriendDao userFriendDao;
    private final SubAppCategoryDao subAppCategoryDao;
    private final DraftBoxDao draftBoxDao;
    private final StringTableDao stringTableDao;
    private final FavoriteDao favoriteDao;
    private final SubAppDao subAppDao;
    private final ADResponseDao aDResponseDao;
    private final SubAppDetailDao subAppDetailDao;
    private final FileEntityDao fileEntityDao;
    private final ADDao aDDao;
    private final BasePushMsgDao basePushMsgDao;
    private final PMSessionResultDao pMSessionResultDao;
    private final InfoDao infoDao;
    private final AppSDDao appSDDao;
    private final RoomDao roomDao;
    private final MPAccountDao mPAccountDao;

    /**
     * Precondition: daoConfigMap must hold an entry for each of the eighteen DAO classes below, or
     * get returns null and clone throws NullPointerException. type decides caching: with
     * IdentityScopeType.Session, two loads of DraftBox key 5 return the same object until clear()
     * runs, while None turns the cache off.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // super(db) keeps the database that every DAO built below runs its statements on.
        super(db);

        // Cloned so this session's identity scope is not shared with the template config in the
        // map or with other sessions built from it.
        groupsDaoConfig = daoConfigMap.get(GroupsDao.class).clone();
        groupsDaoConfig.initIdentityScope(type);

        memberDaoConfig = daoConfigMap.get(MemberDao.class).clone();
        memberDaoConfig.initIdentityScope(type);

        userFriendDaoConfig = daoConfigMap.get(UserFriendDao.class).clone();
        userFriendDaoConfig.initIdentityScope(type);

        subAppCategoryDaoConfig = daoConfigMap.get(SubAppCategoryDao.class).clone();
        subAppCategoryDaoConfig.initIdentityScope(type);

        draftBoxDaoConfig = daoConfigMap.get(DraftBoxDao.class).clone();
        draftBoxDaoConfig.initIdentityScope(type);

        stringTableDaoConfig = daoConfigMap.get(StringTableDao.class).clone();
        stringTableDaoConfig.initIdentityScope(type);

        favoriteDaoConfig = daoConfigMap.get(FavoriteDao.class).clone();
        favoriteDaoConfig.initIdentityScope(type);

        subAppDaoConfig = daoConfigMap.get(SubAppDao.class).clone();
        subAppDaoConfig.initIdentityScope(type);

        aDResponseDaoConfig = daoConfigMap.get(ADResponseDao.class).clone();
        aDResponseDaoConfig.initIdentityScope(type);

        subAppDetailDaoConfig = daoConfigMap.get(SubAppDetailDao.class).clone();
        subAppDetailDaoConfig.initIdentityScope(type);

        fileEntityDaoConfig = daoConfigMap.get(FileEntityDao.class).clone();
        fileEntityDaoConfig.initIdentityScope(type);

        aDDaoConfig = daoConfigMap.get(ADDao.class).clone();
        aDDaoConfig.initIdentityScope(type);

        basePushMsgDaoConfig = daoConfigMap.get(BasePushMsgDao.class).clone();
        basePushMsgDaoConfig.initIdentityScope(type);

        pMSessionResultDaoConfig = daoConfigMap.get(PMSessionResultDao.class).clone();
        pMSessionResultDaoConfig.initIdentityScope(type);

        infoDaoConfig = daoConfigMap.get(InfoDao.class).clone();
        infoDaoConfig.initIdentityScope(type);

        appSDDaoConfig = daoConfigMap.get(AppSDDao.class).clone();
        appSDDaoConfig.initIdentityScope(type);

        roomDaoConfig = daoConfigMap.get(RoomDao.class).clone();
        roomDaoConfig.initIdentityScope(type);

        mPAccountDaoConfig = daoConfigMap.get(MPAccountDao.class).clone();
        mPAccountDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, because a DAO takes its identity
        // scope from the config when it is constructed.
        groupsDao = new GroupsDao(groupsDaoConfig, this);
        memberDao = new MemberDao(memberDaoConfig, this);
        userFriendDao = new UserFriendDao(userFriendDaoConfig, this);
        subAppCategoryDao = new SubAppCategoryDao(subAppCategoryDaoConfig, this);
        draftBoxDao = new DraftBoxDao(draftBoxDaoConfig, this);
        stringTableDao = new StringTableDao(stringTableDaoConfig, this);
        favoriteDao = new FavoriteDao(favoriteDaoConfig, this);
        subAppDao = new SubAppDao(subAppDaoConfig, this);
        aDResponseDao = new ADResponseDao(aDResponseDaoConfig, this);
        subAppDetailDao = new SubAppDetailDao(subAppDetailDaoConfig, this);
        fileEntityDao = new FileEntityDao(fileEntityDaoConfig, this);
        aDDao = new ADDao(aDDaoConfig, this);
        basePushMsgDao = new BasePushMsgDao(basePushMsgDaoConfig, this);
        pMSessionResultDao = new PMSessionResultDao(pMSessionResultDaoConfig, this);
        infoDao = new InfoDao(infoDaoConfig, this);
        appSDDao = new AppSDDao(appSDDaoConfig, this);
        roomDao = new RoomDao(roomDaoConfig, this);
        mPAccountDao = new MPAccountDao(mPAccountDaoConfig, this);

        // Registering maps an entity class to its DAO so the session's generic calls such as
        // insert(entity) or load(Class, key) can find it; for an unregistered class such as
        // FileEntity those calls throw a DaoException, and the eight unregistered DAOs are reached
        // only through their getters.
        registerDao(Groups.class, groupsDao);
        registerDao(Member.class, memberDao);
        registerDao(DraftBox.class, draftBoxDao);
        registerDao(StringTable.class, stringTableDao);
        registerDao(Favorite.class, favoriteDao);
        registerDao(ADResponse.class, aDResponseDao);
        registerDao(SubAppDetail.class, subAppDetailDao);
        registerDao(AD.class, aDDao);
        registerDao(BasePushMsg.class, basePushMsgDao);
        registerDao(AppSD.class, appSDDao);
    }
    
    /**
     * Empties the cached entities in every identity scope, so the next load reads rows from the
     * database again; stored rows are unchanged and objects already handed out keep their current
     * field values.
     */
    public void clear() {
        groupsDaoConfig.clearIdentityScope();
        memberDaoConfig.clearIdentityScope();
        userFriendDaoConfig.clearIdentityScope();
        subAppCategoryDaoConfig.clearIdentityScope();
        draftBoxDaoConfig.clearIdentityScope();
        stringTableDaoConfig.clearIdentityScope();
        favoriteDaoConfig.clearIdentityScope();
        subAppDaoConfig.clearIdentityScope();
        aDResponseDaoConfig.clearIdentityScope();
        subAppDetailDaoConfig.clearIdentityScope();
        fileEntityDaoConfig.clearIdentityScope();
        aDDaoConfig.clearIdentityScope();
        basePushMsgDaoConfig.clearIdentityScope();
        pMSessionResultDaoConfig.clearIdentityScope();
        infoDaoConfig.clearIdentityScope();
        appSDDaoConfig.clearIdentityScope();
        roomDaoConfig.clearIdentityScope();
        mPAccountDaoConfig.clearIdentityScope();
    }

    public GroupsDao getGroupsDao() {
        return groupsDao;
    }

    public MemberDao getMemberDao() {
        return memberDao;
    }

    public UserFriendDao getUserFriendDao() {
        return userFriendDao;
    }

    public SubAppCategoryDao getSubAppCategoryDao() {
        return subAppCategoryDao;
    }

    public DraftBoxDao getDraftBoxDao() {
        return draftBoxDao;
    }

    public StringTableDao getStringTableDao() {
        return stringTableDao;
    }

    public FavoriteDao getFavoriteDao() {
        return favoriteDao;
    }

    public SubAppDao getSubAppDao() {
        return subAppDao;
    }

    public ADResponseDao getADResponseDao() {
        return aDResponseDao;
    }

    public SubAppDetailDao getSubAppDetailDao() {
        return subAppDetailDao;
    }

    /**
     * FileEntityDao is not registered with the session, so this getter is the way to reach it.
     */
    public FileEntityDao getFileEntityDao() {
        return fileEntityDao;
    }

    public ADDao getADDao() {
        return aDDao;
    }

    public BasePushMsgDao getBasePushMsgDao() {
        return basePushMsgDao;
    }

    public PMSessionResultDao getPMSessionResultDao() {
        return pMSessionResultDao;
    }

    /**
     * InfoDao is key-only: its entities are bare Long keys, so insert and load work on Long
     * values.
     */
    public InfoDao getInfoDao() {
        return infoDao;
    }

    public AppSDDao getAppSDDao() {
        return appSDDao;
    }

    public RoomDao getRoomDao() {
        return roomDao;
    }

    public MPAccountDao getMPAccountDao() {
        return mPAccountDao;
    }

}
