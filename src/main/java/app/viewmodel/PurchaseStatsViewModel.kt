/*
 * Loads purchase statistics and builds calendar picker data, publishing each through its own
 * LiveData. loadAmount and loadPurchaseList pass their arguments to a new PurchaseRepository and
 * post the result. initCalendar is independent of them and derives year and month lists from the
 * current time.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.PurchaseRepository
import app.common.support.TaskExecutor
import app.crypto.TimeUtils
import com.valrifen.bean.BaseBean
import com.valrifen.bean.PurchaseAmountBean
import com.valrifen.bean.PurchaseBean
import com.valrifen.utils.DateUtils
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PurchaseStatsViewModel : ViewModel() {
    private val _calendarData: MutableLiveData<PurchaseDate> = MutableLiveData()
    val calendarData: LiveData<PurchaseDate> = _calendarData

    private val _amountData: MutableLiveData<BaseBean<PurchaseAmountBean>> = MutableLiveData()
    val amountData: LiveData<BaseBean<PurchaseAmountBean>> = _amountData

    private val _purchaseData: MutableLiveData<BaseBean<PurchaseBean>> = MutableLiveData()
    val purchaseData: LiveData<BaseBean<PurchaseBean>> = _purchaseData

    fun loadAmount(year: String, month: String) {
        viewModelScope.launch {
            val amount = PurchaseRepository().getPurchaseAmount(year, month)
            _amountData.postValue(amount)
        }
    }

    /**
     * Turns the blocking DateUtils.getNetworkTime call into a suspend function by running it on
     * TaskExecutor and resuming the coroutine with its result.
     */
    private suspend fun fetchServerTime(): Long {
        return suspendCoroutine { continuation ->
            TaskExecutor.getInstance().execute {
                continuation.resume(DateUtils.getNetworkTime())
            }
        }
    }

    fun initCalendar() {
        // 处理日历初始化逻辑
        viewModelScope.launch {
            val serverTime = fetchServerTime()

            // A server time of 0 is treated as unavailable and replaced by the device clock.
            val currentTime = if (serverTime == 0L) System.currentTimeMillis() else serverTime
            // 当前时间
            val year = TimeUtils.formatYear(currentTime).toInt()
            val month = TimeUtils.formatMonth(currentTime).toInt()
            val yearList = mutableListOf<String>()
            // Years run from 2020 through the current year inclusive, so 2023 gives 2020 to 2023,
            // and a year before 2020 leaves the list empty.
            for (i in 2020..year) {
                yearList.add(i.toString())
            }
            val monthList = (1..12).map { it.toString() }
            // monthList offers all twelve months, while monthListCurrent stops at the current
            // month, so month 5 gives 1 to 5.
            val monthListCurrent = (1..month).map { it.toString() }

            val solarCalendar = PurchaseDate(
                year.toString(),
                month.toString(),
                currentTime,
                yearList,
                monthList,
                monthListCurrent
            )
            _calendarData.postValue(solarCalendar)
        }
    }

    fun loadPurchaseList(year: String, month: String, offset: String, limit: String) {
        viewModelScope.launch {
            val purchase = PurchaseRepository().getPurchaseList(year, month, offset, limit)
            _purchaseData.postValue(purchase)
        }
    }

}
