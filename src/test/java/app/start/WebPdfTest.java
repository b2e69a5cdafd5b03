/*
 * Exercises the web container and the PDF screens by opening app routes and inspecting the
 * resulting activity. Robolectric's WebView runs no JavaScript, so the bridge tests fetch the
 * served page themselves and call the Hybrid object, which the container registered under
 * "hybrid", as the page's script would. The link tests hand a proxy WebResourceRequest straight to
 * the container's WebViewClient. bridgePage and link are the shared helpers; each test signs in
 * first and, after follow(), checks the inherited current activity.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.valrifen.R;
import com.valrifen.activity.AptitudeXyyEmailActivity;
import com.valrifen.activity.BrowsePDFActivity;
import com.valrifen.activity.CommonH5Activity;
import com.valrifen.activity.TbsPdfDisplayActivity;
import com.valrifen.bean.Hybrid;
import com.valrifen.business.shop.ui.ShopAllActvity;
import com.valrifen.utils.UserSessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The web container's page and its script bridge, and the PDF viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class WebPdfTest extends SignedIn {

    @Test
    public void pageScriptReadsTheTokenAndOpensARouteThroughTheBridge() throws Exception {
        signIn();
        open("ybmpage://commonh5activity?url=" + StartApp.server.baseUrl() + "static/bridge.html");
        assertEquals(CommonH5Activity.class, current.getClass());
        List<View> views = new ArrayList<>();
        // PlansWishScanTest.find walks the decor view and collects every WebView into views; the
        // container is expected to hold one, taken at index 0.
        PlansWishScanTest.find(current.getWindow().getDecorView(), WebView.class, views);
        WebView web = (WebView) views.get(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // startsWith rather than equals lets the container append its own parameters to the
        // address it loads.
        assertTrue(url, url.startsWith(StartApp.server.baseUrl() + "static/bridge.html"));
        String page;
        // The page is downloaded from the backend over a plain URL connection, since the WebView
        // shadow keeps only the loaded address and not the content.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // the page's script, run through the bridge the app joined as "hybrid"
        Hybrid hybrid = (Hybrid) shadowOf(web).getJavascriptInterface("hybrid");
        assertTrue(page.contains("window.hybrid.getToken()"));
        assertEquals(UserSessionStore.getToken(), hybrid.getToken());
        // Only a prefix match is required, so the bridge may report the merchant id with something
        // appended.
        assertTrue(hybrid.getMerchantId().startsWith(UserSessionStore.getMerchantid()));
        // The first handlerAction('...') call in the page's source gives the route the script
        // would open; group 1 is the text between the quotes.
        Matcher route = Pattern.compile("handlerAction\\('([^']+)'\\)").matcher(page);
        assertTrue(route.find());
        assertTrue(hybrid.handlerAction(route.group(1)));
        follow();
        assertEquals(ShopAllActvity.class, current.getClass());
    }

    @Test
    public void aQqLinkOnThePageOpensTheChatWithTheWholeNumber() throws Exception {
        signIn();
        WebView web = bridgePage();
        // true means the container handled the qq: link itself, by starting an activity whose data
        // is the mqqwpa chat address carrying the full number 12345678.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link("qq:12345678")));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345678",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aLinkToAnotherSiteLoadsWithoutTheBridge() throws Exception {
        signIn();
        WebView web = bridgePage();
        // false leaves the load to the WebView, and by then no "hybrid" interface may be
        // registered, so the other site gets no bridge.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link("http://other.example/a.html")));
        assertNull(shadowOf(web).getJavascriptInterface("hybrid"));
    }

    @Test
    public void theBridgeOpensAPdfWhoseAddressCarriesAQuery() throws Exception {
        signIn();
        Hybrid hybrid = (Hybrid) shadowOf(bridgePage()).getJavascriptInterface("hybrid");
        // The query part v=2&filename=S001.pdf must reach the fileurl extra unchanged, which the
        // last assertion checks.
        String file = StartApp.server.baseUrl() + "static/shop/S001.pdf?v=2&filename=S001.pdf";
        assertTrue(hybrid.handlerPDFAction(file, "营业执照"));
        follow();
        assertEquals(TbsPdfDisplayActivity.class, current.getClass());
        assertEquals(file, current.getIntent().getStringExtra("fileurl"));
    }

    @Test
    public void pdfViewerShowsTheServedFile() throws Exception {
        signIn();
        // The title query parameter becomes the screen's title. A hidden tv_tip and an activity
        // that is not finishing show that the download completed and the file was handed to the
        // viewer.
        open("ybmpage://tbspdfdisplay?fileurl=" + StartApp.server.baseUrl() + "static/shop/S001.pdf&title=营业执照");
        assertEquals("营业执照", texts(current.getWindow().getDecorView(), R.id.tv_title).get(0));
        // the tip hides once the file is downloaded and handed to the viewer
        assertEquals(View.GONE, current.findViewById(R.id.tv_tip).getVisibility());
        assertFalse(current.isFinishing());
    }

    @Test
    public void ordersDeliveryFormOpensInThePdfViewer() throws Exception {
        signIn();
        // Order 1's detail screen offers the electronic delivery form. The viewer's title, the
        // share dialog's first item and the order number passed to the email screen are then
        // checked in turn.
        open("ybmpage://orderdetail/1");
        current.findViewById(R.id.tvElectronicDeliveryFormContent).performClick();
        follow();
        assertEquals(BrowsePDFActivity.class, current.getClass());
        assertEquals("电子出库单", texts(current.getWindow().getDecorView(), R.id.tv_title).get(0));
        // the share option offers the downloaded file
        current.findViewById(R.id.iv_right).performClick();
        assertEquals("微信好友", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
        current.findViewById(R.id.tv_download_to_email).performClick();
        follow();
        assertEquals(AptitudeXyyEmailActivity.class, current.getClass());
        assertEquals("YBM20261201000001", current.getIntent().getStringExtra("orderNo"));
    }

    /** Opens the backend's bridge page in the web container and returns its web view. */
    private WebView bridgePage() throws Exception {
        open("ybmpage://commonh5activity?url=" + StartApp.server.baseUrl() + "static/bridge.html");
        List<View> views = new ArrayList<>();
        PlansWishScanTest.find(current.getWindow().getDecorView(), WebView.class, views);
        return (WebView) views.get(0);
    }

    /** A link the user follows on the page to the given address. */
    private WebResourceRequest link(String url) {
        // Only getUrl is answered, with the parsed address; every other method of the proxy
        // returns null.
        return (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url) : null);
    }
}
