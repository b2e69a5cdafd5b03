/*
 * A five-column grid of channel navigation entries. The view's own data list is shared with its
 * adapter. bindNavigations copies the new items into that list. On the first bind it creates the
 * adapter and the grid; after that it only notifies the adapter.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.bean.homesteady.ChannelNavigation

class HomeSteadyChannelHeaderNavigateView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : RecyclerView(context, attributeSet) {
    var data: MutableList<ChannelNavigation> = mutableListOf()
    var mAdapter: HomeSteadyChannelNavigationAdapter? = null

    /**
     * Five empty entries fill one row of the five-column grid.
     */
    private fun createPlaceholderNavigations(): List<ChannelNavigation> {
        val items = mutableListOf<ChannelNavigation>()
        for (i in 0 until 5) {
            items.add(ChannelNavigation())
        }
        return items
    }

    fun bindNavigations(items: List<ChannelNavigation>?, title: String?) {
        items?.let {
            // Clearing and refilling the same list instance keeps the adapter's reference valid,
            // so a notify is enough to show the new items.
            data.clear()
            data.addAll(it)
            // Only the first bind creates the adapter, so a title passed on any later call is not
            // used.
            if (adapter == null) {
                mAdapter = HomeSteadyChannelNavigationAdapter(context, data, title)
                layoutManager = GridLayoutManager(context, 5)
                setAdapter(mAdapter)
            } else {
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    fun showPlaceholders() {
        bindNavigations(createPlaceholderNavigations(), null)
    }
}
