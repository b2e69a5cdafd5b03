/*
 * Shows a pick list of either product specifications or manufacturers, depending on the
 * INTENT_FROM extra, and returns the picked string to the caller. initData reads the extras, sets
 * the title and an "all" header, configures the list, and calls getData. getData posts to the spec
 * or manufacturer search endpoint, using the other selection as a filter. Results are appended to
 * itemList, which backs the adapter. Tapping a row or the header calls activityResult, which sets
 * RESULT_OK with a "select" extra and finishes; an empty string means the header was tapped.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.media.R;

import butterknife.Bind;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.ManufacturerBean;
import com.valrifen.bean.SpecBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.view.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.analytics.AppTracker;

import app.constant.ApiUrls;

/**
 * 根据当前页面标题显示  是 规格 ，是 厂家
 */
public class SpecManufacturerActivity extends BaseActivity {

    //数据来源
    public static final String INTENT_FROM = "intent_from";
    //规格列表
    public static final int FROM_SPEC = 1;
    //厂家列表
    public static final int FROM_MANU = 2;
    //数据请求方式
    public static final String INTENT_TYPE = "intent_type";
    //厂家名称
    public static final String INTENT_MANU = "intent_manu";
    //商品名称
    public static final String INTENT_NAME = "intent_name";
    //规格
    public static final String INTENT_SPEC = "intent_spec";
    @Bind(R.id.crv_list)
    CommonRecyclerView crvList;
    //数据来源
    private int intentFrom;
    //数据请求方式
    private int requestType;
    //商品名字
    private String productName;
    //厂家名字
    private String manufacturerName;
    //规格
    private String specName;


    /**
     * This list is both the adapter's backing data and the list getData appends to, and the same
     * list is then passed back to setNewData.
     */
    private List<String> itemList = new ArrayList<>();
    /**
     * Each row's text view returns that row's string through activityResult, so a single tap both
     * chooses the item and closes the screen.
     */
    private YBMBaseAdapter<String> itemAdapter = new YBMBaseAdapter<String>(R.layout.item_single_text, itemList) {
        @Override
        protected void convertItem(YBMBaseHolder helper, String item) {
            helper.setText(R.id.text, item);
            helper.getView(R.id.text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activityResult(item);
                }
            });
        }
    };


    @Override
    public int getContentViewId() {
        return R.layout.activity_spec_manufacture;
    }

    @Override
    protected void initData() {

        // intentFrom defaults to -1. In that case neither branch below sets a title or header, and
        // getData sends no request, so the list stays empty.
        intentFrom = getIntent().getIntExtra(INTENT_FROM, -1);

        // requestType defaults to 1 and is sent unchanged as the "type" parameter.
        requestType = getIntent().getIntExtra(INTENT_TYPE, 1);

        manufacturerName = getIntent().getStringExtra(INTENT_MANU);

        productName = getIntent().getStringExtra(INTENT_NAME);

        specName = getIntent().getStringExtra(INTENT_SPEC);

        if (intentFrom == FROM_SPEC) {
            setTitle("规格");
            itemAdapter.addHeaderView(createHeaderView("全部规格"));

        } else if (intentFrom == FROM_MANU) {
            itemAdapter.addHeaderView(createHeaderView("全部厂家"));
            setTitle("厂家");
        }
        // The close button finishes without calling setResult, so the caller receives
        // RESULT_CANCELED and no "select" extra.
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.drawable.icon_left_close);

        // Pull-to-refresh and auto-refresh are off because the list is loaded once, from initData.
        crvList.setShowAutoRefresh(false);

        crvList.setRefreshEnable(false);

        SimpleDividerDecoration decoration = new SimpleDividerDecoration(1);
        decoration.setSize(1);
        // 0xffeeeeee is an opaque light gray in ARGB, drawn as a 1-unit divider between rows.
        decoration.setColor(0xffeeeeee);
        crvList.addItemDecoration(decoration);

        crvList.setAdapter(itemAdapter);
        // Shown in place of rows when the list has no items, for example after an empty or failed
        // reply.
        crvList.setEmptyViewContent(R.layout.layout_empty_view, R.drawable.icon_no_data, "没有相关的数据");
        getData();
    }


    private void getData() {


        RequestParams newParams = new RequestParams();
        newParams.putEncodedParam("merchantId", merchant_id);
        if (!TextUtils.isEmpty(productName)) {
            newParams.putEncodedParam("productName", productName);
        }
        newParams.putEncodedParam("type", String.valueOf(requestType));

        // At most one filter is added: the manufacturer when picking specs, or the spec when
        // picking manufacturers. Empty values are left out.
        if (intentFrom == FROM_SPEC&&!TextUtils.isEmpty(manufacturerName)) {
            newParams.putEncodedParam("manufacturer", manufacturerName);

        }else if(intentFrom == FROM_MANU&&!TextUtils.isEmpty(specName)){
            newParams.putEncodedParam("spec", specName);
        }

        String url = "";
        // Any value other than FROM_SPEC selects the manufacturer URL, but requests below are only
        // sent for the two known values.
        if (intentFrom == FROM_SPEC) {
            url = ApiUrls.searchPlanningSpecUrl;
        } else {
            url = ApiUrls.searchPlanningManufacturerUrl;
        }


        if (intentFrom == FROM_SPEC) {
            showProgress();
            HttpClient.getInstance().request(url, newParams, new BaseResponse<SpecBean>() {
                @Override
                public void onFailure(NetError error) {
                    super.onFailure(error);
                    dismissProgress();
                }

                @Override
                public void onSuccess(String url, BaseBean<SpecBean> response, SpecBean bean) {
                    dismissProgress();
                    // A reply counts only when the response, its data and the spec list are all
                    // non-null and the response is marked successful. Each entry's getSpec string
                    // is then appended in order.
                    if (response != null && response.getData() != null && response.isSuccess()
                            && response.getData().getSpecList() != null) {
                        for (int i = 0; i < response.getData().getSpecList().size(); i++) {
                            itemList.add(response.getData().getSpecList().get(i).getSpec());
                        }
                        if (crvList != null && itemAdapter != null) {
                            itemAdapter.setNewData(itemList);
                        }
                        // Returning here skips the "no data" toast, which is therefore shown only
                        // for empty or failed replies.
                        return;
                    }
                    com.valrifen.common.util.ToastUtils.showShort("没有相关数据");
                }
            });
        } else if (intentFrom == FROM_MANU) {
            showProgress();
            HttpClient.getInstance().request(url, newParams, new BaseResponse<ManufacturerBean>() {
                @Override
                public void onFailure(NetError error) {
                    super.onFailure(error);
                    dismissProgress();
                }

                @Override
                public void onSuccess(String url, BaseBean<ManufacturerBean> response, ManufacturerBean bean) {
                    dismissProgress();
                    // Same checks as the spec branch, but an empty or failed reply shows no toast
                    // here; the list simply stays as it was.
                    if (response != null && response.getData() != null && response.isSuccess()
                            && response.getData().getManufacturerList() != null) {
                        int size = response.getData().getManufacturerList().size();
                        for (int i = 0; i < size; i++) {
                            itemList.add(response.getData().getManufacturerList().get(i).getManufacturer());
                        }
                        if (crvList != null && itemAdapter != null) {
                            itemAdapter.setNewData(itemList);
                        }
                    }
                }
            });
        }
    }

    /**
     * Any value other than FROM_SPEC, including the -1 default, reports the manufacturer page
     * name.
     */
    @Override
    public String getPageName() {
        if (intentFrom == FROM_SPEC) {
            return AppTracker.pageMeElectronicPlanSearchS;
        } else {
            return AppTracker.pageMeElectronicPlanSearchM;
        }
    }

    /**
     * 创建“全部”表头布局，点击时返回空的选择
     */
    private View createHeaderView(String title) {
        // Inflated without a parent, then handed to the adapter as a header view.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_spec_manufacturer_header, null);
        TextView text = (TextView) view.findViewById(2131300416);
        text.setText(title);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string as the selection tells the caller that "all" was chosen rather
                // than a specific entry.
                activityResult("");
            }
        });
        return view;

    }

    /**
     * Returns the choice under the "select" key with RESULT_OK and closes the screen, for both row
     * taps and the header.
     */
    public void activityResult(String select) {
        Intent intent = new Intent();
        intent.putExtra("select", select);
        setResult(RESULT_OK, intent);
        finish();
    }

}
