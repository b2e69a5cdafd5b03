/*
 * Shows one image, from a URL or a local file, in a full-screen focusable popup that slides in
 * from the bottom. The constructors chain down to the four-argument one, which inflates the
 * layout, starts the image load and builds the PopupWindow. toggleShowing then opens or closes it.
 * A bottom action bar appears only when a PopupClickListener is given; its text view closes the
 * popup and reports the stored position, while tapping the image just closes it.
 */
package com.valrifen.view;

import image.ImageLoader;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;

import app.util.ScreenUtils;

import java.io.File;

public class ImagePopupWindow {

    private ImageView imageView;
    private TextView confirmView;
    private LinearLayout actionBar;
    private View contentView;
    private PopupWindow popupWindow;
    private Context context;


    /**
     * Same as passing position 0 and no listener, so the action bar is hidden.
     */
    public ImagePopupWindow(String path) {
        this(path, 0, null);
    }


    /**
     * 显示&隐藏
     */
    public void toggleShowing(View parentView) {
        if (popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Anchored to the bottom of parentView's window; because the popup is match_parent in
            // both directions, it covers the screen.
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            popupWindow.update();
        }
    }

    public ImagePopupWindow(String path, final int position, PopupClickListener listener) {
        this(path, position, listener, BaseYBMApp.getAppContext());

    }


    /**
     * A null context falls back to the application context from BaseYBMApp.
     */
    public ImagePopupWindow(String path, final int position, PopupClickListener listener, Context pContext) {
        ScreenUtils.getScreenWidth();
        ScreenUtils.getScreenHeight();
        if (pContext != null) {
            this.context = pContext;
        } else {
            this.context = BaseYBMApp.getAppContext();
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.window_img_mask, null);
        imageView = (ImageView) contentView.findViewById(R.id.iv_img);
        confirmView = (TextView) contentView.findViewById(R.id.tv_msg);
        actionBar= (LinearLayout) contentView.findViewById(R.id.ll_bottom);
        if (listener!=null){
            actionBar.setVisibility(View.VISIBLE);
        }else {
            actionBar.setVisibility(View.GONE);
        }
        // Only the prefixes "http" and "Http" count as network addresses, which also covers https.
        // Any other string, including one starting "HTTP", is loaded as a local file path.
        if (path.startsWith("http") || path.startsWith("Http")) {
            // Network images are cached on disk in their source form.
            ImageLoader.with(context)
                    .load(path)
                    .asBitmap()
                    .dontAnimate()
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        }else {
            // Local files bypass the memory cache on every load.
            ImageLoader.with(context)
                    .load(new File(path))
                    .asBitmap()
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .dontTransform()
                    .into(imageView);
        }

        //设置弹窗的View
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置弹窗的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置动画
        popupWindow.setAnimationStyle(R.style.AnimPopupFromBottom);
        // Dismisses before calling the listener, so the callback runs with the popup already
        // closed.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (listener!=null){
                    listener.onItemClick(position);
                }
            }
        });
        // The image itself acts as a close area; it reports nothing to the listener.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }

    public interface PopupClickListener{
        void onItemClick(int position);
    }

}
