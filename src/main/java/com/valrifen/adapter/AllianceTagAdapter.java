/*
 * Binds alliance-tag beans to item_alliance_tag rows, showing each bean's type name and sending
 * taps, as the row's position, to the listener given at construction.
 */
package com.valrifen.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.recycler.BaseQuickAdapter2;
import app.recycler.BaseViewHolder2;

import com.valrifen.R;
import com.valrifen.bean.AllianceTagBean;

import java.util.List;

public class AllianceTagAdapter extends BaseQuickAdapter2<AllianceTagBean, BaseViewHolder2> {

    private OnTagClickListener listener;

    public AllianceTagAdapter(@Nullable List<AllianceTagBean> data, OnTagClickListener listener) {
        super(R.layout.item_alliance_tag, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder2 helper, AllianceTagBean item) {
        TextView tagTv = helper.getView(R.id.tag);
        tagTv.setText(item.getTypeName());
        // The lambda reads getLayoutPosition() when the tap happens rather than when the row is
        // bound, so the position stays correct after rows shift.
        tagTv.setOnClickListener(view -> onTagClicked(helper, view));
        View divideLine = helper.getView(R.id.divide_line);
        // The divider shows only on the last row. With 4 items, position 3 is VISIBLE and
        // positions 0–2 are GONE. Both branches are needed because a reused row keeps its old
        // visibility.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            divideLine.setVisibility(View.VISIBLE);
        } else {
            divideLine.setVisibility(View.GONE);
        }
    }

    private void onTagClicked(BaseViewHolder2 helper, View view) {
        // The listener is not null-checked, so the constructor needs a non-null one before any tag
        // is tapped.
        listener.onTagClick(helper.getLayoutPosition());
    }

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

}
