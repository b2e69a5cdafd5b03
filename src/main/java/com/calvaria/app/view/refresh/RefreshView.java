/*
 * Pull-to-refresh header that animates one ImageView with three FrameAnimators: the start
 * animation follows pull progress, the loading animation loops after release, and the end
 * animation plays once. setRefreshing asks the loading animation to stop at the end of its pass.
 * Its onStop starts the end animation, whose onStop hands the stored refreshing flag back to the
 * RecyclerRefreshLayout. finishing blocks pull scrubbing from release until reset.
 */
package com.calvaria.app.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import refreshkit.RefreshController;

import com.valrifen.R;

public class RefreshView extends LinearLayout implements RefreshController {

    private ImageView imageView;


    private boolean finishing;
    /**
     * Start-animation frame index last drawn by onPull, kept to skip redundant redraws.
     */
    private int lastIndex;

    private FrameAnimator startAnim;
    private FrameAnimator loadingAnim;
    private FrameAnimator endAnim;
    private RecyclerRefreshLayout recyclerLayout;
    private boolean refreshing;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.base_refresh_loading, this);
        imageView = (ImageView) findViewById(R.id.iv_refresh);
        startAnim = new FrameAnimator(imageView, R.drawable.ybmlib_load_start);
        endAnim = new FrameAnimator(imageView, R.drawable.ybmlib_load_end);
        loadingAnim = new FrameAnimator(imageView, R.drawable.ybmlib_loading);
    }

    /**
     * Listeners are attached again on every release. The end animation is made one-shot so that
     * its single stop triggers the hand-back, and recyclerLayout must already be set through
     * setRecyclerLayout when that happens.
     */
    private void startLoadingAnimation() {
        if (endAnim != null) {
            endAnim.setLoop(false);
            endAnim.setListener(new FrameAnimator.AnimationListener() {
                @Override
                public void onLoopEnd() {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                    recyclerLayout.setRefreshingMyself(refreshing);
                }
            });
        }
        if (loadingAnim != null) {
            loadingAnim.setListener(new FrameAnimator.AnimationListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                    if (endAnim != null) {
                        endAnim.start();
                    }
                }

                @Override
                public void onLoopEnd() {
                }
            });
            loadingAnim.start();
        }
    }

    @Override
    public void onStart2() {

    }


    @Override
    public void showLastFrame() {
        if (startAnim != null) {
            startAnim.showFrame(startAnim.getFrameCount() - 1);
        }
    }

    @Override
    public void onPull(float offsetPercent, float tPercent) {
        if (!finishing) {
            // Rebuilds the start animation against the layout's image view if it is missing.
            if (startAnim == null) {
                imageView = (ImageView) findViewById(R.id.iv_refresh);
                startAnim = new FrameAnimator(imageView, R.drawable.ybmlib_load_start);
            }
            int index;
            // A pull of a full trigger distance or more pins the last frame.
            if (tPercent >= 1.0f) {
                if (startAnim != null) {
                    startAnim.showFrame(startAnim.getFrameCount() - 1);
                }
            } else {
                index = 0;
                if (startAnim != null) {
                    // Example with 20 frames: a tPercent of 0.42 gives (int) 8.4, which is frame
                    // 8.
                    index = (int) (tPercent * startAnim.getFrameCount());
                }
                // Many pull events map to the same frame; returning here avoids setting the same
                // bitmap again.
                if (lastIndex == index) {
                    return;
                }
                lastIndex = index;
                if (startAnim != null) {
                    startAnim.showFrame(index);
                }
            }
        }
    }


    @Override
    public void onFinish() {

    }

    @Override
    public void onRelease() {
        finishing = true;
        startLoadingAnimation();
    }

    @Override
    public void reset() {
        // Rewinding to frame 0 readies the header for the next pull.
        finishing = false;
        if (startAnim != null) {
            startAnim.showFrame(0);
        }
    }

    @Override
    public void setRecyclerLayout(RecyclerRefreshLayout recyclerLayout) {
        this.recyclerLayout = recyclerLayout;
    }


    @Override
    public void setRefreshing(boolean refreshing) {
        // The flag is stored rather than applied, so the layout hears it only after loading
        // finishes its pass and the end animation stops. Without a loading animation it is passed
        // on at once.
        this.refreshing = refreshing;
        if (loadingAnim != null) {
            loadingAnim.finishAfterLoop();
        } else {
            recyclerLayout.setRefreshingMyself(refreshing);
        }
    }
}
