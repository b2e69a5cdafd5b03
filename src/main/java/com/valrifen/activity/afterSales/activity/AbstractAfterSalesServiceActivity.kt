/*
 * Base for after-sales service screens. It supplies the shared layout, sets the title from
 * getPageTitle and gives the rv list a vertical layout manager before calling setObserver, so
 * subclasses only supply a title and their observers.
 */
package com.valrifen.activity.afterSales.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrifen.R
import com.valrifen.common.BaseActivity

abstract class AbstractAfterSalesServiceActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_after_sales
    }

    override fun initData() {
        setTitle(getPageTitle())

        findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = LinearLayoutManager(
                this@AbstractAfterSalesServiceActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
        }

        setObserver()
    }

    /**
     * 获取页面标题
     */
    abstract fun getPageTitle(): String

    /**
     * 设置监听
     */
    abstract fun setObserver()
}
