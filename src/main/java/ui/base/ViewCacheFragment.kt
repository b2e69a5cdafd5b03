package ui.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * Adds only the VM type parameter. All behaviour comes from BindingFragment.
 */
abstract class ViewCacheFragment<VB: ViewBinding, VM: ViewModel> (bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> VB) : BindingFragment<VB>(bindingFactory)
