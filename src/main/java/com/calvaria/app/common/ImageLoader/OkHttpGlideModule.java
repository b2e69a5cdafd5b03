/*
 * Configures Glide at startup. It picks the bitmap decode format by Android version, enlarges the
 * default memory cache and bitmap pool, sets a fixed-size disk cache in internal storage, and
 * routes GlideUrl loading through the OkHttp loader factory.
 */
package com.calvaria.app.common.ImageLoader;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide 配置OKHttp
 */

public class OkHttpGlideModule implements GlideModule {
    /**
     * 1024*1024*400 = 419,430,400 bytes, i.e. 400 MiB for the disk cache.
     */
    private int diskCacheSize = 1024*1024*400;
    private float cacheSizeScale = 1.2f;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        // ARGB_8888 is requested on Android 7.0 (API 24) and later; older versions keep Glide's
        // default format.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        } else {
            builder.setDecodeFormat(DecodeFormat.DEFAULT);
        }

        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();


        // Both sizes are the calculator's default times cacheSizeScale, truncated to int; for
        // example, a default of 10,000,000 bytes becomes 12,000,000.
        builder.setMemoryCache(new LruResourceCache((int) (defaultMemoryCacheSize * cacheSizeScale)));
        builder.setBitmapPool(new LruBitmapPool((int) (defaultBitmapPoolSize * cacheSizeScale)));
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Uses the no-argument factory, so every loader built from it shares the single lazily
        // built OkHttpClient.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpGlideLoader.OkHttpGlideLoaderFactory());
    }
}
