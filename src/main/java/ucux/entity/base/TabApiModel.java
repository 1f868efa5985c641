package ucux.entity.base;

/** A tab of the home screen: its action type (native or web) and, for a web tab, its url. */
public class TabApiModel {

    private int actType;
    private String url;
    private String name;

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The tab's title. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
