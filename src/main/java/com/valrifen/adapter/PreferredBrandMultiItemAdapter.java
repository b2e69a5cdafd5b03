/*
 * Binds a mixed recommendation list with two row types: type 0 is a single product card and type 1
 * is a brand block whose products are paged horizontally, and convertItem sends each row to the
 * matching bind method. Product binding first resets four shared per-row flags (canBuy,
 * isPurchasable, priceHidden, isArrivalReminderShown), then sets them from the RowsBean's status,
 * control, OEM and reminder fields, and finally reads them to decide whether the buy control,
 * price block or stock notices show. Favorite toggles and arrival-reminder subscriptions post
 * merchantId and skuId through HttpClient and change the bean only after a successful response.
 * List-exposure tracking fires once per adapter position; setPresenter and setNewData both clear
 * the record of reported positions. Brand rows build one RecyclerView per page of pageSize
 * products, hand them to BrandPagerAdapter and drive a dot indicator through
 * PageIndicatorListener.
 */
package com.valrifen.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.view.WrapGridLayoutManager;
import com.valrifen.R;
import com.valrifen.activity.BaseProductActivity;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.BrandItem;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.WrapRecommendBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.home.BrandFragment;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.LicenseManager;
import com.valrifen.utils.MessageUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.AutoHeightViewPager;
import com.valrifen.view.CommonDialogLayout;
import com.valrifen.view.LabelIconPanel;
import com.valrifen.view.MarginImageSpan;
import com.valrifen.view.ProductEditLayout;
import com.valrifen.view.PromotionTagView;
import com.valrifen.view.TagView;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AppTracker;
import app.analytics.BaseFlowData;
import app.analytics.FlowDataKt;
import app.analytics.TrackingKt;
import app.constant.ApiUrls;
import image.ImageLoader;
import app.log.Logger;
import app.net.HttpClient;
import app.util.ScreenUtils;

/**
 * 推荐表适配器
 */
public class PreferredBrandMultiItemAdapter extends YBMBaseMultiItemAdapter<WrapRecommendBean> {


    /**
     * Recreated on each brand-row bind, and the same instance is added to every page RecyclerView
     * built in that bind.
     */
    private BrandFragment.SpaceItemDecoration itemDecoration;

    //每页显示的商品数
    protected int pageSize = 3;
    //每行显示的个数
    public int spanCount = 3;
    private boolean isLoaded = true;
    /**
     * Label popup for the product tag area; a new instance replaces this one on every click of
     * that area.
     */
    private LabelIconPanel tagPopup;
    /**
     * 隐藏三方店铺
     */
    protected boolean hideThirdCompany = false;
    /*选中的商品位置*/
    protected int selectedPosition = -1;
    /**
     * Passed to ProductEditLayout.setProductData; the constructor sets 0 when the current activity
     * is a BaseProductActivity and 4 otherwise.
     */
    protected int cartMode = 0;

    /**
     * 是否显示收藏按钮
     */
    protected boolean showFavorite = false;

    /**
     * When true, product rows fill tv_one_month_sales with the thirty-day amount; when false the
     * bind leaves that view's visibility unchanged.
     */
    private boolean showSalesAmount = false;

    /**
     * Controls whether iv_remove shows and gets a click handler that reports the row's adapter
     * position to removeListener.
     */
    private boolean showRemoveButton = false;

    /**
     * Per-bind scratch flag shared by all rows; it is false when status is 2 or 4 or available
     * quantity is zero or less, and it only means something during one bindProductItem call.
     */
    private boolean canBuy = true;

    /**
     * Per-bind flag; it becomes false only when the product is under control (isControl 1) and
     * isPurchase is false.
     */
    private boolean isPurchasable = true;

    /**
     * Per-bind flag set by bindPriceVisibility; it is true for an OEM product with signStatus
     * other than 1 or a non-OEM product with showAgree 0.
     */
    private boolean priceHidden = false;

    /**
     * Per-bind flag; true when the arrival-reminder icon exists and is shown for this row, and it
     * hides the buy control.
     */
    private boolean isArrivalReminderShown = false;

    /**
     * Receives the adapter position of a row whose remove icon is tapped; while null the tap does
     * nothing.
     */
    private OnPositionClickListener removeListener = null;

    /**
     * Flow data used for exposure tracking, add-to-cart success tracking and add-to-cart request
     * parameters; while null, exposure and success tracking are skipped.
     */
    private BaseFlowData trackingConfig;

    /**
     * Maps adapter position to the product id already reported; a present key blocks another
     * exposure report for that position.
     */
    private SparseArray<String> trackedProductIds = new SparseArray<>();

    /**
     * Replaces the tracking config and clears the reported positions, so every row reports
     * exposure again under the new config on its next bind.
     */
    @Override
    public void setPresenter(BaseFlowData tracking){
        trackingConfig = tracking;
        trackedProductIds.clear();
    }

    /**
     * Receives row taps from onItemClick; while null, taps neither record selectedPosition nor
     * send the click event.
     */
    protected OnProductClickListener clickListener = null;

    /**
     * Callback given the RowsBean of the tapped product row.
     */
    public interface OnProductClickListener {
        void onProductClick(RowsBean data);
    }

    /**
     * Callback given the adapter position of the row whose remove icon was tapped.
     */
    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }

    /**
     * Registers layouts for item types 0 and 1; cartMode is fixed from whichever activity is
     * current at construction and does not follow later activity changes.
     */
    public PreferredBrandMultiItemAdapter(List<WrapRecommendBean> data) {
        super(data);
        addItemType(0, R.layout.item_prefered_prouct);
        if (BaseYBMApp.getApp().getCurrActivity() != null && BaseYBMApp.getApp().getCurrActivity() instanceof BaseProductActivity) {
            cartMode = 0;
        } else {
            cartMode = 4;
        }
        addItemType(1, R.layout.item_prefered_barnd);
    }


    //收藏或取消收藏接口
    private void toggleCollect(RowsBean item, CheckBox checkBox) {
        boolean isFavor = checkBox.isChecked();
        final long skuId = item.getId();
        String url;
        final String collect_str;
        // The checkbox state at click time picks the endpoint: checked cancels, unchecked
        // favorites. The box and the bean's status flip only after a successful response, so a
        // failed request leaves them as they were.
        if (isFavor) {
            url = ApiUrls.cancelFavoriteAttentionUrl;
            collect_str = "取消收藏";
        } else {
            url = ApiUrls.favoriteAttentionUrl;
            collect_str = "收藏成功";
        }
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserUtils.getMerchantId());
        params.putEncodedParam("skuId", String.valueOf(skuId));
        HttpClient.getInstance().request(url, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String rawData, BaseBean<EmptyBean> baseBean, EmptyBean originalData) {
                if (baseBean != null && baseBean.isSuccess()) {
                    // Status comes from the checkbox state captured at click time: 0 after a
                    // cancel, 1 after a favorite.
                    item.setFavoriteStatus(isFavor ? 0 : 1);
                    // The box is flipped from its state at response time, so it ends opposite to
                    // how it was when the request completed.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        MessageUtils.showStatusToast(CommonDialogLayout.DialogStatus.success, collect_str);
                    } else {
                        checkBox.setChecked(true);
                        MessageUtils.showStatusToast(CommonDialogLayout.DialogStatus.success, collect_str);
                    }
                }

            }
        });
    }

    /**
     * Attached to a row's favorite layout; it reads the RowsBean that bindProductItem stored in
     * that layout's tag and holds the same row's checkbox, so tag and box must come from the same
     * bind.
     */
    private class CollectClickListener implements View.OnClickListener {

        private CheckBox checkBox;

        private CollectClickListener(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            RowsBean item = (RowsBean) v.getTag();
            int id = v.getId();
            // Only clicks from the favorite layout itself trigger the request.
            if (id == R.id.ll_favorite_layout) {
                toggleCollect(item, checkBox);
            }
        }
    }

    /**
     * Returns null instead of throwing when the holder lookup fails, logging the error; results go
     * through setVisibilitySafe or a null check before use.
     */
    private View safeGetView(YBMBaseHolder holder, int viewId) {
        try {
            return holder.getView(viewId);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(e);
        }
        return null;
    }

    /**
     * The title is "name/spec"; the first nameLen + 1 characters (name plus slash) get 15dp and
     * the rest 12dp. Example: name "ABC", spec "10g" gives "ABC/10g", len 3, 15dp over indexes 0
     * to 4 and 12dp over 4 to 7. Tag drawables are then put in front as image spans.
     */
    private SpannableStringBuilder buildNameSpannable(String showName, int nameLen, List<Drawable> tagList) {
        SpannableStringBuilder builder = new SpannableStringBuilder(showName);
        AbsoluteSizeSpan absoluteSizeSpanLeft = new AbsoluteSizeSpan(15, true);
        builder.setSpan(absoluteSizeSpanLeft, 0, nameLen + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpanRight = new AbsoluteSizeSpan(12, true);
        builder.setSpan(absoluteSizeSpanRight, nameLen + 1, showName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (tagList != null && tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                Drawable drawable = tagList.get(i);
                if (drawable != null) {
                    Rect rect = drawable.getBounds();
                    // Each tag is scaled to 13dp tall keeping its bounds' aspect ratio: if 13dp is
                    // 39px, a 60×20 drawable becomes 117×39. The width is computed first but used
                    // only when the bounds height is non-zero; otherwise a fixed 35×13dp box is
                    // used.
                    int height = ConvertUtils.dp2px(13);
                    int tagWidth = (int) ((float) rect.width() / rect.height() * height);
                    if (rect.height() != 0) {
                        drawable.setBounds(0, 0, tagWidth, ConvertUtils.dp2px(13));
                    } else {
                        drawable.setBounds(0, 0, ConvertUtils.dp2px(35), ConvertUtils.dp2px(13));
                    }
                    MarginImageSpan imageSpan = new MarginImageSpan(drawable, 2);
                    // A "-" placeholder is inserted at index 0 and covered by the image span,
                    // shifting earlier spans right; because every tag goes to index 0, later tags
                    // in the list appear further left.
                    builder.insert(0, "-");
                    builder.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }

    /**
     * Runs last in bindProductItem, so when the licence check fails its hint and setGone calls on
     * the price, stock, max-buy, discount, buy-count and original-price views override the earlier
     * visibility decisions.
     */
    private void bindLoginHint(YBMBaseHolder holder) {
        TextView loginHint = holder.getView(R.id.tv_login_hint);
        if (LicenseManager.getInstance().isLicenseValid()) {
            loginHint.setVisibility(View.GONE);
        } else {
            loginHint.setVisibility(View.VISIBLE);
            loginHint.setText(mContext.getResources().getString(R.string.product_list_login_hint_str));
            holder.setGone(R.id.tv_product_out_of_stock, false);
            holder.setGone(R.id.tv_max_buy_num, false);
            holder.setGone(R.id.tv_price, false);
            holder.setGone(R.id.tv_product_price_after_discount, false);
            holder.setGone(R.id.pe_buy_num, false);
            holder.setGone(R.id.tv_product_original_price, false);
        }
    }

    /**
     * Records the adapter position and sends the bean's named tracking event with {"id": id} only
     * when an event name is set; the listener is called either way once it is non-null.
     */
    private void onItemClick(YBMBaseHolder holder, RowsBean rowsBean, View view) {
        if (clickListener != null) {
            selectedPosition = holder.getAdapterPosition();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", rowsBean.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(rowsBean.zhugeEventName)) {
                AppTracker.trackRowsWithProps(rowsBean.zhugeEventName, jsonObject, rowsBean);
            }
            clickListener.onProductClick(rowsBean);
        }
    }

    /**
     * The context is cast to BaseActivity for the progress indicator, so it must be one or the
     * cast throws. The request posts merchantId, skuId and businessType to the favorite endpoint;
     * an unsuccessful response only dismisses the progress.
     */
    private void requestArrivalReminder(final Context context, final RowsBean rowsBean, int businessType, long skuId) {
        ((BaseActivity) context).showProgress();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserUtils.getMerchantId());
        params.putEncodedParam("skuId", String.valueOf(skuId));
        params.putEncodedParam("businessType", String.valueOf(businessType));
        HttpClient.getInstance().request(ApiUrls.favoriteAttentionUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                ((BaseActivity) context).dismissProgress();
            }


            @Override
            public void onSuccess(String rawData, BaseBean<EmptyBean> baseBean, EmptyBean originalData) {
                ((BaseActivity) context).dismissProgress();

                if (baseBean != null && baseBean.isSuccess()) {
                    // On success the bean's businessType becomes 1 and the whole list rebinds, so
                    // this row's reminder icon comes back disabled.
                    showSubscribeDialog(context);
                    rowsBean.setBusinessType(1);
                    notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Collects tag drawables (agent badge when agent is 1, gift icon when isGift) and sets the
     * title at once; if the activity tag has an image URL, the title is set again when that image
     * loads.
     */
    private void bindProductName(TextView textName, RowsBean rowsBean) {
        final List<Drawable> tagList = new ArrayList<>();
        // The bean is stored on the TextView so the async image callback can tell whether the view
        // was recycled to another product.
        textName.setTag(R.id.tv_name, rowsBean);
        // A null spec gives "name/"; len counts only the show name, so the size spans split at the
        // slash.
        final String showName = rowsBean.getShowName() + "/" + (rowsBean.getSpec() == null ? "" : rowsBean.getSpec());
        final int len = rowsBean.getShowName().length();

        if (rowsBean.getAgent() == 1) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.agent_def_bg);
            // Bounds give a 28:15 ratio that buildNameSpannable keeps when scaling to 13dp height.
            drawable.setBounds(0, 0, ConvertUtils.dp2px(28), ConvertUtils.dp2px(15));
            tagList.add(drawable);
        }
        if (rowsBean.isGift()) {
            tagList.add(ContextCompat.getDrawable(mContext, R.drawable.gift));
        }
        try {
            if (rowsBean.getActivityTag() != null && !TextUtils.isEmpty(rowsBean.getActivityTag().tagUrl)) {
                String tagUrl = rowsBean.getActivityTag().tagUrl;
                // Relative tag URLs are prefixed with cdnRootUrl; any URL starting with "http" is
                // used as is.
                if (!rowsBean.getActivityTag().tagUrl.startsWith("http")) {
                    tagUrl = ApiUrls.cdnRootUrl + rowsBean.getActivityTag().tagUrl;
                }
                setTitleText(textName, showName, len, tagList);
                ImageLoader.with(mContext)
                        .load(tagUrl)
                        .placeholder(R.drawable.common_icon_default_banner)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .dontTransform()
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> anim) {
                                // Identity check against the tag: if the view now shows another
                                // bean, the late image is dropped instead of landing on the wrong
                                // title.
                                if (textName.getTag(R.id.tv_name) != rowsBean) {
                                    return;
                                }
                                tagList.add(drawable);
                                // The title is set first without the tag image and again once it
                                // loads, if the view still shows this product. The list is
                                // captured and grows with the loaded drawable.
                                setTitleText(textName, showName, len, tagList);
                            }
                        });
            } else {
                setTitleText(textName, showName, len, tagList);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty tag list goes to showTags and shows the arrow icon; a null or empty list hides
     * both. The arrow may be absent, hence its null checks.
     */
    private void bindTags(TagView tagView, ImageView tagIcon, RowsBean rowsBean) {
        if (rowsBean.getTagList() != null && rowsBean.getTagList().size() > 0) {
            tagView.showTags(rowsBean.getTagList(), 3, true);
            if (tagIcon != null) {
                tagIcon.setVisibility(View.VISIBLE);
            }
        } else {
            tagView.setVisibility(View.GONE);
            if (tagIcon != null) {
                tagIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets priceHidden and may hide the price prompt. OEM and signed: the prompt shows only when a
     * uniform or suggested price exists. OEM and unsigned: price hidden. Non-OEM: hidden only when
     * showAgree is 0; otherwise the prompt is left as it was.
     */
    private void bindPriceVisibility(RowsBean item, TextView tvPrompt) {
        if (item.getIsOEM()) {//OEM商品
            if (item.getSignStatus() == 1) {//已签约
                priceHidden = false;
                // The GONE case is mapped to INVISIBLE below, so the prompt keeps its space even
                // when empty.
                int visibility = StringUtil.isEmpty(item.getUniformPrice()) && StringUtil.isEmpty(item.getSuggestPrice()) ? View.GONE : View.VISIBLE;
                setVisibilitySafe(tvPrompt, visibility == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
            } else {
                //未签约，隐藏价格
                priceHidden = true;
                setVisibilitySafe(tvPrompt, View.INVISIBLE);
            }

        } else {//非OEM商品
            priceHidden = false;
            if (item.showAgree == 0) {
                //未签约，隐藏价格
                priceHidden = true;
                setVisibilitySafe(tvPrompt, View.INVISIBLE);
            }
        }
    }

    private void setTitleText(TextView textName, String showName, int len, List<Drawable> tagList) {
        textName.setText(buildNameSpannable(showName, len, tagList));
    }

    /**
     * Accepts null views from safeGetView, logging instead of throwing, and only sets visibility
     * when it differs from the current value.
     */
    private void setVisibilitySafe(View view, int visibility) {
        if (view == null) {
            Logger.log("view == null");
            return;
        }

        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The dialog is built with key dismissal and outside-touch cancel both passed false, and its
     * single button's listener dismisses it.
     */
    private void showSubscribeDialog(Context context) {
        new CommonDialog2(context)
                .setMessage("若该商品在45天内到货，示例商城会提醒您！ 同时您可以在我的收藏夹查看您订阅过的所有商品")
                .addNegativeButton("我知道啦", new CommonDialog2.SimpleDialogListener() {
                    @Override
                    public void onClick(CommonDialog2 dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setKeyDismissEnabled(false)
                .setCanceledOnTouchOutside2(false)
                .setTitle("订阅成功")
                .show();
    }

    /**
     * Each page is a prebuilt RecyclerView that serves as its own key, so isViewFromObject is an
     * identity check. POSITION_NONE makes the ViewPager drop and recreate every page whenever the
     * adapter is notified; a null list counts as zero pages.
     */
    public class BrandPagerAdapter extends PagerAdapter {
        List<RecyclerView> pages;

        public BrandPagerAdapter(List<RecyclerView> pages) {
            this.pages = pages;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (pages == null) return 0;
            return pages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * One page hides the indicator; otherwise pageCount dots of 18×3dp with a 3dp right gap are
     * appended, for example 3 pages give 3 dots. Zero pages leave the layout visible with no dots.
     * The caller clears old dots first, or they would pile up across rebinds.
     */
    private void buildIndicatorDots(List<RowsBean> skuVOS, final LinearLayout indicatorLayout, int pageCount) {
        if (skuVOS == null) {
            return;
        }
        if (pageCount == 1) {
            indicatorLayout.setVisibility(View.GONE);
            return;
        }
        indicatorLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < pageCount; i++) {// 添加小圆点
            //用view做小圆点
            View pointView = new View(mContext);
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, mContext.getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, mContext.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(width, height);
            pointParams.setMargins(0, 0, height, 0);
            pointView.setLayoutParams(pointParams);
            pointView.setBackgroundResource(R.drawable.selector_dot);
            indicatorLayout.addView(pointView);
        }
    }


    /**
     * Holds the page count and dot layout of one brand row; the dot count must match pageCount,
     * since onPageSelected reads every child by index.
     */
    public class PageIndicatorListener implements ViewPager.OnPageChangeListener {
        LinearLayout indicatorLayout;
        int pageCount;

        public PageIndicatorListener(int pageCount, LinearLayout indicatorLayout) {
            this.indicatorLayout = indicatorLayout;
            this.pageCount = pageCount;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            if (pageCount > 1) {
                for (int i = 0; i < pageCount; i++) {
                    // The current page's dot is disabled and all others enabled, so selector_dot
                    // can draw the selected one by its disabled state; with one page nothing
                    // changes.
                    indicatorLayout.getChildAt(i).setEnabled(i != (position % pageCount));
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }


    /**
     * Fills one product card. Flags are reset first, then stock, control, OEM and reminder checks
     * set them, and the last blocks read them to decide the buy control, price and stock views.
     * The login hint runs near the end and can override those decisions.
     */
    private void bindProductItem(final YBMBaseHolder holder, WrapRecommendBean item) {
        final RowsBean rowsBean = item.getRowsBean();

        holder.getConvertView().setOnClickListener(v -> {
            onItemClick(holder, rowsBean, v);
        });

        // These fields are shared by all rows, so they must be reset here or values from the
        // previously bound row would leak into this one.
        canBuy = true;
        isPurchasable = true;
        priceHidden = false;
        isArrivalReminderShown = false;

        TextView textName = holder.getView(R.id.tv_name);
        TextView textOutOfStock = holder.getView(R.id.tv_product_out_of_stock);

        TextView textPackageTitle = holder.getView(R.id.tv_product_package_title);
        TextView textPrice = holder.getView(R.id.tv_price);
        CheckBox checkBox = holder.getView(R.id.cb_favorite);
        LinearLayout layout = holder.getView(R.id.ll_favorite_layout);

        ImageView ivMaskImage = holder.getView(R.id.iv_mask_image);
        ProductEditLayout productEditLayout = holder.getView(R.id.pe_buy_num);

        TextView tvMaxBuyNum = holder.getView(R.id.tv_max_buy_num);
        // These views may be missing from the layout; safeGetView returns null and they are later
        // changed through setVisibilitySafe.
        LinearLayout thirdMallLayout = (LinearLayout) safeGetView(holder, R.id.ll_third_mall);
        LinearLayout myMallLayout = (LinearLayout) safeGetView(holder, R.id.ll_my_mall);
        TextView tvPriceAfterDiscount = holder.getView(R.id.tv_product_price_after_discount);

        TextView textStatus = holder.getView(R.id.tv_status);
        TextView tvSelfSupport = holder.getView(R.id.tv_product_self_support);

        ImageView ivArrivalReminder = (ImageView) safeGetView(holder, R.id.iv_arrival_reminder);
        TextView tvNotice = (TextView) safeGetView(holder, R.id.tv_notice);
        ImageView ivRemove = (ImageView) safeGetView(holder, R.id.iv_remove);

        LinearLayout llProductTag = holder.getView(R.id.ll_product_tag);

        PromotionTagView tlTag = holder.getView(R.id.tl_promotion_tag);
        tlTag.setShowData(rowsBean.getActivityTag());

        TextView textEffectDate = holder.getView(R.id.tv_effect_date);
        LinearLayout llEffectDate = holder.getView(R.id.ll_effect_date);
        // The effect-date row shows only when both near and far dates are non-empty, as
        // "near/far".
        if (textEffectDate != null && !StringUtil.isEmpty(rowsBean.getNearEffect()) && !StringUtil.isEmpty(rowsBean.getFarEffect())) {
            setVisibilitySafe(llEffectDate, View.VISIBLE);
            textEffectDate.setText(rowsBean.getNearEffect() + "/" + rowsBean.getFarEffect());
        } else if (llEffectDate != null) {
            setVisibilitySafe(llEffectDate, View.GONE);
        }

        TextView tvRebate = holder.getView(R.id.tv_product_rebate);
        if (tvRebate != null) {//高毛专区图标
            // The rebate icon shows only when highGross equals 2.
            tvRebate.setVisibility(rowsBean.getHighGross() == 2 ? View.VISIBLE : View.GONE);
        }

        holder.setOnClickListener(R.id.ll_third_mall, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop route opens only for third-party items (isThirdCompany 1).
                if (rowsBean.getIsThirdCompany() == 1) {
                    RoutersUtils.open("ybmpage://shopactivity?orgId=" + rowsBean.getOrgId());
                }
            }
        });

        List tagList = rowsBean.getTagList();

        /**显示商品标签*/
        if (llProductTag != null) {
            llProductTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup is created on each click with the tag list captured at bind
                    // time.
                    tagPopup = new LabelIconPanel(mContext);
                    tagPopup.setLabels(tagList);
                    tagPopup.showPopup(llProductTag);
                }
            });
        }


        // isThirdCompany 0 means self-operated; any other value takes the third-party branch,
        // where the store name is set and hideThirdCompany finally decides the layout's
        // visibility.
        if (rowsBean.getIsThirdCompany() == 0) {
            setVisibilitySafe(myMallLayout, View.VISIBLE);//我的商城
            //为自营商品时，则显示自营，隐藏三方商城
            setVisibilitySafe(tvSelfSupport, View.VISIBLE);
            tvSelfSupport.setText("自营");
            setVisibilitySafe(thirdMallLayout, View.GONE);//三方商城
        } else {//三方商品
            setVisibilitySafe(myMallLayout, View.GONE);
            setVisibilitySafe(tvSelfSupport, View.GONE);
            //显示三方商品，显示三方药店名字
            setVisibilitySafe(thirdMallLayout, View.VISIBLE);
            TextView tvThirdMallName = holder.getView(R.id.tv_third_mall_name);
            setVisibilitySafe(tvThirdMallName, View.VISIBLE);
            tvThirdMallName.setText(rowsBean.getCompanyName());
            boolean isVisible = hideThirdCompany ? false : true;
            setVisibilitySafe(thirdMallLayout, isVisible ? View.VISIBLE : View.GONE);//三方商城
        }


        holder.setText(R.id.tv_manufacturer, rowsBean.getManufacturer());


        // The reduced-price text is always set but shown only when both isReducePrice and
        // isMarkerUrl are true.
        boolean isReducePriceVisibility = (rowsBean.isReducePrice() && rowsBean.isMarkerUrl()) ? true : false;
        holder.setText(R.id.tv_price_producer, String.valueOf("药采节价:" + CommonUtils.formatPrice(rowsBean.getReducePrice())));
        holder.setGone(R.id.tv_price_producer, isReducePriceVisibility);

        TextView tvPrompt = holder.getView(R.id.tv_diaoyou);


        bindProductName(textName, rowsBean);

        // This is the starting price text; status 3 or 5 and the control branch below can replace
        // it.
        String price = CommonUtils.getPriceText(rowsBean);
        textPrice.setText(price);

        // The discount text is set even when empty, then shown in 11dp red or hidden.
        tvPriceAfterDiscount.setText(rowsBean.showPriceAfterDiscount);
        if (!TextUtils.isEmpty(rowsBean.showPriceAfterDiscount)) {
            tvPriceAfterDiscount.setVisibility(View.VISIBLE);
            tvPriceAfterDiscount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            tvPriceAfterDiscount.setTextColor(ScreenUtils.getColor(R.color.color_f4645e));
        } else {
            tvPriceAfterDiscount.setVisibility(View.GONE);
        }


        // The product image URL is imageBaseUrl joined with the bean's relative path.
        ImageLoader.with(mContext).load(ApiUrls.imageBaseUrl + rowsBean.getImageUrl())
                .placeholder(R.drawable.common_icon_default_banner)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(((ImageView) holder.getView(R.id.icon)));


        // With no marker the default mask is loaded; relative marker URLs get the cdnRootUrl
        // prefix, and the same default serves as placeholder and error image.
        if (TextUtils.isEmpty(rowsBean.getMarkerUrl())) {
            ImageLoader.with(mContext).load(R.drawable.iv_product_def).into(ivMaskImage);
        } else {
            String url = rowsBean.getMarkerUrl();
            if (!url.startsWith("http")) {
                url = ApiUrls.cdnRootUrl + url;
            }
            ImageLoader.with(mContext).load(url).placeholder(R.drawable.iv_product_def).error(R.drawable.iv_product_def)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .dontTransform()
                    .into(ivMaskImage);
        }


        TagView tagView = (TagView) holder.getView(R.id.itemTag);
        ImageView ivTagArrow = holder.getView(R.id.iv_tag_arrow);
        bindTags(tagView, ivTagArrow, rowsBean);

        if (tagView.getVisibility() != View.VISIBLE) {
            tvNotice.getVisibility();
        }


        if (textPackageTitle != null) {
            if (!TextUtils.isEmpty(rowsBean.getMediumPackageTitle())) {
                // A full-width colon in the package title is replaced with an ASCII colon.
                textPackageTitle.setText(rowsBean.getMediumPackageTitle().replace("：", ":"));
            }
            textPackageTitle.setVisibility(TextUtils.isEmpty(rowsBean.getMediumPackageTitle()) ? View.GONE : View.VISIBLE);
        }


        // With neither price the prompt is INVISIBLE and keeps its space; when both are set, the
        // uniform-price text is written last and wins.
        if (TextUtils.isEmpty(rowsBean.getSuggestPrice()) && TextUtils.isEmpty(rowsBean.getUniformPrice())) {
            tvPrompt.setVisibility(View.INVISIBLE);
        } else {
            tvPrompt.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(rowsBean.getSuggestPrice())) {
                tvPrompt.setText(String.format(mContext.getResources().getString(R.string.present_price_and_profit), mContext.getResources().getString(R.string.price_mode_suggest), CommonUtils.formatPrice(rowsBean.getSuggestPrice()), rowsBean.getGrossMargin()));
            }
            if (!TextUtils.isEmpty(rowsBean.getUniformPrice())) {
                tvPrompt.setText(String.format(mContext.getResources().getString(R.string.present_price_and_profit), mContext.getResources().getString(R.string.price_mode_uniform), CommonUtils.formatPrice(rowsBean.getUniformPrice()), rowsBean.getGrossMargin()));
            }
        }

        // Defaults before status checks: buy control visible and reminder icon hidden; later
        // blocks may change both.
        if (productEditLayout != null) {
            setVisibilitySafe(productEditLayout, View.VISIBLE);
        }

        setVisibilitySafe(ivArrivalReminder, View.GONE);

        String bookStr = mContext.getResources().getString(R.string.arrival_remind);
        String textShowCountTips = mContext.getResources().getString(R.string.booked_number_show);


        // Status 2 or 4, or no available stock, blocks buying and shows the status label. Status 2
        // or stock ≤0 shows the arrival-remind text; status 4 with stock shows the booked-number
        // text.
        if (rowsBean.getStatus() == 2 || rowsBean.getStatus() == 4 || rowsBean.getAvailableQty() <= 0) {
            textStatus.setVisibility(View.VISIBLE);
            setVisibilitySafe(textPackageTitle, View.GONE);
            canBuy = false;

            if (rowsBean.getStatus() == 2 || rowsBean.getAvailableQty() <= 0) {//售罄
                textStatus.setText(bookStr);
            } else if (rowsBean.getStatus() == 4) {
                textStatus.setText(rowsBean.getStatus() == 4 ? textShowCountTips : "");
            }
        } else {
            canBuy = true;

            setVisibilitySafe(textStatus, View.INVISIBLE);
            setVisibilitySafe(textPackageTitle, View.VISIBLE);
        }
        setVisibilitySafe(textPrice, View.VISIBLE);


        // Status 3 or 5 replaces the price with "¥" plus the fob price.
        if (rowsBean.getStatus() == 3 || rowsBean.getStatus() == 5) {
            textPrice.setText("¥" + CommonUtils.formatPrice(rowsBean.getFob()));
            setVisibilitySafe(textPrice, View.VISIBLE);
        }

        if (productEditLayout != null) {
            // The product image view is passed along with id, status, cartMode and step number;
            // isSplit 1 becomes true.
            productEditLayout.setProductData(rowsBean.getId(), rowsBean.getStatus(), true, cartMode, holder.getView(R.id.icon), true, rowsBean.getStepNum(), rowsBean.getIsSplit() == 1? true : false);
        }

        // The checkbox mirrors the bean's favorite status on each bind, and the bean goes in the
        // layout's tag for CollectClickListener.
        if (checkBox != null && layout != null) {
            if (showFavorite) {
                setVisibilitySafe(layout, View.VISIBLE);
            } else {
                setVisibilitySafe(layout, View.GONE);
            }
            //设置收藏或者没有收藏
            checkBox.setChecked(rowsBean.isFavoriteStatus());
            layout.setTag(rowsBean);
            layout.setOnClickListener(new CollectClickListener(checkBox));
        }

        if (showSalesAmount) {
            try {
                TextView tvCount = holder.getView(R.id.tv_one_month_sales);
                if (tvCount != null) {
                    setVisibilitySafe(tvCount, View.VISIBLE);
                    tvCount.setText("销量 " + CommonUtils.formatTenThousand(rowsBean.getThirtyDaysAmount()) + "件");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Under control (isControl 1) a purchasable item shows the fob price when priceType is 1,
        // else the normal price text; a non-purchasable item shows "¥--" and drops the prompt.
        // Without control only the OEM and sign rules apply.
        if (rowsBean.getIsControl() == 1) { //开启管控
            if (rowsBean.isPurchase()) {
                //可售
                isPurchasable = true;
                tvPrompt.setVisibility(StringUtil.isEmpty(rowsBean.getUniformPrice()) && StringUtil.isEmpty(rowsBean.getSuggestPrice()) ? View.INVISIBLE : View.VISIBLE);
                if (rowsBean.getPriceType() == 1) {
                    textPrice.setText("¥" + CommonUtils.formatPrice(rowsBean.getFob()));
                } else {
                    textPrice.setText(CommonUtils.getPriceText(rowsBean));
                }
                bindPriceVisibility(rowsBean, tvPrompt);

            } else {
                isPurchasable = false;
                textPrice.setText("¥--");
                setVisibilitySafe(tvPrompt, View.GONE);
            }

        }else{
            bindPriceVisibility(rowsBean, tvPrompt);
        }


        if (ivArrivalReminder != null) {
            // The reminder icon shows when isArrivalReminder is set or status is 2, and is
            // disabled once businessType is 1 so a subscribed product can't be subscribed again.
            if (rowsBean.isArrivalReminder() || rowsBean.getStatus() == 2) {
                isArrivalReminderShown = true;
                setVisibilitySafe(ivArrivalReminder, View.VISIBLE);
                if(rowsBean.getBusinessType() == 1){//已订阅，不可点击
                    ivArrivalReminder.setEnabled(false);
                }else{
                    ivArrivalReminder.setEnabled(true);
                }
            } else {
                isArrivalReminderShown = false;
                setVisibilitySafe(ivArrivalReminder, View.GONE);
            }
        } else {
            isArrivalReminderShown = false;
        }

        // The buy control needs all four flags to allow it. Example: stock available and
        // purchasable but status 2 shows the reminder icon, so the control is hidden.
        if (isPurchasable && canBuy && !priceHidden && !isArrivalReminderShown) { //正常
            setVisibilitySafe(productEditLayout, View.VISIBLE);
        } else {
            setVisibilitySafe(productEditLayout, View.GONE);
        }


        // A purchasable item with a visible price shows the price block. Otherwise a
        // non-purchasable item shows the out-of-stock text, and a purchasable one with a hidden
        // price shows tv_max_buy_num; both cases hide the price views and leave the prompt
        // INVISIBLE.
        if (isPurchasable && !priceHidden ) {
            setVisibilitySafe(textOutOfStock, View.GONE);
            setVisibilitySafe(tvMaxBuyNum, View.GONE);
            setVisibilitySafe(textPrice, View.VISIBLE);
            setVisibilitySafe(textPackageTitle, View.VISIBLE);
            setVisibilitySafe(tvPriceAfterDiscount, View.VISIBLE);

        } else {
            if(!isPurchasable){
                setVisibilitySafe(textOutOfStock, View.VISIBLE);
                setVisibilitySafe(tvMaxBuyNum, View.GONE);
            }else{
                if(priceHidden){
                    setVisibilitySafe(tvMaxBuyNum, View.VISIBLE);
                    setVisibilitySafe(textOutOfStock, View.GONE);
                }
            }

            setVisibilitySafe(textPrice, View.GONE);
            setVisibilitySafe(tvPriceAfterDiscount, View.GONE);
            setVisibilitySafe(textPackageTitle, View.GONE);
            setVisibilitySafe(tvPrompt, View.INVISIBLE);
        }

        if (ivArrivalReminder != null) {
            // The handler is reattached on each bind so it always refers to the currently bound
            // bean.
            ivArrivalReminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onArrivalReminderClick(v.getContext(), rowsBean);
                }
            });
        }

        if (!showRemoveButton) {
            setVisibilitySafe(ivRemove, View.GONE);
        } else {
            setVisibilitySafe(ivRemove, View.VISIBLE);
            ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (removeListener != null) {
                        // The position is read at click time, so it follows moves made after the
                        // bind.
                        removeListener.onPositionClick(holder.getAdapterPosition());
                    }
                }
            });
        }

        bindLoginHint(holder);

        // Exposure is reported once per adapter position. Rebinding a position already in the map
        // reports nothing until setPresenter or setNewData clears it.
        if (trackingConfig != null && trackedProductIds.get(holder.getAdapterPosition()) == null) {
            TrackingKt.trackListExposure(trackingConfig, rowsBean.getProductId(), rowsBean.getShowName(), rowsBean.sourceType, "");
            trackedProductIds.put(holder.getAdapterPosition(), rowsBean.getProductId());
        }

        // Add-to-cart success reports commodity tracking with the bean id and binding position
        // only while tracking is set; before each add, fillParams adds flow data to the request
        // parameters.
        productEditLayout.setOnAddCartListener(new ProductEditLayout.AddCartListener() {
            @Override
            public void onAddCartSuccess() {
                if (rowsBean != null && trackingConfig != null) {
                    TrackingKt.trackCommodityDetails(trackingConfig, rowsBean.getId() + "", "1", rowsBean.sourceType, holder.getBindingAdapterPosition() + "");
                }
            }

            @Override
            public RequestParams onBeforeAddCart(RequestParams params) {
                FlowDataKt.fillParams(params, trackingConfig, "1");
                return params;
            }
        });
    }

    /**
     * Sets the brand banner and its click route from appUrl, then rebuilds all pages, the pager
     * adapter and the dot indicator on every bind.
     */
    private void bindBrandItem(final YBMBaseHolder holder, WrapRecommendBean item) {
        final BrandItem brandItem = item.getBrandBean();
        final List<RowsBean> skuVOS = brandItem.getSkuVOList();
        final AutoHeightViewPager viewPager = holder.getView(R.id.vp_brands);
        final LinearLayout indicatorLayout = holder.getView(R.id.ll_indicator);
        final RelativeLayout rlContainer = holder.getView(R.id.rl_container);
        holder.loadImage(R.id.im_top, ApiUrls.brandImageBaseUrl + brandItem.backgroundImg)
                .setOnClickListener(R.id.im_top, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoutersUtils.open("ybmpage://commonh5activity?cache=0&url=" + ApiUrls.getStaticUrl() + "/xyyvue/dist/#" + brandItem.appUrl);

                    }
                });

        // A fresh decoration per bind, shared by every page in this row; setMode(0) is applied
        // after it is added.
        itemDecoration = new BrandFragment.SpaceItemDecoration();
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                // Returning false leaves the ViewPager's own swipe handling in place.
                return false;
            }
        });
        // Page count is the product count divided by pageSize, rounded up: 7 products with
        // pageSize 3 give 3 pages, 6 give 2, and 0 give none.
        int pageCount = (int) Math.ceil(skuVOS.size() * 1.0 / pageSize); //计算页数
        final List<RecyclerView> pageviews = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.addItemDecoration(itemDecoration);
            itemDecoration.setMode(0);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new WrapGridLayoutManager(mContext, spanCount));
            recyclerView.scrollToPosition(0);
            // Each page adapter gets the whole list together with its page index and pageSize.
            ProductGrid4Adapter termOfWeekAdapter = new ProductGrid4Adapter(skuVOS, i, pageSize);
            termOfWeekAdapter.setItemClickListener(new ProductGrid4Adapter.GridItemClickListener() {
                @Override
                public void onItemClick(RowsBean data) {
                    // Grid taps open the product-detail route by id directly and do not go through
                    // clickListener.
                    RoutersUtils.open("ybmpage://productdetail/" + data.getId());
                }
            });
            recyclerView.setAdapter(termOfWeekAdapter);
            pageviews.add(recyclerView);
        }
        viewPager.setAdapter(new BrandPagerAdapter(pageviews));
        //创建指示器
        Object oldListener = viewPager.getTag(R.id.vp_brands);
        if (oldListener instanceof PageIndicatorListener) {
            viewPager.removeOnPageChangeListener((PageIndicatorListener) oldListener);
        }
        PageIndicatorListener pageListener = new PageIndicatorListener(pageCount, indicatorLayout);
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.setTag(R.id.vp_brands, pageListener);
        // Old dots are cleared before buildIndicatorDots appends the new set.
        indicatorLayout.removeAllViews();
        buildIndicatorDots(skuVOS, indicatorLayout, pageCount);
        // A limit above the page count keeps every page attached, so pages are not destroyed and
        // rebuilt during swipes.
        viewPager.setOffscreenPageLimit(pageCount + 1); //设置页面缓存
        // Called directly to set the first dot as selected, since no page-change event has fired
        // yet for this adapter.
        pageListener.onPageSelected(0);

        rlContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the surrounding container are forwarded to the ViewPager, so swipes
                // outside the pager still page it.
                return viewPager.dispatchTouchEvent(event);
            }
        });

    }

    /**
     * Type 0 binds a product card and type 1 a brand block; any other type binds nothing.
     */
    @Override
    protected void convertItem(YBMBaseHolder holder, WrapRecommendBean item) {
        switch (item.getItemType()) {
            case 0:
                bindProductItem(holder, item);
                break;
            case 1:
                bindBrandItem(holder, item);
                break;
        }
    }


    private void onArrivalReminderClick(final Context context, final RowsBean rowsBean) { //到货提醒
        // Subscribes with businessType 1 for the bean's id.
        requestArrivalReminder(context, rowsBean, 1, rowsBean.getId());
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        clickListener = listener;
    }

    /**
     * Clears the reported positions before replacing the data, so positions reused by the new list
     * report exposure again.
     */
    @Override
    public void setNewData(List<WrapRecommendBean> data) {
        trackedProductIds.clear();
        super.setNewData(data);
    }
}
