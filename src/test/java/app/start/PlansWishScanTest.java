/*
 * Drives the purchase plan, wish and code entry screens by route and checks both what they show
 * and what the backend keeps. Plan 27001 is the plan most tests act on; its lines are read back
 * through planLines, and line picks one by product code and fails when it is missing. Views are
 * found with shown (visible views by id), find (by text or by type) and ShopsTest.allTexts (shown
 * strings). Screens that hand back a result are settled with returnTo, which delivers the current
 * activity's result to its caller and makes the caller current again before the app runs on.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.valrifen.R;
import com.valrifen.activity.AddWishActivity;
import com.valrifen.activity.ElectronicPlanDetailActivity;
import com.valrifen.activity.ReplenishProductActivity;
import com.valrifen.activity.ReplenishProductSearchActivity;
import com.valrifen.activity.SpecManufacturerActivity;
import com.valrifen.activity.UploadImageCartDetailActivity;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Purchase plans created, renamed, shared, their quantity changed and goods put in the cart, a picture order uploaded, a
 * wish added, a scanned code opening its product.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class PlansWishScanTest extends SignedIn {

    @Test
    public void planQuantityChangedAndGoodsAddedToTheCart() throws Exception {
        signIn();
        // The plan route carries the plan id and its title as path segments.
        open("ybmpage://plandetailactivity/27001/十二月补货");
        assertEquals(ElectronicPlanDetailActivity.class, current.getClass());
        View root = current.getWindow().getDecorView();
        // The message lists every shown text, so a failure shows what was on screen.
        assertTrue(ShopsTest.allTexts(root).toString(), ShopsTest.allTexts(root).contains("补货数量：5"));
        // Tapping the first shown price area opens the quantity dialog read just below.
        shown(root, R.id.fl_price).get(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> inputs = new ArrayList<>();
        // The dialog's first EditText, in tree order, is taken as the quantity field.
        find(dialog.getWindow().getDecorView(), EditText.class, inputs);
        ((EditText) inputs.get(0)).setText("8");
        // android.R.id.button1 is the positive button of a platform alert dialog.
        dialog.findViewById(android.R.id.button1).performClick();
        follow();
        assertEquals("修改成功", toast());
        assertTrue(ShopsTest.allTexts(root).contains("补货数量：8"));
        // The backend's line for this code now holds 8, so the change was sent and not only shown.
        assertEquals(8, line("6900000010011").get("purchaseNumber").getAsInt());

        // the plan's goods tab: tick all, add them to the cart
        current.findViewById(R.id.rb_order).performClick();
        follow();
        // Ticks every line of the goods tab through its first shown select-all control.
        shown(current.getWindow().getDecorView(), R.id.llSelectAll).get(0).performClick();
        follow();
        current.findViewById(R.id.tvSubmit).performClick();
        follow();
        assertEquals("成功加入购物车", toast());
        // isCart 1 on both codes shows the submit added each ticked line, not only the first.
        assertEquals(1, line("6900000010011").get("isCart").getAsInt());
        assertEquals(1, line("6900000010059").get("isCart").getAsInt());
    }

    @Test
    public void wishAddedShowsInTheList() throws Exception {
        signIn();
        open("ybmpage://wishactivity");
        Activity wishes = current;
        current.findViewById(R.id.tv_add_wish).performClick();
        follow();
        assertEquals(AddWishActivity.class, current.getClass());
        // Submits with nothing typed: the toast asks for the name and the backend's wish list
        // stays empty, total 0.
        current.findViewById(2131301420).performClick();
        follow();
        assertEquals("请输入药品名称", toast());
        assertEquals(0, ask("wishOrder/findWishOrder", "status", "1").getAsJsonObject().get("total").getAsInt());

        ((EditText) current.findViewById(2131301421)).setText("奥美拉唑肠溶胶囊");
        ((EditText) current.findViewById(2131301431)).setText("阿斯利康制药有限公司");
        ((EditText) current.findViewById(2131301446)).setText("20mg*14粒");
        // The same submit, now with name, maker and spec filled in.
        current.findViewById(2131301420).performClick();
        follow();
        // The toast is the failure message, so a form that stayed open shows why.
        assertTrue(toast(), current.isFinishing());
        assertEquals("奥美拉唑肠溶胶囊", ask("wishOrder/findWishOrder", "status", "1").getAsJsonObject()
                .getAsJsonArray("rows").get(0).getAsJsonObject().get("showName").getAsString());
        // Makes the wish list activity kept before current again, since the add screen has
        // finished.
        current = wishes;
        ((ViewPager) current.findViewById(R.id.vp_client)).setCurrentItem(1);
        // After moving to the pager's second page, the new wish must appear among the shown texts.
        follow();
        assertTrue(ShopsTest.allTexts(current.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("奥美拉唑肠溶胶囊")));
    }

    @Test
    public void typedCodeOpensItsProduct() throws Exception {
        signIn();
        open("ybmpage://captureactivity");
        // Switches the capture screen from scanning to typed input before the code is entered.
        current.findViewById(R.id.tv_input_mode).performClick();
        ((EditText) current.findViewById(R.id.edt_input)).setText("6900000010011");
        current.findViewById(R.id.tv_confirm).performClick();
        follow();
        List<String> shown = ShopsTest.allTexts(current.getWindow().getDecorView());
        // The typed code must open its product and not show a different one.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("感冒灵颗粒")));
        assertFalse(shown.toString(), shown.stream().anyMatch(t -> t.contains("板蓝根颗粒")));
    }

    @Test
    public void typedCodeWithAmpersandAndHashReachesTheSearchWhole() throws Exception {
        signIn();
        open("ybmpage://captureactivity");
        current.findViewById(R.id.tv_input_mode).performClick();
        ((EditText) current.findViewById(R.id.edt_input)).setText("A&B #12");
        current.findViewById(R.id.tv_confirm).performClick();
        follow();
        // The code reaches the search screen's scanCode extra whole, with & and # kept, characters
        // that would split or end a URL query.
        assertEquals("A&B #12", current.getIntent().getStringExtra("scanCode"));
    }

    @Test
    public void planScanOffersTheScannedProductForThePlan() throws Exception {
        signIn();
        open("ybmpage://plandetailactivity/27001/十二月补货");
        // The plan's capture button opens the code entry screen with this plan in context.
        shown(current.getWindow().getDecorView(), R.id.tv_capture).get(0).performClick();
        follow();
        assertEquals(CaptureActivity.class, current.getClass());
        current.findViewById(R.id.tv_input_mode).performClick();
        ((EditText) current.findViewById(R.id.edt_input)).setText("6900000010073");
        current.findViewById(R.id.tv_confirm).performClick();
        follow();
        // The matched product is offered in a dialog titled with the plan's name.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = ShopsTest.allTexts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("添加至十二月补货", "维生素C片")));
        // Adding with the count left empty is refused with a toast before any follow.
        dialog.findViewById(R.id.tv_add_plan).performClick();
        assertEquals("请输入补货数量", toast());
        ((EditText) dialog.findViewById(R.id.et_num)).setText("4");
        dialog.findViewById(R.id.tv_add_plan).performClick();
        follow();
        assertEquals("添加成功", toast());
        // The backend's plan line for the scanned code now holds the count 4 typed in the dialog.
        assertEquals(4, line("6900000010073").get("purchaseNumber").getAsInt());
        // a code no product has opens the plan's replenish form
        ((EditText) current.findViewById(R.id.edt_input)).setText("6900000099999");
        // A code no product matches sends the user to the replenish form instead of the dialog.
        current.findViewById(R.id.tv_confirm).performClick();
        follow();
        assertEquals(ReplenishProductActivity.class, current.getClass());
        // The form receives the plan id as a string extra, so what it adds goes to this plan.
        assertEquals("27001", current.getIntent().getStringExtra("plan_id"));
    }

    @Test
    public void productTypedInFromTheManualButtonIsAddedToThePlan() throws Exception {
        signIn();
        open("ybmpage://plandetailactivity/27001/十二月补货");
        // The manual button opens the same replenish form that an unknown code reaches.
        shown(current.getWindow().getDecorView(), R.id.tv_replenish).get(0).performClick();
        follow();
        assertEquals(ReplenishProductActivity.class, current.getClass());
        ((EditText) current.findViewById(R.id.tv_product_name)).setText("复方丹参滴丸");
        ((EditText) current.findViewById(R.id.tv_product_spec)).setText("27mg*180丸");
        ((EditText) current.findViewById(R.id.tv_manufacturer)).setText("天士力医药集团");
        ((EditText) current.findViewById(R.id.et_product_num)).setText("3");
        current.findViewById(R.id.tv_submit).performClick();
        follow();
        assertEquals("添加成功", toast());
        assertTrue(current.isFinishing());
        // Searches the plan's lines by name; on the first match it checks the maker and count and
        // returns, otherwise it fails listing every line.
        for (JsonElement e : planLines().getAsJsonArray()) {
            com.google.gson.JsonObject l = e.getAsJsonObject();
            if (l.get("productName").getAsString().equals("复方丹参滴丸")) {
                assertEquals("天士力医药集团", l.get("manufacturer").getAsString());
                assertEquals(3, l.get("purchaseNumber").getAsInt());
                return;
            }
        }
        throw new AssertionError(planLines().toString());
    }

    @Test
    public void productSearchedFromTheFormFillsIt() throws Exception {
        signIn();
        open("ybmpage://plandetailactivity/27001/十二月补货");
        shown(current.getWindow().getDecorView(), R.id.tv_replenish).get(0).performClick();
        follow();
        Activity form = current;
        ((EditText) form.findViewById(R.id.tv_product_name)).setText("维生素");
        form.findViewById(R.id.tv_product_search).performClick();
        follow();
        assertEquals(ReplenishProductSearchActivity.class, current.getClass());
        // Titles of the search results; the name typed in the form must match both vitamin
        // products and not the cold remedy.
        List<String> rows = texts(current.findViewById(R.id.crv_result), R.id.tvTitle);
        assertTrue(rows.toString(), rows.containsAll(List.of("维生素C片", "复合维生素B片")) && !rows.contains("感冒灵颗粒"));
        // Add buttons and titles are found in the same row order, so the title's index picks the
        // add button of that row.
        shown(current.findViewById(R.id.crv_result), R.id.ivAdd).get(rows.indexOf("维生素C片")).performClick();
        // The search screen's result fills the form's name, spec and maker, checked below.
        returnTo(form);
        assertEquals("维生素C片", ((EditText) form.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("0.1g*100片", ((EditText) form.findViewById(R.id.tv_product_spec)).getText().toString());
        assertEquals("东泰生物制药有限公司", ((EditText) form.findViewById(R.id.tv_manufacturer)).getText().toString());

        // the manufacturer picker lists the makers of the picked name
        form.findViewById(R.id.tv_manufacturer).performClick();
        follow();
        assertEquals(SpecManufacturerActivity.class, current.getClass());
        // The picker lists exactly one maker for the picked name.
        assertEquals(List.of("东泰生物制药有限公司"), texts(current.getWindow().getDecorView(), R.id.text));
        // Clicking the maker's text ends the picker with that maker as its result.
        find(current.getWindow().getDecorView(), "东泰生物制药有限公司").performClick();
        returnTo(form);
        assertEquals("东泰生物制药有限公司", ((EditText) form.findViewById(R.id.tv_manufacturer)).getText().toString());
    }

    @Test
    public void productSearchedAgainAfterTheNameChangedIsAddedAsThatProduct() throws Exception {
        signIn();
        open("ybmpage://plandetailactivity/27001/十二月补货");
        shown(current.getWindow().getDecorView(), R.id.tv_replenish).get(0).performClick();
        follow();
        Activity form = current;
        // the name typed over after the first pick, then the second product picked
        for (String[] pick : new String[][]{{"维生素C", "维生素C片"}, {"复合维生素", "复合维生素B片"}}) {
            ((EditText) form.findViewById(R.id.tv_product_name)).setText(pick[0]);
            form.findViewById(R.id.tv_product_search).performClick();
            follow();
            List<String> rows = texts(current.findViewById(R.id.crv_result), R.id.tvTitle);
            shown(current.findViewById(R.id.crv_result), R.id.ivAdd).get(rows.indexOf(pick[1])).performClick();
            returnTo(form);
        }
        ((EditText) form.findViewById(R.id.et_product_num)).setText("2");
        form.findViewById(R.id.tv_submit).performClick();
        follow();
        assertEquals("添加成功", toast());
        // The count 2 lands on code 6900000010080, the line the test expects for the second pick,
        // so the submit used the later pick rather than the first.
        assertEquals(2, line("6900000010080").get("purchaseNumber").getAsInt());
    }

    @Test
    @Config(qualifiers = "h1200dp") // the plan's lines all on the screen
    public void deletedLineLeavesThePlan() throws Exception {
        signIn();
        open("ybmpage://plandetailactivity/27001/十二月补货");
        View root = current.getWindow().getDecorView();
        // Clicks delete only in the row whose parent holds that line's text; the confirm dialog
        // below comes from that click.
        for (View delete : shown(root, R.id.tv_item_activity_plan_list_delete)) {
            if (find((View) delete.getParent(), "碘伏消毒液/100ml") != null) delete.performClick();
        }
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        follow();
        assertFalse(ShopsTest.allTexts(root).contains("碘伏消毒液/100ml"));
        // The product code is gone from the backend's plan lines too, not only from the screen.
        assertFalse(planLines().toString().contains("6900000010127"));
    }

    @Test
    public void deletedPlanLeavesTheList() throws Exception {
        signIn();
        open("ybmpage://eplanlist");
        View root = current.getWindow().getDecorView();
        for (View delete : shown(root, R.id.tv_item_activity_plan_list_delete)) {
            // Only the row showing that plan's name has its delete clicked, leaving the other plan
            // in place.
            if (find((View) delete.getParent(), "一月补货") != null) delete.performClick();
        }
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        follow();
        assertFalse(ShopsTest.allTexts(root).contains("一月补货"));
        assertTrue(ShopsTest.allTexts(root).contains("十二月补货"));
        // The backend's plan list no longer mentions 27002 after the confirm.
        assertFalse(ask("planningSchedule/planningScheduleList").toString().contains("27002"));
    }

    @Test
    public void planCreatedFromTheButtonAndRenamed() throws Exception {
        signIn();
        open("ybmpage://eplanlist");
        // A button found by its numeric id opens the name dialog filled in by nameInDialog.
        current.findViewById(2131298052).performClick();
        nameInDialog("开学季补货");
        // Confirming the name goes on to the new plan's detail screen.
        assertEquals(ElectronicPlanDetailActivity.class, current.getClass());
        assertTrue(ask("planningSchedule/planningScheduleList").toString().contains("开学季补货"));
        // Reopens the list so the new plan's row and its rename button are shown.
        open("ybmpage://eplanlist");
        View root = current.getWindow().getDecorView();
        for (View rename : shown(root, R.id.tv_item_activity_plan_list_rename)) {
            if (find((View) rename.getParent(), "开学季补货") != null) rename.performClick();
        }
        nameInDialog("秋季补货");
        // The row shows the new name and the old name is gone.
        assertTrue(ShopsTest.allTexts(root).contains("秋季补货"));
        assertFalse(ShopsTest.allTexts(root).contains("开学季补货"));
    }

    @Test
    public void planSharedGetsItsSharePage() throws Exception {
        signIn();
        open("ybmpage://eplanlist");
        View root = current.getWindow().getDecorView();
        for (View share : shown(root, R.id.tv_item_activity_plan_list_share)) {
            if (find((View) share.getParent(), "十二月补货") != null) share.performClick();
        }
        // clickOnItem(0) picks the first entry of the share dialog's item list.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        follow();
        // the share page came: the WeChat stand-in has no app to hand it to
        assertEquals("微信未安装", toast());
    }

    @Test
    public void pictureOrderUploadedShowsInItsTab() throws Exception {
        signIn();
        open("ybmpage://eplanlist");
        ((ViewGroup) ((ViewGroup) current.findViewById(R.id.ctl)).getChildAt(0)).getChildAt(1).performClick();
        // Clicking the second header of the tab strip switches the list to picture orders.
        follow();
        // The same numeric id clicked on the plan tab opens the upload screen on this tab.
        current.findViewById(2131298052).performClick();
        follow();
        assertEquals(UploadImageCartDetailActivity.class, current.getClass());
        ((EditText) current.findViewById(R.id.et_name)).setText("门诊采购单");
        ((ViewGroup) current.findViewById(R.id.gridView)).getChildAt(0).performClick();
        // Choosing the album option records an outgoing intent, answered below with a 16x16 PNG
        // written to the cache.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        Intent album = shadowOf(current).getNextStartedActivity();
        File picture = new File(current.getCacheDir(), "order.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(current).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        follow();
        current.findViewById(R.id.btn_ok).performClick();
        follow();
        // The toast is the failure message, so a form that stayed open shows why.
        assertTrue(toast(), current.isFinishing());
        // Reopens the list and its picture tab to see the uploaded order.
        open("ybmpage://eplanlist");
        ((ViewGroup) ((ViewGroup) current.findViewById(R.id.ctl)).getChildAt(0)).getChildAt(1).performClick();
        follow();
        // The new order shows its name and a count of one picture.
        assertTrue(ShopsTest.allTexts(current.getWindow().getDecorView()).containsAll(List.of("门诊采购单", "1张图片")));
    }

    /** Types the name into the plan name dialog shown now and confirms it. */
    private void nameInDialog(String name) throws Exception {
        // The latest dialog must be an AlertDialog; its first EditText takes the name and the
        // positive button confirms it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<View> inputs = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), EditText.class, inputs);
        ((EditText) inputs.get(0)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        follow();
    }

    /** Hands the result of the activity shown now back to the one that started it. */
    void returnTo(Activity caller) throws Exception {
        // The result code and intent are read from the finishing activity's shadow and delivered
        // against its own starting intent, as onActivityResult receives them; current then points
        // at the caller, so later lookups search its views.
        shadowOf(caller).receiveResult(current.getIntent(), shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
        current = caller;
        follow();
    }

    static JsonElement planLines() throws Exception {
        // Reads plan 27001's lines with status 1 and returns the answer's list element, which line
        // walks as an array.
        return ask("planningSchedule/planningScheduleProductList", "planningScheduleId", "27001", "status", "1").getAsJsonObject().get("list");
    }

    static com.google.gson.JsonObject line(String code) throws Exception {
        // First line whose code equals code; fails naming the code when none does.
        for (JsonElement e : planLines().getAsJsonArray()) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        }
        throw new AssertionError("no line " + code);
    }

    /**
     * Returns nothing for a hidden view without visiting its children; matches are collected
     * depth-first in child order.
     */
    static List<View> shown(View v, int id) {
        List<View> out = new ArrayList<>();
        if (!v.isShown()) return out;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(shown(((ViewGroup) v).getChildAt(i), id));
        }
        return out;
    }

    /**
     * Adds every view under v that is an instance of type, in depth-first order and hidden ones
     * included, to out.
     */
    static void find(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        }
    }
}
