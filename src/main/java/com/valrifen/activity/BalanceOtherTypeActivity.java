/*
 * Shows one balance figure with its records: the cumulative total for type 4, or the
 * pending-to-receive amount for any other type. initData reads the type from the route, sets the
 * title and captions, and places a BalanceFragment for that type in the content frame. The
 * fragment reports totals back through getBalanceNumber, which picks the matching figure.
 */
package com.valrifen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.valrifen.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.fragments.BalanceFragment;

import app.analytics.AppTracker;

/**
 * Both routes open this screen; without the type segment initData falls back to 4.
 */
@Router({"balanceotherdetail", "balanceotherdetail/:type"})
public class BalanceOtherTypeActivity extends BaseActivity implements BalanceFragment.BalanceNumberListener {
    @Bind(R.id.tv_totalBalance)
    TextView tvTotalBalance;
    @Bind(R.id.tv_balanceTip)
    TextView tvBalanceTip;
    @Bind(R.id.tv_balanceDetail)
    TextView tvBalanceDetail;
    private int balanceType;

    @Override
    public void getBalanceNumber(String totalBalance, String receiveBalance, String allBalance, int type) {
        String text;
        // Type 4 shows the total balance and every other type the receive balance; an empty value
        // displays as "0.0".
        if (balanceType == 4) {
            text = TextUtils.isEmpty(totalBalance) ? "0.0" : totalBalance;
        } else {
            text = TextUtils.isEmpty(receiveBalance) ? "0.0" : receiveBalance;
        }
        if (tvTotalBalance != null) {
            tvTotalBalance.setText(text);
        }
    }

    @Override
    public String getPageName() {
        if (balanceType == 4) {
            return AppTracker.pageMeCumulativeMoney;
        } else {
            return AppTracker.pageMeNotReceiveMoney;
        }
    }

    @Override
    protected void initData() {
        String type = getIntent().getStringExtra("type");
        // A missing type means 4; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        balanceType = TextUtils.isEmpty(type) ? 4 : Integer.parseInt(type);
        String title = (balanceType == 4) ? "累计余额" : "待领取余额";
        setTitle(title);
        tvBalanceTip.setText(title + "（元）");
        tvBalanceDetail.setText(balanceType == 4 ? "累计明细" : "待领取明细");

        Bundle bundle = new Bundle();
        // The fragment gets the route's type unchanged, so it receives 3 or 4 here, unlike the 0
        // to 2 used by BalanceActivity's pages.
        bundle.putInt("bundle_type", balanceType);
        BalanceFragment fragment = BalanceFragment.newInstance(bundle);
        fragment.setBalanceListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_content, fragment);
        // Allowing state loss lets the commit run even after the activity state was saved, though
        // the transaction is then not kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_balance_other_type;
    }
}
