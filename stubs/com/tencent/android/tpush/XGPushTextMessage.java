// Stand-in for the Tencent XG push SDK's pass-through message (not served).
package com.tencent.android.tpush;

/** A pass-through ("透传") message: its title, its content and the sender's custom content. */
public class XGPushTextMessage {

    private String title;
    private String content;
    private String customContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
