/*
 * Binds home-page shopping-guide rows of three item types, each with its own layout registered in
 * init, to ShoppingGuideItem data. convertItem fills the title and up to two product images for
 * plain guide rows (type 0). For flash-sale rows (type 2) it also sets the hour label, the price
 * or authorization text for each product, and the status styling. Each price cell goes through
 * bindAuthText first, and setPriceText writes the styled price only when that call returns an
 * empty string. Clicks open a route through RoutersUtils, then trackCardClick reports the URL,
 * position, title and joined product ids.
 */
package com.valrifen.view.homesteady

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import image.ImageLoader
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.homesteady.SeckillInfo
import com.valrifen.bean.homesteady.SeckillProduct
import com.valrifen.bean.homesteady.ShoppingGuideItem
import com.valrifen.common.util.ConvertUtils
import com.valrifen.utils.RoutersUtils
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import app.analytics.AppTracker
import app.constant.ApiUrls
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

@Deprecated("已废弃，不区分ItemType，使用HomeSteadyShoppingGuideAllAdapter代替", ReplaceWith("HomeSteadyShoppingGuideAllAdapter"))
class HomeSteadyShoppingGuideAdapter(shoppingGuideContext: Context, list: List<ShoppingGuideItem>) :
    YBMBaseMultiItemAdapter<ShoppingGuideItem>(list) {
    /**
     * Used for color lookups and as the Glide request context in loadImage.
     */
    private var context = shoppingGuideContext
    private var list = list
    /**
     * Starts at -1, which is neither 1 nor 5, so bindAuthText falls back to the per-product checks
     * until setLicenseStatus is called.
     */
    private var licenseStatus = -1
    /**
     * Only stores the value; rows already bound keep their old text until convertItem runs for
     * them again.
     */
    fun setLicenseStatus(status: Int) {
        licenseStatus = status
    }

    override fun convertItem(holder: YBMBaseHolder?, item: ShoppingGuideItem?) {
        if (item == null) return
        // itemType picks the branch and must match a layout registered in init; type 1 binds
        // nothing here, and any other value binds nothing at all.
        when (item?.itemType) {
            0 -> {//正常导购
                holder?.setText(R.id.tv_home_steady_all_shopping_title, item.module_title)
                holder?.setText(
                    R.id.tv_home_steady_allsh
                    , item.describe?.text
                )
                // Each image slot is filled only when the product list reaches that index, so an
                // item with one product shows the left card and does not touch the right one.
                if ((item.products?.size ?: 0) >= 1) {
                    // The CardView is cast to FrameLayout, its superclass, only to set its
                    // visibility.
                    val fm_left = holder?.getView<CardView>(R.id.fm_home_steady_allshopping_cardView_left) as FrameLayout?
                    fm_left?.visibility = View.VISIBLE
                    loadImage(
                        holder,
                        item.products?.get(0)?.imageUrl,
                        R.id.iv_home_steady_all_shopping_left
                    )
                }
                if ((item.products?.size ?: 0) >= 2) {
                    loadImage(
                        holder, item.products?.get(1)?.imageUrl,
                        R.id.iv_home_steady_all_shopping_right
                    )
                    val fm_right =
                        holder?.getView<CardView>(R.id.fm_home_steady_allshopping_cardView_right) as FrameLayout?
                    fm_right?.visibility = View.VISIBLE
                }

                // The arrow icon depends on the row's layout position, not on the item, so
                // positions 0 to 5 get fixed drawables and any later row gets resource id 0.
                val imgRes = when (holder?.layoutPosition) {
                    0 -> R.drawable.nav_icon_miaosha
                    1 -> R.drawable.nav_icon_yiyaoqixie
                    2 -> R.drawable.nav_icon_zhenghui91
                    3 -> R.drawable.nav_icon_yiliaoqixie
                    4 -> R.drawable.nav_icon_jubaopen
                    5 -> R.drawable.nav_icon_yfxfl
                    else -> 0
                }
                holder?.setImageResource(R.id.iv_home_steady_all_shopping_arrow, imgRes)
                // The same item is passed as both the clicked item and the subject item; the
                // listener is replaced on every bind.
                holder?.convertView?.setOnClickListener { onGuideClick(item, item, holder, this, it) }
            }
            1 -> {
            }
            2 -> {//秒杀列表
                // Holds the result of the latest bindAuthText call and is overwritten for the
                // right product, so each side decides on its own result.
                var authorizationText = ""
                when {
                    (item.seckillInfo?.products?.size ?: 0) >= 1 -> {
                        val view_left = holder?.getView<CardView>(R.id.fm_home_steady_allshopping_cardView_left) as FrameLayout?
                        view_left?.visibility = View.VISIBLE
                        loadImage(
                            holder, item?.seckillInfo?.products?.get(0)?.imageUrl,
                            R.id.iv_home_steady_all_shopping_left
                        )
                    }
                }

                when {
                    (item.seckillInfo?.products?.size ?: 0) >= 2 -> {
                        loadImage(
                            holder, item?.seckillInfo?.products?.get(1)?.imageUrl,
                            R.id.iv_home_steady_all_shopping_right
                        )
                        val view_right = holder?.getView<CardView>(R.id.fm_home_steady_allshopping_cardView_right) as FrameLayout?
                        view_right?.visibility = View.VISIBLE
                    }
                }

                // Flash-sale rows use the same arrow icon whatever their position.
                holder?.setImageResource(
                    R.id.iv_home_steady_all_shopping_arrow,
                    R.drawable.nav_icon_miaosha
                )
                holder?.setText(R.id.tv_home_steady_all_shopping_title, item.module_title)
                //格式化成点场
                holder?.setText(
                    R.id.tv_home_steady_all_shopping_flag,
                    formatStartHour(item.seckillInfo)
                )

                //左侧图片价格信息
                when {
                    (item.seckillInfo?.products?.size ?: 0) >= 1 -> {
                        // bindAuthText always writes grey 10dp text into the cell. A non-empty
                        // return means that text stays; an empty return lets setPriceText
                        // overwrite the color, size and text with the price.
                        authorizationText = bindAuthText(
                            holder?.getView(R.id.tv_home_steady_all_shopping_price_left),
                            item?.seckillInfo?.products?.get(0),
                            licenseStatus
                        )
                        when {
                            authorizationText.isNullOrEmpty() -> {
                                val priceLeftView =
                                    holder?.getView<TextView>(R.id.tv_home_steady_all_shopping_price_left)
                                setPriceText(priceLeftView, item?.seckillInfo?.products?.get(0))
                            }
                        }
                    }
                }

//右侧图片价格信息
                when {
                    (item.seckillInfo?.products?.size ?: 0) >= 2 -> {
                        authorizationText = bindAuthText(
                            holder?.getView(R.id.tv_home_steady_all_shopping_price_right),
                            item?.seckillInfo?.products?.get(1),
                            licenseStatus
                        )
                        when {
                            authorizationText.isNullOrEmpty() -> {
                                val priceRightView =
                                    holder?.getView<TextView>(R.id.tv_home_steady_all_shopping_price_right)
                                setPriceText(priceRightView, item?.seckillInfo?.products?.get(1))
                            }
                        }
                    }
                }

                //待开始
                when {
                    // Status 1 uses the _00 backgrounds with a blue status color. Statuses 2 and 3
                    // share the red backgrounds and color and differ only in text, where 2 shows
                    // seckillInfo.time. Any other status leaves these views as they were.
                    item?.seckillInfo?.status == 1 -> {
                        holder?.getView<TextView>(R.id.tv_home_steady_all_shopping_flag)
                            ?.setBackgroundResource(
                                R.drawable.bg_home_steady_all_shopping_flag_left_bg_00
                            )
                        holder?.getView<View>(R.id.view_home_steady_all_shopping_flag_right)
                            ?.setBackgroundResource(
                                R.drawable.bg_home_steady_all_shopping_flag_right_bg_00
                            )
                        holder?.getView<TextView>(R.id.tv_home_steady_all_shopping_status)
                            ?.setTextColor(ContextCompat.getColor(context, R.color.color_00A2FF))

                        holder?.getView<TextView>(R.id.tv_home_steady_all_shopping_status)?.text =
                            "即将开始"
                    }
//进行中
                    item?.seckillInfo?.status == 2 -> {
                        holder?.getView<TextView>(R.id.tv_home_steady_all_shopping_flag)
                            ?.setBackgroundResource(R.drawable.bg_home_steady_all_shopping_flag_left_bg)
                        holder?.getView<View>(R.id.view_home_steady_all_shopping_flag_right)
                            ?.setBackgroundResource(R.drawable.bg_home_steady_all_shopping_flag_right_bg)
                        holder?.getView<TextView>(R.id.tv_home_steady_all_shopping_status)
                            ?.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_FF0505
                                )
                            )
                        holder?.getView<TextView>(R.id.tv_home_steady_all_shopping_status)?.text =
                            item?.seckillInfo?.time
                    }
//已经结束
                    item?.seckillInfo?.status == 3 -> {
                        holder?.getView<TextView>(R.id.tv_home_steady_all_shopping_flag)
                            ?.setBackgroundResource(R.drawable.bg_home_steady_all_shopping_flag_left_bg)
                        holder?.getView<View>(R.id.view_home_steady_all_shopping_flag_right)
                            ?.setBackgroundResource(R.drawable.bg_home_steady_all_shopping_flag_right_bg)
                        holder?.getView<TextView>(R.id.tv_home_steady_all_shopping_status)
                            ?.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_FF0505
                                )
                            )
                        holder?.getView<TextView>(R.id.tv_home_steady_all_shopping_status)?.text =
                            "已结束"
                    }
                }
                // Flash-sale rows always open jump_url directly, while guide rows may build a
                // route instead.
                holder?.convertView?.setOnClickListener {
                    onSeckillClick(item, this, holder, it)

                }

            }
        }

    }

    /**
     * 绑定价格信息
     */
    private fun setPriceText(view: TextView?, product: SeckillProduct?) {
        // Any exception is caught and printed, leaving the view with the color and size already
        // set.
        try {
            view?.setTextColor(ContextCompat.getColor(context, R.color.color_FF0505))
            view?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            // A missing skuPrice still yields the bare currency symbol, with no spans applied.
            var price = product?.skuPrice ?: ""
            var spanString = SpannableStringBuilder("¥$price")

            // Example: skuPrice "12.5" gives "¥12.5". The 9dp size span covers index 0 to 1, only
            // the symbol, and the bold span covers 0 to 5, the whole string.
            if (price.isNotEmpty()) {
                // AbsoluteSizeSpan with an int takes pixels, so the dp value is converted first.
                val mAbsoluteSizeSpan10 = AbsoluteSizeSpan(ConvertUtils.dp2px(9f))
                val styleSpan = StyleSpan(Typeface.BOLD)
                spanString.setSpan(
                    mAbsoluteSizeSpan10,
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanString.setSpan(
                    styleSpan,
                    0,
                    price.length + 1, // +1 是因为包括了一个'¥'字符
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            //原价以划线形式追加在后
            val fobPriceNew = product?.fob ?: ""
            // Example: fob "15" appends "¥15" with 10dp size, strikethrough and grey over all
            // three characters, so the view reads "¥12.5¥15". An empty fob appends nothing.
            if (fobPriceNew.isNotEmpty()) {
                val spannableStringVip = SpannableStringBuilder("¥$fobPriceNew")
                val mAbsoluteSizeSpan = AbsoluteSizeSpan(ConvertUtils.dp2px(10f))
                val mAbsoluteSizeColor =
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_CCCCCC))
                val mAbsoluteSizeSTROKE = StrikethroughSpan()
                spannableStringVip.setSpan(
                    mAbsoluteSizeSpan,
                    0,
                    fobPriceNew.length + 1, // +1 是因为包括了一个'¥'字符
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                spannableStringVip.setSpan(
                    mAbsoluteSizeSTROKE,
                    0,
                    fobPriceNew.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringVip.setSpan(
                    mAbsoluteSizeColor,
                    0,
                    fobPriceNew.length + 1, // +1 是因为包括了一个'¥'字符
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                spanString.append(spannableStringVip)
            }
            view?.text = spanString

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The click handlers receive the adapter as a parameter and reach trackCardClick through that
     * instance.
     */
    companion object {

        private fun onGuideClick(
            item: ShoppingGuideItem,
            subjectItem: ShoppingGuideItem,
            holder: YBMBaseHolder,
            adapter: HomeSteadyShoppingGuideAdapter,
            viewItem: View
        ) {
            //设置点击条目
            var url = ""
            // customizedType 1 opens the item's own jump_url. Any other value builds a homeSubject
            // route from strategyTypeId, the row position as subjectType, and the module title,
            // and the same string is kept for tracking.
            if (item.customizedType == 1) {
                RoutersUtils.open(item.jump_url)
                url = item.jump_url ?: ""
            } else {
                RoutersUtils.open("ybmpage://homeSubject?strategyTypeId=" + subjectItem.strategyTypeId + "&subjectType=" + holder.layoutPosition + "&majorTitle=${subjectItem.module_title}")
                url =
                    "ybmpage://homeSubject?strategyTypeId=" + subjectItem.strategyTypeId + "&subjectType=" + holder.layoutPosition + "&majorTitle=${subjectItem.module_title}"
            }
            // Example: product ids 11 and 22 build "_11_22", and dropping the first character
            // gives "11_22". A null id adds an empty segment, so 11 and null give "11_". No
            // products leaves the string empty.
            var productIds = ""
            if (item.products != null) {
                item.products?.forEach {
                    productIds += "_${it.id?: ""}"
                }
            }
            if (productIds.isNotEmpty()) {
                productIds = productIds.substring(1, productIds.length)
            }
            adapter.trackCardClick(url, holder.adapterPosition, item.module_title?: "", productIds)
        }

        private fun onSeckillClick(
            item: ShoppingGuideItem,
            adapter: HomeSteadyShoppingGuideAdapter,
            holder: YBMBaseHolder,
            viewItem: View
        ) {
            //设置点击条目
            RoutersUtils.open(item.jump_url)

            // 上报点击事件
            var productIds = ""
            // Joins the flash-sale product ids in the same way as onGuideClick does.
            if (item.seckillInfo?.products != null) {
                item.seckillInfo?.products?.forEach {
                    productIds += "_${it.id?: ""}"
                }
            }
            if (productIds.isNotEmpty()) {
                productIds = productIds.substring(1, productIds.length)
            }
            // A null jump_url is reported as an empty action.
            adapter.trackCardClick(item.jump_url ?: "", holder.adapterPosition, item.module_title?: "", productIds)
        }
    }

    // 上报点击事件
    private fun trackCardClick(url: String, offset: Int, title: String, productIds: String) {
        // Builds the event properties and sends them as action_Home_Card; any exception from
        // building or sending is caught and printed, so it does not leave the click handler.
        try {
            val data1 = JSONObject()
            data1.put("action", url)
            // offset is one-based: adapter position 0 is reported as 1.
            data1.put("offset", offset + 1)
            data1.put("text", title)
            data1.put("sku_id", productIds)
            AppTracker.trackWithProps("action_Home_Card", data1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These ids are the itemType values that convertItem switches on.
     */
    init {
        addItemType(0, R.layout.layout_home_steady_shopping_item)
        addItemType(1, R.layout.layout_home_steady_shopping_item_carousel)
        addItemType(2, R.layout.layout_home_steady_shopping_item_seckill)
    }

    private fun loadImage(holder: YBMBaseHolder?, file: String?, imvimg: Int) {
        // Paths starting with "http", https included, load as given, other paths get
        // ApiUrls.imageBaseUrl prefixed, and a null path loads an empty string. Example:
        // "/p/a.png" becomes imageBaseUrl + "/p/a.png".
        ImageLoader.getRequestManager(context)
            .load(file?.let { if (it.startsWith("http")) it else ApiUrls.imageBaseUrl + it } ?: "")
            .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate()
            .into(holder?.getView<ImageView>(imvimg))
    }

    /**
     * 授权文案：licenseStatus 为 1 或 5 时为"价格认证资质可见"，
     * 否则按商品的控销、OEM签署及协议状态决定
     */
    private fun bindAuthText(
        tv: TextView?,
        mVipGoodsBean: SeckillProduct?,
        licenseStatus: Int
    ): String {
        //处理授权字段
        fun showPriceAuthText(): String {
            // Checks run in order and the first match wins: a controlled product that cannot be
            // purchased, then an OEM product whose signStatus is not 1, then showAgree 0. If none
            // match, the result is an empty string, which lets the price show.
            var authText: String = ""
            if (mVipGoodsBean?.isControl == 1
                && mVipGoodsBean?.isPurchase == false
            ) {
                authText = "暂无购买权限"// 控销品种
            } else if (mVipGoodsBean?.isOEM == true && mVipGoodsBean?.signStatus != 1) {
                authText = "价格签署协议可见"
            } else if (mVipGoodsBean?.showAgree == 0) {
                authText = "价格签署协议可见"
            }
            return authText
        }

        // The grey 10dp style is applied even when the result is empty; setPriceText then restyles
        // the view.
        tv?.setTextColor(ContextCompat.getColor(context, R.color.color_969699))
        tv?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)

        // licenseStatus 1 or 5 returns the fixed text without looking at the product.
        when (licenseStatus) {
            1, 5 -> {
                tv?.text = "价格认证资质可见"
                return "价格认证资质可见"
            }
            else -> showPriceAuthText().apply {
                tv?.text = this
                return this
            }
        }

    }

    /**
     * 格式化开始时间 -- 只需要展示多少点场，不需要其他年月等
     */
    @SuppressLint("SimpleDateFormat")
    fun formatStartHour(mVipSeckillInfo: SeckillInfo?): String? {
        // Only the hour of startDate is kept, in 24-hour form for the device's default time zone,
        // followed by the 点场 suffix. For example, a start at 14:30 local time gives "14点场". A null
        // info returns null.
        if (mVipSeckillInfo != null) {
            val start = Calendar.getInstance()
            start.time = Date(mVipSeckillInfo.startDate)
            return SimpleDateFormat("HH").format(Date(mVipSeckillInfo.startDate)) + "点场"
        } else {
            return null
        }
    }
}
