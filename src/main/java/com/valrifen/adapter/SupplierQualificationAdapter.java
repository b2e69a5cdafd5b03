/*
 * Lists supplier qualification documents, each with an image, a number, a validity range and a
 * checkable name. Toggling a name flips the item's checked flag and redraws the list, and
 * unchecking any item clears the host activity's select-all box. Tapping an image opens a photo
 * viewer for that document's URL.
 */
package com.valrifen.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.activity.LookSupplierQualificationActivity;
import com.valrifen.activity.YbmPhotoViewActivity;
import com.valrifen.bean.SupplierQualificationBean;

import java.util.List;

public class SupplierQualificationAdapter extends YBMBaseAdapter<SupplierQualificationBean> {

    private LookSupplierQualificationActivity activity;

    public SupplierQualificationAdapter(List<SupplierQualificationBean> list, LookSupplierQualificationActivity activity) {
        super(R.layout.item_suppiler_qualification, list);
        this.activity = activity;
    }

    @Override
    protected void convertItem(YBMBaseHolder holder, final SupplierQualificationBean item) {
        ImageView img = (ImageView) holder.getView(R.id.iv_url);
        CheckBox name = (CheckBox) holder.getView(R.id.tag_name);
        TextView tv_code = (TextView) holder.getView(R.id.tv_code);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        holder.loadImage(R.id.iv_url, item.getUrl());
        tv_code.setText("证 件 号 码 ：" + item.getCode());
        tv_time.setText("证件有效期：" + item.getStartDate() + "至" + item.getEndDate());
        name.setText(item.getName());
        // The checkbox state is set from the model on every bind, so a recycled row does not keep
        // the previous item's state.
        if (item.isChecked()) {
            name.setChecked(true);
        } else {
            name.setChecked(false);
        }
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model holds the checked state. Unchecking an item also unchecks the
                // activity's select-all box, while checking one leaves that box unchanged.
                item.setChecked(!item.isChecked());
                if (!item.isChecked()) {
                    activity.cb_all_select.setChecked(false);
                }
                // Redrawing the whole list rebinds every row, including the checkbox states.
                notifyDataSetChanged();
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image view's context is cast to Activity, so the list must be hosted by an
                // Activity.
                YbmPhotoViewActivity.launch((Activity) img.getContext(), item.getUrl(), v);
            }
        });

    }
}
