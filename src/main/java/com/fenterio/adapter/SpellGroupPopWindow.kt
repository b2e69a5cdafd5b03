/*
 * Shows a bottom popup for buying one group-buy product, or a wholesale one when isWholeSale is
 * set: it fills in the product details, lets the user step or type a quantity, and prices each new
 * quantity through a server call whose reply reaches the views through the handler. Construction
 * runs show, which binds texts, step buttons and click listeners; showPopup then starts the
 * product-expiry check and the promotion-tag load. The bottom buttons either add the item to the
 * cart through addShopCart, or run checkout, which pre-settles on the server and then opens a
 * payment activity or a URL built by buildPaymentUrl. These steps share cartData from the last
 * price query, minBuyCount from bindStepButtons, groupPurchaseInfos from observeGroupPurchase, and
 * the quantity text in includedLayout.titleText, which every request reads back as the amount.
 * dismissPopup detaches the small-freight observer and clears the popup's own view model store.
 */
package com.fenterio.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pingan.bank.kyb_sdk.R
import com.calvaria.app.bean.NetError
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.activity.PaymentActivity
import com.valrifen.activity.ProductDetailActivity
import com.valrifen.bean.ActPtBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CartDataBean
import com.valrifen.bean.CartGoodsInfo
import com.valrifen.bean.GroupPurchaseInfo
import com.valrifen.bean.RowsBean
import com.valrifen.bean.RowsBeanCombinedExt
import com.valrifen.bean.SettleBean
import com.valrifen.bean.SpellGroupGoodsItem
import com.valrifen.bean.SpellGroupPromoBean
import com.valrifen.bean.SpellGroupRecommendGoodsBean
import com.valrifen.bean.TagBean
import com.valrifen.bean.copyList
import com.valrifen.bean.handleTrackInfoForBottomPop
import com.valrifen.bean.initGroup
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.CommonDialog2
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.BigTextUtils
import com.valrifen.utils.CartAnimationHelper
import com.valrifen.utils.DialogUtils
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.SpanUtils
import com.valrifen.utils.StringUtil
import com.valrifen.utils.UserSessionStore
import com.valrifen.view.BaseFilterPopup
import com.valrifen.view.CSUListAdapter
import com.valrifen.view.CSUListView
import com.valrifen.view.ShopNameWithTagView
import com.valrifen.xyyreport.page.common.addCart.AddCartPopupWindowReport
import com.valrifen.xyyreport.page.order.ChangeCartUtil
import com.valrifen.xyyreport.page.search.SearchProductReport
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import cartcount.CartManager
import app.analytics.AppTracker
import app.analytics.BaseFlowData
import app.alnelia.AlneLiaListener
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.core.ViewModelStoreHolder
import app.net.HttpClient
import app.ui.binding.AlneLiaBinding
import owner.PopupViewModelStoreOwner
import cart.ProductViewModel as ProductDetailViewModel
import app.crypto.bindTagView
import app.util.ScreenUtils
import app.viewmodel.ProductViewModel
import app.viewmodel.SpellGroupCartViewModel

/**
 * rowsBean and actPtBean describe the product and its activity; flowData supplies the spType, spId
 * and sId values sent with requests and tracking events, with empty strings or "0" when it is
 * null. The class implements CSUListAdapter.ItemEventListener so that promotion tag rows can
 * report to it, but both of its callbacks do nothing.
 */
class SpellGroupPopWindow(
    private val context: Context,
    val rowsBean: RowsBean,
    actPtBean: ActPtBean,
    private val isWholeSale: Boolean = false,
    private val isList: Boolean = false,
    val flowData: BaseFlowData? = null,
    private val hideSpellGroupRightNow: Boolean = false,
    private val isBigModelPage: Boolean = false
) : BaseFilterPopup(), CSUListAdapter.ItemEventListener {

    /**
     * Set in initViews; every other method dereferences it with !!, so initViews must have run
     * before any of them.
     */
    private var binding: AlneLiaBinding? = null
    /**
     * Lower bound for decrements and typed quantities. bindStepButtons sets it from skuStartNum
     * and raises values of 1 or less to 1, so 0 becomes 1 and 5 stays 5.
     */
    private var minBuyCount = 0
    /**
     * Holds the last successful price-query reply. buildPaymentUrl reads qty, price and
     * totalAmount from it; while it is null, no goods item is posted to the cart view model.
     */
    private var cartData: CartDataBean? = null
    private var tagAdapter: PromotionTagAdapter? = null
    /**
     * Product passed to the latest show call; the product check, the promotion-tag load and the
     * group-purchase load all read their id from it.
     */
    private var currentRowsBean: RowsBean? = null
    /**
     * Filled by observeGroupPurchase. The banner listener indexes it by position and returns early
     * when it is still null.
     */
    private var groupPurchaseInfos: List<GroupPurchaseInfo>? = null
    /**
     * Only obtained when the context is a BaseActivity; observeProductCheck and
     * observeDeliveryDelay do nothing while it is null.
     */
    private var viewModel: ProductViewModel? = null
    /**
     * Saved by showPopup so that onRecommendClick can start the cart fly animation from it.
     */
    private var anchorView: View? = null
    /**
     * Called with the new cart quantity after addShopCart succeeds, or with 0 when the reply has
     * no data.
     */
    private var onCountChanged: ((Int) -> Unit)? = null
    /**
     * Popup-owned store that scopes the detail view model used by observeGroupPurchase;
     * dismissPopup calls clear on it.
     */
    private val viewModelStore = PopupViewModelStoreOwner()
    /**
     * Latest small-freight LiveData. It is kept so the previous observer can be removed before a
     * new query adds one, and so dismissPopup can detach it.
     */
    private var smallFreightLiveData: LiveData<*>? = null


    companion object {}

    @SuppressLint("HandlerLeak")
    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // 加购价格查询返回后刷新数量与小计
                10 -> {
                    val obj = msg.obj
                    if (obj is CartDataBean) {
                        val cartDataBean: CartDataBean = obj
                        // The server's qty replaces the shown quantity, so later requests read
                        // back the amount the server accepted, not the one the user asked for.
                        val intCount = cartDataBean.qty.toString()
                        // The subtotal span uses size 21 in big-text mode and 15 otherwise.
                        val textSize = if (BigTextUtils.isBigTextMode(
                                context
                            )
                        ) 21 else 15

                        binding!!.includedLayout.titleText.setText(intCount)
                        // Starts as an empty span, so a reply without totalAmount clears the old
                        // subtotal instead of leaving it on screen.
                        var priceLabel = SpannableString("")
                        if (!TextUtils.isEmpty(cartDataBean.totalAmount)) {
                            priceLabel = StringUtil.createSizedSpan(
                                    "¥" + PriceUtils.formatPriceString(
                                    cartDataBean.totalAmount
                                ), textSize, R.color.global_red
                            )
                        }
                        // 小计区域字体支持大字模式
                        BigTextUtils.setTextSizeAdaptive(
                            binding!!.textViewFourteen, 11f, 15f
                        )
                        binding!!.textViewFourteen.text = priceLabel
                    }
                }
            }
        }
    }

    init {
        // Binds the constructor's product as soon as the popup is built; binding must already be
        // set by initViews at this point, because show dereferences it.
        show(rowsBean, actPtBean)
    }

    /**
     * Returns at once outside big-text mode and leaves the layout's own sizes. In big-text mode
     * each call passes a pair of sizes to BigTextUtils.setTextSizeAdaptive.
     */
    private fun adjustTextSizes() {
        if (!BigTextUtils.isBigTextMode(context)) return
        // 商品名称和基本信息
        BigTextUtils.setTextSizeAdaptive(binding!!.textViewNine, 16f, 18f)
        BigTextUtils.setTextSizeAdaptive(binding!!.textViewTen, 13f, 15f)
        BigTextUtils.setTextSizeAdaptive(binding!!.textViewEight, 13f, 15f)
        BigTextUtils.setTextSizeAdaptive(binding!!.textViewSix, 13f, 15f)
        BigTextUtils.setTextSizeAdaptive(binding!!.textViewThree, 12f, 14f)
        // 购买数量和价格
        BigTextUtils.setTextSizeAdaptive(binding!!.textViewOne, 13f, 15f)
        BigTextUtils.setTextSizeAdaptive(binding!!.textViewEleven, 13f, 15f)
        BigTextUtils.setTextSizeAdaptive(binding!!.textViewTwelve, 12f, 14f)
        BigTextUtils.setTextSizeAdaptive(binding!!.roundTextViewThree, 10f, 12f)
        BigTextUtils.setTextSizeAdaptive(binding!!.textViewSeven, 12f, 14f)
        BigTextUtils.setTextSizeAdaptive(binding!!.drawableCenterTextView, 12f, 14f)
        // 底部按钮
        BigTextUtils.setTextSizeAdaptive(binding!!.roundTextViewFive, 16f, 18f)
        BigTextUtils.setTextSizeAdaptive(binding!!.roundTextViewTwo, 16f, 18f)
        BigTextUtils.setTextSizeAdaptive(binding!!.roundTextViewOne, 16f, 18f)
        BigTextUtils.setTextSizeAdaptive(binding!!.textViewThirteen, 10f, 12f)
        // 小计区域字体
        BigTextUtils.setTextSizeAdaptive(binding!!.textViewFifteen, 13f, 14f)
        // 供货方tipRoundView
        BigTextUtils.setTextSizeAdaptive(binding!!.roundTextViewFour, 13f, 14f)
    }

    /**
     * The order of steps matters. Clearing the shared holder store drops any
     * SpellGroupCartViewModel left from an earlier popup. bindProductInfo starts the first price
     * query. bindStepButtons sets minBuyCount, which later decrements and typed quantities rely
     * on. Each click listener captures the rowsBean passed here.
     */
    fun show(rowsBean: RowsBean, actPtBean: ActPtBean) {
        adjustTextSizes()
        bindShopTags()
        // saveAddCartParams and buildPaymentUrl both fetch SpellGroupCartViewModel from this
        // store, so clearing it here gives them a fresh instance for this product.
        ViewModelStoreHolder.default.getViewModelStore().clear()
        currentRowsBean = rowsBean
        if (context is BaseActivity) {
            // Scoped to the activity's own store, so this instance is shared with the hosting
            // activity.
            viewModel = ViewModelProvider(context as ViewModelStoreOwner)[ProductViewModel::class.java]
        }
        bindProductInfo(rowsBean, actPtBean)
        bindStepButtons(rowsBean, actPtBean)
        binding!!.imageFive.setOnClickListener { onCloseClick(it) }
        binding!!.roundTextViewFive.setOnClickListener { onSubmitClick(rowsBean, it) }
        binding!!.roundTextViewTwo.setOnClickListener { onRightNowClick(rowsBean, it) }
        binding!!.roundTextViewOne.setOnClickListener { onRecommendClick(rowsBean, it) }
        // Stays hidden until observeGroupPurchase receives group-purchase data and shows it.
        binding!!.banner.visibility = View.GONE
        if (rowsBean.showGroupPurchase()) {
            observeGroupPurchase()
        }
        // 角标判断
        if (!rowsBean.promotionTag.isNullOrEmpty()) {
            // The corner tag is shown only when promotionTag is non-empty; otherwise it is hidden,
            // so an earlier value cannot linger.
            binding!!.roundTextViewThree.visibility = View.VISIBLE
            binding!!.roundTextViewThree.text = rowsBean.promotionTag
        } else {
            binding!!.roundTextViewThree.visibility = View.GONE
        }
    }

    /**
     * Reads the constructor's rowsBean, not the one passed to show. Only tags with hover == 1 are
     * kept; when none remain, the scroll view is hidden.
     */
    private fun bindShopTags() {
        val shopTagList = mutableListOf<TagBean>()
        rowsBean.tags?.productMainTagList?.filter {
            it.hover == 1
        }?.let {
            shopTagList.addAll(it)
        }
        if (shopTagList.isEmpty()) {
            binding!!.scrollView.visibility = View.GONE

        } else {
            binding!!.scrollView.visibility = View.VISIBLE
            shopTagList.let {
                val shopView = ShopNameWithTagView(binding!!.linearLayoutOne.context)
                // A limit of 100 lets the tag view lay out as many tags as it receives, up to that
                // count.
                shopView.setTagsWithLimit(it, tagsLimit = 100)
                shopView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Old children are removed first, so repeated calls show one tag view, not a stack
                // of them.
                binding!!.linearLayoutOne.removeAllViews()
                binding!!.linearLayoutOne.addView(shopView)
                binding!!.linearLayoutOne.visibility = View.VISIBLE
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismissPopup()
    }

    /**
     * Reports the click with code 4, pre-settles through checkout, and logs button type "2".
     * Unlike the other two buttons, it does not call saveAddCartParams first.
     */
    private fun onSubmitClick(rowsBean: RowsBean, view: View) {
        AddCartPopupWindowReport.trackAddCartBtnClick(context, rowsBean, binding!!.roundTextViewFive.text?.toString(), 4)
        checkout(rowsBean)
        trackButtonClick("2")
    }

    private fun onRightNowClick(rowsBean: RowsBean, view: View) {
        AddCartPopupWindowReport.trackAddCartBtnClick(context, rowsBean, binding!!.roundTextViewTwo.text?.toString(), 4)
        // Stores jump status 1 in the shared SpellGroupCartViewModel before checkout, so
        // buildPaymentUrl finds these values on the same instance.
        saveAddCartParams(1)
        checkout(rowsBean)
        trackButtonClick("3")
    }

    /**
     * When the product can go into the cart, bindProductInfo has labelled this button "加入购物车" and
     * it adds to the cart with the fly animation. Otherwise it saves jump status 2 and
     * pre-settles, like the join-now button.
     */
    private fun onRecommendClick(rowsBean: RowsBean, view: View) {
        AddCartPopupWindowReport.trackAddCartBtnClick(context, rowsBean, binding!!.roundTextViewOne.text?.toString(), 5)
        if (rowsBean.isCanAddToCart) {
            CartAnimationHelper.prepareFlyAnim(anchorView)
            // The amount sent is the quantity text shown, trimmed, or an empty string when the
            // text is null.
            addShopCart(rowsBean.id, binding!!.includedLayout.titleText.text?.toString()?.trim() ?: "")
        } else {
            saveAddCartParams(2)
            checkout(rowsBean)
            trackButtonClick("4")
        }
    }

    /**
     * Colours the container only if the popup is still showing, since showPopup calls this after a
     * 550 ms delay and the popup may be gone by then.
     */
    private fun dimBackground(window: SpellGroupPopWindow) {
        if (window.popupWindow.isShowing) {
            window.container.setBackgroundColor(ScreenUtils.parseColor("#80000000"))
        }
    }

    /**
     * Passed to the banner in observeGroupPurchase. The callbacks that only call super keep the
     * interface's default behaviour.
     */
    private val alneLiaListener = object : AlneLiaListener {
        override fun onQuantityUpdated(groupIndex: Int, newQuantity: Int) {
            super.onQuantityUpdated(groupIndex, newQuantity)
        }

        override fun onRefresh() {
            super.onRefresh()
        }

        override fun onReset() {
            super.onReset()
        }
        // Sends the changed quantity to AdapterUtils.checkCombinedProductNum. The callback updates
        // the banner only while it is attached, because the reply can arrive after the popup has
        // closed.
        override fun changeNum(bean: RowsBeanCombinedExt, count: Int, isAdd: Boolean, position: Int) {
            super.changeNum(bean, count, isAdd, position)
            groupPurchaseInfos?.let {
                AdapterUtils.checkCombinedProductNum(it[count], bean, count, null, -1, true, false) { info ->
                        if (binding!!.banner.isAttachedToWindow) {
                            binding!!.banner.updateItem(info)
                        }
                    }
            }
        }

        // Dismisses the popup first, then returns if no group data has loaded. Otherwise it
        // reports the main product and the first sub product for the group at position, and hands
        // that group to AdapterUtils.preSettle.
        override fun preSettle(position: Int) {
            super.preSettle(position)
            dismissPopup()
            groupPurchaseInfos ?: return
            val mainProduct = groupPurchaseInfos?.get(position)?.mainProduct
            val subList: MutableList<RowsBeanCombinedExt> = mutableListOf()
            // Only the first sub product goes into the tracking list; subList stays empty when
            // there is none.
            val subBean = groupPurchaseInfos?.get(position)?.subProducts?.get(0)
            if (subBean != null) {
                subList.add(subBean)
            }
            SearchProductReport.trackSearchPlaceOrderClick(context, mainProduct, subList, false, true)
            AdapterUtils.preSettle(context, groupPurchaseInfos!![position], position)
        }

        // Tracking only. Position -1 reports an add or a subtract for the count; any other
        // position reports the count together with that position as a string.
        override fun changeNumClick(bean: RowsBeanCombinedExt, count: Int, isAdd: Boolean, position: Int) {
            super.changeNumClick(bean, count, isAdd, position)
            if (position == -1) {
                if (isAdd) {
                    SearchProductReport.trackGroupCombinationBtnClickAdd(context, count, bean)
                } else { // 减少
                    SearchProductReport.trackGroupCombinationItemClickSubtract(context, count, bean)
                }
            } else {
                SearchProductReport.trackGroupCombinationBtnClickAddCount(context, count, bean, position.toString())
            }
        }

        override fun onButtonClick(groupPosition: Int, btnName: String, ruleType: Int) {
            super.onButtonClick(groupPosition, btnName, ruleType)
        }

        // When the swap goes out of region at item 0, the whole group is fetched again through
        // getGroupPurchaseInfo. Otherwise only the replacement item's quantity is re-checked.
        // Either reply refreshes the banner while it is attached.
        override fun onCombinedSwap(
            preItem: RowsBeanCombinedExt,
            preIndex: Int,
            replaceItem: RowsBeanCombinedExt,
            itemPosition: Int,
            isOutOfRegion: Boolean
        ) {
            super.onCombinedSwap(preItem, preIndex, replaceItem, itemPosition, isOutOfRegion)
            groupPurchaseInfos ?: return
            if (isOutOfRegion && itemPosition == 0) {
                AdapterUtils.getGroupPurchaseInfo(groupPurchaseInfos!![itemPosition], null, false, -1, true) { info ->
                        if (binding!!.banner.isAttachedToWindow) {
                            binding!!.banner.updateItem(info)
                        }
                    }
            } else {
                AdapterUtils.checkCombinedProductNum(groupPurchaseInfos!![itemPosition], replaceItem, itemPosition, null, -1, false, true) { info ->
                        if (binding!!.banner.isAttachedToWindow) {
                            binding!!.banner.updateItem(info)
                        }
                    }
            }
        }

        // Reports the main product only for position 0 and the first sub product for every
        // position. Any exception, such as an empty subProducts list, is printed and swallowed so
        // selection goes on.
        override fun onGroupSelected(position: Int, groupPurchaseInfo: GroupPurchaseInfo) {
            super.onGroupSelected(position, groupPurchaseInfo)
            try {
                if (position == 0) { // 主商品
                    trackExposure(groupPurchaseInfo.mainProduct, 0)
                }
                trackExposure(groupPurchaseInfo.subProducts[0], 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Closes the popup and opens the product detail page for the item, passing its search and
        // tracking fields as extras, then reports the click with position -1.
        override fun onItemRemoved(bean: RowsBeanCombinedExt) {
            super.onItemRemoved(bean)
            dismissPopup()
            AppTracker.trackRowsEvent("Test_Product_Action", bean)
            val bundle = Bundle()
            bundle.putString(IntentKeys.productId, bean.getId().toString())
            bundle.putString("nsid", bean.nsid)
            bundle.putString("sdata", bean.sdata)
            bundle.putString("sourceType", bean.sourceType)
            bundle.putString("search_sort_strategy_id", bean.searchSortStrategyCode)
            bundle.putBoolean(IntentKeys.showGroupPurchaseFlag, bean.showGroupPurchase())
            val intent = Intent(context, ProductDetailActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
            SearchProductReport.trackSearchGoodsClick(context, -1, bean)
        }

        // The context property is non-null, so the let block always runs.
        private fun trackExposure(rowsBeanInfo: IRowsBeanInfo?, rowsPosition: Int) {
            context?.let {
                SearchProductReport.trackSearchGoodsExposure(it, rowsBeanInfo, rowsPosition)
            }
        }
    }

    /**
     * Returns without binding anything for a null bean. The step-price group is shown only when
     * the activity uses step prices.
     */
    private fun bindProductInfo(bean: RowsBean?, actPtBean: ActPtBean) {
        bean ?: return
        binding!!.group.visibility = if (actPtBean.isStepPrice()) View.VISIBLE else View.GONE

        val spec = "规格:${bean.spec}"
        // Stock above 100 shows "大于100"; 100 or less shows the number, so 250 becomes "大于100" and
        // 100 stays "100".
        val stock = "库存:${if (bean.availableQty > 100) "大于100" else bean.availableQty.toString() + ""}"
        val addCardStartNum: Int = actPtBean.skuStartNum
        // Start-quantity label: skuStartNum, then the unit, then "起购" for wholesale or "起拼"
        // otherwise.
        val address : String = actPtBean.skuStartNum.toString() + bean.productUnit + if (isWholeSale) "起购" else "起拼"
        val date = "近/远效期：${bean.nearEffect}/${bean.farEffect}"

        var isEffectValid = false

        // The expiry line is shown only when both dates are non-empty and neither is "-";
        // otherwise the field shows "-".
        if (!TextUtils.isEmpty(bean.nearEffect)
            && bean.nearEffect != "-" && !TextUtils.isEmpty(bean.farEffect) && bean.farEffect != "-"
        ) {
            isEffectValid = true
        }
        binding!!.textViewNine.text = bean.showName
        binding!!.textViewTen.text = spec
        binding!!.textViewEight.text = stock
        if (!isEffectValid) {
            binding!!.textViewSix.text = "-"
        } else {
            binding!!.textViewSix.text = date
        }
        binding!!.textViewSeven.text = address
        // The quantity starts at skuStartNum, and the first price query below reads it back from
        // this text.
        binding!!.includedLayout.titleText.setText(addCardStartNum.toString())
        // Stays disabled and half transparent until a price query succeeds; queryCartPrice then
        // enables it and restores full alpha.
        binding!!.roundTextViewOne.isEnabled = false
        binding!!.roundTextViewOne.alpha = 0.5f
        // Any exception while parsing or sending the first query is printed and swallowed, which
        // leaves the subtotal empty and this button disabled.
        try {
            addCardStartNum.let {
                // isFirstChange is true only here, so the activity purchase tip is shown once,
                // from the first reply.
                queryCartPrice(binding!!.includedLayout.titleText.text.toString().trim().toInt(),
                    bean.id, actPtBean.marketingId.toInt(), handler, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Products that can go into the cart hide the single submit button and show the button
        // pair. For the others, suiXinPin support chooses between the pair and the single button.
        if (bean.isCanAddToCart) {
            binding!!.roundTextViewFive.visibility = View.GONE
            binding!!.constraintLayout.visibility = View.VISIBLE
            binding!!.roundTextViewTwo.text = if (!isWholeSale) "立即参团" else "去抢购"
        } else {
            binding!!.roundTextViewFive.visibility =
                if (actPtBean.supportSuiXinPin) View.GONE else View.VISIBLE
            binding!!.constraintLayout.visibility =
                if (actPtBean.supportSuiXinPin) View.VISIBLE else View.GONE
            binding!!.roundTextViewTwo.text = if (!isWholeSale) "立即参团" else "去抢购"
        }
        val btnText = actPtBean.suiXinPinButtonText
        // A server-supplied label replaces the layout's default text only when it is non-empty.
        if (!btnText.isNullOrEmpty()) {
            binding!!.roundTextViewOne.text = actPtBean.suiXinPinButtonText
        }
        val bubbleText = actPtBean.suiXinPinButtonBubbleText
        if (!bubbleText.isNullOrEmpty()) {
            binding!!.textViewThirteen.visibility = View.VISIBLE
            binding!!.textViewThirteen.text = actPtBean.suiXinPinButtonBubbleText
        }
        // Comes after the activity texts, so for cart-capable products the fixed label and the
        // hidden bubble win over them.
        if (bean.isCanAddToCart) {
            binding!!.roundTextViewOne.text = "加入购物车"
            binding!!.textViewThirteen.visibility = View.GONE
        }
        // The free-shipping label is skipped for activityClassification 1, the small-amount case
        // handled by observeSmallFreight.
        if (bean.freeShippingFlag && !TextUtils.isEmpty(bean.freeShippingText) && 1 != bean.activityClassification) {
            binding!!.drawableCenterTextView.visibility = View.VISIBLE
            binding!!.drawableCenterTextView.text = bean.freeShippingText
        }
        // 查询供货方tipRoundView
        observeDeliveryDelay(bean)

        // Reads suiXinPin support from the bean's own actPt and actPgby, not from the actPtBean
        // argument, and sends a fixed list literal for each case.
        val buttonList = when {
                bean.actPt?.supportSuiXinPin == true -> "{0,1,3,4}"
                bean.actPgby?.supportSuiXinPin == true -> "{0,1,3,4}"
                else -> "{0,1,2}"
            }
        AppTracker.trackMapEvent(
            "pintuan_newFloat_Exposure",
            hashMapOf(
                "productId" to bean.id.toString(),
                "spid" to (flowData?.spId ?: ""),
                "sptype" to (flowData?.spType ?: ""),
                "buttonList" to buttonList
            )
        )
    }

    /**
     * Posts merchant, sku and the quantity shown to the pre-settle endpoint. A reply that is not a
     * success does nothing, and the popup stays open. On success the popup is dismissed at once,
     * even while the notice dialog below waits for its button.
     */
    private fun checkout(rowsBean: RowsBean?) {
        rowsBean?.let {
            val actPt = it.actPt
            val actPgby = it.actPgby
            // 是否支持sxp支付
            val isSupportSuiXinPin =
                (actPt?.supportSuiXinPin == true) || (actPgby?.supportSuiXinPin == true)
            HttpClient.getInstance().post(
                ApiUrls.groupPurchasePreSettleUrl,
                buildSettleParams(it),
                object : BaseResponse<SettleBean>() {
                    override fun onSuccess(
                        content: String?,
                        baseBean: BaseBean<SettleBean>?,
                        settleBean: SettleBean?
                    ) {
                        if (baseBean?.isSuccess == true) {
                            val intent = Intent(context, PaymentActivity::class.java)
                            intent.putExtra("tranNo", settleBean?.tranNo)
                            intent.putExtra("skuId", it.id.toString())
                            intent.putExtra("productNum", binding!!.includedLayout.titleText.text?.toString()?.trim() ?: "")
                            if (isWholeSale) intent.putExtra("isPgby", "1")
                            intent.putExtra("spType", flowData?.spType ?: "0")
                            intent.putExtra("spId", flowData?.spId ?: "")
                            intent.putExtra("sId", flowData?.sId ?: "")
                            intent.putExtra("isFromList", "1")
                            intent.putExtra("isSupportOldSxp", if (!isSupportSuiXinPin) "0" else "1")
                            intent.putExtra("shopCode", it.shopCode?:"")
                            // When isShowDialog is 1, the chosen navigation waits for the notice
                            // dialog's button, and the dialog cannot be closed by tapping outside
                            // it.
                            if (settleBean!!.isShowDialog == 1) {
                                CommonDialog2(context)
                                    .setMessage("您的资质已过期，请及时更新，以免影响发货")
                                    .setCanceledOnTouchOutside2(false)
                                    .addPositiveButton("我知道了") { _, _ ->
                                        if (isSupportSuiXinPin) {
                                            val url = buildPaymentUrl(it, settleBean)
                                            RoutersUtils.open(url)
                                        } else {
                                            context.startActivity(intent)
                                        }
                                    }.show()
                            } else {
                                if (isSupportSuiXinPin) {
                                    val url = buildPaymentUrl(it, settleBean)
                                    RoutersUtils.open(url)
                                } else {
                                    context.startActivity(intent)
                                }
                            }
                            dismissPopup()
                        }
                    }
                })
        }
    }

    /**
     * The quantity is read from the text when the request is built, so it matches the last amount
     * the price query wrote back.
     */
    private fun buildSettleParams(rowsBean: RowsBean): RequestParams {
        val buyCount: String = binding!!.includedLayout.titleText.text.toString().trim()
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId())
        params.putEncodedParam("skuId", rowsBean.id.toString())
        params.putEncodedParam("productNum", buyCount)
        return params
    }

    /**
     * Returns null unless the context is a ComponentActivity. The view model comes from the shared
     * holder store, so it is the same instance saveAddCartParams filled in, unless show has
     * cleared that store since.
     */
    private fun buildPaymentUrl(rowsBean: RowsBean, settleBean: SettleBean): String? {
        if (context is ComponentActivity) {
            val spellGroupCartViewModel = ViewModelProvider(
                ViewModelStoreHolder.default.getViewModelStore(), SavedStateViewModelFactory(
                    context.application,
                    context
                )
            )[SpellGroupCartViewModel::class.java]

            val params: MutableMap<String, String> = hashMapOf()
            // 顺心拼
            val isSupportSuiXinPin =
                (rowsBean.actPt?.supportSuiXinPin == true) || (rowsBean.actPgby?.supportSuiXinPin == true)
            if (isSupportSuiXinPin) {
                // Without a successful price query, no goods item is posted and only the URL
                // parameters are built.
                cartData?.let { cart ->
                    val goodsItem = SpellGroupGoodsItem().apply {
                        this.goodsSelectedCount = cart.qty
                        // Overwrites the empty value saveAddCartParams set with the priced
                        // quantity, for example "12".
                        spellGroupCartViewModel.buySomethingInfo = "${cart.qty}"
                        this.skuId = "${rowsBean.id}"
                        this.goodsUrl = rowsBean.getImageUrl()
                        this.goodsTitle = rowsBean.getShowName()
                        this.goodsUnit = rowsBean.productUnit
                        this.goodsPrice = cart.price
                        this.totalPrice = cart.totalAmount
                    }
                    val postData = SpellGroupRecommendGoodsBean(
                        rowsBean = mutableListOf(),
                        mainRowsBean = goodsItem,
                        goodsIdMapping = hashMapOf(),
                        cartGoodsInfo = CartGoodsInfo(),
                        isUpdateData = false,
                    )
                    // 更新商品数据到viewModel
                    spellGroupCartViewModel.postCartUpdate(postData, false)
                }
            }
            // Always "1" here, even though checkout passes a 0 or 1 flag in its own intent.
            params["isSupportOldSxp"] = "1"

            params["tranNo"] = settleBean.tranNo
            params["skuId"] = rowsBean.getId().toString()
            val productNum: String = binding!!.includedLayout.titleText.text.toString().trim { it <= ' ' }
            params["productNum"] = productNum
            if (isWholeSale) params["isPgby"] = "1"
            params["isFromList"] = "1"
            // Each flowData value is added only when it is non-null, so a null spType, spId or sId
            // leaves its key out of the URL parameters.
            flowData?.let {
                if (it.spType != null) params["spType"] = it.spType?:""
                if (it.spId != null) params["spId"] = it.spId?:""
                if (it.sId != null) params["sId"] = it.sId?:""
            }
            return spellGroupCartViewModel.buildContinueUrl(0, params)
        }
        return null
    }

    /**
     * Sends a cart change with addType "3" and the popup's flowData values, plus qtdata only when
     * ChangeCartUtil returns one. A failure clears the pending fly animation. A success updates
     * CartManager, broadcasts locally both the header-count and product-added actions, notifies
     * onCountChanged, plays the animation and dismisses.
     */
    private fun addShopCart(skuId: Long, productNum: String) {
        val params = RequestParams()
        params.putEncodedParam("merchantId", HttpClient.getInstance().getMerchantId())
        params.setUrl(ApiUrls.changeCartUrl)
        params.putEncodedParam("skuId", "$skuId")
        params.putEncodedParam("amount", productNum)
        params.putEncodedParam("addType", "3")
        flowData?.let {
            params.putEncodedParam("spType", it.spType)
            params.putEncodedParam("spId", it.spId)
            params.putEncodedParam("sId", it.sId)
        }
        var qtdata = ChangeCartUtil.getChangeCartParams(context, rowsBean)
        if (qtdata != null) {
            params.putEncodedParam("qtdata", qtdata)
        }
        HttpClient.getInstance().send(
            params,
            object : BaseResponse<CartDataBean>() {
                override fun onFailure(error: NetError) {
                    super.onFailure(error)
                    CartAnimationHelper.clearPendingAnim()
                }

                override fun onSuccess(
                    content: String?,
                    baseBean: BaseBean<CartDataBean>?,
                    text: CartDataBean?
                ) {
                    if (baseBean?.isSuccess == true) {
                        ToastUtils.showShort("加入购物车成功")
                        // 写入购物车数量到CartManager
                        CartManager.getInstance().updateQty(skuId, text?.qty ?: 0, false)
                        // 通知更新头部购物车数量
                        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
                            .sendBroadcast(Intent(IntentKeys.shopNumberAction))
                        // 通知加购成功，同步购物车商品数据
                        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
                            .sendBroadcast(Intent(IntentKeys.addProductAction))
                        onCountChanged?.invoke(text?.qty ?: 0)
                        // 播放购物车飞过动画
                        CartAnimationHelper.playPendingAnim()
                        dismissPopup()
                    }
                }
            })
    }

    /**
     * A count that does not parse becomes 0. Decreasing subtracts 1 for split products and
     * stepValue otherwise, floored at minBuyCount; increasing adds stepValue, capped at 99999.
     * Example: 10 with step 5 and minimum 8 decreases to 5, which is raised to 8; 99998 plus 5
     * becomes 99999. The text changes only when the price reply arrives.
     */
    private fun changeCount(countStr: String, stepValue: Int, productNum: Long, promotionMarketingId: Int, isSplit: Boolean, isAdd: Boolean, handler: Handler
    ) {
        var count = 0
        try {
            count = countStr.toInt()
        } catch (e: Exception) {
        }

        if (!isAdd) {
            if (isSplit) {
                count -= 1
            } else {
                count -= stepValue
            }
            if (count < minBuyCount) {
                count = minBuyCount
            }
        } else {
            if (count + stepValue > 99999) {
                count = 99999
            } else {
                count += stepValue
            }
        }
        queryCartPrice(count, productNum, promotionMarketingId, handler)
    }

    /**
     * Returns when either argument is null. productNum holds the product id, which later goes out
     * as skuId. minBuyCount is set here before any listener can read it.
     */
    private fun bindStepButtons(rowsBean: RowsBean?, actPtBean: ActPtBean?) {
        if (rowsBean == null || actPtBean == null) return
        val productNum = rowsBean.id
        val promotionMarketingId: Int = actPtBean.marketingId.toInt()
        minBuyCount = actPtBean.skuStartNum.let { if (it <= 1) 1 else it }
        val stepValue: Int = rowsBean.mediumPackageNum
        val isSplit = rowsBean.isSplit == 1

        binding!!.includedLayout.ivStart.setOnClickListener { view: View ->
            val currentCount =
                binding!!.includedLayout.titleText.text.toString().trim()
            // Both step buttons act only on non-empty text of at most 4 characters, so a shown
            // quantity of 10000 ignores both buttons.
            if (!TextUtils.isEmpty(currentCount) && currentCount.length <= 4) {
                changeCount(currentCount, stepValue, productNum, promotionMarketingId, isSplit, false, handler)
                trackButtonClick("1")
            }
        }
        binding!!.includedLayout.ivEnd.setOnClickListener { view: View ->
            val currentCount = binding!!.includedLayout.titleText.text.toString().trim()
            if (!TextUtils.isEmpty(currentCount) && currentCount.length <= 4) {
                changeCount(currentCount, stepValue, productNum, promotionMarketingId, isSplit, true, handler)
                trackButtonClick("0")
            }
        }
        // Tapping the quantity hides the activity's soft keyboard and opens the quantity dialog,
        // seeded with the current text, stepValue and the split flag.
        binding!!.includedLayout.titleText.setOnClickListener { view: View ->
            val input = binding!!.includedLayout.titleText.text.toString().trim()
            (context as? BaseActivity)?.hideSoftInput()
            DialogUtils.showQuantityDialog( view.context as BaseActivity,2, input, stepValue, isSplit, true, object :
                    DialogUtils.InputDialogCallback {
                    private var inputMethodManager: InputMethodManager? = null
                // Input that does not parse becomes 0 and is then raised to minBuyCount. Unlike
                // changeCount, this path has no 99999 cap before the price query.
                override fun confirm(content: String) {
                    var intCount = 0
                    try {
                        intCount = content.toInt()
                    } catch (_: Exception) {
                    }
                    if (intCount < minBuyCount) {
                        intCount = minBuyCount
                    }
                    queryCartPrice(intCount, productNum, promotionMarketingId, handler)
                }

                override fun cancel() {

                }

                // Looks up the InputMethodManager once and caches it for later calls; any failure
                // is printed, not thrown.
                override fun showSoftInput(view: View) {
                    runCatching {
                        val manager = inputMethodManager
                            ?: (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).also {
                                inputMethodManager = it
                            }
                        manager?.run {
                            showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }.onFailure { it.printStackTrace() }
                }

                override fun onDismiss() {
                    super.onDismiss()
                }
            })
        }
    }

    /**
     * Sends amount, sku, promo id and scenceType ("1" for wholesale, "0" otherwise), the strategy
     * code and directModule only when non-empty, and the sp values. A successful reply is stored
     * in cartData, enables the recommend button, goes to the handler with what 10, and sets the
     * unit price when present.
     */
    private fun queryCartPrice(
        count: Int,
        productNum: Long,
        promotionMarketingId: Int,
        handler: Handler,
        isFirstChange: Boolean = false
    ) {
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId())
        params.putEncodedParam("amount", count.toString())
        params.putEncodedParam("skuId", productNum.toString())
        params.putEncodedParam("promoId", promotionMarketingId.toString())
        params.putEncodedParam("scenceType", if (isWholeSale) "1" else "0")
        if (!rowsBean.searchSortStrategyCode.isNullOrEmpty()) {
            params.putEncodedParam("searchSortStrategyCode", rowsBean.searchSortStrategyCode)
        }
        if (!rowsBean.directModule.isNullOrEmpty()) {
            params.putEncodedParam("directModule", rowsBean.directModule ?: "")
        }
        params.putEncodedParam("sptype", flowData?.spType ?: "")
        params.putEncodedParam("spid", flowData?.spId ?: "")
        params.putEncodedParam("sid", flowData?.sId ?: "")
        HttpClient.getInstance().post(
            ApiUrls.changeCartForPromotionUrl,
            params,
            object : BaseResponse<CartDataBean>() {
                override fun onSuccess(
                    content: String?,
                    baseBean: BaseBean<CartDataBean>?,
                    responseBean: CartDataBean?
                ) {
                    if (baseBean?.isSuccess == true) {
                        if (!isWholeSale && isFirstChange) {
                            if (!TextUtils.isEmpty(responseBean?.actPurchaseTip)) {
                                binding!!.textViewThree.visibility = View.VISIBLE
                                binding!!.textViewThree.text = responseBean?.actPurchaseTip
                            }
                        }
                        cartData = responseBean
                        binding!!.roundTextViewOne.isEnabled = true
                        binding!!.roundTextViewOne.alpha = 1f
                        // The quantity and subtotal are written in the handler's handleMessage,
                        // not in this callback.
                        handler.sendMessage(handler.obtainMessage(10, responseBean))
                        if (!TextUtils.isEmpty(responseBean?.price)) {
                            binding!!.textViewEleven.text = responseBean?.price
                        }
                    }
                }
            })
        // 小额活动
        if (1 == rowsBean.activityClassification) {
            observeSmallFreight(rowsBean)
        } else {
            binding!!.textViewTwo.visibility = View.GONE
        }
    }

    /**
     * Needs both a current product and viewModel. The check is observed with the activity's
     * lifecycle; an expired result shows the notice with its tips and button text, and tapping it
     * opens the aptitude route. Any other result hides the notice.
     */
    private fun observeProductCheck() {
        if (currentRowsBean != null && viewModel != null) {
            val productId = "${currentRowsBean!!.id}"
            viewModel!!.checkProduct(productId)
                .observe(context as BaseActivity) { responseBean ->
                    val checkProductBean = responseBean?.data
                    if (checkProductBean != null && checkProductBean.expired) {
                        binding!!.linearLayoutFour.visibility = View.VISIBLE
                        binding!!.textViewFive.text = checkProductBean.tips
                        binding!!.textViewFour.text = checkProductBean.buttonName
                        binding!!.linearLayoutFour.setOnClickListener { view ->
                            RoutersUtils.open("ybmpage://aptitude")
                        }
                    } else {
                        binding!!.linearLayoutFour.visibility = View.GONE
                    }
                }
        }
    }

    /**
     * The detail view model lives in the popup's own store but is observed with the activity's
     * lifecycle. Updates that arrive while the popup is hidden are ignored. The first reply with
     * group data binds and shows the banner at index 0, then removes the activity's observers so
     * later emissions are skipped.
     */
    private fun observeGroupPurchase() {
        if (context is ComponentActivity) {
            val productViewModel = ViewModelProvider(viewModelStore)[ProductDetailViewModel::class.java]
            productViewModel.detail.observe(
                context,
                { responseBean ->
                    if (!isPopupShowing()) return@observe
                    if (responseBean?.data?.cardInfo?.groupPurchaseInfo != null) {
                        val groupPurchaseInfo =
                            responseBean.data.cardInfo!!.groupPurchaseInfo!!
                        groupPurchaseInfo.initGroup()
                        groupPurchaseInfo.handleTrackInfoForBottomPop(
                            responseBean.data.scmId,
                            responseBean.data.qtListData,
                            responseBean.data.searchRecPurchaseStrategyCode
                        )
                        // The banner and groupPurchaseInfos both use the copy, so the listener's
                        // indexes refer to the same list the banner shows.
                        val groupPurchaseInfoCopy = groupPurchaseInfo.copyList()
                        groupPurchaseInfos = groupPurchaseInfoCopy.groupPurchaseInfos
                        binding!!.banner.bindData(groupPurchaseInfoCopy,
                        alneLiaListener, 0)
                        binding!!.banner.preloadAdjacent(groupPurchaseInfoCopy, 0, true)
                        binding!!.banner.visibility = View.VISIBLE
                        productViewModel.detail.removeObservers(context)
                    } else {
                        binding!!.banner.visibility = View.GONE
                    }
                })
            // Big-text mode sends type "1", and any other mode sends an empty type.
            val type = if (BigTextUtils.isBigTextMode(context)) "1" else ""
            productViewModel.loadProductDetail("${currentRowsBean?.id}", 1, currentRowsBean?.searchRecPurchaseStrategyCode, type)
        }
    }

    /**
     * Looks up its three views once; !! makes a missing id fail when the holder is created instead
     * of during binding.
     */
    class PromotionTagHolder(view: View) : BaseViewHolder(view) {
        val titleView: TextView
        val descView: TextView
        val csuListView: CSUListView

        init {
            titleView = view.findViewById(R.id.title)!!
            descView = view.findViewById(R.id.desc_title)!!
            csuListView = view.findViewById(R.id.csu_item)!!
        }
    }

    /**
     * Inner, so it can read rowsBean and register the popup itself as the CSU item listener.
     */
    private inner class PromotionTagAdapter(layoutResId: Int) :
        BaseQuickAdapter<TagBean, PromotionTagHolder>(layoutResId) {
        override fun convert(holder: PromotionTagHolder, bean: TagBean) {
            holder.titleView.bindTagView(bean)
            holder.descView.text = bean.description
            // The CSU list is shown only when csuList is non-null and non-empty; otherwise it is
            // hidden, so a recycled row does not keep old items.
            if (bean.csuList != null && bean.csuList.size > 0) {
                holder.csuListView.visibility = View.VISIBLE
                holder.csuListView.setItems(bean.csuList, bean, true)
            } else {
                holder.csuListView.visibility = View.GONE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionTagHolder {
            // The listener and the virtual-supplier flag are set once for each created holder, not
            // on every bind.
            val holder = super.onCreateViewHolder(parent, viewType)
            holder.csuListView.setItemEventListener(this@SpellGroupPopWindow)
            holder.csuListView.setIsMainProductVirtualSupplier(rowsBean.isVirtualSupplier)
            return holder
        }
    }

    override fun onItemInfoClicked(rowsBean: String?) {}

    override fun onItemSelected(rowsBean: String?) {}

    /**
     * Returns when there is no current product. On success the reply's tag list feeds tagAdapter,
     * which initViews must have created. The section is hidden only for a non-null empty list; a
     * null list leaves it visible, because null isEmpty() == true is false.
     */
    private fun loadPromotionTags() {
        if (currentRowsBean == null) return
        val params =
            RequestParams.builder()
                .setUrl(ApiUrls.promoInfoForActUrl)
                .addParam("csuId", "${currentRowsBean!!.id}")
                .build()
        val okHttpClient = HttpClient.getInstance()
        okHttpClient.send(
            params,
            object : BaseResponse<SpellGroupPromoBean?>() {
                override fun onSuccess(
                    content: String?,
                    baseBean: BaseBean<SpellGroupPromoBean?>?,
                    responseBean: SpellGroupPromoBean?
                ) {
                    super.onSuccess(content, baseBean, responseBean)
                    tagAdapter!!.setNewData(responseBean?.tagList)
                    if (responseBean?.tagList?.isEmpty() == true) {
                        binding!!.linearLayoutThree.visibility = View.GONE
                    } else {
                        binding!!.linearLayoutThree.visibility = View.VISIBLE
                    }
                }

                override fun onFailure(error: NetError?) {
                    super.onFailure(error)
                }
            })
    }

    /**
     * The anchor is stored before super shows the popup, so onRecommendClick can use it later. The
     * product check and the tag load start only once the popup is showing.
     */
    override fun showPopup(anchorView: View?) {
        this.anchorView = anchorView
        super.showPopup(anchorView)
        observeProductCheck()
        loadPromotionTags()
        styleButton(binding!!.roundTextViewFive)
        if (binding!!.constraintLayout.visibility == View.VISIBLE) {
            styleButton(binding!!.roundTextViewTwo)
            styleButton(binding!!.roundTextViewOne)
        }
        // For products marked isFromSpurchase, the window alpha is set to 1 and the background is
        // dimmed 550 ms later through the container.
        if (rowsBean.isFromSpurchase) {
            setWindowAlpha(1f)
            // 延迟改变背景透明度
            container.postDelayed({ dimBackground(this) }, 550)
        }
    }

    private fun styleButton(view: TextView) {
    }

    private fun observeDeliveryDelay(bean: RowsBean) {
        binding!!.roundLinearLayout.visibility = View.GONE
        if (bean.isThirdCompany != 1) {
            return
        }
        viewModel?.getDeliveryDelayReport(bean.orgId)
            ?.observe(context as ComponentActivity) { responseBean ->
                val info = responseBean?.data
                val deliveryDelayReasonText = info?.deliveryDelayReasonText
                // 判断是否显示供货异常 以及显示信息
                if (deliveryDelayReasonText.isNullOrEmpty()) {
                    binding!!.roundLinearLayout.visibility = View.GONE
                } else {
                    bean.deliveryDelayReasonText = deliveryDelayReasonText
                    bean.deliveryDelayExpectedShipTimeStr =
                        info?.deliveryDelayExpectedShipTimeStr

                    binding!!.roundLinearLayout.visibility = View.VISIBLE
                    binding!!.roundTextViewFour.text = SpanUtils().append("$deliveryDelayReasonText").append("最晚")
                        .append(info?.deliveryDelayExpectedShipTimeStr ?: "").setForegroundColor(ScreenUtils.getColor(R.color.color_red_FF0000))
                        .append("发货").create()
                }
            }
    }

    /**
     * Only runs with a ComponentActivity, using its activity-scoped ProductViewModel. The shown
     * quantity must parse as an Int; converting it back strips leading zeros, so "007" is sent as
     * "7". Tips are shown when present and the line is hidden otherwise.
     */
    private fun observeSmallFreight(bean: RowsBean) {
        if (context is ComponentActivity) {
            val productViewModel = ViewModelProvider(
                context
            )[ProductViewModel::class.java]
            val productNum = bean.id.toString()
            val amount = binding!!.includedLayout.titleText.text.toString().trim().toInt().toString()
            val orgId = bean.orgId
            val productPrice = bean.productPrice
            val liveData = productViewModel.addToCartWithPromotion(productNum, amount, orgId, productPrice, bean.productType, bean.shopCode, bean.isThirdCompany, bean.activityClassification, bean.smallBuyFreeShippingAmount, bean.freightAmount)
            // The old LiveData's observers are removed before the new one is kept, so each
            // quantity change leaves one active observer, not one per query.
            smallFreightLiveData?.removeObservers(context)
            smallFreightLiveData = liveData
            liveData
                .observe(
                    context,
                    { baseBen ->
                        val gujiaBean = baseBen?.data
                        if (gujiaBean != null && !gujiaBean.smallFreightTips
                                .isNullOrEmpty()
                        ) {
                            binding!!.textViewTwo.visibility = View.VISIBLE
                            binding!!.textViewTwo.text = gujiaBean.smallFreightTips
                        } else {
                            binding!!.textViewTwo.visibility = View.GONE
                        }
                    })
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_product_spell_attr_view

    /**
     * Sets full-width, wrap-height content with weight 0, then creates the binding and the
     * vertical tag list. Every method that dereferences binding or tagAdapter depends on this
     * having run.
     */
    override fun initViews() {
        setContentLayoutParams(
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0.0f
            )
        )
        binding = AlneLiaBinding.bind(contentView)
        tagAdapter = PromotionTagAdapter(R.layout.product_activity_tag)
        binding!!.recyclerView.adapter = tagAdapter
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding!!.recyclerView.layoutManager = layoutManager
    }

    /**
     * Writes the product's shopCode, orgId, id, isThirdCompany and pId into the shared
     * SpellGroupCartViewModel fields named here, resets buySomethingInfo, and records the jump
     * status: 1 from the join-now button, 2 from the recommend button's checkout path. Nothing is
     * saved unless the context is a ComponentActivity.
     */
    private fun saveAddCartParams(jumpStatus: Int) {
        if (context is ComponentActivity) {
            val spellGroupCartViewModel = ViewModelProvider(ViewModelStoreHolder.default.getViewModelStore(), SavedStateViewModelFactory(context.application, context))[SpellGroupCartViewModel::class.java]
            spellGroupCartViewModel.continueUrl = rowsBean.shopCode ?: ""
            spellGroupCartViewModel.finishUrl = rowsBean.orgId ?: ""
            spellGroupCartViewModel.paymentUrl = "" + rowsBean.id
            spellGroupCartViewModel.currentPage = rowsBean.isThirdCompany
            spellGroupCartViewModel.buySomethingInfo = ""
            spellGroupCartViewModel.selectedSkuId = rowsBean.pId ?: ""
            spellGroupCartViewModel.setJumpStatus(jumpStatus)
        }
    }

    /**
     * buttonType codes come from the callers: "0" increase, "1" decrease, "2" submit, "3" join
     * now, "4" recommend checkout. productType is "5" for wholesale and "3" otherwise.
     */
    private fun trackButtonClick(buttonType: String) {
        AppTracker.trackMapEvent(
            "pintuan_newFloat_Exposure_buttonClick",
            hashMapOf(
                "buttonType" to buttonType,
                "productId" to rowsBean.id.toString(),
                "spid" to (flowData?.spId ?: ""),
                "sptype" to (flowData?.spType ?: ""),
                "productType" to if (isWholeSale) "5" else "3"
            )
        )
    }

    /**
     * For activityClassification 1, the background is cleared first and the base dismissal runs 80
     * ms later on the app handler, and only if the window is still showing, so repeated calls
     * dismiss once. Other products dismiss at once. In both cases the small-freight observer is
     * detached and the popup's store is cleared.
     */
    override fun dismissPopup() {
        if (1 == rowsBean.activityClassification) {
            container.setBackgroundColor(ScreenUtils.parseColor("#00000000"))
            BaseYBMApp.handler.postDelayed(
                { if (popupWindow?.isShowing == true) super@SpellGroupPopWindow.dismissPopup() },
                80)
        } else {
            super.dismissPopup()
        }
        (context as? ComponentActivity)?.let { smallFreightLiveData?.removeObservers(it) }
        smallFreightLiveData = null
        viewModelStore.clear()
    }

    /**
     * Returns this, so the callback can be chained onto the constructor call.
     */
    fun setOnCountChanged(callback: ((Int) -> Unit)?): SpellGroupPopWindow {
        onCountChanged = callback
        return this
    }
}
