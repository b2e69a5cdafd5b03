package app.view

/**
 * A screen that keeps looked-up views in a cache and drops them when its views go.
 */
interface ViewCacheClearable {
    fun clearViewCache()
}
