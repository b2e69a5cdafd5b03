/*
 * Loads one notice background image for MarqueeView: it fetches the URL as a bitmap sized to the
 * marquee's measured width and height, blocking on get(), records the URL under the view's key in
 * SpUtils, and posts a BackgroundUpdater to the main thread to apply it.
 */
package com.valrifen.view;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pingan.pabrlib.R;

import app.util.SpUtils;

import app.common.support.TaskExecutor;

import image.ImageLoader;

class MarqueeImageLoader implements Runnable {

    final MarqueeView marqueeView;
    final String url;
    final String key;
    final View view;

    public void run() {
        try {
            Bitmap bitmap = ImageLoader.with(marqueeView.getContext())
                    .load(url)
                    .asBitmap()
                    .placeholder(R.color.white)
                    .dontAnimate()
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(marqueeView.viewWidth, marqueeView.viewHeight)
                    .get();
            SpUtils.putString(key, url);
            TaskExecutor.getInstance().postToMain(new BackgroundUpdater(this, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    MarqueeImageLoader(MarqueeView marqueeView1, String url1, String key1, View view1) {
        marqueeView = marqueeView1;
        url = url1;
        key = key1;
        view = view1;
    }
}
