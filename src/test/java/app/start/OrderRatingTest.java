/*
 * Drives the rating screen reached from order 1's detail and the rating view reached from order
 * 8's detail, checking both what the screens show and what the backend keeps. The rating test
 * ticks every good choice, attaches one gallery picture, first submits an over-long remark to see
 * it refused and the order left unrated, then a short one, and reads the kept rating back through
 * the backend. withId and picture supply the views and the file these steps act on. Each step that
 * makes the app work is followed by follow() before its effects are checked.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valrifen.R;
import com.valrifen.business.comment.ui.CommentActivity;
import com.valrifen.business.comment.ui.CommentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.List;

/** Rating a received order (CommentActivity, from the detail's 评价 button) and reading a rating (CommentDetailActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class OrderRatingTest extends OrderScreens {

    /**
     * Collects, depth-first in child order, every view under v (v included) whose id is id into
     * out and returns out. Unlike the finders in OrderScreens it ignores visibility, so hidden
     * views count too; each call here passes a fresh list so matches don't pile up across
     * searches.
     */
    static List<View> withId(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withId(((ViewGroup) v).getChildAt(i), id, out);
        }
        return out;
    }

    /** A picture file in the app's cache, as the gallery hands back. */
    static File picture(Activity a, String name) throws Exception {
        // Writes an 8x8 ARGB bitmap as PNG into the activity's cache dir, overwriting any file of
        // that name; the stream is closed before the file is returned, so the file is complete
        // when its URI is handed over.
        File f = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void ratingAReceivedOrderKeepsTheRatingAndItsPicture() throws Exception {
        signIn();
        open("ybmpage://orderdetail/1");
        tap(current.findViewById(R.id.ll_btn), "评价");
        assertTrue(current instanceof CommentActivity);
        View commit = current.findViewById(R.id.bt_commit);
        assertFalse("nothing rated yet: no commit", commit.isEnabled());
        // Clicks every good-choice view found, so each rated group gets that choice; only then
        // does commit become enabled.
        for (View good : withId(current.findViewById(R.id.content), R.id.tree_good, new ArrayList<>())) good.performClick();
        follow();
        assertTrue("all three rated", commit.isEnabled());
        tap(current.findViewById(R.id.content), "其他评价");
        EditText remark = (EditText) withId(current.findViewById(R.id.content), R.id.remarkEdit, new ArrayList<>()).get(0);
        // The read permission is granted before the picture slot is tapped, which then leads to
        // the picker dialog used next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        withId(current.findViewById(R.id.content), R.id.iv_pic, new ArrayList<>()).get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.n_7f091185).performClick();
        // The click on the dialog's option starts an activity; its recorded intent is the request
        // answered below.
        Intent gallery = shadowOf(current).getNextStartedActivity();
        // Answers that request as a gallery does, with RESULT_OK and a file URI to the fresh PNG.
        shadowOf(current).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(current, "rating.png"))));
        follow();
        // 151 characters, long enough that the commit below is refused with the length toast.
        remark.setText("好".repeat(151));
        commit.performClick();
        follow();
        assertEquals("评论字数超过了最大限制~", toast());
        // appraiseStatus 2 marks a rated order, as the last assert checks; the refused commit must
        // leave it unset.
        assertFalse("not kept", order(1).get("appraiseStatus").getAsInt() == 2);
        remark.setText("送货及时，包装完好");
        commit.performClick();
        follow();
        JsonObject rating = ask("evaluate/detail", "orderNo", "YBM20261201000001").getAsJsonObject();
        assertEquals(23, rating.get("saleServiceLabelProperty").getAsInt());
        assertEquals(23, rating.get("transportServiceLabelProperty").getAsInt());
        assertEquals("送货及时，包装完好", rating.get("saleServiceText").getAsString());
        // The kept photo URL contains /upload/, so the picture went through an upload rather than
        // keeping the local file path.
        assertTrue("the picture is kept: " + rating, rating.getAsJsonArray("saleServicePhotoUrl").get(0).getAsString().contains("/upload/"));
        assertEquals(2, order(1).get("appraiseStatus").getAsInt());
    }

    @Test
    public void aGivenRatingShowsItsLabels() throws Exception {
        signIn();
        open("ybmpage://orderdetail/8");
        tap(current.findViewById(R.id.ll_btn), "查看评价");
        assertTrue(current instanceof CommentDetailActivity);
        View content = current.findViewById(R.id.content);
        // The three service titles must appear in exactly this order, since the lists are compared
        // whole.
        assertEquals(List.of("销售服务质量", "客服服务质量", "物流服务质量"), texts(content, R.id.tv_service_title));
        assertTrue(withText(content, "业务员很专业") != null && withText(content, "包装完好") != null);
    }
}
