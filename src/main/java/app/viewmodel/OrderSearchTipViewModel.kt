/*
 * Queries order search tips and flattens them into a typed list of display entries, posted through
 * a read-only LiveData. A successful response goes through buildEntries. A failure is posted as a
 * failure bean carrying an empty list, so success and failure both deliver a list-typed payload.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.OrderSearchTipRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.OrderSearchTipBean
import com.valrifen.bean.OrderSearchTipEntry
import com.valrifen.bean.OrderSearchTipItem
import kotlinx.coroutines.launch

class OrderSearchTipViewModel : ViewModel() {

    private val mutableTips = MutableLiveData<BaseBean<List<OrderSearchTipEntry>>>()
    val tips: LiveData<BaseBean<List<OrderSearchTipEntry>>> = mutableTips

    fun loadTips() {
        viewModelScope.launch {
            val result = OrderSearchTipRepository().queryOrderSearchTip()
            if (result.isSuccess) {
                mutableTips.postValue(
                    BaseBean.newSuccessBaseBean(buildEntries(result.data))
                )
            } else {
                mutableTips.postValue(
                    BaseBean.newFailureBaseBean(arrayListOf())
                )
            }
        }
    }

    // Flattens the tip data into list entries: 1 = item list, 2 = group header, 3 = group item
    private fun buildEntries(data: OrderSearchTipBean): List<OrderSearchTipEntry> {
        val entries = mutableListOf<OrderSearchTipEntry>()
        // A null itemList adds no type-1 entry. An empty itemList still adds one type-1 entry
        // holding an empty list.
        data.itemList?.map {
            OrderSearchTipItem(
                it.itemName,
                it.field,
                it.param,
                ""
            )
        }?.let {
            entries.add(OrderSearchTipEntry(1, it.toMutableList(), null))
        }
        // Each group emits one type-2 header, with its title, empty field and param, and
        // group.tips in the fourth slot. One type-3 entry per item follows, and a group with null
        // items gets only its header. For example, two items plus groups of three and zero items
        // give 1 + (1 + 3) + (1 + 0) = 6 entries.
        data.aggregationItemList?.forEach { group ->
            entries.add(
                OrderSearchTipEntry(
                    2,
                    null,
                    OrderSearchTipItem(
                        group.title,
                        "",
                        "",
                        group.tips
                    )
                )
            )
            group.items?.map {
                OrderSearchTipEntry(
                    3,
                    null,
                    OrderSearchTipItem(
                        it.itemName,
                        it.field,
                        it.param,
                        ""
                    )
                )
            }?.let {
                entries.addAll(it)
            }
        }
        return entries
    }
}
