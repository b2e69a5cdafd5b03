/*
 * Collects YBMNotifyAdapter instances and merges them, in the order added, into one RecyclerView
 * ConcatAdapter. build() snapshots the pending list and empties it, so a later build only sees
 * adapters added after it. If a callback was set before build(), each adapter whose canLoadMore()
 * is true gets a visibility listener. All of these listeners share one counter, and the callback
 * gets true once every such adapter has signalled visible.
 */
package adapter.merge

import androidx.recyclerview.widget.ConcatAdapter
import com.calvaria.app.adapter.YBMBaseAdapter
import com.valrifen.activity.afterSales.adapter.YBMNotifyAdapter

class ConcatAdapterBuilder() {


    private val adapters : MutableMap<Class<*>, YBMBaseAdapter<*>> = mutableMapOf()

    private val notifyAdapters: MutableList<YBMNotifyAdapter<*>> = mutableListOf()

    fun build(): ConcatAdapter {
        val notifyAdaptersTemp = notifyAdapters.toList()
        notifyAdapters.clear()
        //若是传入了监听器
        callback?.let {
            //首先计算出所有的监听器数量
            var maxCount = 0
            notifyAdaptersTemp.forEach {
                if (it.canLoadMore()) {
                    maxCount++
                }
            }
            var count = 0
            val hasLoadMoreAdapterList = mutableListOf<YBMNotifyAdapter<*>>().apply {
                notifyAdaptersTemp.forEach {
                    if (it.canLoadMore()) {
                        add(it)
                    }
                }
            }
            hasLoadMoreAdapterList.forEach {
                // With two load-more adapters, the first turning visible gives count 1 and reports
                // false, and the second gives 2 and reports true; one then hiding drops it to 1
                // and reports false again. With no load-more adapter nothing is registered and the
                // callback is never called.
                it.setListener {visible->
                    if (visible) {
                        count ++
                    } else {
                        count --
                    }
                    if (count >= maxCount) {
                        //若是查过所有的已显示的监听器数量，默认count为 监听器的数量
                        count = maxCount
                        callback?.invoke(true)
                    } else {
                        callback?.invoke(false)
                    }
                    if (count < 0) {
                        count = 0
                    }
                }
            }
        }

        return ConcatAdapter(notifyAdaptersTemp)
    }


    fun addAdapter(ybmAdapter: YBMNotifyAdapter<*>): ConcatAdapterBuilder {
        notifyAdapters.add(ybmAdapter)
        return this
    }

    fun configure(callback: () -> AdapterSection): ConcatAdapterBuilder {
        callback.invoke().setup()
        return this
    }


    private var callback: ((Boolean) -> Unit)? = null;
    fun setCallback(function1: ((Boolean) -> Unit)?) {
        this.callback = function1
    }

}
