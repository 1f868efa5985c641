package ucux.frame.delegate;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import ucux.core.app.FuncDelegate;
import ucux.core.net.base.ApiResult;
import ucux.entity.content.BaseContent;
import ucux.frame.bean.ImageItem;
import ucux.frame.bean.ScanEntity;

/**
 * What the framework asks of the app: its screens (image viewer and picker, browser, share, APK
 * download), its routing of links and QR codes, and its answers to API states.
 */
public interface IUxDelegate extends FuncDelegate {

    void runImageScan(Context ctx, ScanEntity entity);

    void runSelectMultImg(Activity ctx, int targetViewId, int count);

    void runSelectMultImg(Activity ctx, int targetViewId, int count, ArrayList<ImageItem> selectedList);

    void runInnerBrowser(Context ctx, String url);

    void runInnerBrowser(Activity ctx, String url, int reqCode);

    void shareContent(Context ctx, BaseContent content, ShareConfig.ShareType shareType);

    void shareContent(Context ctx, BaseContent content, ShareConfig.ShareType shareType, String coverImgUrl);

    /** The server refused the session's token. */
    void onApiTokenInvalid(ApiResult apiResult);

    /** The server is under maintenance. */
    void onServerMaintain(ApiResult maintainApiResult);

    ILiveChatRoomManager genLiveDmHelper(String streamKey, ILiveChatRoomListener listener);

    void onLinkTextUrlClick(Context context, String href);

    void handleQRResult(Context ctx, String qrContent);

    void runDownloadApkActivity(Context context, boolean needPermission);

    /** Drops every cached API service, so the next call builds one with the current settings. */
    void clearApiService();
}
