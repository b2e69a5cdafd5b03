/*
 * Shows a full-height popup that lists recommended add-on items, lets the user search them by name
 * and change quantities, and reports the chosen items when the popup closes. setup wires the
 * views, builds the adapter, sends the recommendation request through the view model and then
 * subscribes to two LiveData streams. paymentListLiveData fills allItems, and cartDataLiveData
 * writes a quantity back and feeds addSelectedItem. addSelectedItem keeps selectedItems and the
 * count and price labels in step. The dismiss listener installed by showPopup passes the items
 * with a positive count to callback. mContext has to be a BaseActivity, because the observers use
 * it as their lifecycle owner.
 */
package com.valrifen.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtils
import app.viewmodel.SpellGroupCartViewModel
import com.google.gson.Gson
import com.valrifen.R
import com.valrifen.adapter.RecommendPayWithoutAdapter
import com.valrifen.bean.BuySomethingCasuallyInfo
import com.valrifen.bean.CartDataBean
import com.valrifen.bean.PaymentSuiXinPinSkusItemBean
import com.valrifen.bean.RecommendShunShouMaiBean
import com.valrifen.bean.ShopInfoSxpList
import com.valrifen.common.BaseActivity
import com.valrifen.common.util.ConvertUtils
import com.valrifen.view.BaseFilterPopup
import java.math.BigDecimal

class BuySomethingCasuallyDialog(
    val mContext: Context,
    private val callback: (List<RecommendShunShouMaiBean>) -> Unit
) : BaseFilterPopup() {
    /**
     * Holds the current search box text. Empty means the full list is shown; non-empty text is
     * only applied as a filter through filterItems.
     */
    private var searchKeyword = ""
    private var totalQtyView: TextView? = null
    private var itemCountView: TextView? = null
    private var totalPriceView: TextView? = null
    /**
     * Holds at most one entry per id, each being the latest state reported for that item. Entries
     * with a zero count stay here until dismissal filters them out.
     */
    private var selectedItems = mutableListOf<RecommendShunShouMaiBean>()
    private var viewModel: SpellGroupCartViewModel? = null
    private var dismissCallback: ((Boolean) -> Unit)? = null
    private var buySomethingSkuIds: ArrayList<String>? = null
    private var shopInfoList: ArrayList<ShopInfoSxpList>? = null

    /**
     * Holds the full unfiltered list from the last successful, non-empty recommendation response.
     * The search paths restore the adapter from it, and cart updates write quantities into its
     * items.
     */
    private var allItems: MutableList<PaymentSuiXinPinSkusItemBean>? = null
    private var adapter: RecommendPayWithoutAdapter? = null
    private var viewModelKey: String? = null

    /**
     * setup replaces this list with a fresh one before it builds the adapter.
     */
    init {
        allItems ?: let {
            allItems = mutableListOf()
        }
    }

    /**
     * 加载推荐数据
     */
    private fun loadRecommendations() {
        // Progress is shown only for a BaseActivity host, and either LiveData observer dismisses
        // it.
        if (mContext is BaseActivity) {
            mContext.showProgress()
        }
        // The shop list and sku ids given to setup are passed to the view model as one JSON
        // string; the answer comes back through paymentListLiveData.
        val buySomethingCasuallyInfo = BuySomethingCasuallyInfo(shopInfoList, buySomethingSkuIds, true)
        val gson = Gson().toJson(buySomethingCasuallyInfo)
        viewModel?.fetchBuySomethingList(gson)
    }

    /**
     * 输入关键词时按名称过滤商品列表
     */
    private fun filterItems() {
        // An empty keyword leaves the adapter as it is; the callers that clear the search restore
        // allItems themselves.
        if (TextUtils.isEmpty(searchKeyword)) {
            return
        }

        val list = ArrayList<PaymentSuiXinPinSkusItemBean>()
        allItems?.forEach {
            // Matching is a case-sensitive substring test, so the keyword "tea" matches "green
            // tea" but not "Tea set"; items with a null name never match.
            if (it.showName?.contains(searchKeyword) == true) {
                list.add(it)
            }
        }

        if (list.isNotEmpty()) {
            adapter?.setNewData(list)
        } else {
            // An empty result still replaces the adapter data so that old matches do not linger,
            // then shows the empty-state layout.
            adapter?.apply {
                setNewData(list)
                setEmptyLayout(this@BuySomethingCasuallyDialog.mContext, R.layout.empty_audit_layout, com.valrifen.xyyreport.R.drawable.icon_empty, "啊哦...\n没有找到相关的商品")
            }
        }
    }

    /**
     * 订阅 ViewModel 的 LiveData 事件。
     */
    @SuppressLint("NotifyDataSetChanged")
    fun observeViewModel() {
        // The cast makes a BaseActivity host a precondition. Each call registers new observers,
        // and setup makes one such call.
        viewModel?.cartDataLiveData?.observe(mContext as BaseActivity) {
            mContext.dismissProgress()

            if (it.isSuccess) {
                val data = it.data
                var selectedItem: PaymentSuiXinPinSkusItemBean? = null
                // Copies the confirmed quantity onto the matching item. return@forEach only ends
                // the current lambda run, so the scan goes on, and with duplicate ids the last
                // match is the one kept.
                allItems?.forEach { item ->
                    if (item.id == data!!.skuId) {
                        item.qty = data.qty
                        selectedItem = item
                        return@forEach
                    }
                }

                selectedItem?.apply {
                    // An item without an id or price is still updated in allItems but is not
                    // recorded in selectedItems.
                    if (id.isNullOrEmpty() || price.isNullOrEmpty()) {
                        return@apply
                    }

                    addSelectedItem(RecommendShunShouMaiBean(id!!, price!!, qty))
                }

                // Re-applies the active search so the filtered view shows the new quantity. With
                // no keyword filterItems does nothing, and the full list is refreshed just below
                // instead.
                filterItems()

                if (TextUtils.isEmpty(searchKeyword)) {
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        viewModel?.paymentListLiveData?.observe(mContext as BaseActivity) {
            mContext.dismissProgress()

            // The adapter gets the response list even when the call failed. allItems is replaced
            // only on success with data, so a failed or empty response keeps the previous items
            // for later search resets.
            adapter?.setNewData(it.data)

            if (it.isSuccess && !it.data.isNullOrEmpty()) {
                allItems?.clear()
                allItems?.addAll(it.data)
            } else {
                adapter?.apply { setEmptyLayout(this@BuySomethingCasuallyDialog.mContext, R.layout.empty_audit_layout, com.valrifen.xyyreport.R.drawable.icon_empty, "啊哦...\n没有找到相关的商品") }
            }
        }
    }

    /**
     * Looks up views with findView, stores the request inputs, wires the search box, builds the
     * adapter and starts loading, in that order.
     */
    fun setup(
        buySomethingCasuallySkusList: ArrayList<String>,
        shopInfoSxp: ArrayList<ShopInfoSxpList>,
        viewModel: SpellGroupCartViewModel
    ) {
        this.viewModel = viewModel
        this.buySomethingSkuIds = buySomethingCasuallySkusList
        this.shopInfoList = shopInfoSxp
        this.viewModelKey = viewModel.paymentUrl
        val recyclerView: RecyclerView = findView(R.id.rv_list)
        val dialogBack: ImageView = findView(R.id.iv_left)
        totalQtyView = findView(R.id.tv_content1)
        itemCountView = findView(R.id.tv_content)
        totalPriceView = findView(R.id.tv_content3)
        val dialogOk: TextView = findView(R.id.toolbar_rightOk)
        val exOk: TextView = findView(R.id.toolbar_tips)
        val etSearchName: TextView = findView(R.id.et_search_name)
        val ivClearSearch: ImageView = findView(R.id.iv_clear)
        val toolbarTitle: TextView = findView(R.id.toolbar_title)

        toolbarTitle.text = "顺手买一件"
        dialogOk.setOnClickListener {
            dismissPopup() // 关闭弹窗
        }

        exOk.apply {
            visibility = View.GONE
        }

        ivClearSearch.setOnClickListener {
            // Setting the text also fires afterTextChanged, which hides this button and restores
            // the full list a second time.
            etSearchName.text = ""
            adapter?.apply {
                setNewData(allItems)

                if (allItems?.isEmpty() == true) {
                    setEmptyLayout(this@BuySomethingCasuallyDialog.mContext, R.layout.empty_audit_layout, com.valrifen.xyyreport.R.drawable.icon_empty, "啊哦...\n没有找到相关的商品")
                }
            }
        }
        etSearchName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Typing only records the keyword, and it restores the full list when the box is
                // cleared. A non-empty keyword is applied only when the search key is pressed or a
                // cart update arrives.
                searchKeyword = p0.toString()
                ivClearSearch.isVisible = p0.toString().isNotEmpty()

                if (TextUtils.isEmpty(searchKeyword)) {
                    adapter?.apply {
                        setNewData(allItems)

                        if (allItems?.isEmpty() == true) {
                            setEmptyLayout(this@BuySomethingCasuallyDialog.mContext, R.layout.empty_audit_layout, com.valrifen.xyyreport.R.drawable.icon_empty, "啊哦...\n没有找到相关的商品")
                        }
                    }
                }
            }
        })

        etSearchName.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // On the search action, a non-empty keyword filters allItems, while an empty one brings
        // back the full list, with the empty state if there is nothing to show.
        etSearchName.setOnEditorActionListener {
                textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (mContext is BaseActivity) {
                    mContext.hideSoftInput(etSearchName)
                }
                if (searchKeyword.isNotEmpty()) {
                    filterItems()
                } else {
                    adapter?.apply {
                        setNewData(allItems)

                        if (allItems?.isEmpty() == true) {
                            setEmptyLayout(this@BuySomethingCasuallyDialog.mContext, R.layout.empty_audit_layout, com.valrifen.xyyreport.R.drawable.icon_empty, "啊哦...\n没有找到相关的商品")
                        }
                    }
                }
                true // Return true to indicate we have handled the event
            } else {
                false // Return false to let the system handle the event
            }
        }

        dialogBack.setOnClickListener { dismissPopup() }

        // 初始化适配器
        allItems = mutableListOf()
        // Quantity changes made in the adapter go straight to addSelectedItem; the adapter also
        // receives the view model.
        adapter = RecommendPayWithoutAdapter(
            allItems!!,
            {dataBean: RecommendShunShouMaiBean ->
                addSelectedItem(dataBean)
            },
            viewModel
        )

        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@BuySomethingCasuallyDialog.mContext)
            adapter = this@BuySomethingCasuallyDialog.adapter
        }

        // The request is sent before the observers are attached. LiveData hands its latest value
        // to a new observer, so a result that is already posted is still handled.
        loadRecommendations() // 加载推荐数据
        observeViewModel() // 订阅 ViewModel 的 LiveData 事件
    }

    /**
     * Removes any earlier entry with the same id, so only the newest state for an item counts,
     * then recomputes every total from scratch.
     */
    fun addSelectedItem(dataBean: RecommendShunShouMaiBean) {
        // 检查是否已存在，并更新列表
        selectedItems.find { it.id == dataBean.id }?.let {
            // 移除已存在的商品
            selectedItems.remove(it)
        }

        selectedItems.add(dataBean)

        var totalCount = 0
        // Prices are summed as BigDecimal from their string form. An item at "2.50" with count 2
        // and one at "1.00" with count 3 give totalCount 5 and totalPrice 8.00, which is shown as
        // 8.0.
        var totalPrice = BigDecimal(0)
        selectedItems.forEach {
            totalCount += it.count
            totalPrice = totalPrice.add(
                BigDecimal(it.price ?: "").multiply(
                BigDecimal(it.count)
            ))
        }

        // The 99+ cap tests the size of the whole list, zero-count entries included, while the
        // number shown counts only entries with a nonzero count.
        itemCountView?.text = if (selectedItems.size > 99) "99+" else selectedItems.count { it.count != 0 }.toString()
        totalQtyView?.text = "共${totalCount}件"
        totalPriceView?.text = totalPrice.toDouble().toString()
    }

    // 关闭弹窗
    override fun dismissPopup() {
        super.dismissPopup()
        // Asks the view model to clear its recommendation list once the popup has been closed.
        viewModel?.clearPaymentList()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_trial_warehouse
    }

    /**
     * Content spans the full width, and its height is the screen height minus 60dp converted to
     * pixels.
     */
    override fun createContentLayoutParams(): LinearLayout.LayoutParams {
        // 高度为屏幕高度减去 60dp
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.getScreenHeight() - ConvertUtils.dp2px(60f)
        )
    }

    override fun showPopup(anchor: View?) {
        super.showPopup(anchor)
        // The listener is set after super.showPopup, so it is attached to the window used for this
        // showing.
        popupWindow.setOnDismissListener {
            // 1. 执行清理操作
            val addedAnyItems = selectedItems.any { it.count > 0 }
            if (addedAnyItems) {
                viewModel?.pruneSpellGroupGoods()
            }

            // 2. 回调最终结果
            val itemsToReturn = selectedItems.filter { it.count > 0 }
            // Only entries with a positive count are returned; an empty list is passed when
            // nothing was picked.
            callback(itemsToReturn)

            // The flag tells the listener whether any item was added.
            dismissCallback?.invoke(addedAnyItems)
        }
    }

    /**
     * View wiring is done in setup instead.
     */
    override fun initViews() {
    }

    /**
     * 设置弹窗关闭的回调
     */
    fun setDismissCallback(callback: ((Boolean) -> Unit)?) {
        // Passing null clears the callback.
        this.dismissCallback = callback
    }
}
