/*
 * Binds each home-page shopping-guide card: a title cut to four characters, an optional flash-sale
 * strip or a describe image or text, up to two product slots and a click route. convertItem drives
 * everything, calling loadImage for pictures, setPriceText when HolderBinder.bindPrice returns an
 * empty string, and formatSeckillStartTime for the sale hour. isSeckillAct decides at several
 * points whether a card is in flash-sale mode. A tap opens the item's jumpUrl and reports it, with
 * the list position, title and joined product ids, through notifyClick to clickListener. priceMode
 * is set from outside and passed to every price bind.
 */
package com.valrifen.view.homesteady

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import image.ImageLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.homesteady.ProductAllItem
import com.valrifen.bean.homesteady.SeckillAllInfo
import com.valrifen.bean.homesteady.ShoppingGuideAllItem
import com.valrifen.utils.RoutersUtils
import text.HolderBinder
import app.constant.ApiUrls
import app.common.DensityUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 首页导购位adapter
 */

class HomeSteadyShoppingGuideAdapterV2 protected constructor() :
    YBMBaseAdapter<ShoppingGuideAllItem>(0, null) {
    /**
     * Set from mContext at the start of every convertItem; loadImage and the colour lookups read
     * it, so it is only valid once a row has been bound.
     */
    private lateinit var context: Context

    // 商品显示价格模式
    private var priceMode : Int = 0

    //点击事件回调
    private var clickListener: ((reportInfo: String, index: Int, modle: String, itemName: String) -> Unit)? =
        null

    /**
     * True only for seckill status 1, 2 or 3; a null item, a null seckillInfo or any other status
     * counts as not a flash sale.
     */
    private fun ShoppingGuideAllItem?.isSeckillAct() : Boolean{
        return this?.seckillInfo?.status == 1 || this?.seckillInfo?.status == 2 || this?.seckillInfo?.status == 3
    }

    override fun convertItem(holder: YBMBaseHolder?, t: ShoppingGuideAllItem?) {
        context = mContext
        t?.run {
            val tvAddress = holder?.getView<TextView>(R.id.tv_address)
            val mImgTopImg = holder?.getView<ImageView>(R.id.img_top_img)
            holder?.getView<TextView>(R.id.tv_module_titile)?.run {
                // A null title counts as length 0, so it is set as is; a six-character title keeps
                // only its first four characters.
                if(moduleTitle?.length?:0 > 4){
                    text = moduleTitle?.substring(0,4).toString()
                }else{
                    text = moduleTitle
                }
            }

            // Every view is set to a state in both branches because rows are recycled; in
            // flash-sale mode both describe views stay hidden.
            if(t.isSeckillAct()){
                holder?.getView<LinearLayout>(R.id.ll_start_sale)?.visibility = View.VISIBLE
                tvAddress?.visibility = View.GONE
                mImgTopImg?.visibility = View.GONE
            }else{
                holder?.getView<LinearLayout>(R.id.ll_start_sale)?.visibility = View.GONE
                tvAddress?.visibility = View.GONE
                mImgTopImg?.visibility = View.GONE
                // A describeType other than 0 or 1 leaves both the image and the text hidden.
                if (describeType == 1) {//1-图片链接 0-文字链
                    mImgTopImg?.visibility = View.VISIBLE
                    loadImage(holder, describeImageUrl, R.id.img_top_img)
                } else if (describeType == 0) {
                    tvAddress?.visibility = View.VISIBLE
                    tvAddress?.text = describe
                    // Text colour alternates by adapter position: positions 0 and 2 get FF005F, 1
                    // and 3 get FF6400; a negative position such as -1 gives -1 % 2 = -1 and so
                    // takes the odd colour.
                    if((holder?.adapterPosition ?: 0) %2 ==0 ){
                        tvAddress?.setTextColor(ContextCompat.getColor(context, R.color.color_FF005F))
                    }else{
                        tvAddress?.setTextColor(ContextCompat.getColor(context, R.color.color_FF6400))
                    }
                }
            }
            if (itemInfo?.size ?: 0 >= 1) { //第一个商品
                // An empty string from bindPrice means it left the view for this adapter to fill;
                // a null first item also ends up as "".
                var tvPrice = itemInfo?.getOrNull(0)?.run {
                    HolderBinder.bindPrice(holder?.getView(R.id.tv_price1),this,priceMode,mContext)
                } ?: ""

                if (tvPrice.isEmpty()) {
                    // The fallback price is "￥" plus skuPrice in flash-sale mode or fob otherwise,
                    // shown in red; a non-empty bindPrice result only gets the grey colour.
                    setPriceText( holder?.getView(R.id.tv_price1),"￥"+if(t.isSeckillAct()){
                        t.itemInfo?.getOrNull(0)?.skuPrice
                    }else{
                        t.itemInfo?.getOrNull(0)?.fob}

                    )
                    holder?.getView<TextView>(R.id.tv_price1)
                        ?.setTextColor(ContextCompat.getColor(context, R.color.color_FF2230))
                } else {
                    holder?.getView<TextView>(R.id.tv_price1)
                        ?.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
                }

                holder?.setText(R.id.tv_title1,t.itemInfo?.getOrNull(0)?.showName)
                loadImage(holder, t.itemInfo?.getOrNull(0)?.imageUrl, R.id.iv_url1)

            }
            // The second slot is cleared when there are fewer than two products, so a recycled row
            // does not keep the previous card's product.
            if ((itemInfo?.size ?: 0) >= 2) {
                //第二个商品
                var tvPrice = itemInfo?.getOrNull(1)?.run {
                    HolderBinder.bindPrice(holder?.getView(R.id.tv_price2),this,priceMode,mContext)
                } ?: ""
                if (tvPrice.isEmpty()) {
                    setPriceText( holder?.getView(R.id.tv_price2),("￥"+if(t.isSeckillAct()){
                        t.itemInfo?.getOrNull(1)?.skuPrice
                    }else{
                        t.itemInfo?.getOrNull(1)?.fob}))


                    holder?.getView<TextView>(R.id.tv_price2)
                        ?.setTextColor(ContextCompat.getColor(context, R.color.color_FF2230))
                } else {
                    holder?.getView<TextView>(R.id.tv_price2)
                        ?.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
                }

                loadImage(holder, t.itemInfo?.getOrNull(1)?.imageUrl, R.id.iv_url2)
                holder?.setText(R.id.tv_title2,t.itemInfo?.getOrNull(1)?.showName)


            } else {
                holder?.setText(R.id.tv_price2, "")
                holder?.setText(R.id.tv_title2, "")
                // A null URL is mapped to an empty string in loadImage, which replaces the picture
                // left from the previous binding.
                loadImage(holder, null, R.id.iv_url2)
            }

            //是否是秒杀活动
            //秒杀ui展示   1-预热中 2-已开团 3-已结束

            val seckillInfoLL = holder?.getView<LinearLayout>(R.id.ll_start_sale)
            val tvStartTime = holder?.getView<TextView>(R.id.tv_start_time)
            val tvText = holder?.getView<TextView>(R.id.tt_text)
            val resources = mContext.resources

            // The start hour is written only for flash-sale cards.
            if(t.isSeckillAct()){
                tvStartTime?.text = formatSeckillStartTime(t.seckillInfo)
            }

            // Status 1 (warming up) uses pink styling, 2 (open) green and red, 3 (ended) grey with
            // fixed text; any other status leaves the previous styling in place.
            when (t.seckillInfo?.status) {
                1 -> {
                    //秒杀预热中
                    seckillInfoLL?.background = resources.getDrawable(R.drawable.bg_circle_30fff1f7, null)
                    tvStartTime?.background = resources.getDrawable(R.drawable.bg_half_circle_ff528b_left, null)
                    tvText?.setTextColor(ContextCompat.getColor(context, R.color.color_FF005E))
                    tvText?.text = t.seckillInfo?.time
                }
                2 -> {
                    //秒杀已开团
                    seckillInfoLL?.background = resources.getDrawable(R.drawable.bg_circle_30f0fff2, null)
                    tvStartTime?.background = resources.getDrawable(R.drawable.bg_half_circle_2ace26_left, null)
                    tvText?.setTextColor(ContextCompat.getColor(context, R.color.color_FF2230))
                    tvText?.text = t.seckillInfo?.time

                }
                3 -> {
                    //秒杀已结束
                    seckillInfoLL?.background = resources.getDrawable(R.drawable.bg_circle_30f2f2f2, null)
                    tvStartTime?.background = resources.getDrawable(R.drawable.bg_half_circle_919191_left, null)
                    tvText?.setTextColor(ContextCompat.getColor(context, R.color.color_919191))
                    tvText?.text = "已结束"
                }
            }


            //点击事件
            holder?.convertView?.setOnClickListener {
                // The listener captures this binding's item and holder, so each rebind replaces it
                // with the current data.
                handleItemClick(t,this@HomeSteadyShoppingGuideAdapterV2,holder, it)
            }
        }

    }

    /**
     * Only strings of at least two characters are styled and set; shorter or null input leaves the
     * view unchanged. The fallback prices always start with "￥", so they always pass this check.
     */
    private fun setPriceText(view: TextView?, s: String?) {
        val ss = SpannableStringBuilder(s)
        if(s?.length ?: 0 >= 2){
            // For "￥12.50" the sign at index 0 becomes 10dp and indexes 1 to 5 become 13dp bold.
            ss.setSpan(
                AbsoluteSizeSpan(DensityUtils.dp2px(mContext, 10f)),
                0,
                1, //需要改变的第一个字符
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );//span是需要用到的格式
            // ，Spannable.SPAN_EXCLUSIVE_INCLUSIVE表示，不包前包后
            ss.setSpan(
                AbsoluteSizeSpan(DensityUtils.dp2px(mContext, 13f)),
                1,
                s?.length ?: 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );//span是需要用到的格式
            ss.setSpan(
                StyleSpan(Typeface.BOLD),
                1,
                s?.length ?: 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );//span是需要用到的格式
            view?.setText(ss)
        }
    }
    private fun loadImage(holder: YBMBaseHolder?, imageUrl: String?, viewId: Int) {
        // A URL starting with "http" is used as is; any other non-null path such as "/a.jpg" gets
        // ApiUrls.IMAGE_BASE_URL put in front. The original image is cached on disk and shown
        // without a fade.
        ImageLoader.with(context).load(
            when {
                imageUrl == null -> ""
                imageUrl.startsWith("http") -> imageUrl
                else -> ApiUrls.IMAGE_BASE_URL + imageUrl
            }
        ).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate()
            .into(holder?.getView<ImageView>(viewId))
    }

    /**
     * Turns startDate, read as epoch milliseconds, into the two-digit hour in the device time zone
     * plus "点场", so a 09:30 start gives "09点场"; a null seckill gives null.
     */
    @SuppressLint("SimpleDateFormat")
    fun formatSeckillStartTime(seckill: SeckillAllInfo?): String? {
        return if (null != seckill) {
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTime(Date(seckill.startDate));
            val simpleDateFormat = SimpleDateFormat("HH")
            simpleDateFormat.format(Date(seckill.startDate)) + "点场"
        } else {
            null
        }
    }

    /**
     * 点击的时候做跳转处理
     *
     * @param t
     * @param adapter
     * @param holder
     * @param view
     */
    private fun handleItemClick(t: ShoppingGuideAllItem, adapter: HomeSteadyShoppingGuideAdapterV2, holder: YBMBaseHolder?, view: View?) {
        //跳转页面
        RoutersUtils.open(t.jumpUrl)
        // Each id is added with a leading "_" and the first character is then removed: ids 101 and
        // 102 give "_101_102" and then "101_102". A null id adds an empty part, so 101 and null
        // give "101_". No products leave "".
        var itemSpecificIds: String? = ""
        //拼接商品id上报
        t.itemInfo?.forEach {
            itemSpecificIds+="_"+ (it.id ?: "")
        }
        if(itemSpecificIds!!.isNotEmpty()){
            itemSpecificIds = itemSpecificIds?.substring(1,itemSpecificIds!!.length)
        }
        // A missing holder reports position 0, and null jumpUrl or title are sent as empty
        // strings.
        adapter.notifyClick( t.jumpUrl?:"", holder?.adapterPosition?:0 ,t.moduleTitle ?: "",itemSpecificIds?:"")

    }

    private fun notifyClick(reportInfo: String, index: Int, modle: String, itemName: String) {
        //回调外部
        try {
           // Any exception from the callback is caught and printed, so a failing listener does not
           // break the tap after the page has already opened.
           clickListener?.invoke(reportInfo,index, modle,itemName)
        }catch (e : Exception){
            e.printStackTrace()
        }

    }

    /**
     * Only stored here; rows already on screen keep their prices until they are bound again.
     */
    fun setPriceMode(priceMode: Int) {
        this.priceMode = priceMode
    }


}
