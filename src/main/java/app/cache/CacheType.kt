package app.cache

enum class CacheType {
    SPARSE_ARRAY,     // 使用 SparseArray
    HASH_MAP,         // 使用 HashMap
    NO_CACHE;         // 不缓存数据

    companion object {
        /**
         * HASH_MAP is the default, visible only inside this enum.
         */
        private val DEFAULT_CACHE_TYPE = HASH_MAP
    }
}
