/*
 * About screen, routed as "about", that shows the app version and support phone and drives the
 * account-unregister row from a MerchantViewModel. initData queries the merchant's unregister
 * status. An observer switches the row between starting an unregister request and offering to
 * withdraw a pending one, and a successful withdrawal triggers a fresh query. In debug builds,
 * tapping the version opens DebugActivity.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.CommonDialog2;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserUtils;

import titlebar.DefaultTitleBar;

import cart.MerchantViewModel;

import app.common.support.AppUpdater;

import app.util.SpUtils;

@Router("about")
public class AboutActivity extends BaseActivity {
    @Bind(R.id.about_version)
    TextView aboutVersion;
    @Bind(R.id.about_phone)
    TextView aboutPhone;
    @Bind(R.id.tvUnregister)
    TextView tvUnregister;

    private String appVersion;

    private MerchantViewModel viewModel;

    @Override
    public int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        super.initViews();
        new DefaultTitleBar.Builder(this).setTitle("关于我们").build();
    }

    @Override
    protected void initData() {
        setTitle("关于我们");
        // viewModel must be assigned before initObserver and the dialog callbacks use it.
        viewModel = new ViewModelProvider(this).get(MerchantViewModel.class);
        viewModel.queryMerchant(UserUtils.getMerchantId());
        aboutPhone.setText(getResources().getString(R.string.kf_phone));
        initVersion();
        initObserver();
    }

    private void initVersion() {
        String packageName = getPackageName();
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(packageName, 0);
            appVersion = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The label comes from AppUpdater and is set whether or not the package lookup above
        // succeeded.
        aboutVersion.setText("版本号:V" + AppUpdater.getCurrentVersionName());
        /*调试环境，点击版本号进入Debug界面*/
        if (BaseYBMApp.getApp().isDebug()) {
            aboutVersion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getApplicationContext(), DebugActivity.class));
                }
            });
        }
    }

    /**
     * Asks whether to withdraw the pending unregister request. Back keys and outside touches
     * cannot close the dialog, so the user must pick a button.
     */
    private void showUnregisterDialog() {
        new CommonDialog2(this).setMessage("是否撤销注销申请？")
                .addNegativeButton("否", AboutActivity::onCancelUnregister)
                .addPositiveButton("是", this::confirmUnregister)
                .setKeyDismissEnabled(false)
                .setCanceledOnTouchOutside2(false)
                .setTitle(null)
                .show();
    }

    /**
     * The negative choice takes no action of its own.
     */
    private static void onCancelUnregister(CommonDialog2 commonDialog2, int btnId) {

    }

    private void confirmUnregister(CommonDialog2 commonDialog2, int btnId) {
        // The outcome arrives through getCancelResult, which initObserver observes.
        viewModel.cancelMerchant(SpUtils.getMerchantId());
    }

    private void initObserver() {
        viewModel.getQueryResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                // true means an unregister request is under review, so the row offers to withdraw
                // it; false lets the row open the unregister page. The Boolean is unboxed, so a
                // null value is not expected.
                if (b) {
                    tvUnregister.setText("账号注销审核中，点击可撤销申请");
                    tvUnregister.setOnClickListener((v) -> showUnregisterDialog());
                } else {
                    tvUnregister.setText("账号注销");
                    tvUnregister.setOnClickListener((v) -> RoutersUtils.open("ybmpage://unregister"));
                }
            }
        });

        viewModel.getCancelResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                // Only a successful withdrawal re-queries, so the row is refreshed from the new
                // status.
                if (b) {
                    viewModel.queryMerchant(UserUtils.getMerchantId());
                }
            }
        });
    }
}
