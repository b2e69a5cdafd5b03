/*
 * Shows a popup that lists a product's price discounts. The constructor flattens the discount
 * groups into one row list, and DiscountAdapter binds each row according to its item type. A
 * header shows the announcement and fob text, a footer shows the price detail as HTML plus the
 * notice, and the close icon dismisses the popup. All setup runs once from the init block, so
 * later changes to discountData are not reflected in the list.
 */
package com.valrifen.view

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtils
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.DiscountItemBean
import com.valrifen.bean.ProductDetailPriceAfterDiscountBean
import com.fenterio.adapter.YBMBaseMultiItemAdapter

class ProductDiscountPopWindow(
    private var mContext: Context,
    private var discountData: ProductDetailPriceAfterDiscountBean
) : BaseFilterPopup() {

    lateinit var rvDiscount: RecyclerView
    lateinit var ivClose: ImageView
    lateinit var mAdapter : DiscountAdapter

    /**
     * initView can read mContext and discountData here because Kotlin sets primary-constructor
     * properties before it runs init blocks in the class body.
     */
    init {
        initView()
    }

    private fun initView() {
        setContentHeight(ScreenUtils.dpToPx(390))
        ivClose = getView(R.id.iv_close)
        ivClose.setOnClickListener { onCloseClick(this,it) }
        rvDiscount = getView(R.id.rv_discount)
        val itemList = mutableListOf<DiscountItemBean>()
        // Each group becomes one row marked isGroup, followed by one row per detail. For example,
        // two groups with two details and one detail give five rows: G, D, D, G, D. A null
        // discountGroup gives an empty list, leaving only the header and footer. A null
        // discountDetails gives just the group row.
        discountData.discountGroup?.forEach { group ->
            val groupItem = DiscountItemBean(
                title = group.title,
                discountPrice = group.discountPrice
            )
            groupItem.isGroup = true
            itemList.add(groupItem)
            group.discountDetails?.forEach { status ->
                val item = DiscountItemBean(
                    typeTitle = status.typeTitle,
                    discountDesc = status.discountDesc,
                    discountPrice = status.discountPrice,
                    status = status.status
                )
                itemList.add(item)
            }
        }
        mAdapter = DiscountAdapter(itemList)
        val headerView = View.inflate(mContext, R.layout.view_discount_item_header, null)
        headerView.findViewById<TextView>(R.id.tvDiscountNotice)!!.text = discountData.announcement
        headerView.findViewById<TextView>(R.id.tvPrice)!!.text = discountData.fob
        val footerView = View.inflate(mContext, R.layout.view_discount_item_footer, null)
        // Html.fromHtml turns priceDetail's markup into styled text; a null priceDetail is
        // replaced by an empty string first.
        footerView.findViewById<TextView>(R.id.tvDisOutNotice)!!.text = Html.fromHtml(discountData.priceDetail ?: "")
        footerView.findViewById<TextView>(R.id.tvPromotionNotice)!!.text = discountData.notice
        mAdapter.addHeaderView(headerView)
        mAdapter.addFooterView(footerView)
        rvDiscount.layoutManager = LinearLayoutManager(mContext)
        rvDiscount.adapter = mAdapter
    }

    /**
     * The clicked view is not used; the popup passed in is always dismissed.
     */
    private fun onCloseClick(popWindow: ProductDiscountPopWindow, view: View) {
        popWindow.dismissPopup()
    }

    override fun getLayoutId(): Int = R.layout.pop_product_discount

    /**
     * Setup is done instead by initView, which is called from this class's own init block.
     */
    override fun initViews() {
    }

    /**
     * Registers one layout per item type in init, then routes each row to a bind method by its
     * itemType.
     */
    inner class DiscountAdapter(data: MutableList<DiscountItemBean>) : YBMBaseMultiItemAdapter<DiscountItemBean>(data) {
        init {
            // 19001: 分组项, 18001: 优惠明细项
            addItemType( 19001, R.layout.item_product_discount_status)
            addItemType( 18001, R.layout.item_product_discount)
        }
        override
        fun convertItem(baseViewHolder: YBMBaseHolder, t: DiscountItemBean) {
            // A row whose itemType matches neither registered type gets no binding here.
            when(t.itemType){
                19001 -> {
                    bindGroupItem(baseViewHolder, t)
                }
                18001 -> {
                    bindStatusItem(baseViewHolder, t)
                }
            }
        }
        private fun bindGroupItem(holder: YBMBaseHolder, bean: DiscountItemBean){
            holder.setText(R.id.discountName, bean.title)
            holder.setText(R.id.tvDiscount, "${bean.discountPrice}")
        }

        private fun bindStatusItem(holder: YBMBaseHolder, bean: DiscountItemBean){
            // The detail row joins the type title and the description with a single space.
            holder.setText(R.id.tvInvoiceCommissions, "${bean.typeTitle} ${bean.discountDesc}")
            holder.setText(R.id.tvDiscountPrice, bean.discountPrice ?: "")
            // A null status skips this block and leaves the label as the layout or a reused holder
            // left it. Statuses 1 and 2 each set their own text, text color and background. Any
            // other value passes false to setGone after true was passed above.
            bean.status?.let {
                holder.setGone(R.id.tvDiscountLabel, true)
                when (it) {
                    1 -> {
                        holder.setText(R.id.tvDiscountLabel, "未领取")
                        holder.setTextColor(R.id.tvDiscountLabel, mContext.resources.getColor(R.color.app_color_9f6026))
                        holder.setBackgroundRes(R.id.tvDiscountLabel, R.drawable.shape_img_label_bg)
                    }
                    2 -> {
                        holder.setText(R.id.tvDiscountLabel, "已领取")
                        holder.setBackgroundRes(R.id.tvDiscountLabel, R.drawable.label_fff5ea_bg)
                        holder.setTextColor(R.id.tvDiscountLabel, mContext.resources.getColor(R.color.textNewAppColor))
                    }
                    else -> {
                        holder.setGone(R.id.tvDiscountLabel, false)
                    }
                }
            }
        }
    }
}
