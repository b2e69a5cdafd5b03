/*
 * Exposes a read-only LiveData of the tab response to observers and keeps the mutable source
 * private.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valrifen.bean.BaseBean
import com.valrifen.home.newpage.bean.TabBeanResponse

/**
 * 首页TabViewModel
 */
class HomeTabViewModel : ViewModel() {

    private val mutableTabs = MutableLiveData<BaseBean<TabBeanResponse>>()
    val tabs: LiveData<BaseBean<TabBeanResponse>> = mutableTabs

}
