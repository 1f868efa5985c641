/*
 * Carries an image's addresses and size on top of BaseContent. Each property's getter and setter
 * share one @JSONField name, so fastjson maps them to capitalised keys such as LUrl and Width
 * while the Java fields stay lower-case.
 */
package ucux.entity.content;

import com.alibaba.fastjson.annotation.JSONField;

import ucux.enums.ContentType;

/** An image: thumbImg is the thumbnail, LUrl the large image, LocalPath a file on the device. */
public class ImageContent extends BaseContent {

    private String lUrl;
    private String localPath;
    private String schemaPath;
    private int width;
    private int height;

    public ImageContent() {
        type = ContentType.Image;
    }

    /**
     * The getter and setter must keep the same name; if only one had it, writing and reading would
     * use different keys and the value would be lost on a round trip.
     */
    @JSONField(name = "LUrl")
    public String getLUrl() {
        return lUrl;
    }

    @JSONField(name = "LUrl")
    public void setLUrl(String lUrl) {
        this.lUrl = lUrl;
    }

    @JSONField(name = "LocalPath")
    public String getLocalPath() {
        return localPath;
    }

    @JSONField(name = "LocalPath")
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @JSONField(name = "SchemaPath")
    public String getSchemaPath() {
        return schemaPath;
    }

    @JSONField(name = "SchemaPath")
    public void setSchemaPath(String schemaPath) {
        this.schemaPath = schemaPath;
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
