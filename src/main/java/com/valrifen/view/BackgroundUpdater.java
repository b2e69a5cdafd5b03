/*
 * Main-thread task that applies the bitmap fetched by a MarqueeImageLoader as its view's
 * background through MarqueeView.setBackgroundBitmap.
 */
package com.valrifen.view;

import android.graphics.Bitmap;

class BackgroundUpdater implements Runnable {

    final MarqueeImageLoader loader;
    final Bitmap bitmap;

    BackgroundUpdater(MarqueeImageLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    public void run() {
        loader.marqueeView.setBackgroundBitmap(loader.view, bitmap);
    }
}
