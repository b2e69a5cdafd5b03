/*
 * Binds promise entries into list rows, each showing a logo loaded from the product image base URL
 * and a title, and forwards row taps to an optional click listener registered through
 * setOnPromiseClickListener.
 */
package com.valrifen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrifen.R;
import com.valrifen.bean.PromiseListBean;
import com.valrifen.utils.ViewFinder;

import image.ImageLoader;

import app.constant.ApiUrls;

import java.util.List;

public class PromiseAdapter extends ContextListAdapter<PromiseListBean> {

    /**
     * Stays null until a listener is registered; taps before that do nothing.
     */
    private OnPromiseClickListener listener = null;

    public PromiseAdapter(List<PromiseListBean> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PromiseListBean promiseListBean = items.get(position);
        // Rows are recycled: a new row is inflated only when no convertView is offered, and child
        // views are looked up through ViewFinder's cache on that row.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_promise_layout, parent, false);

        ImageView ivlogo = ViewFinder.findViewCached(convertView, R.id.iv_logo);
        TextView tvTitle = ViewFinder.findViewCached(convertView, R.id.tv_title);
        // The logo URL is the base URL with the entry's image field appended; the placeholder
        // shows until the load completes.
        ImageLoader.with(context).load(ApiUrls.minProductImageBaseUrl + promiseListBean.image)
                .placeholder(R.drawable.loading_default)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontTransform()
                .dontAnimate()
                .into(ivlogo);
        tvTitle.setText(promiseListBean.title);
        // The click listener is replaced on every bind, so a recycled row reports the entry at its
        // current position rather than the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPromiseClick(promiseListBean);
                }
            }
        });
        return convertView;
    }

    public interface OnPromiseClickListener {
        void onPromiseClick(PromiseListBean promiseListBean);
    }

    public void setOnPromiseClickListener(OnPromiseClickListener listener) {
        this.listener = listener;
    }
}
