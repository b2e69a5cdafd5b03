/*
 * Shows each history record as a row of keyword tags with its time, dropping empty keywords first
 * and forwarding tag taps to an OnKeywordActionListener set from outside. The listener is read
 * only when a tag is tapped, so it may be set after rows have bound.
 */
package com.valrifen.adapter

import android.text.TextUtils
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.MoreHistoryBean
import com.valrifen.view.taggroupview.TagClickListeners
import com.valrifen.view.taggroupview.TagContainerLayout

class MoreHistoryListAdapter(layoutResId: Int, data: List<MoreHistoryBean>?) : YBMBaseAdapter<MoreHistoryBean>(layoutResId, data) {

    var listener: OnKeywordActionListener? = null
        private set

    fun setOnKeywordActionListener(listener: OnKeywordActionListener) {
        this.listener = listener
    }

    /** 移除空值，保证标签列表里不会出现空字符串 */
    private fun removeEmptyTags(list: ArrayList<String>): ArrayList<String> {
        val empties = list.filter {
            TextUtils.isEmpty(it)
        }
        if(empties.isNotEmpty()){
            list.removeAll(empties.toSet())
        }
        return list
    }

    override fun convertItem(holder: YBMBaseHolder?, bean: MoreHistoryBean?) {
        val mTagTv = holder?.getView(R.id.classify) as TagContainerLayout?
        if (bean == null) return
        // A record without keywords returns before its time text and tag listener are set.
        val keywords = bean.keywords ?: return
        val list = keywords as ArrayList<String>
        mTagTv?.setTags(removeEmptyTags(list))
        holder?.setText(R.id.tv_history_time, bean.dataTime)
        mTagTv?.setOnTagClickListener(object : TagClickListeners.OnTagClickListener{
            override fun onTagDrag(i: Int, keyword: String) {
            }

            override fun onTagLongClick(i: Int, keyword: String) {
            }

            override fun onTagClick(i: Int, keyword: String) {
                // The adapter position is read when the tag is tapped, not when the row binds.
                listener?.onKeywordDelete(holder!!.adapterPosition, i, keyword, bean.dataTime)
            }

            override fun onTagDeleteClick(i: Int, keyword: String) {
                listener?.onKeywordClick(keyword)
            }
        })
    }

    interface OnKeywordActionListener {
        fun onKeywordDelete(position: Int, index: Int, keyWord: String, dataTime: String?)
        fun onKeywordClick(keyWord: String)
    }

}
