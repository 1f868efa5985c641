/*
 * A plain bean for a file shared in a group, whose identity is its fid alone: two records with
 * different names, urls or sizes still count as equal when their fid matches.
 */
package ucux.entity.common.fileshare;

/** A file shared in a group, as the server lists it; two records are the same file by fid. */
public class GroupFile {

    private long fid;
    private long gid;
    private String name;
    private String remoteUrl;
    private long size;

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GroupFile && ((GroupFile) o).fid == fid;
    }

    @Override
    public int hashCode() {
        // Folds the two halves of the long the same way Long.hashCode does, using only fid so that
        // equal records hash alike; for example, fid 5 gives 5.
        return (int) (fid ^ (fid >>> 32));
    }
}
