/*
 * Binds each shopping-guide module row: title, subtitle, up to two product images with prices, an
 * icon picked by row position, and an optional flash-sale time badge styled by seckillInfo.status.
 * convertItem drives the bind, hands image loading to loadImage and price text to bindPrice, and
 * bindPrice reads the selectedIndex set through setSelectedIndex. A tap on a row opens the
 * module's jumpUrl, then reports the URL, holder position, module title and underscore-joined
 * product ids to the callback registered with setListener.
 */
package com.fenterio.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.homesteady.ProductAllItem
import com.valrifen.bean.homesteady.SeckillAllInfo
import com.valrifen.bean.homesteady.ShoppingGuideAllItem
import com.valrifen.common.util.ConvertUtils
import com.valrifen.utils.RoutersUtils
import image.ImageLoader
import app.constant.ApiUrls
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class HomeSteadyShoppingGuideAllAdapter(
    shoppingGuideContext: Context,
    list: MutableList<ShoppingGuideAllItem>,
    resId: Int
) : YBMBaseAdapter<ShoppingGuideAllItem>(resId, list) {

    private var context: Context = shoppingGuideContext
    private var items: MutableList<ShoppingGuideAllItem> = list
    private var layoutResId: Int = resId
    /**
     * Receives jumpUrl, adapter position, module title and product ids after a row tap; while it
     * is null, taps still navigate but report nothing.
     */
    private var listener: ((String, Int, String, String) -> Unit)? = null
    /**
     * Passed to bindPrice for every row; it is -1 until setSelectedIndex is called, and the values
     * 1 and 5 hide both price labels.
     */
    private var selectedIndex: Int = -1

    /**
     * Both holder and item may be null: a null item binds nothing, and a null holder skips every
     * view call through safe calls.
     */
    override fun convertItem(helper: YBMBaseHolder?, item: ShoppingGuideAllItem?) {
        item?.apply {
            helper?.setText(R.id.tv_title, moduleTitle)
            helper?.setGone(R.id.tv_title, !TextUtils.isEmpty(moduleTitle))
            helper?.setText(R.id.tv_subtitle, describe)
            helper?.setGone(R.id.tv_subtitle, !TextUtils.isEmpty(describe))

            // An empty or null itemInfo hides both cards as INVISIBLE, so the row keeps its layout
            // space. The checks below then show cards by count; for example, one product shows
            // cv_1 and keeps cv_2 hidden.
            if (itemInfo?.size ?: 0 <= 0) {
                (helper?.getView<CardView>(R.id.cv_1))?.visibility = View.INVISIBLE
                (helper?.getView<CardView>(R.id.cv_2))?.visibility = View.INVISIBLE
            }

            if ((itemInfo?.size ?: 0) >= 1) {
                (helper?.getView<CardView>(R.id.cv_1))?.visibility = View.VISIBLE
                (helper?.getView<CardView>(R.id.cv_2))?.visibility = View.INVISIBLE
                loadImage(helper, itemInfo?.get(0)?.imageUrl, R.id.iv_1)
            }

            // A second product shows cv_2, which the block above had just hidden.
            if ((itemInfo?.size ?: 0) >= 2) {
                loadImage(helper, itemInfo?.get(1)?.imageUrl, R.id.iv_2)
                (helper?.getView<CardView>(R.id.cv_2))?.visibility = View.VISIBLE
            }

            var iconImage: Int = 0
            // The icon comes from the holder position, not from item data. Positions 0 to 5 map to
            // fixed drawables, and any other position passes 0 to setImageResource.
            when (helper?.layoutPosition) {
                0 -> iconImage = R.drawable.home_proj_steady_product_group_icon
                1 -> iconImage = R.drawable.home_proj_steady_product_recommend_icon
                2 -> iconImage = R.drawable.home_proj_steady_product_offer_icon
                3 -> iconImage = R.drawable.home_proj_steady_product_read_icon
                4 -> iconImage = R.drawable.home_proj_steady_product_all_word_icon
                5 -> iconImage = R.drawable.home_proj_steady_product_social_icon
            }

            helper?.setImageResource(R.id.iv_icon, iconImage)
            // formatSeckillTime returns null when seckillInfo is null, and the badge and divider
            // take their visibility flag from the same null check.
            helper?.setText(R.id.tv_time_text, formatSeckillTime(seckillInfo))
            helper?.setGone(R.id.tv_time_text, seckillInfo != null)
            helper?.setGone(R.id.line, seckillInfo != null)

            // Both price labels start hidden. bindPrice then sets visibility directly for each
            // slot that has a product, so this step keeps a slot hidden only when it has no
            // product.
            helper?.setGone(R.id.tv_price_1, false)
            helper?.setGone(R.id.tv_price_2, false)

            if ((itemInfo?.size ?: 0) >= 1) {
                val tvPrice = helper?.getView<TextView>(R.id.tv_price_1)
                bindPrice(tvPrice, itemInfo?.get(0),selectedIndex)
            }

            if ((itemInfo?.size ?: 0) >= 2) {
                val tvPrice = helper?.getView<TextView>(R.id.tv_price_2)
                bindPrice(tvPrice, itemInfo?.get(1),selectedIndex)
            }

            //秒杀商品启用
            if (seckillInfo != null && seckillInfo?.status == 1) {
                // Status 1 switches the badge, divider and tv_time to the not-started drawables, a
                // brown text colour and a fixed label.
                helper?.getView<TextView>(R.id.tv_time_text)?.setBackgroundResource(R.drawable.status_not_start_bg)
                helper?.getView<View>(R.id.line)?.setBackgroundResource(R.drawable.home_proj_seckill_not_start_line_icon)
                helper?.getView<TextView>(R.id.tv_time)
                    ?.setTextColor(ContextCompat.getColor(context, R.color.color_A9520A))
                helper?.getView<TextView>(R.id.tv_time)?.setText("即将开始")

            } else if (seckillInfo != null && seckillInfo?.status == 2) {
                // Status 2 uses the active drawables with white text and shows the time string
                // taken from seckillInfo.
                helper?.getView<TextView>(R.id.tv_time_text)?.setBackgroundResource(R.drawable.status_active_bg)
                helper?.getView<View>(R.id.line)?.setBackgroundResource(R.drawable.home_proj_seckill_active_line_icon)
                helper?.getView<TextView>(R.id.tv_time)
                    ?.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                helper?.getView<TextView>(R.id.tv_time)?.setText(seckillInfo?.time)

            } else if (seckillInfo != null && seckillInfo?.status == 3) {
                // Status 3 keeps the active drawables and white text but shows a fixed ended label
                // instead of a time.
                helper?.getView<TextView>(R.id.tv_time_text)?.setBackgroundResource(R.drawable.status_active_bg)
                helper?.getView<View>(R.id.line)?.setBackgroundResource(R.drawable.home_proj_seckill_active_line_icon)
                helper?.getView<TextView>(R.id.tv_time)
                    ?.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                helper?.getView<TextView>(R.id.tv_time)?.setText("已结束")
            } else {
                // With no seckillInfo, or any other status, only tv_time is cleared; the badge and
                // divider backgrounds stay as earlier binds left them.
                helper?.getView<TextView>(R.id.tv_time)?.setText("")
            }

            // The listener is replaced on every bind, so a tap always uses the item bound now. The
            // position is read from the holder at click time.
            helper?.convertView?.setOnClickListener { v ->
                onItemClick(this@apply, this@HomeSteadyShoppingGuideAllAdapter, helper, v)
            }

        }
    }

    /**
     * Builds one styled string: the current price as the yen sign plus skuPrice, followed directly
     * by the struck-through grey fob price. Any exception is printed and leaves the view as it was
     * at that point.
     */
    private fun bindPrice(view: TextView?, item: ProductAllItem?,popSize:Int) {
        try {
            val skuPrice = item?.skuPrice ?: ""
            var fob = item?.fob ?: ""

            //统一判空处理
            if (TextUtils.isEmpty(skuPrice) && TextUtils.isEmpty(fob)||
                popSize==1||
                popSize==5||
                (item?.isControl()== 1 && !(item?.isPurchase() ?: false))||
                (item?.isOEM()== true && item?.getSignStatus()!= 1)||
                (item?.getShowAgree()==0)
                ){
                // The view is hidden when both prices are empty, when popSize is 1 or 5, when the
                // item is controlled and not purchasable, when it is OEM without sign status 1, or
                // when showAgree is 0.
                view?.visibility=View.GONE
            }else{
                view?.visibility=View.VISIBLE

                view?.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                view?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)


                // The yen sign sits at index 0, so each skuPrice index is shifted by one in the
                // spannable.
                val pricetext = "\u00A5" + skuPrice

                val spannable = SpannableStringBuilder(pricetext)

                if (!skuPrice.isEmpty()) {
                    //粗体
                    val styleSpanBold = StyleSpan(Typeface.BOLD)
                    // The yen sign always gets the 9dp size, whatever the price format.
                    val spanSize = AbsoluteSizeSpan(ConvertUtils.dp2px(9f))
                    spannable.setSpan(spanSize, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Without a dot, the bold span covers the whole text, yen sign included.
                    if (skuPrice.contains(".")) {
                        // "¥0.30" 点后面的数字要小
                        val spanSize2 = AbsoluteSizeSpan(ConvertUtils.dp2px(9f))
                        // For skuPrice "12.30" the text is "¥12.30". The dot is at 2 in skuPrice,
                        // so the small span covers 3 to 6 (".30") and the bold span covers 1 to 3
                        // ("12").
                        val postionData = skuPrice.indexOf(".") + 1
                        spannable.setSpan(
                            spanSize2,
                            postionData,
                            skuPrice.length + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        //粗体
                        spannable.setSpan(
                            styleSpanBold,
                            1,
                            skuPrice.indexOf(".") + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                    } else {
                        //粗体
                        spannable.setSpan(
                            styleSpanBold,
                            0,
                            skuPrice.length + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                // No separator goes between the two prices, for example "¥12.30¥15.00". With
                // skuPrice empty the text starts with a lone yen sign, as in "¥¥15.00".
                if (!fob.isEmpty()) {
                    val coloredText = "\u00A5" + fob
                    val sp = SpannableStringBuilder(coloredText)
                    val spanSize3 = AbsoluteSizeSpan(ConvertUtils.dp2px(9f))
                    val colorSpan = ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.color_999999
                        )
                    )
                    val span = StrikethroughSpan()
                    // All three spans cover the whole appended piece, yen sign included. They are
                    // set on sp before appending, so their offsets are relative to that piece.
                    sp.setSpan(spanSize3, 0, fob.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    sp.setSpan(span, 0, fob.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    sp.setSpan(colorSpan, 0, fob.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.append(sp)
                }

                view?.text = spannable
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun formatSeckillTime(seckill: SeckillAllInfo?): String? {
        if (seckill != null) {
            val dateTime = Calendar.getInstance()
            dateTime.time = Date(seckill.startDate)
            return SimpleDateFormat("HH").format(Date(seckill.startDate)) + "点场"
        } else {
            return null
        }
    }

    private fun onItemClick(
        item: ShoppingGuideAllItem,
        adapter: HomeSteadyShoppingGuideAllAdapter,
        helper: YBMBaseHolder?,
        v: View?
    ) {
        var moduleTitle = item.moduleTitle
        var jumpUrl = item.jumpUrl
        // Navigation is requested before the callback is invoked.
        RoutersUtils.open(jumpUrl)
        // Product ids are joined with underscores. For ids 11 and 12, fold gives "_11_12" and the
        // substring drops the leading underscore to give "11_12". A null id leaves an empty
        // segment.
        var productIds =
            item.itemInfo?.fold("",{ result,productAllItem -> result + "_${productAllItem?.id ?: ""}"  }) ?: ""
        if (productIds.length > 0) {
            productIds = productIds.substring(1, productIds.length)
        }
        // 返回点击事件 jumpUrl 位置 商品Id
        invokeCallback(jumpUrl ?: "", helper?.adapterPosition ?: -1, moduleTitle ?: "", productIds)
    }

    /**
     * Exceptions thrown by the listener are caught and printed, so a failing callback does not
     * escape the click handler.
     */
    private fun invokeCallback(jumpUrl: String, position: Int, model_name: String, productId: String) {
        try {
            val json = JSONObject()
            listener?.apply {
                this(jumpUrl, position, model_name, productId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadImage(helper: YBMBaseHolder?, url: String?, imageID: Int) {
        var urlStr = ""
        url?.apply {
            // A URL not starting with "http" is treated as a relative path and prefixed with the
            // product image base URL; a null URL loads an empty string.
            urlStr = if (!url.startsWith("http")) ApiUrls.minProductImageBaseUrl + url else url
        }

        ImageLoader.with(context)
            .load(urlStr)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE) //缓存原始高清图片
            .dontAnimate()
            .into(helper?.getView<ImageView>(imageID))
    }

    fun setListener(callback: (jumpUrl: String, pos: Int, model_name: String, productId: String) -> Unit) {
        this.listener = callback
    }

    /**
     * Does not rebind by itself; rows use the new value the next time they are bound.
     */
    fun setSelectedIndex(index: Int){
        this.selectedIndex = index
    }

}
