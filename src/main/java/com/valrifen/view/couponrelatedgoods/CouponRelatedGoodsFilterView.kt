/*
 * Implements the coupon goods filter bar: each tab id opens its own popup, and popup results
 * become parameter maps. onFilterItemClick sends id 0 to the sort popup, 1 to the category view, 2
 * to the shop popup and 3 to the attribute sheet. Each show method registers a listener that
 * restyles the tapped tab through updateItemSelection and, on a confirmed choice, passes a map
 * such as sortStrategy, categoryIdsStr or shopCodes to mResultCallback. bindFilterItems creates
 * the sort popup once, creates the shop popup once for members whose context is a
 * ComponentActivity, and marks the sort tab selected at bind time. Popups are kept across taps,
 * and their listeners are registered again on every show so they use the tab view of that tap.
 */
package com.valrifen.view.couponrelatedgoods

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.valrifen.R
import app.filter.CategoryFilterView
import app.filter.FilterSheetController

/**
 * 券关联商品-商品-过滤
 *
 */
class CouponRelatedGoodsFilterView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?,
) : BaseCouponRelatedGoodsFilterView(context, attr) {

    // 筛选框
    private var categoryPopup: CategoryFilterView?=null
    /**
     * Stays null for non-members or a context that is not a ComponentActivity; a tap on the shop
     * tab then does nothing.
     */
    private var shopStorePopup: CouponShopStorePopupWindow? = null
    private var attributePopup: FilterSheetController? = null
    private var comprehensiveSortPopup: ComprehensiveSortPopupWindow?=null
    var mResultCallback: ((Map<String, String>) -> Unit)? = null
        set(value) {
            field = value
        }

    override fun onFilterItemClick(filterItem: FilterItem, view: View) {
        // 具体的点击事件
        when (filterItem.getId()) {
            // The base click listener has already styled this tab green with an up arrow before
            // these calls run.
            0 -> showSortPopup(view)
            1 -> showCategoryPopup(view)
            2 -> showShopStorePopup(view)
            3 -> showAttributePopup(view)
            else -> {
            }
        }
    }

    override fun bindFilterItems(dataList: List<FilterItem>?, companyId: String?, isMemberFlag: Boolean) {
        super.bindFilterItems(dataList, companyId, isMemberFlag)

        // 商家弹窗
        val activity = this.context
        // The null check keeps a second bind call from replacing an existing shop popup.
        if (shopStorePopup == null && activity is ComponentActivity && isMemberFlag) {
            shopStorePopup = CouponShopStorePopupWindow(
                activity,
                companyId
            ) { status, _ ->
                // 选中后设置颜色
                if (status) {
                    // Only a true status restyles the shop tab; false leaves its current style.
                    val currentItem = dataList?.find { it.getId() == 2 }
                    currentItem?.getView()?.let { updateItemSelection(true, it) }
                }
            }
        }
        // 综合排序弹窗
        if (comprehensiveSortPopup == null) {
            // Built once and bound to the default list, in which only 默认 is preselected.
            comprehensiveSortPopup = ComprehensiveSortPopupWindow().also {
                it.bindItems(it.getSortItems())

                // The sort tab starts green at bind time to match the preselected 默认 entry.
                val currentItem = dataList?.find { it.getId() == 0 }
                currentItem?.getView()?.let { viewItem ->
                    updateItemSelection(true, viewItem)
                }
            }
        }
    }


    private fun showSortPopup(view: View) {
        // Relies on bindFilterItems having created the popup; a sort-tab tap before that throws.
        val sortPopup = comprehensiveSortPopup!!
        sortPopup.setClickItemListener(object : ComprehensiveSortPopupWindow.SortItemClickListener {
            override fun onItemSelected(item: ComprehensiveSortPopupWindow.ComprehensiveItem?) {
                // 设置选中
                updateItemSelection(item != null, view)
                // Replaces the tab label with the short text, e.g. choosing 按价格由低到高 shows 价格 and
                // sends sortStrategy "3".
                view.findViewById<TextView>(R.id.name_tv).text = item?.getTextResult()
                // 回调处理
                item?.let {
                    mResultCallback?.invoke(
                        mapOf(
                            "sortStrategy" to item.getId()
                        )
                    )
                }
            }

            // Runs from the popup's confirm-text callback; a non-null item keeps the tab green.
            override fun onSelectionRestored(item: ComprehensiveSortPopupWindow.ComprehensiveItem?) {
                // 设置选中
                updateItemSelection(item != null, view)
            }
        })
        sortPopup.showDropDown(this)
    }

    private fun showCategoryPopup(view: View) {
        if (categoryPopup == null) {
            // Created on the first tap and reused afterwards.
            categoryPopup = CategoryFilterView()
        }
        categoryPopup?.let {
            it.setResultListener(object : CategoryFilterView.CategoryListener {
                override fun onResultSelected(categoryIdsStr: String?) {
                    // A null or empty id string counts as no selection and resets the tab to dark,
                    // but the callback below still sends an empty string.
                    updateItemSelection(!categoryIdsStr.isNullOrEmpty(), view)

                    mResultCallback?.invoke(
                        mapOf(
                            "categoryIdsStr" to (categoryIdsStr ?: "")
                        )
                    )
                }

                override fun onResultCleared(categoryIdsStr: String?) {
                    updateItemSelection(!categoryIdsStr.isNullOrEmpty(), view)
                }
            })
            it.applyFilter(this)
        }
    }

    private fun showShopStorePopup(view: View) {
        shopStorePopup?.let {
            it.setBottomVisible(false)
            it.setCallback2(object : CouponShopStorePopupWindow.SpecSelectCallback {
                override fun onSearchConfirmed(eid: String?) {
                    // Only restyles the tab; no result map is sent for this event.
                    updateItemSelection(!eid.isNullOrEmpty(), view)
                }

                // Only confirm sends shopCodes; a search just restyles the tab.
                override fun onSpecsConfirmed(eid: String?) {
                    updateItemSelection(!eid.isNullOrEmpty(), view)

                    mResultCallback?.invoke(
                        mapOf(
                            "shopCodes" to (eid ?: "")
                        )
                    )
                }
            })
            it.showDropDown(this)
        }
    }

    private fun showAttributePopup(view:View) {
        if (attributePopup == null) {
            // show() is called only when the sheet is first created; later taps call only
            // setListener and reset().
            attributePopup = FilterSheetController().also { it.show() }
        }
        attributePopup?.let {
            it.setListener(object :FilterSheetController.FilterSelectListener{
                override fun onConfirmed(params: Map<String, String>) {
                    mResultCallback?.invoke(params)
                }

                override fun onStatesChanged(states: Map<String, Boolean>) {
                    // An empty state map means nothing is chosen, so the tab returns to the dark
                    // style with a down arrow.
                    if (states.isEmpty()){
                        updateItemSelection(false, view)
                    } else {
                        updateItemSelection(true, view)
                    }
                }
            })
            it.reset()
        }
    }

     /**
      * false calls updateItemStyle with position 0 and no item, giving dark text, a down arrow and
      * no status change; true calls setChildSelected, giving green text and a down arrow.
      */
     fun updateItemSelection(status: Boolean, item: View) {
        if (!status) {
            updateItemStyle(0, item, null)
        } else {
            setChildSelected(item)
        }
    }

    /**
     * Has the same effect as assigning mResultCallback directly.
     */
    fun setOnResultCallback(callback: ((Map<String, String>) -> Unit)?) {
        mResultCallback = callback
    }

}
