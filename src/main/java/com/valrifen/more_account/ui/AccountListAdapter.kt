/*
 * Binds account rows into a list and switches every row between a selecting mode and a deleting
 * mode through the ItemMode kept in itemMode. setEditable swaps the mode and redraws all rows, and
 * convertItem asks the current mode for the row icon and for which view takes clicks. A row whose
 * merchantId equals the session's merchant id ignores both clicks, so the current account can be
 * neither selected again nor deleted. Other clicks go to mEventDelegate with the bean found at the
 * holder's position when the click happens.
 */
package com.valrifen.more_account.ui

import android.text.TextUtils
import android.widget.ImageView
import app.account.ui.AccountActionListener
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.bean.AccountBean
import com.valrifen.common.YBMAppLike
import com.valrifen.utils.UserSessionStore

class AccountListAdapter(private val mEventDelegate: AccountActionListener) : YBMBaseAdapter<AccountBean>(R.layout.account_manage_item,ArrayList()) {

    /**
     * Starts in view mode, so rows act as selectors until setEditable(true) is called.
     */
    private var itemMode:ItemMode = ItemMode.ViewMode(this)

    fun setEditable(isEditing:Boolean){
        itemMode = if(isEditing){
            ItemMode.EditMode(this)
        }else{
            ItemMode.ViewMode(this)
        }
        // Without this refresh, rows already on screen would keep the old icon and click state
        // until they are rebound.
        itemMode.refresh()
    }

    override fun convertItem(holder: YBMBaseHolder, bean: AccountBean) {
        holder.setText(R.id.name_text,bean.shopName)
        holder.setText(R.id.phone_text,"电话："+bean.phone)
        holder.setText(R.id.address_text,"地址："+bean.address)
        val root = holder.convertView
        val iconView = holder.getView(R.id.edit_btn) as ImageView
        // TextUtils.equals treats two nulls as equal, so a bean with no merchantId also counts as
        // the current account when the session has none.
        val same = TextUtils.equals(UserSessionStore.getMerchantId(),bean.merchantId)
        iconView.setImageResource(itemMode.getIconRes(same))
        // Only one of the two views is enabled at a time: in view mode the whole row takes the
        // click, in edit mode only the icon does.
        root.isEnabled = !itemMode.isEditable()
        iconView.isEnabled = itemMode.isEditable()
        root.setOnClickListener {
            if(same){
                return@setOnClickListener
            }
            // The position is read when the click happens and checked against mData because the
            // list can change after binding; a detached holder gives -1, and that click is
            // dropped.
            val position = holder.adapterPosition
            if(position >= 0 && mData.size>position) {
                mEventDelegate.onAccountSelected(mData[position] as AccountBean)
                (BaseYBMApp.getApp() as YBMAppLike).saasOrderSourcePath = null
            }
        }
        iconView.setOnClickListener {
            if(same){
                return@setOnClickListener
            }
            val position = holder.adapterPosition
            if(position >= 0 && mData.size>position) {
                mEventDelegate.onAccountDeleted(mData[position] as AccountBean)
            }
        }
    }

    /**
     * Each subclass fixes its editable flag through a default constructor argument and maps the
     * current-account flag to an icon, while refresh redraws the whole adapter.
     */
    sealed class ItemMode(private val adapter: YBMBaseAdapter<AccountBean>){
        fun refresh(){
            adapter.notifyDataSetChanged()
        }
        abstract fun isEditable():Boolean
        abstract fun getIconRes(isSameMerchantId:Boolean):Int

        class EditMode(adapter: YBMBaseAdapter<AccountBean>,private val editable:Boolean = true):ItemMode(adapter){

            override fun isEditable(): Boolean {
                return editable
            }

            override fun getIconRes(isSameMerchantId:Boolean): Int {
                return if(isSameMerchantId){
                    R.drawable.ic_account_delete_gray
                }else{
                    R.drawable.ic_account_delete_red
                }
            }
        }

        class ViewMode(adapter: YBMBaseAdapter<AccountBean>,private val editable:Boolean = false):ItemMode(adapter){
            override fun isEditable():Boolean{
                return editable
            }

            override fun getIconRes(isSameMerchantId:Boolean): Int {
                return if(isSameMerchantId){
                    R.drawable.ic_account_selected
                }else{
                    R.drawable.ic_account_chevron_right
                }
            }
        }
    }
}
