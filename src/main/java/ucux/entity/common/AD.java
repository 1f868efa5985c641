/*
 * Holds one ad as a plain bean. It implements ADData, so code that works through that interface
 * reads the link, the deeplink and the source, while the other values stay on this class. ADID,
 * ADSpaceID and ADSrc are public fields, and the rest sit behind accessors.
 */
package ucux.entity.common;

import java.util.Date;

import ucux.impl.ADData;

/**
 * An ad (stored in AD, keyed by ADID). ViewUrl and ClickUrl are JSON arrays of the report urls of
 * a third-party ad (ADSrc 2); the ad shows between Start and End.
 */
public class AD implements ADData {

    public long ADID;
    public long ADSpaceID;
    public int ADSrc;
    private int typeID;
    private int SNO;
    private String linkUrl;
    private String deeplinkUrl;
    /**
     * Held as the raw JSON array text, and nothing here parses it, so a caller must decode it
     * before using the urls.
     */
    private String viewUrl;
    private String clickUrl;
    private Date start;
    private Date end;

    public AD() {
    }

    public int getTypeID() {
        return typeID;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }

    public int getSNO() {
        return SNO;
    }

    public void setSNO(int SNO) {
        this.SNO = SNO;
    }

    @Override
    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    /**
     * ADData's getter for the public ADSrc field; there is no setter, so the field itself is
     * written directly.
     */
    @Override
    public int getAdSrc() {
        return ADSrc;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }
}
