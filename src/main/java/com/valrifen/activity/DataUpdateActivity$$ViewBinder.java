/*
 * Connects DataUpdateActivity to its layout. bind looks up six views by id and stores each one in
 * the matching field of the target. Clicks on the two picker rows and the two buttons all go to
 * the single clickTab method. unbind clears those same six fields.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

/**
 * Typed on the activity subclass, so bind and unbind can assign the activity's package-visible
 * view fields directly.
 */
public class DataUpdateActivity$$ViewBinder<T extends DataUpdateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from the layout,
        // so a renamed id shows up as soon as the screen binds rather than as a null field later.
        view = (View) finder.findRequiredView(source, R.id.dataupdate_photo, "field 'dataupdatePhoto' and method 'clickTab'");
        target.dataupdatePhoto = (RelativeLayout) finder.castView(view, R.id.dataupdate_photo, "field 'dataupdatePhoto'");
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // does not open the album twice; the same kind of listener guards the other three
        // clickable views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.dataupdate_shoot, "field 'dataupdateShoot' and method 'clickTab'");
        target.dataupdateShoot = (RelativeLayout) finder.castView(view, R.id.dataupdate_shoot, "field 'dataupdateShoot'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        // The preview image and, further down, the name label get no listener because the screen
        // only writes to them.
        target.dataupdateIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.dataupdate_iv, "field 'dataupdateIv'"), R.id.dataupdate_iv, "field 'dataupdateIv'");
        view = (View) finder.findRequiredView(source, R.id.dataupdate_submit_btn, "field 'dataupdateSubmitBtn' and method 'clickTab'");
        target.dataupdateSubmitBtn = (Button) finder.castView(view, R.id.dataupdate_submit_btn, "field 'dataupdateSubmitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.dataupdate_btn, "field 'dataupdateBtn' and method 'clickTab'");
        target.dataupdateBtn = (Button) finder.castView(view, R.id.dataupdate_btn, "field 'dataupdateBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dataupdate_name_tv, "field 'nameTv'"), R.id.dataupdate_name_tv, "field 'nameTv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the activity drop its references to the old view tree; bind must
        // run again before these fields are used.
        target.dataupdatePhoto = null;
        target.dataupdateShoot = null;
        target.dataupdateIv = null;
        target.dataupdateSubmitBtn = null;
        target.dataupdateBtn = null;
        target.nameTv = null;
    }
}
