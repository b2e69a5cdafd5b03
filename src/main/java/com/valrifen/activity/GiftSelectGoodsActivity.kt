/*
 * Shows a paged, filterable list of goods for one promotion, identified by the promoId extra,
 * along with a running subtotal of what has been collected. The search box and the filter popups
 * (sort, specification, manufacturer, category, shop) all end in loadGoods. loadGoods merges the
 * filter state held in fields (synthesizeFilter, selectedSpecs, selectedManufacturers,
 * categoryIdsStr) into the request map and asks GiftViewModel to search. Results return through
 * LiveData: searchResultLive replaces the list, giftListLive appends the next page and
 * subTotalLive fills the footer. Local broadcasts about added products reload both the list and
 * the subtotal.
 */
package com.valrifen.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mzule.activityrouter.annotation.Router
import com.google.gson.Gson
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.GiftSubTotalResponseBean
import com.valrifen.bean.ManufacturersBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchFilterBean
import com.valrifen.bean.SearchGiftSelectResponseBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.widget.RoundTextView
import com.valrifen.search.SpecficationPopWindow
import com.valrifen.search.SynthesizePopWindow
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.CategoryFilterPanelV2
import com.valrifen.view.Manufacturers2Pop
import com.fenterio.adapter.GoodListAdapterNew
import app.constant.IntentKeys
import app.filter.FilterSheetController
import app.viewmodel.BaseViewModel
import app.viewmodel.GiftViewModel

/**
 * The same route name is embedded, with the promoId, in the link that initCartButton opens.
 */
@Router("shopGiftCollect")
class GiftSelectGoodsActivity : BaseActivity() {

    /**
     * Also handed to BaseActivity through getLoadingViewModel.
     */
    private val viewModel: GiftViewModel by viewModels()
    /**
     * Assigned in registerBroadcast during initData; onDestroy reads it, so initData must have run
     * before the activity is destroyed.
     */
    private lateinit var broadcastReceiver: BroadcastReceiver
    /**
     * Replaced by a new instance on every successful search in handleSearchResult, so load-more
     * code reaches it only through this field and null-safe calls.
     */
    private var goodsAdapter: GoodListAdapterNew? = null
    /**
     * Shared backing list: every adapter built here receives this same list, a search clears and
     * refills it, and load-more appends to it.
     */
    private val goodsList: MutableList<RowsBean> = arrayListOf()

    /**
     * Read from the intent in initData and may be null; every use substitutes an empty string for
     * null.
     */
    private var promoId: String? = ""

    /**
     * Replaced after each search by setSpecList, whose isSelected flags mirror selectedSpecs.
     */
    private var specList = arrayListOf<SearchFilterBean>()

    /**
     * Handed to manufacturerPop each time it is opened, so it always shows the list from the
     * latest search.
     */
    private var manufacturerList = arrayListOf<ManufacturersBean>()

    /**
     * Names from the last manufacturer selection; loadGoods sends them as a JSON array, or an
     * empty string when there are none.
     */
    private var selectedManufacturers = arrayListOf<String>()

    /**
     * Comma-separated spec keys from the spec popup; an empty value means no spec filter is sent.
     */
    private var selectedSpecs = ""

    /**
     * Comma-joined category ids with no trailing comma, sent unchanged as categoryIdsStr.
     */
    protected var categoryIdsStr = ""
    /**
     * Null until a sort option is picked; loadGoods maps its selectedSearchOption to sortStrategy.
     */
    internal var synthesizeFilter: SearchFilterBean? = null

    /**
     * Picking an option only stores the filter and relabels the tab; the request is made when the
     * popup confirms.
     */
    private val synthesizePop by lazy {
        SynthesizePopWindow().apply {
            setCallback(object : com.valrifen.view.BaseFilterPopup2.FilterCallback {
                override fun onFilterSelected(show: SearchFilterBean) {
                    this@GiftSelectGoodsActivity.synthesizeFilter = show
                    val mTextView = findViewById<TextView>(R.id.tv_synthesize)
                    mTextView.text = show.showSynthesizeStr
                }

                override fun onTextConfirmed(multiSelectStr: String) {
                    val mTextView = findViewById<TextView>(R.id.tv_synthesize)
                    // Restores the down arrow on confirm. The fresh map carries no promoId or
                    // queryWord, so only the fields that loadGoods adds are sent.
                    setDrawableEndUnchecked(mTextView!!, R.drawable.small_arrow_down_blue)
                    loadGoods(hashMapOf())
                }
            })
        }
    }

    private val specPop by lazy {
        // specList is read once, when the popup is first opened. Later openings pass it the
        // latest specList.
        SpecficationPopWindow(specList).apply {
            setCallback(object : com.valrifen.view.BaseFilterPopup2.FilterCallback {
                override fun onFilterSelected(show: SearchFilterBean) {
                }
                override fun onTextConfirmed(multiSelectStr: String) {
                    setDrawableEnd(findViewById(R.id.tv_specification), R.drawable.small_arrow_down_blue)
                    // Reloads only when the selection changed; confirming "a,b" after "a,b" skips
                    // the request but still refreshes the tab highlight.
                    if (!TextUtils.equals(selectedSpecs, multiSelectStr)) {
                        selectedSpecs = multiSelectStr
                        loadGoods(hashMapOf())
                    }
                    refreshSpecState()
                }
            })
        }
    }
    /**
     * A manufacturer choice is applied and reloaded immediately, while a confirm only refreshes
     * the tab's look.
     */
    private val manufacturerPop by lazy {
        Manufacturers2Pop().apply {
            setCallback(object : com.valrifen.view.BaseFilterPopup2.FilterCallback {
                override fun onFilterSelected(bean: SearchFilterBean) {
                    updateManufacturers(bean)
                    loadGoods(hashMapOf())
                }
                override fun onTextConfirmed(multiSelectStr: String) {
                    refreshManufacturerState()
                }
            })
        }
    }
    /**
     * Choosing categories only records the ids; the reload happens in onKeywordChanged, which
     * reads categoryIdsStr to set the tab highlight.
     */
    private val categoryPop by lazy {
        CategoryFilterPanelV2().apply {
            setSelectListener(object : CategoryFilterPanelV2.CategorySelectListener {
                override fun onKeywordChanged(query: String) {
                    findViewById<TextView>(R.id.rb_all_category).isActivated = !TextUtils.isEmpty(categoryIdsStr)
                    setDrawableEnd(findViewById(R.id.rb_all_category), R.drawable.small_arrow_down_gray)
                    loadGoods(hashMapOf())
                }

                override fun onCategoriesSelected(bean: MutableSet<String>?) {
                    // A null set returns early and keeps the previous categoryIdsStr; an empty set
                    // yields an empty string.
                    bean?:return
                    val sb = StringBuilder()
                        bean.forEach {
                            sb.append(it)?.append(",")
                        }

                        categoryIdsStr = sb.toString()
                        if (!TextUtils.isEmpty(categoryIdsStr)) {
                            // Drops the trailing comma, so {"3","7"} builds "3,7," and becomes
                            // "3,7". The length read here is that of the string just assigned.
                            categoryIdsStr =
                                categoryIdsStr.substring(0, this@GiftSelectGoodsActivity.categoryIdsStr.length - 1)
                        }
                }
            })
        }
    }

    /**
     * Creating the controller calls show(), so the first tap opens the sheet through this
     * initializer, and later taps only call reset.
     */
    private val shopPop by lazy {
        FilterSheetController().apply {
            show()
            setListener(object : FilterSheetController.FilterSelectListener {
                override fun onConfirmed(queryParams: Map<String, String>) {
                    // The cast requires the controller to hand over a HashMap, because loadGoods
                    // adds its own keys to the map.
                    loadGoods(queryParams as HashMap<String, String>)
                }

                override fun onStatesChanged(states: Map<String, Boolean>) {

                    // Any entry in states counts as an active shop filter; the tab is highlighted
                    // with a gray arrow, otherwise it is cleared and given a white arrow.
                    if (states.isNotEmpty()) {
                        findViewById<TextView>(R.id.tv_shop).isActivated = true
                        setDrawableEnd(findViewById(R.id.tv_shop), R.drawable.small_arrow_down_gray)
                    } else {
                        findViewById<TextView>(R.id.tv_shop).isActivated = false
                        setDrawableEnd(findViewById(R.id.tv_shop), R.drawable.small_arrow_down_white)
                    }
                }
            })
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_gift_select_goods

    override fun getLoadingViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the keyboard hidden when the screen opens, and pans the window instead of resizing
        // it when the keyboard appears.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        super.onCreate(savedInstanceState)
    }

    /**
     * Order matters: observers are attached before initGoodsList issues the first search, and the
     * receiver is registered before anything can trigger onDestroy's unregister.
     */
    override fun initData() {
        promoId = intent.getStringExtra("promoId")

        initObserver()
        initGoodsList()
        initSearch()
        registerBroadcast()
        initCartButton()
        requestSubTotal()
    }

    override fun onDestroy() {
        super.onDestroy()
        // LocalBroadcastManager.getInstance returns one instance per application, so unregistering
        // through the activity reaches the instance the receiver was registered with through
        // applicationContext.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
    }

    /**
     * Wires the five filter tabs and the three LiveData streams. Each tab is marked active with a
     * white arrow while its popup opens, and the popup callbacks later reset that state.
     */
    private fun initObserver() {
        findViewById<TextView>(R.id.tv_synthesize).setOnClickListener {
            // Flips the arrow up only when opening, so a tap while the popup is showing leaves the
            // icon as it is.
            if (!synthesizePop.isShowing) {
                val mTextView = findViewById<TextView>(R.id.tv_synthesize)
                setDrawableEndUnchecked(mTextView, R.drawable.small_arrow_up_blue)
            }
            synthesizePop.showDropDown(findViewById<ConstraintLayout>(R.id.brand_rg_01))
        }
        findViewById<TextView>(R.id.tv_specification).setOnClickListener {
            hideSoftInput()
            findViewById<TextView>(R.id.tv_specification).isActivated = true
            setDrawableEnd(findViewById(R.id.tv_specification), R.drawable.small_arrow_down_white)
            specPop.setSpecifications(specList)
            specPop.showDropDown(findViewById<ConstraintLayout>(R.id.brand_rg_01))
        }
        findViewById<TextView>(R.id.tv_manufacturer).setOnClickListener {
            hideSoftInput()
            findViewById<TextView>(R.id.tv_manufacturer).isActivated = true
            setDrawableEnd(findViewById(R.id.tv_manufacturer), R.drawable.small_arrow_down_white)
            manufacturerPop.showWithData(findViewById<ConstraintLayout>(R.id.brand_rg_01), manufacturerList)
        }
        findViewById<TextView>(R.id.rb_all_category).setOnClickListener {
            hideSoftInput()
            findViewById<TextView>(R.id.rb_all_category).isActivated = true
            setDrawableEnd(findViewById(R.id.rb_all_category), R.drawable.small_arrow_down_white)
            categoryPop.showWithCategoryId(findViewById(R.id.rb_all_category), categoryIdsStr)
        }
        findViewById<TextView>(R.id.tv_shop).setOnClickListener {
            hideSoftInput()
            findViewById<TextView>(R.id.tv_shop).isActivated = true
            setDrawableEnd(findViewById(R.id.tv_shop), R.drawable.small_arrow_down_white)
            shopPop.reset()
        }

        // Observers are tied to this activity's lifecycle, so results are dropped after it is
        // destroyed.
        viewModel.searchResultLive.observe(this) { handleSearchResult(it) }
        viewModel.giftListLive.observe(this) { handleLoadMoreResult(it) }
        viewModel.subTotalLive.observe(this) { showSubTotal(it) }
    }

    internal fun refreshSpecState() {
        findViewById<TextView>(R.id.tv_specification).isActivated = !TextUtils.isEmpty(selectedSpecs)
    }

    private fun registerBroadcast() {
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                intent ?: return
                if (intent.action == IntentKeys.addProductAction
                    || intent.action == IntentKeys.addProductFromDetailToCouponAction
                    || intent.action == IntentKeys.relatedGoodsAddGoodsAction
                    || intent.action == IntentKeys.shopNumberAction
                ) {
                    // Unlike the filter-triggered reloads, this map includes promoId and shows the
                    // loading indicator.
                    loadGoods(hashMapOf("promoId" to (promoId ?: "")), true)

                    requestSubTotal()
                }
            }
        }
        LocalBroadcastManager.getInstance(applicationContext).apply {
            val intentFilter = IntentFilter()
            intentFilter.addAction(IntentKeys.addProductAction)
            intentFilter.addAction(IntentKeys.relatedGoodsAddGoodsAction)
            intentFilter.addAction(IntentKeys.addProductFromDetailToCouponAction)
            intentFilter.addAction(IntentKeys.shopNumberAction)
            registerReceiver(broadcastReceiver, intentFilter)
        }
    }

    /**
     * Builds the first adapter over goodsList, then runs the initial search with promoId and the
     * loading indicator.
     */
    private fun initGoodsList() {
        goodsAdapter = GoodListAdapterNew(R.layout.adapter_good_list_item, goodsList)
        goodsAdapter?.setEmptyLayout(this, R.layout.layout_search_empty, com.valrifen.xyyreport.R.drawable.icon_empty, "暂无商品")
        findViewById<RecyclerView>(R.id.rv_gift).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_gift).adapter = goodsAdapter
        goodsAdapter?.showVipPrice = true
        goodsAdapter?.setEnableLoadMore(true)
        // Scrolling to the end asks for the next page, whose rows arrive through giftListLive.
        goodsAdapter?.setOnLoadMoreListener({
            loadNextPage()
        }, findViewById<RecyclerView>(R.id.rv_gift))

        loadGoods(hashMapOf("promoId" to (promoId ?: "")), true)
    }

    /**
     * Adds sortStrategy, specs, manufacturers and categoryIdsStr to the caller's map, overwriting
     * any same-named keys, before searching. Example: sort option 2 with selectedSpecs "a,b" and
     * no manufacturers gives sortStrategy "3", specs ["a","b"] and manufacturers "".
     */
    internal fun loadGoods(params: HashMap<String, String>, isShowLoading: Boolean = false) {
        // Closed by dismissProgress in handleSearchResult.
        showProgress(false)
        if (synthesizeFilter != null) {
            // Option 1 maps to "2" and option 2 to "3"; any other option, and no filter at all,
            // maps to "1".
            val sortType = when (synthesizeFilter!!.selectedSearchOption) {
                1 -> "2"
                2 -> "3"
                else -> "1"
            }
            params["sortStrategy"] = sortType
        } else {
            params["sortStrategy"] = "1"
        }
        params["specs"] = if (!TextUtils.isEmpty(selectedSpecs)) Gson().toJson(
                selectedSpecs.split(",")) else ""

        params["manufacturers"] =
                if (selectedManufacturers.size > 0) Gson().toJson(selectedManufacturers) else ""
        params["categoryIdsStr"] = categoryIdsStr
        viewModel.searchGifts(params, isShowLoading)
    }

    /**
     * A successful search rebuilds the adapter over the refilled goodsList, requests discounted
     * prices for the new rows and stores the returned filter options for the popups.
     */
    private fun handleSearchResult(bean: BaseBean<SearchGiftSelectResponseBean>) {
        val data = bean.data
        if (bean.isSuccess && data != null) {
            goodsList.clear()
            goodsList.addAll(data.dataList)
            goodsAdapter = GoodListAdapterNew(R.layout.adapter_good_list_item, goodsList).apply {
                showVipPrice = true
                setEmptyLayout(this@GiftSelectGoodsActivity, R.layout.layout_search_empty, com.valrifen.xyyreport.R.drawable.icon_empty, "暂无商品")
                findViewById<RecyclerView>(R.id.rv_gift).adapter = this
                setEnableLoadMore(true)
                setOnLoadMoreListener({ loadNextPage() }, findViewById<RecyclerView>(R.id.rv_gift))
            }
            //请求价格
            AdapterUtils.getAfterDiscountPrice(data.dataList.toMutableList(), goodsAdapter!!, true)
            //是否禁止上拉加载更多
            goodsAdapter!!.notifyLoadMore(!data.isEnd)

            showPromoDesc(data.promoDesc)

            // Missing filter conditions become empty lists, so the popups open with nothing to
            // pick rather than with stale options.
            setSpecList(data.filterConditions?.specList ?: arrayListOf())
            setManufacturerList(data.filterConditions?.manufacturerList ?: arrayListOf())
        }
        // Runs whether or not the search succeeded, closing the progress shown by loadGoods.
        dismissProgress()
    }

    /**
     * Appends the page only if success, data and rows are all present; in any other case the
     * footer is switched to its load-failed state.
     */
    private fun handleLoadMoreResult(bean: BaseBean<SearchGiftSelectResponseBean>) {
        val data = bean.data
        if (bean.isSuccess && data != null && data.rows != null) {
            goodsList.addAll(data.dataList)
            //是否禁止上拉加载更多
            goodsAdapter?.notifyLoadMore(!data.isEnd)
            //请求价格
            goodsAdapter?.let {
                AdapterUtils.getAfterDiscountPrice(data.dataList.toMutableList(), it, true)
            }
        } else {
            goodsAdapter?.loadMoreFail()
        }
    }

    /**
     * A null description shows as empty; text that wraps is centered vertically only, and
     * single-line text is centered fully.
     */
    private fun showPromoDesc(promoDesc: String?) {
        findViewById<RoundTextView>(R.id.tv_gift_activity_content).text = promoDesc ?: ""
        findViewById<RoundTextView>(R.id.tv_gift_activity_content).gravity =
                (if (findViewById<RoundTextView>(R.id.tv_gift_activity_content).lineCount > 1) Gravity.CENTER_VERTICAL else Gravity.CENTER)
    }

    /**
     * The view model chooses which page comes next; its result is delivered to
     * handleLoadMoreResult.
     */
    private fun loadNextPage() {
        viewModel.refreshGifts()
    }

    /**
     * A null payload leaves the footer unchanged; the tips view is hidden whenever the title is
     * null or empty.
     */
    private fun showSubTotal(bean: BaseBean<GiftSubTotalResponseBean>) {
        bean.data?.let {
            findViewById<RoundTextView>(R.id.tv_gift_tips).visibility = if (it.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            findViewById<RoundTextView>(R.id.tv_gift_tips).text = it.title ?: ""
            findViewById<TextView>(R.id.tv_amount).text = "小计：¥${it.subTotal ?: ""}"
            findViewById<TextView>(R.id.tv_gift_total).text = "共${it.countTotal ?: ""}件商品"
        }
    }

    /**
     * Called on start and after each product broadcast, so the subtotal follows what has been
     * added.
     */
    private fun requestSubTotal() {
        val params = HashMap<String, String>()
        params["promoId"] = promoId ?: ""
        params["merchantId"] = UserUtils.getMerchantId()
        viewModel.loadSubTotal(params)
    }

    private fun initCartButton() {
        findViewById<RoundTextView>(R.id.tvToCart).setOnClickListener {
            // The id parameter carries this screen's own route and promoId, URL-encoded so it
            // survives as a single query value.
            RoutersUtils.open("ybmpage://main?tab=2&name=凑单页&id=${RoutersUtils.urlEncode("ybmpage://shopGiftCollect?promoId=$promoId")}")
        }
    }

    /**
     * The clear icon shows only while the box has text. Clearing it, or pressing the keyboard's
     * search action, reloads with the matching queryWord.
     */
    private fun initSearch() {
        findViewById<EditText>(R.id.etSearch).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    this@GiftSelectGoodsActivity.findViewById<ImageView>(R.id.ivEtClear).visibility = if (s.toString().isEmpty()) View.GONE else View.VISIBLE
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            this@GiftSelectGoodsActivity.findViewById<ImageView>(R.id.ivEtClear).setOnClickListener {
                setText("")
                loadGoods(hashMapOf("queryWord" to ""))
            }
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadGoods(hashMapOf("queryWord" to text.toString()))
                    hideSoftInput()
                    // Returning true consumes the search action, and any other action is passed
                    // on.
                    return@setOnEditorActionListener true
                }
                false
            }
        }
    }


    /**
     * Unlike setDrawableEnd, this has no null check and no exception guard. Bounds are set from
     * the drawable's minimum size because setCompoundDrawables draws using the drawable's existing
     * bounds.
     */
    private fun setDrawableEndUnchecked(mTextView: TextView, resourceId: Int) {
        val mainDrawable = this.resources.getDrawable(resourceId)
        mainDrawable.setBounds(0, 0, mainDrawable.minimumWidth, mainDrawable.minimumHeight)
        mTextView.setCompoundDrawables(null, null, mainDrawable, null)
    }

    /**
     * A null view is ignored, and an exception while loading or applying the drawable is only
     * printed.
     */
    internal fun setDrawableEnd(mTextView: TextView?, resourceId: Int) {
        if (mTextView == null) {
            return
        }
        try {
            val mainDrawable = this.resources.getDrawable(resourceId)
            mainDrawable.setBounds(0, 0, mainDrawable.minimumWidth, mainDrawable.minimumHeight)
            mTextView.setCompoundDrawables(null, null, mainDrawable, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks each option selected when its key is among selectedSpecs; with "a,b", a key of "b" is
     * marked true and a key of "c" false.
     */
    private fun setSpecList(spec: ArrayList<SearchFilterBean>) {
        spec.forEach { it.isSelected = selectedSpecs.split(",").contains(it.key) }
        this.specList = spec
    }

    private fun setManufacturerList(manufacturerList: ArrayList<ManufacturersBean>) {
        this.manufacturerList = manufacturerList
    }

    /**
     * Replaces the selection with the bean's lastNames; an empty result clears the tab highlight
     * and shows a gray arrow, otherwise the tab is highlighted with a white arrow.
     */
    internal fun updateManufacturers(bean: SearchFilterBean) {
        selectedManufacturers.clear()
        selectedManufacturers.addAll(bean.lastNames)
        if (selectedManufacturers.isEmpty()) {
            findViewById<TextView>(R.id.tv_manufacturer).isActivated = false
            setDrawableEnd(findViewById(R.id.tv_manufacturer), R.drawable.small_arrow_down_gray)
        } else {
            findViewById<TextView>(R.id.tv_manufacturer).isActivated = true
            setDrawableEnd(findViewById(R.id.tv_manufacturer), R.drawable.small_arrow_down_white)
        }
    }

    /**
     * Highlight follows whether any manufacturer is selected, while the arrow is always reset to
     * gray.
     */
    internal fun refreshManufacturerState() {
        findViewById<TextView>(R.id.tv_manufacturer).isActivated = selectedManufacturers.size > 0
        setDrawableEnd(findViewById(R.id.tv_manufacturer), R.drawable.small_arrow_down_gray)
    }
}
