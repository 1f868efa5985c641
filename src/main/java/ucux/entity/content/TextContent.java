package ucux.entity.content;

import ucux.enums.ContentType;

/** Plain text; the text is desc. */
public class TextContent extends BaseContent {

    public TextContent() {
        type = ContentType.Text;
    }

    public TextContent(String desc) {
        this();
        setDesc(desc);
    }
}
