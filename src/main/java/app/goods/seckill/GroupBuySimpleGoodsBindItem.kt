/*
 * A group-buy card that inherits all rendering from GroupBuyGoodsBindItem; its label override only
 * calls the parent, so the output matches the parent's.
 */
package app.goods.seckill

import android.content.Context
import android.os.CountDownTimer
import android.util.SparseArray

import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.RowsBean

class GroupBuySimpleGoodsBindItem(
    mContext: Context,
    baseViewHolder: YBMBaseHolder,
    rowsBean: RowsBean,
    countDownTimerMap: SparseArray<CountDownTimer>,
) : GroupBuyGoodsBindItem(mContext, baseViewHolder, rowsBean, countDownTimerMap) {

    override fun showUpcomingGroupLabel(){
        super.showUpcomingGroupLabel()
    }

}
