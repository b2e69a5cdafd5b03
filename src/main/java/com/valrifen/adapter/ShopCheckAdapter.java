/*
 * Binds a shopping cart list whose rows are CartItemBean entries; each item type is registered
 * with a layout and routed by convertItem to one binder. Quantity buttons copy the row's amount
 * into the shared mCurrentAmount and hand confirm listeners to mDialogQueue, whose queued
 * callbacks change that field and call back into updateCartAmount, while typed amounts arrive
 * through applyAmountInput. Checkbox clicks post select or unselect requests for a SKU, package or
 * company and keep a static list of checked positions in step. Successful server changes post
 * message 14 to the Handler passed to the constructor, and setNewData reruns recountItems to
 * rebuild counts and checked positions.
 */
package com.valrifen.adapter;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CartDataBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.bean.cart.CartItemBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.Abase;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.DebouncedCounter;
import com.valrifen.utils.DialogUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.BasePopupFragment;
import com.valrifen.view.FreightTipDialog;
import com.valrifen.view.MarginImageSpan;
import com.valrifen.view.ShowBottomCartCouponDialog;
import com.valrifen.view.SwipeMenuLayout;
import com.valrifen.view.TagView;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;

import app.analytics.BaseFlowData;
import app.analytics.FlowDataKt;
import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.net.HttpClient;
import app.util.ErrorReporter;
import app.util.ScreenUtils;

import image.ImageLoader;
import app.cart.report.CartManager;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

@Deprecated
public class ShopCheckAdapter extends YBMBaseMultiItemAdapter<CartItemBean> {

    /**
     * The last coupon sheet opened and the view it was anchored to; each new sheet replaces both.
     */
    private ShowBottomCartCouponDialog mCouponDialog;
    private View mCouponAnchor;

    /**
     * Package-private so DecreaseRefreshCallback can report a zero amount to the host; every use
     * checks it for null first.
     */
    ItemActionListener mItemListener;

    private static boolean sSelectAll;
    /**
     * Holds only 0 or 8; setDisplayMode maps any other value to 8.
     */
    private int mDisplayMode = 0;

    private CartManager mCartManager;

    private Handler mHandler;
    /**
     * Working amount shared with the confirm listeners, their queued callbacks and the amount
     * dialog. Each quantity click overwrites it from the tapped row, and a queued callback reads
     * whatever value it holds when it runs.
     */
    public int mCurrentAmount = 0;
    /**
     * Told false before updateCartAmount sends and true on its reply or failure; it is invoked
     * without a null check, so setResultCallback must run before any quantity change reaches the
     * server.
     */
    private Function1<Boolean, Unit> mResultCallback;
    /**
     * Receives every quantity-button listener and, through those listeners, the queued refresh
     * callbacks.
     */
    DebouncedCounter mDialogQueue;
    private BaseFlowData mCartContext;
    /**
     * Counted rows and the valid ones among them, both rebuilt by recountItems.
     */
    private int mTotalCount;
    private int mValidCount;
    /**
     * Static, so every adapter instance shares these lists; sCheckedItemIds holds adapter
     * positions, not item ids.
     */
    private static List<Integer> sItemIds;
    private static List<Integer> sCheckedItemIds;
    private CartItemListener mSelectListener = null;

    private BasePopupFragment.OnFilterListener mCouponListener;


    public ShopCheckAdapter(List<CartItemBean> data, Handler mHandler) {
        super(data);
        // Each item type gets one layout here, and convertItem has a case for each registered
        // type.
        addItemType(0, R.layout.item_cart_coupon);
        addItemType(1, R.layout.item_cart_combination);
        addItemType(2, R.layout.item_cart_normal);
        addItemType(3, R.layout.item_cart_promotion_complete);
        addItemType(5, R.layout.item_cart_promotion);
        addItemType(7, R.layout.item_product_state);
        addItemType(9, R.layout.item_cart_select_cash);
        addItemType(8, R.layout.item_cart_promotion_normal);
        addItemType(10, R.layout.item_cart_deliver);
        addItemType(11, R.layout.item_cart_limit);
        addItemType(12, R.layout.item_cart_set_meal);
        addItemType(13, R.layout.item_cart_footer);
        addItemType(18, R.layout.item_cart_selected_footer);
        addItemType(14, R.layout.item_cart_empty);
        addItemType(15, R.layout.item_cart_defaultshop);
        addItemType(17, R.layout.item_cart_supplier_new);
        addItemType(19, R.layout.item_cart_fragment_match);


        mDialogQueue = new DebouncedCounter();
        this.mHandler = mHandler;
        // Creating an adapter replaces the shared static lists, dropping positions recorded by any
        // earlier instance.
        sItemIds = new ArrayList<>();
        sCheckedItemIds = new ArrayList<>();
        mCartManager = CartManager.getInstance();
        // Counting at construction makes hasCheckedItems valid before the first setNewData call.
        recountItems();
    }

    /**
     * Opens the shop's coupon sheet at the clicked view with the comma-joined SKU ids from
     * joinSkuIds, which may be null, and attaches the listener last given to setCouponListener.
     */
    private void showCouponDialog(CartItemBean item, View tvInfoCoupon) {
        mCouponDialog = new ShowBottomCartCouponDialog();
        mCouponDialog.setShopCode(item.getShopCode());
        mCouponDialog.setShopName(item.getShopName());
        mCouponDialog.setSkuIds(joinSkuIds(item.getShopItemList()));
        mCouponDialog.showPopup(tvInfoCoupon);
        mCouponAnchor = tvInfoCoupon;
        mCouponDialog.setFilterListener(mCouponListener);
    }


    /**
     * Copies the row's amount into mCurrentAmount and hands mDialogQueue a DecreaseConfirmListener
     * with the row's ids, step size and holder; the change itself happens in that listener or its
     * queued callback.
     */
    private void onDecreaseClick(CartItemBean item, boolean isSplit, boolean isPackage, BaseViewHolder holder, final View v) {

        int amount = item.getAmount();
        int skuId = item.getSkuId();
        int packageId = item.getPackageId();
        int packageNum = item.getMediumPackageNum();

        // Must come before adjustCount, because the listener computes its result from this field.
        mCurrentAmount = amount;
        mDialogQueue.adjustCount(true, new DecreaseConfirmListener(this,isSplit,packageNum,isPackage,packageId,skuId,holder,item));


    }

    /**
     * Same as onDecreaseClick for the plus button; no holder is needed because an increase never
     * reports a zero amount.
     */
    private void onIncreaseClick(CartItemBean item, boolean isPackage, View v) {


        int amount = item.getAmount();
        int skuId = item.getSkuId();
        int packageId = item.getPackageId();
        int packageNum = item.getMediumPackageNum();

        mCurrentAmount = amount;
        mDialogQueue.adjustCount(true, new IncreaseConfirmListener(this,isPackage,packageId,packageNum,skuId,item));
    }

    /**
     * Hides any open keyboard, then opens the quantity dialog prefilled with the row's amount and
     * its step size; the typed result reaches applyAmountInput through AmountInputListener.
     */
    private void onAmountInputClick(CartItemBean item, boolean isSplit, BaseViewHolder holder, View v) {
        int amount = item.getAmount();

        int packageNum = item.getMediumPackageNum();

        mCurrentAmount = amount;

        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).hideSoftInput();
        }
        // The view's context is cast to BaseActivity, so the row must live inside one.
        DialogUtils.showQuantityDialog((BaseActivity) v.getContext(), 2, mCurrentAmount + "", packageNum, isSplit, true, new AmountInputListener(this,holder,item));

    }

   /**
    * A null entity or an unset listener makes the click do nothing.
    */
   private void onItemClick(CartItemBean entity, BaseViewHolder holder, View v) {
       if (entity != null && mItemListener != null) {
           mItemListener.onItemClick(holder.getAdapterPosition());
       }
   }

    /**
     * The row's item view must be a SwipeMenuLayout; its menu is closed before the host is told
     * the position.
     */
    private void onEditClick(BaseViewHolder holder,View v) {
        if (mItemListener != null) {
            ((SwipeMenuLayout) holder.itemView).smoothClose();
            mItemListener.onEditPosition(holder.getAdapterPosition());
        }
    }

    /**
     * Empty links do nothing. A link that does not start with the app's route scheme is appended,
     * unencoded, after url= of the web page route, so in-app routes pass through unchanged.
     */
    private static void openShopLink(CartItemBean entity,View v) {
        String appLinkUrl = entity.getAppLinkUrl();
        if (!TextUtils.isEmpty(appLinkUrl)) {
            if (!appLinkUrl.startsWith("ybmpage")) {
                appLinkUrl = "ybmpage://commonh5activity?url=" + appLinkUrl;
            }
            RoutersUtils.open(appLinkUrl);
        }
    }
    /**
     * Header-row version of showCouponDialog, anchored at the coupon view that was tapped.
     */
    private void showCouponDialogFromHeader(CartItemBean entity,View v) {
        mCouponDialog = new ShowBottomCartCouponDialog();
        mCouponDialog.setShopCode(entity.getShopCode());
        mCouponDialog.setShopName(entity.getShopName());
        mCouponDialog.setSkuIds(joinSkuIds(entity.getShopItemList()));
        mCouponDialog.showPopup(v);
        mCouponAnchor = v;
        mCouponDialog.setFilterListener(mCouponListener);
    }
    /**
     * Closes the swipe menu, then reports the row's SKU id rather than its position.
     */
    private void onDeleteClick(BaseViewHolder holder,CartItemBean entity,View v) {
        if (mItemListener != null) {
            ((SwipeMenuLayout) holder.itemView).smoothClose();
            mItemListener.onDeleteSku(entity.getSkuId());
        }
    }
    /**
     * Does nothing until setSelectListener has been called.
     */
    private void onSelectClick(CartItemBean entity, View v) {
        if (mSelectListener != null) {
            mSelectListener.onSelected(entity);
        }
    }

    private static void onCheckChangedNoop(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Both freight tip handlers open a new dialog that loads tips for the row's main shop code.
     */
    private void showFreightTipFromTitle(CartItemBean entity,View v) {
        new FreightTipDialog(mContext).loadFreightTipsForShop(entity.getMainShopCode());

    }
    private void showFreightTip(CartItemBean entity,View v) {
        new FreightTipDialog(mContext).loadFreightTipsForShop(entity.getMainShopCode());

    }

    private static void openFreightJump(CartItemBean entity,View v) {
        RoutersUtils.open(entity.getFreightJumpUrl());
    }

    /**
     * Applies a typed amount. Text that fails to parse, or a number of 0 or less, becomes
     * onAmountConfirm for the position; a positive number is stored in mCurrentAmount and posted
     * as the row's new cart amount. Example: "abc" leaves amount at 0, so the host is asked to
     * confirm the zero amount.
     */
    final void applyAmountInput(int position, CartItemBean cartItemBean, String amounts) {
        int amount = 0;
        try {
            amount = Integer.parseInt(amounts);
        } catch (Exception e) {
        }

        if (amount <= 0) {
            if (mItemListener != null) {
                mItemListener.onAmountConfirm(position);
            }
        } else {
            mCurrentAmount = amount;
            // A final copy for the reply handler, since other clicks may overwrite mCurrentAmount
            // before the reply arrives.
            final int requestedAmount = amount;

            int skuId = cartItemBean.getSkuId();
            int packageId = cartItemBean.getPackageId();
            String merchantId = UserSessionStore.getMerchantId();

            ((BaseActivity)mContext).showProgress();
            RequestParams params = new RequestParams();
            params.put("merchantId",merchantId);
            // Types 13, 18 and 14 are sent by packageId and all others by skuId; the reply handler
            // repeats this test to pick the CartManager key.
            if (cartItemBean.getItemType() == 13||cartItemBean.getItemType() == 18||cartItemBean.getItemType() == 14) {
                params.put("packageId", String.valueOf(packageId));

            }else {
                params.put("skuId", String.valueOf(skuId));
            }

            params.put("amount", String.valueOf(mCurrentAmount));
            // Attaches the flow data last given to setPresenter, with the code "3".
            FlowDataKt.addFlowParams(params, mCartContext, "3");

            HttpClient.getInstance().post(ApiUrls.changeCartUrl,params, new BaseResponse<EmptyBean>(){

                @Override
                public void onSuccess(String source, BaseBean<EmptyBean> mBaseBean, EmptyBean data) {
                    if (mBaseBean != null) {
                        if (mBaseBean.isSuccess()) {
                            // Message 14 with obj true goes to the Handler passed to the
                            // constructor.
                            mHandler.sendMessage(mHandler.obtainMessage(14, true));
                            if (cartItemBean.getItemType() == 13||cartItemBean.getItemType() == 18||cartItemBean.getItemType() == 14) {
                                // The cache gets the requested amount, not a value from the reply.
                                mCartManager.updateAmount(packageId, requestedAmount, true);

                            }else {
                                mCartManager.updateAmount(skuId, requestedAmount, false);
                            }
                            notifyDataSetChanged();
                            // Two local broadcasts in the application context announce the change
                            // to other components.
                            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.shopNumberAction));
                            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.buyProductAction));

                        } else {
                            ((BaseActivity)mContext).dismissProgress();
                            // A rejected change redraws the rows from their unchanged data.
                            notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(NetError error) {
                    ((BaseActivity)mContext).dismissProgress();
                }
            });
        }
    }

    /**
     * Joins the SKU ids of type 4 and type 2 rows with commas and drops the trailing comma.
     * Example: rows of types 2, 1 and 4 with ids 11, 12 and 13 give "11,13". A null list, or one
     * with no such rows, gives null rather than an empty string.
     */
    private String joinSkuIds(List<CartItemBean> shopItemList) {
        StringBuilder sb = new StringBuilder();
        if (shopItemList == null) {
            return null;
        }
        for (int i = 0; i < shopItemList.size(); i++) {
            CartItemBean cartItemBean = shopItemList.get(i);
            if (cartItemBean.getItemType() == 4 || cartItemBean.getItemType() == 2) {
                sb.append(shopItemList.get(i).getSkuId());
                sb.append(",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return null;
    }

    /**
     * Stores the flow data that applyAmountInput attaches to its request; updateCartAmount passes
     * null instead.
     */
    @Override
    public void setPresenter(BaseFlowData baseFlowData) {
        mCartContext = baseFlowData;
    }

    /**
     * The early return compares the raw argument, not the mapped one. Example: with 8 stored,
     * passing 3 still stores 8 and redraws every row.
     */
    public void setDisplayMode(int displayMode) {
        if (mDisplayMode == displayMode) {
            return;
        }
        if (displayMode == 8 || displayMode == 0) {
            mDisplayMode = displayMode;
        } else {
            mDisplayMode = 8;
        }
        notifyDataSetChanged();
    }
    @Override
    protected void convertItem(YBMBaseHolder holder, CartItemBean entity) {
        // Seven types share bindSkuItem, and 13 and 18 share bindSummaryItem; every other
        // registered type has its own binder, and an unknown type binds nothing.
        switch (holder.getItemViewType()) {
            case 0:
            case 2:
            case 3:
            case 5:
            case 7:
            case 8:
            case 9:
                bindSkuItem(holder,entity);
                break;
            case 1:
                bindPackageItem(holder,entity);
                break;
            case 10:
                bindTitleItem(holder, entity);
                break;
            case 11:
                bindPromotionHeader(holder, entity);
                break;
            case 12:
                bindSetMealItem(holder, entity);
                break;
            case 13:
            case 18:
                bindSummaryItem(holder, entity);
                break;
            case 14:
                bindCheckOnly(holder, entity);
                break;

            case 15:
                bindFreightItem(holder, entity);
                break;
            case 17:
                bindShopHeader(holder, entity);
                break;
            case 19:
                bindMatchItem(holder, entity);
                break;
            default:
                break;
        }
    }

    /**
     * Match row: a title plus a jump label that falls back to a default text when getTitleUrlText
     * is empty. Both the label and the row click depend on getIsMatch being nonzero.
     */
    private void bindMatchItem(YBMBaseHolder holder, CartItemBean entity) {
        String titleUrlText = "";
        if (!TextUtils.isEmpty(entity.getTitleUrlText())) {
            titleUrlText = entity.getTitleUrlText();
        } else {
            titleUrlText = "去凑单";
        }
        String titleUrl = entity.getTitleUrl();
        boolean isMatch;
        if (entity.getIsMatch() != 0) {
            isMatch = true;
        } else {
            isMatch = false;
        }
        holder.setText(R.id.tv_title, entity.getTitle());

        holder.setText(R.id.tv_promotion_jump, titleUrlText);
        // setGone(id, true) keeps the view visible and false hides it, here and in the binders
        // below.
        holder.setGone(R.id.tv_promotion_jump, isMatch);

        holder.getConvertView().setOnClickListener(v -> openRouteIfEnabled(titleUrl, isMatch, v));
    }

    private static void openRouteIfEnabled(String titleUrl, boolean isMatch, View v) {
        if (!TextUtils.isEmpty(titleUrl)) {
            if (isMatch) {
                RoutersUtils.open(titleUrl);
            }
        }
    }

    /**
     * Returns the shared list itself, so CheckBoxClickListener's edits and the caller's reads see
     * the same data.
     */
    public static List<Integer> getCheckedItemIds() {
        return sCheckedItemIds;
    }

    public static List<Integer> getAllItemIds() {
        return sItemIds;
    }

    /**
     * Shop header row: the name shows a go arrow only when an app link exists, the coupon entry
     * shows when getIsHaveVoucher is 1, and a freight tip line with a blue icon appears when
     * freightTipsShowStatus is 1.
     */
    private void bindShopHeader(YBMBaseHolder holder, CartItemBean entity) {
        holder.setText(R.id.tv_shop_name, entity.getShopName());
        TextView tvShopName = holder.getView(R.id.tv_shop_name);
        if (!TextUtils.isEmpty(entity.getAppLinkUrl())) {
            tvShopName.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.icon_go), null);
        } else {
            tvShopName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        holder.setOnClickListener(R.id.tv_shop_name, v -> openShopLink(entity, v));
        holder.setGone(R.id.tv_coupon, entity.getIsHaveVoucher() == 1);

        holder.setOnClickListener(R.id.tv_coupon, v -> showCouponDialogFromHeader(entity, v));
        bindCheckBox(holder, entity);
        TextView tv_title_shipping = holder.getView(R.id.tv_title_shipping);
        if (entity.freightTipsShowStatus == 1) {
            tv_title_shipping.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_blue_tip);
            if (drawable != null) {
                // Bounds are set by hand to 13dp square, because setCompoundDrawables draws with
                // the drawable's own bounds.
                drawable.setBounds(0, 0, ConvertUtils.dp2px(13), ConvertUtils.dp2px(13));
                tv_title_shipping.setCompoundDrawables(drawable, null, null, null);
                tv_title_shipping.setText(entity.freightTipsShowStatus == 1 ? entity.freightTips : "");
                tv_title_shipping.setOnClickListener(v -> showFreightTipFromTitle(entity, v));
            }
        } else {
            tv_title_shipping.setVisibility(View.GONE);
        }
    }

    /**
     * Company row: the shipping strip shows only when freightTipsShowStatus is 1, its tip is
     * clickable with an arrow only when getFreightIconShowStatus is 1, and its jump label needs
     * non-empty text. When getIsThirdCompany is 1 the name gets the third-company icon and a
     * coupon entry that follows getIsHaveVoucher; otherwise the self-goods icon is used and the
     * coupon entry stays hidden.
     */
    private void bindFreightItem(YBMBaseHolder holder, CartItemBean entity) {
        holder.setGone(R.id.rl_shipping, entity.freightTipsShowStatus == 1);
        if (entity.freightTipsShowStatus == 1) {
            holder.setText(R.id.tv_shipping, entity.getFreightTips());
            holder.setOnClickListener(R.id.tv_shipping, v -> showFreightTip(entity, v));
            holder.setGone(R.id.tv_promotion_jump, !TextUtils.isEmpty(entity.getFreightUrlText()));
            holder.setText(R.id.tv_promotion_jump, entity.getFreightUrlText());
            holder.setOnClickListener(R.id.tv_promotion_jump, v -> openFreightJump(entity, v));
            holder.getView(R.id.tv_shipping).setEnabled(entity.getFreightIconShowStatus() == 1);

            ((TextView) holder.getView(R.id.tv_shipping)).setCompoundDrawablesWithIntrinsicBounds(null, null, entity.getFreightIconShowStatus() == 1 ? Abase.getResources().getDrawable(R.drawable.ic_right_jump) : null, null);

        }

        TextView tv_shop_name = ((TextView) holder.getView(R.id.tv_shop_name));

        tv_shop_name.setText(entity.getCompanyName());
        if (entity.getIsThirdCompany() == 1) {
            tv_shop_name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_third_company), null, mContext.getResources().getDrawable(R.drawable.icon_go), null);
            if (entity.getIsHaveVoucher() == 1) {
                holder.getView(2131298050).setVisibility(View.VISIBLE);
            } else {
                holder.getView(2131298050).setVisibility(View.GONE);
            }
            holder.setOnClickListener(2131297581, v -> showCouponDialog(entity, v));
        } else {
            holder.getView(2131298050).setVisibility(View.GONE);
            tv_shop_name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_selfgoods), null, mContext.getResources().getDrawable(R.drawable.icon_go), null);
        }

        // The name always opens getShopJumpUrl, whatever the company kind.
        tv_shop_name.setOnClickListener(v -> openShopJump(entity, v));

        bindCheckBox(holder, entity);
    }


    private static void openShopJump(CartItemBean entity,View v) {
        RoutersUtils.open(entity.getShopJumpUrl());
    }

    /**
     * Rows of type 14 bind only their checkbox.
     */
    private void bindCheckOnly(YBMBaseHolder holder, CartItemBean entity) {

        bindCheckBox(holder, entity);

    }

    /**
     * The whole row forwards its current adapter position to onItemClick.
     */
    private void bindTitleItem(BaseViewHolder holder, CartItemBean entity) {
        holder.getConvertView().setOnClickListener(v -> onItemClick(entity,holder,v));
        holder.setText(R.id.tv_title, entity.getTitle());

    }
    /**
     * Promotion header: label, background and text colour all follow getType(). Unlike
     * bindMatchItem, the jump label shows whenever titleUrl is non-empty, and the row click opens
     * it under the same condition.
     */
    private void bindPromotionHeader(YBMBaseHolder holder, CartItemBean entity) {
        holder.setText(R.id.tv_promotion_header, getPromotionLabel(entity.getType()))
                .setBackgroundRes(R.id.tv_promotion_header, getBackgroundRes(entity.getType()))
                .setTextColor(R.id.tv_promotion_header, mContext.getResources().getColor(getTextColorRes(entity.getType())))
                .setText(R.id.tv_title, entity.getTitle());
        String titleUrlText = "";
        if (!TextUtils.isEmpty(entity.getTitleUrlText())) {
            titleUrlText = entity.getTitleUrlText();
        } else {
            titleUrlText = "去凑单";
        }
        String titleUrl = entity.getTitleUrl();
        boolean isMatch;
        if (!TextUtils.isEmpty(titleUrl)) {
            isMatch = true;
        } else {
            isMatch = false;
        }
        holder.setText(R.id.tv_promotion_jump, titleUrlText);
        holder.setGone(R.id.tv_promotion_jump, isMatch);

        holder.getConvertView().setOnClickListener(v -> openTitleUrl(titleUrl, v));
    }

    /**
     * Maps promotion type codes to fixed labels; any code not listed, such as 1 or 5, gets the
     * default label.
     */
    private String getPromotionLabel(int type) {
        String label = "";
        switch (type) {
            case 3:
                label = "满赠";
                break;
            case 2:
                label = "满折";
                break;
            case 6:
                label = "一口价";
                break;
            case 11:
                label = "满返";
                break;
            case 4:
                label = "满减赠";
                break;
            case 12:
                label = "满减返券";
                break;
            case 21:
                label = "返券";
                break;
            default:
                label = "满减";
        }
        return label;
    }

    /**
     * Type 21 gets the blue shape and every other type the red one.
     */
    private int getBackgroundRes(int type) {
        int backgroundRes = 0;
        switch (type) {
            case 21:
                backgroundRes = R.drawable.shape_bg_cart_promotion_blue;
                break;

            default:
                backgroundRes = R.drawable.shape_bg_cart_promotion_red;
        }
        return backgroundRes;
    }

    /**
     * Returns a colour resource, red_f3 for type 21 and red_fb otherwise, which the caller
     * resolves through getColor.
     */
    private int getTextColorRes(int type) {
        int backgroundRes = 0;
        switch (type) {
            case 21:
                backgroundRes = R.color.red_f3;
                break;

            default:
                backgroundRes = R.color.red_fb;
        }
        return backgroundRes;
    }

    private static void openTitleUrl(String titleUrl,View v) {
        if (!TextUtils.isEmpty(titleUrl)) {
            RoutersUtils.open(titleUrl);
        }
    }

    /**
     * Checked when getStatus() is 1. The tag stores the id the select request needs: packageId for
     * types 12 and 14, which are sent as packages, orgId for 15, shopCode for 17 and skuId
     * otherwise. CheckBoxClickListener casts the tag to String.
     */
    private void bindCheckBox(BaseViewHolder holder, CartItemBean entity) {
        holder.setChecked(R.id.checkbox, entity.getStatus() == 1);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
        boolean isPackage = false;
        if (entity.getItemType() == 12 || entity.getItemType() == 14) {
            holder.setTag(R.id.checkbox, "" + entity.getPackageId());
            isPackage = true;
        } else if (entity.getItemType() == 15) {
            holder.setTag(R.id.checkbox, entity.getOrgId());
        } else if (entity.getItemType() == 17) {
            holder.setTag(R.id.checkbox, entity.getShopCode());
        } else {
            holder.setTag(R.id.checkbox, "" + entity.getSkuId());
            isPackage = false;
        }
        // Enlarges the checkbox touch area by 100dp in each direction.
        CommonUtils.expandTouchArea(checkBox, ConvertUtils.dp2px(100), ConvertUtils.dp2px(100), ConvertUtils.dp2px(100), ConvertUtils.dp2px(100));
        // The listener keeps the adapter position from bind time and uses it to update
        // sCheckedItemIds.
        holder.setOnClickListener(R.id.checkbox, new CheckBoxClickListener(checkBox, isPackage,entity.getItemType(),entity.getIsThirdCompany(),holder.getAdapterPosition()));

        // Replacing the change listener with a no-op clears any listener a recycled checkbox still
        // held; selection is driven by the click listener above.
        holder.setOnCheckedChangeListener(R.id.checkbox,(buttonView, isChecked) -> onCheckChangedNoop(buttonView,isChecked));
    }

    /**
     * Set-meal row: prices are dimmed to black_65 when getValid() is 0, the original price is
     * struck through, and the shared checkbox is bound.
     */
    private void bindSetMealItem(YBMBaseHolder holder, CartItemBean entity) {
        holder.setText(R.id.tv_setmeal_sum, "搭配套餐:" + "\u00A5" + CommonUtils.formatPrice(entity.getPrice()));

        holder.setTextColor(R.id.tv_setmeal_sum, entity.getValid() == 0 ? ScreenUtils.getColor(R.color.black_65) : ScreenUtils.getColor(2131099755));

        holder.setTextColor(R.id.tv_cart_choose_count, entity.getValid() == 0 ? ScreenUtils.getColor(R.color.black_65) : ScreenUtils.getColor(R.color.red_d3_75));

        TextView tvCartOldPrice = holder.getView(R.id.tv_cart_container_old_price_value);
        // setFlags replaces the paint's existing flags with strike-through plus anti-aliasing.
        tvCartOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.tv_cart_container_old_price_value, "\u00A5" + CommonUtils.formatPrice(entity.getOrigPrice()));
        holder.setTextColor(R.id.tv_cart_container_old_price_value, entity.getValid() == 0 ? ScreenUtils.getColor(R.color.black_65) : ScreenUtils.getColor(R.color.red_d3_75));

        bindCheckBox(holder, entity);
    }

    /**
     * Single-SKU row. getValid() of 0 hides the subtotal and price block, shows the invalid-reason
     * views and greys the name; the short reason prefers getLoseTagText and otherwise follows
     * getSkuStatus 2, 4, 95 or 105. It then hands buttons, checkbox, quantity, name tags and stock
     * to the shared binders.
     */
    private void bindSkuItem(BaseViewHolder holder, CartItemBean entity) {
        boolean isValid = entity.getValid() == 0 ? false : true;
        // The short reason badge needs an invalid row plus either a lose tag or one of the four
        // statuses handled in the chain below.
        holder.setGone(R.id.tv_valid, !isValid && (!TextUtils.isEmpty(entity.getLoseTagText())||entity.getSkuStatus()==2||entity.getSkuStatus()==4||entity.getSkuStatus()==95||entity.getSkuStatus()==105));
        holder.setGone(R.id.tv_agreement_price,!TextUtils.isEmpty(entity.getMediumPackageTitle())&&isValid);
        holder.setText(R.id.tv_agreement_price, entity.getMediumPackageTitle());


        holder.setGone(R.id.subtotal, isValid).setGone(R.id.cl_sum_price, isValid)
                .setGone(R.id.ll_root_has_valid, !isValid).setTextColor(R.id.tv_goods_name, !isValid ? ScreenUtils.getColor(R.color.black_65) : ScreenUtils.getColor(R.color.black_33))
                .setTextColor(R.id.tv_goods_price, ScreenUtils.getColor(isValid ? R.color.red_EN : R.color.black_65));

        holder.setGone(R.id.tv_freight_tips,isValid);
        holder.setText(R.id.tv_freight_tips, entity.getFreightTips());
        holder.setTextColor(R.id.ll_root_has_valid, ScreenUtils.getColor(entity.getSkuStatus() == 91 ? R.color.gray_9B_Holo : R.color.black_5f));
        String valid_sku_off = mContext.getResources().getString(R.string.valid_sku_off);
        String valid_sku_sell_out = mContext.getResources().getString(R.string.valid_sku_sell_out);
        String validStr = "";
        if (!TextUtils.isEmpty(entity.getLoseTagText())) {
            validStr = entity.getLoseTagText();
        } else if (entity.getSkuStatus() == 2) {
            validStr = valid_sku_sell_out;
        } else if (entity.getSkuStatus() == 4) {
            validStr = valid_sku_off;
        }else if (entity.getSkuStatus() == 95) {
            validStr = "超经\n营范围";
        }else if (entity.getSkuStatus() == 105) {
            validStr = "战略合作";
        }


        //小计
        String subTotal = "小计:\u00A5" + CommonUtils.formatPrice(entity.getSubtotal());
        // Index 4 is the first character after the fixed four-character prefix. Example: for a
        // formatted price of 12.50 the point sits at 6, so 12 and the point are 16dp and 50 is
        // 13dp. A price without a point gives indexOf -1, the span call throws, and buildSizedSpan
        // reports it and returns unstyled text.
        holder.setText(R.id.subtotal, buildSizedSpan(subTotal, 4, TextUtils.isEmpty(subTotal) ? 0 : subTotal.indexOf("."), 16, 13));

        //计算/  显示的计量单位
        String priceStr = "\u00A5" + CommonUtils.formatPrice(entity.getPrice());
        // The first span ends one past the price, so it also covers the slash. Example: ¥9.90/box
        // gives ¥9.90/ at 15dp and box at 12dp. Without a SKU there is no slash, end+1 passes the
        // text length, and the price shows unstyled.
        holder.setText(R.id.tv_goods_price, buildSizedSpan(entity.getSku() != null ? priceStr + "/" + entity.getSku().getProductUnit() : priceStr, 0, TextUtils.isEmpty(priceStr) ? 0 : priceStr.length(), 15, 12));

        holder.setText(R.id.tv_valid, validStr);

        // The discounted-price line shows only when showPriceAfterDiscount is non-empty.
        if (!TextUtils.isEmpty(entity.showPriceAfterDiscount)) {
            holder.setGone(R.id.tv_subtotal, true);
            holder.setText(R.id.tv_subtotal, "预估到手价 ¥" + entity.showPriceAfterDiscount);

        } else {
            holder.setGone(R.id.tv_subtotal, false);
        }
        holder.setText(R.id.et_cart_amount, String.valueOf(entity.getAmount()));
        holder.setTag(R.id.et_cart_amount, entity.getSkuId());
        holder.setText(R.id.tv_goods_name,entity.getName());

        TextView tv_valid = holder.getView(R.id.ll_root_has_valid);
        // These status messages run after the generic visibility calls above, so the hidden price
        // and subtotal for 105 and the placeholder price for 91 override them.
        switch (entity.getSkuStatus()) {
            case 2:
                tv_valid.setText("该商品已售罄");
                break;
            case 4:
                tv_valid.setText("该商品已下架");
                break;
            case 95:
                tv_valid.setText("该商品超出经营范围");
                break;
            case 105:
                tv_valid.setText("价格签署协议可见");
                holder.setGone(R.id.tv_goods_price, false);
                holder.setGone(R.id.subtotal, false);
                break;
            case 91:
                tv_valid.setText("暂无购买权限");
                holder.setText(R.id.tv_goods_price, "\u00A5--");
                break;
            case 92:
                tv_valid.setText("该商品已限购");
                break;
            default:
                tv_valid.setText("");
                break;
        }

        // bindTagsAndImages runs after the plain name was set and replaces it with an
        // icon-prefixed name when any icon applies.
        bindActionButtons(holder, entity);
        bindCheckBox(holder, entity);
        bindQuantityControls(holder, entity);
        bindTagsAndImages(holder, entity);
        bindStockText(holder, entity);

        TextView tvpurchaseLimit = holder.getView(R.id.tv_top_container_des);
        // The null check lets layouts without this view skip the purchase-limit text.
        if(tvpurchaseLimit!=null)
        {
            bindPurchaseLimitText(tvpurchaseLimit, entity);
        }

        TagView tagView = holder.getView(R.id.storedangkou);
        if (tagView != null) {
            // The tag strip shows only for a non-empty dataTagList.
            if (entity.dataTagList!=null&&entity.dataTagList.size()>0) {
                tagView.setVisibility(View.VISIBLE);
                tagView.bindTags(entity.dataTagList);
            }else {
                tagView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Combination row: name, price with unit, per-package quantity, subtotal and optional
     * discounted price, using the same span rules as bindSkuItem. It binds stock, action buttons
     * and name tags but no checkbox or quantity controls.
     */
    private void bindPackageItem(BaseViewHolder holder, CartItemBean entity) {
        holder.setTextColor(R.id.tv_goods_name, ScreenUtils.getColor(entity.getValid() == 0 ? R.color.black_65 : 2131099767));
        holder.setText(R.id.tv_goods_name, entity.getName());
        String mediumPackageNum=entity.getMediumPackageNum()+"";
        String priceStr = "\u00A5" + CommonUtils.formatPrice(entity.getPrice());
        holder.setText(R.id.tv_goods_price, buildSizedSpan(entity.getSku() != null ? priceStr + "/" + entity.getSku().getProductUnit() : priceStr, 0, TextUtils.isEmpty(priceStr) ? 0 : priceStr.length(), 15, 12));
        holder.setText(R.id.tv_goods_packagecount, "X" + entity.packageProductQty);
        //小计
        String subTotal = "小计:\u00A5" + CommonUtils.formatPrice(entity.getSubtotal());
        holder.setText(R.id.subtotal, buildSizedSpan(subTotal, 4, TextUtils.isEmpty(subTotal) ? 0 : subTotal.indexOf("."), 16, 13));
        if (!TextUtils.isEmpty(entity.showPriceAfterDiscount)) {
            holder.setGone(R.id.tv_subtotal, true);
            holder.setText(R.id.tv_subtotal, "预估到手价 ¥" + entity.showPriceAfterDiscount);

        } else {
            holder.setGone(R.id.tv_subtotal, false);
        }
        bindStockText(holder, entity);
        bindActionButtons(holder, entity);
        bindTagsAndImages(holder, entity);
    }

    /**
     * Summary row for types 13 and 18: the subtotal text is not passed through formatPrice,
     * validity toggles the two areas in opposite ways, and the quantity controls treat the row as
     * a package.
     */
    private void bindSummaryItem(YBMBaseHolder holder, CartItemBean entity) {
        holder.setText(2131296579, "小计:\u00A5" + entity.getSubtotal() + "元");
        holder.setTextColor(2131296579, ScreenUtils.getColor(entity.getValid() == 0 ? R.color.black_65 : R.color.black_2e));
        holder.setText(R.id.et_cart_amount, String.valueOf(entity.getAmount()));
        holder.setGone(R.id.ll_root_has_valid, entity.getValid() == 0);
        holder.setGone(R.id.cl_sum_price, entity.getValid() != 0);

        bindQuantityControls(holder, entity);
    }

    /**
     * Wires minus, plus and the amount field. Types 13, 18 and 14 count as packages, and
     * getIsSplit() of 1 marks split rows. The step size is clamped to at least 1 and written back
     * to the entity, so the listeners never step by 0 or less; a stored 0 or -2 becomes 1.
     */
    private void bindQuantityControls(BaseViewHolder holder, CartItemBean entity) {

        boolean isPackage = false;

        if (entity.getItemType() == 13||entity.getItemType() == 18||entity.getItemType() == 14) {
            isPackage = true;
        }

        int isSplit = entity.getIsSplit();
        int packageNum = entity.getMediumPackageNum();

        boolean isSplit1 = isSplit == 1;
        packageNum = packageNum <= 1 ? 1 : packageNum;
        entity.setMediumPackageNum(packageNum);


        holder.setTag(R.id.iv_cart_amount_plus, entity);
        holder.setTag(R.id.iv_cart_amount_minus, entity);
        // Final copies captured by the click lambdas below.
        boolean isSplit2 = isSplit1;

        boolean isPackage2 = isPackage;
        holder.getView(R.id.iv_cart_amount_minus).setOnClickListener(v -> onDecreaseClick(entity,isSplit2,isPackage2,holder,v));
        holder.getView(R.id.iv_cart_amount_plus).setOnClickListener(v -> onIncreaseClick(entity,isPackage2,v));
        holder.getView(R.id.et_cart_amount).setOnClickListener(v -> onAmountInputClick(entity,isSplit2,holder,v));
    }

    /**
     * Gift and agent icons apply only to valid rows, the try icon to any row. The product image
     * then loads from ApiUrls.minProductImageBaseUrl plus the item's image path, and the SKU
     * marker image is chosen by the form of markerUrl.
     */
    private void bindTagsAndImages(BaseViewHolder holder, CartItemBean entity) {
        List<Integer> tags = new ArrayList<>();
        if (entity.getValid() != 0) {

            if (entity.isGift()) {
                tags.add(R.drawable.icon_gift_cart);
            }

            if (entity.getAgent() == 1) {
                tags.add(R.drawable.icon_broker_cart);
            }

        }

        if (entity.getIsUsableMedicalStr() == 1) {
            tags.add(R.drawable.icon_try);
        }
        /** 商品名称 */
        SpannableStringBuilder spannableStringBuilder1 = buildTagSpannable(entity.getName(), tags);
        // With no icons buildTagSpannable returns null, so the plain name from the caller stays.
        if (!TextUtils.isEmpty(spannableStringBuilder1)) {
            holder.setText(R.id.tv_goods_name, spannableStringBuilder1);
        }

        ImageLoader.with(mContext).load(ApiUrls.minProductImageBaseUrl + entity.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.pic_goods_nor).into((ImageView) holder.getView(R.id.iv_cart_goods));

        if (entity.getSku() != null) {
            ProductDetailBean sku = entity.getSku();

            // Marker URLs starting with http load as given, an empty one loads a transparent image
            // so a recycled row loses its old marker, and any other value is a path under
            // ApiUrls.cdnRootUrl.
            if (sku.markerUrl != null && sku.markerUrl.startsWith("http")) {

                ImageLoader.with(mContext).load(sku.markerUrl).placeholder(R.drawable.ic_transparent).error(R.drawable.ic_transparent)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into((ImageView) holder.getView(R.id.iv_tag));
            } else if (TextUtils.isEmpty(sku.markerUrl)) {

                ImageLoader.with(mContext).load(R.drawable.ic_transparent).into((ImageView) holder.getView(R.id.iv_tag));
            } else {

                ImageLoader.with(mContext).load(ApiUrls.cdnRootUrl + sku.markerUrl).placeholder(R.drawable.ic_transparent).error(R.drawable.ic_transparent)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into((ImageView) holder.getView(R.id.iv_tag));

            }
        }
    }

    /**
     * Prefixes the name with one placeholder character per icon, each time inserting at index 0
     * and covering it with an image span; the broker icon is 24x13dp and the others 15dp square. A
     * null or empty list returns null.
     */
    private SpannableStringBuilder buildTagSpannable(String tvGoodsName, List<Integer> tags) {
        if (tags == null || tags.size() <= 0) {
            return null;
        }
        SpannableStringBuilder span = new SpannableStringBuilder(tvGoodsName);
        for (int i = 0; i < tags.size(); i++) {
            Drawable drawable = mContext.getResources().getDrawable(tags.get(i));
            if (tags.get(i) == R.drawable.icon_broker_cart) {
                drawable.setBounds(0, 0, ConvertUtils.dp2px(24), ConvertUtils.dp2px(13));
            } else {
                drawable.setBounds(0, 0, ConvertUtils.dp2px(15), ConvertUtils.dp2px(15));
            }
            MarginImageSpan image = new MarginImageSpan(drawable, 2);
            span.insert(0, "-");
            span.setSpan(image, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Applies size1 in dp from start through end inclusive and size2 from end+1 to the end of the
     * string. Indexes out of range make setSpan throw; the exception is reported, and the builder
     * returns with whatever spans were already set.
     */
    private SpannableStringBuilder buildSizedSpan(String string, int start, int end, int size1, int size2) {
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        try {
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(size1, true);
            builder.setSpan(sizeSpan1, start, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(size2, true);
            builder.setSpan(sizeSpan2, end + 1, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return builder;
    }

    /**
     * Hidden unless the promo quantity and normal quantity are positive and a SKU exists.
     * Otherwise a red heading is followed by grey text naming the promo quantity and unit, with a
     * different tail when a discounted price exists.
     */
    private void bindPurchaseLimitText(TextView textView, CartItemBean item) {
        if (textView != null) {
            // The SKU check also guards the productUnit read below.
            if (item.getPromoQty() <= 0 || item.getNormalQty() <= 0 || item.getSku() == null) {
                textView.setVisibility(View.GONE);
                return;
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        }

        SpannableStringBuilder purchaseLimit = new SpannableStringBuilder("限购");
        ForegroundColorSpan purchaseSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red_f3));
        int limitLength = purchaseLimit.length();
        purchaseLimit.setSpan(purchaseSpan, 0, limitLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan flagSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black_66));
        purchaseLimit.append(" 此商品为限购商品，超出").append(String.valueOf(item.getPromoQty())).append(item.getSku().productUnit);
        if (TextUtils.isEmpty(item.showPriceAfterDiscount)) {
            purchaseLimit.append("的部分将按原价购买");
        } else {
            purchaseLimit.append("的部分将按照原价购买，超出部分也参与折后价计算");
        }
        // The grey span ends one character before the end of the text, so the last character keeps
        // the view's own colour.
        purchaseLimit.setSpan(flagSpan, limitLength, purchaseLimit.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(purchaseLimit);
    }
    /**
     * The stock title shows only for valid rows with text; the tag view is read without a null
     * check, so every layout using this binder needs it.
     */
    private void bindStockText(BaseViewHolder holder, CartItemBean entity) {
        boolean isValid = entity.getValid() == 0 ? false : true;
        holder.setGone(R.id.tv_goods_stock, !TextUtils.isEmpty(entity.getStockTitle()) && isValid);
        holder.setText(R.id.tv_goods_stock, entity.getStockTitle());
        TagView tagView=holder.getView(R.id.tv_game_gift);
        tagView.showTags(entity.getTagList(),3,true);
    }


    private void bindActionButtons(BaseViewHolder holder, CartItemBean entity) {
        holder.getView(R.id.tv_edit).setOnClickListener(v -> onEditClick(holder,v));

        // Delete shows only when UserSessionStore.isRestrictedUser() is false.
        holder.setGone(R.id.tv_delete, !UserSessionStore.isRestrictedUser());

        holder.getView(R.id.tv_delete).setOnClickListener(v -> onDeleteClick(holder,entity,v));
        holder.getView(R.id.iv_select).setOnClickListener(v -> onSelectClick(entity,v));



    }

    @Override
    public void setNewData(List<CartItemBean> data) {
        // Recounts after the base class swaps in the data, so counts and checked positions refer
        // to the new list.
        super.setNewData(data);
        recountItems();

    }

    /**
     * Clears both counters and both static lists, then counts rows of types 12, 0, 2, 9, 8, 17, 3,
     * 15, 14, 7 and 5. A counted row is valid unless its SKU status is 2, 4, 91 or 92 or
     * getValid() is 0, and each valid row with getStatus() 1 adds its position to sCheckedItemIds.
     * Example: a valid type-2 row at position 3 with status 1 adds 3; a type-1 row is never
     * counted.
     */
    private void recountItems() {
        mTotalCount = 0;
        mValidCount = 0;
        if (sItemIds == null) {
            sItemIds = new ArrayList<>();
        }
        if (sCheckedItemIds == null) {
            sCheckedItemIds = new ArrayList<>();
        }
        sItemIds.clear();
        sCheckedItemIds.clear();

        if (null != mData && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                CartItemBean entity = (CartItemBean) mData.get(i);
                if (entity.getItemType() == 12 || entity.getItemType() == 0 || entity.getItemType() == 2
                        || entity.getItemType() == 9|| entity.getItemType() == 8 || entity.getItemType() == 17
                        || entity.getItemType() == 3 || entity.getItemType() == 15
                        || entity.getItemType() == 14
                        || entity.getItemType() == 7
                        || entity.getItemType() == 5) {
                    mTotalCount++;
                    if (entity.getSkuStatus() == 2 || entity.getSkuStatus() == 4 || entity.getSkuStatus() == 91 || entity.getSkuStatus() == 92 || entity.getValid() == 0) {

                    } else {
                        mValidCount++;
                        if (entity.getStatus() == 1) {
                            sCheckedItemIds.add(i);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
        // Only the first five items are delayed, by 150 ms per index: 0, 150, 300, 450 and 600 ms.
        if (index < 5) {
            anim.setStartDelay((index * 150));
        }
    }

    public void setResultCallback(Function1<Boolean, Unit> resultCallback) {
        mResultCallback = resultCallback;
    }

    /**
     * Posts a new amount for a package or SKU id; a negative id returns before any request.
     * mResultCallback is told false before sending and true on reply or failure. On success
     * CartManager stores the server's data.qty, or 0 when data is null, and a buy-product
     * broadcast is sent.
     */
    final void updateCartAmount(int amount, int packageId, boolean isPackage) {
        if (packageId < 0) {
            return;
        }

        ((BaseActivity)mContext).showProgress();
        RequestParams params = new RequestParams();
        params.put("merchantId",UserSessionStore.getMerchantId());
        if (isPackage) {
            params.put("packageId", String.valueOf(packageId));
        }else {
            params.put("skuId", String.valueOf(packageId));
        }
        params.put("amount", String.valueOf(amount));
        // No flow data is attached here, unlike applyAmountInput.
        FlowDataKt.addFlowParams(params, null, "3");

        mResultCallback.invoke(false);

        HttpClient.getInstance().post(ApiUrls.changeCartUrl,params, new BaseResponse<CartDataBean>(){

            @Override
            public void onFailure(NetError error) {
                ((BaseActivity)mContext).dismissProgress();
                mResultCallback.invoke(true);
            }

            @Override
            public void onSuccess(String source, BaseBean<CartDataBean> mBaseBean, CartDataBean data) {
                mResultCallback.invoke(true);

                if (mBaseBean != null) {
                    if (mBaseBean.isSuccess()) {
                        mHandler.sendMessage(mHandler.obtainMessage(14, true));
                        int count =0;
                        if (data!=null) {
                            // The cache takes the server's qty rather than the amount sent.
                            count =data.qty;

                        }
                        if (isPackage) {
                            mCartManager.updateAmount(packageId, count, true);

                        } else {
                            mCartManager.updateAmount(packageId, count, false);
                        }
                        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.buyProductAction));
                    } else {
                        ((BaseActivity)mContext).dismissProgress();
                    }
                }
            }
        });

    }


    /**
     * 设置商品选中或者不选中接口
     *
     * @param isSelected true:选中商品
     *                   false:取消选中商品
     */
    private void setSkuSelected(boolean isSelected, String id, boolean isPackage) {
        ((BaseActivity)mContext).showProgress();
        // The id is the string tag from the checkbox, sent as packageId or skuId; isSelected picks
        // the select or unselect endpoint.
        RequestParams params = new RequestParams();
        params.put("merchantId",UserSessionStore.getMerchantId());
        if (isPackage) {
            params.put("packageId", String.valueOf(id));

        }else {
            params.put("skuId", String.valueOf(id));
        }
        String apiUrl;
        if (isSelected) {
            apiUrl = ApiUrls.selectItemUrl;
        } else {
            apiUrl = ApiUrls.cancelSelectItemUrl;
        }

        HttpClient.getInstance().post(apiUrl,params,new BaseResponse<EmptyBean>(){


            @Override
            public void onSuccess(String source, BaseBean<EmptyBean> mBaseBean, EmptyBean data) {
                mHandler.sendMessage(mHandler.obtainMessage(14, true));
            }

        });
    }


    /**
     * 设置集团企业选中或者不选中接口
     *
     * @param isSelected true:选中
     *                   false:取消选中
     */
    private void setThirdCompanyFlag(boolean isSelected, String id, int isThirdCompany, int itemType) {
        ((BaseActivity)mContext).showProgress();
        // The id is sent as orgId only for types 15 and 17 with non-empty text; for type 17 it is
        // the shop code taken from the checkbox tag.
        RequestParams params = new RequestParams();
        String merchantId = UserSessionStore.getMerchantId();

        params.put("merchantId", merchantId);
        if (!TextUtils.isEmpty(id) && (itemType == 15||itemType == 17)) {
            params.put("orgId", id);
        }
        params.put("isThirdCompany", isThirdCompany + "");
        String apiUrl;
        if (isSelected) {
            apiUrl = ApiUrls.selectCompanyUrl;
        } else {
            apiUrl = ApiUrls.cancelSelectCompanyUrl;
        }
        HttpClient.getInstance().post(apiUrl,params,new BaseResponse<EmptyBean>(){

            @Override
            public void onSuccess(String source, BaseBean<EmptyBean> mBaseBean, EmptyBean data) {
                // Unlike setSkuSelected, message 14 here needs a successful reply.
                if (mBaseBean != null && mBaseBean.isSuccess()) {
                    mHandler.sendMessage(mHandler.obtainMessage(14, true));
                }
            }

            @Override
            public void onFailure(NetError error) {
                ((BaseActivity)mContext).dismissProgress();
            }
        });

    }
    /**
     * sSelectAll is static, so this flag is shared by every adapter instance.
     */
    public boolean isSelectAll() {
        return sSelectAll;
    }

    public void setSelectAll(boolean selectAll) {
        sSelectAll = selectAll;
    }

    /**
     * Host callbacks; onAmountConfirm is raised when a decrease or a typed value would leave an
     * amount of 0 or less.
     */
    public interface ItemActionListener {

        void onEditPosition(int position);

        void onDeleteSku(int skuId);

        void onAmountConfirm(int position);

        void onItemClick(int position);
    }


    public interface CartItemListener {
        void onSelected(CartItemBean item);
    }

    public void setItemListener(ItemActionListener itemListener) {
        this.mItemListener = itemListener;
    }

    public void setSelectListener(CartItemListener selectListener) {
        this.mSelectListener = selectListener;
    }

    public void setCouponListener(BasePopupFragment.OnFilterListener couponListener) {
        this.mCouponListener = couponListener;
    }

    /**
     * Reads the static list, so it reflects the latest recount or checkbox click from any
     * instance.
     */
    public boolean hasCheckedItems() {
        return sCheckedItemIds.size() > 0;
    }

    /**
     * Click handler for a row's checkbox. It removes the bound position from the checked list and
     * adds it back only if the box is now checked, so a click never adds a second copy. Types 15
     * and 17 go to setThirdCompanyFlag and all others to setSkuSelected, with the id read from the
     * view's tag.
     */
    public class CheckBoxClickListener implements View.OnClickListener {
        private CheckBox mCheckBox;
        private boolean mIsPackage;
        private int mPosition;
        private int mItemType;
        private int mIsThirdCompany;
        @Override
        public void onClick(View view) {
            String id = (String) view.getTag();
            switch (view.getId()) {
                case R.id.checkbox:
                    // Integer.valueOf makes this a removal by value, not by index.
                    getCheckedItemIds().remove(Integer.valueOf(mPosition));
                    if (mCheckBox.isChecked()) {
                        getCheckedItemIds().add(mPosition);
                    }
                    if (mItemType == 15||mItemType == 17) {
                        setThirdCompanyFlag(mCheckBox.isChecked(), id, mIsThirdCompany,mItemType);

                    }else {
                        setSkuSelected(mCheckBox.isChecked(), id, mIsPackage);

                    }

                    break;
            }
        }

        private CheckBoxClickListener(CheckBox checkBox, boolean isPackage, int itemType,int isThirdCompany,int adapterPosition) {
            mCheckBox = checkBox;
            mIsPackage = isPackage;
            mPosition = adapterPosition;
            mItemType = itemType;
            mIsThirdCompany = isThirdCompany;

        }
    }
}
