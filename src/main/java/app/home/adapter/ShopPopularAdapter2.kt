/*
 * Binds the home page shop floor as one full-width RecyclerView row, built from the first entry of
 * popular's shopFoorList. Assigning popular clears the exposure key and rebinds. onBindViewHolder
 * then reports exposure through the inherited tracker, fills a nested ShopPopularAdapter with the
 * entry's shops, sets the badge, titles and background, and wires the clicks. Shop clicks go to
 * itemClickCallback, and title or row clicks go to titleClickCallback. Both read popular at click
 * time. mContext is captured in onCreateViewHolder, so a holder must be created before any bind.
 */
package app.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.valrifen.R
import com.valrifen.common.dpToPx
import com.valrifen.common.getColor
import com.valrifen.common.loadImage
import com.valrifen.home.newpage.bean.ShopPopular
import com.valrifen.home.newpage.bean.ShopPopularContentModel
import com.valrifen.home.newpage.bean.ShopPopularItemBean
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.session.SessionManager
import com.valrifen.xyyreport.spm.TrackData
import app.ui.binding.ShapeImageListBinding

/**
 * 首页"优选好店"适配器
 */
class ShopPopularAdapter2 : ShopPopularExposureTracker() {

    companion object

    class ShopPopularViewHolder(
        val mBinding: ShapeImageListBinding
    ) : RecyclerView.ViewHolder(mBinding.root)

    /**
     * Setting a new value clears lastBindKey so that the next bind calls trackExposure again, then
     * redraws the whole list.
     */
    var popular: ShopPopular? = null
        set(value) {
            field = value
            lastBindKey = null
            notifyDataSetChanged()
        }

    var itemClickCallback: ((ShopPopular, ShopPopularContentModel, ShopPopularItemBean, Int) -> Unit)? = null
    var titleClickCallback: ((ShopPopular, ShopPopularContentModel, Int, String, Int) -> Unit)? = null

    private lateinit var mContext: Context
    /**
     * Holds the last position_scmId key passed to trackExposure. A bind with the same key skips
     * that report.
     */
    private var lastBindKey: String? = null

    var pageTag: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopPopularViewHolder {
        mContext = parent.context
        val binding = ShapeImageListBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return ShopPopularViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: ShopPopularViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Makes the single row span every column when it is hosted in a staggered grid.
        if (holder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            (holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
        }
    }

    override fun onBindViewHolder(holder: ShopPopularViewHolder, position: Int) {
        // Runs on every bind, ahead of the key check below that limits trackExposure.
        reportExposure(mContext, popular?.trackData, position) {
            SpmLogUtil.print("首页-组件-优选好店曝光")
        }
        val binding: ShapeImageListBinding = holder.mBinding
        // Only the first floor entry is shown, which matches getItemCount returning at most one.
        val item = popular?.shopPopularContent?.shopFoorList?.firstOrNull() ?: return

        // The cast assumes a StaggeredGridLayoutManager parent, and other layout params throw
        // ClassCastException. Margins are 7dp on the left, top and right, with none at the bottom.
        binding.root.layoutParams = (binding.root.layoutParams as StaggeredGridLayoutManager.LayoutParams).apply {
            setMargins(7.dpToPx(), 7.dpToPx(), 7.dpToPx(), 0)
        }

        // For example, binding position 0 with scmId "s1" twice builds "0_s1" both times, so
        // trackExposure runs once. A null scmId gives "0_".
        val bindKey = "${position}_${item.scmId ?: ""}"
        if (lastBindKey != bindKey) { lastBindKey = bindKey; trackExposure(mContext, item) }

        // 子列表
        with(binding.recyclerList) {
            // A fresh child adapter is created on every bind. Its click handler uses this
            // adapter's popular as it is when clicked.
            adapter = ShopPopularAdapter().apply {
                onItemClickListener = { bean: ShopPopularItemBean, pos: Int ->
                    this@ShopPopularAdapter2.popular?.let { shopPopular ->
                        itemClickCallback?.invoke(shopPopular, item, bean, pos)
                    }
                    trackShopClick(mContext, bean.trackData, bean.qtShopDataJson, item)
                }
                // A null shop list becomes an empty list, so the child adapter always receives a
                // list.
                setData(ArrayList(item.shopPopularList ?: emptyList()))
            }
        }

        // 角标图
        Glide.with(mContext).load(item.floorIcon).into(binding.imageBadge)

        // 主副标题
        if (item.isMainTypeImg()) {
            // In image mode, mainTitle is the image URL loaded into ivImgTitle, and the text view
            // is cleared.
            binding.textSubtitle.text = ""
            binding.ivImgTitle.visibility = View.VISIBLE
            mContext.loadImage(item.mainTitle ?: "", binding.ivImgTitle, R.drawable.bg_failed, R.drawable.bg_failed, false)
        } else {
            // In text mode, mainTitleText goes into textSubtitle and mainTitle is parsed as a
            // color. If parsing fails, color_292933 is used.
            binding.ivImgTitle.visibility = View.GONE
            binding.textSubtitle.text = item.mainTitleText ?: ""
            item.mainTitle?.let { try { binding.textSubtitle.setTextColor(Color.parseColor(it)) } catch (_: Exception) { binding.textSubtitle.setTextColor(mContext.getColor(R.color.color_292933)) } }
        }
        // The value is a percentage: 80 gives an alpha of 0.8. A value that fails to convert gives
        // full opacity.
        item.mainTitleColorTransparency?.let { binding.textSubtitle.alpha = try { it.toFloat() / 100 } catch (_: Exception) { 1.0f } }

        // The sub title makes the same image-or-text choice, shown in ivImgDescribe or textTitle,
        // with color_9A9A9A as the fallback color.
        if (item.isSubTypeImg()) {
            binding.textTitle.text = ""
            binding.ivImgDescribe.visibility = View.VISIBLE
            mContext.loadImage(item.subTitle ?: "", binding.ivImgDescribe, R.drawable.bg_failed, R.drawable.bg_failed, false)
        } else {
            binding.ivImgDescribe.visibility = View.GONE
            binding.textTitle.text = item.subTitleText ?: ""
            item.subTitle?.let { try { binding.textTitle.setTextColor(Color.parseColor(it)) } catch (_: Exception) { binding.textTitle.setTextColor(mContext.getColor(R.color.color_9A9A9A)) } }
        }
        item.subTitleColorTransparency?.let { binding.textTitle.alpha = try { it.toFloat() / 100 } catch (_: Exception) { 1.0f } }

        // 背景
        if (item.bgImg.isNullOrBlank()) {
            // With no background image, bgRes is parsed as a color. A value that fails to parse
            // falls back to white.
            try { binding.imageAvatar.setBackgroundColor(Color.parseColor(item.bgRes)) } catch (e: Exception) { e.printStackTrace(); binding.imageAvatar.setBackgroundColor(mContext.getColor(com.pingan.pabrlib.R.color.white)) }
        } else {
            // Glide shows white when the image fails to load.
            Glide.with(mContext).load(item.bgImg).centerCrop().error(com.pingan.pabrlib.R.color.white).into(binding.imageAvatar)
        }

        // Main title clicks pass the code 1, the main title text and the code 1. Sub title clicks
        // pass 2, the sub title text and 3, and also report tracking. Root clicks pass 0, empty
        // text and 2.
        binding.textSubtitle.setOnClickListener { popular?.let { shopPopular -> titleClickCallback?.invoke(shopPopular, item, 1, item.mainTitleText ?: "", 1) } }
        binding.ivImgTitle.setOnClickListener { popular?.let { shopPopular -> titleClickCallback?.invoke(shopPopular, item, 1, item.mainTitleText ?: "", 1) } }
        binding.layoutContent.setOnClickListener { popular?.let { shopPopular -> titleClickCallback?.invoke(shopPopular, item, 2, item.subTitleText ?: "", 3) }; trackSubTitleClick(item.trackData, item) }
        binding.ivImgDescribe.setOnClickListener { popular?.let { shopPopular -> titleClickCallback?.invoke(shopPopular, item, 2, item.subTitleText ?: "", 3) }; trackSubTitleClick(item.trackData, item) }
        binding.root.setOnClickListener { popular?.let { shopPopular -> titleClickCallback?.invoke(shopPopular, item, 0, "", 2) } }
    }

    /**
     * Returns either no rows or exactly one row.
     */
    override fun getItemCount(): Int = if (popular?.shopPopularContent?.shopFoorList.isNullOrEmpty()) 0 else 1

    /**
     * Lets callers force the next bind to call trackExposure again without replacing popular.
     */
    fun resetBindKey() { lastBindKey = null }

    private fun trackShopClick(context: Context, info: TrackData?, productData: String?, model: ShopPopularContentModel) {
        // Reports the TrackData returned by newTrackData, with scmE set to a newly created module
        // session. A null info reports null.
        val trackData = info?.newTrackData()
        SpmLogUtil.print("首页-组件-优选好店-店铺点击")
        trackData?.scmEntity?.scmE = SessionManager.get().newModuleSession().toString()
        reportStoreClick(context, trackData, productData)
    }

    private fun trackSubTitleClick(info: TrackData?, model: ShopPopularContentModel) {
        val trackData = info?.newTrackData()
        SpmLogUtil.print("首页-组件-优选好店-副标题点击")
        // Uses mContext captured at view creation, since no context is passed in.
        reportClick(mContext, trackData)
    }
}
