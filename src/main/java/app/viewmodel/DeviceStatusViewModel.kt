/*
 * Loads payment password info and device status at the same time, attaches the status to the
 * password bean and publishes the result through deviceStatus. isDeviceStatusOnPay later reads
 * that published value, so it returns false until loadCheckType has posted a result.
 * postDeviceStatus encrypts and signs a status report, then publishes the server reply through
 * payResult.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.DeviceStatusRepository
import app.api.PayRepository
import app.crypto.CryptoUtils
import com.valrifen.bean.BaseBean
import com.valrifen.bean.JDPWBean
import com.valrifen.utils.UserSessionStore
import deviceinfo.DeviceInfoUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale

class DeviceStatusViewModel(app: Application) : BaseViewModel(app) {
    private val mutableDeviceStatus = MutableLiveData<BaseBean<JDPWBean>>()
    val deviceStatus: LiveData<BaseBean<JDPWBean>> = mutableDeviceStatus

    private val mutablePayResult = MutableLiveData<BaseBean<Any>>()
    val payResult: LiveData<BaseBean<Any>> = mutablePayResult

    /**
     * Returns true only when fingerprint pay is enabled in the session store and the last posted
     * bean carries a deviceStatusOnPay whose deviceStatus equals 1. For example, a deviceStatus of
     * 0 or a missing nested bean yields false.
     */
    fun isDeviceStatusOnPay(): Boolean {
        var deviceStatusOnPay = false
        if (UserSessionStore.isPayFingerprintEnabled()) {

            val data: JDPWBean? = deviceStatus.value?.data

            if (deviceStatus.value != null && data != null) {
                val dsopBean = data.deviceStatusOnPay
                if (dsopBean != null) {
                    deviceStatusOnPay = dsopBean.deviceStatus == 1
                }
            }
        }
        return deviceStatusOnPay
    }

    fun loadCheckType(checkType: Int) {
        viewModelScope.launch {
            // Both requests start before either is awaited, so they run at the same time in
            // viewModelScope and are cancelled along with the ViewModel.
            val pwAsync = async { PayRepository().getJdpwInfo() }
            val statusAsync = async { DeviceStatusRepository().fetchDeviceStatus() }
            val pwInfo = pwAsync.await()
            val status = statusAsync.await()
            // The status is attached only when both calls succeed; otherwise pwInfo is posted
            // without it, and isDeviceStatusOnPay then reports false.
            if (pwInfo.isSuccess && status.isSuccess) {
                pwInfo.data.deviceStatusOnPay = status.data
            }
            // checkType is stored on the bean whenever data is present, even if a request failed.
            pwInfo.data?.checkType = checkType
            // Observers receive the whole response, including failures; if posts come in quick
            // succession, LiveData may deliver only the latest one.
            mutableDeviceStatus.postValue(pwInfo)
        }
    }

    fun postDeviceStatus(status: String) {
        viewModelScope.launch {
            val ts = System.currentTimeMillis()
            val json = JSONObject().apply {
                put("deviceStatus", status)
                put("deviceId", DeviceInfoUtils.getUuid(getApplication()))
            }.toString()
            // The JSON holding the status and the device UUID is encrypted first, and the
            // signature below is computed over this ciphertext, not over the plain JSON.
            val encText = CryptoUtils.encryptSecondKey(json)
            // The signature covers the upper-cased parameter string including the shared key
            val signStr = "charset=UTF-8&data=$encText&formatType=JSON&signType=SHA-256&timestamp=$ts&version=1.0&key=YOUR_SIGN_KEY"
            // Upper-casing uses Locale.ROOT so the hashed string does not change with the device
            // locale.
            val sign = CryptoUtils.sha256(signStr.uppercase(Locale.ROOT)) ?: ""

            // The timestamp is passed as a separate argument and is the same ts value that was
            // signed above.
            val result = DeviceStatusRepository().queryDeviceStatusByTimestamp(
                mapOf(
                    "data" to encText,
                    "sign" to sign,
                    "charset" to "UTF-8",
                    "formatType" to "JSON",
                    "version" to "1.0",
                    "signType" to "SHA-256"
                ),
                ts.toString()
            )
            mutablePayResult.postValue(result)
        }
    }
}
