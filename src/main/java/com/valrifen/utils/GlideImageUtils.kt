/*
 * Static image helpers: URL prefixing, bitmap scaling, and loaders that pass a URL or resource to
 * ImageLoader with fixed placeholder, error and cache settings. Every loader returns early for a
 * destroyed Activity, and every URL loader falls back to no_ipic for a null or empty URL. The
 * circle and rounded loaders take a Bitmap and override setResource to show it through a
 * RoundedBitmapDrawable.
 */
package com.valrifen.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import image.ImageLoader
import app.constant.ApiUrls
import app.util.ScreenUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.valrifen.R

class GlideImageUtils {
    companion object ImageLoadCompanion {
        /**
         * Scales to a fixed 3:1 width-to-height ratio whatever the source shape; for example,
         * mScaledHeight 80 gives a 240×80 bitmap. A non-positive height returns null before
         * createScaledBitmap would reject it.
         */
        @JvmStatic
        fun scaleBitmapToDrawable(mContext: Context, bitmap: Bitmap, mScaledHeight: Int): Drawable? {
            if (mScaledHeight <= 0) {
                return null
            }
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, mScaledHeight * 3, mScaledHeight, true)
            return BitmapDrawable(mContext.resources, scaledBitmap)
        }

        /**
         * Prefixes relative paths with ApiUrls.CDN_HOST, following the rules of resolveImageUrl.
         */
        @JvmStatic
        fun resolveCdnUrl(imageUrl: String?): String? {
            val cdnHost = ApiUrls.CDN_HOST
            return resolveImageUrl(imageUrl, cdnHost)
        }

        @JvmStatic
        fun resolveImageUrl(imageUrl: String?, style: String): String? {
            if (imageUrl == null) {
                return null
            }
            if (imageUrl.startsWith("http")) {
                return imageUrl
            }
            if (imageUrl.startsWith("//")) {
                return "http:$imageUrl"
            }
            return style + imageUrl
        }

        //加载本地图片
        @JvmStatic
        fun loadResourceImage(mContext: Context, resId: Int, iv: ImageView) {
            // Returning here leaves iv untouched for a destroyed Activity; any other context, such
            // as the application, always proceeds.
            if (mContext is Activity
                    && mContext.isDestroyed
            ) {
                return
            }
            ImageLoader.with(mContext)
                    .load(resId)
                    .into(iv)
        }

        //加载网络图片
        @JvmStatic
        fun loadImage(mContext: Context, url: String?, iv: ImageView) {
            if (mContext is Activity
                    && mContext.isDestroyed
            ) {
                return
            }
            // Null or empty URLs skip the network and show no_ipic through loadResourceImage.
            if (url == null || url.isEmpty()) {
                loadResourceImage(mContext, R.mipmap.no_ipic, iv)
            } else {
                // Caches the source on disk and disables animation and transformation.
                // banner_default_750_240 shows while loading and on failure.
                ImageLoader.with(mContext)
                        .load(url)
                        .placeholder(R.mipmap.banner_default_750_240)
                        .error(R.mipmap.banner_default_750_240)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .dontTransform()
                        .into(iv)
            }
        }

        //加载圆形图片
        @JvmStatic
        fun loadCircleImage(mContext: Context, url: String?, iv: ImageView) {
            if (mContext is Activity
                    && mContext.isDestroyed
            ) {
                return
            }
            if (url == null || url.isEmpty()) {
                loadResourceImage(mContext, R.mipmap.no_ipic, iv)
            } else {
                // asBitmap makes the target below receive a Bitmap, which
                // RoundedBitmapDrawableFactory needs.
                ImageLoader.with(mContext)
                        .load(url)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.mipmap.banner_default_750_240)
                        .error(R.mipmap.banner_default_750_240)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .dontTransform()
                        .into(object : BitmapImageViewTarget(iv) {
                            override fun setResource(resource: Bitmap?) {
                                // Resources come from the application context rather than
                                // mContext.
                                val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ScreenUtils.getAppContext().resources, resource)
                                // isCircular clips the image to a circle sized by the bitmap's
                                // shorter side.
                                circularBitmapDrawable.isCircular = true
                                iv.setImageDrawable(circularBitmapDrawable)
                            }
                        })
            }
        }

        //加载默认占位图
        @JvmStatic
        fun loadPlaceholderImage(mContext: Context, url: String?, iv: ImageView) {
            if (mContext is Activity
                    && mContext.isDestroyed
            ) {
                return
            }
            if (url == null || url.isEmpty()) {
                loadResourceImage(mContext, R.mipmap.no_ipic, iv)
            } else {
                // Unlike loadImage, this uses no_ipic for both placeholder and error, so an empty
                // URL and a failed load look the same.
                ImageLoader.with(mContext)
                        .load(url)
                        .placeholder(R.mipmap.no_ipic)
                        .error(R.mipmap.no_ipic)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .dontTransform()
                        .into(iv)
            }
        }


        //加载图片，带圆角
        @JvmStatic
        fun loadRoundedImage(mContext: Context, url: String?, iv: ImageView, cornerRadius: Int) {
            if (mContext is Activity
                    && mContext.isDestroyed
            ) {
                return
            }
            if (url == null || url.isEmpty()) {
                loadResourceImage(mContext, R.mipmap.no_ipic, iv)
            } else {
                ImageLoader.with(mContext)
                        .load(url)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.mipmap.banner_default_750_240)
                        .error(R.mipmap.banner_default_750_240)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .dontTransform()
                        .into(object : BitmapImageViewTarget(iv) {
                            override fun setResource(resource: Bitmap?) {
                                //设置圆角范围
                                val unRoundedDrawable = RoundedBitmapDrawableFactory.create(ScreenUtils.getAppContext().resources, resource)
                                // cornerRadius goes through ScreenUtils.dp2px first, because the
                                // drawable's corner radius is in pixels.
                                unRoundedDrawable.cornerRadius=ScreenUtils.dp2px(cornerRadius).toFloat()
                                iv.setImageDrawable(unRoundedDrawable)
                            }
                        })
            }
        }
    }
}
