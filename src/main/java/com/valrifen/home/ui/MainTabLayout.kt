/*
 * Drives a five-button bottom bar. The layout is inflated once and its tab views are looked up
 * lazily; each tab's click either switches the current position or reports a reselect. bindConfig
 * applies server text, icons, colors and tracking to tabs 0, 2, 3 and 4, while updateSecondTab
 * alone sets tab 1. currentPosition is the shared state every method checks to decide which tab
 * shows as selected.
 */
package com.valrifen.home.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.ViewTarget
import com.valrifen.R
import com.valrifen.bean.HomeConfigBean
import com.valrifen.xyyreport.spm.TrackData
import app.constant.ApiUrls
import image.ImageLoader

class MainTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = 0) : FrameLayout(context, attrs, style) {

	private var currentPosition = 0
	var mTabListener: MainTabListener? = null
	var mData: HomeConfigBean? = null
	private var frequentMode = false

	/**
	 * Lazy because the ids only resolve after init inflates the layout. The array order fixes each
	 * tab's position index, and a missing id throws on first access.
	 */
	private val tabViewsLazy = lazy { arrayOf<MainTabView>(
			findViewById(R.id.tabHome)!!,
			findViewById(R.id.tabFrequently)!!,
			findViewById(R.id.tabCart)!!,
			findViewById(R.id.tabOrder)!!,
			findViewById(R.id.tabMine)!!
	) }

	init {
		LayoutInflater.from(context).inflate(R.layout.home_main_tab_layout, this, true)
		getTabViews().forEachIndexed { i, tab ->
			tab.setOnClickListener {
				// For a switch from 0 to 2, the listener gets onTabUnselected(0), then
				// onTabChanged(0, 2), and only then does tab 2 become selected, so listeners still
				// see the old position.
				if (currentPosition != i) {
					mTabListener?.onTabUnselected(currentPosition)
					mTabListener?.onTabChanged(currentPosition, i)
					setCurrentPosition(i)
				} else {
					mTabListener?.onTabReselected(i)
					// A reselect triggers back-to-top only when the tab supports it and is showing
					// its back-top state; in bindConfig only tab 0 is flagged as supporting it.
					if (tab.mSupportBackTopFlag && tab.mShowingBackTop) {
						tab.refreshIcon(true)
						mTabListener?.onBackToTop(i)
					}
				}
			}
		}
	}

	fun bindConfig(data: HomeConfigBean) {
		mData = data
		getTabViews().forEachIndexed { i, tab ->
			tab.setTextColors(data.bottom_text_color_def, data.bottom_text_color)
			// Index 1 has no branch here: its text and icons come from updateSecondTab.
			when (i) {
				0 -> {
					tab.setTabText(data.bottom_first_button_text)
					tab.setIconUrls(data.bottom_first_button_img_url, data.bottom_first_button_img_select_url)
					tab.setTrackData(data.bottom_first_button_track_data)
					tab.mSupportBackTopFlag = true
				}
				2 -> {
					tab.setTabText(data.bottom_third_button_text)
					tab.setIconUrls(data.bottom_third_button_img_url, data.bottom_third_button_img_select_url)
					tab.setTrackData(data.bottom_third_button_track_data)
				}
				3 -> {
					tab.setTabText(data.bottom_fourth_button_text)
					tab.setIconUrls(data.bottom_fourth_button_img_url, data.bottom_fourth_button_img_select_url)
					tab.setTrackData(data.bottom_fourth_button_track_data)
				}
				4 -> {
					tab.setTabText(data.bottom_fifth_button_text)
					tab.setIconUrls(data.bottom_fifth_button_img_url, data.bottom_fifth_button_img_select_url)
					tab.setTrackData(data.bottom_fifth_button_track_data)
				}
			}
			if (currentPosition == i) {
				tab.select()
			} else {
				tab.deselect()
			}
		}
	}

	fun updateSecondTab(frequent: Boolean, trackData: TrackData) {
		frequentMode = frequent
		getTab(1).let {
			if (frequent) {
				it.setTabText("常购常搜")
				it.setIconDrawables(R.drawable.ic_main_tab_frequently_purchased, R.drawable.bg_main_tab_icon_second_frequent)
				it.setTrackData(trackData)
			} else {
				it.setTabText("一键补货")
				it.setIconDrawables(R.drawable.ic_main_tab_replenish, R.drawable.bg_main_tab_icon_one_replenish)
				it.setTrackData(trackData)
			}
			// Same selection refresh as in bindConfig, so the swapped icons show in the right
			// state.
			if (currentPosition == 1) {
				it.select()
			} else {
				it.deselect()
			}
		}
	}

	// bg is either a color starting with "#" or an image url
	fun setBg(bg: String?) {
		val layout = findViewById<FrameLayout>(R.id.tabLayout)
		// Null or empty falls back to opaque white. A value starting with # goes through
		// Color.parseColor, which throws on a malformed color.
		val emptyColor = if (TextUtils.isEmpty(bg)) "#ffffffff" else bg!!
		if (emptyColor.startsWith("#")) {
			layout.setBackgroundColor(Color.parseColor(emptyColor))
		} else {
			// Other values are image paths: one starting with http is used as is, otherwise the
			// CDN base is prepended.
			val realUrl = if (emptyColor.startsWith("http")) emptyColor else ApiUrls.getCdnUrl() + emptyColor
			ImageLoader.with(context).load(realUrl).dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(object : ViewTarget<View, GlideDrawable>(layout) {
				override fun onResourceReady(resource: GlideDrawable, glideAnimation: GlideAnimation<in GlideDrawable>?) {
					// The target only overrides onResourceReady, so the frame's background is set
					// from the loaded drawable's current state.
					layout.background = resource.current
				}
			})
		}
	}


	fun setCurrentPosition(position: Int) {
		// The old tab is deselected before the new one is selected. Positions without a tab button
		// (10-13, the all-drugs page) select none.
		if (currentPosition != -1) {
			// getOrNull lets an old position beyond the five tabs pass without error.
			getTabViews().getOrNull(currentPosition)?.deselect()
		}
		currentPosition = position
		getTabViews().getOrNull(currentPosition)?.select()
	}

	private fun getTabViews(): Array<MainTabView> {
		return tabViewsLazy.value
	}

	/**
	 * Unlike setCurrentPosition, this and the methods below index the array directly, so a
	 * position outside 0 to 4 throws.
	 */
	fun getTab(position: Int): MainTabView {
		return getTabViews()[position]
	}

	fun setBackTopVisible(i: Int, visible: Boolean) {
		getTabViews()[i].setShowingBackTop(visible)
	}

	fun isFrequentMode(): Boolean {
		return frequentMode
	}

	fun updateTabStyle(position: Int, unReadCount: Int, isSelected: Boolean) {
		getTabViews()[position].setUnreadCount(unReadCount, isSelected)
	}

	interface MainTabListener {
		fun onTabChanged(oldPosition: Int, newPosition: Int)
		fun onTabReselected(position: Int)
		fun onBackToTop(position: Int)
		fun onTabUnselected(position: Int)
	}
}
