/*
 * Drives one heart view along a Bezier path with an ObjectAnimator, adding the view to the
 * container first and leaving its removal to ViewRemovingListener. The first ten calls build new
 * paths and cache them, and later calls reuse a cached one at random. The listener shares counter
 * and handler, and it keeps counter equal to the number of running animations.
 */
package com.valrifen.widget.like;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.RequiresApi;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Animator class for updating a single view
 */
public class HeartAnimator extends BaseHeartAnimator {
    private final Random random2;
    final AtomicInteger counter = new AtomicInteger(0);
    Handler handler = new Handler(Looper.getMainLooper());

    private int animationCount = 0;
    /**
     * Keys run from 1 to 10, one for each path built during the first ten calls.
     */
    private HashMap<Integer, Path> cachedPaths = null;

    public HeartAnimator(AnimationConfig config) {
        super(config);
        cachedPaths = new HashMap<>();
        this.random2 = new Random();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void animateView(final View view, final ViewGroup container) {
        // The view is sized to the heart bitmap before it moves; the animator only changes its
        // translation.
        container.addView(view, new ViewGroup.LayoutParams(config.bitmapWidth, config.bitmapHeight));
        Path bezierPath;
        ++animationCount;
        if (animationCount > 10) {
            // Math.abs of a remainder mod 10 lies between 0 and 9, so the key is 1 to 10, and
            // every such key was filled by the first ten calls; for example, nextInt -27 gives 7 +
            // 1 = 8.
            bezierPath = cachedPaths.get(Math.abs(random2.nextInt() % 10) + 1);
        } else {
            // Passing counter makes paths built while more hearts are in flight climb higher.
            bezierPath = createPath(counter, container, 2);
            cachedPaths.put(animationCount, bezierPath);
        }

        // The path-based ofFloat needs API 21; it drives translationX and translationY from the
        // path's x and y.
        final ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", "translationY", bezierPath);
        anim.setDuration(config.duration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(new ViewRemovingListener(this, container, view));
        anim.start();
    }
}
