package app.start;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrifen.R;
import com.valrifen.activity.ChannelActivity;
import com.valrifen.activity.ControlMarketActivity;
import com.valrifen.activity.SubjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The screens the home floors open: a channel, a topic and the controlled-sales goods, each listing its goods from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class HomeZonesTest extends SignedIn {

    @Test
    public void aChannelListsItsGoodsAndAddsOneToTheCart() throws Exception {
        signIn();
        open("ybmpage://homeSteadyChannel/1/感冒专区");
        assertEquals(ChannelActivity.class, current.getClass());
        assertEquals(List.of("感冒灵颗粒", "板蓝根颗粒", "阿莫西林胶囊", "头孢克肟分散片"), HomeTabTest.goods(current.getWindow().getDecorView()));
        assertEquals("感冒灵颗粒/10g*9袋", texts(current.getWindow().getDecorView(), R.id.tv_name).get(0));
        int lines = HomeTabTest.cartLines();
        HomeTabTest.find(current.getWindow().getDecorView(), R.id.plusButton).performClick();
        Thread.sleep(500); // the stepper sends the change once 400 ms have passed on the clock since the tap
        follow();
        assertEquals(lines + 1, HomeTabTest.cartLines());
    }

    @Test
    public void aTopicShowsItsTabsAndEachTabsGoods() throws Exception {
        signIn();
        open("ybmpage://homeSubject/1/1");
        assertEquals(SubjectActivity.class, current.getClass());
        SlidingTabLayout tabs = current.findViewById(R.id.stl_subject);
        assertEquals(2, tabs.getTabCount());
        assertEquals("肠胃用药", tabs.getTitleView(1).getText().toString());
        assertEquals(List.of("感冒灵颗粒", "板蓝根颗粒"), HomeTabTest.goods(tab("感冒用药")));
        ((ViewPager) current.findViewById(R.id.vp_subject)).setCurrentItem(1);
        follow();
        assertEquals(List.of("蒙脱石散", "健胃消食片"), HomeTabTest.goods(tab("肠胃用药")));
    }

    @Test
    public void myControlledSalesListsTheGoodsOfItsFlag() throws Exception {
        signIn();
        open("ybmpage://controlmarketactivity");
        assertEquals(ControlMarketActivity.class, current.getClass());
        assertEquals(List.of("感冒灵颗粒", "板蓝根颗粒", "头孢克肟分散片", "蒙脱石散", "维生素C片", "复合维生素B片", "葡萄糖酸钙口服液",
                "医用外科口罩", "碘伏消毒液"), HomeTabTest.goods(current.getWindow().getDecorView()));
    }

    /** The view of the topic's tab page with the given name. */
    private View tab(String name) {
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && name.equals(f.getArguments().getString("minorTitle"))) return f.getView();
        }
        throw new AssertionError("no tab " + name);
    }
}
