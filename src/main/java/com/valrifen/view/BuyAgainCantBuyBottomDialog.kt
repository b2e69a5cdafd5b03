/*
 * Shows a full-width bottom dialog with products similar to one that cannot be bought again.
 * onCreate applies the layout and window size, builds a two-column grid adapter over goodsList,
 * then requests similar products. When the response has rows, the first row fills the highlighted
 * product views and the rest are appended to goodsList for the grid.
 */
package com.valrifen.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valrifen.R
import com.valrifen.adapter.FindSameGoodsAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.FindSameGoodsResultBean
import com.valrifen.bean.OrderBuyAgainProduct
import com.valrifen.bean.RowsBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.dpToPx
import com.valrifen.utils.GlideImageUtils
import app.constant.ApiUrls
import app.net.HttpClient

class BuyAgainCantBuyBottomDialog(
    private val mContext: Context,

    private val product: OrderBuyAgainProduct?
) : Dialog(mContext) {
    private var adapter: FindSameGoodsAdapter? = null
    /**
     * This list is passed to the adapter in initRecyclerView and is filled later by the request
     * callback.
     */
    private var goodsList: MutableList<RowsBean> = mutableListOf()

    private fun loadSameGoods() {
        val params = RequestParams()
        // Requests up to 40 products from the first page. A null product sends an empty skuId.
        params.putEncodedParam("pageSize", "40")
        params.putEncodedParam("pageNum", "1")
        params.putEncodedParam("skuId", product?.skuId ?: "")
        HttpClient.getInstance().post(ApiUrls.failureSimilarProductsUrl, params, object : BaseResponse<FindSameGoodsResultBean>() {
            override fun onSuccess(rspStr: String?, responseBean: BaseBean<FindSameGoodsResultBean>?, data: FindSameGoodsResultBean?) {
                // For a failed response, null data, or no rows, the dialog keeps its empty grid
                // and unfilled product views.
                if (responseBean != null && responseBean.isSuccess && data != null && data.rows != null && data.rows.isNotEmpty()) {
                    // Removes the top result and shows it on its own. With 40 rows, 1 is
                    // highlighted and 39 go to the grid; with a single row the grid stays empty.
                    val sameProduct = data.rows.removeAt(0)
                    showSameProduct(sameProduct)
                    goodsList.addAll(data.rows)
                    adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    private fun showSameProduct(sameProduct: RowsBean) {
        val productImageView = findViewById<ImageView>(R.id.product_image)
        val productNameText = findViewById<TextView>(R.id.product_name)
        val productManufacturerText = findViewById<TextView>(R.id.product_manufacturer)
        val productPriceText = findViewById<TextView>(R.id.product_price)
        // imageUrl is appended to the base URL as given.
        GlideImageUtils.loadImage(mContext, ApiUrls.minProductImageBaseUrl + sameProduct.imageUrl, productImageView)
        productNameText.text = sameProduct.productName ?: ""
        productManufacturerText.text = sameProduct.manufacturer ?: ""
        productPriceText.text = sameProduct.showPriceStr
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).let {
            adapter = FindSameGoodsAdapter(goodsList, mContext)
            it.adapter = adapter
            it.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        }
    }

    private fun getLayoutId(): Int {
        return R.layout.layout_cantbuy_bottom_dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initRecyclerView and showSameProduct look up views
        // with findViewById.
        setContentView(getLayoutId())
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The window is pinned to the bottom, full width and 690dp tall.
        params?.height = 690.dpToPx()
        window?.attributes = params
        setCancelable(true)
        // The adapter is created before the request starts, so the success callback has an adapter
        // to notify.
        initRecyclerView()
        loadSameGoods()
    }
}
