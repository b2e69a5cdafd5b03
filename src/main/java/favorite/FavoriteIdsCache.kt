package favorite

/**
 * The ids of the goods the user has added to favourites in this session.
 */
class FavoriteIdsCache private constructor() {
    private val ids: MutableSet<String> = LinkedHashSet()

    @Synchronized
    fun saveFavoriteIds(newIds: List<String>?) {
        newIds?.let { ids.addAll(it) }
    }

    companion object {
        private val instance = FavoriteIdsCache()

        @JvmStatic
        fun getInstance(): FavoriteIdsCache = instance
    }
}
