/*
 * Container that releases a randomly chosen heart image each time addHeart is called. The
 * constructor measures a reference heart bitmap, decodes the five heart images, and then builds a
 * HeartAnimator from layout attributes. That order matters because initAttributes uses the sizes
 * initView sets. Each heart is a new TCHeartView handed to the animator, which adds it and later
 * removes it.
 */
package com.valrifen.widget.like;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.valrifen.R;

import java.util.Random;

public class TCHeartLayout extends RelativeLayout {

    /**
     * Indexes here line up with heartBitmaps and bitmapDrawables.
     */
    private static int[] heartResIds = new int[]{R.drawable.img_like2_2x, R.drawable.img_like1_2x, R.drawable.img_like3_2x, R.drawable.img_like5_2x, R.drawable.img_like4_2x};
    /**
     * Static, so each new layout overwrites it with its own drawables.
     */
    private static Drawable[] resDrawables;

    private int styleAttr = 0;
    private int centerX;
    private int baseOffset;
    private int bitmapWidth, bitmapHeight;
    private int defaultMargin;

    private Bitmap[] heartBitmaps;
    private BitmapDrawable[] bitmapDrawables;
    private BaseHeartAnimator animator;
    private Random random = new Random();

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        loadDrawables();
        initAttributes(attrs, styleAttr);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_heart, this);
        //取一张图的宽高来使用
        Bitmap heart1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_tv_live_like);
        bitmapWidth = heart1.getWidth();
        bitmapHeight = heart1.getHeight();
        // Example: a 90 px wide bitmap at scaledDensity 3 gives 45 + 60 = 105.
        centerX = bitmapWidth / 2 + dpToPx(getContext(), 20);
        baseOffset = bitmapHeight;
        // Only the size was needed, so the pixels are freed at once.
        heart1.recycle();
    }

    private void initAttributes(AttributeSet attrs, int styleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HeartLayout, styleAttr, 0);
        defaultMargin = 30;

        // Keeps baseOffset small: values from 0 to 30 drop by 10, values from -30 to -1 rise by
        // 10, and anything else becomes 30. A 24 px bitmap gives 14; an 80 px one gives 30.
        if (baseOffset <= 30 && baseOffset >= 0) {
            baseOffset -= 10;
        } else if (baseOffset >= -30 && baseOffset <= 0) {
            baseOffset += 10;
        } else {
            baseOffset = 30;
        }
        // Passes 30 as the default start X and centerX as the default bottom margin; these apply
        // only when the attributes are absent.
        BaseHeartAnimator.AnimationConfig animationConfig = BaseHeartAnimator.AnimationConfig.fromTypedArray(typedArray, defaultMargin, centerX, baseOffset, bitmapHeight, bitmapWidth);
        animator = new HeartAnimator(animationConfig);
        typedArray.recycle();
    }

    private void loadDrawables() {
        resDrawables = new Drawable[heartResIds.length];
        for (int i = 0; i < resDrawables.length; i++) {
            resDrawables[i] = getResources().getDrawable(heartResIds[i]);
        }
        loadBitmaps();
    }

    public void addHeart() {
        TCHeartView img = new TCHeartView(getContext());
        // The random index, 0 to 4, matches the five decoded drawables.
        img.setDrawable(bitmapDrawables[random.nextInt(heartResIds.length)]);
        animator.animateView(img, TCHeartLayout.this);
    }

    @Override
    public void clearAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.clearAnimation();
        }
        // Removes every child, including anything inflated from layout_heart in initView.
        removeAllViews();
    }

    public void loadBitmaps() {
        heartBitmaps = new Bitmap[heartResIds.length];
        bitmapDrawables = new BitmapDrawable[heartResIds.length];
        for (int i = 0; i < heartResIds.length; i++) {
            heartBitmaps[i] = BitmapFactory.decodeResource(getResources(), heartResIds[i]);
            bitmapDrawables[i] = new BitmapDrawable(getResources(), heartBitmaps[i]);
        }
    }

    private static int dpToPx(Context context, float dp) {
        // Multiplies by scaledDensity, adds 0.5 and truncates to round; 20 at 3.0 gives 60.
        return (int) (dp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
