/*
 * Wraps four endpoints that each take one order number: submitting a reminder, reading its
 * progress, cancelling it, and querying the invoice after-sales status. Every function creates a
 * ReminderApi proxy from the shared MerchantApi retrofit instance and returns the bean from the
 * call. Any caught exception goes to toErrorBean with a new BaseBean. The return types are
 * declared nullable, so callers must handle null.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.ApplyInvoiceCheckStatusBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RemindProgressDetailData
import com.valrifen.bean.RemindSubmitBean

class OrderRemindApi {

    /**
     * orderNo is passed on as given and is not checked for empty here.
     */
    suspend fun submitRemind(orderNo: String): BaseBean<RemindSubmitBean>? {
        return try {
            val reminderApi = MerchantApi.instance.retrofit.create(ReminderApi::class.java)
            reminderApi.submitReminder(orderNo)
        } catch (exception: Exception) {
            toErrorBean(BaseBean(), exception)
        }
    }

    suspend fun getRemindProgress(orderNo: String): BaseBean<RemindProgressDetailData>? {
        return try {
            val reminderApi = MerchantApi.instance.retrofit.create(ReminderApi::class.java)
            reminderApi.getReminderProgress(orderNo)
        } catch (exception: Exception) {
            toErrorBean(BaseBean(), exception)
        }
    }

    /**
     * The success payload for a cancellation is typed as a String.
     */
    suspend fun cancelRemind(orderNo: String): BaseBean<String>? {
        return try {
            val reminderApi = MerchantApi.instance.retrofit.create(ReminderApi::class.java)
            reminderApi.cancelReminder(orderNo)
        } catch (exception: Exception) {
            toErrorBean(BaseBean(), exception)
        }
    }

    /**
     * Calls queryInvoiceAfterSalesCount and reads the response as an ApplyInvoiceCheckStatusBean.
     */
    suspend fun queryInvoiceAfterSalesStatus(orderNo: String): BaseBean<ApplyInvoiceCheckStatusBean>? {
        return try {
            val reminderApi = MerchantApi.instance.retrofit.create(ReminderApi::class.java)
            reminderApi.queryInvoiceAfterSalesCount(orderNo)
        } catch (exception: Exception) {
            toErrorBean(BaseBean(), exception)
        }
    }

}
