package ucux.entity.base;

/**
 * The app versions the server announces: the current one, and the lowest one still allowed.
 */
public class VersionInfo {
    private String CurAppVer;
    private String MinAppVer;

    public String getCurAppVer() {
        return CurAppVer;
    }

    public void setCurAppVer(String curAppVer) {
        CurAppVer = curAppVer;
    }

    public String getMinAppVer() {
        return MinAppVer;
    }

    public void setMinAppVer(String minAppVer) {
        MinAppVer = minAppVer;
    }
}
