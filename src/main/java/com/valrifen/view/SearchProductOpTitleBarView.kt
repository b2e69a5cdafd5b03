/*
 * A search toolbar that switches between a result view and a search mode. setSearchMode shows or
 * hides each part of the bar; in search mode it also fills in the keyword and refreshes the cart
 * badge from a global count. The searchMode flag it stores gates taps on the header and keyword
 * areas, which open the search start page only in search mode. Hosts register the cart and
 * start-page callbacks, while the cancel and search buttons forward their taps to the back and
 * close images.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.pingan.pabrlib.R
import com.valrifen.common.YBMAppLike
import app.ui.binding.SearchToolbarBinding

/**
 * 搜索栏组件
 */
class SearchProductOpTitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = SearchToolbarBinding.inflate(LayoutInflater.from(context), this)

    private var searchMode = false
    private var cartClickListener: (() -> Unit)? = null
    private var showSearchStartPageListener: (() -> Unit)? = null

    init {
        // 设置根布局属性
        orientation = HORIZONTAL
        // 设置事件
        binding.apply {
            footerLayout.setOnClickListener{cartClickListener?.invoke()}
            // Forwards to whatever click handling backImage has, so cancel behaves like back.
            clearButton.setOnClickListener{backImage.performClick()}
            contentLayout.setOnClickListener{invokeSearchStartPage()}
            headerLayout.setOnClickListener{invokeSearchStartPage()}
            // Performs a click on closeImage first, then leaves search mode with an empty keyword,
            // which hides the keyword area.
            searchButton.setOnClickListener {
                closeImage.performClick()
                setSearchMode(false, "")
            }
        }
    }

    /**
     * 更新购物车角标数量
     */
    fun updateCartBadge() {
        // Read from a global at call time. For example, 120 shows "99+" and 0 hides the badge.
        val shoppingCount =  YBMAppLike.cartNum
        binding.countText.apply {
            if (shoppingCount > 0) {
                text = if (shoppingCount > 99) "99+" else shoppingCount.toString()
                visibility = VISIBLE
            } else {
                text = ""
                visibility = GONE
            }
        }
    }

    /**
     * 设置搜索模式
     */
    fun setSearchMode(searchMode: Boolean, keyWord: String) {
        // Stored for invokeSearchStartPage. The visibility changes below flip as a group: the cart
        // and cancel button show only in search mode, and the divider is always hidden.
        this.searchMode = searchMode
        // 根布局背景
        setBackgroundResource(if (searchMode) R.drawable.search_operation_both_side_search_bg else R.color.white)
        // 搜索结果背景
        binding.headerLayout.setBackgroundResource(if (searchMode) R.drawable.search_start_page_edit_result_bg else R.drawable.search_result_bar_bg)
        // 返回按钮
        binding.backImage.visibility = if (searchMode) GONE else VISIBLE
        // 底部分割线
        binding.bottomDivider.visibility = if (searchMode) GONE else VISIBLE
        // 搜索结果图标以及搜索结果文字
        binding.searchInput.visibility = if (searchMode) GONE else VISIBLE
        // 分割线
        binding.divider.visibility = GONE
        // 非搜索模式显示X
        binding.closeImage.visibility = if (searchMode) GONE else VISIBLE
        // 取消按钮
        binding.clearButton.visibility = if (searchMode) VISIBLE else GONE
        // 购物车
        binding.footerLayout.visibility = if (searchMode) VISIBLE else GONE
        // 标题文字
        binding.titleText.visibility = if (searchMode) GONE else VISIBLE
        // The badge is refreshed only here, where the cart becomes visible; outside search mode it
        // is left unchanged. An empty keyword hides the keyword area even in search mode.
        if (searchMode) {
            // 设置购物车角标
            updateCartBadge()
            // 搜索条上的搜索词
            binding.subtitleText.text = keyWord
            // 无搜索词则隐藏
            binding.contentLayout.visibility = if (keyWord.isNotEmpty()) VISIBLE else GONE
            // 取消输入框的焦点
            binding.searchInput.clearFocus()
        } else {
            // 隐藏搜索词区域
            binding.contentLayout.visibility = GONE
        }
    }

    /**
     * 进入搜索启航页
     */
    private fun invokeSearchStartPage() {
        // Header and keyword taps do nothing outside search mode.
        if (searchMode) {
            // 仅搜索模式下跳转至启航页
            showSearchStartPageListener?.invoke()
        }
    }

    /**
     * 设置购物车点击事件
     */
    fun setOnCartClickListener(listener: () -> Unit) {
        this.cartClickListener = listener
    }

    /**
     * 设置进入搜索启航页监听
     */
    fun setOnShowSearchStartPageListener(listener: () -> Unit) {
        this.showSearchStartPageListener = listener
    }
}
