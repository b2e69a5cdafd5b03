/*
 * Suspend function object that asks the fragment's view model to load its tab's modules only when
 * shouldLoad is true.
 */
package app.home

import kotlinx.coroutines.CoroutineScope

class ConditionalFetchLambda(
    private val shouldLoad: Boolean,
    private val fragment: HomeFeedFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        if (shouldLoad) {
            fragment.viewModel.loadModules(fragment.tabId, fragment.tabType)
        }
    }
}
