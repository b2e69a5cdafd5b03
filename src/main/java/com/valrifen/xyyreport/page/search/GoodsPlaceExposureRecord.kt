/*
 * Records, per owner key, which string keys have already been marked, so that exposure tracking on
 * the search page can tell reported items from new ones. The companion map gives back the same
 * record for equal owner keys until release drops it. After release, the next get builds an empty
 * record. Each record is just a set of keys that callers mark, query and clear.
 */
package com.valrifen.xyyreport.page.search

import java.util.HashMap
import java.util.HashSet

/**
 * description :搜索页流量埋点管理
 */
class GoodsPlaceExposureRecord {

    companion object {

        /**
         * Shared across all owners; an entry lives until release is called with an equal key, so
         * owners that never call release stay reachable from here.
         */
        private val mRecordInstanceMap = HashMap<Any, GoodsPlaceExposureRecord>()

        @JvmStatic
        @Synchronized
        fun get(ownerKey: Any?): GoodsPlaceExposureRecord {
            // A null owner gets a fresh record that is not stored, so its marks are lost once the
            // caller drops it.
            if (ownerKey == null) {
                return GoodsPlaceExposureRecord()
            }
            if (!mRecordInstanceMap.containsKey(ownerKey)) {
                val record = GoodsPlaceExposureRecord()
                mRecordInstanceMap[ownerKey] = record
            }
            // The non-null assertion holds because the entry was inserted just above while holding
            // the same lock.
            return mRecordInstanceMap[ownerKey]!!
        }

        @JvmStatic
        @Synchronized
        fun release(ownerKey: Any?) {
            if (ownerKey == null) {
                return
            }
            mRecordInstanceMap.remove(ownerKey)
        }

    }

    //商品曝光埋点记录
    private val mGoodsPlaceExposureRecord = HashSet<String>()

    /**
     * Clears each key in turn; null entries are skipped by clearRecordByKey and a null list does
     * nothing.
     */
    fun clearRecordByKeyList(keyList: List<String>?) {
        if (keyList == null) {
            return
        }
        for (key in keyList) {
            clearRecordByKey(key)
        }
    }

    fun clearRecordByKey(key: String?) {
        if (key == null) {
            return
        }
        mGoodsPlaceExposureRecord.remove(key)
    }

    /**
     * 是否包含key对应的记录
     */
    fun containsRecord(key: String?): Boolean {
        if (key == null) {
            return false
        }
        return mGoodsPlaceExposureRecord.contains(key)
    }

    /**
     * 标记未被上报过的item
     */
    fun markRecord(key: String?) {
        // Null keys are ignored, and marking a key twice leaves one entry because the backing set
        // drops duplicates.
        if (key == null) {
            return
        }
        mGoodsPlaceExposureRecord.add(key)
    }

}
