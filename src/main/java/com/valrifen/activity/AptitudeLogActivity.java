/*
 * Shows the approval log for one application. initData reads merchantId, licenseAuditId and type
 * from the intent extras, which the Router pattern fills from the matching path segments. It
 * builds the list in initList and then posts the three values to the log endpoint in
 * loadAptitudeLog. A successful reply fills the receipt header and refills the shared logList the
 * adapter was built with, and failures only hide the progress indicator.
 */
package com.valrifen.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.adapter.AptitudeLogAdapter;
import com.valrifen.bean.AptitudeLogDataBean;
import com.valrifen.bean.AptitudeLogListBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.statusview.StatusViewLayout;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.net.HttpClient;

import app.constant.ApiUrls;

@Router("aptitudelog/:merchantId/:licenseAuditId/:type")
public class AptitudeLogActivity extends BaseActivity {
    @Bind(R.id.mReceiptsNumber)
    TextView mReceiptsNumber;
    @Bind(R.id.mReceiptsStatus)
    TextView mReceiptsStatus;
    @Bind(R.id.mReceiptsTime)
    TextView mReceiptsTime;
    @Bind(R.id.mList)
    RecyclerView mList;
    @Bind(R.id.mStatus)
    StatusViewLayout mStatus;
    @Bind(R.id.mStatusC)
    ConstraintLayout mStatusC;

    private AptitudeLogAdapter adapter;
    private List<AptitudeLogListBean> logList = new ArrayList<>();
    private SimpleDateFormat dateFormat;
    /**
     * applicationNumber holds the value of the licenseAuditId extra and is sent under the
     * applicationNumber key.
     */
    private String merchantId,applicationNumber,type;//回执编号

    @Override
    protected int getContentViewId() {
        return R.layout.activity_aptitudelog;
    }

    /**
     * dismissProgress is called in both callbacks, so the indicator shown here is hidden whichever
     * way the request ends.
     */
    private void loadAptitudeLog(){
        showProgress();
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        params.put("applicationNumber", applicationNumber);
        params.put("type", type);
        HttpClient.getInstance().post(ApiUrls.APTITUDE_LOG_LIST, params, new BaseResponse<AptitudeLogDataBean>() {
            @Override
            public void onSuccess(String message, BaseBean<AptitudeLogDataBean> resultBean, AptitudeLogDataBean data) {
                dismissProgress();
                if (resultBean != null && resultBean.isSuccess() && data != null){
                    // An empty or missing list leaves the previous rows in place; on the first
                    // load that is the empty list, so the empty view stays visible.
                    if (data.list != null && data.list.size() > 0){
                       if (logList == null){
                           logList = new ArrayList<>();
                       }
                       logList.clear();
                       logList.addAll(data.list);
                       adapter.setNewData(logList);
                    }
                    // The header container is revealed on any successful reply with data, even
                    // when licenseAudit is null and its text views keep whatever text they had.
                    mStatusC.setVisibility(View.VISIBLE);
                    if (data.licenseAudit != null){
                        mReceiptsStatus.setText(data.licenseAudit.auditStatusName);
                        mReceiptsNumber.setText(data.licenseAudit.applicationNumber);
                        mReceiptsTime.setText(DateUtils.formatTimestamp(data.licenseAudit.createTime));
                        mReceiptsStatus.setTextColor(CommonUtils.getColorByType(data.licenseAudit.auditStatus));
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }

    private void initList(){
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The adapter receives logList itself, the same list loadAptitudeLog clears and refills
        // before calling setNewData.
        adapter = new AptitudeLogAdapter(R.layout.view_aptitudelog_list,logList);
        mList.setNestedScrollingEnabled(false);
        mList.setAdapter(adapter);
        mList.setLayoutManager(new WrapLinearLayoutManager(getMySelf()));
        mList.setEnabled(false);
        View emptyView = getLayoutInflater().inflate(R.layout.common_no_data, null);
        // MATCH_PARENT params are set by hand because inflating with a null parent drops the
        // layout params of the XML root.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void initData() {
        setTitle("审批日志");
        merchantId = getIntent().getStringExtra("merchantId");
        applicationNumber = getIntent().getStringExtra("licenseAuditId");
        type = getIntent().getStringExtra("type");
        // initList must run before loadAptitudeLog, because the reply callback calls
        // adapter.setNewData.
        initList();
        loadAptitudeLog();
    }
}
