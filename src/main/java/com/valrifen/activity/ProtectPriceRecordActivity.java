/*
 * Shows the current merchant's price-protection application records in a paged list that supports
 * pull-to-refresh and load-more. initData builds the date format and the item adapter, and
 * registers a refresh listener whose two callbacks both go through getData. getData posts the
 * merchant id, limit and offset, then merges the returned rows into the shared records list and
 * advances the pageIndex field after each non-empty page. initData must run before any getData
 * response arrives, because the callbacks use recordAdapter. Tapping a record opens its detail
 * route; the header row and button open a rule page and order selection.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.xyyreport.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CheckOrderListBean;
import com.valrifen.bean.CheckOrderRowsBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserUtils;

import app.util.ErrorReporter;
import app.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * 保价护航申请记录页面
 */
@Router("protectpricerecord")
public class ProtectPriceRecordActivity extends BaseActivity {

    @Bind(R.id.rl_protect_price)
    RelativeLayout rlProtectPrice;
    @Bind(R.id.list)
    CommonRecyclerView list;
    @Bind(R.id.btn_protect_price)
    RoundTextView btnProtectPrice;
    /**
     * The same list instance is handed to the adapter and then mutated by the response callbacks.
     */
    private List<CheckOrderRowsBean> records = new ArrayList<>();
    private YBMBaseAdapter recordAdapter;
    private int itemSpacing = ScreenUtils.dp2px(6);
    /**
     * Created in initData; convertItem uses it to format each record's creation time.
     */
    private SimpleDateFormat dateFormat;
    /**
     * 页大小
     */
    private int pageSize = 10;
    /**
     * 当前页面索引（从0开始）
     */
    private int pageIndex = 0;

    /**
     * 隐藏正在刷新
     */
    private void hideRefreshing() {
        // The response callbacks run asynchronously, so list may already have been cleared by
        // unbind; any error from stopping the spinner is reported rather than thrown.
        if (null != list) {
            try {
                list.setRefreshing(false);
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
        }
    }

    @OnClick({R.id.rl_protect_price, R.id.btn_protect_price})
    public void clickTab(View view) {
        // Ids other than these two are ignored.
        switch (view.getId()) {
            case R.id.rl_protect_price:
                RoutersUtils.open("ybmpage://commonh5activity?cache=0&url=https://app-v4.mall.example/static/vue/temp/baojiahuhangrule.html");
                break;
            case R.id.btn_protect_price:
                RoutersUtils.open("ybmpage://selectapplyfororder");
                break;
        }
    }

    /**
     * 获取数据
     *
     * @param pageIndex 页面索引
     */
    public void getData(final int pageIndex) {
        // limit is pageSize (10), and offset is this method's pageIndex argument, which shadows
        // the field.
        String merchantId = UserUtils.getMerchantId();
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("merchantId", merchantId);
        requestParams.putEncodedParam("limit", String.valueOf(pageSize));
        requestParams.putEncodedParam("offset", String.valueOf(pageIndex));
        HttpClient.getInstance().post(ApiUrls.escortIndexUrl, requestParams, new BaseResponse<CheckOrderListBean>() {
            @Override
            public void onFailure(NetError error) {
                // After a failure the spinner stops and, 300 ms later, the unchanged records are
                // applied to the adapter again so the list redraws from what it already holds.
                hideRefreshing();
                if (null != list) {
                    list.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (null != list) {
                                    recordAdapter.setNewData(records);
                                }
                            } catch (Throwable e) {
                                ErrorReporter.report(e);
                            }
                        }
                    }, 300);
                }
            }

            @Override
            public void onSuccess(String responseString, BaseBean<CheckOrderListBean> baseBean, CheckOrderListBean checkOrderListBean) {
                hideRefreshing();
                if (null != baseBean) {
                    if (baseBean.isSuccess()) {
                        if (null != checkOrderListBean) {
                            if (null != checkOrderListBean.getRows() && checkOrderListBean.getRows().size() > 0) {
                                // pageIndex here is the final parameter, not the field. A
                                // non-empty first page sets the field to 1; each later non-empty
                                // page adds 1, so 10, 10, 0 rows leave it at 2. An empty page
                                // leaves it unchanged, so the next load-more asks for the same
                                // offset.
                                if (pageIndex <= 0) {
                                    ProtectPriceRecordActivity.this.pageIndex = 1;
                                } else {
                                    ProtectPriceRecordActivity.this.pageIndex++;
                                }
                            }
                            // Refresh branch: if records is empty the rows are appended; otherwise
                            // they are inserted at the front. Load-more stays enabled only while
                            // records holds at least pageSize items, so 7 rows disable it.
                            if (pageIndex <= 0) {
                                if (null == records) {
                                    records = new ArrayList<>();
                                }
                                if (records.size() <= 0 && null != checkOrderListBean.getRows()) {
                                    records.addAll(checkOrderListBean.getRows());
                                } else {
                                    if (null != checkOrderListBean.getRows() && !checkOrderListBean.getRows().isEmpty()) {
                                        records.addAll(0, checkOrderListBean.getRows());
                                    }
                                }
                                recordAdapter.setNewData(records);
                                recordAdapter.notifyLoadMore(records.size() >= pageSize);
                            } else {
                                // Load-more branch: rows are appended, and further load-more
                                // depends on this page being full (10 rows enable it, 4 disable
                                // it). An empty page disables it.
                                if (null != checkOrderListBean.getRows() && checkOrderListBean.getRows().size() > 0) {
                                    records.addAll(checkOrderListBean.getRows());
                                    recordAdapter.setNewData(records);
                                    recordAdapter.notifyLoadMore(checkOrderListBean.getRows().size() >= pageSize);
                                } else {
                                    recordAdapter.notifyLoadMore(false);
                                }
                            }
                        }
                    } else {
                        // When the server reports failure the existing records are redisplayed. A
                        // null baseBean leaves the list untouched.
                        recordAdapter.setNewData(records);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("保价护航申请记录");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        recordAdapter = new YBMBaseAdapter<CheckOrderRowsBean>(R.layout.item_escort_record, records) {
            @Override
            protected void convertItem(YBMBaseHolder holder, final CheckOrderRowsBean bean) {
                // createTime is passed to Date(long), so it is read as milliseconds since the
                // epoch.
                String date = dateFormat.format(new Date(bean.createTime));

                // The image address is the fixed base plus the record's imageUrl. Tapping the
                // whole item opens the detail route with the record id.
                holder.loadImageWithPlaceholder(R.id.iv_main_image, ApiUrls.minProductImageBaseUrl + bean.imageUrl, R.drawable.default_img_small)
                        .setText(R.id.tv_order_number, "订单编号：" + bean.orderNo)
                        .setText(R.id.tv_product_name, bean.productName)
                        .setText(R.id.tv_date, "提交时间：" + date)
                        .getConvertView()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RoutersUtils.open("ybmpage://applyforrecorddetails/" + bean.id);
                            }
                        });
            }
        };

        list.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the field to 0 before requesting, while load-more requests
                // whatever page index earlier successes left in the field.
                getData(pageIndex = 0);
            }

            @Override
            public void onLoadMore() {
                getData(pageIndex);
            }
        });
        list.setEnabled(false);
        list.setAdapter(recordAdapter);
        list.setEmptyViewContent(R.layout.view_empty, com.valrifen.xyyreport.R.drawable.icon_empty, "暂无申请记录");
        recordAdapter.setLoadMoreEnabled(10, true);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_protect_price_record;
    }

}
