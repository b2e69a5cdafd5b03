package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.business.shop.ui.SearchResultActivity;
import com.valrifen.business.shop.ui.ShopAllActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A shop's home with its goods, and the search inside the shop from its search bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class ShopsTest extends SignedIn {

    @Test
    public void shopHomeShowsTheShopAndItsGoods() throws Exception {
        signIn();
        open("ybmpage://shopactivity?shopCode=S001");
        assertEquals(ShopAllActvity.class, current.getClass());
        View root = current.getWindow().getDecorView();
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
        current.findViewById(R.id.questionEdit).performClick();
        follow();
        assertEquals(SearchResultActivity.class, current.getClass());
        EditText box = current.findViewById(R.id.tv_title_et);
        box.setText("片");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        follow();
        List<String> shown = allTexts(current.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("维生素C片")));
        // 健胃消食片 is another shop's
        assertFalse(shown.toString(), shown.stream().anyMatch(t -> t.contains("健胃消食片")));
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
