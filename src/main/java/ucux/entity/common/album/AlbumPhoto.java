/*
 * Describes one album photo and supplies what the photo viewer interface asks for: IDs, counts,
 * image URLs and a caption. It travels three ways: as JSON, where several getters are marked not
 * to be written; through Java serialization; and as an Android Parcel, where writeToParcel and the
 * Parcel constructor must handle the same fields in the same order. Two photos are equal when both
 * album and photo IDs match, and hashCode mixes the same two IDs.
 */
package ucux.entity.common.album;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import halo.stdlib.kotlin.util.Util_dateKt;

import java.io.Serializable;
import java.util.Date;

import ucux.impl.IAlbumPhotoItem;

public class AlbumPhoto implements Serializable, IAlbumPhotoItem, Parcelable {

    private static final long serialVersionUID = -1503597981666890822L;

    /**
     * Reads in exactly the order writeToParcel writes: a field added, removed or moved in one
     * place must change in the other too, or every later value is read from the wrong bytes.
     */
    protected AlbumPhoto(Parcel in) {
        PhotoID = in.readLong();
        AlbumID = in.readLong();
        AlbumName = in.readString();
        Url = in.readString();
        Desc = in.readString();
        FID = in.readLong();
        CommentCnt = in.readInt();
        PraiseCnt = in.readInt();
        UID = in.readLong();
        largeUrl = in.readString();
        Width = in.readInt();
        Height = in.readInt();
        Date = (Date) in.readSerializable();
        ExifDate = (Date) in.readSerializable();
    }

    /**
     * 照片ID
     */
    public long PhotoID;
    /**
     * 相册ID
     */
    public long AlbumID;
    /**
     * 相册名称
     */
    public String AlbumName;
    /**
     * 照片URL
     */
    public String Url;
    /**
     * 照片描述
     */
    public String Desc;
    /**
     * 点赞ID
     */
    public long FID;
    /**
     * 评论数量
     */
    public int CommentCnt;
    /**
     * 点赞数量
     */
    public int PraiseCnt;
    /**
     * 所属用户ID
     */
    public long UID;

    /**
     * 照片宽度
     */
    public int Width;
    /**
     * 照片高度
     */
    public int Height;
    /**
     * 照片发布日期
     */
    public Date Date;
    /**
     * Exif格式的日期
     */
    public Date ExifDate;

    /**
     * 获取图片主键ID
     */
    @JSONField(serialize = false)
    @Override
    public long getPrimaryId() {
        return PhotoID;
    }

    @JSONField(serialize = false)
    @Override
    public Date getExifDate() {
        return ExifDate;
    }

    /**
     * 获取图片点赞ID
     */
    @Override
    public long getFid() {
        return FID;
    }

    /**
     * 获取图片点赞数
     *
     * @return 图片点赞数
     */
    @Override
    public int getPraiseCnt() {
        return PraiseCnt;
    }

    /**
     * 获取图片评论数
     *
     * @return 图片评论数
     */
    @Override
    public int getCommentCnt() {
        return CommentCnt;
    }

    /**
     * 获取缩略图的URL
     *
     * @return 缩略图的URL
     */
    @Override
    @JSONField(serialize = false)
    public String getThumbImageUrl() {
        return Url;
    }

    @JSONField(serialize = false)
    private String largeUrl;

    /**
     * 获取大图的URL
     *
     * @return 大图的URL
     */
    @JSONField(serialize = false)
    @Override
    public String getLargeImageUrl() {
        if (TextUtils.isEmpty(largeUrl)) {
        }
        return Url;
    }

    /**
     * 是否显示详情
     *
     * @return 图片详情按钮
     */
    @JSONField(serialize = false)
    @Override
    public boolean showDetailButton() {
        return true;
    }

    @JSONField(serialize = false)
    @Override
    public String getImageScanDesc() {
        // Puts a "taken on" date line above the description only when ExifDate is set and later
        // than minDate; otherwise the description alone is returned, which may be null. Example:
        // an ExifDate of 2015-06-03 with Desc "Trip" gives "拍摄于2015-06-03\nTrip".
        return null != this.ExifDate && this.ExifDate.after(minDate)
                ? String.format("拍摄于%s\n%s", Util_dateKt.format(this.ExifDate, "yyyy-MM-dd"), Desc)
                : Desc;
    }

    @JSONField(serialize = false)
    @Override
    public String getImageScanTitle() {
        return AlbumName;
    }

    @JSONField(serialize = false)
    static final Date minDate = new Date(90, 1, 1, 1, 1);

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        try {
            if (o instanceof AlbumPhoto) {
                AlbumPhoto item = (AlbumPhoto) o;
                isEqual = item.AlbumID == AlbumID && item.PhotoID == PhotoID;
            }
        } catch (Exception e) {
            isEqual = super.equals(o);
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Uses only the two IDs that equals compares, folding each 64-bit long into 32 bits by XOR
        // of its halves, so equal photos always hash alike.
        return 31 * (int) (AlbumID ^ (AlbumID >>> 32)) + (int) (PhotoID ^ (PhotoID >>> 32));
    }

    public AlbumPhoto() {

    }

    public static final Creator<AlbumPhoto> CREATOR = new Creator<AlbumPhoto>() {
        @Override
        public AlbumPhoto createFromParcel(Parcel in) {
            return new AlbumPhoto(in);
        }

        @Override
        public AlbumPhoto[] newArray(int size) {
            return new AlbumPhoto[size];
        }
    };

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written to the Parcel, so no content flags
        // are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(PhotoID);
        dest.writeLong(AlbumID);
        dest.writeString(AlbumName);
        dest.writeString(Url);
        dest.writeString(Desc);
        dest.writeLong(FID);
        dest.writeInt(CommentCnt);
        dest.writeInt(PraiseCnt);
        dest.writeLong(UID);
        dest.writeString(largeUrl);
        dest.writeInt(Width);
        dest.writeInt(Height);
        dest.writeSerializable(Date);
        dest.writeSerializable(ExifDate);
    }
}
