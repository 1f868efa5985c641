package ucux.entity.dns;

import java.util.List;

/**
 * A new forum topic, or a reply (floor) to topic PID, posted to the groups GIDs.
 */
public class GTopicH5 {
    public String content;
    public int contentType;
    public int extBizType;
    private List<Long> GIDs;
    private long PID;

    public List<Long> getGIDs() {
        return GIDs;
    }

    public void setGIDs(List<Long> GIDs) {
        this.GIDs = GIDs;
    }

    public long getPID() {
        return PID;
    }

    public void setPID(long PID) {
        this.PID = PID;
    }
}
