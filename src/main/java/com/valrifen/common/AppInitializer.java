/*
 * Gates third-party SDK startup on a stored privacy-consent flag, and shows the consent dialog
 * while that flag is still zero. showPrivacyDialog writes the flag from the dialog's cancel action
 * and only then calls initSdks, which runs the init steps one after another. Every public init
 * step except initProtection and initFromContext rechecks hasAgreedPrivacy, so calling it before
 * consent returns early, and initPush also revokes push authorization. Steps that may run on the
 * main thread move their work to another thread and otherwise run inline. Consent lives in
 * SpUtils; the enum constant holds no state of its own.
 */
package com.valrifen.common;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;
import com.pingan.bank.kyb_sdk.KybSdk;
import com.pingan.extend.KybInitListener;
import com.secneo.sdk.Helper;
import com.lannetia.canary.AppUpdate;
import com.lannetia.push.XyyPushClientManager;
import com.calvaria.app.common.BaseYBMApp;
import com.normeno.app.push.PushManager;
import com.valrifen.clipboard.AddCartClipboardManager;
import com.valrifen.utils.TbsInitHelper;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.utils.YbmPushUtil;
import com.valrifen.xyyreport.XyyReportManager;

import app.analytics.AppTracker;
import app.common.AppInfo;
import app.common.support.TaskExecutor;
import app.config.ConfigHub;
import app.constant.IntentKeys;
import app.util.AppInfoUtils;
import app.util.ErrorReporter;
import app.util.MmkvUtils;
import app.util.ScreenUtils;
import app.util.SpUtils;

/**
 * 隐私合规 / App 初始化管理器
 * <p>
 * 判断是否已同意隐私协议，并据此初始化各个 SDK（统计、推送、安全防护等）；
 * 部分初始化在主线程调用时切到其他线程执行。
 */
public enum AppInitializer{
    INSTANCE;

    /**
     * Compares the package name with the current process name, which matches only in the default
     * process; before consent AppInfoUtils.getCurrentProcessName is used, after consent
     * AppInfoUtils.getProcessName(context).
     */
    private boolean isMainProcess(Context context) {
        if (hasAgreedPrivacy()) {
            return context.getPackageName().equals(AppInfoUtils.getProcessName(context));
        } else {
            return context.getPackageName().equals(AppInfoUtils.getCurrentProcessName());
        }
    }

    public interface PrivacyCallback {
        void onAgree();
        void onDisagree();
    }

    /**
     * Makes two fixed character ranges of the literal clickable. The offsets index into this exact
     * text, so rewording it means recomputing both ranges, or the links land on the wrong
     * characters, or setSpan throws if a range passes the end.
     */
    private SpannableString buildPrivacyText(PrivacyCallback callback) {
        SpannableString spannableString = new SpannableString(
            "尊敬的用户您好，欢迎使用康源汇APP！\n\n" +
            "请您在使用我们的产品/服务时，务必仔细阅读《康源汇用户服务协议》及《康源汇隐私政策》。"
            + "在阅读《康源汇用户服务协议》时请您重点关注加粗字体标识出的关于康源汇及您重大权益的规则，"
            + "该等规则可能涉及相关方的责任免除或限制、法律适用与争议解决条款。" +
            "在阅读《康源汇隐私政策》时请您重点关注涉及康源汇收集、使用、保护您个人信息等加粗的条款。\n\n" +
            "请您在使用康源汇APP之前确认对以上协议的内容及各项服务均已知晓、理解并接受，并已同意将其作为确定双方权利义务的依据。");

        // Characters 42 to 52 (53 is exclusive) are drawn in the dialog accent color without
        // underline, and a tap is forwarded to the caller's callback.
        spannableString.setSpan(new ClickableSpan() {
            @Override public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ScreenUtils.getColor(R.color.dialog_tabscarletColor));
                ds.setUnderlineText(false);
            }
            @Override public void onClick(View widget) {
                callback.onDisagree();
            }
        }, 42, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ScreenUtils.getColor(R.color.dialog_tabscarletColor));
                ds.setUnderlineText(false);
            }
            @Override public void onClick(View widget) {
                callback.onAgree();
            }
        }, 54, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Called from showPrivacyDialog after the consent flag is stored, because each step that
     * checks hasAgreedPrivacy would otherwise return without initializing. initProtection and the
     * clipboard manager have no consent check of their own and depend on this call site for
     * gating.
     */
    private void initSdks() {
        Application currApp = BaseYBMApp.getAppContext();

        initSecurityDetection(BaseYBMApp.getApp());
        initPushClient();
        initAccountSdks(currApp);
        initStatisticsAsync();
        initPush(currApp);
        initPushNotifications(currApp);
        initAppUpdate(BaseYBMApp.getApp());
        initProtection(currApp);
        initKybSdk(currApp);
        initConfig(currApp);
        initReport(currApp);

        AddCartClipboardManager.init(currApp);
    }

    private void initStatistics() {
        ErrorReporter.init("YOUR_APP_ID","YOUR_APP_KEY");
        ErrorReporter.start("YOUR_APP_ID", "YOUR_APP_KEY");
    }

    private void initSpeech() {
        StringBuilder param = new StringBuilder();
        Setting.setLocationEnable(false);
        param.append("appid=" + "YOUR_IFLYTEK_APP_ID");
        SpeechUtility.createUtility(BaseYBMApp.getAppContext(), param.toString());
    }

    /**
     * 未同意隐私协议时弹出隐私协议弹窗，否则直接回调 {@code actionListener.onCancel(null)}。
     * <p>
     * 弹窗中 onCancel 按钮会记录同意状态并调用 {@link #initSdks()}，随后执行调用方的回调。
     *
     * @param callback       协议链接点击回调
     * @param actionListener 弹窗按钮的回调
     */
    public void showPrivacyDialog(TwoButtonDialog.DialogActionListener actionListener, PrivacyCallback callback) {
        // A stored 0, which is also the default when nothing is saved, means consent is not yet
        // given, so the dialog is shown.
        if (SpUtils.getInt(IntentKeys.mention, 0) == 0) {
            TwoButtonDialog dialog = new TwoButtonDialog(BaseYBMApp.getApp().getCurrActivity(), new TwoButtonDialog.DialogActionListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    actionListener.onConfirm(dialog);
                }

                // This button records consent. The flag is written before initSdks so the consent
                // checks inside each step pass, and the caller's onCancel runs last, so it sees
                // the SDKs already started.
                @Override public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    SpUtils.putInt(IntentKeys.mention, 1);
                    initSdks();
                    actionListener.onCancel(dialog);
                }
            });
            dialog.setTitle("用户隐私保护提示");
            dialog.setMessage(buildPrivacyText(callback));
            dialog.show();
        } else {
            // Consent is already stored, so the caller gets onCancel directly with a null dialog,
            // and its handler must not dereference the argument.
            actionListener.onCancel(null);
        }
    }

    /**
     * Any nonzero stored value counts as consent; 0 or a missing key does not.
     */
    public boolean hasAgreedPrivacy()
    {
        return SpUtils.getInt(IntentKeys.mention, 0) != 0;
    }

    // ===================== 独立的 SDK 初始化步骤 =====================

    public void initStatisticsAsync() {
        if (!hasAgreedPrivacy()) return;
        // On the main looper a new Thread is started on each call; off it, the work runs inline on
        // the caller's thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            new Thread(new Runnable() {
                @Override public void run() {
                    initStatistics();
                }
            }).start();
        } else {
            initStatistics();
        }
    }

    public void initKybSdk(Application application){
        if (!hasAgreedPrivacy()) return;
        KybSdk.init(application, "PROD", "YOUR_WECHAT_APP_ID", new KybInitListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String errMsg) {
            }
        });
    }

    public void initPush(Context context) {
        // Without consent, push authorization is explicitly set to false rather than left
        // untouched.
        if (!hasAgreedPrivacy()){
            PushManager.setAuth(context, false);
            return;
        }

        PushManager.setAuth(context, true);

        // Authorization is set to true first; token registration then runs on a new thread from
        // the main looper, otherwise inline.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            new Thread(new Runnable() {
                @Override public void run() {
                    registerPushToken(context);
                }
            }).start();
        } else {
            registerPushToken(context);
        }
    }

    public void initPushNotifications(Context context) {
        if (!hasAgreedPrivacy()) return;
        YbmPushUtil.registerDeviceToken(context);

        // Notification permission is requested only when the push client reports phone type 2.
        if(2 == XyyPushClientManager.getInstance().getPhoneType(context)) {
            XyyPushClientManager.getInstance().requestNotificationPermission(context);
        }
    }

    public void initAccountSdks(Context context) {
        if (!hasAgreedPrivacy()) return;
        // Three calls on the object from getOrCreate, in this order: settings, listener
        // registration, then environment initialization.
        TbsInitHelper.factory.getOrCreate(context).initSettings();
        TbsInitHelper.factory.getOrCreate(context).registerTbsListener();
        TbsInitHelper.factory.getOrCreate(context).initX5Environment();
    }

    public void initAppUpdate(Application application) {
        if (!hasAgreedPrivacy()) return;
        AppUpdate.getInstance()
                .register(application)
                .setProduction(true)
                .setTenantAppId("YOUR_TENANT_APP_ID")
                .setChannelCode("official")
                .setUserId("")
                .setVersion(AppInfo.getVersionName(application))
                .setVersionCode(AppInfo.getVersionCode(application))
                .setIconId(R.drawable.yjk_update)
                .setTracker((eventName, params) -> AppTracker.trackMapEvent(eventName, params));
        XyyReportManager.setUnifyDeviceIdWithNull(application, UserSessionStore.getGgDeviceId());
    }

    public void initSpeechAsync() {
        if (!hasAgreedPrivacy()) return;
        // Unlike initStatisticsAsync, the main-thread case hands the work to the shared
        // TaskExecutor instead of starting its own thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override public void run() {
                    initSpeech();
                }
            });
        } else {
            initSpeech();
        }
    }

    public void initConfig(Application application) {
        // A missing config client ends the step before the consent check, so nothing is
        // initialized in either order.
        if (ConfigHub.Companion.getClient() == null) return;
        if (!hasAgreedPrivacy()) return;
        ConfigHub.Companion.getClient().init(application);
    }

    public void initSecurityDetection(Application application) {
        if (!hasAgreedPrivacy()) return;
        // Also requires the main process, so the app's secondary processes skip tracking init even
        // after consent.
        if (!isMainProcess(application)) return;
        AppTracker.init(application);
    }

    public void initPushClient() {
        if (!hasAgreedPrivacy()) return;
        XyyPushClientManager.getInstance().setDebug(false);
        XyyPushClientManager.getInstance().init(BaseYBMApp.getAppContext());
    }

    public void initReport(Application application){
        if (!hasAgreedPrivacy()) return;
        XyyReportManager.init(application);
    }

    private void registerPushToken(Context context) {
        PushManager.initPush(context);
    }

    /**
     * Initializes MMKV storage with no consent check.
     */
    public void initFromContext(Context context) {
        MmkvUtils.INSTANCE.initialize(context);
    }

    /**
     * Installs the protection helper with no consent check; reached through initSdks, it runs only
     * after consent.
     */
    public void initProtection(Application application) {
        Helper.install(application);
    }


}
