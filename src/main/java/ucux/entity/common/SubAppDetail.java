/*
 * Holds one detail entry of a sub-app notice whose meaning depends on a type code: for type 1,
 * detailData is plain notification text, and for type 2 it is JSON for a chart. getNotifyMsg and
 * getChartContent each check the code first and return null when it does not match, and the chart
 * is parsed once and then kept.
 */
package ucux.entity.common;

import com.alibaba.fastjson.annotation.JSONField;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ucux.entity.content.ChartContent;
import ucux.lib.converter.JsonKt;

/**
 * 应用通知详细
 */
public class SubAppDetail {

    public SubAppDetail(Long _id, long subAppID, long detailType, String detailData, String gid) {
        this._id = _id;
        this.subAppID = subAppID;
        this.detailType = detailType;
        this.detailData = detailData;
        this.gid = gid;
    }

    public SubAppDetail(){

    }

    /**
     * Source-only annotation used here just as a holder for the two type codes; the long
     * detailType is compared against these int values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SubAppDetailType {
        int ContData = 2, Notification =1;
    }

    private Long _id;
    @JSONField(name = "SubAppID")
    private long subAppID;
    @JSONField(name = "DetlType")
    private long detailType;
    @JSONField(name = "DetlData")
    private String detailData;
    @JSONField(name = "GID")
    private String gid;

    private ChartContent chartContent;

    public long getSubAppID() {
        return subAppID;
    }

    public void setSubAppID(long SubAppID) {
        this.subAppID = SubAppID;
    }

    private boolean isNotification(){
        return detailType == SubAppDetailType.Notification;
    }

    private boolean isContData(){
        return detailType == SubAppDetailType.ContData;
    }

    public String getNotifyMsg(){
        return isNotification() ? detailData : null;
    }

    /**
     * A successful parse is stored, so later calls skip parsing; a failed or mismatched parse
     * stores nothing and returns null, so each later call tries again.
     */
    public ChartContent getChartContent(){
        if(null != chartContent)
            return chartContent;

        try {
            if(isContData())
                return chartContent = JsonKt.toObject(detailData, ChartContent.class);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public long getDetailType() {
        return detailType;
    }

    public void setDetailType(long detailType) {
        this.detailType = detailType;
    }

    public String getDetailData() {
        return detailData;
    }

    public void setDetailData(String detailData) {
        this.detailData = detailData;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
