/*
 * Marks a content as a system message by setting its type when it is built.
 */
package ucux.entity.content;

import ucux.enums.ContentType;

/** A system message. */
public class SysMsgContent extends BaseContent {

    public SysMsgContent() {
        type = ContentType.SysMsg;
    }
}
