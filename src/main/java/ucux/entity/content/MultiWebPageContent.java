package ucux.entity.content;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import ucux.enums.ContentType;

/** Several picture-and-text articles (多图文); the first one leads. */
public class MultiWebPageContent extends BaseContent {

    public List<WebPageContent> MsgList;

    public MultiWebPageContent() {
        type = ContentType.MultiWebpage;
    }

    /** The lead article's url; "" when there is none. */
    @JSONField(deserialize = false, serialize = false)
    public String getUrl() {
        return MsgList == null || MsgList.isEmpty() || MsgList.get(0) == null ? "" : MsgList.get(0).getUrl();
    }

    /**
     * The whole content folded into one web page link: the lead article's title, description,
     * thumbnail and url, each falling back to this content's own when the article lacks it.
     */
    @JSONField(deserialize = false, serialize = false)
    public WebPageContent ToWebPageContent() {
        WebPageContent first = MsgList == null || MsgList.isEmpty() ? null : MsgList.get(0);
        WebPageContent page = new WebPageContent();
        page.setTitle(first != null && first.getTitle() != null ? first.getTitle() : title);
        page.setDesc(first != null && !first.getDesc().isEmpty() ? first.getDesc() : desc);
        page.setThumbImg(first != null && first.getThumbImg() != null ? first.getThumbImg() : thumbImg);
        page.setUrl(getUrl());
        return page;
    }
}
