/*
 * Shows a list of CxTag promotions in a RecyclerView, with one row per tag holding a styled tag
 * label and a description. The holder looks up its views once and keeps the content view's
 * original layout params. On each bind the description is set, and then bindTagView resets the row
 * and styles it by uiType. Most types choose a background and text color. Type 999 hides the text
 * tag, loads an image into the icon and places the content to the icon's right.
 */
package app.promotion.ui

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pingan.pabrlib.R
import com.rs.permission.R as PermissionR
import com.valrifen.bean.CxTag
import com.valrifen.utils.GlideImageUtils
import app.tag.icon.withBaseUrl
import app.util.ScreenUtils

class PromotionTagAdapter(private val promotions: List<CxTag>) :
    RecyclerView.Adapter<PromotionTagAdapter.PromotionViewHolder>() {

    class PromotionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagView: AppCompatTextView = itemView.findViewById(R.id.tag)!!
        val content: AppCompatTextView = itemView.findViewById(PermissionR.id.content)!!
        val icon: ImageView = itemView.findViewById(R.id.iv_icon_type_01)!!
        /**
         * These are saved when the holder is created so that a recycled holder can get back the
         * content view's original params after a 999 row has replaced them.
         */
        val contentParams: ViewGroup.LayoutParams = content.layoutParams
    }

    @SuppressLint("ResourceAsColor")
    private fun bindTagView(holder: PromotionViewHolder, position: Int) {
        // New wrap-content params with zero margins are built on every bind, so earlier layout
        // changes to the tag view are discarded.
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, 0, 0, 0)
        }
        holder.tagView.apply {
            gravity = Gravity.CENTER
            isSingleLine = true
            layoutParams = params
            setPadding(ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(1), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(1))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            visibility = View.VISIBLE
            // This line and the next undo what an earlier 999 binding left on a recycled holder:
            // the icon is hidden again and the content gets its saved params back.
            holder.icon.visibility = View.GONE
            holder.content.layoutParams = holder.contentParams
            var type = 0
            var colorRes = R.color.white
            // A null uiType matches no number and falls to the else branch. For example, null
            // gives tag_2_bg with color_C20C0D.
            when (promotions[position].uiType?.toInt()) {
                // Types 1 and 5 change only the background and keep the default white text.
                1 -> {
                    type = R.drawable.tag_1_bg
                }

                5 -> {
                    type = R.drawable.tag_5_bg
                }

                2 -> {
                    type = R.drawable.gradient_background
                    colorRes = R.color.white
                }

                3 -> {
                    type = R.drawable.tag_3_bg
                    colorRes = R.color.color_0078FF
                }

                // The tag's name is read as an image path, prefixed by withBaseUrl. For this type,
                // name must be non-null.
                999 -> {
                    type = R.drawable.tag_2_bg
                    colorRes = R.color.color_C20C0D
                    // Inside tagView.apply, visibility is the tag view's own. Hiding it here also
                    // skips the styling block below.
                    visibility = View.GONE
                    holder.icon.visibility = View.VISIBLE
                    val url = promotions[position].name!!.withBaseUrl()
                    GlideImageUtils.loadImage(holder.icon.context, url, holder.icon)
                    // The content is anchored to the right of the icon and centred vertically by
                    // tying its top and bottom to the item view's id.
                    val leftParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        leftToRight = R.id.iv_icon_type_01
                        topToTop = holder.itemView.id
                        bottomToBottom = holder.itemView.id
                    }
                    holder.content.layoutParams = leftParams
                }

                else -> {
                    type = R.drawable.tag_2_bg
                    colorRes = R.color.color_C20C0D
                }
            }
            // The background, text color and name are applied only when the tag view is still
            // visible, which holds for every type except 999.
            if (visibility == View.VISIBLE) {
                setBackgroundResource(type)
                setTextColor(ContextCompat.getColor(holder.itemView.context, colorRes))
                text = promotions[position].name // 设置标签内容
            }
        }
    }

    override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
        // The description is set on every row, including 999 rows, where it appears beside the
        // image.
        holder.content.text = promotions[position].description
        bindTagView(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder {
        // Passing false for attachToRoot leaves adding the view to the RecyclerView itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_promotion_tag, parent, false)
        return PromotionViewHolder(itemView)
    }

    override fun getItemCount(): Int = promotions.size


}
