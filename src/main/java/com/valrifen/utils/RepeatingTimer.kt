/*
 * Calls onTick on the main thread every 500 ms with a count that cycles 0, 1, 2 until stop. count
 * persists across stop and start, so a restart continues the cycle.
 */
package com.valrifen.utils

import android.os.Handler
import android.os.Looper

class RepeatingTimer {

    var isRunning = false
        private set
    var count = 0
    var handler: Handler? = null
        private set

    fun start(onTick: (count: Int) -> Unit) {
        if (isRunning) return // 避免重复启动

        isRunning = true
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        handler?.post(TickTask(onTick))
    }

    fun stop() {
        isRunning = false
        // 移除尚未执行的任务，避免停止后再次启动时出现多条循环
        handler?.removeCallbacksAndMessages(null)
    }


    inner class TickTask(private val onTick: (count: Int) -> Unit) :
        Runnable {
        override fun run() {
            // Wrapping before the call keeps the value passed in 0..2, even if count was set from
            // outside.
            count = count % 3
            onTick(count)
            count++
            if (isRunning) {
                handler?.postDelayed(TickTask(onTick), 500)
            }
        }
    }
}
