package ucux.entity.session.blog;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

import ucux.entity.content.InfoContent;
import ucux.impl.IDateComparator;
import ucux.impl.IPrimaryIDComparator;
import ucux.lib.converter.JsonKt;

/**
 * A circle post: its author, its room, and its content (an InfoContent kept as JSON in Cont).
 * It travels between screens and the send service as a Parcelable carrying its own JSON.
 */
public class Topic implements Parcelable, IDateComparator, IPrimaryIDComparator {

    public long TopicID;
    public long RoomID;
    public long UID;
    public String UName;
    public String UPic;
    public String Cont;
    public Date CDate;
    public int PraiseCnt;
    public int CmtCnt;
    public String SendErrorMsg;

    @JSONField(serialize = false, deserialize = false)
    private InfoContent _content;

    public Topic() {
    }

    /** The content, read once from Cont; changes to it reach Cont through updateCont. */
    @JSONField(serialize = false, deserialize = false)
    public InfoContent getContent() {
        if (_content == null) {
            _content = JsonKt.toObject(Cont, InfoContent.class);
            if (_content == null) _content = new InfoContent();
        }
        return _content;
    }

    /** Writes the (possibly changed) content back into Cont, e.g. after its files were uploaded. */
    public void updateCont() {
        Cont = JsonKt.toJson(getContent());
    }

    public void setCont(String cont) {
        Cont = cont;
        _content = null;
    }

    public void setSendErrorMsg(String msg) {
        SendErrorMsg = msg;
    }

    @JSONField(serialize = false, deserialize = false)
    @Override
    public Date getDate() {
        return CDate;
    }

    @JSONField(serialize = false, deserialize = false)
    @Override
    public long getPrimaryId() {
        return TopicID;
    }

    @JSONField(serialize = false, deserialize = false)
    @Override
    public boolean isAsc() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (_content != null) updateCont();
        dest.writeString(JsonKt.toJson(this));
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel source) {
            return JsonKt.toObject(source.readString(), Topic.class);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
