/*
 * Resolves after-sales routes and loads PDF links for an order, and publishes the results through
 * LiveData. Both route methods fetch the company's after-sales guide from AfterSalesRepository
 * inside viewModelScope and wrap the call in showLoading and hideLoading. They turn the guide
 * text, tipsType and order fields into a ybmpage route string. getJumpUrl hands each caller a
 * fresh LiveData, while loadAfterSalesTips and loadPdfUrls post into shared fields that observers
 * watch for the latest result.
 */
package app.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.AfterSalesRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CheckOrderDetailBean
import com.valrifen.bean.PdfUrlBean
import com.valrifen.utils.RoutersUtils
import kotlinx.coroutines.launch

/**
 * 售后页面反馈通用数据处理
 */
class AfterSalesViewModel2(appLike: Application) : BaseViewModel(appLike) {
    /**
     * Receives either the mapped PDF list or a failure bean holding one placeholder entry with an
     * empty URL and count 0, whichever way loadPdfUrls ends.
     */
    private val pdfUrlsMutable = MutableLiveData<BaseBean<List<PdfUrlBean>>>()
    val pdfUrls: LiveData<BaseBean<List<PdfUrlBean>>> = pdfUrlsMutable

    /**
     * Latest route from loadAfterSalesTips; an empty string means tipsType matched neither 1 nor
     * 2.
     */
    private val tipUrlMutable = MutableLiveData<String>()
    val tipUrl: LiveData<String> = tipUrlMutable

    /**
     * 获取售后跳转路由
     * 1、接口返回特殊售后指引时：windowUrl为空跳转特殊售后提示，否则webView打开windowUrl
     * 2、无指引时：tipsType == 1 时windowUrl为空跳转发票售后，否则webView打开moblieUrl；tipsType == 2 时跳转资质售后
     */
    fun getJumpUrl(orderDetailBean: CheckOrderDetailBean, tipsType: Int, windowUrl: String?, moblieUrl: String?): LiveData<String>{
        // A new LiveData is made for each call, so each caller must observe the returned instance;
        // nothing is posted to it when the guide request fails.
        val jumpUrlLive :MutableLiveData<String> =  MutableLiveData<String>()
        viewModelScope.launch {
            showLoading()
            //获取公司特殊售后指引
            AfterSalesRepository().getAfterSalesGuide(orderDetailBean.orderNo, orderDetailBean.orgId).also {
                if (it.isSuccess){
                    it.data.takeIf { it.isNullOrEmpty().not() }?.let{
                        jumpUrlLive.postValue( if (windowUrl.isNullOrEmpty()) "ybmpage://companyaftersalestips?orderNo=${orderDetailBean.orderNo}&orgName=${orderDetailBean.origName}&contentTips=${RoutersUtils.encodeBase64Url(it)}&tipsType=$tipsType" else "ybmpage://commonh5activity?url=${windowUrl}&isShowCart=0")
                    }?: let{
                        // Without a guide, tipsType picks the route: 1 leads to invoice
                        // after-sales, 2 to license after-sales, and any other value posts an
                        // empty string.
                        if (tipsType == 1){
                            jumpUrlLive.postValue( if (windowUrl.isNullOrEmpty()) "ybmpage://invoiceaftersalesservice?orderNo=${orderDetailBean.orderNo}" else "ybmpage://commonh5activity?url=${moblieUrl}&isShowCart=0")
                        }else if (tipsType == 2){
                            jumpUrlLive.postValue("ybmpage://licenseaftersalesservice?orderNo=${orderDetailBean.orderNo}&orgName=${orderDetailBean.origName}")
                        }else{
                            jumpUrlLive.postValue("")
                        }
                    }
                }
            }
            // Runs after the request on every path that does not throw, including a failed
            // request, so the loading indicator is cleared.
            hideLoading()
        }
        return jumpUrlLive
    }

    /**
     * 获取提示文案或者路由
     */
    fun loadAfterSalesTips(orderDetailBean: CheckOrderDetailBean, tipsType: Int, tipsTitle: String = ""){
        // Same guide lookup as getJumpUrl, but it ignores window and mobile URLs and posts to the
        // shared tipUrl; tipsTitle is not read.
        viewModelScope.launch {
            showLoading()
            //获取公司特殊售后指引
            AfterSalesRepository().getAfterSalesGuide(orderDetailBean.orderNo, orderDetailBean.orgId).also {
                if (it.isSuccess){
                    it.data.takeIf { it.isNullOrEmpty().not() }?.let{
                         tipUrlMutable.postValue("ybmpage://companyaftersalestips?orderNo=${orderDetailBean.orderNo}&orgName=${orderDetailBean.origName}&contentTips=${RoutersUtils.encodeBase64Url(it)}&tipsType=$tipsType")
                    }?: let{
                        if ((tipsType == 1)){
                            tipUrlMutable.postValue("ybmpage://invoiceaftersalesservice?orderNo=${orderDetailBean.orderNo}")
                        }else if (tipsType == 2){
                            tipUrlMutable.postValue("ybmpage://licenseaftersalesservice?orderNo=${orderDetailBean.orderNo}&orgName=${orderDetailBean.origName}")
                        }else{
                            tipUrlMutable.postValue("")
                        }
                    }
                }
            }
            hideLoading()
        }
    }

    /**
     * 加载pdfUrls
     */
    fun loadPdfUrls(orderNo: String?, pageCount: String?, orgId: String?) {
        viewModelScope.launch {
            // Any null or empty argument goes straight to the failure bean without a network call,
            // which is what lets the !! assertions below hold.
            if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(pageCount) || TextUtils.isEmpty(orgId)) {
                val error: BaseBean<List<PdfUrlBean>> = BaseBean.newFailureBaseBean(mutableListOf(PdfUrlBean("", 0)))
                pdfUrlsMutable.postValue(error)
            } else {
                val resultBaseBean: BaseBean<List<PdfUrlBean>> = AfterSalesRepository().getOutOrderPdfUrls(
                    orderNo!!,
                    pageCount!!,
                    orgId!!
                ).let {
                    val data = it.data
                    if (it.isSuccess && data != null) {
                        // Each returned URL string gets the same page count; e.g. pageCount "3"
                        // with two URLs yields two beans, each with count 3.
                        val pdfUrls = data.map { it -> PdfUrlBean(it, Integer.parseInt(pageCount)) }.toMutableList()
                        BaseBean<List<PdfUrlBean>>().apply {
                            this.data = pdfUrls
                            status = "success"
                        }
                    } else {
                        BaseBean.newFailureBaseBean(mutableListOf(PdfUrlBean("", 0)))
                    }
                }
                pdfUrlsMutable.postValue(resultBaseBean)
            }
        }
    }
}
