/*
 * Advances a SeckillInfo countdown by 1000 ms per callback. Status moves from 1 (counting to
 * startDate) to 2 (counting to endDate) to 3, and the view's listener is unregistered when the
 * countdown ends. After each tick a changed status is pushed into the module's items, the view's
 * adapter is refreshed, and updateTimeTitle redraws the header.
 */
package com.valrifen.view.homesteady

import com.valrifen.bean.homesteady.SeckillInfo
import com.valrifen.utils.IntervalTaskManager
import com.valrifen.utils.SimpleCallback

class SeckillCountdownListener(
    private val countdownInfo: SeckillInfo,
    private val view: HomeSteadySecKillView,
    private val data: SeckillInfo
) : SimpleCallback {
    override fun callback() {

        if (countdownInfo.status == 1) {
            // Example: a currentDate three seconds before startDate becomes two seconds before, so
            // time reads "00:00:02". The tick that reaches startDate switches to status 2 without
            // updating time.
            countdownInfo.currentDate = countdownInfo.currentDate + 1000
            if (countdownInfo.currentDate >= countdownInfo.startDate) {
                countdownInfo.status = 2
            } else {
                countdownInfo.time = HomeSteadySecKillView.formatRemainingTime(view,countdownInfo.startDate-countdownInfo.currentDate)
            }
        } else if (countdownInfo.status == 2) {
            countdownInfo.currentDate = countdownInfo.currentDate + 1000
            if (countdownInfo.currentDate >= countdownInfo.endDate) {
                countdownInfo.status = 3
                countdownInfo.time =
                    HomeSteadySecKillView.formatRemainingTime(view,
                        countdownInfo.endDate - countdownInfo.currentDate
                    )

                // Unregisters whichever listener the view holds, which is this one when
                // startCountdown created it.
                if (view.intervalListener != null) {
                    IntervalTaskManager.unregister(view.intervalListener!!)
                }
            } else {
                countdownInfo.time = HomeSteadySecKillView.formatRemainingTime(view,countdownInfo.endDate-countdownInfo.currentDate)
            }
        }
        if (view.preStatus != data.status){
            data.list?.forEach {
                it.status = data.status
            }
            view.adapter?.notifyDataSetChanged()
        }
        view.updateTimeTitle(data)
    }

}
