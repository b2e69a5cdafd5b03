/*
 * Signals refreshes: each refresh() posts a fresh Any object, which carries no data but wakes
 * every observer.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RefreshViewModel : ViewModel() {

    private val refreshMutable = MutableLiveData<Any>()
    val refreshResult: LiveData<Any> get() = refreshMutable

    fun refresh(){
        refreshMutable.postValue(Any())
    }
}
