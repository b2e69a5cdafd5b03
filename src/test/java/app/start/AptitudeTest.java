/*
 * Robolectric tests cover the newer licence pages, the platform's own documents, and a seller's
 * documents for an order; each starts from the signed-in default account and a deep link. Checks
 * read the screen through view ids and texts, and read the fake backend through ask(), so a change
 * made on screen is confirmed where it was stored. The photo test feeds a camera result back by
 * hand. The PDF test polls the app's external files folder for the downloaded document. The last
 * test rebuilds the seller's document page and counts its tags again.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrifen.R;
import com.valrifen.activity.AptitudeManagerActivity;
import com.valrifen.activity.AptitudeXyyEmailActivity;
import com.valrifen.activity.AptitudeXyyPdfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;


/**
 * Licence documents: the merchant's licences, a change submitted for review, a licence photo read into its fields, the
 * platform's documents as PDF and by email.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class, qualifiers = "h900dp")
public class AptitudeTest extends SignedIn {
    @Test
    public void licencePageListsTheMerchantsLicencesWithTheirExpiry() throws Exception {
        signIn();
        open("ybmpage://aptitude");
        assertEquals(AptitudeManagerActivity.class, current.getClass());
        View page = current.getWindow().getDecorView();
        // The shop name, the three licences (required ones marked with an asterisk) and the change
        // button's label all come from the default account's seeded data.
        assertEquals("仁心大药房", ((TextView) current.findViewById(R.id.textLabel_3)).getText().toString());
        assertEquals("[营业执照*, 药品经营许可证*, 医疗器械经营备案凭证]", texts(current.findViewById(R.id.rv_left), R.id.tv_aptitude_left_name).toString());
        // The whole list of filed values is the failure message, so a missing expiry shows what
        // the page held instead.
        assertTrue(texts(page, R.id.tv_filed_value).toString(), texts(page, R.id.tv_filed_value).contains("2036-12-31"));
        assertEquals("资质变更", ((TextView) current.findViewById(R.id.textLabel_7)).getText().toString());
    }

    @Test
    public void aSubmittedChangeIsListedUnderReview() throws Exception {
        signIn();
        open("ybmpage://aptitudeEdit");
        // Submitting closes the edit page; the licence page then shows the record as pending and
        // offers to withdraw and edit again instead of starting a new change.
        current.findViewById(R.id.n_7f090da9).performClick();
        follow();
        assertTrue(current.isFinishing());
        open("ybmpage://aptitude");
        assertEquals("待审核", ((TextView) current.findViewById(R.id.textLabel_10)).getText().toString());
        assertEquals("撤回并再次编辑", ((TextView) current.findViewById(R.id.textLabel_7)).getText().toString());
        open("ybmpage://aptitudeAudit");
        View list = current.getWindow().getDecorView();
        assertEquals("[待审核, 审核通过]", texts(list, R.id.audit_status).toString());
    }

    @Test
    public void licencePhotoUploadedAgainIsReadIntoItsFields() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        open("ybmpage://aptitudeEdit");
        View page = current.getWindow().getDecorView();
        assertTrue(texts(page, R.id.et_content).contains("91420100MA0000001A"));
        // the business licence's photo removed takes the text read from it along
        RecyclerView photos = (RecyclerView) PlansWishScanTest.shown(page, R.id.rv_img).get(0);
        photos.getChildAt(1).findViewById(R.id.iv_aptitude_enclosure_delete).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        follow();
        assertFalse(texts(page, R.id.et_content).contains("91420100MA0000001A"));
        // a new photo is read: the merchant's licence on file fills the fields again
        ((RecyclerView) PlansWishScanTest.shown(page, R.id.rv_img).get(0)).getChildAt(0).performClick();
        follow();
        // The chooser dialog's centre option starts the camera; the started intent is kept so the
        // test can answer it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_center).performClick();
        Intent camera = shadowOf(current).getNextStartedActivity();
        File photo = new File(current.getCacheDir(), "licence.png");
        // Only four bytes are written, because the step needs a file at the compressed path rather
        // than a real picture.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getAbsolutePath());
        // PictureSelector's result intent carries the one-item media list and is delivered as if
        // the camera had returned OK; two follow() rounds let the upload and the recognition
        // answer arrive.
        shadowOf(current).receiveResult(camera, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        follow();
        follow();
        assertTrue(texts(page, R.id.et_content).toString(), texts(page, R.id.et_content).contains("91420100MA0000001A"));
    }

    @Test
    public void platformDocumentOpensAsPdfAndIsSentToAnEmail() throws Exception {
        signIn();
        open("ybmpage://aptitudexyy");
        View page = current.getWindow().getDecorView();
        // The platform's documents are numbered in their row text; the seed holds three.
        assertEquals("[1、营业执照, 2、药品经营许可证, 3、互联网药品信息服务资格证书]", texts(page, R.id.tvNumberText).toString());
        // The common list wraps a RecyclerView, and its first row is the business licence.
        androidx.recyclerview.widget.RecyclerView rows = ((com.calvaria.app.view.CommonRecyclerView) current.findViewById(R.id.recyclerView)).getRecyclerView();
        rows.getChildAt(0).performClick();
        follow();
        assertEquals(AptitudeXyyPdfActivity.class, current.getClass());
        assertEquals("营业执照", ((TextView) current.findViewById(R.id.tv_title)).getText().toString());
        // The PDF downloads in the background, so the folder is polled for up to thirty rounds
        // before the download button is used.
        for (int i = 0; i < 30 && !sharedFileExists(); i++) follow();
        assertTrue(sharedFileExists());
        current.findViewById(R.id.tv_download).performClick();
        follow();
        assertEquals(AptitudeXyyEmailActivity.class, current.getClass());
        // An address without an @ keeps the page open and shows the format tip; a valid one sends,
        // shows a toast and closes the page.
        EditText email = current.findViewById(R.id.et_emial);
        email.setText("buyer.example.com");
        current.findViewById(R.id.tv_post).performClick();
        follow();
        assertTrue(current.findViewById(R.id.tv_mail_format_tip).isShown());
        email.setText("buyer@example.com");
        current.findViewById(R.id.tv_post).performClick();
        follow();
        assertEquals("发送成功", toast());
        assertTrue(current.isFinishing());
    }

    @Test
    public void sellersDocumentsOfAnOrderAreSentToAnEmail() throws Exception {
        signIn();
        // The order number in the path is the one whose download record is read back from the
        // backend below.
        open("ybmpage://downloadrelatedaptitude/ORG01/S001/1/YBM20261201000001/S001/1/0");
        android.view.ViewGroup tags = current.findViewById(R.id.flReason);
        assertEquals("首营资料", ((TextView) tags.getChildAt(0)).getText().toString());
        ((EditText) current.findViewById(R.id.etMail)).setText("buyer@example.com");
        // Confirming before any document kind is chosen only shows a toast; once the first tag is
        // chosen, the request goes out.
        current.findViewById(R.id.rtvConfirm).performClick();
        assertEquals("请先选择下载类型", toast());
        tags.getChildAt(0).performClick();
        current.findViewById(R.id.rtvConfirm).performClick();
        follow();
        // The backend keeps download records per order; the first entry must hold the chosen kind
        // and the typed email.
        com.google.gson.JsonObject record = ask("order/downQualificationRecord/getList", "orderNo", "YBM20261201000001")
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("首营资料", record.get("qualificationTypeStr").getAsString());
        assertEquals("buyer@example.com", record.get("email").getAsString());
    }

    @Test
    public void sellersDocumentKindsShowOnceWhenThePageIsRecreated() throws Exception {
        signIn();
        open("ybmpage://downloadrelatedaptitude/ORG01/S001/1/YBM20261201000001/S001/1/0");
        // The tag count of the first page is the baseline.
        int kinds = ((android.view.ViewGroup) current.findViewById(R.id.flReason)).getChildCount();
        // A second page is built from the same intent, so that its controller can recreate it the
        // way a rotation does.
        ActivityController<? extends Activity> page = Robolectric.buildActivity(current.getClass(), current.getIntent()).setup();
        current = page.get();
        follow();
        // rotated: the kept tags come back and are asked for again
        current = page.recreate().get();
        follow();
        // An equal count means the restored tags and the tags fetched again are not both shown.
        assertEquals(kinds, ((android.view.ViewGroup) current.findViewById(R.id.flReason)).getChildCount());
    }

    /** Whether the PDF page has downloaded the first document's file (it shows and shares that file). */
    private static boolean sharedFileExists() {
        // listFiles returns null when the folder can't be listed; an empty array stands in, so the
        // check just answers false.
        java.io.File[] files = RuntimeEnvironment.getApplication().getExternalFilesDir(null).listFiles();
        for (java.io.File f : files == null ? new java.io.File[0] : files) {
            // The name must start with the document's name and id, and only a non-empty file
            // counts, so a file just created with zero length is not taken as downloaded.
            if (f.getName().startsWith("营业执照D1") && f.length() > 0) return true;
        }
        return false;
    }
}
