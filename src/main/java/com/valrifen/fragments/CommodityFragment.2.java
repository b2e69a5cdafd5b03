/*
 * Renders the sections of a product detail page and keeps them current. These sections are the
 * sold-out label, the service promises, coupon and promotion views, two countdowns, a horizontal
 * attribute list, and the combined and additional purchase widgets. The day-based countdown is a
 * Runnable that reposts itself once a second on a static Handler and stops itself when its checks
 * fail. The second countdown is a CountDownTimer that ticks every 100 ms. Quantity changes from
 * the purchase widgets go through AdapterUtils, and each result is pushed back into the banner or
 * the multi layout. A broadcast receiver and a message handler update the cart and reminder views
 * from outside events.
 */
package com.valrifen.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.fragments.CommodityTrackingFragment;

import butterknife.Bind;
import com.valrifen.R;
import com.valrifen.activity.ProductDetailActivity;
import com.valrifen.adapter.ProductDetailCnMedineAttrAdapter;
import com.valrifen.bean.GroupPurchaseInfo;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.bean.PromiseListBean;
import com.valrifen.bean.RowsBeanCombinedExt;
import com.valrifen.bean.promotion.SkuDetailPromotionInfo;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.EventTracker;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.utils.AdapterUtils;
import com.valrifen.view.CommodityCouponPromotionView;
import com.valrifen.view.MyGridView;
import com.valrifen.view.PageBehavior;
import com.valrifen.view.ProductEditLayout4;
import com.valrifen.view.ShowPromotionPopWindowNew;
import com.valrifen.view.ShowSpellGroupPopWindow;
import com.valrifen.xyyreport.page.search.GoodsPlaceExposureRecord;
import com.valrifen.xyyreport.page.search.SearchProductReport;
import com.fenterio.views.alnelia.BannerAlneLiaView;
import com.fenterio.views.alnelia.AlneLiaMultiLayout;

import app.analytics.AppTracker;
import cart.ProductViewModel;
import app.alnelia.AlneLiaListener;
import app.common.DensityUtils;
import app.constant.IntentKeys;
import app.coupon.CouponEntry;
import kotlin.collections.CollectionsKt;
import app.util.ScreenUtils;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CommodityFragment extends CommodityTrackingFragment implements PageBehavior.OnPageScrollListener, CouponEntry {
    @Bind(R.id.tv_sold_out)
    TextView tvSoldOut;
    @Bind(R.id.tv_service)
    MyGridView plService;
    @Bind(R.id.ll_service_tag)
    LinearLayout llServiceTag;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_hour)
    TextView tvHour;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.tv_second)
    TextView tvSecond;
    @Bind(R.id.tv_minute)
    TextView tvMinute;
    @Bind(R.id.tv_dot_hour)
    TextView tvDotHour;
    @Bind(R.id.tv_dot_day)
    TextView tvDotDay;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.ll_remind)
    LinearLayout llRemind;
    @Bind(R.id.add_remind)
    RoundTextView addRemind;
    @Bind(R.id.rlv_cn_attr)
    RecyclerView rlvCnAttr;
    @Bind(R.id.iv_cn_attr_click)
    ImageView ivCnAttrArrow;
    @Bind(R.id.el_edit)
    ProductEditLayout4 elEdit;
    @Bind(R.id.view_coupon_or_promotion)
    CommodityCouponPromotionView viewCouponOrPromotionShop;
    @Bind(R.id.view_coupon_or_promotion1)
    CommodityCouponPromotionView viewCouponOrPromotionPlatform;
    @Bind(R.id.tv_h)
    TextView tvH;
    @Bind(R.id.tv_s)
    TextView tvS;
    @Bind(R.id.tv_min)
    TextView tvMin;
    @Bind(R.id.tv_ms)
    TextView tvMs;

    /**
     * Shared by every instance because it is static, and bound to the looper of the thread that
     * first loads the class. countdownTask is both posted to it and removed from it, so
     * removeCallbacks here cancels any queued tick.
     */
    private static Handler mainHandler = new Handler();
    /**
     * countdownTask stops as soon as this is zero or negative.
     */
    private long countdownMillis;
    // remaining days, hours, minutes, seconds
    private int[] countdownParts;
    public int currentPage = 0;
    private long countDownIntervalMs = 300l;

    private boolean hasLoaded = false;
    /**
     * Holds the last data given to updatePromotion.
     */
    private SkuDetailPromotionInfo promotionInfo;
    private ShowPromotionPopWindowNew promotionPopWindow;
    private ShowSpellGroupPopWindow spellGroupPopWindow;
    /**
     * These four strings go into trackAddList as page_id, module, offset and button.
     */
    private String categoryIdArg = "";
    private String moduleName = "";
    private String marketPriceText = "";
    private String buttonName = "";
    private CountDownTimer countDownTimer;
    /**
     * Holds the timer built by startMillisecondTimer.
     */
    private CountDownTimer countDownTimer2;
    private CommodityExtraListener pageCallback = null;
    private ProductDetailListener detailListener = null;
    private PageStateListener pageStateListener;

    public interface CommodityCallbackMarker {
    }

    /**
     * Each run checks its stop conditions, takes one second off countdownParts, borrows down
     * through minutes, hours and days, updates the labels, and reposts itself 1000 ms later. Any
     * stop condition removes the queued task and returns, which ends the loop.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (mainHandler == null) {
                return;
            }
            // A null tvTime means the views are not bound, so no tick may touch them.
            if (tvTime == null) {
                mainHandler.removeCallbacks(countdownTask);
                return;
            }
            if (tvTime.getVisibility() == View.GONE || countdownMillis <= 0) {
                mainHandler.removeCallbacks(countdownTask);
                return;
            }
            // The countdown only keeps running while isFirstLoad is true.
            if (!isFirstLoad) {
                mainHandler.removeCallbacks(countdownTask);
                return;
            }
            if (countdownParts == null) {
                setTimerEnabled(true);
                return;
            }

            if (countdownParts == null) {
                setTimerEnabled(true);
                return;
            }

            // Borrowing works like this: {1,0,0,0} takes seconds to -1, then minutes to -1, then
            // hours to -1, and ends as {0,23,59,59}, shown as 23:59:59 with the day hidden.
            countdownParts[3]--;
            if (countdownParts[3] == -1) {
                countdownParts[2]--;
                countdownParts[3] = 59;
                if (countdownParts[2] == -1) {
                    countdownParts[1]--;
                    countdownParts[2] = 59;
                    if (countdownParts[1] == -1) {
                        countdownParts[0]--;
                        countdownParts[1] = 23;
                        if (countdownParts[0] == -1) {
                            // If the days count itself goes below zero, everything is reset to
                            // zero so the end check below fires.
                            countdownParts = new int[]{0, 0, 0, 0};
                        }
                    }
                }
            }

            // When all parts are zero, the code shows the "ended" text, hides the time row, and
            // returns without reposting, so no further ticks run.
            if (countdownParts[0] <= 0 && countdownParts[1] <= 0 && countdownParts[2] <= 0 && countdownParts[3] <= 0) {
                tvTime.setText("已结束");
                llTime.setVisibility(View.GONE);
                return;
            }

            // With zero days left, the day label and its separator are hidden, leaving hh:mm:ss.
            if (countdownParts[0] <= 0) {
                tvDay.setVisibility(View.GONE);
                tvDotDay.setVisibility(View.GONE);
            } else {
                tvDay.setVisibility(View.VISIBLE);
                tvDotDay.setVisibility(View.VISIBLE);
            }
            tvDay.setText(countdownParts[0] + "天");
            tvDotDay.setText(":");
            // Values below 10 get a leading zero, so 7 shows as "07" and 12 shows as "12".
            tvHour.setText((countdownParts[1] > 9 ? "" : "0") + countdownParts[1]);
            tvDotHour.setText(":");
            tvMinute.setText((countdownParts[2] > 9 ? "" : "0") + countdownParts[2]);
            tvSecond.setText((countdownParts[3] > 9 ? "" : "0") + countdownParts[3]);
            mainHandler.postDelayed(countdownTask, 1000);
        }
    };
    ProductViewModel comboViewModel = null;
    /**
     * The purchase callbacks below pick the group path when this list is non-null and fall back to
     * additionalPurchaseInfo otherwise.
     */
    private List<GroupPurchaseInfo> groupPurchaseInfos;
    private GroupPurchaseInfo additionalPurchaseInfo;
    BannerAlneLiaView bannerAlneLiaView;
    AlneLiaMultiLayout alneLiaLayout;
    ConstraintLayout constraintRoot;
    FrameLayout frameRoot;
    /**
     * Receives callbacks from the combined and additional purchase widgets. Quantity and swap
     * events are sent to AdapterUtils, and each callback writes its newInfo back only while the
     * target view is still attached to a window.
     */
    private AlneLiaListener alneLiaListener = new AlneLiaListener() {
        @Override
        public void onCombinedSwap(RowsBeanCombinedExt subProduct, int pos, RowsBeanCombinedExt renovateProduct, int reqPosition, boolean isGroupRenovate) {
            if (groupPurchaseInfos != null) {
                // Removes the stored exposure entry for the swapped sub product's key before its
                // replacement data is loaded.
                GoodsPlaceExposureRecord record = GoodsPlaceExposureRecord.get(getContext());
                String key = subProduct.getGroupGoodsPlaceInfo().getRecordKey(getContext());
                record.clearRecordByKey(key);
                // A group-level refresh at position 0 reloads the whole group through
                // getGroupPurchaseInfo. Every other swap checks the count of the single
                // replacement product at reqPosition.
                if (isGroupRenovate && reqPosition == 0) {
                    GroupPurchaseInfo data = groupPurchaseInfos.get(reqPosition);
                    AdapterUtils.INSTANCE.getGroupPurchaseInfo(
                            data,
                            null,
                            true,
                            -1,
                            true,
                            newInfo -> {
                                if (bannerAlneLiaView.isAttachedToWindow()) {
                                    bannerAlneLiaView.updateItem(newInfo);
                                }
                                return null;
                            }
                    );
                } else {
                    GroupPurchaseInfo data = groupPurchaseInfos.get(reqPosition);
                    AdapterUtils.INSTANCE.checkCombinedProductNum(
                            data,
                            renovateProduct,
                            reqPosition,
                            null,
                            -1,
                            false,
                            true,
                            newInfo -> {
                                if (bannerAlneLiaView.isAttachedToWindow()) {
                                    bannerAlneLiaView.updateItem(newInfo);
                                }
                                return null;
                            }
                    );
                }
            }
        }

        @Override
        public void changeNum(@NotNull RowsBeanCombinedExt subProduct, int pos, boolean isAdd, int reqQuantity) {
            // When the group list has an entry at pos, the banner is updated. Otherwise the
            // additional purchase data drives the multi layout instead.
            if (groupPurchaseInfos.get(pos) != null) {
                AdapterUtils.INSTANCE.checkCombinedProductNum(
                        groupPurchaseInfos.get(pos),
                        subProduct,
                        pos,
                        null,
                        -1,
                        true,
                        false,
                        newInfo -> {
                            if (bannerAlneLiaView.isAttachedToWindow()) {
                                bannerAlneLiaView.updateItem(newInfo);
                            }
                            return null;
                        }
                );
            } else if (additionalPurchaseInfo != null) {
                // A new quantity of zero reloads the full additional purchase info instead of
                // checking one product's count.
                if (subProduct.getNewQty() == 0) {
                    AdapterUtils.INSTANCE.getAdditionalPurchaseInfo(
                            additionalPurchaseInfo,
                            null,
                            true,
                            -1,
                            false,
                            newInfo -> {
                                if (alneLiaLayout.isAttachedToWindow()) {
                                    alneLiaLayout.setNewData(newInfo);
                                }
                                return null;
                            }
                    );
                } else {
                    AdapterUtils.INSTANCE.checkCombinedProductNum(
                            additionalPurchaseInfo,
                            subProduct,
                            pos,
                            null,
                            -1,
                            true,
                            false,
                            newInfo -> {
                                if (alneLiaLayout.isAttachedToWindow()) {
                                    alneLiaLayout.setNewData(newInfo);
                                }
                                return null;
                            }
                    );
                }
            }
        }

        @Override
        public void changeNumClick(@NonNull RowsBeanCombinedExt subProduct, int pos, boolean isAdd, int reqQuantity) {
            // Only records tracking here; the quantity change itself arrives through changeNum.
            trackGroupCombinationClick(subProduct, pos, isAdd, reqQuantity);
        }

        @Override
        public void preSettle(int pos) {
            // For a group, tracking gets the main product plus only the first sub product, and
            // settlement gets pos. For additional purchase, tracking gets every sub product, and
            // settlement gets -1.
            if (groupPurchaseInfos != null) {
                SearchProductReport.trackSearchPlaceOrderClick(getContext(), groupPurchaseInfos.get(pos).getMainProduct(),
                        CollectionsKt.listOf(groupPurchaseInfos.get(pos).getSubProducts().get(0)), false, true);
                AdapterUtils.INSTANCE.preSettle(requireContext(), groupPurchaseInfos.get(pos), pos);
            } else if (additionalPurchaseInfo != null) {
                SearchProductReport.trackSearchPlaceOrderClick(getContext(), additionalPurchaseInfo.getMainProduct(), additionalPurchaseInfo.getSubProducts(), false, false);
                AdapterUtils.INSTANCE.preSettle(requireContext(), additionalPurchaseInfo, -1);
            }
        }

        @Override
        public void onReset() {
        }

        @Override
        public void onItemRemoved(@NotNull RowsBeanCombinedExt item) {
            // Tracks the item and opens ProductDetailActivity for it, carrying over its id and
            // search context extras.
            AppTracker.trackRowsEvent("Test_Product_Action", item);
            Bundle data = new Bundle();
            data.putString(IntentKeys.productId, String.valueOf(item.getId()));
            data.putString("nsid", item.nsid);
            data.putString("sdata", item.sdata);
            data.putString("sourceType", item.sourceType);
            data.putString("search_sort_strategy_id", item.searchSortStrategyCode);
            // The main product never shows the group purchase flag; a sub product uses its own
            // flag.
            if (item.isMainProduct()) {
                data.putBoolean(IntentKeys.showGroupPurchaseFlag, false);
            } else {
                data.putBoolean(IntentKeys.showGroupPurchaseFlag, item.showGroupPurchase());
            }
            data.putBoolean(IntentKeys.showAdditionalPurchaseFlag, item.showAdditinalPurchase());

            Intent intent = new Intent(requireActivity(), ProductDetailActivity.class);
            intent.putExtras(data);
            requireActivity().startActivity(intent);
            SearchProductReport.trackSearchGoodsClick(getContext(), -1, item);
        }

        @Override
        public void onQuantityUpdated(int pos, int qty) {

        }

        @Override
        public void onButtonClick(int pos, @NotNull String url, int reqSize) {

        }

        @Override
        public void onGroupSelected(int pos, @NotNull GroupPurchaseInfo groupPurchaseInfo) {
            try {
                // Position 0 also records exposure for the main product. The catch keeps an empty
                // sub product list, where get(0) throws, from crashing the callback.
                if (pos == 0) {
                    trackSearchExposure(groupPurchaseInfo.getMainProduct(), 0);
                }
                trackSearchExposure(groupPurchaseInfo.getSubProducts().get(0), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRefresh() {

        }
    };
    /**
     * Once the last attribute item scrolls into view, it gets 12 dp top, 30 dp right and 10 dp
     * bottom padding, converted to pixels for the current screen.
     */
    private RecyclerView.OnScrollListener rlvScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int pos = layoutManager.findLastVisibleItemPosition();
            // This is the last index of the adapter data, compared against the last visible
            // position.
            int total = cnAttrAdapter.getData().size() - 1;
            if (pos == total) {
                View v = layoutManager.findViewByPosition(total);
                v.setPadding(0, DensityUtils.dpToPx(getActivity(), 12),
                        DensityUtils.dpToPx(getActivity(), 30),
                        DensityUtils.dpToPx(getActivity(), 10)
                );
            }
        }
    };
    /**
     * Runs after layout to decide whether the attribute list overflows. If the last fully visible
     * index is below the last item index, the scroll listener is attached and the arrow is shown.
     * Otherwise the arrow is hidden.
     */
    private ViewTreeObserver.OnGlobalLayoutListener attrLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Layout can finish after the fragment has left its activity; in that case the code
            // returns before any view access.
            if (getActivity() == null || !isAdded() || isRemoving()) {
                return;
            }
            // Removed first so the check runs once for each time it is registered.
            rlvCnAttr.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            LinearLayoutManager layoutManager = (LinearLayoutManager) rlvCnAttr.getLayoutManager();
            int completeLastP = layoutManager.findLastCompletelyVisibleItemPosition();
            int listSize = cnAttrAdapter.getItemCount() - 1;
            if (completeLastP < listSize) {
                rlvCnAttr.addOnScrollListener(rlvScrollListener);
                ivCnAttrArrow.setVisibility(View.VISIBLE);
            } else {
                ivCnAttrArrow.setVisibility(View.GONE);
            }
        }
    };

    private int PAGE_NUM = 1;
    private int pageLimit = 10;

    /**
     * Both attrLayoutListener and rlvScrollListener read their item counts from this adapter.
     */
    ProductDetailCnMedineAttrAdapter cnAttrAdapter;

    private ProductDetailBean productDetail;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                // A null addRemind means the views are unbound, and the message is dropped.
                if (addRemind == null) {
                    return;
                }
                int cartCount = (int) msg.obj;
                if (detailListener != null) {
                    // Forwards the favorite status of productDetail, so productDetail must be set
                    // whenever a listener exists.
                    detailListener.onCartStateChanged(productDetail.isFavoriteStatus());
                }
                // A value of 1 shows the arrival reminder label. Any other value shows the
                // subscribed label. Each label uses its own colour, applied to both the button and
                // its row.
                if (cartCount == 1) {
                    // 到货提醒
                    addRemind.setText("到货提醒");
                    addRemind.setTextColor(ScreenUtils.getColor(com.pingan.pabrlib.R.color.white));
                    addRemind.setBackgroundColor(ScreenUtils.getColor(2131100091));
                    llRemind.setBackgroundColor(ScreenUtils.getColor(2131100091));
                } else {
                    // 已订阅
                    addRemind.setText("已订阅");
                    addRemind.setTextColor(ScreenUtils.getColor(com.pingan.pabrlib.R.color.white));
                    addRemind.setBackgroundColor(ScreenUtils.getColor(2131099852));
                    llRemind.setBackgroundColor(ScreenUtils.getColor(2131099852));
                }
            }
        }
    };

    /**
     * Read by countdownTask; the day countdown ends when this is false.
     */
    private boolean isFirstLoad;

    /**
     * Stores the data and binds the shop and platform views. If neither is left visible
     * afterwards, both coupon areas are hidden through setCouponViewsVisibility.
     */
    private void updatePromotion(SkuDetailPromotionInfo data) {
        promotionInfo = data;
        if (viewCouponOrPromotionShop != null) {
            viewCouponOrPromotionShop.bindShopPromotion(productDetail, data, createGiftCardListener());
        }
        if (viewCouponOrPromotionPlatform != null) {
            viewCouponOrPromotionPlatform.setPlatformPromotion(data);
        }

        if ((viewCouponOrPromotionShop != null && viewCouponOrPromotionShop.getVisibility() == View.VISIBLE)
                || (viewCouponOrPromotionPlatform != null && viewCouponOrPromotionPlatform.getVisibility() == View.VISIBLE)) {
            return;
        }
        setCouponViewsVisibility(View.GONE);
    }

    /**
     * Ticks every 100 ms and splits the remaining time into hours, minutes, seconds and tenths.
     * For example, 3,723,456 ms gives 1 h, 2 min, 3 s and 456 ms, shown as 01:02:03 and 4. Hours
     * are not wrapped into days, so 50 hours shows as "50".
     */
    private void startMillisecondTimer(long millis) {
        countDownTimer2 = new CountDownTimer(millis, 100) {
            @Override
            public void onFinish() {
                tvMs.setText("0");
                tvS.setText("00");
                tvMin.setText("00");
                tvH.setText("00");

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Skips the update while the hosting activity is missing or finishing.
                if (getBaseActivity() != null && getBaseActivity() instanceof BaseActivity && !getBaseActivity().isFinishing()) {

                    // 计算毫秒、秒、分钟和小时
                    long milliseconds = millisUntilFinished % 1000; // 毫秒部分
                    long seconds = (millisUntilFinished / 1000) % 60; // 秒部分
                    long minutes = (millisUntilFinished / 60000) % 60; // 分钟部分
                    long hours = (millisUntilFinished / 3600000); // 小时部分

                    String fMs = String.valueOf(milliseconds / 100);
                    String fS = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
                    String fMin = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                    String fH = hours < 10 ? "0" + hours : String.valueOf(hours);

                    tvMs.setText(fMs);
                    tvS.setText(fS);
                    tvMin.setText(fMin);
                    tvH.setText(fH);
                }
            }
        }.start();
    }

    /**
     * Status 4 shows the reminder string. A status other than 2 with stock above zero hides the
     * label. Every other case shows the first string. For example, status 1 with 5 in stock is
     * hidden, status 2 is shown, and status 1 with 0 in stock is shown.
     */
    private void updateSoldOut(ProductDetailBean data) {
        String notAvailableText = getResources().getString(2131887089);
        String reminderAvailable = getResources().getString(2131887091);

        // True only when the label should be hidden: status is neither 2 nor 4 and stock is
        // positive.
        boolean noAvailability = (data.status != 2 && 4 != data.status && data.availableQty > 0);
        if (data.status == 4) {
            notAvailableText = reminderAvailable;
        } else if (data.status != 2 && data.availableQty > 0) {
            notAvailableText = "";
        }
        tvSoldOut.setVisibility(noAvailability ? View.GONE : View.VISIBLE);
        tvSoldOut.setText(notAvailableText);
    }


    /**
     * A cart count change refreshes the badge. A cart refresh reloads the edit layout, but only
     * while that layout is bound.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (IntentKeys.cartNumChangedAction.equals(action)) {
                updateCartBadge();
            } else if (IntentKeys.cartRefreshAction.equals(action)) {
                if (elEdit != null) {
                    elEdit.refreshFromCart();
                }
            }

        }
    };

    private void trackAddList(ProductDetailBean data, String qty) {
        // Builds the add-list event from the product id, name and price, the passed quantity, and
        // the four tracking strings.
        HashMap receiptMap = new HashMap<>();
        receiptMap.put("sku_id", data.id);
        receiptMap.put("sku_name", data.showName);
        receiptMap.put("sku_num", qty);
        receiptMap.put("sku_price", data.fob);
        receiptMap.put("button", buttonName);
        receiptMap.put("page_id", categoryIdArg);
        receiptMap.put("module", moduleName);
        receiptMap.put("offset", marketPriceText);
        EventTracker.instance.trackEvent("action_addlist_click", receiptMap);
    }

    private void showPromise(ProductDetailBean data) {
        List<PromiseListBean> promiseList = data.getPromiseList();
        // The grid starts hidden and becomes visible only for a non-empty promise list. A null or
        // empty list also hides the tag row.
        plService.setVisibility(View.GONE);
        if (promiseList != null && promiseList.size() > 0) {
            plService.setVisibility(View.VISIBLE);
            llServiceTag.setVisibility(View.VISIBLE);
            showPromiseList(promiseList);
        } else {
            llServiceTag.setVisibility(View.GONE);
        }
    }
}
