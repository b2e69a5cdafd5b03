/*
 * Lists a product with its similar goods. Type -1 items show image, name, spec, price and a margin
 * hint, while type 0 items are bound by the parent analysis adapter and then a lazily created
 * helper adapter. In a grid, position 0 and items whose id is zero span the full row. Each bind
 * also reports an exposure, throttled per productId by a two-minute window.
 */
package com.valrifen.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseFlowData
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.FindSameGoodsRowsBean
import com.valrifen.bean.RowsBean
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import app.constant.ApiUrls
import app.constant.IntentKeys
import text.bindItem

class FindSameGoodsAdapter(
    findSameGoodsData: MutableList<RowsBean>?,
    private val context: Context
) : FindSameGoodsAnalysisAdapter(findSameGoodsData) {

    companion object{
    }

    init {
        addItemType(-1, R.layout.find_same_goods_content_head)
        addItemType(0, R.layout.find_same_goods_content_analysis_item_layout)
    }


    /**
     * 点击回调监听
     */
    private var onItemClickListener: ((RowsBean, Int, Int?) -> Unit)? = null

    /**
     * 曝光监听
     */
    private var onItemExposeListener: ((RowsBean, Int) -> Unit)? = null


    /**
     * 防止同一商品，多次触发onBindViewHolder  ->>  { onItemExposeListener?.invoke(bean, holder.bindingAdapterPosition) }
     * 逻辑：限制同一个曝光，在两个2分钟内只触发一次；
     */
    private val productTimestamps = HashMap<String, Long>()

    /*****************************************************************
     * 找相似列表 adapter 商品部分绑定
     *****************************************************************/
    private fun bindGoods(holder: YBMBaseHolder, bean: RowsBean) {
        GlideImageUtils.loadImage(
            context,
            ApiUrls.minProductImageBaseUrl + bean.imageUrl,
            holder.getView<View>(R.id.iv_invalidated_goods) as ImageView
        )
        holder.setText(R.id.tv_product_product_name, bean.productName)
        holder.setText(R.id.tv_product, bean.spec + " / " + bean.manufacturer)
        holder.setText(R.id.tv_price, bean.getShowPriceStr())
        val tvPoint = holder.getView<TextView>(R.id.tv_point)
        // The hint shows only for showPriceType() 0 with a suggested or uniform price, and
        // INVISIBLE keeps its space so the row height stays the same.
        if (bean.showPriceType() == 0 && (!TextUtils.isEmpty(bean.suggestPrice) || !TextUtils.isEmpty(bean.uniformPrice))) {
            tvPoint.visibility = View.VISIBLE
            tvPoint.text = bean.showSuggestOrGrossMargin
        } else {
            tvPoint.visibility = View.INVISIBLE
        }
        holder.itemView.setOnClickListener {
            onGoodsClick(bean, this, holder, it)
        }
    }

    /**
     * 找相似列表商品的点击事件
     */
    private fun onGoodsClick(
        bean: RowsBean,
        adapter: FindSameGoodsAdapter,
        holder: YBMBaseHolder,
        view: View
    ) {
        // The product id goes into the route as a query parameter named by IntentKeys.productId,
        // and the listener is told the bound position with null as its third argument.
        val param = IntentKeys.productId + "=" + bean.id
        RoutersUtils.open("ybmpage://productdetail?$param")
        adapter.onItemClickListener?.invoke(bean, holder.bindingAdapterPosition, null)
    }


    private fun bindWithHelper(holder: YBMBaseHolder, bean: RowsBean) {
        // The current click callback is handed over on each bind, so the helper reports clicks
        // through the same listener as this adapter.
        helperAdapter.setItemClickCallback(onItemClickListener)
        helperAdapter.bindItemView(holder,bean)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager
        // Span sizes are set only if the RecyclerView already has a GridLayoutManager when the
        // adapter is attached, so the layout manager must be set first.
        if (manager is GridLayoutManager) {
            val manager = manager as GridLayoutManager?
            manager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // itemType 为goods的需要占满一行
                override fun getSpanSize(position: Int): Int {
                    val type = if (position == 0) {
                        manager.spanCount
                    } else
                        if (data.size - 1 >= position && (data[position] as FindSameGoodsRowsBean).id != 0L) {
                            1
                        } else {
                            manager.spanCount
                        }
                    return type
                }
            }
        }
    }

    override fun convertItem(baseHolder: YBMBaseHolder?, baseBean: RowsBean?) {
        bindItem(baseHolder, baseBean) { holder, bean ->

            //展示商品
            if (bean.itemType == -1) {
                bindGoods(holder, bean)
            }else
                //展示分析
                if (bean.itemType == 0) {
                    super.convertItem(baseHolder, baseBean)
                    bindWithHelper(holder,bean)
                }

            //展示商品 -> 曝光事件的回调
            if (productTimestamps[bean.productId]!=null && System.currentTimeMillis() - productTimestamps[bean.productId]!! > 1000L * 60 * 2) {
                //间隔超过2分钟
                productTimestamps[bean.productId] = System.currentTimeMillis()
                // Example: bound first at t, it reports and stores t. At t+60 s nothing is
                // reported or stored, and at t+121 s it reports and stores the new time.
                onItemExposeListener?.invoke(bean, holder.bindingAdapterPosition)
            }else if (productTimestamps[bean.productId]  == null){
                // A productId not seen before is recorded and reported at once.
                productTimestamps[bean.productId] = System.currentTimeMillis()
                onItemExposeListener?.invoke(bean, holder.bindingAdapterPosition)
            }
        }
    }


    /**
     * Created on first use, which may be in submitFlowData before any item is bound.
     */
    private val helperAdapter by lazy { FindSameGoodsHelperAdapter(context) }

    fun getContext(): Context{
        return context
    }

    fun getOnItemExposeListener(): ((RowsBean, Int) -> Unit)? {
        return onItemExposeListener
    }

    fun submitFlowData(flowData: BaseFlowData){
        // Stores the flow data on the helper as its editCallback, which works before or after
        // binding because the helper is created lazily.
        helperAdapter.editCallback = flowData
    }

}
