/*
 * Adds a video's remote and local data addresses, a local thumbnail, its duration, byte length and
 * frame size to BaseContent. Each property is read and written under one capitalised JSON key that
 * its getter and setter both declare, so a stored or received video maps to the same fields.
 */
package ucux.entity.content;

import com.alibaba.fastjson.annotation.JSONField;

import ucux.enums.ContentType;

/** A video: Duration in seconds, Length in bytes, thumbImg the remote thumbnail. */
public class VideoContent extends BaseContent {

    private String dataUrl;
    /**
     * The local paths sit beside the remote dataUrl, and nothing here checks that those files
     * exist, so a caller decides which one to use.
     */
    private String localDataUrl;
    private String localThumbUrl;
    private int duration;
    /**
     * A long, so byte counts above about 2 GB still fit, while duration stays an int of seconds.
     */
    private long length;
    /**
     * Width and height stay 0 when the JSON lacks them.
     */
    private int width;
    private int height;

    public VideoContent() {
        type = ContentType.Video;
    }

    @JSONField(name = "DataUrl")
    public String getDataUrl() {
        return dataUrl;
    }

    @JSONField(name = "DataUrl")
    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    @JSONField(name = "LocalDataUrl")
    public String getLocalDataUrl() {
        return localDataUrl;
    }

    @JSONField(name = "LocalDataUrl")
    public void setLocalDataUrl(String localDataUrl) {
        this.localDataUrl = localDataUrl;
    }

    @JSONField(name = "LocalThumbUrl")
    public String getLocalThumbUrl() {
        return localThumbUrl;
    }

    @JSONField(name = "LocalThumbUrl")
    public void setLocalThumbUrl(String localThumbUrl) {
        this.localThumbUrl = localThumbUrl;
    }

    @JSONField(name = "Duration")
    public int getDuration() {
        return duration;
    }

    @JSONField(name = "Duration")
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @JSONField(name = "Length")
    public long getLength() {
        return length;
    }

    @JSONField(name = "Length")
    public void setLength(long length) {
        this.length = length;
    }

    @JSONField(name = "Width")
    public int getWidth() {
        return width;
    }

    @JSONField(name = "Width")
    public void setWidth(int width) {
        this.width = width;
    }

    @JSONField(name = "Height")
    public int getHeight() {
        return height;
    }

    @JSONField(name = "Height")
    public void setHeight(int height) {
        this.height = height;
    }
}
