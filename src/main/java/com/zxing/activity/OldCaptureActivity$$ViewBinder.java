/*
 * Connects the activity's view fields to the views in its layout and sends clicks on three of them
 * to one handler. bind looks up each view by id in source, casts it to the field's type where that
 * type is narrower than View, and stores it on target. The three clickable views get their
 * listeners in the same lookup. unbind clears every field it filled.
 */
package com.zxing.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valrifen.R;

public class OldCaptureActivity$$ViewBinder<T extends OldCaptureActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Finder lets the same lookup code work whether source is an activity or a view.
     * findRequiredView fails instead of returning null when the id is missing, so every field is
     * non-null after bind returns.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text only labels the field in the error raised when the view is missing or
        // has the wrong type.
        view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
        target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
        view = finder.findRequiredView(source, R.id.capture_preview, "field 'previewView'");
        target.previewView = finder.castView(view, R.id.capture_preview, "field 'previewView'");
        view = finder.findRequiredView(source, R.id.capture_viewfinderview, "field 'viewfinderView'");
        target.viewfinderView = finder.castView(view, R.id.capture_viewfinderview, "field 'viewfinderView'");
        // vL, previewView1, vR and bgQrMask are declared as plain View, so the found view is
        // stored without a cast.
        view = finder.findRequiredView(source, R.id.vl, "field 'vL'");
        target.vL = view;
        view = finder.findRequiredView(source, R.id.capture_preview_fl, "field 'previewView1'");
        target.previewView1 = view;
        view = finder.findRequiredView(source, R.id.capture_mask_top, "field 'qrMask'");
        target.qrMask = finder.castView(view, R.id.capture_mask_top, "field 'qrMask'");
        view = finder.findRequiredView(source, R.id.qrcode_scan_line, "field 'qrcodeScanLine'");
        target.qrcodeScanLine = finder.castView(view, R.id.qrcode_scan_line, "field 'qrcodeScanLine'");
        view = finder.findRequiredView(source, R.id.vr, "field 'vR'");
        target.vR = view;
        // One lookup serves both the field and the click binding, which is why the label names
        // both.
        view = finder.findRequiredView(source, R.id.tv_barck_capture, "field 'captureTv1' and method 'clickTab'");
        target.captureTv1 = finder.castView(view, R.id.tv_barck_capture, "field 'captureTv1'");
        // The debouncing listener drops a quick second click. The click goes to clickTab with the
        // tapped view, and clickTab tells the three buttons apart by id.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                        android.view.View p0
                    ) {
                        target.clickTab(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.but_barck, "field 'mButBarck' and method 'clickTab'");
        target.mButBarck = finder.castView(view, R.id.but_barck, "field 'mButBarck'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                        android.view.View p0
                    ) {
                        target.clickTab(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_add_num, "field 'mTvAddNum'");
        target.mTvAddNum = finder.castView(view, R.id.tv_add_num, "field 'mTvAddNum'");
        view = finder.findRequiredView(source, R.id.tv_barck_tip, "field 'tvBarckTip'");
        target.tvBarckTip = finder.castView(view, R.id.tv_barck_tip, "field 'tvBarckTip'");
        view = finder.findRequiredView(source, R.id.et_code_input, "field 'etCodeInput'");
        target.etCodeInput = finder.castView(view, R.id.et_code_input, "field 'etCodeInput'");
        view = finder.findRequiredView(source, R.id.bg_qr_mask, "field 'bgQrMask'");
        target.bgQrMask = view;
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'clickTab'");
        target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                        android.view.View p0
                    ) {
                        target.clickTab(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_switch_light, "field 'llSwitchLight'");
        target.llSwitchLight = finder.castView(view, R.id.ll_switch_light, "field 'llSwitchLight'");
    }

    /**
     * Nulls the same sixteen fields that bind set. The click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.llTitle = null;
        target.previewView = null;
        target.viewfinderView = null;
        target.vL = null;
        target.previewView1 = null;
        target.qrMask = null;
        target.qrcodeScanLine = null;
        target.vR = null;
        target.captureTv1 = null;
        target.mButBarck = null;
        target.mTvAddNum = null;
        target.tvBarckTip = null;
        target.etCodeInput = null;
        target.bgQrMask = null;
        target.tvConfirm = null;
        target.llSwitchLight = null;
    }
}
