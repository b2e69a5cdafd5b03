/*
 * Runs the qualification management screen. initData creates the view model, starts a request for
 * the license audit list, and builds two tabs, each backed by its own fragment. While
 * licenseStatus equals APTITUDE_FIRSTTYPE, it also observes the license status, which drives the
 * operation button's text, its enabled state and the stored reject title and message. Tapping that
 * button routes to the basic-info page with licenseStatus and any reject text in the URL. Bus
 * events can change licenseStatus or hide the bottom bar. Back press may show an overdue dialog
 * instead of leaving.
 */
package com.valrifen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.bean.NetError;
import com.valrifen.bean.AptitudeDetailBean;
import com.valrifen.bean.AptitudeEvent;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.LicenseStatusData;
import com.valrifen.bean.LicenseStatusDataKt;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.RequestParams;
import com.valrifen.fragments.AptitudeAuditFragment;
import com.valrifen.fragments.AptitudeRequiredFragment;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserUtils;
import com.fenterio.fragments.AptitudeOverdueDialogFragment;

import app.viewmodel.AptitudeLicenseViewModel;

import java.util.ArrayList;

import app.net.HttpClient;

import app.constant.ApiUrls;

import app.constant.IntentKeys;

import click.FastClickUtils;

import event.EventMessage;

@Router("aptitudeOld")
public class AptitudeActivity extends BaseActivity {

    @Bind(R.id.tl_tab)
    SlidingTabLayout tabLayout;
    @Bind(R.id.vp_content)
    ViewPager viewPager;
    @Bind(R.id.tv_download)
    TextView tvDownload;
    @Bind(R.id.tv_operation)
    TextView tvOperation;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;

    private ArrayList<Fragment> fragments;
    private Fragment requiredFragment, auditFragment;
    /**
     * Stays null until getAptitudeInfo gets a successful response, and is read only when the user
     * goes back.
     */
    private AptitudeDetailBean aptitudeDetail;

    public static String EXTRA_APTITUDE_TABINDEX = "extra_aptitude_tabIndex";//外部跳转参数key
    public static int TYPE_APTITUDE_REQUIRED = 100;//跳转必填信息
    public static int TYPE_APTITUDE_AUDIT = 101;//跳转变更审核

    private String[] tabTitles = new String[]{"资质列表", "变更记录"};
    private String merchantId = "";//门店id
    /**
     * Starts equal to APTITUDE_FIRSTTYPE, so the status observation runs on first load. An
     * AptitudeEvent can replace it, and clickTab puts it into the route URL.
     */
    private int licenseStatus = APTITUDE_FIRSTTYPE;//首营资质状态
    public static int APTITUDE_FIRSTTYPE = 1;

    private String firstLicenseType = "1";// 首营资质类型
    /**
     * Set only when the status response asks for a tip. When present, clickTab appends it and
     * rejectMsg to the route.
     */
    private String rejectTitle; // 资质被驳回时的标题
    private String rejectMsg;   // 如果资质驳回,被驳回的提示信息
    private boolean backEnabled = true;//返回时是否检查过期资质

    private AptitudeLicenseViewModel aptitudeViewModel;

    @Override
    protected boolean isTrackingEnabled() {
        return true;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_aptitude;
    }

    /**
     * 初始化tabs
     */
    private void initTabs() {
        // Fragments are added in the same order as tabTitles: index 0 is the required list and
        // index 1 is the change record.
        fragments = new ArrayList<>();
        requiredFragment = new AptitudeRequiredFragment();
        Bundle bundle = new Bundle();
        // Each fragment receives its own tab type under the shared EXTRA_APTITUDE_TABINDEX key,
        // 100 for required and 101 for audit.
        bundle.putInt(EXTRA_APTITUDE_TABINDEX, TYPE_APTITUDE_REQUIRED);
        requiredFragment.setArguments(bundle);
        auditFragment = new AptitudeAuditFragment();
        Bundle auditBundle = new Bundle();
        auditBundle.putInt(EXTRA_APTITUDE_TABINDEX, TYPE_APTITUDE_AUDIT);
        auditFragment.setArguments(auditBundle);
        fragments.add(requiredFragment);
        fragments.add(auditFragment);
        // The tab strip is bound to the pager together with the titles and fragments, so the
        // pager's adapter comes from this call.
        tabLayout.setViewPager(viewPager, tabTitles, this, fragments);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void handleLicenseStatus(BaseBean<LicenseStatusData> bean) {
        // Re-enables the button that observeLicenseStatus disabled. An unsuccessful response
        // therefore only restores clickability and leaves the text as it was.
        tvOperation.setEnabled(true);
        if (bean.isSuccess()) {
            // When a tip is needed, the button offers editing and the reject text is stored for
            // clickTab. Otherwise a status still under review shows a disabled button, and any
            // other status offers adding.
            if (bean.data.getNeedTip()) {
                // 需要提示驳回时,显示"编辑首营资质"按钮
                tvOperation.setText("编辑首营资质");
                // 获取被驳回标题
                rejectTitle = bean.data.getTitle();
                // 获取被驳回原因,在首营资质填写页面进行被驳回资质的文字提示
                rejectMsg = bean.data.getMsg();

                if (auditFragment != null && !auditFragment.isDetached()) {
                    //  在资质列表页显示驳回原因
                    ((AptitudeRequiredFragment) requiredFragment).showRejectReason(rejectTitle, rejectMsg);
                }
            } else {
                //  审核中时按钮置灰
                if (LicenseStatusDataKt.firstIng(bean.data)) {
                    tvOperation.setText("审核中");
                    tvOperation.setEnabled(false);
                } else {
                    //  否则按钮显示"添加首营资质"
                    tvOperation.setText("添加首营资质");
                }

                if (auditFragment != null && !auditFragment.isDetached()) {
                    //  取消被驳回的显示
                    ((AptitudeRequiredFragment) requiredFragment).hideRejectReason();
                }
            }
        }
    }

    /**
     * 有资质列表时弹出过期资质提示，否则关闭页面
     */
    private void showOverdueDialogOrFinish(AptitudeDetailBean bean) {
        // A null bean, a missing list or an empty list closes the page without a dialog. For
        // example, pressing back before getAptitudeInfo has succeeded leaves aptitudeDetail null,
        // so the page simply finishes.
        if (bean == null || bean.licenseList == null || bean.licenseList.size() == 0) {
            finish();
            return;
        }
        // When the dialog is shown, the activity does not finish and stays underneath it.
        AptitudeOverdueDialogFragment dialog = AptitudeOverdueDialogFragment.Companion.newInstance(2, bean.licenseList);
        dialog.show(getSupportFragmentManager(), "xxx");
    }

    private void observeLicenseStatus() {
        // Keeps the button disabled until a status arrives. Each call adds another observer, bound
        // to this activity's lifecycle, on the LiveData from fetchLicenseStatus.
        tvOperation.setEnabled(false);
        aptitudeViewModel.fetchLicenseStatus()
                .observe(this, bean -> handleLicenseStatus(bean));
    }

    @OnClick({R.id.tv_download, R.id.tv_operation})
    public void clickTab(View view) {
        // This time-based guard applies on top of the binder's debouncing.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        // Only tv_operation has a case, so a tap on tv_download is accepted but does nothing.
        switch (view.getId()) {
            case R.id.tv_operation:
                ((YBMAppLike) getApplication()).mineSelectShop = true;
                if (TextUtils.isEmpty(rejectTitle) && TextUtils.isEmpty(rejectMsg)) {
                    // 没有驳回信息
                    RoutersUtils.open(String.format("ybmpage://aptitudebasicinfo?licenseStatus=%d", licenseStatus));
                } else {
                    // 带上驳回标题和原因
                    RoutersUtils.open(String.format("ybmpage://aptitudebasicinfo?licenseStatus=%d&rejectTitle=%s&rejectMsg=%s", licenseStatus, rejectTitle, rejectMsg));
                }
                break;
        }
    }

    public void getAptitudeInfo() {
        // Progress is dismissed on both success and failure. The result only feeds the overdue
        // check on back press.
        showProgress();
        RequestParams params = new RequestParams();
        params.put("merchantId", UserUtils.getMerchantId());
        HttpClient.getInstance().post(ApiUrls.findLicenseListAuditUrl, params, new BaseResponse<AptitudeDetailBean>() {
            @Override
            public void onSuccess(String message, BaseBean<AptitudeDetailBean> baseBean, AptitudeDetailBean data) {
                AptitudeActivity.this.dismissProgress();
                // A failed or unsuccessful response leaves aptitudeDetail at its previous value.
                if (baseBean != null && baseBean.isSuccess()) {
                    aptitudeDetail = data;
                }
            }

            @Override
            public void onFailure(NetError e) {
                AptitudeActivity.this.dismissProgress();
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("资质管理");
        aptitudeViewModel = new ViewModelProvider(this).get(AptitudeLicenseViewModel.class);
        // The request is started before the tabs exist. Its result is not used by the tabs.
        getAptitudeInfo();
        initTabs();
        merchantId = UserUtils.getMerchantId();

        // Same choice as the skuPriceCode event: the first-type status loads the button from the
        // server, and any other status fixes the label to change.
        if (licenseStatus == APTITUDE_FIRSTTYPE) {
            observeLicenseStatus();
        } else {
            tvOperation.setText("资质变更");
        }

        // The custom back icon goes through onBackPressed, so it gets the same overdue check as
        // the system back key.
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only validity values 1 and 2 trigger the dialog path, and only while backEnabled is
        // true. Any other value goes back normally.
        if (backEnabled && (UserUtils.getValidity() == 1 || UserUtils.getValidity() == 2)) {
            showOverdueDialogOrFinish(aptitudeDetail);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the flag that clickTab set when routing away.
        super.onDestroy();
        ((YBMAppLike) getApplication()).mineSelectShop = false;
    }

    @Override
    protected void onEventReceived(EventMessage message) {
        if (message.getCode() == IntentKeys.overlayTicketListCode) {
            boolean flag = (boolean) message.getData();
        } else if (message.getCode() == IntentKeys.skuPriceCode) {
            // An AptitudeEvent replaces licenseStatus and firstLicenseType, then the button is
            // recomputed exactly as in initData.
            AptitudeEvent data = (AptitudeEvent) message.getData();
            this.licenseStatus = data.getLicenseStatus();
            this.firstLicenseType = data.getFirstLicenseType();
            if (licenseStatus == APTITUDE_FIRSTTYPE) {
                observeLicenseStatus();
            } else {
                tvOperation.setText("资质变更");
            }
        } else if (message.getCode() == IntentKeys.snapshotRequestCode) {
            // true removes the bottom bar from the layout with GONE, and false shows it again.
            boolean hideBottom = (boolean) message.getData();
            ll_bottom.setVisibility(hideBottom ? View.GONE : View.VISIBLE);
        } else if (message.getCode() == IntentKeys.overlayTicketListCode) {
            backEnabled = false;
        }
    }

}
