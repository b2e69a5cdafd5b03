/*
 * Plays back a recorded stream whose URL, room name, avatar and viewer count arrive as intent
 * extras, and shows a product-count badge fetched from the server. initData fills the header
 * views, starts playback through playVideo and requests the count. A player callback turns each
 * play error into a delayed retry posted on the shared app handler, and shows a reload panel once
 * retries run out. The reload button resets the retry counter and plays again. onDestroy removes
 * any pending retry before releasing all videos.
 */
package com.norsazo

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.calvaria.app.bean.NetError
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.TVLivePullMsgBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.view.ShowBottomTVLiveGoodsListDialog
import com.valrifen.view.liveview.PlaybackVideoPlayer
import app.constant.ApiUrls
import app.net.HttpClient
import app.scroll.VideoCallbackAdapter
import com.shuyu.gsyvideoplayer.utils.GSYVideoType

class ECPlaybackActivity : BaseActivity() {
    private var ecLiveId: String? = null

    private var avatar: String? = null

    private var roomName: String? = null

    private var memberCount: Int = 0

    private var playUrl: String? = null

    private var productCount: Int = 0

    /**
     * Built on first access from ecLiveId. If ecLiveId is still null then, Kotlin's lazy caches
     * that null, and the dialog is never created for this activity.
     */
    private val goodsListDialogLazy = lazy {
        ecLiveId?.let { ShowBottomTVLiveGoodsListDialog(it) }
    }

    /**
     * A Long, so retryCount * 1000 is already the millisecond delay postDelayed expects. Only
     * reloadPlayback sets it back to zero, so the limit counts errors across the whole screen.
     */
    private var retryCount = 0L

    /**
     * A single instance, so onDestroy can cancel a pending retry with removeCallbacks.
     */
    private val retryRunnable = Runnable { playVideo() }

    override fun getContentViewId() = R.layout.activity_ec_playback

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Missing extras leave these null and memberCount at 0. playVideo does nothing without
        // playUrl.
        ecLiveId = intent.getStringExtra("ec_live_id")
        avatar = intent.getStringExtra("avatar")
        roomName = intent.getStringExtra("live_room_name")
        memberCount = intent.getIntExtra("member_count", 0)
        playUrl = intent.getStringExtra("play_url")

        findViewById<TextView>(R.id.anchor_tv_broadcasting_time)?.text = roomName
        // Shows the count followed by a fixed suffix, so a missing extra displays as 0.
        findViewById<TextView>(R.id.anchor_tv_member_counts)?.text = "${memberCount}人观看"
        avatar?.let {
            GlideImageUtils.loadImage(this, it, findViewById<ImageView>(R.id.anchor_iv_head_icon))
        }
        GSYVideoType.setShowType(4)
        playVideo()
        fetchShowProductCount()

        findViewById<PlaybackVideoPlayer>(R.id.anchor_video_view)?.setVideoAllCallBack(object : VideoCallbackAdapter() {
            override fun onPrepared(url: String?, vararg objects: Any?) {
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {
            }

            // The reload panel appears only on the error that finds the retry budget used up.
            override fun onPlayError(url: String?, vararg objects: Any?) {
                if (!scheduleRetry()) {
                    findViewById<RelativeLayout>(R.id.rl_reload)?.visibility = View.VISIBLE
                }
            }
        })
    }

    // Retries playback up to 3 times, waiting one second longer on each attempt.
    private fun scheduleRetry(): Boolean {
        // Worked example: the first three errors post retries after 1000, 2000 and 3000 ms. The
        // fourth error returns false and the caller shows the reload panel.
        return if (retryCount < 3) {
            retryCount++
            BaseYBMApp.handler.postDelayed(retryRunnable, retryCount * 1000)
            true
        } else
            false
    }

    /**
     * Hiding the panel and zeroing the counter gives the user another three automatic retries
     * after this manual attempt.
     */
    private fun reloadPlayback() {
        findViewById<RelativeLayout>(R.id.rl_reload)?.visibility = View.GONE
        retryCount = 0
        playVideo()
    }

    /**
     * Looks the player view up on each call, so this works both from initData and from the
     * handler-posted retry.
     */
    private fun playVideo() {
        playUrl?.let { videoUrl ->
            findViewById<PlaybackVideoPlayer>(R.id.anchor_video_view)?.setUp(videoUrl, true, "")
            findViewById<PlaybackVideoPlayer>(R.id.anchor_video_view)?.startPlayLogic()
        }
    }

    /**
     * Sends the merchant id from the user session and the ecLiveId. The progress indicator is
     * dismissed on both success and failure.
     */
    private fun fetchShowProductCount() {
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId())
        params.putEncodedParam("ecLiveId", ecLiveId)
        HttpClient.getInstance().request(ApiUrls.pullLiveNewMessageUrl, params, object : BaseResponse<TVLivePullMsgBean?>() {
            override fun onFailure(error: NetError?) {
                dismissProgress()
            }

            override fun onSuccess(responseString: String?, baseBean: BaseBean<TVLivePullMsgBean?>?, pullMsg: TVLivePullMsgBean?) {
                dismissProgress()
                // The badge changes only when the response reports success and carries a payload.
                // Otherwise it keeps its previous state.
                if (baseBean != null && baseBean.isSuccess() && pullMsg != null) {
                    productCount = pullMsg.getShowProductCount()
                    updateProductCountBadge()
                }
            }
        })
    }

    /**
     * Worked example: 0 or a negative count hides the badge, 42 shows "42", and 150 shows "99+".
     */
    private fun updateProductCountBadge() {
        when {
            productCount <= 0 -> {
                (findViewById(R.id.tv_smg_num) as? TextView)?.visibility = View.GONE
            }

            productCount > 99 -> {
                (findViewById(R.id.tv_smg_num) as? TextView)?.visibility = View.VISIBLE
                (findViewById(R.id.tv_smg_num) as? TextView)?.text = "99+"
            }

            else -> {
                (findViewById(R.id.tv_smg_num) as? TextView)?.visibility = View.VISIBLE
                (findViewById(R.id.tv_smg_num) as? TextView)?.text = productCount.toString()
            }
        }
    }

    override fun onBackPressed() {
        // Detaching the callback first means errors raised while leaving do not schedule further
        // retries.
        findViewById<PlaybackVideoPlayer>(R.id.anchor_video_view)?.setVideoAllCallBack(null)
        super.onBackPressed()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.anchor_close_playback -> finish()
            R.id.bt_reload -> reloadPlayback()
            // Toggles the goods dialog anchored to the tapped view. The null check keeps the lazy
            // holder from caching a null dialog.
            R.id.anchor_ll_goods -> {
                if (ecLiveId == null) {
                    return
                }
                if (goodsListDialog?.isPopupShowing() == true) {
                    goodsListDialog?.dismissPopup()
                } else {
                    goodsListDialog?.showPopup(v)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a retry still queued on the app-wide handler so it cannot call playVideo after
        // the activity is gone.
        BaseYBMApp.handler.removeCallbacks(retryRunnable)
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        findViewById<PlaybackVideoPlayer>(R.id.anchor_video_view)?.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<PlaybackVideoPlayer>(R.id.anchor_video_view)?.onVideoResume()
    }

    /**
     * Reading this creates the dialog on first use through goodsListDialogLazy.
     */
    private val goodsListDialog
        get() = goodsListDialogLazy.value
}
