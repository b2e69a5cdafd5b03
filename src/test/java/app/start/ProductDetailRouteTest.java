package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.widget.TextView;
import com.valrifen.R;
import com.valrifen.activity.ProductDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The product detail route, after sign-in, shows the backend's product: its name, its price per unit and its suggested retail price. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class ProductDetailRouteTest extends SignedIn {

    @Test
    public void detailRouteShowsTheProductsNameAndPrice() throws Exception {
        signIn();
        open("ybmpage://productdetail/1001");
        assertEquals(ProductDetailActivity.class, current.getClass());
        TextView name = current.findViewById(R.id.tv_name);
        assertTrue(name.getText().toString().contains("感冒灵颗粒"));
        assertEquals("12.8元/盒", ((TextView) current.findViewById(R.id.tv_tax_amount_time)).getText().toString());
        // the suggested retail price with the margin the backend gives (18.00 over the price of 12.80)
        assertEquals("¥\t18.00(毛利率29%)", ((TextView) current.findViewById(R.id.tv_suggested_retail_price)).getText().toString());
    }
}
