/*
 * Passes the caller's params to a new HomeAlertRepository inside viewModelScope and posts the
 * response unchanged to homeAlertResult, which the UI observes.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.HomeAlertRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.HomeAlertBean
import kotlinx.coroutines.launch

class HomeAlertViewModel(app: Application) : BaseViewModel(app) {
    private val homeAlertLiveData = MutableLiveData<BaseBean<HomeAlertBean>>()
    val homeAlertResult: LiveData<BaseBean<HomeAlertBean>> = homeAlertLiveData

    fun loadHomeAlert(params: Map<String, String>) {
        viewModelScope.launch {
            val response = HomeAlertRepository().fetchHomeAlert(params)
            homeAlertLiveData.postValue(response)
        }
    }
}
