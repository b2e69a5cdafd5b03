/*
 * Shows the merchant's browsing history as a product list. initData sets the title and a
 * right-hand button, then loadHistory requests up to 30 rows with status 3 for the stored merchant
 * id and hands them to a new GoodsListAdapter. A progress indicator stays up while the request
 * runs, and failures and error responses appear as short toasts.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.Bind;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.adapter.GoodsListAdapter;
import com.valrifen.bean.BrandBean;
import com.valrifen.bean.ProductListBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.BaseActivity;
import app.net.HttpClient;
import com.valrifen.common.RequestParams;
import com.valrifen.common.ResponseCallback;
import app.constant.ApiUrls;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.UserUtils;

import java.util.List;

public class HistoryActivity extends BaseActivity {

    @Bind(R.id.historyLv)
    CommonRecyclerView historyLv;

    List<RowsBean> historyRows;

    @Override
    protected void initData() {
        setTitle("浏览记录");
        setRigthText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, "清空");
        loadHistory();
    }

    private void loadHistory() {

        // Both callbacks dismiss this indicator, so it closes whether the request succeeds or
        // fails.
        showProgress();
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        params.put("status", "3");
        params.put("limit", "30");

        HttpClient.getInstance().request(ApiUrls.HISTORY_LIST, params, new ResponseCallback<BrandBean>() {

            @Override
            public void onSuccess(String url, BrandBean result) {
                dismissProgress();
                // A null result closes the indicator but shows no message and leaves the list as
                // it was.
                if (result != null) {
                    if (result.isSuccess()) {
                        ProductListBean productListBean = result.getProductList();
                        historyRows = productListBean.getRows();
                        // Each successful load replaces any earlier adapter with a new one that
                        // shows the rows using item_goods.
                        historyLv.setAdapter(new GoodsListAdapter(R.layout.item_goods, historyRows, false, false));
                    } else {
                        ToastUtils.showShort(result.getErrMsg());
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
                ToastUtils.showShort("加载失败，请检查网络");
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_history;
    }
}
