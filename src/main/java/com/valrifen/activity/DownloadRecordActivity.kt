/*
 * Shows the download records of one order in a list. initData reads the order number from the
 * intent and asks the view model to fetch records for it. The observer set up just before that
 * fetch receives the result. On success it builds a DownloadRecordAdapter over the returned list
 * and attaches it to the RecyclerView. The adapter styles each row's status badge by the record's
 * downloadStatus code.
 */
package com.valrifen.activity

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import text.bindItem
import app.crypto.TimeUtils
import app.viewmodel.AptitudeSubmitViewModel
import app.viewmodel.BaseViewModel
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.DownloadRecordBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.dpToPx
import com.valrifen.common.widget.RoundTextView

/**
 * The :orderNo segment of this route matches the "orderNo" extra that initData reads.
 */
@Router(value = ["downloadrecord/:orderNo"])
class DownloadRecordActivity : BaseActivity() {
    /**
     * Stays nullable because getStringExtra can return null, and that null is passed as-is to
     * fetchDownloadRecords.
     */
    private var orderNo: String? = ""
    private val viewModel by viewModels<AptitudeSubmitViewModel>()

    /**
     * Gives the base class the same view model instance that runs fetchDownloadRecords.
     */
    override fun getLoadingViewModel(): BaseViewModel = viewModel

    override fun getContentViewId(): Int {
        return R.layout.activity_download_record
    }

    override fun initData() {
        setTitle("下载记录")
        // The observer is registered before the fetch is started.
        initObserver()
        orderNo = intent.getStringExtra("orderNo")
        viewModel.fetchDownloadRecords(orderNo)
    }

    private fun initObserver() {
        viewModel.downloadRecords.observe(this) {
            // A failed result changes nothing on screen. Each successful result builds a new
            // adapter that replaces the previous one.
            if (it.isSuccess) {
                val adapter = DownloadRecordAdapter(it.data)
                // The empty layout with its message is shown when the returned list has no items.
                adapter.setEmptyLayout(this, R.layout.layout_empty_declare, R.drawable.icon_empty, "暂无下载记录")
                findViewById<RecyclerView>(R.id.rv).layoutManager =
                    LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                findViewById<RecyclerView>(R.id.rv).adapter = adapter
            }
        }
    }

    inner class DownloadRecordAdapter(data: List<DownloadRecordBean>) :
        YBMBaseAdapter<DownloadRecordBean>(R.layout.layout_download_record_item, data) {
        override fun convertItem(holder: YBMBaseHolder?, bean: DownloadRecordBean?) {
            bindItem(holder, bean) { h, item ->
                h.setText(R.id.tv_tips, item.qualificationTypeStr)
                h.setText(R.id.tv_email, item.email)
                h.setText(R.id.tv_download_time, TimeUtils.formatDateTime(item.createTime))
                h.setText(R.id.tv_error_reason, item.failReason)
                // The cast throws ClassCastException if this view is not a TextView.
                val tvFailureReasonTitle = h.getView<View>(R.id.layout_error_reason) as TextView
                val tvFailureReasonContent = h.getView<View>(R.id.tv_error_reason) as TextView
                val tv_status = h.getView<View>(R.id.tv_status) as RoundTextView
                // The stroke is 0.5dp converted to pixels, and it is reapplied on every bind.
                tv_status.setStrokeWidth(0.5f.dpToPx())
                // 1: downloading, 2: succeeded, 3: failed
                when (item.downloadStatus) {
                    // Every branch sets the text, colors, stroke and both reason views' visibility
                    // because rows are reused. A status outside 1 to 3 matches no branch and keeps
                    // whatever the reused row showed last.
                    3 -> {
                        tv_status.text = "下载失败"
                        tv_status.setTextColor(Color.parseColor("#F32B2B"))
                        tv_status.setBackgroundColor(Color.parseColor("#FDE9E9"))
                        tv_status.setStrokeColor(Color.parseColor("#F32B2B"))
                        // Only failed records show the reason title and the failReason text bound
                        // above.
                        tvFailureReasonTitle.visibility = View.VISIBLE
                        tvFailureReasonContent.visibility = View.VISIBLE
                    }

                    1 -> {
                        tv_status.text = "下载中"
                        tv_status.setTextColor(Color.parseColor("#FF9300"))
                        tv_status.setBackgroundColor(Color.parseColor("#FEF4E5"))
                        tv_status.setStrokeColor(Color.parseColor("#FF9300"))
                        tvFailureReasonTitle.visibility = View.GONE
                        tvFailureReasonContent.visibility = View.GONE
                    }

                    2 -> {
                        tv_status.text = "下载成功"
                        tv_status.setTextColor(Color.parseColor("#19B95A"))
                        tv_status.setBackgroundColor(Color.parseColor("#EBF9F1"))
                        tv_status.setStrokeColor(Color.parseColor("#3EC474"))
                        tvFailureReasonTitle.visibility = View.GONE
                        tvFailureReasonContent.visibility = View.GONE
                    }
                }
                // The status view is the lambda's last expression and therefore its value.
                tv_status
            }
        }
    }
}
