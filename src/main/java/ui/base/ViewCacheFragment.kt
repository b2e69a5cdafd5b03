package ui.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * Adds the screen's view model, of type VM. All other behaviour comes from BindingFragment.
 */
abstract class ViewCacheFragment<VB: ViewBinding, VM: ViewModel> (bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> VB) : BindingFragment<VB>(bindingFactory) {
    abstract val viewModel: VM
}
