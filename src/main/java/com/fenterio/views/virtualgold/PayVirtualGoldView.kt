/*
 * A view that shows a virtual gold payment option. setData decides visibility, seeds the on/off
 * checkbox and the tip text, wires the checkbox and rebuilds the recharge list. Changes go out
 * through PayVirtualGoldListener: onRechargeSelected carries the chosen recharge bean or null, and
 * onCheckStateChanged signals that the state changed. Set the listener before setData, because
 * refreshRechargeList reports preselected items at once.
 */
package com.fenterio.views.virtualgold

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import butterknife.Bind
import butterknife.ButterKnife
import com.valrifen.R
import com.valrifen.adapter.ShoppingGoldRechargeAdapter
import com.valrifen.bean.VirtualGoldPayment
import com.valrifen.bean.payment.VirtualGoldRechargeBean

class PayVirtualGoldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    @Bind(R.id.rv_shopping_gold)
    lateinit var rvShoppingGold: RecyclerView
    @Bind(R.id.cb_virtual_money_on_off)
    lateinit var cbVirtualMoneyOnOff: CheckBox
    @Bind(R.id.tv_virtual_money_tips)
    lateinit var tvVirtualMoneyTips: TextView
    private var virtualGoldPayment: VirtualGoldPayment? = null
    private var rechargeAdapter: ShoppingGoldRechargeAdapter? = null
    private var listener:PayVirtualGoldListener?=null

    /**
     * Inflating and binding here ensures the lateinit views exist before any other method touches
     * them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_pay_virtual_money, this, true)
        ButterKnife.bind(this)
    }

    private fun refreshRechargeList(){
        val rechargeList = virtualGoldPayment?.rechargeList
        // An empty or missing list hides the RecyclerView and detaches any previous adapter.
        if(rechargeList.isNullOrEmpty()){
            rvShoppingGold.visibility =View.GONE
            rvShoppingGold.adapter=null
        }else{
            rvShoppingGold.visibility =View.VISIBLE
            // Each item already marked selected is reported immediately, before any user action.
            rechargeList.forEach {
                if(it.isSelected()){
                    listener?.onRechargeSelected(it)
                }
            }
            rechargeAdapter = ShoppingGoldRechargeAdapter(rechargeList as ArrayList<VirtualGoldRechargeBean>)
            // isCancel 为 true 时表示取消选中该充值项
            rechargeAdapter?.selectCallback = { virtualGoldRechargeBean, isCancel ->
                if(isCancel){
                    (listener)?.onRechargeSelected(null)
                }else{
                    (listener)?.onRechargeSelected(virtualGoldRechargeBean)
                }

                if(cbVirtualMoneyOnOff.isChecked){
                    // Choosing or cancelling an item always turns the checkbox on. The host is
                    // notified here only if the box was already on. Otherwise, switching it from
                    // off to on fires the checkbox listener, which sends onCheckStateChanged
                    // itself, so the host gets a single notification.
                    setCheckedAndNotify(true,true)
                }else{
                    setCheckedAndNotify(true,false)
                }
            }
            rvShoppingGold.adapter = rechargeAdapter
        }
    }

    private fun setCheckedAndNotify(isChecked:Boolean,shouldNotify:Boolean){
        cbVirtualMoneyOnOff.isChecked=isChecked
        if(shouldNotify){
            (listener)?.onCheckStateChanged()
        }

    }

    /**
     * Returns false whenever setData has hidden the view, whatever the checkbox says.
     */
    fun isVirtualGoldEnabled()=visibility==View.VISIBLE&&cbVirtualMoneyOnOff.isChecked

    fun setData(virtualGoldPayment: VirtualGoldPayment?){
        this.virtualGoldPayment=virtualGoldPayment
        if(virtualGoldPayment!=null&&!TextUtils.isEmpty(virtualGoldPayment.virtualGoldTips)){
            visibility = View.VISIBLE
        }else{
            visibility = View.GONE
            return
        }

        // Only isSelected == 1 checks the box. On the first call this runs before the change
        // listener is attached, so the initial state is not reported.
        cbVirtualMoneyOnOff.isChecked = virtualGoldPayment.isSelected==1
        tvVirtualMoneyTips.text = virtualGoldPayment.virtualGoldTips

        // Unchecking also clears the chosen recharge item before the state-change callback. Each
        // setData call replaces this listener.
        cbVirtualMoneyOnOff.setOnCheckedChangeListener { _, isChecked ->
            if(!isChecked){
                (listener)?.onRechargeSelected(null)
            }
            (listener)?.onCheckStateChanged()
        }

        refreshRechargeList()
    }

    fun hasNoAvailableGold():Boolean{
        return virtualGoldPayment?.availableVirtualGold ?:0.0 <= 0
    }

    fun setPayVirtualGoldListener(listener:PayVirtualGoldListener?){
        this.listener = listener
    }

    interface PayVirtualGoldListener{
        fun onCheckStateChanged()
        fun onRechargeSelected(rechargeBean:VirtualGoldRechargeBean?)
    }

}
