/*
 * Developer settings screen. It toggles saving of crash and API logs, shows the analytics session
 * and device id, and switches the full-tracking flag. It also opens any typed route, edits the API
 * host settings and sends a test tracking event. initData fills the bound views from
 * DebugApiConfig, SessionManager, QtConfigure and SpUtils, and onClick then dispatches every wired
 * click by view id. Changes to the tracking flag or the API hosts are persisted first and are
 * picked up when the app restarts through the reboot route.
 */
package com.valrifen.activity;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.quick.qt.commonsdk.QtConfigure;
import com.calvaria.app.bean.DeviceEntity;
import com.valrifen.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.DebugApiConfig;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.view.DebugDeviceWindow;
import com.valrifen.xyyreport.EventReportManager;
import com.valrifen.xyyreport.session.SessionManager;

import app.util.SpUtils;

import java.util.HashMap;
import java.util.Map;

import app.constant.ApiUrls;

import app.common.support.TaskExecutor;

import cartcount.CartManager;

/**
 * Registered with the router under "debugactivity", so it can be opened by route as well as by
 * class.
 */
@Router({"debugactivity"})
public class DebugActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.btnRouteJump)
    Button btnRouteJump;
    @Bind(R.id.llApi)
    LinearLayout llApi;
    @Bind(R.id.llCrash)
    LinearLayout llCrash;
    @Bind(R.id.llDevice)
    LinearLayout llDevice;
    @Bind(R.id.tvApi)
    TextView tvApi;
    @Bind(R.id.tvCrash)
    TextView tvCrash;
    @Bind(R.id.tvDevice)
    TextView tvDevice;
    @Bind(R.id.tvQtDeviceId)
    TextView tvQtDeviceId;
    @Bind(R.id.tvQtSession)
    TextView tvQtSession;
    @Bind(R.id.smQtAllTrackSwitch)
    SwitchMaterial smQtAllTrackSwitch;
    @Bind(R.id.btnTrack)
    Button btnTrack;
    @Bind(R.id.etRoute)
    EditText etRoute;
    @Bind(R.id.llSetX5Inspect)
    LinearLayout llSetX5Inspect;
    @Bind(R.id.cbCrash)
    CheckBox cbCrash;
    @Bind(R.id.cbApi)
    CheckBox cbApi;
    // Read from DebugApiConfig in initData only to set the checkboxes. Later toggles write to
    // DebugApiConfig directly and do not update these fields.
    private boolean crashEnabled = false;
    private boolean apiEnabled = false;

    // Counts presses of the track button for this activity instance. It starts at 0 and begins
    // again at 0 whenever the activity is recreated.
    private int trackCount = 0;


    @Override
    public int getContentViewId() {
        return R.layout.activity_debug;
    }

    // Trims the route text. An empty or whitespace-only entry shows the "please enter a page
    // route" toast and returns before the keyboard is hidden; e.g. "   " becomes empty after trim
    // and gets only that toast. A non-empty route goes to RoutersUtils.open, and a false result
    // shows the "route jump failed" toast.
    private void jumpToRoute() {
        String route = "";
        if (etRoute.getText() != null) {
            route = etRoute.getText().toString().trim();
        }
        if (TextUtils.isEmpty(route)) {
            ToastUtils.showShort("请输入页面路由");
            return;
        } else {
            hideSoftInput();
        }
        boolean jumpSuccess = RoutersUtils.open(route);
        if (!jumpSuccess) {
            ToastUtils.showShort("路由跳转失败，请检查地址是否正确");
        }
    }

    // The new value is saved before the dialog appears, so it stays saved even if the user picks
    // "don't restart". It is read back on the next initData and, per the dialog text, takes effect
    // after a restart.
    private void onQtAllTrackSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        SpUtils.putBoolean("qtAllTrackSwitch", isChecked);
        CommonDialog2 dialog = new CommonDialog2(this);
        dialog.setMessage("重启后生效");
        // The positive button opens the reboot route; the negative one only dismisses the dialog.
        dialog.addPositiveButton("重启", (dialog1, which) -> restartApp(dialog1, which)).addNegativeButton("暂不重启", (dialog1, which) -> cancelRestart(dialog1, which)).show();
    }

    // Runs after the views are bound, since it writes straight into the bound checkboxes, labels
    // and switch.
    @Override
    protected void initData() {
        setTitle("开发者模式");
        crashEnabled = DebugApiConfig.getInstance().isSaveCrash();
        apiEnabled = DebugApiConfig.getInstance().isSaveApi();
        cbApi.setChecked(apiEnabled);
        cbCrash.setChecked(crashEnabled);
        tvQtSession.setText("qtSession: " + SessionManager.get().getSession());
        // The copy row does not reuse this local; it calls QtConfigure.getUMIDString again when
        // clicked.
        final String qtDeviceId = QtConfigure.getUMIDString(this);
        tvQtDeviceId.setText("QT设备ID(点击复制到剪切板)：" + qtDeviceId);
        // The stored state is restored before the listener is attached on the next line. In the
        // other order, restoring a stored true would fire the listener and save the value again
        // and pop up the restart dialog on every open.
        smQtAllTrackSwitch.setChecked(SpUtils.getBoolean("qtAllTrackSwitch", false));
        smQtAllTrackSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onQtAllTrackSwitchChanged(buttonView, isChecked));
    }

    // Takes the dialog-listener parameters so it can serve as the button callback, but only the
    // route call is used.
    private static void restartApp(CommonDialog2 dialog, int which) {
        RoutersUtils.open("ybmaction://reboot/");
    }

    private static void cancelRestart(CommonDialog2 dialog, int which) {
        dialog.dismiss();
    }

    @Override
    @OnClick({R.id.llDevice, R.id.llApi, R.id.cbApi,
            R.id.llCrash, R.id.cbCrash, 2131298000,
            R.id.llSetX5Inspect, 2131298086, R.id.btnRouteJump, R.id.btnTrack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llDevice:
                DeviceEntity deviceEntity = new DeviceEntity(this);
                DebugDeviceWindow window = new DebugDeviceWindow();
                window.show(llDevice, deviceEntity);
                break;
            case R.id.llApi:
                Intent intent = new Intent(getApplicationContext(), DebugAPIActivity.class);
                startActivity(intent);
                break;
            // A CheckBox toggles itself before its click listener runs, so isChecked already holds
            // the new state: an unchecked box that is tapped saves true.
            case R.id.cbApi:
                DebugApiConfig.getInstance().setSaveApi(cbApi.isChecked());
                break;
            case R.id.cbCrash:
                DebugApiConfig.getInstance().setSaveCrash(cbCrash.isChecked());
                break;
            // API host settings dialog
            case 2131298000: {
                // The current values are read first and written into the fields after the preset
                // handlers are installed, so the dialog opens showing the live configuration.
                String host = ApiUrls.getApiHost();
                String upload = ApiUrls.getCdnUrl();
                String path = ApiUrls.getApiPath();
                String staticUrl = ApiUrls.getStaticUrl();
                final CommonDialog2 commonDialog = new CommonDialog2(this);
                View hostView = LayoutInflater.from(this).inflate(R.layout.layout_set_api_host, null);
                EditText etHost = hostView.findViewById(R.id.etHost);
                EditText etUpload = hostView.findViewById(R.id.etUpload);
                EditText etStatic = hostView.findViewById(R.id.etStatic);
                EditText etPath = hostView.findViewById(R.id.etPath);
                // Each preset label overwrites all four fields at once. Nothing is saved until the
                // confirm button passes its checks.
                hostView.findViewById(R.id.tvPre).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etHost.setText("http://app-v4.mall.example/");
                        etUpload.setText("http://upload.mall.example");
                        etPath.setText("app/");
                        etStatic.setText("http://app-v4.mall.example/static/");
                    }
                });
                hostView.findViewById(R.id.tvDev).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etHost.setText("http://new-app.test.mall.example/");
                        etUpload.setText("http://t-upload.mall.example");
                        etPath.setText("app/");
                        etStatic.setText("https://new-app.test.mall.example/static/");
                    }
                });
                hostView.findViewById(R.id.tvTest).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etHost.setText("http://new-app.stage.mall.example/");
                        etUpload.setText("http://t-upload.mall.example");
                        etPath.setText("app/");
                        etStatic.setText("https://new-app.stage.mall.example/static/");
                    }
                });
                hostView.findViewById(R.id.tvEc).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etHost.setText("http://ecapp.mall.example/");
                        etUpload.setText("http://t-upload.mall.example");
                        etPath.setText("app/");
                        etStatic.setText("https://new-app.dev.mall.example/static/");
                    }
                });
                hostView.findViewById(R.id.tvStage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etHost.setText("http://app-new.stage.mall.example/");
                        etUpload.setText("http://upload.mall.example");
                        etPath.setText("app/");
                        etStatic.setText("https://app-new.stage.mall.example/static/");
                    }
                });

                etHost.setText(host);
                etUpload.setText(upload);
                etPath.setText(path);
                etStatic.setText(staticUrl);

                commonDialog.setCustomView(hostView);
                commonDialog.setTitle("设置API");
                commonDialog.setKeyDismissEnabled(false);
                commonDialog.setCancelable(false);
                etHost.setSelected(true);
                etUpload.setSelected(true);
                commonDialog.addNegativeButton("取消", new CommonDialog2.SimpleDialogListener() {
                    @Override
                    public void onClick(CommonDialog2 dialog, int which) {
                        dialog.dismiss();
                    }
                }).addPositiveButton("确认", new CommonDialog2.SimpleDialogListener() {
                    @Override
                    public void onClick(CommonDialog2 dialog, int which) {
                        // Host, upload and path must be non-empty, while the static URL may be
                        // left blank and is then saved as an empty string. On failure the listener
                        // returns without dismissing, so the dialog stays open for correction.
                        if (TextUtils.isEmpty(etHost.getText()) || TextUtils.isEmpty(etUpload.getText())
                                || TextUtils.isEmpty(etPath.getText())) {
                            ToastUtils.showShort("请输入正确host");
                            return;
                        }
                        hideSoftInput();
                        // Values are trimmed before saving, so " app/ " is stored as "app/". The
                        // trimmed host is also handed to resolvePinganApplyUrl.
                        ApiUrls.setApiHost(etHost.getText().toString().trim());
                        ApiUrls.setApiPath(etPath.getText().toString().trim());
                        ApiUrls.setCdnUrl(etUpload.getText().toString().trim());
                        ApiUrls.setStaticUrl(etStatic.getText().toString().trim());
                        ApiUrls.resolvePinganApplyUrl(etHost.getText().toString().trim());
                        // The cart is cleared and the reboot route is posted 800 ms later, after
                        // all four URLs have been stored.
                        CartManager.getInstance().clear();
                        TaskExecutor.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RoutersUtils.open("ybmaction://reboot/");
                            }
                        }, 800);
                    }
                }).show();
            }
            break;
            case R.id.llSetX5Inspect:
                // Opens the common H5 page route with a fixed debug URL as its url parameter.
                RoutersUtils.open("ybmpage://commonh5activity?url=http://debugx5.qq.com/");
                break;
            // copy the QT device id
            case 2131298086:
                // Uses the legacy android.text.ClipboardManager and fetches the id fresh from
                // QtConfigure, which is the same value the label shows.
                ClipboardManager myClipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                myClipboard.setText(QtConfigure.getUMIDString(this));
                ToastUtils.showShort("已复制到剪切板");
                break;
            case R.id.btnRouteJump:
                jumpToRoute();
                break;
            case R.id.btnTrack:
                // Incremented before it goes into the map, so the first press sends test_int 1 and
                // the second sends 2.
                trackCount++;
                // The map carries a string, an int, a double and a String array, plus a fixed
                // spm_cnt, and is reported under the event name "test_create".
                Map<String, Object> map = new HashMap<>();
                map.put("test_string", "123");
                map.put("test_int", trackCount);
                map.put("test_double", 2.22);
                map.put("test_string_array", new String[]{"0", "1", "2", "3"});
                map.put("spm_cnt", "1_1.newhome_24628-20241230110700_0.iconEntry@3.icon@1-4.5654f2feK9KIB2");
                EventReportManager.trackEvent(this, "test_create", map);
                break;
            // back
            case 2131299493:
                finish();
                break;
        }
    }
}
