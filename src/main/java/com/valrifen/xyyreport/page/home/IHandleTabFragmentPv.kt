package com.valrifen.xyyreport.page.home

/**
 * 处理 tab 中 fragment 的 PV
 */
interface IHandleTabFragmentPv {
    /**
     * Hook for a tab's fragment to report its own page view.
     */
    fun onHandleFragmentPv()
}
