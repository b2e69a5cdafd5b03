/*
 * Renders second-level category rows, styling the selected one red and bold, and reports the
 * selection to the listener while that row is being bound. lastNotifiedPosition stops rebinding
 * from repeating the callback for the same position.
 */
package com.valrifen.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.OneRowsBean;

import java.util.List;

public class CategoryLevel2Adapter extends YBMBaseAdapter<OneRowsBean> {


    public CategoryLevel2Adapter(int layoutResId, List<OneRowsBean> data) {
        super(layoutResId, data);
    }

    private int selectedPosition = 0;
    /**
     * Starts at -1 so the first bind of the selected row always notifies.
     */
    private int lastNotifiedPosition = -1; // 记录上一次回调的位置

    @Override
    protected void convertItem(YBMBaseHolder helper, OneRowsBean item) {
        TextView tvName = helper.getView(R.id.tv_category_title);
        String itemName = item.getName();
        tvName.setText(itemName);
        if (selectedPosition == helper.getAdapterPosition()) {
            tvName.setTextColor(tvName.getResources().getColor(R.color.color_e6281b));
            tvName.setBackgroundResource(R.drawable.shape_f5f6fa);
            Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
            tvName.setTypeface(typeface);

            // 只有当选中位置变化时才回调
            if (getItemCount() > 0 && listener != null) {
                // Example: selectedPosition moves from 0 to 2. Binding row 2 calls onSelected(2,
                // name) and stores 2, so later rebinds of row 2 stay silent until the selection
                // changes or resetLastNotifiedPosition runs.
                if (lastNotifiedPosition != selectedPosition) {
                    listener.onSelected(selectedPosition, itemName);
                    lastNotifiedPosition = selectedPosition;
                    return;
                }
            }
            // 未回调选中项且选中位置有变化时，回调无选中项
            if (lastNotifiedPosition != selectedPosition && listener != null) {
                // Reached when the check above did not notify but the position still differs from
                // the last notified one; it reports -1 and an empty name.
                listener.onSelected(-1, "");
            }
        } else {
            tvName.setTextColor(tvName.getResources().getColor(R.color.color_a0a0a0));
            tvName.setBackgroundResource(R.drawable.shape_f9fafc);
            Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            tvName.setTypeface(typeface);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Lets the same position notify again on its next bind.
     */
    public void resetLastNotifiedPosition() {
        this.lastNotifiedPosition = -1;
    }


    private CategoryLevel2Adapter.OnCategorySelectListener listener;

    public void setListener(CategoryLevel2Adapter.OnCategorySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the selection without a rebind, so no row restyles and no callback fires until
     * something else refreshes the list.
     */
    public void setSelectedPositionSilently(int positionSilently) {
        this.selectedPosition = positionSilently;
    }

    public interface OnCategorySelectListener {
        void onSelected(int position,String name);
    }
}
