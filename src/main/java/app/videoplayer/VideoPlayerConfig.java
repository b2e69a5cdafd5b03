/*
 * Holds video player options set through chained setters and copies them onto a GSY player in one
 * call. applyToPlayer sets the standard player's drawables, then delegates to applyToBasePlayer.
 * That method pushes each option in turn and finally calls setUp or setUpLazy with the URL, cache
 * settings, headers and title. Some options are sent only when set (non-null or positive), so the
 * player keeps its own value otherwise; the rest are always sent. Changes made after applying have
 * no effect on a player until it is applied again.
 */
package app.videoplayer;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.shuyu.gsyvideoplayer.render.effect.DefaultEffectFilter;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoPlayCallback;
import com.shuyu.gsyvideoplayer.listener.VideoProgressListener;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.util.Map;

public class VideoPlayerConfig implements GSYVideoOptionBuilder {

    protected boolean startAfterPrepared = true;
    protected boolean releaseWhenLossAudio = true;
    protected boolean fullHideActionBar = false;
    protected boolean fullHideStatusBar = false;

    protected String url;
    protected String playTag = "";
    protected String overrideExtension;
    protected View thumbImageView;
    protected File cacheDir;
    protected Map<String, String> headers;
    protected String title = null;

    protected Drawable shrinkDrawable;
    protected Drawable enlargeDrawable;
    protected Drawable bottomProgressDrawable;//底部进度条样式
    protected Drawable volumeProgressDrawable;//音量seek样式
    protected Drawable dialogProgressDrawable;//dialog快进底部进度条样式
    /**
     * −1 means unset. Both icon resources are applied only when positive.
     */
    protected int shrinkImageRes = -1;//退出全屏显示的图标资源
    protected int enlargeImageRes = -1;//放大显示的图标资源

    /**
     * Sent only when both values are positive, so the negative defaults skip the call.
     */
    protected int renderWidth = -11;
    protected int renderHeight = -11;


    /**
     * Passed to the player unconditionally, including the default value.
     */
    protected int playPosition = -22;

    protected boolean looping = false;
    protected int dismissControlTime = 2500;

    /**
     * Values of 0 or below are not sent to the player.
     */
    protected long seekOnStart = -1;
    protected float seekRatio = 1f;
    protected float speed = 1;
    protected boolean soundTouch;
    protected boolean cacheWithPlay;
    protected boolean thumbPlay;
    protected boolean needLockFull;
    protected boolean showFullAnimation = true;
    protected boolean autoFullWithSize = false;
    protected boolean cacheFirst;
    protected boolean needShowWifiTip = true;
    protected boolean rotateViewAuto = true;
    protected boolean lockLand = false;
    protected boolean touchWidgetFull = true;
    //隐藏虚拟按键
    protected boolean hideKey = true;
    protected boolean touchWidget = true;
    protected boolean showPauseCover = true;
    protected boolean rotateWithSystem = true;

    //视频的回调，用于处理一些事件
    protected VideoPlayCallback videoCallback;
    protected VideoProgressListener progressListener;
    protected LockClickListener lockClickListener;

    /**
     * Each config gets its own default filter instance, and it is always sent.
     */
    protected GSYVideoGLView.ShaderInterface effectFilter = new DefaultEffectFilter();


    public void applyToPlayer(StandardGSYVideoPlayer player){
        // Both drawables must be set. If only one is set, neither is applied.
        if(enlargeDrawable != null && shrinkDrawable != null)player.setBottomShowProgressBarDrawable(enlargeDrawable,shrinkDrawable);
        if(bottomProgressDrawable != null)player.setBottomProgressBarDrawable(bottomProgressDrawable);
        if(volumeProgressDrawable != null)player.setDialogVolumeProgressBar(volumeProgressDrawable);
        if(dialogProgressDrawable != null)player.setDialogProgressBar(dialogProgressDrawable);
        // For example, 640 and 360 are sent. If either value is still at its default of −11, the
        // call is skipped.
        if(renderWidth>0 && renderHeight >0)player.setDialogProgressColor(renderWidth, renderHeight);
        applyToBasePlayer(player);
    }
    public void applyToBasePlayer(GSYBaseVideoPlayer player){
        player.setPlayTag(playTag);
        player.setPlayPosition(playPosition);
        player.setThumbPlay(thumbPlay);

        if(thumbImageView != null)player.setThumbImageView(thumbImageView);

        player.setNeedLockFull(needLockFull);
        if(lockClickListener != null)player.setLockClickListener(lockClickListener);

        player.setDismissControlTime(dismissControlTime);
        if(seekOnStart > 0)player.setSeekOnStart(seekOnStart);

        //是否开启全屏动画
        player.setShowFullAnimation(showFullAnimation);
        //循环
        player.setLooping(looping);

        if(videoCallback != null)player.setVideoAllCallBack(videoCallback);
        if(progressListener != null)player.setGSYVideoProgressListener(progressListener);
        // Sent even when it is null.
        player.setOverrideExtension(overrideExtension);
        //是否根据视频尺寸，自动点击全屏
        player.setAutoFullWithSize(autoFullWithSize);
        //是否根据设备屏幕方向自动横竖屏
        player.setRotateViewAuto(rotateViewAuto);
        //是否锁定横屏
        player.setLockLand(lockLand);
        //是否使用pro的SoundTouch模块，支持音量调整速度
        player.setSpeed(speed, soundTouch);
        player.setHideKey(hideKey);
        player.setIsTouchWiget(touchWidget);
        //全屏时是否开启亮度调整和快进
        player.setIsTouchWigetFull(touchWidgetFull);

        //设置非wifi下是否显示继续播放的布局
        player.setNeedShowWifiTip(needShowWifiTip);


        player.setEffectFilter(effectFilter);

        player.setStartAfterPrepared(startAfterPrepared);
        player.setReleaseWhenLossAudio(releaseWhenLossAudio);
        player.setFullHideActionBar(fullHideActionBar);
        player.setFullHideStatusBar(fullHideStatusBar);

        if(enlargeImageRes>0) player.setEnlargeImageRes(enlargeImageRes);
        if(shrinkImageRes>0) player.setShrinkImageRes(shrinkImageRes);

        player.setShowPauseCover(showPauseCover);

        player.setSeekRatio(seekRatio);

        player.setRotateWithSystem(rotateWithSystem);

        // Setup runs last, after every other option has been pushed. cacheFirst chooses the lazy
        // setup call over the immediate one, and both receive the same arguments.
        if(cacheFirst)
            player.setUpLazy(url, cacheWithPlay, cacheDir, headers, title);
        else
            player.setUp(url, cacheWithPlay, cacheDir, headers, title);
    }

    public VideoPlayerConfig setCacheWithPlay(boolean cacheWithPlay){
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }
    public VideoPlayerConfig setTouchWidget(boolean touchWidget){
        this.touchWidget = touchWidget;
        return this;
    }
    public VideoPlayerConfig setIsTouchWigetFull(boolean touchWidgetFull){
        this.touchWidgetFull = touchWidgetFull;
        return this;
    }
    public VideoPlayerConfig setLockLand(boolean lockLand){
        this.lockLand = lockLand;
        return this;
    }
    public VideoPlayerConfig setNeedLockFull(boolean needLockFull){
        this.needLockFull = needLockFull;
        return this;
    }
    public VideoPlayerConfig setRotateViewAuto(boolean rotateViewAuto){
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    /**
     * A negative ratio is ignored and the previous value is kept. Zero is accepted.
     */
    public VideoPlayerConfig setSeekRatio(float mSeekRatio) {
        if (mSeekRatio < 0) {
            return this;
        }
        this.seekRatio = mSeekRatio;
        return this;
    }
    public VideoPlayerConfig setShowFullAnimation(boolean showFullAnimation){
        this.showFullAnimation = showFullAnimation;
        return this;
    }
    public VideoPlayerConfig setThumbImageView(View view){
        this.thumbImageView = view;
        return this;
    }
    /**
     * There is no default URL, so applying without calling this passes null to setup.
     */
    public VideoPlayerConfig setUrl(String url){
        this.url = url;
        return this;
    }
    public VideoPlayerConfig setVideoCallback(VideoPlayCallback callback){
        this.videoCallback = callback;
        return this;
    }
    public VideoPlayerConfig setTitle(String title){
        this.title = title;
        return this;
    }
}
