/*
 * Renders a home search bar whose scan, voice and message icons log an event, open a route and
 * send the base class's report. A vertically auto-looping banner shows hot words. The banner's
 * current page is stored in mBannerHotPosition so that the search text can search and report the
 * word on screen. The remaining setters recolour or fade the search box, message icon and bubble.
 */
package com.valrifen.view.homesteady.newpage

import app.home.adapter.HotSearchBannerAdapter
import app.analytics.AppTracker
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener
import com.valrifen.R
import com.valrifen.common.EventTracker
import com.valrifen.common.getColor
import com.valrifen.common.loadImage
import com.valrifen.home.newpage.bean.HomeSearchContent
import com.valrifen.home.newpage.bean.HomeSearchContentResponse
import com.valrifen.message.Message
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import app.ui.binding.BannerHeaderBinding

class HomeSteadySearchView3(mContext: Context, attr: AttributeSet) :
    HomeSteadySearchAnalysisView3(mContext, attr) {

    /**
     * attachToParent is true, so the inflated header becomes this view's child.
     */
    private val mBinding: BannerHeaderBinding = BannerHeaderBinding.inflate(
        LayoutInflater.from(mContext), this, true
    )

    var isHomePage: Boolean = false
    /**
     * Updated by the onPageSelected listener added in setBannerData; the search text reads it to
     * choose which word, if any, it searches.
     */
    var mBannerHotPosition = -1 // 如果是-1表示是传入的默认的热词

    /**
     * The last argument is true for the search text and false for a banner item; the search text
     * always passes position 0.
     */
    var mItemClickListener: ((HomeSearchContentResponse?, position: Int, isMainSearch: Boolean) -> Unit)? =
        null

    /**
     * Listeners are wired at construction, before any banner data, so the search text starts in
     * plain-search mode.
     */
    init {
        setupClickListeners(null)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupClickListeners(view: View?) {
        mBinding.leftButton.setOnClickListener {
            val params = hashMapOf<String, Any>(
                "page_id" to getPageId()
            )
            EventTracker.logEvent("action_scan_click", params)
            RoutersUtils.open("ybmpage://captureactivity")
            trackScanClick()
        }

        mBinding.rightButton.setOnClickListener {
            val params = hashMapOf<String, Any>(
                "entry" to "search_main",
                "merchantId" to UserSessionStore.getMerchantid()
            )
            AppTracker.trackMapEvent(AppTracker.actionVoiceClick, params)

            val params2 = hashMapOf<String, Any>(
                "page_id" to getPageId()
            )
            EventTracker.logEvent("action_voice_input_click", params2)
            RoutersUtils.open("ybmpage://searchvoiceactivity")
            trackVoiceClick()
        }

        mBinding.ivMessage.setOnClickListener {
            Message.openMessageCenter()
            val params = hashMapOf<String, Any>(
                "page_id" to getPageId()
            )
            EventTracker.logEvent("action_message_click", params)
            trackMessageClick()
        }

        // With no recorded page, the listener gets null and a plain search is reported. With a
        // page whose item has content, that word is passed and reported as a hot-word search.
        // Otherwise the listener still gets null and the report falls back to a plain search.
        mBinding.actionText.setOnClickListener {
            if (mBannerHotPosition == -1) {
                mItemClickListener?.invoke(null, 0, true)
                trackSearchClick(context, null, mBannerHotPosition, trackData)
            } else {
                val adapter = mBinding.bannerContent.adapter
                val item = adapter?.getData(mBannerHotPosition) as? HomeSearchContent
                mItemClickListener?.invoke(item?.content, 0, true)
                if (item?.content != null) {
                    trackSearchClick(context, item.trackData, mBannerHotPosition, trackData)
                } else {
                    // 带热词的banner数据异常时更新搜索按钮的点击事件上报上报
                    trackSearchClick(context, null, -1, trackData)
                }
            }
        }
    }

    /**
     * Only a GradientDrawable background is recoloured; any other background is left as is.
     */
    fun resetSearchBg() {
        val contentDrawable = mBinding.contentLayout.background as? GradientDrawable
        contentDrawable?.setColor(Color.WHITE)
        setSearchBgAlpha(1f)
        invalidate()
    }

    fun resetSearchMessageIcon() {
        mContext.loadImage("", mBinding.ivMessage, R.drawable.icon_home_steady_message, R.drawable.default_img)
        setSearchMessageAlpha(1f)
        invalidate()
    }

    fun resetSearchMessageBubbleBg() {
        val contentDrawable = mBinding.titleText.background as? GradientDrawable
        contentDrawable?.setColor(getColor(R.color.color_E2252B))
        setSearchMessageBubbleBgAlpha(1f)
        invalidate()
    }

    fun setSearchBg(@ColorInt color: Int) {
        val contentDrawable = mBinding.contentLayout.background as? GradientDrawable
        contentDrawable?.setColor(color)
        invalidate()
    }

    /**
     * The 0..1 fraction is scaled to the drawable's 0..255 range and truncated, so 0.5 gives 127.
     */
    fun setSearchBgAlpha(alpha: Float) {
        val contentDrawable = mBinding.contentLayout.background as? GradientDrawable
        contentDrawable?.alpha = (alpha * 255).toInt()
    }

    fun setSearchMessageAlpha(alpha: Float) {
        mBinding.ivMessage.alpha = alpha
        invalidate()
    }

    fun setSearchMessageBg(url: String) {
        mContext.loadImage(url, mBinding.ivMessage, R.drawable.icon_home_steady_message, R.drawable.default_img)
        invalidate()
    }

    fun setSearchMessageBubbleBg(@ColorInt color: Int) {
        val contentDrawable = mBinding.titleText.background as? GradientDrawable
        contentDrawable?.setColor(color)
        invalidate()
    }

    fun setSearchMessageBubbleBgAlpha(alpha: Float) {
        mBinding.titleText.alpha = alpha
        invalidate()
    }

    private fun getPageId(): Int {
        return if (isHomePage) 101 else 102
    }


    /**
     * Each response is wrapped with isRecommendPage, ciValue and its own trackData before the
     * adapter is replaced.
     */
    fun setBannerData(
        list: ArrayList<HomeSearchContentResponse>, isRecommendPage: String? = "", ciValue: String? = ""
    ) {
        mBinding.bannerContent
            .setAdapter(HotSearchBannerAdapter(ArrayList(list.map { HomeSearchContent(it, isRecommendPage, ciValue, it.trackData) })), true)
            .setLoopTime(3000)
            .setOrientation(1) // 竖向滚动
            .setOnBannerListener(object :
                OnBannerListener<HomeSearchContent> {
                // Only items with non-null content notify the listener and report; the 0-based
                // position becomes a 1-based spmD suffix in trackHotwordClick.
                override fun OnBannerClick(data: HomeSearchContent, position: Int) {
                    data.content?.apply {
                        mItemClickListener?.invoke(this, position, false)
                        trackHotwordClick(context, data.trackData, position, hotWord, this@HomeSteadySearchView3.trackData)
                    }
                }
            })
            .setUserInputEnabled(false)

        // User swiping is disabled, so only the automatic loop changes the selected page.
        mBinding.bannerContent.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                mBannerHotPosition = position
            }
        })

        // An empty list hides the banner, and hasBannerItems then returns false.
        mBinding.bannerContent.visibility = if (list.size > 0) View.VISIBLE else View.GONE
    }

    fun getBubbleView(): TextView? {
        return mBinding.titleText
    }

    fun hasBannerItems(): Boolean {
        return (mBinding.bannerContent.adapter?.itemCount ?: 0) > 0
    }

}
