/*
 * Backs pages that open login agreements and load the user's identity. openPrivacyPolicy turns an
 * OkHttp callback request into a suspend call with suspendCoroutine. It picks the privacy policy
 * URL for type 1 or the user service agreement otherwise, wraps it in a ybmpage web-view route and
 * opens it. Network errors, non-200 codes, empty bodies, parse errors or an unsuccessful result
 * fall back to fixed URLs from ApiUrls. loadIdentityInfo posts the repository result into
 * identityLiveData, which is exposed read-only as identityInfo.
 */
package com.valrifen.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.PayRepository
import app.constant.ApiUrls
import app.viewmodel.BaseViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valrifen.bean.BaseBean
import com.valrifen.bean.IdentityInfo
import com.valrifen.bean.LoginAgreementBean
import com.valrifen.utils.RoutersUtils
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * desc   : 其他页面viewModel
 */
class ElsePageViewModel(app: Application) : BaseViewModel(app) {

    private val identityLiveData = MutableLiveData<BaseBean<IdentityInfo>>()
    val identityInfo: LiveData<BaseBean<IdentityInfo>> = identityLiveData

    fun openPrivacyPolicy(type: Int) {
        viewModelScope.launch {
            var url = fetchAgreementUrl(type)
            RoutersUtils.open(url)
        }
    }

    /**
     * Each branch below resumes the continuation once, and that resume is what lets
     * openPrivacyPolicy go on to open the route.
     */
    private suspend fun fetchAgreementUrl(type: Int): String = suspendCoroutine { continuation ->
        val client = OkHttpClient().newBuilder().build()
        val request: Request = Request.Builder()
            .url(ApiUrls.getApiHost() + "app/loginAgreement/getLoginAgreement")
            .apply {
                addHeader("terminalType", "1")
            }
            .get()
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resume(buildRouterUrl(type, false))
            }

            override fun onResponse(call: Call, response: Response) {
                val responseBody = response.body?.string()
                // A non-200 status or an empty body goes straight to the fallback, without trying
                // to parse.
                if (response.code != 200 || responseBody.isNullOrEmpty()) {
                    continuation.resume(buildRouterUrl(type, false))
                    return
                }
                val targetUrl = try {
                    val data = Gson().fromJson<BaseBean<LoginAgreementBean>>(
                        responseBody,
                        object : TypeToken<BaseBean<LoginAgreementBean>>() {}.type
                    )
                    if (data.isSuccess) {
                        // Any exception thrown while reading these fields is caught below and
                        // gives a null targetUrl, which means the fallback.
                        if (type == 1) data.data.privacyPolicy.url else data.data.userServiceAgreement.url
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
                continuation.resume(buildRouterUrl(type, targetUrl != null, targetUrl))
            }
        })
    }

    /**
     * When isSuccess is false, successRouter is ignored: type 1 uses privacyPolicyUrl and any
     * other type uses agreementBj1Url. The URL is inserted into the route unencoded.
     */
    fun buildRouterUrl(type: Int, isSuccess: Boolean, successRouter: String? = null): String {
        var targetUrl = successRouter
        if (!isSuccess) {
            targetUrl =
                if (type == 1) ApiUrls.privacyPolicyUrl else ApiUrls.agreementBj1Url
        }
        val url = "ybmpage://commonwebviewactivity?url=$targetUrl"
        return url

    }

    //查询用户身份
    fun loadIdentityInfo() {
        viewModelScope.launch {
            // The repository result is posted as it is, so observers get the whole BaseBean,
            // including any failure state it carries.
            identityLiveData.postValue(PayRepository().getIdentityInfo())
        }

    }
}
