/*
 * Shows a product video that moves itself between an inline banner container and a full container,
 * with one sound toggle shown in both. setBannerMode and setFullMode set videoType first, then
 * switchContainer moves the view, reapplies the visibility rules through the overridden
 * setStateAndUi and reports the mode through switchBlock. voiceOpen drives both checkboxes and the
 * shared player manager's mute flag, and onPrepared applies it again each time playback is
 * prepared. Dragging the seek bar in state 6 stores a target in seekTime and restarts playback;
 * the callback added in initListeners seeks there 500 ms after preparing starts, with isCompleted
 * as a one-shot flag.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import app.scroll.VideoCallbackAdapter
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.valrifen.R

class CommodityVideoView : StandardGSYVideoPlayer {
    /**
     * Shown by switchContainer in full mode and hidden in banner mode; its iv_back child returns
     * to banner mode.
     */
    var fullContainerBg: ViewGroup? = null
    /**
     * Both this and mFullContainer must be set before any mode switch moves the view; while either
     * is null, switchContainer does nothing.
     */
    var mBannerContainer: ViewGroup? = null
    var mFullContainer: ViewGroup? = null
    /**
     * Runs after the superclass has handled the start-icon click.
     */
    var startClickBlock: (() -> Unit)? = null
    /**
     * 0 while in banner mode, 1 while in full mode; setStateAndUi and clickFullscreen branch on
     * it.
     */
    var videoType = 0
    private var voiceOpen = false
    /**
     * Set when a seek bar drag restarts playback, and cleared by the onStartPrepared callback
     * after it schedules the seek.
     */
    var isCompleted = false
    /**
     * Seek target in the same units as duration, computed from the seek bar percentage.
     */
    var seekTime = 0

    /**
     * Only successful lookups are stored, so a missing id is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context) : this(context, null) {
        initListeners()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initListeners()
    }

    var switchBlock: ((Int) -> Unit)? = null

    private fun findViewCached(id: Int): View? =
        viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }

    /**
     * videoType must change before switchContainer, because the setStateAndUi call inside it reads
     * videoType to decide what to hide.
     */
    fun setBannerMode() {
        videoType = 0
        switchContainer(0)
        mBottomContainer.visibility = View.VISIBLE
        startDismissControlViewTimer()
    }

    fun setFullMode() {
        // A new listener is set on each call, replacing the previous one.
        fullContainerBg?.findViewById<ImageView?>(R.id.iv_back)?.setOnClickListener {
            setBannerMode()
        }
        videoType = 1
        switchContainer(1)
        startDismissControlViewTimer()
    }

    override fun getLayoutId(): Int {
        return R.layout.video_layout_commodity_cover
    }

    override fun hideAllWidget() {
        // intentionally left empty
    }

    override fun clickStartIcon() {
        super.clickStartIcon()
        startClickBlock?.invoke()
    }

    override fun onPrepared() {
        super.onPrepared()
        // The mute flag lives on the shared manager, so it is applied again once playback is
        // ready; voiceOpen true means unmuted.
        GSYVideoManager.instance().setNeedMute(!voiceOpen)
    }

    /**
     * Chooses the icon from mCurrentState: 2 gives play, 7 gives replay, and any other value gives stop.
     */
    override fun updateStartImage() {
        val ivClose = mStartButton
        if (ivClose is ImageView) {
            if (mCurrentState == 2) {
                ivClose.setImageResource(R.mipmap.icon_commodity_play)
            } else if (mCurrentState == 7) {
                ivClose.setImageResource(R.mipmap.icon_commodity_replay)
            } else {
                ivClose.setImageResource(R.mipmap.commodity_stop)
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        super.onStopTrackingTouch(seekBar)
        if (currentState == 6) {
            isCompleted = true
            try {
                // For example, progress 40 with duration 60000 gives 24000, which the prepare
                // callback later passes to seekTo.
                seekTime = seekBar!!.progress * duration / 100
                startPlayLogic()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun clickFullscreen() {
        // In banner mode the fullscreen button only switches to the in-page full container; the
        // superclass fullscreen runs only when already in full mode.
        if (videoType == 1) {
            super.clickFullscreen()
        } else {
            setFullMode()
        }
    }

    /**
     * Throws if cb_banner or cb_full is missing from the layout, since the casts do not allow
     * null.
     */
    fun setVoiceOpen(voiceOpen: Boolean) {
        (findViewCached(R.id.cb_banner) as CheckBox).isChecked = voiceOpen
        (findViewCached(R.id.cb_full) as CheckBox).isChecked = voiceOpen
        this.voiceOpen = voiceOpen
        GSYVideoManager.instance().setNeedMute(!voiceOpen)
    }

    private fun switchContainer(type: Int) {
        // When the containers are not set yet, as during construction, no state is reapplied and
        // switchBlock is not called.
        if (mFullContainer == null || mBannerContainer == null) {
            return
        }

        if (type == 0) {
            (findViewCached(R.id.cb_banner) as CheckBox).visibility = View.VISIBLE
            fullContainerBg?.visibility = View.GONE
            // Removing before adding keeps the view from having two parents.
            mFullContainer?.removeView(this)
            mBannerContainer?.addView(this)
        } else {
            (findViewCached(R.id.cb_banner) as CheckBox).visibility = View.GONE
            updateCheckBoxes()
            fullContainerBg?.visibility = View.VISIBLE
            mBannerContainer?.removeView(this)
            mFullContainer?.addView(this)
        }

        // Reapplies the current state so the banner-mode rules in setStateAndUi match the new
        // mode.
        setStateAndUi(currentState)
        if (currentState == 5) {
            // Rebuilds the position from the progress bar percentage: progress 25 with duration
            // 80000 seeks to 20000.
            val progress: Int = (mProgressBar.getProgress() * duration ) / 100
            getGSYVideoManager().seekTo(progress.toLong())
            // After 500 ms the start button is shown, and in banner mode the bottom bar as well.
            postDelayed({
                setViewShowState(mStartButton, View.VISIBLE)
                if (type == 0) {
                    setViewShowState(mBottomContainer, View.VISIBLE)
                }
            }, 500)
        }
        switchBlock?.let {
            it(type)
        }
    }

    private fun initListeners() {
        // Runs during construction, when the containers are still null, so only videoType, the
        // bottom bar and the dismiss timer are affected.
        this.setBannerMode()
        this.updateCheckBoxes()
        findViewCached(R.id.cb_banner)!!.setOnClickListener(VoiceToggleListener())
        findViewCached(R.id.cb_full)!!.setOnClickListener(VoiceToggleListener())

        setVideoAllCallBack(object : VideoCallbackAdapter() {
            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                super.onStartPrepared(url, *objects)
                // Only a restart triggered by onStopTrackingTouch sets this flag, so a normal
                // start does not seek.
                if (isCompleted) {
                    isCompleted = false
                    // The dismiss timer is stopped while the delayed seek is pending, then started
                    // again once the seek is issued.
                    cancelDismissControlViewTimer()
                    postDelayed({
                        getGSYVideoManager().seekTo(seekTime.toLong())
                        startDismissControlViewTimer()
                    }, 500)
                }
            }
        })
    }

    inner class VoiceToggleListener : OnClickListener {
        override fun onClick(v: View?) {
            // Flips the stored flag rather than reading the clicked box, then updateCheckBoxes
            // makes both boxes show the same value.
            voiceOpen = !voiceOpen
            updateCheckBoxes()
            GSYVideoManager.instance().setNeedMute(!voiceOpen)
        }
    }

    fun updateCheckBoxes() {
        (findViewCached(R.id.cb_banner) as CheckBox).isChecked = voiceOpen
        (findViewCached(R.id.cb_full) as CheckBox).isChecked = voiceOpen
        voiceOpen.toString()
    }

    /** 退出全屏
     * @return 如果当前是全屏的，直接返回true
     * */
    fun exitFullMode(): Boolean {
        val isFull = videoType == 1
        if (isFull) {
            this.setBannerMode()
        }
        return isFull
    }

    /**
     * In banner mode, after super, the start button is hidden unless i is 6, and the top bar is always made invisible.
     */
    override fun setStateAndUi(i: Int) {
        super.setStateAndUi(i)
        if (videoType == 0) {
            if (i != 6) {
                setViewShowState(mStartButton, View.GONE)
            }
            setViewShowState(mTopContainer, View.INVISIBLE)
        }
    }

    fun setLifeCycle(lifeCycle: Lifecycle) {
        // Each call adds another observer, which maps the owner's pause, resume and destroy to
        // onVideoPause, onVideoResume and release.
        lifeCycle.addObserver(VideoLifeCycleObserver())
    }

    inner class VideoLifeCycleObserver : LifecycleObserver {
        @androidx.lifecycle.OnLifecycleEvent(
                androidx.lifecycle.Lifecycle.Event.ON_PAUSE
        )
        fun onPause() {
            onVideoPause()
        }

        @androidx.lifecycle.OnLifecycleEvent(
                androidx.lifecycle.Lifecycle.Event.ON_RESUME
        )
        fun onResume() {
            onVideoResume()
        }

        @androidx.lifecycle.OnLifecycleEvent(
                androidx.lifecycle.Lifecycle.Event.ON_DESTROY
        )
        fun onDestroy() {
            release()
        }
    }

    companion object
}
