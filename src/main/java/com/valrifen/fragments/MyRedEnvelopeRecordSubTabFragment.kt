/*
 * Lists red envelope records of one type, fixed at construction, on top of
 * RedEnvelopeListFragment's list and request logic. The first load and each load-more both request
 * records with that type as a string, and the adapter draws every row with the binder chosen from
 * the same type.
 */
package com.valrifen.fragments

import androidx.fragment.app.Fragment
import app.account.fragments.RedEnvelopeListFragment
import app.account.fragments.RedEnvelopeRecordBinder
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.IRedEnvelopeBean
import com.valrifen.bean.RedEnvelopeRecordSubItem

class MyRedEnvelopeRecordSubTabFragment(val envelopeType: Int) : RedEnvelopeListFragment() {

    private var envelopeAdapter: YBMBaseAdapter<IRedEnvelopeBean>? = null

    /**
     * Created on first access over the base class's redEnvelopeItems and reused afterwards, so
     * adapter and base class share one item list.
     */
    override val adapter: YBMBaseAdapter<IRedEnvelopeBean>
        get() {
            if (null == envelopeAdapter) {
                envelopeAdapter = MyRedEnvelopeRecordSubTabAdapter(redEnvelopeItems)
            }
            return envelopeAdapter!!
        }

    override fun initData() {
        adapter.setOnLoadMoreListener { loadMore() }
    }

    private fun loadMore() {
        requestRedEnvelopeRecordList(this.envelopeType.toString())
    }

    override fun loadData() {
        requestRedEnvelopeRecordList(this.envelopeType.toString())
    }

    /**
     * 0 gives the change-amount style, 1 the debit style, and any other value, such as 2 or -1,
     * the credit style.
     */
    fun resolveRecordStyle(redEnvelopeType: Int): RedEnvelopeRecordBinder {
        when (redEnvelopeType) {
            0 -> return RedEnvelopeRecordBinder.ChangeAmountRecordBinder
            1 -> return RedEnvelopeRecordBinder.DebitRecordBinder
            else -> return RedEnvelopeRecordBinder.CreditRecordBinder
        }
    }

    companion object FACTORY {
        fun create(redEnvelopeType: Int): Fragment {
            return MyRedEnvelopeRecordSubTabFragment(redEnvelopeType)
        }
    }

    inner class MyRedEnvelopeRecordSubTabAdapter(private val items: ArrayList<IRedEnvelopeBean>) : YBMBaseAdapter<IRedEnvelopeBean>(R.layout.item_my_red_envelope_record, items) {

        override fun convertItem(helper: YBMBaseHolder?, item: IRedEnvelopeBean?) {
            // Null helpers, null items and items of other bean types are left unbound.
            if (null != helper && null != item && item is RedEnvelopeRecordSubItem) {
                resolveRecordStyle(envelopeType).bindAmountColor(helper, item)
            }
        }

    }
}
