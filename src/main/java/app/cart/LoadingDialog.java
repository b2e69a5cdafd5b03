/*
 * Shows a small dialog that cannot be cancelled by the user, with an animated loading image and a
 * message, and tears it down again. show builds a fresh dialog whenever none is showing, sets its
 * window content and size, then starts the animation. dismiss closes the dialog, stops the
 * animation and clears all three fields, so the next show starts from scratch. Both methods catch
 * every Throwable, and a failing show cleans up through dismiss.
 */
package app.cart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valrifen.R;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.view.CommonDialogLayout;

public class LoadingDialog {

    private AlertDialog dialog;

    private CommonDialogLayout layout;
    private AnimationDrawable animation;

    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (animation != null) {
                animation.stop();
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }finally {
            // Runs even when dismissing throws, so a broken dialog is never kept for the next
            // show.
            dialog = null;
            layout = null;
            animation = null;
        }
    }


    public void show(Activity activity) {
        // Showing a dialog on a finishing or destroyed Activity fails, so the call does nothing in
        // that case.
        if(activity == null||activity.isFinishing()||activity.isDestroyed()){
            return;
        }
        // A second show while the dialog is visible is ignored rather than stacking a new dialog.
        if(dialog!= null && dialog.isShowing()){
            return;
        }
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
            builder.setCancelable(false);
            layout = new CommonDialogLayout(activity);
            ImageView imageView = layout.getImageView();
            // The drawable is cast to AnimationDrawable; if the resource is anything else, the
            // ClassCastException reaches the catch below and dismiss cleans up.
            if (imageView != null) {
                //加载自定义动画
                imageView.setImageResource(R.drawable.anim_loading);
                //得到AnimationDrawable对象
                animation = (AnimationDrawable) imageView.getDrawable();
            }
            if (layout.getTextView() != null) {
                layout.setMsg("加载中");
            }
            dialog = builder.create();
            // Returning false leaves key events unhandled here; the back key still cannot close
            // the dialog because of setCancelable(false).
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                // Set after show() because AlertDialog installs its own content when first shown,
                // which would replace a view set earlier.
                window.setContentView(layout);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = ConvertUtils.dp2px(100);
                attributes.height = ConvertUtils.dp2px(100);
                // 100 dp square with almost no background dimming.
                attributes.dimAmount = 0.01f;
                window.setAttributes(attributes);
            }
            // Started last, once the drawable is attached to a visible window.
            if (animation != null) {
                animation.start();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            dismiss();
        }
    }
}
