package com.valrifen.home.newpage

// ==================== 请求管理 ====================

/**
 * 仅在 isHomeTab 为 true 时请求 Tab 缓存
 */
internal suspend fun fetchTabCacheCoroutine(
    isHomeTab: Boolean,
    fragment: HomeTabCommonFragment
) {
    // When isHomeTab is false, this returns without touching the view model.
    if (isHomeTab) {
        fragment.viewModel
            .loadModules(fragment.tabId, fragment.tabType)
    }
}
