package com.valrifen.bean

//营销数据实体类，包括文本和路由
data class MarketingBean(val marketingText: String? = "", val route: String? = "")
