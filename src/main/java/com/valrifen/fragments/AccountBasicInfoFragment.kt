/*
 * Shows the merchant's basic account details. When onDataReceived is called, it ignores the
 * payload it gets and requests the basic info for the merchant id held in UserSessionStore. It
 * then writes the returned fields into text views that are looked up once and cached by resource
 * id. The cache is emptied when the view is destroyed, so views from an old layout are not reused.
 */
package com.valrifen.fragments

import android.view.View
import android.widget.TextView
import app.constant.ApiUrls
import app.net.HttpClient
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.bean.AptitudeBasicInfoBean
import com.valrifen.bean.BaseBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.LoadingFragment
import com.valrifen.common.RequestParams
import com.valrifen.utils.UserSessionStore

class AccountBasicInfoFragment : LoadingFragment() {
    /**
     * Maps resource ids to views already found in the current view hierarchy, and is only valid
     * while that hierarchy lives.
     */
    private val viewCache = mutableMapOf<Int, View>()
    override fun initViews() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_account_basic_info
    }

    override fun getRequestParams(): RequestParams? {
        return null
    }

    override fun getRequestUrl(): String {
        return ""
    }

    override fun onDataReceived(data: String?) {
        loadBasicInfo()
    }

    /**
     * 清除视图缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(resId: Int): View? {
        // getOrPut caches only a view that was found. If the fragment has no view or the id is
        // absent, the non-local return yields null and stores nothing, so a later call tries the
        // lookup again.
        return viewCache.getOrPut(resId) {
            view?.findViewById<View>(resId) ?: return null
        }
    }

    private fun loadBasicInfo() {
        val merchantId = UserSessionStore.getMerchantId()
        val params = RequestParams().apply {
            putEncodedParam("merchantId", merchantId)
        }
        HttpClient.getInstance().sendRequest(ApiUrls.MERCHANT_BASIC_INFO_URL, params, object : BaseResponse<AptitudeBasicInfoBean>() {
            override fun onSuccess(url: String?, baseBean: BaseBean<AptitudeBasicInfoBean>?, t: AptitudeBasicInfoBean?) {
                super.onSuccess(url, baseBean, t)
                // Fields are written only when the response reports success and carries a body;
                // otherwise the views keep their current text.
                if (baseBean != null && baseBean.isSuccess && t != null) {
                    val basicInfo = t.info
                    // If info is null, every text is set to null. Each cast expects the id to name
                    // a TextView.
                    getCachedView(R.id.tv_company_name)?.let { (it as TextView).text = basicInfo?.realName }
                    getCachedView(R.id.tv_invoice_company_name)?.let { (it as TextView).text = basicInfo?.realName }
                    getCachedView(R.id.tv_company_type)?.let { (it as TextView).text = basicInfo?.customerTypeName }
                    getCachedView(R.id.tv_company_address)?.let { (it as TextView).text = basicInfo?.registerAddress }
                    getCachedView(R.id.tv_business_scope)?.let { (it as TextView).text = basicInfo?.scopeOfExperience }
                    getCachedView(R.id.tv_invoice_company_name)?.let { (it as TextView).text = basicInfo?.realName }
                    getCachedView(R.id.tv_invoice_type)?.let { (it as TextView).text = basicInfo?.invoiceName }
                    
                }
            }

            override fun onFailure(error: NetError) {
                
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super drops views of the destroyed hierarchy, so the next lookup searches
        // the new one.
        clearViewCache()
    }
}
