/*
 * Binds merchant rows with a name, a listed-product count, a sales count and a logo. A tap on the
 * row routes to the merchant's shop page. Each row also holds a horizontal list of the merchant's
 * products. Every bind builds a new PopMerchantsItemAdapter for that row's skuVOs and attaches it
 * to the row's RecyclerView, so the inner list always matches the merchant being bound.
 */
package com.valrifen.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.bean.PopMerchantsBean;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.RoutersUtils;

import java.util.List;

import image.ImageLoader;
import app.constant.ApiUrls;

public class PopMerchantsAdapter extends YBMBaseAdapter<PopMerchantsBean> {

    /**
     * Overwritten on every bind, so it refers to the inner adapter of the most recently bound row.
     */
    private PopMerchantsItemAdapter popMerchantsItemAdapter;

    /**
     * Stored from the constructor; the binding below does not read it.
     */
    private int mode;

    public PopMerchantsAdapter(int layoutResId, List<PopMerchantsBean> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convertItem(final YBMBaseHolder holder, final PopMerchantsBean item) {

        holder.setText(com.pingan.pabrlib.R.id.tv_name, item.orgName)
                .setText(R.id.tv_sum, "上架" + item.upSkuNum + "种")
                .setText(R.id.tv_sale_num, mContext.getResources().getString(R.string.waretype_central_brandculture_viewsaleqty, CommonUtils.formatTenThousand(item.saleSkuNum + "")));

        holder.setOnClickListener(R.id.rl_top_store, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orgId is appended to the route's query string by plain concatenation.
                RoutersUtils.open("ybmpage://shopactivity?orgId=" + item.orgId);
            }
        });

        ImageView imgView = (ImageView) holder.getView(R.id.iv_logo);

        // An empty or null logo loads the local default image. A value starting with "http" is
        // used as is, which also covers "https". Anything else is treated as a path under
        // cdnRootUrl.
        if (TextUtils.isEmpty(item.orgLogo)) {
            ImageLoader.with(mContext).load(R.drawable.default_image).into(imgView);
        } else {
            String logo = item.orgLogo;
            if (!logo.startsWith("http")) {
                String fileAddress = ApiUrls.cdnRootUrl + logo;
                logo = fileAddress;
            }

            ImageLoader.with(mContext)
                    .load(logo)
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .dontTransform()
                    .into(imgView);
        }
        RecyclerView mRecycleview = holder.getView(R.id.rv_horizontal);
        popMerchantsItemAdapter = new PopMerchantsItemAdapter(item.skuVOs);
        // 不加载更多
        popMerchantsItemAdapter.setEnableLoadMore(false);
        // Turned off so the horizontal list does not join the parent list's nested scrolling.
        mRecycleview.setNestedScrollingEnabled(false);
        mRecycleview.setLayoutManager(new WrapLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecycleview.setAdapter(popMerchantsItemAdapter);

    }

}
