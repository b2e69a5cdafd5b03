/*
 * Shows product thumbnails for one merchant's horizontal strip and opens ProductDetailActivity for
 * the tapped product, passing its id as a string under IntentKeys.productId.
 */
package com.valrifen.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.activity.ProductDetailActivity;
import com.valrifen.bean.RowsBean;

import java.util.List;

import image.ImageLoader;
import app.constant.ApiUrls;
import app.constant.IntentKeys;

public class PopMerchantsItemAdapter extends YBMBaseAdapter<RowsBean> {
    private boolean enabled;
    public PopMerchantsItemAdapter(List<RowsBean> data) {
        super(R.layout.item_pop_merchants_product, data);
        enabled = true;
    }

    @Override
    protected void convertItem(YBMBaseHolder holder, RowsBean bean) {

        ImageView img = holder.getView(R.id.iv_sku_img);
        // The image path is appended to minProductImageBaseUrl, and default_product is shown while
        // it loads.
        ImageLoader.with(mContext)
                .load(ApiUrls.minProductImageBaseUrl + bean.getImageUrl())
                .placeholder(R.drawable.default_product)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(img);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null bean opens nothing. Otherwise the id is turned into a string by
                // concatenation before it goes into the intent.
                if (bean != null) {
                    Intent intentDetail = new Intent(mContext, ProductDetailActivity.class);
                    intentDetail.putExtra(IntentKeys.productId, bean.getId()+"");
                    mContext.startActivity(intentDetail);
                }
            }
        });
    }
}
