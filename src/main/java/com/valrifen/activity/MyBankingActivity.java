/*
 * Deprecated finance screen reached through the "mybanking" route; it lists the merchant's finance
 * products. initData sets the title and a "说明" link, attaches the adapter to the RecyclerView,
 * then posts the merchant id to the approval-progress endpoint. A successful, non-empty result
 * puts the total credit line in the banner and replaces the list. The adapter renders each
 * product's status text and opens a detail or H5 page depending on the apply status.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.FinancesBean;
import com.valrifen.bean.FinancesListBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.DecimalMath;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserSessionStore;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

@Deprecated
@Router("mybanking")
public class MyBankingActivity extends BaseActivity {
    /**
     * Shared backing list: the adapter is built over this list, and the success callback refills
     * it in place.
     */
    private List<FinancesBean> financeList = new ArrayList<>();
    @Bind(R.id.tvBannerContent)
    TextView tvBannerContent;
    @Bind(R.id.rvBanking)
    RecyclerView rvBanking;
    private FinanceAdapter adapter;

    /**
     * 加载数据
     */
    private void loadFinances() {
        // The progress indicator is dismissed in both onSuccess and onFailure.
        showProgress();
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        HttpClient.getInstance().post(ApiUrls.getIousApprovalProgressUrl, params, new BaseResponse<FinancesListBean>() {

            @Override
            public void onSuccess(String msg, BaseBean<FinancesListBean> data, FinancesListBean t) {
                dismissProgress();
                // Only a successful response with a non-empty list updates the screen. An empty
                // list or a failed flag keeps the previous banner and rows.
                if (data != null && data.isSuccess() && null != t && null != t.getList() && t.getList().size() > 0) {
                    tvBannerContent.setText(t.getTotalCreditLineStr());
                    if (financeList == null) {
                        financeList = new ArrayList<>();
                    }
                    // Clearing and re-adding keeps the same list object the adapter received in
                    // setupRecycler.
                    financeList.clear();
                    financeList.addAll(t.getList());
                    adapter.setNewData(financeList);
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }

    private void setupRecycler() {
        rvBanking.setLayoutManager(new WrapLinearLayoutManager(getMySelf()));
        adapter = new FinanceAdapter(R.layout.item_banking, financeList);
        // Load-more is switched off; rows come only from loadFinances.
        adapter.setEnableLoadMore(false);
        rvBanking.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        setTitle("我的金融");
        setRigthText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoutersUtils.open("ybmpage://commonh5activity?url=" + ApiUrls.xysynopsisUrl);
            }

        }, "说明");
        // setupRecycler must run before loadFinances, because the success callback uses adapter.
        setupRecycler();
        loadFinances();
    }

    /**
     * 获取当前Activity绑定的视图ID
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_banking;
    }


    private class FinanceAdapter extends YBMBaseAdapter<FinancesBean> {

        public FinanceAdapter(int layoutResId, List<FinancesBean> data) {
            super(layoutResId, data);
        }

        /**
         * Returns the label for an apply status and also toggles the tips and action views on the
         * holder. Status 1 hides both, unknown statuses show both and return an empty label, and
         * statuses 2 to 4 leave those views as they were.
         */
        private String getStatusText(int status, double credit, YBMBaseHolder holder) {
            String text = "";
            switch (status) {
                case 1:
                    holder.setGone(R.id.tv_tips, true);
                    holder.getView(R.id.tvActionText).setVisibility(View.INVISIBLE);
                    text = "未申请";
                    break;
                case 2:
                    text = "审核中";
                    break;
                case 3:
                    // Status 3 shows the available credit formatted by DecimalMath.
                    text = "【当前可用额度】" + DecimalMath.format2(credit);
                    break;
                case 4:
                    text = "审核驳回";
                    break;
                default:
                    holder.setGone(R.id.tv_tips, false);
                    holder.getView(R.id.tvActionText).setVisibility(View.VISIBLE);
                    break;
            }
            return text;
        }

        @Override
        protected void convertItem(YBMBaseHolder holder, final FinancesBean item) {
            // Credit is passed for every row but is used only for status 3.
            String statusText = getStatusText(item.getApplyStatus(), item.getCreditAvailable(), holder);
            holder.setText(R.id.tv_name, item.getFinanceName())
                    .setText(R.id.tvStatusText, statusText);
            // Only finance code "1" gets the local placeholder drawable, loaded with an empty
            // image URL.
            if ("1".equals(item.getFinanceCode())) {
                holder.loadImageWithPlaceholder(R.id.ivIcon, "", R.drawable.banking_dpay);
            }
            holder.getView(R.id.layoutFinance).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Status 3 opens the detail page keyed by finance code. Statuses 2 and 4 open
                    // the H5 page with the status and update time as query parameters; for
                    // example, status 2 appends "&state=2". Any other status does nothing on tap.
                    if (item.getApplyStatus() == 3) {
                        RoutersUtils.open("ybmpage://whiteBarDetail/" + item.getFinanceCode());
                    } else if (item.getApplyStatus() == 2 || item.getApplyStatus() == 4) {
                        RoutersUtils.open("ybmpage://commonh5activity?url=" + ApiUrls.xywbUrl + "&state=" + item.getApplyStatus() + "&examinetime=" + item.getUpdateTime());

                    }

                }
            });
        }
    }

}
