/*
 * Keeps a shop notice value from the shop home index in a LiveData backed by a private mutable
 * holder.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valrifen.bean.ShopHomeIndexBean

class ShopNoticeViewModel : ViewModel() {
    private val mutableNotice = MutableLiveData<ShopHomeIndexBean.ShopNoticeVo>()
    private val notice: LiveData<ShopHomeIndexBean.ShopNoticeVo> = mutableNotice
}
