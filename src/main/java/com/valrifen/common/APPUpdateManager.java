/*
 * Customizes the inherited app updater: it reports a local patch version of zero, copies download
 * start and success into the main activity's downloading flag, and asks the server for the latest
 * version. checkVersion posts to the latest-version endpoint. A reply with a body goes to the
 * inherited checkUpdate. A failure or an empty reply goes to onDownloadFailed with a code, so
 * version-check failures and download failures are reported in the same way. A progress indicator
 * is shown only for checks the user starts, and it is hidden on either outcome.
 */
package com.valrifen.common;

import com.calvaria.app.bean.AppVersionResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.bean.BaseBean;
import com.valrifen.home.MainActivity;

import java.io.File;

import app.constant.ApiUrls;
import app.download.DownloadTask;
import app.net.HttpClient;
import app.common.support.AppUpdater;

/**
 * 版本号更新管理
 */
public class APPUpdateManager extends AppUpdater {

    /**
     * Returns zero in every case as the local patch version.
     */
    @Override
    public int getLocalPatchVersion() {
        return 0;
    }

    @Override
    public void onDownloadSuccess(DownloadTask task, File file) {
        // The parent runs first; then the main activity, if one exists, is told downloading has
        // ended.
        super.onDownloadSuccess(task, file);
        if (MainActivity.getMainActivity() != null)
            MainActivity.getMainActivity().setDowning(false);
    }

    @Override
    public void onDownloadStart(DownloadTask task) {
        // Same order as on success: the parent runs first, then the flag is set to true.
        super.onDownloadStart(task);
        if (MainActivity.getMainActivity() != null)
            MainActivity.getMainActivity().setDowning(true);
    }

    /**
     * 检测版本号
     */
    public void checkVersion(final boolean isClickCheck) {
        // An exception thrown while building or sending the request is printed and swallowed, so a
        // failed check never reaches the caller.
        try {
            // The spinner appears only when the user started the check and the current activity is
            // a BaseActivity; automatic checks run silently.
            if (isClickCheck && BaseYBMApp.getApp().getCurrActivity() != null && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity)
                ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).showProgress();
            RequestParams params = new RequestParams();
            HttpClient.getInstance().post(ApiUrls.findLatestVersionUrl, params, new BaseResponse<AppVersionResponse>() {
                @Override
                public void onFailure(NetError error) {
                    super.onFailure(error);
                    // dismissProgress runs whatever isClickCheck was, so it is also called for
                    // silent checks.
                    if (BaseYBMApp.getApp().getCurrActivity() != null && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity)
                        ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).dismissProgress();
                    // Error code 2 maps to -6; every other code, and a null error, maps to -7.
                    if (error != null && error.errorCode == 2)
                        onDownloadFailed(null, -6);
                    else
                        onDownloadFailed(null, -7);
                }

                @Override
                public void onSuccess(String content, BaseBean<AppVersionResponse> baseBean, AppVersionResponse response) {
                    if (BaseYBMApp.getApp().getCurrActivity() != null && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity)
                        ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).dismissProgress();
                    // Both the wrapper and the payload must be non-null before checkUpdate runs;
                    // otherwise the empty reply is reported with the same -7 as a generic failure.
                    if (baseBean != null && response != null)
                        checkUpdate(response);
                    else
                        onDownloadFailed(null, -7);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
