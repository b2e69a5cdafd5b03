/*
 * Asks the user to enable notifications, at most once per interval, by remembering in SpUtils when
 * they last skipped. showIfDue compares the elapsed time with the interval. The skip button stores
 * the current time and dismisses, while the open button only opens notification settings and
 * leaves the dialog showing. Back presses and outside taps are disabled, so skip is the only
 * control here that closes it.
 */
package com.valrifen.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.valrifen.R
import com.valrifen.common.dpToPx
import com.valrifen.utils.NotificationUtils
import app.util.SpUtils

class PushNoticeDialog(private val context: Context) : Dialog(context) {

    private lateinit var tvOpenPush: TextView
    private lateinit var tvSkip: TextView

    fun showIfDue(intervalDays: Int) {
        val lastTime = SpUtils.getLong("spKeyPushNoticeTime", 0L)
        // With intervalDays 7 the threshold is 604,800,000 ms; with no saved time, lastTime is 0
        // and the dialog shows.
        if (System.currentTimeMillis() - lastTime >= intervalDays * 24 * 60 * 60 * 1000L) {
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        window?.attributes = window?.attributes?.apply {
            gravity = Gravity.CENTER
            width = 270.dpToPx()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        initViews()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        bindListeners()
    }

    private fun getLayoutId(): Int = R.layout.dialog_push_notice

    private fun initViews() {
        tvOpenPush = findViewById(R.id.tvOpen)!!
        tvSkip = findViewById(R.id.tvSkip)!!
    }

    private fun bindListeners() {
        tvOpenPush.setOnClickListener { v -> onOpenPushClick(v) }
        tvSkip.setOnClickListener { v -> onSkipClick(v) }
    }

    private fun onOpenPushClick(v: View?) {
        // Requires the dialog's context to be a FragmentActivity, otherwise the cast throws
        // ClassCastException.
        NotificationUtils.openNotificationSettings(context as FragmentActivity)
    }

    private fun onSkipClick(v: View?) {
        SpUtils.putLong("spKeyPushNoticeTime", System.currentTimeMillis())
        dismiss()
    }
}
