/*
 * Backs a shopping cart screen by turning cart operation events into in-place edits of a flat cart
 * list, and by issuing the network calls for checkout, removal, favourites, vouchers and paging.
 * Each UiData event from the shared CartManager goes through dispatchCartAction, which picks a
 * handler by msgType. The handler mutates the current cartLiveData wrapper, marks changed shop
 * footers and the wrapper as loading, and returns the same wrapper for cartUiLiveData to emit.
 * Most handlers start from buildShopFooterMap, which pairs each shop header with its footer in
 * list order. The network methods run in viewModelScope and report through the public LiveData
 * fields, toasts, dialogs or navigation.
 */
package cart

import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.api.CartRemoteSource
import app.api.DeliveryDelayReportApi
import app.api.HomeRepository
import app.core.ViewModelStoreHolder
import app.cart.report.CartManager
import app.cart.report.UiData
import app.coupon.CouponRouter
import favorite.FavoriteIdsCache
import app.net.MerchantApi
import app.viewmodel.BaseViewModel
import app.viewmodel.SpellGroupCartViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.valrifen.activity.PaymentActivity
import com.valrifen.bean.BaseBean
import com.valrifen.bean.DeliveryDelayReportInfoBean
import com.valrifen.bean.RefreshWrapperPagerBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SettleBean
import com.valrifen.bean.isStep
import com.valrifen.bean.cart.CartBeanWraper
import com.valrifen.bean.cart.CollectionInvalidGoodsInfo
import com.valrifen.bean.cart.Level0ItemShopFooterBean
import com.valrifen.bean.cart.Level0ItemShopHeaderBean
import com.valrifen.bean.cart.Level1InvalidGoodBean
import com.valrifen.bean.cart.Level1InvalidGroupGoodBean
import com.valrifen.bean.cart.Level1InvalidGroupHeaderBean
import com.valrifen.bean.cart.Level1ItemActivityGoodBean
import com.valrifen.bean.cart.Level1ItemActivityGoodEndBean
import com.valrifen.bean.cart.Level1ItemCommonGoodsBean
import com.valrifen.bean.cart.Level1ItemGoodsBeanAbs
import com.valrifen.bean.cart.Level1ItemGroupFooterBean
import com.valrifen.bean.cart.Level1ItemGroupHeaderBean
import com.valrifen.bean.cart.Level1ItemSubShopHeaderBean
import com.valrifen.bean.cart.MarketingTipsBean
import com.valrifen.common.CommonDialog2
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CartViewModel2(private val appLike: Application) : BaseViewModel(appLike) {


    /**
     * Singleton, so the operation stream and cart data seen here are the same ones any other
     * CartManager.getInstance() caller drives.
     */
    private val repository: CartManager = CartManager.getInstance()


    /**
     * Each operation event is applied to whatever wrapper cartLiveData holds at that moment. Both
     * mapped LiveData only follow their source while observed, so the screen should observe
     * cartLiveData too, or the handlers may get a stale or null wrapper.
     */
    val cartUiLiveData = repository.getOperationState().map {
        dispatchCartAction(it, cartLiveData.value)
    }
    /**
     * Identity mapping, so the handlers edit the very object this LiveData holds rather than a
     * copy.
     */
    val cartLiveData = repository.getCartBeanLiveData().map {
        it
    }


    /**
     * Posted only by loadInvalidGoodsInfo: a failed removal carries null data, and an outcome
     * carries a CollectionInvalidGoodsInfo whose first argument is 0, 1 or 3 depending on the path
     * taken.
     */
    val invalidGoodsLiveData = MutableLiveData<BaseBean<CollectionInvalidGoodsInfo>>()
    /**
     * Posted by collectInvalidGoods on a failed removal and by fetchMessageForIds on any non-null
     * response, with the removed ids as data.
     */
    val stringResultLiveData = MutableLiveData<BaseBean<String>>()

    //修改商品
    private fun updateGoodsSubtotal(uiData: UiData, cartBean: CartBeanWraper?): CartBeanWraper? {

        // Handler for msgType 0. It finds every goods row whose skuid equals the token and every
        // group footer whose packageId equals it, in all shops. For each match it recomputes a
        // flat (non-step) subtotal as price times amount, for example a price of 5 and amount "3"
        // give 15 before formatting. It then flags the footers of matching shops and the wrapper
        // as loading.
        val map = buildShopFooterMap(cartBean)
        // Starts true, so when nothing matches, no selection pass runs. Otherwise it ends up
        // holding the selected flag of the last matching row.
        var isParentSelected = true
        map.forEach { entry ->
            var findIt = false

            //1.先遍历App端订单列表数据
            entry.key.subItems?.forEach { childItem ->
                if (childItem is Level1ItemGoodsBeanAbs && childItem.skuid == uiData.token) {
                    findIt = true
                    try {
                        val rangePriceBean = childItem.rangePriceBean
                        if (!rangePriceBean.isStep()) {
                            val unitPrice = childItem.unitPrice
                            val nums = childItem.amount
                            // A null amount counts as "0" and gives a zero subtotal. A non-numeric
                            // amount throws, the catch below swallows it, and both the subtotal
                            // and isParentSelected are left unchanged for that row.
                            val total = (unitPrice * Integer.parseInt(nums ?: "0"))
                            // 设置小计
                            val spannableBuilder = SpannableStringBuilder(
                                "小计 ¥" + CommonUtils.formatPriceString(
                                    total.toString()
                                )
                            )
                            childItem.subtotal = spannableBuilder
                        }
                        // Read for stepped prices too, where the subtotal is not touched.
                        isParentSelected = childItem.selected
                    } catch (ignored: java.lang.Exception) {
                        ignored.printStackTrace()
                    }
                } else if (childItem is Level1ItemGroupFooterBean && childItem.packageId == uiData.token) {
                    findIt = true
                    try {
                        val rangePriceBean = childItem.rangePriceBean
                        if (!rangePriceBean.isStep()) {
                            val unitPrice = childItem.realPrice
                            val nums = childItem.amount
                            val total = (unitPrice * Integer.parseInt(nums ?: "0"))
                            // 设置小计
                            val subtotal = "小计 ¥" + CommonUtils.formatPriceString(total.toString())
                            childItem.subtotal = subtotal
                        }
                        isParentSelected = childItem.selected
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }
                }
            }
            // Only the footers of shops that hold a matching row are flagged, so other shops are
            // not redrawn.
            if (findIt) {
                entry.value.isLoading = true
            }
        }

        //2.修改Footer状态
        cartBean?.isLoading = true
        // A price change on an unselected item also selects it. status is forced to true and the
        // selection path runs on the same cartBean.
        if (!isParentSelected) {
            // The UiData object itself is changed. toggleGoodsSelection then matches the token
            // against goods rows and group headers, not group footers, so a package price change
            // selects the package only if its header shares that packageId.
            uiData.status = true
            //重新校验下所有数据
            toggleGoodsSelection(cartBean, uiData)
        }
        return cartBean
    }

    /**
     * Handler for msgType 3 (select or clear all). Only shops whose header differs from
     * uiData.status are touched: their header and every sub item get the status and their footer
     * is flagged. Shops already in that state keep their children as they are. The wrapper's
     * isSelected is then set to the status without further checks.
     */
    private fun selectAllShops(
        cartBean: CartBeanWraper?,
        uiData: UiData
    ): CartBeanWraper? {

        val selectStatus = uiData.status

        val map = buildShopFooterMap(cartBean)

        //1.过滤select非当前状态的数据
        val needChangeMap = mutableMapOf<Level0ItemShopHeaderBean, Level0ItemShopFooterBean>()
        map.filter {
            it.key.selected != selectStatus
        }.also {
            needChangeMap.putAll(it)
        }

        //所有商品商家修改状态
        needChangeMap.forEach { entry ->
            entry.key.selected = selectStatus
            entry.value.isLoading = true
            entry.key.subItems.forEach { childItem ->
                childItem.selected = selectStatus
            }
        }
        //改变底部选中状态
        cartBean?.isLoading = true
        cartBean?.isSelected = selectStatus

        return cartBean
    }


    /**
     * Handler for msgType 1 and the follow-up of a price change. It decides whether the tapped row
     * belongs to a shop that contains sub-shop headers. The flag is set if the shop has any
     * Level1ItemSubShopHeaderBean anywhere in its sub items, before or after the match. If no shop
     * matches, the plain path selectGoodsBySkuOrPackage runs.
     */
    private fun toggleGoodsSelection(
        cartBean: CartBeanWraper?,
        uiData: UiData
    ): CartBeanWraper? {

        // 以最后一个包含该商品的店铺决定处理方式
        var isSubShopGoods = false
        // Only shop header entries are scanned, through their subItems. Rows lying directly in
        // cartEntityList are not looked at here.
        cartBean?.cartEntityList?.filterIsInstance<Level0ItemShopHeaderBean>()?.forEach { entity ->

            var mFindIt = false
            var mIsSubShop = false

            entity.subItems.forEach { child ->
                if (child is Level1ItemSubShopHeaderBean) {
                    mIsSubShop = true
                } else if (child is Level1ItemCommonGoodsBean && child.skuid == uiData.token) {
                    mFindIt = true
                } else if (child is Level1ItemActivityGoodBean && child.skuid == uiData.token) {
                    mFindIt = true
                }else if (child is Level1ItemActivityGoodEndBean && child.skuid == uiData.token) {
                    mFindIt = true
                } else if (child is Level1ItemGroupHeaderBean && child.packageId == uiData.token) {
                    mFindIt = true
                }
            }
            if (mFindIt&&mIsSubShop) {
                isSubShopGoods = true
            } else if (mFindIt) {
                isSubShopGoods = false
            }

        }
        return if (isSubShopGoods) {
            //按照子店铺商品操作
            selectGroupGoods(cartBean, uiData)
        } else {
            selectGoodsBySkuOrPackage(cartBean, uiData)
        }
    }

    /**
     * Sets the selected flag of the rows matching the token, then updates the shop header and the
     * wrapper. Those updates rest on counts taken in the same pass, before each row is changed.
     * Only common goods, group headers and both activity good types take part in matching and
     * counting.
     */
    private fun selectGoodsBySkuOrPackage(
        cartBean: CartBeanWraper?,
        uiData: UiData
    ): CartBeanWraper? {

        val selectStatus = uiData.status
        //1 map存储的是所有店铺<商家，底部>
        val map = buildShopFooterMap(cartBean)

        //1.过滤select非当前状态的数据
        val needChangeMap = mutableMapOf<Level0ItemShopHeaderBean, Level0ItemShopFooterBean>()
        // When selecting, shops already selected are dropped. When clearing, every shop is kept,
        // since any of them may hold the row.
        map.filter {
            // 全选的时候状态选中，直接过滤
            !(selectStatus && it.key.selected == selectStatus)
        }.also {
            needChangeMap.putAll(it)
        }

        //所有商品修改状态

        fun checkChildItem(
            entity: Level0ItemShopHeaderBean,
            footer: Level0ItemShopFooterBean,
            selectStatus: Boolean
        ): Boolean {
            var isTrue = false
            var shopChanged = false

            var selectedCount = 0
            entity.subItems.forEach { childItem ->
                val totalCase =
                    childItem is Level1ItemCommonGoodsBean
                            || childItem is Level1ItemGroupHeaderBean
                            || childItem is Level1ItemActivityGoodBean
                            || childItem is Level1ItemActivityGoodEndBean
                if (childItem.selected != selectStatus && totalCase) {
                    selectedCount++
                }
                val findItemCase =
                    childItem is Level1ItemCommonGoodsBean && childItem.skuid == uiData.token
                            || childItem is Level1ItemGroupHeaderBean && childItem.packageId == uiData.token
                            || childItem is Level1ItemActivityGoodBean && childItem.skuid == uiData.token
                            || childItem is Level1ItemActivityGoodEndBean && childItem.skuid == uiData.token
                if (findItemCase) {
                    isTrue = true
                    childItem.selected = selectStatus
                }
            }
            if (isTrue) {
                // Selecting: the shop becomes selected only if the tapped row was the single row
                // not yet selected. Example: three goods, two selected, tap the third, then
                // selectedCount is 1 and the header is set.
                if(selectStatus){
                    // 如果店铺中所有的子商品全部选中
                    if (selectedCount == 1) {
                        //改变店铺选中状态
                        entity.selected = true
                        shopChanged = true
                    }
                }else if(!selectStatus){
                    // Clearing: selectedCount counts rows that were selected. The header is
                    // cleared only when that equals all countable rows, for example three rows all
                    // selected and one cleared gives 3 == 3.
                    val subTotalCount = entity.subItems.count {
                        it is Level1ItemCommonGoodsBean
                                || it is Level1ItemGroupHeaderBean
                                || it is Level1ItemActivityGoodBean
                                || it is Level1ItemActivityGoodEndBean
                    }
                    if (selectedCount == subTotalCount) {
                        //改变店铺选中状态
                        entity.selected = false
                        shopChanged = true
                    }
                }

                // Footers are flagged only for shops that held the token.
                footer.isLoading = true
            }

            return shopChanged
        }

        //是否有店铺的选中状态被修改
        var findItem = false
        //所有商品商家修改状态
        needChangeMap.forEach { entry ->
            if (checkChildItem(entry.key, entry.value, selectStatus)) {
                findItem = true
            }
        }
        // The wrapper becomes selected only when exactly one shop was left unselected and its
        // header just flipped. Example: four shops with three already selected leave one entry in
        // needChangeMap. When clearing, the wrapper is always cleared.
        if (selectStatus && needChangeMap.size == 1 && findItem) {
            //改变底部选中状态
            cartBean?.isSelected = true
        }else if(!selectStatus){
            if(cartBean?.isSelected==true){
                cartBean.isSelected = false
            }
        }
        cartBean?.isLoading = true
        return cartBean
    }

    // 选中状态
    private fun selectShopsByCode(cartBean: CartBeanWraper?, uiData: UiData): CartBeanWraper? {

        // Handler for msgType 2 when the shop has no sub-shops. It selects or clears a whole shop
        // whose shopCode or orgId equals the token, together with all of its sub items.
        val selectStatus = uiData.status
        //1 map存储的是所有店铺<商家，底部>
        val map = buildShopFooterMap(cartBean)

        //1.过滤select非当前状态的数据
        val needChangeMap = mutableMapOf<Level0ItemShopHeaderBean, Level0ItemShopFooterBean>()
        map.filter {
            it.key.selected != selectStatus
        }.also {
            needChangeMap.putAll(it)
        }

        // The wrapper flag is decided before the target shop is found. It is set to true whenever
        // exactly one shop's header differs from the status, whichever shop the token names.
        if (selectStatus) {
            //改变底部选中状态
            if (needChangeMap.size == 1) {
                cartBean?.isSelected = true
            }
        } else {
            if (cartBean?.isSelected == true) {
                cartBean.isSelected = false
            }
        }

        val checkShopHeader = mutableMapOf<Level0ItemShopHeaderBean, Level0ItemShopFooterBean>()
        needChangeMap.filter {
            val orgCode = it.key.shopCode
            val orgId = it.key.orgId
            // Both shopCode and orgId must be non-null for a shop to match, even if the token
            // equals one of them.
            orgCode != null && orgId != null && (uiData.token == orgCode || uiData.token == orgId)
        }.also {
            checkShopHeader.putAll(it)
        }

        //遍历处理选中的商品
        checkShopHeader.forEach { entry ->
            entry.key.selected = selectStatus
            entry.value.isLoading = true
            entry.key.subItems.forEach { childItem ->
                childItem.selected = selectStatus
            }
        }
        cartBean?.isLoading = true
        return cartBean
    }

    // 多店铺
    private fun selectSubShopGoods(
        cartBean: CartBeanWraper?,
        uiData: UiData
    ): CartBeanWraper? {
        // Handler for msgType 2 on a sub-shop. In each shop whose header differs from the status,
        // it finds the sub-shop header whose shopCode equals the token. It sets that header and
        // the common goods after it, up to the next sub-shop header, then rebuilds the shop header
        // and wrapper flags.
        val selectStatus = uiData.status
        //1 map存储的是所有店铺<商家，底部>
        val map = buildShopFooterMap(cartBean)
            //1.过滤select非当前状态的数据
        val needChangeMap = mutableMapOf<Level0ItemShopHeaderBean, Level0ItemShopFooterBean>()
        map.filter {
            it.key.selected != selectStatus
        }.also {
            needChangeMap.putAll(it)
        }

        needChangeMap.forEach {
            //1.判断当前商家内是否有要处理的分店铺并且状态不一致
            var isNeed = false
            //遍历处理选中的商品
            it.key.subItems.forEach { childItem ->
                if (childItem is Level1ItemSubShopHeaderBean) isNeed = false
                // The reset at each sub-shop header runs before the match check below. So a
                // matching header turns isNeed back on, and rows after the next header are left
                // unchanged.
                if (isNeed && childItem is Level1ItemCommonGoodsBean) {
                    childItem.selected = selectStatus
                } else if (isNeed) {
                    // return@forEach only skips this element and does not end the loop. Once
                    // isNeed is set, every later Level1ItemCommonGoodsBean up to the next sub-shop
                    // header is set, and other rows are passed over.
                    return@forEach
                }
                // 拿到分店铺header
                if (childItem is Level1ItemSubShopHeaderBean && childItem.shopCode == uiData.token) {
                    isNeed = true
                    childItem.selected = selectStatus
                    it.value.isLoading = true
                }
            }

            // 选中时，商家中所有商品都选中则商家为选中状态
            if (selectStatus) {
                // Only Level1ItemCommonGoodsBean rows decide the shop header here, while the
                // wrapper check below also counts group headers.
                val selectFalseCount = it.key.subItems.count {
                    it is Level1ItemCommonGoodsBean && it.selected == false
                }
                if (selectFalseCount == 0) {
                    it.key.selected = true
                }
            } else {
                // When clearing, every shop in needChangeMap gets its header cleared, along with
                // the wrapper. This happens whether or not the shop held the matching sub-shop
                // header.
                it.key.selected = false
                cartBean?.isSelected = false
            }
        }

        // 如果店铺全部选中
        if (selectStatus) {
            // The wrapper becomes selected only when no common good or group header in any shop,
            // considered or not, is still unselected.
            val selectFalseCount = map.keys.flatMap { it.subItems }.filter {
                it is Level1ItemCommonGoodsBean || it is Level1ItemGroupHeaderBean
            }.filter { it.selected == false }
            cartBean?.isSelected = selectFalseCount.isEmpty()
        }
        cartBean?.isLoading = true
        return cartBean
    }

    // 子店铺内商品选中
    private fun selectGroupGoods(cartBean: CartBeanWraper?, uiData: UiData): CartBeanWraper? {

        // Handles a goods row or package inside a shop that has sub-shops. Only
        // Level1ItemCommonGoodsBean and Level1ItemGroupHeaderBean rows are matched or counted.
        // selectFalseCount holds the number of unselected rows from the current sub-shop header
        // onward. After the change it decides the sub-shop header, while the shop header is
        // decided from the whole shop.
        val selectStatus = uiData.status
        //1 map存储的是所有店铺<商家，底部>
        val map = buildShopFooterMap(cartBean)
            //1.过滤select非当前状态的数据
        val needChangeMap = mutableMapOf<Level0ItemShopHeaderBean, Level0ItemShopFooterBean>()
        map.filter {
            it.key.selected != selectStatus
        }.also {
            needChangeMap.putAll(it)
        }

        needChangeMap.forEach { entry ->
            //1.判断当前商家内是否有要处理的分店铺并且状态不一致
            var isNeed = false

            var subShopItem: Level1ItemSubShopHeaderBean? = null
            var selectFalseCount = 0

            entry.key.subItems.forEach { childItem ->
                //标记子店铺开始
                if (childItem is Level1ItemSubShopHeaderBean && isNeed == false) {
                    //记录子店铺header，重新计数
                    selectFalseCount = 0
                    // subShopItem is replaced only until the target is found, so it ends as the
                    // last sub-shop header at or before the tapped row. It stays null if the row
                    // comes before any sub-shop header.
                    subShopItem = childItem
                }

                // Example, selecting: a header resets the count to 0, g1 is selected and adds
                // nothing, and the tapped g2 is unselected and adds 1. The match below then
                // removes that 1, so the count is 0 if nothing after is unselected.
                if (childItem is Level1ItemCommonGoodsBean || childItem is Level1ItemGroupHeaderBean) {
                    if (childItem.selected == false) {
                        selectFalseCount++
                    }
                } else if (isNeed) {
                    // This skips only the current row. Counting starts at the sub-shop header, and
                    // later goods and group headers in the shop are counted too.
                    return@forEach
                }

                if (childItem is Level1ItemCommonGoodsBean && childItem.skuid == uiData.token) {
                    // Removes the row's own unselected count before its flag changes, so the count
                    // reflects the state after the change.
                    if (childItem.selected == false) selectFalseCount--
                    childItem.selected = selectStatus
                    isNeed = true
                    entry.value.isLoading = true
                    if (!selectStatus) {
                        // When deselecting, the tapped row is itself unselected. Its earlier
                        // count was removed before the change, so it is counted here.
                        selectFalseCount++
                    }
                } else if (childItem is Level1ItemGroupHeaderBean && childItem.packageId == uiData.token) {
                    if (childItem.selected == false) selectFalseCount--
                    childItem.selected = selectStatus
                    isNeed = true
                    entry.value.isLoading = true
                    if (!selectStatus) {
                        selectFalseCount++
                    }
                }
            }

            // A shop without the tapped row is left as it was, even though it passed the filter.
            if(isNeed){
                // For example, when clearing g2 the count ends at least 1, so the sub-shop header
                // is cleared.
                subShopItem?.selected = selectFalseCount == 0
                val selectCount = entry.key.subItems.count {
                    return@count (it is Level1ItemCommonGoodsBean || it is Level1ItemGroupHeaderBean) && it.selected == false
                }
                // The shop is selected only when none of its common goods or group headers are
                // unselected.
                entry.key.selected = selectCount == 0

                entry.value.isLoading = true
                if(!selectStatus){
                    cartBean?.isSelected = false
                }
            }

        }


        // 如果店铺全部选中
        if (selectStatus) {
            // As in selectSubShopGoods, the wrapper is selected only when no countable row in any
            // shop is unselected.
            val selectFalseCount = map.keys.flatMap { it.subItems }.filter {
                it is Level1ItemCommonGoodsBean || it is Level1ItemGroupHeaderBean
            }.filter { it.selected == false }
            cartBean?.isSelected = selectFalseCount.isEmpty()
        }

        // 改变底部状态
        cartBean?.isLoading = true
        return cartBean
    }

    /**
     * Pairs each footer with the nearest shop header before it in cartEntityList. A LinkedHashMap
     * keeps list order. A footer placed before any header throws at the !! below. A header without
     * a footer is left out, so no handler touches it. A null wrapper or list gives an empty map.
     */
    private fun buildShopFooterMap(cartBean: CartBeanWraper?): MutableMap<Level0ItemShopHeaderBean, Level0ItemShopFooterBean> {
        val map = LinkedHashMap<Level0ItemShopHeaderBean, Level0ItemShopFooterBean>()

        var parentShopHeaderBean: Level0ItemShopHeaderBean? = null
        cartBean?.cartEntityList?.forEach { item ->
            if (item is Level0ItemShopHeaderBean) {
                parentShopHeaderBean = item
            }
            if (item is Level0ItemShopFooterBean) {
                map[parentShopHeaderBean!!] = item
            }
        }
        return map
    }


    /**
     * Routes by msgType: 0 price change, 1 row selection, 2 shop or sub-shop selection, 3 select
     * all. Any other type yields null, which cartUiLiveData then emits. Each handler returns the
     * wrapper it was given, after changing it in place.
     */
    private fun dispatchCartAction(
        uiData: UiData,
        cartBean: CartBeanWraper?
    ): CartBeanWraper? {
        return when (uiData.msgType) {

            0 -> {
                //价格变动
                updateGoodsSubtotal(uiData, cartBean)
            }

            1 -> {
                // 商品选中状态改变
                toggleGoodsSelection(cartBean, uiData)
            }

            2 -> {
                // 店铺选中状态改变
                if (uiData.isSubShop) {
                    selectSubShopGoods(cartBean, uiData)
                } else {
                    selectShopsByCode(cartBean,uiData)
                }
            }

            3 ->
                // 所有店铺选中状态改变
                selectAllShops(cartBean,uiData)
            else -> {
                null
            }
        }
    }


    /**
     * Returns a new LiveData on each call, so the caller must observe the returned instance. Blank
     * input is answered at once with an empty success, set with setValue and so on the calling
     * thread. Otherwise the report is fetched in a coroutine, and null data is replaced with an
     * empty map before posting.
     */
    fun fetchDeliveryDelayReport(orgIds: String?): LiveData<BaseBean<Map<String, DeliveryDelayReportInfoBean>>> {
        val deliveryDelayInfoLiveData =
            MutableLiveData<BaseBean<Map<String, DeliveryDelayReportInfoBean>>>()
        // A null or whitespace-only input becomes "", which takes the early return.
        val trimmedOrgIds = orgIds?.trim()?.toString().orEmpty()
        if (trimmedOrgIds.isEmpty()) {
            deliveryDelayInfoLiveData.value = BaseBean.newSuccessBaseBean(emptyMap())
            return deliveryDelayInfoLiveData
        }
        viewModelScope.launch {
            val baseBean = DeliveryDelayReportApi().getDeliveryDelayReports(trimmedOrgIds)
            val validMap = baseBean.data ?: emptyMap()
            deliveryDelayInfoLiveData.postValue(BaseBean(baseBean, validMap))
        }
        return deliveryDelayInfoLiveData
    }

    private val settleLiveData: MutableLiveData<SettleBean> = MutableLiveData()


    private val loadingLiveData = MutableLiveData<Boolean>()
    fun getLoadingLiveData() = loadingLiveData

    /**
     * Carries isSuccess from operateOnGoods and checkVoucher, or null when no response came back.
     */
    val selectedLiveData = MutableLiveData<Boolean?>()


    /**
     * Asks for a cart check with only the merchant id. unselectOthers goes through as the second
     * argument, with false and false in the last two places, unlike updateOrgSelection.
     */
    fun fetchCartData(unselectOthers: Boolean) {
        val params = mapOf(
            "merchantId" to UserSessionStore.getMerchantid(),
        )
        repository.submitCartCheck(params, unselectOthers, false, false)
    }


    fun updateCartItemSelection(
        postition: Boolean,
        itemId: String,
        isUnselectOthers: Boolean
    ) {
        // isUnselectOthers picks the key as well: true sends itemId as packageId, false sends it
        // as skuId. The same flag is also passed to submitPackageChange.
        val params = if (isUnselectOthers) {
            mapOf(
                "merchantId" to UserSessionStore.getMerchantid(),
                "packageId" to itemId,
            )
        } else {
            mapOf(
                "merchantId" to UserSessionStore.getMerchantid(),
                "skuId" to itemId,
            )
        }
        repository.submitPackageChange(params, postition, isUnselectOthers)
    }

    fun updateOrgSelection(
        position: Boolean,
        itemId: String,
        isThirdCompany: Boolean,
        unselectOthers: Boolean
    ) {
        // isThirdCompany is sent as "1" or "0".
        val params = mapOf(
            "merchantId" to UserSessionStore.getMerchantid(),
            "orgId" to itemId,
            "isThirdCompany" to if (isThirdCompany) "1" else "0",
        )
        repository.submitCartCheck(params, position, true, unselectOthers)
    }

    /**
     * 提交购物车结算信息
     */
    fun checkout(notSubmitOrderOrgIds: String?, ctx: Context?) {
        // Runs on viewModelScope's main dispatcher, so the toast, dialogs and startActivity run on
        // the main thread. On a successful response with data, it builds the PaymentActivity
        // intent, sets jump status 3 on SpellGroupCartViewModel and then acts on isShowDialog. A
        // value of 1 shows a notice and opens payment on confirm. A value of 2 offers to revoke
        // and, on "是", calls checkSettleRequirement without opening payment. Any other value opens
        // payment at once.
        viewModelScope.launch {
            val params =
                LinkedHashMap<String, String>()
            params["merchantId"] = UserSessionStore.getMerchantid()
            if (notSubmitOrderOrgIds != null) {
                params["notSubmitOrderOrgIds"] = notSubmitOrderOrgIds
                // Shown before the request, whatever its result.
                ToastUtils.showLong("不够起送价的店铺商品将不能参与订单提交，请注意结算页订单金额和优惠变化")
            }
            val cartRemoteSource =
                CartRemoteSource()
            val baseEntity =
                cartRemoteSource.getSettlementInfo(params)
            val data = baseEntity?.data
            if (baseEntity?.isSuccess == true && data != null) {
                val intent = Intent(ctx, PaymentActivity::class.java)
                intent.putExtra("tranNo", data.tranNo)
                intent.putExtra("isFromCart", "1")
                if (notSubmitOrderOrgIds != null) {
                    intent.putExtra("notSubmitOrderOrgIds", notSubmitOrderOrgIds)
                }
                // Uses the current cartLiveData value, so the shop list is added only while that
                // LiveData holds a wrapper.
                cartLiveData.value?.shopInfoSxpList?.apply {
                    intent.putExtra("shopInfoSxpList", Gson().toJson(this))
                }
                if (ctx is ComponentActivity) {
                    // The instance comes from the store held by ViewModelStoreHolder, not from
                    // ctx's own store.
                    ViewModelProvider(
                        ViewModelStoreHolder.getInstance().getViewModelStore(),
                        SavedStateViewModelFactory(ctx.application, ctx)
                    ).get(SpellGroupCartViewModel::class.java).setJumpStatus(3)
                }
                if (data.isShowDialog == 1 && ctx != null) {
                    // 不允许进行结算
                    CommonDialog2(ctx).setMessage("您的资质已过期，请及时更新，以免影响发货")
                        .setCanceledOnTouchOutside2(false)
                        .addPositiveButton("我知道了") { _: CommonDialog2?, _: Int -> ctx.startActivity(intent) }
                        .show()
                } else if (data.isShowDialog == 2) {
                    // 不允许进行结算
                    CommonDialog2(ctx).setMessage("您已申请注销，暂无法下单。撤销申请后，可继续下单，是否撤销申请？")
                        .setCanceledOnTouchOutside2(false)
                        .addNegativeButton(
                            "否"
                        ) { _, _ -> }
                        .addPositiveButton("是") { _: CommonDialog2?, _: Int ->
                            checkSettleRequirement(
                                UserSessionStore.getMerchantid()
                            )
                        }
                        .show()
                } else {
                    ctx?.startActivity(intent)
                }
            }
            // Runs after every completed request, whether or not it succeeded.
            hideLoading()
        }
    }


    /**
     * Removes the given ids on the IO dispatcher. A failure posts to stringResultLiveData. On
     * success it calls operateOnGoods with the package id, empty ids and isFavorite true, which
     * starts a second coroutine for the favourite call and toast. A null response posts nothing.
     */
    fun collectInvalidGoods(collectionInvalidGoodsInfo: CollectionInvalidGoodsInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            val baseEntity = CartRemoteSource().removeCartItems(collectionInvalidGoodsInfo.ids ?: "")
            if (baseEntity != null) {
                if (!baseEntity.isSuccess) {
                    stringResultLiveData.postValue(BaseBean(baseEntity, collectionInvalidGoodsInfo.ids ?: ""))
                } else {
                    operateOnGoods(
                        UserSessionStore.getMerchantid(),
                        collectionInvalidGoodsInfo.packageId,
                        "", true
                    )
                }
            }
        }
    }

    fun loadInvalidGoodsInfo(
        ids: String,
        parentList: MutableList<MultiItemEntity>?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // One id, meaning no comma and including "", takes the first branch. "a,b" splits into
            // 2 and takes the bulk branch.
            if (ids.split(",").size <= 1) {
                val firstOrNull =
                    parentList?.filterIsInstance<Level1InvalidGoodBean>()
                        ?.firstOrNull { it.skuid == ids }
                // A single invalid good is removed on the server. A null response is treated like
                // success and yields info type 3.
                if (firstOrNull != null) {
                    val baseEntity = CartRemoteSource().removeCartItems(ids)
                    if (baseEntity != null && !baseEntity.isSuccess) {
                        invalidGoodsLiveData.postValue(BaseBean(baseEntity, null))
                    } else {
                        val info = CollectionInvalidGoodsInfo(3, "", ids)
                        invalidGoodsLiveData.postValue(BaseBean.newSuccessBaseBean(info))
                    }
                } else {
                    // Not a single invalid good: no request is sent. It looks up the group good
                    // with that skuid and gathers the distinct skuids sharing its packageId into
                    // info type 1.
                    val allList = parentList?.filterIsInstance<Level1InvalidGroupGoodBean>()
                    val packageId =
                        allList?.firstOrNull { it.skuid == ids }?.packageId
                    // When no group good matches, packageId is null, and this filter then gathers
                    // goods whose packageId is also null.
                    val collect = allList?.filter { it.packageId == packageId && it.skuid != null }
                        ?.map { it.skuid ?: "" }?.distinct()?.joinToString(",")
                    val info = CollectionInvalidGoodsInfo(1, packageId ?: "", collect)
                    invalidGoodsLiveData.postValue(BaseBean.newSuccessBaseBean(info))
                }
            } else {
                // Bulk path: removes the ids given. On success, info type 0 lists every invalid
                // good skuid and every invalid group packageId in parentList, not only those in
                // ids.
                val baseEntity = CartRemoteSource().removeCartItems(ids)
                val skuIdList = mutableListOf<String>()
                val packageIdList = mutableListOf<String>()
                parentList?.forEach {
                    if (it is Level1InvalidGoodBean) {
                        skuIdList.add(it.skuid ?: "")
                    }
                    if (it is Level1InvalidGroupHeaderBean) {
                        packageIdList.add(it.packageId ?: "")
                    }
                }
                if (baseEntity != null && !baseEntity.isSuccess) {
                    invalidGoodsLiveData.postValue(BaseBean(baseEntity, null))
                } else {
                    val info = CollectionInvalidGoodsInfo(
                        0,
                        packageIdList.joinToString(","),
                        skuIdList.joinToString(",")
                    )
                    invalidGoodsLiveData.postValue(BaseBean.newSuccessBaseBean(info))
                }
            }
        }
    }

    /**
     * Removes the ids and reports any non-null response with the ids attached.
     */
    fun fetchMessageForIds(ids: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val baseEntity = CartRemoteSource().removeCartItems(ids)
            if (baseEntity != null) {
                stringResultLiveData.postValue(BaseBean(baseEntity, ids))
            }
        }
    }

    /**
     * Called from the checkout dialog's "是" button. It shows "已撤销" only when fetchMerchantStatus
     * reports success.
     */
    fun checkSettleRequirement(merchantId: String) {
        // 撤销注销申请
        viewModelScope.launch {
            val baseEntity =
                MerchantApi.getInstance().fetchMerchantStatus(merchantId)
            if (baseEntity.isSuccess) {
                ToastUtils.showShort("已撤销")
            }
        }
    }
    /**
     * On success, both comma-separated lists are split and stored in FavoriteIdsCache. For
     * example, "p1,p2" stores p1 and p2, and "" stores one empty entry. The toast appears only
     * when isFavorite is true, and selectedLiveData is posted in every case.
     */
    fun operateOnGoods(
        merchantId: String,
        packageIds: String,
        ids: String,
        isFavorite: Boolean = false,
    ) {
        viewModelScope.launch {
            val baseEntity =
                CartRemoteSource().cartRemoveCartPackageItems(
                    merchantId,
                    packageIds,
                    ids
                )

            val isSuccess = baseEntity != null && baseEntity.isSuccess
            if (isSuccess) {
                FavoriteIdsCache.getInstance().saveFavoriteIds(packageIds.split(","))
                FavoriteIdsCache.getInstance().saveFavoriteIds(ids.split(","))
                if(isFavorite){
                    toastLiveData.postValue("收藏成功")
                }
            }
            selectedLiveData.postValue(baseEntity?.isSuccess)
        }
    }

    /**
     * Set by loadPager with the rows data, which may be null.
     */
    val pagerLiveData = MutableLiveData<RefreshWrapperPagerBean<RowsBean>>()
    fun refreshCart(paramsMap: Map<String, String>) {
        // Forwards the parameters to the repository's submitSkuChange.
        repository.submitSkuChange(paramsMap)
    }

    fun clearInvalidCart(merchantId: String) {
        // Only asks the repository to refresh through postRefresh.
        repository.postRefresh()
    }



    /**
     * Fetches rows from a new HomeRepository and posts its data as is.
     */
    fun loadPager(params: Map<String, String>) {
        viewModelScope.launch {
            pagerLiveData.postValue(
                HomeRepository().getRows(params).data
            )
        }
    }

    fun checkVoucher(
        templateId: String?,
        jumpCouponResultUrl: String?,
        jumpCouponDetailUrl: String?
    ) {
        viewModelScope.launch {
            // TextUtils.isEmpty treats null as empty. In that case it only routes to the result
            // page if a URL is given, sends no request and posts nothing to selectedLiveData.
            if (TextUtils.isEmpty(templateId)) {
                jumpCouponResultUrl?.let {
                    RoutersUtils.open(CouponRouter.route(jumpCouponResultUrl, jumpCouponDetailUrl ?: ""))
                }
                return@launch
            }
            val params =
                LinkedHashMap<String, String>()
            params["merchantId"] = UserSessionStore.getMerchantid()
            templateId?.apply {
                params["voucherTemplateId"] = this
                val cartRemoteSource =
                    CartRemoteSource()
                val baseEntity =
                    cartRemoteSource.updateCart(params)
                // Routing happens only on success, but isSuccess is posted either way, as null
                // when no response came back.
                val isSuccess = baseEntity != null && baseEntity.isSuccess
                if (isSuccess) {
                    jumpCouponResultUrl?.let {
                        RoutersUtils.open(CouponRouter.route(jumpCouponResultUrl, jumpCouponDetailUrl ?: ""))
                    }
                }
                selectedLiveData.postValue(baseEntity?.isSuccess)
            }
        }
    }

    /**
     * Claims a voucher by updating the cart with its template id. Nothing happens for an empty id.
     */
    fun claimVoucher(
        templateId: String?,
        jumpUrlAfterClaim: String?,
        marketingTip: MarketingTipsBean?
    ) {
        viewModelScope.launch {
            if (TextUtils.isEmpty(templateId)) {
                return@launch
            }
            val params =
                LinkedHashMap<String, String>()
            params["merchantId"] = UserSessionStore.getMerchantid()
            templateId?.apply {
                params["voucherTemplateId"] = this
                val cartRemoteSource =
                    CartRemoteSource()
                val baseEntity =
                    cartRemoteSource.updateCart(params)
                val isSuccess = baseEntity != null && baseEntity.isSuccess
                // On success it opens jumpUrlAfterClaim and marks the caller's MarketingTipsBean
                // as received, without posting any LiveData. A failure or null response shows a
                // toast.
                if (isSuccess) {
                    RoutersUtils.open(jumpUrlAfterClaim)
                    marketingTip?.haseReceived = true
                } else {
                    ToastUtils.showShort("优惠券领取失败")
                }
            }
        }
    }


    private val _hintLiveData = MutableLiveData<String>()
    private val hintLiveData: LiveData<String> = _hintLiveData

    /**
     * Posted by operateOnGoods with "收藏成功" after a successful favourite.
     */
    val toastLiveData = MutableLiveData<String>()

}
