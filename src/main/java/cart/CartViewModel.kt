package cart

import app.cart.report.CartManager
import app.api.CartRemoteSource
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.valrifen.bean.BaseBean
import com.valrifen.bean.cart.CollectionInvalidGoodsInfo
import com.valrifen.bean.cart.Level1InvalidGoodBean
import com.valrifen.bean.cart.Level1InvalidGroupGoodBean
import com.valrifen.bean.cart.Level1InvalidGroupHeaderBean
import com.valrifen.utils.UserSessionStore

class CartViewModel {

    private suspend fun clearInvalidGoods(map: CollectionInvalidGoodsInfo) {
        var bean = CartRemoteSource().removeCartItems(map.ids ?: "")
        bean?.let {
            if (!bean.isSuccess()) {
                // On failure the original ids go back with the response. On success settlement is
                // requested again for that package.
                resultLiveData.postValue(BaseBean(bean, map.ids ?: ""))
            } else {
                requestSettle(UserSessionStore.getMerchantid(), map.packageId, "", true)
            }
        }
    }

    private suspend fun loadInvalidGoods(skuId: String, address: List<MultiItemEntity>?) {
        // A single id with no comma (and an empty string) takes the single-item path; any comma
        // means the whole invalid list is being removed.
        if (skuId.split(",").size <= 1) {
            //先判断是否是散商品 如果是单个商品删除
            var goodBean = address?.filterIsInstance<Level1InvalidGoodBean>()?.find { it.skuid === skuId }
            goodBean?.let {
                var bean = CartRemoteSource().removeCartItems(skuId)
                if (bean != null && !bean.isSuccess()) {
                    collectionResultLiveData.postValue(BaseBean(bean, null))
                } else {
                    // Code 3 marks a single loose item as already removed.
                    collectionResultLiveData.postValue(BaseBean.newSuccessBaseBean(CollectionInvalidGoodsInfo(3, "", skuId)))
                }
                return
            }
            //是打包商品
            var packageGoods = address?.filterIsInstance<Level1InvalidGroupGoodBean>()
            //获取打包id
            var packageId = packageGoods?.find {
                it.skuid == skuId
            }?.packageId
            var skuids = packageGoods?.filter {
                it.packageId == packageId && it.skuid != null
            }?.map { it.skuid ?: "" }?.toList()?.joinToString(",")
            // Code 1 carries the package id and every item id in that package, for example
            // "11,12".
            collectionResultLiveData.postValue(BaseBean.newSuccessBaseBean(CollectionInvalidGoodsInfo(1, packageId ?: "", skuids)))

        } else {
            //全部失效商品删除
            var bean = CartRemoteSource().removeCartItems(skuId)
            var skuIds = mutableListOf<String>()
            var packageIds = mutableListOf<String>()
            address?.forEach {
                if (it is Level1InvalidGoodBean) {
                    skuIds.add(it.skuid ?: "")
                }
                if (it is Level1InvalidGroupHeaderBean) {
                    packageIds.add(it.packageId ?: "")
                }
            }
            if (bean != null && !bean.isSuccess()) {
                collectionResultLiveData.postValue(BaseBean(bean, null))
            } else {
                // Code 0 reports all loose item ids and package header ids, each joined by commas.
                collectionResultLiveData.postValue(BaseBean.newSuccessBaseBean(CollectionInvalidGoodsInfo(0, packageIds.joinToString(","), skuIds.joinToString(","))))
            }
        }

    }

    private suspend fun checkInvalidGoods(map: String) {
        var bean = CartRemoteSource().removeCartItems(map)
        bean?.let {
            resultLiveData.postValue(BaseBean(bean, map))
        }
    }

    private suspend fun loadMerchantStatus(isGlobal: Boolean) {
        var map = hashMapOf<String, String>()
        map["merchantId"] = UserSessionStore.getMerchantid()
        var bean: BaseBean<Boolean>? = null
        if (!isGlobal) {
            bean = CartRemoteSource().getCartChanges(map)
        } else {
            bean = CartRemoteSource().getCartChangeSummary(map)
        }

        // Posts null when there is no response, which differs from false.
        loadingLiveData.postValue(bean?.isSuccess())
    }


    private suspend fun updateCartQuantity(map: Map<String, String>) {

        var bean = CartRemoteSource().getCartData(map)
        bean?.let {
            if (bean.isSuccess()) {
                CartManager.getInstance().apply {
                    //单个商品
                    map["skuId"]?.toLongOrNull()?.let { updateChangedStatus(it, bean.data.qty, false) }
                    //打包商品
                    map["packageId"]?.toLongOrNull()?.let { updateChangedStatus(it, bean.data.qty, true) }
                }.commit()
            }

        }

        loadingLiveData.postValue(bean?.isSuccess())
    }

    private suspend fun deleteCartItem(isPackageGood: Boolean, skuId: String, isSettle: Boolean) {
        var map = hashMapOf<String, String>()
        map["merchantId"] = UserSessionStore.getMerchantid()
        if (isPackageGood) {
            map["packageId"] = skuId

        } else {
            map["skuId"] = skuId

        }
        var bean: BaseBean<Boolean>? = null
        if (!isSettle) {
            bean = CartRemoteSource().updateCart(map)
        } else {
            bean = CartRemoteSource().checkCartChanges(map)
        }

        loadingLiveData.postValue(bean?.isSuccess())
    }

    private suspend fun queryOrgCompany(orgId: String, isSameCompany: Boolean, isSettle: Boolean) {
        var map = hashMapOf<String, String>()
        map["merchantId"] = UserSessionStore.getMerchantid()
        map["orgId"] = orgId
        // The flag is sent as "1" or "0", not as a boolean.
        map["isThirdCompany"] = if (isSameCompany) "1" else "0"
        var bean: BaseBean<Boolean>? = null
        if (!isSettle) {
            bean = CartRemoteSource().getCartChanges(map)
        } else {
            bean = CartRemoteSource().getCartChangeSummary(map)
        }

        loadingLiveData.postValue(bean?.isSuccess())
    }


}
