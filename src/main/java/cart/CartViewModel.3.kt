package cart

import androidx.lifecycle.viewModelScope
import app.api.CartRemoteSource
import kotlinx.coroutines.launch
import app.cart.report.CartManager

class CartViewModel : BaseViewModel() {

    /**
     * 收藏
     * @param isSelect 是否显示提示信息
     */
    fun favoriteToggle(
        parentSkuId: String?,
        products: String?,
        gifts: String?,
        isSelect: Boolean
    ) {
        viewModelScope.launch {
            var baseBean = CartRemoteSource().removeCartPackageItems(
                parentSkuId,
                products,
                gifts
            )
            // Local ids are removed only after the server confirms; a null products or gifts
            // string passes null to setIds.
            if (baseBean != null && baseBean.isSuccess) {
                //删除成功移除本地数据
                CartManager.getInstance().setIds(products?.split(","))
                CartManager.getInstance().setIds(gifts?.split(","))
                if (isSelect) {
                    messageLiveData.postValue(
                        "收藏成功"
                    )
                }
            }

            // Posted whether the removal succeeded or not: null when no response came back, false
            // when the server refused it.
            editModeLiveData.postValue(baseBean?.isSuccess)
        }
    }

}
