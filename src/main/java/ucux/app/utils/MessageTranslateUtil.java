/*
 * Converts chat messages between the Easemob SDK's EMMessage and the app's own MP, Forward and
 * BaseContent models. On the way in, a message's "ucux" string attribute holds URL-encoded Forward
 * JSON. Each reader decodes that attribute, parses it with JsonKt and takes the PMSID, name, head
 * or embedded content JSON, falling back to the SDK's image or text body where needed.
 * fastJsonToBc builds a displayable BaseContent for an IPM from its numeric type, reading EMPM
 * bodies when no parsed content exists. On the way out, BcToEmoease rebuilds an EMMessage from an
 * MP, with several static fields holding results that are shared by all callers.
 */
package ucux.app.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.TextFormater;

import halo.stdlib.android.util.Util_encoderKt;

import java.io.File;
import java.util.Date;

import ucux.app.UXApp;
import ucux.app.hxchat.EMPM;
import ucux.app.hxchat.MediaUtil;
import ucux.entity.content.BaseContent;
import ucux.entity.content.FileContent;
import ucux.entity.content.ImageContent;
import ucux.entity.content.InfoCmtContent;
import ucux.entity.content.InfoContent;
import ucux.entity.content.MultiWebPageContent;
import ucux.entity.content.SingleWebPageContent;
import ucux.entity.content.TextContent;
import ucux.entity.content.VCardContent;
import ucux.entity.content.VideoContent;
import ucux.entity.content.WebHtmlContent;
import ucux.entity.content.WebPageContent;
import ucux.entity.session.mp.MP;
import ucux.entity.session.pm.Forward;
import ucux.entity.session.pm.PMSessionResult;
import ucux.enums.ContentType;
import ucux.impl.chat.IPM;
import ucux.lib.converter.JsonKt;

/*
 * 消息互译工具类
 */
public class MessageTranslateUtil {
    /**
     * Created on the first BcToEmoease call and reused by every later one; each rich-content
     * branch overwrites Cont and PMSID before encoding, so any other Forward field keeps whatever
     * an earlier caller left in it.
     */
    private static Forward mForward = null;
    /**
     * Result of the most recent TranformForward(IPM) call; it is set to null at the start of each
     * HXCHAT conversion, so a failed parse returns null rather than the previous message's
     * Forward.
     */
    private static Forward lForward;
    /**
     * Result slot for both TranformBasecont overloads, reset to null on each call so a failed or
     * blank conversion returns null.
     */
    private static BaseContent mBase;
    /**
     * Last PMSID found by getPMSession or getPmsid; both set it to -1 before looking at the
     * message.
     */
    private static long mPMSID;


    /**
     * Fills a new MP in three steps: PMSID and content from the "ucux" Forward, then the chat type
     * code, then SDK body content for IMAGE and TXT messages; other message types keep only what
     * the attribute supplied.
     */
    public static MP HxMessageToBc(EMMessage message) {
        MP mMPMessage = new MP();
        try {

            String json = message.getStringAttribute("ucux");
            json = Util_encoderKt.urlDecode(json);
            // A missing attribute or bad JSON raises inside this try block and is only printed, so
            // the MP continues with default PMSID and content.
            fastJson(mMPMessage, json);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Maps the SDK chat type to int codes 0 single, 1 group, 2 chat room; BcToEmoease maps the
        // same codes back, so both must change together.
        switch (message.getChatType()) {
            case Chat: //单聊消息
                mMPMessage.setChatType(0);
                break;
            case ChatRoom: //聊天室消息
                mMPMessage.setChatType(2);
                break;
            case GroupChat: //群聊消息
                mMPMessage.setChatType(1);
                break;
        }
        switch (message.getType()) {
            // For images, the content is always replaced with an ImageContent built from the
            // body's local and remote URLs, even when the attribute already set content.
            case IMAGE:  //图片消息
                ImageContent lImageContent = new ImageContent();
                lImageContent.setType(ContentType.Image);
                ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
                lImageContent.setLocalPath(imgBody.getLocalUrl());
                lImageContent.setLUrl(imgBody.getRemoteUrl());
                String content = JsonKt.toJson(lImageContent);
                mMPMessage.setContent(content);
                break;
            case TXT:  //文字消息
                // The text body is only a fallback: rich content carried inside a TXT message's
                // "ucux" attribute, such as a web page, is kept rather than replaced by the
                // carrier text.
                if (mMPMessage.getContent() == null) {
                    BaseContent lbase = new BaseContent();
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    lbase.setType(ContentType.Text);
                    lbase.setDesc(txtBody.getMessage());
                    String content2 = JsonKt.toJson(lbase);
                    if (content2 != null) {
                        mMPMessage.setContent(content2);
                    }
                }
                break;
        }
        return mMPMessage;
    }

    /**
     * position is read only for type 8: a negative value returns the whole multi-page list
     * converted to one WebPageContent, otherwise it picks that entry. Type codes handled are 1
     * text, 2 image, 5 video, 7 web page, 8 multi page, 9 file and 12 single page; any other code
     * returns the stored base content unchanged. The video and file branches, and the HXCHAT image
     * branch, cast message to EMPM.
     */
    public static BaseContent fastJsonToBc(IPM message, int position) {
        BaseContent lBaseCont = null;
        switch (message.getType()) {
            case 2: //图片
                ImageContent content = new ImageContent();
                lBaseCont = content;
                // Easemob-originated images are read from the SDK ImageMessageBody; for other
                // origins the stored content is used, or an empty ImageContent if none exists.
                if (message.getInitType() == IPM.CHAT.HXCHAT) {
                    if (message.getBaseContent() != null && content.getLocalPath() == null && content.getLUrl() != null) {
                        lBaseCont = (ImageContent) message.getBaseContent();
                    } else {
                        MessageBody body = ((EMPM) message).getbody();
                        ImageMessageBody Imgbody = (ImageMessageBody) body;
                        // A null local URL (not yet downloaded) leaves the local and schema paths
                        // unset; the remote URL and thumbnail are still taken.
                        try {

                            String url = Imgbody.getLocalUrl();
                            String urlBig = Imgbody.getRemoteUrl();
                            File f = url != null ? new File(url) : null;
                            // The local path is recorded only when the file is actually on disk,
                            // e.g. "/sdcard/a.jpg" that has been deleted leaves LocalPath unset.
                            if (url != null && f.exists()) {
                                content.setLocalPath(url);
                            }
                            if(urlBig!=null){
                                content.setLUrl(urlBig);
                            }
                            if (Imgbody.getThumbnailUrl() != null) {
                                content.setThumbImg(Imgbody.getThumbnailUrl());
                            }
                            if (f != null) content.setSchemaPath(Uri.fromFile(f).toString());
                            lBaseCont = content;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    if (message.getBaseContent() != null) {
                        lBaseCont = (ImageContent) message.getBaseContent();
                    }
                }
                break;
            case 1: //文本

                    // Parsed content wins; only when none exists is a TextContent built from the
                    // message's display text.
                    lBaseCont = message.getBaseContent();
                    if (lBaseCont == null) {
                        TextContent lTxtCont = new TextContent();
                        lTxtCont.setDesc(message.getDisplayText());
                        lBaseCont = lTxtCont;
                    }

                break;
            case 5: //视频
                VideoContent video_content = null;
                // The video is assembled from the SDK VideoMessageBody only when no parsed content
                // exists; otherwise the stored content is returned as is.
                if (message.getBaseContent() == null) {
                    MessageBody body = ((EMPM) message).getbody();
                    VideoMessageBody videoBody = (VideoMessageBody) body;
                    String fileName = videoBody.getFileName();
                    int durationInSeconds = videoBody.getLength();
                    String localThumb = videoBody.getLocalThumb();
                    String remoteUrl = videoBody.getRemoteUrl();
                    String localUrl = videoBody.getLocalUrl();
                    String thumbnailUrl = videoBody.getThumbnailUrl();
                    long videoFileLength = videoBody.getVideoFileLength();

                    video_content = new VideoContent();
                    video_content.setTitle(fileName);
                    video_content.setDuration(durationInSeconds);
                    video_content.setLocalThumbUrl(localThumb);
                    video_content.setDataUrl(remoteUrl);
                    // An existing local file is used directly; otherwise the local data URL
                    // becomes a path MediaUtil derives from the remote URL.
                    if (localUrl != null && new File(localUrl).exists()) {
                        video_content.setLocalDataUrl(localUrl);
                    } else {
                        video_content.setLocalDataUrl(MediaUtil.createVideoLocalPath(UXApp.instance(), remoteUrl));
                    }
                    video_content.setThumbImg(thumbnailUrl);
                    // Length is the file size from getVideoFileLength, distinct from the duration
                    // taken from getLength above.
                    video_content.setLength(videoFileLength);
                    lBaseCont = video_content;
                } else {
                    lBaseCont = message.getBaseContent();
                }
                break;
            case 7: //网页
                WebPageContent lWebPageCon = null;
                if (message.getBaseContent() != null) {
                    // Web page content is passed through by cast; with no stored content the
                    // result is null rather than an empty object.
                    lWebPageCon = (WebPageContent) message.getBaseContent();
                }
                lBaseCont = lWebPageCon;
                break;
            case 12: //单图文
                WebPageContent lWebPages = null;
                if (message.getBaseContent() != null) {
                    // A single-page item is flattened to a WebPageContent through
                    // toWebPageContent; null when nothing is stored.
                    lWebPages = ((SingleWebPageContent) message.getBaseContent()).toWebPageContent();
                }
                lBaseCont = lWebPages;
                break;
            case 8: //多图文
                WebPageContent lWebPage = null;
                if (message.getBaseContent() != null) {
                    // Example: position -1 returns the converted whole list, position 2 returns
                    // MsgList.get(2); a position past the list end makes get throw.
                    if (position < 0) {
                        lWebPage = ((MultiWebPageContent) message.getBaseContent()).ToWebPageContent();
                    } else {
                        lWebPage = ((MultiWebPageContent) message.getBaseContent()).MsgList.get(position);
                    }
                }
                lBaseCont = lWebPage;
                break;
            case 9: //文件
                FileContent file_content = null;
                // File content is built from the SDK NormalFileMessageBody only when no parsed
                // content exists.
                if (message.getBaseContent() == null) {
                    MessageBody body = ((EMPM) message).getbody();
                    NormalFileMessageBody fileBody = (NormalFileMessageBody) body;
                    String fileName = fileBody.getFileName();
                    String fileSize = TextFormater.getDataSize(fileBody.getFileSize());
                    String localUrl = fileBody.getLocalUrl();
                    String remoteUrl = fileBody.getRemoteUrl();
                    String secret = fileBody.getSecret();

                    file_content = new FileContent();
                    file_content.setTitle(fileName);
                    // The raw byte count from the body is stored, not a formatted size string.
                    file_content.FileSize = fileBody.getFileSize();
                    file_content.LocalFileUrl = localUrl;
                    file_content.FileUrl = remoteUrl;
                    file_content.secret = secret;

                    lBaseCont = file_content;
                } else {
                    lBaseCont = message.getBaseContent();
                }
                break;
            default:
                // Unlisted type codes pass the stored content through, which may be null.
                lBaseCont = message.getBaseContent();
                break;
        }

        return lBaseCont;
    }

    /**
     * Writes Forward JSON into the given MP: PMSID always, content only when Cont is non-null, so
     * existing content survives a Forward without Cont. Returns null, leaving the MP untouched,
     * for a null MP or null or empty JSON; otherwise returns the same MP instance.
     */
    public static MP fastJson(MP mMpMessage, String json) {
        Forward lForward = null;
        if (mMpMessage != null && json != null && !TextUtils.isEmpty(json)) {
            lForward = JsonKt.toObject(json, Forward.class);
            mMpMessage.setPMSID(lForward.getPMSID());
            if (lForward.getCont() != null) {
                mMpMessage.setContent(lForward.getCont());
            }
        } else {
            return null;
        }
        return mMpMessage;
    }

    /**
     * Updates the passed session from the message's Forward: the date is set whenever the JSON
     * parses, while PMSID, picture and name are copied only when the session type is 0. Returns
     * null only for a null message; otherwise it returns the same session, even when reading or
     * parsing failed.
     */
    public static PMSessionResult getPMSession(PMSessionResult mPMSession, EMMessage message) {
        mPMSID = -1;
        if (message == null) {
            return null;
        }
        try {
            String json = message.getStringAttribute("ucux");
            json = Util_encoderKt.urlDecode(json);
            // The JSON is parsed once to test for a non-null Forward and again to use it.
            if (json != null && JsonKt.toObject(json, Forward.class) != null) {
                Forward forward = JsonKt.toObject(json, Forward.class);
                // getMsgTime is in milliseconds, matching the Date constructor.
                mPMSession.setDate(new Date(message.getMsgTime()));
                if (mPMSession.getType() == 0) {
                    mPMSession.setPMSID(forward.getPMSID());
                    mPMSession.setPic(forward.getHead());
                    mPMSession.setName(forward.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPMSession;
    }


    /**
     * Returns 0 for a null message, -1 when the attribute is missing or does not parse, else the
     * Forward's PMSID; the value is also left in the static mPMSID.
     */
    public static long getPmsid(EMMessage message) {
        mPMSID = -1;
        if (message == null) {
            return 0;
        }
        try {
            String json = message.getStringAttribute("ucux");
            json = Util_encoderKt.urlDecode(json);
            if (json != null && JsonKt.toObject(json, Forward.class) != null) {
                mPMSID = JsonKt.toObject(json, Forward.class).getPMSID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPMSID;
    }

    /**
     * Returns the Forward's name, or null for a null message, a missing attribute or JSON that
     * fails to parse.
     */
    public static String getUName(EMMessage message) {
        String lName = null;
        if (message == null) {
            return null;
        }
        try {
            String json = message.getStringAttribute("ucux");
            json = Util_encoderKt.urlDecode(json);
            if (json != null && JsonKt.toObject(json, Forward.class) != null) {
                lName = JsonKt.toObject(json, Forward.class).getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lName;
    }

    /**
     * Same lookup as getUName but returns the Forward's head value.
     */
    public static String getUPic(EMMessage message) {
        String lHead = null;
        if (message == null) {
            return null;
        }
        try {
            String json = message.getStringAttribute("ucux");
            json = Util_encoderKt.urlDecode(json);
            if (json != null && JsonKt.toObject(json, Forward.class) != null) {
                lHead = JsonKt.toObject(json, Forward.class).getHead();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lHead;
    }

    /**
     * 环信消息转BaseCont
     */
    public static BaseContent TranformBasecont(EMMessage message) {
        // Converts the Forward's Cont JSON to its concrete content subtype through
        // BaseContent.toRealContent; a missing attribute, blank JSON, blank Cont or any exception
        // yields null.
        mBase = null;
        try {
            String json = message.getStringAttribute("ucux");
            json = Util_encoderKt.urlDecode(json);
            if (message == null || json == null || TextUtils.isEmpty(json.trim())) {
                return null;
            }
            Forward lForward = JsonKt.toObject(json, Forward.class);
            // Cont is trimmed before the blank check, so "   " is treated as no content.
            if (lForward != null && lForward.getCont() != null && !TextUtils.isEmpty(lForward.getCont().trim()))
                mBase = BaseContent.toRealContent(lForward.getCont());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBase;
    }

    /**
     * Only HXCHAT-initiated messages carry a Forward; every other init type returns null without
     * reading attributes.
     */
    public static Forward TranformForward(IPM message) {
        switch (message.getInitType()) {
            case HXCHAT:
                try {
                    lForward = null;
                    String json = message.getStringAttribute("ucux");
                    json = Util_encoderKt.urlDecode(json);
                    if (message == null || json == null || TextUtils.isEmpty(json.trim())) {
                        return null;
                    }
                    lForward = JsonKt.toObject(json, Forward.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                return null;
        }
        return lForward;
    }

    /**
     * Same parsing as the IPM overload but uses a local result and returns null on any exception.
     */
    public static Forward TranformForward(EMMessage message) {
        Forward lForward = null;
        try {
            String json = message.getStringAttribute("ucux");
            json = Util_encoderKt.urlDecode(json);
            if (message == null || json == null || TextUtils.isEmpty(json.trim())) {
                return null;
            }
            lForward = JsonKt.toObject(json, Forward.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return lForward;
    }


    /**
     * 环信消息转BaseCont
     */
    public static BaseContent TranformBasecont(EMMessage message, MP mp) throws EaseMobException {

        // Unlike the one-argument overload, attribute read failures propagate to the caller as
        // declared. fastJson writes PMSID and content into mp as a side effect, and because
        // content is then read back from mp, a Forward without Cont converts whatever content mp
        // already held.
        mBase = null;

        String json = message.getStringAttribute("ucux");
        json = Util_encoderKt.urlDecode(json);
        //解析成mp 获取内容
        MP lMP = fastJson(mp, json);


        if (lMP != null && lMP.getContent() != null && !TextUtils.isEmpty(lMP.getContent().trim()))
            mBase = BaseContent.toRealContent(lMP.getContent());

        return mBase;
    }


    /**
     * Returns null for a null MP, and also when the MP has no content or its content type is not
     * handled below.
     */
    public static EMMessage BcToEmoease(MP lMpContet) {
        EMMessage mEmMesage = null;
        if (lMpContet == null) {
            return null;
        }
        BaseContent lbase = null;
        EMMessage.ChatType chatType = null;
        // Reverse of the mapping in HxMessageToBc; an unknown code leaves chatType null, so no
        // chat type is applied later.
        switch (lMpContet.getChatType()) {
            case 0: //单聊
                chatType = EMMessage.ChatType.Chat;
                break;
            case 1: //群聊
                chatType = EMMessage.ChatType.GroupChat;
                break;
            case 2: //聊天室
                chatType = EMMessage.ChatType.ChatRoom;
                break;
        }
        if (lMpContet != null && lMpContet.getContent() != null) {
            lbase = BaseContent.toRealContent(lMpContet.getContent());
        }


        if (mForward == null) {
            mForward = new Forward();
        }
        //除文本和图片外，内容都放进ucux扩展字段，用TXT类型的环信消息承载

        if (lbase != null) {
            // Rich types (WebHtml, SingleWebPage, MultiWebpage, InfoCmt, Info, VCard) are sent as
            // TXT messages with a fixed text body, a single-space receipt and msg id, and the
            // content JSON inside the shared Forward under "ucux".
            switch (lbase.getType()) {
                case WebHtml:
                    WebHtmlContent lWebHtmlContent = (WebHtmlContent) lbase;
                    mEmMesage = EMMessage.createSendMessage(EMMessage.Type.TXT);
                    mEmMesage.setReceipt(" ");
                    TextMessageBody webHtmlBody = new TextMessageBody("聚冠因尚");
                    mForward.setCont(JsonKt.toJson(lWebHtmlContent));
                    mForward.setPMSID(lMpContet.getPMSID());
                    // Uri.encode here is the counterpart of the urlDecode done by every reader in
                    // this class before parsing.
                    mEmMesage.setAttribute("ucux", Uri.encode(JsonKt.toJson(mForward)));
                    mEmMesage.addBody(webHtmlBody);
                    mEmMesage.setMsgId(" ");
                    break;
                case SingleWebPage:
                    SingleWebPageContent lSingleWeb = (SingleWebPageContent) lbase;
                    mEmMesage = EMMessage.createSendMessage(EMMessage.Type.TXT);
                    mEmMesage.setReceipt(" ");
                    TextMessageBody singleWebBody = new TextMessageBody("聚冠因尚");
                    mForward.setCont(JsonKt.toJson(lSingleWeb));
                    mForward.setPMSID(lMpContet.getPMSID());
                    mEmMesage.setAttribute("ucux", Uri.encode(JsonKt.toJson(mForward)));
                    mEmMesage.addBody(singleWebBody);
                    mEmMesage.setMsgId(" ");
                    break;
                case MultiWebpage:
                    MultiWebPageContent lMulWeb = (MultiWebPageContent) lbase;
                    mEmMesage = EMMessage.createSendMessage(EMMessage.Type.TXT);
                    mEmMesage.setReceipt(" ");
                    TextMessageBody multiWebpageBody = new TextMessageBody("聚冠因尚");
                    mForward.setCont(JsonKt.toJson(lMulWeb));
                    mForward.setPMSID(lMpContet.getPMSID());
                    mEmMesage.setAttribute("ucux", Uri.encode(JsonKt.toJson(mForward)));
                    mEmMesage.addBody(multiWebpageBody);
                    mEmMesage.setMsgId(" ");
                    break;

                case InfoCmt:  //复杂文字消息

                    InfoCmtContent lInfoCmtContent = (InfoCmtContent) lbase;
                    mEmMesage = EMMessage.createSendMessage(EMMessage.Type.TXT);
                    mEmMesage.setReceipt(" ");
                    TextMessageBody infoCmtBody = new TextMessageBody("聚冠因尚");
                    mForward.setCont(JsonKt.toJson(lInfoCmtContent));
                    mForward.setPMSID(lMpContet.getPMSID());
                    mEmMesage.setAttribute("ucux", Uri.encode(JsonKt.toJson(mForward)));
                    mEmMesage.addBody(infoCmtBody);
                    mEmMesage.setMsgId(" ");
                    break;
                case Info:  //复杂文字消息

                    InfoContent lInfoContent = (InfoContent) lbase;
                    mEmMesage = EMMessage.createSendMessage(EMMessage.Type.TXT);
                    mEmMesage.setReceipt(" ");
                    TextMessageBody infoBody = new TextMessageBody("聚冠因尚");
                    mForward.setCont(JsonKt.toJson(lInfoContent));
                    mForward.setPMSID(lMpContet.getPMSID());
                    mEmMesage.setAttribute("ucux", Uri.encode(JsonKt.toJson(mForward)));
                    mEmMesage.addBody(infoBody);
                    mEmMesage.setMsgId(" ");
                    break;

                case VCard:
                    VCardContent lVCardContent = (VCardContent) lbase;
                    mEmMesage = EMMessage.createSendMessage(EMMessage.Type.TXT);
                    mEmMesage.setReceipt(" ");
                    TextMessageBody vCardBody = new TextMessageBody("聚冠因尚");
                    mForward.setCont(JsonKt.toJson(lVCardContent));
                    mForward.setPMSID(lMpContet.getPMSID());
                    mEmMesage.setAttribute("ucux", Uri.encode(JsonKt.toJson(mForward)));
                    mEmMesage.addBody(vCardBody);
                    mEmMesage.setMsgId(" ");
                    break;
                // Plain text travels as an ordinary TXT body with no "ucux" attribute and is saved
                // to the SDK's local store, which the rich-content branches do not do.
                case Text:
                    TextContent lTContent = (TextContent) lbase;
                    mEmMesage = EMMessage.createSendMessage(EMMessage.Type.TXT);
                    TextMessageBody txtBody = new TextMessageBody(lTContent.getDesc());
                    mEmMesage.addBody(txtBody);
                    mEmMesage.setMsgId("");
                    EMChatManager.getInstance().saveMessage(mEmMesage, false);

                    break;
                case Image:
                    ImageContent lImageContent = (ImageContent) lbase;
                    mEmMesage = EMMessage.createSendMessage(EMMessage.Type.IMAGE);

                    // The image body is built from the local path, else from getLUrl() used as a file path.
                    ImageMessageBody imageBody = new ImageMessageBody(new File(TextUtils.isEmpty(lImageContent.getLocalPath())
                            ? lImageContent.getLUrl() : lImageContent.getLocalPath()));
                    mEmMesage.addBody(imageBody);
                    // Image messages are saved to the local store like text messages.
                    EMChatManager.getInstance().saveMessage(mEmMesage, false);
                    break;


            }

        }

        // 消息创建后再设置会话类型
        if (mEmMesage != null && chatType != null) {
            // Skipped when chatType is null, leaving whatever chat type createSendMessage
            // assigned.
            mEmMesage.setChatType(chatType);
        }

        return mEmMesage;
    }
}
