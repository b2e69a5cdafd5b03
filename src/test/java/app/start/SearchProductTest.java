/*
 * Signs in, builds the search screen directly, types a word and fires the keyboard's search action
 * with onEditorAction. It then reads the product-name texts of the result list with the texts()
 * helper, after follow() has let the answer reach the list.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.valrifen.R;
import com.valrifen.search.SearchProductActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A word typed in the search screen and sent from the keyboard lists the backend's products that match it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class SearchProductTest extends SignedIn {

    @Test
    public void searchingAWordListsTheProductsThatMatchIt() throws Exception {
        signIn();
        current = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        follow();
        EditText box = current.findViewById(R.id.n_7f090ca3);
        box.setText("感冒");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        follow();
        assertEquals(List.of("感冒灵颗粒"), texts(current.findViewById(R.id.n_7f090b4d), R.id.tv_good_name));
    }
}
