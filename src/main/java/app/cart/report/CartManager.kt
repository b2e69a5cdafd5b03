/*
 * Turns the server's cart response into the flat, two-level row list that the cart screen shows,
 * and runs each cart edit through one worker thread. The three submit methods publish a pending
 * UiData to operationState, then queue a ChangeCartTask that makes one blocking remote call. When
 * the queue is empty after a task, a RefreshCartTask fetches the whole cart again and rebuilds the
 * rows: per company a shop header holding its goods rows and a footer, then the invalid goods
 * block. It posts the result to cartBeanLiveData. A thrown call or a business state other than 200
 * clears the pending edits before the empty-queue check, so the reload follows at once. Every row
 * builder appends to the current shop header, so the order of calls decides the order of rows.
 */
package app.cart.report

import android.content.Intent
import android.graphics.Typeface
import android.os.Message
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.MutableLiveData
import app.api.CartRemoteSource
import app.constant.IntentKeys
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.bean.AbstractChangeCart
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CartDataBean
import com.valrifen.bean.RangePriceBean
import com.valrifen.bean.cart.CartBeanWraper
import com.valrifen.bean.cart.CartCompanyBean
import com.valrifen.bean.cart.CartItemBean
import com.valrifen.bean.cart.CartShopList
import com.valrifen.bean.cart.CartShoppingGroupFrontBean
import com.valrifen.bean.cart.CartSortedNewBean
import com.valrifen.bean.cart.Level0ItemInvalidBean
import com.valrifen.bean.cart.Level0ItemShopFooterBean
import com.valrifen.bean.cart.Level0ItemShopHeaderBean
import com.valrifen.bean.cart.Level1InvalidGoodBean
import com.valrifen.bean.cart.Level1InvalidGroupGoodBean
import com.valrifen.bean.cart.Level1InvalidGroupHeaderBean
import com.valrifen.bean.cart.Level1InvalidItemGoodsBeanAbs
import com.valrifen.bean.cart.Level1ItemActivityGiftSelectBean
import com.valrifen.bean.cart.Level1ItemActivityGoodBean
import com.valrifen.bean.cart.Level1ItemActivityGoodEndBean
import com.valrifen.bean.cart.Level1ItemActivityGoodGiftBean
import com.valrifen.bean.cart.Level1ItemActivityHeaderBean
import com.valrifen.bean.cart.Level1ItemCommonGoodsBean
import com.valrifen.bean.cart.Level1ItemGoodsBeanAbs
import com.valrifen.bean.cart.Level1ItemGroupFooterBean
import com.valrifen.bean.cart.Level1ItemGroupGoodBean
import com.valrifen.bean.cart.Level1ItemGroupHeaderBean
import com.valrifen.bean.cart.Level1ItemSubShopHeaderBean
import com.valrifen.common.util.Abase
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.UserUtils
import com.valrifen.xyyreport.page.cart.CartReportDataUtil
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class CartManager private constructor() {

    /**
     * Holds the one shared manager: obtainInstance creates it on the first call and returns the
     * same object afterwards, so the LiveData and the queue below are shared by every caller of
     * getInstance.
     */
    companion object {
        private var instance: CartManager? = null

        private fun obtainInstance(): CartManager? {
            if (instance == null) {
                instance = CartManager()
            }
            return instance
        }

        /**
         * The !! cannot fail here, because obtainInstance assigns instance before returning it and
         * nothing sets it back to null.
         */
        @JvmStatic
        fun getInstance(): CartManager {
            return obtainInstance()!!
        }
    }

    /**
     * One core thread and one maximum thread over an unbounded deque, so queued Runnables run
     * strictly one after another in submission order. This lets each ChangeCartTask block on its
     * network call without overlapping the next one. reset clears this deque directly.
     */
    private var executor: ThreadPoolExecutor =
        ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingDeque())

    /**
     * Carries the UiData for the edit just submitted, so the UI can show a pending state before
     * the server answers. The code is 0 for a sku change, 1 for a quantity change, and 2 or 3 for
     * a tick change.
     */
    private val operationState: MutableLiveData<UiData> = MutableLiveData()

    /**
     * Receives each full rebuilt cart from refreshCart, set on the main thread, and an empty
     * CartBeanWraper from reset.
     */
    private val cartBeanLiveData: MutableLiveData<CartBeanWraper> = MutableLiveData()

    /**
     * Wraps the single-thread executor. ChangeCartTask and refreshCart check its queue state to
     * decide whether to reload and whether to publish.
     */
    private var operationQueue: CartTaskExecutor = CartTaskExecutor(executor)

    /**
     * Appends the goods rows of one company to its shop header. The groups of the first shop whose
     * shopType is "ybm" come first, each stamped with that shop's code. Each other shop follows in
     * list order. A null company adds nothing.
     */
    private fun bindShopHeaders(headers: CartCompanyBean?, shopHeader: Level0ItemShopHeaderBean) {
        if (headers == null) {
            return
        }
        val ybmShops = headers.shop?.filter { it.shopType == "ybm" }

        val ybmShopGroups = ybmShops?.firstOrNull()
        if (ybmShopGroups != null) {
            for (sxpGroup in ybmShopGroups.getShoppingGroupFrontDtos() ?: emptyList()) {
                sxpGroup.shopCode = ybmShopGroups.shopCode
                addGroupItems(sxpGroup, shopHeader, false)
            }

        }
        //子店铺
        val subShops = headers.shop?.filter { it.shopType != "ybm" }
        if (subShops != null) {
            for (subShop in subShops) {
                val subShopBean = Level1ItemSubShopHeaderBean()
                subShopBean.companyName = subShop.shopName
                subShopBean.shopCode = subShop.shopCode
                // A link that does not start with "ybmpage" is wrapped as the url parameter of a
                // commonh5activity page link. A null link stays null, because the safe call yields
                // null and null == true is false.
                subShopBean.shopJumpUrl = if (subShop.appLinkUrl?.startsWith("ybmpage")
                        ?.not() == true
                ) "ybmpage://commonh5activity?url=${subShop.appLinkUrl}" else subShop.appLinkUrl
                subShopBean.isHaveVoucher = subShop.isHaveVoucher == 1
                subShopBean.selected = subShop.selectStatus == 1
                // Only shops flagged with a voucher get skuids: each goods skuId, or each sub item
                // skuId for an itemType 3 package, joined by commas. For example, sku 11 plus
                // package subs 21 and 22 give "11,21,22". The groups get the sub shop's code only
                // inside this branch.
                if (subShopBean.isHaveVoucher) {
                    val sb = StringBuilder()
                    for (sxpGroup in subShop.shoppingGroupFrontDtos) {
                        sxpGroup?.shopCode = subShop.shopCode
                        sxpGroup?.sorted?.let { sorted ->
                            for (sortedBean in sorted) {
                                if (sortedBean.itemType == 3) {
                                    //组合购商品 特殊处理
                                    for (groupBean in sortedBean.subItemList) {
                                        sb.append(groupBean.skuId).append(",")
                                    }
                                } else {
                                    sb.append(sortedBean.item.skuId).append(",")
                                }
                            }
                        }
                    }
                    // Drops the trailing comma. An empty builder has no comma, so a shop with no
                    // items gets an empty string.
                    if (sb.contains(",")) {
                        sb.deleteCharAt(sb.lastIndex)
                    }
                    subShopBean.skuids = sb.toString()
                }

                // A self company gets a sub shop header row ahead of that shop's goods. For other
                // companies the goods are appended with no sub shop row.
                if (headers.isSelfCompany()) {
                    shopHeader.addSubItem(subShopBean)
                }
                for (sxpGroup in subShop.shoppingGroupFrontDtos) {
                    // isSelfCompany is passed through, so the common goods rows of a self
                    // company's sub shops are marked with isPersonalShop. The ybm groups above
                    // always pass false.
                    addGroupItems(sxpGroup, shopHeader, headers.isSelfCompany())
                }
            }
        }
    }

    /**
     * Flattens the invalid goods group into rows appended to mutableList in sorted order. An
     * itemType 3 package becomes a package header followed by one row per sub item. Any other
     * entry becomes one invalid goods row. A null sorted list adds nothing, and prices here are
     * put into the text without formatPriceString.
     */
    private fun addInvalidGroupItems(
        sxpGroup: CartShoppingGroupFrontBean,
        mutableList: MutableList<MultiItemEntity>
    ) {
        sxpGroup.sorted?.let {
            for (sortedBean in it) {
                val item = sortedBean.item
                if (sortedBean.itemType == 3) {
                    //组合购商品 特殊处理
                    val invalidGroupHeader = Level1InvalidGroupHeaderBean()
                    invalidGroupHeader.price = "${item?.name}: ¥${item?.price}"
                    invalidGroupHeader.origPrice = "原价: ¥${item?.origPrice}"
                    invalidGroupHeader.packageId = item?.packageId?.toString() ?: ""
                    mutableList.add(invalidGroupHeader)
                    sortedBean.subItemList?.forEach { bean ->
                        val invalidGoods = Level1InvalidGroupGoodBean(bean.packageId.toString()).also {
                            bindInvalidItemFields(it, bean, true)
                        }
                        mutableList.add(invalidGoods)
                    }
                } else {
                    val goodsBean =
                        Level1InvalidGoodBean().also { bindInvalidItemFields(it, item) }
                    mutableList.add(goodsBean)
                }
            }
        }
    }

    /**
     * Chooses the layout for one group. A titled group with combinationType 1 becomes a single
     * combination row, and any other titled group becomes an activity block. An untitled group
     * renders each entry on its own, then may get a gift select entry.
     */
    private fun addGroupItems(sxpGroup: CartShoppingGroupFrontBean, shopHeader: Level0ItemShopHeaderBean, isSelfCompany: Boolean) {

        if (!TextUtils.isEmpty(sxpGroup.title)) {
            if (sxpGroup.combinationType == 1) {
                addCombinationGroup(shopHeader, sxpGroup)
            } else {
                addActivityGroup(shopHeader, sxpGroup)
            }
        } else {
            val sorted = sxpGroup.sorted
            sorted?.let {
                for (sortedBean in it) {
                    // addGroupGoods reads the group's first sorted entry, not sortedBean, so each
                    // itemType 3 entry appends the package built from that first entry.
                    if (sortedBean.itemType == 3) {
                        //组合购商品 特殊处理
                        addGroupGoods(shopHeader, sxpGroup)
                    } else {
                        // With isActivity false, addSortedItem always takes its common goods
                        // branch, even for gift items.
                        addSortedItem(sortedBean, shopHeader, false, false, isSelfCompany, sxpGroup.combinationType, sxpGroup)
                    }
                }
            }
            // Runs after the rows are added because it inspects the last row. subItems.last()
            // throws on an empty list, so at least one row must already sit under this header.
            addGiftSelectTip(shopHeader, sxpGroup)
        }
    }

    /**
     * Appends one goods row, choosing its kind by isActivity, the gift flag and isActEnd, checked
     * in that order. An activity gift becomes a gift row. Any other activity entry becomes an end
     * row or a middle row. Any non-activity entry becomes a common goods row that carries its own
     * activity header data.
     */
    private fun addSortedItem(
        sortedBean: CartSortedNewBean,
        shopHeader: Level0ItemShopHeaderBean,
        isActivity: Boolean,
        isActEnd: Boolean,
        isSelfCompany: Boolean,
        combinationType: Int,
        sxpBean: CartShoppingGroupFrontBean,
    ) {
        if (isActivity && sortedBean.item.isGift) {
            // Only the first gift of a run gets a select entry ahead of it; once the last row is a
            // gift row, later gifts are appended directly. The header row added by
            // addActivityGroup keeps subItems non-empty here.
            if (shopHeader.subItems.last() !is Level1ItemActivityGoodGiftBean) {
                //添加选赠品入口
                if (sxpBean.isCanGoToGiftPool) {
                    // A given-up gift outranks a selected count: isGiveUpGift true with 2 selected
                    // still shows "已放弃赠品". Not given up with 0 selected shows "选择赠品".
                    val text = when {
                        sxpBean.isGiveUpGift -> "已放弃赠品"
                        sxpBean.giftPoolActHasSelectedNum > 0 -> "已选赠品"
                        else -> "选择赠品"
                    }
                    shopHeader.addSubItem(Level1ItemActivityGiftSelectBean().apply {
                        content = text
                        cartShoppingGroupFrontBean = sxpBean
                    })
                }
            }
            val subItemBean = Level1ItemActivityGoodGiftBean().also {
                it.gift = true
                bindItemFields(it, sortedBean.item)
                // Gift rows also get productUnit, priceDesc and the raw price, set after
                // bindItemFields so these values are the final ones.
                it.productUnit = sortedBean.item.sku.productUnit
                it.priceDesc = sortedBean.item.priceDesc
                it.priceNum = sortedBean.item.price
                shopHeader.activityId
            }
            shopHeader.addSubItem(subItemBean)
        } else if (isActivity && isActEnd) {
            //活动分组的最后一个商品
            val subItemBean =
                Level1ItemActivityGoodEndBean().also { bindItemFields(it, sortedBean.item) }
            shopHeader.addSubItem(subItemBean)
        } else if (isActivity && !isActEnd) {
            val subItemBean =
                Level1ItemActivityGoodBean().also {
                    bindItemFields(it, sortedBean.item)
                    // Only middle rows copy the group's combinationType. End rows get only what
                    // bindItemFields sets.
                    it.combinationType = combinationType
                }
            shopHeader.addSubItem(subItemBean)
        } else {
            //普通商品
            val subItemBean = Level1ItemCommonGoodsBean().apply {
                this.isPersonalShop = isSelfCompany
                bindItemFields(this, sortedBean.item)
                // No header row comes before a common row, so it builds its own activity header
                // from the item's title fields.
                this.activityBean = Level1ItemActivityHeaderBean().apply {
                    this.title = sortedBean.item.title
                    this.titleUrl = sortedBean.item.titleUrl
                    this.titleUrlText = sortedBean.item.titleUrlText
                    this.type = sortedBean.item.type
                    this.combinationType = sortedBean.item.combinationType
                    this.activityTypeText = sortedBean.item.activityTypeText
                }
            }
            shopHeader.addSubItem(subItemBean)
        }
    }

    /**
     * Adds the gift select entry after a group when the group allows the gift pool and the last
     * row is a goods row that is not a gift row. A group ending in gift rows already got the entry
     * from addSortedItem, so the entry is not added twice.
     */
    private fun addGiftSelectTip(
        shopHeader: Level0ItemShopHeaderBean,
        sxpGroup: CartShoppingGroupFrontBean
    ) {
        // Rows that are not goods rows, such as a bare activity header, get no entry.
        if (shopHeader.subItems.last() is Level1ItemGoodsBeanAbs) {
            if (shopHeader.subItems.last() !is Level1ItemActivityGoodGiftBean) {
                //添加选赠品入口
                if (sxpGroup.isCanGoToGiftPool) {
                    val text = when {
                        sxpGroup.isGiveUpGift -> "已放弃赠品"
                        sxpGroup.giftPoolActHasSelectedNum > 0 -> "已选赠品"
                        else -> "选择赠品"
                    }
                    shopHeader.addSubItem(Level1ItemActivityGiftSelectBean().apply {
                        content = text
                        cartShoppingGroupFrontBean = sxpGroup
                    })
                }
            }
        }
    }

    /**
     * Builds an activity block: a header row from the group's fields, then its entries with the
     * last one as the end row, then a possible gift select entry.
     */
    private fun addActivityGroup(shopHeader: Level0ItemShopHeaderBean, sxpGroup: CartShoppingGroupFrontBean) {
        val sxpGoodsItemBean = Level1ItemActivityHeaderBean().apply {
            this.title = sxpGroup.title
            this.titleUrl = sxpGroup.titleUrl
            this.titleUrlText = sxpGroup.titleUrlText
            this.type = sxpGroup.type
            this.combinationType = sxpGroup.combinationType
            this.activityTypeText = sxpGroup.activityTypeText
            this.shopCode = sxpGroup.shopCode
            this.activityId = sxpGroup.activityId.orEmpty()
            this.activityType = sxpGroup.activityType.orEmpty()
        }
        shopHeader.addSubItem(sxpGoodsItemBean)

        // dropLast(1) leaves the last sorted entry out of these non-end rows.
        sxpGroup.sorted?.let {
            it.dropLast(1).run {
                for (sortedBean in this) {
                    addSortedItem(sortedBean, shopHeader, true, false, false, sxpGroup.combinationType, sxpGroup)
                }
            }
        }


        //活动分组的最后一个商品
        sxpGroup.sorted?.let {
            // Entries A, B and C thus give middle rows A and B and end row C. A single entry gives
            // only an end row. An empty or null list gives only the header. A gift still takes the
            // gift branch of addSortedItem, so a group ending in a gift has no end row.
            it.lastOrNull()?.run {
                addSortedItem(this, shopHeader, true, true, false, sxpGroup.combinationType, sxpGroup)
            }
        }
        addGiftSelectTip(shopHeader, sxpGroup)
    }

    /**
     * Shows a combination group as one common goods row bound to its first sorted entry and tagged
     * with the group's activity data. With no entries, bindItemFields gets null and fills
     * defaults: price 0.0, amount "0", mediumPackageNum 1.
     */
    private fun addCombinationGroup(shopHeader: Level0ItemShopHeaderBean, sxpGroup: CartShoppingGroupFrontBean) {
        val subItemBean = Level1ItemCommonGoodsBean().also {
            val itemBean = sxpGroup.sorted?.firstOrNull()
            bindItemFields(it, itemBean?.item)
            it.activityBean = Level1ItemActivityHeaderBean().apply {
                this.title = sxpGroup.title
                this.titleUrl = sxpGroup.titleUrl
                this.titleUrlText = sxpGroup.titleUrlText
                this.type = sxpGroup.type
                this.combinationType = sxpGroup.combinationType
                this.activityTypeText = sxpGroup.activityTypeText
            }
        }
        shopHeader.addSubItem(subItemBean)
    }

    /**
     * 组合购商品 特殊处理
     */
    private fun addGroupGoods(shopHeader: Level0ItemShopHeaderBean, sxpGroup: CartShoppingGroupFrontBean) {
        //组合购的头部信息使用第一个商品的数据
        val firstItemSort = sxpGroup.sorted?.firstOrNull()
        val firstItem = firstItemSort?.item

        //组合购商品的阶梯价
        var rangePriceBean: RangePriceBean? = null

        // Header, sub goods rows and footer are appended in that order, so the package forms one
        // block. Header and footer both carry the first entry's packageId and price.
        val groupHeader = Level1ItemGroupHeaderBean()
        groupHeader.selected = firstItem?.status == 1
        // A missing packageId becomes an empty string in the header, while the footer below keeps
        // it as null.
        groupHeader.price = "${firstItem?.name}: ¥${CommonUtils.formatPriceString(firstItem?.price?.toString())}"
        groupHeader.origPrice = "原价: ¥${CommonUtils.formatPriceString(firstItem?.origPrice?.toString())}"
        groupHeader.packageId = firstItem?.packageId?.toString() ?: ""
        groupHeader.realPrice = firstItem?.price?.toFloat() ?: 0f
        //设置头部为商品分组的第一项
        shopHeader.addSubItem(groupHeader)

        sxpGroup.sorted?.let { sortedList ->
            sortedList.firstOrNull()?.run {
                this.subItemList?.forEach {
                    // rangePriceBean ends as the last non-null one among the sub items. For
                    // example, subs with null, R1 and R2 leave R2 for the footer.
                    it.rangePriceBean?.run {
                        rangePriceBean = this
                    }
                    //添加组合购商品
                    val subItemBean = Level1ItemGroupGoodBean().also { goodBean ->
                        bindItemFields(goodBean, it)
                        goodBean.packageProductQty = it.packageProductQty
                        goodBean.packageId = it.packageId.toString()
                    }
                    shopHeader.addSubItem(subItemBean)
                }
            }

        }
        //组合购底部 (包含金额等信息)
        val groupFooter = Level1ItemGroupFooterBean()
        // The footer takes the pay amount, amount, split flag and medium package size from the
        // package entry itself, not from its sub items.
        groupFooter.subtotal = "小计 ¥${CommonUtils.formatPriceString(firstItem?.realPayAmount?.toString())}"
        groupFooter.amount = (firstItem?.amount ?: 0).toString()
        groupFooter.packageId = firstItem?.packageId?.toString()
        groupFooter.canSplit = firstItem?.isSplit == 1
        groupFooter.mediumPackageNum = firstItem?.mediumPackageNum ?: 1
        groupFooter.realPrice = firstItem?.price?.toFloat() ?: 0f
        groupFooter.rangePriceBean = rangePriceBean
        shopHeader.addSubItem(groupFooter)
    }


    /**
     * Copies one cart item into a goods row and builds the styled name, price and subtotal texts.
     * A null itemBean leaves defaults such as unitPrice 0.0, amount "0", mediumPackageNum 1 and
     * selected false.
     */
    private fun bindItemFields(sxpItem: Level1ItemGoodsBeanAbs, itemBean: CartItemBean?) {
        sxpItem.rangePriceBean = itemBean?.rangePriceBean
        sxpItem.gift = itemBean?.isGift ?: false
        sxpItem.skuid = itemBean?.skuId?.toString()
        sxpItem.imageUrl = itemBean?.imageUrl
        sxpItem.markerUrl = itemBean?.markerUrl
        //商品名称
        val spanSpec = SpannableStringBuilder(itemBean?.name.toString())
        sxpItem.spec = itemBean?.spec

        sxpItem.unitPrice = itemBean?.price ?: 0.0

        sxpItem.spec?.let {
            spanSpec.append("/").append(sxpItem.spec)
            val sizeSpan = AbsoluteSizeSpan(12, true)
            // The spans cover the "/" plus the spec. Name "Aspirin" with spec "10mg" gives
            // "Aspirin/10mg", length 12, styled from 12 - 4 - 1 = 7 to 12, so the name keeps its
            // own look.
            spanSpec.setSpan(sizeSpan, spanSpec.length - it.length - 1, spanSpec.length, 18)
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(BaseYBMApp.getAppContext(), R.color.ybm_2))
            spanSpec.setSpan(colorSpan, spanSpec.length - it.length - 1, spanSpec.length, 18)
            val style = StyleSpan(Typeface.NORMAL)
            spanSpec.setSpan(style, spanSpec.length - it.length - 1, spanSpec.length, 18)
        }
        sxpItem.name = spanSpec

        //商品状态 正常还是失效
        if (!itemBean?.stockTitle.isNullOrEmpty() && itemBean?.valid == 1) {
            // The stock title shows only when it is non-empty and valid is 1. Every other item
            // gets null.
            sxpItem.invalidStatus = itemBean?.stockTitle
        } else {
            sxpItem.invalidStatus = null
        }

        //商品价格
        val spanPrice: SpannableStringBuilder = itemBean?.limitedTimeSupplement?.costPrice?.let {
            // When the limited time supplement has a costPrice, it replaces the regular price in
            // the shown text.
            SpannableStringBuilder("¥" + CommonUtils.formatPrice(itemBean?.limitedTimeSupplement?.costPrice ?: 0.0))
        } ?: SpannableStringBuilder("¥" + CommonUtils.formatPrice(itemBean?.price ?: 0.0))

        itemBean?.sku?.productUnit?.let {
            spanPrice.append("/").append(itemBean?.sku?.productUnit)
            val sizeSpan = AbsoluteSizeSpan(10, true)
            // Same span arithmetic as the name, at size 10: "¥12.50" plus "/box" has length 10 and
            // is styled from 10 - 3 - 1 = 6.
            spanPrice.setSpan(sizeSpan, spanPrice.length - it.length - 1, spanPrice.length, 18)
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(BaseYBMApp.getAppContext(), R.color.ybm_2))
            spanPrice.setSpan(colorSpan, spanPrice.length - it.length - 1, spanPrice.length, 18)
            val style = StyleSpan(Typeface.NORMAL)
            spanPrice.setSpan(style, spanPrice.length - it.length - 1, spanPrice.length, 18)
        }
        sxpItem.price = spanPrice
        sxpItem.effect = itemBean?.nearEffect
        sxpItem.tagList = itemBean?.tagList
        val priceAfterDiscount =
            CommonUtils.formatPriceString(itemBean?.showPriceAfterDiscount ?: "0.00")

        // The formatted text is parsed back to a Double. The discount line is set only above zero,
        // so a missing value, formatted from "0.00", leaves it unset.
        if (priceAfterDiscount.toDouble() > 0) {
            sxpItem.showPriceAfterDiscount = "折后约¥${CommonUtils.formatPriceString(itemBean?.showPriceAfterDiscount)}"
        }
        sxpItem.dataTagList = itemBean?.dataTagList
        //小计
        val spanSubtotal = itemBean?.limitedTimeSupplement?.subTotal?.let {
            // Subtotal uses the same preference: the limited time subTotal first, else
            // realPayAmount.
            SpannableStringBuilder("小计 ¥" + CommonUtils.formatPriceString(itemBean?.limitedTimeSupplement?.subTotal?.toString() ?: ""))
        } ?: SpannableStringBuilder("小计 ¥" + CommonUtils.formatPriceString(itemBean?.realPayAmount?.toString() ?: ""))
        sxpItem.subtotal = spanSubtotal

        //购买数量
        sxpItem.amount = (itemBean?.amount ?: 0).toString()

        //限购（超出$unit的部分将按原价购买）
        val isPurchaseLimit = (itemBean?.promoQty ?: 0) > 0 && (itemBean?.normalQty
            ?: 0) > 0 && itemBean?.sku != null
        // A limit applies only when promoQty and normalQty are both above zero and sku is present.
        // promoQty 5 with unit "box" puts "超出5box" into the text.
        val purchaseLimit =
            if (isPurchaseLimit) {
                "此商品为限购商品，超出${itemBean?.promoQty}${itemBean?.sku?.productUnit}的部分将按原价购买"
            } else null
        sxpItem.purchaseLimitStr = purchaseLimit

        // takeIf yields null when no limit applies. So the longer text, which adds that the excess
        // also counts toward the discounted price, replaces the plain one only when a limit and a
        // showPriceAfterDiscount value both exist.
        if (itemBean?.showPriceAfterDiscount?.takeIf { isPurchaseLimit } != null) {
            sxpItem.purchaseLimitStr = "此商品为限购商品，超出${itemBean?.promoQty}${itemBean?.sku?.productUnit}的部分将按照原价购买，超出部分也参与折后价计算"
        }
        sxpItem.actPurchaseTip = itemBean?.actPurchaseTip
        sxpItem.seckillRemainingTime = itemBean?.seckillRemainingTime ?: 0L
        // elapsedRealtime is a monotonic clock stored next to seckillRemainingTime. This lets the
        // time since this response be measured even if the wall clock changes.
        sxpItem.responseLocalTime = SystemClock.elapsedRealtime()
        //选中状态
        sxpItem.selected = itemBean?.status == 1
        //中包数量
        sxpItem.mediumPackageNum = itemBean?.mediumPackageNum ?: 1
        //是否可以拆分
        sxpItem.canSplit = itemBean?.isSplit == 1
        sxpItem.tagList = itemBean?.tagList
        sxpItem.tagWholeOrderList = itemBean?.tagWholeOrderList
        sxpItem.tagTitle = itemBean?.tagTitle
        sxpItem.specialtyCouponTag = itemBean?.specialtyCouponTag
        sxpItem.dataTagList = itemBean?.dataTagList
        // apply writes into the item's own limitedTimeSupplement object, and the row then shares
        // that object. The value is wall clock time, unlike the elapsedRealtime above, so the two
        // timestamps cannot be compared.
        sxpItem.limitedTimeSupplement = itemBean?.limitedTimeSupplement?.apply {
            responseLocalTime = System.currentTimeMillis()
        }
    }

    /**
     * Fills an invalid goods row. The name and spec are joined by " / ", and size 12 applies only
     * to the spec's own characters: "Aspirin / 10mg" styles the last 4.
     */
    private fun bindInvalidItemFields(sxpItem: Level1InvalidItemGoodsBeanAbs, itemBean: CartItemBean, isGroupItem: Boolean = false) {
        val builder = SpannableStringBuilder("${itemBean.name} / ${itemBean.spec}")
        itemBean.spec?.let {
            val sizeSpan = AbsoluteSizeSpan(12, true)
            builder.setSpan(
                sizeSpan,
                builder.length - it.length,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        sxpItem.name = builder
        sxpItem.imageUrl = itemBean.imageUrl
        sxpItem.markerUrl = itemBean.markerUrl
        // Only sub items of a package show a count, as "X" followed by amount. Single invalid
        // goods get an empty string.
        sxpItem.groupGoodsNum = if (isGroupItem) "X" + itemBean.amount else ""
        sxpItem.skuid = itemBean.skuId.toString()
        // A missing stockTitle falls back to "失效".
        sxpItem.invalidStatus = itemBean.stockTitle ?: "失效"
        sxpItem.invalidContent = itemBean.loseTagText
    }

    /**
     * Publishes code 0 with skuId, or packageId when skuId is absent, then queues operation 0,
     * which ChangeCartTask answers with queryCartData. operationState.value is a LiveData
     * setValue, so this must be called on the main thread, as must the other two submit methods.
     */
    fun submitSkuChange(paramsMap: Map<String, String>) {
        //通知UI层正在提交数据
        operationState.value = UiData(0,
            paramsMap["skuId"] ?: paramsMap["packageId"])
        // The task starts with no message. Its what and its CartOperation reach run only through
        // setMessage; with msg still null, run takes its else branch and makes no call.
        val task = ChangeCartTask(null)
        operationQueue.execute(task, 0, CartOperation(paramsMap))
    }

    //当用户输入商品数量，点击商品减号或者加号触发会触发此api
    fun submitPackageChange(
        paramsMap: Map<String, String>,
        isLimitedTimePurchase: Boolean,
        isGroupChange: Boolean
    ) {
        //通知UI层正在提交数据
        operationState.value =
            UiData(
                1,
                paramsMap[if (isGroupChange) "packageId" else "skuId"],
                isLimitedTimePurchase
            )

        val task = ChangeCartTask(null)
        // Code 1 routes to requestCartChange, with isLimitedTimePurchase passed as the operation's
        // flag that picks between the two remote calls.
        operationQueue.execute(task,
            1, CartOperation(paramsMap, isLimitedTimePurchase))
    }

    /**
     * orgState picks code 2, keyed by orgId, or code 3 with no id. Both reach requestCartCheck,
     * where state picks the select or cancel call. changeStatus goes only to the UI.
     */
    fun submitCartCheck(paramsMap: Map<String, String>, state: Boolean, orgState: Boolean, changeStatus: Boolean) {
        //通知UI层正在提交数据
        operationState.value = UiData(
            if (orgState) 2
            else 3,
            if (orgState) paramsMap["orgId"] else null, state, changeStatus
        )
        val task = ChangeCartTask(null)
        operationQueue.execute(task, if (orgState) 2
        else 3, CartOperation(paramsMap, state)
        )
    }

    /**
     *
     * 类描述：购物车数量变化任务类
     *
     */
    inner class ChangeCartTask(
        private var msg: Message?
    ) : Runnable {
        /**
         * Runs on the executor thread and makes the blocking call that msg.what selects. It clears
         * the pending queue when the call throws or returns a business state other than 200. It
         * queues a reload once nothing else is pending, so edits queued back to back are followed
         * by a reload only after the last of them.
         */
        override fun run() {
            var responseData: BaseBean<*>? = null
            try {
                //0:查询商品数据 1:修改商品数量 2、3:修改勾选状态
                when (msg?.what) {
                    3, 2 -> {
                        // The cast assumes the operation was queued with String keys and values,
                        // as the submit methods do.
                        val op = (msg?.obj as CartOperation<String, String>)
                        responseData = op.value?.let { requestCartCheck(it, op.state) }
                    }
                    0 -> {
                        val op = (msg?.obj as CartOperation<String, String>)
                        responseData = op.value?.let { queryCartData(it) }
                    }
                    1 -> {
                        val op = (msg?.obj as CartOperation<String, String>)
                        responseData = op.value?.let { requestCartChange(it, op.state) }
                    }
                    else -> {
                        // An unknown or missing what makes no remote call.
                        responseData = BaseBean<Any>()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Clearing the queued edits after a failure makes the queue empty, so the reload
                // below runs next.
                operationQueue.clearQueue()
            }


            // A null response or null data skips the state check and leaves the queue as it is.
            if (responseData?.data != null) {
                //业务状态异常时清空队列
                if ((responseData.data as AbstractChangeCart).businessState != 200) {
                    operationQueue.clearQueue()
                }
            }

            //队列为空时刷新购物车
            if (operationQueue.isQueueEmpty()) {
                // The reload is queued behind any task submitted in the meantime, and refreshCart
                // publishes only if the queue is still empty at that point.
                operationQueue.executeSafely(RefreshCartTask())
            }
        }

        /**
         * Supplies the what and obj that run dispatches on; it must be called before the task
         * runs.
         */
        fun setMessage(message: Message?) {
            msg = message
        }
    }


    /**
     * Blocks the calling thread on the cart data request after adding report data to the params;
     * if that returns null, an empty map is sent. On success, the returned qty is written to the
     * separate cartcount.CartManager under skuId, packageId or both, and then saved.
     */
    fun queryCartData(paramsMap: Map<String, String>): BaseBean<CartDataBean>? {
        return runBlocking {
            val newParams = CartReportDataUtil.addQtDataToParams(Abase.getCurrentActivity(), paramsMap)
            //增量刷新，拿到商品数量后重新设置一下
            val data = CartRemoteSource().getCartData(newParams ?: emptyMap())
            if (data != null && data.isSuccess) {
                val cartManager = cartcount.CartManager.getInstance()
                // Keys that are missing or not numeric are skipped by toLongOrNull. false is
                // passed for the skuId key and true for the packageId key.
                paramsMap["skuId"]?.toLongOrNull()?.let { cartManager.updateQty(it, data.data.qty, false) }
                paramsMap["packageId"]?.toLongOrNull()?.let { cartManager.updateQty(it, data.data.qty, true) }
                cartManager.save()
            }
            data
        }
    }

    /**
     * Blocks the executor thread until the remote call returns, so this edit finishes before the
     * next queued task starts.
     */
    private fun requestCartChange(paramsMap: Map<String, String>, syncData: Boolean): BaseBean<*>? {
        return runBlocking {
            // syncData (ticking) selects checkCartChanges (selectItem); otherwise getChangeCartInfo (cancelItem) is called.
            if (syncData) {
                CartRemoteSource().checkCartChanges(paramsMap)
            } else {
                CartRemoteSource().getChangeCartInfo(paramsMap)

            }
        }
    }

    /**
     * Uses the same blocking pattern as requestCartChange, for the tick changes queued by
     * submitCartCheck.
     */
    private fun requestCartCheck(paramsMap: Map<String, String>, syncData: Boolean): BaseBean<AbstractChangeCart>? {
        return runBlocking {
            // syncData (ticking) selects getCartChangeSummary (selectAllItem); otherwise getCartChanges (cancelAllItem) is called.
            if (syncData) {
                CartRemoteSource().getCartChangeSummary(paramsMap)
            } else {
                CartRemoteSource().getCartChanges(paramsMap)
            }
        }
    }

    fun getOperationQueue(): CartTaskExecutor {
        return operationQueue
    }

    /**
     * Returns the mutable LiveData itself, so callers can both observe it and set it.
     */
    fun getCartBeanLiveData(): MutableLiveData<CartBeanWraper> {
        return cartBeanLiveData
    }

    fun getOperationState(): MutableLiveData<UiData> {
        return operationState
    }

    /**
     * Joins the skuIds of one shop's goods the same way bindShopHeaders does, with package entries
     * adding each sub item's skuId. A null shop or a shop with no groups gives an empty builder.
     */
    private fun buildSkuIds(ybmShopGroup: CartShopList?): StringBuilder {
        val sb = StringBuilder()
        ybmShopGroup?.shoppingGroupFrontDtos?.forEach {
            it?.sorted?.forEach { sortedBean ->
                if (sortedBean.itemType == 3) {
                    //组合购商品 特殊处理
                    for (groupBean in sortedBean.subItemList) {
                        sb.append(groupBean.skuId).append(",")
                    }
                } else {
                    sb.append(sortedBean.item.skuId).append(",")
                }
            }
        }
        if (sb.contains(",")) {
            sb.deleteCharAt(sb.lastIndex)
        }
        return sb
    }

    /** Drops the previous user's cart: the operations still queued and the last cart data. */
    fun reset() {
        // Only pending Runnables are removed; a task already running keeps going. postValue is
        // used, so reset can be called off the main thread.
        executor.queue.clear()
        cartBeanLiveData.postValue(CartBeanWraper())
    }

    /**
     * Queues a full reload behind any pending edits instead of running it at once.
     */
    fun postRefresh() {
        operationQueue.executeSafely(RefreshCartTask())
    }

    /**
     * Runs on the executor thread. runBlocking waits for the network call, and only the final
     * LiveData set switches to the main thread.
     */
    private fun refreshCart(merchantId: String) {
        runBlocking {
            val remoteCartData = CartRemoteSource().getCart(merchantId)
            val cartBeanWraper = CartBeanWraper()

            // With a null response or null data no rows are built. The totals below are still
            // filled, and the empty list is still published when the queue is empty.
            remoteCartData?.data?.let { data ->
                CartReportConverter.getInstance().convert(data)
                //将cart数据转换为列表数据
                data.company?.forEach { company ->
                    val shopHeader = Level0ItemShopHeaderBean().also {
                        it.shopName = company?.companyName
                        it.orgId = company?.orgId
                        // A self company takes its code from mainShopCode, and its voucher, return
                        // voucher and discount data from the first "ybm" shop. Other companies
                        // take all of these from their first shop.
                        if (company.isSelfCompany()) {
                            it.isThirdCompany = false
                            it.shopCode = company.mainShopCode

                            val ybmShopGroup =
                                company.shop?.filter { it.shopType == "ybm" }
                                    ?.firstOrNull()
                            it.originalShopCode = ybmShopGroup?.originalShopCode
                            it.isHaveVoucher = ybmShopGroup?.isHaveVoucher == 1
                            if (it.isHaveVoucher) {
                                it.skuids = buildSkuIds(ybmShopGroup).toString()
                            }
                            // An isMatch of 1 shows the info. Null or any other value gives false.
                            it.showReturnVoucherInfo =
                                ybmShopGroup?.getReturnVoucherInfo()?.isMatch?.equals(1) ?: false
                            it.returnVoucherTips = ybmShopGroup?.getReturnVoucherInfo()?.text
                            it.returnVoucherJumpUrl =
                                ybmShopGroup?.getReturnVoucherInfo()?.action
                            it.returnVoucherUrlText = "去凑单"
                            // Only the first marketing tip is kept. An empty or null list gives
                            // null.
                            it.shopDiscounts = if (ybmShopGroup?.marketingTipsList?.isNotEmpty() == true) ybmShopGroup.marketingTipsList.let { tips -> tips.first() } else null
                        } else {
                            it.isThirdCompany = true
                            val ybmShopGroup =
                                company.shop.firstOrNull()
                            it.originalShopCode = ybmShopGroup?.originalShopCode
                            it.shopCode = ybmShopGroup?.shopCode
                            it.isHaveVoucher = ybmShopGroup?.isHaveVoucher == 1
                            if (it.isHaveVoucher) {
                                it.skuids = buildSkuIds(ybmShopGroup).toString()
                            }
                            it.showReturnVoucherInfo =
                                ybmShopGroup?.getReturnVoucherInfo()?.isMatch?.equals(1) ?: false
                            it.returnVoucherTips = ybmShopGroup?.getReturnVoucherInfo()?.text
                            it.returnVoucherJumpUrl =
                                ybmShopGroup?.getReturnVoucherInfo()?.action
                            it.returnVoucherUrlText = "去凑单"
                            it.shopDiscounts = if (ybmShopGroup?.marketingTipsList?.isNotEmpty() == true) ybmShopGroup.marketingTipsList.let { tips -> tips.first() } else null
                        }
                        it.activityId = company?.activityId
                        it.activityType = company?.activityType
                        it.selected = company?.selectStatus == 1
                        it.shopJumpUrl = company?.shopJumpUrl
                        it.showFreightIcon = company?.freightIconShowStatus == 1
                        it.showFreightTips = company?.freightTipsShowStatus == 1
                        it.freightTips = company?.freightTips
                        it.freightJumpUrl = company?.freightJumpUrl
                        it.freightUrlText = company?.freightUrlText.orEmpty()
                    }

                    // Goods rows are nested under the shop header as sub items. The header and
                    // footer sit in the top level list, header first.
                    bindShopHeaders(company, shopHeader)
                    //将第一级原始数据添加到集合中
                    cartBeanWraper.cartEntityList
                        .add(shopHeader)
                    //添加店铺底部信息
                    cartBeanWraper.cartEntityList.add(Level0ItemShopFooterBean().also {
                        it.payAmount = company?.payAmount
                        it.productVarietyNum = company?.productVarietyNum ?: 0
                        it.productTotalNum = company?.productTotalNum ?: 0
                    })

                }

                // The invalid block comes after all companies: one title row, then the invalid
                // goods rows appended straight into the top level list.
                data.novalidGroup?.let {
                    //添加失效商品头部信息
                    cartBeanWraper.cartEntityList.add(Level0ItemInvalidBean().also { bean ->
                        bean.title = it.getTitle()
                        bean.productTotalNum = it.getProductTotalNum()
                    })
                    //添加失效商品集合
                    addInvalidGroupItems(it, cartBeanWraper.cartEntityList)
                }
            }
            // These strings are built even when the response is null, in which case
            // formatPriceString receives null for each amount.
            cartBeanWraper.discountsStr = "促销减:¥" +
                CommonUtils.formatPriceString(remoteCartData?.data?.getRePrice()?.toString()) + " 用券减:¥" +
                CommonUtils.formatPriceString(
                    CommonUtils.formatPriceString(
                        remoteCartData?.data?.getVoucherDiscountAmount()?.toString()
                    )
                )

            cartBeanWraper.totalAmount =
                "总计：¥" + CommonUtils.formatPriceString(remoteCartData?.data?.getPayAmount()?.toString())

            cartBeanWraper.isSelected = remoteCartData?.data?.selectStatus == 1

            // The coupon variant of the commit text is used only when hasVouchersNotReceived is 1.
            if (remoteCartData?.data?.hasVouchersNotReceived == 1) {
                cartBeanWraper.commitText =
                    CartBeanWraper.CLOSE_AN_ACCOUNT_COUPON
            } else {
                cartBeanWraper.commitText = CartBeanWraper.CLOSE_AN_ACCOUNT
            }
            cartBeanWraper.selectNum = remoteCartData?.data?.selectNum ?: 0
            cartBeanWraper.varietyNum = remoteCartData?.data?.varietyNum ?: 0

            cartBeanWraper.promoAmountDto = remoteCartData?.data?.promoAmountDto

            cartBeanWraper.crossStoreVoucherDto = remoteCartData?.data?.crossStoreVoucherDto

            cartBeanWraper.canSettle = remoteCartData?.data?.canSettle ?: 0

            cartBeanWraper.unsatisfiedStartPriceList = remoteCartData?.data?.unsatisfiedStartPriceList

            cartBeanWraper.unsatisfiedFreeShippingList = remoteCartData?.data?.unsatisfiedFreeShippingList

            cartBeanWraper.specialTipsShow = remoteCartData?.data?.specialProductTipsShowStatus == 1
            cartBeanWraper.bizSource = remoteCartData?.data?.bizSource ?: 0

            cartBeanWraper.needToBePerfectedActList = remoteCartData?.data?.needToBePerfectedActList ?: ArrayList()

            cartBeanWraper.shopInfoSxpList = remoteCartData?.data?.shopInfoSxpList ?: ArrayList()

            // The broadcast is sent on every refresh, whether or not the rows are published.
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
                .sendBroadcast(Intent(IntentKeys.shopNumberAction))
            // If edits were queued while this fetch ran, the snapshot is dropped, and the
            // ChangeCartTask that empties the queue queues another refresh. setValue needs the
            // main thread, hence the switch to Dispatchers.Main.
            if (operationQueue.isQueueEmpty()) {
                //不更新局部数据 将整个页面刷新出来
                withContext(Dispatchers.Main) {
                    cartBeanLiveData.value = cartBeanWraper
                }
            }
        }
    }

    /**
     * Reads the merchant id when it runs, not when it is queued, so a refresh uses whichever
     * account is current at that moment.
     */
    inner class RefreshCartTask : Runnable {
        override fun run() {
            val merchantId = UserUtils.getMerchantId()
            refreshCart(merchantId)
        }
    }
}
