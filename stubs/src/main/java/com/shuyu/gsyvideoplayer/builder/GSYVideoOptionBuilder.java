// Stand-in for GSYVideoPlayer: the options a detail activity applies to its player (the app's
// VideoPlayerConfig is one).
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public interface GSYVideoOptionBuilder {
    void applyToPlayer(StandardGSYVideoPlayer player);

    void applyToBasePlayer(GSYBaseVideoPlayer player);
}
