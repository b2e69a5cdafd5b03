package com.valrifen.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 倒计时任务的管理类
 */
object IntervalTaskManager {

    /**
     * Every callback runs once per tick. Access is guarded by synchronizing on this list.
     */
    private val listeners = mutableListOf<SimpleCallback>()

    private fun notifyListeners() {
        synchronized(listeners) {
            listeners.forEach {
                it.callback()
            }
        }
    }

    private var timerSubscription: CompositeDisposable = CompositeDisposable()
    private val pendingWaits = mutableListOf<IntervalWait>()

    private fun startTimer() {
        // A disposed CompositeDisposable takes no new subscriptions, so a new one is made once the
        // timer has stopped.
        if (timerSubscription.isDisposed) {
            timerSubscription = CompositeDisposable()
        }
        timerSubscription.add(
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { onTimerTick(it) }
                )
        )
    }

    /**
     * Adds and removes queued while the timer runs take effect only after this tick has notified
     * everyone. The timer is disposed once no listener is left.
     */
    private fun onTimerTick(l: Long) {
        notifyListeners()
        pendingWaits.forEach {
            if (it.type == 0) {
                listeners.remove(it.listener)
            } else {
                listeners.add(it.listener)
            }
        }
        pendingWaits.clear()
        if (listeners.size <= 0) {
            timerSubscription.dispose()
        }
    }

    /**
     * 注册倒计时任务
     * @param listener SimpleCallback
     */
    fun register(listener: SimpleCallback) {
        synchronized(listeners) {
            // A removal still waiting for the next tick is called off, so the listener stays.
            pendingWaits.remove(IntervalWait(0, listener))
            if (!listeners.contains(listener) && pendingWaits.none { it.type == 1 && it.listener == listener }) {
                // With no running timer, the listener is added at once and the timer is started.
                // Otherwise the add waits for the next tick.
                if (timerSubscription.size() <= 0) {
                    listeners.add(listener)
                    startTimer()
                } else {
                    val wait = IntervalWait(1, listener)
                    pendingWaits.add(wait)
                }
            }
        }
    }

    /**
     * 取消注册任务
     * @param listener SimpleCallback
     */
    fun unregister(listener: SimpleCallback) {
        synchronized(listeners) {
            // Removal of a registered listener is deferred to the next tick, so the listener may be
            // called once more. A pending add is dropped at once.
            if (listeners.contains(listener)) {
                val wait = IntervalWait(0, listener)
                pendingWaits.add(wait)
            } else {
                pendingWaits.removeAll { it.type == 1 && it.listener == listener }
            }
        }
    }
}
