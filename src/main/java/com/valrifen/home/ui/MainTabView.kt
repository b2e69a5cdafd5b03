package com.valrifen.home.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import image.ImageLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget
import com.valrifen.R
import com.valrifen.common.getColor
import com.valrifen.common.util.ConvertUtils
import com.valrifen.xyyreport.spm.TrackData
import app.util.ScreenUtils

/**
 * One bottom-tab item with an icon, a label and an unread badge. The icon is 22dp when the label
 * shows and 36dp when it is hidden.
 */
class MainTabView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defAttrInt: Int = 0
) : FrameLayout(context, attributeSet, defAttrInt) {

    private var selectedTextColor:Int = context.getColor(R.color.ybmred)
    private var unselectedTextColor:Int = context.getColor(R.color.cl_ff333333)
    private var iconSize:Int = ConvertUtils.dp2px(22f)
    private var selectedDrawable:Drawable?=null
    private var unselectedDrawable:Drawable?=null
    private var topDrawable:Drawable?=null
    private val ivTabView by lazy { findViewById<ImageView>(R.id.tab_iv) }
    private val tvTabView by lazy { findViewById<TextView>(R.id.tab_tv) }
    private val tvUnread by lazy { findViewById<TextView>(R.id.tab_unread) }
    private var selectedUrl:String?=null
    private var unselectedUrl:String?=null
    private var selectedTextSize:Float = 0f
    private var unselectedTextSize:Float = 0f
    internal var mSupportBackTopFlag = false
    private var tabText:String? = ""
    var mShowingBackTop:Boolean = false
    private var trackData:TrackData?=null
    var mSelected:Boolean = false

    val unReadText: TextView
        get() = tvUnread

    init {
        // The layout must be inflated before any lazy view property is read. refreshLayout() below
        // resolves them through findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_tab_item_layout,this,true)
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MainTabView)
        selectedDrawable = typedArray.getDrawable(R.styleable.MainTabView_tabSelectedIcon)
        unselectedDrawable = typedArray.getDrawable(R.styleable.MainTabView_tabUnselectedIcon)
        topDrawable = typedArray.getDrawable(R.styleable.MainTabView_tabTopIcon)
        selectedTextColor = typedArray.getColor(R.styleable.MainTabView_tabSelectedText,context.getColor(R.color.ybmred))
        unselectedTextColor  = typedArray.getColor(R.styleable.MainTabView_tabUnselectedText,context.getColor(R.color.cl_ff333333))
        selectedTextSize = typedArray.getDimension(R.styleable.MainTabView_tabSelectedTextSize,12f)
        unselectedTextSize = typedArray.getDimension(R.styleable.MainTabView_tabUnselectedTextSize,12f)
        mSupportBackTopFlag = typedArray.getBoolean(R.styleable.MainTabView_tabSupportBackTop,false)
        tabText = typedArray.getString(R.styleable.MainTabView_tabText)?:""
        typedArray.recycle()

        refreshLayout()
    }

    /**
     * This shows only the unselected drawable. Icon urls are applied only by select(), deselect()
     * and refreshIcon().
     */
    fun refreshLayout(){
        if(tabText.isNullOrEmpty()){
            tvTabView.visibility = View.GONE
            // Setting layoutParams again makes the view lay out again. Only changing the width and
            // height fields would not resize the icon already on screen.
            ivTabView.layoutParams.let {
                it.height = ConvertUtils.dp2px(36f)
                it.width = ConvertUtils.dp2px(36f)
                ivTabView.layoutParams = it
            }
        }else{
            ivTabView.layoutParams.let {
                it.height = ConvertUtils.dp2px(22f)
                it.width = ConvertUtils.dp2px(22f)
                ivTabView.layoutParams = it
            }
            tvTabView.visibility = View.VISIBLE
            tvTabView.text = tabText
        }
        ivTabView.setImageDrawable(unselectedDrawable)
    }

    // Loads the icon from the url when one is given, otherwise shows the local drawable
    private fun loadIcon(view: ImageView,url:String?, selectedDrawable: Drawable?,selectedHolder:Drawable?, unselectedDrawable: Drawable?,select:Boolean){
        if(!url.isNullOrEmpty()) {
            // The size comes from iconSize at call time, so callers set iconSize first. The second
            // target argument limits an animated image to one loop. On failure the error drawable
            // follows the select state.
            ImageLoader.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(iconSize,iconSize).error(if (select) selectedHolder else unselectedDrawable).into(GlideDrawableImageViewTarget(view, 1))
        }else {
            view.setImageDrawable(if (select) selectedDrawable else unselectedDrawable)
        }
    }

    fun deselect(){
        mSelected = false
        if(!tabText.isNullOrEmpty()){
            // This resets any iconSize given to setIconUrls or setIconDrawables.
            iconSize = ConvertUtils.dp2px(22f)
            tvTabView.visibility = View.VISIBLE
        }else{
            iconSize = ConvertUtils.dp2px(36f)
            tvTabView.visibility = View.GONE
        }
        val iv = ivTabView
        iv.layoutParams.let {
            it.height = iconSize
            it.width = iconSize
            iv.layoutParams = it
        }
        loadIcon(iv,unselectedUrl,selectedDrawable,selectedDrawable,unselectedDrawable,false)
        tvTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,unselectedTextSize)
        tvTabView.setTextColor(unselectedTextColor)
        tvTabView.text = tabText
    }

    fun select(){
        mSelected = true
        // With back-to-top support, a selected tab always hides its label and uses a 36dp icon,
        // even when it has text.
        if(mSupportBackTopFlag){
            iconSize = ConvertUtils.dp2px(36f)
            tvTabView.visibility = View.GONE
        }else{
            if(tabText.isNullOrEmpty()||mShowingBackTop){
                iconSize = ConvertUtils.dp2px(36f)
                tvTabView.visibility = View.GONE
            }else{
                iconSize = ConvertUtils.dp2px(22f)
                tvTabView.visibility = View.VISIBLE
            }
        }
        val iv = ivTabView
        iv.layoutParams.let {
            it.height = iconSize
            it.width = iconSize
            iv.layoutParams = it
        }
        // topDrawable is shown only when back-to-top is supported and currently showing.
        if(mSupportBackTopFlag&&mShowingBackTop){
            iv.setImageDrawable(topDrawable)
        }else{
            loadIcon(iv,selectedUrl,selectedDrawable,selectedDrawable,unselectedDrawable,true)
        }
        tvTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,selectedTextSize)
        tvTabView.setTextColor(selectedTextColor)
        tvTabView.text = tabText
    }

    fun setIconUrls(unselectedUrl: String?,selectedUrl:String?,iconSize:Int = ConvertUtils.dp2px(22f),preload:Boolean = true){
        this.unselectedUrl = unselectedUrl
        this.selectedUrl = selectedUrl
        this.iconSize = iconSize
        // Only the selected url is preloaded. It uses the same disk strategy and size as a later
        // select() load, so that load can be served from cache while iconSize matches.
        if(preload&&!selectedUrl.isNullOrEmpty()){
            ImageLoader.with(context).load(this.selectedUrl).diskCacheStrategy(
                DiskCacheStrategy.SOURCE).preload(iconSize,iconSize)
        }
    }

    /**
     * The new drawables are not shown until select(), deselect() or refreshLayout() runs.
     */
    fun setIconDrawables(unselectedDrawable: Int,selectedDrawable: Int,iconSize: Int = ConvertUtils.dp2px(22f)){
        this.unselectedDrawable = context.getDrawable(unselectedDrawable)
        this.selectedDrawable = context.getDrawable(selectedDrawable)
        this.iconSize = iconSize
    }

    fun setTextColors(unselectedText: String?,selectedText: String?){
        unselectedTextColor = ScreenUtils.parseColor(unselectedText,R.color.cl_ff333333)
        selectedTextColor = ScreenUtils.parseColor(selectedText,R.color.ybmred)
    }

    fun setUnreadCount(count:Int,showPlus99:Boolean){
        if(count<=0){
            tvUnread.visibility = View.GONE
        }else{
            tvUnread.visibility = View.VISIBLE
            // This is the same as count >= 100. For example, 150 shows "99+" with showPlus99 and
            // "150" without it.
            if(count in 100..Int.MAX_VALUE&&showPlus99){
                tvUnread.text = "99+"
            }else{
                tvUnread.text = count.toString()
            }
        }
    }

    fun refreshIcon(isShowingBackTop:Boolean){
        mShowingBackTop = isShowingBackTop
        if(mShowingBackTop){
            // While back-to-top is showing, the selected url is loaded whatever mSelected is. Size
            // and label visibility are left unchanged.
            ImageLoader.with(context).load(this.selectedUrl).diskCacheStrategy(
                DiskCacheStrategy.SOURCE).override(iconSize,iconSize).error(if(mSelected) selectedDrawable else unselectedDrawable).into(GlideDrawableImageViewTarget(ivTabView, 1))
        }else{
            loadIcon(ivTabView,selectedUrl,selectedDrawable,selectedDrawable,unselectedDrawable,mSelected)
        }
    }

    fun setShowingBackTop(isShowingBackTop:Boolean){
        this.mShowingBackTop = isShowingBackTop
        // This always marks the tab selected as well.
        select()
    }

    fun setTrackData(trackData: TrackData?){
        this.trackData = trackData
        // The view tag carries the same TrackData for code that reads tags.
        tag = trackData
    }

    fun setTabText(tabText: String?){
        // The label updates only on the next refreshLayout(), select() or deselect().
        this.tabText = tabText
    }

    fun setTopRes(res:Int){
        topDrawable = context.getDrawable(res)
    }

}
