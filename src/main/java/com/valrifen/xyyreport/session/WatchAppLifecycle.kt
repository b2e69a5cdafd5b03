/*
 * Starts a new session through SessionManager when the process is created, and again when the app
 * returns to the foreground after more than TIME_OUT_THRESHOLD in the background. A singleton
 * holds preTime, the moment of the last ON_STOP. register() attaches an inner observer to the
 * process lifecycle, which writes preTime on stop and reads it on start.
 */
package com.valrifen.xyyreport.session

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.valrifen.xyyreport.SpmLogUtil

/**
 * 用于检查app前后台切换时间,根据前后台切换来创建新的session
 * 后台超过30分钟必须创建新的session
 */
class WatchAppLifecycle {

    companion object {

        /**
         * This is 30 minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
         */
        const val TIME_OUT_THRESHOLD = 30 * 60 * 1000L

        private var instance: WatchAppLifecycle? = null

        /**
         * Kept in the companion, so calling register() again adds no second observer.
         */
        private var isRegister = false

        @Synchronized
        fun get(): WatchAppLifecycle {
            return getInstance()!!
        }

        private fun getInstance(): WatchAppLifecycle? {
            if (instance == null) {
                instance = WatchAppLifecycle()
            }
            return instance
        }
    }

    var preTime: Long = 0


    fun register() {
        if (isRegister) {
            return
        }
        isRegister = true
        //跟应用进程一致的生命周期
        ProcessLifecycleOwner.get().lifecycle.addObserver(WatchAppLifecycleObserver())
    }

    inner class WatchAppLifecycleObserver : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
            SessionManager.get().newSession()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            SpmLogUtil.print("检查session,应用进入前台")
            // 需要兼容第一次打开瞬时已经为onStart
            val now = System.currentTimeMillis()
            // Before any ON_STOP, preTime is 0, so time equals now. That is not logged, but it
            // exceeds the threshold, so newSession also runs here after the one from onCreate.
            val time = now - preTime
            if (time != now) {
                SpmLogUtil.print("检查session,后台保持时长：${time}ms")
            }
            // For example, a stop at t and a start at t + 1,860,000 gives 1,860,000 > 1,800,000,
            // which means a new session; exactly 1,800,000 keeps the old one.
            if (time > TIME_OUT_THRESHOLD) {
                SessionManager.get().newSession()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
        }


        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            preTime = System.currentTimeMillis()
            SpmLogUtil.print("检查session,应用进入后台")
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
        }


    }


}
