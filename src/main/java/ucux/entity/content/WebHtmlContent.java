package ucux.entity.content;

import ucux.enums.ContentType;

/** A piece of html. */
public class WebHtmlContent extends BaseContent {

    public WebHtmlContent() {
        type = ContentType.WebHtml;
    }
}
