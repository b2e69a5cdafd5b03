/*
 * Lists red envelopes of one type, fixed at construction, reusing RedEnvelopeListFragment's list
 * and request logic. Initial loads and load-more both request envelopes with that type as a
 * string, and each row is styled by the binder that the same type selects.
 */
package com.valrifen.fragments

import androidx.fragment.app.Fragment
import app.account.fragments.RedEnvelopeItemBinder
import app.account.fragments.RedEnvelopeListFragment
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.IRedEnvelopeBean
import com.valrifen.bean.RedEnvelopeSubItem

class MyRedEnvelopeSubTabFragment(val envelopeType: Int) : RedEnvelopeListFragment() {

    private var envelopeAdapter: YBMBaseAdapter<IRedEnvelopeBean>? = null

    /**
     * Built lazily on first access over the inherited redEnvelopeItems, then reused, so adapter
     * and base class share one list.
     */
    override val adapter: YBMBaseAdapter<IRedEnvelopeBean>
        get() {
            if (null == envelopeAdapter) {
                envelopeAdapter = MyRedEnvelopeSubTabAdapter(redEnvelopeItems)
            }
            return envelopeAdapter!!
        }

    override fun initData() {
        adapter.setOnLoadMoreListener { loadMore() }
    }

    private fun loadMore() {
        requestRedEnvelopeList(this.envelopeType.toString())
    }

    override fun loadData() {
        requestRedEnvelopeList(this.envelopeType.toString())
    }

    /**
     * 1 maps to the active binder, 2 to the unavailable binder, and anything else, including 0 or
     * 3, to the expired binder.
     */
    fun resolveRecordStyle(redEnvelopeType: Int): RedEnvelopeItemBinder {
        when (redEnvelopeType) {
            1 -> return RedEnvelopeItemBinder.ActiveRedEnvelopeBinder
            2 -> return RedEnvelopeItemBinder.UnavailableRedEnvelopeBinder
            else -> return RedEnvelopeItemBinder.ExpiredRedEnvelopeBinder
        }
    }

    companion object FACTORY {
        fun create(redEnvelopeType: Int): Fragment {
            return MyRedEnvelopeSubTabFragment(redEnvelopeType)
        }
    }

    inner class MyRedEnvelopeSubTabAdapter(private val items: ArrayList<IRedEnvelopeBean>) : YBMBaseAdapter<IRedEnvelopeBean>(R.layout.item_my_red_envelope_sub_tab, items) {

        override fun convertItem(helper: YBMBaseHolder?, item: IRedEnvelopeBean?) {
            // Rows that are null or not a RedEnvelopeSubItem are skipped without binding.
            if (null != helper && null != item && item is RedEnvelopeSubItem) {
                resolveRecordStyle(envelopeType).bindStyle(helper, item)
            }
        }

    }
}
