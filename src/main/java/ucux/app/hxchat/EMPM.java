package ucux.app.hxchat;

import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;

import ucux.app.utils.MessageTranslateUtil;
import ucux.entity.content.BaseContent;
import ucux.impl.chat.IPM;

/**
 * An EaseMob chat message seen as the app's IPM. Rich content rides in the message's "ucux"
 * attribute; text, image, video and file messages also carry it in their body.
 */
public class EMPM implements IPM {

    private final EMMessage message;
    private BaseContent baseContent;
    private boolean baseContentRead;

    public EMPM(EMMessage message) {
        this.message = message;
    }

    public MessageBody getbody() {
        return message.getBody();
    }

    @Override
    public CHAT getInitType() {
        return CHAT.HXCHAT;
    }

    /** The content of the "ucux" attribute, or null when the message has none. */
    @Override
    public BaseContent getBaseContent() {
        if (!baseContentRead) {
            baseContent = MessageTranslateUtil.TranformBasecont(message);
            baseContentRead = true;
        }
        return baseContent;
    }

    /** 1 text, 2 image, 5 video, 7 web page, 8 multi web page, 9 file, 12 single web page. */
    @Override
    public int getType() {
        BaseContent content = getBaseContent();
        if (content != null && content.getType() != null) {
            switch (content.getType()) {
                case Text:
                    return 1;
                case Image:
                    return 2;
                case Video:
                    return 5;
                case Webpage:
                    return 7;
                case MultiWebpage:
                    return 8;
                case File:
                    return 9;
                case SingleWebPage:
                    return 12;
                default:
                    return content.getType().getValue();
            }
        }
        switch (message.getType()) {
            case IMAGE:
                return 2;
            case VIDEO:
                return 5;
            case FILE:
                return 9;
            default:
                return 1;
        }
    }

    @Override
    public String getDisplayText() {
        MessageBody body = message.getBody();
        if (body instanceof TextMessageBody) return ((TextMessageBody) body).getMessage();
        BaseContent content = getBaseContent();
        return content == null ? "" : content.getDesc();
    }

    @Override
    public String getStringAttribute(String key) throws Exception {
        return message.getStringAttribute(key);
    }
}
