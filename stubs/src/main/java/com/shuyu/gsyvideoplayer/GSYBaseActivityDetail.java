// Stand-in for GSYVideoPlayer: an activity around one player view. initVideoBuilderMode applies
// the activity's option builder to getGSYVideoPlayer(); the
// player's full-screen button goes to clickForFullScreen and, when getDetailOrientationRotateAuto,
// the screen follows the device's rotation until the activity ends; pausing, resuming and destroying the
// activity pause, resume and release the video.
package com.shuyu.gsyvideoplayer;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public abstract class GSYBaseActivityDetail<T extends GSYBaseVideoPlayer> extends AppCompatActivity {
    protected OrientationUtils orientationUtils;

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    /** Called when the player's full-screen button is pressed. */
    public abstract void clickForFullScreen();

    /** Whether the screen may follow the device's rotation while the video plays. */
    public abstract boolean getDetailOrientationRotateAuto();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orientationUtils = new OrientationUtils(this);
    }

    public void initVideoBuilderMode() {
        T player = getGSYVideoPlayer();
        GSYVideoOptionBuilder config = getGSYVideoOptionBuilder();
        if (player instanceof StandardGSYVideoPlayer) {
            config.applyToPlayer((StandardGSYVideoPlayer) player);
        } else {
            config.applyToBasePlayer(player);
        }
        player.getFullscreenButton().setOnClickListener(v -> clickForFullScreen());
        if (getDetailOrientationRotateAuto()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getGSYVideoPlayer().onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getGSYVideoPlayer().onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getGSYVideoPlayer().release();
        if (orientationUtils != null) {
            orientationUtils.restoreOrientation();
        }
    }
}
