/*
 * Robolectric tests drive the older licence screens from a signed-in session through deep links,
 * clicking views and checking the texts shown, which activity ends up current, and the toasts.
 * Each test signs in, opens a page with open(), then alternates each click with follow() so the
 * app can react before the next check. waitFor repeats follow() for pages whose data arrives
 * later. Two tests use a second seeded account whose licences the page lists as expired. The
 * change test reads the audit list afterwards to confirm that the submission was stored.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.valrifen.R;
import com.valrifen.activity.AddAptitudeActivity;
import com.valrifen.activity.AddAptitudeBasicInfoActivity;
import com.valrifen.activity.AptitudeActivity;
import com.valrifen.activity.AptitudeDetailActivity;
import com.valrifen.bean.AptitudeDetailEditData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The older licence pages: a change through the basic info and licence pages, the overdue dialog of an expired merchant,
 * the first licence's code check and the edit of a change record of a merchant on the older pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class, qualifiers = "h900dp")
public class AptitudeOldTest extends SignedIn {
    @Test
    public void aChangeThroughTheOlderPagesIsListedUnderReview() throws Exception {
        signIn();
        open("ybmpage://aptitudeOld");
        assertEquals(AptitudeActivity.class, current.getClass());
        // The titles appear only after the page's data loads, so the list is polled until it is
        // non-empty; an immediate assertion would see an empty list.
        waitFor(() -> !texts(current.getWindow().getDecorView(), R.id.tvTitle).isEmpty());
        assertEquals("[营业执照, 药品经营许可证]", texts(current.getWindow().getDecorView(), R.id.tvTitle).toString());
        // The operation button starts the change flow: the basic info page comes first, and its
        // submit button leads on to the licence form.
        current.findViewById(R.id.tv_operation).performClick();
        follow();
        assertEquals(AddAptitudeBasicInfoActivity.class, current.getClass());
        current.findViewById(R.id.btnSubmit).performClick();
        follow();
        assertEquals(AddAptitudeActivity.class, current.getClass());
        // the licence rows come once the page has its sample picture
        waitFor(() -> !texts(current.getWindow().getDecorView(), R.id.tv_text).isEmpty());
        assertEquals("[营业执照, 药品经营许可证, 医疗器械经营备案凭证, 备注]", texts(current.getWindow().getDecorView(), R.id.tv_text).toString());
        // Submitting the form should raise a success toast and create a new record, which the
        // audit list then shows as pending, ahead of the approved one.
        current.findViewById(R.id.edit).performClick();
        follow();
        assertEquals("提交成功", toast());
        open("ybmpage://aptitudeAudit");
        assertEquals("[待审核, 审核通过]", texts(current.getWindow().getDecorView(), R.id.audit_status).toString());
    }

    @Test
    public void expiredMerchantLeavingTheLicencePageIsShownItsOverdueLicences() throws Exception {
        // Signs in as the second seeded account, whose two licences the page marks as expired.
        signIn("13800000009", "Pass1009");
        open("ybmpage://aptitudeOld");
        waitFor(() -> !texts(current.getWindow().getDecorView(), R.id.tvStatus).isEmpty());
        assertEquals("[已过期, 已过期]", texts(current.getWindow().getDecorView(), R.id.tvStatus).toString());
        // Going back from a page with expired licences raises a dialog fragment that lists them;
        // its right button leads to the basic info page.
        current.findViewById(R.id.iv_back).performClick();
        follow();
        // The dialog is looked up by the tag the activity shows it under; if no fragment has that
        // tag, the result is null and the next line fails.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag("xxx");
        View content = dialog.getView();
        assertEquals("[营业执照, 药品经营许可证]", texts(content, R.id.tv_title).toString());
        content.findViewById(R.id.btn_right).performClick();
        follow();
        assertTrue(current instanceof AddAptitudeBasicInfoActivity);
    }

    @Test
    public void firstLicenceCodeThatIsFreeGoesOnToTheConfirmStep() throws Exception {
        signIn();
        // licenseStatus=1 opens the page for a first licence, already filled with the account's
        // licence code.
        open("ybmpage://aptitudebasicinfo?licenseStatus=1");
        assertEquals("91420100MA0000001A", ((TextView) current.findViewById(R.id.et_licence_code)).getText().toString());
        current.findViewById(R.id.btnNext).performClick();
        follow();
        // A code that no other merchant holds moves straight on to the confirm section and its
        // submit button.
        assertTrue(current.findViewById(R.id.layout_info_confirm).isShown());
        assertTrue(current.findViewById(R.id.btnSubmit).isShown());
    }

    @Test
    public void firstLicenceCodeThatAnotherMerchantHoldsShowsTheOccupiedDialog() throws Exception {
        signIn();
        open("ybmpage://aptitudebasicinfo?licenseStatus=1");
        ((TextView) current.findViewById(R.id.et_licence_code)).setText("91420100MA0000002B");
        current.findViewById(R.id.btnNext).performClick();
        follow();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Every text in the dialog is the assertion message, so a failure prints what the dialog
        // showed instead.
        assertTrue(ShopsTest.allTexts(dialog).toString(), ShopsTest.allTexts(dialog).contains("营业执照编码已被\"康宁社区诊所\"占用，是否联系客服找回"));
        assertFalse(current.findViewById(R.id.layout_info_confirm).isShown());
    }

    @Test
    public void versionOneMerchantsRecordEditOpensTheFormWithTheRecordsLicences() throws Exception {
        signIn("13800000009", "Pass1009");
        // The path carries the merchant code and the record id that are checked on the edit data
        // below.
        open("ybmpage://aptitudedetail/M1009/SQ20261202001/1");
        assertEquals(AptitudeDetailActivity.class, current.getClass());
        // The edit button appears only once the record has loaded.
        waitFor(() -> current.findViewById(R.id.edit).isShown());
        current.findViewById(R.id.edit).performClick();
        follow();
        assertEquals(AddAptitudeBasicInfoActivity.class, current.getClass());
        // The edit button hands the record to the basic info page as a parcelable extra; its
        // required and optional licence lists start with the record's own licences.
        AptitudeDetailEditData edit = current.getIntent().getParcelableExtra("aptitudeDetailEditData");
        assertEquals("SQ20261202001", edit.aptitudeId);
        assertEquals("营业执照", edit.mNecessary.get(0).name);
        assertEquals("医疗器械经营备案凭证", edit.mOptional.get(0).name);
    }

    @Test
    public void exampleImageThatCannotBeSavedIsNotReportedAsSaved() throws Exception {
        signIn("13800000009", "Pass1009");
        // Both storage permissions are granted and external storage is unmounted, so the storage
        // state is what blocks the save.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        open("ybmpage://aptitudedetail/M1009/SQ20261202001/1");
        waitFor(() -> current.findViewById(R.id.tv_download) != null);
        current.findViewById(R.id.tv_download).performClick();
        // The failure toast may come a few rounds after the click; the success toast must then be
        // absent, because a failed write must not be reported as saved.
        waitFor(() -> ShadowToast.showedToast("SD卡暂不可读写,请检查是否开启存储权限"));
        assertTrue(ShadowToast.showedToast("SD卡暂不可读写,请检查是否开启存储权限"));
        assertFalse(ShadowToast.showedToast("下载成功，已保存到本地相册"));
    }

    /** Lets the app run until the condition holds (the page's data has come), at most a few seconds more. */
    private void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Checks before each follow() round and stops as soon as the condition holds; after ten
        // rounds it gives up silently, and the caller's next assertion reports the page that never
        // loaded.
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) follow();
    }
}
