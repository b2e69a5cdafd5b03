/*
 * Draws a 500 by 400 share image. A background resource is stretched to fill it, then a shop name,
 * subtitle and price are each right-aligned to x = 450 and centred vertically in a fixed band. The
 * Builder owns the decoded background and the one Paint that every draw step reuses. Each step
 * sets size and colour before measuring, and settings such as fake bold stay on that paint
 * afterwards.
 */
package com.valrifen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;

import com.valrifen.R;

/**
 * describe:绘制生成分享图片
 */
public class ShareImageRenderer {
    /**
     * render reads every text, the background and the paint from here.
     */
    public ShareImageRenderer.Builder builder;

    public static class ShareInfo {
        public String shopName;
        public String price;
        public String subtitle;
    }

    public static Bitmap create(Context mContext, ShareInfo info) {
        // TextUtils.isEmpty is true for null as well as "", so a missing or blank field yields
        // null rather than an image.
        if (TextUtils.isEmpty(info.shopName) || TextUtils.isEmpty(info.subtitle) || TextUtils.isEmpty(info.price))
            return null;
        ShareImageRenderer.Builder builder = new ShareImageRenderer.Builder(R.drawable.bg_share_yhj, mContext);
        builder.setShopName(info.shopName);
        builder.setPrice(info.price);
        builder.setSubtitle(info.subtitle);
        return builder.build().render(mContext);
    }

    public ShareImageRenderer(ShareImageRenderer.Builder builder) {
        this.builder = builder;
    }

    public Bitmap render(Context context) {
        Bitmap shareBitmap = Bitmap.createBitmap(500,400, Bitmap.Config.ARGB_8888);
        Canvas shareCanvas = new Canvas(shareBitmap);
        shareCanvas.drawBitmap(builder.background, new Rect(0, 0, builder.background.getWidth(), builder.background.getHeight()),
                new Rect(0, 0, shareBitmap.getWidth(), shareBitmap.getHeight()), builder.paint);
        drawTitle(builder.paint, 450, builder.shopName, shareCanvas);
        drawSubtitle(builder.paint, 450, builder.subtitle, shareCanvas);
        drawPrice(builder.paint
                , 450, builder.price, shareCanvas);
        return shareBitmap;
    }

    public static class Builder {
        String shopName;
        String price;
        String subtitle;
        Bitmap background;

        Paint paint;

        public Builder(int bgRes, Context context) {
            shopName = "";
            price = "";
            subtitle = "";
            background = null;
            // A non-positive id throws before any decoding. The texts start empty, so build()
            // works even if a setter is skipped.
            if (bgRes > 0) {
                background = BitmapFactory.decodeResource(context.getResources(), bgRes);
            } else {
                throw new IllegalArgumentException("illegal params bgRes");
            }
            paint = new Paint();
            // Anti-aliasing is set once here and applies to all text drawn in render.
            paint.setAntiAlias(true);
        }

        public Builder setPrice(String price) {
            if (price == null) {
                throw new IllegalArgumentException("shopName = null");
            }
            this.price = price;
            return this;
        }

        public Builder setShopName(String shopName) {
            if (shopName == null) {
                throw new IllegalArgumentException("shopName = null");
            }
            this.shopName = shopName;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            if (subtitle == null) {
                throw new IllegalArgumentException("shopName = null");
            }
            this.subtitle = subtitle;
            return this;
        }

        public ShareImageRenderer build() {
            return new ShareImageRenderer(this);
        }
    }

    /**
     * x marks the right edge: the text starts at x minus its width, and the baseline sits at the
     * band's midpoint plus baselineOffset. For the title band 138 to 160 the midpoint is 149. With
     * ascent -20 and descent 5 the offset is 7.5, so the baseline is 156.5 and the text spans
     * 136.5 to 161.5, centred on 149.
     */
    private PointF centerPosition(int x, String title, Paint paint, Pair<Float, Float> yRange) {
        float titleWidth = paint.measureText(title);
        float titleStartX = x - titleWidth;
        float topY = yRange.first;
        float bottomY = yRange.second;
        float groundY = topY + (bottomY - topY) / 2;
        float titleY = groundY + baselineOffset(paint.getFontMetrics());
        PointF startPoint = new PointF(titleStartX, titleY);
        return startPoint;
    }

    private void drawTitle(Paint paint, int x, String title, Canvas canvas) {
        paint.setTextSize(22f);
        paint.setColor(Color.parseColor("#9A3C14"));
        // The title band runs from y 138 to 160; the subtitle uses 193 to 215 and the price 250 to
        // 272.
        PointF startPoint = centerPosition(x, title, paint, new Pair<>(138f, 160f));
        canvas.drawText(title, startPoint.x, startPoint.y, paint);
    }

    private void drawSubtitle(Paint paint, int x, String subtitle, Canvas canvas) {
        paint.setTextSize(22f);
        paint.setColor(Color.parseColor("#9A3C14"));
        PointF startPoint = centerPosition(x, subtitle, paint, new Pair<>(193f, 215f));
        canvas.drawText(subtitle, startPoint.x, startPoint.y, paint);
    }

    /**
     * Sets size 18 before measuring, so the width is always that of 18-pixel text, whatever size
     * the caller left on the paint.
     */
    private void drawRightAligned(Paint paint, float x, String text, Canvas canvas, float y) {
        paint.setTextSize(18f);
        float subTitleWidth = paint.measureText(text);
        float subTitleStartX = x - subTitleWidth;
        canvas.drawText(text, subTitleStartX, y, paint);
    }

    private void drawPrice(Paint paint, int x, String price, Canvas canvas) {
        paint.setTextSize(36f);
        paint.setColor(Color.parseColor("#FF172D"));
        paint.setFakeBoldText(true);
        PointF startPoint = centerPosition(x, price, paint, new Pair<>(250f, 272f));
        canvas.drawText(price, startPoint.x, startPoint.y, paint);
        float unitY = startPoint.y;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        paint.setTextSize(18f);
        // The currency sign ends where the price begins, on the same baseline, still red and bold
        // but at size 18.
        drawRightAligned(paint, startPoint.x, "￥", canvas, unitY);
    }

    /**
     * Ascent is negative, so (descent - ascent) / 2 is half the text height. Subtracting descent
     * gives how far below the centre the baseline lies.
     */
    private static float baselineOffset(Paint.FontMetrics metrics) {
        // offset from the vertical center of the text to its baseline
        return (metrics.descent - metrics.ascent) / 2 - metrics.descent;
    }
}
