package com.valrifen.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.valrifen.R;

/**
 * Bottom dialog to take a photo or pick one from the album; each option runs the listener its
 * caller set, which also decides when the dialog closes.
 */
public class BottomPickerDialog extends BottomPopupDialog {

    public BottomPickerDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnCameraClickListener(View.OnClickListener listener) {
        findViewById(R.id.n_7f0912f7).setOnClickListener(listener);
    }

    public void setOnAlbumClickListener(View.OnClickListener listener) {
        findViewById(R.id.n_7f091185).setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_cancel).setOnClickListener(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_photo_pick;
    }
}
