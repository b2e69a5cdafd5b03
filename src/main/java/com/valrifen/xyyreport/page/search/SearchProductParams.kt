/*
 * Turns search request parameters, plus the selected dynamic labels and distributor names, into
 * one ReportListCreateBean for reporting. Each private parse method reads one source value,
 * URL-decodes or translates it, and writes one field of the bean. A missing or empty value leaves
 * its field untouched. parseFilterParams runs all of them and returns the bean, which is the same
 * instance on every call.
 */
package com.valrifen.xyyreport.page.search

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valrifen.xyyreport.page.ReportListCreateBean
import java.net.URLDecoder

class SearchProductParams(
    val requestParams: Map<String, String>,
    private val mDynamicLabelSelectedMap: Map<String, String>?, //已选中的动态标签
    private val selectedShopNames: String? //已选中的分销商
) {

    /**
     * Filled in place by the parse methods; repeated calls to parseFilterParams overwrite fields
     * on this one instance instead of creating a new bean.
     */
    private val mListCreateBean: ReportListCreateBean = ReportListCreateBean()

    /**
     * 商品分类
     * categoryIdsStr
     */
    private fun parseCategories() {
        if (requestParams.containsKey("categoryIdsStr")) {
            if (!requestParams["categoryIdsStr"].isNullOrEmpty()) {
                val categoryIdsStr = urlDecode(requestParams["categoryIdsStr"])
                // Decoding comes before splitting, so "12%2C34" becomes "12,34" and yields
                // ["12","34"].
                mListCreateBean.categorys = categoryIdsStr?.split(",")?.toTypedArray()
            }
        }
    }

    /**
     * 药品分销商 drugsDistributors
     */
    private fun parseDistributors() {
        if (selectedShopNames.isNullOrEmpty()) {
            return
        }
        // Split on commas as given, so "A,,B" keeps an empty middle entry.
        val selectedDistributorNameList: List<String> = selectedShopNames.split(",")
        if (selectedDistributorNameList.isEmpty()) {
            return
        }

        mListCreateBean.distributors = selectedDistributorNameList.toTypedArray()
    }

    /**
     * 药品分类：
     * 1 甲类OTC
     * 2 乙类OTC
     * 3 处方药RX
     * 其他值 其他
     * drugClassificationsStr
     */
    private fun parseDrugClassifications() {
        if (requestParams.containsKey("drugClassificationsStr")) {
            if (!requestParams["drugClassificationsStr"].isNullOrEmpty()) {
                val drugClassificationsStr = urlDecode(requestParams["drugClassificationsStr"])
                val drugClassificationList = drugClassificationsStr?.split(",")
                if (drugClassificationList.isNullOrEmpty()) {
                    return
                }
                // Codes are mapped position by position; for example "1,3,9" gives
                // ["甲类OTC","处方药RX","其他"].
                mListCreateBean.drugClassifications = drugClassificationList.map {
                    when (it) {
                        "1" -> "甲类OTC"
                        "2" -> "乙类OTC"
                        "3" -> "处方药RX"
                        else -> "其他"
                    }
                }.toTypedArray()
            }
        }
    }

    /**
     * 动态标签 dynamicLabel
     */
    private fun parseDynamicLabel() {
        if (!mDynamicLabelSelectedMap.isNullOrEmpty()) {
            val filterNameList = ArrayList<String>()
            val filterTypeList = ArrayList<String>()
            // Keys go to the types array and values to the names array in the same iteration, so
            // index i pairs a type with its name.
            for ((key, value) in mDynamicLabelSelectedMap) {
                filterTypeList.add(key)
                filterNameList.add(value)
            }
            mListCreateBean.dynamicFilterNames = filterNameList.toTypedArray()
            mListCreateBean.dynamicFilterTypes = filterTypeList.toTypedArray()
        }
    }

    /**
     * 是否筛选
     * isFilter
     */
    private fun parseIsFilter() {
        if (requestParams.containsKey("isFilter")) {
            if (!requestParams["isFilter"].isNullOrEmpty()) {
                // A non-numeric value throws NumberFormatException, which is not caught here and
                // stops parseFilterParams before the later parsers run.
                mListCreateBean.isFilter = requestParams["isFilter"]!!.toInt()
            }
        }
    }

    /**
     * 生产厂家
     * manufacturers
     */
    private fun parseManufacturers() {
        try {
            if (requestParams.containsKey("manufacturers")) {
                val stringValue = requestParams["manufacturers"]
                if (!stringValue.isNullOrEmpty()) {
                    // The decoded value must be a JSON string array, for example %5B%22A%22%5D
                    // becomes ["A"]; decode or JSON errors fall into the catch below and leave the
                    // field unset.
                    val manufacturers: Array<String> = Gson().fromJson(
                        urlDecode(requestParams["manufacturers"]),
                        object : TypeToken<Array<String>>() {}.type
                    )
                    // An empty array "[]" leaves manufacturers unset, not set to an empty array.
                    if (manufacturers.isNotEmpty()) {
                        mListCreateBean.manufacturers = manufacturers
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 有效期筛选方式
     * nearEffect
     */
    private fun parseNearEffect() {
        if (requestParams.containsKey("nearEffect")) {
            if (!requestParams["nearEffect"].isNullOrEmpty()) {
                // Not URL-decoded; any value other than "1" to "3" maps to "15个月以上".
                mListCreateBean.periodValidity = when (requestParams["nearEffect"]) {
                        "1" -> "6个月以下"
                        "2" -> "6-12个月"
                        "3" -> "12个月以上"
                        else -> "15个月以上"
                    }
            }
        }
    }

    /**
     * 排序方式
     * sortStrategy
     */
    private fun parseSort() {
        if (requestParams.containsKey("sortStrategy")) {
            if (!requestParams["sortStrategy"].isNullOrEmpty()) {
                // Unknown codes set sort to an empty string instead of leaving it unset.
                mListCreateBean.sort = when (requestParams["sortStrategy"]) {
                        "1" -> "默认"
                        "2" -> "销量从高到低"
                        "3" -> "价格从低到高"
                        else -> ""
                    }
            }
        }
    }

    /**
     * 最高价
     * maxPrice
     */
    private fun parseMaxPrice() {
        if (requestParams.containsKey("maxPrice")) {
            if (!requestParams["maxPrice"].isNullOrEmpty()) {
                // "12.5" gives 12.5; a non-numeric value throws out of parseFilterParams uncaught,
                // as with minPrice.
                mListCreateBean.maxPrice = requestParams["maxPrice"]!!.toDouble()
            }
        }
    }

    /**
     * 最低价
     * minPrice
     */
    private fun parseMinPrice() {
        if (requestParams.containsKey("minPrice")) {
            if (!requestParams["minPrice"].isNullOrEmpty()) {
                mListCreateBean.minPrice = requestParams["minPrice"]!!.toDouble()
            }
        }
    }

    /**
     * 规格
     * specs
     */
    private fun parseSpecs() {
        try {
            if (requestParams.containsKey("specs")) {
                val stringValue = requestParams["specs"]
                if (!stringValue.isNullOrEmpty()) {
                    // Same decode-then-JSON path as manufacturers, with failures swallowed by the
                    // catch.
                    val specArray: Array<String> = Gson().fromJson(
                        urlDecode(requestParams["specs"]),
                        object : TypeToken<Array<String>>() {}.type
                    )
                    if (specArray.isNotEmpty()) {
                        mListCreateBean.specs = specArray
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Each step writes its own field, so the order matters only on failure: an exception from the
     * isFilter or price steps skips every step after it.
     */
    fun parseFilterParams(): ReportListCreateBean {
        parseSort()
        parseIsFilter()
        parseManufacturers()
        parseDistributors()
        parseSpecs()
        parseDrugClassifications()
        parseNearEffect()
        parseCategories()
        parseMinPrice()
        parseMaxPrice()
        parseDynamicLabel()
        return mListCreateBean
    }

    private fun urlDecode(str: String?): String? {
        // Callers only pass values already checked as non-empty. "+" decodes to a space, and a
        // malformed % sequence throws IllegalArgumentException, which only the two JSON parsers
        // catch.
        return URLDecoder.decode(str, "UTF-8")
    }
}
