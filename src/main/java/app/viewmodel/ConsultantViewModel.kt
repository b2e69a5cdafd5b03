/*
 * Fetches a consultant record through a repository in the view model's coroutine scope and exposes
 * the result as read-only LiveData.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ConsultantRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.ConsultantBean
import kotlinx.coroutines.launch

class ConsultantViewModel(private val app: Application) : AndroidViewModel(app) {

	private val mutableConsultant = MutableLiveData<BaseBean<ConsultantBean>>()
	val consultant: LiveData<BaseBean<ConsultantBean>> = mutableConsultant

	fun fetchConsultant() {
		viewModelScope.launch {
			val bean = ConsultantRepository().getConsultant()
			// postValue delivers the bean to observers on the main thread, and each fetch replaces
			// the previous value.
			mutableConsultant.postValue(bean)
		}
	}
}
