/*
 * Loads a search spell group on the IO dispatcher and posts it to spellGroup. The returned Job
 * lets callers cancel or wait for the load.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.SearchSpellApi
import com.valrifen.bean.SearchSpellGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchSpellViewModel : ViewModel() {

    val spellGroup : MutableLiveData<SearchSpellGroup> = MutableLiveData()

    fun loadSpellGroup(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // A null response or null data posts nothing and leaves spellGroup's previous value in
            // place.
            SearchSpellApi().fetchSearchSpellGroup()?.let {
                it.data?.let {
                    spellGroup.postValue(it)
                }

            }
        }
    }

}
