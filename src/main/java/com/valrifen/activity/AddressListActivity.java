/*
 * Lists the merchant's addresses, opens the editor for a tapped address, and in pay mode hands the
 * picked address back to the caller. initData reads the current address and the source from the
 * intent and has RecyclerViewHandler build an adapter over an empty list; loadAddresses then
 * fetches the list and posts to the handler again so the adapter is rebuilt over the new data. The
 * back key, the title-bar left action and a pick in pay mode all end in finishWithResult, which
 * returns addressBean under addressIndex. When the editor returns, addressBean is replaced if it
 * is the edited address, and the list is reloaded.
 */
package com.valrifen.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.adapter.AddressListAdapter;
import com.valrifen.bean.AddressListBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.analytics.AppTracker;

import app.constant.ApiUrls;

@Router(value = {"addresslist", "addresslist/:list"})
public class AddressListActivity extends BaseActivity {
    @Bind(R.id.rv_addreRV)
    CommonRecyclerView rv_addreRV;
    @Bind(R.id.tv_tips)
    TextView tvTips;

    AddressListAdapter adapter;
    // Never null after initData; exactly "pay" turns on selection mode, while getPageName only
    // checks the ending.
    private String source = "";
    // Request code for the editor; onActivityResult ignores results that carry any other code.
    int requestCode = 1;
    boolean isFirstLoad = false;
    List<AddressListBean> addressList;

    // The selected address returned on exit; it may be null when the caller passed none.
    protected AddressListBean addressBean;

    @Override
    public String getPageName() {
        // Any source ending in pay, such as "pay" or "orderpay", reports the order-confirmation
        // page; anything else reports address management.
        return source.endsWith("pay") ? AppTracker.pageConfirmedOrderSelectAddress : AppTracker.pageMeAddressManagement;
    }

    @Override
    protected void initData() {
        setTitle("地址管理");
        addressBean = (AddressListBean) getIntent().getSerializableExtra("data");
        source = getIntent().getStringExtra("source");
        if (StringUtil.isBlank(source))
            source = "";
        rv_addreRV.setRefreshEnable(false);
        rv_addreRV.setShowAutoRefresh(false);
        rv_addreRV.setLoadMoreEnable(false);
        addressList = new ArrayList<>();
        // Gives the recycler an adapter over the still-empty list before the data arrives.
        RecyclerViewHandler.sendEmptyMessage(0);
        loadAddresses();

    }

    // Each message builds a fresh adapter over addressList and sets the click listeners and left
    // action again, rather than notifying the old adapter.
    public Handler RecyclerViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (rv_addreRV == null) {
                return;
            }
            boolean isPayMode = !StringUtil.isBlank(source) && source.equals("pay");
            adapter = new AddressListAdapter(R.layout.item_adress_layout, addressList, isPayMode);
            adapter.setListener(new AddressListAdapter.OnAddressClickListener() {
                @Override
                public void onAddressClick(AddressListBean data) {
                    openEditor(data);
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (!StringUtil.isBlank(source) && source.equals("pay")) {
                        // The position indexes addressList, the same list the adapter was built
                        // over.
                        addressBean = addressList.get(position);
                        finishWithResult();
                    }
                }
            });
            rv_addreRV.setAdapter(adapter);
            setLeft(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult();

                }
            });
        }
    };

    private void loadAddresses() {
        if (rv_addreRV == null) {
            return;
        }
        showProgress();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserUtils.getMerchantId());
        if (!StringUtil.isBlank(source) && source.equals("pay")) {
            // An id of 0 or below counts as no selection and is not sent.
            if (addressBean != null && addressBean.id > 0)
                params.putEncodedParam("addressId", "" + addressBean.id);
        }

        HttpClient.getInstance().post(ApiUrls.FIND_ALL_ADDRESS, params, new BaseResponse<List<AddressListBean>>() {
            @Override
            public void onSuccess(String message, BaseBean<List<AddressListBean>> baseBean, List<AddressListBean> data) {
                dismissProgress();
                // A failed or empty response leaves the previous list and adapter in place, so a
                // reload after an edit does not clear what is shown.
                if (baseBean != null && baseBean.isSuccess() && data != null && data.size() > 0) {
                    if (addressList == null) {
                        addressList = new ArrayList<AddressListBean>();
                    }
                    addressList.clear();
                    addressList.addAll(data);
                    // The first entry's text is used as the tips banner for the whole list; a
                    // blank text hides the banner.
                    if (!TextUtils.isEmpty(data.get(0).text)) {
                        tvTips.setVisibility(View.VISIBLE);
                        tvTips.setText(data.get(0).text);
                    } else {
                        tvTips.setVisibility(View.GONE);
                    }
                    RecyclerViewHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }


    // Reports RESULT_OK whether or not addressBean is null.
    private void finishWithResult() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressIndex", addressBean);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        this.finish();
    }

    // Passing update makes the editor open editable and return the saved address, which arrives in
    // onActivityResult under requestCode.
    private void openEditor(AddressListBean data) {
        Intent intent = new Intent(this, AddressEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("update", "true");
        bundle.putSerializable("data", data);
        bundle.putString("addressType", data.addressType);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                AddressListBean newAddress = (AddressListBean) data.getSerializableExtra("addressIndex");
                // The selection is replaced only when the ids match, so editing a different
                // address keeps the current choice; the list reloads on RESULT_OK either way.
                if (addressBean != null && newAddress != null && newAddress.id == addressBean.id) {
                    addressBean = newAddress;
                }
                loadAddresses();
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_addres_layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves through finishWithResult, so the caller still receives the current
        // selection.
        if (keyCode == event.KEYCODE_BACK) {
            finishWithResult();
        }

        return false;
    }
}
