/*
 * convert sends each row to a bind helper chosen by its bean class, and each helper fills the row
 * and sets its click handlers. Tick boxes do not change beans; they pass the negated current state
 * to the fragment's cartViewModel. The −/+ buttons go through changeAmount, which either opens the
 * delete dialog or hands the new amount to cartRequester. Fold toggles call the base adapter's
 * collapse or expand and save shopExpandStatus as JSON. Seckill countdowns live in countDownTimers
 * until a rebind of the same holder or resetState cancels them.
 */
package com.valrifen.home

import android.graphics.Paint
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.SparseArray
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.log.Logger
import app.crypto.TimeUtils
import app.restock.ShoppingCartTracker
import app.util.MmkvUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.valrifen.R
import com.valrifen.bean.cart.CartBeanWraper
import com.valrifen.bean.cart.Level0ItemInvalidBean
import com.valrifen.bean.cart.Level0ItemShopFooterBean
import com.valrifen.bean.cart.Level0ItemShopHeaderBean
import com.valrifen.bean.cart.Level1InvalidItemGoodsBeanAbs
import com.valrifen.bean.cart.Level1ItemActivityGiftSelectBean
import com.valrifen.bean.cart.Level1ItemActivityHeaderBean
import com.valrifen.bean.cart.Level1ItemGoodsBeanAbs
import com.valrifen.bean.cart.Level1ItemGroupFooterBean
import com.valrifen.bean.cart.Level1ItemGroupGoodBean
import com.valrifen.bean.cart.Level1ItemGroupHeaderBean
import com.valrifen.bean.cart.Level1ItemSubShopHeaderBean
import com.valrifen.bean.cart.Level1ItemWrapper
import com.valrifen.utils.DebouncedCounter
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.SwipeMenuLayout
import kotlin.jvm.internal.Ref

/**
 * Rows of the cart of CartFragmentV3 (shops, sub-shops, activities, goods, packages, invalid
 * goods), laid out like CartItemAdapter's. Ticking a row or a shop changes the selection through
 * the fragment's view model; a quantity change is shown at once and the cart is reloaded once the
 * taps settle (cartRequester); the shops' fold state is kept per merchant.
 */
class CartItemAdapter3(data: MutableList<MultiItemEntity>?, fragment: CartFragmentV3) :
    CartItemAnalysisAdapter3(data) {

    /**
     * Receiver for a gift-selection dialog request, held through setGiftSelectCallback; gift rows
     * themselves call the onGiftSelect lambda instead.
     */
    interface GiftSelectCallback {
        fun showGiftSelectDialog(model: CartBeanWraper)
    }

    /** Fold state of each shop, by shop code. */
    var shopExpandStatus: HashMap<String?, Boolean> = HashMap()

    /**
     * Nullable, so every use goes through ?.; when it is null, taps that select, delete or open
     * coupons do nothing.
     */
    val cartFragment: CartFragmentV3? = fragment

    /** Collects quantity taps and runs one cart reload after them. */
    val cartRequester: DebouncedCounter by lazy { DebouncedCounter() }

    /**
     * Created on first use, which here is the first tap on a shop name.
     */
    private val shopService: ShoppingCartTracker by lazy { ShoppingCartTracker() }
    /**
     * Running seckill countdowns keyed by the view holder's hashCode, so binding a recycled holder
     * can find and cancel the timer left from its previous row.
     */
    private val countDownTimers = SparseArray<CountDownTimer>()
    private var giftSelectCallback: GiftSelectCallback? = null

    /** Opens the gift choice of a gift row (选择赠品 / 已选赠品 / 已放弃赠品). */
    var onGiftSelect: ((Level1ItemActivityGiftSelectBean) -> Unit)? = null

    /**
     * Several goods types share item_cart_common_good, and 288 and 306 share the group header
     * layout, so convert tells rows apart by bean class rather than by layout.
     */
    init {
        addItemType(1, R.layout.item_cart_shop_header)
        addItemType(2, R.layout.item_cart_shop_end)
        addItemType(3, R.layout.item_cart_shop_invalid)
        addItemType(256, R.layout.item_cart_sub_shop_header)
        addItemType(257, R.layout.item_cart_common_good)
        addItemType(272, R.layout.item_cart_activity_header)
        addItemType(273, R.layout.item_cart_common_good)
        addItemType(274, R.layout.item_cart_common_good)
        addItemType(275, R.layout.item_cart_common_good)
        addItemType(288, R.layout.item_cart_group_header)
        addItemType(289, R.layout.item_cart_common_good)
        addItemType(290, R.layout.item_cart_group_footer)
        addItemType(305, R.layout.item_cart_invalid_good)
        addItemType(306, R.layout.item_cart_group_header)
        addItemType(307, R.layout.item_cart_invalid_good)
        addItemType(409, R.layout.item_cart_activity_good_gift_select)
    }

    fun setGiftSelectCallback(callback: GiftSelectCallback?) {
        giftSelectCallback = callback
    }

    /** New cart data: running countdowns stop and goods are reported as seen again. */
    fun resetState() {
        // Cancelling before clear matters: clear only drops the references, and an uncancelled
        // timer would keep writing into views now bound to other rows.
        for (i in 0 until countDownTimers.size()) countDownTimers.valueAt(i)?.cancel()
        countDownTimers.clear()
        clearExposedProdIds()
    }

    /** Ticks or unticks all goods of a shop (orgId). */
    fun selectShop(selected: Boolean, orgId: String, isThirdCompany: Boolean) {
        // Shop and sub-shop ticks both pass false as the last argument; an absent orgId arrives
        // here as an empty string.
        cartFragment?.cartViewModel?.updateOrgSelection(selected, orgId, isThirdCompany, false)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        // The base binding runs first; the when then takes the first branch whose type matches,
        // and rows matching no branch get only the base binding.
        super.convert(helper, item)
        when (item) {
            is Level0ItemShopHeaderBean -> bindShopHeader(helper, item)
            is Level0ItemShopFooterBean -> helper.getView<TextView>(2131300724)?.text = PriceUtils.formatPriceString(item.payAmount)
            is Level0ItemInvalidBean -> bindInvalidSection(helper, item)
            is Level1ItemSubShopHeaderBean -> bindSubShopHeader(helper, item)
            is Level1ItemActivityHeaderBean -> bindActivityHeader(helper, item)
            is Level1ItemGroupHeaderBean -> bindGroupHeader(helper, item)
            is Level1ItemGroupFooterBean -> bindAmount(helper, item, item.subtotal)
            is Level1ItemActivityGiftSelectBean -> {
                // Gift rows show the server's text and hand the whole bean to onGiftSelect; with
                // no handler set, a tap does nothing.
                helper.getView<TextView>(R.id.tv_content)?.text = item.content
                helper.itemView.setOnClickListener { onGiftSelect?.invoke(item) }
            }
            is Level1InvalidItemGoodsBeanAbs -> bindInvalidGoods(helper, item)
            is Level1ItemGoodsBeanAbs -> bindGoodsItem(helper, item)
        }
    }

    /**
     * isChecked is set from the bean on every bind because holders are reused; the tick handler
     * sends the opposite of shop.selected as read at tap time.
     */
    private fun bindShopHeader(holder: BaseViewHolder, shop: Level0ItemShopHeaderBean) {
        holder.getView<TextView>(2131300992)?.apply {
            text = shop.shopName
            setOnClickListener {
                shopService.trackShopClick(shopCode = shop.shopCode, action = shop.shopJumpUrl)
                RoutersUtils.open(shop.shopJumpUrl)
            }
        }
        holder.getView<CheckBox>(2131296641)?.apply {
            isChecked = shop.selected
            setOnClickListener { selectShop(!shop.selected, shop.orgId ?: "", shop.isThirdCompany) }
        }
        holder.getView<ImageView>(2131297581)?.apply {
            // isHaveVoucher is nullable, so only an explicit true shows the coupon icon; the
            // tapped view is passed on to showCouponDialog.
            isVisible = shop.isHaveVoucher == true
            setOnClickListener { cartFragment?.showCouponDialog(shop.shopCode ?: "", shop.shopName ?: "", shop.skuids ?: "", it) }
        }
        holder.getView<CheckBox>(2131296623)?.apply {
            isChecked = shop.isExpanded
            setOnClickListener { toggleShop(holder, shop) }
        }
    }

    /**
     * Shops without a code cannot be folded. The position is read at tap time because folding
     * earlier shops shifts the rows after them.
     */
    private fun toggleShop(holder: BaseViewHolder, shop: Level0ItemShopHeaderBean) {
        val code = shop.shopCode ?: return
        if (shop.isExpanded) {
            val count = collapse(holder.absoluteAdapterPosition, true)
            Logger.logError("", "collapse count = $count")
            shopExpandStatus[code] = false
        } else {
            val count = expand(holder.absoluteAdapterPosition, true)
            Logger.logError("", "expand count = $count")
            shopExpandStatus[code] = true
        }
        // The whole map is saved as JSON under a key holding the merchant ID, so each merchant
        // keeps its own fold states; merchant 42, for example, writes cachedShopExpandStatus_42.
        MmkvUtils.encodeValue("cachedShopExpandStatus_" + UserUtils.getMerchantid(), Gson().toJson(shopExpandStatus))
    }

    private fun bindSubShopHeader(holder: BaseViewHolder, shop: Level1ItemSubShopHeaderBean) {
        // Sub-shops are ticked through the same selectShop as shops, with their shopCode standing
        // in the orgId place.
        holder.getView<CheckBox>(2131296641)?.apply {
            isChecked = shop.selected
            setOnClickListener { selectShop(!shop.selected, shop.shopCode ?: "", shop.isThirdCompany) }
        }
        holder.getView<TextView>(2131300992)?.apply {
            text = shop.companyName
            setOnClickListener { RoutersUtils.open(shop.shopJumpUrl) }
        }
    }

    private fun bindActivityHeader(holder: BaseViewHolder, header: Level1ItemActivityHeaderBean) {
        holder.getView<TextView>(2131299936)?.text = header.title
        holder.getView<TextView>(2131300016)?.setOnClickListener { RoutersUtils.open(header.titleUrl) }
    }

    private fun bindGroupHeader(holder: BaseViewHolder, group: Level1ItemGroupHeaderBean) {
        holder.getView<TextView>(2131300810)?.text = group.price
        holder.getView<TextView>(2131300812)?.apply {
            text = group.origPrice
            // The strike-through flag is OR-ed into the existing paint flags, so setting it again
            // on every bind leaves the other flags unchanged.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        holder.getView<CheckBox>(2131296627)?.apply {
            isChecked = group.selected
            // The trailing true goes with a packageId; goods rows pass false with a skuid.
            setOnClickListener { cartFragment?.cartViewModel?.updateCartItemSelection(!group.selected, group.packageId ?: "", true) }
        }
    }

    private fun bindGoodsItem(holder: BaseViewHolder, goods: Level1ItemGoodsBeanAbs) {
        holder.getView<ImageView>(2131297629)?.let { GlideImageUtils.loadImage(holder.itemView.context, goods.imageUrl, it) }
        holder.getView<TextView>(2131300388)?.text = goods.name
        holder.getView<TextView>(2131300302)?.text = goods.effect ?: ""
        holder.getView<TextView>(2131300762)?.text = goods.price
        holder.getView<TextView>(2131300394)?.apply {
            isVisible = !goods.invalidStatus.isNullOrEmpty()
            text = goods.invalidStatus
        }
        holder.getView<TextView>(2131300275)?.apply {
            isVisible = !goods.showPriceAfterDiscount.isNullOrEmpty()
            text = goods.showPriceAfterDiscount
        }
        holder.getView<TextView>(2131297630)?.apply {
            // The quantity badge shows only for package goods, and its text is set only in that
            // case.
            isVisible = goods is Level1ItemGroupGoodBean
            if (goods is Level1ItemGroupGoodBean) text = "" + goods.packageProductQty
        }
        holder.getView<CheckBox>(2131296626)?.apply {
            // Type 289 rows hide the tick box and, by the check below, get no amount controls.
            isVisible = goods.itemType != 289
            isChecked = goods.selected
            setOnClickListener { cartFragment?.cartViewModel?.updateCartItemSelection(!goods.selected, goods.skuid ?: "", false) }
        }
        if (goods.itemType != 289) bindAmount(holder, goods, goods.subtotal)
        // Runs on every bind, even for goods without a seckill, so a reused holder's earlier timer
        // is cancelled.
        bindSeckillCountdown(holder, goods)
        holder.getView<View>(2131296744)?.setOnClickListener { RoutersUtils.open("ybmpage://productdetail/${goods.skuid}") }
        holder.getView<Button>(2131296496)?.setOnClickListener {
            // Closes the swipe menu, then asks the fragment to confirm deleting just this one row.
            holder.getView<SwipeMenuLayout>(2131296600)?.closeMenu()
            cartFragment?.deleteCartItemsDialog(listOf(goods))
        }
    }

    private fun bindSeckillCountdown(holder: BaseViewHolder, goods: Level1ItemGoodsBeanAbs) {
        // Rows whose layout has no countdown view leave the timer map untouched.
        val countdown = holder.getView<TextView>(2131300102) ?: return
        countDownTimers[holder.hashCode()]?.cancel()
        countDownTimers.remove(holder.hashCode())
        // With seckillRemainingTime 60000, responseLocalTime 1000000 and elapsedRealtime 1010000,
        // left is 60000 − 1010000 + 1000000 = 50000 ms.
        val left = goods.seckillRemainingTime - SystemClock.elapsedRealtime() + goods.responseLocalTime
        countdown.isVisible = left > 0
        if (left <= 0) return
        // Ticks once a second with the time left formatted by TimeUtils; onFinish zeroes the
        // bean's remaining time, so a later bind of these goods starts from zero.
        val timer = object : CountDownTimer(left, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                countdown.text = TimeUtils.formatCountdown(millisUntilFinished)
            }

            override fun onFinish() {
                goods.seckillRemainingTime = 0
                countdown.text = ""
            }
        }
        // Stored before start so that the next bind of this holder or resetState can cancel it.
        countDownTimers.put(holder.hashCode(), timer)
        timer.start()
    }

    /** Subtotal, quantity and the −/+ buttons of a goods row or a package footer. */
    private fun bindAmount(holder: BaseViewHolder, item: Level1ItemWrapper, subtotal: CharSequence?) {
        holder.getView<TextView>(2131300405)?.text = subtotal
        // A null amount shows 0; both buttons read the holder's position at tap time, not at bind
        // time.
        holder.getView<TextView>(2131300626)?.text = item.amount ?: "0"
        holder.getView<ImageView>(2131297712)?.setOnClickListener { changeAmount(holder.absoluteAdapterPosition, item, false) }
        holder.getView<ImageView>(2131297711)?.setOnClickListener { changeAmount(holder.absoluteAdapterPosition, item, true) }
    }

    /** One medium package more or less (one less for goods that may be split); 0 asks to delete. */
    private fun changeAmount(position: Int, item: Level1ItemWrapper, increase: Boolean) {
        // A missing or non-numeric amount counts as 0, so a minus tap then goes straight to the
        // delete dialog.
        val amount = item.amount?.toIntOrNull() ?: 0
        // Destructured in Quad's declared order; rows that are neither goods nor package footers
        // ignore the tap.
        val (step, canSplit, id, key) = when (item) {
            is Level1ItemGoodsBeanAbs -> Quad(item.mediumPackageNum, item.canSplit, item.skuid, "skuId")
            is Level1ItemGroupFooterBean -> Quad(item.mediumPackageNum, item.canSplit, item.packageId, "packageId")
            else -> return
        }
        // With amount 10 and mediumPackageNum 5, plus gives 15, and minus gives 9 when the goods
        // may be split and 5 when they may not; from 5, an unsplittable minus gives 0.
        val newAmount = if (increase) amount + step else amount - (if (canSplit) 1 else step)
        // Zero or less is never requested; the fragment's delete dialog is shown for this row
        // instead.
        if (newAmount <= 0) {
            cartFragment?.deleteCartItemsDialog(listOf(item as MultiItemEntity))
            return
        }
        // key is skuId or packageId depending on the row, so one request form serves goods and
        // packages; a null id is sent as an empty string.
        val params = hashMapOf("merchantId" to UserUtils.getMerchantid(), key to (id ?: ""), "amount" to newAmount.toString())
        val amountRef = Ref.IntRef().apply { element = newAmount }
        // The request is not sent here; it goes to cartRequester together with the new amount in
        // an IntRef, this adapter, the row and its position.
        cartRequester.adjustCount(true, AmountChangeListener(params, this, amountRef, item, position))
    }

    private fun bindInvalidSection(holder: BaseViewHolder, invalid: Level0ItemInvalidBean) {
        holder.getView<TextView>(2131300459)?.text = "${invalid.productTotalNum}"
        holder.getView<TextView>(2131300585)?.setOnClickListener {
            // Clear-all collects every invalid goods row in the whole data list, not only the rows
            // under this header.
            cartFragment?.deleteCartItemsDialog(data.filter { it is Level1InvalidItemGoodsBeanAbs })
        }
    }

    private fun bindInvalidGoods(holder: BaseViewHolder, goods: Level1InvalidItemGoodsBeanAbs) {
        // The image is loaded only when a URL exists.
        goods.imageUrl?.let { url -> holder.getView<ImageView>(2131297629)?.let { GlideImageUtils.loadImage(holder.itemView.context, url, it) } }
        holder.getView<TextView>(2131300388)?.text = goods.name
        holder.getView<TextView>(2131300387)?.apply {
            isVisible = !goods.invalidStatus.isNullOrEmpty()
            text = goods.invalidStatus
        }
        holder.getView<TextView>(2131297633)?.text = goods.invalidContent
        holder.getView<TextView>(2131300333)?.setOnClickListener { RoutersUtils.open("ybmpage://findsamegoods/${goods.skuid}") }
        holder.itemView.setOnClickListener { RoutersUtils.open("ybmpage://productdetail/${goods.skuid}") }
        // Both swipe buttons close the menu first and then act on the goods by skuid.
        holder.getView<Button>(2131296494)?.setOnClickListener {
            holder.getView<SwipeMenuLayout>(2131296600)?.closeMenu()
            cartFragment?.cartViewModel?.operateOnGoods(UserUtils.getMerchantid(), "", goods.skuid ?: "", true)
        }
        holder.getView<Button>(2131296496)?.setOnClickListener {
            holder.getView<SwipeMenuLayout>(2131296600)?.closeMenu()
            cartFragment?.deleteCartItemsDialog(listOf(goods))
        }
    }

    /**
     * Carries the four values changeAmount needs from either row kind; the destructuring there
     * relies on this component order.
     */
    private data class Quad(val step: Int, val canSplit: Boolean, val id: String?, val key: String)
}
