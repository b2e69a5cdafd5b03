package com.valrifen.home.newpage

/**
 * 请求数据
 */
internal suspend fun loadTabDataCoroutine(
    fragment: HomeTabCommonFragment,
    isHomeTab: Boolean
) {
    // Runs whatever isHomeTab is; sptype and sid are null without a tab bean.
    getHomeViewModelStatic(fragment)
        .loadTabData(
            tabId = getTabId(fragment),
            tabType = getTabType(fragment),
            isHomeTab = isHomeTab,
            sptype = getHomeTabBean(fragment)?.sptype,
            sid = getHomeTabBean(fragment)?.sid
        )
}
