/*
 * Routes app links by scheme. Web links (http, https or ftp) go to an outside viewer, "ybmaction"
 * links run an in-app action chosen by the link's host, "ybmapi" links fire a background HTTP
 * request, and every other link goes to the router library to open a screen. open normalizes the
 * link, tries the web path, then splits comma-joined links and sends each part through openUri.
 * Most actions work through the app object's current activity to show dialogs, finish screens or
 * start activities, so they need a screen in the foreground. The class also holds dialing helpers,
 * an image saver that copies a downloaded file into the public photo folder on a worker thread,
 * restart and exit helpers, Base64 and URL codecs, and builders for in-app web page links.
 */
package com.valrifen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.savedstate.SavedStateRegistryOwner;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.activity.LoginActivity;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.SpellGroupRecommendGoodsBean;
import com.valrifen.common.APPUpdateManager;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.view.YbmCommandPopWindow;

import app.constant.ApiUrls;
import app.core.ViewModelStoreHolder;
import app.net.HttpClient;
import app.util.AppInstallUtil;
import app.util.FileCopier;
import app.util.SpUtils;
import app.viewmodel.SpellGroupCartViewModel;
import app.common.support.TaskExecutor;
import image.ImageLoader;

import codec.Base64Util;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import app.log.Logger;

public class RoutersUtils {
    /**
     * Number dialed by callService and by callKefu when isMainServicePhone is false. It is public
     * and not final, so other code can replace it at runtime.
     */
    public static String servicePhone = "400-0000-000";
    /**
     * Number dialed by callKefu when isMainServicePhone is true.
     */
    public static String servicePhoneBackup = "400-0000-001";

    /** Loads the router's route table ahead of the first open. */
    public static void init() {
        Routers.init();
    }

    /**
     * Returns false for null or empty input. Otherwise it returns true when a web link was
     * launched, or else the result of the last non-empty part that openUrls dispatched.
     */
    public static boolean open(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Normalizing comes first, so a link that contains the order-list route is rewritten
        // before the web and scheme checks see it.
        url = normalizeUrl(url);
        if (openHttpUrl(url)) {
            return true;
        }
        // The current activity may be null. openUri then falls back to the application context.
        return openUrls(BaseYBMApp.getApp().getCurrActivity(), url);
    }

    /**
     * Unlike open, this skips normalizeUrl and splitUrls, so a comma-joined link is parsed as one
     * URI. Action and API links ignore requestCode.
     */
    public static boolean openForResult(String url, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // A matching web link is launched in an outside app, and the caller gets false.
        if (openHttpUrl(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (YBM_ACTION.equals(scheme)) {
            return handleActionUri(uri);
        } else if (YBM_API.equals(scheme)) {
            return handleApiUri(uri);
        }

        // Only page links reach this point. The router library gets the current activity together
        // with requestCode.
        return Routers.openForResult(BaseYBMApp.getApp().getCurrActivity(), uri, requestCode);
    }

    public static boolean isRouterUrl(String url) {
        if (url == null) return false;

        return url.startsWith(YBM_API)
                || url.startsWith(YBM_ACTION)
                || url.startsWith(YBM_PAGE)
                || url.startsWith("ybm100");
    }
    /**
     * 打开测试页面
     */
    public static void openTestRoute() {
        // Any Throwable from routing is printed and swallowed, so this call never throws.
        try {
            open("test://host/");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** The route a link leads to, or "" when there is no link. */
    public static String parseUrl(String url) {
        // TextUtils.isEmpty treats null as empty, so null input also gives "".
        return TextUtils.isEmpty(url) ? "" : normalizeUrl(url);
    }

    public static String normalizeUrl(String url) {
        return url.contains("ybmpage://myorderlist") ? "ybmpage://main/3" : url;
    }

    /** Opens an outside link with the app that views it (the browser). */
    public static void openExternal(Context context, String url) {
        // No chooser and no new-task flag are added. If no app can handle the link, the platform
        // throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Parts are opened in order, and only the last non-empty part's result is kept. A success
     * followed by a failed part returns false. A null list, from empty input, also gives false.
     */
    private static boolean openUrls(Context context, String url) {
        List<String> urls = splitUrls(url);
        if (urls == null) return false;
        boolean result = false;
        for (String u : urls) {
            if (!TextUtils.isEmpty(u)) {
                result = openUri(context, Uri.parse(u));
            }
        }
        return result;
    }

    /**
     * The context falls back to the application context when no activity is current. The scheme
     * comparisons are exact and case-sensitive.
     */
    private static boolean openUri(Context context, Uri uri) {
        if (uri == null) return false;
        if (context == null) context = BaseYBMApp.getAppContext();
        String scheme = uri.getScheme();
        if (YBM_ACTION.equals(scheme)) {
            return handleActionUri(uri);
        } else if (YBM_API.equals(scheme)) {
            return handleApiUri(uri);
        }
        return Routers.open(context, uri);
    }

    /**
     * Returns true as soon as the request is queued, whatever the response is. Success bodies are
     * ignored, and no failure handling is added here.
     */
    private static boolean handleApiUri(Uri uri) {
        String host = uri.getHost();
        if (!TextUtils.isEmpty(host) && host.equals("host")) {
            String url = uri.getPath() == null ? "" : uri.getPath();
            // getEncodedQuery keeps percent-escapes, so the query goes out exactly as it was
            // received.
            url = uri.getEncodedQuery() == null ? url :
                    url + "?" + uri.getEncodedQuery();
            Logger.log(url);
            HttpClient.getInstance().request(url, new BaseResponse<EmptyBean>() {
                @Override
                public void onSuccess(String content, BaseBean<EmptyBean> obj, EmptyBean data) {
                }
            });
            return true;
        }
        HttpClient.getInstance().request(uri.toString().replaceFirst("ybmapi", "http"), new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> obj, EmptyBean data) {
            }
        });
        return true;
    }

    private static boolean handleActionUri(Uri uri) {
        String host = uri.getHost();
        // A link with no host names no action, so it is reported as unhandled.
        if (TextUtils.isEmpty(host)) return false;
        return handleAction(host, uri);
    }

    /**
     * Compares the action name against the constants in turn. The return value means "handled".
     * Unknown names, and branches that end without their own return, reach the false at the end.
     */
    private static boolean handleAction(String action, Uri uri) {
        // Returns true even when there is no current activity to finish.
        if (action.equals(YBM_FINISH)) {
            if (BaseYBMApp.getApp().getCurrActivity() != null) {
                BaseYBMApp.getApp().getCurrActivity().finish();
            }
            return true;
        } else if (action.equals("logout")) {
            return logout();
        } else if (action.equals("savephoto")) {
            String name = uri.getQueryParameter("name");
            String show = uri.getQueryParameter("loading");
            String url = uri.toString();
            if (url.contains("&url=")) {
                url = url.substring(url.indexOf("&url=") + 5);
            }
            Logger.log("name:" + name + " url:" + url + " show:" + show);
            // Only "1" or "true" turns on the progress indicator. A missing value or any other
            // value leaves it off.
            boolean showProgress = !TextUtils.isEmpty(show) && ("1".equals(show) || "true".equals(show));
            return RoutersUtils.downloadImage(url, name, showProgress);
        } else if (action.equals(EXIT)) {
            return RoutersUtils.exitApp();
        } else if (action.equals(UPDATE)) {
            // There are three cases. With no "force", a normal version check runs. With "force"
            // but an "api" that is missing or at most 5 characters, the default package is
            // downloaded. Otherwise "api" is Base64-decoded and used as the download link.
            String force = uri.getQueryParameter("force");
            String api = uri.getQueryParameter("api");
            if (TextUtils.isEmpty(force)) {
                return checkUpdate(false);
            } else if (TextUtils.isEmpty(api) || api.length() <= 5) {
                return updateApp();
            } else {
                api = new String(Base64Util.decode(api));
                // Only the "http" and "Http" prefixes count as absolute. Any other decoded value,
                // such as "/pkg.apk", is joined to ApiUrls.apiBaseUrl.
                if (!api.startsWith("http") && !api.startsWith("Http")) {
                    return updateApp(ApiUrls.apiBaseUrl + api);
                }
                return updateApp(api);
            }
        } else if (action.equals(PATCH)) {
            String force = uri.getQueryParameter("force");
            // Any non-empty "force" value counts as forced, including "0".
            return patch(!TextUtils.isEmpty(force));
        } else if (action.equals(REBOOT)) {
            return rebootApp();
        } else if (action.equals(INTENT)) {
            try {
                // The nested link is opened with ACTION_VIEW. The new-task flag is required
                // because the start comes from the application context. Any throw, such as no app
                // handling it, gives false.
                String intent = uri.getQueryParameter("intent");
                if (TextUtils.isEmpty(intent)) {
                    return false;
                }
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(intent));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseYBMApp.getAppContext().startActivity(i);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else if (action.equals(ACTIVITY)) {
            try {
                String intent = uri.getQueryParameter("intent");
                if (TextUtils.isEmpty(intent)) {
                    return false;
                }
                // Intent.getIntent parses an intent URI string into a full Intent. The selector is
                // cleared so that resolution uses the intent's own target. isExternallyReachable
                // then refuses targets that are this app's non-exported activities.
                Intent i = Intent.getIntent(intent);
                if (i != null) {
                    i.setSelector(null);
                    if (!isExternallyReachable(i)) {
                        return false;
                    }
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // With no current activity this throws NullPointerException, which the catch
                    // below turns into false.
                    BaseYBMApp.getApp().getCurrActivity().startActivity(i);
                    return true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return false;
        } else if (action.equals(LOCALBROADCAST)) {
            try {
                // Sends an in-process broadcast that carries only the action name, with no extras,
                // from the "action" parameter.
                String actionName = uri.getQueryParameter("action");
                if (TextUtils.isEmpty(actionName)) {
                    return false;
                }
                Intent intent = new Intent(actionName);
                LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(intent);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else if (action.equals(TEL)) {
            String tel = uri.getQueryParameter("num");
            String showconfirm = uri.getQueryParameter("show");
            if (TextUtils.isEmpty(tel)) {
                return false;
            }
            // Any non-empty "show" value, even "0", asks for confirmation before dialing.
            boolean show = !TextUtils.isEmpty(showconfirm);
            return callTel(show, tel);
        } else if (action.equals(KEFU)) {
            String show = uri.getQueryParameter("show");
            // Same rule as tel: a confirmation is shown whenever "show" is present and non-empty.
            if (TextUtils.isEmpty(show)) {
                return callService(false);
            } else {
                return callService(true);
            }
        } else if (action.equals(QQ)) {
            String qq = uri.getQueryParameter("num");
            // With no number, the fixed chat app is launched by its package name. With a number, a
            // chat link built from that number is opened instead.
            if (TextUtils.isEmpty(qq)) {
                return AppInstallUtil.launchApp(BaseYBMApp.getAppContext(), "com.tencent.mobileqq");
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseYBMApp.getAppContext().startActivity(intent);
                return true;
            }
        } else if (action.equals(WX)) {
            // 打开微信
            return AppInstallUtil.launchApp(BaseYBMApp.getAppContext(), "com.tencent.mm");
        } else if (action.equals(SMS)) {
            String num = uri.getQueryParameter("num");
            String content = uri.getQueryParameter("content");
            // An empty or missing number gives "smsto:", so the messaging app opens without a
            // recipient. Content, when present, goes in the "sms_body" extra.
            num = TextUtils.isEmpty(num) ? "" : num;
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + num));
            if (!TextUtils.isEmpty(content)) {
                intent.putExtra("sms_body", content);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseYBMApp.getAppContext().startActivity(intent);
            return true;
        } else if (action.equals(SCROLL)) {
            int position;
            String param = uri.getQueryParameter("position");
            // A missing parameter makes parseInt(null) throw, and so does a non-number. Both give
            // false.
            try {
                position = Integer.parseInt(param);
            } catch (Throwable e) {
                return false;
            }
            // The position is delivered only when the current activity implements
            // BaseActivity.IntCallback. Otherwise the action reports false.
            if (BaseYBMApp.getApp().getCurrActivity() != null && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity.IntCallback) {
                ((BaseActivity.IntCallback) BaseYBMApp.getApp().getCurrActivity()).onResult(position);
                return true;
            }
            return false;
        } else if (action.equals(SP)) {
            String key = uri.getQueryParameter("sp_key");
            String value = uri.getQueryParameter("sp_value");
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            // The value is stored as a string first, then parsed and stored as an int under the
            // same key. "sp_value=5" takes both writes, and "sp_value=abc" stops after the string
            // write. Either way, true is returned.
            try {
                SpUtils.putString(key, value);
                SpUtils.putInt(key, Integer.parseInt(value));
            } catch (Throwable e) {
                e.printStackTrace();
                return true;
            }
            return true;
        } else if (action.equals(SHOW)) {
            return showApp();
        } else if (action.equals(HIDE)) {
            return hideApp();
        } else if (action.equals(SHOWDEF)) {
            // The three launcher-icon actions pass LauncherIconManager's result straight through.
            return LauncherIconManager.showDefault();
        } else if (action.equals(SHOWICON)) {
            return LauncherIconManager.showIcon();
        } else if (action.equals(SHOWALL)) {
            return LauncherIconManager.showAll();
        } else if (action.equals(SHARE)) {
            String key = uri.getQueryParameter("share_key");
            String type = uri.getQueryParameter("share_type");
            // A missing or non-numeric "share_type" makes parseInt throw, which gives false.
            // Negative values are rejected inside showShareCommand.
            try {
                return showShareCommand(key, Integer.parseInt(type));
            } catch (Throwable e) {
                return false;
            }
        }else if(CLEAR_SELL_PRODUCT_DATA.equals(action)){
            // Runs only when the current activity is a ComponentActivity, which is cast to
            // SavedStateRegistryOwner for the factory. Otherwise the branch falls through to
            // false.
            Activity currActivity = BaseYBMApp.getApp().getCurrActivity();
            if(currActivity instanceof ComponentActivity){
                // The cart view model lives in the shared store held by ViewModelStoreHolder, not
                // in the activity's own store, so cart data outlives any one screen. This reads
                // the cart's current value.
                SpellGroupRecommendGoodsBean cartGoodsBean = new ViewModelProvider(ViewModelStoreHolder.Companion.getInstance().getViewModelStore(), new SavedStateViewModelFactory(currActivity.getApplication(),(SavedStateRegistryOwner)currActivity))
                        .get(SpellGroupCartViewModel.class)
                        .getCartGoodsLiveData()
                        .getValue();
                // With no cart or no rows, every view model in the shared store is dropped and the
                // screen finishes. The branch then ends with the false at the bottom.
                if(cartGoodsBean == null || cartGoodsBean.getRowsBean() == null || cartGoodsBean.getRowsBean().isEmpty()){
                    ViewModelStoreHolder.Companion.getInstance().getViewModelStore().clear();
                    currActivity.finish();
                }else{
                    // Scans every goods count. If all are zero, the screen simply finishes and
                    // false is returned. If any is non-zero, a confirmation dialog asks before
                    // anything is cleared.
                    final Map<String,Integer> goodsIdMapping = cartGoodsBean.getGoodsIdMapping();
                    final Iterator<String> iterator = goodsIdMapping.keySet().iterator();
                    boolean isEmpty = true;
                    while(iterator.hasNext()){
                        final Integer idCount = goodsIdMapping.get(iterator.next());
                        if(idCount != 0){
                            isEmpty = false;
                        }
                    }
                    if(isEmpty){
                        currActivity.finish();
                        return false;
                    }else{
                        // The dialog asks whether to leave and clear all picked goods. Only the
                        // positive button clears, through onClearConfirm, and cancel leaves the
                        // cart intact.
                        new CommonDialog2(BaseYBMApp.getApp().getCurrActivity())
                        .setMessage("返回将清空所有随心拼商品确定返回吗？")
                        .addNegativeButton("取消",null)
                        .addPositiveButton("确定",(dialog, which) -> onClearConfirm(dialog, which))
                        .show();
                    }
                    return true;
                }
            }
        }

        return false;
    }
    /**
     * Returns false if any resolved activity belongs to this app and is not exported. Targets in
     * other apps, or none resolved at all, allow the launch. A null result is treated as allowed.
     */
    private static boolean isExternallyReachable(Intent intent) {
        String ownPackage = BaseYBMApp.getAppContext().getPackageName();
        List<ResolveInfo> infos = BaseYBMApp.getAppContext().getPackageManager().queryIntentActivities(intent, 0);
        if (infos == null) return true;
        for (ResolveInfo info : infos) {
            if (info.activityInfo != null && ownPackage.equals(info.activityInfo.packageName)
                    && !info.activityInfo.exported) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does the same clearing as the empty-cart path. It finishes whichever activity is current
     * when the button is pressed.
     */
    private static void onClearConfirm(CommonDialog2 dialog, int which) {
        ViewModelStoreHolder.Companion.getInstance().getViewModelStore().clear();
        BaseYBMApp.getApp().getCurrActivity().finish();
    }
    /**
     * Sends the user to the home screen through AppInstallUtil, and always reports success.
     */
    public static boolean hideApp() {
        AppInstallUtil.goToHome(BaseYBMApp.getAppContext());
        return true;
    }

    /**
     * Brings this app forward by launching its own package name. launchApp's result is ignored, so
     * this always returns true.
     */
    public static boolean showApp() {
        AppInstallUtil.launchApp(BaseYBMApp.getAppContext(), BaseYBMApp.getAppContext().getPackageName());
        return true;
    }

    /**
     * Delegates to callNumber with the "call:" prefix for the confirmation message.
     */
    public static boolean callTel(boolean showConfirm, final String tel) {
        return RoutersUtils.callNumber(showConfirm, tel, "呼叫：");
    }

    /**
     * true selects servicePhoneBackup and false selects servicePhone. ACTION_DIAL only fills the
     * number into the dialer and places no call, so no call permission is needed.
     */
    public static boolean callKefu(boolean showConfirm, boolean isMainServicePhone) {
        if (BaseYBMApp.getApp().getCurrActivity() == null) return false;
        final String tel;
        if (isMainServicePhone) {
            tel = servicePhoneBackup;
        } else {
            tel = servicePhone;
        }
        // The confirm path starts the dialer from the activity that is current at click time. The
        // direct path adds the new-task flag.
        if (showConfirm) {
            new CommonDialog2(BaseYBMApp.getApp().getCurrActivity())
                    .setMessage("呼叫客服：" + tel)
                    .addNegativeButton("取消", null)
                    .addPositiveButton("呼叫", new CommonDialog2.SimpleDialogListener() {
                        @Override
                        public void onClick(CommonDialog2 dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                            BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
                        }
                    }).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
        }
        return true;
    }

    /**
     * Needs a current activity, or it returns false. The confirm listener reads servicePhone again
     * at click time, so if the field changes while the dialog is open, the new number is dialed
     * under the old message.
     */
    public static boolean callService(boolean showConfirm) {
        if (BaseYBMApp.getApp().getCurrActivity() == null) return false;
        if (showConfirm) {
            new CommonDialog2(BaseYBMApp.getApp().getCurrActivity())
                    .setMessage("呼叫客服：" + servicePhone)
                    .addNegativeButton("取消", null)
                    .addPositiveButton("呼叫", new CommonDialog2.SimpleDialogListener() {
                        @Override
                        public void onClick(CommonDialog2 dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + RoutersUtils.servicePhone));
                            BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
                        }
                    }).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
        }
        return true;
    }

    public static boolean callPhone(boolean showConfirm, String tel) {
        return callPhone(showConfirm, tel, "呼叫：");
    }

    /**
     * msg is shown as a prefix of the number in the confirmation dialog. The number is captured in
     * a final local so the listener can use it.
     */
    public static boolean callPhone(boolean showConfirm, String tel, String msg) {
        if (BaseYBMApp.getApp().getCurrActivity() == null) return false;
        final String phone = tel;
        if (showConfirm) {
            new CommonDialog2(BaseYBMApp.getApp().getCurrActivity())
                    .setMessage(msg + tel)
                    .addNegativeButton("取消", null)
                    .addPositiveButton("呼叫", new CommonDialog2.SimpleDialogListener() {
                        @Override
                        public void onClick(CommonDialog2 dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
                        }
                    }).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
        }
        return true;
    }

    /**
     * Same flow as callPhone. The final parameter is read directly by the confirm listener.
     */
    public static boolean callNumber(boolean showConfirm, final String tel, String msg) {
        if (BaseYBMApp.getApp().getCurrActivity() == null) return false;
        if (showConfirm) {
            new CommonDialog2(BaseYBMApp.getApp().getCurrActivity())
                    .setMessage(msg + tel)
                    .addNegativeButton("取消", null)
                    .addPositiveButton("呼叫", new CommonDialog2.SimpleDialogListener() {
                        @Override
                        public void onClick(CommonDialog2 dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                            BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
                        }
                    }).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
        }
        return true;
    }

    /**
     * Acts only when the current activity is a BaseActivity. In any other case it returns false
     * and does nothing.
     */
    public static boolean dismissProgress() {
        if (BaseYBMApp.getApp().getCurrActivity() != null && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity) {
            ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).dismissProgress();
            return true;
        }
        return false;
    }

    public static boolean showProgress() {
        if (BaseYBMApp.getApp().getCurrActivity() != null && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity) {
            ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).showProgress();
            return true;
        }
        return false;
    }

    /**
     * Returns true once the job is queued, before anything is downloaded. The outcome is reported
     * later by a toast. An empty url shows a toast and returns false.
     */
    public static boolean downloadImage(String url, final String name, final boolean showProgress) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("下载地址是空的");
            return false;
        }
        // A relative path gets the CDN base. For example, "/img/a.png" becomes ApiUrls.getCdnUrl()
        // + "/img/a.png".
        if (!url.startsWith("http")) {
            url = ApiUrls.getCdnUrl() + url;
        }
        if (showProgress) {
            RoutersUtils.showProgress();
        }
        final String downloadUrl = url;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The blocking get() waits for the downloaded file, which is why this runs on
                    // the TaskExecutor worker and not on the main thread.
                    File file = ImageLoader.with(BaseYBMApp.getAppContext()).load(downloadUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    File externalFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
                    // A "YBM" folder under the public DCIM directory is created when it is
                    // missing. The mkdirs result is not checked.
                    File downloadDir = new File(externalFile, "YBM");
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }
                    // Only the last path segment of the name is kept, so "a/b/c.jpg" becomes
                    // "c.jpg". An empty name becomes a millisecond timestamp plus ".png". Other
                    // extensions get ".png" appended, so "p.jpeg" becomes "p.jpeg.png".
                    String filename = TextUtils.isEmpty(name) ? name : new File(name).getName();
                    if (TextUtils.isEmpty(filename)) {
                        filename = System.currentTimeMillis() + ".png";
                    }
                    if (!filename.endsWith(".png") && !filename.endsWith(".jpg")) {
                        filename = filename + ".png";
                    }
                    final File targetFile = new File(downloadDir, filename);
                    // A file with the same name is deleted first, so a new save replaces it.
                    if (targetFile.exists()) {
                        try {
                            targetFile.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    FileCopier.copyFile(file, targetFile);
                    if (showProgress) {
                        RoutersUtils.dismissProgress();
                    }
                    // Both the scan broadcast and scanMedia ask the system to index the new file
                    // so it shows up in galleries.
                    BaseYBMApp.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(targetFile.getPath()))));
                    TaskExecutor.getInstance().postToMain(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("图片保存成功:" + targetFile.getAbsolutePath());
                            RoutersUtils.scanMedia(targetFile.getAbsolutePath());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure, the progress indicator is dismissed and the error toast is shown
                    // on the main thread.
                    TaskExecutor.getInstance().postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (showProgress) {
                                RoutersUtils.dismissProgress();
                            }
                            ToastUtils.showShort("图片下载出错");
                        }
                    });
                }
            }
        });
        return true;
    }

    public static void scanMedia(String... path) {
        // Every path is passed with both MIME types, and no completion callback is set.
        MediaScannerConnection.scanFile(BaseYBMApp.getAppContext(), path,
                new String[]{"image/jpeg", "image/png"}, null);
    }

    public static boolean checkUpdate(boolean force) {
        // Starts a version check through a fresh APPUpdateManager, passing the force flag on.
        new APPUpdateManager().checkVersion(force);
        return true;
    }

    public static boolean patch(boolean force) {
        return true;
    }

    /**
     * Starts this app's launch intent in a cleared task, then ends the process. System.exit never
     * returns normally, so the lines after it run only if exit throws.
     */
    public static boolean rebootApp() {
        Intent startActivity = BaseYBMApp.getAppContext().getPackageManager()
                .getLaunchIntentForPackage(BaseYBMApp.getAppContext().getPackageName());
        startActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        BaseYBMApp.getAppContext().startActivity(startActivity);
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
        return true;
    }

    public static boolean updateApp() {
        // Downloads the package from the fixed path under the CDN base URL.
        new APPUpdateManager().downloadDelayed(ApiUrls.getCdnUrl() + "/ybm/download/ybm.apk", true);
        return true;
    }

    public static boolean updateApp(String downloadUrl) {
        new APPUpdateManager().downloadDelayed(downloadUrl, true);
        return true;
    }

    /**
     * If there is no current activity, or it is not a BaseActivity, the cast or the call throws.
     * The catch then exits the same way.
     */
    public static boolean exitApp() {
        try {
            ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Throwable e) {
            e.printStackTrace();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return true;
    }

    /**
     * A null command or a negative share type is rejected. Otherwise
     * YbmCommandPopWindow.requestCommand takes over.
     */
    public static boolean showShareCommand(String command, int shareType) {
        if (command == null) return false;
        if (shareType < 0) return false;
        YbmCommandPopWindow popWindow = new YbmCommandPopWindow();
        popWindow.requestCommand(command, shareType);
        return true;
    }

    public static boolean logout() {
        try {
            // Login data is cleared 300 ms later on the main looper, after the login screen has
            // been requested.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserSessionStore.clearLoginData();
                }
            }, 300);
            // If the login screen is already current, only the delayed clear happens. With no
            // current activity at all, the data is cleared at once and the app restarts.
            if (BaseYBMApp.getApp().getCurrActivity() == null ||
                    !(BaseYBMApp.getApp().getCurrActivity() instanceof LoginActivity)) {
                Intent intent = new Intent(BaseYBMApp.getAppContext(), LoginActivity.class);
                if (BaseYBMApp.getApp().getCurrActivity() != null) {
                    BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
                } else {
                    UserSessionStore.clearLoginData();
                    RoutersUtils.rebootApp();
                }
            }
        } catch (Throwable e) {
            Logger.log(e);
            UserSessionStore.clearLoginData();
            RoutersUtils.rebootApp();
        }
        return true;
    }

    /**
     * URL_SAFE uses '-' and '_' but still pads and adds a trailing newline. For example, "ab"
     * encodes to "YWI=\n". Null or empty input gives "".
     */
    public static String base64Encode(String param) {
        return TextUtils.isEmpty(param) ? "" :
                Base64.encodeToString(param.getBytes(), Base64.URL_SAFE);
    }

    /**
     * Null and empty input are returned as they are. Malformed input throws
     * IllegalArgumentException to the caller.
     */
    public static String base64Decode(String param) {
        return TextUtils.isEmpty(param) ? param :
                new String(Base64.decode(param, Base64.URL_SAFE));
    }

    /**
     * Returns "" when decoding fails, for example on "%zz". '+' becomes a space, so "a+b%20c"
     * decodes to "a b c".
     */
    public static String urlDecode(String src) {
        if (TextUtils.isEmpty(src)) return src;
        String url = "";
        try {
            url = URLDecoder.decode(src, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Uses form encoding, so "a b&c" becomes "a+b%26c". Returns "" if encoding throws.
     */
    public static String urlEncode(String src) {
        if (TextUtils.isEmpty(src)) return src;
        String code = "";
        try {
            code = URLEncoder.encode(src, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Reverses encodeBase64Url: first Base64Util decodes, then the result is URL-decoded. If
     * Base64 decoding throws, the input string itself goes on to urlDecode.
     */
    public static String decodeBase64Url(String url) {
        if (TextUtils.isEmpty(url)) return url;
        try {
            url = new String(Base64Util.decode(url), "UTF-8");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(url)) return url;
        return urlDecode(url);
    }

    /**
     * URL-encodes first and then Base64-encodes the UTF-8 bytes. Any failure gives "".
     */
    public static String encodeBase64Url(String url) {
        if (TextUtils.isEmpty(url)) return url;
        String param = urlEncode(url);
        if (TextUtils.isEmpty(param)) return param;
        try {
            return Base64Util.encode(param.getBytes("UTF-8"));
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Serializes with Gson, then encodes URL-safe with padding and line wrapping. Returns null if
     * either step throws.
     */
    public static <T extends Object> String toBase64Json(T obj) {
        try {
            Gson gson = new Gson();
            String data = gson.toJson(obj);
            return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null on any Exception, including null or malformed Base64 or JSON that does not fit
     * cls.
     */
    public static <T extends Object> T fromBase64Json(String src, Class<T> cls) {
        try {
            Gson gson = new Gson();
            String json = new String(Base64.decode(src, Base64.URL_SAFE));
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The key is found by its first occurrence anywhere in the string, and the one character after
     * it, usually '=', is skipped. "a?x=1&y=2" with key "x" gives "1". "a?x=&y=2" gives "".
     * "a?x=5#!/p" gives "5".
     */
    public static String parseParam(String fullUrl, String key) {
        if (TextUtils.isEmpty(fullUrl) || TextUtils.isEmpty(key)) return null;
        if (!fullUrl.contains(key)) return null;

        String param = fullUrl.substring(fullUrl.indexOf(key) + key.length() + 1);
        int endIndex = param.indexOf("&");
        if (endIndex == 0) {
            return "";
        } else if (endIndex < 0) {
            int endIndex2 = param.indexOf("#!");
            if (endIndex2 > 0) {
                return param.substring(0, endIndex2);
            }
            return param;
        }
        return param.substring(0, endIndex);
    }

    /**
     * Values are joined in as given, and orderNo is left out when empty. Of these builders, only
     * buildMerchantH5Url URL-encodes a value, merchantName.
     */
    public static String buildPopMerchantH5Url(String url, String merchantCode, String orderNo, String merchantName) {
        return "ybmpage://commonh5activity?cache=0&url=" + url
                + "&userid=" + UserSessionStore.getMerchantId()
                + "&sc=1003&portalType=1&merchantCode=" + merchantCode
                + "&pop=1&ws=1"
                + (TextUtils.isEmpty(orderNo) ? "" : "&orderNo=" + orderNo)
                + "&merchantName=" + merchantName
                + "&pType=1";
    }

    public static String buildH5Url(String url) {
        return "ybmpage://commonh5activity?cache=0&url=" + url
                + "&userid=" + UserSessionStore.getMerchantId()
                + "&sc=1003&portalType=1&pType=1";
    }

    /**
     * Same as buildH5Url, plus orderNo, with portalType 2 in place of 1.
     */
    public static String buildOrderH5Url(String url, String orderNo) {
        return "ybmpage://commonh5activity?cache=0&url=" + url
                + "&userid=" + UserSessionStore.getMerchantId()
                + "&orderNo=" + orderNo
                + "&sc=1003&portalType=2&pType=1";
    }

    public static String buildMerchantH5Url(String url, String merchantCode, String orderNo, String merchantName) {
        return "ybmpage://commonh5activity?cache=0&url=" + url
                + "&userid=" + UserSessionStore.getMerchantId()
                + "&orderNo=" + orderNo
                + "&merchantCode=" + merchantCode
                + "&merchantName=" + urlEncode(merchantName);
    }

    /**
     * Always shows the system chooser with a prompt to pick a browser, even when only one app
     * matches.
     */
    public static void openChooser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(Intent.createChooser(intent, "请选择浏览器打开"));
    }

    private static boolean openHttpUrl(String url) {
        boolean match = Pattern.matches("((http[s]{0,1}|ftp)://.{1,})", url);
        Logger.tag("router").e("是否匹配： " + match);
        if (Pattern.matches("((http[s]{0,1}|ftp)://.{1,})", url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The new-task flag is needed because the start comes from the application context.
            BaseYBMApp.getAppContext().startActivity(intent);
            return true;
        }
        return false;
    }

    // 按 scheme 拆分逗号分隔的多个路由，不带 scheme 的片段拼回前一个路由
    private static List<String> splitUrls(String urls) {
        if (TextUtils.isEmpty(urls)) return null;
        List<String> list = new ArrayList<>();
        if (urls.contains(",")) {
            String[] urlArr = urls.split(",");
            StringBuilder sb = new StringBuilder();
            for (String u : urlArr) {
                Uri uri = Uri.parse(u);
                String scheme = uri.getScheme();
                if (scheme == null && !TextUtils.isEmpty(sb.toString())) {
                    sb.append(",");
                } else if (scheme != null) {
                    list.add(sb.toString());
                    sb = new StringBuilder();
                }
                sb.append(u);
            }
            if (!TextUtils.isEmpty(sb.toString())) {
                list.add(sb.toString());
            }
        } else {
            list.add(urls);
        }
        return list;
    }

    /**
     * Scheme names and action hosts. Every comparison against them is exact and case-sensitive.
     */
    private static final String YBM_PAGE = "ybmpage";
    private static final String YBM_ACTION = "ybmaction";
    private static final String YBM_API = "ybmapi";
    private static final String YBM_FINISH = "finish";
    private static final String CLEAR_SELL_PRODUCT_DATA = "clearsuixinpindata";
    private static final String PATCH = "patch";
    private static final String UPDATE = "update";
    private static final String EXIT = "exit";
    private static final String REBOOT = "reboot";
    private static final String LOCALBROADCAST = "localbroadcast";
    private static final String SMS = "sms";
    private static final String SP = "sp";
    private static final String WX = "wx";
    private static final String QQ = "qq";
    private static final String INTENT = "intent";
    private static final String ACTIVITY = "activity";
    private static final String SCROLL = "scroll";
    private static final String TEL = "tel";
    private static final String KEFU = "kefu";
    private static final String SHARE = "share";
    private static final String SHOW = "show";
    private static final String HIDE = "hide";
    private static final String SHOWDEF = "showdef";
    private static final String SHOWICON = "showicon";
    private static final String SHOWALL = "showall";

}
