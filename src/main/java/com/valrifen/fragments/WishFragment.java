/*
 * Shows one tab of wish-list entries in a refreshable, paginated list. The tab index from the
 * fragment arguments picks the status filter sent to the server and which of three lists, stored
 * results and page counters is used. onDataReceived builds the adapter and list listeners.
 * Pull-to-refresh, the local wish-list broadcast and license status changes call loadWishes(0),
 * while load-more passes the tab's page counter. The network callback either replaces the tab's
 * list or appends to it, updates the load-more state and then broadcasts a merchant info action.
 * The receiver is registered in onCreate and removed in onDestroy, and callbacks return early once
 * lv has been unbound.
 */
package com.valrifen.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.pingan.pabrlib.R;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.WishBean;
import com.valrifen.bean.WishListResult;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.LicenseStatusFragment;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.utils.LicenseManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

public class WishFragment extends LicenseStatusFragment {


    /**
     * Set and cleared by WishFragment$$ViewBinder; loadWishes and its callbacks check it for null
     * so responses arriving after unbind are dropped.
     */
    @Bind(R.id.lv)
    CommonRecyclerView lv;
    private YBMBaseAdapter<WishBean> adapter;
    /**
     * Also the adapter's first data set, until a full refresh calls setNewData with the current
     * tab's list.
     */
    List<WishBean> completedWishes = new ArrayList<>();
    List<WishBean> searchingWishes = new ArrayList<>();
    List<WishBean> unfinishedWishes = new ArrayList<>();

    /**
     * Last response received for each tab; it is overwritten on every successful load for that
     * tab.
     */
    private WishListResult completedResult;
    private WishListResult searchingResult;
    private WishListResult unfinishedResult;
    /**
     * Read from the "tab" argument in onDataReceived; 0, 1 and 2 send status "2", "1" and "3", and
     * any other value sends no status filter.
     */
    private int tabIndex;
    private SimpleDateFormat dateFormat;

    /**
     * Page counters start at 1, are reset to 1 on every full refresh and grow only after a
     * load-more returns a full page.
     */
    private int completedPage = 1;
    private int searchingPage = 1;
    private int unfinishedPage = 1;

    /**
     * Used both as the request limit and as the threshold for whether more pages may exist.
     */
    private int pageSize = 10;

    private int itemSpacing = ConvertUtils.dp2px(1);

    /**
     * Removes entries of list that equal an entry of newList, using WishBean equality, then
     * inserts all of newList at the front in its own order. For example, list [A, B] and newList
     * [B, C] become [A] and then [B, C, A].
     */
    private void mergeWishes(List<WishBean> newList,List<WishBean> list){
        // A null or empty batch leaves list unchanged.
        if(newList == null || newList.size() <= 0){
            return;
        }
        if(list == null){
            list = new ArrayList<>();
            list.addAll(newList);
        }else{
            for(WishBean bean : newList){
                if(list.contains(bean))
                    list.remove(bean);
            }
            list.addAll(0,newList);

        }

    }

    public WishFragment() {

    }

    /**
     * Stores the tab index under "tab", the key onDataReceived reads back.
     */
    public static WishFragment newInstance(int position) {
        WishFragment fragment = new WishFragment();
        Bundle args = createArguments(position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registered on the activity's LocalBroadcastManager, the same instance onDestroy unregisters
     * from.
     */
    private void registerStatusReceiver(){
        IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction(IntentKeys.wishlistAction);
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(statusReceiver, statusFilter);

    }

    public static Bundle createArguments(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", index);
        return bundle;
    }

    /**
     * A refreshType of 0 or less is a full reload of the current tab; 1 or more is a load-more,
     * and its value is the tab's page counter, which is sent as the offset.
     */
    public void loadWishes(int refreshType) {
        if (lv == null) {
            return;
        }
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("limit", String.valueOf(pageSize));
        // Offset defaults to 0 and is replaced only for load-more calls.
        params.putEncodedParam("offset", String.valueOf(0));
        if (refreshType >= 1) {
            params.putEncodedParam("offset", String.valueOf(refreshType));
        }
        // Maps the tab index to the server status code: tab 0 sends "2", tab 1 sends "1" and tab 2
        // sends "3".
        if (tabIndex == 0) {
            //已完成
            params.putEncodedParam("status", "2");
        } else if (tabIndex == 1) {
            params.putEncodedParam("status", "1");

        } else if (tabIndex == 2) {
            //未完成
            params.putEncodedParam("status", "3");
        }

        HttpClient.getInstance().request(ApiUrls.findWishOrderUrl, params, new BaseResponse<WishListResult>() {
            @Override
            public void onFailure(NetError error) {
                // The view may have been unbound while the request was in flight.
                if(lv == null){
                    return;
                }
                stopRefreshing();
            }

            @Override
            public void onSuccess(String result, BaseBean<WishListResult> baseBean, WishListResult obj) {
                if(lv == null){
                    return;
                }
                // The spinner is stopped before the response is validated, so a failed or empty
                // response does not leave it running.
                lv.setRefreshing(false);
                if (baseBean == null || !baseBean.isSuccess() || obj == null) {
                    return;
                }
                // Only a full refresh attaches the license listener; a load-more registers the
                // status with a null listener.
                registerLicenseListener(obj.licenseStatus, refreshType == 0 ? getLicenseListener() : null);
                if (refreshType < 1) {

                    // A full refresh resets the counters of all three tabs, not only the current
                    // one.
                    completedPage = 1;
                    searchingPage = 1;
                    unfinishedPage = 1;

                    if (tabIndex == 0) {
                        completedResult = obj;
                        // Clearing first means mergeWishes removes nothing, so the list ends up
                        // holding the rows in server order.
                        completedWishes.clear();
                        if(completedResult != null){
                            mergeWishes(completedResult.getRows(),completedWishes);
                        }

                        // Points the adapter at this tab's list, replacing whatever list it showed
                        // before.
                        adapter.setNewData(completedWishes);
                        // notifyLoadMore(false) is reached here only when the first page came back
                        // with fewer than pageSize rows.
                        if (completedResult != null && completedResult.getRows() != null && completedResult.getRows().size() < pageSize) {
                            adapter.notifyLoadMore(false);
                        }

                    } else if (tabIndex == 1) {
                        searchingResult = obj;
                        searchingWishes.clear();
                        if(searchingResult != null){
                            mergeWishes(searchingResult.getRows(),searchingWishes);
                        }
                        adapter.setNewData(searchingWishes);

                        if (searchingResult != null && searchingResult.getRows() != null && searchingResult.getRows().size() < pageSize) {
                            adapter.notifyLoadMore(false);
                        }

                    } else if (tabIndex == 2) {
                        unfinishedResult = obj;
                        unfinishedWishes.clear();
                        if(unfinishedResult != null){
                            mergeWishes(unfinishedResult.getRows(),unfinishedWishes);
                        }
                        adapter.setNewData(unfinishedWishes);

                        if (unfinishedResult != null && unfinishedResult.getRows() != null && unfinishedResult.getRows().size() < pageSize) {
                            adapter.notifyLoadMore(false);
                        }

                    }
                } else {

                    if (tabIndex == 0) {
                        completedResult = obj;

                        if (completedResult != null && completedResult.getRows() != null) {

                            // The row count of this page decides whether the page counter advances
                            // and whether load-more stays on.
                            int recordCount = completedResult.getRows().size();

                            //先删除之前的数据
                            for(WishBean bean : completedResult.getRows()){
                                // Drops equal entries already shown so rows returned again are not
                                // duplicated; unlike mergeWishes, the new rows are then appended
                                // at the end.
                                completedWishes.remove(bean);
                            }

                            completedWishes.addAll(completedResult.getRows());

                            // With pageSize 10, a page of 10 rows moves the counter from 1 to 2
                            // and keeps load-more on, while 7 rows leave the counter at 1 and turn
                            // load-more off.
                            if(recordCount >= pageSize){
                                completedPage ++;
                            }
                            adapter.notifyLoadMore(recordCount >= pageSize);



                        }

                    } else if (tabIndex == 1) {
                        searchingResult = obj;

                        if (searchingResult != null && searchingResult.getRows() != null) {

                            int recordCount = searchingResult.getRows().size();

                            for(WishBean bean : searchingResult.getRows()){
                                searchingWishes.remove(bean);
                            }

                            searchingWishes.addAll(searchingResult.getRows());

                            if(recordCount >= pageSize){
                                searchingPage ++;
                            }
                            adapter.notifyLoadMore(recordCount >= pageSize);



                        }
                    } else if (tabIndex == 2) {
                        unfinishedResult = obj;

                        if (unfinishedResult != null && unfinishedResult.getRows() != null) {

                            int recordCount = unfinishedResult.getRows().size();

                            for(WishBean bean : unfinishedResult.getRows()){
                                unfinishedWishes.remove(bean);
                            }
                            unfinishedWishes.addAll(unfinishedResult.getRows());

                            if(recordCount >= pageSize){
                                unfinishedPage ++;
                            }
                            adapter.notifyLoadMore(recordCount >= pageSize);

                        }
                    }
                }
                // Reached only after a valid response; the early returns above skip it.
                stopRefreshing();
                // Sent after every valid response, whether it was a full refresh or a load-more.
                LocalBroadcastManager.getInstance(getBaseActivity()).sendBroadcast(new Intent(IntentKeys.merchantBaseInfoAction));

            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wish;
    }

    @Override
    protected void initViews() {
    }

    /**
     * Any wishlistAction broadcast triggers a full reload, which does nothing if the view is not
     * bound.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(IntentKeys.wishlistAction.equals(action)){
                loadWishes(0);
            }
        }
    };

    @Override
    protected void onDataReceived(String result) {
        // Expects the arguments built by createArguments; the tab index must be read before the
        // adapter and empty views are set up below.
        tabIndex = getArguments().getInt("tab");
        dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        adapter = new YBMBaseAdapter<WishBean>(R.layout.wish_item, completedWishes) {
            @Override
            protected void convertItem(YBMBaseHolder holder, final WishBean wish) {
                // Formatted on every bind but shown only when createTime is greater than 0.
                String date = dateFormat.format(new Date(wish.createTime));

                // Only status 2 entries with a product take their name, spec, manufacturer and
                // image from the product, using the small product image base URL; all other cases
                // use the wish's own fields and the CDN URL.
                if (wish.status == 2) {
                    if (wish.product != null) {
                        holder.setText(R.id.tv_product_name, wish.product.showName);
                        holder.setText(R.id.tv_packaging, wish.product.spec);
                        holder.setText(R.id.tv_manufacturer, wish.product.manufacturer);
                        String url = ApiUrls.minProductImageBaseUrl + wish.product.imageUrl;
                        // Within this branch status is always 2, so the generic placeholder
                        // drawable is chosen.
                        holder.loadImageWithPlaceholder(R.id.iv_product_icon, url, wish.status == 2 ? R.drawable.placeholder :
                                (wish.status == 1 ? R.drawable.icon_wish_wait : R.drawable.icon_wish_fail));
                    } else {

                        holder.setText(R.id.tv_product_name, wish.showName);
                        holder.setText(R.id.tv_packaging, wish.spec);
                        holder.setText(R.id.tv_manufacturer, wish.manufacturer);

                        String url = ApiUrls.getCdnUrl() + wish.url;
                        holder.loadImageWithPlaceholder(R.id.iv_product_icon, url, wish.status == 2 ? R.drawable.placeholder :
                                (wish.status == 1 ? R.drawable.icon_wish_wait : R.drawable.icon_wish_fail));
                    }
                } else {
                    holder.setText(R.id.tv_product_name, wish.showName);
                    holder.setText(R.id.tv_packaging, wish.spec);
                    holder.setText(R.id.tv_manufacturer, wish.manufacturer);

                    String url = ApiUrls.getCdnUrl() + wish.url;
                    // Status 1 gets the waiting icon, and any status other than 1 or 2 gets the
                    // failure icon.
                    holder.loadImageWithPlaceholder(R.id.iv_product_icon, url, wish.status == 2 ? R.drawable.placeholder :
                            (wish.status == 1 ? R.drawable.icon_wish_wait : R.drawable.icon_wish_fail));
                }


                // The action button is enabled, and the info line shown, only for status 2.
                holder.getView(R.id.tv_action).setEnabled(wish.status == 2);

                holder.setGone(R.id.tv_info, wish.status != 2);

                TextView tvAction = (TextView) holder.getView(R.id.tv_action);
                // Statuses 2, 1 and 3 each get their own background, label and text color; any
                // other status leaves the button styling as it was.
                if (wish.status == 2) {

                    tvAction.setBackgroundResource(R.color.bg_action_green);
                    tvAction.setText("立即购买");
                    tvAction.setTextColor(WishFragment.this.getResources().getColor(R.color.white));
                } else if (wish.status == 1) {

                    tvAction.setBackgroundResource(R.color.white);
                    tvAction.setText("搜集中");
                    tvAction.setTextColor(WishFragment.this.getResources().getColor(R.color.tv_wishtab_content));
                } else if (wish.status == 3) {

                    tvAction.setBackgroundResource(R.color.white);
                    tvAction.setText("未完成");
                    tvAction.setTextColor(WishFragment.this.getResources().getColor(R.color.tv_info_red));
                }


                // Opens the product detail route using the product's id when a product is
                // attached, otherwise the wish's own id.
                holder.setOnClickListener(R.id.tv_action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (wish.product != null) {
                            RoutersUtils.open("ybmpage://productdetail/" + wish.product.id);
                        } else {
                            RoutersUtils.open("ybmpage://productdetail/" + wish.id);
                        }
                    }
                });


                if (wish.createTime > 0) {
                    holder.setText(R.id.tv_info, "登记时间:" + date);
                } else {
                    holder.setText(R.id.tv_info, "");
                }

                // Applied last, so for status 2 an invalid license hides the action button no
                // matter what was set above.
                if(wish.status == 2){
                    tvAction.setVisibility(LicenseManager.getInstance().isLicenseValid() ? View.VISIBLE : View.GONE);
                }
            }

        };
        // Refresh always reloads from offset 0, while load-more passes the current tab's page
        // counter as the offset.
        lv.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadWishes(0);

            }

            @Override
            public void onLoadMore() {
                if (tabIndex == 0) {
                    loadWishes(completedPage);
                } else if (tabIndex == 1) {
                    loadWishes(searchingPage);
                } else if (tabIndex == 2) {
                    loadWishes(unfinishedPage);
                }

            }
        });
        lv.setEnabled(true);
        lv.setAdapter(adapter);

        // Each tab gets its own empty-state message; any other tab index sets no empty view.
        if(tabIndex == 0){
            lv.setEmptyViewContent(R.layout.common_empty, com.valrifen.xyyreport.R.drawable.icon_empty, "还没有已完成的心愿单");

        }else if(tabIndex == 1){
            lv.setEmptyViewContent(R.layout.common_empty, com.valrifen.xyyreport.R.drawable.icon_empty, "您还未提交过心愿单\n点击下方角添加按钮，登记您想要的商品吧!");
        }else if(tabIndex == 2){
            lv.setEmptyViewContent(R.layout.common_empty, com.valrifen.xyyreport.R.drawable.icon_empty, "还没有未完成的心愿");
        }

        // Passes 10, the same value as pageSize.
        adapter.setLoadMoreEnabled(10, true);

        // Adds a 1 dp gap below every item, using itemSpacing converted to pixels when the field
        // was initialized.
        lv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = itemSpacing;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate means broadcasts can arrive before the view is bound; loadWishes
        // returns early when lv is null.
        registerStatusReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // statusReceiver is assigned at construction, so this check always passes and the receiver
        // is always unregistered.
        if(statusReceiver != null){
            LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(statusReceiver);
        }
    }

    /**
     * Has no null check, so callers must have checked lv first, as both network callbacks do.
     */
    private void stopRefreshing() {
        lv.setRefreshing(false);
    }

    /**
     * Returns null; loading happens through loadWishes instead.
     */
    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return null;
    }

    @Override
    public boolean onLicenseStatusEnable() {
        return true;
    }

    @Override
    public void handleLicenseStatusChange(int licenseStatus) {
        loadWishes(0);
    }
}
