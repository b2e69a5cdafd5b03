/*
 * Binds each tool entry of the member-benefits grid by loading its image and name, routing taps to
 * the entry's jump URL and tracking key, and decorating a few entries by their code. convertItem
 * first hides the count badge and the status icon. Depending on the bean's code, it then does one
 * of three things: fires an asynchronous POST keyed by the merchant id whose callback shows or
 * hides the badge, sets the status icon from the validity value held by UserUtils, or swaps in a
 * bundled coupon image with a red-envelope icon. Codes outside the four handled ones leave both
 * decorations hidden.
 */
package com.valrifen.adapter

import app.analytics.AppTracker
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pingan.pabrlib.R
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.AuthorizationDotCount
import com.valrifen.bean.BaseBean
import com.valrifen.bean.UseToolsBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import app.constant.ApiUrls
import app.net.HttpClient

/**
 *description 会员权益常用工具
 */
class CommonToolsAdapter(layoutResId: Int, data: List<UseToolsBean>?) :
    YBMBaseAdapter<UseToolsBean>(layoutResId, data) {


    override fun convertItem(holder: YBMBaseHolder?, bean: UseToolsBean?) {
        holder?.getView<ImageView>(R.id.iv_tool)?.run {
            GlideImageUtils.loadImage(mContext, bean?.imgUrl, this)
        }
        holder?.getView<TextView>(R.id.tv_name)?.run {
            setText(bean?.name ?: "")
        }
        holder?.itemView?.setOnClickListener {
            onToolClick(bean, it)
        }
        // Both decorations are reset to hidden first because holders are reused, and only the code
        // branches below turn them back on, so an entry whose code matches no branch never keeps a
        // badge or icon from an earlier bind.
        holder?.getView<TextView>(R.id.tv_num)?.visibility = View.GONE
        holder?.getView<ImageView>(R.id.iv_status)?.visibility = View.GONE
        when (bean?.code) {
            "1" -> {
                holder?.getView<TextView>(R.id.tv_num)?.run {
                    loadUnAuthorizationCount(this)
                }
            }
            "16" -> {
                loadPushStatus(holder?.getView<TextView>(R.id.tv_num))
            }
            "10" -> {
                setStatusIcon(holder?.getView<ImageView>(R.id.iv_status))
            }
            "19" -> {
                holder?.getView<ImageView>(R.id.iv_tool)?.run {
                    // For this code, the remote image loaded at the top of convertItem is replaced
                    // by a bundled coupon drawable, and the status icon is always shown.
                    GlideImageUtils.loadResourceImage(mContext, R.mipmap.ic_coupon, this)
                }
                holder?.getView<ImageView>(R.id.iv_status)?.visibility = View.VISIBLE
                holder?.getView<ImageView>(R.id.iv_status)?.setImageResource(R.mipmap.icon_hongbao)
            }
        }
    }

    /**
     * 资质
     */
    private fun setStatusIcon(view: ImageView?) {
        if (view == null) return
        // Validity 1 shows the expired-qualification image and 2 shows the under-audit image,
        // while 0 or any other value hides the icon.
        when (UserUtils.getValidity()) {
            0 -> {
                view?.visibility = View.GONE
            }
            1 -> {
                view?.visibility = View.VISIBLE
                view?.setImageResource(R.mipmap.ic_qualification_time_out)
            }
            2 -> {
                view?.visibility = View.VISIBLE
                view?.setImageResource(R.mipmap.ic_qualification_audit)
            }
            else -> {
                view?.visibility = View.GONE
            }
        }
    }

    /**
     * 授权药品
     */
    private fun loadUnAuthorizationCount(view: TextView?) {
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserUtils.getMerchantId())
        // The merchant id is posted and the badge is decided only in the success callback, after
        // convertItem has already returned with the badge hidden.
        HttpClient.instance.post(ApiUrls.authorizeRedCountUrl,
            params, object : BaseResponse<AuthorizationDotCount>() {
                override fun onSuccess(
                    content: String,
                    obj: BaseBean<AuthorizationDotCount>,
                    count: AuthorizationDotCount?
                ) {
                    super.onSuccess(content, obj, count)
                    // A missing count falls back to -1, so only a positive count reveals the
                    // badge: a count of 3 shows "3", while 0 or null keeps it hidden.
                    val unAuthorizeNum = count?.count ?: -1
                    if (unAuthorizeNum > 0) {
                        view?.visibility = View.VISIBLE
                        view?.text = "${count?.count}"
                    } else {
                        view?.visibility = View.GONE
                    }
                }
            })
    }

    /**
     * 业务通知
     */
    private fun loadPushStatus(view: TextView?) {
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserUtils.getMerchantId())
        // The push-status endpoint answers with a plain Int rather than a bean, which the callback
        // reads as t.
        HttpClient.instance.post(ApiUrls.selectPushStatusByMerchantIdUrl,
            params, object : BaseResponse<Int>() {
                override fun onSuccess(
                    content: String?,
                    obj: BaseBean<Int>?,
                    t: Int?
                ) {
                    // A reply of 1 (refused) reveals the badge without setting any text, and 0
                    // (accepted) hides it. Any other value, including null, matches neither branch
                    // and leaves the hidden state that convertItem set.
                    when (t) {
                        //0：接收，1：拒绝
                        0 -> {
                            view?.visibility = View.GONE
                        }
                        1 -> {
                            view?.visibility = View.VISIBLE
                        }
                    }
                }
            })
    }

    /**
     * Navigation and tracking are independent, so an entry with a jump URL but no mdKey still
     * opens, and one with only an mdKey is still tracked.
     */
    private fun onToolClick(bean: UseToolsBean?, view: View) {
        bean?.jumpUrl?.let {
            RoutersUtils.open(it);
        }
        bean?.mdKey?.let {
            AppTracker.trackEvent(it);
        }
    }

}
