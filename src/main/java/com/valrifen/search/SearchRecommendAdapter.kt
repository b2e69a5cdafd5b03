/*
 * Binds each recommended search keyword to a list cell in one of two forms. When the item has a
 * picture URL, only that image is shown. Otherwise a text chip is shown with a position-based
 * background, an optional leading icon, an optional theme mark and adaptive text size. Both
 * branches set the visibility of the image and the chip, so a recycled cell never keeps the other
 * form showing.
 */
package com.valrifen.search

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RecommendKeyWord
import com.valrifen.utils.BigTextUtils
import com.valrifen.utils.GlideImageUtils

class SearchRecommendAdapter(layoutResId: Int, data: MutableList<RecommendKeyWord>?) :
    YBMBaseAdapter<RecommendKeyWord>(layoutResId, data) {
    override fun convertItem(holder: YBMBaseHolder, item: RecommendKeyWord?) {
        val keyWordCv = holder.getView<ConstraintLayout>(R.id.item_history_key_word)
        val ivRecommendWord = holder.getView<ImageView>(R.id.iv_search_recommend_color)
        val tvKeyWord = holder.getView<TextView>(R.id.tv_search_key_word)
        val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
        val ivTheme = holder.getView<ImageView>(R.id.iv_theme)
        // A null item counts as having no picture URL, so it falls through to the text chip.
        if (!TextUtils.isEmpty(item?.picUrl)) {
            GlideImageUtils.loadImage(mContext, item?.picUrl, ivRecommendWord)
            ivRecommendWord.visibility = (View.VISIBLE)
            keyWordCv.visibility = (View.GONE)
        } else {
            ivRecommendWord.visibility = (View.GONE)
            keyWordCv.visibility = (View.VISIBLE)
            // Background cycles through four drawables by item position
            val backgroundId = when (holder.layoutPosition % 4) {
                0 -> R.drawable.s_icon_search_history1
                1 -> R.drawable.s_icon_search_history2
                2 -> R.drawable.s_icon_search_history3
                3 -> R.drawable.s_icon_search_history4
                else -> -1
            }
            // Resource ids are positive, so the -1 fallback becomes null and setBackgroundResource
            // is skipped, leaving the chip's current background.
            val validBackgroundId = if (backgroundId > 0) backgroundId else null
            validBackgroundId?.let { keyWordCv.setBackgroundResource(it) }
            // A null item or keyword shows empty text, not the string "null".
            val keyWords = item?.keyword?:""
            tvKeyWord.text = keyWords
            if (TextUtils.isEmpty(item?.icon)) {
                ivIcon?.visibility = View.GONE
            } else {
                ivIcon?.visibility = View.VISIBLE
                GlideImageUtils.loadImage(mContext, item?.icon, ivIcon)
            }
            // The theme mark appears only when the item has an androidUrl; its size is set through
            // BigTextUtils with 14 and 22 as inputs.
            if (TextUtils.isEmpty(item?.androidUrl)) {
                ivTheme?.visibility = View.GONE
            } else {
                ivTheme?.visibility = View.VISIBLE
                BigTextUtils.setSquareSize(ivTheme, 14, 22)
            }
            // Text size is set on every chip bind, whatever the icon and theme states.
            BigTextUtils.setTextSizeAdaptive(tvKeyWord,15f,18f)
        }
    }

}
