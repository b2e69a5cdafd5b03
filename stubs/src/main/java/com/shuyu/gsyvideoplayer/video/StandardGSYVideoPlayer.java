// Stand-in for GSYVideoPlayer: the standard player view (see GSYBaseVideoPlayer) with its
// back button and the drawables of its progress bars.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    /** The progress and thumb drawables of the bottom bar's seek bar. */
    public void setBottomShowProgressBarDrawable(Drawable progressDrawable, Drawable thumb) {
        mProgressBar.setProgressDrawable(progressDrawable);
        mProgressBar.setThumb(thumb);
    }

    /** The drawable of the thin progress bar shown while the controls are hidden. */
    public void setBottomProgressBarDrawable(Drawable drawable) {
        mBottomProgressBar.setProgressDrawable(drawable);
    }

    /** This player has no volume dialog; the drawable is not used. */
    public void setDialogVolumeProgressBar(Drawable drawable) {
    }

    /** This player has no seek dialog; the drawable is not used. */
    public void setDialogProgressBar(Drawable drawable) {
    }

    /** This player has no seek dialog; the colours are not used. */
    public void setDialogProgressColor(int highLightColor, int normalColor) {
    }
}
