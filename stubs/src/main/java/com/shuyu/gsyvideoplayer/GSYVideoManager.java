// Stand-in for GSYVideoPlayer: the one media player that all player views share (the platform
// MediaPlayer does the playing). A view prepares a URL through it and hears back through
// onPrepared/onAutoCompletion/onError; starting another view's video releases the last one.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.model.PlayerOptionModel;
import com.shuyu.gsyvideoplayer.player.PlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GSYVideoManager {
    private static GSYVideoManager instance;

    private MediaPlayer mediaPlayer;
    private GSYBaseVideoPlayer listener;
    private GSYBaseVideoPlayer fullscreenPlayer;
    private Surface surface;
    private boolean needMute;
    private List<PlayerOptionModel> optionModelList = new ArrayList<>();

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Options handed to the player kernel when it prepares the next video. */
    public void setOptionModelList(List<PlayerOptionModel> optionModelList) {
        this.optionModelList = optionModelList == null ? new ArrayList<PlayerOptionModel>() : optionModelList;
        for (PlayerOptionModel option : this.optionModelList) {
            PlayerManager.log(Log.INFO, "option " + option.getCategory() + " " + option.getName() + "=" + option.getValue());
        }
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        applyVolume();
    }

    public boolean isNeedMute() {
        return needMute;
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public GSYBaseVideoPlayer listener() {
        return listener;
    }

    /** Releases the last video and prepares this one for the given view. */
    public void prepare(Context context, String url, Map<String, String> headers, boolean looping, GSYBaseVideoPlayer player) {
        GSYBaseVideoPlayer previous = listener;
        releaseMediaPlayer();
        if (previous != null && previous != player) {
            previous.onCompletion();
        }
        listener = player;
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        try {
            mp.setDataSource(context, Uri.parse(url), headers);
            mp.setLooping(looping);
            if (surface != null) {
                mp.setSurface(surface);
            }
            applyVolume();
            mp.setOnPreparedListener(p -> {
                if (listener != null) {
                    listener.onPrepared();
                }
            });
            mp.setOnCompletionListener(p -> {
                if (listener != null) {
                    listener.onAutoCompletion();
                }
            });
            mp.setOnErrorListener((p, what, extra) -> {
                if (listener != null) {
                    listener.onError(what, extra);
                }
                return true;
            });
            PlayerManager.log(Log.INFO, "prepare " + url);
            mp.prepareAsync();
        } catch (Exception | Error e) {
            PlayerManager.log(Log.ERROR, "prepare failed: " + e);
            player.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    public void seekTo(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) position);
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        listener = null;
    }

    /** Stops and releases whatever plays, and resets its view. */
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer player = instance().listener;
        instance().releaseMediaPlayer();
        if (player != null) {
            player.onCompletion();
        }
    }

    /** Pauses whatever plays (for the host's onPause). */
    public static void onPause() {
        GSYBaseVideoPlayer player = instance().listener;
        if (player != null) {
            player.onVideoPause();
        }
    }

    /** The player now in window full screen, or null. */
    public void setFullscreenPlayer(GSYBaseVideoPlayer player) {
        this.fullscreenPlayer = player;
    }

    /** Leaves window full screen; false when no player was in it. */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer player = instance().fullscreenPlayer;
        if (player != null && player.isIfCurrentIsFullscreen()) {
            player.clickFullscreen();
            return true;
        }
        return false;
    }
}
