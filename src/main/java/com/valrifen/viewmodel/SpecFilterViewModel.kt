/*
 * Fetches search aggregation data by wrapping HttpClient's callback request in a suspend function.
 * The result reaches observers both through searchAggsLiveData and through the optional
 * resultCallback. loadSearchAggs builds the request params on the IO dispatcher, awaits
 * requestSearchAggs, then publishes on the main dispatcher. Cancelling the continuation makes the
 * awaiting launch end with a CancellationException, so loadSearchAggs publishes only beans that
 * resumed it.
 */
package com.valrifen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.constant.ApiUrls
import app.net.HttpClient
import com.calvaria.app.bean.NetError
import com.valrifen.bean.BaseBean
import com.valrifen.bean.SearchAggsBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * 使用 viewModelScope 请求搜索聚合数据，并通过 LiveData 发布结果。
 */
class SpecFilterViewModel : ViewModel() {

    val searchAggsLiveData = MutableLiveData<BaseBean<SearchAggsBean>>()

    private suspend fun requestSearchAggs(params: RequestParams) : BaseBean<SearchAggsBean> {

        // 成功时以结果恢复协程；结果为空时在回调中直接发布并取消协程，失败时也取消协程
        return suspendCancellableCoroutine<BaseBean<SearchAggsBean>> {

            HttpClient.getInstance().request(ApiUrls.searchV1AggsUrl,params, object : BaseResponse<SearchAggsBean>() {
                override fun onSuccess(msg: String?, bean: BaseBean<SearchAggsBean>?, data: SearchAggsBean?) {
                    super.onSuccess(msg,bean, data)

                    // Returning here keeps the null path below from publishing a second time; the
                    // caller publishes this bean itself.
                    if (null != bean) {
                        it.resume(bean)
                        return
                    }

                    searchAggsLiveData.postValue(bean)

                    if (null != resultCallback) {
                        resultCallback?.invoke(bean)
                    }
                    it.cancel()
                }

                override fun onFailure(error: NetError?) {
                    // Nothing is posted on failure, so observers receive no signal for it.
                    it.cancel()
                }
            })
        }

    }

    fun loadSearchAggs(pDataBuilder: Map<String,String?>) {
        viewModelScope.launch(Dispatchers.IO) {
            val params = RequestParams()

            pDataBuilder.forEach{ (key,value) ->
                params.putParam(key,value ?: "")
            }
            val bean = requestSearchAggs(params)
            withContext(Dispatchers.Main) {
                searchAggsLiveData.postValue(bean)
                if (null != resultCallback) {
                    resultCallback?.invoke(bean)
                }
            }
        }
    }

    /**
     * Set by the caller to receive the same bean as searchAggsLiveData. On the normal path it is
     * invoked on the main dispatcher after loading.
     */
    var resultCallback:((BaseBean<SearchAggsBean>?) -> Unit)?  = null


}
