/*
 * Row holder used by YBMBaseAdapter that adds image loading through ImageLoader, plus visibility
 * setters that do nothing when the view id is not found in the row; each method returns the holder
 * so calls can be chained.
 */
package com.calvaria.app.adapter;

import image.ImageLoader;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.IdRes;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;

public class YBMBaseHolder extends BaseViewHolder {
	/**
	 * Protected, so holders are created within this package, as
	 * YBMBaseAdapter.createBaseViewHolder does.
	 */
	protected YBMBaseHolder(View view) {
        super(view);
    }

    /**
     * 加载图片，无占位图
     */
    public YBMBaseHolder loadImage(int viewId, String url) {
        // The view at viewId must be an ImageView, or the cast throws.
        ImageView iv = (ImageView) getView(viewId);
        // Caches the source image on disk and skips transformations and animation, so the picture
        // appears as loaded.
        ImageLoader.with(convertView.getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontTransform().dontAnimate()
                .into(iv);
        return this;
    }

    /**
     * 加载图片，加载时显示占位图
     */
    public YBMBaseHolder loadImageWithPlaceholder(int viewId, String url, int placeHolder) {
        ImageView iv = (ImageView) getView(viewId);
        // Same settings as loadImage, with placeHolder shown until the image arrives.
        ImageLoader.with(convertView.getContext()).load(url)
                .placeholder(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontTransform().dontAnimate()
                .into(iv);
        return this;
    }

    /**
     * 会做空判断
     * {@link BaseViewHolder#setVisible(int, boolean)}
     */
    public BaseViewHolder setVisibleSafe(@IdRes int viewId, boolean gone) {
        View v = getView(viewId);
        if (v == null) return this;
        super.setVisible(viewId, gone);
        return this;
    }

    // 以下 处理了view 为null 的情况,不用每次使用的时候做判断
    @Override
    public BaseViewHolder setGone(int viewId, boolean gone) {
        View v = getView(viewId);
        if (v == null) return this;
        return super.setGone(viewId, gone);
    }

    @Override
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View v = getView(viewId);
        if (v == null) return this;
        setGone(viewId, visible);
        return this;
    }
}
