/*
 * Keeps one lazily created holder whose getViewModelStore returns the store set by init or reset,
 * or a new DefaultViewModelStore on every call while none is set.
 */
package app.core

import androidx.lifecycle.ViewModelStore

/**
 * ViewModelStore 持有者（全局单例）
 * 持有一个 ViewModelStore，未设置时返回默认实现
 */
class ViewModelStoreHolder {
    private var viewModelStore: ViewModelStore? = null

    /** 获取 ViewModelStore（不存在时返回默认实现） */
    fun getViewModelStore(): ViewModelStore = viewModelStore ?: DefaultViewModelStore()

    /** 设置外部提供的 ViewModelStore（仅在尚未设置时生效） */
    fun initViewModelStore(store: ViewModelStore) {
        // The first store wins: a second init is ignored, and after resetViewModelStore init has
        // no effect.
        if (viewModelStore == null) viewModelStore = store
    }

    /** 重置为新的默认 ViewModelStore */
    fun resetViewModelStore() {
        viewModelStore = DefaultViewModelStore()
    }

    /** 默认 ViewModelStore 实现 */
    inner class DefaultViewModelStore : ViewModelStore()

    companion object {
        /** 单例实例 */
        private var instance: ViewModelStoreHolder? = null

        /** 确保单例实例存在 */
        private fun ensureInstance() = instance ?: ViewModelStoreHolder().also { instance = it }

        /** 获取默认实例（不存在时自动创建） */
        val default: ViewModelStoreHolder get() = ensureInstance()

        /**
         * Returns the same instance as default.
         */
        fun getInstance(): ViewModelStoreHolder = ensureInstance()
    }
}
