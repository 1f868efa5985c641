/*
 * Info post content: a description of up to 1000 chars, an image list, attachments and an optional
 * forwarded item, with each nested item held as a JSON string. Attachments and the forwarded item
 * are parsed lazily through BaseContent.toRealContent and cached. The setters for the raw JSON
 * clear those caches, so the next read parses again. When the attachment strings are read for
 * serialization, any parsed attachments are written back as JSON first, so the string list follows
 * the parsed objects.
 */
package ucux.entity.content;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import halo.stdlib.kotlin.util.Util_collectionKt;

import java.util.ArrayList;
import java.util.List;

import ucux.enums.ContentType;
import ucux.impl.IInfoPBContent;
import ucux.lib.converter.JsonKt;

// 动态

public class InfoContent extends BaseContent implements IInfoPBContent {

    private static final long serialVersionUID = 5400355541294498361L;
    private List<ImageContent> imageList;
    private List<BaseContent> attachTList;
    private List<String> attachList;
    private long infoID;
    private String forwordContentJson;
    private BaseContent forwordTContent;

    /**
     * Scans every attachment and keeps the last VideoContent found, so with two videos the second
     * wins; returns null when there are none or the attachments can't be parsed.
     */
    @JSONField(deserialize = false, serialize = false)
    public VideoContent getVideoContent() {
        VideoContent vc = null;
        List<BaseContent> videoTBcs = getAttachContent();
        if (videoTBcs == null) return vc;
        for (int i = 0; i < videoTBcs.size(); i++) {
            if (videoTBcs.get(i) instanceof VideoContent) {
                vc = (VideoContent) videoTBcs.get(i);
            }
        }
        return vc;
    }

    /**
     * Same scan as getVideoContent but for VoiceContent: the last voice attachment wins.
     */
    @JSONField(deserialize = false, serialize = false)
    public VoiceContent getVoiceContent() {
        VoiceContent vc = null;
        List<BaseContent> voiceTBcs = getAttachContent();
        if (voiceTBcs == null) return vc;
        for (int i = 0; i < voiceTBcs.size(); i++) {
            if (voiceTBcs.get(i) instanceof VoiceContent) {
                vc = (VoiceContent) voiceTBcs.get(i);
            }
        }
        return vc;
    }

    public InfoContent() {
        // Sets the type so that the serialized Type sends this JSON back to this class through the
        // factory.
        type = ContentType.Info;
    }

    @JSONField(name = "Desc")
    @Override
    public void setDesc(String desc) {
        if (TextUtils.isEmpty(desc))
            this.desc = "";
        else {
            desc = desc.replaceAll("\r", "\n");
            // Same handling as the base setter, but with a 1000-char cap instead of 250.
            if (desc.length() > 1000) {
                this.desc = desc.substring(0, 1000);
            } else
                this.desc = desc;
        }
    }

    @JSONField(name = "ImageList")
    @Override
    public List<ImageContent> getImageList() {
        return imageList;
    }

    @JSONField(name = "ImageList")
    public void setImageList(List<ImageContent> imageList) {
        this.imageList = imageList;
    }


    @JSONField(name = "AttachListJson")
    public List<String> getAttachList() {
        // Once attachments are parsed, the strings are rebuilt from those objects, so two parsed
        // items yield exactly two fresh JSON strings in the same list instance; when nothing is
        // parsed, the raw strings are returned untouched.
        if(!Util_collectionKt.isNullOrEmpty(attachTList)) {
            attachList.clear();
            for(BaseContent c : attachTList) {
                attachList.add(JsonKt.toJson(c));
            }
        }
        return attachList;
    }

    @JSONField(name = "AttachListJson")
    public void setAttachList(List<String> attachList) {
        this.attachList = attachList;
        // Drops the parsed attachments so the next getAttachContent parses the new strings.
        this.attachTList = null;
    }

    @JSONField(name = "ForwordContentJson")
    public String getForwordContentJson() {
        return forwordContentJson;
    }

    @JSONField(name = "ForwordContentJson")
    public void setForwordContentJson(String forwordContentJson) {
        this.forwordContentJson = forwordContentJson;
        // Clears the parsed forward so that getForwordTContent reparses the new JSON.
        this.forwordTContent = null;
    }

    @JSONField(name = "InfoID")
    public long getInfoID() {
        return infoID;
    }

    @JSONField(name = "InfoID")
    public void setInfoID(long infoID) {
        this.infoID = infoID;
    }

    @JSONField(serialize = false)
    @Override
    public BaseContent getForwordTContent() {
        // Parses only when nothing is cached and the JSON is non-empty; a failed parse leaves
        // null, so the next call tries again.
        if (forwordTContent == null && !TextUtils.isEmpty(forwordContentJson)) {
            forwordTContent = toRealContent(forwordContentJson);
        }
        return forwordTContent;
    }

    @JSONField(serialize = false)
    @Override
    public String getContent() {
        // Reads the field directly, so this is null when Desc was never set, unlike getDesc, which
        // gives "".
        return this.desc;
    }

    @JSONField(serialize = false)
    @Override
    public List<BaseContent> getAttachContent() {
        try {
            // Builds the parsed list once per raw list; an entry whose parse fails is stored as
            // null because toRealContent(String) returns null rather than throwing, so indexes
            // still match attachList.
            if (attachTList == null && attachList != null && attachList.size() > 0) {
                attachTList = new ArrayList<>(attachList.size());
                for (String c : attachList) {
                    attachTList.add(toRealContent(c));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachTList;
    }
}
