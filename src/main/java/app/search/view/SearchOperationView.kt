/*
 * Inflates the search operation-position layout into a parent ViewGroup and exposes its recycler
 * view and two shop headers. The layout is added to the parent as soon as create runs. Each getter
 * looks its view up again on every access and throws if the id is missing.
 */
package app.search.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.R

class SearchOperationView private constructor(parent: ViewGroup) {
    // 运营位布局
    private val rootView: View = LayoutInflater.from(parent.context)
        .inflate(R.layout.view_search_operation_position, parent, false).also { parent.addView(it) }

    val recyclerView: RecyclerView
        get() = rootView.findViewById(R.id.rvSearchOP)!!

    val context: Context
        get() = rootView.context

    val multiShopHeader: View
        get() = rootView.findViewById(R.id.clMultiShopHeader)!!

    val singleShopHeader: View
        get() = rootView.findViewById(R.id.clSingleShopHeader)!!

    fun <T : View> findView(id: Int): T {
        return rootView.findViewById(id)!!
    }

    fun setBackground(resId: Int) {
        rootView.setBackgroundResource(resId)
    }

    fun hideAll() {
        singleShopHeader.visibility = View.GONE
        multiShopHeader.visibility = View.GONE
        recyclerView.visibility = View.GONE
    }

    /**
     * The show methods only make one header visible and leave the other unchanged. Showing one
     * after the other leaves both visible, and hideAll resets all three.
     */
    fun showMultiShopHeader() {
        multiShopHeader.visibility = View.VISIBLE
    }

    fun showSingleShopHeader() {
        singleShopHeader.visibility = View.VISIBLE
    }

    companion object {
        fun create(vg: ViewGroup): SearchOperationView {
            return SearchOperationView(vg)
        }
    }
}
