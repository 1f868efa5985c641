/*
 * Implements the framework's IUxDelegate callbacks by forwarding each one to app-side helpers.
 * PBIntentUtl opens image, browser and share screens, UriResolver handles links and QR text,
 * EventCenter posts token and maintenance events, and IntentUtil opens the APK download screen.
 * The class holds no state; its methods act only on their arguments and on static or singleton
 * targets.
 */
package ucux.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import halo.stdlib.kotlin.util.Util_stringKt;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ucux.app.managers.chatroom.LiveChatRoomHelper;
import ucux.app.managers.uri.UriResolver;
import ucux.app.utils.IntentUtil;
import ucux.app.utils.PBIntentUtl;
import ucux.core.net.base.ApiResult;
import ucux.entity.content.BaseContent;
import ucux.entity.content.ImageContent;
import ucux.frame.api.BaseApi;
import ucux.frame.api.CommentApi;
import ucux.frame.api.DNSApi;
import ucux.frame.api.FBlogApi;
import ucux.frame.api.HomeworkApi;
import ucux.frame.api.InfoApi;
import ucux.frame.api.MpApi;
import ucux.frame.api.OtherApi;
import ucux.frame.api.PmApi;
import ucux.frame.api.PublicApi;
import ucux.frame.api.SessionApi;
import ucux.frame.api.SnsApi;
import ucux.frame.api.SubAppApi;
import ucux.frame.api.UserApi;
import ucux.frame.bean.ImageItem;
import ucux.frame.bean.ScanEntity;
import ucux.frame.delegate.ILiveChatRoomListener;
import ucux.frame.delegate.ILiveChatRoomManager;
import ucux.frame.delegate.IUxDelegate;
import ucux.frame.delegate.ShareConfig;
import ucux.frame.manager.EventCenter;
import ucux.frame.util.AppUtil;

public class UxDelegate implements IUxDelegate {
    @Override
    public void scanImage(@NotNull Context ctx, @NotNull ImageContent imgcnt) {
        // Wraps the image content in a ScanEntity and reuses the entity-based overload, so both
        // scan paths end in PBIntentUtl.runImageScan.
        runImageScan(ctx, ScanEntity.newEntity(imgcnt));
    }

    @Override
    public void runImageScan(Context ctx, ScanEntity entity) {
        PBIntentUtl.runImageScan(ctx, entity);
    }

    @Override
    public void runSelectMultImg(Activity ctx, int targetViewId, int count) {
        PBIntentUtl.runSelectMultImg(ctx, targetViewId, count);
    }

    @Override
    public void runSelectMultImg(Activity ctx, int targetViewId, int count, ArrayList<ImageItem> selectedList) {
        PBIntentUtl.runSelectMultImg(ctx, targetViewId, count, selectedList);
    }

    @Override
    public void runInnerBrowser(Context ctx, String url) {
        PBIntentUtl.runInnerBrowser(ctx, url);
    }

    @Override
    public void runInnerBrowser(Activity ctx, String url, int reqCode) {
        PBIntentUtl.runInnerBrowser(ctx, url, reqCode);
    }

    @Override
    public void shareContent(Context ctx, BaseContent content, ShareConfig.ShareType shareType) {
        PBIntentUtl.shareContent(ctx, content, shareType);
    }

    @Override
    public void shareContent(Context ctx, BaseContent content, ShareConfig.ShareType shareType, String coverImgUrl) {
        PBIntentUtl.shareContent(ctx, content, shareType, coverImgUrl);
    }

    @Override
    public void onApiTokenInvalid(ApiResult apiResult) {
        // A null or empty message from the API is replaced with a fixed Chinese prompt asking the
        // user to log in again, so the token-deny event always carries text; apiResult itself must
        // be non-null.
        EventCenter.OtherEvent.postTokenDeny(TextUtils.isEmpty(apiResult.getMsg()) ? "凭证失效，请重新登陆。" : apiResult.getMsg());
    }

    @Override
    public void onServerMaintain(ApiResult maintainApiResult) {
        EventCenter.OtherEvent.postServerMaintain(maintainApiResult);
    }

    @Override
    public ILiveChatRoomManager genLiveDmHelper(String streamKey, ILiveChatRoomListener listener) {
        // Builds a new LiveChatRoomHelper on each call, so no helper is shared between streams.
        return new LiveChatRoomHelper(streamKey, listener);
    }

    @Override
    public void onLinkTextUrlClick(Context context, String href) {
        // Null or empty hrefs are ignored before reaching UriResolver; handleQRResult below has no
        // such check and passes qrContent on as is.
        if (!TextUtils.isEmpty(href)) {
            UriResolver.INSTANCE.resolver(context, href);
        }
    }

    @Override
    public void handleQRResult(Context ctx, String qrContent) {
        UriResolver.INSTANCE.resolver(ctx, qrContent);
    }

    @Override
    public void runDownloadApkActivity(Context context, boolean needPermission) {
        IntentUtil.runDownloadApkActy(context, needPermission);
    }

    @Override
    public void clearApiService() {
        // Resets each API class's cached service to null. Plain static fields are assigned
        // directly, while SessionApi and HomeworkApi are singletons reached through INSTANCE, so
        // they are cleared through setService instead. An API class not listed here keeps its
        // service.
        BaseApi.service = null;
        FBlogApi.service = null;
        InfoApi.service = null;
        MpApi.service = null;
        OtherApi.service = null;
        PmApi.service = null;
        PublicApi.service = null;
        SessionApi.INSTANCE.setService(null);
        SnsApi.service = null;
        SubAppApi.service = null;
        UserApi.service = null;
        DNSApi.service = null;
        CommentApi.service = null;
        HomeworkApi.INSTANCE.setService(null);
    }

    @Override
    public void resolveUrl(Context context, @Nullable String url) {
        // The string helper treats null and empty alike; in either case nothing is resolved.
        if (!Util_stringKt.isNullOrEmpty(url)) {
            UriResolver.INSTANCE.resolver(context, url);
        }
    }

    @Override
    public void alertException(@NotNull Context context, @NotNull Throwable e) {
        // Uses the framework's ucux.frame.util.AppUtil, not the ucux.app.utils.AppUtil that
        // AppEventSubscriber uses for toasts.
        AppUtil.showExceptionMsg(context, e);
    }
}
