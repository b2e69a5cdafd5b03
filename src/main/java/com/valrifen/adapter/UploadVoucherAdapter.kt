/*
 * Shows uploaded voucher pictures in a RecyclerView, plus an upload button cell when fewer than
 * three entries are passed in. setItems copies the caller's list and appends a button entry
 * carrying the current picture count, then redraws the whole list. getItemViewType picks the
 * button or picture layout from whether an entry has a btnType. The view holders send clicks to
 * the shared listener. The listener must be set before holders are created, because each holder
 * captures it when it is built.
 */
package com.valrifen.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valrifen.R

class UploadVoucherAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    companion object {
        const val TYPE_BTN = 1
        const val TYPE_PIC = 2
    }

    /**
     * Assigned from the parent in onCreateViewHolder, so reading it before the first holder exists
     * throws.
     */
    lateinit var mContext: Context
    private var listener : UploadVoucherClickListener? = null
    private val items = ArrayList<UploadVoucherType>()
    fun setItems(value: ArrayList<UploadVoucherType>) {
        items.clear()
        items.addAll(value)
        // flag records whether the incoming list already holds a button entry, so a second button
        // is never appended.
        var flag = false
        for (item in value){
            if (item.hasBtn()){
                flag = true
            }
        }
        // 未满3张且没有上传按钮时，追加上传按钮
        if (!flag && value.size <3){
            // With two pictures this appends a button whose number is 2, which its subtitle shows
            // as 2/3.
            items.add(UploadVoucherType(btnType = UploadVoucherBtnType(number = value.size)))
        }
        notifyDataSetChanged()
    }
    /**
     * Returns the live backing list, including any appended button entry, rather than a copy.
     */
    fun getItems(): ArrayList<UploadVoucherType> = items

    fun setListener(listener: UploadVoucherClickListener?){
        this.listener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UploadVoucherBtnViewHolder){
            holder.bind(items[position].btnType)
        }else if(holder is UploadVoucherPicViewHolder){
            holder.bind(items[position].picType)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        val holder = when(viewType) {
            TYPE_BTN-> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_upload_voucher_btn, parent, false)
                UploadVoucherBtnViewHolder(view,listener)
            }
            else -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_upload_voucher_pic, parent, false)
                UploadVoucherPicViewHolder(view,listener)
            }
        }
        return holder
    }

    override fun getItemCount(): Int = items.size

    /**
     * An entry with both fields null counts as a picture, and the picture holder's bind then
     * returns without drawing anything.
     */
    override fun getItemViewType(position: Int): Int = if(items[position].hasBtn()) TYPE_BTN else TYPE_PIC

    class UploadVoucherBtnViewHolder(private val root: View,private val listener : UploadVoucherClickListener?) : RecyclerView.ViewHolder(root) {
        fun bind(btnType: UploadVoucherBtnType?) {
            if (btnType == null){
                return
            }
            // number is the picture count stored by setItems, so the counter reads 0/3 to 2/3.
            root.findViewById<TextView>(R.id.tv_sub_title)!!.text = "上传凭证${btnType.number}/3"
            root.findViewById<ConstraintLayout>(R.id.root)!!.setOnClickListener {
                listener?.onUploadBtnClick()
            }
        }

    }


    //预览
    class UploadVoucherPicViewHolder(private val root: View,private val listener : UploadVoucherClickListener?) : RecyclerView.ViewHolder(root) {
        fun bind(picType: UploadVoucherPicType?) {
            if (picType == null) return
            val iv = root.findViewById<ImageView>(R.id.iv_pic)
            val ivDel = root.findViewById<ImageView>(R.id.iv_del)
            Glide.with(root.context).load(picType.url).centerCrop().into(iv)
            ivDel.setOnClickListener {
                // The listener gets the picture entry itself and must remove it from the list and
                // call setItems again.
                listener?.onPicDelete(picType)
            }
            iv.setOnClickListener {
                listener?.onPicPreview(picType.url,it)
            }

        }
    }

    interface UploadVoucherClickListener{
        fun onPicDelete(picType: UploadVoucherPicType)
        fun onUploadBtnClick()
        fun onPicPreview(url: String,view:View)
    }
}
