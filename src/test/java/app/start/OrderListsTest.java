/*
 * Covers the main screen's orders tab (tab index 3), its status tabs, a row's offline-transfer
 * account dialog, the push prompt, the shop filter, order search and the order list screen opened
 * directly. statuses() selects a page of the pager and reads the status of every row in that
 * page's adapter, sorted so the checks do not depend on the rows' order. ordersTab() opens tab 3
 * and finds the pager in the MineOrderFragment.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.valrifen.R;
import com.valrifen.activity.PurchaseReconciliationActivity;
import com.valrifen.bean.CheckOrderRowsBean;
import com.valrifen.activity.SearchOrderActivity;
import com.valrifen.business.order.adapter.OrderListPagerAdapter;
import com.valrifen.business.order.ui.MineOrderFragment;
import com.valrifen.business.order.ui.OrderListActivity;
import com.valrifen.home.ui.MainTabLayout;
import com.valrifen.view.PushNoticeDialog;

import app.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Collections;
import java.util.List;

/**
 * The order lists: the orders tab's status tabs (findOrders by status), an order row's actions, the tab's push prompt,
 * the order search by a product's name or the order number, and the order list screen that the mine page opens, with
 * its bill entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class OrderListsTest extends OrderScreens {

    /** The statuses of the orders the pager's tab lists, in order. */
    static List<Integer> statuses(ViewPager vp, int tab) {
        // The page is selected without a smooth scroll. Its fragment's view must already exist, or
        // getView() below answers null.
        vp.setCurrentItem(tab, false);
        RecyclerView rv = ((OrderListPagerAdapter) vp.getAdapter()).getItem(tab).getView().findViewById(R.id.rv);
        List<Integer> out = new ArrayList<>();
        // Rows are read from the adapter's data, not from the RecyclerView's children, so rows
        // that are not laid out are counted too.
        for (Object row : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) out.add(((CheckOrderRowsBean) row).status);
        // Sorting gives a fixed order, and duplicates stay, so two orders of status 3 show as 3,
        // 3.
        Collections.sort(out);
        return out;
    }

    @Test
    public void eachStatusTabListsItsOrders() throws Exception {
        signIn();
        ((MainTabLayout) current.findViewById(R.id.tab_main)).getTab(3).performClick();
        follow();
        ViewPager vp = null;
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineOrderFragment) vp = f.getView().findViewById(R.id.vp);
        }
        // Tab 0 lists every order. Each later tab holds the orders of one status, and tab 6
        // narrows status 3 further to the orders not yet rated.
        assertEquals(List.of(1, 2, 3, 3, 4, 10, 91), statuses(vp, 0));
        assertEquals(List.of(10), statuses(vp, 1));
        assertEquals(List.of(1), statuses(vp, 2));
        assertEquals(List.of(2), statuses(vp, 3));
        assertEquals(List.of(3, 3), statuses(vp, 4));
        assertEquals(List.of(91), statuses(vp, 5));
        assertEquals("only the received order not yet rated", List.of(3), statuses(vp, 6));
        // The status-10 order on tab 1 must show its waiting-for-payment label.
        assertEquals(List.of("待支付"), texts(((OrderListPagerAdapter) vp.getAdapter()).getItem(1).getView(), R.id.tv_BillStauts));
    }

    /** Opens the main screen's orders tab and answers its pager. */
    ViewPager ordersTab() throws Exception {
        ((MainTabLayout) current.findViewById(R.id.tab_main)).getTab(3).performClick();
        follow();
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineOrderFragment) return f.getView().findViewById(R.id.vp);
        }
        // Reached only when no MineOrderFragment is among the activity's fragments, so the test
        // fails with this message rather than on a null pager.
        throw new AssertionError("no orders tab");
    }

    @Test
    public void anOrderWaitingForAnOfflineTransferShowsTheAccountToPay() throws Exception {
        signIn("13800000040", "Pass1040");
        View all = ((OrderListPagerAdapter) ordersTab().getAdapter()).getItem(0).getView();
        tap(all, "收款账户");
        View account = dialog();
        assertEquals(List.of("示例医药自营中心"), texts(account, R.id.tv_company_name));
        assertEquals(List.of("中国工商银行武汉洪山支行"), texts(account, R.id.tv_bank_name));
        assertEquals(List.of("3202 0012 0910 0088 888"), texts(account, R.id.tv_bank_account));
        assertEquals(List.of("￥70.00"), texts(account, R.id.tv_paid_amount));
    }

    @Test
    public void theOrdersTabPromptsForPushAfterTheBackendsDays() throws Exception {
        signIn();
        // Notifications are reported as off, which is the case in which the tab may prompt for
        // push.
        shadowOf((NotificationManager) current.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // last prompted four days ago: the app's own default (7 days) would wait, the backend's strongRemind (3) prompts
        SpUtils.putLong("spKeyPushNoticeTime", System.currentTimeMillis() - 4 * 24 * 3600_000L);
        ordersTab();
        // The latest dialog must be the push notice, and it must still be showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PushNoticeDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theOrdersTabFilterSearchesTheOrdersOfTheShopsPicked() throws Exception {
        signIn();
        ((MainTabLayout) current.findViewById(R.id.tab_main)).getTab(3).performClick();
        follow();
        current.findViewById(R.id.llFilter).performClick();
        follow();
        View option = withText(popup(), "第三方");
        while (!(option.getParent() instanceof RecyclerView)) option = (View) option.getParent();
        option.performClick();
        tap(popup(), "确定");
        assertTrue(current instanceof SearchOrderActivity);
        // Compared as a set, so every listed order must belong to that one shop, however many
        // orders it has.
        assertEquals(Set.of("康源药业店"), new HashSet<>(texts(current.findViewById(R.id.n_7f090b47), R.id.work_area)));
    }

    @Test
    public void searchFindsOrdersByProductNameOrOrderNumber() throws Exception {
        signIn();
        open("ybmpage://searchorder");
        assertTrue(current instanceof SearchOrderActivity);
        ((EditText) current.findViewById(R.id.n_7f090b52)).setText("板蓝根");
        current.findViewById(R.id.search_title_right).performClick();
        follow();
        assertEquals(List.of("板蓝根颗粒"), texts(current.findViewById(R.id.n_7f090b47), R.id.tv_title));
        ((EditText) current.findViewById(R.id.n_7f090b52)).setText("YBM20261128000007");
        current.findViewById(R.id.search_title_right).performClick();
        follow();
        assertEquals(List.of("创可贴"), texts(current.findViewById(R.id.n_7f090b47), R.id.tv_title));
        // The number search must find the order by its number and show its refunded state.
        assertEquals(List.of("已退款"), texts(current.findViewById(R.id.n_7f090b47), R.id.tv_order_state_odp));
    }

    @Test
    public void theOrderListScreenOpensOnItsTabAndOffersTheBills() throws Exception {
        signIn();
        // An order_state of "2" must open the pager on tab 3, the tab that lists status-2 orders,
        // so the tab index and the state value differ.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("order_state", "2");
        current = Robolectric.buildActivity(OrderListActivity.class, i).setup().get();
        follow();
        ViewPager vp = current.findViewById(R.id.vp);
        assertEquals(3, vp.getCurrentItem());
        assertEquals(List.of(2), statuses(vp, 3));
        // The bill entry on this screen must open the reconciliation screen.
        tap(null, "我的账单");
        assertTrue(current instanceof PurchaseReconciliationActivity);
    }
}
