// Stand-in for GSYVideoPlayer: a video player view. It draws the shared GSYVideoManager player
// on a TextureView under a thumb, a top bar (back, title), a bottom bar (progress in percent,
// full-screen button), a start button and a loading spinner; getLayoutId() adds a layout on
// top. Controls hide after the dismiss time; a tap on the video shows them. Full screen moves the
// view over the activity's content. Settings for features it lacks (touch gestures, lock, GL
// effects, auto rotation, wifi tip, play tags) are accepted but not acted on.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoPlayCallback;
import com.shuyu.gsyvideoplayer.listener.VideoProgressListener;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;

import java.io.File;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * This state is never entered here, since no info listener is registered on the player; the
     * library switches to it while the player is buffering.
     */
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    private static final int PROGRESS_INTERVAL = 300;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected ImageView mStartButton;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected ProgressBar mLoadingProgressBar;
    protected FrameLayout mThumbImageViewLayout;
    protected TextView mTitleTextView;
    protected TextureView mTextureView;

    protected String mUrl;
    protected String mTitle;
    protected Map<String, String> mMapHeadData;
    protected boolean mCache;
    protected File mCachePath;
    private Surface surface;
    private VideoPlayCallback videoAllCallBack;
    private VideoProgressListener progressListener;
    private boolean looping;
    private boolean startAfterPrepared = true;
    private boolean thumbPlay;
    private boolean fullHideStatusBar;
    private long seekOnStart = -1;
    private float speed = 1f;
    private int dismissControlTime = 2500;
    private int enlargeImageRes = android.R.drawable.ic_menu_zoom;
    private int shrinkImageRes = android.R.drawable.ic_menu_close_clear_cancel;
    private boolean fullscreen;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    private final Runnable dismissControl = this::hideAllWidget;
    private final Runnable progressTick = this::updateProgress;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** A layout laid over the player's own controls, or 0. */
    public int getLayoutId() {
        // Here the controls are built in code, and a non-zero layout is only laid over them; in
        // the library this abstract method supplies the layout that makes up the player's whole
        // UI.
        return 0;
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        // The texture fills the whole view and stretches the picture, because this stub never
        // reads GSYVideoType.getShowType() or the video size; the library sizes its render view by
        // both.
        addView(mTextureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mTextureView.setOnClickListener(v -> onClickUiToggle());
        mThumbImageViewLayout = new FrameLayout(context);
        mThumbImageViewLayout.setOnClickListener(v -> {
            if (thumbPlay) {
                // The tap goes through clickStartIcon, so it fires onClickStartIcon; the library
                // reports a tap on the thumb as onClickStartThumb.
                clickStartIcon();
            } else {
                onClickUiToggle();
            }
        });
        addView(mThumbImageViewLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_media_previous);
        top.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        top.addView(mTitleTextView);
        mTopContainer = top;
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        mProgressBar = new SeekBar(context);
        mProgressBar.setMax(100);
        mProgressBar.setOnSeekBarChangeListener(this);
        bottom.addView(mProgressBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(enlargeImageRes);
        mFullscreenButton.setOnClickListener(v -> clickFullscreen());
        bottom.addView(mFullscreenButton);
        mBottomContainer = bottom;
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mBottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBottomProgressBar.setMax(100);
        mBottomProgressBar.setVisibility(GONE);
        addView(mBottomProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mStartButton = new ImageView(context);
        mStartButton.setOnClickListener(v -> clickStartIcon());
        addView(mStartButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLoadingProgressBar = new ProgressBar(context);
        addView(mLoadingProgressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    // ---- source and playback ----

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mUrl = url;
        // The cache flag and path are stored but never read, so nothing is cached; the library can
        // save the video to disk while it plays.
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mMapHeadData = mapHeadData;
        mTitle = title;
        mTitleTextView.setText(title);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, null, title);
    }

    /** Like setUp; nothing is prepared before the video is started either way. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        // The library's lazy form puts off the setUp itself until playback starts.
        return setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    /** Prepares the video from the start and plays it once prepared. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
        fire(CallbackType.START_PREPARED);
        GSYVideoManager.instance().prepare(getContext(), mUrl, mMapHeadData, looping, this);
        if (surface != null) {
            GSYVideoManager.instance().setDisplay(surface);
        }
    }

    /** The start button: starts, pauses or resumes. */
    protected void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_AUTO_COMPLETE:
                fire(CallbackType.CLICK_START_ICON);
                startPlayLogic();
                break;
            case CURRENT_STATE_ERROR:
                fire(CallbackType.CLICK_START_ERROR);
                startPlayLogic();
                break;
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                fire(CallbackType.CLICK_STOP);
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                fire(CallbackType.CLICK_RESUME);
                break;
            default:
                break;
        }
    }

    private MediaPlayer player() {
        GSYVideoManager manager = GSYVideoManager.instance();
        return manager.listener() == this ? manager.getPlayer() : null;
    }

    /** The shared player has prepared this view's video. */
    public void onPrepared() {
        MediaPlayer mp = player();
        if (mp == null || mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        if (speed != 1f) {
            try {
                mp.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            } catch (RuntimeException ignored) {
                // the platform player refused this speed; play at normal speed
            }
        }
        if (seekOnStart > 0) {
            mp.seekTo((int) seekOnStart);
            seekOnStart = 0;
        }
        if (startAfterPrepared) {
            mp.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
        fire(CallbackType.PREPARED);
        updateProgress();
    }

    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        fire(CallbackType.AUTO_COMPLETE);
    }

    /** Another video took the shared player, or it was released. */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onError(int what, int extra) {
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        setStateAndUi(CURRENT_STATE_ERROR);
        fire(CallbackType.PLAY_ERROR);
    }

    public void onVideoPause() {
        MediaPlayer mp = player();
        if (mp != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mp.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        MediaPlayer mp = player();
        if (mp != null && mCurrentState == CURRENT_STATE_PAUSE) {
            mp.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            updateProgress();
        }
    }

    /** Releases the shared player if it plays this view's video. */
    public void release() {
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    public View getStartButton() {
        return mStartButton;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** The duration in ms, 0 before this view's video is prepared. */
    public int getDuration() {
        MediaPlayer mp = player();
        return mp == null || mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_ERROR ? 0 : mp.getDuration();
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    // ---- UI ----

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        boolean loading = state == CURRENT_STATE_PREPAREING || state == CURRENT_STATE_PLAYING_BUFFERING_START;
        setViewShowState(mLoadingProgressBar, loading ? VISIBLE : GONE);
        setViewShowState(mStartButton, loading ? INVISIBLE : VISIBLE);
        boolean showThumb = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_ERROR;
        setViewShowState(mThumbImageViewLayout, showThumb ? VISIBLE : INVISIBLE);
        if (state == CURRENT_STATE_PLAYING) {
            startDismissControlViewTimer();
        } else {
            cancelDismissControlViewTimer();
            setViewShowState(mTopContainer, VISIBLE);
            setViewShowState(mBottomContainer, VISIBLE);
            setViewShowState(mBottomProgressBar, GONE);
        }
        if (state != CURRENT_STATE_PLAYING) {
            removeCallbacks(progressTick);
        }
        updateStartImage();
    }

    protected void updateStartImage() {
        mStartButton.setImageResource(mCurrentState == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause
                : mCurrentState == CURRENT_STATE_ERROR ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_media_play);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        postDelayed(dismissControl, dismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        removeCallbacks(dismissControl);
    }

    /** Hides the bars (and the start button while playing), leaving the thin progress bar. */
    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setViewShowState(mStartButton, INVISIBLE);
        }
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    private void onClickUiToggle() {
        if (mBottomContainer.getVisibility() == VISIBLE) {
            hideAllWidget();
        } else {
            setViewShowState(mTopContainer, VISIBLE);
            setViewShowState(mBottomContainer, VISIBLE);
            setViewShowState(mStartButton, VISIBLE);
            setViewShowState(mBottomProgressBar, GONE);
            startDismissControlViewTimer();
        }
    }

    private void updateProgress() {
        removeCallbacks(progressTick);
        MediaPlayer mp = player();
        if (mp == null || mCurrentState != CURRENT_STATE_PLAYING) {
            return;
        }
        int position = mp.getCurrentPosition();
        int duration = mp.getDuration();
        int percent = duration > 0 ? (int) (position * 100L / duration) : 0;
        mProgressBar.setProgress(percent);
        mBottomProgressBar.setProgress(percent);
        if (progressListener != null) {
            // The buffered percent is always passed as 0 here, while the library reports how much
            // of the video has buffered.
            progressListener.onProgress(percent, 0, position, duration);
        }
        postDelayed(progressTick, PROGRESS_INTERVAL);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        cancelDismissControlViewTimer();
    }

    /** Seeks to the dragged percentage of the duration. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MediaPlayer mp = player();
        if (mp != null && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            mp.seekTo((int) ((long) seekBar.getProgress() * getDuration() / 100));
            fire(CallbackType.CLICK_SEEKBAR);
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            startDismissControlViewTimer();
        }
    }

    // ---- full screen ----

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    /** Moves the player over the activity's content, or back to where it was. */
    public void clickFullscreen() {
        // This stub moves this same view into the content; the library instead builds a separate
        // full-screen copy of the player and adds that to the window.
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (!fullscreen) {
            normalParent = (ViewGroup) getParent();
            if (normalParent == null || content == null) {
                return;
            }
            normalIndex = normalParent.indexOfChild(this);
            normalParams = getLayoutParams();
            normalParent.removeView(this);
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (fullHideStatusBar) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            fullscreen = true;
            GSYVideoManager.instance().setFullscreenPlayer(this);
            mFullscreenButton.setImageResource(shrinkImageRes);
            fire(CallbackType.ENTER_FULLSCREEN);
        } else {
            ((ViewGroup) getParent()).removeView(this);
            normalParent.addView(this, normalIndex, normalParams);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            fullscreen = false;
            GSYVideoManager.instance().setFullscreenPlayer(null);
            mFullscreenButton.setImageResource(enlargeImageRes);
            fire(CallbackType.QUIT_FULLSCREEN);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---- surface ----

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setDisplay(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setDisplay(null);
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    // ---- callbacks ----

    private enum CallbackType { START_PREPARED, PREPARED, CLICK_START_ICON, CLICK_START_ERROR, CLICK_STOP, CLICK_RESUME, CLICK_SEEKBAR, AUTO_COMPLETE, ENTER_FULLSCREEN, QUIT_FULLSCREEN, PLAY_ERROR }

    private void fire(CallbackType type) {
        VideoPlayCallback cb = videoAllCallBack;
        if (cb == null) {
            return;
        }
        // Events always fire in their normal-screen form, while the library fires the Fullscreen
        // variants when in full screen. onClickBlank, onClickStartThumb, the touch-seek and
        // small-window events are never fired here.
        switch (type) {
            case START_PREPARED: cb.onStartPrepared(mUrl, mTitle, this); break;
            case PREPARED: cb.onPrepared(mUrl, mTitle, this); break;
            case CLICK_START_ICON: cb.onClickStartIcon(mUrl, mTitle, this); break;
            case CLICK_START_ERROR: cb.onClickStartError(mUrl, mTitle, this); break;
            case CLICK_STOP: cb.onClickStop(mUrl, mTitle, this); break;
            case CLICK_RESUME: cb.onClickResume(mUrl, mTitle, this); break;
            case CLICK_SEEKBAR: cb.onClickSeekbar(mUrl, mTitle, this); break;
            case AUTO_COMPLETE: cb.onAutoComplete(mUrl, mTitle, this); break;
            case ENTER_FULLSCREEN: cb.onEnterFullscreen(mUrl, mTitle, this); break;
            case QUIT_FULLSCREEN: cb.onQuitFullscreen(mUrl, mTitle, this); break;
            default: cb.onPlayError(mUrl, mTitle, this);
        }
    }

    // ---- settings ----

    public void setVideoAllCallBack(VideoPlayCallback callback) {
        this.videoAllCallBack = callback;
    }

    public void setGSYVideoProgressListener(VideoProgressListener listener) {
        this.progressListener = listener;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mThumbImageViewLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A tap on the thumb starts the video. */
    public void setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
    }

    public void setDismissControlTime(int dismissControlTime) {
        this.dismissControlTime = dismissControlTime;
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setSpeed(float speed, boolean soundTouch) {
        // The soundTouch flag is ignored, and the speed takes effect only in onPrepared. The
        // library can use the flag to keep the pitch when the speed changes.
        this.speed = speed;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
    }

    public void setFullHideStatusBar(boolean fullHideStatusBar) {
        this.fullHideStatusBar = fullHideStatusBar;
    }

    public void setEnlargeImageRes(int res) {
        this.enlargeImageRes = res;
        if (!fullscreen) {
            mFullscreenButton.setImageResource(res);
        }
    }

    public void setShrinkImageRes(int res) {
        this.shrinkImageRes = res;
        if (fullscreen) {
            mFullscreenButton.setImageResource(res);
        }
    }

    // Settings of features this player does not have (play lists, lock, GL effects, gestures,
    // rotation, wifi tip, audio focus, pause cover): accepted and not acted on.
    public void setPlayTag(String playTag) {
    }

    public void setPlayPosition(int playPosition) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }

    public void setLockClickListener(LockClickListener listener) {
    }

    /**
     * The shader is dropped, so no effect, including DefaultEffectFilter, ever runs; the library
     * applies it when it renders through its GL view.
     */
    public void setEffectFilter(GSYVideoGLView.ShaderInterface effectFilter) {
    }

    public void setOverrideExtension(String overrideExtension) {
    }

    public void setShowFullAnimation(boolean value) {
    }

    public void setAutoFullWithSize(boolean value) {
    }

    public void setRotateViewAuto(boolean value) {
    }

    public void setLockLand(boolean value) {
    }

    public void setHideKey(boolean value) {
    }

    /**
     * No gesture is handled at all here; in the library this turns on swipe control of volume,
     * brightness and position outside full screen.
     */
    public void setIsTouchWiget(boolean value) {
    }

    public void setIsTouchWigetFull(boolean value) {
    }

    public void setNeedShowWifiTip(boolean value) {
    }

    public void setReleaseWhenLossAudio(boolean value) {
    }

    public void setFullHideActionBar(boolean value) {
    }

    public void setShowPauseCover(boolean value) {
    }

    public void setRotateWithSystem(boolean value) {
    }

    public void setSeekRatio(float seekRatio) {
    }
}
