/*
 * Binds flash-sale product rows. Each row gets a name, spec, images, a price that depends on
 * purchase rights and agreement status, a sold-out status, tags, and a click that either opens the
 * product detail or reports that the sale has not started. Rows are recycled, so every view
 * property that one branch changes is reset or set again on each bind. updateData replaces the
 * list and sets whether tags are shown for the rows bound afterwards.
 */
package com.valrifen.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.activity.ProductDetailActivity;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.GlideImageUtils;
import com.valrifen.utils.LicenseManager;
import com.valrifen.utils.StringUtil;
import com.valrifen.view.TagView;

import app.analytics.AppTracker;
import app.constant.ApiUrls;
import app.constant.IntentKeys;
import image.ImageLoader;
import app.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SeckillProductAdapter extends YBMBaseAdapter<RowsBean> {//秒杀列表

    private boolean useAltLayout = false;

    /**
     * The layout is chosen once, in the constructor. The no-argument constructor always uses the
     * standard layout and leaves useAltLayout false.
     */
    public SeckillProductAdapter(boolean useAltLayout) {
        super(useAltLayout ?
                R.layout.item_seckill_list_v2 :
                R.layout.item_seckill_list, new ArrayList<>());
        this.useAltLayout = useAltLayout;
    }

    public SeckillProductAdapter() {
        super(R.layout.item_seckill_list, new ArrayList<>());
    }

    @Override
    protected void convertItem(final YBMBaseHolder holder, final RowsBean bean) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is recorded with the row's id before the start check, so
                // taps on sales that have not started are counted too.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id",bean.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppTracker.trackRowsWithProps(AppTracker.actionHomeSeckillProduct,jsonObject, bean);
                // A sale that has not started only shows a toast and does not navigate.
                if(!bean.isStart()){
                    ToastUtils.showShort("活动尚未开始");
                    return;
                }
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra(IntentKeys.productId, bean.getProductId());
                mContext.startActivity(intent);
            }
        });

        final ImageView ivLogo = (ImageView) holder.getView(R.id.iv_logo);
        final ImageView ivMarker = (ImageView) holder.getView(R.id.iv_marker);
        TextView tvStutas = (TextView) holder.getView(R.id.tv_stutas);

        // The reduced-price line is hidden only when the product has both a reduced price and a
        // marker URL. Otherwise it is shown.
        boolean hideReduce = false;
        if (bean.isReducePrice() && bean.isMarkerUrl()) {
            hideReduce = true;
        }
        holder.setText(R.id.tv_spinnerPrice, String.valueOf("药采节价:" + CommonUtils.formatPrice(bean.getReducePrice())));
        holder.setGone(R.id.tv_spinnerPrice, hideReduce);

        GlideImageUtils.loadImage(mContext,
                GlideImageUtils.resolveCdnUrl(bean.getMarkerUrl()),
                ivMarker);

        // The product image path is appended to the fixed image base URL. The placeholder shows
        // until the image loads, and the source file is cached on disk.
        ImageLoader.with(mContext)
                .load(ApiUrls.IMAGE_BASE_URL + bean.getProductImg())
                .placeholder(R.drawable.icon_default)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .dontTransform()
                .into(ivLogo);
        holder.setText(R.id.tv_name, bean.getProductName());
        holder.setText(R.id.tv_spec, bean.getProductSpec());

        //原价
        TextView tvOldPrice = (TextView) holder.getView(R.id.tv_oldPrice);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        // The price view's original text size is saved in a tag on first bind. Every bind then
        // restores it, because bindAgreement may shrink the text to 12 dip on a recycled row.
        if (tvPrice.getTag(R.id.tv_price) == null) {
            tvPrice.setTag(R.id.tv_price, tvPrice.getTextSize());
        }
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tvPrice.getTag(R.id.tv_price));
        // A sales-controlled product without purchase rights hides the original price and shows a
        // no-permission message in place of the price.
        if (bean.getIsControl() == 1 && bean.isPurchase() == false) {//控销商品且无购买权限
            tvOldPrice.setVisibility(View.GONE);
            holder.setText(R.id.tv_price, "暂无购买权限");
        } else {
            tvOldPrice.setVisibility(View.VISIBLE);
            // The strikethrough flag is ORed into the existing paint flags, so the other paint
            // flags are kept.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldPrice.setText(String.valueOf(StringUtil.formatYuan(bean.getOldPrice())));
            holder.setText(R.id.tv_price, "¥" + CommonUtils.formatPrice(bean.getFob()));
            // bindAgreement runs after the normal price is set, so it can overwrite it.
            bindAgreement(holder, bean);
        }

        //售罄
        if (bean.isSoldOut() || bean.getAvailableQty() <= 0) {
            String qty = mContext.getResources().getString(R.string.sales_out);//已抢光
            String end = mContext.getResources().getString(R.string.sales_end); //已结束
            tvStutas.setVisibility(View.VISIBLE);
            tvStutas.setText(bean.getStatus() == 2 ? qty : end);
        } else {
            // INVISIBLE rather than GONE keeps the status view's space, so the row layout does not
            // shift.
            tvStutas.setVisibility(View.INVISIBLE);
        }


        TagView tags = (TagView) holder.getView(R.id.tv_tag_group);
        // showTag is the value set by the latest updateData, or true by default.
        tags.showTags(bean.getTagList(), 2, showTag);

        updateLoginView(holder);
    }

    private void updateLoginView(YBMBaseHolder holder) {
        // A valid license shows the ll_abatement container and hides ll_abatement_hide; an invalid
        // one does the reverse.
        if (LicenseManager.getInstance().isLicenseValid()) {
            holder.setGone(R.id.ll_abatement, false);
            holder.setGone(R.id.ll_abatement_hide, true);
        } else {
            holder.setGone(R.id.ll_abatement, true);
            holder.setGone(R.id.ll_abatement_hide, false);
        }
    }

    private void bindAgreement(YBMBaseHolder holder, RowsBean bean) {
        // An OEM product whose sign status is not 1 hides both prices and shows an agreement
        // prompt at 12 dip.
        if (bean.getIsOEM() && bean.getSignStatus() != 1) { //显示签署协议
            holder.getView(R.id.tv_oldPrice).setVisibility(View.GONE);
            TextView priceView = (TextView) holder.getView(R.id.tv_price);
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            holder.setText(R.id.tv_price, "价格签署协议可见");
        }
        //showAgree 为0时不显示价格
        if (bean.showAgree == 0) { //显示签署协议
            holder.getView(R.id.tv_oldPrice).setVisibility(View.GONE);
            TextView priceView = (TextView) holder.getView(R.id.tv_price);
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            holder.setText(R.id.tv_price, "价格签署协议可见");
        }
    }

    private boolean showTag = true;

    /**
     * A null list is bound as an empty one. showTag is set before setNewData so the rebound rows
     * use the new value, and any error thrown while setting data is reported instead of
     * propagated.
     */
    public void updateData(List<RowsBean> data, boolean showTag) {
        if (data == null)
            data = new ArrayList<>();
        this.showTag = showTag;
        try {
            setNewData(data);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }
}
