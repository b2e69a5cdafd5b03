/*
 * Loads a shop's aptitude data for display, either as another party sees it or as the merchant's
 * own view, and publishes it through aptitudeResult. parseArguments sets shopCode from the
 * "params" bundle entry and must run before either load, or the request carries an empty code.
 * loadAptitude turns corporation and shop notice fields into GroupItemData rows. Tapping the phone
 * row posts its number to phoneLiveData for the screen to act on.
 */
package app.viewmodel

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.MerchantApi
import com.valrifen.R
import com.valrifen.bean.AptitudeXyyBean
import com.valrifen.bean.BaseBean
import com.valrifen.common.util.Abase
import com.valrifen.utils.UserUtils
import com.valrifen.view.GroupItemData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AptitudeViewModel : ViewModel() {
    val aptitudeResult = MutableLiveData<BaseBean<AptitudeXyyBean>>()

    private val _phoneLiveData = MutableLiveData<String>()
    val phoneLiveData: LiveData<String> = _phoneLiveData

    /**
     * Only parseArguments assigns this value; outside code can read it but not set it.
     */
    var shopCode = ""
        private set

    fun loadAptitude() {
        viewModelScope.launch {
            // The network call runs on the IO dispatcher, and the row building after it resumes in
            // viewModelScope's main-thread context.
            val bean = withContext(Dispatchers.IO) {
                MerchantApi.getInstance2().fetchAptitudeXyy(shopCode)
            }
            // The inner bean is the payload and shadows the response. A null payload skips all row
            // building, but the response is still posted.
            bean.data?.let { bean ->
                bean.isSelf = false
                // A null corporation leaves corporationItemList null, while a corporation with
                // every field blank gives an empty list. For example, name and phone set with
                // businessScope empty yields two rows.
                bean.corporationItemList = bean.corporation?.let { corporation ->
                    ArrayList<GroupItemData>().apply {
                        if (!corporation.name.isNullOrEmpty())
                            add(GroupItemData("企业名称:", corporation.name))
                        if (!corporation.phone.isNullOrEmpty())
                            add(
                                GroupItemData(
                                    "客服电话:", corporation.phone,
                                    drawableRight = ContextCompat.getDrawable(
                                        Abase.getContext(), R.drawable.icon_common_right_phone_blue
                                    ),
                                ) { number: String ->
                                    _phoneLiveData.postValue(number)
                                }
                            )
                        if (!corporation.businessScope.isNullOrEmpty())
                            add(GroupItemData("经营范围:", corporation.businessScope))
                    }
                }
                bean.shopNoticeItemList = bean.shopNotice?.let { shopNotice ->
                    ArrayList<GroupItemData>().apply {
                        if (!shopNotice.expressType.isNullOrEmpty())
                            add(GroupItemData("快递类型:", shopNotice.expressType))
                        if (!shopNotice.expressRemarks.isNullOrEmpty())
                            // These rows pass null as the title, unlike the labelled rows above.
                            add(GroupItemData(null, shopNotice.expressRemarks))
                        if (!shopNotice.orderHandleTime.isNullOrEmpty())
                            add(GroupItemData(null, shopNotice.orderHandleTime))
                        if (!shopNotice.deliveryHandleTime.isNullOrEmpty())
                            add(GroupItemData(null, shopNotice.deliveryHandleTime))
                    }
                }
            }
            aptitudeResult.postValue(bean)
        }
    }

    fun loadSelfAptitude() {
        viewModelScope.launch {
            val bean = withContext(Dispatchers.IO) {
                MerchantApi.getInstance2().fetchAptitudeXyyByShop(UserUtils.getMerchantid(), shopCode)
            }
            // Marks the payload as self and stores the requested shopCode on it.
            bean.data?.let {
                it.isSelf = true
                it.shopCode = shopCode
            }
            aptitudeResult.postValue(bean)
        }
    }

    fun parseArguments(arguments: Bundle?) {
        arguments?.let {
            // A null bundle keeps the previous shopCode, while a bundle without "params" resets it
            // to empty.
            shopCode = it.getString("params") ?: ""
        }
    }
}
