/*
 * Drives a shop authentication flow: it loads shop pages, submits OCR and new-shop forms, cancels
 * associations and polls OCR and registration status. Each request builds a ShopAuthRepository
 * inside viewModelScope and posts the BaseBean it returns to a private MutableLiveData, which the
 * UI reads through a read-only LiveData. The two polls run on main-looper Handlers. pollOcrStatus
 * or pollSubmitStatus stamps a start time, then delayed Messages are re-posted until a final
 * status or a timeout is reached. onCleared drops any queued messages. Each listed shop row is
 * given a tag and a route by the nested TagStatus classes.
 */
package app.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ShopAuthRepository
import com.google.gson.Gson
import com.valrifen.bean.AddShopInfoBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CancelAssociatedPositionBean
import com.valrifen.bean.CheckOcrStatusBean
import com.valrifen.bean.RegisterAddShopBean
import com.valrifen.bean.SelectLoginShopInfo
import com.valrifen.bean.SelectLoginShopInfoWithPage
import com.valrifen.bean.TagBean
import com.valrifen.utils.UserSessionStore
import kotlinx.coroutines.launch

/**
 * 门店认证相关的ViewModel
 */
class ShopAuthViewModel(appLike: Application) : BaseViewModel(appLike) {

    private val shopPagesData = MutableLiveData<BaseBean<SelectLoginShopInfoWithPage>?>()
    val shopPagesLiveData: LiveData<BaseBean<SelectLoginShopInfoWithPage>?> get() = shopPagesData

    private val associatedShopPagesData = MutableLiveData<BaseBean<SelectLoginShopInfoWithPage>?>()
    val associatedShopPagesLiveData: LiveData<BaseBean<SelectLoginShopInfoWithPage>?> get() = associatedShopPagesData

    private val cancelPositionData = MutableLiveData<BaseBean<CancelAssociatedPositionBean>?>()
    val cancelPositionLiveData: LiveData<BaseBean<CancelAssociatedPositionBean>?> get() = cancelPositionData

    private val addShopData = MutableLiveData<BaseBean<AddShopInfoBean>?>()
    val addShopLiveData: LiveData<BaseBean<AddShopInfoBean>?> get() = addShopData

    private val ocrStatusData = MutableLiveData<BaseBean<CheckOcrStatusBean>?>()
    private val ocrStatusLiveData: LiveData<BaseBean<CheckOcrStatusBean>?> get() = ocrStatusData

    private val registerShopData = MutableLiveData<BaseBean<RegisterAddShopBean>?>()
    val registerShopLiveData: LiveData<BaseBean<RegisterAddShopBean>?> get() = registerShopData

    /**
     * Start times of the current OCR and submit polls. The handlers compare them with the
     * timeouts, and they stay 0 until a poll starts.
     */
    private var ocrStartTime: Long = 0
    private var submitStartTime: Long = 0
    /**
     * Next page to request. It starts at 1 and only moves forward when the returned page is not
     * the last one.
     */
    var pageNo = 1
        private set
    /**
     * Holds the same row objects that are posted in the page results, so editStatus changes made
     * here are visible through shopPagesData's value too.
     */
    private val shopList = mutableListOf<SelectLoginShopInfo>()
    val loadedShops: List<SelectLoginShopInfo> get() = shopList

    /**
     * ocrStatus is set only when an OCR poll reaches status 2, and addShopInfo only when
     * submitAddShop succeeds. Both stay null until then and are read only by getSerializedState.
     */
    private var ocrStatus: CheckOcrStatusBean? = null
    private var addShopInfo: AddShopInfoBean? = null

    /**
     * 获取新增门店信息和OCR状态的JSON
     */
    fun getSerializedState(): Pair<String?, String?> {
        // Either value is null when its field is unset. The pair puts the add-shop JSON first and
        // the OCR JSON second, which is the reverse of the order the locals are built in.
        val ocrJson = ocrStatus?.let { Gson().toJson(it) }
        val addShopInfoJson = addShopInfo?.let { Gson().toJson(it) }
        return addShopInfoJson to ocrJson
    }

    /**
     * 清空OCR状态
     */
    fun clearOcrStatus() {
        ocrStatus = null
    }

    /**
     * 清空新增门店信息
     */
    fun clearAddShopInfo() {
        addShopInfo = null
    }

    /**
     * 设置当前页码
     */
    fun setPageNo2(newPageNo: Int) {
        // Setting this to 1 before loadShopPage reloads from the start, because a page-1 response
        // clears shopList.
        pageNo = newPageNo
    }

    /**
     * 提交OCR识别
     */
    fun submitOcr(params: Map<String, String>) {
        viewModelScope.launch {
            val result = ShopAuthRepository().submitOcr(params)
            // When dataKey is null, `isEmpty() == false` evaluates to null == false, which is
            // false. So a null or empty key hides loading instead of polling, and only a non-empty
            // key starts a poll.
            if (result.isSuccess && result.data?.dataKey?.isEmpty() == false) {
                pollOcrStatus(result.data!!.dataKey!!, result.data!!.type)
            } else {
                hideLoading()
            }
        }
    }

    /**
     * OCR轮询超时时间（毫秒）
     */
    private val ocrTimeoutMs: Int = 60 * 1000

    /**
     * OCR轮询Handler
     */
    private val ocrPollHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // obj and arg1 are copied before launching, because the Looper recycles the Message
            // once handleMessage returns. A message with no obj queries with an empty key.
            val dataKey = msg.obj?.toString() ?: ""
            val type = msg.arg1
            viewModelScope.launch {
                val result = ShopAuthRepository().queryOcrStatus(dataKey, type.toString())
                if (result.isSuccess) {
                    // Status 2 ends polling and keeps the result. Status 3 schedules another
                    // query until the timeout. Any other status, or a failed call, hides loading.
                    if (result.data!!.status == 2) {
                        hideLoading()
                        ocrStatus = result.data!!
                    } else if (result.data!!.status == 3 && System.currentTimeMillis() - ocrStartTime < ocrTimeoutMs) {
                        scheduleOcrPoll(dataKey, type)
                    } else if (System.currentTimeMillis() - ocrStartTime >= ocrTimeoutMs) {
                        hideLoading()
                    } else {
                        hideLoading()
                    }
                } else {
                    hideLoading()
                }
            }
        }
    }

    /**
     * 轮询OCR状态
     */
    fun pollOcrStatus(dataKey: String, type: Int) {
        // Restarts the timeout clock, so the 60 s window is measured from this call and not from
        // submitOcr.
        ocrStartTime = System.currentTimeMillis()
        scheduleOcrPoll(dataKey, type)
    }

    private fun scheduleOcrPoll(dataKey: String, type: Int) {
        val message = Message.obtain().apply {
            obj = dataKey
            arg1 = type
        }
        // The first query runs 3000 ms after scheduling, not immediately.
        ocrPollHandler.sendMessageDelayed(message, 3000)
    }

    /**
     * 轮询提交状态超时时间（毫秒）
     */
    private val submitTimeoutMs: Int = 30 * 1000

    /**
     * 轮询提交状态Handler
     */
    private val submitPollHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // obj is read before launching, because the Message is recycled after dispatch.
            val obj = msg.obj
            viewModelScope.launch {
                // Assumes every message on this handler comes from scheduleSubmitPoll, which
                // always puts a RegisterAddShopBean in obj.
                val bean = obj as RegisterAddShopBean
                // A null merchantId is queried as an empty string.
                val result = ShopAuthRepository().querySubmitStatus(bean.merchantId ?: "")
                if (result.isSuccess) {
                    val data = result.data
                    if (data == null) {
                        hideLoading()
                    } else if (data.auditStatus == 2) {
                        // The success result wraps the bean that was passed in, not the status
                        // response.
                        registerShopData.postValue(BaseBean.newSuccessBaseBean(bean))
                    } else if (System.currentTimeMillis() - submitStartTime >= submitTimeoutMs) {
                        hideLoading()
                        registerShopData.postValue(BaseBean.newFailureBaseBean(bean))
                    } else {
                        scheduleSubmitPoll(bean)
                    }
                } else {
                    hideLoading()
                }
            }
        }
    }

    /**
     * 轮询提交状态
     */
    fun pollSubmitStatus(bean: RegisterAddShopBean) {
        // Restarts the 30 s window from this call.
        submitStartTime = System.currentTimeMillis()
        scheduleSubmitPoll(bean)
    }

    private fun scheduleSubmitPoll(bean: RegisterAddShopBean) {
        val message = Message.obtain().apply {
            obj = bean
        }
        submitPollHandler.sendMessageDelayed(message, 2000)
    }

    /**
     * 提交新增门店
     */
    fun submitAddShop(params: Map<String, String>) {
        viewModelScope.launch {
            val result = ShopAuthRepository().addShopInfo(params)
            // addShopInfo changes only on success, so a failed submit keeps any earlier info. The
            // result is posted either way.
            if (result.isSuccess) {
                addShopInfo = result.data
            }
            addShopData.postValue(result)
        }
    }

    /**
     * 加载店铺页面
     */
    fun loadShopPage() {
        viewModelScope.launch {
            // The page size is fixed at 20, and both arguments are sent as strings.
            val result = ShopAuthRepository().selectLoginShopInfoWithPage(pageNo.toString(), "20")
            if (result.isSuccess) {
                result.data!!.pageNo = pageNo
                if (!result.data!!.isEnd()) {
                    setPageNo2(pageNo + 1)
                }
                result.data!!.list?.forEach {
                    // When create2 returns null, the row's tag and route are set to null.
                    val status = TagStatus.create2(
                        merchantStatus = it.merchantStatus,
                        associateStatus = it.associateStatus,
                        merchantId = it.merchantId?:"",
                        merchantAvailableStatus = it.merchantAvailableStatus
                    )
                    it.tagBean = status?.getTagBean()
                    it.routerUrl = status?.getRouterUrl()
                    // The row matching the stored merchant id is marked with editStatus 1. Other
                    // rows keep whatever value they arrived with.
                    if (it.merchantId == UserSessionStore.getMerchantId()) {
                        it.editStatus = 1
                    }
                }
                if (result.data!!.pageNo == 1) {
                    shopList.clear()
                }
                result.data!!.list?.let {
                    // shopList builds up across pages from page 1, and loadedShops exposes this
                    // same list.
                    shopList.addAll(it)
                }
            }
            // Posted on failure as well, so observers must check isSuccess.
            shopPagesData.postValue(result)
        }
    }

    /**
     * 更新店铺编辑状态
     */
    private fun updateEditStatus(type: Int, position: Int) {
        // Captured before mutating the rows. Because those rows are the same objects that shopList
        // holds, the reposted value carries the new editStatus.
        val result = shopPagesData.value
        shopList.forEachIndexed { index, selectLoginShopInfo ->
            when (type) {
                0 -> {
                    if (selectLoginShopInfo.merchantId == UserSessionStore.getMerchantId()) {
                        selectLoginShopInfo.editStatus = 1
                    } else {
                        selectLoginShopInfo.editStatus = 0
                    }
                }
                1 -> {
                    if (index == position) {
                        selectLoginShopInfo.editStatus = 1
                    } else {
                        selectLoginShopInfo.editStatus = 0
                    }
                }
                2 -> {
                    selectLoginShopInfo.editStatus = 2
                }
            }
        }
        // The result is reposted to associatedShopPagesData, not shopPagesData. Nothing is posted
        // if no page has been loaded yet.
        if (result != null) {
            associatedShopPagesData.postValue(result)
        }
    }

    /**
     * 将所有店铺的编辑状态设为2
     */
    fun resetEditStatusToDefault() {
        updateEditStatus(2, -1)
    }

    /**
     * 按当前登录门店恢复店铺编辑状态
     */
    fun clearEditStatus() {
        updateEditStatus(0, -1)
    }

    /**
     * 取消关联
     */
    fun cancelAssociatedPosition(merchantId: String, position: Int) {
        viewModelScope.launch {
            val result = ShopAuthRepository().cancelAssociatedPosition(merchantId)
            // data is overwritten with the row position whether or not the call succeeded, so an
            // observer can always find the affected row.
            result.data = CancelAssociatedPositionBean(position)
            cancelPositionData.postValue(result)
        }
    }

    override fun onCleared() {
        // Removes queued poll messages so that no status query fires after the ViewModel is
        // cleared.
        ocrPollHandler.removeCallbacksAndMessages(null)
        submitPollHandler.removeCallbacksAndMessages(null)
        super.onCleared()
    }

    /**
     * ViewModel中的业务逻辑标签状态类
     */
    sealed class TagStatus {
        /**
         * Both default to null, so each subclass overrides only what applies. ActiveTagStatus has
         * no tag, and FrozenTagStatus has no route.
         */
        open fun getTagBean(): TagBean? = null
        open fun getRouterUrl(): String? = null

        companion object {
            fun create2(
                merchantStatus: Int,
                associateStatus: Int,
                merchantId: String,
                merchantAvailableStatus: Int = 0
            ): TagStatus?{
                // The first matching branch wins. merchantAvailableStatus 3 with associateStatus 1
                // gives Frozen. associateStatus 3 with merchantStatus 1 gives Reviewing.
                // associateStatus 2 with merchantStatus 2 gives Active. associateStatus 2 with
                // merchantStatus 0 gives null.
                return when{
                    merchantAvailableStatus == 3->return FrozenTagStatus
                    associateStatus == 1 -> {
                        PendingTagStatus(merchantId)
                    }
                    associateStatus == 4 || associateStatus == 5 || merchantStatus == 1 -> {
                        TagStatus.ReviewingTagStatus(merchantStatus, associateStatus, merchantId)
                    }
                    associateStatus == 3 || merchantStatus == 3 -> {
                        TagStatus.RejectedTagStatus(merchantStatus, associateStatus, merchantId)
                    }
                    associateStatus == 2 && merchantStatus == 2 -> {
                        ActiveTagStatus
                    }
                    else -> {
                        null
                    }
                }


            }
        }


        /**
         * Uses the same colors as RejectedTagStatus but a different text.
         */
        object FrozenTagStatus: TagStatus(){
            override fun getTagBean(): TagBean {
                val bean = TagBean()
                bean.text = "已冻结"
                bean.bgColor = "#0DFE2021"
                bean.textColor = "#FFFE2021"
                bean.borderColor = "#73FE2021"
                return bean
            }
        }

        object ActiveTagStatus : TagStatus() {
            override fun getRouterUrl(): String {
                return "ybmpage://main"
            }
        }

        /**
         * The route passes merchant_id and status=0.
         */
        class PendingTagStatus(private val merchantId: String) : TagStatus() {
            override fun getTagBean(): TagBean {
                val bean = TagBean()
                bean.text = "待提审"
                bean.bgColor = "#0DFF8C1A"
                bean.textColor = "#FFFF8C19"
                bean.borderColor = "#80FF8C1A"
                return bean
            }

            override fun getRouterUrl(): String {
                return "ybmpage://clerkaptitudeauthenticationactivity?merchant_id=${merchantId}&status=0"
            }
        }

        class ReviewingTagStatus(
            private val merchantStatus: Int,
            private val associateStatus: Int,
            private val merchantId: String
        ) : TagStatus() {
            override fun getTagBean(): TagBean {
                val bean = TagBean()
                // merchantStatus 1 selects the shop-info text. Otherwise the qualification text is
                // used.
                bean.text = if (merchantStatus == 1) "店铺信息审核中" else "资质审核中"
                bean.bgColor = "#0D00B377"
                bean.textColor = "#FF00B377"
                bean.borderColor = "#8000B377"
                return bean
            }

            override fun getRouterUrl(): String? {
                // merchantStatus 1 is checked first. For instances built by create2, one of the
                // two conditions always holds, so null is returned only for instances built
                // directly.
                return if (merchantStatus == 1) {
                    "ybmpage://shopinfoauthenticationprocessing?merchantId=${merchantId}&status=2"
                } else if (associateStatus == 4 || associateStatus == 5) {
                    "ybmpage://associatedshopauthenticationprocessing?merchantId=${merchantId}&status=2"
                } else {
                    null
                }
            }
        }

        class RejectedTagStatus(
            private val merchantStatus: Int,
            private val associateStatus: Int,
            private val merchantId: String
        ) : TagStatus() {
            override fun getTagBean(): TagBean {
                val bean = TagBean()
                bean.text = "审核未通过"
                bean.bgColor = "#0DFE2021"
                bean.textColor = "#FFFE2021"
                bean.borderColor = "#73FE2021"
                return bean
            }

            override fun getRouterUrl(): String? {
                // merchantStatus 3 takes precedence, so a row with both statuses at 3 goes to the
                // linkshop route. Instances built by create2 always match one of the two branches.
                return if (merchantStatus == 3) {
                    "ybmpage://linkshop"
                } else if (associateStatus == 3) {
                    "ybmpage://clerkaptitudeauthenticationactivity?merchant_id=${merchantId}&status=1"
                } else {
                    null
                }
            }
        }
    }
}
