/*
 * Carries a clicked product row, its positions, flow data and click type.
 */
package app.operation2

import app.analytics.BaseFlowData
import com.valrifen.bean.RowsBean

class ProductClickInfo(
    val rowsBean: RowsBean, val parentPosition: Int,
    val flowData: BaseFlowData?, val clickItemType: String, val position: Int
)
