/*
 * Holds a loading flag that subclasses set through showLoading and hideLoading, and that screens
 * observe through the read-only loadingData.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

open class BaseViewModel(appLike: Application) : AndroidViewModel(appLike) {

    private val _loadingData: MutableLiveData<Boolean> = MutableLiveData()
    val loadingData: LiveData<Boolean> = _loadingData

    /**
     * postValue lets background threads set the flag.
     */
    fun hideLoading() = _loadingData.postValue(false)

    fun showLoading() = _loadingData.postValue(true)
}
