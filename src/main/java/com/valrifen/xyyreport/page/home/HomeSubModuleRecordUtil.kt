/*
 * Keeps, for the whole process, a record of which fast-entry item ids have been logged for each
 * page, using one shared instance from get(). addFastEntryRecord stores pairs and
 * isContainsFastEntryRecord checks them. onClear forgets every page at once.
 */
package com.valrifen.xyyreport.page.home

/**
 * 首页模块记录工具，快捷入口等曝光在这里统一记录
 */
class HomeSubModuleRecordUtil {
    /**
     * Maps a page key to the set of item ids recorded for it. The set ignores duplicates.
     */
    private val mFastEntryExposureRecord: MutableMap<String, MutableSet<String>> = mutableMapOf()
    fun addFastEntryRecord(page: String?, itemId: String?) {
        if (page == null || itemId == null) {
            return
        }
        // On the first sighting of a page, its set is created already holding itemId, so the add
        // below does nothing that time.
        if (mFastEntryExposureRecord.containsKey(page).not()) {
            mFastEntryExposureRecord[page] = mutableSetOf(itemId)
        }
        mFastEntryExposureRecord[page]!!.add(itemId)
    }

    fun isContainsFastEntryRecord(page: String?, itemId: String?): Boolean {
        // A null page or item id is never recorded, so the check returns false.
        return if (page == null || itemId == null) {
            false
        } else mFastEntryExposureRecord.containsKey(page) && mFastEntryExposureRecord[page]?.contains(itemId) == true
    }

    fun onClear() {
        mFastEntryExposureRecord.clear()
    }

    companion object {
        /**
         * Created on the first get() and then kept. onClear empties it but does not replace it.
         */
        private var instance: HomeSubModuleRecordUtil? = null

        private val self: HomeSubModuleRecordUtil?
            get() {
                if (null == instance) {
                    instance = HomeSubModuleRecordUtil()
                }
                return instance
            }

        fun get(): HomeSubModuleRecordUtil {
            // The getter above always assigns instance before returning it, so this !! cannot
            // throw.
            return self!!
        }
    }
}
