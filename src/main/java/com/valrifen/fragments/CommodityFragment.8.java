/*
 * Fills a product detail page from a ProductDetailBean and related responses: a price ladder or a
 * single fob price, promotion and minimum-purchase labels, selling-point words, remind versus edit
 * controls, and a seckill or promotion countdown. Scrolling sends a position flag to the hosting
 * context, which must implement ProductDetailScrollListener, and starts one recommend-list load
 * near the bottom for users who are not logged in. Combination purchase data builds either a
 * banner view or a multi layout inside layoutCombined, each created once and then reused.
 * updateSeckillState stores the countdown source in itemTag and countdownMillis, and reads the
 * productDetail field, so that field must be set first. startSeckillCountdown fills countdownParts
 * and posts the UI update to the main thread.
 */
package com.valrifen.fragments;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import app.account.fragments.CommodityTrackingFragment;

import butterknife.Bind;
import com.valrifen.R;
import com.valrifen.adapter.PriceRangeAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.GroupPurchaseInfo;
import com.valrifen.bean.GroupPurchaseInfoCopy;
import com.valrifen.bean.GroupPurchaseInfoKt;
import com.valrifen.bean.PriceRangeListBean;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.bean.ProductDetailCombinedBean;
import com.valrifen.bean.SeckillBean;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.utils.AdapterUtils;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.DateUtils;
import com.valrifen.view.CommodityRecommendLayout;
import com.valrifen.view.MyGridView;
import com.valrifen.view.PageBehavior;
import com.valrifen.view.ProductEditLayout4;
import com.valrifen.view.PromiseListPanel;
import com.valrifen.view.sameSpecifications.SameSpecificationsListView;
import com.valrifen.xyyreport.page.commodity.CommodityDetailReport;
import com.fenterio.bean.SameSpecificationsListResponse;
import com.fenterio.views.alnelia.BannerAlneLiaView;
import com.fenterio.views.alnelia.AlneLiaMultiLayout;
import java.util.ArrayList;
import java.util.List;

import app.coupon.CouponEntry;

import app.common.DensityUtils;

import kotlin.Unit;

/**
 * 商品详情页fragment
 */

public class CommodityFragment extends CommodityTrackingFragment implements PageBehavior.OnPageScrollListener, CouponEntry {

    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.tv_control)
    TextView tvControl;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.tv_dot_day)
    TextView tvDotDay;
    @Bind(R.id.tv_hour)
    TextView tvHour;
    @Bind(R.id.tv_dot_hour)
    TextView tvDotHour;
    @Bind(R.id.tv_minute)
    TextView tvMinute;
    @Bind(R.id.rl_timing)
    RelativeLayout rlTiming;
    @Bind(R.id.tv_second)
    TextView tvSecond;
    @Bind(R.id.tv_price_prefix)
    TextView tvPricePrefix;
    @Bind(R.id.tv_limit)
    TextView tvLimit;
    @Bind(R.id.tv_limit2)
    TextView tvLimit2;
    @Bind(R.id.tv_recomend_word_zan)
    TextView tvRecomendWordZan;
    @Bind(R.id.tv_recomend_word_star)
    TextView tvRecomendWordStar;
    @Bind(R.id.tv_recomend_word_check)
    TextView tvRecomendWordCheck;
    @Bind(R.id.ll_recommend_word)
    LinearLayout llRecommendWord;
    @Bind(R.id.tv_tax_amount)
    TextView tvTaxAmount;

    @Bind(R.id.rl_price_layout)
    RelativeLayout rlPriceLayout;

    @Bind(R.id.sl_same_specification_list_view)
    SameSpecificationsListView sameSpecificationListView;

    @Bind(R.id.ll_spell_group_limited_time_premium)
    LinearLayout llSpellGroupLimitedTimePremium;

    @Bind(R.id.cl_spell_group1)
    ConstraintLayout clSpellGroup1;

    @Bind(R.id.ll_remind)
    LinearLayout llRemind;

    @Bind(R.id.cl_spell_group2)
    ConstraintLayout clSpellGroup2;

    @Bind(R.id.ll_no_start_spell_group_root)
    LinearLayout llNoStartSpellGroupRoot;

    @Bind(R.id.rl_suggested_retail_price_03)
    RelativeLayout rlSuggestedRetailPrice03;

    //推荐层
    @Bind(R.id.recommend_layout)
    CommodityRecommendLayout recommendLayout;

    @Bind(R.id.ll_recommend)
    LinearLayout rlRecommend;

    @Bind(R.id.add_remind)
    RoundTextView addRemind;
    @Bind(R.id.add_cart)
    RoundTextView addCart;
    @Bind(R.id.add_spell_group)
    RoundTextView addSpellGroup;
    @Bind(R.id.tv_seckill_pre)
    RoundTextView tvSeckillPre;

    @Bind(R.id.layout_combined)
    FrameLayout layoutCombined;

    @Bind(R.id.el_edit)
    ProductEditLayout4 elEdit;

    @Bind(R.id.tv_list)
    MyGridView tvList;
    /**
     * Text time the countdown is built from: the formatted start time for a not-started seckill,
     * otherwise an end time string. startSeckillCountdown uses it only when there is no seckill
     * data.
     */
    private String itemTag;
    /**
     * Start time in millis for a not-started seckill; otherwise the millis parsed from itemTag.
     */
    private long countdownMillis;
    /**
     * Time-difference parts from DateUtils, filled by startSeckillCountdown before reloadPricing
     * is posted to the main thread.
     */
    private int[] countdownParts;
    /**
     * Set only by applyProductStatus for status 3 or 5; updatePriceRange builds its own local text
     * and leaves this field unchanged.
     */
    private String fobPriceText;
    private ProductDetailBean productDetail;
    private GroupPurchaseInfo additionalPurchaseInfo;
    /**
     * Group list taken from the copy bound to the banner view, not from the original group
     * purchase info.
     */
    private List<GroupPurchaseInfo> groupPurchaseInfos;

    /**
     * Built on the first showPriceRanges call; later calls keep this adapter and its first data.
     */
    private PriceRangeAdapter attrAdapter;

    @Bind(R.id.tv_unit_price_bottom)
    TextView tvUnitPriceBottom;

    @Bind(R.id.tv_unit_price_simple)
    TextView tvUnitPriceSimple;

    @Bind(R.id.tv_unit_price_detail)
    TextView tvUnitPriceDetail;

    private boolean hasLoaded = false;
    /**
     * Lower scroll threshold in handleScroll: below it the flag is 0, and from it up to
     * maxBuyCount the flag is 1.
     */
    private int buyCount;
    private int maxBuyCount;
    /**
     * Recommend loading state: handleScroll sets 1 before loading, and both 1 and 2 block any
     * further load.
     */
    private int currentRecommendPage = 0;
    private PromiseListPanel promisePopup;
    @Bind(R.id.pl_service)
    MyGridView plService;

    /**
     * Created lazily in setupAlneLia the first time additional purchase info arrives, then reused.
     */
    AlneLiaMultiLayout alneLiaLayout;
    BannerAlneLiaView bannerAlneLiaView;
    private String buttonName = "";
    private SeckillBean seckillBean;


    /**
     * Example with buyCount 300 and maxBuyCount 900: scrollY 500 sends flag 1 and 100 sends 0;
     * 1000 sends 2 only when not logged in, and a logged-in user past 900 gets no flag.
     */
    private void handleScroll(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Context context = getContext();
        if (context != null) {
            // The host context must implement ProductDetailScrollListener, or this cast throws a
            // ClassCastException.
            ProductDetailScrollListener productDetailScrollListener = ((ProductDetailScrollListener) context);
            if (scrollY >= buyCount && scrollY < maxBuyCount) {
                productDetailScrollListener.onProductDetailScroll(1);
            } else if (scrollY < buyCount) {
                productDetailScrollListener.onProductDetailScroll(0);
            } else if (!isLogin) {
                productDetailScrollListener.onProductDetailScroll(2);
            }
        }
        // 滑动接近底部时加载推荐列表
        if (!isLogin && scrollY > (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) - ConvertUtils.dp2px(50.0F)) {
            // Once the state is 1 or 2, later scrolls near the bottom do not reload the list.
            if (currentRecommendPage != 2 && currentRecommendPage != 1) {
                currentRecommendPage = 1;
                loadRecommendList();
            }
        }
        // Exposure is reported on every scroll event while the recommend block is on screen.
        if (isViewVisibleInScroll(rlRecommend, v)) {
            recommendLayout.exposeCurrentPage();
        }
    }

    /**
     * Only a non-empty rows list is marked with the response time, shown and reported with its
     * scmId; a null response or an empty list clears the view with an empty list.
     */
    private void showSameSpecifications(BaseBean data) {
        if (data != null && data.getData() != null && ((SameSpecificationsListResponse) data.getData()).getRows() != null && !((SameSpecificationsListResponse) data.getData()).getRows().isEmpty()) {
            AdapterUtils.instance.markResponseTime(((SameSpecificationsListResponse) data.getData()).getRows());
            sameSpecificationListView.setData(((SameSpecificationsListResponse) data.getData()).getRows());
            CommodityDetailReport.setSameSpecificationsScmId(getContext(), ((SameSpecificationsListResponse) data.data).getScmId());
        } else{
            sameSpecificationListView.setData(new ArrayList<>());
        }
    }

    /**
     * Keeps tvTime visible with the ended text and removes only the time digits.
     */
    private void showSeckillEnded() {
        tvTime.setText("已结束");
        llTime.setVisibility(View.GONE);
    }

    /**
     * Other statuses leave the price views exactly as updatePriceRange last set them.
     */
    private void applyProductStatus(ProductDetailBean detailBean) {
        // Status 3 or 5 drops the price ladder and shows the fob price as fobPriceText instead.
        if (detailBean.status == 3 || detailBean.status == 5) {
            tvList.setVisibility(View.GONE);
            tvTaxAmount.setVisibility(View.VISIBLE);
            fobPriceText = "¥" + CommonUtils.formatPrice(detailBean.fob);
            showTaxAmount(fobPriceText);
        }
    }


    /**
     * Three outcomes: a running seckill that has not timed out, no seckill data with a text end
     * time still ahead, or the ended state. A seckill with any status other than 1 falls to the
     * ended state.
     */
    private void startSeckillCountdown() {
        boolean onGoing = seckillBean != null && seckillBean.status == 1;
        // Remaining time is corrected by the local time elapsed since the response; e.g. surplus
        // 60000 with a response 70000ms ago gives -10000, which counts as timed out.
        boolean timeout = onGoing && ((seckillBean.getSurplusTime() - System.currentTimeMillis()) + seckillBean.responseLocalTime <= 0);
        if (onGoing && !timeout) {
            // Server time plus the local time elapsed since the response estimates the current
            // server time; e.g. currentTime 1000000 with 5000ms elapsed counts down from 1005000
            // to endTime.
            int[] timeDiffParts = DateUtils.getTimeDiffParts((seckillBean.currentTime + System.currentTimeMillis()) - seckillBean.responseLocalTime, seckillBean.endTime);
            countdownParts = timeDiffParts;
            // View updates are posted to the main thread, so this method can be called from
            // another thread.
            ArchTaskExecutor.getInstance().postToMainThread(CommodityFragment.this::reloadPricing);
        } else if (seckillBean == null && DateUtils.isAfterNetworkTime(itemTag)) {
            // Without seckill data the countdown runs to itemTag, the end time text.
            countdownParts = DateUtils.getCountdownFromNetworkString(itemTag);
            ArchTaskExecutor.getInstance().postToMainThread(CommodityFragment.this::reloadPricing);
        } else{
            ArchTaskExecutor.getInstance().postToMainThread(CommodityFragment.this::showSeckillEnded);
        }
    }

    /**
     * The countdown strip takes the place of the normal price layout.
     */
    private void showTimingLayout() {
        rlTiming.setVisibility(View.VISIBLE);
        rlPriceLayout.setVisibility(View.GONE);
    }

    /**
     * Callback given to AdapterUtils for additional purchase updates; it only refreshes the layout
     * while it is attached, and returns null in place of a Unit value.
     */
    private Unit updateAdditionalGroup(GroupPurchaseInfo data) {
        if (alneLiaLayout.isAttachedToWindow()) {
            alneLiaLayout.setNewData(data);
        }
        return null;
    }

    private void showPriceRanges(List<PriceRangeListBean> data) {
        // A transparent selector stops the grid from drawing a highlight on touched cells.
        tvList.setSelector(new ColorDrawable(0));
        if (attrAdapter == null) {
            attrAdapter = new PriceRangeAdapter(data, getBaseActivity());
            tvList.setAdapter(attrAdapter);
        }
    }

    /**
     * 显示组合购买数据
     *
     * @param data
     */
    private void setupAlneLia(BaseBean<ProductDetailCombinedBean> data) {
        // Group purchase info takes priority; additional purchase info is used only when there is
        // no group info.
        if (data.data != null && data.data.cardInfo != null) {
            if (data.data.cardInfo.getGroupPurchaseInfo() != null) {
                applyCombinationPurchase(data.data.cardInfo.getGroupPurchaseInfo(), true, data.data.scmId);
                // The banner is created and padded 8dp top and bottom only once; later responses
                // rebind the same view.
                if (bannerAlneLiaView == null) {
                    layoutCombined.setVisibility(View.VISIBLE);
                    bannerAlneLiaView = new BannerAlneLiaView(getContext(), null);
                    layoutCombined.setPadding(0, DensityUtils.dp2px(requireContext(), 8.0F), 0, DensityUtils.dp2px(requireContext(), 8.0F));
                    layoutCombined.addView(bannerAlneLiaView);
                }
                GroupPurchaseInfo groupPurchaseInfo = data.data.cardInfo.getGroupPurchaseInfo();
                GroupPurchaseInfoKt.initGroup(groupPurchaseInfo);
                // The banner gets a copy made after initGroup, and groupPurchaseInfos keeps that
                // copy's list.
                GroupPurchaseInfoCopy copy = GroupPurchaseInfoKt.copyList(groupPurchaseInfo);
                groupPurchaseInfos = copy.getGroupPurchaseInfos();
                bannerAlneLiaView.bindData(copy, alneLiaListener, 0);
                // Preloads the pages next to index 0 so the first swipe shows bound data.
                bannerAlneLiaView.preloadAdjacent(copy, 0, true);
            } else if (data.data.cardInfo.getAdditionalPurchaseInfo() != null) {
                applyCombinationPurchase(data.data.cardInfo.getAdditionalPurchaseInfo(), false, data.data.scmId);
                if (alneLiaLayout == null) {
                    layoutCombined.setVisibility(View.VISIBLE);
                    alneLiaLayout = new AlneLiaMultiLayout(getContext());
                    layoutCombined.addView(alneLiaLayout);
                }
                additionalPurchaseInfo = data.data.cardInfo.getAdditionalPurchaseInfo();
                GroupPurchaseInfoKt.initAdditonal(additionalPurchaseInfo);
                // Passes updateAdditionalGroup as the callback, so later results refresh
                // alneLiaLayout while it is attached.
                AdapterUtils.instance.getAdditionalPurchaseInfo(additionalPurchaseInfo, null, true, -1, true, this::updateAdditionalGroup);
                alneLiaLayout.setNewData(additionalPurchaseInfo);
                alneLiaLayout.setMListener(alneLiaListener);
            }
        }
    }

    /**
     * 根据数据显示价格阶梯和单箱金额
     *
     * @param data
     */
    private void updatePriceRange(ProductDetailBean data) {
        // A non-empty ladder replaces both the tax amount and tvControl; a null or empty list
        // falls back to the single fob price.
        if (data.getSkuPriceRangeList() != null && data.getSkuPriceRangeList().size() > 0) {
            tvList.setVisibility(View.VISIBLE);
            tvTaxAmount.setVisibility(View.GONE);
            tvControl.setVisibility(View.GONE);
            showPriceRanges(data.getSkuPriceRangeList());
        } else {
            String tmpFobPriceText = "¥" + CommonUtils.formatPrice(data.fob);
            tvList.setVisibility(View.GONE);
            tvTaxAmount.setVisibility(View.VISIBLE);
            showTaxAmount(tmpFobPriceText);
        }
    }

    /**
     * 处理促销信息
     *
     * @param productDetail
     */
    private void updatePromotion(ProductDetailBean productDetail) {
        //促销
        tvLimit.setText(productDetail.promotionTag);
        // INVISIBLE keeps the tag's space in the row, while the minimum-purchase label below uses
        // GONE and collapses.
        tvLimit.setVisibility(TextUtils.isEmpty(productDetail.promotionTag) ? View.INVISIBLE : View.VISIBLE);

        tvLimit2.setVisibility(productDetail.leastPurchaseNum <= 0 ? View.GONE : View.VISIBLE);
        // The text is set even when the label is hidden; e.g. 10 and a unit of 盒 give 10盒起购.
        tvLimit2.setText(productDetail.leastPurchaseNum + productDetail.productUnit + "起购");
    }

    private void setUnitPriceFirstLine(String couponPromotionInfo) {
        // Position 1 is passed to both tracking and the popup; setUnitPriceSecondLine does the
        // same with 2.
        trackCouponMoreClick(1, couponPromotionInfo);
        showCouponPromotionPopWindow(1);
    }

    private void showUnitPricePromotion(String couponPromotionInfo) {
        LinearLayout llUnitPromotion = getView().findViewById(R.id.ll_unit_price_promotion);
        if (llUnitPromotion != null) {
            // The text view is looked up by resource name at runtime, so a layout without that id
            // skips the text and still shows the container.
            TextView tvUnitPricePromotion = getView().findViewById(getResources().getIdentifier("tv_unit_price_promotion", "id", requireContext().getPackageName()));
            if (tvUnitPricePromotion != null) {
                tvUnitPricePromotion.setVisibility(View.VISIBLE);
                tvUnitPricePromotion.setText(couponPromotionInfo);
                tvUnitPricePromotion.setTextColor(getResources().getColor(com.pingan.pabrlib.R.color.white));
            }

            llUnitPromotion.setVisibility(View.VISIBLE);

            // Showing the promotion line hides the suggested retail price row in its place.
            rlSuggestedRetailPrice03.setVisibility(View.GONE);
        }
    }

    private void setUnitPriceSecondLine(String couponPromotionInfo) {
        trackCouponMoreClick(2, couponPromotionInfo);
        showCouponPromotionPopWindow(2);
    }

    private void updateSellingPropositions(ProductDetailBean detailBean) {
        String sellingProposition1 = detailBean.sellingProposition1;
        String sellingProposition2 = detailBean.sellingProposition2;
        String sellingProposition3 = detailBean.sellingProposition3;
        // The row disappears only when all three propositions are empty; otherwise each word shows
        // only if its own text is non-empty.
        if (TextUtils.isEmpty(sellingProposition1)
                && TextUtils.isEmpty(sellingProposition2)
                && TextUtils.isEmpty(sellingProposition3)) {
            llRecommendWord.setVisibility(View.GONE);
        } else {
            llRecommendWord.setVisibility(View.VISIBLE);
            tvRecomendWordZan.setVisibility(TextUtils.isEmpty(sellingProposition1) ? View.GONE : View.VISIBLE);
            tvRecomendWordZan.setText(sellingProposition1);

            tvRecomendWordStar.setVisibility(TextUtils.isEmpty(sellingProposition2) ? View.GONE : View.VISIBLE);
            tvRecomendWordStar.setText(sellingProposition2);
            tvRecomendWordCheck.setVisibility(TextUtils.isEmpty(sellingProposition3) ? View.GONE : View.VISIBLE);
            tvRecomendWordCheck.setText(sellingProposition3);
        }
    }

    /**
     * The first visible block wins, in this order: limited-time premium (only with
     * limitFullDiscountActInfo), group block 2, group block 1, not-started group; if none is
     * visible, nothing is set.
     */
    private void updateUnitPriceLines(ProductDetailBean productDetail) {
        // 优先显示拼团区块文案（其余不显示）
        if (productDetail.limitFullDiscountActInfo != null && isViewVisible(llSpellGroupLimitedTimePremium)) {
            setUnitPriceById("tv_unit_price_limited_time", "ll_limited_time_second_line", productDetail.unitPrice);
        } else if (isViewVisible(clSpellGroup2)) {
            setUnitPriceView(tvUnitPriceBottom, "ll_second_line", productDetail.unitPrice, true);
        } else if (isViewVisible(clSpellGroup1)) {
            setUnitPriceView(tvUnitPriceSimple, "ll_second_line_simple", productDetail.unitPrice, true);
        } else if (isViewVisible(llNoStartSpellGroupRoot)) {
            //拼团未开始
            setUnitPriceById("tv_unit_price_no_start", "ll_no_start_second_line", productDetail.unitPrice);
        }
    }

    /**
     * When reminding, the group-buy button is hidden, but the other branch does not show it again.
     */
    private void updateRemindState(ProductDetailBean commodityDetail) {
        // 状态为2或4、或无可用库存时显示提醒按钮
        boolean needRemind = (commodityDetail.status == 2 || commodityDetail.status == 4 || commodityDetail.availableQty <= 0);
        if (needRemind) {
            addRemind.setVisibility(View.VISIBLE);
            llRemind.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the edit area's space, so the bottom bar does not
            // shift.
            elEdit.setVisibility(View.INVISIBLE);
            addSpellGroup.setVisibility(View.GONE);
            // Message 10 carries the favorite flag boxed as an Integer to messageHandler.
            messageHandler.sendMessage(messageHandler.obtainMessage(10, Integer.valueOf(commodityDetail.favoriteFlag)));
        } else {
            addRemind.setVisibility(View.INVISIBLE);
            llRemind.setVisibility(View.INVISIBLE);
            elEdit.setVisibility(View.VISIBLE);
        }
    }

    private void setUnitPriceDetail(String unitPrice) {
        // Null when the view is not bound, in which case the unit price is dropped.
        if (tvUnitPriceDetail != null) {
            tvUnitPriceDetail.setText(unitPrice);
            tvUnitPriceDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With seckill data, status 0 shows the start time and status 1 starts the end-time countdown;
     * other statuses only switch to the timing layout. Without seckill data, seckillEndTimeStr is
     * used first, then the promotion end time, else the strip is hidden.
     */
    private void updateSeckillState(SeckillBean seckill) {
        if (seckill != null) {
            showTimingLayout();
            if (seckill.status == 0) {
                rlTiming.setBackground(getResources().getDrawable(R.drawable.ic_timing_bg_not_start));
                tvTime.setText("开抢时间");
                tvTime.setTextColor(getResources().getColor(R.color.color_select_commodity_not_start));
                llTime.setVisibility(View.VISIBLE);
                tvPricePrefix.setBackground(getResources().getDrawable(R.drawable.ic_price_bg_not_start));
                elEdit.setVisibility(View.GONE);
                tvSeckillPre.setVisibility(View.VISIBLE);
                tvSeckillPre.setText("即将开抢");
                try {
                    itemTag = DateUtils.formatDateTime(seckill.startTime);
                    countdownMillis = seckill.startTime;
                    // The slices at 5-7, 8-10, 11-13 and 14-16 fill month, day, hour and minute;
                    // if formatting or slicing throws, the remaining fields keep their earlier
                    // text.
                    tvDay.setText(itemTag.substring(5, 7));
                    tvDotDay.setText("月");
                    tvHour.setText(itemTag.substring(8, 10));
                    tvDotHour.setText("日");
                    tvMinute.setText(itemTag.substring(11, 13));
                    tvSecond.setText(itemTag.substring(14, 16));
                } catch (Exception e) {
                }

            } else {
                if (seckill.status == 1) {
                    itemTag = DateUtils.formatDateTime(seckill.endTime);
                    countdownMillis = DateUtils.parseMinuteToMillis(itemTag);
                    setTimerEnabled(true);
                }
            }
            // Sold-out status 2 overrides the seckill button with a disabled grey label, whatever
            // the seckill status is.
            if (productDetail.status == 2) {
                hideBottomButtons();
                tvSeckillPre.setVisibility(View.VISIBLE);
                tvSeckillPre.setText("已抢光");
                tvSeckillPre.setEnabled(false);
                tvSeckillPre.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ccc));
            }
        } else {
            if (!TextUtils.isEmpty(productDetail.seckillEndTimeStr)) {
                showTimingLayout();
                itemTag = productDetail.seckillEndTimeStr;
                countdownMillis = DateUtils.parseMinuteToMillis(itemTag);
                setTimerEnabled(true);
            } else {
                rlTiming.setVisibility(View.GONE);
                // Each step is null-checked, so a missing promotion or end time leaves the strip
                // hidden.
                if (productDetail.getPromotionDetail() != null && productDetail.getPromotionDetail().getPromotion() != null && (productDetail.getPromotionDetail().getPromotion().endTime != null)) {
                    showTimingLayout();
                    itemTag = productDetail.getPromotionDetail().getPromotion().endTime;
                    countdownMillis = DateUtils.parseMinuteToMillis(itemTag);
                    setTimerEnabled(true);
                } else {
                    rlTiming.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * initPromisePopup runs first so promisePopup exists before binding.
     */
    public void refreshServiceGrid() {
        initPromisePopup();
        promisePopup.bind(plService);
    }

    /**
     * 拼接价格单位，有单位时追加"/单位"
     *
     * @param unit
     * @param isStartUnit
     * @return
     */
    public String formatPriceUnit(String unit, boolean isStartUnit) {
        // Example: unit 盒 gives 起/盒 when isStartUnit is true and 元/盒 otherwise; an empty or null
        // unit gives just 起 or 元.
        StringBuilder sb = new StringBuilder();
        if (isStartUnit) {
            sb.append("起");
            if (!TextUtils.isEmpty(unit)) {
                sb.append("/" + unit);
            }
        } else {
            sb.append("元");
            if (!TextUtils.isEmpty(unit)) {
                sb.append("/" + unit);
            }
        }
        return sb.toString();
    }

    /**
     * The edit area is swapped for the add-cart button only when isCost is not 1, newTime is
     * positive and the edit area is visible; otherwise nothing changes.
     */
    public void updateEditVisibility(int isCost, long newTime) {
        int editVisibility = elEdit.getVisibility();
        if (isCost != 1 && newTime > 0 && editVisibility == View.VISIBLE) {
            elEdit.setVisibility(View.INVISIBLE);
            addCart.setVisibility(View.VISIBLE);
        }
    }

    public interface RefreshCallback {
        void onRefresh();
    }

    /**
     * Flag values from handleScroll: 0 above buyCount, 1 between buyCount and maxBuyCount, 2 past
     * maxBuyCount when not logged in.
     */
    public interface ProductDetailScrollListener {
        void onProductDetailScroll(int flag);
    }
}
