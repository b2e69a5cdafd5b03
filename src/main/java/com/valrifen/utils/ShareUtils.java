/*
 * Static helpers that check whether sharing apps are installed and build share requests for
 * WeChat, QQ, Alipay and WeCom through their SDKs. Callers pass a title, URL, description and
 * thumbnail; bitmaps become PNG thumbnail bytes through scaledThumbBytes or thumbBytes, and the
 * filled request goes to API objects held in static fields on YBMAppLike (mApi for WeChat, mWWApi
 * for WeCom). The install checks guard the send paths, and share() ties them together: it opens a
 * channel dialog, checks the chosen platform, then dispatches to the WeChat or QQ sender. Shared
 * mutable state is limited to the static id fields and one static listener, which only the
 * scene-aware WeChat web-page share fires.
 */
package com.valrifen.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.util.Abase;
import com.valrifen.common.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import app.common.support.TaskExecutor;

/**
 * Every member is static, so there are no instances and all state here is process-wide.
 */
public class ShareUtils {
    /**
     * 支付宝
     */
    public static String alipayAppId = "YOUR_ALIPAY_APP_ID";

    /**
     * 企业微信
     */
    public static String wwAuthId = "YOUR_WW_AUTH_ID";
    /**
     * wwAgentId and wwAppId are copied onto each WeCom link and image message built below as
     * agentId and appId.
     */
    public static String wwAgentId = "YOUR_WW_AGENT_ID";
    public static String wwAppId = "YOUR_WW_APP_ID";

    /**
     * Set through setShareListener and kept until replaced; only shareWebPageToWeChatWithScene
     * calls it, invoking onCancel after its request is sent.
     */
    private static WxAuthManager.WxAuthCallback shareListener;

    /**
     * Scales to exactly 100x100 with filtering, ignoring aspect ratio, so a 400x200 image comes
     * out squashed, then PNG-encodes it (the quality 100 has no effect on lossless PNG). Returns
     * null for a null source or if closing the stream throws.
     */
    public static byte[] scaledThumbBytes(Bitmap source) {
        if (source == null) return null;
        byte[] result = null;
        try {
            Bitmap thumb = Bitmap.createScaledBitmap(source, 100, 100, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // Closing a ByteArrayOutputStream does not discard its buffer, so toByteArray still
            // returns the encoded data afterwards.
            baos.close();
            result = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same PNG encoding as scaledThumbBytes but at the bitmap's full size, so the byte count grows
     * with the source dimensions; null in gives null out.
     */
    public static byte[] thumbBytes(Bitmap source) {
        if (source == null) return null;
        byte[] result = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            source.compress(Bitmap.CompressFormat.PNG, 100, baos);
            baos.close();
            result = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Scans every installed package for the QQ package name. On a miss it shows a toast itself, so
     * callers that only return false still give the user feedback.
     */
    public static boolean isQqInstalled() {
        PackageManager manager = BaseYBMApp.getAppContext().getPackageManager();
        if (manager != null && manager.getInstalledPackages(0) != null) {
            List<PackageInfo> installPackages = manager.getInstalledPackages(0);
            for (PackageInfo info : installPackages) {
                if ("com.tencent.mobileqq".equals(info.packageName)) {
                    return true;
                }
            }
            ToastUtils.showShort("QQ未安装");
            return false;
        }
        // Reached when there is no PackageManager or no package list; the result and toast match a
        // failed scan.
        ToastUtils.showShort("QQ未安装");
        return false;
    }

    /**
     * Asks the shared WeChat API first when it exists, and only if that reports no install falls
     * back to scanning packages; like isQqInstalled it toasts before returning false.
     */
    public static boolean isWeChatInstalled() {
        PackageManager manager = BaseYBMApp.getAppContext().getPackageManager();
        // 判断是否安装微信客户端
        if (YBMAppLike.mApi != null && YBMAppLike.mApi.isWXAppInstalled()) {
            return true;
        }
        if (manager != null && manager.getInstalledPackages(0) != null) {
            List<PackageInfo> installPackages = manager.getInstalledPackages(0);
            for (PackageInfo info : installPackages) {
                if ("com.tencent.mm".equals(info.packageName)) {
                    return true;
                }
            }
            ToastUtils.showShort("微信未安装");
            return false;
        }
        ToastUtils.showShort("微信未安装");
        return false;
    }

    /**
     * Maps a share-dialog channel key to an install check: "wx" and "wxpyq" both need WeChat,
     * "bctp" always passes, and every other key, including null or "xyz", falls through to the QQ
     * check and may toast.
     */
    public static boolean isPlatformAvailable(String channel) {
        if ("wx".equals(channel)) {
            return isWeChatInstalled();
        } else if ("wxpyq".equals(channel)) {
            return isWeChatInstalled();
        } else if ("bctp".equals(channel)) {
            return true;
        } else {
            return isQqInstalled();
        }
    }

    /**
     * Shows no toast, so callers simply return when WeCom is missing. It dereferences
     * YBMAppLike.mWWApi without a null check, so both WeCom share methods test that field before
     * calling here.
     */
    public static boolean isWeWorkInstalled() {
        PackageManager manager = BaseYBMApp.getAppContext().getPackageManager();
        // 判断是否安装企业微信客户端
        if (YBMAppLike.mWWApi.isWWAppInstalled()) {
            return true;
        }

        if (manager != null && manager.getInstalledPackages(0) != null) {
            List<PackageInfo> installPackages = manager.getInstalledPackages(0);
            for (PackageInfo info : installPackages) {
                if ("com.tencent.wework".equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Replaces the single static listener; passing null stops the callback.
     */
    public static void setShareListener(WxAuthManager.WxAuthCallback listener) {
        shareListener = listener;
    }

    /**
     * Uses the thumbnail URL path (isBitmap false) with no bitmap.
     */
    public static void shareLinkToAlipay(Context context, String title, String webpageUrl, String description, String thumbUrl) {
        shareWebPageToAlipay(context, title, webpageUrl, description, thumbUrl, null, false);
    }

    /**
     * 分享链接到支付宝
     */
    public static void shareWebPageToAlipay(Context context, String title, String webpageUrl, String description, String thumbUrl, Bitmap thumbBitmap, boolean isBitmap) {
        // A new Alipay API is created per call from the static app id. Installation is checked
        // before API support, and the first failure toasts and returns so nothing is sent.
        IAPApi iapApi = APAPIFactory.createZFBApi(context, alipayAppId, false);
        boolean installed = iapApi.isZFBAppInstalled();
        boolean support = iapApi.isZFBSupportAPI();
        if (!installed) {
            ToastUtils.showShort("请安装支付宝");
            return;
        }
        if (!support) {
            ToastUtils.showShort("当前支付宝版本不支持分享到好友，请现在最新版本");
            return;
        }
        APWebPageObject webPage = new APWebPageObject();
        webPage.webpageUrl = webpageUrl;
        APMediaMessage webMessage = new APMediaMessage();
        webMessage.mediaObject = webPage;
        webMessage.title = title;
        webMessage.description = description;
        // isBitmap picks the thumbnail source; the argument not chosen is ignored.
        if (isBitmap) {
            webMessage.setThumbImage(thumbBitmap);
        } else {
            webMessage.thumbUrl = thumbUrl;
        }
        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = webMessage;
        // The id is "WebShare" followed by the epoch millisecond count, so two shares in the same
        // millisecond get the same id.
        req.transaction = "WebShare" + String.valueOf(System.currentTimeMillis());
        iapApi.sendReq(req);
    }

    /**
     * Sends the file through an ACTION_SEND intent limited to the WeChat package and typed as PDF
     * whatever the file holds.
     */
    public static void shareFileToWeChat(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);

        share.setType("application/pdf");
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        share.setPackage("com.tencent.mm");

        // When WeChat is missing, isWeChatInstalled has already toasted, and a second toast
        // follows below.
        if (ShareUtils.isWeChatInstalled()) {
            try {
                Intent chooser = Intent.createChooser(share, "分享");
                // NEW_TASK lets a non-Activity context start the chooser.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShort("暂不支持微信分享");
                e.printStackTrace();
            }
        } else {
            ToastUtils.showShort("您需要安装微信客户端");
        }
    }

    /**
     * Returns silently for a null or finishing activity or a null Tencent instance. The Bundle is
     * built on the caller's thread and the SDK call is posted to the main thread, so this can be
     * called from any thread.
     */
    public static void shareToQq(Activity activity, String title, String shareUrl, String imageUrl,
                                 String desc, Tencent tencent, IUiListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (null == tencent) {
            return;
        }

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        // A null desc becomes an empty summary; the other strings go in as given, null included.
        params.putString("summary", desc != null ? desc : "");
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", imageUrl);
        params.putInt("cflag", 2);

        TaskExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQQ(activity, params, listener);
            }
        });

    }

    /**
     * Shows the activity's progress UI, then on a background task builds the thumbnail and sends a
     * video message to a WeChat chat. Any exception is only logged; the finally block hides the
     * progress unless the activity is already destroyed, and closes the stream.
     */
    public static void shareVideoToWeChat(final BaseActivity activity, String url) {
        activity.showProgress();
        WXVideoObject media = new WXVideoObject();
        media.videoUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(media);
        msg.title = "示例应用客服";
        msg.description = "";

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = null;
                ByteArrayOutputStream baos = null;
                try {
                    bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_120);
                    baos = new ByteArrayOutputStream();
                    // Quality 10 JPEG keeps the thumbnail bytes small.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 10, baos);
                    msg.thumbData = baos.toByteArray();
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    // Gives "video" followed by the current millisecond count.
                    req.transaction = generateTransaction("video");
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    YBMAppLike.mApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (!activity.isDestroy) {
                        activity.dismissProgress();
                    }
                    try {
                        if (baos != null) {
                            baos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Returns silently when the shared WeChat API is not set. isScale chooses the 100x100 or
     * full-size thumbnail; a null bitmap leaves thumbData unset instead of failing. The message
     * always goes to a chat session.
     */
    public static void shareMiniProgram(String title, String webPageUrl, String path, String userName, String description, Bitmap thumbBmp, boolean isScale) {
        if (null == YBMAppLike.mApi) {
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.path = path;
        miniProgramObj.miniprogramType = 0;
        miniProgramObj.userName = userName;
        miniProgramObj.webpageUrl = webPageUrl;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        msg.description = description;
        byte[] thumbData = isScale ? scaledThumbBytes(thumbBmp) : thumbBytes(thumbBmp);
        if (thumbData != null) {
            msg.thumbData = thumbData;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // The transaction id is just the millisecond count as text.
        req.transaction = System.currentTimeMillis() + "";
        req.scene = SendMessageToWX.Req.WXSceneSession;
        YBMAppLike.mApi.sendReq(req);
    }

    /**
     * scene 0 sends to a chat, while any other value, such as 1 or -1, posts to Timeline. After
     * sendReq returns, the static shareListener's onCancel runs if one is set.
     */
    public static void shareWebPageToWeChatWithScene(int scene, String title, String webPageUrl, String description, Bitmap thumbBmp) {
        if (null == YBMAppLike.mApi) {
            return;
        }

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = webPageUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = description;
        byte[] thumbData = scaledThumbBytes(thumbBmp);
        if (thumbData != null) {
            msg.thumbData = thumbData;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = System.currentTimeMillis() + "";
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 0 发送给好友，其余发送到朋友圈
        req.scene = scene != 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        YBMAppLike.mApi.sendReq(req);
        if (shareListener != null) {
            shareListener.onCancel();
        }
    }

    /**
     * Same as shareWebPageToWeChatWithScene but always sent to a chat session, and shareListener
     * is not notified.
     */
    public static void shareWebPageToWeChat(String title, String webPageUrl, String description, Bitmap thumbBmp) {
        if (null == YBMAppLike.mApi) {
            return;
        }

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = webPageUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = description;
        byte[] thumbData = scaledThumbBytes(thumbBmp);
        if (thumbData != null) {
            msg.thumbData = thumbData;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = System.currentTimeMillis() + "";
        req.scene = SendMessageToWX.Req.WXSceneSession;
        YBMAppLike.mApi.sendReq(req);
    }

    /**
     * Sends the full bitmap as the image and a 100x100 PNG as its thumbnail; scene 0 targets a
     * chat, anything else Timeline. bitmap must be non-null whenever the WeChat API exists.
     */
    public static void shareImageToWeChat(int scene, Bitmap bitmap, int thumbWidth, int thumbHeight) {
        if (null == YBMAppLike.mApi) {
            return;
        }

        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        message.thumbData = scaledThumbBytes(bitmap);
        // Recycling follows thumbnail encoding, which reads the pixels; after this call the caller
        // must not draw or reuse the bitmap.
        bitmap.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        YBMAppLike.mApi.sendReq(req);
    }

    /**
     * Returns silently when the WeCom API is absent or WeCom is not installed. Builds a link
     * message with a 100x100 thumbnail when one can be made, and tags it with this app's package
     * name, display name and the static WeCom ids.
     */
    public static void shareWebLinkToWeWork(int scene, String title, String webPageUrl, String description, Bitmap thumbBmp) {
        if (null == YBMAppLike.mWWApi) {
            return;
        }
        if (!isWeWorkInstalled()) {
            return;
        }

        WWMediaLink mediaObject = new WWMediaLink();
        byte[] thumbData = scaledThumbBytes(thumbBmp);
        if (thumbData != null) {
            mediaObject.thumbData = thumbData;
        }
        mediaObject.webpageUrl = webPageUrl;
        mediaObject.title = title;
        mediaObject.description = description;

        mediaObject.appPkg = Abase.getContext().getPackageName();
        mediaObject.appName = "示例应用";
        mediaObject.appId = wwAppId;
        mediaObject.agentId = wwAgentId;

        YBMAppLike.mWWApi.sendMessage(mediaObject);
    }

    /**
     * The whole bitmap is PNG-encoded at full size as the image payload and named after the
     * current millisecond count; a null bitmap yields null image data.
     */
    public static void shareImageToWeWork(int scene, Bitmap bitmap, int thumbWidth, int thumbHeight) {
        if (null == YBMAppLike.mWWApi) {
            return;
        }
        if (!isWeWorkInstalled()) {
            return;
        }

        byte[] thumbData = thumbBytes(bitmap);
        WWMediaImage media = new WWMediaImage(thumbData);
        media.fileName = System.currentTimeMillis() + "";

        media.appPkg = Abase.getContext().getPackageName();
        media.appName = "示例应用";
        media.appId = wwAppId;
        media.agentId = wwAgentId;

        YBMAppLike.mWWApi.sendMessage(media);
    }

    /**
     * Appends the current millisecond count to type, so "video" at 1234 ms gives "video1234"; a
     * null type gives only the number.
     */
    private static String generateTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Shows the share dialog and acts on the picked channel: empty keys and unavailable platforms
     * are dropped, "wx" shares the page to a WeChat chat with the app icon as thumbnail, and "qq"
     * shares through a new Tencent instance. Channels such as "wxpyq" or "bctp" pass the
     * availability check but no branch here sends for them.
     */
    public static void share(final Activity activity, final String targetUrl, final String title, final String description, final String imageUrl) {
        DialogUtils.showDefaultShareDialog(activity, new DialogUtils.channelCallback() {

            @Override
            public void sendChannel(String channel) {
                if (TextUtils.isEmpty(channel)) {
                    return;
                }
                // isPlatformAvailable already toasts when WeChat or QQ is missing, so this return
                // needs no message of its own.
                if (!ShareUtils.isPlatformAvailable(channel)) {
                    return;
                }
                if ("wx".equals(channel)) {
                    Bitmap shareIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_120);
                    ShareUtils.shareWebPageToWeChat(title, targetUrl, description, shareIcon);
                } else if ("qq".equals(channel)) {
                    // A new Tencent instance is created each time QQ is picked.
                    Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
                    ShareUtils.shareToQq(activity, title, targetUrl, imageUrl, description, tencent, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            ToastUtils.showShort("分享成功");
                        }

                        // Errors from QQ give no feedback; only completion and cancel show a
                        // toast.
                        @Override
                        public void onError(UiError uiError) {
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showShort("取消分享");
                        }

                        @Override
                        public void onWarning(int i) {
                        }
                    });
                }
            }
        });
    }
}
