/*
 * Runs a similar-products lookup off the main thread inside the view model's scope and publishes
 * the result through sameGoodsResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.SimilarGoodsRepository
import com.valrifen.bean.FindSameGoodsResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FindSameGoodsViewModel : ViewModel() {

    val sameGoodsResult: MutableLiveData<FindSameGoodsResultBean> = MutableLiveData()

    /**
     * 找同款
     */
    fun findSameGoods(paramsMap: Map<String, String>) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = SimilarGoodsRepository().findSimilarProducts(paramsMap)
            // A null response or null data posts nothing, so observers get no update for that
            // call.
            response?.data?.let {
                sameGoodsResult.postValue(it)
            }
        }
    }

}
