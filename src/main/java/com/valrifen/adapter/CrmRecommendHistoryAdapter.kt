/*
 * Binds one recommendation-history row. It formats the recommendation time and fills a nested
 * three-column grid with at most the first three products. Tapping a product opens that product's
 * detail page, and tapping the row opens a page keyed by the recommendation date.
 */
package com.valrifen.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RecommendHistoryBean
import com.valrifen.bean.RowsBean
import com.valrifen.utils.RoutersUtils
import java.text.SimpleDateFormat
import java.util.Date

class CrmRecommendHistoryAdapter( layoutId: Int, rowsWrapper: MutableList<RecommendHistoryBean>) : YBMBaseAdapter<RecommendHistoryBean>(layoutId, rowsWrapper) {



    /**
     * Holds the inner RecyclerView's view pool, captured only when the row at position 0 is bound.
     */
    private var recycledViewPool: RecyclerView.RecycledViewPool? = null



    override fun convertItem(holder: YBMBaseHolder?, bean: RecommendHistoryBean?) {

        holder?.getView<TextView>(R.id.tv_time)?.run {
            // A missing recommendDate falls back to -1L, so a time string is still printed instead
            // of the bind failing.
            text = "推荐时间: ${SimpleDateFormat(
                "yyyy-MM-dd HH:mm").format(
                Date(bean?.recommendDate ?: -1L)
            )}"
        }

        // A fresh grid adapter is built on every bind, so each reused row gets its own product
        // list and click listener.
        val cms = ProductGrid3AdapterCms(mutableListOf())
        holder?.getView<RecyclerView>(R.id.rv_product_list)?.run {
            if (holder.position==0){
                this@CrmRecommendHistoryAdapter.recycledViewPool=recycledViewPool
            }

            // take(3) caps the grid at a single row of three products, and a null product list is
            // passed to setNewData as null.
            cms.setNewData(bean?.productDTOList?.let { it.take(3) })
            layoutManager = GridLayoutManager(mContext,3)
            adapter = cms
            cms.setItemClickListener { product ->
                openProductDetail(
                    product,
                )
            }

        }


        holder?.itemView?.setOnClickListener {
            openRecommendHistory(bean, it)
        }
    }


    private fun openProductDetail(product: RowsBean) {
        RoutersUtils.open("ybmpage://productdetail/${product.id}")
    }

    private fun openRecommendHistory(bean: RecommendHistoryBean?, view: View) {
        RoutersUtils.open("ybmpage://crmrecommendactivity/${bean?.recommendDate}")
    }

}
