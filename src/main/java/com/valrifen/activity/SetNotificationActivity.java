/*
 * Lets the user switch a persistent shortcut notification on or off and saves that choice under
 * NOTIFICATION_KEY, which isOpen reads back with a default of on. initData creates the
 * NotificationHelper, shows the saved state on the checkbox and builds the content intent. A tab
 * click then flips the state through enableNotificationBar or disableNotificationBar. Enabling
 * posts a notification whose custom layout has four buttons (home, scan, messages, orders), each
 * with its own PendingIntent, and 300 ms later checks whether the system allows notifications.
 * onResume repeats the enabling whenever the saved state is on.
 */
package com.valrifen.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RemoteViews;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.business.order.ui.OrderListActivity;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.CommonDialog2;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.NotificationHelper;
import com.valrifen.utils.UserUtils;
import com.zxing.activity.CaptureActivity;

import app.util.SpUtils;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

@Router("setnotification")
public class SetNotificationActivity extends BaseActivity {

    @Bind(R.id.cb_setting)
    CheckBox cbSetting;
    /**
     * Created in initData with id 1003 and stays null if the checkbox was not bound; while it is
     * null, showShortcut and removeShortcut skip the helper.
     */
    NotificationHelper shortcutHelper;
    /**
     * Opens MainActivity and is handed to the helper as the tap target of the notification itself.
     */
    PendingIntent   mainIntent;

    public static final String NOTIFICATION_KEY = "sp_notification_key";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @OnClick(R.id.tab)
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.tab:
                if (cbSetting == null) {
                    return;
                }
                // The checkbox mirrors the current state, so a checked box means this click turns
                // the notification off and an unchecked one turns it on.
                if (cbSetting.isChecked()) {
                    disableNotificationBar();
                } else {
                    enableNotificationBar();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // Returning here leaves shortcutHelper and mainIntent unset.
        if (cbSetting == null) {
            return;
        }
        setTitle("快捷通知栏设置");
        shortcutHelper = new NotificationHelper(this, 1003);
        // With nothing stored yet, isOpen returns true, so a first visit shows the box checked.
        cbSetting.setChecked(isOpen());
        mainIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void enableNotificationBar() {
        if (cbSetting == null) {
            return;
        }
        // Order: update the checkbox, post the notification, save the choice, then schedule the
        // permission check on the checkbox's view 300 ms later.
        cbSetting.setChecked(true);
        showShortcut();
        SpUtils.putBoolean(NOTIFICATION_KEY, true);
        cbSetting.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkShortcutPermission();
            }
        }, 300);
    }

    private void disableNotificationBar() {
        if (cbSetting == null) {
            return;
        }
        cbSetting.setChecked(false);
        removeShortcut();
        SpUtils.putBoolean(NOTIFICATION_KEY, false);
    }

    private void showShortcut() {
        if (cbSetting == null) {
            return;
        }
        Intent intenMain = new Intent(SetNotificationActivity.this, MainActivity.class);
        intenMain.putExtra(IntentKeys.main, "0");

        Intent intent_capture = new Intent(SetNotificationActivity.this, CaptureActivity.class);

        // FLAG_ACTIVITY_CLEAR_TOP makes an existing CommonH5Activity in the task come forward,
        // with activities above it closed, instead of a new one being stacked.
        Intent intent_team = new Intent(SetNotificationActivity.this, CommonH5Activity.class);
        intent_team.putExtra(IntentKeys.url, buildMessageCenterUrl());
        intent_team.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent intent_order = new Intent(SetNotificationActivity.this, OrderListActivity.class);
        intent_order.putExtra(IntentKeys.orderState, "0");
        // The big and small layouts get separate but identical RemoteViews, each from its own
        // buildRemoteViews call.
        RemoteViews contentViewBig = buildRemoteViews(intenMain, intent_capture, intent_team, intent_order);
        RemoteViews contentViewSmall = buildRemoteViews( intenMain,  intent_capture,  intent_team,  intent_order);
        if (shortcutHelper != null) {
            shortcutHelper.showNotification(null, "药帮忙快捷入口", "快捷入口", "快捷入口", R.drawable.notification_ic_small, mainIntent, contentViewBig, contentViewSmall, false, false, false);
        }
    }

    /**
     * 构建消息中心url
     */
    private static String buildMessageCenterUrl() {
        // Produces base +
        // "xyyvue/dist/#/messagecenter?ybm_title=消息中心&umkey=1111hd1&head_menu=0&merchantId=" + id,
        // so merchantId 42 ends the query with "&merchantId=42"; values are appended as they are,
        // without URL encoding.
        String merchantId = UserUtils.getMerchantId();
        String url = ApiUrls.getStaticUrl();
        StringBuffer sb = new StringBuffer();
        sb.append(url+"xyyvue/dist/#/messagecenter?");
        sb.append("ybm_title=消息中心&");
        sb.append("umkey=1111hd1&");
        sb.append("head_menu=0&");
        sb.append("merchantId=" + merchantId);
        return sb.toString();
    }


    private RemoteViews buildRemoteViews(Intent intenMain,Intent intent_capture,Intent intent_team,Intent intent_order) {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification);
        setRemoteViewTexts(  remoteViews);
        // 指定按钮点击时触发的Intent
        bindRemoteViewClicks(intenMain, intent_capture, intent_team, intent_order, remoteViews);
        return remoteViews;
    }


    private void removeShortcut() {
        if (shortcutHelper != null) {
            shortcutHelper.stop(this);
        }
    }

    private void setRemoteViewTexts(RemoteViews remoteViews) {
        //首页
        remoteViews.setTextViewText(R.id.tv_main, "首页");
        //扫码进货
        remoteViews.setTextViewText(R.id.tv_capture, "扫码进货");
        //消息
        remoteViews.setTextViewText(R.id.tv_team, "消息");
        //订单
        remoteViews.setTextViewText(R.id.tv_order, "订单");
    }

    private void bindRemoteViewClicks(Intent intenMain, Intent intent_capture, Intent intent_team, Intent intent_order, RemoteViews remoteViews) {
        // Home, scan and orders share request code 0 but target different activities, so each
        // keeps its own PendingIntent; extras are not compared, so the home one matches
        // mainIntent, and FLAG_UPDATE_CURRENT writes the main extra onto it too.
        remoteViews.setOnClickPendingIntent(R.id.ll_main, PendingIntent.getActivity(this, 0, intenMain, PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.ll_capture, PendingIntent.getActivity(this, 0, intent_capture, PendingIntent.FLAG_UPDATE_CURRENT));
        // Messages uses the uptime in milliseconds, cast to int, as its request code, so each
        // build usually gets a fresh PendingIntent.
        remoteViews.setOnClickPendingIntent(R.id.ll_team, PendingIntent.getActivity(this, (int)SystemClock.uptimeMillis(), intent_team, PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.ll_order, PendingIntent.getActivity(this, 0, intent_order, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private void checkShortcutPermission() {
        // The dialog appears only when the system reports notifications disabled; its confirm
        // button opens the notification settings and cancel just closes it.
        if (!shortcutHelper.isNotificationEnabled()) {
            setAlertDialogEx(new CommonDialog2.SimpleDialogListener() {
                        @Override
                        public void onClick(CommonDialog2 dialog, int which) {
                            shortcutHelper.openNotificationSettings();
                        }
                    },
                    "快捷状态栏");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume while the saved flag is on, so it reposts the notification and
        // checks permission again, for example after the user returns from the system settings
        // page.
        if(isOpen()){
            enableNotificationBar();
        }

    }

    /**
     * 弹起权限提醒对话框
     *
     * @param name 权限名称
     */
    public void setAlertDialogEx(CommonDialog2.SimpleDialogListener l, String name) {
        // Built on the app's current activity rather than on this one; name is placed inside the
        // message text.
        new CommonDialog2(BaseYBMApp.getApp().getCurrActivity()).setTitle("提示")
                .setMessage("应用需要 “" + name + "” 权限，请到 “设置 -> 状态栏与通知” 中授予！")
                .addNegativeButton("取消", null)
                .addPositiveButton("确认", l)
                .show();
    }

    public static boolean isOpen() {
        // Defaults to true, so notifications count as on until the user turns them off.
        return SpUtils.getBoolean(NOTIFICATION_KEY, true);
    }

}
