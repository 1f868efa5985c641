package ucux.impl.chat;

import ucux.entity.content.BaseContent;

/**
 * A chat message whatever carries it. getType: 1 text, 2 image, 5 video, 7 web page, 8 multi web
 * page, 9 file, 12 single web page.
 */
public interface IPM {

    enum CHAT {
        HXCHAT
    }

    int getType();

    CHAT getInitType();

    BaseContent getBaseContent();

    String getDisplayText();

    String getStringAttribute(String key) throws Exception;
}
