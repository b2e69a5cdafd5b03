/*
 * Callbacks that AlneLiaBannerAdapter hands to each AlneLiaSingleLayout page; every method has an
 * empty default body, so an implementer overrides only the events it handles.
 */
package app.alnelia

import com.valrifen.bean.GroupPurchaseInfo
import com.valrifen.bean.RowsBeanCombinedExt

interface AlneLiaListener {


    /**
     * Callers may pass only the bean; position and containInReplaceSearch then arrive as -1 and
     * isReplacePosition as true, and changeNumClick takes the same defaults.
     */
    fun changeNum(
        bean: RowsBeanCombinedExt,
        position: Int = -1,
        isReplacePosition: Boolean = true,
        containInReplaceSearch: Int = -1,
    ) {
    }

    fun changeNumClick(
        bean: RowsBeanCombinedExt,
        position: Int = -1,
        isReplacePosition: Boolean = true,
        containInReplaceSearch: Int = -1,
    ) {
    }

    /**
     * 更新数量
     */
    fun onQuantityUpdated(position: Int, newNum: Int) {}

    /**
     * 去结算
     */
    fun preSettle(position: Int = -1) {
    }

    /**
     * 切换凑单品
     */
    fun onCombinedSwap(
        preItem: RowsBeanCombinedExt,
        oldPosition: Int,
        item: RowsBeanCombinedExt,
        newPosition: Int,
        isReplacePosition: Boolean
    ) {}

    /**
     * 点击按钮
     */
    fun onButtonClick(btnClickType: Int, buttonText: String, position: Int) {}

    /**
     * 移除商品
     */
    fun onItemRemoved(bean: RowsBeanCombinedExt) {}

    /**
     * Receives both the index and the chosen GroupPurchaseInfo.
     */
    fun onGroupSelected(index: Int, item: GroupPurchaseInfo) {}

    /**
     * 刷新页面
     */
    fun onRefresh() {}

    /**
     * 重置
     */
    fun onReset() {}

}
