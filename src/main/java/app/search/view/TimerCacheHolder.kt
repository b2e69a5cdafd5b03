/*
 * Exposes an int-keyed cache of CountDownTimers, or null when absent.
 */
package app.search.view

import android.os.CountDownTimer
import android.util.SparseArray

interface TimerCacheHolder {
    fun getCacheMap(): SparseArray<CountDownTimer>?
}
