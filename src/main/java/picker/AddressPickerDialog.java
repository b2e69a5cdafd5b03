/*
 * Builds its layout in code and keeps the pick in picked, one slot per level. level is the level
 * whose list is showing, and shown holds that list's areas by position. show or setAddressProvider
 * start at level 0. loadLevel asks the provider for the children of the area picked one level up,
 * and the answer comes back on the UI thread in onLevelLoaded, which fills the list and tabs.
 * onAreaPicked records a pick, clears the deeper slots and then either loads the next level or
 * calls finish. finish reports the pick but does not dismiss the dialog.
 */
package picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valrifen.bean.Province;
import com.valrifen.view.jdaddressselector.AddressSelectorProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet that picks an area level by level (province, city, district and, when shown,
 * street) from an AddressSelectorProvider. Each pick loads the next level; the last level, or a
 * level with no areas below, ends the pick and reports it to the callback. The tabs above the list
 * go back to a level.
 */
public class AddressPickerDialog {
    /**
     * Tab placeholder texts, indexed by level 0 to 3.
     */
    private static final String[] LEVEL_HINTS = {"请选择省份", "请选择城市", "请选择区县", "请选择街道"};

    private final Activity activity;
    /**
     * Either 3 or 4: onAreaPicked finishes after level levels - 1, and updateTabs hides any tab
     * beyond it.
     */
    private final int levels;
    private final Dialog dialog;
    private final Province[] picked = new Province[4];
    /**
     * Preset codes per level, compared with each loaded area's areaCode.
     */
    private final String[] selectedCodes = new String[4];
    private final List<Province> shown = new ArrayList<>();
    private final TextView[] tabs = new TextView[4];
    private ArrayAdapter<String> listAdapter;
    private ListView listView;
    private AddressSelectorProvider provider;
    private AddressPickerCallback callback;
    /**
     * Set only in onLevelLoaded, so it stays on the old level while the next list is loading.
     */
    private int level;

    public AddressPickerDialog(Activity activity) {
        this(activity, true);
    }

    /** showStreet false stops at the district. */
    public AddressPickerDialog(Activity activity, boolean showStreet) {
        this.activity = activity;
        this.levels = showStreet ? 4 : 3;
        this.dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        buildViews();
    }

    public void setCallback(AddressPickerCallback callback) {
        this.callback = callback;
    }

    public void setOnAddressSelectedListener(AddressPickerCallback callback) {
        setCallback(callback);
    }

    /** The areas' source; set while the dialog shows (as callers do right after show()), it loads the provinces. */
    public void setAddressProvider(AddressSelectorProvider provider) {
        this.provider = provider;
        // Loads only when the dialog is showing and nothing is picked or listed. Setting a
        // provider later therefore keeps a pick in progress, and a show() made before any provider
        // still gets its provinces here.
        if (dialog.isShowing() && picked[0] == null && shown.isEmpty()) {
            loadLevel(0);
        }
    }

    public void setDataSource(AddressSelectorProvider provider) {
        setAddressProvider(provider);
    }

    /** Area codes to mark in the lists as they load; null marks nothing. */
    public void setSelectedCodes(String provinceCode, String cityCode, String districtCode, String streetCode) {
        selectedCodes[0] = provinceCode;
        selectedCodes[1] = cityCode;
        selectedCodes[2] = districtCode;
        selectedCodes[3] = streetCode;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Showing again after a pick keeps the lists and the pick; provinces are reloaded only
        // while no province is picked.
        if (picked[0] == null) {
            loadLevel(0);
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private void loadLevel(final int target) {
        // Nothing loads without a provider, and setAddressProvider retries later.
        if (provider == null) {
            return;
        }
        // The answer is posted to the UI thread before it touches views, and target travels with
        // it so it lands on the level that was asked for.
        AddressSelectorProvider.AddressReceiver<Province> receiver = data -> activity.runOnUiThread(() -> onLevelLoaded(target, data));
        switch (target) {
            case 0:
                provider.provideProvinces(receiver);
                break;
            case 1:
                // Children are requested by the parent's id as a string, while presets are matched
                // by areaCode.
                provider.provideCitiesWith(String.valueOf(picked[0].id), receiver);
                break;
            case 2:
                provider.provideCountiesWith(String.valueOf(picked[1].id), receiver);
                break;
            // Streets are reached only with four levels, because with three, a pick at level 2
            // calls finish.
            default:
                provider.provideStreetsWith(String.valueOf(picked[2].id), receiver);
                break;
        }
    }

    private void onLevelLoaded(int target, List<Province> data) {
        // An empty answer below the provinces ends the pick at the area above. A district with no
        // streets reports province, city and district with a null street. At level 0 an empty
        // answer just shows an empty list.
        if (target > 0 && (data == null || data.isEmpty())) {
            finish();
            return;
        }
        level = target;
        shown.clear();
        if (data != null) {
            shown.addAll(data);
        }
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < shown.size(); i++) {
            Province area = shown.get(i);
            names.add(area.areaName);
            // If several areas match the preset, the last one is checked.
            if (area.areaCode != null && area.areaCode.equals(selectedCodes[target])) {
                checked = i;
            }
        }
        listAdapter.clear();
        listAdapter.addAll(names);
        // Clears the previous level's check so its row position is not left marked in the new
        // list.
        listView.clearChoices();
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
            // Also scrolls the preset area into view.
            listView.setSelection(checked);
        }
        updateTabs();
    }

    private void onAreaPicked(int position) {
        // The list's positions match shown index for index, because both are filled together in
        // onLevelLoaded.
        picked[level] = shown.get(position);
        // Deeper picks belonged to the old parent, so they are dropped.
        for (int i = level + 1; i < picked.length; i++) {
            picked[i] = null;
        }
        if (level + 1 >= levels) {
            finish();
        } else {
            loadLevel(level + 1);
        }
    }

    private void finish() {
        if (callback != null) {
            // With three levels the street argument is always null.
            callback.onAddressSelected(picked[0], picked[1], picked[2], levels > 3 ? picked[3] : null);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.length; i++) {
            // Tabs past the current level, or past levels, are hidden. Earlier tabs name their
            // pick, and the current tab shows its hint in the accent colour.
            if (i > level || i >= levels) {
                tabs[i].setVisibility(android.view.View.GONE);
                continue;
            }
            tabs[i].setVisibility(android.view.View.VISIBLE);
            tabs[i].setText(i < level && picked[i] != null ? picked[i].areaName : LEVEL_HINTS[i]);
            tabs[i].setTextColor(Color.parseColor(i == level ? "#00B377" : "#292933"));
        }
    }

    private void buildViews() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText("请选择所在地区");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#292933"));
        int pad = dp(12);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);
        LinearLayout tabRow = new LinearLayout(activity);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < tabs.length; i++) {
            final int target = i;
            TextView tab = new TextView(activity);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setOnClickListener(v -> {
                // Only earlier levels respond to a tap. Going back clears that level's pick and
                // reloads its list; deeper picks stay until the next pick clears them.
                if (target < level) {
                    picked[target] = null;
                    loadLevel(target);
                }
            });
            tabs[i] = tab;
            tabRow.addView(tab);
        }
        root.addView(tabRow);
        listView = new ListView(activity);
        // Single-choice mode lets onLevelLoaded mark the preset area with setItemChecked.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onAreaPicked(position));
        // A fixed 360dp list height keeps the sheet the same height from level to level.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(360)));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the root's white showing.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Pinned to the bottom at full width, with height following the content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Starts at level 0, where only the province hint tab is visible.
        updateTabs();
    }

    private int dp(int value) {
        // Converts dp to pixels: dp(12) is 36 px on a screen of density 3.0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
