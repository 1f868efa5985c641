package ucux.entity.common;

import java.util.List;

/**
 * A sub-app (an app inside the app): its name, the action url it opens, the app version it needs,
 * its size in the grid (ElemSize 11, 12, 14 or 24), the content type of its details, and whether
 * it has something new. Stored in SUB_APP: GID 0 rows are the catalogue of the Discover tab, other
 * rows the apps that group GID saved for its members (the home grid); CategoryID and SNO group and
 * order them.
 */
public class SubApp {

    private Long id;
    private long subAppID;
    private long GID;
    private long categoryID;
    private String icon;
    private int SNO;

    private String name;
    private String action;
    private String appVer;
    private int elemSize;
    private int contType;
    private boolean isNew;
    private List<SubAppDetail> subAppDetails;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public int getElemSize() {
        return elemSize;
    }

    public void setElemSize(int elemSize) {
        this.elemSize = elemSize;
    }

    public int getContType() {
        return contType;
    }

    public void setContType(int contType) {
        this.contType = contType;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public List<SubAppDetail> getSubAppDetails() {
        return subAppDetails;
    }

    public void setSubAppDetails(List<SubAppDetail> subAppDetails) {
        this.subAppDetails = subAppDetails;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSubAppID() {
        return subAppID;
    }

    public void setSubAppID(long subAppID) {
        this.subAppID = subAppID;
    }

    public long getGID() {
        return GID;
    }

    public void setGID(long GID) {
        this.GID = GID;
    }

    public long getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(long categoryID) {
        this.categoryID = categoryID;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getSNO() {
        return SNO;
    }

    public void setSNO(int SNO) {
        this.SNO = SNO;
    }
}
