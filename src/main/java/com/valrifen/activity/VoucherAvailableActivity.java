/*
 * Shows vouchers in two tabs, usable and unusable, with each page a VoucherAvailableFragment built
 * from the same route parameters. initData reads those parameters from the intent, builds the
 * titles and hands them to VoucherPagerAdapter, whose page count follows the title list. The
 * SlidingTabLayout is then tied to the pager and given vertical dividers between its tabs.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.valrifen.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.fragments.VoucherAvailableFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The path parameter names match the intent extras that initData reads.
 */
@Router(value = {"voucheravailable", "voucheravailable/:selectVoucherIds/:skus/:xyyMoneyForVoucherCheck", "voucheravailable/:selectVoucherIds/:skus/:xyyMoneyForVoucherCheck/:isFromAgentOrder/:purchaseNo"})
public class VoucherAvailableActivity extends BaseActivity {

    @Bind(2131298649)
    SlidingTabLayout mPsTab;

    @Bind(2131301389)
    ViewPager mVpClient;


    private ArrayList<String> tabTitles;
    private String selectVoucherIds;
    private String skus;
    private String xyyMoneyForVoucherCheck;
    private boolean isFromAgentOrder;//是否为代下单跳转
    private String purchaseNo;


    @Override
    public int getContentViewId() {
        return R.layout.activity_voucher_available;
    }

    private void initTabTitles() {
        tabTitles = new ArrayList<>();
        tabTitles.add("可用优惠券");
        tabTitles.add("不可用优惠券");
    }

    @Override
    protected void initData() {

        setTitle("选择优惠券");

        Intent intent = getIntent();
        if (null != intent) {
            selectVoucherIds = intent.getStringExtra("selectVoucherIds");
            skus = intent.getStringExtra("skus");
            xyyMoneyForVoucherCheck = intent.getStringExtra("xyyMoneyForVoucherCheck");
            // Only the exact string "true" sets the flag; null or any other value gives false.
            isFromAgentOrder = "true".equals(intent.getStringExtra("isFromAgentOrder"));
            purchaseNo = intent.getStringExtra("purchaseNo");
        }
        initTabTitles();
        VoucherPagerAdapter adapter = new VoucherPagerAdapter(getSupportFragmentManager(), tabTitles);
        mVpClient.setAdapter(adapter);
        // With two titles the limit is 3, which covers both pages, so neither page is destroyed
        // while the other is shown.
        mVpClient.setOffscreenPageLimit(tabTitles.size() + 1);
        mPsTab.setIndicatorWidthEqualTitleHalf(true);
        mPsTab.setViewPager(mVpClient);
        // The tab layout's first child is cast to LinearLayout as the tab container, so dividers
        // with 11dp end padding can be drawn between tabs.
        LinearLayout linearLayout = (LinearLayout) mPsTab.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(ConvertUtils.dp2px(11));
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(VoucherAvailableActivity.this, R.drawable.layout_divider_vertical));
    }


    // Creates each page once and caches it by position in fragments; FragmentPagerAdapter only
    // asks for a page when the FragmentManager does not already hold it.
    private class VoucherPagerAdapter extends FragmentPagerAdapter {
        private List<String> titles;
        private List<Fragment> fragments = new ArrayList<Fragment>();

        public VoucherPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // A page is built when its slot is missing or null; for example, the first call for
            // position 0 finds the list empty and inserts the new fragment at index 0.
            if (fragments == null || fragments.isEmpty() || fragments.size() <= position || fragments.get(position) == null) {
                if (fragments == null) {
                    fragments = new ArrayList<Fragment>();
                }
                // A null slot is removed first so the insert at position takes its place instead
                // of shifting later pages.
                if (fragments.size() > position && fragments.get(position) == null) {
                    fragments.remove(position);
                }
                // Both pages get the same parameters and differ only by position.
                VoucherAvailableFragment mFragment = VoucherAvailableFragment.newInstance(position, skus, selectVoucherIds, xyyMoneyForVoucherCheck, isFromAgentOrder, purchaseNo);
                fragments.add(position, mFragment);
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count is the title count, which is two here.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
