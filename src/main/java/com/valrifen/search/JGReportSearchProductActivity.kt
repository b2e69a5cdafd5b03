/*
 * Gives search-page activities helpers that send analytics events through ReportCenter.instance().
 * Several helpers take a ready event, return early on null and report it unchanged. Others build
 * the event from SearchProductOPActivity's class name, a page title and the given arguments.
 * Subclasses provide hotWord and jgspid, which the hot word helper reads; nothing here sets them.
 */
package com.valrifen.search

import com.valrifen.activity.BaseProductActivity
import com.valrifen.common.jgTrackSearchBtnClick
import com.valrifen.common.replacePartJgspid

import ue.ReportCenter

import vc.b_2
import vc.c_2
import vc.d_2
import vc.e_2
import vc.f_2
import vc.h_2
import com.valrifen.bean.homesteady.ActionListProductClick
import com.valrifen.bean.homesteady.PageListProductExposure

abstract class JGReportSearchProductActivity : BaseProductActivity() {

    /**
     * While this stays null, jgAppHomeHotWordClick returns without reporting.
     */
    protected open var hotWord: c_2? = null
    protected open var jgspid: String? = null


    /** 搜索筛选点击 */
    fun searchAppActionSearchFilterClick(filterClick: b_2?) {
        filterClick ?: return
        // On a SearchProductActivity the filter event is dropped; every other subclass reports it.
        if (this is SearchProductActivity) {
            // 关键字搜索结果页
        } else {
            // 搜索结果页
            ReportCenter.instance().report(filterClick)
        }
    }

    /** 搜索词均有 跳转结果页的 结果均有 SearchProductActivity 搜索结果页*/
    fun searchReport(jgspid: String?,
                     keyword: String?,
                     rank: Int? = null,
                     clickLink: String? = null) {
        // The page class name is passed twice with the title between the two copies. When rank and
        // clickLink are omitted, both are sent as null.
        ReportCenter.instance().report(d_2("com.valrifen.search.SearchProductOPActivity",
                "搜索中间页", "com.valrifen.search.SearchProductOPActivity", jgspid, keyword, rank, clickLink))
    }

    /** 搜索结果页曝光*/
    fun searchProductListBuild(build: h_2?) {
        build ?: return
        ReportCenter.instance().report(build)
    }

    /** 在搜索结果页产品点击 */
    fun searchPageListProductClick(click: ActionListProductClick?) {
        click ?: return
        ReportCenter.instance().report(click)
    }

    /** 在搜索结果页产品曝光 */
    fun searchPageListProductExposure(exposure: PageListProductExposure?) {
        exposure ?: return
        ReportCenter.instance().report(exposure)
    }

    /**
     * 点击热搜词
     */
    fun jgAppHomeHotWordClick(word: String?) {
        // A local copy lets the null check smart-cast an open property.
        val hotWord = hotWord ?: return
        // Reports only when a() is non-empty and equals the clicked word; any other click is
        // ignored.
        if (hotWord.a().isNullOrEmpty()) return
        if (hotWord.a() == word) {
            // Passes jgspid through replacePartJgspid with "_s" and "_s101", hands the result to
            // c() on the same object, then reports it.
            hotWord.c(jgspid.replacePartJgspid("_s", "_s101"))
            ReportCenter.instance().report(hotWord)
        }
    }

    /** 搜索结果页点击动态筛选项 */
    open fun searchDynamicFilterClick() {
    }

    /**
     * 结果页点击动态筛选项
     */
    fun searchDynamicFilterClick(filter: String?,
                                 tagFilter: java.util.ArrayList<String>,
                                 tagFilterType: java.util.ArrayList<String>) {
        ReportCenter.instance().report(e_2("com.valrifen.search.SearchProductOPActivity", "搜索结果页",
                "com.valrifen.search.SearchProductOPActivity", filter, tagFilter, tagFilterType))
    }

    /**
     * 结果页曝光动态筛选项
     */
    fun searchDynamicFilterExposure(filter: String?,
                                    tagFilter: java.util.ArrayList<String>,
                                    tagFilterType: java.util.ArrayList<String>) {
        // Same arguments as the click variant above, but built as f_2 instead of e_2.
        ReportCenter.instance().report(f_2("com.valrifen.search.SearchProductOPActivity", "搜索结果页",
                "com.valrifen.search.SearchProductOPActivity", filter, tagFilter, tagFilterType))
    }


    /**
     * Delegates to jgTrackSearchBtnClick with this activity, fixed button and area labels, and the
     * caller's entrance.
     */
    fun scanClickReport(mEntrance: String) {
        // 扫一扫
        jgTrackSearchBtnClick(this, "扫一扫", "搜索框", mEntrance)
    }
}
