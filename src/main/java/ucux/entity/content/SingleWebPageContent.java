package ucux.entity.content;

import com.alibaba.fastjson.annotation.JSONField;

import ucux.enums.ContentType;

/** One picture-and-text article (单图文). */
public class SingleWebPageContent extends BaseContent {

    public String Url;

    public SingleWebPageContent() {
        type = ContentType.SingleWebPage;
    }

    /** The article as a plain web page link with the same title, description, thumbnail and url. */
    @JSONField(deserialize = false, serialize = false)
    public WebPageContent toWebPageContent() {
        WebPageContent page = new WebPageContent();
        page.setTitle(title);
        page.setDesc(desc);
        page.setThumbImg(thumbImg);
        page.setUrl(Url);
        return page;
    }
}
