/*
 * Holds one image and one message, inflated from a loading-hint layout, as dialog content. The
 * setters change only the parts given usable values, and the getters expose both views for any
 * other change.
 */
package com.valrifen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrifen.R;

public class CommonDialogLayout extends FrameLayout {
    private ImageView icon;
    private TextView messageView;

    public CommonDialogLayout(@NonNull Context context) {
        this(context,null);
    }

    public CommonDialogLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommonDialogLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The view is inflated with no parent, so the root's XML layout attributes are dropped and
        // addView gives it this FrameLayout's default layout params.
        View view = View.inflate(getContext(),R.layout.layout_loading_hint, null);
        icon = view.findViewById(R.id.iv_img);
        messageView = view.findViewById(R.id.message);
        addView(view);
    }

    public ImageView getImageView(){
        return icon;
    }

    public TextView getTextView(){
        return messageView;
    }

    /**
     * A resource id of 0 or less, or a null or empty message, leaves that part unchanged, so the
     * image or the text can be updated alone.
     */
    public void setImgAndMsg(int res, String msg){
        if(res>0){
            icon.setImageResource(res);
        }
        if(!TextUtils.isEmpty(msg)){
            messageView.setText(msg);
        }
    }
    public void setMsg(String msg){
        if(!TextUtils.isEmpty(msg)){
            messageView.setText(msg);
        }
    }
    public void setImg(int res){
        if(res>0){
            icon.setImageResource(res);
        }
    }

    public enum DialogStatus{
        success,
        failed,
        noNet,
    }
}
