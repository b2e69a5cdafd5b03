/*
 * Binds a multi-type shopping-cart list whose rows are chosen by itemType. convert sends each
 * entity to one bind method, which fills that row's views and wires its clicks. Clicks change no
 * row data directly: they call the host CartFragmentV2 and its viewModel for selection, quantity,
 * deletion and invalid goods, open routes, or send tracking events through shopService. The
 * adapter holds state shared across rows: exposureRecords stops repeat exposure events until
 * setNewData clears it, shopExpandStatus keeps per-shop folding and is saved as JSON per merchant,
 * and countDownTimers holds one flash-sale timer per view holder. Quantity edits flow from
 * increaseAmount, decreaseAmount or the number dialog into updateAmount, then through the
 * cartService debouncer to the viewModel.
 */
package com.valrifen.home

import app.analytics.fillMap
import android.content.Context
import android.graphics.Paint
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.valrifen.R
import com.valrifen.bean.TagBean
import com.valrifen.bean.cart.Level0ItemInvalidBean
import com.valrifen.bean.cart.Level0ItemShopFooterBean
import com.valrifen.bean.cart.Level0ItemShopHeaderBean
import com.valrifen.bean.cart.Level1InvalidGoodBean
import com.valrifen.bean.cart.Level1InvalidGroupGoodBean
import com.valrifen.bean.cart.Level1InvalidGroupHeaderBean
import com.valrifen.bean.cart.Level1InvalidItemGoodsBeanAbs
import com.valrifen.bean.cart.Level1ItemActivityHeaderBean
import com.valrifen.bean.cart.Level1ItemCommonGoodsBean
import com.valrifen.bean.cart.Level1ItemGoodsBeanAbs
import com.valrifen.bean.cart.Level1ItemGroupFooterBean
import com.valrifen.bean.cart.Level1ItemGroupGoodBean
import com.valrifen.bean.cart.Level1ItemGroupHeaderBean
import com.valrifen.bean.cart.Level1ItemSubShopHeaderBean
import com.valrifen.bean.cart.Level1ItemWrapper
import com.valrifen.common.BaseActivity
import com.valrifen.common.util.ConvertUtils
import com.valrifen.utils.DebouncedCounter
import com.valrifen.utils.DialogUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.FreightTipDialog
import com.valrifen.view.SwipeMenuLayout
import com.valrifen.view.TagView
import app.log.Logger
import app.util.MmkvUtils
import app.restock.ShoppingCartTracker
import app.crypto.TimeUtils
import app.crypto.appendTags

/**
 * The data list may be null and goes straight to the base adapter. The fragment is kept in a
 * nullable property, so every call to it or its viewModel uses safe calls.
 */
class CartItemAdapter(data: MutableList<MultiItemEntity>?, cartFragmentV2: CartFragmentV2) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    // 店铺折叠状态，key 为 shopCode
    var shopExpandStatus: HashMap<String?, Boolean> = HashMap()

    /**
     * Host for dialogs, progress and the viewModel. Clicks that need it do nothing when it is
     * null.
     */
    val cartFragment: CartFragmentV2? = cartFragmentV2
    /**
     * Each itemType registered here must match a branch in convert and the bean class cast in that
     * branch. Types 257, 273, 274, 275 and 289 share one goods layout, so bindGoodsItem switches
     * views by type. Type 306 reuses the group header layout, which is why bindInvalidGroupHeader
     * hides its checkbox.
     */
    init {
        // itemType -> 布局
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
    }

    // 购物车埋点统一工具
    val shopService: ShoppingCartTracker by lazy { ShoppingCartTracker() }

    // 曝光数据记录，避免重复上报
    private val exposureRecords = mutableListOf<String>()

    /**
     * Keyed by the view holder's hashCode. When a holder is rebound, its old timer is cancelled
     * and replaced, so one holder never runs two countdowns.
     */
    private val countDownTimers = SparseArray<CountDownTimer>()

    /**
     * Created lazily on the first quantity change. updateAmount routes every count change through
     * adjustCount and submit.
     */
    val cartService: DebouncedCounter by lazy { DebouncedCounter() }

    /**
     * Dispatches on itemType alone. The matching bind method then casts the item to its bean
     * class, so a type must always be paired with its expected bean.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity?) {
        // A null item gives a null subject and an unknown type matches no branch; in both cases
        // the row is left unbound.
        when (item?.itemType) {
            // 店铺头部
            1 -> bindShopHeader(holder, item)
            // 店铺底部
            2 -> bindShopFooter(holder, item)
            // 失效商品区域
            3 -> bindInvalidSection(holder, item)

            // 子店铺头部
            256 -> bindSubShopHeader(holder, item)
            // 活动头部
            272 -> bindActivityHeader(holder, item)

            // 商品条目
            257, 273, 274, 275, 289 -> bindGoodsItem(holder, item)

            // 套餐头部 / 底部
            288 -> bindGroupHeader(holder, item)
            290 -> bindGroupFooter(holder, item)

            // 失效套餐头部 / 失效商品
            306 -> bindInvalidGroupHeader(holder, item)
            307, 305 -> bindInvalidGoods(holder, item)
        }
    }

    /**
     * 重置曝光记录，用于数据刷新时
     */
    override fun setNewData(list: MutableList<MultiItemEntity>?) {
        // The base adapter takes the new list first. Clearing the records afterwards lets headers
        // in the refreshed data report their exposure again on their next bind.
        super.setNewData(list)
        exposureRecords.clear()
    }

    private fun bindShopHeader(holder: BaseViewHolder, item: MultiItemEntity?) {
        // Binds a Level0ItemShopHeaderBean row: shop name with tag, selection and fold checkboxes,
        // coupon icon, free-shipping tips and return-voucher tips.
        val mTvShopName = holder.getView<TextView>(2131300992)
        val mCbEdit = holder.getView<CheckBox>(2131296623)
        val mIvCoupons = holder.getView<ImageView>(2131297581)
        val mCbChoice = holder.getView<CheckBox>(2131296641)
        val mTvPostTip = holder.getView<TextView>(2131300351)
        val mTvPostItem = holder.getView<TextView>(2131300354)

        // 返代金券相关控件
        val mTvRebateVoucherItem = holder.getView<TextView>(2131300865)
        val mTvRebateVoucherTip = holder.getView<TextView>(2131300866)

        val shopItem = (item as Level0ItemShopHeaderBean)

        // The two tag variants differ only in borderColor. Third-company shops get the #FDAC77
        // border.
        val shopTag = if (!shopItem.isThirdCompany) {
            TagBean().apply {
                this.uiStyle = 1
                this.text = ""
                this.textColor = ""
                this.bgColor = ""
                this.borderColor = ""
            }
        } else {
            TagBean().apply {
                this.uiStyle = 1
                this.text = ""
                this.textColor = ""
                this.bgColor = ""
                this.borderColor = "#FDAC77"
            }
        }
        val shopTagList = ArrayList<TagBean>()
        shopTagList.add(shopTag)
        // appendTags is given the single tag and the shop name. Its maxima argument here, as in
        // the other calls in this class, is 1.
        mTvShopName.appendTags(shopTagList, shopItem.shopName, 1)

        //点击店铺名称埋点
        mTvShopName.setOnClickListener { v ->
            shopService.trackShopClick(shopCode = shopItem.shopCode, action = shopItem.shopJumpUrl)
            RoutersUtils.open(shopItem.shopJumpUrl)
        }

        // Both checkboxes are set from the bean on every bind. A click does not keep the checked
        // state locally; the bean's value is shown again on the next bind.
        mCbEdit.setChecked(shopItem.isExpanded)
        mCbChoice.setChecked(shopItem.selected)
        mCbChoice.setOnClickListener(View.OnClickListener {
            // Requests the opposite of the current selection through the viewModel. A null orgId
            // is sent as "".
            updateOrgSelection(!shopItem.selected, shopItem.orgId ?: "", shopItem.isThirdCompany)
        })
        mIvCoupons?.setOnClickListener(View.OnClickListener {
            shopService.trackCouponClick(it.context, shopItem.shopCode)
            // The coupon icon is passed as the anchor view for the share dialog, together with the
            // shop code, name and skuids, each defaulting to "" when null.
            cartFragment?.showShopShareDialog(shopItem.shopCode ?: "", shopItem.shopName ?: "", shopItem.skuids ?: "", mIvCoupons)
        })

        // 包邮相关显示
        if (shopItem.showFreightTips) {
            // Everything down to the else branch runs only when the bean asks for freight tips.
            mTvPostTip?.visibility = View.VISIBLE

            // 构建包邮提示标签
            val postTags = ArrayList<TagBean>()
            val postTag = TagBean().apply {
                this.uiStyle = 1
                this.text = ""
                this.textColor = ""
                this.bgColor = ""
                this.borderColor = ""
            }
            postTags.add(postTag)

            // 设置包邮提示文本和样式
            if (shopItem.freightTips != null && mTvPostTip != null) {
                // The tip text is set only when freightTips is non-null. Otherwise the view shows
                // whatever it held from an earlier bind.
                mTvPostTip.appendTags(postTags, shopItem.freightTips, 1)
            }

            // 处理图标显示
            if (shopItem.showFreightIcon) {
                // 显示图标并添加点击埋点
                val icon = ContextCompat.getDrawable(mContext, R.drawable.icon_hint_image_cart)
                // setCompoundDrawables uses the drawable's own bounds, so they are set to a 12dp
                // square first. Without bounds the icon would not be drawn.
                icon?.setBounds(0, 0, ConvertUtils.dp2px(12f), ConvertUtils.dp2px(12f))
                mTvPostTip.setCompoundDrawables(null, null, icon, null)

                mTvPostTip.setOnClickListener {
                    shopService.trackPostClick(shopCode = shopItem.shopCode)
                    // Each click builds a new FreightTipDialog for this shop code.
                    FreightTipDialog(mContext).loadFreightTipsForShop(shopCode = shopItem.shopCode)
                }
            } else {
                // 不显示图标
                mTvPostTip.setCompoundDrawables(null, null, null, null)
            }

            // 处理包邮相关的URL文案和点击事件
            mTvPostItem?.visibility = if (shopItem.freightUrlText.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The text is set even when the view was just hidden because freightUrlText is empty.
            mTvPostItem?.text = shopItem.freightUrlText

            // The listener is attached whether or not the view is visible. It tracks the click,
            // then opens freightJumpUrl.
            mTvPostItem?.setOnClickListener {
                shopService.trackPostItemClick(shopCode = shopItem.shopCode)
                RoutersUtils.open(shopItem.freightJumpUrl)
            }
        } else {
            // 隐藏包邮相关区域
            mTvPostTip?.visibility = View.GONE
            // With freight tips off, both the tip and its link text are hidden together.
            mTvPostItem?.visibility = View.GONE
        }

        // 返代金券相关显示
        if (shopItem.showReturnVoucherInfo) {
            // The return-voucher block mirrors the freight block: the tip line, an optional link
            // text, and tracking for both.
            mTvRebateVoucherItem?.visibility = View.VISIBLE

            // 添加返代金券曝光埋点
            if (!exposureRecords.contains(buildExposureKey(shopItem.shopCode, UserUtils.getMerchantid()))) {
                // The exposure key is built from shopCode and merchant id with no activity id. So
                // each shop's return-voucher exposure is sent at most once per data set. For
                // example, "S1" and "M9" give the key "S1_M9_null".
                shopService.trackReturnItemExposure(
                    shopCode = shopItem.shopCode,
                    promType = shopItem.activityType,
                    promId = shopItem.activityId,
                    action = shopItem.returnVoucherJumpUrl
                )
                // The key is recorded only after the event is sent. Later binds of the same
                // header, such as after scrolling, are then skipped.
                exposureRecords.add(buildExposureKey(shopItem.shopCode, UserUtils.getMerchantid()))
            }

            // 构建返代金券提示标签
            val voucherTags = ArrayList<TagBean>()
            val voucherTag = TagBean().apply {
                this.uiStyle = 1
                this.text = ""
                this.textColor = ""
                this.bgColor = ""
                this.borderColor = ""
            }
            voucherTags.add(voucherTag)

            // 设置返代金券提示文本
            if (shopItem.returnVoucherTips != null && mTvRebateVoucherItem != null) {
                // As with freight tips, the text is applied only when returnVoucherTips is
                // non-null.
                mTvRebateVoucherItem.appendTags(voucherTags, shopItem.returnVoucherTips, 1)
            }

            // 处理代金券文案和点击事件
            mTvRebateVoucherTip?.visibility = if (shopItem.returnVoucherUrlText.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The link text is set even when the view is hidden because returnVoucherUrlText is
            // empty.
            mTvRebateVoucherTip?.text = shopItem.returnVoucherUrlText

            mTvRebateVoucherTip?.setOnClickListener {
                // 添加返代金券点击埋点
                shopService.trackReturnItemClick(
                    shopCode = shopItem.shopCode,
                    action = shopItem.returnVoucherJumpUrl
                )
                // The click is tracked with returnVoucherJumpUrl as the action before the same URL
                // is opened.
                RoutersUtils.open(shopItem.returnVoucherJumpUrl)
            }
        } else {
            // 隐藏返代金券相关区域
            mTvRebateVoucherItem?.visibility = View.GONE
            // With return-voucher info off, both of its views are hidden.
            mTvRebateVoucherTip?.visibility = View.GONE
        }

        //点折叠按钮
        mCbEdit.setOnClickListener {
            // isExpanded is read before collapse or expand runs, so it selects the branch for this
            // click. Both calls animate and work on the holder's current absolute position. The
            // logged status shows the flag after the call.
            if (shopItem.isExpanded) {
                val collapseCount = collapse(holder.absoluteAdapterPosition, true)
                Logger.logError("", "collapse count = $collapseCount status = ${shopItem.isExpanded}")
                // The state is stored under shopCode, which may be null, so shops without a code
                // share one entry.
                shopExpandStatus[shopItem.shopCode] = false
                shopService.trackCollapseClick(shopCode = shopItem.shopCode)
            } else {
                val expandCount = expand(holder.absoluteAdapterPosition, true)
                Logger.logError("", "expand count = $expandCount status = ${shopItem.isExpanded}")
                shopExpandStatus[shopItem.shopCode] = true
                shopService.trackExpandClick(shopCode = shopItem.shopCode)
            }
            // The whole map is written on each fold click. The MMKV key includes the merchant id,
            // so each merchant's fold states are kept separately.
            val cachedString = Gson().toJson(shopExpandStatus)
            MmkvUtils.encodeValue("cachedShopExpandStatus_" + UserUtils.getMerchantid(), cachedString)
        }

        // Compares with true, so a null isHaveVoucher hides the icon as false does.
        mIvCoupons.isVisible = shopItem.isHaveVoucher == true
    }

    /**
     * Shop footer: a counts line built from productVarietyNum and productTotalNum, and the pay
     * amount formatted by PriceUtils.
     */
    private fun bindShopFooter(holder: BaseViewHolder, item: MultiItemEntity?) {
        val mTvInvalidTip = holder.getView<TextView>(2131300996)
        val mTvAmount = holder.getView<TextView>(2131300724)
        val shopItem = (item as Level0ItemShopFooterBean)
        // Null counts are printed as the text "null" by the string template.
        mTvInvalidTip?.text = "${shopItem.productVarietyNum}" + "" + shopItem.productTotalNum + ""
        mTvAmount?.text = "${PriceUtils.formatPriceString(shopItem.payAmount)}"
    }

    /**
     * Opens the quantity dialog seeded with the row's current amount. Goods rows and package
     * footers supply amount, mediumPackageNum and canSplit. Any other wrapper keeps the defaults
     * 0, 1 and false.
     */
    private fun showNumberKeyboard(holder: BaseViewHolder, item: Level1ItemWrapper) {
        var amount = 0
        var mediumPackageNum = 1
        var parityMoq = false
        if (item is Level1ItemGoodsBeanAbs) {
            // amount is a string and is converted with toInt. A null amount starts the dialog at
            // 0.
            amount = item.amount?.toInt() ?: 0
            mediumPackageNum = item.mediumPackageNum
            parityMoq = item.canSplit
        } else if (item is Level1ItemGroupFooterBean) {
            amount = item.amount?.toInt() ?: 0
            mediumPackageNum = item.mediumPackageNum
            parityMoq = item.canSplit
        }
        // The adapter's context must be a BaseActivity or this cast throws.
        DialogUtils.showQuantityDialog(mContext as BaseActivity, 2, "$amount", mediumPackageNum, parityMoq, true, object : DialogUtils.InputDialogCallback {
            // Created on the first showSoftInput call and reused while this callback lives.
            private var inputMethodManager: InputMethodManager? = null

            override fun showSoftInput(view: View) {
                // Errors from getting the input service or showing the keyboard are printed and
                // swallowed, so the dialog stays open.
                try {
                    if (inputMethodManager == null) {
                        inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    }
                    inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }

            // The position is read when the user confirms, not when the dialog opened, so it
            // reflects any moves in between.
            override fun confirm(num: String) {
                updateAmount(holder.absoluteAdapterPosition, item, num)
            }

            // Cancelling leaves the amount and the row unchanged.
            override fun cancel() {
            }

        })
    }

    /**
     * Turns requested text into a cart action. Text that fails to parse counts as 0, and negatives
     * are clamped to 0. A 0 result asks the fragment to confirm deleting this one item. Any other
     * value builds a request map with merchantId, the item's id and amount, then goes through the
     * cartService debouncer.
     */
    private fun updateAmount(position: Int, item: Level1ItemWrapper, num: String) {
        var n = try {
            num.toInt()
        } catch (exception: Exception) {
            0
        }
        // For example, decreasing 3 by a package size of 5 gives -2, which becomes 0 here and
        // leads to the delete prompt.
        if (n < 0) {
            n = 0
        }
        if (n == 0) {
            cartFragment?.confirmDelete(listOf(item))
        } else {
            val skuMap = HashMap<String, String>()
            skuMap["merchantId"] = UserUtils.getMerchantid()
            // Goods rows supply their skuid. Package footers instead put their id under packageId.
            if (item is Level1ItemGoodsBeanAbs) {
                skuMap[""] = item.skuid ?: ""
            } else if (item is Level1ItemGroupFooterBean) {
                skuMap["packageId"] = item.packageId ?: ""
            }

            skuMap["amount"] = n.toString()
            // fillMap from the analytics package is applied to the request map before it is sent.
            skuMap.fillMap(null, "")
            // When the callback's flag is true, the submitted block shows progress and asks the
            // viewModel to query with the map. When it is false, the new amount is written to the
            // item and only that row is redrawn locally.
            cartService.adjustCount(increase = true) { _, b ->
                if (b) {
                    cartService.submit {
                        cartFragment?.showHostProgress()
                        cartFragment?.viewModel?.queryCartCount(skuMap)
                    }
                } else {
                    if (n > 0) {
                        item.amount = n.toString()
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    /**
     * Steps up by one medium package. For example, amount 5 with mediumPackageNum 5 requests "10".
     * Wrappers that are neither goods nor package footers are ignored.
     */
    fun increaseAmount(i: Int, item: Level1ItemWrapper, amount: Int) {
        if (item is Level1ItemGoodsBeanAbs) {
            updateAmount(i, item, "${amount + item.mediumPackageNum}")
        } else if (item is Level1ItemGroupFooterBean) {
            updateAmount(i, item, "${amount + item.mediumPackageNum}")
        }
    }

    /**
     * Steps down by 1 when the item can be split, otherwise by mediumPackageNum. For example,
     * amount 10 with package size 5 gives 5 when not split and 9 when split. Results of 0 or below
     * lead to the delete prompt in updateAmount.
     */
    fun decreaseAmount(i: Int, item: Level1ItemWrapper, amount: Int) {
        if (item is Level1ItemGoodsBeanAbs) {
            updateAmount(i, item, "${amount - (if (item.canSplit) 1 else item.mediumPackageNum)}")
        } else if (item is Level1ItemGroupFooterBean) {
            updateAmount(i, item, "${amount - (if (item.canSplit) 1 else item.mediumPackageNum)}")
        }
    }

    /**
     * Sub-shop header: checkbox, company name linking to the shop, and coupon icon. For selection
     * it passes shopCode as the org id, where the shop header passes orgId.
     */
    private fun bindSubShopHeader(holder: BaseViewHolder, item: MultiItemEntity?) {
        val choice = holder.getView<CheckBox>(2131296641)
        val name = holder.getView<TextView>(2131300992)
        val mIvCoupons = holder.getView<ImageView>(2131297581)

        val shopItem = (item as Level1ItemSubShopHeaderBean)
        choice?.setChecked(shopItem.selected)
        choice?.setOnClickListener {
            // The request uses the inverted current selection and this row's isThirdCompany flag.
            updateOrgSelection(!shopItem.selected, shopItem.shopCode ?: "", shopItem.isThirdCompany)
        }
        name?.setText(shopItem.companyName)
        name?.setOnClickListener {
            RoutersUtils.open(shopItem.shopJumpUrl)
        }
        mIvCoupons?.isVisible = shopItem.isHaveVoucher
        mIvCoupons?.setOnClickListener {
            // Unlike the shop header, the clicked view itself is the dialog anchor, and
            // companyName is passed without a null default.
            cartFragment?.showShopShareDialog(shopItem.shopCode ?: "", shopItem.companyName, shopItem.skuids ?: "", it)
        }
    }

    /**
     * Binds every row that uses the common goods layout. Visibility is first switched by itemType,
     * then the shared fields are filled, and then a flash-sale countdown is started when time
     * remains.
     */
    private fun bindGoodsItem(holder: BaseViewHolder, item: MultiItemEntity?) {
        val goodItem = (item as Level1ItemGoodsBeanAbs)
        val mViewFull = holder.getView<View>(2131296995)
        val mTvStartOrder = holder.getView<TextView>(2131297910)
        val mTvLimitCount = holder.getView<TextView>(R.id.rb_sales)
        val mFlSide = holder.getView<ConstraintLayout>(2131297887)

        // The full-width view shows only on type 257 rows for non-personal shops. The side panel
        // is hidden only on type 289 rows.
        mViewFull.isVisible = goodItem.itemType == 257 && !goodItem.isPersonalShop
        mFlSide.isVisible = goodItem.itemType != 289
        // For types 257 and 289, both the start-order label and the limit count are hidden. Types
        // 273 and 274 show both, and type 275 shows only the start-order label. Other types leave
        // them as they were.
        when (goodItem.itemType) {
            257, 289 -> {
                mTvStartOrder.isVisible = false
                mTvLimitCount.isVisible = false
            }
            273, 274 -> {
                mTvStartOrder.isVisible = true
                mTvLimitCount.isVisible = true
            }
            275 -> {
                mTvStartOrder.isVisible = true
                mTvLimitCount.isVisible = false
            }
        }

        val mIvPicture = holder.getView<ImageView>(2131297629)
        val mIvHelp = holder.getView<ImageView>(2131297691)

        val mTvGoodsName = holder.getView<TextView>(2131300388)
        val mTvEffectName = holder.getView<TextView>(2131300302)
        val mTvPrice = holder.getView<TextView>(2131300762)
        val mTvDiscountTip = holder.getView<TextView>(2131300275)
        val mTvAmountTotal = holder.getView<TextView>(2131300405)
        val mTvAmount = holder.getView<TextView>(2131300626)
        val mCbChoice = holder.getView<CheckBox>(2131296626)
        val mIvLeft = holder.getView<ImageView>(2131297712)
        val mIvRight = holder.getView<ImageView>(2131297711)
        val mTvActivityText = holder.getView<TextView>(2131299935)
        val mTvAmountLimit = holder.getView<TextView>(R.id.tv_limit)
        val tvNum = holder.getView<TextView>(2131300102)
        val mFlActivity = holder.getView<LinearLayout>(2131298291)

        val mTivDataTag = holder.getView<TagView>(2131300255)
        val tvTag = holder.getView<TagView>(2131298845)

        val mTvGoodsInvalidTip = holder.getView<TextView>(2131300394)
        val mTvDiscountPrice = holder.getView<TextView>(2131297630)
        val mBtnLeft = holder.getView<Button>(2131296494)
        val mBtnRight = holder.getView<Button>(2131296496)
        val mltMenu = holder.getView<SwipeMenuLayout>(2131296600)
        val mllClick = holder.getView<ConstraintLayout>(2131296744)

        GlideImageUtils.loadImage(holder.itemView.context, goodItem.imageUrl, mIvPicture)
        if (mIvHelp != null) {
            // The marker icon is shown only when markerUrl is non-empty. The image itself is
            // loaded whenever markerUrl is non-null.
            mIvHelp.isVisible = !goodItem.markerUrl.isNullOrEmpty()
        }

        if (goodItem.markerUrl != null) {
            GlideImageUtils.loadImage(holder.itemView.context, goodItem.markerUrl, mIvHelp)
        }
        if (mTvGoodsName != null) {
            mTvGoodsName.setText(goodItem.name)
        }
        if (mTvGoodsInvalidTip != null) {
            // The invalid-status label is shown only for a non-empty status. Its text is set
            // separately when the status is non-null.
            mTvGoodsInvalidTip.isVisible = !goodItem.invalidStatus.isNullOrEmpty()
        }
        if (goodItem.invalidStatus != null && mTvGoodsInvalidTip != null) {
            mTvGoodsInvalidTip.setText(goodItem.invalidStatus)
        }
        if (mTvEffectName != null) {
            mTvEffectName.setText("${goodItem.effect}")
        }
        if (mTvPrice != null) {
            mTvPrice.setText(goodItem.price)
        }

        // The discounted-price tip is shown only when showPriceAfterDiscount has text.
        if (TextUtils.isEmpty(goodItem.showPriceAfterDiscount)) {
            mTvDiscountTip.isVisible = false
        } else {
            mTvDiscountTip.isVisible = true
            mTvDiscountTip.text = goodItem.showPriceAfterDiscount
        }
        // Non-empty tag lists are passed to the TagView. An empty or null list hides the view.
        if (goodItem.dataTagList?.isNotEmpty() == true) {
            mTivDataTag.setTags(goodItem.dataTagList)
        } else {
            mTivDataTag.isVisible = false
        }

        if (goodItem.tagList?.isNotEmpty() == true) {
            tvTag.setTags(goodItem.tagList)
        } else {
            tvTag.isVisible = false
        }
        mTvAmountTotal?.setText(goodItem.subtotal)
        mTvAmount?.setText("${goodItem.amount}")

        // Type 289 rows hide their checkbox. These rows are selected through the group header
        // checkbox, which sends the packageId.
        if (goodItem.itemType == 289) {
            mCbChoice.isVisible = false
        } else {
            mCbChoice.isVisible = true
            mCbChoice.setChecked(goodItem.selected)
        }
        // For goods inside a package, this view shows packageProductQty.
        if (goodItem is Level1ItemGroupGoodBean) {
            if (mTvDiscountPrice != null) {
                mTvDiscountPrice.isVisible = true
            }
            mTvDiscountPrice?.setText("" + goodItem.packageProductQty)
        } else {
            if (mTvDiscountPrice != null) {
                mTvDiscountPrice.isVisible = false
            }
        }
        // Only common goods carry activityBean. A title gets a tag built from activityTypeText and
        // is shown after it; a missing title hides the line.
        if (goodItem is Level1ItemCommonGoodsBean) {
            if (goodItem.activityBean?.title.isNullOrEmpty()) {
                if (mTvActivityText != null) {
                    mTvActivityText.visibility = View.GONE
                }
            } else {
                if (mTvActivityText != null) {
                    mTvActivityText.visibility = View.VISIBLE
                }
                val tag = TagBean().apply {
                    this.uiStyle = 1
                    this.text = goodItem.activityBean?.activityTypeText ?: ""
                    this.textColor = ""
                    this.bgColor = ""
                    this.borderColor = ""
                }
                val tagList = ArrayList<TagBean>()
                tagList.add(tag)
                mTvActivityText.appendTags(tagList, goodItem.activityBean?.title ?: "", 1)
            }
        }

        // The purchase-limit line is hidden when purchaseLimitStr is empty. Otherwise the line
        // shows purchaseLimitStr after a tag.
        if (goodItem.purchaseLimitStr.isNullOrEmpty()) {
            mTvAmountLimit?.isVisible = false
        } else {
            mTvAmountLimit?.isVisible = true

            val tag = TagBean().apply {
                this.uiStyle = 1
                this.text = ""
                this.textColor = ""
                this.bgColor = ""
                this.borderColor = ""
            }
            val tagList = ArrayList<TagBean>()
            tagList.add(tag)
            mTvAmountLimit?.appendTags(tagList, goodItem.purchaseLimitStr ?: "", 1)
        }

        // Remaining ms is seckillRemainingTime minus the time elapsed since responseLocalTime,
        // which assumes both are on the elapsedRealtime clock. For example, 60000 remaining, a
        // response at 1000000 and now at 1015000 leave 45000 ms.
        val countDownTime = goodItem.seckillRemainingTime - SystemClock.elapsedRealtime() + goodItem.responseLocalTime
        if (countDownTime > 0) {//秒杀活动倒计时
            mFlActivity?.isVisible = true
            // Any timer already running for this holder is cancelled and dropped before the new
            // one starts.
            val hashCode = holder.hashCode()
            var timer = countDownTimers.get(hashCode)
            if (timer != null) {
                timer.cancel()
                countDownTimers.remove(hashCode)
            }
            // Ticks each 1000 ms with formatted remaining time. onFinish zeroes
            // seckillRemainingTime, so the next bind computes a value of 0 or less and hides the
            // countdown area.
            timer = object : CountDownTimer(countDownTime, 1000) {
                override fun onFinish() {
                    goodItem.seckillRemainingTime = 0
                    tvNum.text = ""
                }

                override fun onTick(millisUntilFinished: Long) {
                    tvNum?.text = "${TimeUtils.formatCountdown(millisUntilFinished)}"
                }
            }
            countDownTimers.put(hashCode, timer)
            timer.start()
        } else {
            mFlActivity?.isVisible = false
        }

        // Asks the viewModel to flip this sku's selection, with isPackage set to false.
        mCbChoice.setOnClickListener {
            updateItemSelection(!goodItem.selected, goodItem.skuid ?: "", false)
        }
        // 点击数字弹出输入框
        mTvAmount?.takeIf { it.isVisible }?.setOnClickListener { showNumberKeyboard(holder, item as Level1ItemWrapper) }
        // Both buttons read the current amount when clicked, with null as 0. They pass the
        // position current at that moment.
        mIvLeft?.setOnClickListener { decreaseAmount(holder.absoluteAdapterPosition, goodItem, goodItem.amount?.toInt() ?: 0) }
        mIvRight.setOnClickListener { increaseAmount(holder.absoluteAdapterPosition, goodItem, goodItem.amount?.toInt() ?: 0) }

        // Tapping the body opens the product-detail route for this skuid.
        mllClick.setOnClickListener { //跳转到商品详情
            RoutersUtils.open("ybmpage://productdetail/${goodItem.skuid}")
        }

        // Both swipe-menu buttons show progress and close the menu before acting. The left button
        // removes this sku through removeInvalidGoods; the right one asks for delete confirmation.
        mBtnLeft?.setOnClickListener {
            cartFragment?.showHostProgress()
            mltMenu.closeMenu()
            cartFragment?.viewModel?.removeInvalidGoods(invalidSkuId = goodItem.skuid ?: "")
        }

        mBtnRight?.setOnClickListener {
            cartFragment?.showHostProgress()
            mltMenu.closeMenu()
            cartFragment?.confirmDelete(listOf(goodItem))
        }
    }

    /**
     * Single-item or package selection. isStation is passed as isPackage, and group headers pass
     * true with their packageId.
     */
    fun updateItemSelection(
        selected: Boolean,
        skuid: String,
        isStation: Boolean
    ) {
        cartFragment?.viewModel?.changeItemSelected(selected = selected, skuids = skuid, isPackage = isStation)
    }

    /**
     * Shop-level selection. isCompany is forwarded unchanged to changeItemStatus.
     */
    fun updateOrgSelection(
        selected: Boolean,
        orgid: String,
        isCompany: Boolean
    ) {
        cartFragment?.viewModel?.changeItemStatus(selected = selected, orgid = orgid, isCompany = isCompany)
    }

    /**
     * Joins the three parts with "_". A null part becomes the text "null", so "S1", "M9" and
     * activity "A2" give "S1_M9_A2". With no activity the key ends in "_null".
     */
    fun buildExposureKey(shopcode: String?, merchantId: String?, activityId: String? = null): String {
        return shopcode + "_" + merchantId + "_" + activityId
    }

    /**
     * Activity header: it sends a once-per-data-set exposure event and shows the title after an
     * activityTypeText tag. An optional link text opens titleUrl.
     */
    private fun bindActivityHeader(holder: BaseViewHolder, item: MultiItemEntity?) {
        val mTvActivityText = holder.getView<TextView>(2131299936)
        val mTvActivityTip = holder.getView<TextView>(2131300016)

        val activityHeaderItem = (item as Level1ItemActivityHeaderBean)

        // 添加促销活动曝光埋点
        if (!exposureRecords.contains(buildExposureKey(activityHeaderItem.shopCode, UserUtils.getMerchantid(), activityHeaderItem.activityId))) {
            // The key includes activityId, so two activities in the same shop are tracked
            // separately.
            shopService.trackReductionItemExposure(
                shopCode = activityHeaderItem.shopCode,
                promType = activityHeaderItem.activityType,
                promId = activityHeaderItem.activityId,
                action = activityHeaderItem.titleUrl
            )
            exposureRecords.add(buildExposureKey(activityHeaderItem.shopCode, UserUtils.getMerchantid(), activityHeaderItem.activityId))
        }

        val tag = TagBean().apply {
            this.uiStyle = 1
            this.text = activityHeaderItem.activityTypeText ?: ""
            this.textColor = ""
            this.bgColor = ""
            this.borderColor = ""
        }
        val tagList = ArrayList<TagBean>()
        tagList.add(tag)
        mTvActivityText.appendTags(tagList, activityHeaderItem.title ?: "", 1)

        // titleUrl 为空时，不显示，点击事件处理,Text设置
        mTvActivityTip?.isVisible = if (TextUtils.isEmpty(activityHeaderItem.titleUrl)) false else true
        // The click tracks and navigates only when titleUrl is non-null.
        mTvActivityTip?.setOnClickListener {
            val titlePullUrl = activityHeaderItem.titleUrl
            if (titlePullUrl != null) {
                shopService.trackReductionItemClick(shopCode = activityHeaderItem.shopCode, promType = activityHeaderItem.activityType, promId = activityHeaderItem.activityId, action = activityHeaderItem.titleUrl)
                RoutersUtils.open(titlePullUrl)
            }
        }
        // The text is set only while the view is visible, so a hidden view keeps its earlier text.
        mTvActivityTip.takeIf { it?.isVisible == true }?.text = activityHeaderItem.titleUrlText
    }

    /**
     * Package header: price, struck-through original price, and a checkbox that selects the whole
     * package by packageId.
     */
    private fun bindGroupHeader(holder: BaseViewHolder, item: MultiItemEntity?) {
        val mTvPrice = holder.getView<TextView>(2131300810)
        val mTvOldPrice = holder.getView<TextView>(2131300812)
        val mCbChoice = holder.getView<CheckBox>(2131296627)
        val groupheaderItem = (item as Level1ItemGroupHeaderBean)

        mTvPrice.setText(groupheaderItem.price)
        mTvOldPrice.setText(groupheaderItem.origPrice)
        // The strike flag is ORed into the existing paint flags, so other flags are kept. The flag
        // stays on that view's paint after it is recycled.
        mTvOldPrice.getPaint().setFlags(mTvOldPrice.getPaint().getFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
        mCbChoice.setChecked(groupheaderItem.selected)
        mCbChoice.setOnClickListener {
            updateItemSelection(!groupheaderItem.selected, groupheaderItem.packageId ?: "", true)
        }
    }

    /**
     * Package footer: subtotal and amount, and the number dialog and step buttons. These run the
     * same flow as goods rows but send packageId.
     */
    private fun bindGroupFooter(holder: BaseViewHolder, item: MultiItemEntity?) {
        val mTvPrice = holder.getView<TextView>(2131300405)
        val mTvAmount = holder.getView<TextView>(2131300626)
        val mIvLeft = holder.getView<ImageView>(2131297712)
        val mIvRight = holder.getView<ImageView>(2131297711)
        val groupfooterItem = (item as Level1ItemGroupFooterBean)

        mTvPrice?.setText(groupfooterItem.subtotal)
        mTvAmount?.setText("${groupfooterItem.amount}")
        if (mTvAmount != null) {
            // The dialog listener is attached only if the amount view is visible at bind time.
            mTvAmount.takeIf { it.isVisible }?.setOnClickListener { showNumberKeyboard(holder, groupfooterItem) }
        }
        if (mIvLeft != null) {
            mIvLeft.setOnClickListener { decreaseAmount(holder.absoluteAdapterPosition, groupfooterItem, (groupfooterItem.amount ?: "0").toInt()) }
        }
        mIvRight.setOnClickListener { increaseAmount(holder.absoluteAdapterPosition, groupfooterItem, (groupfooterItem.amount ?: "0").toInt()) }
    }

    /**
     * Header of the invalid-goods area. It shows the total count, and its two buttons gather ids
     * from the whole adapter data, not only from this section.
     */
    private fun bindInvalidSection(holder: BaseViewHolder, item: MultiItemEntity?) {
        val mTvInvalidTip = holder.getView<TextView>(2131300459)
        val mTvClear = holder.getView<TextView>(2131300585)
        val mTvAddCart = holder.getView<TextView>(2131300134)

        // Both lists are captured by the listeners and reused on every click. Each click therefore
        // clears them before collecting.
        val skuIds = ArrayList<String>()
        val packageIds = ArrayList<String>()
        val invalidItem = (item as Level0ItemInvalidBean)

        // The text is the total count followed by ")".
        mTvInvalidTip?.setText("${invalidItem.productTotalNum})")

        // Collects the skuids of invalid goods and invalid package goods. It joins them with
        // commas, for example "a,b", and sends them with the full data list.
        mTvClear?.setOnClickListener {
            skuIds.clear()
            this.data.forEach {
                if (it is Level1InvalidGoodBean) {
                    skuIds.add(it.skuid ?: "")
                }
                if (it is Level1InvalidGroupGoodBean) {
                    skuIds.add(it.skuid ?: "")
                }
            }
            cartFragment?.showHostProgress()
            cartFragment?.viewModel?.addInvalidGoods(skuStr = skuIds.joinToString(","), list = this.data)
        }
        // Collects skuids from invalid goods and packageIds from invalid package headers. It
        // passes them to requestSettle as two comma-joined strings.
        mTvAddCart?.setOnClickListener {
            skuIds.clear()
            packageIds.clear()
            this.data?.forEach {
                if (it is Level1InvalidGoodBean) {
                    skuIds.add(it.skuid ?: "")
                }
                if (it is Level1InvalidGroupHeaderBean) {
                    packageIds.add(it.packageId ?: "")
                }
            }
            cartFragment?.viewModel?.requestSettle(UserUtils.getMerchantid(), skuGroupStr = packageIds.joinToString(","), quantityStr = skuIds.joinToString(","))
        }
    }

    /**
     * Invalid package header: it reuses the package header layout and hides its checkbox. The
     * checkbox is read as a TextView, which CheckBox extends.
     */
    private fun bindInvalidGroupHeader(holder: BaseViewHolder, item: MultiItemEntity?) {
        val mCbChoice: TextView? = holder.getView(2131296627)
        mCbChoice?.visibility = View.GONE

        val mTvPrice = holder.getView<TextView>(2131300810)
        val mTvOldPrice = holder.getView<TextView>(2131300812)

        val invalid = (item as Level1InvalidGroupHeaderBean)
        mTvPrice?.setText(invalid.price)
        // The original price is shown only when non-empty. Striking and text are then applied only
        // to the visible view.
        mTvOldPrice?.isVisible = if (TextUtils.isEmpty(invalid.origPrice)) false else true
        if (mTvOldPrice != null) {
            mTvOldPrice.takeIf { it.isVisible }?.let {
                it.getPaint().setFlags(it.getPaint().getFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                it.setText(invalid.origPrice)
            }
        }
    }

    /**
     * Invalid goods rows for types 305 and 307: image, marker, name, status, reason and package
     * count. Swipe buttons re-add or delete the sku.
     */
    private fun bindInvalidGoods(holder: BaseViewHolder, item: MultiItemEntity?) {
        val mIvPicture = holder.getView<ImageView>(2131297629)
        val mIvHelp = holder.getView<ImageView>(2131297691)

        val mTvGoodsName = holder.getView<TextView>(2131300388)
        val mTvGoodsInvalidTip = holder.getView<TextView>(2131300387)
        val mTvInvalidTip = holder.getView<TextView>(2131297633)
        val mTvOldNum = holder.getView<TextView>(2131297630)

        val mTvDiscountTip = holder.getView<TextView>(2131300333)
        val mBtnLeft = holder.getView<Button>(2131296494)
        val mBtnRight = holder.getView<Button>(2131296496)
        val mltMenu = holder.getView<SwipeMenuLayout>(2131296600)
        val mllClick = holder.getView<ConstraintLayout>(2131296744)

        val goodItem = (item as Level1InvalidItemGoodsBeanAbs)

        // The image is loaded only when imageUrl is non-null, so a recycled view may keep an
        // earlier picture.
        if (goodItem.imageUrl != null) {
            GlideImageUtils.loadImage(holder.itemView.context, goodItem.imageUrl, mIvPicture)
        }

        if (mIvHelp != null) {
            mIvHelp.isVisible = if (goodItem.markerUrl.isNullOrEmpty()) false else true
        }
        if (goodItem.markerUrl != null) {
            GlideImageUtils.loadImage(holder.itemView.context, goodItem.markerUrl, mIvHelp)
        }

        mTvGoodsName?.setText(goodItem.name)

        if (mTvGoodsInvalidTip != null) {
            mTvGoodsInvalidTip.isVisible = if (goodItem.invalidStatus.isNullOrEmpty()) false else true
        }
        if (goodItem.invalidStatus != null && mTvGoodsInvalidTip != null) {
            mTvGoodsInvalidTip.setText(goodItem.invalidStatus)
        }
        if (mTvInvalidTip != null) {
            mTvInvalidTip.setText(goodItem.invalidContent)
        }
        if (mTvOldNum != null) {
            // A null groupGoodsNum shows as "".
            mTvOldNum.setText(goodItem.groupGoodsNum ?: "")
        }

        if (mTvDiscountTip != null) {
            // The tip opens the find-same-goods route for this skuid.
            mTvDiscountTip.setOnClickListener {
                RoutersUtils.open("ybmpage://findsamegoods/${goodItem.skuid}")
            }
        }

        mllClick.setOnClickListener {
            RoutersUtils.open("ybmpage://productdetail/${goodItem.skuid}")
        }
        mBtnLeft?.setOnClickListener {
            cartFragment?.showHostProgress()
            mltMenu.closeMenu()
            // Sends just this row's skuid along with the full data list.
            cartFragment?.viewModel?.addInvalidGoods(skuStr = goodItem.skuid ?: "", list = data)
        }
        mBtnRight?.setOnClickListener {
            cartFragment?.showHostProgress()
            mltMenu.closeMenu()
            cartFragment?.confirmDelete(listOf(goodItem))
        }

        // The whole row opens product detail as well as the inner click area. item is already
        // smart-cast to the invalid goods bean here.
        holder.itemView.setOnClickListener {
            RoutersUtils.open("ybmpage://productdetail/${item.skuid}")
        }
    }

    companion object
}
