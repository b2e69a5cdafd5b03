// Stand-in for GSYVideoPlayer: playback progress (percent, buffered percent, position and duration in ms).
package com.shuyu.gsyvideoplayer.listener;

public interface VideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
