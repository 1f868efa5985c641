/*
 * Publishes a circle topic in the background, uploading any pending media first. An intent
 * carrying a parcelable Topic under "extra_data" triggers send. send posts a sending event and
 * saves a draft. It then uploads local images, a video's local thumbnail and a local voice
 * recording on IO threads, writing the returned URLs into the content objects in place, and posts
 * the topic with FBlogApi.addTopic. Results arrive on the main thread. Success shows a toast,
 * posts a success event and deletes the draft. Failure records the error message, posts a failure
 * event and rewrites the draft with status 2.
 */
package ucux.app.circle;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import halo.stdlib.kotlin.util.Util_collectionKt;
import halo.stdlib.kotlin.util.Util_stringKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import ucux.app.UXApp;
import ucux.app.biz.DraftBoxBiz;
import ucux.app.utils.AppUtil;
import ucux.core.util.BitmapUtilKt;
import ucux.core.util.ExceptionUtil;
import ucux.entity.base.AttachmentApi;
import ucux.entity.base.AttachmentProcessInfo;
import ucux.entity.common.DraftBox;
import ucux.entity.content.ImageContent;
import ucux.entity.content.InfoContent;
import ucux.entity.content.VideoContent;
import ucux.entity.content.VoiceContent;
import ucux.entity.session.blog.Topic;
import ucux.enums.Scence;
import ucux.frame.api.BaseApi;
import ucux.frame.api.FBlogApi;
import ucux.frame.biz.AttachmentBiz;
import ucux.frame.manager.EventCenter;
import ucux.lib.converter.JsonKt;

/**
 * 圈子内容发送服务
 */
public class TopicSendService extends IntentService {
    /**
     * No-argument constructor used when the system creates the service; the worker thread is named
     * after this class.
     */
    public TopicSendService() {
        super(TopicSendService.class.getName());
    }

    public TopicSendService(String name) {
        super(name);
    }

    /**
     * Runs on the IntentService worker thread, but send only subscribes to an RxJava chain on
     * Schedulers.io(), so this method returns before the uploads finish. Missing extras, a missing
     * key or a null topic do nothing, and any exception thrown here is swallowed.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if (intent.getExtras() != null && intent.getExtras().containsKey("extra_data")) {
                Topic topic = intent.getExtras().getParcelable("extra_data");
                if (topic != null) {
                    send(topic);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps only images that still need uploading. An image with no local path but a thumbnail is
     * treated as already uploaded and skipped. For example, of {local "a.png"}, {no local, thumb
     * "t"} and {no local, no thumb}, the first and third are returned. A null or empty input gives
     * an empty list, never null.
     */
    private List<ImageContent> filterUploadImageList(List<ImageContent> imageList) {
        List<ImageContent> uploadImages = new ArrayList<>();
        if (!Util_collectionKt.isNullOrEmpty(imageList)) {
            for (ImageContent ic : imageList) {
                if (TextUtils.isEmpty(ic.getLocalPath()) && !TextUtils.isEmpty(ic.getThumbImg())) {
                    continue;
                }
                uploadImages.add(ic);
            }
        }
        return uploadImages;
    }

    /**
     * Reads the bitmap bytes at the local path and uploads them synchronously as "a.jpg" on an IO
     * thread. Any read or upload exception becomes onError and fails the whole send.
     */
    private Observable<ImageContent> uploadImage(final ImageContent ic, final AttachmentProcessInfo processInfo) {
        return Observable.create(new Observable.OnSubscribe<AttachmentApi>() {

            @Override
            public void call(Subscriber<? super AttachmentApi> subscriber) {
                try {
                    byte[] datas = BitmapUtilKt.getBitmapData(ic.getLocalPath());
                    AttachmentApi attachment = BaseApi.uploadFileAsync(processInfo, "a.jpg", datas).toBlocking().first();
                    subscriber.onNext(attachment);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).map(new Func1<AttachmentApi, ImageContent>() {
            @Override
            public ImageContent call(AttachmentApi attachmentApi) {
                // On a non-null result the image is rewritten to its uploaded form and its local
                // and schema paths are cleared, so a later retry from the draft skips it in
                // filterUploadImageList. A null result leaves the image unchanged.
                if (attachmentApi != null) {
                    ic.setThumbImg(attachmentApi.getThumbUrl());
                    ic.setLUrl(attachmentApi.getUrl());
                    ic.setLocalPath("");
                    ic.setSchemaPath("");
                    ic.setWidth(attachmentApi.getSWidth());
                    ic.setHeight(attachmentApi.getSHeight());
                }
                return ic;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Uploads the video's local thumbnail with single-picture settings. Only the thumbnail URL and
     * size are replaced; the local thumbnail path is kept.
     */
    private Observable<VideoContent> uploadVideoThumbImage(final VideoContent vc) {
        final AttachmentProcessInfo processInfo = AttachmentBiz.createSinglePictureAttachInfo(Scence.Fblog);
        return Observable.create(new Observable.OnSubscribe<AttachmentApi>() {
            @Override
            public void call(Subscriber<? super AttachmentApi> subscriber) {
                try {
                    byte[] datas = BitmapUtilKt.getBitmapData(vc.getLocalThumbUrl());
                    AttachmentApi attachment = BaseApi.uploadFileAsync(processInfo, "a.jpg", datas).toBlocking().first();
                    subscriber.onNext(attachment);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).map(new Func1<AttachmentApi, VideoContent>() {
            @Override
            public VideoContent call(AttachmentApi attachmentApi) {
                if (attachmentApi != null) {
                    vc.setThumbImg(attachmentApi.getThumbUrl());
                    vc.setWidth(attachmentApi.getSWidth());
                    vc.setHeight(attachmentApi.getSHeight());
                }
                return vc;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * A missing recording file returns an immediate error observable, so the whole send fails
     * before any upload starts.
     */
    private Observable<VoiceContent> uploadVoiceContent(final VoiceContent vc) {
        final File file = new File(vc.LocalPath);
        if (!file.exists()) {
            return Observable.error(new Exception("录音文件不存在，无法上传."));
        }
        return BaseApi.uploadVoiceAsync(Scence.Fblog.name(), file.getName(), file)
                .map(new Func1<AttachmentApi, VoiceContent>() {
                    @Override
                    public VoiceContent call(AttachmentApi attachmentApi) {
                        // Setting DataUrl and clearing LocalPath means a retry from the draft
                        // skips the voice, because send only uploads a voice whose DataUrl is
                        // empty.
                        if (attachmentApi != null) {
                            vc.DataUrl = attachmentApi.getUrl();
                            vc.LocalPath = "";
                        }
                        return vc;
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Starts one upload per image and merges them so they run concurrently. buffer(size) gathers
     * all results into a single list emission, in completion order rather than input order.
     * Callers do not depend on that order, since each ImageContent is updated in place. A single
     * image uses single-picture attachment settings and several use multi-picture settings. For
     * example, three images give one emission of a three-element list, and any failure errors the
     * merged stream.
     */
    private Observable<List<ImageContent>> uploadImageList(List<ImageContent> imageContentList) {

        final boolean isSingleImage = imageContentList.size() == 1;
        List<Observable<ImageContent>> tasks = new ArrayList<>();

        for (ImageContent ic : imageContentList) {
            tasks.add(uploadImage(ic, isSingleImage ? AttachmentBiz.createSinglePictureAttachInfo(Scence.Fblog) :
                    AttachmentBiz.createPictureAttachInfo(Scence.Fblog)));
        }

        return Observable.merge(tasks).buffer(imageContentList.size());
    }

    private void sendFailed(Throwable e, Topic topic, DraftBox draft) {
        topic.setSendErrorMsg(ExceptionUtil.getMessage(e));
        EventCenter.CircleEvent.postSendFailedEvent(topic);

        //保存到草稿箱
        if (draft != null && draft.getId() != null) {
            // The content is serialized into cont before the whole topic is serialized into the
            // draft value. This way the stored JSON includes any URLs already written by uploads
            // that succeeded.
            topic.setCont(JsonKt.toJson(topic.getContent()));
            draft.setValue(JsonKt.toJson(topic));
            draft.setStatus(2);
            DraftBoxBiz.update(draft);
        }
    }

    /**
     * Receives the topic returned by addTopic, not the local one, so listeners see the server's
     * version.
     */
    private void sendSuccess(Topic topic, DraftBox draft) {
        EventCenter.CircleEvent.postSendSuccessEvent(topic);
        //从草稿箱删除
        if (draft != null && draft.getId() != null) {
            DraftBoxBiz.delete(draft.getId());
        }
    }

    public void send(final Topic topic) {
        EventCenter.CircleEvent.postSendingEvent(topic);
        // The draft is saved with status 1 before any upload, so sendFailed and sendSuccess can
        // later update or delete it by id.
        final DraftBox draft = DraftBoxBiz.save(topic, true, 1);

        InfoContent infoContent = topic.getContent();
        Observable<List<ImageContent>> uploadImageTask = null;
        Observable<VideoContent> uploadVideoThumbImageTask = null;
        Observable<VoiceContent> uploadVoiceContentTask = null;
        List<ImageContent> imageList = filterUploadImageList(infoContent.getImageList());
        if (!Util_collectionKt.isNullOrEmpty(imageList)) {
            uploadImageTask = uploadImageList(imageList);
        }
        if (infoContent.getVideoContent() != null) {
            String localThumb = infoContent.getVideoContent().getLocalThumbUrl();
            // A video thumbnail is uploaded only when a local thumbnail path exists; otherwise the
            // video is sent as is.
            if (!TextUtils.isEmpty(localThumb))
                uploadVideoThumbImageTask = uploadVideoThumbImage(infoContent.getVideoContent());
        }


        VoiceContent vc = infoContent.getVoiceContent();
        // A voice is uploaded only if it has no DataUrl yet and does have a local path.
        if (vc != null && Util_stringKt.isNullOrEmpty(vc.DataUrl) && !Util_stringKt.isNullOrEmpty(vc.LocalPath)) {
            uploadVoiceContentTask = uploadVoiceContent(vc);
        }
        // A pending voice goes with the video thumbnail, so the branches below wait for both.
        if (uploadVideoThumbImageTask != null && uploadVoiceContentTask != null) {
            uploadVideoThumbImageTask = Observable.zip(uploadVideoThumbImageTask, uploadVoiceContentTask, new Func2<VideoContent, VoiceContent, VideoContent>() {
                @Override
                public VideoContent call(VideoContent videoContent, VoiceContent voiceContent) {
                    return videoContent;
                }
            });
        }


        Observable<Topic> task;
        // Images combine with at most one other upload. When both a video thumbnail and a voice
        // are pending, this branch zips with the video task, which already carries the voice.
        if (uploadImageTask != null && (uploadVideoThumbImageTask != null || uploadVoiceContentTask != null)) {

            // This video task may already be the zip of thumbnail and voice, so both media are
            // covered.
            if (uploadVideoThumbImageTask != null) {
                task = Observable.zip(uploadImageTask, uploadVideoThumbImageTask, new Func2<List<ImageContent>, VideoContent, Topic>() {
                    @Override
                    public Topic call(List<ImageContent> imageContentList, VideoContent videoContent) {
                        // updateCont runs only after every zipped upload has emitted, so it sees
                        // the URLs those uploads wrote into the content objects.
                        topic.updateCont();
                        return topic;
                    }
                }).flatMap(new Func1<Topic, Observable<Topic>>() {
                    @Override
                    public Observable<Topic> call(Topic topic) {
                        return FBlogApi.addTopic(topic);
                    }
                });
            } else {
                task = Observable.zip(uploadImageTask, uploadVoiceContentTask, new Func2<List<ImageContent>, VoiceContent, Topic>() {
                    @Override
                    public Topic call(List<ImageContent> imageContentList, VoiceContent voiceContent) {
                        topic.updateCont();
                        return topic;
                    }
                }).flatMap(new Func1<Topic, Observable<Topic>>() {
                    @Override
                    public Observable<Topic> call(Topic topic) {
                        return FBlogApi.addTopic(topic);
                    }
                });
            }
        } else {
            if (uploadImageTask != null) {
                task = uploadImageTask.flatMap(new Func1<List<ImageContent>, Observable<Topic>>() {
                    @Override
                    public Observable<Topic> call(List<ImageContent> imageContentList) {
                        topic.updateCont();
                        return FBlogApi.addTopic(topic);
                    }
                });
            } else if (uploadVideoThumbImageTask != null) {
                task = uploadVideoThumbImageTask.flatMap(new Func1<VideoContent, Observable<Topic>>() {
                    @Override
                    public Observable<Topic> call(VideoContent videoContent) {
                        topic.updateCont();
                        return FBlogApi.addTopic(topic);
                    }
                });
            } else if (uploadVoiceContentTask != null) {
                task = uploadVoiceContentTask.flatMap(new Func1<VoiceContent, Observable<Topic>>() {
                    @Override
                    public Observable<Topic> call(VoiceContent voiceContent) {
                        topic.updateCont();
                        return FBlogApi.addTopic(topic);
                    }
                });
            } else {
                // With nothing to upload, the topic is posted directly.
                task = FBlogApi.addTopic(topic);
            }
        }
        // Work runs on an IO thread and results are delivered on the main thread, where the toasts
        // and draft updates happen.
        task.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Topic>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when any upload or addTopic fails; zip and flatMap stop at the
                        // first error.
                        AppUtil.showTostMsg(UXApp.instance(), "发布失败,原因：" + ExceptionUtil.getMessage(e));
                        sendFailed(e, topic, draft);
                    }

                    @Override
                    public void onNext(Topic info) {
                        AppUtil.showTostMsg(UXApp.instance(), "发布成功。");
                        sendSuccess(info, draft);
                    }
                });
    }
}
