/*
 * A member of a contact group: a plain bean with a full-field constructor, getters and setters,
 * which also adapts itself to contact-book, selection, group-permission and contact-search
 * interfaces. Sorting and the header letter come from PY, and selection state lives in a field the
 * constructor does not set. toGroupPermissionModel copies member identity into a GroupPermission.
 * The search description is looked up from the local database through GroupsDao on first use and
 * cached. Keys are built from MID, GID and MTypeID, and the order of these parts differs between
 * the map key and the search key.
 */
package ucux.entity.relation.contact;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.annotation.JSONField;

import halo.stdlib.kotlin.util.Util_stringKt;

import ucux.bl.R;
import ucux.entity.dao.GroupsDao;
import ucux.entity.relation.IContactSearchDisplay;
import ucux.enums.GroupPer;
import ucux.impl.IContactBook;
import ucux.impl.IContactBookAdapterStyle;
import ucux.impl.IContactSelect;
import ucux.impl.IContactToGroupPermission;
import ucux.impl.IStickHeader;
import ucux.mgr.db.DBManager;

public class Member implements IContactBook,Cloneable ,IContactToGroupPermission,IContactSelect
,IContactSearchDisplay
{

    /**
     * Nullable boxed id kept apart from MID. getPrimaryKey returns MID, not this value.
     */
    private  Long id;
    private  long MID;
    private  long GID;
    private  short MTypeID;
    private  String MTypeName;
    private  String name;
    private String title;
    private  String GTitle;
    private String PTel;
    private String PTitle;
    private long childMID;
    private long UID;
    private  String UCode;
    private  String UName;
    private  String tel;
    private   String pic;
    private  String PY;
    private  int appST;
    private  int admLevel;
    private boolean banned;
    private  boolean allowSendInfo;
    private  String props;
    private  boolean MParent;

    public Member() {
    }

    public Member(Long id, long MID, long GID, short MTypeID,
                  String MTypeName, String name, String title, String GTitle,
                  String PTel, String PTitle, long childMID, long UID,
                  String UCode, String UName, String tel, String pic, String PY,
                  int appST, int admLevel, boolean banned, boolean allowSendInfo,
                  String props, boolean MParent) {
        this.id = id;
        this.MID = MID;
        this.GID = GID;
        this.MTypeID = MTypeID;
        this.MTypeName = MTypeName;
        this.name = name;
        this.title = title;
        this.GTitle = GTitle;
        this.PTel = PTel;
        this.PTitle = PTitle;
        this.childMID = childMID;
        this.UID = UID;
        this.UCode = UCode;
        this.UName = UName;
        this.tel = tel;
        this.pic = pic;
        this.PY = PY;
        this.appST = appST;
        this.admLevel = admLevel;
        this.banned = banned;
        this.allowSendInfo = allowSendInfo;
        this.props = props;
        this.MParent = MParent;
    }


    /**
     * The first two sort fields are 0 for every member, so only getSortFieldThree (PY) tells
     * members apart.
     */
    @JSONField(serialize = false)
    public int getSortFieldOne() {
        return 0;
    }
    @JSONField(serialize = false)
    public int getSortFieldTwo() {
        return 0;
    }
    public String getSortFieldThree() {
        return PY;
    }
    @JSONField(serialize = false)
    public String getHead() {
        return pic;
    }

    /**
     * Selection state set by the UI. It starts false, the constructor leaves it alone, and clone
     * copies it along with every other field.
     */
    private boolean  isSelected=false;
    @JSONField(serialize = false)
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @JSONField(serialize = false)
    public int getDefResId() {
        return R.drawable.skin_ph_avatar;
    }
    @JSONField(serialize = false)
    public String getMainName() {
        return name;
    }
    @JSONField(serialize = false)
    public String getRemarkName() {
        // Null parts become empty before joining, and trim removes the spare space. For example,
        // title "A" with GTitle null gives "A", and both null give "".
        return  ((title==null?"":title)+" "+(GTitle==null?"":GTitle)).trim();
    }
    @JSONField(serialize = false)
    public String getPYCode() {
        return PY;
    }
    @JSONField(serialize = false)
    public String getFirstChar() {
        // Returns a single space when PY is null or empty. Otherwise it returns the first
        // character, so "zhang" gives "z". getHeaderString reuses this value.
        return TextUtils.isEmpty(PY)?" ":PY.substring(0,1);
    }
    @JSONField(serialize = false)
    public String getHeaderString() {
        return getFirstChar();
    }
    @JSONField(serialize = false)
    public int sourceType() {
        return 0;
    }
    @JSONField(serialize = false)
    public boolean isShowArrow() {
        return false;
    }

    /**
     * The style hooks below are empty, so this type leaves views, adapter and header styling
     * unchanged.
     */
    @Override
    public void setOtherViewStyle(View other) {

    }
    @Override
    public void setOtherView2Style(TextView other) {
    }

    @Override
    public void setAdapterStyle(IContactBookAdapterStyle style) {

    }

    @Override
    public void setStickHeaderStyle(IStickHeader headerStyle) {

    }


    @JSONField(serialize = false)
    public long getPrimaryKey() {
        return MID;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the String and Long fields are shared with the
        // original.
        return super.clone();
    }

    @Override
    public GroupPermission toGroupPermissionModel() {
        // Marks the permission as member kind. Param1 carries MID and Desc carries the display
        // name, alongside the group and member type.
        GroupPermission newGroupPermission=new GroupPermission();
        newGroupPermission.setPer(GroupPer.Member.getValue());
        newGroupPermission.setGID(GID);
        newGroupPermission.setMTypeID(MTypeID);
        newGroupPermission.setParam1(MID);
        newGroupPermission.setDesc(name);
        return newGroupPermission;
    }

    @Override
    public String getMapKey() {
        // Joins MID, GID and MTypeID with underscores. For example, MID 12, GID 3 and MTypeID 1
        // give "12_3_1".
        return MID+"_"+GID+"_"+MTypeID;
    }

    @Override
    public String getSelectName() {
        return this.getMainName();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMID() {
        return MID;
    }

    public void setMID(long MID) {
        this.MID = MID;
    }

    public long getGID() {
        return GID;
    }

    public void setGID(long GID) {
        this.GID = GID;
    }

    public short getMTypeID() {
        return MTypeID;
    }

    public void setMTypeID(short MTypeID) {
        this.MTypeID = MTypeID;
    }

    public String getMTypeName() {
        return MTypeName;
    }

    public void setMTypeName(String MTypeName) {
        this.MTypeName = MTypeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGTitle() {
        return GTitle;
    }

    public void setGTitle(String GTitle) {
        this.GTitle = GTitle;
    }

    public String getPTel() {
        return PTel;
    }

    public void setPTel(String PTel) {
        this.PTel = PTel;
    }

    public String getPTitle() {
        return PTitle;
    }

    public void setPTitle(String PTitle) {
        this.PTitle = PTitle;
    }

    public long getChildMID() {
        return childMID;
    }

    public void setChildMID(long childMID) {
        this.childMID = childMID;
    }

    public long getUID() {
        return UID;
    }

    public void setUID(long UID) {
        this.UID = UID;
    }

    public String getUCode() {
        return UCode;
    }

    public void setUCode(String UCode) {
        this.UCode = UCode;
    }

    public String getUName() {
        return UName;
    }

    public void setUName(String UName) {
        this.UName = UName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPY() {
        return PY;
    }

    public void setPY(String PY) {
        this.PY = PY;
    }

    public int getAppST() {
        return appST;
    }

    public void setAppST(int appST) {
        this.appST = appST;
    }

    public int getAdmLevel() {
        return admLevel;
    }

    public void setAdmLevel(int admLevel) {
        this.admLevel = admLevel;
    }

    public boolean getBanned() {
        return banned;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public boolean getAllowSendInfo() {
        return allowSendInfo;
    }

    public void setAllowSendInfo(boolean allowSendInfo) {
        this.allowSendInfo = allowSendInfo;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }

    public boolean getMParent() {
        return MParent;
    }

    public void setMParent(boolean MParent) {
        this.MParent = MParent;
    }

    @JSONField(deserialize = false,serialize = false)
    @Override
    public String getContactSearchHead() {
        return this.getPic();
    }

    @JSONField(deserialize = false,serialize = false)
    @Override
    public String getContactSearchTitle() {
        // Uses the name alone when title is empty. Otherwise it returns name and title joined by
        // "_", so "Li" and "Teacher" give "Li_Teacher".
        return Util_stringKt.isNullOrEmpty(this.getTitle())?this.getName():this.getName()+"_"+this.getTitle();
    }
    /**
     * Cached search description, filled by getContactSearchDesc.
     */
    @JSONField(deserialize = false,serialize = false)
    private String contactSearchDesc=null;

    @JSONField(deserialize = false,serialize = false)
    @Override
    public String getContactSearchDesc() {
        // The lookup runs again on every call while the cache is null or empty. That happens when
        // no group matches GID, or when the chosen name is empty.
        if (Util_stringKt.isNullOrEmpty(contactSearchDesc)){
            GroupsDao groupsDao= DBManager.instance().getDaoSession().getGroupsDao();
            Groups groups=groupsDao.queryBuilder().where(GroupsDao.Properties.GID.eq(this.getGID())).unique();
            if(groups!=null){
                // Only a positive PGID is treated as a parent reference. A parent found this way
                // gives "Parent_Child", and a missing parent falls back to the group's own name.
                if(groups.getPGID()>0){
                    Groups pgroups=groupsDao.queryBuilder().where(GroupsDao.Properties.GID.eq(groups.getPGID())).unique();
                    if(pgroups!=null) {
                        contactSearchDesc=pgroups.getName()+"_"+groups.getName();
                        return contactSearchDesc;
                    }
                    else {
                        contactSearchDesc=groups.getName();
                        return contactSearchDesc;
                    }
                }
                else {
                    contactSearchDesc=groups.getName();
                    return contactSearchDesc;
                }
            }
        }

        return contactSearchDesc;
    }

    @JSONField(deserialize = false,serialize = false)
    @Override
    public String getContactSearchTypeText() {
        // The member type name serves as the search type label.
        return this.getMTypeName();
    }

    @Override
    public String getContactSearchKey() {
        // The order here is GID then MID, the reverse of getMapKey, and MTypeID is left out. For
        // example, GID 3 and MID 12 give "3_12".
        return this.getGID()+"_"+this.getMID();
    }
}
