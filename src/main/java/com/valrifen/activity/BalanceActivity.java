/*
 * Shows the user's balances and three pages of balance records. initData builds a pager of
 * BalanceFragment pages tied to a sliding tab strip, and asks the server whether to show the
 * pending badge and a tip. Each page reports its totals back through the adapter's
 * getBalanceNumber. That method fills the three balance labels and decides whether the extract
 * button shows. Clicks open the cumulative or pending detail screens, or ask the server where
 * extraction should lead. onResume refreshes every cached page.
 */
package com.valrifen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.BalanceExtractBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.OrderStatusNumber;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.fragments.BalanceFragment;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * 余额页面
 */
@Router({"balanceactivity"})
public class BalanceActivity extends BaseActivity {
    @Bind(R.id.tv_allBalance)
    TextView tvAllBalance;
    @Bind(R.id.tv_totalBalance)
    TextView tvTotalBalance;
    @Bind(R.id.tv_receiveBalance)
    TextView tvReceiveBalance;
    @Bind(R.id.vp_balance)
    ViewPager vpBalance;
    @Bind(R.id.mTvExtract)
    TextView mTvExtract;
    @Bind(R.id.psTab)
    SlidingTabLayout psTab;
    @Bind(R.id.tvBalance)
    TextView tvBalance;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    // The array length fixes the page count at three and supplies the tab titles.
    private String titles[] = {"全部记录", "收入记录", "支出记录"};
    private BalancePagerAdapter pagerAdapter;
    // Cache of page fragments indexed by pager position. It stays empty until the pager first
    // creates pages, so an early onResume refreshes nothing. Slots can be null after
    // instantiateItem pads the list to reach a higher position.
    private List<BalanceFragment> fragments = new ArrayList<>();


    // Fetches order status counts for the merchant; only the pending-draw count and the tip text
    // are used here, and a failed request changes nothing.
    private void loadOrderStatus() {
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        HttpClient.getInstance().request(ApiUrls.ORDER_STATUS_COUNT_URL, params, new BaseResponse<OrderStatusNumber>() {
            @Override
            public void onSuccess(String url, BaseBean<OrderStatusNumber> bean, OrderStatusNumber response) {
                // The view checks cover a reply that arrives after the views were unbound.
                if (bean != null && bean.isSuccess() && tvBalance != null && tvTip != null) {
                    if (response != null) {
                        // Any positive pending-draw count shows the badge; zero or less hides it.
                        tvBalance.setVisibility(response.waitDrawBlanceNum > 0 ? View.VISIBLE : View.GONE);
                        // The tip is only ever made visible here; an empty tip leaves the label as
                        // the layout set it.
                        if (!TextUtils.isEmpty(response.balanceTips)) {
                            tvTip.setVisibility(View.VISIBLE);
                            tvTip.setText(response.balanceTips);
                        }
                    }
                }
            }
        });
    }

    /**
     * 余额提取
     */
    private void requestExtract() {
        // A null tvAllBalance means the views are gone, so no request is started.
        if (tvAllBalance == null) {
            return;
        }
        showProgress();
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        HttpClient.getInstance().request(ApiUrls.BANK_CHECK_URL, params, new BaseResponse<BalanceExtractBean>() {
            @Override
            public void onSuccess(String url, BaseBean<BalanceExtractBean> bean, BalanceExtractBean response) {
                dismissProgress();
                if (bean.isSuccess()) {
                    // The server decides where extraction leads: the returned action is opened as
                    // a route, and an empty action does nothing.
                    if (response != null && !TextUtils.isEmpty(response.action)) {
                        RoutersUtils.open(response.action);
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("我的余额");
        setRigthText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoutersUtils.open(getUrl());
            }
        }, "使用帮助");
        // SlidingTabLayout reads titles from the pager's adapter, so the adapter must be set
        // before setViewPager.
        pagerAdapter = new BalancePagerAdapter(getSupportFragmentManager());
        vpBalance.setAdapter(pagerAdapter);
        psTab.setViewPager(vpBalance);
        psTab.setIndicatorWidthEqualTitleHalf(true);
        // The limit is titles.length + 1 = 4, above the three pages, so every page stays alive
        // once created and can keep reporting into the labels.
        vpBalance.setOffscreenPageLimit(titles.length + 1);
        loadOrderStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each cached page reloads whenever the activity resumes; null slots are skipped.
        for (BalanceFragment fragment : fragments) {
            if (fragment != null) {
                fragment.refresh();
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_balance;
    }

    @OnClick({R.id.mTvExtract, R.id.tv_toReceive, 2131298297})
    public void onViewClicked(View view) {
        // The literal-id case opens the detail route with type 4 and the to-receive label opens it
        // with type 3. BalanceOtherTypeActivity shows cumulative totals for 4 and pending ones for
        // any other type.
        switch (view.getId()) {
            case 2131298297://累计余额
                RoutersUtils.open("ybmpage://balanceotherdetail" + "/" + 4);
                break;
            case R.id.tv_toReceive://待领取余额
                RoutersUtils.open("ybmpage://balanceotherdetail" + "/" + 3);
                break;
            case R.id.mTvExtract://提取余额
                requestExtract();
                break;
        }
    }

    // Serves the pages and also listens to each page it creates, so totals from any page land in
    // this activity's labels.
    private class BalancePagerAdapter extends FragmentStatePagerAdapter implements BalanceFragment.BalanceNumberListener {

        public BalancePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void getBalanceNumber(String totalBalance, String receiveBalance, String allBalance, int type) {
            String allBalance1;
            String totalBalance1;
            String receiveBalance1;

            // Each empty value is shown as "0.0" instead of a blank label.
            if (TextUtils.isEmpty(totalBalance)) {
                totalBalance1 = "0.0";
            } else {
                totalBalance1 = totalBalance;
            }
            if (TextUtils.isEmpty(receiveBalance)) {
                receiveBalance1 = "0.0";
            } else {
                receiveBalance1 = receiveBalance;
            }
            if (TextUtils.isEmpty(allBalance)) {
                allBalance1 = "0.0";
            } else {
                allBalance1 = allBalance;
            }

            // Only a report with type 1 shows the extract button. Every page reports, so the last
            // report received decides its visibility.
            boolean visible = (type == 1);
            if (tvTotalBalance != null) {
                tvTotalBalance.setText(totalBalance1);
            }
            if (tvReceiveBalance != null) {
                tvReceiveBalance.setText(receiveBalance1);
            }
            if (tvAllBalance != null) {
                tvAllBalance.setText(allBalance1);
            }
            if (mTvExtract != null) {
                mTvExtract.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public Fragment getItem(int position) {
            // A page is built when the cache has no entry for this position, which includes a null
            // slot.
            if (fragments == null || fragments.isEmpty() || fragments.size() <= position || fragments.get(position) == null) {
                if (fragments == null) {
                    fragments = new ArrayList<>();
                }
                // A null slot is removed before the insert below, so the new fragment takes that
                // index without shifting the others. With [f0, null, f2] and position 1, removal
                // gives [f0, f2] and the insert gives [f0, new, f2].
                if (fragments.size() > position && fragments.get(position) == null) {
                    fragments.remove(position);
                }
                int type;
                // Positions map to types 0, 1 and 2; any other position falls back to 2.
                switch (position) {
                    case 0:
                        type = 0;
                        break;
                    case 1:
                        type = 1;
                        break;
                    case 2:
                    default:
                        type = 2;
                        break;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_type", type);
                BalanceFragment fragment = BalanceFragment.newInstance(bundle);
                fragment.setBalanceListener(this);
                fragments.add(position, fragment);
            }
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a state restore the base adapter can return a saved fragment without calling
            // getItem, so the listener is reattached and the cache updated here too. The loop pads
            // with nulls so set has a slot: size 1 and position 2 gives [f0, null, item].
            Object item = super.instantiateItem(container, position);
            if (item instanceof BalanceFragment) {
                BalanceFragment fragment = (BalanceFragment) item;
                fragment.setBalanceListener(this);
                while (fragments.size() <= position) {
                    fragments.add(null);
                }
                fragments.set(position, fragment);
            }
            return item;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the titles falls back to the first title instead of throwing.
            return (position >= titles.length) ? titles[0] : titles[position];
        }

    }

    public String getUrl() {
        // Builds a route to the common web-page screen whose url parameter is the static host from
        // ApiUrls followed by the help page path and its query.
        StringBuilder builder = new StringBuilder();
        builder.append("ybmpage://commonh5activity?url=");
        builder.append(ApiUrls.getStaticUrl());
        builder.append( "xyyvue/dist/#/conrule?ybm_title=余额使用说明&head_menu=0");
        return builder.toString();
    }

}
