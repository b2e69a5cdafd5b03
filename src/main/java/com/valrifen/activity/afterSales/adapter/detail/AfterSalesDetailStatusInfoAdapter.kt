/*
 * Renders the after-sales status header from one status bean: the state name, an optional tip
 * banner, a countdown row and up to three process-step labels. A null bean given to the
 * constructor is replaced with a default-constructed one, so convertView always receives an
 * object. The step block as a whole is hidden when there are no steps.
 */
package com.valrifen.activity.afterSales.adapter.detail

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.crypto.TimeUtils
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.activity.afterSales.adapter.YBMSingleViewAdapter
import com.valrifen.bean.aftersales.AfterSalesDetailStatusBean
import com.valrifen.bean.aftersales.AfterSalesDetailStatusItem
import com.valrifen.common.widget.RoundTextView

/**
 * @title: AfterSalesDetailStatusInfoAdapter
 */
class AfterSalesDetailStatusInfoAdapter(singleData: AfterSalesDetailStatusBean?) :
    YBMSingleViewAdapter<AfterSalesDetailStatusBean>(
        R.layout.after_sales_detail_status_layout,
        singleData ?: AfterSalesDetailStatusBean()
    ) {
    override fun convertView(holder: YBMBaseHolder, bean: AfterSalesDetailStatusBean) {
        val tvStatus = holder.getView<TextView>(R.id.tv_status)
        val tvCountTime = holder.getView<LinearLayout>(R.id.tv_count_time)
        val tv1 = holder.getView<TextView>(R.id.tv_1)
        val tv2 = holder.getView<TextView>(R.id.tv_2)
        val tv3 = holder.getView<TextView>(R.id.tv_3)
        val cl = holder.getView<ConstraintLayout>(R.id.cl)
        val tvPrompt = holder.getView<RoundTextView>(R.id.tv_prompt)
        val timeTv = holder.getView<TextView>(R.id.tv_time)

        tvStatus.text = bean.auditProcessStateName
        tvPrompt.text = bean.tips
        // Null and "" both hide the banner; its text is still assigned first.
        tvPrompt.visibility = if (bean.tips.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Only a positive countdown shows the row; zero or negative hides it.
        tvCountTime.visibility = if (bean.countDownTime > 0) View.VISIBLE else View.GONE
        // The time text is written even when the row is hidden. The value is scaled by 1000 before
        // formatting, e.g. 90 becomes 90000.
        timeTv.text = TimeUtils.formatFullDuration(bean.countDownTime*1000)
        // A null list and an empty list both hide the whole step block.
        if (bean.auditProcessList.isNullOrEmpty()) {
            cl.visibility = View.GONE
        } else {
            cl.visibility = View.VISIBLE
            // Up to three steps are shown. A label with no matching step is cleared.
            try {
                bean.auditProcessList?.let {
                    // getOrNull returns null past the end instead of throwing, so a one-step list
                    // fills only tv1.
                    tv1.text = it.getOrNull(0)?.labelTitle ?: ""
                    tv2.text = it.getOrNull(1)?.labelTitle ?: ""
                    tv3.text = it.getOrNull(2)?.labelTitle ?: ""
                }
            }catch ( e: Exception){
                e.printStackTrace()
            }
        }
    }
}
