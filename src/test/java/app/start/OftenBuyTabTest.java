/*
 * Runs the app against a backend started from a copy of the seed with the often-bought flag turned
 * on. The test opens tab 1, takes the first card of the visible often-bought list, and checks the
 * search screen it opens and the click it reports. ReportEnd replaces the analytics SDK's event
 * method, so reports land in a static list. The SDK's package is listed as instrumented so the
 * shadow can apply to it.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quick.qt.analytics.QtTrackAgent;
import com.valrifen.R;
import com.valrifen.adapter.MainOftenGoodsListAdapter;
import com.valrifen.home.ui.MainTabLayout;
import com.valrifen.search.SearchProductOPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.backend.BackendServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The main screen's often-bought tab (its experiment on in this class's backend): a goods card opens the search of its
 * product and reports the click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OftenBuyTabTest.App.class, shadows = OftenBuyTabTest.ReportEnd.class, instrumentedPackages = "com.quick.qt.analytics")
public class OftenBuyTabTest extends SignedIn {

    /** Where the app's reports end: the analytics SDK's event call, the clicks recorded here. */
    @Implements(QtTrackAgent.class)
    public static class ReportEnd {
        /**
         * Only events with id action_sub_module_click are kept, each as its spm_cnt value; a
         * missing value is recorded as "null" by String.valueOf.
         */
        static final List<String> clicks = new ArrayList<>();

        @Implementation
        protected static void onEventObject(Context context, String eventId, Map<String, Object> params) {
            if (eventId.equals("action_sub_module_click")) clicks.add(String.valueOf(params.get("spm_cnt")));
        }
    }

    /** The app against a backend whose seed turns the often-bought tab's experiment (newIndexTabbar) on. */
    public static class App extends StartApp {
        @Override
        public void onCreate() {
            // The server is created only while the field is still null, and before
            // super.onCreate(), so the parent's start finds this modified backend already set.
            if (server == null) {
                try {
                    Path seed = Files.createTempFile("seed", ".json");
                    // The seed path comes from the backend.seed property, with the stubs file as
                    // default. The flag is flipped by plain text replacement, so it changes only
                    // if the seed writes the key with exactly that spacing.
                    Files.writeString(seed, Files.readString(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")))
                            .replace("\"isShowFrequentlyBuyAndSearch\": false", "\"isShowFrequentlyBuyAndSearch\": true"));
                    server = BackendServer.start(0, seed);
                } catch (IOException e) {
                    // onCreate cannot declare IOException, so a failure to copy or read the seed
                    // is rethrown unchecked and stops the app's start.
                    throw new UncheckedIOException(e);
                }
            }
            super.onCreate();
        }
    }

    @Test
    public void aGoodsCardOpensTheSearchOfItsProductAndReportsTheClick() throws Exception {
        signIn();
        ((MainTabLayout) current.findViewById(R.id.tab_main)).getTab(1).performClick();
        follow();
        View card = null;
        for (View v : HomeTabTest.all(current.getWindow().getDecorView())) {
            // If several shown lists use the adapter, the last one wins. If none does, card stays
            // null and the lines below fail.
            if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() instanceof MainOftenGoodsListAdapter) card = ((RecyclerView) v).getChildAt(0);
        }
        String name = texts(card, R.id.tv_title).get(0);
        card.performClick();
        follow();
        assertEquals(SearchProductOPActivity.class, current.getClass());
        assertEquals(name, current.getIntent().getStringExtra("keyword"));
        assertEquals(1, ReportEnd.clicks.size());
        // The message argument prints the recorded value when it lacks "spu@1".
        assertTrue(ReportEnd.clicks.get(0), ReportEnd.clicks.get(0).contains("spu@1"));
    }
}
