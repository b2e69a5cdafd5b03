package com.valrifen.view.liveview;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The replay's video view of a finished live stream.
 */
public class PlaybackVideoPlayer extends StandardGSYVideoPlayer {
    public PlaybackVideoPlayer(Context context) {
        super(context);
    }

    public PlaybackVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
