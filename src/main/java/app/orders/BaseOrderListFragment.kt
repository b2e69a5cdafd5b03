/*
 * Base for order-list fragments that exposes a read-only order status. A subclass calls
 * initOrderStatus to set the status from the arguments, report the list page view with that
 * status's report tag, and have MainActivity track tab exposure.
 */
package app.orders

import com.valrifen.common.BaseFragment2
import com.valrifen.home.MainActivity
import com.valrifen.xyyreport.page.orderList.OrderListReport
import com.valrifen.xyyreport.page.orderList.OrderListReportUtil
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.XyyReportActivity

import app.constant.IntentKeys

abstract class BaseOrderListFragment : BaseFragment2(), OrderStatusProvider {

    final override var orderStatus = 0
        private set

    fun initOrderStatus() {
        // When there are no arguments or no orderState entry, the status defaults to 1.
        orderStatus = arguments?.getString(IntentKeys.orderState)?.toInt() ?: 1
        val startTag = OrderListReportUtil.getOrderStatusInfoByStatus(orderStatus)?.orderReportTag
        OrderListReport.pvOrderList(requireActivity(), startTag)

        SpmUtil.checkAnalysisContext(requireActivity()) { xyyReportActivity: XyyReportActivity ->
            (baseActivity as MainActivity).trackCommonTabComponentExposure(xyyReportActivity);
        }
    }
}
