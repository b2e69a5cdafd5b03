/*
 * Binds each frequently-bought shop card: logo, tag text, name, stock and shipping stats, property
 * tags, promotion tags, and an entry icon whose visibility follows hideIcon. convertItem passes
 * every item to bindHolder through bindItem, and bindHolder also reports exposure and installs the
 * click handler. Exposure is reported at most once per adapter position, tracked in
 * exposedPositions, which setNewData and clearExposure empty so the next bind reports again.
 * Clicks report through the same TrackData templates and then open a route chosen by
 * isThirdCompany.
 */
package com.valrifen.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import text.bindItem
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ActivityInfo
import com.valrifen.bean.OftenBuyShopInfo
import com.valrifen.bean.TagBean
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.ShopNameWithTagView
import com.valrifen.xyyreport.page.mainFrequently.MainFrequentlyReport
import com.valrifen.xyyreport.spm.TrackData
import app.constant.ApiUrls
import app.crypto.bindTagView

class MainOftenShopListAdapter : YBMBaseListAdapter<OftenBuyShopInfo>(R.layout.item_of_often_shop_list, null) {
    companion object {
        /**
         * Matches any single dot, underscore, hyphen, tilde, bar or at sign; stripSymbols deletes
         * every match, so "A-B.C" becomes "ABC".
         */
        private val symbolPattern = Regex("[._\\-~|@]")
    }

    /**
     * Supplies the spm and scm templates copied for each exposure and click; while null, both
     * tracking beans passed to MainFrequentlyReport are null.
     */
    private var trackData: TrackData? = null

    /**
     * Read only when a row binds, so a change shows only on rows bound afterwards.
     */
    private var hideIcon: Boolean = false

    /**
     * 已上报曝光的位置集合
     */
    private val exposedPositions = mutableSetOf<Int>()

    fun setTrackData(trackData: TrackData?) {
        this.trackData = trackData
    }

    fun setHideIcon(hide: Boolean) {
        this.hideIcon = hide
    }

    override fun convertItem(baseViewHolder: YBMBaseHolder, t: OftenBuyShopInfo) {
        bindItem(baseViewHolder, t) { holder, bean -> bindHolder(holder, bean) }
    }

    /**
     * 刷新时清空曝光记录
     */
    override fun setNewData(data: MutableList<OftenBuyShopInfo?>?) {
        // Cleared before the base class takes the new list, so positions already reported for the
        // old list are reported again for the new one.
        exposedPositions.clear()
        super.setNewData(data)
    }

    private fun bindHolder(holder: YBMBaseHolder, bean: OftenBuyShopInfo) {
        bindIconVisibility(holder)
        // Computed once per bind and captured by the click listener, so exposure and click carry
        // the same scmD text.
        val spuName = bean.shopName?.let { stripSymbols(it) }

        // 曝光上报：每个位置只上报一次
        val position = holder.bindingAdapterPosition
        if (!exposedPositions.contains(position)) {
            // A fresh instance per exposure keeps rank and shop code off the shared template.
            val spmBean = trackData?.spmEntity?.newInstance()
            spmBean?.spmD = "shopCard@${bean.rank}"
            val scmBean = trackData?.scmEntity?.newInstance()
            scmBean?.scmD = "shop-${bean.shopCode}_text-$spuName"
            MainFrequentlyReport.trackShopExposure(
                mContext,
                spmBean,
                scmBean,
                bean.qtListData,
                bean.qtShopData
            )
            exposedPositions.add(position)
        }

        val logo = buildLogoUrl(bean.shopLogoUrl)
        GlideImageUtils.loadImage(mContext, logo, holder.getView(R.id.ivShopLogo) as ImageView)
        bindSearchCount(
            holder.getView(R.id.tvSearchCount) as TextView,
            bean.shopTag,
            bean.qualityTag
        )
        holder.setText(R.id.tv_product_shop_name, bean.shopName)

        bindShopStats(holder.getView(R.id.tvShopStats) as TextView, bean)
        val shopNameWithTagView = holder.getView(R.id.tv_shop_name) as ShopNameWithTagView
        if (bean.shopPropTags.isNullOrEmpty()) {
            shopNameWithTagView.visibility = View.GONE
        } else {
            shopNameWithTagView.visibility = View.VISIBLE
            shopNameWithTagView.setTags(bean.shopPropTags)
        }

        bindActivityTags(holder.getView(R.id.snwtPromoTags) as ShopNameWithTagView, bean.activityInfos)

        // Replaced on every bind and capturing this bean, so a recycled view reports and opens the
        // shop it currently shows; tracking is sent before navigation.
        holder.itemView.setOnClickListener {
            val spmOnClick = trackData?.spmEntity?.newInstance()
            spmOnClick?.spmD = "shopCard@${bean.rank}"
            val scmOnClick = trackData?.scmEntity?.newInstance()
            scmOnClick?.scmD = "shop-${bean.shopCode}_text-$spuName"

            MainFrequentlyReport.trackShopClick(
                mContext,
                spmOnClick,
                scmOnClick,
                bean.qtListData,
                bean.qtShopData
            )
            openShopPage(bean)
        }
    }

    private fun bindShopStats(view: TextView, bean: OftenBuyShopInfo) {
        // Each part appears only when its value is non-empty: shelves "12" and salesVolume "30"
        // give both parts joined by " | ", while shelves "12" with an empty salesVolume gives only
        // the shelves part.
        val text = listOf(
            bean.shelves?.takeIf { it.isNotEmpty() }?.let { "上架${it}种" },
            bean.salesVolume?.takeIf { it.isNotEmpty() }?.let { "发货${it}件" }
        ).filterNotNull().joinToString(" | ")
        // With neither value the view is hidden instead of keeping text from a recycled row.
        if (text.isEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = text
        }
    }

    private fun bindSearchCount(view: TextView, shopTag: String?, qualityTag: TagBean?) {
        // shopTag wins when non-empty; otherwise the quality tag is shown, or the view hidden when
        // that tag or its text is missing.
        if (!shopTag.isNullOrEmpty()) {
            view.visibility = View.VISIBLE
            view.text = shopTag
        } else {
            bindTag(view, qualityTag)
        }
    }

    /** 活动标签：#ff0000 字、#FFEBE9 底。 */
    private fun buildActivityTag(info: ActivityInfo): TagBean? {
        val text = listOf(
            info.activityTypeDesc?.takeIf { it.isNotEmpty() },
            info.activityContent?.takeIf { it.isNotEmpty() }
        ).filterNotNull().joinToString(" | ")
        // Null makes bindActivityTags drop this activity through mapNotNull.
        if (text.isEmpty()) {
            return null
        }
        return TagBean().apply {
            uiStyle = 1
            this.text = text
            name = text
            textColor = "#ff0000"
            bgColor = "#FFEBE9"
        }
    }

    private fun bindActivityTags(view: ShopNameWithTagView, list: List<ActivityInfo>?) {
        // A null list counts as empty, which hides the view.
        val tags = (list ?: emptyList()).mapNotNull { buildActivityTag(it) }
        if (tags.isEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.setTags(tags)
        }
    }

    private fun bindIconVisibility(holder: YBMBaseHolder) {
        holder.getView<View>(R.id.iv_to_shop_enter).visibility =
            if (hideIcon) View.GONE else View.VISIBLE
    }

    /**
     * 点击跳转店铺页：
     * - isThirdCompany == 1：外部公司店铺，走 ybmpage://shopactivity?orgId=xxx；
     * - 其他（null / 0）：走搜索结果页 ybmpage://searchresult?isThirdCompany=0&shopCode=xxx。
     */
    private fun openShopPage(bean: OftenBuyShopInfo) {
        val url = buildShopUrl(bean) ?: return
        RoutersUtils.open(url)
    }

    private fun buildShopUrl(bean: OftenBuyShopInfo): String? {
        // Only 1 routes by orgId; 0, null and any other value fall into else and route by
        // shopCode.
        return when (bean.isThirdCompany?.toInt()) {
            1 -> "ybmpage://shopactivity?orgId=${bean.orgId}"
            else -> "ybmpage://searchresult?isThirdCompany=0&shopCode=${bean.shopCode}"
        }
    }

    private fun buildLogoUrl(logoUrl: String?): String? {
        // Null or empty gives Glide a null URL.
        if (logoUrl.isNullOrEmpty()) {
            return null
        }
        // The prefix check ignores case and also matches https; a relative path such as "/a.png"
        // is appended to ApiUrls.cdnUrl.
        return if (logoUrl.startsWith("http", true)) {
            logoUrl
        } else {
            "${ApiUrls.cdnUrl}$logoUrl"
        }
    }

    private fun bindTag(view: TextView, bean: TagBean?) {
        // Hidden when the tag or its text is missing, so a recycled view never keeps an earlier
        // tag.
        if (bean == null || bean.text.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.bindTagView(bean)
    }

    private fun stripSymbols(str: String) = symbolPattern.replace(str, "")

    /**
     * 重置曝光记录，下次 bind 时会重新上报曝光
     */
    fun clearExposure() {
        exposedPositions.clear()
    }
}
