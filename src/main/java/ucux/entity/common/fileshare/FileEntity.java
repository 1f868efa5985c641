/*
 * A Parcelable bean, so a shared file's record can be passed between Android components.
 * writeToParcel and CREATOR must list the fields in the same order, because a Parcel is read back
 * strictly in sequence. The two-argument constructor records only the remote and local paths, and
 * the seven-argument one sets every field.
 */
package ucux.entity.common.fileshare;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shared file on the device: its server record (fid, name, remote URL, size) and where it was
 * saved locally. scene tells which kind of share it came from.
 */
public class FileEntity implements Parcelable {

    /**
     * Boxed so it can be null, which is why writeToParcel uses writeValue and CREATOR uses
     * readValue for it instead of a plain long.
     */
    private Long id;
    private long fid;
    private String name;
    private String remoteUrl;
    private String localUrl;
    private long size;
    private int scene;

    public FileEntity() {
    }

    public FileEntity(String remoteUrl, String localUrl) {
        this.remoteUrl = remoteUrl;
        this.localUrl = localUrl;
    }

    public FileEntity(Long id, long fid, String name, String remoteUrl, String localUrl, long size, int scene) {
        this.id = id;
        this.fid = fid;
        this.name = name;
        this.remoteUrl = remoteUrl;
        this.localUrl = localUrl;
        this.size = size;
        this.scene = scene;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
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

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order id, fid, name, remoteUrl, localUrl, size, scene. A new field must
        // be added at the same place in createFromParcel, or every later value is read into the
        // wrong field.
        dest.writeValue(id);
        dest.writeLong(fid);
        dest.writeString(name);
        dest.writeString(remoteUrl);
        dest.writeString(localUrl);
        dest.writeLong(size);
        dest.writeInt(scene);
    }

    public static final Creator<FileEntity> CREATOR = new Creator<FileEntity>() {
        @Override
        public FileEntity createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads follow the write order
            // exactly. readValue with Long's class loader returns the boxed id, or null.
            return new FileEntity((Long) in.readValue(Long.class.getClassLoader()), in.readLong(),
                    in.readString(), in.readString(), in.readString(), in.readLong(), in.readInt());
        }

        @Override
        public FileEntity[] newArray(int size) {
            return new FileEntity[size];
        }
    };
}
