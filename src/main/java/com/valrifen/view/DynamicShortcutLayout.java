/*
 * Builds a grid of shortcut tiles from a list of ModuleViewItem entries. setItemData first applies
 * the module's style, whose decimal digits set the row count, whether short rows are padded with
 * blank slots, and the icon scale type. It then splits the items into rows of equal length,
 * inflates one tile per item and attaches the inherited click listener to each tile. rowCount,
 * padEmpty and scaleType are fields that setStyle writes and the row-building loop reads, which is
 * why setItemData parses the style before building anything.
 */
package com.valrifen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.AppTracker;

import com.valrifen.xyyreport.R;
import com.valrifen.bean.ModuleViewItem;

import java.util.ArrayList;
import java.util.List;

public class DynamicShortcutLayout extends BaseDynamicLayout<ModuleViewItem> {
    public int defHeight6;
    public int style;
    protected LinearLayout container;
    private int rowCount = 1;
    public int padEmpty = 0;
    public int scaleType = 0;
    private List<ModuleViewItem> items;
    private int itemsPerRow;

    public DynamicShortcutLayout(Context context) {
        this(context, null);
    }


    @Override
    public void bindViews() {
        // Value returned by getDefHeigth; it reads 0 until this method has run.
        defHeight6 = 80;
        container = (LinearLayout) findViewById(R.id.container);
    }

    @Override
    public void setItemData(List<ModuleViewItem> data) {
        // Null or empty data only hides the layout; rows built by an earlier call stay in the
        // container.
        if (data == null || data.size() <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setStyle(module.style);
        container.removeAllViews();
        // Works on a copy, so the null placeholders added below never reach the caller's list.
        items = new ArrayList<>();
        items.addAll(data);
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        LinearLayout layoutRow;

        // itemsPerRow is the ceiling of size / rowCount. Example: 7 items in 2 rows gives 4 per
        // row, so the rows take indices 0..3 and 4..6. With a nonzero padEmpty, 2 * 4 - 7 = 1 null
        // is appended, which gives the second row 4 slots as well so its tiles line up with the
        // first row.
        if (items.size() % rowCount == 0) {
            itemsPerRow = data.size() / rowCount;
        } else {
            itemsPerRow = data.size() / rowCount + 1;
            if (padEmpty != 0) {
                for (int i = 0; i < itemsPerRow * rowCount - data.size(); i++) {
                    items.add(null);
                }
            }
        }
        LinearLayout.LayoutParams layoutParams2;
        if (rowCount > 0) {
            layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        } else {
            layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        }
        for (int row = 0; row < rowCount; row++) {
            layoutRow = new LinearLayout(getContext());
            layoutRow.setLayoutParams(layoutParams2);
            layoutRow.setOrientation(LinearLayout.HORIZONTAL);
            layoutRow.setGravity(Gravity.CENTER_VERTICAL);
            // lastIndex is clamped, so the final row may be shorter. When there are fewer items
            // than rows and no padding, the trailing rows are added empty.
            int index = row * itemsPerRow;
            int lastIndex = index + itemsPerRow;
            if (lastIndex > items.size()) lastIndex = items.size();
            for (int i = index; i < lastIndex; i++) {
                LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.item_shortcut, layoutRow, false);
                layoutRow.addView(itemLayout);
                // A null padding slot still takes a tile's space but is invisible and gets no
                // click listener.
                if (items.get(i) == null) {
                    itemLayout.setVisibility(View.INVISIBLE);
                } else {
                    final ModuleViewItem item = items.get(i);
                    // The action, position, text and tracking event name are stored on the tile
                    // view, which the shared clickListener receives as its argument when the tile
                    // is tapped.
                    itemLayout.setTag(R.id.tag_action, item.action);
                    itemLayout.setTag(R.id.tag_position, i);
                    itemLayout.setTag(R.id.tag_position_name, item.text);
                    itemLayout.setTag(R.id.tag_event_name, AppTracker.actionHomeShortcut);

                    ImageView ivIcon = itemLayout.findViewById(R.id.iv_icon);
                    // Third style digit: 1 FIT_XY, 2 FIT_CENTER, 3 FIT_END, 4 FIT_START, 5
                    // CENTER_INSIDE. Any other value keeps the scale type from the inflated item
                    // layout.
                    if (scaleType > 0) {
                        if (scaleType == 1) {
                            ivIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                        } else if (scaleType == 2) {
                            ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        } else if (scaleType == 3) {
                            ivIcon.setScaleType(ImageView.ScaleType.FIT_END);
                        } else if (scaleType == 4) {
                            ivIcon.setScaleType(ImageView.ScaleType.FIT_START);
                        } else if (scaleType == 5) {
                            ivIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    }
                    TextView tvLabel = itemLayout.findViewById(R.id.tv_label);
                    if (this.itemsPerRow >= 5) {
                        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    }
                    if (TextUtils.isEmpty(item.text)) {
                        tvLabel.setVisibility(GONE);
                    } else {
                        tvLabel.setText(item.text);
                    }
                    // The color is applied only when the string is non-empty and parses to a
                    // nonzero value; otherwise the label keeps its layout color.
                    if (!TextUtils.isEmpty(item.textColor) && parseColor(item.textColor) != 0) {
                        tvLabel.setTextColor(parseColor(item.textColor));
                    }
                    loadImage(ivIcon, item);
                    itemLayout.setOnClickListener(clickListener);
                }
            }
            container.addView(layoutRow);
        }
        setVisibility(View.VISIBLE);
    }



    @Override
    public int getLayoutId() {
        return R.layout.layout_shortcut_dynamic;
    }

    @Override
    public boolean isFixedHeight() {
        return true;
    }

    @Override
    public void setStyle(int style) {
        this.style = style;
        // Each decimal digit of style is one setting, read from the left. Example: 231 gives
        // rowCount 2, padEmpty 3 and scaleType 1. A one-digit style such as 2 sets only rowCount
        // and leaves padEmpty and scaleType at their earlier values.
        int length = String.valueOf(style).length();
        if (length > 0) {
            int rowCountL = parseStyleDigit(0, 1);
            // A first character of 0, or one that is not a digit, falls back to a single row.
            rowCount = rowCountL > 0 ? rowCountL : 1;
        }
        if (length > 1) {
            padEmpty = parseStyleDigit(1, 1);
        }
        if (length > 2) {
            scaleType = parseStyleDigit(2, 1);
        }
    }

    public DynamicShortcutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the characters of style at [index, index + len) as a number, or 0 when that
     * substring is not an integer or lies beyond the string.
     */
    private int parseStyleDigit(int index, int len) {
        try {
            return Integer.parseInt(String.valueOf(style).substring(index, index + len));
        } catch (Throwable e) {
        }
        return 0;
    }


    @Override
    public int getDefHeigth() {
        return defHeight6;
    }


}
