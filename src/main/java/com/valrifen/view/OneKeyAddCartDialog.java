/*
 * Shows a centered dialog that lists cart items and has a button to add them to the cart in one
 * step, reporting exposure, confirmation and cancellation. The button is enabled only when
 * countAddableGoods finds at least one non-null item that is valid and selected. Tapping it marks
 * the dialog confirmed, reports, passes the whole cart data to the listener and dismisses. Any
 * other dismissal, by the close view, back key or outside touch, reports a cancel through
 * onDismissed, and exposure is reported once per instance, on the first onStart.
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

import app.cart.CartItem;
import app.cart.CartItemList;
import app.common.DensityUtils;

import com.valrifen.R;
import com.valrifen.xyyreport.page.order.AddCartClipboardReport;
import com.valrifen.xyyreport.spm.SpmBean;

public class OneKeyAddCartDialog extends Dialog {


    public interface AddCartListener {
        void onAddCart(CartItemList data);
    }

    private final CartItemList cartData;
    private final AddCartListener addCartListener;
    private final SpmBean spmBean;

    /**
     * Guards reportExposure, so showing the same instance again does not repeat the exposure
     * reports.
     */
    private boolean exposed;
    /**
     * Set only by the confirm button and never cleared, so once this instance is confirmed, no
     * later dismissal reports a cancel.
     */
    private boolean confirmed;

    public OneKeyAddCartDialog(@NonNull Context context, CartItemList cartData, AddCartListener addCartListener) {
        super(context, R.style.Dialog_Empty);
        this.cartData = cartData;
        this.addCartListener = addCartListener;
        // One report context per dialog, shared by every report this dialog sends.
        this.spmBean = AddCartClipboardReport.newPageSpm();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(createContentView(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnDismissListener(this::onDismissed);
    }

    private View createContentView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_add_cart_clipboard, null, false);
        rootView.findViewById(2131296516).setOnClickListener(this::onCloseClick);

        RecyclerView listView = rootView.findViewById(2131299040);
        // A null cartData gives the adapter a null list.
        UnavailableGoodsAdapter adapter = new UnavailableGoodsAdapter(cartData ==null?null:cartData.getItems());
        MaxHeightView contentView = rootView.findViewById(2131301338);
        // The content area's maximum height is 414 dp when the adapter has a tip item and 392 dp
        // otherwise.
        contentView.setMaxHeight(adapter.hasTipItem() ? DensityUtils.dp2px(context, 414F) : DensityUtils.dp2px(context, 392F));
        listView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        SpaceDecoration spaceDecoration = new SpaceDecoration(adapter, DensityUtils.dp2px(context, 10F));
        listView.addItemDecoration(spaceDecoration);
        listView.setAdapter(adapter);
        // With no item animator, item changes are redrawn without animation.
        listView.setItemAnimator(null);

        int count = countAddableGoods();
        TextView confirmView = rootView.findViewById(R.id.finish);
        // With a count of 0, for example when cartData is null, the button reads 暂无可加购商品, uses the
        // disabled background and ignores taps.
        confirmView.setText(count > 0 ? "一键加购" : "暂无可加购商品");
        confirmView.setBackgroundResource(count > 0 ? R.drawable.bg_order_clipboard_primary_button : R.drawable.bg_order_clipboard_disabled_button);
        confirmView.setEnabled(count > 0);
        confirmView.setOnClickListener(this::onAddCartClick);

        return rootView;
    }

    private int countAddableGoods() {
        int count = 0;
        if (cartData == null || cartData.getItems() == null) {
            return count;
        }
        for (CartItem item : cartData.getItems()) {
            if (item == null) {
                continue;
            }
            // Only items that are both valid and selected count; null entries are skipped.
            if (item.isValid() && item.isSelected()) {
                count += 1;
            }
        }
        return count;
    }

    private void onAddCartClick(View v) {
        confirmed = true;
        AddCartClipboardReport.clickOneKeyAddCart(getContext(), spmBean);
        if (addCartListener != null) {
            addCartListener.onAddCart(cartData);
        }
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onDismissed(DialogInterface dialog) {
        if (!confirmed) {
            AddCartClipboardReport.clickCancel(getContext(), spmBean);
        }
    }

    private void reportExposure() {
        if (exposed) {
            return;
        }
        exposed = true;
        AddCartClipboardReport.pageExposure(getContext(), spmBean);
        AddCartClipboardReport.componentExposure(getContext(), spmBean);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // The transparent background and zero decor padding leave the inflated layout to define
        // the visible shape. The window wraps its content, is centered, and dims what is behind it
        // with amount 0.45.
        window.setBackgroundDrawable(new ColorDrawable(0x0));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.45F;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        reportExposure();
    }

    private static class SpaceDecoration extends RecyclerView.ItemDecoration {

        private final UnavailableGoodsAdapter adapter;
        private final int spacing;

        SpaceDecoration(UnavailableGoodsAdapter adapter, int spacing) {
            this.adapter = adapter;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Adds a bottom gap of spacing (10 dp here) only when the adapter reports another item
            // after this one in its group. A view with no adapter position gets no gap.
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, adapter.hasNextInGroup(position) ? spacing : 0);
            }
        }
    }
}
