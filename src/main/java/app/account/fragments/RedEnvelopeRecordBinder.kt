/*
 * Binds one red-envelope record row. The shared bindRecord fills the type text, time, optional
 * remark and signed amount, and each of three singleton binders calls it and then colours the
 * amount. The credit binder always uses green, the debit binder always red, and the change-amount
 * binder uses red for positive amounts and green otherwise. Callers pick a binder and call
 * bindAmountColor, which performs the whole binding.
 */
package app.account.fragments

import android.graphics.Color
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RedEnvelopeRecordSubItem
import com.valrifen.utils.PriceUtils

abstract class RedEnvelopeRecordBinder  {

    //绑定共同数据
    fun bindRecord(holder:YBMBaseHolder,bean: RedEnvelopeRecordSubItem){
        holder.setText(R.id.firstTV,bean.typeText)
        holder.setText(R.id.timeTV,bean.ctimeStr)

        val view = holder.getView(R.id.cl) as ConstraintLayout
        val layoutParams = view.layoutParams as ViewGroup.LayoutParams

        // A null or empty remark hides the second line, leaving only the type, time and amount.
        if(!bean.instanceRemark.isNullOrEmpty()){
            holder.setText(R.id.secondTV,bean.instanceRemark)
            holder.setVisible(R.id.secondTV, true)
            view.layoutParams = layoutParams
        }else{
            holder.setVisible(R.id.secondTV,false)
            view.layoutParams = layoutParams
        }


        // Only positive amounts get an explicit plus sign; zero and negative amounts are shown as
        // the formatter returns them.
        if(bean.changeAmount > 0){
            holder.setText(R.id.amountTV, "+${PriceUtils.formatPriceFloat(bean.changeAmount)}")
        }else{
            holder.setText(R.id.amountTV, "${PriceUtils.formatPriceFloat(bean.changeAmount)}")
        }
    }

    /**
     * 不同类型数据绑定后不同字体颜色
     */
    abstract fun bindAmountColor(holder: YBMBaseHolder, bean: RedEnvelopeRecordSubItem)


    object CreditRecordBinder:RedEnvelopeRecordBinder(){
        override fun bindAmountColor(
            holder: YBMBaseHolder,
            bean: RedEnvelopeRecordSubItem
        ) {
            bindRecord(holder,bean)
            holder.setTextColor(R.id.amountTV,Color.parseColor("#00B679"))
        }
    }

    object ChangeAmountRecordBinder:RedEnvelopeRecordBinder(){
        override fun bindAmountColor(
            holder: YBMBaseHolder,
            bean: RedEnvelopeRecordSubItem
        ) {
            bindRecord(holder, bean)
            // Zero counts as non-positive here and gets green, the same colour as negative
            // amounts.
            if (bean.changeAmount> 0) {
               holder.setTextColor(R.id.amountTV, Color.parseColor("#FF0803"))
            }else{
                holder.setTextColor(R.id.amountTV, Color.parseColor("#00B679"))
            }
        }
    }

    object DebitRecordBinder:RedEnvelopeRecordBinder(){
        override fun bindAmountColor(
            holder: YBMBaseHolder,
            bean: RedEnvelopeRecordSubItem
        ) {
            bindRecord(holder, bean)
            holder.setTextColor(R.id.amountTV, Color.parseColor("#FF0803"))
        }
    }
}
