/*
 * A button that watches any number of EditText fields and tells one listener whether every watched
 * field holds non-blank text. watchAll registers the button as the TextWatcher of each field and
 * keeps the fields in a list. After every edit, afterTextChanged calls notifyListener, which asks
 * allFilled to scan that list and passes the result on.
 */
package com.valrifen.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import java.util.ArrayList;

public class ButtonObserver extends AppCompatButton implements TextWatcher {

    public ButtonObserver(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * 输入完成监听器
     */
    public interface OnInputStateListener {
        /**
         * 输入状态回调
         */
        void onInputStateChanged(boolean inputFilled);
    }

    private OnInputStateListener listener;

    public void notifyListener(){
        if (listener!=null){
            listener.onInputStateChanged(allFilled());
        }
    }
    ArrayList<EditText> editTexts = new ArrayList<>();
    /**
     * Returns true for an empty list. A field holding only spaces counts as empty because the text
     * is trimmed before the check.
     */
    public boolean allFilled(){
        for (EditText editText :editTexts){
            String trim = editText.getText().toString().trim();
            if(TextUtils.isEmpty(trim)){
                return false;
            }
        }
        return true;
    }
    /**
     * Passing the same field twice adds it twice and registers the watcher twice, so each edit
     * notifies twice. No field is ever removed.
     */
    public void watchAll(EditText ... texts){
        for (EditText editText :texts){
            editText.addTextChangedListener(this);
            editTexts.add(editText);
        }
    }
    public ButtonObserver(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        notifyListener();
    }

    /**
     * 设置输入状态监听
     */
    public void setOnItemClickListener(OnInputStateListener listener) {
        // Only one listener is held, so a later call replaces the earlier one. Passing null stops
        // notifications.
        this.listener = listener;
    }
}
