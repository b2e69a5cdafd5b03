/*
 * Takes seeded accounts from signIn() to the screen their shops lead to: the shop list for an
 * account with several shops, shop linking for one with none, the add-shop form and the clerk
 * papers form. Choices are clicked as adapter rows through row(). Results are checked by the next
 * activity's class and fields, by UserSessionStore, and by the backend's merchant list fetched
 * with ask(). pickPicture() clicks the gallery option of the sheet on screen and answers the
 * picker with a small file, so the storage and camera permissions must be granted before the sheet
 * opens. One test checks the tag spans on a bare TextView.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.crypto.TagTextKt;

import com.google.gson.JsonElement;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrifen.R;
import com.valrifen.activity.AssociatedShopAuthenticationProcessingActivity;
import com.valrifen.activity.ClerkAptitudeAuthenticationActivity;
import com.valrifen.activity.LinkShopActivity;
import com.valrifen.activity.RegisterAddShopActivity;
import com.valrifen.activity.SelectLoginShopActivity;
import com.valrifen.activity.ShopInfoAuthenticationProcessingActivity;
import com.valrifen.adapter.SelectLoginShopAdapter;
import com.valrifen.bean.SelectLoginShopInfo;
import com.valrifen.bean.TagBean;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.UserSessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.RoundedTextSpan;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shop choice after signing in: an account with two shops picks one on the shop list (each shop named with its
 * review tag) and enters the main screen as that shop, or the review page of a shop under review; an account with
 * no shop lands on the shop-linking screen, finds a shop by name and links itself to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class ShopChoiceTest extends SignInSteps {

    @Test
    public void pickingAnApprovedShopEntersTheMainScreenAsThatShop() throws Exception {
        signIn("13800000002", "Pass1002");
        assertEquals(SelectLoginShopActivity.class, current.getClass());
        // The name views also carry the tag text after the name, so only the start of each is
        // compared.
        List<String> names = texts(current.getWindow().getDecorView(), R.id.tv_shop_name);
        assertEquals(2, names.size());
        assertTrue(names.get(0), names.get(0).startsWith("康宁社区诊所"));
        assertTrue(names.get(1), names.get(1).startsWith("康宁药店二店"));
        // Tags are checked on the adapter's beans, not on the rendered spans.
        List<SelectLoginShopInfo> rows = ((SelectLoginShopAdapter) ((RecyclerView) current.findViewById(R.id.rv)).getAdapter()).getData();
        assertEquals("an approved shop has no tag", null, rows.get(0).getTagBean());
        assertEquals("店铺信息审核中", rows.get(1).getTagBean().text);
        row(R.id.rv, 0).performClick();
        follow();
        assertEquals(MainActivity.class, current.getClass());
        // The session's merchant id is the picked shop's, which shows the choice reached the
        // session and not only the screen.
        assertEquals("M1002", UserSessionStore.getMerchantId());
    }

    @Test
    public void eachTagAfterAShopNameTakesACharacterOfItsOwn() {
        TagBean review = new TagBean(), fresh = new TagBean();
        review.text = "审核中";
        fresh.text = "新店";
        // Only where each span starts is checked. The name "药店" takes positions 0 and 1 and the
        // space takes 2, so the two tags sit at 3 and 4.
        Spanned name = (Spanned) TagTextKt.appendTagSpans(new TextView(RuntimeEnvironment.getApplication()),
                List.of(review, fresh), "药店", 2, 10).getText();
        RoundedTextSpan[] tags = name.getSpans(0, name.length(), RoundedTextSpan.class);
        assertEquals("one character each, after the name and a space", List.of(3, 4),
                Arrays.stream(tags).map(name::getSpanStart).sorted().toList());
    }

    @Test
    public void pickingAShopUnderReviewShowsItsReviewPage() throws Exception {
        signIn("13800000002", "Pass1002");
        // Row 1 is the shop tagged as under review; its review page shows the name and address
        // that were handed in.
        row(R.id.rv, 1).performClick();
        follow();
        assertEquals(ShopInfoAuthenticationProcessingActivity.class, current.getClass());
        assertEquals("康宁药店二店", ((TextView) current.findViewById(R.id.etShopName)).getText().toString());
        assertEquals("民族路5号", ((TextView) current.findViewById(R.id.etAddressDetail)).getText().toString());
    }

    @Test
    public void anAccountWithNoShopLinksToOneFoundByName() throws Exception {
        signIn("13800000003", "Pass1003");
        assertEquals(LinkShopActivity.class, current.getClass());
        assertFalse("nothing is picked yet", current.findViewById(R.id.tv_confirm).isEnabled());
        EditText search = current.findViewById(R.id.et_search_shop_name);
        search.setText("仁心");
        // The search runs from the keyboard action, not from a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        follow();
        assertEquals(List.of("仁心大药房"), texts(current.getWindow().getDecorView(), R.id.tvName));
        row(R.id.rv_shop, 0).performClick();
        current.findViewById(R.id.tv_confirm).performClick();
        // Confirming opens a dialog, and it must be answered with its OK button before follow()
        // moves on.
        press(ShadowDialog.getLatestDialog(), "确定");
        follow();
        assertEquals("a clerk of a shop on the platform hands in papers", ClerkAptitudeAuthenticationActivity.class, current.getClass());
        // Read back from the backend, so the link is checked where it is stored.
        JsonElement shop = ask("account/merchantList").getAsJsonObject().getAsJsonArray("list").get(0);
        assertEquals("M1001", shop.getAsJsonObject().get("merchantId").getAsString());
        assertEquals("the link waits for the clerk's papers", 1, shop.getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void aShopAddedWithItsLicencePictureWaitsForReviewInTheShopList() throws Exception {
        signIn("13800000005", "Pass1005");
        current.findViewById(R.id.rtv_rigth).performClick();
        follow();
        assertEquals(RegisterAddShopActivity.class, current.getClass());
        current.findViewById(R.id.n_7f090687).performClick();
        follow();
        // Picks the first entry of the company-type dialog, and the field then shows its label.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        follow();
        assertEquals("单体药店", ((TextView) current.findViewById(R.id.etCompanyType)).getText().toString());
        ((TextView) current.findViewById(R.id.register_shop)).setText("百草园大药房");
        ((TextView) current.findViewById(R.id.etNumber)).setText("91420100MA0000009X");
        current.findViewById(R.id.vRegisterTitleClick).performClick();
        follow();
        // The area dialog's ListView is found inside its window. Each pick reloads the list for
        // the next level, so every name is searched again from position 0. A name that never
        // appears walks past the end of the list and fails the test.
        ListView areas = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (String area : new String[]{"湖北省", "武汉市", "洪山区"}) {
            int at = 0;
            while (!area.equals(areas.getItemAtPosition(at))) at++;
            areas.performItemClick(null, at, at);
            follow();
        }
        // The three picks are joined with slashes in the address title.
        assertEquals("湖北省/武汉市/洪山区", ((TextView) current.findViewById(R.id.register_tv_address_title)).getText().toString());
        ((TextView) current.findViewById(R.id.register_et_address)).setText("珞喻路1号");
        // the licence picture: storage and camera allowed, the gallery answers with a picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        current.findViewById(R.id.clAddImageBtn).performClick();
        follow();
        // A confirm dialog comes before the picture sheet, which pickPicture() then expects as the
        // latest dialog.
        press(ShadowDialog.getLatestDialog(), "确认");
        follow();
        pickPicture("licence.png");
        assertTrue("the picture is up", current.findViewById(R.id.register_btn_ensure).isEnabled());
        current.findViewById(R.id.register_btn_ensure).performClick();
        follow();
        // Submitting asks for confirmation, then a result dialog is closed with its back button,
        // which leads to the new shop's review page.
        press(ShadowDialog.getLatestDialog(), "确认提交");
        follow();
        press(ShadowDialog.getLatestDialog(), "返回");
        follow();
        assertEquals(ShopInfoAuthenticationProcessingActivity.class, current.getClass());
        assertEquals("百草园大药房", ((TextView) current.findViewById(R.id.etShopName)).getText().toString());
        assertEquals("单体药店", ((TextView) current.findViewById(R.id.etCompanyType)).getText().toString());
        signIn("13800000005", "Pass1005");
        // A fresh sign-in lists the new shop first, tagged as under review.
        assertEquals(SelectLoginShopActivity.class, current.getClass());
        List<SelectLoginShopInfo> rows = ((SelectLoginShopAdapter) ((RecyclerView) current.findViewById(R.id.rv)).getAdapter()).getData();
        assertEquals("百草园大药房", rows.get(0).getName());
        assertEquals("店铺信息审核中", rows.get(0).getTagBean().text);
    }

    @Test
    public void aClerksPapersAskForTheLinkWhichThenWaitsForReview() throws Exception {
        signIn("13800000006", "Pass1006");
        List<SelectLoginShopInfo> rows = ((SelectLoginShopAdapter) ((RecyclerView) current.findViewById(R.id.rv)).getAdapter()).getData();
        // This account's only shop waits to be handed in, and picking it opens the clerk papers
        // form.
        assertEquals("待提审", rows.get(0).getTagBean().text);
        row(R.id.rv, 0).performClick();
        follow();
        assertEquals(ClerkAptitudeAuthenticationActivity.class, current.getClass());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ViewGroup papers = current.findViewById(R.id.ll_necessary);
        // Each required paper is a child of ll_necessary with its own picture list. The last cell
        // of each list is clicked to open the picture sheet. If the group has no children, the
        // loop is skipped and confirm is pressed with no pictures.
        for (int i = 0; i < papers.getChildCount(); i++) {
            RecyclerView pictures = papers.getChildAt(i).findViewById(R.id.rv_pics);
            row(pictures, pictures.getAdapter().getItemCount() - 1).findViewById(R.id.iv).performClick();
            follow();
            pickPicture("paper" + i + ".png");
        }
        current.findViewById(R.id.tvConfirm).performClick();
        follow();
        assertEquals(AssociatedShopAuthenticationProcessingActivity.class, current.getClass());
        assertEquals("仁心大药房", ((TextView) current.findViewById(R.id.etShopName)).getText().toString());
        // The link's status is read from the backend again once the papers are in.
        JsonElement shop = ask("account/merchantList").getAsJsonObject().getAsJsonArray("list").get(0);
        assertEquals("the link waits for review", 4, shop.getAsJsonObject().get("status").getAsInt());
    }

    /** Picks the gallery in the picture sheet that shows, and answers the picker with a picture of that name. */
    private void pickPicture(String name) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_center).performClick();
        // The gallery is started for a result, and this same Intent is answered below so the
        // activity can match the result to its request.
        Intent gallery = shadowOf(current).getNextStartedActivity();
        File picture = new File(current.getCacheDir(), name);
        // The file is written under the cache dir, so the path handed back points at a real file.
        // Only a few PNG header bytes are written.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(picture.getAbsolutePath());
        // The result list is built with PictureSelector's own putIntentResult, so the screen reads
        // it the way it reads a pick from the library.
        shadowOf(current).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        follow();
    }
}
