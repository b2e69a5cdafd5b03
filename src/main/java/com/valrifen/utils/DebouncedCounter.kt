/*
 * Each adjustCount call cancels any pending final report, moves count, and reports it at once with
 * false. It then schedules a report with true for 200 ms later, so calls less than 200 ms apart
 * yield one final report, after which count resets. Separately, submit sends blocks through an
 * unbuffered channel to the loop started in init, which runs them one at a time on the main
 * thread.
 */
package com.valrifen.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DebouncedCounter {

    private val blocks: Channel<() -> Unit> = Channel()

    private var job: Job? = null
    private var count = 0

    init {
        // 依次取出提交的任务并在主线程执行
        GlobalScope.launch {
            while (true) {
                val block = blocks.receive()
                withContext(Dispatchers.Main) {
                    block()
                }
            }
        }
    }

    fun adjustCount(increase: Boolean, callback: (Int, Boolean) -> Unit) {
        // 控制取消任务逻辑
        if (job?.isActive == true) {
            job?.cancel()
        }
        // 增加或减少数字逻辑
        count = when {
            // Decreases stop at zero: a decrease from 0 stays 0.
            !increase && count <= 0 -> 0
            increase -> count + 1
            else -> count - 1
        }
        // 数字改变时回调（立即回调，不做防抖）
        callback.invoke(count, false)
        // 数字最终修改时回调（防抖）
        scheduleNotify(callback)
    }

    fun submit(block: () -> Unit) {
        GlobalScope.launch {
            blocks.send(block)
        }
    }

    /**
     * 调度数字改变通知
     */
    private fun scheduleNotify(callback: (Int, Boolean) -> Unit) {
        job = GlobalScope.launch(Dispatchers.Main) {
            flow {
                delay(200L)
                emit(Unit)
            }.flowOn(Dispatchers.Default).collect {
                callback.invoke(count, true)
                // Resetting here makes the next burst start counting from zero.
                count = 0
                job?.cancel()
            }
        }
    }

}
