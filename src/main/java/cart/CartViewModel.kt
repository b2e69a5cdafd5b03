/*
 * Turns a cart response into a flat list of shop, group and goods rows for a multi-type adapter,
 * and passes cart actions such as selection, quantity, removal, vouchers and settlement on to a
 * remote source. loadCart fetches the cart and builds a shop header for each company. addShopItems
 * then fills that header, and addGroupItems sends each group to the package, activity, combination
 * or plain goods builder. All of these builders share fillGoods to format the name, price and
 * limit text. Results reach the UI only through LiveData, and the public entry points launch
 * coroutines in viewModelScope, some on Dispatchers.IO, so every write uses postValue.
 */
package cart

import android.graphics.Typeface
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.bean.AbstractChangeCart
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RefreshWrapperPagerBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SettleBean
import com.valrifen.bean.cart.CartBeanWraper
import com.valrifen.bean.cart.CartCompanyBean
import com.valrifen.bean.cart.CartItemBean
import com.valrifen.bean.cart.CartShopList
import com.valrifen.bean.cart.CartShoppingGroupFrontBean
import com.valrifen.bean.cart.CartSortedNewBean
import com.valrifen.bean.cart.CollectionInvalidGoodsInfo
import com.valrifen.bean.cart.Level0ItemShopHeaderBean
import com.valrifen.bean.cart.Level1InvalidGoodBean
import com.valrifen.bean.cart.Level1InvalidGroupGoodBean
import com.valrifen.bean.cart.Level1InvalidGroupHeaderBean
import com.valrifen.bean.cart.Level1InvalidItemGoodsBeanAbs
import com.valrifen.bean.cart.Level1ItemActivityGoodBean
import com.valrifen.bean.cart.Level1ItemActivityGoodEndBean
import com.valrifen.bean.cart.Level1ItemActivityHeaderBean
import com.valrifen.bean.cart.Level1ItemCommonGoodsBean
import com.valrifen.bean.cart.Level1ItemGoodsBeanAbs
import com.valrifen.bean.cart.Level1ItemGroupFooterBean
import com.valrifen.bean.cart.Level1ItemGroupGoodBean
import com.valrifen.bean.cart.Level1ItemGroupHeaderBean
import com.valrifen.bean.cart.Level1ItemSubShopHeaderBean
import com.valrifen.utils.CommonUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import cartcount.CartManager
import app.api.CartRemoteSource
import com.valrifen.utils.UserSessionStore
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api.HomeRepository
import app.constant.IntentKeys
import com.valrifen.bean.cart.Level0ItemInvalidBean
import com.valrifen.bean.cart.Level0ItemShopFooterBean
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils

class CartViewModel : ViewModel() {
    /**
     * Receives a whole newly built row list with its totals on each loadCart; rows are never
     * patched in place here.
     */
    val cartBeanLiveData = MutableLiveData<CartBeanWraper>()
    private val settleLiveData = MutableLiveData<SettleBean>()
    /**
     * Carries the isSuccess flag of the voucher, settlement and package-removal requests, or null
     * when a request returned no response.
     */
    val editModeLiveData = MutableLiveData<Boolean>()
    /**
     * Carries the success flag of the selection and quantity requests, or null when the remote
     * call returned nothing.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Pairs a removal response with the id string that was sent for removal.
     */
    val resultLiveData = MutableLiveData<BaseBean<String>>()
    /**
     * Outcome of invalid-goods removal; the first CollectionInvalidGoodsInfo argument marks the
     * case: 0 for all goods, 1 for a package, 3 for a single loose item.
     */
    val collectionResultLiveData = MutableLiveData<BaseBean<CollectionInvalidGoodsInfo>>()
    val pagerLiveData = MutableLiveData<RefreshWrapperPagerBean<RowsBean>>()
    val messageLiveData = MutableLiveData<String>()

    /**
     * Works in two passes in this order. First it adds the groups of the first shop whose shopType
     * is "ybm". Then, for every other shop, it builds a sub-shop header and adds that shop's
     * groups. The sub-shop header is attached only for a self-operated company, but the groups are
     * added to topItem in both cases. A null apiData adds nothing.
     */
    private fun addShopItems(apiData: CartCompanyBean?, topItem: Level0ItemShopHeaderBean) {
        if (null != apiData) {
            run {
                // Only the first "ybm" shop is used. Its shop code is copied into each group
                // before the rows are built, so activity headers built from the group carry it.
                apiData.shop?.filter { it.shopType == "ybm" }?.firstOrNull()?.let { item ->
                    item.shoppingGroupFrontDtos?.map {
                        it.shopCode = item.shopCode
                        addGroupItems(it, topItem)
                    }
                }
            }
        }
        if (null != apiData) {
            run {
                apiData.shop?.filter { it.shopType != "ybm" }?.map { item ->
                    Level1ItemSubShopHeaderBean().apply {
                        this.companyName = item.shopName
                        this.shopCode = item.shopCode
                        val appUrl = item.appLinkUrl
                        // A non-null link that does not start with "ybmpage" becomes the url
                        // parameter of the in-app web page route. A null link or a "ybmpage" link
                        // is kept as it is.
                        val jumpToH5 = appUrl != null && !appUrl.startsWith("ybmpage")
                        this.shopJumpUrl = if (jumpToH5) {
                            "ybmpage://commonh5activity?url=${item.appLinkUrl}"
                        } else {
                            item.appLinkUrl
                        }
                        this.isHaveVoucher = item.isHaveVoucher == 1
                        this.selected = item.selectStatus == 1
                        if (this.isHaveVoucher) {
                            // Copies the shop code into each group and builds the comma-joined sku
                            // string, but only for shops that have a voucher.
                            item.shoppingGroupFrontDtos.map { it?.shopCode = item.shopCode }
                            this.skuids = collectSkuIds(item).toString()
                        }
                        if (apiData.isSelfCompany) {
                            topItem.addSubItem(this)
                        }
                    }
                    // The self-company flag passed here ends up as isPersonalShop on plain goods
                    // rows only.
                    item.shoppingGroupFrontDtos.map {
                        addGroupItems(it, topItem, apiData.isSelfCompany)
                    }
                }
            }
        }
    }

    /**
     * The shop's skus joined by commas, a package contributing each member's sku: sku 11 plus a
     * package of 21 and 22 gives "11,21,22". A null shop or no items returns an empty builder.
     */
    private fun collectSkuIds(item: CartShopList?): StringBuilder {
        val allSkuId: StringBuilder = StringBuilder()
        item?.shoppingGroupFrontDtos?.map {
            it?.sorted?.map {
                if (it.itemType == 3) {
                    it.subItemList.map {
                        allSkuId.append(it.skuId).append(",")
                    }
                } else {
                    allSkuId.append(it.item.skuId).append(",")
                }
            }
        }
        // Every append ends with a comma, so dropping the last character removes only the final
        // separator; "11,21,22," becomes "11,21,22". An empty builder has no comma and is left
        // alone.
        if (allSkuId.contains(",")) {
            allSkuId.deleteCharAt(allSkuId.length - 1)
        }
        return allSkuId
    }

    /**
     * Appends rows straight into the given list rather than under a header. A package entry
     * (itemType 3) gives a group header with name and price text, followed by one row for each
     * member. Any other entry gives a single invalid row.
     */
    private fun addInvalidItems(apiData: CartShoppingGroupFrontBean, shop: MutableList<MultiItemEntity>) {
        apiData.sorted?.map {
            //itemType 3：套组商品
            val item = it.item
            if (it.itemType == 3) {
                val topGroupItem = Level1InvalidGroupHeaderBean()
                // Prices are interpolated here without formatPriceString, so a price of 12.5 shows
                // as ¥12.5.
                topGroupItem.price = "${item?.name}: ¥${item?.price}"
                topGroupItem.origPrice = "原价: ¥${item?.origPrice}"
                topGroupItem.packageId = item?.packageId?.toString() ?: ""
                shop.add(topGroupItem)
                it.subItemList?.map {
                    // Each member row keeps its own packageId, which lets loadInvalidGoods later
                    // gather every member of the same package.
                    shop.add(Level1InvalidGroupGoodBean(it.packageId.toString()).apply {
                        fillInvalidGoods(this, it, true)
                    })
                }
            } else {
                shop.add(Level1InvalidGoodBean().apply {
                    fillInvalidGoods(this, item)
                })
            }
        }
    }

    /**
     * A titled group is one promotion: combinationType 1 becomes a single combined row, and any
     * other type becomes an activity header followed by its goods. An untitled group holds
     * independent entries, each becoming a package section or a plain row. selfCompany reaches
     * only the plain rows.
     */
    private fun addGroupItems(itemGroup: CartShoppingGroupFrontBean, topItem: Level0ItemShopHeaderBean, selfCompany: Boolean = false) {
        if (!itemGroup.title.isNullOrEmpty()) {
            if (itemGroup.combinationType == 1) {
                addCombinationGroup(topItem, itemGroup)
            } else {
                addActivityGroup(topItem, itemGroup)
            }
        } else {
            itemGroup.sorted?.map {
                if (it.itemType == 3) {//套餐商品
                    // addGroupSection builds the package from the current sorted entry.
                    addGroupSection(topItem, it)
                } else {
                    addGoodsItem(it, topItem, false, false, selfCompany)
                }
            }
        }
    }

    /**
     * The flags pick the row type. An activity item that is last gives the closing row, any other
     * activity item gives a middle row, and a non-activity item gives a common row that carries
     * its own header built from the item's title fields.
     */
    private fun addGoodsItem(itemGood: CartSortedNewBean, topItem: Level0ItemShopHeaderBean, isActivity: Boolean = false, isLastItem: Boolean = false, isFilterSelected: Boolean = false) {
        if (isActivity && isLastItem) {
            topItem.addSubItem(Level1ItemActivityGoodEndBean().apply {
                fillGoods(this, itemGood.item)
            })
        } else if (isActivity && !isLastItem) {
            topItem.addSubItem(Level1ItemActivityGoodBean().apply {
                fillGoods(this, itemGood.item)
            })
        } else {
            // The embedded header lets a plain row show its promotion label without a separate
            // header row in the list.
            val group = Level1ItemCommonGoodsBean()
            group.isPersonalShop = isFilterSelected
            fillGoods(group, itemGood.item)
            val topGroupItem = Level1ItemActivityHeaderBean()
            topGroupItem.title = itemGood.item.title
            topGroupItem.titleUrl = itemGood.item.titleUrl
            topGroupItem.titleUrlText = itemGood.item.titleUrlText
            topGroupItem.type = itemGood.item.type
            topGroupItem.combinationType = itemGood.item.combinationType
            topGroupItem.activityTypeText = itemGood.item.activityTypeText
            group.activityBean = topGroupItem
            topItem.addSubItem(group)
        }
    }

    /**
     * Adds the header, then every entry but the last as a middle row, then the last entry as the
     * end row. A group with one entry gives the header and a single end row; an empty sorted list
     * gives the header alone.
     */
    private fun addActivityGroup(topItem: Level0ItemShopHeaderBean, itemGroup: CartShoppingGroupFrontBean) {
        //1.1 营销头
        val topGroupItem = Level1ItemActivityHeaderBean()
        topGroupItem.title = itemGroup.title
        topGroupItem.titleUrl = itemGroup.titleUrl
        topGroupItem.titleUrlText = itemGroup.titleUrlText
        topGroupItem.type = itemGroup.type
        topGroupItem.combinationType = itemGroup.combinationType
        topGroupItem.activityTypeText = itemGroup.activityTypeText
        topGroupItem.shopCode = itemGroup.shopCode
        // A missing activity id or type is stored as an empty string.
        topGroupItem.activityId = itemGroup.activityId ?: ""
        topGroupItem.activityType = itemGroup.activityType ?: ""
        topItem.addSubItem(topGroupItem)

        //1.2 营销列表商品
        itemGroup.sorted?.dropLast(1)?.map {
            addGoodsItem(it, topItem, true)
        }
        //1.3 营销列表尾
        itemGroup.sorted?.lastOrNull()?.let {
            addGoodsItem(it, topItem, true, true)
        }
    }

    /**
     * Only the first sorted entry fills the goods row; the header comes from the group's own title
     * fields and is embedded in that one row.
     */
    private fun addCombinationGroup(topItem: Level0ItemShopHeaderBean, itemGroup: CartShoppingGroupFrontBean) {
        val group = Level1ItemCommonGoodsBean()
        fillGoods(group, itemGroup.sorted?.firstOrNull()?.item)

        val topGroupItem = Level1ItemActivityHeaderBean()
        topGroupItem.title = itemGroup.title
        topGroupItem.titleUrl = itemGroup.titleUrl
        topGroupItem.titleUrlText = itemGroup.titleUrlText
        topGroupItem.type = itemGroup.type
        topGroupItem.combinationType = itemGroup.combinationType
        topGroupItem.activityTypeText = itemGroup.activityTypeText
        group.activityBean = topGroupItem

        topItem.addSubItem(group)
    }

    /**
     * Lays out a package as a header row, one row per member with its package quantity, and a
     * footer. The header shows the formatted name and price, and the footer shows the subtotal,
     * amount, split flag and step size.
     */
    private fun addGroupSection(topItem: Level0ItemShopHeaderBean, mainGroup: CartSortedNewBean?) {
        val group = mainGroup?.item
        val topGroupItem = Level1ItemGroupHeaderBean()
        topGroupItem.selected = group?.status == 1 ?: false
        topGroupItem.price = "${group?.name}: ¥${CommonUtils.formatPriceString(group?.price?.toString())}"
        topGroupItem.origPrice = "原价: ¥${CommonUtils.formatPriceString(group?.origPrice?.toString())}"
        topGroupItem.packageId = group?.packageId?.toString() ?: ""
        topItem.addSubItem(topGroupItem)
        mainGroup?.subItemList?.map {
            topItem.addSubItem(Level1ItemGroupGoodBean().apply {
                fillGoods(this, it)
                this.packageProductQty = it.packageProductQty
            })
        }
        val footer = Level1ItemGroupFooterBean()
        footer.subtotal = "小计 ¥${CommonUtils.formatPriceString(group?.realPayAmount?.toString())}"
        // A missing amount shows as "0", and a missing medium package number defaults to 1, the
        // same as in fillGoods.
        footer.amount = (group?.amount ?: 0).toString()
        footer.packageId = group?.packageId?.toString()
        footer.canSplit = group?.isSplit == 1 ?: false
        footer.mediumPackageNum = group?.mediumPackageNum ?: 1
        topItem.addSubItem(footer)
    }

    /**
     * Copies one cart item into a row. The name becomes "name/spec" with the spec styled, and the
     * price becomes "¥price/unit" with the unit styled. The method also sets status, discount and
     * limit texts, selection, step size and the seckill countdown base. A null cartItemBean still
     * produces a row with defaults.
     */
    private fun fillGoods(item: Level1ItemGoodsBeanAbs, cartItemBean: CartItemBean?) {
        item.skuid = cartItemBean?.skuId?.toString()
        item.imageUrl = cartItemBean?.imageUrl
        item.markerUrl = cartItemBean?.markerUrl
        val buildSpannable = SpannableStringBuilder(cartItemBean?.name.toString())
        item.spec = cartItemBean?.spec
        item.spec?.let {
            buildSpannable.append("/")
            buildSpannable.append(item.spec)
            // The span starts at length minus spec length minus 1, so it also covers the slash.
            // With name "Aspirin" and spec "10mg", the text "Aspirin/10mg" has length 12 and the
            // span covers 7..12, that is "/10mg".
            buildSpannable.setSpan(AbsoluteSizeSpan(12, true), buildSpannable.length - it.length - 1, buildSpannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            val fmtColor = ContextCompat.getColor(BaseYBMApp.getAppContext(), R.color.font_hard)
            buildSpannable.setSpan(ForegroundColorSpan(fmtColor), buildSpannable.length - it.length - 1, buildSpannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            buildSpannable.setSpan(StyleSpan(Typeface.NORMAL), buildSpannable.length - it.length - 1, buildSpannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        item.name = buildSpannable
        // The stock title is shown only when valid is 1 and the title is not empty; in every other
        // case the status is set to null.
        if (!cartItemBean?.stockTitle.isNullOrEmpty() && cartItemBean?.valid == 1) {
            item.invalidStatus = cartItemBean?.stockTitle
        } else {
            item.invalidStatus = null
        }
        val priceSpan = "${'¥'}${CommonUtils.formatPrice(cartItemBean?.price ?: 0.0)}"
        val builder = SpannableStringBuilder(priceSpan)
        cartItemBean?.sku?.productUnit?.let {
            builder.append("/")
            builder.append(cartItemBean.sku?.productUnit)
            // Uses the same start arithmetic as the name: for "¥12.50/box" the 10dp span covers
            // "/box".
            builder.setSpan(AbsoluteSizeSpan(10, true), builder.length - it.length - 1, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            val fmtColor = ContextCompat.getColor(BaseYBMApp.getAppContext(), R.color.font_hard)
            builder.setSpan(ForegroundColorSpan(fmtColor), builder.length - it.length - 1, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            builder.setSpan(StyleSpan(Typeface.NORMAL), builder.length - it.length - 1, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        item.price = builder
        item.effect = cartItemBean?.nearEffect
        item.actPurchaseTip = cartItemBean?.actPurchaseTip
        item.tagList = cartItemBean?.tagList
        // A missing discount price is treated as "0.00", so the label is set only when the
        // formatted value is above zero; otherwise the field keeps its current value.
        val priceAfterDiscount = cartItemBean?.showPriceAfterDiscount ?: "0.00"
        if (CommonUtils.formatPriceString(priceAfterDiscount).toDouble() > 0.0) {
            item.showPriceAfterDiscount = "折后约¥${CommonUtils.formatPriceString(cartItemBean?.showPriceAfterDiscount)}"
        }
        item.dataTagList = cartItemBean?.dataTagList
        item.subtotal = SpannableStringBuilder("小计 ¥${CommonUtils.formatPriceString(cartItemBean?.realPayAmount?.toString() ?: "")}")
        item.amount = (cartItemBean?.amount ?: 0).toString()
        // The limit text needs promoQty and normalQty both above zero and a non-null sku. For
        // example, promoQty 5 with unit 盒 names 5盒 as the limit.
        val shopEnabled = (cartItemBean?.promoQty ?: 0) > 0 && (cartItemBean?.normalQty
                ?: 0) > 0 && cartItemBean?.sku != null
        item.purchaseLimitStr = if (shopEnabled) {
            "此商品为限购商品，超出${cartItemBean?.promoQty}${cartItemBean?.sku?.productUnit}的部分将按原价购买"
        } else {
            null
        }
        // When a discount price is also present, this longer text replaces the one above and adds
        // that the excess also counts toward the discounted price.
        if (cartItemBean?.showPriceAfterDiscount != null && shopEnabled) {
            item.purchaseLimitStr = "此商品为限购商品，超出${cartItemBean?.promoQty}${cartItemBean?.sku?.productUnit}的部分将按照原价购买，超出部分也参与折后价计算"
        }
        item.seckillRemainingTime = cartItemBean?.seckillRemainingTime ?: 0
        // Records the monotonic time at which the remaining seckill time arrived, a reference
        // point that wall-clock changes do not shift.
        item.responseLocalTime = SystemClock.elapsedRealtime()
        //当前购物车商品是否选中状态
        item.selected = cartItemBean?.status == 1 ?: false
        item.mediumPackageNum = cartItemBean?.mediumPackageNum ?: 1
        item.canSplit = cartItemBean?.isSplit == 1 ?: false
        item.tagList = cartItemBean?.tagList
        item.dataTagList = cartItemBean?.dataTagList
    }

    /**
     * Builds "name / spec" with the spec at 12dp. The spec is at the end, so the span start
     * (length minus spec length) covers exactly the spec. Package members get "X" plus the amount,
     * so 2 gives "X2", and a missing stock title falls back to "失效".
     */
    private fun fillInvalidGoods(item: Level1InvalidItemGoodsBeanAbs, cartItemBean: CartItemBean, isFromGroup: Boolean = false) {
        val oriSpan = "${cartItemBean.name} / ${cartItemBean.spec}"
        val builder = SpannableStringBuilder(oriSpan)
        val fmtsize = 12
        cartItemBean.spec?.let {
            builder.setSpan(AbsoluteSizeSpan(fmtsize, true), builder.length - it.length, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        item.name = builder
        item.imageUrl = cartItemBean.imageUrl
        item.markerUrl = cartItemBean.markerUrl
        item.groupGoodsNum = if (isFromGroup) {
            "X" + cartItemBean.amount
        } else {
            ""
        }
        item.skuid = cartItemBean.skuId.toString()
        item.invalidStatus = cartItemBean.stockTitle ?: "失效"
        item.invalidContent = cartItemBean.loseTagText
    }

    /**
     * Copies the parameters into a mutable map and posts the page rows from the home repository.
     */
    fun queryCart(params: Map<String, String>) {
        viewModelScope.launch {
            loadPager(params.toMutableMap())
        }
    }

    /**
     * The first argument is sent as the voucher template id, and the second is the route opened
     * afterwards.
     */
    fun loadSettle(merchantId: String?, storeId: String?) {
        viewModelScope.launch {
            receiveVoucher(merchantId, storeId)
        }
    }

    /**
     * The argument becomes notSubmitOrderOrgIds of the settlement request and of the payment
     * route.
     */
    fun queryVoucher(storeId: String?) {
        viewModelScope.launch {
            submitOrder(storeId)
        }
    }

    /**
     * Forwards to favoriteToggle, which launches its own coroutine. The arguments become the
     * parent sku id, product ids, gift ids and the message flag.
     */
    fun requestSettle(merchantId: String, skuGroupStr: String, quantityStr: String, setId: Boolean = false) {
        viewModelScope.launch {
            favoriteToggle(merchantId, skuGroupStr, quantityStr, setId)
        }
    }

    fun collectInvalidGoods(collectionInvalidGoodsInfo: CollectionInvalidGoodsInfo) {
        // Runs on the IO dispatcher; the results reach the UI only through postValue.
        viewModelScope.launch(Dispatchers.IO) {
            clearInvalidGoods(collectionInvalidGoodsInfo)
        }
    }

    fun addInvalidGoods(skuStr: String, list: MutableList<MultiItemEntity>?) {
        viewModelScope.launch(Dispatchers.IO) {
            loadInvalidGoods(skuStr, list)
        }
    }

    fun removeInvalidGoods(invalidSkuId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            checkInvalidGoods(invalidSkuId)
        }
    }

    fun selectAll(isAllSelected: Boolean) {
        viewModelScope.launch {
            loadMerchantStatus(isAllSelected)
        }
    }

    fun queryCartCount(paramsMap: Map<String, String>) {
        viewModelScope.launch {
            updateCartQuantity(paramsMap)
        }
    }

    /**
     * Sends skuids as packageId or skuId depending on isPackage, and selected picks which of the
     * two remote calls is made.
     */
    fun changeItemSelected(selected: Boolean, skuids: String, isPackage: Boolean) {
        viewModelScope.launch {
            deleteCartItem(isPackage, skuids, selected)
        }
    }

    /**
     * orgid is sent as orgId, isCompany becomes isThirdCompany "1" or "0", and selected picks the
     * endpoint.
     */
    fun changeItemStatus(selected: Boolean, orgid: String, isCompany: Boolean) {
        viewModelScope.launch {
            queryOrgCompany(orgid, isCompany, selected)
        }
    }

    fun loadShopCart(merchantId: String) {
        viewModelScope.launch {
            loadCart(merchantId)
        }
    }

    /**
     * Removes the given ids. On failure it posts the response together with the ids. On success it
     * calls requestSettle with the current merchant id, packageId as products, no gifts and the
     * message flag on, so "收藏成功" is posted once that second call succeeds. A null response posts
     * nothing.
     */
    private suspend fun clearInvalidGoods(map: CollectionInvalidGoodsInfo) {
        var bean = CartRemoteSource().removeCartItems(map.ids ?: "")
        bean?.let {
            if (!bean.isSuccess()) {
                resultLiveData.postValue(BaseBean(bean, map.ids ?: ""))
            } else {
                requestSettle(UserSessionStore.getMerchantid(), map.packageId, "", true)
            }
        }
    }

    /**
     * Handles three cases. A single id that matches a loose invalid row is removed remotely and
     * reported as code 3. A single id that matches a package member makes no remote call and
     * reports code 1 with that package's member skus; members 21 and 22 of package 7 give (1, "7",
     * "21,22"). Several ids are all removed and reported as code 0.
     */
    private suspend fun loadInvalidGoods(skuId: String, address: List<MultiItemEntity>?) {
        // Both "11" and an empty string split into one element, so both take the single-id branch.
        if (skuId.split(",").size <= 1) {
            //先判断是否是散商品 如果是单个商品删除
            var goodBean = address?.filterIsInstance<Level1InvalidGoodBean>()?.find { it.skuid == skuId }
            goodBean?.let {
                var bean = CartRemoteSource().removeCartItems(skuId)
                if (bean == null || !bean.isSuccess()) {
                    collectionResultLiveData.postValue(BaseBean(bean, null))
                } else {
                    collectionResultLiveData.postValue(BaseBean.newSuccessBaseBean(CollectionInvalidGoodsInfo(3, "", skuId)))
                }
                // Returning here stops a loose item from also running the package lookup below.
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
            // If no member matches, packageId is null and is posted as an empty string, with
            // whatever members have a null packageId.
            collectionResultLiveData.postValue(BaseBean.newSuccessBaseBean(CollectionInvalidGoodsInfo(1, packageId ?: "", skuids)))

        } else {
            //全部失效商品删除
            var bean = CartRemoteSource().removeCartItems(skuId)
            var skuIds = mutableListOf<String>()
            var packageIds = mutableListOf<String>()
            // The reported ids come from the local row list, not from the server response.
            address?.forEach {
                if (it is Level1InvalidGoodBean) {
                    skuIds.add(it.skuid ?: "")
                }
                if (it is Level1InvalidGroupHeaderBean) {
                    packageIds.add(it.packageId ?: "")
                }
            }
            if (bean == null || !bean.isSuccess()) {
                collectionResultLiveData.postValue(BaseBean(bean, null))
            } else {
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

    /**
     * Sends only the merchant id; the flag picks the summary endpoint for true and the change
     * endpoint for false.
     */
    private suspend fun loadMerchantStatus(isGlobal: Boolean) {
        var map = hashMapOf<String, String>()
        map["merchantId"] = UserSessionStore.getMerchantid()
        var bean: BaseBean<AbstractChangeCart>? = null
        if (!isGlobal) {
            bean = CartRemoteSource().getCartChanges(map)
        } else {
            bean = CartRemoteSource().getCartChangeSummary(map)
        }

        loadingLiveData.postValue(bean?.isSuccess())
    }


    /**
     * On success, writes the server quantity into CartManager under skuId or packageId, whichever
     * parses as a Long, with the package flag set for packageId, and then saves. An id that is not
     * numeric skips the update.
     */
    private suspend fun updateCartQuantity(map: Map<String, String>) {

        var bean = CartRemoteSource().getCartData(map)
        bean?.let {
            if (bean.isSuccess()) {
                CartManager.getInstance().apply {
                    //单个商品
                    map["skuId"]?.toLongOrNull()?.let { updateQty(it, bean.data.qty, false) }
                    //打包商品
                    map["packageId"]?.toLongOrNull()?.let { updateQty(it, bean.data.qty, true) }
                }.save()
            }

        }

        loadingLiveData.postValue(bean?.isSuccess())
    }

    /**
     * Sends the id as packageId or skuId; isSettle picks between the two change endpoints.
     */
    private suspend fun deleteCartItem(isPackageGood: Boolean, skuId: String, isSettle: Boolean) {
        var map = hashMapOf<String, String>()
        map["merchantId"] = UserSessionStore.getMerchantid()
        if (isPackageGood) {
            map["packageId"] = skuId

        } else {
            map["skuId"] = skuId

        }
        var bean: BaseBean<AbstractChangeCart>? = null
        if (!isSettle) {
            bean = CartRemoteSource().getChangeCartInfo(map)
        } else {
            bean = CartRemoteSource().checkCartChanges(map)
        }

        loadingLiveData.postValue(bean?.isSuccess())
    }

    private suspend fun queryOrgCompany(orgId: String, isSameCompany: Boolean, isSettle: Boolean) {
        var map = hashMapOf<String, String>()
        map["merchantId"] = UserSessionStore.getMerchantid()
        map["orgId"] = orgId
        map["isThirdCompany"] = if (isSameCompany) "1" else "0"
        var bean: BaseBean<AbstractChangeCart>? = null
        if (!isSettle) {
            bean = CartRemoteSource().getCartChanges(map)
        } else {
            bean = CartRemoteSource().getCartChangeSummary(map)
        }

        loadingLiveData.postValue(bean?.isSuccess())
    }

    /**
     * Emits one header and one footer for each company in response order, then the invalid
     * section, then fills the totals. A null response still yields a wrapper with no rows and
     * default totals.
     */
    private suspend fun loadCart(cartId: String) {
        val cartBean = CartRemoteSource().getCart(cartId)
        val cartBeanWraper = CartBeanWraper().apply {
            cartBean?.data?.company?.forEach { companyBean ->
                cartEntityList.add(Level0ItemShopHeaderBean().apply {
                    shopName = companyBean?.companyName
                    orgId = companyBean?.orgId
                    var findFirst: CartShopList? = null
                    // A self-operated company takes its voucher and return-voucher info from its
                    // first "ybm" shop, while a third-party company takes it from its first shop
                    // of any type.
                    if (companyBean.isSelfCompany) {
                        // Self-operated company: use its first "ybm" shop
                        isThirdCompany = false
                        shopCode = companyBean.mainShopCode
                        val findAll = companyBean.shop?.filter { it.shopType == "ybm" }
                        findFirst = findAll?.firstOrNull()
                        originalShopCode = findFirst?.originalShopCode
                        isHaveVoucher = findFirst?.isHaveVoucher == 1
                        if (isHaveVoucher) {
                            skuids = collectSkuIds(findFirst).toString()
                        }
                        showReturnVoucherInfo = findFirst?.returnVoucherInfo?.isMatch == 1
                        returnVoucherTips = findFirst?.returnVoucherInfo?.text
                        returnVoucherJumpUrl = findFirst?.returnVoucherInfo?.action
                        returnVoucherUrlText = "去凑单"
                    } else {
                        isThirdCompany = true
                        findFirst = companyBean.shop.firstOrNull()
                        originalShopCode = findFirst?.originalShopCode
                        shopCode = findFirst?.shopCode
                        isHaveVoucher = findFirst?.isHaveVoucher == 1
                        if (isHaveVoucher) {
                            skuids = collectSkuIds(findFirst).toString()
                        }
                        showReturnVoucherInfo = findFirst?.returnVoucherInfo?.isMatch == 1
                        returnVoucherTips = findFirst?.returnVoucherInfo?.text
                        returnVoucherJumpUrl = findFirst?.returnVoucherInfo?.action
                        returnVoucherUrlText = "去凑单"
                    }
                    activityId = companyBean.activityId
                    activityType = companyBean.activityType
                    isSelected = companyBean.selectStatus == 1
                    shopJumpUrl = companyBean.shopJumpUrl
                    showFreightIcon = companyBean.freightIconShowStatus == 1
                    showFreightTips = companyBean.freightTipsShowStatus == 1
                    freightTips = companyBean.freightTips
                    freightJumpUrl = companyBean.freightJumpUrl
                    freightUrlText = companyBean.freightUrlText ?: ""
                    // Runs after the header fields are set, so the group rows are attached under
                    // this header.
                    addShopItems(companyBean, this)
                })
                cartEntityList.add(Level0ItemShopFooterBean().apply {
                    payAmount = companyBean.payAmount
                    productVarietyNum = companyBean.productVarietyNum
                    productTotalNum = companyBean.productTotalNum
                })
            }
            // The invalid section comes after every company: a title row followed by its goods
            // rows.
            cartBean?.data?.novalidGroup?.let {
                cartEntityList.add(Level0ItemInvalidBean().apply {
                    title = it.title
                    productTotalNum = it.productTotalNum
                })
                addInvalidItems(it, cartEntityList)
            }
        }.apply {
            val cartBeanData = cartBean?.data
            // Combines the promotion reduction and the voucher reduction into one line of text.
            discountsStr =
                    "促销减:¥${PriceUtils.formatPriceString(cartBeanData?.rePrice?.toString())} 用券减:¥${PriceUtils.formatPriceString(PriceUtils.formatPriceString(cartBeanData?.voucherDiscountAmount?.toString()))}"
            totalAmount = "总计：¥${PriceUtils.formatPriceString(cartBeanData?.payAmount?.toString())}"
            isSelected = cartBeanData?.selectStatus == 1
            commitText =
                    if (cartBeanData?.hasVouchersNotReceived == 1) CartBeanWraper.CLOSE_AN_ACCOUNT_COUPON
                    else CartBeanWraper.CLOSE_AN_ACCOUNT
            selectNum = cartBeanData?.selectNum ?: 0
            varietyNum = cartBeanData?.varietyNum ?: 0
            promoAmountDto = cartBeanData?.promoAmountDto
            crossStoreVoucherDto = cartBeanData?.crossStoreVoucherDto
            canSettle = cartBeanData?.canSettle ?: 0
            unsatisfiedStartPriceList = cartBeanData?.unsatisfiedStartPriceList
            unsatisfiedFreeShippingList = cartBeanData?.unsatisfiedFreeShippingList
            specialTipsShow = cartBeanData?.specialProductTipsShowStatus == 1
        }
        // The shop-number broadcast is sent before the wrapper is posted, and it is sent after
        // every load, including one with no response data.
        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
                .sendBroadcast(Intent(IntentKeys.shopNumberAction))
        cartBeanLiveData.postValue(cartBeanWraper)
    }

    private suspend fun loadPager(params: MutableMap<String, String>) {
        pagerLiveData.postValue(HomeRepository().getRows(params).data)
    }

    /**
     * With an empty template id, the method only opens the jump route and posts nothing. Otherwise
     * it claims the voucher, opens the route only on success, and posts the success flag, which is
     * null with no response.
     */
    private suspend fun receiveVoucher(voucherTemplateId: String?, jumpUrl: String?) {
        if (TextUtils.isEmpty(voucherTemplateId)) {
            // Nothing to receive: just follow the jump url
            jumpUrl?.let {
                RoutersUtils.open(it)
                return
            }
            return
        }
        val params = mapOf(
            "merchantId" to UserUtils.getMerchantid(),
            "voucherTemplateId" to voucherTemplateId!!
        )
        val baseBean = CartRemoteSource().updateCart(params)
        if (baseBean?.isSuccess == true) {
            jumpUrl?.let {
                RoutersUtils.open(it)
            }
        }
        editModeLiveData.postValue(baseBean?.isSuccess)
    }

    /**
     * Org ids, when given, are added to the request and trigger a toast. When data comes back, the
     * payment route opens with the transaction number, and the org ids are appended after "&&".
     */
    private suspend fun submitOrder(notSubmitOrderOrgIds: String?) {
        val params = mutableMapOf("merchantId" to UserUtils.getMerchantid())
        notSubmitOrderOrgIds?.let {
            params["notSubmitOrderOrgIds"] = notSubmitOrderOrgIds
            ToastUtils.showLong("不够起送价的店铺商品将不能参与订单提交，请注意结算页订单金额和优惠变化")
        }
        val baseBean = CartRemoteSource().getSettlementInfo(params)
        baseBean?.data?.let {
            var url = "ybmpage://payment?tranNo=${it.tranNo}"
            notSubmitOrderOrgIds?.let {
                url += "&&notSubmitOrderOrgIds=$it"
            }
            RoutersUtils.open(url)
        }
        editModeLiveData.postValue(baseBean?.isSuccess)
    }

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
        // On success, removes the products (flag true) and the gifts from CartManager's local ids,
        // and posts the message only when isSelect is true. The success flag is posted in every
        // case, null with no response.
        viewModelScope.launch {
            var baseBean = CartRemoteSource().cartRemoveCartPackageItems(
                parentSkuId ?: "",
                products ?: "",
                gifts ?: ""
            )
            if (baseBean != null && baseBean.isSuccess) {
                //删除成功移除本地数据
                CartManager.getInstance().setIds(products?.split(","), true)
                CartManager.getInstance().setIds(gifts?.split(","))
                if (isSelect) {
                    messageLiveData.postValue(
                        "收藏成功"
                    )
                }
            }

            editModeLiveData.postValue(baseBean?.isSuccess)
        }
    }
}
