/*
 * Holds the five scm segments; concat() joins them with dots, and newInstance() copies them into a
 * separate bean.
 */
package com.valrifen.xyyreport.spm

import java.io.Serializable

/**
 * 用来统计商品的点击事件以及绑定对应的业务成功
 */
data class ScmBean(
    var scmA: String? = null,//版本
    var scmB: String? = null,//tab业务坑位
    var scmC: String? = null,//品牌业务坑位(页面级别的场景值)
    var scmD: String? = null,//子tab或搜索结果场景值
    var scmE: String? = null//埋点位置场景值
) : ISpm, Serializable {

    override fun concat(): String {
        // A null scmC or scmD prints as 0, while a null scmA, scmB or scmE prints as "null". For
        // example, (a, b, null, null, e) gives a.b.0.0.e.
        return "$scmA.$scmB.${scmC ?: "0"}.${scmD ?: "0"}.$scmE"
    }

    fun newInstance(): ScmBean {
        return ScmBean(
            scmA,
            scmB,
            scmC,
            scmD,
            scmE
        )
    }

}
