/*
 * Lists the vouchers a merchant can apply to an order and returns the chosen ones to the host
 * activity as a result. onDataReceived reads the arguments built by buildArguments, sets header
 * visibility by tab, then creates the adapter, whose setup triggers the first loadVouchers. Each
 * load sends the current selectedVoucherIds and needOptimal. For tab 0, the response rewrites
 * selectedVoucherIds as a JSON map of selected voucher ids, which feeds both the next request and
 * the confirmed result. Handler messages from the adapter and the optimal-choice click re-run
 * loadVouchers, and confirmSelection or finishWithoutVoucher end the activity with RESULT_OK.
 */
package com.valrifen.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.xyyreport.R;
import com.valrifen.bean.AvailableVoucherBeanV2;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.VoucherListBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.LoadingFragment;
import com.valrifen.utils.UserSessionStore;
import com.fenterio.adapter.VoucherAvailableAdapter2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 我的优惠券-可使用
 */
public class VoucherAvailableFragment extends LoadingFragment {


    /**
     * These fields are set by the binder and become null after onDestroyView.
     */
    @Bind(R.id.tv_voucher_title)
    TextView mTvVoucherTitle;
    @Bind(R.id.tv_select_optimal)
    TextView mTvSelectOptimal;
    @Bind(R.id.lv_available)
    CommonRecyclerView mAvailableLv;
    @Bind(R.id.tv_not)
    TextView mTvNot;
    @Bind(R.id.tv_btn_confirm)
    TextView mTvBtnConfirm;
    @Bind(R.id.ll_not)
    LinearLayout mLlNot;

    private VoucherAvailableAdapter2 adapter;
    /**
     * Tab 1 hides the header and sends isUse=1; any other value sends isUse=0, and only tab 0
     * rebuilds the selection from the response.
     */
    private int tab;
    private List<VoucherListBean> voucherList = new ArrayList<>();
    private String skus;
    /**
     * Starts as the argument's value; after a tab-0 load it holds a JSON object mapping voucher id
     * to shopCode:shopPatternCode, e.g. {"12":"A:B"}.
     */
    private String selectedVoucherIds = "";
    /**
     * Set to 1 by the optimal button or message 30, and reset to 0 only by message 20, so it stays
     * 1 for later loads until then.
     */
    private String needOptimal = "0"; //是否需要返回最适合下单的优惠券
    private int selectedCount;
    /**
     * Kept as text; initAdapter parses it with Double.parseDouble, which throws on a non-numeric
     * value.
     */
    private String price;

    private boolean fromAgentOrder;
    private String purchaseNo;
    private String emptyText;

    /**
     * Build the fragment through this method or buildArguments, so that onDataReceived finds every
     * key it reads.
     */
    public static VoucherAvailableFragment newInstance(int tab, String skus, String selectVoucherIds, String price, boolean
            isFromAgentOrder, String purchaseNo) {
        VoucherAvailableFragment voucherAvailableFragment = new VoucherAvailableFragment();
        Bundle bundle = buildArguments(tab, skus, selectVoucherIds, price, isFromAgentOrder, purchaseNo);
        voucherAvailableFragment.setArguments(bundle);
        return voucherAvailableFragment;
    }

    private void initAdapter() {
        // The adapter shares voucherList, so loadVouchers changes that list in place and calls
        // notifyDataSetChanged instead of replacing it. adapterHandler receives the adapter's messages
        // 20 and 30.
        adapter = new VoucherAvailableAdapter2(R.layout.item_voucher_available, voucherList, tab,adapterHandler);
        // price must be numeric here; a missing argument was defaulted to "0" in onDataReceived.
        adapter.setPayableAmount(Double.parseDouble(price));
        adapter.setEnableLoadMore(false);
        adapter.setEmptyLayout(getContext(), R.layout.empty_error_page, com.valrifen.xyyreport.R.drawable.icon_empty, emptyText);
        mAvailableLv.setAdapter(adapter);
        mAvailableLv.setRefreshEnable(false);
        // The first load happens here, after the adapter exists, because the load callback uses
        // the adapter.
        loadVouchers();
    }

    @SuppressLint("HandlerLeak")
    Handler adapterHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 20: { //选中的优惠券变化后刷新列表
                    // A missing bound view means the view is destroyed, so the reload is skipped.
                    if (null==mTvBtnConfirm){
                        return;
                    }
                    needOptimal = "0";
                    // msg.obj must be a String; it replaces the ids that the next load sends.
                    selectedVoucherIds = (String)msg.obj;
                    loadVouchers();
                    break;
                }
                case 30: {   //请求最适合的优惠券
                    needOptimal = "1";
                    loadVouchers();
                    break;
                }
            }
        }
    };

    @Override
    protected void initViews() {
    }

    public static Bundle buildArguments(int tab, String skus, String selectVoucherIds, String price, boolean
            isFromAgentOrder, String purchaseNo) {
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in onDataReceived.
        bundle.putInt("tab", tab);
        bundle.putString("skus", skus);
        bundle.putString("selectVoucherIds", selectVoucherIds);
        bundle.putString("price", price);
        bundle.putBoolean("isFromAgentOrder", isFromAgentOrder);
        bundle.putString("purchaseNo", purchaseNo);
        return bundle;
    }

    /**
     * 不使用优惠券直接返回
     */
    private void finishWithoutVoucher() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        VoucherListBean voucherListBean = new VoucherListBean();
        // Ids of -1 and an empty voucherIds string mark "no voucher" for the caller.
        voucherListBean.setId(-1);
        voucherListBean.setVoucherTemplateId(-1);
        bundle.putSerializable("availableIndex", voucherListBean);
        bundle.putInt("voucherId", -1);
        bundle.putString("voucherIds", "");
        intent.putExtras(bundle);

        getBaseActivity().setResult(Activity.RESULT_OK, intent);
        getBaseActivity().finish();
    }

    @Override
    protected void onDataReceived(String data) {
        emptyText = "您还没有优惠券哦!";
        // getArguments must be non-null, so the fragment has to come from newInstance or
        // buildArguments.
        tab = getArguments().getInt("tab");
        skus = getArguments().getString("skus");
        selectedVoucherIds = getArguments().getString("selectVoucherIds","");
        price = getArguments().getString("price", "0");
        fromAgentOrder = getArguments().getBoolean("isFromAgentOrder", false);
        purchaseNo = getArguments().getString("purchaseNo", "");
        if (tab != 1) {
            mTvVoucherTitle.setVisibility(View.VISIBLE);
            mTvSelectOptimal.setVisibility(View.VISIBLE);
            mLlNot.setVisibility(View.VISIBLE);
        } else {
            mTvVoucherTitle.setVisibility(View.GONE);
            mTvSelectOptimal.setVisibility(View.GONE);
            mLlNot.setVisibility(View.GONE);
        }
        // initAdapter reads price, tab and emptyText, so it must run after they are set above.
        initAdapter();
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_voucher_available;
    }


    @OnClick({R.id.tv_not, R.id.tv_btn_confirm,R.id.tv_select_optimal})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.tv_not: //不使用优惠券，直接返回
                finishWithoutVoucher();
                break;
            case R.id.tv_btn_confirm:
                confirmSelection();
                break;
            // Unlike message 20, this keeps the current selectedVoucherIds and only switches
            // needOptimal.
            case R.id.tv_select_optimal:
                //点击选择最适合：请求参数needOptimal为1，重新请求优惠券列表
                needOptimal = "1";
                loadVouchers();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, message 20 is ignored through its mTvBtnConfirm check.
        ButterKnife.unbind(this);
    }

    /**
     * 请求可用优惠券列表
     */
    public void loadVouchers() {

        String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        // Concatenating with "" sends a null value as the text null, which applies to skus and
        // selectedVoucherIds too.
        params.putEncodedParam("merchantId", "" + merchantId);
        params.putEncodedParam("productIdAndSingleTotalAmount",""+skus);
        params.putEncodedParam("selectVoucherIds",""+selectedVoucherIds);//用户勾选了的优惠券
        params.putEncodedParam("needOptimal",needOptimal);//1-选择最适合时使用
        if (fromAgentOrder) {
            params.putEncodedParam("purchaseNo",purchaseNo);
        }
        // Any tab other than 1 requests isUse=0.
        if (tab != 1) {
            params.putEncodedParam("isUse",""+0);
        } else {
            params.putEncodedParam("isUse",""+1);
        }
        // The progress shown here is dismissed in both callbacks.
        showHostProgress();
        HttpClient.getInstance().request(ApiUrls.findVoucherInfoV2Url, params, new BaseResponse<AvailableVoucherBeanV2>() {

            @Override
            public void onSuccess(String result, BaseBean<AvailableVoucherBeanV2> baseBean, AvailableVoucherBeanV2 data) {
                dismissHostProgress();
                if(baseBean!= null && baseBean.isSuccess()){
                    // A success with no payload hands the adapter null and leaves voucherList
                    // untouched.
                    if(data==null){
                        adapter.setNewData(null);
                    }else{
                        // Cleared before refilling, so a response with no voucherList leaves the
                        // list empty.
                        voucherList.clear();
                        // Only tab 0 rebuilds the selection, the title text and the discount
                        // total.
                        if (tab==0){
                            // When voucherList is null, selectedVoucherIds and selectedCount keep
                            // their previous values.
                            if (data.voucherList!=null){
                                Map map = new HashMap();
                                int count = data.voucherList.size();
                                for (int index =  0; index < count;index++){
                                    VoucherListBean bean = data.voucherList.get(index);
                                    if (bean.isSelected){  //是否选中
                                        //选中了：将优惠券id与卖家信息加入到map
                                        map.put(bean.id+"",bean.shopCode+":"+bean.shopPatternCode);
                                    }
                                }
                                // Example: selected vouchers 5 and 9 give
                                // {"5":"S1:P1","9":"S2:P2"} and selectedCount 2; no selection
                                // gives "{}".
                                selectedVoucherIds = new Gson().toJson(map);
                                selectedCount = map.size();
                            }

                            double totalPrice = 0.0;
                            // Uses totalDiscount exactly as received, so the title shows the raw
                            // string even if it fails to parse below.
                            String betterText = "已使用"+selectedCount+"张优惠券，已优惠"+data.totalDiscount+"元";if (null!=mTvVoucherTitle) mTvVoucherTitle.setText(betterText);
                            adapter.setStackHint(data.voucherText);

                            // A non-numeric totalDiscount leaves totalPrice at 0.0, which is what
                            // the adapter then receives.
                            try {
                                totalPrice = Double.parseDouble(data.totalDiscount);//已优惠多少钱
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            adapter.setSelectedVoucherTotal(totalPrice);
                        }
                        if (data.voucherList != null) {
                            voucherList.addAll(data.voucherList);
                        }
                        adapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailure(NetError error) {
                // A failed request only hides progress; the list keeps its previous contents.
                dismissHostProgress();
            }

        });
    }

    /**
     * 选中点击完成按钮，回传结果并finish()本页面
     */
    public void confirmSelection() {
        // voucherList is never null, so this rests on selectedVoucherIds; after a tab-0 load with
        // nothing selected it is "{}", which is non-empty and gets returned.
        if (null!=voucherList && !TextUtils.isEmpty(selectedVoucherIds)) { //有选中的优惠券
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            //key:id   value:卖家信息    存放在Map中  然后转换为Json串
            bundle.putString("voucherIds",selectedVoucherIds);//选中了的优惠券
            intent.putExtras(bundle);
            // Only voucherIds is returned on this path, while finishWithoutVoucher also sends
            // availableIndex and voucherId.
            getBaseActivity().setResult(Activity.RESULT_OK, intent);
            getBaseActivity().finish();
        }else{//无选中的优惠券
            finishWithoutVoucher();
        }

    }
}
