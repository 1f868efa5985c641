package ucux.frame.biz;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;
import ucux.core.util.BitmapUtilKt;
import ucux.entity.base.AttachmentApi;
import ucux.entity.base.AttachmentProcessInfo;
import ucux.entity.content.ImageContent;
import ucux.enums.Scence;
import ucux.frame.api.BaseApi;

/** Uploads of pictures: the server's settings for them, and uploading the pictures of a post. */
public class AttachmentBiz {

    /** Settings for a post's only picture. */
    public static AttachmentProcessInfo createSinglePictureAttachInfo(Scence scence) {
        return createInfo(scence.name());
    }

    /** Settings for one of a post's several pictures. */
    public static AttachmentProcessInfo createPictureAttachInfo(Scence scence) {
        return createInfo(scence.name());
    }

    private static AttachmentProcessInfo createInfo(String scence) {
        AttachmentProcessInfo info = new AttachmentProcessInfo();
        info.Scence = scence;
        return info;
    }

    /**
     * Uploads, one after the other, the pictures that are still local files, and emits the list
     * with each of those now pointing at its uploaded copy (local path cleared). Pictures already
     * on the server pass unchanged; one failed upload fails the whole list.
     */
    public static Observable<List<ImageContent>> createImageContentUploader(List<ImageContent> images, final String scence) {
        return Observable.from(images).concatMap(new Func1<ImageContent, Observable<ImageContent>>() {
            @Override
            public Observable<ImageContent> call(final ImageContent ic) {
                if (TextUtils.isEmpty(ic.getLocalPath())) return Observable.just(ic);
                return Observable.fromCallable(new Callable<byte[]>() {
                    @Override
                    public byte[] call() {
                        return BitmapUtilKt.getBitmapData(ic.getLocalPath());
                    }
                }).flatMap(new Func1<byte[], Observable<AttachmentApi>>() {
                    @Override
                    public Observable<AttachmentApi> call(byte[] data) {
                        return BaseApi.uploadFileAsync(createInfo(scence), "a.jpg", data);
                    }
                }).map(new Func1<AttachmentApi, ImageContent>() {
                    @Override
                    public ImageContent call(AttachmentApi a) {
                        ic.setThumbImg(a.getThumbUrl());
                        ic.setLUrl(a.getUrl());
                        ic.setLocalPath("");
                        ic.setWidth(a.getSWidth());
                        ic.setHeight(a.getSHeight());
                        return ic;
                    }
                });
            }
        }).toList();
    }
}
