/*
 * Draws a twelve-spoke loading spinner and turns it in 30-degree steps. The ValueAnimator drives
 * onAnimationUpdate, which snaps the angle and invalidates. draw then rotates the canvas by that
 * angle and paints the cached spoke path twelve times, each 30 degrees further on and with a
 * different alpha. start and stop attach and detach this listener around running the animator.
 */
package app.progress;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends BaseSpinnerDrawable implements Animatable,
        ValueAnimator.AnimatorUpdateListener {
    protected int lastWidth = 0;
    protected int lastHeight = 0;
    protected int rotation = 0;
    protected Path path = new Path();
    protected ValueAnimator animator;

    public SpinnerDrawable() {
        // Counts from 30 to 3600, which is ten turns in ten seconds, with linear timing because
        // the interpolator is null, and repeats forever.
        animator = ValueAnimator.ofInt(30, 360 * 10);
        animator.setDuration(10 * 1000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // Spoke radius scales with width and is at least 1 px: a width of 88 gives 4, so the spoke
        // spans x 64 to 88 at mid-height.
        float min = Math.max(1f, width / 22f);

        // The path is rebuilt only when the bounds size changes.
        if (lastWidth != width || lastHeight != height) {
            path.reset();
            path.addCircle(width - min, height / 2f, min, Path.Direction.CW);
            path.addRect(
                    width - 5 * min, height / 2f - min,
                    width - min, height / 2f + min,
                    Path.Direction.CW
            );
            path.addCircle(width - 5 * min, height / 2f, min, Path.Direction.CW);

            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(rotation, width / 2f, height / 2f);
        for (int i = 0; i < 12; i++) {
            paint.setAlpha((i + 5) * 0x11);
            canvas.rotate(30, width / 2f, height / 2f);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        // Integer division snaps to a multiple of 30, so 47 becomes 30.
        rotation = value / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
