package ucux.entity.content;

import ucux.enums.ContentType;

/** A system notice inside a chat. */
public class SysNotifyContent extends BaseContent {

    public SysNotifyContent() {
        type = ContentType.PMNOTIFY;
    }
}
