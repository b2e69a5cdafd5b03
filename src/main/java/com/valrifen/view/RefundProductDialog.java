/*
 * Shows a centered dialog that lists refund products, with confirm and cancel buttons whose
 * outcome goes to two listeners. The caller's list is copied at construction into products, which
 * backs the adapter. Confirming sets the confirmed flag, calls the confirm listener and dismisses.
 * onDismissed calls the cancel listener only when that flag is unset, so the cancel button, back
 * key and outside touch all report a cancel, and each dismissal clears the flag.
 */
package com.valrifen.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DensityUtils;

import com.valrifen.R;
import com.valrifen.bean.RefundProductListBean;

import java.util.ArrayList;
import java.util.List;

public class RefundProductDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }

    private final ConfirmListener confirmListener;
    private final CancelListener cancelListener;
    /**
     * The dialog's own list: a null dataList leaves it empty, and later adds or removes on the
     * caller's list do not reach the adapter.
     */
    private final List<RefundProductListBean> products = new ArrayList<>();

    private boolean confirmed;

    public RefundProductDialog(@NonNull Context context, List<RefundProductListBean> dataList, ConfirmListener confirmListener, CancelListener cancelListener) {
        super(context, R.style.Dialog_Empty);
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        if (dataList != null) {
            products.addAll(dataList);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(createContentView(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnDismissListener(this::onDismissed);
    }

    private View createContentView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_order_screenshot_goods, null, false);

        MaxHeightView contentView = rootView.findViewById(2131297916);
        // Caps the content area at 380 dp.
        contentView.setMaxHeight(DensityUtils.dp2px(context, 380.0F));

        RecyclerView listView = rootView.findViewById(2131299040);
        listView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        listView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(context, 10.0F)));
        RefundProductAdapter adapter = new RefundProductAdapter(products);
        listView.setAdapter(adapter);
        listView.setItemAnimator(null);

        TextView confirmView = rootView.findViewById(R.id.finish);
        confirmView.setOnClickListener(this::onConfirmClick);

        View cancelButton = rootView.findViewById(2131296516);
        cancelButton.setOnClickListener(this::onCancelClick);

        return rootView;
    }

    private void onDismissed(DialogInterface dialog) {
        if (!confirmed && cancelListener != null) {
            cancelListener.onCancel();
        }
        // Reset after each dismissal so a reshown instance starts unconfirmed; without it, one
        // confirm would suppress every later cancel report.
        confirmed = false;
    }

    private void onConfirmClick(View v) {
        // Must be set before dismiss(), because dismissal runs onDismissed, which reads this flag
        // to decide whether to report a cancel.
        confirmed = true;
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Transparent window with no decor padding, wrapped to its content, centered, and dimming
        // what is behind it with amount 0.45.
        window.setBackgroundDrawable(new ColorDrawable(0x0));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.45F;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int spacing;

        SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            int position = parent.getChildAdapterPosition(view);
            // Every item except the last gets a bottom gap. With 3 items and 10 dp spacing, items
            // 0 and 1 get 10 dp below them and item 2 gets none. With no adapter or no position
            // there is no gap.
            if (adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, spacing);
            }
        }
    }
}
