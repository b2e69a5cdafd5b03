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
import com.shuyu.gsyvideoplayer.c_2
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.valrifen.R

/**
 * Player view that moves itself between a banner container and a full container. videoType 0 means
 * banner and 1 means full, and every mode change goes through switchContainer.
 */
class CommodityVideoView : StandardGSYVideoPlayer {
    var fullContainerBg: ViewGroup? = null
    var mBannerContainer: ViewGroup? = null
    var mFullContainer: ViewGroup? = null
    var startClickBlock: (() -> Unit)? = null
    var videoType = 0
    private var voiceOpen = false
    var isCompleted = false
    var seekTime = 0

    private val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context) : this(context, null) {
        initListeners()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initListeners()
    }

    var switchBlock: ((Int) -> Unit)? = null

    /**
     * Only non-null lookups are cached, so an id missing from the layout is searched again on
     * every call.
     */
    private fun findViewCached(id: Int): View? =
        viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }

    fun setBannerMode() {
        videoType = 0
        switchContainer(0)
        M0.visibility = View.VISIBLE
        F0()
    }

    fun setFullMode() {
        fullContainerBg?.findViewById<ImageView?>(R.id.iv_back)?.setOnClickListener {
            setBannerMode()
        }
        videoType = 1
        switchContainer(1)
        F0()
    }

    override fun getLayoutId(): Int {
        return R.layout.video_layout_commodity_cover
    }

    override fun G0() {
        // intentionally left empty
    }

    override fun V() {
        super.V()
        startClickBlock?.invoke()
    }

    override fun h() {
        super.h()
        c_2.L().G(!voiceOpen)
    }

    /**
     * Chooses the icon from j: 2 gives play, 7 gives replay, and any other value gives stop.
     */
    override fun o1() {
        val ivClose = z0
        if (ivClose is ImageView) {
            if (j == 2) {
                ivClose.setImageResource(R.mipmap.icon_commodity_play)
            } else if (j == 7) {
                ivClose.setImageResource(R.mipmap.icon_commodity_replay)
            } else {
                ivClose.setImageResource(R.mipmap.commodity_stop)
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        super.onStopTrackingTouch(seekBar)
        // Only in state 6 is the drag kept. isCompleted makes onStartPrepared seek to seekTime
        // once, after preparation starts.
        if (currentState == 6) {
            isCompleted = true
            try {
                // Progress is a percentage of duration: 40 on a 90000 ms video gives 36000. A null
                // seekBar throws here and the catch swallows it.
                seekTime = seekBar!!.progress * duration / 100
                X()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * In banner mode this swaps into the in-app full container instead of calling super.
     */
    override fun s0() {
        if (videoType == 1) {
            super.s0()
        } else {
            setFullMode()
        }
    }

    fun setVoiceOpen(voiceOpen: Boolean) {
        (findViewCached(R.id.cb_banner) as CheckBox).isChecked = voiceOpen
        (findViewCached(R.id.cb_full) as CheckBox).isChecked = voiceOpen
        this.voiceOpen = voiceOpen
        c_2.L().G(!voiceOpen)
    }

    /**
     * If either container is unset, nothing moves, but the callers have already changed videoType.
     */
    private fun switchContainer(type: Int) {
        if (mFullContainer == null || mBannerContainer == null) {
            return
        }

        if (type == 0) {
            (findViewCached(R.id.cb_banner) as CheckBox).visibility = View.VISIBLE
            fullContainerBg?.visibility = View.GONE
            // A view can have only one parent, so it is removed before being added; addView on an
            // attached child throws.
            mFullContainer?.removeView(this)
            mBannerContainer?.addView(this)
        } else {
            (findViewCached(R.id.cb_banner) as CheckBox).visibility = View.GONE
            updateCheckBoxes()
            fullContainerBg?.visibility = View.VISIBLE
            mBannerContainer?.removeView(this)
            mFullContainer?.addView(this)
        }

        v0(currentState)
        if (currentState == 5) {
            // Same percentage rule as the drag: 25 of a 60000 ms duration seeks to 15000.
            val progress: Int = (C0.getProgress() * duration ) / 100
            getGSYVideoManager().seekTo(progress.toLong())
            postDelayed({
                z0(z0, View.VISIBLE)
                if (type == 0) {
                    z0(M0, View.VISIBLE)
                }
            }, 500)
        }
        // Receives the new type, 0 or 1, after the move.
        switchBlock?.let {
            it(type)
        }
    }

    private fun initListeners() {
        // This runs during construction while both containers are still null, so switchContainer
        // returns early.
        this.setBannerMode()
        this.updateCheckBoxes()
        findViewCached(R.id.cb_banner)!!.setOnClickListener(VoiceToggleListener())
        findViewCached(R.id.cb_full)!!.setOnClickListener(VoiceToggleListener())

        setVideoAllCallBack(object : VideoCallbackAdapter() {
            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                super.onStartPrepared(url, *objects)
                if (isCompleted) {
                    // Cleared before seeking so each drag restores its position only once.
                    isCompleted = false
                    a0()
                    postDelayed({
                        getGSYVideoManager().seekTo(seekTime.toLong())
                        F0()
                    }, 500)
                }
            }
        })
    }

    inner class VoiceToggleListener : OnClickListener {
        override fun onClick(v: View?) {
            voiceOpen = !voiceOpen
            updateCheckBoxes()
            c_2.L().G(!voiceOpen)
        }
    }

    /**
     * Both casts assume cb_banner and cb_full exist and are CheckBoxes; otherwise this throws.
     */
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
     * In banner mode, after super, z0 is hidden unless i is 6, and K0 is always made invisible.
     */
    override fun v0(i: Int) {
        super.v0(i)
        if (videoType == 0) {
            if (i != 6) {
                z0(z0, View.GONE)
            }
            z0(K0, View.INVISIBLE)
        }
    }

    /**
     * Each call adds a new observer, so registering twice forwards every event twice.
     */
    fun setLifeCycle(lifeCycle: Lifecycle) {
        lifeCycle.addObserver(VideoLifeCycleObserver())
    }

    inner class VideoLifeCycleObserver : LifecycleObserver {
        @androidx.lifecycle.OnLifecycleEvent(
                androidx.lifecycle.Lifecycle.Event.ON_PAUSE
        )
        fun onPause() {
            c()
        }

        @androidx.lifecycle.OnLifecycleEvent(
                androidx.lifecycle.Lifecycle.Event.ON_RESUME
        )
        fun onResume() {
            l()
        }

        @androidx.lifecycle.OnLifecycleEvent(
                androidx.lifecycle.Lifecycle.Event.ON_DESTROY
        )
        fun onDestroy() {
            K()
        }
    }

    companion object
}
