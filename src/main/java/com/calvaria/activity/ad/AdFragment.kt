/*
 * Shows a full-screen ad inside MainActivity with a skip countdown, and dismisses it through
 * MainActivity.finishAd. onDataReceived reads the image and link from the fragment arguments,
 * sizes the image to screen width, wires the tap and skip handlers, and starts a one-second tick
 * on handler2. The ad closes when the countdown runs out, when skip is tapped, or after a link
 * tap; a link tap sets clicked, which keeps the timer from closing it a second time.
 */
package com.calvaria.activity.ad

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AppTracker
import butterknife.Bind
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.gyf.immersionbar.ImmersionBar
import com.valrifen.R
import com.valrifen.bean.AdDataBean
import com.valrifen.common.isLoggedIn
import com.valrifen.home.MainActivity
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.StringUtil
import ad.spm.AdPageFragment
import image.ImageLoader
import app.util.ScreenUtils

class AdFragment : AdPageFragment() {
    private var imageUrl: String? = null
    private var actionUrl: String? = null
    private var adData: AdDataBean? = null
    private var countdown = 4
    /**
     * Handler() binds to the Looper of the thread that creates the fragment, so ticks run there;
     * onDestroyView removes any pending tick.
     */
    private val handler2 = Handler()

    // Ticks the skip countdown once a second and closes the ad when it runs out
    private val countdownTask: Runnable = object : Runnable {
        override fun run() {
            // With countdown at 4 and the first tick one second after onDataReceived, the label
            // reads 3, 2, 1 and 0 at seconds one to four, and the fifth tick closes the ad about
            // five seconds in.
            if (countdown == 0) {
                if (!clicked) {
                    closeAd()
                }
                return
            }
            if (countdown > 0) {
                countdown--
                tvSkip.text = countdown.toString() + "S跳过"
                handler2.postDelayed(this, 1000)
            }
        }
    }

    private fun onScopeClick(view: View?) {}
    private fun onAdClickLink(view: View?) {
        // With no link, the tap does nothing and the ad stays open.
        if (StringUtil.isBlank(actionUrl)) {
            return
        }
        this.clicked = true
        val isLoggedIn = isLoggedIn

        // Only a logged-in user is routed to the link and tracked with actionType 1; anyone else
        // sees the ad close.
        if (isLoggedIn) {
            RoutersUtils.open(actionUrl)
            val map = HashMap<String, String>()
            map["actionType"] = "1"
            map["link"] = actionUrl?:""
            AppTracker.trackMapEvent(AppTracker.actionOpenScreenAd, map)
            trackSubModuleClick()
        }
        closeAd()
    }

    // Swallows touches so the ad content can't be scrolled
    private fun consumeTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

    private var clicked = false
    private fun onSkipClick(view: View?) {
        val map = HashMap<String, String>()
        map["actionType"] = "2"
        AppTracker.trackMapEvent(AppTracker.actionOpenScreenAd, map)
        closeAd()
    }

    /**
     * The host must be MainActivity, or the cast throws ClassCastException; requireActivity also
     * throws once the fragment is detached.
     */
    @Synchronized
    private fun closeAd() {
        (requireActivity() as MainActivity).finishAd()
    }

    override fun onDataReceived(data: String?) {
        // Setting a listener makes the root view clickable, so taps outside touchScope are
        // absorbed with no action.
        clAdView.setOnClickListener { view -> onScopeClick(view) }
        super.onDataReceived(data)

        if (arguments == null) {
            closeAd()
        }
        imageUrl = arguments?.getString("image_url")
        actionUrl = arguments?.getString("action_url")
        adData = arguments?.getSerializable("action_ad") as AdDataBean?
        handler2.postDelayed(countdownTask, 1000)
        sv.setOnTouchListener { view, event -> consumeTouch(view, event) }
        var cachedDrawable = (getActivity() as? MainActivity)?.getAdDrawable()

        if (cachedDrawable != null) {
            // Height keeps the aspect ratio at full screen width: a 1080x1920 drawable on a
            // 1080-wide screen gives a ratio of 0.5625 and a height of 1920, truncated to Int.
            val ratio = cachedDrawable.intrinsicWidth * 1.0f / cachedDrawable.intrinsicHeight
            val screenWidth: Int = ScreenUtils.getScreenWidth()
            val ivHeight = (screenWidth / ratio).toInt()
            val llp = ivAd.layoutParams
            llp.height = ivHeight
            ivAd.layoutParams = llp
            ivAd.background = cachedDrawable
        } else {
            // With no drawable from MainActivity, the image is fetched once to learn its size,
            // then requested again into ivAd, and Glide's source disk cache can serve that second
            // request.
            ImageLoader.with(requireActivity()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(object : SimpleTarget<GlideDrawable>() {
                        override fun onResourceReady(resource: GlideDrawable, glideAnimation: GlideAnimation<in GlideDrawable>?) {
                            val ratio = resource.intrinsicWidth * 1.0f / resource.intrinsicHeight
                            val screenWidth: Int = ScreenUtils.getScreenWidth()
                            val ivHeight = (screenWidth / ratio).toInt()
                            val llp = ivAd.layoutParams
                            llp.height = ivHeight
                            ivAd.layoutParams = llp
                            ImageLoader.with(requireActivity()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(ivAd)
                        }
                    })
        }
        // Shows the starting value before the first tick, because the task only updates the label
        // after decrementing.
        tvSkip.text = countdown.toString() + "S跳过"
        touchScope.setOnClickListener { view -> onAdClickLink(view) }
        tvSkip.setOnClickListener { view -> onSkipClick(view) }

        val llp = touchScope.layoutParams
        // The link tap area is a third of the display height, for example 640 px on a 1920 px
        // display.
        llp.height = CommonUtils.getDisplayHeight(requireActivity()) / 3
        touchScope.layoutParams = llp
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ad
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ImmersionBar.with(this).init()
        ImmersionBar.with(this).statusBarAlpha(0.0f).fullScreen(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the pending tick stops it from touching tvSkip or calling closeAd after the
        // views are gone.
        handler2.removeCallbacks(countdownTask)
    }

    companion object

    /**
     * These are lateinit view fields, so reading one before ButterKnife has bound it throws
     * UninitializedPropertyAccessException.
     */
    @Bind(R.id.cl_ad_view)
    lateinit var clAdView: ConstraintLayout
    @Bind(R.id.iv_ad)
    lateinit var ivAd: ImageView
    @Bind(R.id.sv)
    lateinit var sv: ScrollView
    @Bind(R.id.touch_scope_view)
    lateinit var touchScope: View
    @Bind(R.id.tv_skip)
    lateinit var tvSkip: TextView
}
