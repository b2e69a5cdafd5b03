/*
 * Renders the left-hand second-level category list. The selected row gets red bold text on a
 * lighter background, and every other row is grey and normal weight. Taps do not change the
 * selection themselves. They only report the tapped position to the listener, which moves the
 * highlight by calling setSelectedPosition.
 */
package com.valrifen.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.AllianceLeve2Bean;

import java.util.List;

/**
 * @description：加盟订货会分类二级左侧列表
 */
public class AllianceLeftLevel2Adapter extends YBMBaseAdapter<AllianceLeve2Bean> {

    public AllianceLeftLevel2Adapter(List<AllianceLeve2Bean> data) {
        super(R.layout.item_layout_alliance_left_level2, data);
    }

    /**
     * Index of the highlighted row; starts at 0 so the first entry is selected before any tap.
     */
    private int selectedPosition = 0;

    @Override
    protected void convertItem(YBMBaseHolder helper, AllianceLeve2Bean item) {
        TextView tvName = helper.getView(R.id.tv_title);
        tvName.setText(item.getTitle());
        // Both branches set color, background and typeface, so a recycled row never keeps the
        // previous row's style.
        if (helper.getLayoutPosition() == selectedPosition) {
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_e6281b));
            tvName.setBackgroundResource(R.drawable.shape_f5f6fa);
            Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
            tvName.setTypeface(typeface);
        } else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_a0a0a0));
            tvName.setBackgroundResource(R.drawable.shape_f9fafc);
            Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            tvName.setTypeface(typeface);
        }

        tvName.setOnClickListener(v -> dispatchItemClick(helper,v));
    }


    private OnLevel2ItemClickListener listener;

    private void dispatchItemClick(YBMBaseHolder helper,View view){
        if(listener != null){
            listener.onItemClick(helper.getLayoutPosition());
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind is needed so the previously selected row is restyled as well.
        notifyDataSetChanged();
    }

    public void setListener(OnLevel2ItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnLevel2ItemClickListener {
        void onItemClick(int position);
    }
}
