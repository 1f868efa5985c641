/*
 * Models a saved favorite whose body is a content type code plus a serialized string, and turns
 * that pair into a typed content object lazily. getContent parses cont once and keeps the result
 * in a field hidden from JSON, while setCont and setContType clear that field so the next read
 * parses again. It also supplies a primary ID and a date to the comparator interfaces, with the
 * ascending flag set to false.
 */
package ucux.entity.common;

import com.alibaba.fastjson.annotation.JSONField;

import halo.stdlib.kotlin.util.Util_stringKt;

import java.util.Date;
import java.util.List;

import ucux.entity.content.BaseContent;
import ucux.entity.content.InfoContent;
import ucux.entity.relation.user.UserTag;
import ucux.enums.ContentType;
import ucux.impl.IDateComparator;
import ucux.impl.IPrimaryIDComparator;

public class Favorite implements IPrimaryIDComparator, IDateComparator {

    //region Fields
    private long favID;
    private long UID;
    private int Scence;
    private long BID;
    private long BUID;
    private String BUName;
    private String BUPic;
    private int contType;
    private String cont;
    private Date date;
    /**
     * Public and independent of cont, so it is serialized and read as a field of its own.
     */
    public List<UserTag> Tags;
    //endregion


    @JSONField(serialize = false,deserialize = false)
    private BaseContent _realContent;

    public Favorite(long favID, long UID, int scence, long BID, long BUID, String BUName, String BUPic, int contType, String cont, Date date) {
        this.favID = favID;
        this.UID = UID;
        Scence = scence;
        this.BID = BID;
        this.BUID = BUID;
        this.BUName = BUName;
        this.BUPic = BUPic;
        this.contType = contType;
        this.cont = cont;
        this.date = date;
    }

    public Favorite(){}

    @Override
    @JSONField(serialize = false)
    public long getPrimaryId(){
        return favID;
    }

    @Override
    @JSONField(serialize = false,deserialize = false)
    public boolean isAsc(){
        return false;
    }

    @Override
    public Date getDate(){
        return date;
    }

    @JSONField(deserialize = false)
    public BaseContent getContent(){
        // Parses only once: after a result is cached, later calls return it until setCont or
        // setContType drops it. A null or empty cont returns null.
        if(null == _realContent && !Util_stringKt.isNullOrEmpty(cont))
            try {
                _realContent = BaseContent.toRealContent(ContentType.valueOf(contType), cont);
            }
            catch (Exception e){
                e.printStackTrace();
                _realContent = new InfoContent();
                _realContent.setDesc(cont);
            }

        return _realContent;
    }

    public long getFavID() {
        return favID;
    }

    public void setFavID(long favID) {
        this.favID = favID;
    }

    public long getUID() {
        return UID;
    }

    public void setUID(long UID) {
        this.UID = UID;
    }

    public int getScence() {
        return Scence;
    }

    public void setScence(int scence) {
        Scence = scence;
    }

    public long getBID() {
        return BID;
    }

    public void setBID(long BID) {
        this.BID = BID;
    }

    public long getBUID() {
        return BUID;
    }

    public void setBUID(long BUID) {
        this.BUID = BUID;
    }

    public String getBUName() {
        return BUName;
    }

    public void setBUName(String BUName) {
        this.BUName = BUName;
    }

    public String getBUPic() {
        return BUPic;
    }

    public void setBUPic(String BUPic) {
        this.BUPic = BUPic;
    }

    public int getContType() {
        return contType;
    }

    public void setContType(int contType) {
        this.contType = contType;
        // Drops the cached parse because the same text under another type code may yield a
        // different content class.
        _realContent = null;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
        _realContent = null;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
