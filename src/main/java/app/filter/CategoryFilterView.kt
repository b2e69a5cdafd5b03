/*
 * Runs a category-picking drop-down. A category view inside the popup reports live picks to a
 * select listener. The confirm button turns the picked ids into one comma-joined string, keeps it,
 * and hands it to a result listener. Each time the popup is shown, that kept string is loaded back
 * into the category view, so the last confirmed picks reappear.
 */
package app.filter

import android.view.View
import com.valrifen.R
import com.valrifen.bean.SearchFilterBean
import com.valrifen.view.BaseCategoryPopup
import com.valrifen.view.ProductCategoryViewV2

/**
 * 商品类目筛选
 */
class CategoryFilterView : BaseCategoryPopup() {

    interface CategoryListener {
        fun onResultSelected(selected: String?)
        fun onResultCleared(selected: String?)
    }

    /**
     * 选中listener
     */
    interface CategorySelectListener {
        fun onCategoriesChanged(categories: Set<String>?)
        fun onTextChanged(text: String?)
    }

    private var selectListener: CategorySelectListener? = null
    private var resultListener: CategoryListener? = null
    private var categoryView: ProductCategoryViewV2? = null
    private val selectedIds: MutableSet<Int?> = HashSet()
    private var selectedCategoryText: String? = null

    override fun getLayoutId(): Int = R.layout.pop_category_filter

    /**
     * Wires all listeners once the layout is found. Group text is forwarded only when it is
     * non-null, while category sets are forwarded even when null.
     */
    override fun initViews() {
        categoryView = findView<ProductCategoryViewV2?>(R.id.productCategoryView)
        categoryView?.setOnSelectListener(object : ProductCategoryViewV2.SelectListener {
            override fun onSelectedCategoryGroups(str: String?) {
                str?.let {
                    selectListener?.onTextChanged(it)
                }
            }
            override fun onSelectedCategories(categories: MutableSet<String>?) {
                selectListener?.onCategoriesChanged(categories)
            }
        })

        val confirmButton = findView<View>(R.id.confirmButton)
        confirmButton.setOnClickListener {
            onConfirmClick(it)
        }

        setCallback(object : BaseCategoryPopup.FilterCallback {
            override fun onFilterSelected(bean: SearchFilterBean?) {}
            // When the base popup confirms its text, the result listener is told to clear using
            // the last confirmed string, which this callback leaves unchanged.
            override fun onTextConfirmed(text: String?) {
                resultListener?.onResultCleared(selectedCategoryText)
            }
        })
        val clearButton = findView<View>(R.id.clearButton)
        clearButton.setOnClickListener{
            onClearClick(it)
        }
    }

    /**
     * Before the first confirm the kept string is null, so an empty string is loaded. The picks
     * are restored before the popup shows, so it opens with the confirmed state.
     */
    fun applyFilter(anchor: View?) {
        // 初始化历史选中信息
        categoryView?.loadSelectedCategories(selectedCategoryText ?: "")
        super.showDropDown(anchor)
    }

    /**
     * 重置所有选中
     */
    private fun clearSelection(){
        // Clearing only empties the view and reports an empty set. The kept string stays, so
        // closing without confirming brings the old picks back on the next show.
        categoryView?.clearSelection()
        selectListener?.onCategoriesChanged(HashSet())
    }

    fun setResultListener(listener: CategoryListener?) {
        this.resultListener = listener
    }

    /**
     * 确定
     */
    private fun onConfirmClick(view: View){
        val selectedCategoryIds = categoryView?.getSelectedCategoryIds()
        selectListener?.onCategoriesChanged(selectedCategoryIds)
        dismiss()
        // 空的选中文案
        selectListener?.onTextChanged("")
        // For picks {"12","30"} this gives "12,30", in the set's iteration order. If the category
        // view is absent, the call chain yields null and the kept string becomes null.
        selectedCategoryText = selectedCategoryIds?.joinToString(",")

        resultListener?.onResultSelected(selectedCategoryText)
    }

    /**
     * 重置
     */
    private fun onClearClick(view: View){
        clearSelection()
    }

}
