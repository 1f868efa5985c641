/*
 * Groups sub-apps under one category for display. name and isShowName drive the title row,
 * subAppList holds the category's apps, and categoryID with SNO identify the category and order it
 * among others.
 */
package ucux.entity.common;

import java.util.List;

/** A category of sub-apps; IsShowName tells whether its title row shows. */
public class SubAppCategory {

    private long categoryID;
    private int SNO;

    private String name;
    private boolean isShowName;
    /**
     * Starts null, not empty, so a caller must call setSubAppList first or check for null.
     */
    private List<SubApp> subAppList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsShowName() {
        return isShowName;
    }

    public void setIsShowName(boolean isShowName) {
        this.isShowName = isShowName;
    }

    public List<SubApp> getSubAppList() {
        return subAppList;
    }

    public void setSubAppList(List<SubApp> subAppList) {
        this.subAppList = subAppList;
    }

    public long getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(long categoryID) {
        this.categoryID = categoryID;
    }

    public int getSNO() {
        return SNO;
    }

    public void setSNO(int SNO) {
        this.SNO = SNO;
    }
}
