/*
 * Relay screen that decides where to send the user. When the intent or the app instance is
 * missing, it opens MainActivity and finishes at once. Otherwise it stores the scene extra and, if
 * the app is in the foreground, sends the user to the home screen. The skipNextResume flag makes
 * the first onResume after initData do nothing, so only a later resume opens MainActivity for an
 * empty or "scene_kill" scene.
 */
package com.valrifen.activity;

import android.text.TextUtils;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.home.MainActivity;

import app.util.ErrorReporter;

import app.log.Logger;

import app.util.AppInstallUtil;

/**
 * 调度中转页
 */

@Router({"dispatch", "dispatch/:scene"})
public class DispatchActivity extends BaseActivity {
    protected String api;
    private boolean skipNextResume = false;
    private String scene;

    @Override
    public int getContentViewId() {
        return R.layout.activity_dispatch;
    }

    @Override
    protected void initData() {
        // Any throwable while launching MainActivity is reported, and finish still runs
        // afterwards.
        if (getIntent() == null || BaseYBMApp.getApp() == null) {
            try {
                BaseYBMApp.appBgTime = System.currentTimeMillis();
                gotoAtivity(MainActivity.class);
            } catch (Throwable e) {
                ErrorReporter.reportException(e);
            }
            finish();
            return;
        }
        Logger.log("DispatchActivity 启动成功");
        try {
            scene = getIntent().getStringExtra("scene");
        } catch (Exception ignore) {
        }
        if (BaseYBMApp.getApp().isForeground()) {
            Logger.log("执行返回home操作");
            AppInstallUtil.goToHome(this);
        }
        // Without this flag, the onResume that follows initData would redirect to MainActivity at
        // once.
        skipNextResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (skipNextResume) {
            skipNextResume = false;
        } else {
            if ("scene_kill".equals(scene) || TextUtils.isEmpty(scene)) {
                BaseYBMApp.appBgTime = System.currentTimeMillis();
                gotoAtivity(MainActivity.class);
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag on stop means the next resume after the screen was hidden always
        // performs the scene check.
        skipNextResume = false;
    }
}
