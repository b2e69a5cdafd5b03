/*
 * Lets the user search products by keyword with status, spec and manufacturer filters, shows paged
 * results in a recycler list and returns the chosen product to the caller. Every search path goes
 * through searchProducts, which reads the keyword field and the shared filter fields, sends them
 * with pageIndex as the offset and fills productList, which the adapter renders. Filter rows and
 * the spec/manufacturer picker change the checkboxes and filter fields, then reset pageIndex to 0
 * before searching again. Tapping a result's add icon ends the activity with that product as its
 * result.
 */
package com.valrifen.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.ReplenishProductBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.view.EditTextWithDel;
import com.valrifen.view.SimpleDividerDecoration;
import com.valrifen.xyyreport.R;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

public class ReplenishProductSearchActivity extends BaseActivity implements CommonRecyclerView.RefreshListener {
    /**
     * Request code for the spec/manufacturer picker; onActivityResult ignores results carrying any
     * other code.
     */
    public static final int REQUEST_CODE = 0x65;

    @Bind(R.id.titleEt)
    EditTextWithDel titleEt;
    @Bind(R.id.crv_result)
    CommonRecyclerView crvResult;
    @Bind(R.id.cb_all)
    CheckBox cbAll;
    @Bind(R.id.cb_spec)
    CheckBox cbSpec;
    @Bind(R.id.cb_manufacturer)
    CheckBox cbManufacturer;
    @Bind(R.id.cb_has_buy)
    CheckBox cbHasBuy;
    @Bind(R.id.cb_has_add)
    CheckBox cbHasAdd;

    /**
     * Backing list shared with the adapter; searchProducts replaces its contents on page 0 and
     * appends to it on later pages.
     */
    private List<ReplenishProductBean.ProductBean> productList = new ArrayList<>();
    /**
     * Draws one product row; the tag strip is emptied before tags are added so that a row view
     * bound again does not keep tags from an earlier item.
     */
    private YBMBaseAdapter<ReplenishProductBean.ProductBean> adapter = new YBMBaseAdapter<ReplenishProductBean.ProductBean>(R.layout.item_replenish_product_search_result, productList) {
        @Override
        protected void convertItem(YBMBaseHolder holder, ReplenishProductBean.ProductBean item) {
            if (item == null) {
                return;
            }

            holder.setText(R.id.tvTitle, item.productName);
            holder.setText(R.id.tvSpec, item.spec);
            holder.setText(R.id.tvFirm, item.manufacturer);

            LinearLayout llTag = (LinearLayout) holder.getView(R.id.llTag);
            llTag.removeAllViews();

            // type maps to tags: 2 gives one label, 3 the other, 4 both, and any other value, such
            // as 1, none. The same 1 to 4 scheme is sent as the type filter.
            if (item.type == 2) {
                llTag.addView(createTagView(mContext, "曾经购买过"));
            } else if (item.type == 3) {
                llTag.addView(createTagView(mContext, "曾经添加过"));
            } else if (item.type == 4) {
                llTag.addView(createTagView(mContext, "曾经购买过"));
                llTag.addView(createTagView(mContext, "曾经添加过"));
            }

            // A new listener is set on every bind, replacing any earlier one on the same view, so
            // a click always returns the item currently shown in that row.
            holder.getView(R.id.ivAdd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setBackToUp(item);
                }
            });
        }

        // Builds one tag label with a 20-pixel right margin so neighbouring tags in the strip are
        // spaced apart.
        private TextView createTagView(Context ctx, String text) {
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvParams.setMargins(0, 0, 20, 0);

            TextView textView = (TextView) LayoutInflater.from(ctx).inflate(R.layout.layout_textview_tag, null);
            textView.setText(text);
            textView.setLayoutParams(tvParams);
            return textView;
        }
    };
    /**
     * pageSize is both the requested limit and the threshold for deciding whether more pages
     * exist; pageIndex is the zero-based page counter sent as the offset.
     */
    private int pageSize = 20;
    private int pageIndex = 0;

    /**
     * Status filter sent as type: 1 none, 2 has-buy, 3 has-add, 4 both. updateStatusFilter derives
     * it from the two status checkboxes.
     */
    private int statusFilter = 1;
    private String manufacturerFilter;
    private String specFilter;
    /**
     * Records which picker was opened last, 1 for spec and 2 for manufacturer, so onActivityResult
     * knows which filter the returned value belongs to.
     */
    private int pendingFilterType;

    @Override
    public int getContentViewId() {
        return R.layout.activity_replenish_product_search;
    }

    @Override
    protected void initData() {
        // If the launching intent carries no key, the field stays empty and the first search stops
        // at the empty-keyword check.
        String key = getIntent().getStringExtra("search_key");
        titleEt.setText(key);

        crvResult.setRefreshing(true);
        crvResult.setLoadMoreEnable(true);
        crvResult.setListener(this);
        SimpleDividerDecoration decor = new SimpleDividerDecoration(1);
        decor.setSize(1);
        decor.setColor(0xfff1f1f1);
        crvResult.addItemDecoration(decor);

        // Load-more is keyed to pageSize so the adapter can tell a full page from a short last
        // one.
        adapter.setLoadMoreEnabled(pageSize, true);
        crvResult.setAdapter(adapter);
        crvResult.setEmptyViewContent(R.layout.content_empty_search_result, R.drawable.icon_empty, "未搜索到相关商品");
        searchProducts();
    }

    /**
     * Passes the current keyword, filters and status to the picker so it can offer choices for the
     * same search; intentFrom tells it which list to show.
     */
    private void openSpecManufacturerPicker(int intentFrom) {
        Intent intent = new Intent(this, SpecManufacturerActivity.class);
        intent.putExtra("intent_from", intentFrom);
        intent.putExtra("intent_name", titleEt.getText().toString());
        intent.putExtra("intent_manu", manufacturerFilter);
        intent.putExtra("intent_spec", specFilter);
        intent.putExtra("intent_type", statusFilter);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // An empty selection clears that filter and unchecks its box, and resetIfNoneChecked falls
        // back to All if nothing is left checked. A non-empty selection checks the box and
        // unchecks All, since All and specific filters exclude each other.
        String selected = data.getStringExtra("select");
        if (pendingFilterType == 1) {
            specFilter = selected;
            if (TextUtils.isEmpty(selected)) {
                cbSpec.setChecked(false);
                resetIfNoneChecked();
            } else {
                cbSpec.setChecked(true);
                cbAll.setChecked(false);
            }
        } else if (pendingFilterType == 2) {
            manufacturerFilter = selected;
            if (TextUtils.isEmpty(selected)) {
                cbManufacturer.setChecked(false);
                resetIfNoneChecked();
            } else {
                cbManufacturer.setChecked(true);
                cbAll.setChecked(false);
            }
        }
        // Any accepted picker result restarts from the first page, so results built on the old
        // filters are replaced.
        pageIndex = 0;
        searchProducts();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before searching; an empty or failed response steps it back, so the
        // next load-more asks for the same page again.
        pageIndex += 1;
        searchProducts();
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        searchProducts();
    }

    @OnClick({R.id.iv_back, R.id.ivSearch, R.id.ll_filter_reset, R.id.ll_filter_spec,
            R.id.ll_filter_manufacturer, R.id.ll_filter_has_buy, R.id.ll_filter_has_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ivSearch:
                pageIndex = 0;
                searchProducts();
                break;
            // resetFilters checks All, so the following resetIfNoneChecked finds a box checked and
            // does nothing.
            case R.id.ll_filter_reset:
                pageIndex = 0;
                resetFilters();
                resetIfNoneChecked();
                searchProducts();
                break;
            // The spec and manufacturer rows do not search here; the search runs when the picker
            // returns a result.
            case R.id.ll_filter_spec:
                pendingFilterType = 1;
                openSpecManufacturerPicker(1);
                break;
            case R.id.ll_filter_manufacturer:
                pendingFilterType = 2;
                openSpecManufacturerPicker(2);
                break;
            // Toggling a status row unchecks All first. If every box then ends unchecked,
            // resetIfNoneChecked restores All and status 1. updateStatusFilter recomputes the
            // status and searches, so no separate search call is made here.
            case R.id.ll_filter_has_buy:
                pageIndex = 0;
                cbAll.setChecked(false);
                cbHasBuy.setChecked(!cbHasBuy.isChecked());
                resetIfNoneChecked();
                updateStatusFilter();
                break;
            case R.id.ll_filter_has_add:
                pageIndex = 0;
                cbAll.setChecked(false);
                cbHasAdd.setChecked(!cbHasAdd.isChecked());
                resetIfNoneChecked();
                updateStatusFilter();
                break;
            default:
                break;
        }
    }

    /**
     * Empty strings mark an unset spec or manufacturer; searchProducts leaves out either parameter
     * while it is empty.
     */
    private void resetFilters() {
        specFilter = "";
        manufacturerFilter = "";
        statusFilter = 1;
        cbAll.setChecked(true);
        cbSpec.setChecked(false);
        cbManufacturer.setChecked(false);
        cbHasBuy.setChecked(false);
        cbHasAdd.setChecked(false);
    }

    /**
     * Keeps at least one checkbox checked: unchecking the last filter falls back to the full All
     * state with every filter cleared.
     */
    private void resetIfNoneChecked() {
        if (!cbAll.isChecked() && !cbSpec.isChecked() && !cbManufacturer.isChecked() && !cbHasBuy.isChecked() && !cbHasAdd.isChecked()) {
            resetFilters();
        }
    }

    /**
     * Example: has-buy checked and has-add unchecked gives 2; both checked gives 4; neither gives
     * 1.
     */
    private void updateStatusFilter() {
        if (cbHasAdd.isChecked() && cbHasBuy.isChecked()) {
            statusFilter = 4;
        } else if (cbHasAdd.isChecked() && !cbHasBuy.isChecked()) {
            statusFilter = 3;
        } else if (!cbHasAdd.isChecked() && cbHasBuy.isChecked()) {
            statusFilter = 2;
        } else {
            statusFilter = 1;
        }
        searchProducts();
    }

    private void searchProducts() {
        // titleEt is null before binding and after unbind, so a search arriving then does nothing.
        if (titleEt == null) {
            return;
        }
        hideSoftInput();
        String key = titleEt.getText().toString().trim();
        // With no keyword or merchant id, no request is sent. On page 0 the refresh spinner stops;
        // for a later page the footer is told there is no more data after a 200 ms delay.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(merchant_id)) {
            ToastUtils.showShort("关键字不能为空");
            if (pageIndex == 0 && crvResult != null) {
                crvResult.setRefreshing(false);
            }
            if (pageIndex != 0 && crvResult != null) {
                crvResult.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.notifyLoadMore(false);
                        }
                    }
                }, 200);
            }
            return;
        }

        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchant_id);
        params.putEncodedParam("type", String.valueOf(statusFilter));
        params.putEncodedParam("limit", String.valueOf(pageSize));
        params.putEncodedParam("offset", String.valueOf(pageIndex));
        params.putEncodedParam("productName", key);
        if (!TextUtils.isEmpty(manufacturerFilter)) {
            params.putEncodedParam("manufacturer", manufacturerFilter);
        }
        if (!TextUtils.isEmpty(specFilter)) {
            params.putEncodedParam("spec", specFilter);
        }

        // The spinner is shown only for a first-page search; later pages rely on the load-more
        // footer.
        if (pageIndex == 0) {
            crvResult.setRefreshing(true);
        }

        HttpClient.getInstance().request(ApiUrls.findProductForPlanningScheduleUrl, params, new BaseResponse<ReplenishProductBean>() {
            @Override
            public void onSuccess(String s, BaseBean<ReplenishProductBean> response, ReplenishProductBean result) {
                if (crvResult != null) {
                    crvResult.setRefreshing(false);
                }
                // On an error response, page 0 empties the list, while a later page is rolled back
                // one step, e.g. 3 to 2; in both cases load-more is turned off.
                if (response == null || !response.isSuccess() || response.data == null) {
                    if (pageIndex == 0) {
                        productList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    pageIndex = pageIndex > 0 ? pageIndex - 1 : 0;
                    adapter.notifyLoadMore(false);
                    return;
                }
                // An empty page ends paging: the counter steps back so it again points at the last
                // page that held data.
                if (response.data.getPlanningScheduleProductList() == null || response.data.getPlanningScheduleProductList().isEmpty()) {
                    if (pageIndex == 0) {
                        productList.clear();
                    }
                    pageIndex = pageIndex > 0 ? pageIndex - 1 : 0;
                    adapter.notifyLoadMore(false);
                    return;
                }
                List<ReplenishProductBean.ProductBean> list = response.data.getPlanningScheduleProductList();
                // Page 0 replaces the results and later pages append. A full page keeps load-more
                // on: 20 items of a pageSize of 20 allows another page, while 7 ends paging.
                if (pageIndex < 1) {
                    productList.clear();
                }
                productList.addAll(list);
                adapter.notifyLoadMore(list.size() >= pageSize ? true : false);
            }

            // On a network failure a later page is rolled back and load-more stays enabled, so
            // scrolling retries the same page; a failure on page 0 keeps the current list as it
            // is.
            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                if (crvResult != null) {
                    crvResult.setRefreshing(false);
                }
                if (pageIndex != 0) {
                    pageIndex--;
                    adapter.notifyLoadMore(true);
                }
            }
        });
    }

    /**
     * Returns the product to the caller under intent_product and closes the screen; the product
     * must be storable as an intent extra.
     */
    public void setBackToUp(ReplenishProductBean.ProductBean product) {
        Intent intent = new Intent();
        intent.putExtra("intent_product", product);
        setResult(RESULT_OK, intent);
        finish();
    }
}
