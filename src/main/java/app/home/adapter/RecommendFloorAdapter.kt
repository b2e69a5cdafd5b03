/*
 * Shows recommendation floors as cards, each with a title, a subtitle, a background and a nested
 * product grid served by its own ProductRowAdapter. Callers set commodity and pass floors through
 * setDataList, and onBindViewHolder fills each card from one floor entry, reporting it through
 * exposeListener on every bind. Clicks on the title, the subtitle area, the card body or a nested
 * product are forwarded to itemClickListener or rowClickListener together with commodity and the
 * floor.
 */
package app.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.valrifen.common.dpToPx
import com.valrifen.common.getColor
import com.valrifen.common.loadImage
import com.valrifen.home.newpage.bean.RecommendCommodity
import com.valrifen.home.newpage.bean.RecommendCommodityItemBean
import app.ui.binding.RecyclerCardBinding

class RecommendFloorAdapter : RecyclerView.Adapter<RecommendFloorAdapter.FloorViewHolder>() {

    companion object

    private lateinit var mContext: Context
    /**
     * Only passed on to the click listeners, which read whatever value it holds when the click
     * happens.
     */
    var commodity: RecommendCommodity? = null

    var itemClickListener: ((RecommendCommodity?, RecommendCommodityItemBean, Int, Int, String, Int) -> Unit)? =
        null

    var rowClickListener: ((RecommendCommodity?, RecommendCommodityItemBean, RowsBean, Int, Int) -> Unit)? =
        null

    var exposeListener: ((RecommendCommodityItemBean, Int) -> Unit)? = null

    private val mDataList = ArrayList<RecommendCommodityItemBean>()

    private val titleMap: HashMap<Int, String> = hashMapOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FloorViewHolder {
        mContext = parent.context
        val binding = RecyclerCardBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return FloorViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: FloorViewHolder,
        position: Int
    ) {
        val binding = holder.mBinding
        val mData = mDataList[position]
        // Runs on every bind, so a floor that scrolls away and back is reported again; the
        // position is 1-based.
        exposeListener?.invoke(mData, position + 1)
        binding.recyclerView.let {
            // A vertical floor gets a sideways-scrolling grid with two rows, other floors a
            // downward grid with two columns; the same flag picks the nested adapter's item
            // layout.
            it.layoutManager = if (mData.isVertical()) {
                GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false)
            } else {
                GridLayoutManager(mContext, 2)
            }
            // A new nested adapter is built on every bind so a recycled card never shows the
            // previous floor's rows; a row click passes the product's 1-based index and this
            // floor's 1-based position.
            val adapter = ProductRowAdapter(mData.isVertical())
            adapter.itemClickListener = { bean, index ->
                rowClickListener?.invoke(commodity, mData, bean, index, position + 1)
            }
            adapter.setDataList(ArrayList(mData.capsuleCommonProductList ?: emptyList()))
            it.adapter = adapter
        }
        Glide.with(mContext).load(mData.floorIcon).into(binding.closeIcon)
        //判断主标题类型 图片还是文案
        if (mData.isMainTypeImg()) {
            // Cleared because the holder may be recycled from a floor whose title was text.
            binding.titleText.text = ""
            binding.ivImgTitle.visibility = View.VISIBLE
            mContext.loadImage(
                mData.mainTitle ?: "",
                binding.ivImgTitle,
                R.drawable.placeholder,
                R.drawable.placeholder,
                false
            )
        } else {
            binding.ivImgTitle.visibility = View.GONE
            var s = mData.mainTitleText ?: ""
            // Titles over five characters keep the first four plus an ellipsis, e.g. "ABCDEF"
            // becomes "ABCD...", while a five-character title is shown whole.
            if (s.length > 5) {
                s = s.substring(0, 4) + "..."
            }
            binding.titleText.text = s
        }
        //设置字体颜色透明度
        if (mData.mainTitleColor != null) {
            // Color.parseColor throws for strings it cannot read, such as a malformed hex value,
            // and the default title color is used then.
            try {
                binding.titleText.setTextColor(
                    Color.parseColor(mData.mainTitleColor)
                )
            } catch (e: Exception) {
                binding.titleText.setTextColor(mContext.getColor(R.color.color_050b16))
            }
        } else {
            binding.titleText.setTextColor(mContext.getColor(R.color.color_050b16))
        }
        val mainTitleColorTransparency = mData.mainTitleColorTransparency
        if (mainTitleColorTransparency != null) {
            // The value is treated as a percentage, e.g. 60 gives an alpha of 0.6; if the
            // conversion throws, the title stays fully opaque.
            binding.titleText.alpha = try {
                (mainTitleColorTransparency.toFloat() / 100).toFloat()
            } catch (e: Exception) {
                1f
            }
        } else {
            binding.titleText.alpha = 1f
        }
        if (mData.isSubTypeImg()) {
            binding.priceText.text = ""
            binding.ivImgDescribe.visibility = View.VISIBLE
            mContext.loadImage(
                mData.subTitle ?: "",
                binding.ivImgDescribe,
                R.drawable.placeholder,
                R.drawable.placeholder,
                false
            )
        } else {
            binding.ivImgDescribe.visibility = View.GONE
            var s = mData.subTitleText
            // Subtitles over four characters keep the first three plus an ellipsis, e.g. "ABCDE"
            // becomes "ABC...".
            if (s != null && s.length > 4) {
                s = s.substring(0, 3) + "..."
            }
            binding.priceText.text = s ?: ""
        }
        //设置字体颜色透明度
        if (mData.subTitleColor != null) {
            try {
                binding.priceText.setTextColor(
                    Color.parseColor(mData.subTitleColor)
                )
            } catch (e: Exception) {
                binding.priceText.setTextColor(mContext.getColor(R.color.base_colorAccent))
            }
        } else {
            binding.priceText.setTextColor(mContext.getColor(R.color.base_colorAccent))
        }
        val subTitleColorTransparency = mData.subTitleColorTransparency
        if (subTitleColorTransparency != null) {
            binding.priceText.alpha = try {
                (subTitleColorTransparency.toFloat() / 100).toFloat()
            } catch (e: Exception) {
                1f
            }
        } else {
            binding.priceText.alpha = 1f
        }
        //处理背景
        if (mData.bgImg != null) {
            Glide.with(mContext).load(mData.bgImg)
                .centerCrop()
                .error(com.pingan.pabrlib.R.color.white)
                .into(binding.coverImage)
        } else if (mData.bgRes != null) {
            try {
                binding.coverImage.setBackgroundColor(Color.parseColor(mData.bgRes))
            } catch (e: Exception) {
                e.printStackTrace()
                binding.coverImage.setBackgroundColor(mContext.getColor(com.pingan.pabrlib.R.color.white))
            }

        } else {
            binding.coverImage.setBackgroundColor(mContext.getColor(com.pingan.pabrlib.R.color.white))
        }
        // Title clicks, on the text or the image, report 1, then 1 for the first floor and 2 for
        // any other, the main title text, and 1 as the last value.
        binding.titleText.setOnClickListener {
            itemClickListener?.invoke(
                commodity,
                mData,
                1,
                if (position == 0) 1 else 2,
                mData.mainTitleText ?: "",
                1
            )
        }
        binding.ivImgTitle.setOnClickListener {
            itemClickListener?.invoke(
                commodity,
                mData,
                1,
                if (position == 0) 1 else 2,
                mData.mainTitleText ?: "",
                1
            )
        }
        // Subtitle-area clicks, on the content layout or the description image, report 2 with the
        // same floor value, the subtitle text, and 3 as the last value.
        binding.contentLayout.setOnClickListener {
            itemClickListener?.invoke(
                commodity,
                mData,
                2,
                if (position == 0) 1 else 2,
                mData.subTitleText ?: "",
                3
            )
        }
        binding.ivImgDescribe.setOnClickListener {
            itemClickListener?.invoke(
                commodity,
                mData,
                2,
                if (position == 0) 1 else 2,
                mData.subTitleText ?: "",
                3
            )
        }
        // A click elsewhere on the card reports zeros, empty text and 2 as the last value.
        binding.root.setOnClickListener {
            itemClickListener?.invoke(commodity, mData, 0, 0, "", 2)
        }
    }

    /**
     * Gives items of a two-column grid 7 dp at the outer edge and 3.5 dp at the inner edge, so the
     * gap between the columns is 3.5 + 3.5 = 7 dp; top and bottom offsets are zero.
     */
    class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Even layout positions are treated as the left column, e.g. position 2 gets 7 dp left
            // and 3.5 dp right, while position 3 gets 3.5 dp left and 7 dp right.
            val position = parent.getChildLayoutPosition(view)
            // 检查是否为第一列
            val left: Int = if (position % 2 != 0) {
                3.5f.dpToPx()  // 左侧边距
            } else {
                7.dpToPx()
            }
            val top: Int = 0.dpToPx()    // 顶部间距
            val bottom: Int = 0.dpToPx() // 底部间距
            val right: Int = if (position % 2 != 0) {
                7.dpToPx()
            } else {
                3.5f.dpToPx()  // 右侧边距
            }
            outRect.set(left, top, right, bottom)
        }
    }

    /**
     * Copies the entries into the adapter's own list and redraws every card.
     */
    fun setDataList(value: ArrayList<RecommendCommodityItemBean>) {
        mDataList.clear()
        mDataList.addAll(value)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Shows exactly two cards when there are at least two floors and none otherwise, so a
        // single floor is never shown and floors after the second are never bound.
        return if (mDataList.size > 1) {
            2
        } else {
            0
        }
    }

    class FloorViewHolder(
        val mBinding: RecyclerCardBinding
    ) : RecyclerView.ViewHolder(mBinding.root)
}
