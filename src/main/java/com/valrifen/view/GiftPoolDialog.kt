/*
 * Bottom sheet that lists a promotion tag, its description and the gift products tied to it. The
 * constructor inflates the layout and sizes the window, so bindTagAndGifts can be called any time
 * afterward to fill the tag views and attach the list adapter. The inner adapter renders each
 * product row and picks its row layout by gift type. A tap on a row's price opens an explanation
 * dialog, and a tap on the row opens the product detail page.
 */
package com.valrifen.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.bean.CSUDetailBean
import com.valrifen.bean.TagBean
import com.valrifen.common.CommonDialog2
import com.valrifen.utils.RoutersUtils
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.crypto.bindTagView
import text.bindItem
import app.common.DensityUtils

class GiftPoolDialog(context: Context) : Dialog(context, R.style.BottomDialog) {

    private lateinit var tvTag: TextView
    private lateinit var tvTagDes: TextView
    lateinit var rv: RecyclerView
    private val context:Context = context

    /**
     * Runs in the constructor, before any caller can bind data, because the lateinit view fields
     * need it.
     */
    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val contentView = View.inflate(context, R.layout.dialog_gift_pool, null)
        setContentView(contentView)

        tvTag = contentView.findViewById(R.id.tvTag)!! //标签
        tvTagDes = contentView.findViewById(R.id.tvTagDes)!! //标签描述

        rv = contentView.findViewById(R.id.rv)!! //赠品列表

        contentView.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener { dismiss() }

        //设置对话框的宽高
        val window = window!!
        val params: WindowManager.LayoutParams = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Full width and 70% of screen height, so a 2400 px screen gives a 1680 px sheet anchored
        // at the bottom.
        params.height =(DensityUtils.getScreenHeight(context) * 0.7).toInt()
        window.attributes = params
        window.setGravity(Gravity.BOTTOM)
    }

    fun bindTagAndGifts(tagBean: TagBean?, csudetailBeans: List<CSUDetailBean>?) {
        tvTag.bindTagView(tagBean)
        tvTagDes.text = tagBean?.description
        // Each call sets a new layout manager and adapter, which replaces the data from any
        // earlier binding.
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The row layout is chosen from the first product only. giveSkuType 2 selects the field
        // layout, and any other value, or an empty or null list, selects the standard layout.
        if (!csudetailBeans.isNullOrEmpty() && csudetailBeans[0].giveSkuType == 2){
            rv.adapter = GiftPoolAdapter(csudetailBeans, R.layout.item_gift_pool_field)
        }else{
            rv.adapter = GiftPoolAdapter(csudetailBeans, R.layout.item_gift_pool)
        }
    }

    inner class GiftPoolAdapter(data: List<CSUDetailBean>?, layoutId: Int) :
        YBMBaseAdapter<CSUDetailBean>(layoutId, data) {
        override fun convertItem(holder: YBMBaseHolder?, bean: CSUDetailBean?) {
            bindItem(holder, bean) { itemHolder, item ->
                val icon =  itemHolder.getView<ImageView>(R.id.iv_icon)
                val name = itemHolder.getView<TextView>(R.id.tv_name)
                val date = itemHolder.getView<TextView>(R.id.tv_date)

                val priceLayout = itemHolder.getView<LinearLayout>(R.id.ll_price)
                val price = itemHolder.getView<TextView>(R.id.tv_price)
                val priceDescIcon = itemHolder.getView<ImageView>(R.id.iv_price_desc)

                val otherInfo = itemHolder.getView<TextView>(R.id.tv_each_qty)

                // The quantity text is written only for gifts that are not type 2. Type-2 rows
                // leave this view's text as it is.
                if (item.giveSkuType != 2){
                    otherInfo.text = "数量：${item.everyQty}"
                }

                val context = BaseYBMApp.getAppContext()
                // The image path is appended to the product image base URL and loaded with the
                // application context.
                Glide.with(context)
                    .load(ApiUrls.productImageBaseUrl + item.imageUrl)
                    .into(icon)
                name.text = item.showName
                date.text = String.format("效期: %s - %s", item.nearEffect, item.farEffect)

                // With no activity price the whole price row is hidden. Otherwise the amount plus
                // 元/ is colored red and the unit is appended after the span, so 12.5元/盒 shows only
                // 12.5元/ in red.
                if (TextUtils.isEmpty(item.actPrice)) {
                    priceLayout.visibility = View.GONE
                } else {
                    priceLayout.visibility = View.VISIBLE
                    val priceStr = SpannableStringBuilder("${item.actPrice}元/")
                    priceStr.setSpan(ForegroundColorSpan(Color.parseColor("#FF2121")), 0, priceStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    priceStr.append(item.productUnit)
                    price.text = priceStr

                    if (TextUtils.isEmpty(item.priceDesc)) {
                        priceDescIcon.visibility = View.GONE
                    } else {
                        priceDescIcon.visibility = View.VISIBLE
                    }
                }

                // The explanation dialog opens only when priceDesc is non-empty, which matches
                // when the description icon is visible.
                priceLayout.setOnClickListener {
                    if (TextUtils.isEmpty(item.priceDesc)) {
                        return@setOnClickListener
                    }
                    val dialog = CommonDialog2(mContext)
                    dialog.setTitle("价格说明").setMessage(item.priceDesc).
                        addNegativeButton("我知道了") { d, _ -> d.dismiss() }
                    dialog.show()
                }

                itemHolder.itemView.setOnClickListener {
                    // The item id is passed as the product-id query parameter of the detail route.
                    RoutersUtils.open("ybmpage://productdetail?" + IntentKeys.productId + "=" + item.id)
                }
            }
        }
    }
}
