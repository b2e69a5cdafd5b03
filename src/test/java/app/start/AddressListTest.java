package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.activity.AddressEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The address list shows the merchant's addresses from the backend, and its editor saves one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class AddressListTest extends SignedIn {
    @Test
    public void listsTheSeedsAddressesAndSavesAnEdit() throws Exception {
        signIn();
        open("ybmpage://addresslist");
        assertEquals("[湖北省武汉市洪山区珞南街道珞喻路100号, 湖北省武汉市洪山区关山街道光谷大道8号仓库]",
                texts(current.getWindow().getDecorView(), R.id.item_address_content).toString());
        // the second row's edit icon opens the editor; the contact saved there shows in the list
        ((CommonRecyclerView) current.findViewById(R.id.rv_addreRV)).getRecyclerView().getChildAt(1)
                .findViewById(R.id.iv_order_phone).performClick();
        follow();
        assertEquals(AddressEditActivity.class, current.getClass());
        ((TextView) current.findViewById(R.id.et_name)).setText("张伟");
        current.findViewById(R.id.btn_ok).performClick();
        open("ybmpage://addresslist");
        assertTrue(texts(current.getWindow().getDecorView(), R.id.item_tv_name).contains("张伟13800000001"));
    }
}
