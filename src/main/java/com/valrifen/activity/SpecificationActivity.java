/*
 * Shows a product's instructions as rows, each with a title and its content. initData reads the
 * "id" extra, starts the instruction request, and then builds the adapter over instructionList and
 * attaches it to the list. The request callback passes a successful, non-empty reply to setData,
 * which refills instructionList and refreshes the adapter. setData returns early when the adapter
 * or list view is not set, so a reply handled before the adapter exists would be dropped.
 */
package com.valrifen.activity;

import android.text.TextUtils;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.pabrlib.R;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.ProductInstructionBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.SimpleDividerDecoration;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

@Router(value = {"specification"})
public class SpecificationActivity extends BaseActivity {


    @Bind(R.id.ry_specification)
    CommonRecyclerView mSpecificationList;
    private SimpleDividerDecoration itemDecoration;
    // Backing list of the adapter; setData refills it in place rather than replacing the object
    // the adapter holds.
    List<ProductInstructionBean> instructionList = new ArrayList<>();
    private YBMBaseAdapter<ProductInstructionBean> instructionAdapter;


    // Null-safe, because the callbacks may run after the list view has been released.
    private void stopRefresh() {
        if (mSpecificationList != null) {
            mSpecificationList.setRefreshing(false);
        }
    }

    public void getSkuFindSkuInstruction(String id) {

        String merchantId = UserUtils.getMerchantId();
        RequestParams newParams = new RequestParams();
        newParams.putEncodedParam("merchantId", merchantId);
        // The id is sent only when non-empty; without it the request still goes out with
        // merchantId alone.
        if (!TextUtils.isEmpty(id)) {
            newParams.putEncodedParam("id", id);
        }
        HttpClient.getInstance().request(ApiUrls.findSkuInstructionUrl, newParams, new BaseResponse<List<ProductInstructionBean>>() {
            @Override
            public void onSuccess(String url, BaseBean<List<ProductInstructionBean>> response, List<ProductInstructionBean> bean) {
                stopRefresh();
                if (mSpecificationList == null) {
                    return;
                }
                // An empty, failed or missing reply leaves the list unchanged, so the empty view
                // set in initData stays visible.
                if (response != null && response.isSuccess() && bean != null && bean.size() > 0) {
                    setData(bean);
                }
            }

            @Override
            public void onFailure(NetError error) {
                stopRefresh();
            }
        });
    }


    public void setData(List<ProductInstructionBean> list) {
        if (instructionAdapter == null) {
            return;
        }
        if (mSpecificationList == null) {
            return;
        }
        stopRefresh();

        if (instructionList == null) {
            instructionList = new ArrayList<>();
        }
        // Clearing first makes each reply replace the shown rows instead of adding to them.
        instructionList.clear();
        if (instructionList.size() <= 0) {
            instructionList.addAll(list);
        }
        instructionAdapter.setNewData(instructionList);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_specfication;
    }

    @Override
    protected void initData() {
        setTitle("说明书");
        String id = getIntent().getStringExtra("id");
        getSkuFindSkuInstruction(id);
        // The adapter wraps instructionList itself, so later changes made by setData are what it
        // displays.
        instructionAdapter = new YBMBaseAdapter<ProductInstructionBean>(R.layout.product_instruct_item, instructionList) {
            @Override
            protected void convertItem(YBMBaseHolder holder, ProductInstructionBean item) {

                holder.setText(R.id.tv_title, item.title);
                holder.setText(R.id.tv_name, item.content);
            }

        };
        mSpecificationList.setEnabled(false);
        mSpecificationList.setAdapter(instructionAdapter);
        itemDecoration = new SimpleDividerDecoration(1);
        itemDecoration.setSize(1);
        // Thin gray dividers between rows, sized 1 and colored from a resource.
        itemDecoration.setColor(ScreenUtils.getColor(R.color.divider_line_color_cccccc));
        mSpecificationList.addItemDecoration(itemDecoration);
        // Layout shown when there are no instructions to list.
        mSpecificationList.setEmptyView(R.layout.empty_view_specification);
    }
}
