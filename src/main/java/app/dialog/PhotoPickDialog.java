package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.valrifen.R;
import com.valrifen.view.BottomPopupDialog;

/**
 * Bottom dialog to take a photo or pick one from the album. The choice reaches the listener as an ItemData
 * whose index is the id of the option tapped (R.id.n_7f0912f7 camera, R.id.n_7f091185 album); cancel just
 * closes it.
 */
public class PhotoPickDialog extends BottomPopupDialog {

    public PhotoPickDialog(@NonNull Context context) {
        super(context);
        findViewById(R.id.n_7f0912f7).setOnClickListener(this::onOptionClick);
        findViewById(R.id.n_7f091185).setOnClickListener(this::onOptionClick);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnItemClickListener(OnItemSelectListener listener) {
        setOnItemSelectListener(listener);
    }

    private void onOptionClick(View v) {
        dismiss();
        if (listener != null) {
            ItemData data = new ItemData();
            data.index = v.getId();
            listener.itemSelect(data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_photo_pick;
    }
}
