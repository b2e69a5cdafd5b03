/*
 * Runs one shared tick on a Handler and passes each tick to every registered TickListener. The
 * first registration starts the tick, and removing the last listener cancels it. Each tick
 * schedules the next one before it calls any listener, so a listener that throws does not stop the
 * chain. The single instance is created lazily, without locking.
 */
package app.crypto

import android.os.Handler
import android.os.Message
import android.util.SparseArray
import android.view.View
import androidx.annotation.MainThread

class CountdownManager {

    /**
     * Message code for the tick. The handler ignores messages with any other code.
     */
    private val tickMessageWhat = 100

    /**
     * 计时的时间间隔，单位毫秒 此处设置每隔1秒回调一次注册倒计时事件的界面
     */
    private var intervalMillis = 1000L

    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == tickMessageWhat) {
                try {
                    val time = System.currentTimeMillis()
                    //发送时间为和系统时间对齐
                    val nextTime =
                        if (time % intervalMillis == 0L) intervalMillis else intervalMillis - time % intervalMillis
                    sendEmptyMessageDelayed(tickMessageWhat, nextTime)
                    // Keys are copied first, so a listener that unregisters during onTick does not
                    // disturb the loop. A removed key returns null and is skipped.
                    val keys = IntArray(listeners.size()) { listeners.keyAt(it) }
                    for (countdownView in keys) {
                        val tickListener = listeners.get(countdownView) ?: continue
                        try {
                            tickListener.onTick()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private val listeners = SparseArray<TickListener>();

    /**
     * 增加一个倒计时监听
     * @param countdownView View
     * @param next TickListener
     */
    fun register(countdownView: View, next: TickListener) {
        // Listeners are keyed by the view's hash code, so a second registration with an equal hash
        // code replaces the earlier listener.
        listeners.put(countdownView.hashCode(), next);
        startTicking()
    }


    /**
     * 取消计时监听
     */
    fun cancelTicks() {
        // Drops every pending message on this handler, which stops the chain until startTicking
        // schedules a tick again.
        handler.removeCallbacksAndMessages(null)
        handler.removeMessages(tickMessageWhat)
    }


    fun unregister(countdownView: View) {
        listeners.remove(countdownView.hashCode())
        if (listeners.size() == 0) {
            cancelTicks()
        }
    }


    fun startTicking() {
        // Only the first listener starts the chain, and the pending-message check stops a second
        // chain from starting.
        if (listeners.size() == 1 && !handler.hasMessages(tickMessageWhat)) {
            val time = System.currentTimeMillis() % intervalMillis;
            handler.sendEmptyMessageDelayed(tickMessageWhat, time)
        }
    }


    interface TickListener {
        fun onTick()
    }

    companion object {


        private var sInstance: CountdownManager? = null

        @MainThread
        fun getInstance(): CountdownManager {
            if (sInstance == null) {
                sInstance = CountdownManager()
            }
            return sInstance!!
        }
    }
}
