/*
 * Shows the saved merchant accounts from MerchantStore in a plain list and lets the user add,
 * switch to or delete one. The list is reloaded from the store on every resume. Switching logs in
 * with the stored credentials and, on success, stores the new merchant id, broadcasts login and
 * refresh events, clears the cache and finishes. Deletion goes through a confirm dialog and then
 * reloads the list.
 */
package com.valrifen.activity;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaria.app.adapter.BaseRecyclerAdapter;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.bean.AccountBean;
import com.valrifen.bean.Login;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.CommonDialogView;
import app.net.HttpClient;
import com.valrifen.common.AdDialog3.DialogClickListener;
import com.valrifen.common.RequestParams;
import com.valrifen.common.ResponseCallback;
import com.valrifen.constant.ActionConstants;
import app.constant.ApiUrls;
import com.valrifen.db.MerchantStore;
import com.valrifen.db.cache.CacheManager;
import com.valrifen.utils.PageRouter;
import com.valrifen.utils.SessionUtils;
import com.valrifen.utils.TagUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.DividerLineDecoration;

import java.util.ArrayList;
import java.util.List;

public class AccountManagerActivity extends BaseActivity {

    boolean editMode;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_account_management_tip)
    TextView tvTip;
    @Bind(R.id.rv_account_list)
    CommonRecyclerView rvAccountList;
    @Bind(R.id.tv_account_management_add_account)
    TextView tvAddAccount;

    /**
     * The adapter holds this same list instance, so every reload clears and refills it in place
     * instead of reassigning the field.
     */
    List<AccountBean> accounts = new ArrayList<>();
    BaseRecyclerAdapter<AccountBean> adapter = new AccountListAdapter(this, R.layout.item_account_list, accounts);

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    protected void initViews() {
        setTitleText("账号管理");
        setRightButton(new AccountEditListener(this), "编辑");

        // Pull-to-refresh, auto refresh and load-more are all off; the rows come only from the
        // local store in onResume and confirmDelete.
        rvAccountList.setRefreshEnable(false);
        rvAccountList.setShowAutoRefresh(false);
        rvAccountList.setLoadMoreEnable(false);
        DividerLineDecoration itemDecoration = new DividerLineDecoration(1);
        itemDecoration.setDividerHeight(1);
        itemDecoration.setDividerColor(-921103);
        rvAccountList.addItemDecoration(itemDecoration);

        rvAccountList.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading on every resume makes accounts saved in AddAccountActivity show up on return; a
        // null result keeps the current rows.
        ArrayList<AccountBean> accounts = MerchantStore.getAccountList(getApplicationContext());
        if (accounts != null) {
            this.accounts.clear();
            this.accounts.addAll(accounts);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.tv_account_management_add_account)
    public void onViewClicked() {
        gotoActivity(AddAccountActivity.class);
    }

    /**
     * Logs in again with the saved credentials of the chosen account; an account missing either
     * value is sent to the add-account page instead.
     */
    private void switchAccount(final AccountBean bean) {

        String userName = bean.userName;
        String password = bean.password;
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            PageRouter.open("ybmpage://addaccount/1");
            return;
        }
        showProgressMessage("正在切换账号");
        RequestParams params = new RequestParams();
        params.put("mobileNumber", userName);
        params.put("password", password);
        HttpClient.getInstance().request(ApiUrls.LOGIN, params, new ResponseCallback<Login>() {
            @Override
            public void onFailure(NetError error) {
                dismissProgress();
                ToastUtils.showShort(error != null ? error.message : "切换账号失败，请重试");
            }

            @Override
            public void onSuccess(String content, Login response) {
                dismissProgress();
                // Progress is dismissed first so it never stays up, then a finishing activity
                // skips all login side effects.
                if (isFinishing()) {
                    return;
                }
                if (response == null || !response.isSuccess()) {
                    PageRouter.open("ybmpage://addaccount/1");
                    return;
                }
                com.umeng.analytics.MobclickAgent.onProfileSignIn(response.getMerchantId() + "");
                // The merchant id is stored before the broadcasts.
                // LocalBroadcastManager.sendBroadcast only queues delivery, so receivers run after
                // this callback returns, by which point the cache is cleared and the session reset
                // as well.
                handleLogin(response);
                UserUtils.put("phone", "");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(ActionConstants.ACTION_LOGIN_CHANGED));
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(ActionConstants.ACTION_DATA_REFRESH));
                CacheManager.getInstance().clear();
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(ActionConstants.ACTION_USER_REFRESH));
                SessionUtils.reset();
                TagUtils.setTag(response.getMerchantId() + "");
                finish();
            }
        });
    }

    private void confirmDelete(final String merchantId) {
        // An empty id or a finishing activity shows the failure toast without opening the dialog.
        if (TextUtils.isEmpty(merchantId) || isFinishing()) {
            ToastUtils.showShort("删除失败");
            return;
        }
        CommonDialogView dialogView = new CommonDialogView(this);
        dialogView.setTitle("删除");
        dialogView.setMessage("是否删除该账号？");
        dialogView.setNegativeButton("取消", null);
        dialogView.setPositiveButton("确定", new DialogClickListener() {

            @Override
            public void onClick(CommonDialogView dialog, int dialogBtnIndex) {
                if (MerchantStore.deleteAccount(getApplicationContext(), merchantId)) {
                    ToastUtils.showShort("删除成功");
                    // The rows are cleared before the null check, so a null list from the store
                    // leaves the screen empty.
                    ArrayList<AccountBean> accounts = MerchantStore.getAccountList(getApplicationContext());
                    AccountManagerActivity.this.accounts.clear();
                    if (accounts != null) {
                        AccountManagerActivity.this.accounts.addAll(accounts);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort("删除失败");
                }
            }
        });
        dialogView.show();
    }

    /**
     * Only a positive merchant id is saved; zero or a negative id keeps the previous one, while
     * the caller's broadcasts still go out.
     */
    public void handleLogin(Login login) {
        if (login != null && login.getMerchantId() > 0) {
            UserUtils.setMerchantId(login.getMerchantId() + "");
        }
    }
}
