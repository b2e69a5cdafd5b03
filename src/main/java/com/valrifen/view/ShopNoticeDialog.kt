/*
 * Shows a bottom sheet with a shop's delivery notice, which bindShopNotice fills from a
 * ShopNoticeVo, hiding each part whose value is missing. Delivery tags become styled TextViews in
 * a flexbox. Four text values go through bindText or bindRow, and their returned flags decide
 * whether the enclosing tagsLayout shows. The content field is rendered as HTML. Each bind
 * rebuilds the tags and posts a scroll back to the top, so one dialog can be rebound and shown
 * again.
 */
package com.valrifen.view

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.valrifen.R
import com.valrifen.bean.ShopHomeIndexBean
import com.valrifen.bean.TagBean
import com.valrifen.common.dpToPx
import com.valrifen.common.util.ConvertUtils
import app.ui.binding.FlexLayoutBinding
import app.util.ScreenUtils

class ShopNoticeDialog (
    private val mContext:Context
) :Dialog(mContext,R.style.DialogTheme) {
    private val binding = FlexLayoutBinding.inflate(LayoutInflater.from(mContext));

    init {
        setContentView(binding.root);
        binding.imageView.setOnClickListener {
            onCloseClick(it)
        }
        window?.let {
            val attributes = it.attributes
            attributes.width = ScreenUtils.getScreenWidth()
            // The window takes the full screen width and a fixed 550dp height, docked at the
            // bottom.
            attributes.height = 550.dpToPx()
            it.attributes = attributes
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(R.style.dialog_animation_open)
        }
        setCancelable(true)
    }

    private fun fillTagViews(vg: FlexboxLayout, tags: List<TagBean>?) {
        // Old chips are cleared first so that rebinding does not append duplicates.
        vg.removeAllViews()
        fun String?.nullIfBlank(): String? = this?.takeIf { it.isNotBlank() }
        val source = tags ?: emptyList()
        val views = source.mapNotNull { tag ->
            val tagText = tag.name?.nullIfBlank() ?: tag.text?.nullIfBlank()
            tagText?.let { text ->
                TextView(mContext).apply {
                    gravity = Gravity.CENTER
                    isSingleLine = true
                    ellipsize = TextUtils.TruncateAt.END
                    minWidth = ConvertUtils.dp2px(50f)
                    includeFontPadding = false
                    setPadding(ConvertUtils.dp2px(12f), 0, ConvertUtils.dp2px(12f), 0)
                    setTextColor(ScreenUtils.parseColor("#141414"))
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    setText(text)
                    setBackgroundResource(R.drawable.shape_shop_home_exhibition_tag_background)
                    // Each chip is 24dp tall with 12dp side padding, at least 50dp wide and 8dp
                    // from the next, and a long label is cut with an ellipsis on one line.
                    layoutParams = FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ConvertUtils.dp2px(24f)
                    ).apply {
                        setMargins(0, 0, ConvertUtils.dp2px(8f), 0)
                    }
                }
            }
        }
        views.forEach { vg.addView(it) }
    }

    private fun formatHtml(content:String):CharSequence{
        // The flagged overload needs API 24, so older devices use the single-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(content)
        }
    }

    /**
     * It toggles the whole row container, while bindText below toggles only the TextView; both
     * return whether text was shown.
     */
    private fun bindRow(rowView: View, textView: TextView, text: CharSequence?): Boolean {
        val hasText = !isBlankText(text)
        rowView.visibility = if (hasText) View.VISIBLE else View.GONE
        if (hasText) {
            textView.text = text
        }
        return hasText
    }

    private fun bindText(textView: TextView, text: CharSequence?): Boolean {
        val hasText = !isBlankText(text)
        textView.visibility = if (hasText) View.VISIBLE else View.GONE
        if (hasText) {
            textView.text = text
        }
        return hasText
    }

    /**
     * 处理取消按钮点击事件
     */
    private fun onCloseClick(view: View) {
        // 关闭弹窗
        dismiss()
    }

    fun bindShopNotice(shopNotice: ShopHomeIndexBean.ShopNoticeVo) {
        val hasTags = !shopNotice.expressTypeTags.isNullOrEmpty()
        if (hasTags) {
            binding.infoLayout.visibility = View.VISIBLE
            fillTagViews(binding.flexbox, shopNotice.expressTypeTags)
        } else {
            binding.flexbox.removeAllViews()
            binding.infoLayout.visibility = View.GONE
        }

        val hasUnit = bindText(binding.unitText, shopNotice.expressRemarks)
        // orEmpty keeps a missing province or city out of the joined string; with both missing the
        // value is empty and the row hides.
        val province = shopNotice.deliveryProvinceName.orEmpty()
        val city = shopNotice.deliveryCityName.orEmpty()
        val hasTag = bindRow(binding.bottomLayout, binding.tagText, province + city)
        val hasStock = bindRow(binding.sideLayout, binding.stockText, shopNotice.orderHandleTime)
        val hasDesc = bindRow(binding.actionLayout, binding.descText, shopNotice.deliveryHandleTime)

        // The group stays visible while there are tags or any one of the four texts.
        binding.tagsLayout.visibility =
            if (hasTags || hasUnit || hasTag || hasStock || hasDesc) View.VISIBLE else View.GONE

        val content = shopNotice.content
        // Only null or empty content hides nameText and priceLayout, so unlike the rows above,
        // whitespace-only content is still shown.
        if (content.isNullOrEmpty()) {
            binding.priceLayout.visibility = View.GONE
            binding.nameText.visibility = View.GONE
        } else {
            binding.priceLayout.visibility = View.VISIBLE
            binding.nameText.visibility = View.VISIBLE
            binding.nameText.text = formatHtml(content)
        }

        // The reset is posted to the scroll view's queue, so it runs after this binding pass and
        // brings a reused dialog back to the top.
        binding.scrollView.post {
            scrollToTop()
        }

    }

    private fun isBlankText(text: CharSequence?): Boolean {
        // Null gives null != false, which is true, so null counts as blank along with empty and
        // whitespace-only text.
        return text?.toString()?.isBlank() != false
    }

    private fun scrollToTop() {
        binding.scrollView.scrollTo(0, 0)
    }

    companion object
}
