/*
 * Pages through the list returned by selectUserGiftPackageUrl for the current merchant, in a
 * recycler view with pull-to-refresh and load-more. initData builds the adapter; refresh reloads
 * from page 1, and load-more requests the page held in the pageNum field. getLoadMoreResponse
 * sends merchantId, pageSize and the page number, then merges the result into giftList, which the
 * adapter displays. The pageNum field advances only after a page returns items, so a failed or
 * empty page is requested again on the next load-more.
 */
package com.valrifen.activity;

import android.view.ViewGroup;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.adapter.MineVipGiftAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.GiftListBean;
import com.valrifen.bean.GiftSkulistBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.UserUtils;
import com.valrifen.xyyreport.R;

import app.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

@Router("minevipgiftactivity")
public class MineVipGiftActivity extends BaseProductActivity {
    @Bind(R.id.collect_list_rv)
    CommonRecyclerView list;


    protected MineVipGiftAdapter adapter;
    private String emptyText;//空显示字段
    /**
     * Sent as the page size and also passed to the adapter's load-more setup.
     */
    private int pageSize = 10;//默认每页数量
    /**
     * Next page to request. It is reset to 1 on refresh and advanced by successful non-empty
     * responses.
     */
    private int pageNum = 1;//当前页面
    /**
     * Holds all loaded items in display order. It stays null until the first page-1 response
     * creates it, and is shown again unchanged after a failure.
     */
    private List<GiftSkulistBean> giftList;

    /**
     * Ends the refresh animation. A null list is skipped, and any throwable from setRefreshing is
     * passed to ErrorReporter rather than thrown.
     */
    private void stopRefreshing() {
        if (list != null) {
            try {
                list.setRefreshing(false);
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
        }
    }

    /**
     * 获取物料心愿单数据
     *
     * @param pageNum
     */
    public void getLoadMoreResponse(final int pageNum) {
        // The pageNum parameter, not the field, decides whether the response starts over (1 or
        // less) or appends. The callbacks read the parameter, while writes go to the field through
        // MineVipGiftActivity.this.
        String merchantId = UserUtils.getMerchantId();
        final RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("pageSize", String.valueOf(pageSize)); //分页大小
        params.putEncodedParam("pageNum", String.valueOf(pageNum));//	分页页码
        HttpClient.getInstance().request(ApiUrls.selectUserGiftPackageUrl, params,
                new BaseResponse<GiftListBean>() {
                    @Override
                    public void onFailure(NetError error) {
                        stopRefreshing();
                        if (list != null) {
                            // After 300 ms the adapter is given giftList again, so the items
                            // already loaded are redisplayed after a failed request; errors there
                            // are reported, not thrown.
                            list.postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        if (list != null) {
                                            adapter.setNewData(giftList);
                                        }
                                    } catch (Throwable e) {
                                        ErrorReporter.report(e);
                                    }
                                }
                            }, 300);

                        }
                    }

                    @Override
                    public void onSuccess(String content, BaseBean<GiftListBean> baseBean, GiftListBean data) {
                        stopRefreshing();
                        if (baseBean != null) {
                            if (baseBean.isSuccess()) {
                                if (data != null) {
                                    boolean isLastPage = data.isLastPage;
                                    List<GiftSkulistBean> skulist = data.list;
                                    //下一页页码转变成真正需要的页码（不用后台提供）
                                    if (skulist != null && skulist.size() > 0) {
                                        // For example, a refresh asks for page 1 and gets 10
                                        // items, so the field becomes 2. The next load-more asks
                                        // for page 2 and, if it returns items, the field becomes
                                        // 3. An empty page leaves the field where it is.
                                        if (pageNum <= 1) {
                                            MineVipGiftActivity.this.pageNum = 2;
                                        } else {
                                            MineVipGiftActivity.this.pageNum++;
                                        }
                                    }
                                    // For the first page the list is created if needed and
                                    // emptied, then filled with this page, so a refresh replaces
                                    // earlier items. Load-more stays on unless isLastPage is true.
                                    if (pageNum <= 1) {
                                        if (giftList == null) {
                                            giftList = new ArrayList<>();
                                        }
                                        giftList.clear();
                                        if (giftList.size() <= 0 && data.list != null) {
                                            giftList.addAll(data.list);
                                        } else {
                                            if (data.list != null && !data.list.isEmpty()) {
                                                giftList.addAll(0, data.list);
                                            }
                                        }
                                        adapter.setNewData(giftList);
                                        adapter.notifyLoadMore(!isLastPage);
                                    } else {
                                        // Later pages are appended. An empty or missing page turns
                                        // load-more off regardless of isLastPage.
                                        if (data.list != null && data.list.size() > 0) {
                                            giftList.addAll(data.list);
                                            adapter.setNewData(giftList);
                                            adapter.notifyLoadMore(!isLastPage);
                                        } else {
                                            adapter.notifyLoadMore(false);
                                        }
                                    }
                                }
                            } else {
                                // A non-success response redisplays what is already loaded. A null
                                // envelope or null data changes nothing apart from ending the
                                // refresh.
                                adapter.setNewData(giftList);
                            }
                        }
                    }
                });
    }

    @Override
    protected String getProductId() {
        return "ybmpage://minevipgiftactivity/";
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("物料心愿单");
        emptyText = "您还没有物料心愿单";
        // giftList is still null here, so the adapter starts empty; loaded pages reach it through
        // setNewData.
        adapter = new MineVipGiftAdapter(R.layout.item_mine_vip_gift, giftList);
        list.setEnabled(true);
        list.setAdapter(adapter);
        adapter.setLoadMoreEnabled(pageSize, true);
        list.setEmptyViewContent(R.layout.layout_empty_view, R.drawable.icon_empty, emptyText);
        list.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // The field is reset so that the next successful non-empty page moves it to 2.
                pageNum = 1;
                getLoadMoreResponse(pageNum);
            }

            @Override
            public void onLoadMore() {
                getLoadMoreResponse(pageNum);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_vip_gift;
    }
}
