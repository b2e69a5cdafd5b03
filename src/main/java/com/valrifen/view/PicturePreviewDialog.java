/*
 * Holds one picture's url, index and optional delete listener, all fixed at construction. Each
 * show builds a new fullscreen black dialog in code: an image filling it, plus a delete label in
 * the top-end corner only when a listener exists. Glide loads the url into the image once the
 * content is set.
 */
package com.valrifen.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Full-screen preview of one uploaded picture. A tap closes it; with a delete listener a "删除"
 * button also shows, which closes the preview and reports the picture's index.
 */
public class PicturePreviewDialog {

    public interface OnPictureDeleteListener {
        void onDelete(int index);
    }

    private final String url;
    private final int index;
    private final OnPictureDeleteListener deleteListener;

    public PicturePreviewDialog(String url, int index, OnPictureDeleteListener deleteListener) {
        this.url = url;
        this.index = index;
        this.deleteListener = deleteListener;
    }

    /** Shows the preview in the window of the anchor's context. */
    public void show(View anchor) {
        Context context = anchor.getContext();
        // This theme hides the title and status bars, so the black root covers the whole screen.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> dialog.dismiss());
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (deleteListener != null) {
            TextView delete = new TextView(context);
            delete.setText("删除");
            delete.setTextColor(Color.WHITE);
            delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // 16dp converted by density; for example, 32px at density 2.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            delete.setPadding(pad, pad, pad, pad);
            delete.setOnClickListener(v -> {
                // Dismisses before calling back, so the listener runs with the preview already
                // closed. The index it gets is the one given at construction.
                dialog.dismiss();
                deleteListener.onDelete(index);
            });
            // Added after the image, so it lies on top and takes taps in its corner before the
            // image's close listener does.
            root.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        dialog.setContentView(root);
        Glide.with(context).load(url).into(image);
        dialog.show();
    }
}
