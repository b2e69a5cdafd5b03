/*
 * Binds product beans to the items of a list. A bean whose id is null becomes a footer item that
 * shows mainLayout and hides the product container. setNewData works out one item width, which
 * onCreateViewHolder and convert then apply to product items. Clicking an item opens the product
 * detail route and reports to ItemEventListener. Clicking the footer reports to FooterListener,
 * and tapping the price row opens a dialog with the price description.
 */
package com.valrifen.view;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.CSUDetailBean;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.widget.RoundConstraintLayout;
import com.valrifen.utils.RoutersUtils;

import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.util.ScreenUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CSUListAdapter extends BaseQuickAdapter<CSUDetailBean, CSUListAdapter.CSUViewHolder> {

    private int priceColor = Color.parseColor("#ffffff");
    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so items fill the width until setNewData sets
     * a value.
     */
    private int itemWidth = -1;

    public CSUListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * 显示价格说明 dialog
     */
    private void showPriceDesc(CSUDetailBean bean, View view){
        // TextUtils.isEmpty also covers null, so no dialog opens when there is no description.
        if (TextUtils.isEmpty(bean.getPriceDesc())) return;
        CommonDialog2 dialog = new CommonDialog2(mContext);
        dialog.setTitle("价格说明")
                .setMessage(bean.getPriceDesc())
                .addNegativeButton("我知道了",
                        (dialog1, _which) -> dismissPriceDialog(dialog1, _which));
        dialog.show();
    }

    @Override
    protected void convert(@NonNull @NotNull CSUViewHolder helper, CSUDetailBean item) {
        // The footer can only appear when the layout holds both the footer and supplier views. In
        // that case a null id shows the footer, lets it wrap its width and skips all product
        // binding below.
        if (helper.mainLayout != null && helper.supplierText != null){
            CSUDetailBean bean = item;
            if (bean.getId() == null){
                helper.container.setVisibility(View.GONE);
                helper.mainLayout.setVisibility(View.VISIBLE);
                helper.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                return;
            } else {
                helper.container.setVisibility(View.VISIBLE);
                helper.mainLayout.setVisibility(View.GONE);
                // Product items get the width computed in setNewData again here, because a holder
                // may be rebound after serving as a footer.
                helper.itemView.getLayoutParams().width = itemWidth;
            }
        }

        // The bean's image path is appended to the base URL by plain string concatenation.
        String url = ApiUrls.productImageBaseUrl + item.getImageUrl();
        Glide.with(BaseYBMApp.getAppContext()).load(url)
                .into(helper.image);
        helper.nameText.setText(item.getShowName());
        if (!item.getNearEffect().isEmpty()) {
            helper.validityText.setVisibility(View.VISIBLE);
            helper.validityText.setText("效期: " + item.getNearEffect());
        } else {
            helper.validityText.setVisibility(View.GONE);
        }
        // Keeps the bean so the holder's click handler opens the product bound last.
        helper.setBean(item);
        // This callback fires on every bind, not on a click, so it runs again each time a row is
        // rebound while scrolling or refreshing.
        if (itemEventListener != null) {
            itemEventListener.onItemInfoClicked(item.getId());
        }
        if (TextUtils.isEmpty(item.getActPrice())) {
            helper.priceLayout.setVisibility(View.GONE);
        } else {
            helper.priceLayout.setVisibility(View.VISIBLE);
            final String RMB = "¥";
            // The red color spans the whole text so far and the 10dp size covers only the first
            // character, the ¥ sign. Because both spans are exclusive, text appended later stays
            // unstyled. For example, price "12.50" and unit "盒" give "¥12.50/盒", where "¥12.50" is
            // red and "/盒" keeps the default style.
            SpannableStringBuilder span = new SpannableStringBuilder(RMB + item.getActPrice());
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2121")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.append("/").append(item.getProductUnit());
            helper.priceText.setText(span);
            if (TextUtils.isEmpty(item.getPriceDesc())){
                helper.priceDescIcon.setVisibility(View.GONE);
            } else {
                helper.priceDescIcon.setVisibility(View.VISIBLE);
            }
        }
        // The listener is set even when the price row is hidden or has no description. In those
        // cases showPriceDesc returns without showing anything.
        helper.priceLayout.setOnClickListener(view -> showPriceDesc(item, view));
    }


    @NonNull
    @NotNull
    @Override
    public CSUViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        CSUViewHolder csuViewHolder = super.onCreateViewHolder(parent, viewType);
        // Applies the width from the latest setNewData call, or MATCH_PARENT before the first
        // call.
        csuViewHolder.itemView.getLayoutParams().width = itemWidth;
        return csuViewHolder;
    }

    class CSUViewHolder extends BaseViewHolder {
        private CSUDetailBean bean;
        private ConstraintLayout container;
        private final ImageView image;
        private final TextView nameText;
        private final TextView validityText;
        private LinearLayout priceLayout;
        private TextView priceText;
        private ImageView priceDescIcon;
        private LinearLayout priceDescLayout;
        private RoundConstraintLayout mainLayout;
        private TextView supplierText;

        public CSUViewHolder(View view){
            super(view);
            container = view.findViewById(R.id.cl_container);
            image = view.findViewById(R.id.iv_img);
            nameText = view.findViewById(R.id.tv_name);
            validityText = view.findViewById(R.id.tv_validity);
            priceLayout = view.findViewById(R.id.ll_price_container);
            priceText = view.findViewById(R.id.tv_price);
            priceDescIcon = view.findViewById(R.id.iv_price_desc);
            priceDescLayout = view.findViewById(R.id.ll_price_desc);

            // findViewById returns null for an id the layout lacks. The null checks in convert and
            // below rely on mainLayout staying null in that case.
            try {
                mainLayout = view.findViewById(R.id.cl_main_layout);
                supplierText = view.findViewById(R.id.tv_supplier_product_enter);
            } catch (Exception e) {
                e.printStackTrace();
            }

            view.setOnClickListener(this::onItemClick);
            if (mainLayout != null) {
                mainLayout.setOnClickListener(this::onFooterClick);
            }
        }

        private void onItemClick(View v){
            if (bean != null){
                String virtualFlag = isMainProductVirtualSupplier ? "1" : "";
                RoutersUtils.open("ybmpage://productdetail?"+ IntentKeys.productId+"="+bean.getId()+"&isMainProductVirtualSupplier="+virtualFlag);
                if (itemEventListener != null){
                    itemEventListener.onItemSelected(bean.getId());
                }
            }
        }

        private void onFooterClick(View view){
            if (footerListener != null){
                footerListener.onFooterClicked();
            }
        }

        public void setBean(CSUDetailBean bean) {
            this.bean = bean;
        }
    }

    private boolean isMainProductVirtualSupplier;
    public void setMainProductVirtualSupplier(boolean mainProductVirtualSupplier) {
        isMainProductVirtualSupplier = mainProductVirtualSupplier;
    }

    private ItemEventListener itemEventListener;

    public void setItemEventListener(ItemEventListener itemEventListener) {
        this.itemEventListener = itemEventListener;
    }

    /**
     * The button index is ignored; any press closes the dialog.
     */
    private static void dismissPriceDialog(CommonDialog2 dialog1, int _which) {
        dialog1.dismiss();
    }

    private FooterListener footerListener;
    public void setFooterListener(FooterListener footerListener){
        this.footerListener = footerListener;
    }

    @Override
    public void setNewData(@Nullable @org.jetbrains.annotations.Nullable List<CSUDetailBean> data) {
        super.setNewData(data);
        // With more than one item, each item takes 70% of the screen width, so a 1080 px screen
        // gives 756 px. With one item, no items or null, each item fills the width.
        if (data != null && data.size() > 1){
            itemWidth = ScreenUtils.getScreenWidth() * 7 / 10;
        } else {
            itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public interface FooterListener{
        void onFooterClicked();
    }

    public interface ItemEventListener {
        /**
         * item选中回调
         */
        void onItemSelected(String id);
        void onItemInfoClicked(String id);
    }

}
