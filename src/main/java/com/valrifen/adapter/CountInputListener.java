/*
 * Applies the number typed into the quantity dialog to the refund item by clamping it, writing it
 * back to the row's count view and passing it to the adapter's onCountChanged hook. It also caches
 * the input method manager so it can raise the keyboard for the dialog's field.
 */
package com.valrifen.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.util.ErrorReporter;
import com.valrifen.utils.BlankHandler;
import com.valrifen.utils.MessageUtils;

class CountInputListener
        implements MessageUtils.InputDialogCallback {

    final CountClickListener clickListener;

    @Override
    public void confirm(String text) {
        try {
            // A non-numeric or empty entry throws here and is reported, and the item is left
            // unchanged. Example with max 5: typing 8 stores 5, and typing 0 stores 1 when split,
            // otherwise mediumPackageNum.
            int count = Integer.parseInt(text);
            if(count>=clickListener.maxAmount){
                count=clickListener.maxAmount;
            }
            if(count >0){
                clickListener.item.numberAmount = count;
            }else{
                if (clickListener.split) {
                    clickListener.item.numberAmount=1;
                } else {
                    clickListener.item.numberAmount=mediumPackageNum;
                }
            }
            clickListener.countView.setText(""+ clickListener.item.numberAmount);
            clickListener.outerAdapter.onCountChanged(clickListener.item, "" + clickListener. item.numberAmount);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
    }
    @Override
    public void showSoftInput(View et) {
            try {
                // The manager is fetched from the view's context on the first call and reused on
                // later calls.
                if (imm == null) {
                    imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            } catch (Throwable e) {
                e.printStackTrace();
            }
    }

    private InputMethodManager imm;

    @Override
    public void cancel() {

    }

    @Override
    public void onDismiss() {
        BlankHandler.handle(this);
    }

    final int mediumPackageNum;


    CountInputListener(CountClickListener clickListener, int mediumPackageNum) {
        this.clickListener = clickListener;
        this.mediumPackageNum = mediumPackageNum;
    }

}
