package com.valrifen.business.invoice.ui

import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.activity.SearchOrderActivity

/**
 * 发票中心的订单搜索：即订单搜索页，由发票中心打开，带着其筛选（快速选项、开始和结束时间）。
 */
@Router("searchordercentral")
class SearchOrderCentralActivity : SearchOrderActivity()
