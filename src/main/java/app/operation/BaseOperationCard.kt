package app.operation

import app.search.view.SearchOperationView
import com.valrifen.bean.OperationPositionInfo

/**
 * 基础的运营卡片
 */
abstract class BaseOperationCard(val info: OperationPositionInfo,
                        val opManager: SearchOperationView) : HeaderStrategy
