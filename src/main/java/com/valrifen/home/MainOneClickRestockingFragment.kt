/*
 * Hosts two restock tabs in a ViewPager with a sliding tab bar, and runs a voucher countdown bar
 * and a coupon popup fed by RestockingViewModel LiveData. onDataReceived builds the tabs, wires
 * the swipe and tap listeners, starts observing the view model and registers a switch-user
 * receiver. onResume and onHiddenChanged request vouchers while the fragment is shown.
 * vouchersHandle then either starts the countdown or shows the popup, and the popup's callback
 * requests coupons, whose result also starts the countdown. The handlers share countDownSeconds,
 * initialCountDownSeconds and isShown, and reach views through getViewById's cache, which
 * onDestroyView clears.
 */
package com.valrifen.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.CountDownTimer
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import app.constant.IntentKeys
import app.restock.ReplenishBaseFragment
import app.viewmodel.RestockingViewModel
import butterknife.Bind
import com.lxj.xpopup.XPopup
import com.bumptech.glide.Glide
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RestockingVoucherCouponTemplate
import com.valrifen.bean.RestockingVoucherData
import com.valrifen.common.RequestParams
import com.valrifen.common.widget.RoundConstraintLayout
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.ChannelCouponPopWindow
import com.lxj.xpopup.animator.PopupAnimator
import com.valrifen.adapter.FragmentTabPagerAdapter

class MainOneClickRestockingFragment : ReplenishBaseFragment() {
    /**
     * Returned by getRestockFragment; it starts as the first tab and is replaced only in
     * selectTab.
     */
    private var currentChildFragment: MainOneClickRestockingChildFragment? = null
    /**
     * Starts at 0 to match the first tab, so selectTab(0) is a no-op until another tab has been
     * chosen.
     */
    private var currentTabIndex = 0

    private val viewModel: RestockingViewModel by viewModels()
    /**
     * Comma-joined template ids from the last successful voucher load, sent to loadCouponVouchers
     * from the popup callback.
     */
    private var couponTemplateIds = ""
    private var receivedCouponDesc = ""
    private var countDownTimer: CountDownTimer? = null
    /**
     * Seconds the next startCountDown will run; each handler caps it at 3600 before starting.
     */
    private var countDownSeconds: Long = 0L
    /**
     * Remaining-seconds record that every onTick overwrites; 0 means no record, which lets the
     * next visible voucher load seed it.
     */
    private var initialCountDownSeconds: Long = 0L
    private var couponPopWindow: ChannelCouponPopWindow? = null
    /**
     * Mirrors onHiddenChanged; it gates voucher reloads in onResume, popup display and seeding of
     * the countdown record.
     */
    private var isShown = true
    /**
     * Index 0 is the 拼团商品 tab and index 1 the 凑单商品 tab; tab 1's title gets the voucher icon.
     */
    private var childFragments: MutableList<MainOneClickRestockingChildFragment> = ArrayList()
    private var switchUserReceiver: BroadcastReceiver? = null

    @Bind(R.id.vp_restocking)
    lateinit var vpRestocking: ViewPager

    @Bind(R.id.stl_restocking)
    lateinit var stlRestocking: SlidingTabLayout

    @Bind(R.id.cl_search)
    lateinit var cl_search: RoundConstraintLayout

    /**
     * Keyed by view id; entries belong to the current view hierarchy only.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun getRequestUrl(): String? = null

    override fun getRequestParams(): RequestParams = RequestParams()

    override fun shouldAdjustHeight() = false

    override fun getLayoutId(): Int = R.layout.fragment_main_oneclick_restocking

    override fun initViews() {
    }

    /**
     * Picks the top background by login type, then builds the tabs and listeners once data
     * arrives.
     */
    override fun onDataReceived(data: String?) {
        // 加载背景图片
        if (UserUtils.isLoginSaas()) {
            Glide.with(context).load(R.drawable.bg_main_one_click_restocking_h5)
                .into(getViewById(R.id.iv_top_bg) as ImageView)
        } else {
            Glide.with(context).load(R.drawable.bg_main_one_click_restocking)
                .into(getViewById(R.id.iv_top_bg) as ImageView)
        }

        cl_search.setOnClickListener {
            onSearchClick(it)
        }
        // Each child gets a type string and a title; replenishType is added afterwards and is
        // skipped if arguments is null.
        val fragment1 = MainOneClickRestockingChildFragment().newInstance("1", "拼团商品")
        val fragment2 = MainOneClickRestockingChildFragment().newInstance("0", "凑单商品")
        // Local alias of the field, so adds go to the same list the adapter and selectTab read.
        val childFragments = childFragments
        fragment1.arguments?.putInt("replenishType", 0)
        currentChildFragment = fragment1  // 设置当前Fragment为第一个Tab
        currentTabIndex = 0  // 设置当前Tab索引为0（拼团商品）
        // Reports the first tab directly, because selectTab returns early for index 0 while
        // currentTabIndex is already 0.
        onPositionSelected(0)
        childFragments.add(fragment1)
        fragment2.arguments?.putInt("replenishType", 1)
        childFragments.add(fragment2)
        vpRestocking.adapter = FragmentTabPagerAdapter(childFragmentManager, childFragments)
        stlRestocking.setViewPager(vpRestocking)
        // For two children this is 3, which keeps both pages alive instead of rebuilding them on
        // swipe.
        vpRestocking.setOffscreenPageLimit(childFragments.size + 1)
        // Swipes go straight to selectTab; its equality check absorbs the repeat when a tap also
        // fires.
        vpRestocking.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        observeViewModel()
        // Taps are deferred through scheduleTabSelect so they act only if the pager actually sits
        // on the tapped page.
        stlRestocking.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                scheduleTabSelect(position)
            }

            override fun onTabReselect(position: Int) {
                // 第二次点击Tab的处理（保留空实现）
            }
        })
        // Drops any receiver from an earlier call so repeated onDataReceived calls do not stack
        // receivers.
        switchUserReceiver?.let { LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).unregisterReceiver(it) }
        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
            .registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Clearing both counters makes the next voucher load treat its countdown as
                    // fresh rather than reusing the previous user's remaining time.
                    countDownSeconds = 0L
                    initialCountDownSeconds = 0L
                    // The lateinit check keeps a broadcast that arrives before binding from
                    // throwing.
                    if (this@MainOneClickRestockingFragment::vpRestocking.isInitialized) {
                        vpRestocking.setCurrentItem(0, false)
                    }
                    // getViewById returns null once the view is gone, so this skips image loading
                    // without a view or context.
                    if (null != (getViewById(R.id.iv_top_bg) as ImageView?)
                        && this@MainOneClickRestockingFragment.context != null) {
                        if (UserUtils.isLoginSaas()) {
                        Glide.with(this@MainOneClickRestockingFragment.context).load(R.drawable.bg_main_one_click_restocking_h5)
                            .into(getViewById(R.id.iv_top_bg) as ImageView)
                        } else {
                        Glide.with(this@MainOneClickRestockingFragment.context).load(R.drawable.bg_main_one_click_restocking)
                            .into(getViewById(R.id.iv_top_bg) as ImageView)
                        }
                    }
                    // 重置倒计时
                    if (countDownTimer != null) {
                        countDownTimer?.cancel()
                        countDownTimer = null
                    }
                }
            }.also { switchUserReceiver = it }, IntentFilter(IntentKeys.switchUserAction))
    }


    /**
     * 按位置安排一次 Tab 点击：下一帧若 ViewPager 仍停在该页则调用 [selectTabIfCurrent]。
     *
     * @param position 目标页签下标
     */
    private fun scheduleTabSelect(position: Int) {
        // Ignores taps outside the tab list before posting.
        if (position < 0 || position >= childFragments.size) return
        // Runs after the current message, when the pager's current item reflects the tap.
        vpRestocking.post {
            selectTabIfCurrent(position)
        }
    }

    /**
     * 若当前仍选中该下标则同步 Fragment 引用并调用 [onPositionSelected]。
     *
     * @param position 页签下标
     */
    private fun selectTabIfCurrent(position: Int) {
        if (!::vpRestocking.isInitialized) return
        // Drops the tap if the pager has moved to another page in the meantime.
        if (vpRestocking.currentItem != position) return
        selectTab(position)
    }

    /**
     * 选中某页签时更新当前子 Fragment、[currentTabIndex] 并调用 [onPositionSelected]。
     *
     * @param position 页签下标
     */
    private fun selectTab(position: Int) {
        if (position < 0 || position >= childFragments.size) return
        // Same index means nothing changed, so onPositionSelected fires once per real change.
        if (currentTabIndex == position) return
        currentTabIndex = position
        currentChildFragment = childFragments[position]
        onPositionSelected(position)
    }

    /**
     * 搜索入口，点击后唤起搜索页。
     *
     * @param view 被点击的控件
     */
    private fun onSearchClick(view: View?) {
        onReplenishSearchClick()
        // Reports the search click to the base class, then routes to the search page.
        RoutersUtils.open("ybmpage://searchproductop")
    }

    /**
     * 注册补货券与领券接口返回的监听。
     */
    private fun observeViewModel() {
        // Observers use the fragment as lifecycle owner and feed both result streams to the
        // handlers below.
        viewModel.vouchers.observe(this) { vouchersHandle(it) }
        viewModel.couponVouchers.observe(this) { couponVouchersHandle(it) }
    }

    /**
     * 处理补货券接口返回，启动倒计时或展示领券弹窗。
     *
     * @param result 接口返回结果
     */
    private fun vouchersHandle(result: BaseBean<RestockingVoucherData>) {
        // Example: a first visible load with 5000 s sets the record to 5000 and caps the run at
        // 3600; since 5000 is not below 3600 it counts 3600. Later, with a record of 3000 and the
        // server sending 3600, the record wins and 3000 is used.
        dismissHostProgress()
        // Success also needs a non-empty template list; anything else takes the reset branch
        // below.
        if (result.isSuccess && result.data?.couponTemplateList?.isNotEmpty() == true){
            // Marks the second tab with the voucher icon while vouchers exist.
            stlRestocking.getTitleView(1).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_restocking_tab, 0)
            couponTemplateIds = result.data?.couponTemplateIdList?.joinToString(",") ?: ""
            receivedCouponDesc = result.data?.receivedCouponDesc ?: ""
            countDownSeconds = result.data?.countDownSecond ?: 0L
            if (initialCountDownSeconds == 0L && isShown) {
                initialCountDownSeconds = result.data?.countDownSecond ?: 0L
            }
            if(countDownSeconds >3600){
                countDownSeconds = 3600
                if (initialCountDownSeconds == 0L && isShown) {
                    initialCountDownSeconds = 3600L
                }
            }
            // State 1 shows the popup; every other state shows the bar and counts down.
            if (result.data?.state != 1){
                if (initialCountDownSeconds < countDownSeconds && isShown) {
                    //取记录中的时间
                    countDownSeconds = initialCountDownSeconds
                }
                (getViewById(R.id.con_bottom) as ConstraintLayout).visibility = View.VISIBLE
                startCountDown()
            }else {
                showCouponPopup(result.data?.couponTemplateList ?: emptyList())
            }
        } else {
            // Clears the icon, hides the bar and stops any running timer.
            stlRestocking.getTitleView(1).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            (getViewById(R.id.con_bottom) as ConstraintLayout).visibility = View.GONE
            if (countDownTimer != null) {
                countDownTimer?.cancel()
                countDownTimer = null
            }
        }
    }

    /**
     * 处理领券接口返回，领取成功后更新文案并启动倒计时。
     *
     * @param result 接口返回结果
     */
    private fun couponVouchersHandle(result: BaseBean<RestockingVoucherData>) {
        // The popup is dismissed whatever the outcome; on failure the bar is left as it was.
        dismissHostProgress()
        couponPopWindow?.dismiss()
        if (result!!.isSuccess) {
        receivedCouponDesc = result.data?.receivedCouponDesc ?: ""
            // Uses the server value capped at 3600 and ignores initialCountDownSeconds, unlike
            // vouchersHandle.
            val latestCount = result.data?.countDownSecond ?: 0L
            countDownSeconds = latestCount
            if(latestCount>3600){
                countDownSeconds = 3600
            }
            (getViewById(R.id.con_bottom) as ConstraintLayout).visibility = View.VISIBLE
            startCountDown()
        }
    }

    /**
     * 启动领券倒计时（最长 1 小时）并刷新底部文案。
     * 倒计时结束会隐藏底部条。
     */
    private fun startCountDown() {
        (getViewById(R.id.tv_voucher_desc) as TextView).text = receivedCouponDesc
        // Cancels the old timer so two timers never write the same labels.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        // Ticks every second; with countDownSeconds 0 the timer finishes at once and onFinish
        // hides the bar.
        countDownTimer = object : CountDownTimer(countDownSeconds * 1000, 1000L) {

            /**
             * 倒计时每秒回调，同步底部条的时分秒显示。
             *
             * @param millisUntilFinished 距离结束的毫秒数
             */
            override fun onTick(millisUntilFinished: Long) {
                // Example: 3725000 ms gives 3725 s, so 1 h, then 125 s gives 2 min, leaving 5 s,
                // shown as 01:02:05.
                var remainingSeconds = millisUntilFinished / 1000
                // Keeps the remaining time so a later voucher load can resume from it instead of
                // the server value.
                initialCountDownSeconds = remainingSeconds
                val hours = remainingSeconds / 3600
                remainingSeconds %= 3600
                val minutes = remainingSeconds / 60
                remainingSeconds %= 60
                val seconds = remainingSeconds

                // Pads each part to two digits; because runs are capped at 3600 s, hours is at
                // most 1.
                val hoursStr = if (hours < 10) "0$hours" else hours.toString()
                val minutesStr = if (minutes < 10) "0$minutes" else minutes.toString()
                val secondsStr = if (seconds < 10) "0$seconds" else seconds.toString()

                (getViewById(R.id.tv_restocking_hour) as RoundTextView).text = hoursStr
                (getViewById(R.id.tv_restocking_minute) as RoundTextView).text = minutesStr
                (getViewById(R.id.tv_restocking_second) as RoundTextView).text = secondsStr
            }

            /**
             * 倒计时结束，隐藏底部条。
             */
            override fun onFinish() {
                (getViewById(R.id.con_bottom) as ConstraintLayout).visibility = View.GONE
            }
        }
        countDownTimer?.start()
    }

    /**
     * 展示补货领券弹窗，仅当当前未展示且页面可见时生效。
     *
     * @param couponList 待领取的优惠券模板列表
     */
    private fun showCouponPopup(
        couponList: List<RestockingVoucherCouponTemplate>
    ) {
        // Returns early so a reload does not stack a second popup over one already shown.
        if (couponPopWindow?.isShow() == true) {
            return
        }
        if(!isShown){
            return
        }
        // The popup's callback shows progress and requests coupons with the stored ids; its result
        // comes back through couponVouchersHandle.
        couponPopWindow = ChannelCouponPopWindow(
            baseActivity,
            couponList
        ) {
            showHostProgress()
            viewModel.loadCouponVouchers(couponTemplateIds)
        }
        // Outside touches and back presses cannot close it, so it closes only through the coupon
        // flow; it is destroyed on dismiss.
        XPopup.Builder(baseActivity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .customAnimator(CouponPopAnimator())
            .isDestroyOnDismiss(true)
            .asCustom(couponPopWindow)
            .show()
        // Notifies the base class that the popup was shown.
        onReplenishDialogClick()
    }

    /**
     * 领券弹窗的滑入/滑出动效。
     */
    inner class CouponPopAnimator : PopupAnimator(couponPopWindow) {

        /**
         * 弹窗全程动画时长（ms）。
         */
        private val ANIMATION_DURATION = 1200L

        /**
         * 将弹窗移动到屏幕下方并缩放至 0，结束后关闭弹窗。
         */
        override fun animateDismiss() {
            // Slides the popup down by one screen height while shrinking and fading it over 1200
            // ms, then dismisses it.
            val popupView = couponPopWindow ?: return
            val pos = popupView.resources.displayMetrics.heightPixels
            popupView.animate()
                .translationX(0F)
                .translationY(pos.toFloat())
                .scaleX(0F)
                .scaleY(0F)
                .alpha(0F)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction { dismissPopup(popupView) }
                .start()
        }

        /**
         * 动画结束后关闭弹窗。
         *
         * @param popupView 领券弹窗
         */
        private fun dismissPopup(popupView: ChannelCouponPopWindow) {
            popupView.dismiss()
        }

        /**
         * 弹窗展示动画：从上方缩放+位移回原位。
         */
        override fun animateShow() {
            // Returns the popup from the initAnimator baseline to its laid-out position, scale and
            // opacity, with a slight overshoot.
            val targetView = couponPopWindow ?: return
            targetView.animate()
                .translationY(0F)
                .scaleX(1F)
                .scaleY(1F)
                .alpha(1F)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(OvershootInterpolator(1.05f))  // 轻微的回弹效果
                .start()
        }

        /**
         * 将弹窗初始状态设为屏幕上方、缩放 0 透明，为 [animateShow] 准备基线。
         */
        override fun initAnimator() {
            val targetView = couponPopWindow ?: return
            val initialX = 0f
            // Sits the popup above its own top by its height plus 100 px; if height is still 0 the
            // offset is just -100.
            val initialY = -targetView.height.toFloat() - 100

            targetView.translationX = initialX
            targetView.translationY = initialY
            targetView.scaleX = 0F
            targetView.scaleY = 0F
            targetView.alpha = 0F
        }
    }

    /**
     * 释放倒计时资源，避免页面销毁后继续回调。
     */
    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it cannot tick after destruction.
        countDownTimer?.cancel()
        countDownTimer = null
        // Clears the record so a new instance does not resume old remaining time.
        initialCountDownSeconds = 0L
        // Releases the receiver registered in onDataReceived.
        switchUserReceiver?.let { LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).unregisterReceiver(it) }
        switchUserReceiver = null
    }

    /**
     * 记录可见状态，再次展示时重新请求补货券数据。
     *
     * @param hidden true 表示当前被隐藏
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Tracks visibility for the popup, reload and record guards; becoming visible triggers a
        // fresh voucher load.
        isShown = !hidden
        if (!hidden) {
            showHostProgress()
            viewModel.loadVouchers()
        }
    }

    /**
     * 恢复时设置状态栏，可见时重新请求补货券数据。
     */
    override fun onResume() {
        super.onResume()
        // Switches the status bar to dark text each time the fragment resumes.
        ImmersionBar.with(this).statusBarDarkFont(true)
        if (isShown) {
            showHostProgress()
            viewModel.loadVouchers()
        }
    }

    /**
     * Drops cached views so lookups hit the current hierarchy again.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Lets the base class reach the child fragment of the selected tab.
     */
    override fun getRestockFragment(): Fragment? {
        return currentChildFragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so keeping them would hand stale views
        // to later lookups.
        clearViewCache()
    }

    /**
     * 按 id 查找视图并缓存，视图不存在时返回 null。
     */
    fun getViewById(viewId: Int): View? {
        // Only hits are cached, so an id missing now is looked up again on the next call.
        return viewCache[viewId] ?: view?.findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }
}
