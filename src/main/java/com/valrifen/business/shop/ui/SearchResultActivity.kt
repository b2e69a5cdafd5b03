package com.valrifen.business.shop.ui

import app.analytics.AppTracker
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.view.WrapGridLayoutManager
import com.valrifen.R
import com.valrifen.activity.BaseProductActivity
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.HistoryKeyWord
import com.valrifen.bean.RecommendKeyWord
import com.valrifen.bean.StartWord
import com.valrifen.bean.SuggestListItemSelected
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.search.SearchRecommendAdapter
import com.valrifen.search.SpacingItemDecoration
import com.valrifen.search.SuggestNewPopWindowNewV2
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.CommonSearchView
import app.constant.ApiUrls
import app.ui.binding.SearchBinding
import app.net.HttpClient
import widget.DrawableCompat2
import app.util.ScreenUtils
import app.viewmodel.SearchHomeViewModel

@Router("shop_search_result")
class SearchResultActivity : BaseProductActivity() {
    /**
     * The binding is created in initContentView, and every method below reads it through binding.
     */
    private lateinit var binding: SearchBinding
    /**
     * Set in initData from the "showSearchHome" extra. When true and no search key came in, the
     * activity opens on the search panel with focus and keyboard, not on the goods list.
     */
    private var shouldShowSearchHome = false
    /**
     * Set by focusSearchView just before it requests focus, and read once by the focus listener in
     * initHistory. It lets the focus listener switch pages without starting a second hot-search
     * load.
     */
    private var focusRequested = false
    private var recommendAdapter: SearchRecommendAdapter? = null

    var suggestPopWindow: SuggestNewPopWindowNewV2? = null
    var mPw: PopupWindow? = null
    private var orgId: String? = null
    private var shopCode: String? = null
    private var searchType: String? = null
    private var shopGoodsFragment: ShopGoodsFragment? = null
    private var searchKey: String? = null
    private var scanShopCode: String? = null
    /**
     * Filled only from the hot-search response. It is emptied when clearHistory succeeds.
     */
    private val historyKeyWords = mutableListOf<HistoryKeyWord>()
    // false skips the suggestions for the next text change, then it is reset to true
    private var suppressSuggest = true
    private var orgIdShopCode: String? = null
    private var searchViewModel: SearchHomeViewModel? = null
    /**
     * Sent as "pkw" (the previous keyword) in search tracking. Only searches submitted from the
     * keyboard update it.
     */
    private var lastKeyword: String? = ""
    /**
     * This is the same list instance that the recommend adapter holds, so it is cleared and
     * refilled in place, never replaced.
     */
    private val recommendKeyWords = mutableListOf<RecommendKeyWord>()

    /**
     * Extras are tried in order: searchKey, then queryword, then queryWord. A blank value falls
     * through to the next one. For example, searchKey "  " with queryword "abc" gives "abc".
     */
    private fun getSearchKeyFromIntent(intent: Intent?): String? {
        val searchKeyValue = intent?.getStringExtra("searchKey")
        val queryword = intent?.getStringExtra("queryword")
        val queryWord = intent?.getStringExtra("queryWord")
        return trimSearchKey(searchKeyValue)
            ?: trimSearchKey(queryword)
            ?: trimSearchKey(queryWord)
    }

    /**
     * Returns null for null or whitespace-only input, so " tea " becomes "tea" and "   " becomes
     * null.
     */
    private fun trimSearchKey(searchKey: String?): String? {
        if (searchKey == null) return null
        val trimmed = searchKey.trim()
        return if (trimmed.isNotEmpty()) trimmed else null
    }
    
    override fun initContentView() {
        binding = SearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        initHistory()
        orgId = intent.getStringExtra("orgId")
        // "0" means orgId is missing or empty, and "1" means it is present. The value goes to
        // ShopGoodsFragment.newInstance.
        searchType = if (TextUtils.isEmpty(orgId)) "0" else "1"
        shopCode = intent.getStringExtra("shopCode")
        searchKey = getSearchKeyFromIntent(intent)
        scanShopCode = intent.getStringExtra("scanShopCode")
        orgIdShopCode = intent.getStringExtra("orgId_shopCode")
        // Either the string "1" or the boolean true turns the search home on.
        shouldShowSearchHome = intent.getStringExtra("showSearchHome") == "1" ||
            intent.getBooleanExtra("showSearchHome", false)

        binding.searchView.apply {
            when {
                shopCode != null -> {
                    openNextPageUrl = "ybmpage://shop_search_result?shopCode=$shopCode" + "&&searchKey="
                }
            }
            when {
                // This check runs after the shopCode one. When both orgId and shopCode are set,
                // this URL replaces the shopCode URL.
                orgId != null -> {
                    openNextPageUrl = "ybmpage://shop_search_result?orgId=$orgId" + "&orgId_shopCode=$orgIdShopCode" + "&&searchKey="
                }
            }
            when {
                this@SearchResultActivity.searchKey != null -> setSearchText(this@SearchResultActivity.searchKey)
            }

            // Returning false leaves the action unconsumed. The suggestion popup is dismissed for
            // every editor action, not only for search.
            tvTitleEdit.setOnEditorActionListener { view, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        // This writes the activity's searchKey field. The field is read again by
                        // the suggestion watcher to spot repeated keywords.
                        searchKey = tvTitleEdit.text?.toString()?.trim()
                        when {
                            searchKey.isNullOrEmpty() -> ToastUtils.showShort("请输入关键字！")
                            else -> {
                                this@SearchResultActivity.doSearch(searchKey)
                                AppTracker.trackSearchEvent(
                                    hashMapOf(
                                        "spid" to "2",
                                        "wq" to searchKey,
                                        "keyword" to searchKey,
                                        "pkw" to (lastKeyword ?: "")
                                    ), "2"
                                )
                                lastKeyword = searchKey
                            }
                        }
                    }
                }
                suggestPopWindow?.dismissPopup()
                false
            }
            // This watcher is registered before the one in setupSuggestPopWindow, so the fragment
            // gets the trimmed key first on each edit.
            tvTitleEdit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    val currentKeyword = tvTitleEdit.text?.trim()?.toString()
                    shopGoodsFragment?.setSearchKey(currentKeyword ?: "")
                }

                override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit
                override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit
            })
            // Tapping a field that is blank reopens the panel and reloads the hot words. Tapping
            // one with text does nothing here; the focus listener handles it instead.
            tvTitleEdit.setOnClickListener {
                if (isSearchTextEmpty()) {
                    showSearchPanel(true)
                }
            }
            ivScan.setOnClickListener(this)
            ivVoice.setOnClickListener(this)
            setupSuggestPopWindow(this)
            // Clearing the text also fires the suggestion watcher with length 0. That switches to
            // the panel without loading, so getHotSearch here is what refreshes it.
            ivClearEdit.setOnClickListener {
                tvTitleEdit.setText("")
                getHotSearch()
            }
            tvCancel.setOnClickListener {
                switchPage(false)
            }
        }
        setRecommend()
        searchViewModel = ViewModelProvider(this)[SearchHomeViewModel::class.java]
        // Each refresh posted by doSearch reloads the hot words and history. Because the observer
        // is tied to this activity's lifecycle, it only runs while the activity is active.
        searchViewModel?.refreshSignal?.observe(this) {
            getHotSearch()
        }
        // The goods list opens unless the search home was requested with no key. For example,
        // showSearchHome "1" with no searchKey stays on the panel, and focusSearchViewIfNeeded
        // then focuses the field.
        if (!shouldShowSearchHome || hasSearchText()) {
            showGoodsFragment(searchKey)
            switchPage(false)
        }
        focusSearchViewIfNeeded()
    }

    /**
     * Builds the suggestion popup, scoped by orgId and shopCode when they are present, and wires
     * it to the title field's text changes and to item selection.
     */
    private fun setupSuggestPopWindow(searchView: CommonSearchView) {
        val suggestUrl = ApiUrls.SUGGEST_NEW_V2
        val params = RequestParams().apply {
            orgId?.let { putEncodedParam("orgId", it) }
            shopCode?.let { putEncodedParam("shopCode", it) }
        }
        val popWindow = SuggestNewPopWindowNewV2(this, suggestUrl, params, searchView)
        popWindow.skipShops = true
        popWindow.bgView = binding.overlayLayout
        popWindow.marketingClickListener = { marketingBean, _ ->
            hideKeyboard()
            marketingBean?.route?.let { RoutersUtils.open(it) }
        }
        suggestPopWindow = popWindow
        searchView.tvTitleEdit.apply {
            // Typed letters are capitalised, and the keyboard's own word suggestions are turned
            // off.
            inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        }
        searchView.tvTitleEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(editable: Editable?) {
                if (editable?.length == 0) {
                    showSearchPanel(false)
                }
                val currentKeyword = editable?.toString()?.trim()
                // The compare ignores case and uses the trimmed text. So "Tea " against a
                // searchKey of "tea" counts as the same keyword, and no suggestion request is
                // made.
                val isSameKeyword = searchKey != null && searchKey.equals(currentKeyword, true)
                if (isSameKeyword) {
                    suppressSuggest = true
                    return
                }
                // Trace of a history-tag click: suppressSuggest is set to false, then setText
                // fires this method while searchKey still holds the old value. If the text differs
                // from the old key, this branch resets the flag and skips the request.
                if (!suppressSuggest) {
                    suppressSuggest = true
                    return
                }
                // The request uses the untrimmed text, while the same-keyword check above uses the
                // trimmed text.
                val keyword = editable?.toString()
                if (!keyword.isNullOrEmpty()) {
                    suggestPopWindow?.setRequestSuppressed(false)
                    suggestPopWindow?.updateKeyword(keyword)
                }
            }
        })
        // searchKey is assigned before setText. When the watcher then fires, it sees the same
        // keyword and skips a new suggestion request for the chosen item.
        popWindow.selectListener = object : SuggestNewPopWindowNewV2.SuggestSelectListener {
            override fun onSuggestSelected(selected: SuggestListItemSelected, time: Long, position: Int) {
                searchKey = selected.suggestion
                searchView.tvTitleEdit.setText(selected.suggestion ?: "")
                selected.suggestion?.let { searchView.tvTitleEdit.setSelection(it.length) }
                doSearch(searchKey)
                suggestPopWindow?.dismissPopup()
            }
        }
    }

    /**
     * Checks the stored searchKey, not the field. isSearchTextEmpty is the check that reads the
     * field.
     */
    private fun hasSearchText(): Boolean {
        val currentKey = searchKey
        return !(currentKey == null || currentKey.isBlank())
    }

    /**
     * Loads the hot-search words and the history list. Without orgId it sends shopCode. With
     * orgId, orgIdShopCode is sent as both orgId and shopCode.
     */
    fun getHotSearch() {
        val params = RequestParams()
        params.putEncodedParam("merchantId", merchant_id)
        params.putEncodedParam("type", "2")
        when {
            orgId == null -> params.putEncodedParam("shopCode", shopCode)
            else -> {
                params.putEncodedParam("orgId", orgIdShopCode)
                params.putEncodedParam("shopCode", orgIdShopCode)
            }
        }
        HttpClient.getInstance().post(ApiUrls.searchStartWordListUrl, params, object : BaseResponse<StartWord>() {
            override fun onSuccess(type: String?, bean: BaseBean<StartWord>?, data: StartWord?) {
                super.onSuccess(type, bean, data)
                // Responses not marked successful leave the current lists and views unchanged.
                if (bean != null && bean.isSuccess == true) {
                    onHotSearchLoaded(data)
                }
            }
        })
    }

    private fun onHotSearchLoaded(data: StartWord?) {
        // A null payload changes nothing. Otherwise both lists are replaced in full, and each
        // section is hidden when its list is empty.
        data?.run {
            recommendKeyWords.clear()
            keywordList?.run {
                recommendKeyWords.addAll(this)
            }
            recommendAdapter?.setNewData(recommendKeyWords)
            binding.bottomLayout.visibility = if (recommendKeyWords.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            historyKeyWords.clear()
            historyList?.run {
                historyKeyWords.addAll(this)
            }
            binding.headerLayout.visibility = if (historyKeyWords.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            showHistoryKeywords(historyKeyWords)
        }
    }

    fun initHistory() {
        // Does nothing when focus is lost. With empty text, a focus gained through focusSearchView
        // only switches pages, because that path has already loaded the hot words, while any other
        // focus gain also reloads them. With text present, it opens the panel and asks for
        // suggestions for the current text.
        binding.searchView.tvTitleEdit.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) return@setOnFocusChangeListener
            if (isSearchTextEmpty()) {
                if (focusRequested) {
                    focusRequested = false
                    switchPage(true)
                } else {
                    showSearchPanel(true)
                }
            } else {
                switchPage(true)
                val keyword = binding.searchView.tvTitleEdit.text?.toString()?.trim().orEmpty()
                if (keyword.isNotEmpty()) {
                    suggestPopWindow?.setRequestSuppressed(false)
                    suggestPopWindow?.updateKeyword(keyword)
                }
            }
        }
        // The clear control deletes the history on the server. The local list only changes after
        // that request succeeds.
        binding.emptyText.setOnClickListener {
            clearHistory()
        }
    }

    /**
     * Always switches to the panel. The network load runs only when load is true.
     */
    private fun showSearchPanel(load: Boolean) {
        switchPage(true)
        if (load) {
            getHotSearch()
        }
    }

    fun setRecommend() {
        recommendAdapter = SearchRecommendAdapter(R.layout.item_recommend_search, recommendKeyWords)
        // The position indexes recommendKeyWords directly, which stays valid because the adapter
        // was built on that same list.
        recommendAdapter?.setOnItemClickListener { adapter, view, position ->
            val keyword = recommendKeyWords[position]
            // The link is HTML-unescaped ("&amp;" becomes "&") and trimmed. A non-empty link opens
            // that route instead of searching the keyword.
            val parsedAndroidUrl = parseAndroidUrl(keyword.androidUrl)
            if (!TextUtils.isEmpty(parsedAndroidUrl)) {
                RoutersUtils.open(parsedAndroidUrl)
            } else {
                searchKey = keyword.keyword
                doSearch(keyword.keyword)
            }
        }
        // Two-column grid.
        binding.resultList.layoutManager = WrapGridLayoutManager(this, 2)
        binding.resultList.addItemDecoration(SpacingItemDecoration())
        binding.resultList.adapter = recommendAdapter
    }

    /**
     * true shows filterLayout, the search panel, and hides topLayout. false does the reverse and
     * also hides the keyboard and the suggestion popup.
     */
    fun switchPage(isTop: Boolean) {
        if (!isTop) {
            hideKeyboard()
        }
        binding.filterLayout.visibility = if (isTop) View.VISIBLE else View.GONE
        binding.topLayout.visibility = if (isTop) View.GONE else View.VISIBLE
    }

    /**
     * A blank or null keyword returns without any effect. With no fragment yet, one is created
     * with the key. If the fragment exists but has no view, only its key is set. In both of those
     * cases a refresh is posted, which reloads the history. If the fragment's view exists, it
     * searches directly.
     */
    private fun doSearch(text: String?) {
        val keyword = trimSearchKey(text) ?: return
        hideKeyboard()
        searchKey = keyword
        setSearchText(keyword)
        val fragment = shopGoodsFragment
        when {
            fragment == null -> {
                showGoodsFragment(keyword)
                searchViewModel?.refreshSignal?.postValue(Unit)
            }
            fragment.view == null -> {
                fragment.setSearchKey(keyword)
                searchViewModel?.refreshSignal?.postValue(Unit)
            }
            else -> fragment.onSearch(keyword)
        }
        switchPage(false)
    }

    /**
     * Returns the existing fragment if there is one, so the fragment is created and attached at
     * most once. commitAllowingStateLoss lets the replace go through even after the activity state
     * has been saved.
     */
    private fun showGoodsFragment(initialSearchKey: String?): ShopGoodsFragment {
        shopGoodsFragment?.let { return it }
        hideKeyboard()
        return ShopGoodsFragment.newInstance(
            orgId,
            shopCode,
            initialSearchKey,
            searchType,
            orgIdShopCode
        ).also {
            shopGoodsFragment = it
            supportFragmentManager.beginTransaction()
                .replace(R.id.layout_main, it)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Builds the page route from shopCode or orgId, plus searchKey and scanShopCode. When both
     * shopCode and orgId are set, both route prefixes are appended.
     */
    override fun getProductId(): String {
        val stringBuilder = StringBuilder()
        when {
            shopCode != null -> {
                stringBuilder.append("ybmpage://shop_search_result?shopCode=$shopCode")
            }
        }
        when {
            orgId != null -> {
                stringBuilder.append("ybmpage://shop_search_result?orgId=$orgId")
            }
        }
        when {
            searchKey != null -> stringBuilder.append("&&searchKey=$searchKey")
        }
        when {
            scanShopCode != null -> stringBuilder.append("&&scanShopCode=$scanShopCode")
        }
        return stringBuilder.toString()
    }

    private fun clearHistory() {
        val params = RequestParams()
        params.putEncodedParam("merchantId", merchant_id)
        when {
            // Picks the same shop identifier that getHotSearch sends, so the history cleared is
            // the one that was shown.
            orgId != null -> params.putEncodedParam("shopCode", orgIdShopCode)
            else -> params.putEncodedParam("shopCode", shopCode)
        }
        HttpClient.getInstance().post(ApiUrls.delHotSearchListUrl, params, object : BaseResponse<EmptyBean>() {
            override fun onSuccess(type: String?, bean: BaseBean<EmptyBean>?, data: EmptyBean?) {
                super.onSuccess(type, bean, data)
                if (bean != null && bean.isSuccess) {
                    historyKeyWords.clear()
                    binding.flexLayout.reset()
                    binding.headerLayout.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Makes sure the field can take focus, then asks for the keyboard after 200 ms. The delay
     * gives the focus request time to take effect.
     */
    private fun showKeyboard() {
        val editText = binding.searchView.tvTitleEdit
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        if (!editText.hasFocus()) {
            editText.requestFocus()
        }
        // Asks the window to show the soft keyboard as well.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        editText.postDelayed({
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }, 200)
    }

    /**
     * The tag layout is limited to two lines and rebuilt from scratch. Each tag's list index is
     * passed along and reported as "history_<index>", so the third tag reports "history_2".
     */
    private fun showHistoryKeywords(historyList: List<HistoryKeyWord>) {
        binding.flexLayout.apply {
            maxLines = 2
            reset()
            for (history in historyList.indices) {
                val textView = createHistoryView(historyList[history], history)
                binding.flexLayout.addTagView(textView)
            }
        }
    }

    /**
     * historyType 2 is a link entry: wider text (12 ems), an icon, and a click that opens skipUrl
     * when it is not empty. historyType 1 is a keyword entry that searches again. Tags of any
     * other type do nothing when clicked.
     */
    private fun createHistoryView(history: HistoryKeyWord, index: Int): TextView {
        return TextView(this).apply {
            textSize = 13f
            setTextColor(ScreenUtils.getColor(R.color.c_2C2C2C))
            setBackground(GradientDrawable().apply {
                setColor(ScreenUtils.getColor(R.color.c_F5F5F5))
                cornerRadius = ScreenUtils.dp2px(2).toFloat()
            })
            maxLines = 1
            if (history.historyType == 2) {
                setMaxEms(12)
            } else {
                setMaxEms(10)
            }
            ellipsize = android.text.TextUtils.TruncateAt.END
            gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
            setPadding(ScreenUtils.dp2px(8), 0, ScreenUtils.dp2px(8), 0)
            setOnClickListener { view ->
                if (history.historyType == 2 && !TextUtils.isEmpty(history.skipUrl)) {
                    RoutersUtils.open(history.skipUrl)
                }
                if (history.historyType == 1) {
                    // Tapping this tag searches straight away. Setting the flag to false makes the
                    // watcher skip the suggestion request that the setText below would otherwise
                    // trigger.
                    suppressSuggest = false
                    binding.searchView.tvTitleEdit.setText(history.keyword)
                    binding.searchView.tvTitleEdit.setSelection(binding.searchView.tvTitleEdit.text.length)
                    searchKey = history.keyword
                    AppTracker.trackSearchEvent(
                        hashMapOf(
                            "spid" to "2",
                            "wq" to "",
                            "keyword" to history.keyword,
                            "pkw" to (lastKeyword ?: ""),
                            "history" to "history_" + index
                        ), "2"
                    )
                    // "wq" is sent empty because the keyword came from history, not from typing.
                    doSearch(searchKey)
                }
            }
            text = history.keyword
            if (history.historyType == 2) {
                val drawable = ContextCompat.getDrawable(this@SearchResultActivity, R.drawable.icon_search_back)
                drawable!!.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)
                DrawableCompat2.setDrawable(this, drawable, 0)
                compoundDrawablePadding = ScreenUtils.dp2px(4)
            }
            // Each tag is 30dp tall, with 10dp of margin on its left and bottom.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(30)).apply {
                leftMargin = ScreenUtils.dp2px(10)
                bottomMargin = ScreenUtils.dp2px(10)
            }
        }
    }

    private fun isSearchTextEmpty(): Boolean {
        return binding.searchView.tvTitleEdit.text.isNullOrBlank()
    }

    /**
     * Example: " a?x=1&amp;y=2 " becomes "a?x=1&y=2". Null, or text that is only whitespace, gives
     * null.
     */
    private fun parseAndroidUrl(androidUrl: String?): String? {
        val reverseHtml = androidUrl?.replace("&amp;", "&") ?: return null
        val trimmed = reverseHtml.trim()
        return trimmed.takeIf { it.isNotEmpty() }
    }

    /**
     * Runs under the same condition in which initData left the panel showing. The post defers
     * focusing until the field is attached and laid out.
     */
    private fun focusSearchViewIfNeeded() {
        if (!shouldShowSearchHome || hasSearchText()) return
        val editText = binding.searchView.tvTitleEdit
        editText.post {
            focusSearchView()
        }
    }

    /**
     * The flag must be set before requestFocus. The focus listener reads it synchronously and
     * clears it.
     */
    private fun focusSearchView() {
        showSearchPanel(true)
        val editText = binding.searchView.tvTitleEdit
        focusRequested = true
        if (!editText.hasFocus()) {
            editText.requestFocus()
        }
        showKeyboard()
    }

    /**
     * Only replaces the text when it differs, so both TextWatchers do not fire again for the same
     * keyword. The cursor is always moved to the end.
     */
    private fun setSearchText(keyword: String?) {
        val editText = binding.searchView.tvTitleEdit
        if (editText.text?.toString() != keyword) {
            editText.setText(keyword)
        }
        editText.setSelection(editText.text?.length ?: 0)
    }

    /**
     * Clearing focus means the next tap fires the focus listener again and can reopen the panel.
     */
    private fun hideKeyboard() {
        suggestPopWindow?.dismissPopup()
        val editText = binding.searchView.tvTitleEdit
        editText.clearFocus()
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * A new intent without a usable key is ignored and leaves the current search unchanged.
     * Otherwise the new key runs through doSearch, which reuses the existing fragment.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val newSearchKey = getSearchKeyFromIntent(intent)
        if (newSearchKey != null) {
            searchKey = newSearchKey
            setSearchText(newSearchKey)
            doSearch(newSearchKey)
        }
    }
}
