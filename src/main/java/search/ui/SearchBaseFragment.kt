/*
 * Base fragment for search results shown under one label. It keeps the latest search response and
 * tags every product row in it with the label's name, its one-based position and the response's
 * tracking fields. Subclasses must set labelName and labelIndex before calling bindSearchResult,
 * because the values are copied into the rows at that moment.
 */
package search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.coupon.CouponEntry
import com.valrifen.bean.SearchResultOPBean
import ui.base.ViewCacheFragment

abstract class SearchBaseFragment<VB : ViewBinding, VM : ViewModel>(
        bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : ViewCacheFragment<VB, VM>(bindingFactory), CouponEntry {

    private var searchResult: SearchResultOPBean? = null
    // 凑单属性添加为Fragment属性
    protected var labelIndex = 0
    protected var labelName: String? = ""

    // 将数据添加到服务器返回的model
    fun bindSearchResult(searchResult: SearchResultOPBean?) {
        this.searchResult = searchResult
        if (searchResult != null) {
            // Rows without productInfo are skipped; a null result only clears the stored response.
            searchResult.rows?.forEach {
                if (it.productInfo != null) {
                    it.productInfo!!.isNormalGoods = true
                    it.productInfo!!.mIsFromSmallPurchaseMore = true
                    it.productInfo!!.smallPurchaseLabelName = labelName
                    // labelIndex is zero-based, so the first label (index 0) is stored as 1.
                    it.productInfo!!.smallPurchaseLabelIndex = labelIndex + 1
                    it.productInfo!!.qtListData = searchResult.qtListData
                    it.productInfo!!.listExpId = searchResult.expId
                    it.productInfo!!.scmId = searchResult.scmId
                }
            }
        }
    }

}
