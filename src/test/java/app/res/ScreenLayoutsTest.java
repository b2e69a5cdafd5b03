package app.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.app.adapter.BaseViewHolder;
import com.calvaria.app.adapter.CommonAdapter;
import com.fenterio.views.RvIndicatorView;
import com.valrifen.R;
import com.valrifen.view.CheckPrivacyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.ui.binding.ActionListBinding;

/** Layouts from res/ inflated through the app's own views, adapters and bindings, one from each top-level package. */
@RunWith(RobolectricTestRunner.class)
public class ScreenLayoutsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void signInScreenInflatesWithItsPrivacyView() {
        activity.setTheme(R.style.AppTheme);
        View root = LayoutInflater.from(activity).inflate(R.layout.activity_login, null);
        View privacy = root.findViewById(R.id.check_privacy_view);
        assertTrue(privacy instanceof CheckPrivacyView);
        assertTrue(privacy.findViewById(R.id.cb_check_privacy) instanceof CheckBox);
        assertNotNull(root.findViewById(R.id.btn_login));
    }

    @Test
    public void fenterioIndicatorInflatesItsLayout() {
        RvIndicatorView indicator = new RvIndicatorView(activity);
        assertNotNull(indicator.findViewById(R.id.baseIndicator));
        assertNotNull(indicator.findViewById(R.id.movingIndicator));
    }

    @Test
    public void calvariaAdapterInflatesItsItemLayout() {
        CommonAdapter<String> adapter = new CommonAdapter<String>(activity, R.layout.item_login_shop,
                Collections.singletonList("shop")) {
            @Override
            protected void bindItemView(BaseViewHolder helper, String item) {
            }
        };
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        assertNotNull(holder.itemView.findViewById(R.id.tv_shop_name));
    }

    @Test
    public void appBindingInflatesIntoItsParent() {
        FrameLayout parent = new FrameLayout(activity);
        ActionListBinding binding = ActionListBinding.inflate(LayoutInflater.from(activity), parent, true);
        assertEquals(binding.getRoot(), parent.getChildAt(0));
    }
}
