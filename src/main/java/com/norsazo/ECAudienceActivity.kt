/*
 * Runs the audience side of a live-stream room. It plays the stream through GSYVideoPlayer, joins
 * the room's IM group, and turns incoming IM events into chat rows, popups and tracking calls.
 * initData must run first, because it reads every intent extra that initView, the player and the
 * IM join depend on. Player errors feed a delayed retry loop that ends in a reload button.
 * liveStatus, set from the intent and later from status messages, drives both the overlay and the
 * back-button behaviour. Two HTTP calls fetch the product badge count and the share details that
 * ShareCallback later reads from the public webcast fields.
 */
package com.norsazo

import app.analytics.AppTracker
import app.analytics.setFlowData
import app.analytics.trackCommodityList
import android.annotation.SuppressLint
import android.graphics.Point
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.calvaria.app.bean.NetError
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.adapter.LiveChatAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.FlowDataAnalysisSId
import com.valrifen.bean.TVLivePullMsgBean
import com.valrifen.bean.VideoLiveChatBean
import com.valrifen.bean.WebcastLiveShareInfo
import com.valrifen.bean.im.VideoLiveMessageCouponBean
import com.valrifen.bean.im.VideoLiveMessageGoodsBean
import com.valrifen.bean.im.VideoLiveMessageJoinMemberBean
import com.valrifen.bean.im.VideoLiveMessageStatusBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.CommonDialog2
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.view.ShowBottomTVLiveCouponListDialog
import com.valrifen.view.ShowBottomTVLiveGoodsListDialog
import com.valrifen.view.VideoLiveCouponPopWindow
import com.valrifen.view.VideoLiveProductPopup
import com.valrifen.view.liveview.EmptyControlVideo
import com.valrifen.widget.like.TCHeartLayout
import app.constant.ApiUrls
import app.chat.model.ImGroupMember
import app.scroll.ScrollPosition
import app.scroll.SharePopup
import app.scroll.VideoCallbackAdapter
import app.log.Logger
import videolive.message.VideoLiveMessageCallback
import app.net.HttpClient
import org.json.JSONException
import org.json.JSONObject
import com.shuyu.gsyvideoplayer.model.PlayerOptionModel
import request.ApiRequest
import com.shuyu.gsyvideoplayer.player.PlayerManager
import com.valrifen.widget.InputTextMsgDialog

class ECAudienceActivity : IMActivity() {
    private var heartAnimator: ScrollPosition? = null
    /**
     * Counts retries scheduled since the last successful prepare; onPrepared and the reload branch
     * of onClick reset it to 0.
     */
    private var retryCount: Long = 0
    /**
     * Kept as a single instance so that onDestroy can cancel a retry still waiting on the shared
     * handler.
     */
    private val retryRunnable = Runnable { retryPlayback(this) }
    private var chatAdapter: LiveChatAdapter? = null
    private var roomName: String? = null
    private var groupId2: String? = null
    private var memberCount: Int = 0
    private var imUserId: String? = null
    private var imUserSig: String? = null
    private var avatarUrl: String? = null
    private var playUrl: String? = null
    private var ecLiveId: String? = null
    /**
     * Defaults to 1 both here and when the intent extra is missing; updateStatusView handles the
     * values 0 to 3.
     */
    private var liveStatus = 1
    /**
     * Written by loadProductCount; it is 0 whenever the badge is hidden.
     */
    private var productCount = 0

    /**
     * The dialogs and popups below are built on first use. goodsListDialog and couponListDialog
     * capture ecLiveId at that moment, so they must not be touched before initData has set it.
     */
    private val inputTextMsgDialog = lazy { InputTextMsgDialog(this, R.style.InputDialog) }
    private val goodsListDialog = lazy { ShowBottomTVLiveGoodsListDialog(ecLiveId) }
    private val couponListDialog = lazy { ShowBottomTVLiveCouponListDialog(ecLiveId) }
    private var chatMessages = ArrayList<VideoLiveChatBean>()
    private val couponPopWindow = lazy { VideoLiveCouponPopWindow() }
    private val shoppingBag = lazy { VideoLiveProductPopup() }
    private val shareHelper = lazy { SharePopup(ShareCallback(this)) }

    /**
     * Filled by loadShareInfo and read by ShareCallback; they stay null until that response
     * arrives, and a failed request leaves them null.
     */
    var webcastUrl: String? = null
    var roomPicUrl: String? = null
    var webcastName: String? = null
    var webcastDescription: String? = null

    override fun getContentViewId(): Int = R.layout.activity_ec_audience
    /**
     * This is a getter, so every read of the property returns a new callback object.
     */
    override val videoLiveMessageCallback: VideoLiveMessageCallback?
        get() = object : VideoLiveMessageCallback {
            override fun onTextMessage(
                type: String?,
                extra: String?,
                member: ImGroupMember?,
                text: String?
            ) {
                // A null sender or text becomes an empty string. The third argument marks the row
                // kind: 0 for plain text here, 1 for joins and 3 for likes in the handlers below.
                notifyMsg(VideoLiveChatBean(member?.name ?: "", text ?: "", 0, member?.isSelf ?: false))
            }

            @SuppressLint("SetTextI18n")
            override fun onMemberJoined(bean: VideoLiveMessageJoinMemberBean?) {
                // Shows the audience count carried by the join event, replacing the count taken
                // from the intent in initView.
                findViewById<TextView>(R.id.anchor_tv_member_counts).text =
                    bean?.audienceCount.toString() + resources.getString(R.string.live_watching)
                notifyMsg(VideoLiveChatBean(bean?.memberInfo?.name ?: "", bean?.message, 1))
            }

            override fun onMemberLiked(bean: VideoLiveMessageJoinMemberBean?) {
                // The own user's likes get a fixed label instead of a name; a null bean or member
                // name gives an empty name.
                notifyMsg(
                    VideoLiveChatBean(
                        if (bean?.memberInfo?.isSelf == true) "我" else if (bean != null) bean.memberInfo?.name
                            ?: "" else "",
                        " 点了赞",
                        3
                    )
                )
                // Only the own user's likes are tracked, so likes from other members are not
                // recorded as this user's action.
                if (bean?.memberInfo?.isSelf == true) {
                    AppTracker.trackWithProps(AppTracker.actionWebcastLike, JSONObject().apply {
                        put("webcastId", ecLiveId)
                    })
                }
                // Every like event, from any member, adds one heart to the heart layout.
                resetHeartAnimation()
            }

            override fun onGoodsMessage(bean: VideoLiveMessageGoodsBean?) {
                // Any goods message refreshes the badge count, even when bean is null or opType is
                // not 1.
                loadProductCount()
                bean?.apply {
                    // For opType 1 the product popup is rebound and shown over the shopping bag,
                    // unless the goods list dialog is already open. Reading isPopupShowing also
                    // creates that dialog if it does not exist yet.
                    if (opType == 1) {
                        getShoppingBagWindow().bind(productMessageInfo, productMessageInfo?.licenseStatus ?: 0)
                        if (!getGoodsListDialog().isPopupShowing) getShoppingBagWindow().show(findViewById(R.id.iv_shopping_bag))
                    }
                }
            }


            @Throws(JSONException::class)
            override fun onCouponMessage(bean: VideoLiveMessageCouponBean?) {
                // A missing live id is passed as an empty string. The exposure is tracked with
                // source 2 before the popup is shown, anchored to the coupon bag icon.
                getCouponPopWindow().bindCoupon(bean?.couponMessageInfo, ecLiveId ?: "")
                AppTracker.trackWithProps(AppTracker.pageWebcastCouponExposure, JSONObject().apply {
                    put("webcastId", ecLiveId)
                    put("couponId", bean?.couponMessageInfo?.templateId)
                    put("source", "2")
                })
                getCouponPopWindow().show(findViewById(R.id.iv_coupon_bag))
            }

            override fun onStatusMessage(bean: VideoLiveMessageStatusBean?) {
                Logger.d("im video change $bean")
                bean?.let {
                    // The new status is stored so that onBackAction follows it too, not only the
                    // overlay.
                    liveStatus = it.liveStatus
                    updateStatusView(liveStatus)
                }
            }
        }
    override val sig: String?
        get() = imUserSig

    override fun initData() {
        liveStatus = intent.getIntExtra("live_status", 1)
        roomName = intent.getStringExtra("live_room_name")
        memberCount = intent.getIntExtra("member_count", 0)
        groupId2 = intent.getStringExtra("group_id")
        imUserId = intent.getStringExtra("im_user_id")
        imUserSig = intent.getStringExtra("im_user_sig")
        avatarUrl = intent.getStringExtra("avatar")
        playUrl = intent.getStringExtra("play_url")
        ecLiveId = intent.getStringExtra("ec_live_id")
        // initView runs after the extras are read because it renders liveStatus, roomName,
        // memberCount and avatarUrl.
        initView()
        PlayerManager.setLogLevel(4)
        val configModel = PlayerOptionModel(
            4,
            "reconnect",
            5
        )
        val ijkOptionBuilderList = ArrayList<PlayerOptionModel>()
        ijkOptionBuilderList.add(configModel)
        // The option list is set on the shared manager before any playback starts, so it already
        // applies to the first startPlayback below.
        GSYVideoManager.instance().setOptionModelList(ijkOptionBuilderList)
        // The callback is attached before startPlayback so that an error on the very first attempt
        // already enters the retry loop.
        findViewById<EmptyControlVideo>(R.id.video_player)?.setVideoAllCallBack(object : VideoCallbackAdapter() {
            override fun onPlayError(url: String?, vararg objects: Any?) {
                Logger.d("im 直播播放异常 ")
                showLoadError()
                // For example, the first three errors schedule retries after 1, 2 and 3 seconds.
                // The fourth finds retryCount at 3, gets false, and leaves the reload button on
                // screen.
                if (!retryPlay()) {
                    Logger.d("im 自动重试多次失败 退出直播间")
                    showReloadButton()
                }
            }

            override fun onPrepared(url: String?, vararg objects: Any?) {
                Logger.d("im 直播加载成功")
                // A successful prepare resets the counter, so later errors get a fresh set of
                // three retries.
                retryCount = 0
                findViewById<FrameLayout>(R.id.fl_error)?.visibility = View.GONE
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {}
        })
        // An empty or null playUrl skips playback entirely and only shows a toast.
        if (!TextUtils.isEmpty(playUrl)) startPlayback() else ToastUtils.showLong("播放地址有误，请重试")
        // The IM group is joined only when both ecLiveId and groupId2 are set. In the shown code,
        // the progress shown here is dismissed only in the callbacks of loadProductCount and
        // loadShareInfo.
        if (!TextUtils.isEmpty(ecLiveId) && !TextUtils.isEmpty(groupId2)) {
            showProgress(resources.getString(R.string.live_waiting))
            initIM(1400355958, groupId2)
        } else ToastUtils.showLong("IM信息有误")
        loadProductCount()
        loadShareInfo()
    }

    @Throws(JSONException::class)
    fun onClick(v: View) {
        // Branches match raw view id numbers, so they must stay in step with the layout's
        // generated resource ids.
        when (v.id) {
            2131298882 -> {
                // A manual reload resets the counter, giving a new round of three automatic
                // retries.
                retryCount = 0
                startPlayback()
            }
            2131296511 -> onBackAction()
            2131297798 -> {
                // The badge count is refreshed while the goods list opens; the list itself waits
                // for the sid request in requestShareInfo.
                loadProductCount()
                requestShareInfo(v)
            }
            2131297583 -> {
                // Without a live id, the click is neither tracked nor does the coupon list open.
                if (ecLiveId != null) {
                    AppTracker.trackWithProps(AppTracker.actionWebcastCouponEntrance, JSONObject().apply {
                        put("webcastId", ecLiveId)
                    })
                    getCouponListDialog().showPopup(v)
                }
            }
            2131296531 -> showInputDialog()
            2131296529 -> {
                // Sends a memberLiked JSON payload with the live id and the current time in
                // milliseconds, using type 1. Typed text from the input dialog goes through the
                // same call with type 2.
                mIMManger.apply {
                    val js = JSONObject()
                    js.put("MessageType", "memberLiked")
                    js.put("ecLiveId", ecLiveId)
                    js.put("currentDate", System.currentTimeMillis())
                    loadAd(js.toString(), imUserId, groupId2, 1, imCallback)
                }
            }
            2131296549 -> {
                getShareHelper().showPopup(findViewById(R.id.tool_bar))
                AppTracker.trackWithProps(AppTracker.actionGeneralClick, JSONObject().apply {
                    put("pageName", "page_Webcast")
                    put("locatedText", "分享")
                    put("extendedInfo", ecLiveId.toString())
                })
            }
        }
    }

    override fun onBackPressed() {
        // Clearing the callback first keeps errors raised while leaving from starting the retry
        // loop.
        findViewById<EmptyControlVideo>(R.id.video_player)?.setVideoAllCallBack(null)
        super.onBackPressed()
    }

    /**
     * Maps live status to the overlay: 0 shows the paused notice, 1 hides the overlay, 2 shows the
     * reload button and 3 shows the ended notice. Any other value leaves the views unchanged.
     */
    private fun updateStatusView(status: Int) {
        when (status) {
            0 -> {
                findViewById<FrameLayout>(R.id.fl_error)?.visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_reload)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_wait_over)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_wait_over)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    resources.getDrawable(R.drawable.icon_tv_live_wait),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_wait_over)?.text = resources.getString(R.string.live_paused)
            }
            1 -> findViewById<FrameLayout>(R.id.fl_error)?.visibility = View.GONE
            // Status 3 also hides the coupon bag and releases all players, so nothing keeps
            // playing once the stream has ended.
            3 -> {
                findViewById<FrameLayout>(R.id.fl_error)?.visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_reload)?.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_coupon_bag)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_wait_over)?.visibility = View.VISIBLE
                GSYVideoManager.releaseAllVideos()
                findViewById<TextView>(R.id.tv_wait_over)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    resources.getDrawable(R.drawable.icon_tv_live_over),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_wait_over)?.text = resources.getString(R.string.live_over)

            }
            2 -> showReloadButton()
        }
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        // Instead of resuming the paused player, the stream is set up again from playUrl. Unlike
        // startPlayback, this does not show the waiting overlay or reset retryCount.
        findViewById<EmptyControlVideo>(R.id.video_player)?.setUp(playUrl, false, "")
        findViewById<EmptyControlVideo>(R.id.video_player)?.startPlayLogic()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending retry first keeps a delayed startPlayback from running after the
        // activity is gone.
        BaseYBMApp.handler.removeCallbacks(retryRunnable)
        GSYVideoManager.releaseAllVideos()
        mIMManger.release()
        mIMManger.submitAd(imUserId, getGroupId(), imCallback)
        mIMManger.initSdk(imCallback)
        // enterExitId 2 marks leaving and onIMLoadSuccess sends 1 for entering, so an IM join that
        // never succeeds produces an exit without an entry.
        AppTracker.trackWithProps(AppTracker.actionWebcastEnterExit, JSONObject().apply {
            put("webcastId", ecLiveId)
            put("enterExitId", 2)
        })

    }

    override fun onIMLoadSuccess() {
        AppTracker.trackWithProps(AppTracker.actionWebcastEnterExit, JSONObject().apply {
            put("webcastId", ecLiveId)
            put("enterExitId", 1)
        })
    }

    override fun onIMLoadFail() {

    }

    override fun onIMQuiteGroupdSuccess() {

    }

    /**
     * Shows the overlay in its waiting state and hides the reload button. startPlayback calls it
     * before every attempt, and onPrepared hides the overlay again.
     */
    private fun showLoadError() {
        findViewById<FrameLayout>(R.id.fl_error)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_reload)?.visibility = View.GONE
        findViewById<TextView>(R.id.tv_wait_over)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_wait_over)?.setCompoundDrawablesWithIntrinsicBounds(
            null,
            resources.getDrawable(R.drawable.icon_tv_live_wait),
            null,
            null
        )
        findViewById<TextView>(R.id.tv_wait_over)?.text = resources.getString(R.string.live_waiting)
    }

    private fun startPlayback() {
        showLoadError()
        findViewById<EmptyControlVideo>(R.id.video_player)?.setUp(playUrl, false, "")
        findViewById<EmptyControlVideo>(R.id.video_player)?.startPlayLogic()
    }

    // Retries playback up to three times, waiting one second longer on each attempt.
    private fun retryPlay(): Boolean {
        return if (retryCount < 3) {
            retryCount++
            BaseYBMApp.handler.postDelayed(retryRunnable, 1000 * retryCount)
            true
        } else {
            false
        }
    }

    private fun retryPlayback(activity: ECAudienceActivity) {
        activity.startPlayback()
    }

    /**
     * The final state after failed retries or status 2: overlay and reload button visible, status
     * text hidden.
     */
    private fun showReloadButton() {
        findViewById<FrameLayout>(R.id.fl_error)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_reload)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_wait_over)?.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Status is rendered first from the intent value, before any IM status message can change
        // it.
        updateStatusView(liveStatus)
        findViewById<TextView>(R.id.anchor_tv_broadcasting_time).text = roomName
        findViewById<TextView>(R.id.anchor_tv_member_counts).text =
            memberCount.toString() + resources.getString(R.string.live_watching)
        avatarUrl?.apply {
            GlideImageUtils.loadCircleImage(
                this@ECAudienceActivity,
                this,
                findViewById<ImageView>(R.id.anchor_iv_head_icon)
            )
        }
        // Sending goes straight to the IM manager with type 2; this listener adds no chat row
        // itself.
        getMInputTextMsgDialog().setOnSendListener(object : InputTextMsgDialog.OnSendListener {
            override fun onSend(text: String) {
                mIMManger.loadAd(text, imUserId, groupId2, 2, imCallback)
            }
        })
        // The adapter wraps chatMessages itself, which is why notifyMsg can change the list and
        // then only call notifyDataSetChanged.
        chatAdapter = LiveChatAdapter(this, findViewById<ListView>(R.id.im_msg_listview), chatMessages)
        findViewById<ListView>(R.id.im_msg_listview).adapter = chatAdapter
    }

    private fun loadProductCount() {
        val httpParams = RequestParams()
        httpParams.putEncodedParam("merchantId", UserSessionStore.getMerchantId())
        httpParams.putEncodedParam("ecLiveId", ecLiveId)
        // Each response also dismisses the progress shown in initData, even if the IM join is
        // still pending.
        HttpClient.getInstance().post(
            ApiUrls.pullLiveNewMessageUrl,
            httpParams,
            object : BaseResponse<TVLivePullMsgBean>() {
                override fun onSuccess(
                    content: String?,
                    baseBean: BaseBean<TVLivePullMsgBean>?,
                    tvLivePullMsgBean: TVLivePullMsgBean?
                ) {
                    dismissProgress()
                    // Only a successful response with a body changes the badge; failures and
                    // unsuccessful responses keep the previous count.
                    if (baseBean?.isSuccess == true && tvLivePullMsgBean != null) {
                        if (tvLivePullMsgBean.showProductCount == 0) {
                            productCount = 0
                            findViewById<TextView>(R.id.tv_smg_num)?.visibility = View.GONE
                        } else {
                            productCount = tvLivePullMsgBean.showProductCount
                            findViewById<TextView>(R.id.tv_smg_num)?.visibility = View.VISIBLE
                            // Counts above 99 show as 99+: for example, 150 gives 99+ while 42
                            // shows 42.
                            findViewById<TextView>(R.id.tv_smg_num)?.text =
                                if (tvLivePullMsgBean.showProductCount > 99) "99+" else tvLivePullMsgBean.showProductCount.toString()

                        }
                    }
                }

                override fun onFailure(error: NetError?) {
                    dismissProgress()
                }
            })
    }

    private fun resetHeartAnimation() {
        // Adds one heart to the layout, but only when the layout exists.
        if (findViewById<TCHeartLayout>(R.id.heart_layout) != null) findViewById<TCHeartLayout>(R.id.heart_layout)?.addHeart()
        if (heartAnimator == null) heartAnimator = ScrollPosition().apply { setRange(2, 1) }
    }

    fun getMInputTextMsgDialog(): InputTextMsgDialog {
        return inputTextMsgDialog.value
    }

    fun getGoodsListDialog(): ShowBottomTVLiveGoodsListDialog = goodsListDialog.value

    fun getCouponListDialog(): ShowBottomTVLiveCouponListDialog = couponListDialog.value

    private fun getCouponPopWindow(): VideoLiveCouponPopWindow = couponPopWindow.value

    private fun getShoppingBagWindow(): VideoLiveProductPopup = shoppingBag.value

    private fun getShareHelper(): SharePopup = shareHelper.value

    var sid: String? = ""

    private fun requestShareInfo(v: View) {
        // The goods list opens on both outcomes; a failed sid request substitutes -1 as the sid.
        ApiRequest.getFlowDataSid(object : BaseResponse<FlowDataAnalysisSId>() {
            override fun onFailure(error: NetError) {
                super.onFailure(error)
                trackAndShowGoods(v, "-1")
            }

            override fun onSuccess(
                content: String,
                obj: BaseBean<FlowDataAnalysisSId>,
                flowDataAnalysisSId: FlowDataAnalysisSId?
            ) {
                super.onSuccess(content, obj, flowDataAnalysisSId)
                trackAndShowGoods(v, flowDataAnalysisSId?.sid)
            }

        })
    }

    private fun trackAndShowGoods(v: View, sid: String?) {
        // Flow data is set and the commodity list tracked even when ecLiveId is null; only the
        // dialog needs the id.
        mFlowData.setFlowData("7", ecLiveId, sid)
        mFlowData.trackCommodityList()
        if (ecLiveId != null) {
            // The listener is set before showing, so the dialog receives the flow data just filled
            // in.
            getGoodsListDialog().setListener(mFlowData)
            getGoodsListDialog().showPopup(v)
        }
    }

    private fun showInputDialog() {
        // Sets the dialog's width to the display width and asks for the soft keyboard to be
        // visible as the dialog opens.
        val display = windowManager.defaultDisplay
        val lp = getMInputTextMsgDialog()?.window?.attributes
        val outMetrics = Point()
        display.getSize(outMetrics)
        lp?.width = outMetrics.x
        val dialog = getMInputTextMsgDialog()
        dialog?.window?.attributes = lp
        dialog?.setCancelable(true)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog?.show()
    }

    fun notifyMsg(chatBean: VideoLiveChatBean) {
        // Once the list grows past 1000 messages, trim it back to the newest 900.
        if (chatMessages.size > 1000) for (i in 0 until (chatMessages.size - 900)) chatMessages.removeAt(0)
        // For example, at 1001 entries the trim removes 101 from the head, and this add leaves
        // 901.
        chatMessages.add(chatBean)
        chatAdapter?.notifyDataSetChanged()
    }

    private fun onBackAction() {
        // While live (status 1), the user must confirm leaving; any other status finishes at once.
        if (liveStatus != 1) finish() else showExitDialog()
    }

    private fun showExitDialog() {
        // The dialog cannot be dismissed by a key or an outside touch, so only its buttons close
        // it, and only the positive one finishes the activity.
        CommonDialog2(mySelf).setTitle("").setMessage("直播精彩进行中，还有更多优惠，确认要退出吗")
            .addNegativeButton("取消", null)
            .addPositiveButton("确定") { dialog, i -> finish() }
            .setMessageGravity(Gravity.CENTER)
            .setKeyDismissEnabled(false)
            .setCanceledOnTouchOutside2(false).show()

        listOf("1", "2").map { it.length }.filter { it > 3 }
    }

    private fun loadShareInfo() {
        val httpParams = RequestParams()
        httpParams.putEncodedParam("ecLiveId", ecLiveId)
        // Results land in the public webcast fields for ShareCallback; a null body or missing
        // inner info sets them to null.
        HttpClient.getInstance().post(ApiUrls.getWebcastInfoByLiveIdUrl, httpParams,
            object : BaseResponse<WebcastLiveShareInfo>() {
                override fun onSuccess(
                    content: String?,
                    baseBean: BaseBean<WebcastLiveShareInfo>?,
                    shareInfo: WebcastLiveShareInfo?
                ) {
                    dismissProgress()
                    webcastUrl = shareInfo?.webcastLiveShareInfo?.webcastUrl
                    roomPicUrl = shareInfo?.webcastLiveShareInfo?.roomPicUrl
                    webcastName = shareInfo?.webcastLiveShareInfo?.webcastName
                    webcastDescription = shareInfo?.webcastLiveShareInfo?.webcastDesciption
                }

                override fun onFailure(error: NetError?) {
                    dismissProgress()
                }
            })
    }

}
