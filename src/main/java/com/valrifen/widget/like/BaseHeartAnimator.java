/*
 * Builds the rising curve a heart view follows and holds the settings that shape it. Subclasses
 * implement animateView to add a view to a container and move it. createPath supplies the curve,
 * drawing on a shared AnimationConfig that fromTypedArray reads once from layout attributes. One
 * Random per animator gives each createPath call its own horizontal and vertical spread.
 */
package com.valrifen.widget.like;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import com.valrifen.R;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseHeartAnimator {
    protected final AnimationConfig config;
    private final Random random;

    public BaseHeartAnimator(AnimationConfig config) {
        this.config = config;
        this.random = new Random();
    }

    public abstract void animateView(View view, ViewGroup container);

    /**
     * Creates the path that the heart should follow, adding a random offset
     *
     * @param container the view the hearts rise in
     */
    public Path createPath(AtomicInteger counter, View container, int count) {
        // nextInt needs a positive bound, so horizontalJitter and verticalJitter must be above
        // zero or this throws IllegalArgumentException; each offset lies between 0 and jitter
        // minus 1.
        int randomXOffset = random.nextInt(config.horizontalJitter);
        int randomXOffset1 = random.nextInt(config.horizontalJitter);
        // 起点高度
        final int topLimit = container.getHeight() - config.bottomMargin;

        // The rise grows by 15 px for each unit of counter, by stepSize times count, and by a
        // random 0 to verticalJitter minus 1. Example: counter 1, stepSize 20, count 2 and random
        // 10 give 15 + 40 + 10 = 65; with curveDivisor 2 the bend is 32, while curveDivisor 0
        // would throw ArithmeticException.
        int randomHeight = counter.intValue() * 15 + config.stepSize * count + random.nextInt(config.verticalJitter);
        int curveHeight = randomHeight / config.curveDivisor;
        final int heightOffset = config.baseOffset;

        //顶部之外的高度
        final int toploutHeight = topLimit - randomHeight;
        // Continuing the example: a 600 px container with bottomMargin 30 starts at 570, ends at
        // 505, and passes its midpoint at 570 - 32 = 538.
        final int centerHeight = topLimit - randomHeight / 2;

        Path bezierPath = new Path();
        // The path is two cubic segments. The first runs from (startX, topLimit) to the midpoint
        // at baseOffset plus the first offset, and the second runs from there to the end at
        // baseOffset plus the second offset, so the heart sways between two random x positions.
        bezierPath.moveTo(config.startX, topLimit);
        bezierPath.cubicTo(config.startX, topLimit - curveHeight, heightOffset + randomXOffset, centerHeight + curveHeight, heightOffset + randomXOffset, centerHeight);

        // Starts a second contour at the exact end point of the first, so the points stay
        // continuous.
        bezierPath.moveTo(heightOffset + randomXOffset, centerHeight);
        bezierPath.cubicTo(heightOffset + randomXOffset, centerHeight - curveHeight, heightOffset + randomXOffset1, curveHeight + toploutHeight, heightOffset + randomXOffset1, toploutHeight);
        return bezierPath;
    }

    public static class AnimationConfig {
        public int baseOffset;
        public int startX;
        public int bottomMargin;
        public int duration;
        public int curveDivisor;
        public int horizontalJitter;
        public int stepSize;
        public int verticalJitter;
        public int bitmapWidth, bitmapHeight;

        /**
         * Reads each size as a float dimension and truncates it to int. When an attribute is
         * absent, start X and bottom margin take the values passed in, while the jitters, step,
         * divisor and duration fall back to app resources; baseOffset and the bitmap size are
         * copied in unchanged.
         */
        public static AnimationConfig fromTypedArray(TypedArray typedArray, float defaultStartX, float defaultBottomMargin, int baseOffset, int bitmapHeight, int bitmapWidth) {
            AnimationConfig config = new AnimationConfig();
            Resources resources = typedArray.getResources();
            config.startX = (int) typedArray.getDimension(R.styleable.HeartLayout_startXOffset, defaultStartX);
            config.bottomMargin = (int) typedArray.getDimension(R.styleable.HeartLayout_bottomMargin, defaultBottomMargin);
            config.horizontalJitter = (int) typedArray.getDimension(R.styleable.HeartLayout_horizontalJitter, resources.getDimensionPixelOffset(R.dimen.default_horizontal_jitter));
            config.stepSize = (int) typedArray.getDimension(R.styleable.HeartLayout_stepSize, resources.getDimensionPixelOffset(R.dimen.default_step_size));
            config.verticalJitter = (int) typedArray.getDimension(R.styleable.HeartLayout_verticalJitter, resources.getDimensionPixelOffset(R.dimen.default_vertical_jitter));
            config.curveDivisor = typedArray.getInteger(R.styleable.HeartLayout_curveDivisor, resources.getInteger(R.integer.default_curve_divisor));
            config.baseOffset = baseOffset;
            config.bitmapHeight = bitmapHeight;
            config.bitmapWidth = bitmapWidth;
            config.duration = typedArray.getInteger(R.styleable.HeartLayout_animationDuration, resources.getInteger(R.integer.default_duration));
            return config;
        }
    }
}
