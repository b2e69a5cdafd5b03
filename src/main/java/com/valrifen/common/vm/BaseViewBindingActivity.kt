/*
 * Inflates a ViewBinding lazily through the supplied factory and sets its root as the content view
 * when initContentView runs.
 */
package com.valrifen.common.vm

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.valrifen.common.BaseActivity

/**
 * ViewBinding基类Activity
 * @param VB ViewBinding类型
 * @param bindingFactory ViewBinding工厂方法
 */
abstract class BaseViewBindingActivity<VB : ViewBinding>(
    private val bindingFactory: (LayoutInflater) -> VB
) : BaseActivity() {

    // 延迟初始化ViewBinding
    private val bindingLazy: VB by lazy { bindingFactory(layoutInflater) }
    
    // 提供公共访问器
    val binding: VB
        get() = bindingLazy

    override fun initContentView() {
        // Reading binding here triggers the one-time inflation, and later reads return this same
        // instance.
        setContentView(binding.root)
    }
}
