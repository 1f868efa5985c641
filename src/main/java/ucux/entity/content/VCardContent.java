package ucux.entity.content;

import com.alibaba.fastjson.annotation.JSONField;

import ucux.enums.ContentType;

/** A contact card; its url opens the person's page. */
public class VCardContent extends BaseContent {

    private String url;

    public VCardContent() {
        type = ContentType.VCard;
    }

    /** Never null; a missing Url reads as "". */
    @JSONField(name = "Url")
    public String getUrl() {
        return url == null ? "" : url;
    }

    @JSONField(name = "Url")
    public void setUrl(String url) {
        this.url = url;
    }
}
