/*
 * Builds the intents of the shared screens and starts them. FLAG_ACTIVITY_NEW_TASK is added
 * whenever the context is not an Activity, since Android needs it to start an activity from such a
 * context. The picker and the result form of the browser take an Activity because they use
 * startActivityForResult. Sharing first takes a link from the content. It then passes title,
 * description and cover to the QQ or WeChat share library with the app ids from the platform
 * configs. The library's not-installed and unsupported-version exceptions become toasts.
 */
package ucux.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

import easy.share.qq.QQNotInstalledException;
import easy.share.qq.QQShare;
import easy.share.wx.WxNotInstalledException;
import easy.share.wx.WxNotSupportVersionException;
import easy.share.wx.WxShare;
import ucux.app.UXApp;
import ucux.entity.content.BaseContent;
import ucux.entity.content.MultiWebPageContent;
import ucux.entity.content.VCardContent;
import ucux.entity.content.WebPageContent;
import ucux.frame.activity.ImageScanActivity;
import ucux.frame.activity.InnerBrowserActivity;
import ucux.frame.activity.SelectImageActivity;
import ucux.frame.bean.ImageItem;
import ucux.frame.bean.ScanEntity;
import ucux.frame.delegate.ShareConfig;

/**
 * Starts the shared screens: image viewer, image picker, in-app browser, and the share to WeChat
 * or QQ.
 */
public class PBIntentUtl {

    /** The request code of the image picker; the result carries the requesting view's id. */
    public static final int REQUEST_SELECT_IMAGES = 0x0A11;

    public static void runImageScan(Context ctx, ScanEntity entity) {
        Intent intent = ImageScanActivity.newIntent(ctx, entity);
        // A context that is not an Activity has no task to join, so without this flag
        // startActivity would throw.
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static void runSelectMultImg(Activity ctx, int targetViewId, int count) {
        runSelectMultImg(ctx, targetViewId, count, null);
    }

    public static void runSelectMultImg(Activity ctx, int targetViewId, int count, ArrayList<ImageItem> selectedList) {
        ctx.startActivityForResult(SelectImageActivity.newIntent(ctx, targetViewId, count, selectedList),
                REQUEST_SELECT_IMAGES);
    }

    public static void runInnerBrowser(Context ctx, String url) {
        Intent intent = InnerBrowserActivity.newIntent(ctx, url);
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * The caller picks the request code, so one screen can tell several browser results apart.
     */
    public static void runInnerBrowser(Activity ctx, String url, int reqCode) {
        ctx.startActivityForResult(InnerBrowserActivity.newIntent(ctx, url), reqCode);
    }

    public static void shareContent(Context ctx, BaseContent content, ShareConfig.ShareType shareType) {
        // The cover defaults to the content's own thumbnail.
        shareContent(ctx, content, shareType, content.getThumbImg());
    }

    /**
     * Shares the content's link (title, description, cover) to WeChat or QQ; a missing app or a
     * content without a link is told to the user.
     */
    public static void shareContent(Context ctx, BaseContent content, ShareConfig.ShareType shareType, String coverImgUrl) {
        String url = shareUrl(content);
        // Only web page, multi web page and vCard contents have links. Any other type, or one with
        // an empty URL, stops here with a toast before a share library is called.
        if (TextUtils.isEmpty(url)) {
            AppUtil.showTostMsg(ctx, "此内容不支持分享。");
            return;
        }
        String title = content.getTitle();
        String desc = content.getDesc();
        try {
            // Only QQ and WX_TIMELINE are matched by name; every other share type goes to a WeChat
            // chat (SCENE_SESSION).
            switch (shareType) {
                case QQ:
                    QQShare.shareWebPage(ctx, UXApp.instance().getPfConfigs().getQqAppId(), url, title, desc, coverImgUrl);
                    break;
                case WX_TIMELINE:
                    WxShare.shareWebPage(ctx, UXApp.instance().getPfConfigs().getWxAppId(), url, title, desc,
                            coverImgUrl, WxShare.SCENE_TIMELINE);
                    break;
                default:
                    WxShare.shareWebPage(ctx, UXApp.instance().getPfConfigs().getWxAppId(), url, title, desc,
                            coverImgUrl, WxShare.SCENE_SESSION);
            }
        } catch (WxNotInstalledException e) {
            // Each of the three caught exceptions gets its own toast; anything else the share
            // calls throw reaches the caller.
            AppUtil.showTostMsg(ctx, "当前手机未安装微信。");
        } catch (WxNotSupportVersionException e) {
            AppUtil.showTostMsg(ctx, "当前微信版本不支持。");
        } catch (QQNotInstalledException e) {
            AppUtil.showTostMsg(ctx, "当前手机未安装QQ。");
        }
    }

    /**
     * Checks the three link-bearing types in turn and returns the first match's URL. Any other
     * content gives null, which shareContent treats like an empty link.
     */
    private static String shareUrl(BaseContent content) {
        if (content instanceof WebPageContent) return ((WebPageContent) content).getUrl();
        if (content instanceof MultiWebPageContent) return ((MultiWebPageContent) content).getUrl();
        if (content instanceof VCardContent) return ((VCardContent) content).getUrl();
        return null;
    }
}
