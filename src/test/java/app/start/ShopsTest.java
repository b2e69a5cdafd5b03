/*
 * Checks shop pages by collecting every visible text with allTexts() and asserting which goods,
 * licences and names appear or don't, after signIn() and open() on a ybmpage route. Some views are
 * reached by numeric ids instead of R fields. Buttons that repeat in a list are taken from
 * PlansWishScanTest.shown() by index, so the second supplier is the one opened. allTexts() skips
 * hidden views, so goods on tabs or pages that aren't showing don't count.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.valrifen.R;
import com.valrifen.activity.LookSupplierQualificationActivity;
import com.valrifen.activity.QualificationAndAfterSaleActivity;
import com.valrifen.business.shop.ui.SearchResultActivity;
import com.valrifen.business.shop.ui.ShopAllActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop's home with its goods, the search inside the shop from its search bar, the shop's qualifications, account
 * opening and after-sales notice from its header, a control shop's tabs, the merchant's suppliers with their licences,
 * and the POP merchants.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class ShopsTest extends SignedIn {

    @Test
    public void shopHomeShowsTheShopAndItsGoods() throws Exception {
        signIn();
        open("ybmpage://shopactivity?shopCode=S001");
        assertEquals(ShopAllActvity.class, current.getClass());
        View root = current.getWindow().getDecorView();
        // The name view may hold more than the name, so only containment is checked.
        assertTrue(String.valueOf(((TextView) current.findViewById(R.id.n_7f091280)).getText()).contains("自营旗舰店"));
        List<String> shown = allTexts(root);
        // the home tab's floors and the goods of the shop, best sellers first; another shop's goods not
        assertTrue(shown.toString(), shown.contains("全部"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("医用外科口罩")));
        assertFalse(shown.toString(), shown.stream().anyMatch(t -> t.contains("阿莫西林胶囊")));
    }

    @Test
    public void searchInsideTheShopFindsOnlyItsGoods() throws Exception {
        signIn();
        open("ybmpage://shopactivity?shopCode=S001");
        // Tapping the search bar opens a separate results screen that takes the shop code.
        current.findViewById(R.id.questionEdit).performClick();
        follow();
        assertEquals(SearchResultActivity.class, current.getClass());
        EditText box = current.findViewById(R.id.tv_title_et);
        // One character that matches products of more than one shop, so the absence check below
        // shows the search stays inside this shop.
        box.setText("片");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        follow();
        List<String> shown = allTexts(current.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("维生素C片")));
        // 健胃消食片 is another shop's
        assertFalse(shown.toString(), shown.stream().anyMatch(t -> t.contains("健胃消食片")));
    }

    @Test
    public void theShopSearchsHistoryIsClearedAndStaysEmpty() throws Exception {
        signIn();
        String search = "ybmpage://shop_search_result?shopCode=S001&showSearchHome=1";
        // The same route is opened twice, so clearing must hold after the screen is built again
        // and not just hide the header in place.
        open(search);
        // the history's tags (0x7f0903ae) under its header (0x7f09072e) with the clear button (0x7f091049)
        List<String> shown = allTexts(current.findViewById(0x7f0903ae));
        assertTrue(shown.toString(), shown.containsAll(List.of("板蓝根", "口罩")));
        current.findViewById(0x7f091049).performClick();
        follow();
        assertFalse(current.findViewById(0x7f09072e).isShown());
        open(search);
        assertFalse(current.findViewById(0x7f09072e).isShown());
        assertTrue(allTexts(current.findViewById(0x7f0903ae)).isEmpty());
    }

    @Test
    public void suppliersAreTheShopsBoughtFromAndTheirLicencesAreSaved() throws Exception {
        signIn();
        open("ybmpage://mysupplier");
        assertTrue(allTexts(current.getWindow().getDecorView()).containsAll(List.of("示例医药自营中心", "康源药业有限公司")));
        // Index 1 opens the second visible supplier row's licence page; the order is the list's
        // own.
        PlansWishScanTest.shown(current.getWindow().getDecorView(), R.id.rl_go_all_supply_info).get(1).performClick();
        follow();
        assertEquals(LookSupplierQualificationActivity.class, current.getClass());
        List<String> shown = allTexts(current.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("康源药业有限公司", "营业执照", "医疗器械经营备案凭证")));
        current.findViewById(R.id.rtv_rigth).performClick();
        // The toast is read straight after the click, without follow(): saving with nothing picked
        // is refused at once.
        assertEquals("请选择要保存的选项", toast());
        // Picking the first licence tag lets the next save go through.
        PlansWishScanTest.shown(current.getWindow().getDecorView(), R.id.tag_name).get(0).performClick();
        current.findViewById(R.id.rtv_rigth).performClick();
        follow();
        assertEquals("图片已保存到相册", toast());
    }

    @Test
    public void supplierShopsHeaderShowsItsLicencesAndHowToOpenAnAccount() throws Exception {
        signIn();
        open("ybmpage://mysupplier");
        PlansWishScanTest.shown(current.getWindow().getDecorView(), R.id.tv_go_into_shop).get(1).performClick();
        follow();
        assertEquals(ShopAllActvity.class, current.getClass());
        assertTrue(allTexts(current.getWindow().getDecorView()).contains("康源药业店"));
        // The same numeric id opens the qualification page from the header of both shops in this
        // file.
        current.findViewById(2131299839).performClick();
        follow();
        assertEquals(QualificationAndAfterSaleActivity.class, current.getClass());
        List<String> shown = allTexts(current.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("开户流程", "纸质版开户", "王芳", "3.医疗器械经营备案凭证")));
        // The page shows this shop's own licence list: the device filing is there, a licence the
        // shop lacks is not.
        assertFalse(shown.toString(), shown.stream().anyMatch(t -> t.contains("互联网药品信息服务资格证书")));
    }

    @Test
    public void ownShopsHeaderListsItsLicences() throws Exception {
        signIn();
        open("ybmpage://shopactivity?shopCode=S001");
        current.findViewById(2131299839).performClick();
        follow();
        assertEquals(QualificationAndAfterSaleActivity.class, current.getClass());
        List<String> shown = allTexts(current.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("药品经营许可证")));
        // The own shop's list differs from the supplier's: the drug licence is there, the device
        // filing is not.
        assertFalse(shown.toString(), shown.stream().anyMatch(t -> t.contains("医疗器械经营备案凭证")));
    }

    @Test
    public void ownShopsThirdTabListsItsLicences() throws Exception {
        signIn();
        open("ybmpage://shopactivity?shopCode=S001");
        ViewPager tabs = current.findViewById(R.id.n_7f091407);
        tabs.setCurrentItem(2);
        follow();
        // The page is checked to have stayed on index 2 before its texts are read, since only
        // shown views count.
        assertEquals(2, tabs.getCurrentItem());
        List<String> shown = allTexts(current.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("药品经营许可证")));
    }

    @Test
    public void popShopsAfterSalesTabShowsItsReturnNotice() throws Exception {
        signIn();
        // isSelf=0 opens the page for a POP shop, and its page at index 2 is after-sales.
        open("ybmpage://qualificationandaftersale?shopCode=ORG02&isSelf=0");
        ((ViewPager) current.findViewById(R.id.vp)).setCurrentItem(2);
        follow();
        List<String> shown = allTexts(current.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("收货后7天内可申请退货")));
    }

    @Test
    public void controlShopShowsItsShopsAsTabs() throws Exception {
        signIn();
        open("ybmpage://shopactivity?isControlShop=1");
        CommonTabLayout tabs = current.findViewById(2131299369);
        assertTrue(tabs.isShown());
        // The titles are read by index, so only the first two tabs are compared.
        assertEquals(List.of("自营旗舰店", "康源药业店"), List.of(tabs.getTitleView(0).getText().toString(), tabs.getTitleView(1).getText().toString()));
        List<String> shown = allTexts(current.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("医用外科口罩")));
    }

    @Test
    public void popMerchantsTabsSplitThePopShopsBoughtFrom() throws Exception {
        signIn();
        open("ybmpage://popmerchants");
        assertTrue(allTexts(current.getWindow().getDecorView()).containsAll(List.of("康源药业店", "上架5种")));
        // After the click, the first view's shop is gone and the other shop shows with its own
        // count.
        current.findViewById(R.id.fl_merchant_list).performClick();
        follow();
        // the POP shops not bought from yet
        List<String> shown = allTexts(current.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("仁和大药房店", "上架0种")));
        assertFalse(shown.toString(), shown.contains("康源药业店"));
    }

    /** The texts of every shown TextView under view. */
    static List<String> allTexts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
