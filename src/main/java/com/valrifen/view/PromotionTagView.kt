/*
 * Draws an activity tag banner by building its child views in code, using one of two layouts
 * chosen by setShowData(ActivityTagBean?). Promotion mode places a background, a subtitle and a
 * content text using vertical bias, and it reuses these views across calls. Shop mode clears all
 * children, then adds a background, four horizontal guidelines and up to four single-line texts
 * stacked between them. Text sizes are read once from styled attributes at construction. The
 * nullable view fields record which views the current mode has attached, so both modes depend on
 * these fields being kept in step whenever views are removed.
 */
package com.valrifen.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import image.ImageLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.valrifen.R
import com.valrifen.bean.ActivityTagBean
import com.valrifen.bean.PromotionTagBean
import com.valrifen.bean.PromotionTagShopBean
import app.constant.ApiUrls
import app.util.ScreenUtils

class PromotionTagView : ConstraintLayout {

    /**
     * This two-argument constructor is the only one, and it is the one the layout inflater uses
     * for views declared in XML. No children exist until a setShowData call.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    /**
     * The guidelines split the height at 15%, 65%, 75% and 90%. The shop text views constrain to
     * their ids, so this must run before any of them is added, or the lateinit fields throw.
     */
    private fun addGuidelines() {
        guideline01 = createGuideline(1)
        guideline02 = createGuideline(2)
        guideline03 = createGuideline(3)
        guideline04 = createGuideline(4)
        addView(guideline01)
        addView(guideline02)
        addView(guideline03)
        addView(guideline04)
    }

    private fun addContentView(context: Context) {
        tvContent = TextView(context)
        // Constrained to all four parent edges, the text is centered horizontally, and
        // verticalBias 0.8446 puts 84.46% of the leftover height above it. For example, a 100 px
        // tall parent and a 20 px tall text leave 80 px, so the text's top sits near 67.6 px.
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.apply {
            this.topToTop = LayoutParams.PARENT_ID
            this.bottomToBottom = LayoutParams.PARENT_ID
            this.leftToLeft = LayoutParams.PARENT_ID
            this.rightToRight = LayoutParams.PARENT_ID
            this.verticalBias = 0.8446f
        }
        // Passing childCount appends the view last, so it is drawn above the background added at
        // index 0.
        addView(tvContent, childCount, layoutParams)
    }

    /**
     * guideType 1 to 4 selects the guide's fraction of the parent height; any other value sets no
     * guidePercent.
     */
    private fun createGuideline(guideType: Int): Guideline {
        val guideline = Guideline(context)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.orientation = LayoutParams.HORIZONTAL
        if (guideType == 1) {
            layoutParams.guidePercent = 0.15f
        }
        if (guideType == 2) {
            layoutParams.guidePercent = 0.65f
        }
        if (guideType == 3) {
            layoutParams.guidePercent = 0.75f
        }
        if (guideType == 4) {
            layoutParams.guidePercent = 0.9f
        }
        // A generated id is needed because the shop text views refer to the guidelines by id in
        // their constraints.
        guideline.id = View.generateViewId()
        guideline.layoutParams = layoutParams
        return guideline
    }

    private fun addShopDescView(context: Context) {
        tvShopDesc = TextView(context)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.apply {
            // Sits between the 90% guideline and the parent bottom, centered horizontally.
            this.topToBottom = guideline04.id
            this.bottomToBottom = LayoutParams.PARENT_ID
            this.leftToLeft = LayoutParams.PARENT_ID
            this.rightToRight = LayoutParams.PARENT_ID
        }
        addView(tvShopDesc, childCount, layoutParams)
    }

    private fun addShopContentView(context: Context) {
        tvShopContent = TextView(context)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.apply {
            // Fills the band between the 75% and 90% guidelines, centered horizontally.
            topToBottom = guideline03.id
            bottomToTop = guideline04.id
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
        }
        addView(tvShopContent, childCount, layoutParams)
    }

    private fun addTimeView(context: Context) {
        tvTimeStr = TextView(context)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.apply {
            topToBottom = guideline02.id
            bottomToTop = guideline03.id
            // Sits between the 65% and 75% guidelines with only a left constraint, so the text
            // starts at the left edge instead of being centered.
            leftToLeft = LayoutParams.PARENT_ID
        }
        addView(tvTimeStr, childCount, layoutParams)
    }

    private fun addShopNameView(context: Context) {
        tvShopName = TextView(context)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.apply {
            topToTop = LayoutParams.PARENT_ID
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            // Fills the top band, from the parent top down to the 15% guideline, centered
            // horizontally.
            bottomToTop = guideline01.id

        }
        addView(tvShopName, childCount, layoutParams)
    }

    private fun addSubTitleView(context: Context) {
        tvSubTitle = TextView(context)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            // Uses the same four-edge centering as the content text. Bias 0.741 places the
            // subtitle higher than the content text's 0.8446 when their heights are similar.
            verticalBias = 0.741f
        }
        addView(tvSubTitle, childCount, layoutParams)
    }

    private fun addBackgroundView(context: Context) {
        ivBackground = ImageView(context)
        // FIT_XY stretches the image to fill the whole view, ignoring the image's aspect ratio.
        ivBackground?.scaleType = ImageView.ScaleType.FIT_XY

        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
        }

        // Index 0 puts the background first in drawing order, beneath every text view.
        addView(ivBackground, 0, layoutParams)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Each index used below must match the attribute's position in the PromotionTagView
        // styleable array. An attribute not set in XML reads as 0f, and that 0f is then passed on
        // as the text size.
        val array = context.obtainStyledAttributes(attrs, R.styleable.PromotionTagView)
        // 按属性下标读取各文本字号
        textSizeSubTitle = array.getDimension(5, 0f)
        textSizeContent = array.getDimension(0, 0f)
        textSizeShopName = array.getDimension(4, 0f)
        textSizeShopDesc = array.getDimension(1, 0f)
        textSizeTime = array.getDimension(3, 0f)
        textSizeShopContent = array.getDimension(2, 0f)
        // The TypedArray is recycled only after every size has been copied into a field, and it is
        // not read again.
        array.recycle()
    }

    /**
     * Shop mode rebuilds from scratch on each call. It removes all children, then adds the
     * background, the guidelines and each text whose bean field is non-null, in that order.
     */
    private fun setShowShopData(bean: PromotionTagShopBean) {
        if (this.childCount > 0) {
            this.removeAllViews()
        }
        // The removed views are forgotten, so promotion mode adds its own again.
        ivBackground = null
        tvSubTitle = null
        tvContent = null
        // Unlike promotion mode, a blank URL is not skipped here.
        bean.bgUrl?.let {
            // Any URL that does not start with http (https also starts with http) is treated as a
            // path under ApiUrls.cdnRootUrl. For example, "img/tag.png" becomes cdnRootUrl +
            // "img/tag.png".
            val realUrl = if (!it.startsWith("http")) {
                ApiUrls.cdnRootUrl + it
            } else it
            addBackgroundView(context)
            ImageLoader.with(context)
                .load(realUrl)
                .placeholder(R.drawable.color_f5f5f5)
                .error(R.drawable.color_f5f5f5)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .dontTransform()
                .into(ivBackground)
        }
        // The guidelines are added after the background and before every text, because each text's
        // constraints use their ids. A new set is created on every call because removeAllViews
        // removed the previous one.
        addGuidelines()
        // Each optional text is created only when its bean field is non-null; a null field means
        // no view for it on this call.
        bean.shopName?.let {
            addShopNameView(context)
            tvShopName?.apply {
                text = it
                // getDimension already returns pixels, so using PX units here avoids scaling the
                // size a second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeShopName)
                setTextColor(parseColorOrDefault("#ffffff"))
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
        }
        bean.timeStr?.let {
            addTimeView(context)
            tvTimeStr?.apply {
                text = it
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeTime)
                setTextColor(parseColorOrDefault("#ffffff"))
                // Only the time text gets a 5 dp left padding, which keeps it off the left edge it
                // is constrained to.
                setPadding(ScreenUtils.dpToPx(5), 0, 0, 0)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
        }
        bean.content?.let {
            addShopContentView(context)
            tvShopContent?.apply {
                text = it
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeShopContent)
                // Only the content text takes its color from the bean; a missing or unparsable
                // color falls back to white.
                setTextColor(parseColorOrDefault(bean.contentColor))
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
        }
        bean.shopGoodsDesc?.let {
            addShopDescView(context)
            tvShopDesc?.apply {
                text = it
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeShopDesc)
                setTextColor(parseColorOrDefault("#ffffff"))
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
        }
    }

    @SuppressLint("Range")
    fun parseColorOrDefault(color: String?): Int {
        val strColor = if (color?.startsWith("#") == true) color else "#$color"
        return try {
            Color.parseColor(strColor)
        } catch (e: Exception) {
            Color.parseColor("#ffffff")
        }
    }

    /**
     * In promotion mode, a null bean changes nothing beyond removing the shop texts. The shop
     * guidelines are not removed here.
     */
    fun setShowData(promotionBean: PromotionTagBean?) {
        // Texts left by an earlier shop-mode call are removed; its background is reused.
        removeView(tvShopName)
        removeView(tvTimeStr)
        removeView(tvShopContent)
        removeView(tvShopDesc)
        // A blank URL is skipped, so any earlier background image stays.
        promotionBean?.bgUrl?.takeIf { it.isNotBlank() }?.let {
            val realUrl = if (!it.startsWith("http")) {
                ApiUrls.cdnRootUrl + it
            } else it
            // In this mode each view is created once and reused on later calls, until shop mode
            // removes it. A null field skips its view, so the earlier text stays.
            if (ivBackground == null) {
                addBackgroundView(context)
            }
            ImageLoader.with(context)
                .load(realUrl)
                .placeholder(R.drawable.color_f5f5f5)
                .error(R.drawable.color_f5f5f5)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .dontTransform()
                .into(ivBackground)
        }
        promotionBean?.subTitle?.let {
            if (tvSubTitle == null) {
                addSubTitleView(context)
            }
            tvSubTitle?.apply {
                text = it
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSubTitle)
                // The subtitle is always white; only the content text's color comes from the bean.
                setTextColor(parseColorOrDefault("#ffffff"))
            }
        }
        promotionBean?.content?.let {
            if (tvContent == null) {
                addContentView(context)
            }
            tvContent?.apply {
                text = it
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeContent)
                setTextColor(parseColorOrDefault(promotionBean.contentColor))
            }
        }
    }

    /**
     * Visibility depends only on whether the background URL is non-blank. sourceType selects the
     * mode: 1 for promotion and 2 for shop. Any other value, or a null bean, changes only
     * visibility, and a null bean hides the view.
     */
    fun setShowData(activityTagBean: ActivityTagBean?) {
        activityTagBean?.let {
            if (!activityTagBean.tagNoteBackGroupUrl.isNullOrBlank()) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        } ?: run {
            this.visibility = View.GONE
        }
        activityTagBean?.let {
            val bgUrl = it.tagNoteBackGroupUrl
            val timeStr = it.timeStr
            var content: String? = null
            var contentColor: String? = null
            val skuTagNotesBeanList = it.skuTagNotes
            // Only the first skuTagNotes entry supplies the content and its color. An empty or
            // null list leaves both null, which skips the content text in either mode.
            if (skuTagNotesBeanList != null && skuTagNotesBeanList.size > 0) {
                content = activityTagBean.skuTagNotes[0].text
                contentColor = activityTagBean.skuTagNotes[0].textColor
            }
            if (activityTagBean.sourceType == 1) {
                // The bean constructors take positional arguments, so the order here must follow
                // each bean's declared parameter order.
                setShowData(PromotionTagBean(bgUrl, timeStr, content, contentColor))
            }
            val topContent = it.customTopNote
            val bottomContent = it.customBottomNote
            if (activityTagBean.sourceType == 2) {
                setShowShopData(PromotionTagShopBean(bgUrl, topContent, timeStr, content, bottomContent, contentColor))
            }
        }
    }

    /**
     * Null means the current mode has not attached the view. Promotion mode checks these before
     * adding, and shop mode reassigns them as it adds views.
     */
    private var ivBackground: ImageView? = null
    private var tvSubTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvShopName: TextView? = null
    private var tvShopDesc: TextView? = null
    private var tvTimeStr: TextView? = null
    private var tvShopContent: TextView? = null
    /**
     * Text sizes in pixels, set by readAttributes; each is 0f when its attribute is absent.
     */
    private var textSizeSubTitle = 0f
    private var textSizeContent = 0f
    private var textSizeShopName = 0f
    private var textSizeShopDesc = 0f
    private var textSizeTime = 0f
    private var textSizeShopContent = 0f
    /**
     * Set only by addGuidelines in shop mode. The shop text adders read these fields, so the
     * adders must not run before addGuidelines.
     */
    private lateinit var guideline01: Guideline
    private lateinit var guideline02: Guideline
    private lateinit var guideline03: Guideline
    private lateinit var guideline04: Guideline
}
