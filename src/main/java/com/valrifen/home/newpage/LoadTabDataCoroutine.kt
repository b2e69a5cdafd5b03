/*
 * Requests the fragment's tab feed through its view model, marking it a refresh only for home
 * tabs.
 */
package com.valrifen.home.newpage

/**
 * 请求数据
 */
internal suspend fun loadTabDataCoroutine(
    fragment: HomeTabCommonFragment,
    isHomeTab: Boolean
) {
    // Without homeTabBean, sptype and sid are passed as null.
    fragment.viewModel
        .fetchFeedStream(
            tabId = fragment.tabId,
            tabType = fragment.tabType,
            isRefresh = isHomeTab,
            sptype = fragment.homeTabBean?.sptype,
            sid = fragment.homeTabBean?.sid
        )
}
