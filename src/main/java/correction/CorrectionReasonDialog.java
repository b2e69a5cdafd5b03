/*
 * Rows are built in the constructor: one centred 15sp row per entry of REASONS, added to
 * ll_reasons, plus a cancel text that only dismisses. A tap on a row goes to onReasonClick, which
 * reports the row's number and text through the inherited listener and then closes the dialog
 * either way.
 */
package correction;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrifen.R;
import com.valrifen.business.correction.ui.activity.PriceCorrectionActivity;
import com.valrifen.view.BottomPopupDialog;

/**
 * Bottom dialog listing the reasons of a price correction (index 1 price too high, 2 wrong suggested retail
 * price, 3 other). Picking one reports it to the listener as an ItemData and closes the dialog.
 */
public class CorrectionReasonDialog extends BottomPopupDialog {

    /**
     * Order matters: a reason's position plus one is the index reported, so reordering this array
     * changes what listeners receive.
     */
    private static final String[] REASONS = {
            PriceCorrectionActivity.VALUE_PRICE_HIGH,
            PriceCorrectionActivity.VALUE_PRICE_WRONG,
            PriceCorrectionActivity.VALUE_OTHER
    };

    public CorrectionReasonDialog(@NonNull Context context) {
        super(context);
        LinearLayout reasons = findViewById(R.id.ll_reasons);
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < REASONS.length; i++) {
            TextView item = new TextView(context);
            item.setText(REASONS[i]);
            item.setTextSize(15);
            item.setTextColor(0xFF292933);
            item.setGravity(Gravity.CENTER);
            // The row height of 50 is in dp and is converted with the screen density, so at
            // density 3.0 a row is 150 px high.
            reasons.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
            // The loop variable can't be captured by the lambda, so this copy holds the number:
            // the first row reports 1 and the third reports 3.
            final int index = i + 1;
            item.setOnClickListener(v -> onReasonClick(index, ((TextView) v).getText().toString()));
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * With no listener set, a tap still closes the dialog but reports nothing.
     */
    private void onReasonClick(int index, String text) {
        if (listener != null) {
            ItemData data = new ItemData();
            data.index = index;
            data.text = text;
            listener.itemSelect(data);
        }
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_choice_price_correction_reason;
    }
}
