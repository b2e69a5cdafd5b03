/*
 * Shows a merchant's plans in two tabs in one refreshable list: electronic plans at index 0 and
 * picture purchase lists at index 1. initData wires the adapter, pull-to-refresh and the tab
 * layout. onResume, refresh, tab switches, saves and deletes all call loadPlanList, which fetches
 * the current tab's list and replaces planList and the adapter's data. Swipe actions from the
 * adapter rename, delete or share a row. Creating and renaming go through an input dialog and
 * savePlan, while sharing fetches share info before handing off to WeChat or QQ. currentTab is the
 * shared state that late responses are checked against.
 */
package com.valrifen.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.bank.kyb_sdk.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.adapter.PlanListAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.PlanAddBean;
import com.valrifen.bean.PlanListData;
import com.valrifen.bean.ShareInfoBean;
import com.valrifen.business.shop.ui.TabItem;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.OnItemClickListener;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.ShareUtils;
import com.valrifen.utils.DialogUtils;
import com.valrifen.utils.BlankHandler;
import com.valrifen.view.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.constant.ApiUrls;
import app.net.HttpClient;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Description: 电子计划单
 */
@Router("eplanlist")
@Deprecated
public class ElectronicPlanListActivity extends BaseActivity implements CommonRecyclerView.RefreshListener, PlanListAdapter.SwipeActionListener, PlanListAdapter.ItemClickListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(com.pingan.pabrlib.R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.rv_plan_list)
    CommonRecyclerView rvPlanList;
    @Bind(R.id.tv_btn_ok)
    TextView tvBtnOk;

    /**
     * The selected tab drives both currentTab and the bottom button label.
     */
    @Bind(R.id.ctl)
    CommonTabLayout ctl;

    private PlanListAdapter planListAdapter;
    /**
     * Backs the rows. loadPlanList swaps in the response list, and the adapter only sees it
     * through refreshData.
     */
    private List<PlanListData> planList = new ArrayList<PlanListData>();

    /**
     * Load-more is disabled on the adapter, so this is left empty.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // The refresh spinner is stopped in both callbacks of loadPlanList.
        loadPlanList(currentTab);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_eplan_list;
    }

    @Override
    protected void initData() {


        setTitle("电子计划单");
        // The right header text opens the help page in the common H5 screen through the router.
        setRigthText(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoutersUtils.open("ybmpage://commonh5activity?url=" + ApiUrls.html20170630Url);
            }
        }, "使用帮助");

        // currentTab is still 0 here, so the adapter starts in electronic-plan mode.
        planListAdapter = new PlanListAdapter(R.layout.eplan_list_item, planList, currentTab);
        planListAdapter.setActionListener(this);
        planListAdapter.setItemClickListener(this);
        planListAdapter.setEnableLoadMore(false);
        planListAdapter.setEmptyLayout(this, R.layout.base_empty_layout, com.valrifen.xyyreport.R.drawable.icon_empty, "您还没有计划单");

        rvPlanList.setListener(this);
        // Auto refresh is off, so the first load comes from onResume instead.
        rvPlanList.setShowAutoRefresh(false);
        rvPlanList.setRefreshEnable(true);
        SimpleDividerDecoration decoration = new SimpleDividerDecoration(1);
        decoration.setSize(1);
        decoration.setColor(0xfff1f1f1);
        rvPlanList.addItemDecoration(decoration);
        rvPlanList.setAdapter(planListAdapter);

        // The order of the tabs sets their indices, and onTabSelect and loadPlanList both rely on
        // index 0 being plans and 1 being pictures.
        tabTitles = new String[]{"电子计划单", "图片采购单"};
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabItem(tabTitles[i]));
        }
        ctl.setTabData(tabEntities);


        ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                if (i == 0) {
                    // onViewClicked reads this label to choose between creating and uploading, so
                    // these strings must match the one compared there.
                    tvBtnOk.setText("新建电子计划单");
                    switchTab(0);

                } else {
                    tvBtnOk.setText("上传采购单图片");
                    switchTab(1);
                }
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    /**
     * Holds 0 or 1. Late list responses for another tab are dropped by comparing against it.
     */
    private int currentTab = 0;
    private String[] tabTitles = new String[0];
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();

    @Override
    public void onSwipe(int i) {
    }

    @Override
    public void onDelete(final int i) {
        // If no item is found at the position, the method returns without showing the dialog.
        final PlanListData item = planListAdapter.getItem(i);
        if (item == null) return;
        CommonDialog2 dialog = new CommonDialog2(this);
        dialog.setTitle("删除");
        dialog.setMessage("您确认删除吗？");
        dialog.addNegativeButton("取消", null);
        // Only the positive button deletes. The item is captured here, so its id stays fixed even
        // if the list reloads before the user confirms.
        dialog.addPositiveButton("确定", new OnItemClickListener() {
            @Override
            public void onClick(CommonDialog2 dialog, int which) {
                deletePlan(item.id);
            }
        });
        dialog.show();
    }

    @Override
    public void onItemClick(int i) {
        // A null tvBtnOk means the views were already unbound, and -1 means there is no valid
        // position.
        if (tvBtnOk == null || i == -1) {
            return;
        }
        // The position is bounds-checked against planList. Tab 0 opens the plan detail with its id
        // and URI-encoded name, so a name containing '/' or spaces cannot break the path. Tab 1
        // opens the image cart detail with the id only.
        if (this.planList != null && this.planList.size() > i) {
            switch (currentTab) {
                case 0:
                    String planName = this.planList.get(i).planningName;
                    RoutersUtils.open("ybmpage://plandetailactivity/" + this.planList.get(i).id + "/" + Uri.encode(planName));
                    break;
                case 1:
                    RoutersUtils.open("ybmpage://imagecartdetail/" + this.planList.get(i).id);
                    break;
            }
        }
    }

    @Override
    public void onRename(int i) {
        if (this.planList == null) return;
        // Passing the current name opens the dialog in rename mode. isTypeNew is false, so the
        // save reloads the list instead of opening the detail.
        if (this.planList.size() > i) {
            String planName = this.planList.get(i).planningName;
            showPlanNameDialog(this.planList.get(i).id, planName, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so that changes made on detail screens show up. With auto
        // refresh off, this is also the first load.
        loadPlanList(currentTab);
    }

    @Override
    public void onShare(int i) {
        List<PlanListData> planList = this.planList;
        if (planList == null) {
            return;
        }
        if (planList.size() <= i) {
            return;
        }
        // A plan with zero or fewer products is not shared, and a toast explains why.
        if (planList.get(i).productAmount <= 0) {
            ToastUtils.showShort("该计划单没有记录，无法转发");
            return;
        }
        final String planId = "" + planList.get(i).id;
        DialogUtils.showDefaultShareDialog(this, new DialogUtils.ShareChannelCallback() {
            @Override
            public void onChannelSelected(String channel) {
                // An empty channel stops here without any request.
                if (TextUtils.isEmpty(channel)) {
                    return;
                }
                fetchShareInfo(planId, channel);
            }
        });
    }

    /**
     * A null or empty planName puts the dialog in create mode with a default name from today, e.g.
     * on March 5 the text becomes 3月5日计划单. Any other name puts it in rename mode with the name
     * prefilled, cut to its first 10 characters. isTypeNew passes through to savePlan as
     * isToDetail.
     */
    private void showPlanNameDialog(final int planId, final String planName, final boolean isTypeNew) {
        String title;
        final boolean isModify;
        StringBuilder inpuText = new StringBuilder();
        if (!TextUtils.isEmpty(planName)) {
            isModify = true;
            title = "重命名计划单";
            if (planName.length() > 10) {
                inpuText.append(planName.substring(0, 10));
            } else {
                inpuText.append(planName);
            }
        } else {
            isModify = false;
            Calendar calendar = Calendar.getInstance();//当前时间
            // Calendar.MONTH is zero-based, so 1 is added to give the calendar month.
            inpuText.append(calendar.get(Calendar.MONTH) + 1);
            inpuText.append("月");
            inpuText.append(calendar.get(Calendar.DAY_OF_MONTH));
            inpuText.append("日");
            inpuText.append("计划单");
            title = "新建补货计划单";
        }
        DialogUtils.showInputDialog(this, android.text.InputType.TYPE_CLASS_TEXT, title, "请为计划单输入名称", "确定", "我再想想", inpuText.toString(), new DialogUtils.InputDialogCallback() {
            @Override
            public void confirm(String result) {
                // An empty name is rejected with a toast, and no request is sent.
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showShort("计划单名称不能为空");
                    return;
                }
                // isModify is decided by whether a name was given, not by planId.
                savePlan(isModify, planId, result, isTypeNew);
            }

            @Override
            public void showSoftInput(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onDismiss() {
                BlankHandler.handle(this);
            }
        });
    }

    /**
     * Create and rename share one endpoint. planningScheduleId is sent only when modifying with a
     * positive id, so the -1 from the create button never sends an id.
     */
    private void savePlan(final boolean isModify, int planId, final String planName, final boolean isToDetail) {
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchant_id);
        //修改的话设置id
        if (isModify && planId > 0) {
            params.putEncodedParam("planningScheduleId", "" + planId);
        }
        params.putEncodedParam("planningName", planName);

        HttpClient.getInstance().request(ApiUrls.editPlanningScheduleUrl, params, new BaseResponse<PlanAddBean>() {
            @Override
            public void onSuccess(String method, BaseBean<PlanAddBean> response, PlanAddBean data) {
                if (response == null || !response.isSuccess()) {
                    return;
                }
                // After a create from the bottom button, this opens the detail of the new id
                // returned by the server. In every other case it reloads the list.
                if (isToDetail) {
                    //跳转到计划单明细
                    int id = response.getData().getPlanningScheduleId();
                    RoutersUtils.open("ybmpage://plandetailactivity/" + id + "/" + Uri.encode(planName));
                } else {
                    loadPlanList(currentTab);
                }
            }

            @Override
            public void onFailure(NetError error) {
                // The server's error message is shown when there is one; the default text is used
                // only when error is null.
                String defaultMsg = isModify ? "重命名失败" : "创建计划单失败";
                ToastUtils.showShort(error != null ? error.message : defaultMsg);
            }
        });
    }

    private void deletePlan(int planId) {
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchant_id);
        params.putEncodedParam("planningScheduleId", "" + planId);

        HttpClient.getInstance().request(ApiUrls.deletePlanningScheduleUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String method, BaseBean<EmptyBean> response, EmptyBean data) {
                if (response == null || !response.isSuccess())
                    return;
                ToastUtils.showShort("删除成功");
                // Reloads the tab that is current when the response arrives.
                loadPlanList(currentTab);
            }

            @Override
            public void onFailure(NetError error) {
            }
        });
    }

    /**
     * Both tabs take the same steps against different endpoints. The spinner is stopped first in
     * every callback. If the user switched tabs while the request was in flight, tab no longer
     * equals currentTab and the response is dropped.
     */
    private void loadPlanList(final int tab) {
        if (tab == 0) {
            RequestParams params = new RequestParams();
            params.putEncodedParam("merchantId", merchant_id);
            HttpClient.getInstance().request(ApiUrls.planningScheduleListUrl, params, new BaseResponse<List<PlanListData>>() {
                @Override
                public void onSuccess(String method, BaseBean<List<PlanListData>> response, List<PlanListData> data) {
                    rvPlanList.setRefreshing(false);
                    if (tab != currentTab)
                        return;
                    // A failed response or a null data list leaves the rows already shown
                    // unchanged.
                    if (response == null || !response.isSuccess() || response.getData() == null)
                        return;
                    if (planList == null) {
                        planList = new ArrayList<>();
                    }
                    planList.clear();
                    // The response list replaces the field's reference. The adapter is rebuilt
                    // only when it is null, and otherwise it is handed the new list and tab.
                    planList = response.getData();
                    if (planListAdapter == null) {
                        planListAdapter = new PlanListAdapter(R.layout.eplan_list_item, planList, tab);
                        rvPlanList.setAdapter(planListAdapter);
                    } else {
                        planListAdapter.refreshData(planList, tab);
                    }
                }

                @Override
                public void onFailure(NetError error) {
                    rvPlanList.setRefreshing(false);
                }
            });
        } else {
            RequestParams params = new RequestParams();
            params.putEncodedParam("merchantId", merchant_id);
            HttpClient.getInstance().request(ApiUrls.planningSchedulePictureListUrl, params, new BaseResponse<List<PlanListData>>() {
                @Override
                public void onSuccess(String method, BaseBean<List<PlanListData>> response, List<PlanListData> data) {
                    rvPlanList.setRefreshing(false);
                    if (tab != currentTab)
                        return;
                    if (response == null || !response.isSuccess() || response.getData() == null)
                        return;
                    if (planList == null) {
                        planList = new ArrayList<>();
                    }
                    planList.clear();
                    planList = response.getData();
                    if (planListAdapter == null) {
                        planListAdapter = new PlanListAdapter(R.layout.eplan_list_item, planList, tab);
                        rvPlanList.setAdapter(planListAdapter);
                    } else {
                        planListAdapter.refreshData(planList, tab);
                    }
                }

                @Override
                public void onFailure(NetError error) {
                    rvPlanList.setRefreshing(false);
                }
            });
        }


    }

    /**
     * Does nothing when ShareUtils reports the platform unavailable. Only "wx" and "qq" are
     * handled, and any other channel does nothing.
     */
    private void shareToPlatform(String platformType, String shareUrl, String title, String content, String photo) {
        if (!ShareUtils.isPlatformAvailable(platformType)) {
            return;
        }
        if ("wx".equals(platformType)) {

            // WeChat gets the launcher icon as its thumbnail, while QQ receives the photo URL from
            // the share info.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            ShareUtils.shareWebPageToWeChat(title, shareUrl, content, thumb);
        } else if ("qq".equals(platformType)) {
            // A new listener is created for each QQ share and kept in the shareListener field.
            shareListener = new ShareUiListener();
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            ShareUtils.shareToQq(this, title, shareUrl, photo, content, mTencent, shareListener);
        }
    }

    private ShareUiListener shareListener;

    /**
     * Turns each QQ SDK callback into a short toast.
     */
    private class ShareUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.showShort("用户取消");
        }

        @Override
        public void onWarning(int i) {
            ToastUtils.showShort("用户警告");
        }

    }

    /**
     * Asks the export endpoint for the plan's share URL, title, content and photo, then passes
     * them to shareToPlatform with the chosen channel.
     */
    private void fetchShareInfo(String planId, final String shareChannel) {
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchant_id);
        params.putEncodedParam("planningScheduleId", planId);
        HttpClient.getInstance().request(ApiUrls.exportPlanningScheduleUrl, params, new BaseResponse<ShareInfoBean>() {
            @Override
            public void onSuccess(String method, BaseBean<ShareInfoBean> response, ShareInfoBean data) {
                if (response == null || !response.isSuccess() || response.getData() == null) {
                    ToastUtils.showShort("获取分享信息失败");
                    return;
                }
                // Skips sharing when the activity is already finishing by the time the response
                // arrives.
                if (isFinishing()) {
                    return;
                }
                shareToPlatform(shareChannel, response.getData().shareUrl, response.getData().title, response.getData().content, response.getData().photo);
            }

            @Override
            public void onFailure(NetError error) {
                // Base failure handling runs before the toast.
                super.onFailure(error);
                ToastUtils.showShort("获取分享信息失败");
            }
        });
    }

    /**
     * The literal id must match the one bound in the view binder.
     */
    @OnClick({2131298052})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131298052:
                // The button label set by the tab listener decides the action. The create label
                // opens the name dialog with id -1 and no name, i.e. create mode that opens the
                // detail afterwards. Any other label opens the image upload screen.
                String txt = tvBtnOk.getText().toString().trim();
                if (txt.equals("新建电子计划单")) {
                    showPlanNameDialog(-1, null, true);
                } else {
                    RoutersUtils.open("ybmpage://uploadimagecartdetail/");
                }
                break;
        }
    }

    private void switchTab(int tab) {
        // Does nothing before the adapter exists or when the tab is unchanged.
        if (planListAdapter == null || currentTab == tab) {
            return;
        }

        // currentTab is updated before loading so that this load's response passes the tab check
        // in loadPlanList.
        this.currentTab = tab;
        loadPlanList(tab);
    }

}
