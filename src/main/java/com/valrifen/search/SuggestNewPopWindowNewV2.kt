/*
 * Shows a dropdown of search suggestions under an anchor view as the user types. updateKeyword
 * debounces keystrokes through the anchor's message queue and calls requestSuggest, which fills
 * the shared request params and sends them to url. responseCallback passes a successful body to
 * showSuggestPopup, which creates the PopupWindow on first use, refills the three backing lists
 * through updateData, and shows or refreshes the window. One RecyclerView draws marketing rows,
 * then shops, then text suggestions through a ConcatAdapter. While requests are suppressed, no
 * call is sent and a visible popup is redrawn from the last response.
 */
package com.valrifen.search

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppTracker
import app.constant.ApiUrls
import app.net.HttpClient
import app.util.ScreenUtils
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.MarketingBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SuggestListBeanV2
import com.valrifen.bean.SuggestListItem
import com.valrifen.bean.SuggestListItemSelected
import com.valrifen.bean.SuggestShopBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.highlightText
import com.valrifen.utils.BigTextUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.view.ShopNameWithTagView
import app.common.DensityUtils
import java.net.URLEncoder
import text.HolderBinder

/**
 * anchorView both places the popup and carries the debounce callbacks. bgView is read in
 * updateData, so it must be assigned before the first response arrives.
 */
class SuggestNewPopWindowNewV2(
    private val context: Context,
    private val url: String,
    private val params: RequestParams?,
    private val anchorView: View
) {
    lateinit var contentView: LinearLayout
    lateinit var listView: RecyclerView
    /**
     * Assigned from outside. Its current height becomes the popup height each time data is
     * applied.
     */
    lateinit var bgView: View

    lateinit var suggestTextAdapter: SuggestTextAdapter
    lateinit var suggestShopAdapter: SuggestShopAdapter
    lateinit var restockingAdapter: RestockingAdapter

    /**
     * Wraps the three adapters so one list shows all row types in a fixed order.
     */
    lateinit var concatAdapter: ConcatAdapter

    /**
     * Read again from UserSessionStore on every request, so a change of merchant applies to the
     * next keystroke.
     */
    private var merchantId: String? = null
    /**
     * Click callbacks report its id as bookId, or -1 while it is null.
     */
    private var rowsBean: RowsBean? = null
    /**
     * When non-null, requests also carry a pageSource built from it and the keyword, plus the
     * extra paging fields.
     */
    var pageSource: String? = null
    var pageUrl: String? = null

    /**
     * Created by the first response that reaches showSuggestPopup. Before that, the flag setters
     * and dismissPopup do nothing.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Read only when the popup is created, so it must be set before the first response to take
     * effect.
     */
    private var touchListener: View.OnTouchListener? = null

    /**
     * Blocks network requests. Responses that arrive while it is set are dropped.
     */
    private var suppressed = false
    fun setRequestSuppressed(flag: Boolean) {
        suppressed = flag
    }

    private val responseCallback = object : BaseResponse<SuggestListBeanV2>() {
        override fun onSuccess(
            content: String,
            bean: BaseBean<SuggestListBeanV2>?,
            v: SuggestListBeanV2?
        ) {
            if (bean != null && bean.isSuccess) {
                // A request may have left before suppression was turned on. This check stops its
                // late answer from reopening the popup.
                if (suppressed)
                    return
                if (v != null) {
                    showSuggestPopup(anchorView, v)
                }
            }
        }
    }
    /**
     * Updated on every keystroke, deferred or not, so the 200 ms gap is measured from the latest
     * call.
     */
    private var lastRequestTime = 0L
    private val debounceMillis = 200L  // 设置防抖时间为 200 毫秒

    /**
     * Assigning the property forwards the value to the shop adapter, which exists by then because
     * initViews runs in the constructor. The initial null goes straight into the field without
     * calling the setter.
     */
    var shopClickListener: ((SuggestShopBean, Int) -> Unit)? = null
        set(value) {
            field = value
            suggestShopAdapter.shopClickListener = value
        }


    var marketingClickListener: ((MarketingBean, Int) -> Unit)? = null
        set(value) {
            field = value
            restockingAdapter.marketingClickListener = value
        }

    var selectListener: SuggestSelectListener? = null

    /**
     * bookId is rowsBean's id or -1. rank is the holder position of the tapped row.
     */
    fun interface SuggestSelectListener {
        fun onSuggestSelected(selected: SuggestListItemSelected, bookId: Long, rank: Int)
    }

    /**
     * Rebuilt by each updateData in the order shops, suggestions, marketing. That differs from the
     * on-screen order set by concatAdapter.
     */
    val allItems = mutableListOf<Any>()
    private val shopList = mutableListOf<SuggestShopBean>()
    private val suggestList = mutableListOf<SuggestListItem>()
    private val marketingList = mutableListOf<MarketingBean>()

    /**
     * Runs after every property declared above it, so the three lists the adapters wrap already
     * exist.
     */
    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // 初始化ListView
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflated with no parent. The popup supplies the window size later.
        contentView = inflater.inflate(R.layout.pop_suggest_list_new_v2, null, false) as LinearLayout
        listView = contentView.findViewById(R.id.listView)!!

        suggestShopAdapter = SuggestShopAdapter(R.layout.layout_item_suggest_shop, shopList)
        suggestShopAdapter.shopClickListener = shopClickListener

        // Big-text mode picks a different row layout. The view ids bound in SuggestTextAdapter
        // must exist in both layouts.
        if (BigTextUtils.isBigTextMode(context)) {
            suggestTextAdapter = SuggestTextAdapter(R.layout.item_suggest, suggestList)
        } else {
            suggestTextAdapter = SuggestTextAdapter(R.layout.list_item_suggest, suggestList)
        }
        restockingAdapter = RestockingAdapter(R.layout.layout_item_suggest_marketing, marketingList)
        restockingAdapter.marketingClickListener = marketingClickListener

        // Adapter order sets row order on screen: marketing rows on top, then shops, then text
        // suggestions.
        concatAdapter = ConcatAdapter(
            listOf(
                restockingAdapter,
                suggestShopAdapter,
                suggestTextAdapter
            )
        )

        listView.setAdapter(concatAdapter)



        // 设置LayoutManager（使用您的 WrapLinearLayoutManager）
        listView.layoutManager = WrapLinearLayoutManager(context)
    }

    /**
     * Width follows the anchor. The window is not focusable until setFocusableFlag is called.
     */
    private fun createPopupWindow(view: View) {
        // 实际高度是在显示之前通过计算设置给 popupWindow 的。
        popupWindow = PopupWindow(contentView, view.width, ViewGroup.LayoutParams.MATCH_PARENT, false).apply {
            // A background drawable is set so the window can react to outside touches when that
            // flag is turned on.
            setBackgroundDrawable(ColorDrawable(Color.parseColor("#ee222222")))
            animationStyle = R.style.AnimationFade
            // Lets the window coexist with the soft keyboard. ADJUST_NOTHING keeps the window from
            // resizing when the keyboard appears.
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            setTouchInterceptor(touchListener)
            // Any dismissal, including one from updateData on empty data, reports false to
            // onShowChanged.
            setOnDismissListener {
                onShowChanged?.invoke(false)
            }
        }
    }


    /**
     * Flow is create if needed, then remember the bean, then refresh in place if already visible,
     * otherwise fill and show. The fill step can dismiss instead of showing when there is nothing
     * to list.
     */
    private fun showSuggestPopup(view: View, suggestBean: SuggestListBeanV2) {
        if (popupWindow == null) {
            createPopupWindow(view)
        }
        // Stored before any view work so a suppressed keystroke can redraw this response later.
        lastBean = suggestBean
        try {
            // A visible window keeps its position and only gets new data. The early return also
            // skips the update() call below.
            if (wasShowing) {
                updateData(suggestBean)
                return
            }
            // Shows the window only when updateData found suggestions or shops.
            if (updateData(suggestBean)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val location = IntArray(2)
                    view.getLocationOnScreen(location)
                    val height: Int
                    // On API 25 the height is set explicitly to the space below the anchor. For
                    // example, a 1920 px display with the anchor at y=200 and 100 px tall gives
                    // 1620 px. This overrides the bgView height set in updateData.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        val manager = popupWindow?.contentView?.context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        height = manager.defaultDisplay.height - location[1] - view.height
                        popupWindow?.height = height
                    }
                    // Placed at x=0, just under the anchor's bottom edge in screen coordinates.
                    popupWindow?.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.height)
                    onShowChanged?.invoke(true)
                } else {
                    popupWindow?.showAsDropDown(view, 0, 0)
                    onShowChanged?.invoke(true)
                }
            }
        } catch (e: Exception) {
            // Any failure while filling or showing leaves the window as it is and skips update().
            return
        }
        // Applies the height set in updateData or above to a window that was just shown.
        popupWindow?.update()
    }

    /**
     * Holds the latest typed text. It is stamped on items for highlighting and read by the delayed
     * request.
     */
    private var keyword = ""

    /**
     * Returns true when there is something to show. On false it has already fired
     * onDismissListener and dismissed the window.
     */
    private fun updateData(suggestBean: SuggestListBeanV2): Boolean {
        allItems.clear()
        // With skipShops set, shopList keeps its previous contents and still shows through its
        // adapter, but it is left out of allItems.
        if (!skipShops) {
            shopList.clear()
            suggestBean.suggestShopList?.let {
                // Each shop carries the keyword so its row can highlight the match.
                it.forEach { shop -> shop.searchKeyword = keyword }
                shopList.addAll(it)
            }
            allItems.addAll(shopList)
        }

        // 处理 SuggestList
        suggestList.clear()
        suggestBean.suggestList?.let {
            it.forEach { item -> item.searchKeyword = keyword }
            suggestList.addAll(it)
            allItems.addAll(suggestList)
        }

        // Marketing rows are refreshed but do not count toward the emptiness check below.
        marketingList.clear()
        suggestBean.marketingList?.let {
            marketingList.addAll(it)
            allItems.addAll(marketingList)
        }



        // All three adapters are told to rebind, because any of the lists may have changed.
        suggestShopAdapter.notifyDataSetChanged()
        suggestTextAdapter.notifyDataSetChanged()
        restockingAdapter.notifyDataSetChanged()

        // A response holding only marketing rows therefore closes the popup.
        if (suggestList.isEmpty() && shopList.isEmpty()) {
            onDismissListener?.invoke()
            dismissPopup()
            return false
        }
        // bgView must have been measured by now. A zero height would give an empty-looking window.
        popupWindow?.height = bgView.height
        return true
    }

    /**
     * Receives true after the window is shown and false from the popup's dismiss listener.
     */
    var onShowChanged: ((Boolean) -> Unit)? = null

    private var lastBean: SuggestListBeanV2? = null

    var skipShops = false

    // This popup lists shops, suggestions and marketing rows only; history and recommended words
    // are the start page's, so both stay off.
    var showHistory = false
    var showRecommend = false

    /**
     * When not suppressed it sends a request. Otherwise it redraws lastBean if the popup is
     * visible, so the list stays consistent without network traffic.
     */
    private fun requestSuggest(s: String, response: BaseResponse<*>) {
        if (!suppressed) {
            // params is shared and written on every call, so values from the previous keyword are
            // overwritten in place. When params is null, the request is sent with no parameters.
            params?.let {
                merchantId = UserSessionStore.getMerchantId()
                it.putEncodedParam("merchantId", merchantId)
                it.putEncodedParam("skuName", s)
                it.putEncodedParam("keyword", s)
                if (pageSource != null) {
                    // The keyword is URL-encoded twice. For example, "a b" becomes "a+b", then
                    // "a%2Bb", and the result is appended after "_conebox_e".
                    val encodedKeyword = URLEncoder.encode(s, "UTF-8")
                    val twiceEncodedKeyword = URLEncoder.encode(encodedKeyword, "UTF-8")
                    it.putEncodedParam("pageSource", "${pageSource}_conebox_e$twiceEncodedKeyword")
                    // These three paging fields are sent empty on every suggestion request.
                    it.putEncodedParam("nsid", "")
                    it.putEncodedParam("listoffset", "")
                    it.putEncodedParam("listdata", "")
                    it.putEncodedParam("pageurl", pageUrl)
                }
            }
            HttpClient.getInstance().request(url, params, response)
        } else {
            // Only a visible popup is refreshed. A hidden one stays hidden.
            if (wasShowing) {
                lastBean?.let {
                    updateData(it)
                }
            }
        }

    }
    /**
     * False until the popup exists.
     */
    private val wasShowing get() = popupWindow?.isShowing ?: false

    /**
     * Reads the keyword field when it runs, so a deferred request always uses the newest text.
     */
    private val trailingRequest = Runnable { requestSuggest(keyword, responseCallback) }

    /**
     * Leading-edge debounce with a trailing call. For example, calls at 0, 100 and 250 ms send at
     * 0 ms, then post for 300 ms, then cancel that and post for 450 ms, which sends the text from
     * the 250 ms call.
     */
    fun updateKeyword(keyWord: String) {
        keyword = keyWord
        // 防抖逻辑
        anchorView.removeCallbacks(trailingRequest)
        // The first keystroke after a 200 ms pause is sent at once.
        if (System.currentTimeMillis() - lastRequestTime >= debounceMillis) {
            requestSuggest(keyWord, responseCallback)
        } else {
            anchorView.postDelayed(trailingRequest, debounceMillis)
        }
        lastRequestTime = System.currentTimeMillis()
    }

    fun isPopupShowing(): Boolean {
        return popupWindow?.isShowing == true
    }

    /**
     * Only affects a popup created after this call, because the listener is copied in
     * createPopupWindow.
     */
    fun setTouchInterceptor(listener: View.OnTouchListener?) {
        touchListener = listener
    }

    /**
     * Does nothing before the first response has created the popup.
     */
    fun setFocusableFlag(flag: Boolean) {
        popupWindow?.isFocusable = flag
    }

    /**
     * Same rule as setFocusableFlag: no popup yet, no effect.
     */
    fun setOutsideTouchableFlag(flag: Boolean) {
        popupWindow?.isOutsideTouchable = flag
    }

    /**
     * Dismissing also triggers onShowChanged(false) through the popup's dismiss listener.
     */
    fun dismissPopup() {
        popupWindow?.dismiss()
    }


    /**
     * Binds a text suggestion with the keyword highlighted, and adds clickable label chips only
     * while they fit on one line.
     */
    inner class SuggestTextAdapter(@LayoutRes layoutResId: Int, data: List<SuggestListItem>?) :
        YBMBaseAdapter<SuggestListItem>(layoutResId, data) {
        @SuppressLint("CheckResult")
        override fun convertItem(helper: YBMBaseHolder?, item: SuggestListItem?) {
            HolderBinder.bindItem(helper, item) { helper, item ->

                helper.getView<TextView>(R.id.tv_suggest_name)?.let { textView ->
                    textView.text =highlightText(
                        item.suggestion ?: "",
                        item.searchKeyword ?: "",
                        ContextCompat.getColor(mContext, R.color.black_33)
                    )
                }
                // Tapping the row itself selects the plain suggestion with no label.
                helper.itemView.setOnClickListener {
                    selectListener?.onSuggestSelected(
                        SuggestListItemSelected(item.suggestion ?: "", null, null),
                        rowsBean?.id ?: -1,
                        helper.position
                    )
                }
                val llLabel: LinearLayout =
                    helper.getView<LinearLayout>(R.id.ll_suggest_label) as LinearLayout

                // Budget for the line is the screen width minus 20 dp. At 3x density on a 1080 px
                // screen that is 1020 px.
                val width = DensityUtils.screenWidth(mContext) - DensityUtils.dpToPx(mContext, 20f)
                // Cleared before any early return so a recycled row never keeps chips from its
                // previous item.
                llLabel.removeAllViews()
                if (item.leftLabels.isEmpty() && item.rightLabels.isEmpty()) {
                    return@bindItem
                }

                // Suggestion text is measured at 14 dp and each label at 12 dp plus 19 dp of
                // chrome. For example, a 400 px suggestion plus a 90 px label at 3x gives 400 + 90
                // + 57 = 547 px, which fits in 1020.
                val paint = Paint()
                paint.textSize = DensityUtils.dpToPx(mContext, 14f).toFloat()
                var allWidth = paint.measureText(item.suggestion)
                // If the suggestion alone fills the line, no chips are drawn.
                if (allWidth >= width) {
                    return@bindItem
                }

                // Left labels come first. The first label that would overflow stops the bind, so
                // no later left or right label appears.
                item.leftLabels.forEach { label ->
                    paint.textSize = DensityUtils.dpToPx(mContext, 12f).toFloat()
                    allWidth += paint.measureText(label.name)
                    allWidth += DensityUtils.dpToPx(mContext, 19f)
                    if (allWidth >= width) return@bindItem
                    // Exposure is logged on every bind of a drawn chip, so scrolling a row back
                    // into view logs it again.
                    AppTracker.trackMapEvent(
                        "search_sug_exposure",
                        mapOf(
                            "query" to item.suggestion,
                            "sug" to label.name,
                            "label_type" to "traditional_medicine"
                        )
                    )
                    // The returned view is the chip already added to llLabel. Only its click is
                    // wired here.
                    createTagView(
                        mContext,
                        llLabel,
                        label.name ?: "",
                        R.color.color_f65c51,
                        R.color.color_fff6f2
                    ).setOnClickListener {
                        AppTracker.trackMapEvent(
                            "search_sug_click",
                            mapOf(
                                "query" to item.suggestion,
                                "sug" to label.name,
                                "label_type" to "traditional_medicine"
                            )
                        )

                        // Handle left label click
                        selectListener?.onSuggestSelected(
                            SuggestListItemSelected(
                                item.suggestion ?: "",
                                label,
                                null
                            ),
                            rowsBean?.id ?: -1,
                            helper.position
                        )
                    }
                }


                // Right labels use the remaining budget after all left labels.
                item.rightLabels.forEach { label ->
                    paint.textSize = DensityUtils.dpToPx(mContext, 12f).toFloat()
                    allWidth += paint.measureText(label.name)
                    allWidth += DensityUtils.dpToPx(mContext, 19f)
                    if (allWidth >= width) return@bindItem

                    val v: View = createTagView(
                        mContext,
                        llLabel,
                        label.name ?: "",
                        R.color.color_8374B8,
                        R.color.color_f1effa
                    )
                    // Logged after the chip is added, with label_type "spec" to tell it apart from
                    // left labels.
                    AppTracker.trackMapEvent(
                        "search_sug_exposure",
                        mapOf(
                            "query" to item.suggestion,
                            "sug" to label.name,
                            "label_type" to "spec"
                        )
                    )

                    v.setOnClickListener {
                        AppTracker.trackMapEvent(
                            "search_sug_click",
                            mapOf(
                                "query" to item.suggestion,
                                "sug" to label.name,
                                "label_type" to "spec"
                            )
                        )
                        // Handle right label click
                        selectListener?.onSuggestSelected(
                            SuggestListItemSelected(
                                item.suggestion ?: "",
                                label,
                                null
                            ),
                            rowsBean?.id ?: -1,
                            helper.position
                        )
                    }
                }



            }
        }

        /**
         * Builds a one-line rounded chip, appends it to parent and returns it. Chips are 24 dp
         * tall with 5 dp side padding and a 10 dp gap on the left.
         */
        private fun createTagView(
            context: Context,
            parent: LinearLayout,
            s: String,
            textColor: Int,
            backGround: Int
        ): TextView {
            val textView = TextView(context)
            // Big-text mode draws chips at 14 dp, while the width check above always measures at
            // 12 dp.
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                if (BigTextUtils.isBigTextMode(mContext)) 14f else 12f
            )
            textView.text = s
            textView.setTextColor(ScreenUtils.getColor(textColor))
            val gradient = GradientDrawable()
            gradient.setColor(ScreenUtils.getColor(backGround))
            gradient.cornerRadius = ScreenUtils.dpToPx(2).toFloat()
            textView.background = gradient

            textView.maxLines = 1
            textView.gravity = Gravity.CENTER
            textView.setPadding(ScreenUtils.dpToPx(5), 0, ScreenUtils.dpToPx(5), 0)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dpToPx(mContext, 24f)
            )
            layoutParams.leftMargin = ScreenUtils.dpToPx(10)
            textView.layoutParams = layoutParams
            parent.addView(textView)
            return textView
        }
    }



    /**
     * Fired by updateData just before it closes the popup for lack of suggestions and shops.
     */
    var onDismissListener: (() -> Unit)? = null

    /**
     * Binds shop rows. The name is highlighted, and the tag and description views are hidden when
     * there is no data for them.
     */
    inner class SuggestShopAdapter(@LayoutRes layoutResId: Int, data: List<SuggestShopBean>?) :
        YBMBaseAdapter<SuggestShopBean>(layoutResId, data) {

        var shopClickListener: ((SuggestShopBean, Int) -> Unit)? = null

        @SuppressLint("NewApi", "CheckResult")
        override fun convertItem(helper: YBMBaseHolder?, item: SuggestShopBean?) {
            HolderBinder.bindItem(helper, item) { helper, item ->

                helper.itemView.setOnClickListener { view ->
                    item.skipUrl?.let {
                        // A tapped shop with a skipUrl is first recorded in search history with a
                        // response that ignores the result, then opened, then reported to the
                        // listener.
                        val footPrintHttpParams = RequestParams()
                        footPrintHttpParams.putEncodedParam("keyword", item.shopName)
                        footPrintHttpParams.putEncodedParam("shopCode", item.shopCode)
                        footPrintHttpParams.putEncodedParam("skipUrl", item.skipUrl)
                        HttpClient.getInstance()
                            .request(ApiUrls.addSearchHistoryUrl, footPrintHttpParams, object : BaseResponse<Any>() {})
                        // Navigation happens before the listener runs, so the listener sees a
                        // screen change already under way.
                        RoutersUtils.open(it)
                        shopClickListener?.invoke(item, helper.position)
                    }
                }

                // The whole shop name is highlighted against the stamped keyword, in the same
                // color as text suggestions.
                helper.getView<TextView>(R.id.sug_shop_name)?.let { textView ->
                    textView.setText(
                        highlightText(
                            item?.shopName ?: "",
                            item.searchKeyword ?: "",
                            ContextCompat.getColor(mContext, R.color.black_33)
                        )
                    )
                }
                BigTextUtils.setTextSizeAdaptive(
                    helper.getView<TextView>(R.id.sug_shop_name),
                    14f,
                    18f
                )

                BigTextUtils.setTextSizeAdaptive(
                    helper.getView<TextView>(R.id.sug_shop_fans_count),
                    12f,
                    18f
                )

                val shopTagContainer =
                    helper.getView<ShopNameWithTagView>(R.id.sug_shop_name_with_tag)
                // Tags are passed with Int.MAX_VALUE as the limit. The container is shown only
                // when the list has entries.
                if (!item.sugShopTags.isNullOrEmpty()) {
                    shopTagContainer.setTagsWithLimit(item.sugShopTags, null, Int.MAX_VALUE)
                    shopTagContainer.visibility = View.VISIBLE
                } else {
                    shopTagContainer.visibility = View.GONE
                }

                val sugShopDescribeView = helper.getView<TextView>(R.id.sug_shop_describe)
                // The description view is hidden for a null or empty description and resized only
                // when shown.
                if (item.getSugShopDes().isNullOrEmpty()) {
                    sugShopDescribeView.visibility = View.GONE
                } else {
                    sugShopDescribeView.text = item.getSugShopDes()
                    sugShopDescribeView.visibility = View.VISIBLE
                    BigTextUtils.setTextSizeAdaptive(sugShopDescribeView, 10f, 12f)
                }
            }
        }
    }

    /**
     * Binds marketing rows. A tap is reported only when the row has a route.
     */
    inner class RestockingAdapter(@LayoutRes layoutResId: Int, data: List<MarketingBean>?) :
        YBMBaseAdapter<MarketingBean>(layoutResId, data) {
        var marketingClickListener: ((MarketingBean, Int) -> Unit)? = null

        @SuppressLint("CheckResult")
        override fun convertItem(helper: YBMBaseHolder?, item: MarketingBean?) {
            HolderBinder.bindItem(helper, item) { helper, item ->
                helper.itemView.setOnClickListener {
                    // Uses adapterPosition, unlike the other adapters, which report position.
                    item.route?.let {
                        marketingClickListener?.invoke(item, helper.adapterPosition)
                    }
                }

                (helper.getView<TextView>(R.id.packages_item_spu_name) ).text = item.marketingText
                // The name and exhibit text each get their own normal and big-text sizes.
                BigTextUtils.setTextSizeAdaptive(helper.getView<TextView>(R.id.packages_item_spu_name), 13f, 15f)
                BigTextUtils.setTextSizeAdaptive(helper.getView<TextView>(R.id.packages_item_exhibit), 12f, 14f)


            }
        }
    }

}
