/*
 * Keeps two separate carts of recommended group-buy goods, one for the cart page and one for the
 * combined group, each as a SpellGroupRecommendGoodsBean in its own LiveData, and builds the links
 * for the finish and continue buttons. The add and update methods change a sku's count by editing
 * the bean already held in LiveData, then recompute the total count, price and category count. The
 * add methods also post that bean, and the prune methods later drop skus whose count has reached
 * zero. Links depend on the page index passed in and on the jumpPathType stored by setJumpStatus,
 * so setJumpStatus has to run before the links are built. Network calls go through PayRepository
 * in viewModelScope, and their results are posted to their own LiveData.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.PayRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.BuySomethingCasuallyResponse
import com.valrifen.bean.CartDataBean
import com.valrifen.bean.CartGoodsInfo
import com.valrifen.bean.PaymentSuiXinPinSkusItemBean
import com.valrifen.bean.SpellGroupGoodsItem
import com.valrifen.bean.SpellGroupRecommendGoodsBean
import com.valrifen.utils.UserSessionStore
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * 拼团推荐商品（购物车）
 */
class SpellGroupCartViewModel : ViewModel() {
    /**
     * One status object shared by every buildUrl call; setJumpStatus changes it in place rather
     * than replacing it, so links built later use the latest type.
     */
    private val jumpStatus = SpellGroupRecommendGoodsStatusBean()

    /**
     * Callers store a page index here; buildFinishUrl and buildContinueUrl take the index as an
     * argument instead of reading this field.
     */
    var currentPage = 0

    /**
     * 拼团推荐的商品数据
     */
    private val _cartGoodsLiveData = MutableLiveData<SpellGroupRecommendGoodsBean>()
    /**
     * Read-only view for observers; only this class posts to the backing field.
     */
    val cartGoodsLiveData: LiveData<SpellGroupRecommendGoodsBean> get() = _cartGoodsLiveData

    /**
     * 组合拼的推荐商品数据
     */
    private val _spellGroupLiveData = MutableLiveData<SpellGroupRecommendGoodsBean>()
    val spellGroupLiveData: LiveData<SpellGroupRecommendGoodsBean> get() = _spellGroupLiveData

    var paymentUrl = ""

    var finishUrl = ""

    var continueUrl = ""

    var buySomethingInfo = ""

    var selectedSkuId: String? = ""

    var recommendCode: String? = "-1"

    /**
     * 随心拼bean
     */
    private val _buySomethingLiveData = MutableLiveData<BuySomethingCasuallyResponse>()
    val buySomethingLiveData: LiveData<BuySomethingCasuallyResponse> get() = _buySomethingLiveData

    /**
     * 随心拼列表数据
     */
    private val _paymentListLiveData =
        MutableLiveData<BaseBean<List<PaymentSuiXinPinSkusItemBean>>>()
    val paymentListLiveData: LiveData<BaseBean<List<PaymentSuiXinPinSkusItemBean>>>
        get() = _paymentListLiveData

    /**
     * 加入购物车后商品数量
     */
    private val _cartDataLiveData = MutableLiveData<BaseBean<CartDataBean?>>()
    val cartDataLiveData: LiveData<BaseBean<CartDataBean?>>
        get() = _cartDataLiveData

    /**
     * 拼团推荐商品的跳转状态
     */
    data class SpellGroupRecommendGoodsStatusBean(
        /**
         * 用户触发页面跳转的类型
         */
        var jumpPathType: Int = 0
    )

    /**
     * 根据当前页面构建点击完成后的跳转url
     */
    fun buildFinishUrl(currentPage: Int, routerParams: Map<String, String>): String {
        /**
         * Page 0 and any unknown index use PaymentJumpUrlBuilder, page 1 uses
         * PaymentOrFinishJumpUrlBuilder and page 2 uses SelectedGoodsJumpUrlBuilder; passing true
         * picks each builder's finish-button branch.
         */
        return when (currentPage) {
            0 -> JumpUrlBuilder.PaymentJumpUrlBuilder.buildUrl(true, jumpStatus, routerParams)
            1 -> JumpUrlBuilder.PaymentOrFinishJumpUrlBuilder.buildUrl(true, jumpStatus, routerParams)
            2 -> JumpUrlBuilder.SelectedGoodsJumpUrlBuilder.buildUrl(true, jumpStatus, routerParams)
            else -> JumpUrlBuilder.PaymentJumpUrlBuilder.buildUrl(true, jumpStatus, routerParams)
        }
    }

    /**
     * 根据当前页面构建继续操作的跳转url
     */
    fun buildContinueUrl(currentPage: Int, routerParams: Map<String, String>): String {
        // Same page-to-builder mapping as buildFinishUrl, but false picks the continue branch; for
        // example page 2 with jumpPathType 0 falls through to an empty string.
        return when (currentPage) {
            0 -> JumpUrlBuilder.PaymentJumpUrlBuilder.buildUrl(false, jumpStatus, routerParams)
            1 -> JumpUrlBuilder.PaymentOrFinishJumpUrlBuilder.buildUrl(false, jumpStatus, routerParams)
            2 -> JumpUrlBuilder.SelectedGoodsJumpUrlBuilder.buildUrl(false, jumpStatus, routerParams)
            else -> JumpUrlBuilder.PaymentJumpUrlBuilder.buildUrl(false, jumpStatus, routerParams)
        }
    }

    /**
     * Each object turns jumpPathType and isFinish into a route string; an empty string means there
     * is no route for that combination.
     */
    sealed class JumpUrlBuilder {
        abstract fun buildUrl(
            isFinish: Boolean,
            recommendGoodsStatusBean: SpellGroupRecommendGoodsStatusBean,
            routerParams: Map<String, String>
        ): String

        /**
         * 拼接url参数
         */
        fun appendParams(
            url: String,
            params: Map<String, String>
        ): String {
            var newUrl = url
            params.forEach { (key, value) ->
                newUrl = if (newUrl.contains("?")) {
                    "$newUrl&$key=$value"
                } else {
                    "$newUrl?$key=$value"
                }
            }
            return newUrl
        }

        object PaymentJumpUrlBuilder : JumpUrlBuilder() {
            override fun buildUrl(
                isFinish: Boolean,
                recommendGoodsStatusBean: SpellGroupRecommendGoodsStatusBean,
                routerParams: Map<String, String>
            ): String {
                // isFinish is not read here: types 0 and 1 go to payment, type 2 goes to the
                // selected-goods page, and any other type gives "".
                return when (recommendGoodsStatusBean.jumpPathType) {
                    /** 0和1直接跳付款 */
                    0, 1 -> {
                        appendParams("ybmpage://payment", routerParams)
                    }

                    2 -> {
                        appendParams("ybmpage://spellgrouprecommendselectedgoodsactivity", routerParams)
                    }

                    else -> ""
                }
            }
        }

        object SelectedGoodsJumpUrlBuilder : JumpUrlBuilder() {
            override fun buildUrl(
                isFinish: Boolean,
                recommendGoodsStatusBean: SpellGroupRecommendGoodsStatusBean,
                routerParams: Map<String, String>
            ): String {
                // Type 1 gives the clear action without parameters on finish and the
                // selected-goods page on continue; type 2 gives the finish action for both
                // buttons; any other type gives the finish action only when isFinish is true.
                return when (recommendGoodsStatusBean.jumpPathType) {
                    1 -> {
                        if (isFinish) {
                            "ybmaction://clearsuixinpindata"
                        } else {
                            appendParams("ybmpage://spellgrouprecommendselectedgoodsactivity", routerParams)
                        }
                    }

                    2 -> {
                        appendParams("ybmaction://finish", routerParams)
                    }

                    else -> {
                        if (isFinish) {
                            appendParams("ybmaction://finish", routerParams)
                        } else {
                            ""
                        }
                    }
                }
            }
        }

        object PaymentOrFinishJumpUrlBuilder : JumpUrlBuilder() {
            override fun buildUrl(
                isFinish: Boolean,
                recommendGoodsStatusBean: SpellGroupRecommendGoodsStatusBean,
                routerParams: Map<String, String>
            ): String {
                // Type 1 gives the finish action for both buttons; type 2 gives the clear action
                // on finish and payment on continue; any other type gives the finish action only
                // when isFinish is true.
                return when (recommendGoodsStatusBean.jumpPathType) {
                    1 -> {
                        appendParams("ybmaction://finish", routerParams)
                    }

                    2 -> {
                        if (isFinish) {
                            "ybmaction://clearsuixinpindata"
                        } else {
                            appendParams("ybmpage://payment", routerParams)
                        }
                    }

                    else -> {
                        if (isFinish) {
                            appendParams("ybmaction://finish", routerParams)
                        } else {
                            ""
                        }
                    }
                }
            }
        }
    }

    /**
     * The flag is set on the bean itself before posting, so observers read it together with the
     * value; postValue can be called from any thread.
     */
    fun postCartUpdate(spellGroupRecommendGoodsBean: SpellGroupRecommendGoodsBean, isUpdate: Boolean) {
        spellGroupRecommendGoodsBean.isUpdateData = isUpdate
        _cartGoodsLiveData.postValue(spellGroupRecommendGoodsBean)
    }

    /**
     * Same as postCartUpdate, but for the combined-group LiveData.
     */
    fun postSpellGroupUpdate(spellGroupRecommendGoodsBean: SpellGroupRecommendGoodsBean, isUpdate: Boolean) {
        spellGroupRecommendGoodsBean.isUpdateData = isUpdate
        _spellGroupLiveData.postValue(spellGroupRecommendGoodsBean)
    }

    /**
     * 在购物车添加商品并通知更新
     */
    fun addGoodsToCart(rows: SpellGroupGoodsItem, isAdd: Boolean, goodsCount: Int) {
        // 日志信息（未输出）
        "${rows.goodsTitle} $isAdd $goodsCount"
        // A null result means a removal was asked for a sku that is not in the cart, so nothing is
        // posted.
        val copyBean = updateCartGoods(rows, isAdd, goodsCount) ?: return
        _cartGoodsLiveData.postValue(copyBean)
    }

    /**
     * 更新购物车数据，只是把数据改了，但是没有postUpdate
     */
    fun updateCartGoods(rows: SpellGroupGoodsItem, isAdd: Boolean, goodsAmount: Int): SpellGroupRecommendGoodsBean? {
        // 日志信息（未输出）
        "${rows.goodsTitle} $isAdd $goodsAmount"
        // Works on the bean currently held, changing it in place, or on a new empty bean when
        // nothing has been set yet.
        val recommendGoodsBean = _cartGoodsLiveData.value ?: SpellGroupRecommendGoodsBean()

        val goodsIdMapping = recommendGoodsBean.goodsIdMapping
        // A null cartGoodsInfo falls back to a new CartGoodsInfo for the totals below.
        val cartGoodsCount = recommendGoodsBean.cartGoodsInfo ?: CartGoodsInfo()

        /**
         * 根据mapping里有没有当前这个id，就可以知道是否这个id对应的商品已在购物车
         */
        val isInCart = goodsIdMapping.containsKey(rows.skuId)
        // Membership is decided by whether the key exists, not by its count, so a sku whose count
        // fell to 0 stays a key until pruneCartGoods runs and takes the existing-sku branch, which
        // keeps it from being added to rowsBean twice.
        if (!isInCart) {
            /**
             * 不在购物车，不做删除逻辑
             */
            if (isAdd) {
                goodsIdMapping[rows.skuId ?: ""] = goodsAmount
                recommendGoodsBean.rowsBean.add(rows)
            } else {
                return null
            }
        } else {
            /**
             * 此skuId之前已存在 那就在之前数量的基础上加新数量 根据当前这个商品是被选中还是取消选中走不同的逻辑
             */
            val oldCount: Int = goodsIdMapping[rows.skuId ?: ""] ?: 0
            // Example: an old count of 3 becomes 5 when adding 2, and 1 when removing 2.
            goodsIdMapping[rows.skuId ?: ""] = if (isAdd) {
                oldCount + goodsAmount
            } else {
                oldCount - goodsAmount
            }
        }

        if (isAdd) {
            // The total count changes by goodsAmount whether the sku is new or already present.
            cartGoodsCount.goodsTotalCount += goodsAmount
        } else {
            cartGoodsCount.goodsTotalCount -= goodsAmount
        }

        // The total price is kept as a decimal string and parsed with BigDecimal, which throws on
        // text that is not a number; for example a total of "10" plus a price of 12.50 times 3
        // gives "47.50".
        val totalPrice = BigDecimal(cartGoodsCount.totalPrice)

        val singleGoods = BigDecimal(rows.goodsPrice).multiply(BigDecimal(goodsAmount))

        val newPrice = if (isAdd) {
            totalPrice.add(singleGoods)
        } else {
            totalPrice.subtract(singleGoods)
        }

        cartGoodsCount.totalPrice = newPrice.toString()

        // Marks the bean as changed; the prune methods set the flag back to false.
        recommendGoodsBean.isUpdateData = true

        // Counts only skus with a non-zero count, so entries at zero that wait for pruning are
        // left out; {A=2, B=0, C=1} gives 2.
        cartGoodsCount.goodsCategoriesCount = goodsIdMapping.values.count {
            it != 0
        }

        return recommendGoodsBean
    }

    /**
     * Same steps as updateCartGoods, applied to the combined-group value; returns null only when a
     * removal is asked for a sku that is not present.
     */
    fun updateSpellGroupGoods(rows: SpellGroupGoodsItem, isAdd: Boolean, goodsAmount: Int): SpellGroupRecommendGoodsBean? {
        val recommendGoodsBean = _spellGroupLiveData.value ?: SpellGroupRecommendGoodsBean()

        val goodsIdMapping = recommendGoodsBean.goodsIdMapping
        val cartGoodsCount = recommendGoodsBean.cartGoodsInfo ?: CartGoodsInfo()

        /**
         * 根据mapping里有没有当前这个id，就可以知道是否这个id对应的商品已在购物车
         */
        val isInCart = goodsIdMapping.containsKey(rows.skuId)
        if (!isInCart) {
            /**
             * 不在购物车，不做删除逻辑
             */
            if (isAdd) {
                goodsIdMapping[rows.skuId ?: ""] = goodsAmount
                recommendGoodsBean.rowsBean.add(rows)
            } else {
                return null
            }
        } else {
            /**
             * 此skuId之前已存在 那就在之前数量的基础上加新数量 根据当前这个商品是被选中还是取消选中走不同的逻辑
             */
            val oldCount: Int = goodsIdMapping[rows.skuId ?: ""] ?: 0
            goodsIdMapping[rows.skuId ?: ""] = if (isAdd) {
                oldCount + goodsAmount
            } else {
                oldCount - goodsAmount
            }
        }

        if (isAdd) {
            cartGoodsCount.goodsTotalCount += goodsAmount
        } else {
            cartGoodsCount.goodsTotalCount -= goodsAmount
        }

        val totalPrice = BigDecimal(cartGoodsCount.totalPrice)

        val singleGoods = BigDecimal(rows.goodsPrice).multiply(BigDecimal(goodsAmount))

        val newPrice = if (isAdd) {
            totalPrice.add(singleGoods)
        } else {
            totalPrice.subtract(singleGoods)
        }

        cartGoodsCount.totalPrice = newPrice.toString()

        recommendGoodsBean.isUpdateData = true

        cartGoodsCount.goodsCategoriesCount = goodsIdMapping.values.count {
            it != 0
        }

        return recommendGoodsBean
    }

    /**
     * Called by updateCartQuantity once the server has confirmed the quantity; a null result from
     * the update means nothing is posted.
     */
    fun addGoodsToSpellGroup(rows: SpellGroupGoodsItem, isAdd: Boolean, goodsCount: Int) {
        val copyBean = updateSpellGroupGoods(rows, isAdd, goodsCount) ?: return
        _spellGroupLiveData.postValue(copyBean)
    }

    fun setJumpStatus(type: Int) {
        // Changes the shared jumpStatus, which affects every later buildFinishUrl and
        // buildContinueUrl call.
        jumpStatus.jumpPathType = type
    }

    /**
     * 清除当前随心拼列表数据
     */
    fun clearPaymentList() {
        // Posts an empty success list, which replaces any earlier list for observers of
        // paymentListLiveData.
        viewModelScope.launch {
            _paymentListLiveData.postValue(BaseBean.newSuccessBaseBean(ArrayList()))
        }
    }

    /**
     * 删除购物车的值为0的数据
     */
    fun pruneCartGoods() {
        // Nothing to prune before a first value exists; the bean is changed in place and not
        // posted.
        val copyBean = _cartGoodsLiveData.value ?: return
        val dataMap = copyBean.goodsIdMapping
        val itemList = copyBean.rowsBean
        // 拿到值为0的数据
        val tempMapList: MutableMap<String?, Int?> = mutableMapOf()
        var needRemove: Boolean = false
        // This first pass only checks whether any sku has a count of zero.
        dataMap.entries.forEach {
            if (it.value == 0) needRemove = true
        }

        if (needRemove) {
            // Zero keys are collected first and removed afterwards, because removing from dataMap
            // while iterating its entries would throw ConcurrentModificationException.
            dataMap.entries.forEach {
                if (dataMap[it.key] == 0) {
                    tempMapList[it.key] = it.value
                }
            }
            tempMapList.entries.forEach {
                dataMap.remove(it.key)
            }

            // 真实数据集合只保留mapping里有的数据
            itemList.removeAll {
                !dataMap.containsKey(it.skuId)
            }
        }
        // Clears the change flag without posting, so observers are not notified here.
        copyBean.isUpdateData = false
    }

    fun pruneSpellGroupGoods() {
        // Same pruning as pruneCartGoods, applied to the combined-group bean.
        val copyBean = _spellGroupLiveData.value ?: return
        val dataMap = copyBean.goodsIdMapping
        val itemList = copyBean.rowsBean
        // 拿到值为0的数据
        val tempMapList: MutableMap<String?, Int?> = mutableMapOf()
        var needRemove: Boolean = false
        dataMap.entries.forEach {
            if (it.value == 0) needRemove = true
        }

        if (needRemove) {
            dataMap.entries.forEach {
                if (dataMap[it.key] == 0) {
                    tempMapList[it.key] = it.value
                }
            }
            tempMapList.entries.forEach {
                dataMap.remove(it.key)
            }

            // 真实数据集合只保留mapping里有的数据
            itemList.removeAll {
                !dataMap.containsKey(it.skuId)
            }
        }
        copyBean.isUpdateData = false
    }

    /**
     * 随心拼
     */
    fun fetchBuySomethingCasually(buySomethingCasuallyInfo: String) {
        viewModelScope.launch {
            // Uses a new PayRepository and the merchant id from the session; the response is
            // posted as it comes back.
            val response = PayRepository().buySomethingCasually(UserSessionStore.getMerchantid(), buySomethingCasuallyInfo)
            _buySomethingLiveData.postValue(response)

        }
    }

    fun fetchBuySomethingList(buySomethingCasuallyInfo: String) {
        viewModelScope.launch {
            val response =
                PayRepository().buySomethingCasually(
                    UserSessionStore.getMerchantid(),
                    buySomethingCasuallyInfo
                )
            // Builds a BaseBean from the response and its list, using an empty list when data or
            // list is null.
            _paymentListLiveData.postValue(
                BaseBean(
                    response,
                    response.data?.list ?: arrayListOf()
                )
            )
        }
    }

    /**
     * 增减购物车
     */
    fun updateCartQuantity(
        skuId: String,
        quantity: Int,
        bean: SpellGroupGoodsItem,
        isAdd: Boolean,
        goodsCount: Int,
    ) {
        // Local counts change only when the call succeeds and the server's qty equals the quantity
        // sent; if 5 is sent and 3 comes back, nothing changes locally and the response is posted
        // to cartDataLiveData instead.
        viewModelScope.launch {
            val response = PayRepository().addToCart(UserSessionStore.getMerchantid(), skuId, quantity)
            if (response.isSuccess && response.data?.qty == quantity) {
                addGoodsToSpellGroup(bean, isAdd, goodsCount)
            }else {
                _cartDataLiveData.postValue(response as BaseBean<CartDataBean?>)
            }
        }
    }
}
