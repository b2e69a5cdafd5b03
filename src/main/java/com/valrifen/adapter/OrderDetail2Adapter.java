/*
 * Binds the rows of a refund order detail list, choosing a layout and a binder for each item type:
 * product rows with count controls, title rows, a price row with the original price struck
 * through, near-expiry group counts, read-only gift rows and an empty placeholder type. Product
 * and title rows wire minus, plus and tap-to-type handlers that change the item's numberAmount in
 * place, cap it at the refundable amount, reset it to 1 or one medium package when it would reach
 * zero, refresh the count view and call onCountChanged. The selectable and showMinus flags decide
 * which selection views appear.
 */
package com.valrifen.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.constant.ApiUrls;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.pabrlib.R;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.bean.RefundProductListBean;
import com.valrifen.utils.GlideImageUtils;
import com.valrifen.view.ShopNameWithTagView;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;
import text.HolderBinder;

import java.util.List;

public class OrderDetail2Adapter extends YBMBaseMultiItemAdapter<RefundProductListBean> {
    /**
     * When false, product and title rows hide their selection view.
     */
    private boolean selectable;
    /**
     * When true, product and title rows show one extra view, and selectable rows of types other
     * than 2 show the first selection view instead of its alternative.
     */
    private boolean showMinus;


    public OrderDetail2Adapter(List<RefundProductListBean> data, boolean selectable, boolean showMinus) {
        super(data);
        this.selectable = selectable;
        this.showMinus = showMinus;
        // Types 2, 8 and 9 share one layout; their binders differ only in which views they show or
        // hide on it.
        this.addItemType(1, R.layout.detail_product_package_title2);
        this.addItemType(2, R.layout.detail_product_refund_item2);
        this.addItemType(5, R.layout.detail_product_refund_item);
        this.addItemType(10, R.layout.item_service_type_near_effective_group);
        this.addItemType(7, R.layout.detail_product_package_title_near_effective);
        this.addItemType(8, R.layout.detail_product_refund_item2);
        this.addItemType(9, R.layout.detail_product_refund_item2);
        this.addItemType(11, R.layout.item_refund_goods_gift);
        this.addItemType(12, R.layout.item_refund_detail_select_goods_gift);
    }

    @Override
    protected void convertItem(final YBMBaseHolder helper, final RefundProductListBean item) {
        // Type 12 goes to bindPlaceholder, which binds nothing unless a subclass overrides it, and
        // an item type with no case is left as inflated.
        switch (item.getItemType()) {
            case 1:
                bindSimpleItem(helper, item);
                break;
            case 2:
            case 5:
                bindProductView(helper, item);
                break;
            case 7:
                bindPriceItem(helper, item);
                break;
            case 8:
                bindCombinedItem(helper, item);
                break;
            case 9:
                bindCountItem(helper, item);
                break;
            case 10:
                bindNearEffectiveCount(helper, item);
                break;
            case 11:
                bindProductItem(helper, item);
                break;
            case 12:
                bindPlaceholder(helper, item);
                break;
        }
    }

    /**
     * Scratch value written by the minus and plus handlers, and by CountClickListener before it
     * opens the dialog. It is shared by all rows, so it only reflects the last interaction.
     */
    public int currentCount=0;
    public int lastCount=0;
    //子类可重写
    protected void onCountChanged(RefundProductListBean model,String count){};

    Context getAdapterContext() {
        return mContext;
    }

    /**
     * Treats any non-zero value, including negatives, as set.
     */
    private boolean hasFlag(int flag){
        if(flag==0){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Reuses the full product binding, then hides two views and shows two others. The amount is
     * shown as, for example, "x3", and the product name's colour changes.
     */
    private void bindCountItem(YBMBaseHolder helper, RefundProductListBean item){
        bindProductView(helper,item);
        helper.setVisible(2131296620,false);
        helper.setVisible(2131298877,false);
        helper.setVisible(2131301301,true);
        helper.setVisible(2131300601,true);
        TextView textView  = (TextView)helper.getView(2131300600);
        textView.setText("x"+item.numberAmount);
        textView.setVisibility(View.VISIBLE);
        TextView tvProductName = (TextView) helper.getView(R.id.tv_name);
        tvProductName.setTextColor(ContextCompat.getColor(mContext,R.color.color_9494A6));
        bindAfterSaleTags(helper, item);
    }
    private void bindNearEffectiveCount(YBMBaseHolder helper, RefundProductListBean item) {
        TextView numberAmoutTxt = (TextView) helper.getView(2131300599);
        numberAmoutTxt.setText("(" + item.nearEffectiveCount + ")");
    }

    /**
     * Builds on the count binding; when nearEffectiveFlag is 0, the four views that binding
     * toggled are all hidden.
     */
    private void bindCombinedItem(YBMBaseHolder helper, RefundProductListBean item) {
        bindCountItem(helper,item);
        if(!hasFlag(item.nearEffectiveFlag)){
            helper.setVisible(2131296620,false);
            helper.setVisible(2131298877,false);
            helper.setVisible(2131301301,false);
            helper.setVisible(2131300601,false);
        }
        bindAfterSaleTags(helper, item);
    }

    /**
     * Raises mediumPackageNum to at least 1 and writes it back into the item, so the handlers
     * below and the dialog step by a positive package size. max is the refundable amount and caps
     * plus and the dialog.
     */
    private void bindCountControls(BaseViewHolder helper, final TextView textView, final RefundProductListBean item, final int max) {
        int isSplit = item.isSplit;
        int mediumPack = item.mediumPackageNum > 1 ? item.mediumPackageNum : 1;
        final boolean splitForFirst = isSplit == 1;
        item.mediumPackageNum = mediumPack;
        helper.setTag(2131297712,item);
        helper.setTag(2131297711,item);

        helper.getView(2131297712).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = 0;
                try {
                    num = item.numberAmount;
                }catch (Exception e){

                }
                int mediumPack = item.mediumPackageNum;
                // Minus example, not split, package 10: amount 25 gives 15, while amount 10 gives
                // 0, which the reset below turns back into 10. Split rows step by 1 and stop at 1.
                currentCount = num;
                if (splitForFirst) {
                    currentCount = num - 1;
                } else {
                    if (num >= mediumPack) {
                        currentCount = num - mediumPack;
                    }else{
                        currentCount=0;
                    }
                }
                if(currentCount>0){
                    item.numberAmount = currentCount;
                }else{
                    if (splitForFirst) {
                        currentCount = 1;
                        item.numberAmount = currentCount;
                    } else {
                        item.numberAmount = mediumPack;
                    }
                }
                textView.setText("" + item.numberAmount);
                onCountChanged(item,""+item.numberAmount);
            }
        });
        final boolean splitForSecond = isSplit == 1;
        helper.getView(2131297711).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = 0;
                try {
                    num = item.numberAmount;
                }catch (Exception e){

                }
                int mediumPack = item.mediumPackageNum;
                currentCount = num;
                // Plus example with max 30 and package 10: amount 25 becomes 35 and is capped to
                // 30. If max is 0 because the refundable amount did not parse, the result is 0 and
                // falls through to the reset branch below.
                if (splitForSecond) {
                    currentCount = num + 1;
                    if(currentCount>=max){
                        currentCount = max;
                    }
                } else {
                    currentCount = num + mediumPack;
                    if(currentCount>=max){
                        currentCount = max;
                    }
                }
                if(currentCount>0){
                    item.numberAmount = currentCount;
                }else{
                    if (splitForSecond) {
                        currentCount = 1;
                        item.numberAmount = currentCount;
                    } else {
                        item.numberAmount = mediumPack;
                    }
                }
                textView.setText("" + item.numberAmount);
                onCountChanged(item,""+item.numberAmount);
            }
        });
        // Tapping the count itself opens the quantity dialog, which gets the same split flag and
        // max as the buttons.
        helper.getView(2131300626).setOnClickListener(new CountClickListener(this, item, splitForSecond, max, textView));
    }

    private void bindPriceItem(YBMBaseHolder helper, RefundProductListBean item){
        // If formatPrice returns null the text view is cleared, so a recycled row does not keep
        // its previous text.
        SpannableStringBuilder priceSpan = HolderBinder.formatPrice(item.subtotalPrice, 10, 14, 10);
        if (priceSpan != null) {
            // The whole original total is struck through and appended after the formatted
            // subtotal, behind a label, so one text view shows both prices.
            SpannableStringBuilder oldPriceSpan = new SpannableStringBuilder(item.totalPrice);
            oldPriceSpan.setSpan(new StrikethroughSpan(), 0, oldPriceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder finalSpan = priceSpan.append(" 原价：￥").append(oldPriceSpan);
            TextView tvOriginalPrice = (TextView) helper.getView(2131301163);
            tvOriginalPrice.setText(finalSpan);
        } else {
            ((TextView) helper.getView(2131301163)).setText("");
        }
    }

    /**
     * 售后相关标签
     */
    private void bindAfterSaleTags(YBMBaseHolder helper, RefundProductListBean item) {
        try {
            ShopNameWithTagView shopNameWithTagView = (ShopNameWithTagView) helper.getView(2131299261);
            // Tags show only for a non-null, non-empty list; otherwise the view is removed so a
            // recycled row does not keep old tags. Any exception thrown while binding is printed,
            // and the row keeps whatever state it had reached.
            boolean tagFlag = item.afterSaleTags != null && !item.afterSaleTags.isEmpty();
            shopNameWithTagView.setVisibility(tagFlag ? View.VISIBLE : View.GONE);
            if (tagFlag) {
                shopNameWithTagView.setTags(item.afterSaleTags, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定商品列表子项视图
     */
    protected void bindProductItem(YBMBaseHolder helper, RefundProductListBean item) {
        ImageView productImage = (ImageView) helper.getView(R.id.n_7f09051b);
        TextView tvProductName = (TextView) helper.getView(R.id.n_7f091021);
        TextView itemReturnNumber = (TextView) helper.getView(R.id.n_7f09101c);
        TextView returnAmount = (TextView) helper.getView(R.id.n_7f09101e);
        TextView tvSpec = (TextView) helper.getView(R.id.n_7f09101f);

        // Gift rows are read-only: they show image, name, refundable amount, chosen amount and
        // spec, with no count controls.
        GlideImageUtils.loadImage(mContext, ApiUrls.minProductImageBaseUrl + item.imageUrl, productImage);
        tvProductName.setText(item.productName);
        returnAmount.setText("可退数量：" + item.productAmount);
        itemReturnNumber.setText("X" + item.numberAmount);
        tvSpec.setText("规格：" + item.spec);
    }

    /**
     * 绑定商品视图
     */
    protected void bindProductView(YBMBaseHolder helper, final RefundProductListBean item) {

        // When not selectable, the first view is removed. Selectable type 2 rows keep it and a
        // third view INVISIBLE so the layout keeps their space. Other selectable rows show either
        // it or an alternative view, depending on showMinus.
        if (!selectable) {
            helper.getView(2131296620).setVisibility(View.GONE);
        } else {
            if (item.getItemType() == 2) {
                helper.getView(2131296620).setVisibility(View.INVISIBLE);
                helper.getView(2131297558).setVisibility(View.GONE);
                helper.getView(2131298849).setVisibility(View.INVISIBLE);
            } else {
                if (showMinus) {
                    helper.getView(2131296620).setVisibility(View.VISIBLE);
                    helper.getView(2131297558).setVisibility(View.GONE);
                    helper.getView(2131298849).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(2131296620).setVisibility(View.GONE);
                    helper.getView(2131297558).setVisibility(View.VISIBLE);
                    helper.getView(2131298849).setVisibility(View.VISIBLE);
                }
            }
        }

        if (showMinus) {
            helper.getView(2131298877).setVisibility(View.VISIBLE);
        } else {
            helper.getView(2131298877).setVisibility(View.GONE);
        }
        // 是否是赠品标签
        helper.setGone(2131300781, item.gift);

        helper.loadImageWithPlaceholder(2131297718, ApiUrls.minProductImageBaseUrl + item.imageUrl, R.drawable.jiazaitu_min);
        helper.setText(R.id.tv_name, item.productName);
        helper.setText(R.id.tv_spec, item.spec);
        helper.setText(2131300714, "中包装数量：" + item.mediumPackageNum);
        helper.setText(2131300092, "可退数量：" + item.productAmount);
        TextView productCount = (TextView) helper.getView(2131300626);
        productCount.setText("" + item.numberAmount);
        // productAmount is a string, so if it is null or not an integer, the max passed on is 0.
        // That caps plus and the dialog at 0 and leaves the reset rules to choose the amount.
        int pc = 0;
        try {
            pc = Integer.parseInt(item.productAmount);
        }catch (Exception e){

        }
        bindCountControls(helper, productCount, item, pc);
        bindAfterSaleTags(helper, item);
    }


    /**
     * 绑定商品简易信息视图
     */
    protected void bindSimpleItem(YBMBaseHolder holder, RefundProductListBean item) {
        if (!selectable) {
            holder.getView(2131296620).setVisibility(View.GONE);
        }
        if (showMinus) {
            holder.getView(2131298877).setVisibility(View.VISIBLE);
        } else {
            holder.getView(2131298877).setVisibility(View.GONE);
        }

        ((TextView) holder.getView(R.id.tv_name)).setText(item.productName);

        TextView productCount = (TextView) holder.getView(2131300626);
        productCount.setText("" + item.numberAmount);
        int pc = 0;
        try {
            pc = Integer.parseInt(item.productAmount);
        }catch (Exception e){

        }
        // Title rows get the same count handlers as product rows, bound to the same item.
        bindCountControls(holder, productCount, item, pc);
    }

    /**
     * Type 12 rows are inflated but get no binding here; a subclass may override this to fill
     * them.
     */
    protected void bindPlaceholder(YBMBaseHolder helper, RefundProductListBean item) {

    }

}
