/*
 * Shows one page of products in a grid, each with an image, name, spec, a main price, an activity
 * price block and a stock status label. setPageData copies one page of the full list into an
 * adapter-owned list before handing it to the base adapter. For each row, convertItem sets the
 * main price through successive overrides, so the last rule that applies wins. updatePriceViews
 * chooses between the plain price and the group-buy or free-shipping block, and updateOemAgreement
 * can replace the price with an agreement notice. Row taps go to the listener with the product and
 * its position.
 */
package com.valrifen.adapter;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.ProductInfoBean;
import com.valrifen.bean.RangePriceBeanKt;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.LicenseManager;
import com.valrifen.utils.PriceFormatUtils;

import image.ImageLoader;
import app.constant.ApiUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：商品列表RecyclerView适配器
 */
public class CommodityGridAdapter extends YBMBaseAdapter<ProductInfoBean> {
    /**
     * The current page's products; this list is reused and refilled by each setPageData call.
     */
    private List<ProductInfoBean> items;
    private OnCommodityClickListener listener = null;

    /**
     * Starts the base adapter with an empty list and then loads the requested page.
     */
    public CommodityGridAdapter(List<ProductInfoBean> allData, int pageNumber, int pageSize) {
        super(R.layout.act_product_item_new, new ArrayList<>());
        setPageData(allData, pageNumber, pageSize);
    }

    private void updatePriceViews(YBMBaseHolder holder, final ProductInfoBean bean) {
        Group groupGroup = holder.getView(R.id.group);
        final TextView tvMasterTip = holder.getView(R.id.tv_master_tip);
        TextView tvAgankReport = holder.getView(R.id.tv_new_price);
        TextView tvListPrice = holder.getView(R.id.tv_list_price);

        boolean isValid = LicenseManager.getInstance().isLicenseValid();

        // With an invalid license the main price flag is false and the other price view's flag is
        // true; with a valid license the choice below depends on the product's activities.
        holder.setGone(R.id.tv_new_price, isValid);

        if (!isValid) {
            holder.setGone(2131300022, true);
        } else {
            // The plain price is shown only when the product has neither actPt nor actPgby data;
            // otherwise the activity group replaces it.
            if (bean.getProductInfo() != null && bean.getProductInfo().actPt == null && bean.getProductInfo().actPgby == null) {
                tvAgankReport.setVisibility(View.VISIBLE);
                groupGroup.setVisibility(View.GONE);
            } else {
                tvAgankReport.setVisibility(View.GONE);
                groupGroup.setVisibility(View.VISIBLE);
            }
        }

        SpannableStringBuilder priceBuilder = null;
        // actPt takes precedence over actPgby. When neither exists, priceBuilder stays null, which
        // clears any label text left over from a recycled row.
        if ((bean.getProductInfo() != null) && (bean.getProductInfo().actPt != null)) {
            tvMasterTip.setText("拼团价");
            priceBuilder = PriceFormatUtils.buildPriceSpan(
                    bean.getProductInfo().actPt.isStepPrice(),
                    bean.getProductInfo().actPt.getMinSkuPrice(),
                    bean.getProductInfo().actPt.assemblePrice + ""
            );
        } else if ((bean.getProductInfo() != null) && (bean.getProductInfo().actPgby != null)) {
            tvMasterTip.setText("包邮价");
            priceBuilder = PriceFormatUtils.formatDefaultPrice(bean.getProductInfo().actPgby.getAssemblePrice() + "");
        }

        tvListPrice.setText(priceBuilder);
    }

    private void updateOemAgreement(YBMBaseHolder holder, final ProductInfoBean bean) {
        if (bean.getProductInfo() == null) {
            return;
        }

        // An OEM product whose signStatus is not 1, or any product with showAgree 0, gets the
        // agreement notice at 12dp in place of its price.
        if (bean.getProductInfo().getIsOEM() && (bean.getProductInfo().getSignStatus() != 1)) {
            ((TextView) holder.getView(R.id.tv_new_price)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            ((TextView) holder.getView(R.id.tv_new_price)).setText("价格签署协议可见");
        }
        if (bean.getProductInfo().showAgree == 0) {
            ((TextView) holder.getView(R.id.tv_new_price)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            ((TextView) holder.getView(R.id.tv_new_price)).setText("价格签署协议可见");
        }

    }

    @Override
    protected void convertItem(final YBMBaseHolder helper, final ProductInfoBean bean) {
        // Rows whose product info is missing are left unbound.
        if (bean.getProductInfo() == null) {
            return;
        }

        ImageView ivImage = helper.getView(R.id.icon);
        //商品名称
        TextView tvName = helper.getView(R.id.item_title);
        //商品规格
        TextView tvSpecName = helper.getView(R.id.tv_act_product_spec_name);
        //价格
        TextView tvPrice = helper.getView(R.id.tv_new_price);
        // The first bind stores the layout's text size in a tag keyed by this view id, and every
        // later bind restores it. This is needed because updateOemAgreement may have shrunk a
        // recycled view to 12dp.
        if (tvPrice.getTag(R.id.tv_new_price) == null) {
            tvPrice.setTag(R.id.tv_new_price, tvPrice.getTextSize());
        }
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tvPrice.getTag(R.id.tv_new_price));
        //商品状态文字 缺货 售罄
        TextView tvProductStatus = helper.getView(2131300840);

        updatePriceViews(helper, bean);

        //加载图片
        ImageLoader.with(mContext)
                .load(ApiUrls.minProductImageBaseUrl + bean.getProductInfo().getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.pic_default_product)
                .into(ivImage);

        //商品名称
        tvName.setText(bean.getProductInfo().getShowName());
        //商品规格
        tvSpecName.setText(bean.getProductInfo().getSpec());

        //包含阶梯价格且rangePriceBean的最小阶梯价格非空时显示为x起
        //否则显示正常价格
        if (RangePriceBeanKt.isStep(bean.getProductInfo().rangePriceBean) &&
                bean.getProductInfo().rangePriceBean != null
                && !TextUtils.isEmpty(bean.getProductInfo().rangePriceBean.getMinSkuPrice())) {
            // Example: a stepped range with minimum 9.5 shows "¥", the formatted 9.5 and " 起"; a
            // product without steps falls through to getPriceText.
            tvPrice.setText("¥"
                    + CommonUtils.formatPriceString(bean.getProductInfo().rangePriceBean.getMinSkuPrice())
                    + " 起");
        } else {
            //设置价格 价格
            tvPrice.setText(CommonUtils.getPriceText(bean.getProductInfo()));
        }

        //status为3或5时显示fob价格
        if (bean.getProductInfo().getStatus() == 3 || bean.getProductInfo().getStatus() == 5) {
            // Status 3 or 5 overrides the price above with the formatted fob.
            tvPrice.setText(String.valueOf("¥" + CommonUtils.formatPrice(bean.getProductInfo().getFob())));
        }

        //是否处理控销
        if (bean.getProductInfo().getIsControl() == 1) {
            // Under sales control, priceType 1 shows the fob and other types show getPriceText,
            // which replaces any fob set for status 3 or 5. Without purchase rights the price
            // becomes a no-permission message and the agreement check is skipped.
            if (bean.getProductInfo().isPurchase()) {
                if (bean.getProductInfo().getPriceType() == 1) {
                    tvPrice.setText(String.valueOf("¥" +
                            CommonUtils.formatPrice(bean.getProductInfo().getFob())));
                } else {
                    //设置价格 价格
                    tvPrice.setText(CommonUtils.getPriceText(bean.getProductInfo()));
                }
                updateOemAgreement(helper, bean);
            } else {
                tvPrice.setText("暂无购买权限");
            }
        } else {
            updateOemAgreement(helper, bean);
        }

        Resources resources = mContext.getResources();
        String lackText = resources.getString(R.string.out_of_stock_lack_of_supply);
        String outText = resources.getString(R.string.out_of_stock);


        //status为2或库存不足时展示缺货，status为4时展示售罄
        if ((bean.getProductInfo() != null && bean.getProductInfo().getStatus() == 2) || (
                bean.getProductInfo().getAvailableQty() <= 0)) {
            // Status 2, or stock at or below 0, shows the shortage text; the sold-out text appears
            // only for status 4 with stock above 0.
            tvProductStatus.setText(lackText);
        } else if (bean.getProductInfo().getStatus() == 4) {
            tvProductStatus.setText(outText);
        }
        // INVISIBLE keeps the label's space in the layout while it is hidden.
        if (bean.getProductInfo().getStatus() == 2 || bean.getProductInfo().getStatus() == 4 || (bean.getProductInfo().getAvailableQty() <= 0)) {
            tvProductStatus.setVisibility(View.VISIBLE);
        } else {
            tvProductStatus.setVisibility(View.INVISIBLE);
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // helper.getPosition() is read when the click happens, not captured at bind
                    // time.
                    listener.onCommodityClick(bean, helper.getPosition());
                }
            }
        });
    }

    public void setPageData(List<ProductInfoBean> allData, int pageNumber, int pageSize) {
        if (items == null) {
            items = new ArrayList<>();
        }

        items.clear();
        // Copies indices from pageNumber*pageSize up to (pageNumber+1)*pageSize-1, capped at
        // allData.size(). Example: page 2 of size 10 over 25 items copies indices 20 to 24; a page
        // past the end gives an empty list.
        for (int i = pageNumber * pageSize; i < allData.size() && i < (pageNumber + 1) * pageSize; i++) {
            items.add(allData.get(i));
        }

        super.setNewData(items);
    }

    public interface OnCommodityClickListener {
        void onCommodityClick(ProductInfoBean productBean, int position);
    }

    public void setListener(OnCommodityClickListener listener) {
        this.listener = listener;
    }
}
