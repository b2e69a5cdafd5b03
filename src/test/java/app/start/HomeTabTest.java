package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeFeedFragment;
import app.util.SpUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.valrifen.R;
import com.valrifen.activity.SubjectActivity;
import com.valrifen.bean.RowsBean;
import com.valrifen.home.MainActivity;
import com.valrifen.home.newpage.GalsaRixListActivity;
import com.valrifen.home.newpage.HomeSteadyLayoutFragmentV3;
import com.valrifen.home.ui.MainTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home tab: its feed tabs, the taps on its floors and adding to the cart from the goods they open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class HomeTabTest extends SignedIn {

    @Test
    public void aFeedTabListsTheProductsOfItsCategory() throws Exception {
        signIn();
        find(home().getView(), TabLayout.class).getTabAt(1).select();
        follow();
        List<String> titles = texts(feed("11").getView(), R.id.tv_title);
        assertTrue(titles.toString(), titles.stream().anyMatch(t -> t.contains("感冒灵颗粒")) && titles.stream().anyMatch(t -> t.contains("板蓝根颗粒")));
        assertTrue(titles.toString(), titles.stream().allMatch(t -> t.contains("感冒灵颗粒") || t.contains("板蓝根颗粒")));
    }

    @Test
    public void theOftenBoughtFloorOpensTheMerchantsOftenBoughtGoods() throws Exception {
        signIn();
        View title = null;
        for (View v : all(feed("0").getView())) if (v.getId() == R.id.tv_title && "常购清单".contentEquals(((android.widget.TextView) v).getText())) title = v;
        title.performClick();
        follow();
        assertEquals(GalsaRixListActivity.class, current.getClass());
        assertEquals(List.of("医用外科口罩", "维生素C片", "感冒灵颗粒", "板蓝根颗粒", "碘伏消毒液"), goods(current.getWindow().getDecorView()));
        assertEquals("医用外科口罩", texts(current.getWindow().getDecorView(), R.id.tv_good_name).get(0));
    }

    @Test
    public void theSuperSavingFloorOpensTheTopicItsLinkNames() throws Exception {
        signIn();
        View list = find(feed("0").getView(), RecyclerView.class);
        View title = null;
        for (int i = 0; i < 6 && title == null; i++) {
            for (View v : all(list)) if (v.getId() == R.id.tv_main_title && "超值特惠".contentEquals(((android.widget.TextView) v).getText())) title = v;
            list.scrollBy(0, 600);
            follow();
        }
        title.performClick();
        follow();
        assertEquals(SubjectActivity.class, current.getClass());
    }

    @Test
    public void addingFromAnOftenBoughtCardRaisesTheCartTabsCount() throws Exception {
        signIn();
        MainActivity main = (MainActivity) current;
        View title = null;
        for (View v : all(feed("0").getView())) if (v.getId() == R.id.tv_title && "常购清单".contentEquals(((android.widget.TextView) v).getText())) title = v;
        title.performClick();
        follow();
        int lines = cartLines();
        find(current.getWindow().getDecorView(), R.id.plusIV).performClick();
        follow();
        assertEquals(lines + 1, cartLines());
        current.finish();
        current = main;
        follow();
        assertEquals(String.valueOf(lines + 1), String.valueOf(((MainTabLayout) main.findViewById(R.id.tab_main)).getTab(2).getUnReadText().getText()));
    }

    @Test
    public void theHomePopUpShowsOnceAndCloses() throws Exception {
        signIn();
        Fragment pop = ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag("custom_image");
        assertTrue(pop != null && pop.isAdded());
        pop.getView().findViewById(R.id.iv_custom_close).performClick();
        follow();
        assertFalse(pop.isAdded());
        assertEquals(0, ask("layout/indexDialog", "type", "0").getAsJsonObject().get("type").getAsInt());
    }

    @Test
    public void theNewbieGuideStepsOnAndEndsOnSkip() throws Exception {
        signIn();
        View screen = current.getWindow().getDecorView();
        find(screen, R.id.tv_count).performClick();
        follow();
        find(screen, R.id.tv_step_next);
        find(screen, R.id.skip_bt).performClick();
        follow();
        assertTrue(all(screen).stream().noneMatch(v -> v.getId() == R.id.skip_bt && v.isShown()));
        assertTrue(SpUtils.getBoolean("isFinishedNewBieGuide", false));
    }

    private HomeSteadyLayoutFragmentV3 home() {
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeSteadyLayoutFragmentV3) return (HomeSteadyLayoutFragmentV3) f;
        }
        throw new AssertionError("no home tab");
    }

    /** The home tab's page of the feed tab with the given id. */
    private HomeFeedFragment feed(String tabId) {
        for (Fragment f : home().getChildFragmentManager().getFragments()) {
            if (f instanceof HomeFeedFragment && ((HomeFeedFragment) f).getTabId().equals(tabId) && f.getView() != null) return (HomeFeedFragment) f;
        }
        throw new AssertionError("no feed tab " + tabId);
    }

    /** The number of lines in the signed-in merchant's cart, as the backend keeps it. */
    static int cartLines() throws Exception {
        return ask("getCartNum").getAsJsonObject().get("num").getAsInt();
    }

    /** The names of the goods a list on the screen holds, shown or below the fold. */
    static List<String> goods(View screen) {
        for (View v : all(screen)) {
            if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() instanceof BaseQuickAdapter) {
                List<?> data = ((BaseQuickAdapter<?, ?>) ((RecyclerView) v).getAdapter()).getData();
                if (!data.isEmpty() && data.get(0) instanceof RowsBean) {
                    List<String> names = new java.util.ArrayList<>();
                    for (Object row : data) names.add(((RowsBean) row).getShowName());
                    return names;
                }
            }
        }
        throw new AssertionError("no goods list shown");
    }

    static <T extends View> T find(View view, Class<T> type) {
        for (View v : all(view)) if (type.isInstance(v)) return type.cast(v);
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View find(View view, int id) {
        for (View v : all(view)) if (v.getId() == id && v.isShown()) return v;
        throw new AssertionError("no shown view " + view.getResources().getResourceEntryName(id));
    }

    static List<View> all(View view) {
        List<View> out = new java.util.ArrayList<>();
        out.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(all(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
