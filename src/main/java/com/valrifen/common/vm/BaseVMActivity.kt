package com.valrifen.common.vm

import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * 带ViewModel的Activity基类
 * @param VB ViewBinding类型
 * @param VM ViewModel类型
 * @param bindingFactory ViewBinding工厂方法
 */
abstract class BaseVMActivity<VB : ViewBinding, VM : ViewModel>(
    bindingFactory: (LayoutInflater) -> VB
) : BaseViewBindingActivity<VB>(bindingFactory) {
    /** The screen's ViewModel; each screen supplies its own. */
    abstract val viewModel: VM

    /** The screen's view binding, the same instance as [binding]. */
    val vBinding: VB
        get() = binding
}
