// Stand-in for the zzplayer library: a video player view. The platform VideoView plays the URL;
// a title bar (back icon, title) and a control bar (play/pause, progress, expand/shrink) sit on
// top, with a loading spinner until playback is prepared. Expand turns the host to landscape.
package org.lynxz.zzplayerlibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.lynxz.zzplayerlibrary.controller.PlayerCallback;
import org.lynxz.zzplayerlibrary.util.OrientationUtils;

public class VideoPlayer extends RelativeLayout {
    private static final int PROGRESS_INTERVAL = 500;

    private final VideoView videoView;
    private final TextView titleView;
    private final ImageView playView;
    private final ImageView expandView;
    private final SeekBar seekBar;
    private final ProgressBar loadingView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressUpdater = this::updateProgress;
    private PlayerCallback playerCallback;
    private Activity hostActivity;
    private int iconPlay;
    private int iconPause;
    private int iconExpand;
    private int iconShrink;
    private int controlFlags;
    private int pausedPosition = -1;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(videoView, videoParams);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_media_previous);
        backView.setOnClickListener(v -> {
            if (playerCallback != null) {
                playerCallback.onBack();
            }
        });
        titleBar.addView(backView);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleBar.addView(titleView);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_TOP);
        addView(titleBar, titleParams);

        LinearLayout controlBar = new LinearLayout(context);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        // the icons the app sets may have no size of their own: the buttons keep one
        int button = (int) (40 * getResources().getDisplayMetrics().density);
        playView = new ImageView(context);
        playView.setOnClickListener(v -> togglePlay());
        controlBar.addView(playView, new LinearLayout.LayoutParams(button, button));
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        controlBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        expandView = new ImageView(context);
        expandView.setOnClickListener(v -> toggleOrientation());
        controlBar.addView(expandView, new LinearLayout.LayoutParams(button, button));
        LayoutParams controlParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        controlParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(controlBar, controlParams);

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        LayoutParams loadingParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(CENTER_IN_PARENT);
        addView(loadingView, loadingParams);

        videoView.setOnPreparedListener(mp -> {
            loadingView.setVisibility(GONE);
            seekBar.setMax(videoView.getDuration());
            updatePlayIcon();
            updateProgress();
        });
        videoView.setOnCompletionListener(mp -> updatePlayIcon());
        videoView.setOnErrorListener((mp, what, extra) -> {
            loadingView.setVisibility(GONE);
            if (playerCallback != null) {
                playerCallback.onPlayerError();
            }
            return true;
        });
    }

    public void setPlayerController(PlayerCallback callback) {
        this.playerCallback = callback;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIconPlay(int resId) {
        iconPlay = resId;
        updatePlayIcon();
    }

    public void setIconPause(int resId) {
        iconPause = resId;
        updatePlayIcon();
    }

    public void setIconExpand(int resId) {
        iconExpand = resId;
        updateExpandIcon();
    }

    public void setIconShrink(int resId) {
        iconShrink = resId;
        updateExpandIcon();
    }

    public void setIconLoading(int resId) {
        loadingView.setIndeterminateDrawable(getResources().getDrawable(resId, getContext().getTheme()));
    }

    public void setProgressThumbDrawable(int resId) {
        seekBar.setThumb(getResources().getDrawable(resId, getContext().getTheme()));
    }

    public void setProgressLayerDrawables(int resId) {
        seekBar.setProgressDrawable(getResources().getDrawable(resId, getContext().getTheme()));
    }

    /** Adds a control flag to the set this player was given. */
    public void setControlFlag(int flag) {
        controlFlags |= flag;
    }

    /** Loads the URL and starts playing it; an empty URL reports onPlayFailed. */
    public void loadAndStartVideo(Activity activity, String url) {
        hostActivity = activity;
        if (TextUtils.isEmpty(url)) {
            if (playerCallback != null) {
                playerCallback.onPlayFailed();
            }
            return;
        }
        loadingView.setVisibility(VISIBLE);
        pausedPosition = -1;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        updatePlayIcon();
    }

    public void onHostPause() {
        if (videoView.isPlaying()) {
            pausedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        handler.removeCallbacks(progressUpdater);
        updatePlayIcon();
    }

    public void onHostResume() {
        if (pausedPosition >= 0) {
            videoView.seekTo(pausedPosition);
            videoView.start();
            pausedPosition = -1;
            updateProgress();
        }
        updatePlayIcon();
    }

    public void onHostDestroy() {
        handler.removeCallbacks(progressUpdater);
        videoView.stopPlayback();
    }

    /** Follows the host's new orientation (call from onConfigurationChanged). */
    public void updateActivityOrientation() {
        updateExpandIcon();
    }

    private void togglePlay() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
            updateProgress();
        }
        updatePlayIcon();
    }

    private void toggleOrientation() {
        if (hostActivity != null) {
            OrientationUtils.setOrientation(hostActivity, OrientationUtils.getOrientation(hostActivity) == 1 ? 0 : 1);
        }
    }

    private void updatePlayIcon() {
        int icon = videoView.isPlaying() ? iconPause : iconPlay;
        if (icon != 0) {
            playView.setImageResource(icon);
        }
    }

    private void updateExpandIcon() {
        boolean landscape = hostActivity != null && OrientationUtils.getOrientation(hostActivity) == 1;
        int icon = landscape ? iconShrink : iconExpand;
        if (icon != 0) {
            expandView.setImageResource(icon);
        }
    }

    private void updateProgress() {
        handler.removeCallbacks(progressUpdater);
        seekBar.setProgress(videoView.getCurrentPosition());
        if (videoView.isPlaying()) {
            handler.postDelayed(progressUpdater, PROGRESS_INTERVAL);
        }
    }
}
