/*
 * Binds a goods-list row exactly as the spell-group bind item does: every constructor argument is
 * passed through unchanged, and the only override, bindGroupButton, just calls the parent's
 * version.
 */
package app.goods.seckill

import android.content.Context
import android.os.CountDownTimer
import android.util.SparseArray

import androidx.recyclerview.widget.RecyclerView

import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.RowsBean
import com.fenterio.adapter.goodslist.SpellGroupBindItem

class DefaultGoodsBindItem(
    mContext: Context,
    baseViewHolder: YBMBaseHolder,
    rowsBean: RowsBean,
    countDownTimerMap: SparseArray<CountDownTimer>,
    adapter: RecyclerView.Adapter<*>
) : SpellGroupBindItem(
    mContext,
    baseViewHolder,
    rowsBean,
    countDownTimerMap,
    adapter,
) {
    override fun bindGroupButton() {
        super.bindGroupButton()
    }
}
