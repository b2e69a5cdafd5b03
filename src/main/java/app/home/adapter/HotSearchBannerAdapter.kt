/*
 * Adapts a list of HomeSearchContent items into banner pages that each show a hot search word and
 * an optional badge. onCreateHolder inflates a two-text layout and wraps it in
 * HotSearchViewHolder, and onBindView restyles that holder for each item. For text color and
 * transparency, the nested hotStyle value wins over the item's top-level value, and both fall back
 * to a fixed default. Every style is set on every bind, so a reused holder never keeps an earlier
 * item's look.
 */
package app.home.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TwoTextBinding
import androidx.core.content.ContextCompat.getColor
import com.valrifen.R
import com.valrifen.home.newpage.bean.HomeSearchContent
import com.youth.banner.adapter.BannerAdapter

// banner adapter
class HotSearchBannerAdapter(mDataList: ArrayList<HomeSearchContent>) :
    BannerAdapter<HomeSearchContent, HotSearchBannerAdapter.HotSearchViewHolder>(mDataList) {

    private val dataList = mDataList

    /**
     * attachToRoot is false because the banner's RecyclerView attaches each holder view itself.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): HotSearchViewHolder {
        val binding =
            TwoTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HotSearchViewHolder(binding)
    }

    override fun onBindView(
        holder: HotSearchViewHolder,
        data: HomeSearchContent,
        position: Int,
        size: Int
    ) {
        with(holder.binding) {
            //文案
            textSecond.text = data.content?.hotWord ?: ""
            //字体颜色
            if (data.content?.hotStyle != null && !data.content?.hotStyle?.scanColor.isNullOrEmpty()) {
                try {
                    // Color.parseColor throws on a string it cannot read, such as "red1", and the
                    // catch falls back to the default dark text color.
                    textSecond.setTextColor(Color.parseColor(data.content?.hotStyle?.scanColor))
                } catch (e: Exception) {
                    textSecond.setTextColor(getColor(root.context, R.color.text_color_333333))
                }
            } else if (!data.scanColor.isNullOrEmpty()) {
                try {
                    textSecond.setTextColor(Color.parseColor(data.scanColor))
                } catch (e: Exception) {
                    textSecond.setTextColor(getColor(root.context, R.color.text_color_333333))
                }
            } else {
                // This branch is needed so a recycled holder does not keep a color parsed for an
                // earlier item.
                textSecond.setTextColor(getColor(root.context, R.color.text_color_333333))
            }
            //透明度
            if (data.content?.hotStyle != null && !data.content?.hotStyle?.scanTransparency.isNullOrEmpty()) {
                try {
                    // Transparency is a percentage string, so "60" becomes alpha 0.6F, and a
                    // non-numeric string throws NumberFormatException, which is caught and gives
                    // full opacity.
                    textSecond.alpha = data.content?.hotStyle?.scanTransparency?.toFloat()?.div(
                        100
                    ) ?: 1.0F
                } catch (e: Exception) {
                    textSecond.alpha = 1.0F
                }
            } else if (!data.scanTransparency.isNullOrEmpty()) {
                try {
                    // The top-level field needs no safe call here because isNullOrEmpty has
                    // already ruled out null.
                    textSecond.alpha = data.scanTransparency.toFloat().div(100)
                } catch (e: Exception) {
                    textSecond.alpha = 1.0F
                }
            } else {
                textSecond.alpha = 1.0F
            }
            //导购icon
            if (data.content?.hotStyle != null && !TextUtils.isEmpty(data.content?.hotStyle?.atmosphereIconText)) {
                // The badge appears only when the nested hotStyle carries badge text, and a
                // top-level field never turns it on.
                textFirst.visibility = View.VISIBLE
                textFirst.text = data.content?.hotStyle?.atmosphereIconText ?: ""
                //导购icon字体颜色
                if (!TextUtils.isEmpty(data.content?.hotStyle?.atmosphereFontColor)) {
                    try {
                        textFirst.setTextColor(Color.parseColor(data.content?.hotStyle?.atmosphereFontColor))
                    } catch (e: Exception) {
                        // An unreadable badge font color falls back to the white color resource,
                        // matching the empty-string case below.
                        textFirst.setTextColor(
                            getColor(
                                root.context,
                                R.color.back_white
                            )
                        )
                    }
                } else {
                    textFirst.setTextColor(getColor(root.context, R.color.back_white))
                }
                //导购icon背景色
                if (!TextUtils.isEmpty(data.content?.hotStyle?.atmosphereBackgroundColor)) {
                    try {
                        // A new GradientDrawable is built on each bind, and cornerRadius is given
                        // in pixels, not dp.
                        textFirst.background = GradientDrawable().apply {
                            cornerRadius = 8.0F
                            setColor(Color.parseColor(data.content?.hotStyle?.atmosphereBackgroundColor))
                        }
                    } catch (e: Exception) {
                        // An unreadable background color falls back to the same red resource used
                        // when no color is given.
                        textFirst.background = GradientDrawable().apply {
                            cornerRadius = 8.0F
                            setColor(getColor(root.context, R.color.color_FF2121))
                        }
                    }
                } else {
                    textFirst.background = GradientDrawable().apply {
                        cornerRadius = 8.0F
                        setColor(getColor(root.context, R.color.color_FF2121))
                    }
                }
            } else {
                // Hiding the badge here clears a badge that a reused holder showed for an earlier
                // item.
                textFirst.visibility = View.GONE
            }
        }
    }

    /**
     * The holder keeps the binding so onBindView can reach both text views directly.
     */
    class HotSearchViewHolder(mBinding: TwoTextBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        val binding: TwoTextBinding = mBinding
    }
}
