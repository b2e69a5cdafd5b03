/*
 * Binds the guide screen: it looks up the agreement area, tip texts, check-auth button, start
 * button and back icon in the given root view. It sends clicks from the back icon, agreement link
 * and start view to one natively implemented onClick. It also runs native setup for the agreement
 * area and the self-operation tip as the last step of construction. The activity, face parameters
 * and listener are kept in fields, and no Java code here reads them.
 */
package com.pingan.pabrlib.binder;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.pabrlib.R;
import com.pingan.pabrlib.interf.OnGuidePageListener;
import com.pingan.pabrlib.model.FaceParam;

/**
 * 指南页面
 * 主功能: 界面展示; 授权协议和自主操作提示
 */
public class GuideBinder extends CompositeBinder implements View.OnClickListener {

    private Activity activity;
    private View rootView;

    private FaceParam faceParam;
    private LinearLayout llAgreement;
    private TextView tvTip;
    private TextView tvOperatedTip;

    private Button btnCheckAuth;
    private TextView tvSeeAgreement;
    private TextView tvStart;
    private ImageView ivBack;

    private OnGuidePageListener listener;

    /**
     * All four fields are assigned before initView, because the view lookups depend on rootView
     * and the setup calls run right after them.
     */
    public GuideBinder(Activity activity, View rootView, FaceParam param, OnGuidePageListener listener){
        this.activity = activity;
        this.rootView = rootView;
        this.faceParam = param;
        this.listener = listener;
        initView();
    }

    private void initView(){
        llAgreement = rootView.findViewById(R.id.ll_agreement);
        tvTip = rootView.findViewById(R.id.tv_check_tip);
        tvOperatedTip = rootView.findViewById(R.id.tv_operated_tip);
        btnCheckAuth = rootView.findViewById(R.id.btn_check_auth);
        tvSeeAgreement = rootView.findViewById(R.id.tv_auth_agreement);
        tvStart = rootView.findViewById(R.id.btn_start_face);
        ivBack = rootView.findViewById(R.id.iv_back);

        // Only these views get a click listener; btnCheckAuth, llAgreement and the tip texts are
        // looked up but not wired here.
        ivBack.setOnClickListener(this);
        rootView.findViewById(R.id.tv_auth_agreement).setOnClickListener(this);
        tvSeeAgreement.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        // These calls run last, after every view field has been assigned.
        setAgreement();
        setSelfOperatedTip();
    }

    /**
     * Every view registered above shares this single native handler.
     */
    @Override
    public native void onClick(View v);

    private native void setAgreement();

    private native void setAgreementTvColor();

    /**
     * 自主操作提示
     */
    private native void setSelfOperatedTip();

    /**
     * 显示提醒授权提示
     */
    private native void showCheckAuthTip();
}
