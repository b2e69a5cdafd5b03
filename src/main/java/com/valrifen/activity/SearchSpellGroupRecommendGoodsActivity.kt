/*
 * Shows a searchable, paged list of goods for a group-buy cart held in a shared view model, where
 * the user can add items to that cart and toggle arrival subscriptions. initData reads the keyword
 * from the intent, wires the listeners, the observer and the list, then calls loadFeed. loadFeed
 * sends either fresh parameters or the paging parameters from the last response to
 * searchViewModel.search, and the observer appends the rows, stores those parameters and the flow
 * data, and switches load-more on or off. A new keyword from the search box, the scanner or the
 * voice screen clears mFeedParams and the list, so the next request starts from the first page.
 * The adapter reads localCartViewModel for cart quantities and writes to it when an amount
 * changes.
 */
package com.valrifen.activity

import android.content.Intent
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.SparseArray
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.ImPackUrlBean
import com.valrifen.bean.ProductEditLayoutSuccessParams
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SpellGroupGoodsItem
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.CommonDialog2
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.view.ProductEditLayoutSuiXinPin
import com.zxing.activity.CaptureActivity

import app.analytics.AppTracker
import app.analytics.BaseFlowData
import text.bindItem
import app.constant.ApiUrls
import app.core.ViewModelStoreHolder
import app.crypto.appendTags
import app.net.HttpClient
import app.viewmodel.SearchListViewModel
import app.viewmodel.SpellGroupCartViewModel

import kotlin.math.abs

/**
 * 拼团推荐商品搜索页。
 *
 * 搜索词通过 intent 的 keyword 参数传入。
 */
@Router("searchspellgrouprecommendgoods")
class SearchSpellGroupRecommendGoodsActivity : BaseActivity() {

    /**
     * Current search term; loadFeed sends an empty string as keyword when this is null.
     */
    var mKeyword: String? = null
    var shopName: String? = null
    var shopCode: String? = null
    var flowData: BaseFlowData? = null
    /**
     * Null means the next loadFeed builds first-page parameters. Non-null holds the requestParams
     * of the last successful response, which are sent unchanged for the next page.
     */
    var mFeedParams: RequestParams? = null

    /**
     * Copied from localCartViewModel.currentPage in initData; openIm chooses the merchant URL
     * builder when this is 1 and the plain H5 builder otherwise.
     */
    private var thirdCompany: Int = 0
    private val searchViewModel by viewModels<SearchListViewModel>()
    /**
     * Previously submitted keyword, reported as pkw in the search event; it starts as "", so the
     * first search reports an empty pkw.
     */
    private var lastKeyword: String? = ""
    /**
     * Taken from ViewModelStoreHolder's store rather than this activity's, so every screen using
     * that store shares the same SpellGroupCartViewModel and it outlives this activity. It is
     * lazy, so it is created on first access in initData.
     */
    val localCartViewModel by lazy {
        ViewModelProvider(
            ViewModelStoreHolder.getInstance().getViewModelStore(),
            SavedStateViewModelFactory(application, this)
        )[SpellGroupCartViewModel::class.java]
    }
    /**
     * Backing list shared by reference with mAdapter; each change to it must be followed by an
     * adapter notify call before the list redraws correctly.
     */
    val datalist = mutableListOf<RowsBean>()
    val mAdapter = SearchSpellGroupRecommendGoodsAdapter(datalist)

    override fun getContentViewId(): Int = R.layout.activity_search_spell_group_recommend_goods

    /**
     * A failure while reading extras leaves both values null, which means an empty keyword.
     * Listeners, observer and list are set up before the first loadFeed; the progress shown here
     * is dismissed by the observer on any result.
     */
    override fun initData() {
        try {
            mKeyword = intent.getStringExtra("keyword")
            shopName = intent.getStringExtra("shopName")
        } catch (e: Exception) {
            mKeyword = null
            shopName = null
        }
        shopCode = localCartViewModel.paymentUrl
        thirdCompany = localCartViewModel.currentPage
        initListeners2()
        initObserver()
        initRecyclerView()
        showProgress()
        if (!mKeyword.isNullOrEmpty()) {
            findViewById<EditText>(R.id.title_et).setText(mKeyword)
        }
        loadFeed()
        // Reports the opening of the search result with the cart view model's identifiers, once
        // per initData.
        AppTracker.trackMapEvent(
            "action_freeBuy_searchResult", hashMapOf(
                "shop_code" to localCartViewModel.paymentUrl,
                "org_id" to localCartViewModel.finishUrl,
                "sku_id" to localCartViewModel.continueUrl
            )
        )
    }

    /**
     * Load-more calls loadFeed again, which then reuses mFeedParams from the previous page instead
     * of rebuilding the query.
     */
    private fun initRecyclerView() {
        mAdapter.setEnableLoadMore(true)
        findViewById<RecyclerView>(R.id.rv).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        // Shown by the adapter while datalist is empty.
        mAdapter.setEmptyLayout(
            this,
            R.layout.view_empty_drawleft_btntop,
            com.valrifen.xyyreport.R.drawable.icon_empty,
            "啊哦...\n没有找到相关的商品"
        )
        mAdapter.setOnLoadMoreListener { loadFeed() }
    }

    private fun initListeners2() {
        // Opens the scanner with request code 201 and passes this screen's router name as
        // current_page.
        findViewById<ImageView>(R.id.iv_a_magnifying_glass).setOnClickListener {
            val intent = Intent(this, CaptureActivity::class.java)
            intent.putExtra("current_page", "searchspellgrouprecommendgoods")
            startActivityForResult(intent, 201)
        }
        findViewById<ImageView>(R.id.iv_clear).setOnClickListener {
            // 输入框为空时进入语音搜索，否则清空输入
            if (findViewById<EditText>(R.id.title_et).text.trim().isEmpty()) {
                val intent = Intent(this, SearchVoiceActivity::class.java)
                intent.putExtra(
                    "current_page",
                    "searchspellgrouprecommendgoods"
                )
                startActivityForResult(intent, 202)
            } else {
                findViewById<EditText>(R.id.title_et).text.clear()
            }
        }
        // Keeps the icon in step with iv_clear's click branch: an empty field shows the speech
        // icon, any text shows the clear icon.
        findViewById<EditText>(R.id.title_et).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                findViewById<ImageView>(R.id.iv_clear).setImageResource(
                    if (editable.isNullOrEmpty()) R.drawable.ic_speech
                    else R.drawable.ic_search_clear
                )
            }
        })
        // On the IME search action with trimmed text, the paging state and list are reset, the new
        // keyword is loaded and reported, and true consumes the action. For example, searching "a"
        // then "b" reports pkw "" and then "a". Empty text only shows a toast and falls through to
        // false.
        findViewById<EditText>(R.id.title_et).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (findViewById<EditText>(R.id.title_et).text.trim().isNotEmpty()) {
                    mFeedParams = null
                    mKeyword = findViewById<EditText>(R.id.title_et).text.trim().toString()
                    datalist.clear()
                    mAdapter.notifyDataSetChanged()
                    loadFeed()
                    AppTracker.trackSearchEvent(
                        hashMapOf(
                            "spid" to "3",
                            "wq" to mKeyword,
                            "keyword" to mKeyword,
                            "pkw" to (lastKeyword ?: "")
                        ),
                        "3"
                    )
                    lastKeyword = mKeyword
                    return@setOnEditorActionListener true
                } else {
                    ToastUtils.showLong("请输入搜索关键字")
                    // Sets lastKeyword to the current keyword, which this branch leaves unchanged.
                    lastKeyword = mKeyword
                }
            }
            false
        }
        findViewById<ImageView>(R.id.title_left_search).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_service).setOnClickListener { openIm() }
    }

    /**
     * Requests the IM page URL with isThirdCompany. Only a successful response with a body opens a
     * page; a failed or empty response does nothing. For thirdCompany 1 the merchant URL also
     * carries finishUrl and shopName, defaulting to "".
     */
    private fun openIm() {
        val params = RequestParams()
        params.putEncodedParam("isThirdCompany", thirdCompany.toString())
        HttpClient.getInstance().request(
            ApiUrls.imPackUrl,
            params,
            object : BaseResponse<ImPackUrlBean>() {
                override fun onSuccess(s: String?, bean: BaseBean<ImPackUrlBean>?, t: ImPackUrlBean?) {
                    super.onSuccess(s, bean, t)
                    if (bean != null && bean.isSuccess && t != null) {
                        if (thirdCompany == 1) {
                            RoutersUtils.open(
                                RoutersUtils.buildPopMerchantH5Url(
                                    t.IM_PACK_URL,
                                    localCartViewModel.finishUrl,
                                    "",
                                    shopName ?: ""
                                )
                            )
                        } else {
                            RoutersUtils.open(RoutersUtils.buildH5Url(t.IM_PACK_URL))
                        }
                    }
                }
            }
        )
    }

    /**
     * The first-page map sends tagList, the shop code from paymentUrl, the keyword and currentPage
     * as isThirdCompany. excludeIds is added only when selectedSkuId is non-null. A null keyword
     * is sent as "".
     */
    private fun loadFeed() {
        // 首次请求自行拼装参数，之后沿用接口返回的请求参数翻页
        val params = if (mFeedParams == null) {
            mapOf(
                "tagList" to "YBM_ACT_SUI_XIN_PIN",
                "shopCodes" to localCartViewModel.paymentUrl,
                "keyword" to (mKeyword ?: ""),
                "isThirdCompany" to localCartViewModel.currentPage.toString()
            ).toMutableMap().apply {
                localCartViewModel.selectedSkuId?.let {
                    put("excludeIds", it)
                }
            }
        } else mFeedParams!!.paramsMap
        searchViewModel.search(params)
    }

    /**
     * A null result intent returns at once. The keyword is taken by resultCode: 201 reads the
     * mCode extra, 202 reads the key extra, and any other code keeps the current keyword. Whenever
     * the resulting keyword is non-empty, paging is reset, the field is refilled and the first
     * page is requested.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return
        when (resultCode) {
            201 -> mKeyword = data.getStringExtra("mCode")
            202 -> mKeyword = data.getStringExtra("key")
        }
        if (!mKeyword.isNullOrEmpty()) {
            mFeedParams = null
            datalist.clear()
            findViewById<EditText>(R.id.title_et).setText(mKeyword)
            loadFeed()
        }
    }

    /**
     * Progress is dismissed for every result, but only a successful one changes the list. An empty
     * datalist means this is the first page of a new search, so earlier exposure records are
     * dropped and positions are reported again. notifyLoadMore(!isEnd) keeps paging on until the
     * server marks the end, and flowData is refreshed from each page.
     */
    private fun initObserver() {
        searchViewModel.result.observe(this) { bean ->
            dismissProgress()
            if (bean.isSuccess) {
                if (datalist.isEmpty()) {
                    mAdapter.resetExposure()
                }
                datalist.addAll(bean.data.rows)
                mFeedParams = bean.data.requestParams
                mAdapter.notifyLoadMore(!bean.data.isEnd)
                bean.data.let {
                    flowData = BaseFlowData(it.sptype, it.spid, it.sid)
                }
            }
        }
    }

    /**
     * Inner class so row binding can reach localCartViewModel, flowData and checkCollect on the
     * activity.
     */
    inner class SearchSpellGroupRecommendGoodsAdapter(data: List<RowsBean>) : YBMBaseAdapter<RowsBean>(
        R.layout.item_spell_group_goods, data
    ) {
        /**
         * Adapter positions that already sent an exposure event, mapped to the product id; it is
         * only checked for presence.
         */
        private val exposedPositions = SparseArray<String>()

        override fun convertItem(holder: YBMBaseHolder?, bean: RowsBean?) {
            bindItem(holder, bean) { holder, bean ->
                GlideImageUtils.loadImage(
                    mContext,
                    ApiUrls.MIN_PRODUCT_IMAGE_BASE_URL + bean.imageUrl,
                    holder.getView(R.id.iv_goods) as ImageView
                )
                GlideImageUtils.loadPlaceholderImage(
                    mContext,
                    ApiUrls.CDN_ROOT_URL + bean.markerUrl,
                    holder.getView(R.id.iv_goods_tag) as ImageView
                )
                val showName = holder.getView(R.id.tv_title) as TextView
                showName.appendTags(bean.tags?.titleTags, bean.productName)
                showName.setLineSpacing(0f, 1.1f)
                holder.setText(R.id.tv_price, buildPriceText(bean))
                val plItem = holder.getView(R.id.pl_item) as ProductEditLayoutSuiXinPin
                // The last argument is the product's current cart quantity from goodsIdMapping as
                // a string, "0" when the product or the cart data is absent.
                plItem.bind(bean.productId, bean.status, true, true, 1, 1 == bean.isSplit, (localCartViewModel.cartGoodsLiveData.value?.goodsIdMapping?.get(bean.productId) ?: 0).toString())
                val mainRowsBean = localCartViewModel.cartGoodsLiveData.value?.mainRowsBean
                plItem.setOnAddCartListener(object : ProductEditLayoutSuiXinPin.AddCartListener {
                    override fun onAddToCart(params: ProductEditLayoutSuccessParams?) {
                        hideSoftInput()
                        // The change between the new and previous amount. Example: amount "5"
                        // after 3 gives 2, so addGoodsToCart(item, true, 2); amount "1" after 3
                        // gives -2, so (false, 2). A non-numeric amount counts as 0.
                        val num = (params?.amount?.toIntOrNull() ?: 0) - (params?.preAmount ?: 0)
                        // The group price falls back to "0" when the row has no actSuiXinPin, the
                        // same fallback buildPriceText uses.
                        val goodsItem = SpellGroupGoodsItem(
                            bean.imageUrl,
                            bean.markerUrl,
                            bean.showName,
                            bean.actSuiXinPin?.suiXinPinPrice ?: "0",
                            bean.productUnit,
                            bean.fob.toString(),
                            0,
                            bean.productId,
                            bean.stepNum,
                            bean.isSplit,
                            nearEffect = bean.nearEffect,
                            source = bean.sourceType
                        )
                        localCartViewModel.addGoodsToCart(goodsItem, num > 0, abs(num))
                        AppTracker.trackMapEvent(
                            "page_ListPage_Purchase", hashMapOf(
                                "commodityId" to localCartViewModel.continueUrl,
                                "commodityName" to (bean.showName ?: ""),
                                "sptype" to (flowData?.spType ?: ""),
                                "spid" to (flowData?.spId ?: ""),
                                "sid" to (flowData?.sId ?: ""),
                                "direct" to "5",
                                "source" to bean.sourceType,
                                "index" to holder.bindingAdapterPosition.toString()
                            )
                        )
                    }
                })
                holder.setText(R.id.tv_factory_name, bean.manufacturer)
                holder.setText(R.id.tv_expect, "有效期：${bean.nearEffect}")
                // A row counts as down for status 2 or 4 or with no available stock; it then shows
                // the basket and expiry views and hides the quantity control.
                val isDown = bean.status == 2 || bean.status == 4 || bean.availableQty <= 0
                (holder.getView(R.id.tv_basket_sail) as TextView).visibility = if (isDown) View.VISIBLE else View.GONE
                (holder.getView(R.id.ll_expect) as LinearLayout).visibility = if (isDown) View.VISIBLE else View.GONE
                plItem.visibility = if (isDown) View.GONE else View.VISIBLE
                val tvSubscribe = holder.getView(R.id.tv_subscribe) as TextView
                val ivSubscribe = holder.getView(R.id.tv_cu_subscribe) as ImageView
                // Only favoriteStatus 2 gets the gray icon and the 到货通知 text; every other value
                // shows the subscribed look.
                if (bean.favoriteStatus == 2) {
                    ivSubscribe.setBackgroundResource(R.drawable.icon_cu_gray)
                    tvSubscribe.text = "到货通知"
                } else {
                    ivSubscribe.setBackgroundResource(R.drawable.icon_cu)
                    tvSubscribe.text = " 已订阅"
                }
                // The position is read at click time, so the row that is refreshed after the
                // request is the row's current position, not its position at bind time.
                ivSubscribe.setOnClickListener {
                    checkCollect(bean, holder.adapterPosition, this@SearchSpellGroupRecommendGoodsAdapter)
                }
                // 同一位置只上报一次曝光
                if (flowData != null && exposedPositions[holder.bindingAdapterPosition] == null) {
                    AppTracker.trackMapEvent(
                        "page_ListPage_Exposure",
                        hashMapOf(
                            "commodityId" to localCartViewModel.continueUrl,
                            "commodityName" to (mainRowsBean?.goodsTitle ?: ""),
                            "sptype" to (flowData?.spType ?: ""),
                            "spid" to (flowData?.spId ?: ""),
                            "sid" to (flowData?.sId ?: ""),
                            "direct" to "5",
                            "source" to bean.sourceType,
                            "index" to holder.bindingAdapterPosition.toString()
                        )
                    )
                    exposedPositions.put(holder.bindingAdapterPosition, bean.productId)
                }
            }
        }

        /**
         * Called by the observer before the first page of a new result list is appended.
         */
        fun resetExposure() {
            exposedPositions.clear()
        }

        /**
         * Builds the group price with a smaller /unit suffix. When the two formatted prices
         * differ, a space and the old price, gray and struck through, are appended. For example, a
         * group price of "9.9" and unit 盒 give ¥9.9/盒, followed by the old fob price when it
         * formats differently. When both prices format the same, only ¥9.9/盒 is shown.
         */
        private fun buildPriceText(bean: RowsBean): SpannableStringBuilder {
            val suiXinPinPrice = bean.actSuiXinPin?.suiXinPinPrice ?: "0"
            val oldPriceText = "¥${bean.fob}"
            val priceBuilder = PriceUtils.buildPriceSpan("¥${suiXinPinPrice}", 11)
            priceBuilder.append(
                SpannableStringBuilder("/${bean.productUnit}").apply {
                    // The true flag makes 11 a size in density-independent pixels, the same size
                    // used for the struck-through old price.
                    setSpan(AbsoluteSizeSpan(11, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            )
            // 随心拼价与原价不同时追加划线原价
            if (PriceUtils.formatPrice(bean.fob) != PriceUtils.formatPriceString(suiXinPinPrice)) {
                val oldMoney = SpannableStringBuilder(oldPriceText).apply {
                    setSpan(AbsoluteSizeSpan(11, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_999999)),
                        0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(StrikethroughSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                priceBuilder.append(" ")
                priceBuilder.append(oldMoney)
            }
            return priceBuilder
        }
    }

    /**
     * A favoriteStatus of 1 selects the cancel URL, and any other value selects the subscribe URL.
     * The toast text is chosen before the request. Nothing changes unless the response reports
     * success. After success the row at potion is redrawn from the updated bean.
     */
    private fun checkCollect(rowsBean: RowsBean, potion: Int, adapter: RecyclerView.Adapter<*>) {
        val skuId = rowsBean.id
        val isCollected = rowsBean.favoriteStatus == 1
        val url = if (isCollected) ApiUrls.cancelFavoriteAttentionUrl else ApiUrls.favoriteAttentionUrl
        val collectStr = if (isCollected) "取消收藏" else "收藏成功"

        // skuId is taken from rowsBean.id, not productId, and the merchant id comes from the
        // session store.
        val params = RequestParams().apply {
            putEncodedParam("merchantId", UserSessionStore.getMerchantId())
            putEncodedParam("skuId", skuId.toString())
        }

        HttpClient.getInstance().request(url, params, object : BaseResponse<EmptyBean>() {
            override fun onSuccess(s: String?, bean: BaseBean<EmptyBean>?, t: EmptyBean?) {
                if (bean?.isSuccess != true) return
                // The status is set from the request that was sent: 2 after a cancel, 1 after a
                // subscribe. The dialog appears only when the status becomes 1.
                if (isCollected) {
                    rowsBean.setFavoriteStatus(2)
                } else {
                    rowsBean.setFavoriteStatus(1)
                    CommonDialog2(this@SearchSpellGroupRecommendGoodsActivity)
                        .setMessage("订阅成功")
                        .addPositiveButton("我知道了", object : CommonDialog2.SimpleDialogListener {
                            override fun onClick(dialog: CommonDialog2?, which: Int) {
                                dialog?.dismiss()
                            }
                        })
                        .show()
                }
                // Both cancel and subscribe show the toast and refresh the row, after the status
                // has been written to the bean.
                ToastUtils.showLong(collectStr)
                adapter.notifyItemChanged(potion)
            }
        })
    }

}
