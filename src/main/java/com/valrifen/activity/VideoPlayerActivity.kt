/*
 * Plays the video named by the intent's url extra on the GSY detail base activity. The player
 * options use a thumbnail that starts empty and is filled with a frame taken from the video on a
 * background thread. The on-screen back button and the system back both go through
 * exitFullScreen(). The screen closes only when no full-screen window was left.
 */
package com.valrifen.activity

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import com.github.mzule.activityrouter.annotation.Router
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.valrifen.R

import app.videoplayer.VideoPlayerConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Router(
    value = ["videoplayeractivity", "videoplayeractivity/:url"]
)
class VideoPlayerActivity : GSYBaseActivityDetail<StandardGSYVideoPlayer>() {

    override fun getGSYVideoOptionBuilder(): VideoPlayerConfig {
        val imageView = ImageView(this)

        // The frame loads asynchronously, so the returned options hold the ImageView before it has
        // a picture.
        loadPoster(imageView, getUrl() ?: "")

        return VideoPlayerConfig()
            //增加封面
            .setThumbImageView(imageView)
            .setSeekRatio(1f) //触摸滚动灵敏度
            .setUrl(getUrl())
            .setCacheWithPlay(true)
            .setTitle(" ")
            .setIsTouchWigetFull(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        // getGSYVideoPlayer() looks the player up in this layout, so the layout is set first.
        initVideoBuilderMode()

        findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).getBackButton()
            //设置返回键
            .setOnClickListener {
                onBackButtonClick(it)
            }


    }

    private fun onBackButtonClick(view: View) {
        if (!exitFullScreen()) {
            finish()
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        if (!exitFullScreen()) {
            super.onBackPressed()
        }
    }

    /**
     * 退出全屏
     */
    private fun exitFullScreen(): Boolean {
        // Orientation is restored on every back action, before the backFromWindowFull check.
        orientationUtils?.run {
            restoreOrientation()
        }
        // True means a full-screen window was closed, so the caller consumes the back action
        // instead of closing the screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return true
        }
        return false
    }

    override fun getGSYVideoPlayer(): StandardGSYVideoPlayer {
        return findViewById(R.id.videoPlayer)
    }

    override fun getDetailOrientationRotateAuto(): Boolean {
        return true
    }

    override fun clickForFullScreen() {

    }

    /**
     * Read once from the intent on first use, then reused by the options and by frame extraction.
     */
    private val urlHolder: String? by lazy {
        intent.getStringExtra("url")
    }

    private fun getUrl() = urlHolder

    private fun loadPoster(imageView: ImageView, videoPath: String) {
        // 使用协程异步加载帧，避免阻塞UI
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                extractFrame()
            }

            if (bitmap != null) {
                // This runs back on the lifecycle scope's main thread, and the job is cancelled if
                // the activity is destroyed first.
                imageView.setImageBitmap(bitmap)
            }
        }
    }

    private fun extractFrame(): Bitmap? {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            // An empty header map is passed; any failure, such as an unreachable address, is
            // caught and gives null, and the retriever is released in every case.
            mediaMetadataRetriever.setDataSource(getUrl(), HashMap())
            return mediaMetadataRetriever.getFrameAtTime()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            mediaMetadataRetriever.release()
        }
        return null
    }
}
