/*
 * Binds rows of an authorization area list, showing title, applicant, creation time, an authorized
 * or not-authorized label and an unread marker. A tap opens AuthorizationDetailActivity with the
 * row bean under the authorizeBean key.
 */
package com.valrifen.adapter

import android.content.Intent
import android.view.View
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.activity.AuthorizationDetailActivity
import com.valrifen.bean.AuthorizationAreaRowBean

class AuthorizationAreaAdapter(private val layoutRes: Int, data: List<AuthorizationAreaRowBean>?) :
    YBMBaseAdapter<AuthorizationAreaRowBean>(layoutRes, data) {


    override fun convertItem(baseViewHolder: YBMBaseHolder, t: AuthorizationAreaRowBean) {
        // Only status 1 reads as authorized, and any other value reads as not authorized. setGone
        // on the unread marker receives true when readFlag is 0 and false for any other value.
        baseViewHolder.setText(R.id.tv_title, t.title)
            .setText(R.id.tv_authorization_name, t.applicant)
            .setText(R.id.tv_authorization_time, t.createTime)
            .setText(R.id.tv_authorization_status, if (t.status == 1) "已授权" else "未授权")
            .setGone(R.id.view_unread, t.readFlag == 0)
        baseViewHolder.getConvertView().setOnClickListener { view ->
            openAuthorizationDetail(this, t, view)
        }
    }

    private fun openAuthorizationDetail(
        adapter: AuthorizationAreaAdapter,
        t: AuthorizationAreaRowBean,
        view: View
    ) {
        val intent = Intent(adapter.mContext, AuthorizationDetailActivity::class.java)
        intent.putExtra("authorizeBean", t)
        adapter.mContext.startActivity(intent)
    }
}
