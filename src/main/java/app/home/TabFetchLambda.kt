/*
 * Suspend function object that always passes the fragment's tab id, tab type, the shouldLoad flag
 * and the home tab's sptype and sid to fetchFeedStream.
 */
package app.home

import kotlinx.coroutines.CoroutineScope

class TabFetchLambda(
    private val fragment: HomeFeedFragment,
    private val shouldLoad: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.fetchFeedStream(
            fragment.tabId,
            fragment.tabType,
            shouldLoad,
            fragment.homeTabBean?.sptype,
            fragment.homeTabBean?.sid,
        )
    }
}
