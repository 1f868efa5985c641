/*
 * Base model for dynamic JSON message content, plus the factory that turns a content JSON string
 * into the matching subclass. The JSON property names come from the @JSONField annotations on the
 * accessors. The setters clip the title and description as values arrive. toRealContent(String)
 * first parses the string as a plain BaseContent only to read Type, then parses the same string
 * again as the class chosen for that type.
 */
package ucux.entity.content;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import ucux.enums.ContentType;
import ucux.lib.converter.JsonKt;

/**
 * 动态json内容格式
 */
public class BaseContent implements Serializable {

    private static final long serialVersionUID = 5850477771985758410L;
    protected String title;
    protected String thumbImg;
    protected String desc;
    /**
     * Defaults to Unknow, which goes to the default branch of the factory switch, so content left
     * at this type parses as a plain BaseContent; subclasses such as InfoContent set their own
     * type in the constructor.
     */
    protected ContentType type = ContentType.Unknow;
    public String BGuid;

    @JSONField(name = "Title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "Title")
    public void setTitle(String title) {
        // Keeps at most the first 40 UTF-16 chars: a 45-char title is stored as chars 0 to 39, and
        // null is stored as null.
        if (title != null && title.length() > 40) {
            this.title = title.substring(0, 40);
        } else {
            this.title = title;
        }
    }

    @JSONField(name = "ThumbImg")
    public String getThumbImg() {
        return thumbImg;
    }

    @JSONField(name = "ThumbImg")
    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    @JSONField(name = "Desc")
    public String getDesc() {
        // Never returns null, so callers can use the text directly even when nothing was set.
        return desc==null?"":desc;
    }

    @JSONField(name = "Desc")
    public void setDesc(String desc) {
        if (TextUtils.isEmpty(desc))
            this.desc = "";
        else {
            // Each carriage return becomes a newline before clipping, so "a\r\nb" is stored as
            // "a\n\nb" (4 chars), and the 250 cap counts the replaced text.
            desc = desc.replaceAll("\r", "\n");
            if (desc.length() > 250) {
                this.desc = desc.substring(0, 250);
            } else
                this.desc = desc;
        }
    }

    @JSONField(name = "Type")
    public ContentType getType() {
        return type;
    }

    @JSONField(name = "Type")
    public void setType(ContentType type) {
        this.type = type;
    }

    /**
     * Returns null when any step throws, because the exception is printed and swallowed here; a
     * null type from the first parse makes the switch throw and so also ends in null.
     */
    public static BaseContent toRealContent(String contentJson) {
        BaseContent r = null;
        try {
            BaseContent bc = JsonKt.toObject(contentJson, BaseContent.class);
            r = toRealContent(bc.getType(), contentJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Picks the concrete class from the type and parses the whole JSON as that class; unlike the
     * one-argument form, it lets parse errors and a null type propagate to the caller.
     */
    public static BaseContent toRealContent(ContentType contentType, String contentJson) {
        BaseContent r = null;
        switch (contentType) {
            case More:
                // More carries no data of its own, so the shared singleton is returned and the
                // JSON is ignored.
                r = MoreContent.INSTANCE;
                break;
            case Voice:
                r = JsonKt.toObject(contentJson, VoiceContent.class);
                break;
            case Text:
                r = JsonKt.toObject(contentJson,TextContent.class);
                break;
            case Image:
                r = JsonKt.toObject(contentJson,ImageContent.class);
                break;
            case Info:
                r = JsonKt.toObject(contentJson,InfoContent.class);
                break;
            case InfoCmt:
                r = JsonKt.toObject(contentJson,InfoCmtContent.class);
                break;
            case Webpage:
                r = JsonKt.toObject(contentJson,WebPageContent.class);
                break;
            case SingleWebPage:
                r = JsonKt.toObject(contentJson,SingleWebPageContent.class);
                break;
            case MultiWebpage:
                r = JsonKt.toObject(contentJson,MultiWebPageContent.class);
                break;
            case WebHtml:
                r = JsonKt.toObject(contentJson, WebHtmlContent.class);
                break;
            case VCard:
                r = JsonKt.toObject(contentJson,VCardContent.class);
                break;
            case PMNOTIFY:
                r = JsonKt.toObject(contentJson,SysNotifyContent.class);
                break;
            case File:
                r = JsonKt.toObject(contentJson,FileContent.class);
                break;
            case Video:
                r = JsonKt.toObject(contentJson,VideoContent.class);
                break;
            case CardContent:
                r = JsonKt.toObject(contentJson,CardContent.class);
                break;
            case Chart:
                r = JsonKt.toObject(contentJson,ChartContent.class);
                break;
            case SysMsg:
                r = JsonKt.toObject(contentJson,SysMsgContent.class);
                break;
            case Puzzle:
                r = JsonKt.toObject(contentJson,PuzzleContent.class);
                break;
            case ImgVoice:
                r = JsonKt.toObject(contentJson,ImgVoiceContent.class);
                break;
            case ListContent:
                r = JsonKt.toObject(contentJson,ListContent.class);
                break;
            default:
                // Unlisted types, including Unknow, keep only the base fields.
                r = JsonKt.toObject(contentJson,BaseContent.class);
                break;
        }
        return r;
    }
}
