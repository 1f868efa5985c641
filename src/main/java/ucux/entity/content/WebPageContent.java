package ucux.entity.content;

import com.alibaba.fastjson.annotation.JSONField;

import ucux.enums.ContentType;

/** A link to a web page, shown as title, description and thumbnail. */
public class WebPageContent extends BaseContent {

    private String url;

    public WebPageContent() {
        type = ContentType.Webpage;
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
