/*
 * Favorites screen with four titled tabs, each a CollectFragment page in a ViewPager linked to a
 * SlidingTabLayout. initData builds the pages and may open the tab given by the routed currentid.
 * It also registers a local broadcast receiver, which onDestroy unregisters. The edit text view
 * toggles a shared editMode flag and passes it to the listener registered for the current tab. The
 * receiver drives that same path by simulating a click on the edit view.
 */
package com.fenterio.feature.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.valrifen.R;
import com.valrifen.activity.BaseProductActivity;

import app.constant.IntentKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的收藏
 */
@Router({"collectactivity", "collectactivity/:currentid"})
public class CollectActivity extends BaseProductActivity {
    @Bind(R.id.ps_tab_new)
    SlidingTabLayout ps_tab_new;
    @Bind(R.id.vp_client)
    ViewPager mVpClient;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    private CollectPagerAdapter pagerAdapter;
    private List<Fragment> tabFragments;
    private ArrayList<String> tabTitles;
    // Index of the selected tab. It starts at 0 or the routed currentid and is updated when a page
    // is selected.
    private int currentPosition = 0;
    // Value sent to the current tab's listener on its next toggle. It is flipped after each
    // delivered call; the label shows 编辑 when true and 完成 when false.
    private boolean editMode = true;

    // One optional listener per tab index 0 to 3. While a tab has none, a toggle only refreshes
    // the label.
    private Fragment0ClickListener fragment0Listener;
    private Fragment1ClickListener fragment1Listener;
    private Fragment2ClickListener fragment2Listener;
    private Fragment3ClickListener fragment3Listener;
    private String currentId;
    private Handler handler;

    private void initFragments() {
        tabTitles = new ArrayList<>();
        tabFragments = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("已降价");
        tabTitles.add("已有货");
        tabTitles.add("已过期");
        for (int index = 0; index < tabTitles.size(); index++) {
            // Each fragment gets its tab index and title, so the page position, tab index and
            // listener number all match.
            CollectFragment fragment = CollectFragment.newInstance(index, tabTitles.get(index));
            tabFragments.add(index, fragment);
        }
    }

    //注册广播监听事件，收到后模拟点击编辑按钮来切换按钮上的字。
    private BroadcastReceiver editReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (IntentKeys.deleteFavoriteAction.equals(action)) {
                // callOnClick runs the view's click listener, so the broadcast toggles edit mode
                // through onViewClicked just as a tap does.
                tv_edit.callOnClick();
            }
        }
    };

    private void registerEditReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(IntentKeys.deleteFavoriteAction);
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(editReceiver, filter);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("我的收藏");
        onInitHook();
        // The key matches the :currentid route parameter declared in @Router.
        currentId = getIntent().getStringExtra("currentid");
        initFragments();
        pagerAdapter = new CollectPagerAdapter(getSupportFragmentManager(), tabTitles, tabFragments);
        mVpClient.setAdapter(pagerAdapter);
        // A limit above the page count keeps all four fragments created while other tabs are
        // shown.
        mVpClient.setOffscreenPageLimit(tabTitles.size() + 1);
        ps_tab_new.setViewPager(mVpClient);
        if (!TextUtils.isEmpty(currentId)) {
            // A non-numeric currentid makes parseInt throw.
            currentPosition = Integer.parseInt(currentId);
            // This runs before the page-change listener is added below, so the initial selection
            // does not reach onPageSelected.
            mVpClient.setCurrentItem(currentPosition);
        }
        mVpClient.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int position1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moving to another tab sets editMode to false. setPositionListener then sends
                // false to that tab's listener, flips the flag to true and shows 编辑. If that tab
                // has no listener, the flag stays false and the label reads 完成.
                if (currentPosition != position) {
                    editMode = false;
                    currentPosition = position;
                }


                setPositionListener(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        registerEditReceiver();
    }

    private void onInitHook() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(editReceiver);
    }

    @OnClick({R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Example: with editMode true on tab 1, the call sends true to fragment1Listener,
                // flips the flag to false and shows 完成. The next tap sends false and shows 编辑
                // again.
                setPositionListener(currentPosition);
                break;
        }
    }

    public void setPositionListener(int Position) {
        // Only indexes 0 to 3 have a case; any other index just refreshes the label from the
        // current flag.
        switch (Position) {
            case 0:
                if (fragment0Listener != null) {
                    fragment0Listener.onEditModeChanged(editMode);
                    editMode = !editMode;
                }
                break;
            case 1:
                if (fragment1Listener != null) {
                    fragment1Listener.onEditModeChanged(editMode);
                    editMode = !editMode;
                }
                break;
            case 2:
                if (fragment2Listener != null) {
                    fragment2Listener.onEditModeChanged(editMode);
                    editMode = !editMode;
                }
                break;
            case 3:
                if (fragment3Listener != null) {
                    fragment3Listener.onEditModeChanged(editMode);
                    editMode = !editMode;
                }
                break;
        }
        if (editMode) {
            tv_edit.setText("编辑");
        } else {
            tv_edit.setText("完成");
        }
    }

    /**
     * 切换监听
     */
    public interface Fragment0ClickListener {
        void onEditModeChanged(boolean editMode);
    }

    public void setFragment0ClickedListener(Fragment0ClickListener listener) {
        fragment0Listener = listener;
    }

    public interface Fragment1ClickListener {
        void onEditModeChanged(boolean editMode);
    }

    public void setFragment1ClickedListener(Fragment1ClickListener listener) {
        fragment1Listener = listener;
    }

    public interface Fragment2ClickListener {
        void onEditModeChanged(boolean editMode);
    }

    public void setFragment2ClickedListener(Fragment2ClickListener listener) {
        fragment2Listener = listener;
    }

    public interface Fragment3ClickListener {
        void onEditModeChanged(boolean editMode);
    }

    public void setFragment3ClickedListener(Fragment3ClickListener listener) {
        fragment3Listener = listener;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    //ViewPager适配器
    private class CollectPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public CollectPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // The page count comes from titles, so titles and fragments must stay the same length.
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments built in initFragments rather than creating new ones.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    protected void openCart() {
        super.openCart();
    }

    @Override
    protected String getProductId() {
        // Returns this screen's route URI without the currentid segment.
        return "ybmpage://collectactivity/";
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_collect_new;
    }
}
