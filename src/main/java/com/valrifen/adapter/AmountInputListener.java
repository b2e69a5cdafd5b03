/*
 * Callback for the typed-quantity dialog opened from a cart row. confirm passes the raw text, the
 * row's current adapter position and the bound item to ShopCheckAdapter.applyAmountInput, which
 * parses the text and posts it; cancel does nothing and dismissal hands the listener to
 * BlankHandler.
 */
package com.valrifen.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valrifen.bean.cart.CartItemBean;
import com.valrifen.utils.BlankHandler;
import com.valrifen.utils.DialogUtils;

class AmountInputListener implements DialogUtils.InputDialogCallback {
    final ShopCheckAdapter adapter;
    final BaseViewHolder holder;
    final CartItemBean bean;
    private InputMethodManager mInputMethodManager;
    @Override
    public void cancel() {

    }

    @Override
    public void confirm(String mount) {
        // The position is read when the user confirms, not when the dialog opened, so it follows
        // any row moves in between.
        adapter.applyAmountInput(holder.getAdapterPosition(), bean, mount);
    }

    @Override
    public void onDismiss() {
        BlankHandler.handle(this);
    }

    AmountInputListener(ShopCheckAdapter shopCheckAdapter, BaseViewHolder viewHolder, CartItemBean item) {
        adapter=shopCheckAdapter;
        holder=viewHolder;
        bean=item;
    }

    @Override
    public void showSoftInput(View v) {
        try {
            // The manager is looked up once from the view's context and then reused; any Throwable
            // is printed, not rethrown to the caller.
            if (mInputMethodManager == null) {
                mInputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (mInputMethodManager != null) {
                mInputMethodManager.showSoftInput(v, 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
