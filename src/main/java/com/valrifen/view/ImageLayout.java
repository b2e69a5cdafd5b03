/*
 * Stacks one full-width ImageView per image entry vertically, each sized to keep the image's
 * aspect ratio, and opens a full-screen gallery when an image is tapped. The content width is
 * cached in shared preferences under a key built from the context class, the id attribute and the
 * attribute count. The constructor reads that cached width; if none is found, waitForWidth
 * measures the width 150 ms later, stores it and renders any images already given. setImages
 * stores the list and renders at once when the width is known, otherwise it defers to
 * waitForWidth. setData builds the views, binding images of known size directly and downloading
 * the others first, so that ImageDownloadTarget can record their size and then bind them.
 */
package com.valrifen.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.activity.BigPicActivity;
import com.valrifen.bean.ProductDetailImageBean;
import com.valrifen.utils.BitmapUtils;

import app.util.SpUtils;

import image.ImageLoader;

import app.constant.ApiUrls;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 此类被用来封装了 获取图片宽高 和 缓存的 技术
 *
 */
public class ImageLayout extends LinearLayout {

    /**
     * Key under which this layout's content width is cached.
     */
    private String cacheKey;
    /**
     * Zero or less means the width is still unknown.
     */
    private int containerWidth = -1;

    /**
     * Kept both for the deferred render and for building the gallery list on click.
     */
    private List<ProductDetailImageBean> images; // 底层存储的图片

    private ImageClickListener clickListener = new ImageClickListener();

    /**
     * 图片点击事件
     */
    private class ImageClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag is the index among added views; setData and this loop both skip entries with
            // an empty URL, so the index matches the position in imgList.
            int index = (Integer) v.getTag(R.id.lay_tag);
            List<String> imgList = new ArrayList<String>(images.size());

            for (ProductDetailImageBean image : images) {

                if (TextUtils.isEmpty(image.instrutionImageUrl)) {
                    continue;
                }

                // Relative paths get the base URL prepended, the same rule that bindImage and
                // setData use.
                if (!image.instrutionImageUrl.startsWith("http")) {
                    imgList.add(ApiUrls.productDescBaseUrl + image.instrutionImageUrl);
                } else {
                    imgList.add(image.instrutionImageUrl);
                }
            }

            Intent intent = BigPicActivity.getIntent(getContext(), imgList.toArray(new String[] {}), index, null, "产品说明书");
            getContext().startActivity(intent);
        }
    }

    public ImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 此函数用于计算当前图片高度
     */
    private int computeHeight(ProductDetailImageBean imageBean) {
        // E.g. a 1080×1920 image in a 540 px container gives a scale of 2.0 and a height of 960.
        double scale = ((double) imageBean.width) / containerWidth;
        int height = (int) (imageBean.hei / scale);
        return height;
    }

    /**
     * 此函数用于给ImageView设置 距离 及 网络图片
     */
    private void bindImage(ImageView v, ProductDetailImageBean imageBean) {
        // Replaces the placeholder size set in setData.
        v.setLayoutParams(new LinearLayout.LayoutParams(containerWidth, computeHeight(imageBean)));

        String url = imageBean.instrutionImageUrl;

        if (!url.startsWith("http")) {
            url = ApiUrls.productDescBaseUrl + imageBean.instrutionImageUrl;
        }

        // DiskCacheStrategy.SOURCE stores the original downloaded data on disk.
        ImageLoader.with(getContext()).load(url).dontTransform().dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(v);
    }

    /**
     * 当容器布局还没有出来前
     */
    private void waitForWidth() {
        // Made visible so it gets laid out and has a width to read.
        setVisibility(View.VISIBLE);
        postDelayed(new Runnable() {

            @Override
            public void run() {
                // E.g. a 720 px width with 16 px padding on each side gives 688.
                if (containerWidth <= 0) {
                    containerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                }
                // If the width is still 0 or there are no images, nothing is cached or drawn until
                // setImages is called again.
                if (containerWidth > 0 && images != null && images.size() > 0) {
                    setWidthCache(cacheKey);
                    setData(images);
                    requestLayout();
                }
            }

        }, 150);
    }

    /**
     * 设置数据
     */
    @SuppressWarnings("deprecation")
    private void setData(List<ProductDetailImageBean> imageDatas) {

        // An empty or null list hides the whole layout.
        if (imageDatas == null || imageDatas.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = null;

        // Placeholder height is 1.6 times the width, e.g. 500 gives 800, and is shared by every
        // new view until it is bound.
        lp = new LinearLayout.LayoutParams(containerWidth, (int) (1.6 * containerWidth));
        // Old views are removed so that repeated calls replace rather than append.
        removeAllViews();

        for (int i = 0; i < imageDatas.size(); i++) {

            ProductDetailImageBean imageBean = imageDatas.get(i);

            if (TextUtils.isEmpty(imageBean.instrutionImageUrl)) {
                continue;
            }

            ImageView imageView = new ImageView(getContext());

            imageView.setLayoutParams(lp); // 设置初始大小

            // width and hei are filled in by ImageDownloadTarget, so beans downloaded before skip
            // the download step.
            if (imageBean.width > 0 && imageBean.hei > 0) {
                // 说明此张图片以前下载过,里面保存地有宽高数据
                bindImage(imageView, imageBean);
            } else {
                // 不知道大小和图片, 使用downloadOnly下载
                String url = imageBean.instrutionImageUrl;
                if (!url.startsWith("http")) {
                    url = ApiUrls.productDescBaseUrl + imageBean.instrutionImageUrl;
                }

                // Returns out of the whole loop, so views already added stay and no further ones
                // are built.
                if (getContext() == null || getContext() instanceof Activity && ((Activity) getContext()).isFinishing())
                    return;
                ImageLoader.with(getContext()).load(url).downloadOnly(new ImageDownloadTarget(imageView, imageBean));
            }
            // Set before addView, so the tag equals the count of views added earlier.
            imageView.setTag(R.id.lay_tag, getChildCount());
            imageView.setOnClickListener(clickListener); // 设置可以点击大图

            addView(imageView);
        }
    }

    /**
     * 设置图片数据
     */
    public final void setImages(List<ProductDetailImageBean> images) {
        this.images = images;
        // Width unknown: debug builds throw if the view is not visible, since waitForWidth needs a
        // laid-out width.
        if (containerWidth <= 0) {
            if (getVisibility() != View.VISIBLE && BaseYBMApp.getApp().isDebug()) {
                throw new NullPointerException("设置数据之前一定要设置布局为可见");
            }
            waitForWidth();
            return;
        }
        setData(images);
    }

    /**
     * 读取缓存的容器宽度
     */
    private int readCachedWidth(String cacheKey) {
        // 0 means no width was cached.
        return SpUtils.getInt(cacheKey, 0);
    }

    /**
     * 缓存容器宽度
     */
    private void setWidthCache(String cacheKey) {
        SpUtils.putInt(cacheKey, containerWidth);
    }

    private class ImageDownloadTarget extends SimpleTarget<File> {

        private ImageView com_imageView;

        private ProductDetailImageBean bean;

        public ImageDownloadTarget(ImageView com_imageView, ProductDetailImageBean imageBean) {
            this.com_imageView = com_imageView;
            this.bean = imageBean;
        }

        @Override
        public void onResourceReady(File file, GlideAnimation<? super File> glideAnimation) {
            // The size read from the file is stored on the bean so that later setData calls bind
            // it directly.
            Point p = BitmapUtils.getImageSize(file.getAbsolutePath());
            bean.width = p.x;
            bean.hei = p.y;
            bindImage(com_imageView, bean);
        }
    }

    private String androidNamespace = "http://schemas.android.com/apk/res/android";

    public ImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(LinearLayout.VERTICAL);

        String contextClass = context.getClass().getSimpleName();
        String viewId = attrs.getAttributeValue(androidNamespace, "id");
        int count = attrs.getAttributeCount();
        // Layouts sharing the same context class, id attribute and attribute count share one
        // cached width.
        cacheKey = contextClass + "_" + viewId + "_" + count;
        // With a cached width the view starts hidden until setData shows it; otherwise
        // waitForWidth shows it and measures.
        containerWidth = readCachedWidth(cacheKey);
        if (containerWidth <= 0) {
            waitForWidth();
        } else {
            setVisibility(GONE);
        }
    }
}
