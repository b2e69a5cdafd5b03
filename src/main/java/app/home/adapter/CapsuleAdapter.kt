/*
 * Shows a home-page capsule banner as a single full-width row that holds either one image or two
 * side-by-side images from the capsule's advertisement list. Setting capsule rebinds the row, and
 * getItemCount exposes the row only while that list is non-empty. onBindViewHolder reports
 * exposure, picks the layout from the list size, loads images with Glide and sets per-side
 * background colour and alpha. Taps go to clickCallback and then to reportClick with the tapped
 * item's trackData. mContext is captured in onCreateViewHolder and is read by binding and click
 * handling.
 */
package app.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.CapsuleBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.valrifen.R
import com.valrifen.home.newpage.bean.Capsule
import com.valrifen.home.newpage.bean.CapsuleAdvertisementItemBean
import com.valrifen.xyyreport.SpmLogUtil

class CapsuleAdapter : BaseTrackAdapter<CapsuleAdapter.CapsuleViewHolder>() {

    /**
     * Every assignment, including null or the same object, calls notifyDataSetChanged, so the row
     * is re-counted and rebound.
     */
    var capsule: Capsule? = null

        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var sourceTag: String = ""

    class CapsuleViewHolder(val mBinding: CapsuleBinding) :
        RecyclerView.ViewHolder(mBinding.root)

    /**
     * Receives the capsule, the tapped item, the layout's column count (1 or 2) and the 1-based
     * column tapped; the right image of the two-image layout sends (2, 2).
     */
    var clickCallback: ((Capsule?, CapsuleAdvertisementItemBean, Int, Int) -> Unit)? = null

    /**
     * Read by onBindViewHolder and the click handlers, so it must be set by onCreateViewHolder
     * before any of them run.
     */
    private lateinit var mContext: Context

    /**
     * Runs the external callback first and then reports the click with the item's own trackData.
     */
    private fun onColumnClick(
        mData: CapsuleAdvertisementItemBean,
        columnIndex: Int,
        columnAdvertisementIndex: Int,
    ) {
        clickCallback?.invoke(capsule, mData, columnIndex, columnAdvertisementIndex)
        reportClick(mContext, mData.trackData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CapsuleViewHolder {
        mContext = parent.context
        val binding = CapsuleBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return CapsuleViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: CapsuleViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Marks the row full-span in a staggered grid so it covers every column; other layout
        // managers are left unchanged.
        val lp = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }

    override fun onBindViewHolder(holder: CapsuleViewHolder, position: Int) {
        // Without capsule content, nothing is reported or bound.
        if (capsule?.capsuleContent == null) return
        reportExposure(
            this.mContext, capsule?.trackData,position
        ) {
            SpmLogUtil.print("首页-组件-胶囊位曝光")
        }

        // The local capsule is the content object and shadows the property; the right-image
        // listener uses this.capsule to reach the property.
        val capsule = capsule?.capsuleContent ?: return
        val binding = holder.mBinding

        // A null list is treated as empty; an empty list changes no view.
        val items = capsule.capsuleAdvertisementList ?: arrayListOf()
        when (items.size) {
            0 -> {
            }
            // Both visibilities are set in each branch because a recycled holder may still show
            // the other layout.
            1 -> {
                // 显示单图
                binding.ivOnlyOne.visibility = View.VISIBLE
                binding.groupTwoPic.visibility = View.GONE
                
                val item = items[0]
                // A null image URL is passed as an empty string; the same placeholder drawable is
                // used while loading and on error.
                Glide.with(mContext)
                    .load(item.materialImg ?: "")
                    .centerCrop() // 使用CENTER_CROP模式强制靠边放大显示
                    .placeholder(R.drawable.place_pic)
                    .error(R.drawable.place_pic)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(binding.ivOnlyOne)
                
                binding.ivOnlyOne.setOnClickListener {
                    onColumnClick(item, 1, 1)
                }
            }
            else -> {
                // 显示双图
                binding.ivOnlyOne.visibility = View.GONE
                binding.groupTwoPic.visibility = View.VISIBLE
                
                // Only the first two items are shown, so with three items the third is not
                // displayed.
                val leftItem = items[0]
                val rightItem = items[1]
                
                // 设置左侧图片
                Glide.with(mContext)
                    .load(leftItem.materialImg ?: "")
                    .centerCrop()
                    .placeholder(R.drawable.place_pic)
                    .error(R.drawable.place_pic)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(binding.ivTwoPicLeft)
                
                // 设置右侧图片
                Glide.with(mContext)
                    .load(rightItem.materialImg ?: "")
                    .centerCrop()
                    .placeholder(R.drawable.place_pic)
                    .error(R.drawable.place_pic)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(binding.ivTwoPicRight)
                
                // 设置左侧背景色
                binding.viewLeftBackground.alpha = 1f
                // Alpha was reset to 1 just above so a reused holder does not keep an earlier
                // item's transparency; non-colour items get a transparent background.
                if (leftItem.isColor()) {
                    leftItem.classBackground?.let {
                        try {
                            // Color.parseColor throws IllegalArgumentException on an unparseable
                            // string, which the catch turns into a transparent background.
                            val backgroundColor = Color.parseColor(it)
                            binding.viewLeftBackground.setBackgroundColor(backgroundColor)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            binding.viewLeftBackground.setBackgroundColor(Color.TRANSPARENT)
                        }
                    } ?: binding.viewLeftBackground.setBackgroundColor(Color.TRANSPARENT)
                    // 应用透明度
                    leftItem.classBackgroundTransparency?.let {
                        val alpha = try {
                            // Transparency is read as a percentage, so "40" gives alpha 0.4 and a
                            // non-numeric value gives 1.
                            it.toFloat() / 100f
                        } catch (e: Exception) {
                            1f
                        }
                        binding.viewLeftBackground.alpha = alpha
                    }
                } else {
                    binding.viewLeftBackground.setBackgroundColor(Color.TRANSPARENT)
                }
                
                // 设置右侧背景色
                binding.viewRightBackground.alpha = 1f
                // Same colour and transparency rules as the left side, applied to the right
                // background view.
                if (rightItem.isColor()) {
                    rightItem.classBackground?.let {
                        try {
                            val backgroundColor = Color.parseColor(it)
                            binding.viewRightBackground.setBackgroundColor(backgroundColor)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            binding.viewRightBackground.setBackgroundColor(Color.TRANSPARENT)
                        }
                    } ?: binding.viewRightBackground.setBackgroundColor(Color.TRANSPARENT)
                    // 应用透明度
                    rightItem.classBackgroundTransparency?.let {
                        val alpha = try {
                            it.toFloat() / 100f
                        } catch (e: Exception) {
                            1f
                        }
                        binding.viewRightBackground.alpha = alpha
                    }
                } else {
                    binding.viewRightBackground.setBackgroundColor(Color.TRANSPARENT)
                }
                
                // 设置点击事件
                binding.ivTwoPicLeft.setOnClickListener {
                    onColumnClick(leftItem, 2, 1)
                }
                
                binding.ivTwoPicRight.setOnClickListener {
                    // Passes the same arguments as onColumnClick(rightItem, 2, 2) and also prints
                    // a log line before reporting the click.
                    clickCallback?.invoke(this.capsule, rightItem, 2, 2)
                    SpmLogUtil.print("首页-组件-胶囊位点击")
                    reportClick(mContext, rightItem.trackData)
                }
            }
        }
    }

    /**
     * The adapter holds at most one row, and only when the advertisement list has at least one
     * item.
     */
    override fun getItemCount(): Int {
        return if ((capsule?.capsuleContent?.capsuleAdvertisementList?.size
                ?: 0) > 0
        ) 1 else 0
    }

    companion object
}
