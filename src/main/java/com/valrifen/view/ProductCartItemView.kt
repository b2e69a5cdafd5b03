/*
 * Builds and drives a popup for choosing how many units of one product to add to the cart. The
 * `bind` method fills the layout from a RowsBean and an optional ProductDetailBean, then sends a
 * first quantity through `addToCart`. Each quantity change also passes through `addToCart`, which
 * either schedules a debounced request to the shared ProductViewModel or computes the total
 * locally. `observeViewModel` and `observeProductCheck` apply the LiveData results back onto the
 * binding. `initViews` must have created the binding before `bind`, `observeViewModel` or any
 * result callback touches it.
 */
package com.valrifen.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import app.analytics.AppTracker
import app.constant.ApiUrls
import app.ui.binding.OrderDetailBinding
import app.crypto.bindTagView
import app.util.ScreenUtils
import app.viewmodel.ProductViewModel
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CheckProductBean
import com.valrifen.bean.DeliveryDelayReportInfoBean
import com.valrifen.bean.ListItemAddCardBean
import com.valrifen.bean.ProductDetailBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.TagBean
import com.valrifen.bean.getSingleStepSpannableForGoodsList
import com.valrifen.bean.getSingleStepSpannableForGoodsListBigTextStyle
import com.valrifen.bean.isStep
import com.valrifen.common.BaseActivity
import com.valrifen.common.util.ConvertUtils
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.BigTextUtils
import com.valrifen.utils.CartAnimationHelper
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.DebouncedCounter
import com.valrifen.utils.DialogUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.SpanUtils
import com.valrifen.xyyreport.page.common.addCart.AddCartPopupWindowReport
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Extends BaseFilterPopup, which supplies `contentView`, `showPopup` and `dismissPopup`, and calls
 * back into `initViews`, `getLayoutId` and `createContentLayoutParams`.
 */
class ProductCartItemView(val activity: BaseActivity) : BaseFilterPopup() {

    /**
     * Set by `bind`. Every click handler, `observeProductCheck` and `applyTextStyle` read it, so
     * they throw if they run before the first `bind`.
     */
    lateinit var rowsBean: RowsBean
    /**
     * Only used by `showProductTags`, and `bind` calls that only when this is non-null.
     */
    private var productDetail: ProductDetailBean? = null
    private var sid: String? = null
    private var spid: String? = null
    private var sptype: String? = null
    /**
     * Stored by `bind`. No other code here reads it; large-text layout is chosen by
     * `BigTextUtils.isBigTextMode` instead.
     */
    private var isBigModelPage = false
    /**
     * Passed to `CartAnimationHelper.prepareFlyAnim` when the add button is tapped, so `bind` must
     * have set it first.
     */
    lateinit var mShowToken: View

    /**
     * Receives the confirmed quantity when the add button is tapped, just before the popup is
     * dismissed.
     */
    private var onCountChangeListener: ((Int) -> Unit)? = null

    /**
     * Stays null until `initViews` assigns it. The `binding` getter uses `!!`, so any access
     * before then throws NullPointerException.
     */
    private var _binding: OrderDetailBinding? = null
    private val binding get() = _binding!!

    /**
     * Holds the most recently scheduled cart request, so that a newer call to `addToCart` can
     * cancel it.
     */
    var pendingRunnable: Runnable? = null
    /**
     * Ensures `checkProductResult` is observed only once, however many times the popup is shown.
     */
    private var isProductCheckObserved = false
    // 防抖与并发控制
    val cartHelper by lazy {
        // Created lazily on the first `addToCart`. Its `adjustCount` callback decides whether a
        // change goes out as a request, and `submit` wraps the request itself.
        DebouncedCounter()
    }
    /**
     * Bound to the main looper, so the delayed cart requests run on the UI thread, where they may
     * touch views.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Scoped to the activity, so this popup shares one ProductViewModel instance with anything
     * else that obtains it from the same activity.
     */
    val viewModel by lazy {
        ViewModelProvider(activity).get(ProductViewModel::class.java)
    }

    companion object {
        /**
         * Shows or hides the qualification notice in `layoutThird` from the product check result.
         */
        private fun onProductCheckChanged(self: ProductCartItemView, response: BaseBean<CheckProductBean>?) {
            val data = response?.data
            // The notice appears only when the call succeeded and `data.expired` is true. A null
            // response, a failed call or a non-expired result all take the hide branch.
            if (response?.isSuccess == true && data?.expired == true) {
                self.binding.layoutThird.visibility = View.VISIBLE
                self.binding.textNinth.text = data.tips
                self.binding.textEighth.text = data.buttonName
                // Tapping the notice opens the fixed in-app route through RoutersUtils.
                self.binding.layoutThird.setOnClickListener { v ->
                    val deepLink = "ybmpage://aptitude"
                    RoutersUtils.open(deepLink)
                }
            } else {
                // Clearing the listener stops a hidden layout from keeping a route from an earlier
                // check.
                self.binding.layoutThird.visibility = View.GONE
                self.binding.layoutThird.setOnClickListener(null)
            }
        }

    }

    /**
     * 绑定数据
     */
    fun bind(
        rowsBean: RowsBean,
        showToken: View,
        num: String,
        isBigModelPage: Boolean,
        productDetail: ProductDetailBean?,
    ): ProductCartItemView {
        // These fields are assigned first, because the helpers called below (`showProductTags`,
        // `showDeliveryDelay`, `updateManJiangTag`, `applyTextStyle`) read them instead of taking
        // parameters.
        this.rowsBean = rowsBean
        this.productDetail = productDetail
        this.isBigModelPage = isBigModelPage
        this.mShowToken = showToken

        // 使用GlideImageUtils加载商品图片
        val imageUrl = "${ApiUrls.minProductImageBaseUrl}${rowsBean.imageUrl}"
        // The image URL is the configured base URL with the bean's relative `imageUrl` appended.
        GlideImageUtils.loadImage(binding.iconFirst.context, imageUrl, binding.iconFirst)

        // Tags come only from `productDetail`. When it is null, the tag views keep whatever state
        // they had before.
        if (productDetail != null) {
            showProductTags()
        }
        // A null spec still leaves the trailing slash, for example "Name/".
        binding.textThirteenth.text = "${rowsBean.productName}/${rowsBean.spec ?: ""}"
        binding.textFifth.text = "有效期:${rowsBean.nearEffect}"
        // Both stock views get the same text. Any quantity above 100 reads "大于100", while 100
        // itself prints as "100". `applyTextStyle` later shows only one of the two views.
        binding.textSixth.text = "库存 ${if (rowsBean.availableQty > 100) "大于100" else "${rowsBean.availableQty}"}"
        binding.textSeventh.text =
            "库存 ${if (rowsBean.availableQty > 100) "大于100" else "${rowsBean.availableQty}"}"

        // 数量变化监听
        binding.headerItem.ivStart.setOnClickListener { view ->
            changeQuantity(binding.headerItem.titleText.text.toString().trim(), false, rowsBean)
        }
        binding.headerItem.ivEnd.setOnClickListener { view ->
            changeQuantity(binding.headerItem.titleText.text.toString().trim(), true, rowsBean)
        }

        // 初始化数字为中包装数量
        binding.headerItem.titleText.setText("${rowsBean.mediumPackageNum}")
        // The freight tip is cleared until a cart result arrives through `observeViewModel`.
        binding.textTwelfth.text = ""
        // The delivery delay lookup runs only when `isThirdCompany` is 1.
        if (rowsBean.isThirdCompany == 1) {
            // 查询延迟发货信息
            queryDeliveryDelay(rowsBean.orgId)
        }
        // 默认隐藏运费
        updateFreightAmount(null)

        // With step pricing, the price view shows the step-price span. Otherwise it shows the
        // plain unit price with a price-part size of 10. In large-text mode, `applyTextStyle`
        // later overwrites both.
        if (rowsBean.rangePriceBean.isStep()) {
            val spanForGoodsList = rowsBean.rangePriceBean.getSingleStepSpannableForGoodsList()
            binding.textTenth.text = spanForGoodsList
        } else {
            val spannableString = CommonUtils.buildPriceSpan("￥${rowsBean.productPrice}", 10)
            binding.textTenth.text = spannableString
        }

        // 数量为空或为0时使用中包装数量
        val startNum: String = if (TextUtils.isEmpty(num) || num == "0") {
            rowsBean.mediumPackageNum.toString()
        } else {
            num
        }
        startNum.toInt()
        // 优惠价 价随量变
        viewModel.queryDiscount(rowsBean.id.toString())
        // Sends the starting quantity through the debounced cart path, so the total and the
        // quantity box are filled from the result. For example, an empty `num` with
        // `mediumPackageNum` 10 submits "10".
        addToCart(
            rowsBean.id.toString(),
            startNum,
            rowsBean.orgId,
            rowsBean.productPrice,
            rowsBean.productType,
            rowsBean.shopCode ?: "",
            rowsBean.isThirdCompany
        )
        // Runs after all `rowsBean` fields above are set, because it reads the tags and the price
        // mode from the stored bean.
        updateManJiangTag()
        // A null or empty `promotionTag` hides the badge.
        if (!rowsBean.promotionTag.isNullOrEmpty()) {
            binding.roundTextSecond.visibility = View.VISIBLE
            binding.roundTextSecond.setText(rowsBean.promotionTag)
        } else {
            binding.roundTextSecond.visibility = View.GONE
        }

        // Must stay last in `bind`, because in large-text mode it overwrites the price text and
        // the stock-view visibility set above.
        applyTextStyle()

        return this
    }

    /**
     * 观察ViewData
     */
    fun observeViewModel(): ProductCartItemView {
        // Clearing earlier observers keeps repeated calls from stacking several `cardResult`
        // handlers that would each update the views and show the toast.
        if (viewModel.cardResult.hasObservers()) {
            viewModel.cardResult.removeObservers(activity)
        }

        // 观察购物车结果
        viewModel.cardResult.observe(activity) { result ->
            activity.dismissProgress()
            // Failed results are ignored, so the total, freight and quantity keep their previous
            // values.
            if (result.isSuccess) {

                try {
                    // The freight tip is HTML from the server and is rendered with
                    // `Html.fromHtml`. Null becomes an empty string.
                    binding.textTwelfth.text =
                        Html.fromHtml((result.data as ListItemAddCardBean).freightTips ?: "")
                    // The server total replaces any local estimate. A missing total shows "0.00",
                    // and a missing `num` becomes 1. Because `setTotalAmount` also writes the
                    // quantity box, the displayed count follows the server's `num`.
                    setTotalAmount(
                        (result.data as ListItemAddCardBean).totalAmount ?: "0.00",
                        (result.data as ListItemAddCardBean).num?.toInt() ?: 1
                    )
                    // 更新运费
                    updateFreightAmount((result.data as ListItemAddCardBean).freightAmount)
                    // The server message, if present, is shown as a short toast.
                    if ((result.data as ListItemAddCardBean).message != null) {
                        ToastUtils.showShort((result.data as ListItemAddCardBean).message)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // A null or empty discounted price clears the discount line.
        viewModel.discountResult.observe(activity) { discount ->
            binding.textEleventh.text = if (discount.price.isNullOrEmpty()) "" else discount.price
        }
        return this
    }

    /**
     * Turns the inflated `contentView` into the binding and wires the two handlers that do not
     * depend on bound data until they are tapped.
     */
    override fun initViews() {
        // Until this runs, `_binding` is null and every `binding` access throws.
        _binding = OrderDetailBinding.bind(contentView)
        // 添加到购物车
        binding.roundTextFirst.setOnClickListener { view ->
            try {
                // The tracking calls run before the quantity is parsed, so they fire even when the
                // parse below fails.
                AddCartPopupWindowReport.trackAddCartBtnClick(
                    activity,
                    rowsBean,
                    binding.roundTextFirst.text?.toString(),
                    4
                )
                AppTracker.trackMapEvent(
                    "action_AddShoppingCart", mapOf(
                        "commodityId" to rowsBean.id,
                        "sid" to sid,
                        "spid" to spid,
                        "sptype" to sptype
                    )
                )
                // A non-numeric quantity throws here. The catch below then only prints the stack
                // trace, so the listener is not called and the popup stays open.
                val num = binding.headerItem.titleText.text.toString().toInt()
                // 准备购物车小球抛物线
                CartAnimationHelper.prepareFlyAnim(mShowToken)
                // The caller receives the quantity currently shown, which may differ from the last
                // value the server confirmed.
                onCountChangeListener?.invoke(num)
                // Dismissal happens only after the listener returns without an exception.
                dismissPopup()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 数量输入点击事件
        binding.headerItem.titleText.setOnClickListener { view ->
            DialogUtils.showQuantityDialog(
                binding.headerItem.titleText.context as BaseActivity,
                2,
                binding.headerItem.titleText.text.toString(),
                rowsBean.stepNum,
                rowsBean.isSplit == 1,
                true,
                object : DialogUtils.InputDialogCallback {
                    private var imm: InputMethodManager? = null
                    // The dialog's entered text goes straight to `addToCart`, so it takes the same
                    // debounced path as the plus and minus buttons.
                    override fun confirm(content: String) {

                        addToCart(
                            rowsBean.id.toString(),
                            content,
                            rowsBean.orgId,
                            rowsBean.productPrice,
                            rowsBean.productType,
                            rowsBean.shopCode ?: "",
                            rowsBean.isThirdCompany
                        )
                    }

                    // Cancelling leaves the quantity and the cart untouched.
                    override fun cancel() {

                    }

                    override fun showSoftInput(view: View) {
                        imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            )
        }
    }

    /**
     * The product check has to run each time the popup opens, so the notice reflects the current
     * state.
     */
    override fun showPopup(parent: View?) {
        super.showPopup(parent)
        observeProductCheck()
    }

    private fun observeProductCheck() {
        // A new check is requested on every call, even when the observer is already registered.
        viewModel.checkProduct(rowsBean.id.toString())
        // Returning early keeps one observer for the popup's lifetime, so each response is handled
        // once.
        if (isProductCheckObserved) return
        isProductCheckObserved = true
        viewModel.checkProductResult.observe(
            activity, androidx.lifecycle.Observer { response ->
                onProductCheckChanged(this@ProductCartItemView, response)

            }
        )
    }

    /**
     * Computes the next quantity from the text in the quantity box and sends it through
     * `addToCart`.
     */
    private fun changeQuantity(orignNum: String, isAdd: Boolean, rowsBean: RowsBean) {

        val isSplit = rowsBean.isSplit == 1 // 使用RowsBean中的isSplit字段
        val mediumPackageNum = rowsBean.mediumPackageNum

        // Unparseable text counts as 0, so a plus tap then yields exactly `mediumPackageNum`.
        var num = try {
            orignNum.toInt()
        } catch (e: Exception) {
            0
        }
        // When `isSplit` is 1, a minus tap removes one unit; otherwise it removes a whole medium
        // package. A plus tap always adds a medium package. For example, with "20" and a package
        // of 10: plus gives 30, minus gives 10, and split minus gives 19.
        num = if (!isAdd) {
            if (isSplit) {
                num - 1
            } else {
                num - mediumPackageNum
            }
        } else {
            num + mediumPackageNum
        }
        // Results below 0 or above 9999 are dropped silently, so the quantity and total stay as
        // they were.
        if (num <= 9999 && num >= 0) {
            addToCart(
                rowsBean.id.toString(),
                num.toString(),
                rowsBean.orgId,
                rowsBean.productPrice,
                rowsBean.productType,
                rowsBean.shopCode ?: "",
                rowsBean.isThirdCompany
            )
        }

    }

    /**
     * Rounds to two decimals with HALF_UP, then drops trailing zeros. For example, 12.505 becomes
     * "12.51", 12.50 becomes "12.5", and 10.00 becomes "10" through `toPlainString` rather than
     * "1E+1".
     */
    private fun formatAmount(amount: BigDecimal): String {
        return amount.setScale(2, RoundingMode.HALF_UP)
            .stripTrailingZeros()
            .toPlainString()
    }

    /**
     * 添加到购物车
     */
    private fun addToCart(
        skuId: String,
        quantity: String,
        orgId: String,
        productPrice: String,
        productType: Int,
        shopCode: String,
        isThirdCompany: Int?
    ) {
        // 使用 DebouncedCounter 管理交互与合并
        cartHelper.adjustCount(true) { count, debounce ->

            if (debounce) {
                // 移除之前的待执行任务
                pendingRunnable?.let { handler.removeCallbacks(it) }
                // 创建新的待执行任务
                pendingRunnable = Runnable {
                    // In the debounce branch, each call cancels the runnable posted before it and
                    // posts a new one 300 ms later. Only the last quantity entered within that
                    // window is sent to the view model, wrapped in `cartHelper.submit`. The result
                    // comes back through `cardResult`.
                    cartHelper.submit {
                        viewModel.addToCart(
                            skuId,
                            quantity,
                            orgId,
                            productPrice,
                            productType,
                            shopCode,
                            isThirdCompany
                        )
                    }
                }
                // 延迟300ms执行，如果这期间没有新的请求，则执行
                handler.postDelayed(pendingRunnable!!, 300)

            } else {
                // 不走请求时直接按单价计算合计
                val safeQty = quantity.toIntOrNull() ?: 1
                // In the other branch the total is estimated locally with no request. A bad
                // quantity counts as 1 and a bad price as 0.0. For example, price "12.5" and
                // quantity "3" show 37.5 and set the box to 3.
                val unitPrice = productPrice.toDoubleOrNull() ?: 0.0
                val total = unitPrice * safeQty
                setTotalAmount(total.toString(), safeQty)
            }
        }
    }

    /**
     * Renders "合计：" followed by the price-styled amount into `textFourteenth`. It also writes
     * `quantity` into the quantity box unless `quantity` is -1.
     */
    private fun setTotalAmount(totalAmountStr: String, quantity: Int) {
        val isBig = BigTextUtils.isBigTextMode(activity)
        // Large-text mode uses 21 for the label and 15 for the small price part, against 13 and 10
        // in normal mode.
        val textSizesp = if (isBig) 21f else 13f
        val smallSize = if (isBig) 15 else 10
        if (isBig) {
            BigTextUtils.setTextSizeAdaptive(binding.textFourteenth, 19f, 21f)
            binding.textFourteenth.setTypeface(binding.textFourteenth.typeface, Typeface.BOLD)
        }
        // 1) 组装“合计：”文案：手动设置前缀的颜色与尺寸
        val totalPrefixSpan = SpannableStringBuilder("合计：")
        // The label size is converted from dp to pixels, because AbsoluteSizeSpan built with a
        // single argument takes pixels.
        val labelSizePx = ConvertUtils.dp2px(textSizesp)
        totalPrefixSpan.setSpan(
            AbsoluteSizeSpan(labelSizePx),
            0,
            totalPrefixSpan.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        totalPrefixSpan.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            totalPrefixSpan.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 2) 金额部分：使用价格样式
        val amountSpan = if (TextUtils.isEmpty(totalAmountStr)) {
            // An empty amount adds nothing, so only the "合计：" label is shown.
            SpannableStringBuilder(totalAmountStr)
        } else {
            // The amount is formatted by `CommonUtils.formatPriceString` before the "￥" sign and
            // the price styling are applied.
            val formatted = "￥" + CommonUtils.formatPriceString(totalAmountStr)
            val span = CommonUtils.buildPriceSpan(
                formatted,
                smallSize
            )
            span
        }

        // 3) 拼接并设置：合计：后紧跟金额
        val spannableString = totalPrefixSpan.apply {
            append(amountSpan)
        }
        binding.textFourteenth.text = spannableString
        // A quantity of -1 leaves the quantity box as it is.
        if (quantity != -1) {
            binding.headerItem.titleText.setText(quantity.toString())
        }
    }


    /**
     * The delay banner is hidden before the lookup, so an earlier product's banner never shows
     * while the request is pending.
     */
    private fun queryDeliveryDelay(orgId: String?) {
        // 先隐藏，等查询到内容后再决定是否展示，避免闪烁
        binding.roundLayoutFirst.visibility = View.GONE
        // A null or empty orgId skips the lookup, and the banner stays hidden.
        if (orgId.isNullOrEmpty()) return
        viewModel.getDeliveryDelayReport(orgId!!).observe(
            activity, androidx.lifecycle.Observer { response ->
                val bean = response?.data
                showDeliveryDelay(bean)
            }
        )
    }

    /**
     * Shows the delay banner only when the report has a non-empty reason. Otherwise the banner is
     * hidden.
     */
    private fun showDeliveryDelay(data: DeliveryDelayReportInfoBean?) {
        val reason = data?.deliveryDelayReasonText
        if (reason.isNullOrEmpty()) {
            binding.roundLayoutFirst.visibility = View.GONE
            return
        }
        // The reason and expected ship time are also written back onto the shared `rowsBean`, so
        // other holders of that bean see them.
        rowsBean.deliveryDelayReasonText = reason
        rowsBean.deliveryDelayExpectedShipTimeStr = data?.deliveryDelayExpectedShipTimeStr
        binding.roundLayoutFirst.visibility = View.VISIBLE
        // The banner reads as the reason, then "最晚", then the expected ship time, then "发货". The
        // red color is set right after the ship time is appended.
        binding.roundTextThird.text = SpanUtils()
            .append(reason)
            .append("最晚")
            .append(data?.deliveryDelayExpectedShipTimeStr ?: "")
            .setForegroundColor(ScreenUtils.getColor(com.pingan.bank.kyb_sdk.R.color.color_red_FF0000))
            .append("发货")
            .create()

    }

    /**
     * 阶梯价且存在满降标签时展示满降标签与描述，否则隐藏。
     */
    private fun updateManJiangTag() {
        // The full-reduction group appears only when the price is step-based and `manJiangTag` is
        // non-null.
        val isStepMode = rowsBean.rangePriceBean.isStep()
        val shouldShow = isStepMode && rowsBean.tags?.manJiangTag != null
        if (!shouldShow) {
            binding.group.visibility = View.GONE
            return
        }
        // 显示满降，并设置标签与描述
        binding.group.visibility = View.VISIBLE
        binding.textFourth.bindTagView(rowsBean.tags?.manJiangTag)
        binding.textSecond.text = rowsBean.tags?.manJiangTag?.description
    }

    /**
     * 运费展示：金额为空/解析失败/<=0 均隐藏；大于 0 才展示。
     */
    private fun updateFreightAmount(amountStr: String?) {
        // Surrounding whitespace is trimmed before parsing. A null or unparseable value gives
        // null, which hides the freight label.
        val amount = amountStr?.trim()?.toBigDecimalOrNull()
        // Zero and negative amounts are hidden too. For example, "10.00" shows "+10元运费".
        if (amount != null && amount > BigDecimal.ZERO) {
            binding.roundTextFourth.visibility = View.VISIBLE
            binding.roundTextFourth.text = "+" + formatAmount(amount) + "元运费"
        } else {
            binding.roundTextFourth.visibility = View.GONE
        }
    }

    /**
     * The layout inflated by the base popup, which `initViews` binds through OrderDetailBinding.
     */
    override fun getLayoutId(): Int = R.layout.order_detail
    /**
     * The content fills the full width and is only as tall as its contents.
     */
    override fun createContentLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }


    /**
     * Collects the detail's first-tag entries whose `hover` is 1 and shows them in one tag row.
     */
    private fun showProductTags() {
        //标签
        val tags = ArrayList<TagBean>()

        // A null or empty tag list leaves `tags` empty, which hides the scroll view.
        if (productDetail!!.firstTagList != null && productDetail!!.firstTagList.isNotEmpty()) {
            for (tag in productDetail!!.firstTagList) {
                // Entries with any other `hover` value are skipped. Those kept are copied into new
                // TagBean objects.
                if (tag.hover == 1) {
                    // 处理hover为1的标签
                    val tagBean = TagBean()
                    tagBean.text = tag.name
                    tagBean.textColor = tag.textColor
                    tagBean.bgColor = tag.bgColor
                    tagBean.borderColor = tag.borderColor
                    tagBean.appIcon = tag.appIcon
                    tags.add(tagBean)
                }
            }
        }

        // With no tags, the container keeps its old children but its scroll view is hidden.
        if (tags.isEmpty()) {
            binding.scrollView.visibility = View.GONE
            return
        }
        binding.scrollView.visibility = View.VISIBLE
        // 添加标签
        val container = ShopNameWithTagView(binding.layoutFirst.context)
        // 更新标签
        container.setTagsWithLimit(
            tags,
            "",
            100,
            false
        )
        container.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Clearing old children first keeps a rebind from stacking several tag rows.
        binding.layoutFirst.removeAllViews()
        binding.layoutFirst.addView(container)
        binding.layoutFirst.visibility = View.VISIBLE

    }

    /**
     * 应用大字模式下的文字样式和大小
     */
    private fun applyTextStyle() {
        // The large-text flag is read fresh on each call, so the layout follows the current
        // setting each time `bind` runs.
        val isBigText = BigTextUtils.isBigTextMode(activity)

        // Large-text mode enlarges the image frame, the image and the main text views through
        // BigTextUtils.
        if (isBigText) {
            BigTextUtils.setSquareSize(binding.roundFrameLayout, 77, 110)
            BigTextUtils.setSquareSize(binding.iconFirst, 67, 100)
            BigTextUtils.setTextSizeAdaptive(binding.textThirteenth, 14f, 18f)
            BigTextUtils.setTextSizeAdaptive(binding.textFifth, 11f, 15f)
            BigTextUtils.setTextSizeAdaptive(binding.textThird, 12f, 15f)
            BigTextUtils.setTextSizeAdaptive(binding.textSecond, 10f, 15f)

            BigTextUtils.setTextSizeAdaptive(binding.textFirst, 12f, 14f)
            BigTextUtils.setTextSizeAdaptive(binding.roundTextSecond, 10f, 12f)
            BigTextUtils.setTextSizeAdaptive(binding.textTwelfth, 12f, 14f)
            BigTextUtils.setTextSizeAdaptive(binding.roundTextFirst, 16f, 18f)
            BigTextUtils.setTextSizeAdaptive(binding.roundTextThird, 13f, 14f)

            // 大字模式下显示textSeventh，隐藏textSixth
            binding.textSeventh.visibility = View.VISIBLE
            binding.textSixth.visibility = View.GONE

            // The price text is rebuilt with larger sizes, replacing what `bind` set: 15 and 21
            // for step prices, and 15 for the plain price part.
            if (rowsBean.rangePriceBean.isStep()) {
                val spanForGoodsListBigTextStyle =
                 rowsBean.rangePriceBean.getSingleStepSpannableForGoodsListBigTextStyle(15, 21)
                binding.textTenth.text = spanForGoodsListBigTextStyle
            } else {
                val spannableString = CommonUtils.buildPriceSpan("￥${rowsBean.productPrice}", 15)
                binding.textTenth.text = spannableString
            }
        } else {
            // 普通模式，隐藏textSeventh，显示textSixth
            binding.textSeventh.visibility = View.GONE
            // Normal mode restores the compact stock view. It leaves sizes as they are, so
            // switching back from large text keeps the enlarged sizes until the views are
            // recreated.
            binding.textSixth.visibility = View.VISIBLE
        }
    }

    /**
     * Pass null to stop the add button from reporting a quantity; the popup still dismisses.
     */
    fun setOnCountChangeListener(listener: ((Int) -> Unit)?) {
        this.onCountChangeListener = listener
    }

    /**
     * `sid`, `spid` and `sptype` are only read for the add-to-cart tracking event, so setting them
     * after `bind` still works as long as it happens before the tap.
     */
    fun setSid(sid: String?) {
        this.sid = sid
    }

    fun setSpid(spid: String?) {
        this.spid = spid
    }

    fun setSptype(sptype: String?) {
        this.sptype = sptype
    }
}
