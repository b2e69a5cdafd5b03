/*
 * Pairs an integer license status with a possibly null product list.
 */
package com.valrifen.bean.homesteady

import com.valrifen.bean.RowsBean

data class HomeSteadyRecommend(
        var licenseStatus : Int,
        var products : List<RowsBean>?
)
