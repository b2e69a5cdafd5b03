/*
 * Fills the multi-shop list header with the info's title, subtitle and a jump link. Exposure asks
 * the view to show its multi-shop header. Binding then finds the three text views by id and sets
 * them.
 */
package app.operation

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.operation2.OperationTracker
import app.search.view.SearchOperationView
import com.valrifen.R
import com.valrifen.bean.OperationPositionInfo
import com.valrifen.utils.RoutersUtils

/**
 * 多店铺列表头部，显示标题副标题等信息
 */
class OperationTitleCard(info: OperationPositionInfo, opManager: SearchOperationView) :
    BaseOperationCard(info, opManager) {

    override fun onExposed() {
        opManager.showMultiShopHeader()
    }

    override fun bindViews() {
        val titleView = opManager.findView(R.id.operation_title) as TextView
        val subTitleView = opManager.findView(R.id.operation_sub_title) as TextView
        val jumpView = opManager.findView(R.id.link_name_tv) as TextView

        titleView.text = info.title
        subTitleView.text = info.subTile

        // Hidden for a null or empty jumpUrl, so the listener below only tracks and routes when a
        // link exists.
        jumpView.visibility = if (TextUtils.isEmpty(info.jumpUrl)) View.GONE else View.VISIBLE
        jumpView.setOnClickListener {
            OperationTracker.trackActiveClick(info)
            RoutersUtils.open(info.jumpUrl)
        }
    }
}
