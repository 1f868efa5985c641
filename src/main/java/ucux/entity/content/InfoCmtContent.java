package ucux.entity.content;

import ucux.enums.ContentType;

/** A comment on an info or topic; the text is desc. */
public class InfoCmtContent extends BaseContent {

    public InfoCmtContent() {
        type = ContentType.InfoCmt;
    }
}
