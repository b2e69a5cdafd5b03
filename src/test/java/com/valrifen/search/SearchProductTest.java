package com.valrifen.search;

import static com.valrifen.activity.ProductDetailRouteTest.settle;
import static com.valrifen.activity.ProductDetailRouteTest.signIn;
import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrifen.R;
import com.valrifen.activity.ProductDetailRouteTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A word typed in the search screen and sent from the keyboard lists the backend's products that match it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProductDetailRouteTest.App.class)
public class SearchProductTest {

    @Test
    public void searchingAWordListsTheProductsThatMatchIt() throws Exception {
        signIn();
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        settle(1000);
        EditText box = search.findViewById(R.id.n_7f090ca3);
        box.setText("感冒");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(3000);
        RecyclerView list = search.findViewById(R.id.n_7f090b4d);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_good_name);
            if (name != null) names.add(name.getText().toString());
        }
        assertEquals(List.of("感冒灵颗粒"), names);
    }
}
