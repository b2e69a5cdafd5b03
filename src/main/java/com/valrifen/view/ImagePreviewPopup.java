/*
 * Full-screen single-image preview that closes when the image is tapped. The url constructors load
 * a remote or local image into a SubsamplingScaleImageView and, when given a listener, add a
 * confirm bar that reports a position. The resource constructor shows a drawable in a plain
 * ImageView instead. Both constructors build the PopupWindow up front, and togglePopup shows or
 * hides it.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.common.util.Abase;


import java.io.File;

public class ImagePreviewPopup {
    private PopupWindow popupWindow;
    private ImageView imageView;
    private View contentView;
    private Context context;
    /**
     * Set only by the url constructors, while imageView is set only by the resource constructor;
     * the other one stays null.
     */
    private SubsamplingScaleImageView longImageView;
    private LinearLayout buttonBar;
    private TextView confirmButton;

    public void togglePopup(View anchor) {
        if (popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Shown with bottom gravity in the anchor's window; with MATCH_PARENT size it covers
            // the whole window.
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            popupWindow.update();
        }
    }

    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }

    public ImagePreviewPopup(String url) {
        // With no listener the button bar stays hidden, so position 0 is never reported.
        this(url, 0, null);
    }

    public ImagePreviewPopup(String url, int position, OnPositionSelectedListener listener) {
        // Uses the app context; the four-argument constructor also falls back to it when given a
        // null context.
        this(url, position, listener, BaseYBMApp.getAppContext());
    }

    public ImagePreviewPopup(String url, int position, OnPositionSelectedListener listener, Context context) {
        BaseYBMApp.resetAppDpi();
        BaseYBMApp.setAppDpi();
        if (context != null) {
            this.context = context;
        } else {
            this.context = BaseYBMApp.getAppContext();
        }
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_image_preview, null);
        longImageView = contentView.findViewById(R.id.iv_);
        confirmButton = contentView.findViewById(R.id.tv_confirm);
        buttonBar = contentView.findViewById(R.id.ll_button_bar);

        if (listener != null) {
            buttonBar.setVisibility(View.VISIBLE);
        } else {
            buttonBar.setVisibility(View.GONE);
        }

        if (url.startsWith("http") || url.startsWith("Http")) {
            Glide.with(this.context).load(url)
                    .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                            Uri uri = Uri.fromFile(resource);
                            longImageView.setImage(ImageSource.uri(uri));
                        }
                    });
        } else {
            longImageView.setImage(ImageSource.uri(url));
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.AnimDown);
        confirmButton.setOnClickListener((v) -> {
            // The popup is closed before the listener hears the position.
            popupWindow.dismiss();
            if (listener != null) {
                listener.onPositionSelected(position);
            }
        });
        longImageView.setOnClickListener((v) -> {
            popupWindow.dismiss();
        });
    }

    public ImagePreviewPopup(int resId) {
        context = Abase.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_image_preview2, null);
        imageView = view.findViewById(R.id.iv_);
        view.findViewById(R.id.ll_button_bar).setVisibility(View.GONE);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Lets the window extend beyond the bounds of the screen.
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.AnimDown);
        imageView.setImageResource(resId);
        imageView.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        popupWindow.dismiss();
    }
}
