/*
 * Settings screen for activity push notifications. initData copies the stored push state into the
 * checkbox, and tapping the row toggles it. Turning notifications off goes through a confirmation
 * dialog, while turning them on happens at once. The enable and disable helpers update the
 * checkbox and PushSettings together, and a debug-only button opens a dialog that leads to the
 * app's system settings.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.OnItemClickListener;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.utils.AppSettingsUtils;
import com.valrifen.utils.PushSettings;

@Router("msgsetting")
public class MsgSettingActivity extends BaseActivity {

    @Bind(R.id.cbSetting)
    CheckBox cbSetting;
    @Bind(R.id.btn)
    RoundTextView btn;

    /**
     * Unchecks the box before disabling pushes so the visible state and the stored setting change
     * together.
     */
    private void disableNotification() {
        cbSetting.setChecked(false);
        PushSettings.disable();
    }

    private void enableNotification() {
        cbSetting.setChecked(true);
        PushSettings.enable();
    }

    /**
     * Only the positive button disables. The negative button is passed no listener, so choosing it
     * leaves the setting on.
     */
    private void showDisableDialog() {
        new CommonDialog2(this)
                .setTitle(null)
                .setMessage("关闭活动通知，您将无法收到活动优惠信息")
                .addNegativeButton("取消", null)
                .addPositiveButton("确认", new OnItemClickListener() {
                    @Override
                    public void onClick(CommonDialog2 dialog, int position) {
                        disableNotification();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showEnableDialog() {
        new CommonDialog2(this)
                .setTitle(null)
                .setMessage("未打开示例商城app时需要收到活动优惠通知，请开启示例商城自启动")
                .addNegativeButton("取消", null)
                .addPositiveButton("去开启", new OnItemClickListener() {
                    @Override
                    public void onClick(CommonDialog2 dialog, int position) {
                        dialog.dismiss();
                        // The dialog is dismissed first; a toast appears when openAppSettings
                        // reports it could not open the settings page.
                        if (!AppSettingsUtils.openAppSettings(MsgSettingActivity.this)) {
                            ToastUtils.showShort("打开失败");
                        }
                    }
                })
                .show();
    }

    @OnClick({R.id.llMsgCenter, R.id.btn})
    public void clickTab(View v) {
        switch (v.getId()) {
            case R.id.llMsgCenter:
                // The checkbox is read as the current setting, which holds because initData copied
                // PushSettings.isEnabled into it.
                if (cbSetting.isChecked()) { //当前已经打开
                    showDisableDialog();
                } else {
                    // Enabling takes effect straight away, with no dialog.
                    enableNotification();
                }

                break;
            case R.id.btn:
                showEnableDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        setTitle("新消息通知");
        cbSetting.setChecked(PushSettings.isEnabled());
        // The button is made visible only in debug builds; otherwise it keeps the visibility set
        // by the layout.
        if (BaseYBMApp.getApp().isDebug()) {
            btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取当前Activity绑定的视图ID
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_msgsetting;
    }


}
