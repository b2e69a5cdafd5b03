/*
 * Shows a system clear icon in the end compound slot only while the field has text and is enabled,
 * and checks this again after every text change. An up touch in the icon's strip at the right edge
 * empties the field.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Search box with a clear icon at its end while it holds text; tapping the icon empties it.
 */
public class EditTextWithDel extends AppCompatEditText {
    private Drawable clearIcon;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearIcon = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (clearIcon != null) {
            // Bounds must be set by hand because setCompoundDrawablesRelative draws each drawable
            // at its own bounds; here the icon is a square as tall as the text size.
            int size = (int) getTextSize();
            clearIcon.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Text set during inflation arrives before the watcher is attached, so this first call
        // shows the icon for it.
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable end = getText() != null && getText().length() > 0 && isEnabled() ? clearIcon : null;
        // Only the end slot changes, so start, top and bottom drawables set elsewhere are kept.
        setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap area starts the icon's width plus the end padding from the right edge. With
        // width 600, padding 20 and icon 40, x from 540 counts. Clearing fires afterTextChanged,
        // which removes the icon.
        if (event.getAction() == MotionEvent.ACTION_UP && clearIcon != null
                && getCompoundDrawablesRelative()[2] != null
                && event.getX() >= getWidth() - getPaddingEnd() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
