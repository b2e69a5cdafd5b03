/*
 * An EditText whose right-hand drawable acts as a button. While the field is empty it shows a
 * search icon, and a tap on that icon reports the trimmed text to an OnAddressBookListener. Once
 * there is text it shows a clear icon that empties the field. A TextWatcher refreshes the icon and
 * the isTextEmpty flag after every edit, and onTouchEvent reads that flag to decide which action a
 * tap triggers.
 */
package com.valrifen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.valrifen.xyyreport.R;

@SuppressLint("AppCompatCustomView")
public class EditText2WithDel extends EditText {

    private Drawable clearIcon;//清除图标
    private Drawable searchIcon;//搜索图标
    /**
     * Kept in step with the text by updateIcon; onTouchEvent reads it to choose between clearing
     * and confirming.
     */
    private boolean isTextEmpty = true;
    private Context context;

    public EditText2WithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public EditText2WithDel(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        clearIcon = context.getResources().getDrawable(R.drawable.shape_clear_text);
        searchIcon = context.getResources().getDrawable(R.drawable.icon_search);
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable et) {
                updateIcon();
            }
        });
        // Run once so the icon matches any text already set when the view was created.
        updateIcon();
    }

    /**
     * 更新图标
     */
    private void updateIcon() {
        if (length() < 1) {
            isTextEmpty = true;
            // setCompoundDrawablesWithIntrinsicBounds sets each drawable's bounds to its own size,
            // and the tap check in onTouchEvent takes the icon height from those bounds.
            setCompoundDrawablesWithIntrinsicBounds(null, null, searchIcon, null);
        } else {
            isTextEmpty = false;
            setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Down and move events are ignored. Any other action, such as the finger lifting, is
        // checked against the icon area.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                if (!isTextEmpty) {
                    if (clearIcon != null) {
                        int touchX = (int) event.getX();
                        // The hit area runs from the start of the right compound padding to the
                        // inner edge of the plain right padding, which covers the drawable and its
                        // drawable padding.
                        boolean isInnerWidth = (touchX > (getWidth() - getTotalPaddingRight())) && (touchX < (getWidth() - getPaddingRight()));

                        int clearIconHeight = clearIcon.getBounds().height();

                        int clearIconY = (int) event.getY();
                        // The icon is assumed to be vertically centered. Example: a 100px view
                        // with a 40px icon gives offHeight 30, so the touch y must lie strictly
                        // between 30 and 70.
                        int offHeight = (getHeight() - clearIconHeight) / 2;
                        boolean isInnerHeight = (clearIconY > offHeight) && (clearIconY < (offHeight + clearIconHeight));
                        if (isInnerWidth && isInnerHeight) {
                            // Clearing the text fires the watcher, which switches the drawable
                            // back to the search icon.
                            setText("");
                        }
                    }
                } else {
                    if (searchIcon != null) {
                        int touchX = (int) event.getX();
                        boolean isInnerWidth = (touchX > (getWidth() - getTotalPaddingRight())) && (touchX < (getWidth() - getPaddingRight()));

                        int clearIconHeight = searchIcon.getBounds().height();

                        int clearIconY = (int) event.getY();
                        int offHeight = (getHeight() - clearIconHeight) / 2;
                        boolean isInnerHeight = (clearIconY > offHeight) && (clearIconY < (offHeight + clearIconHeight));
                        if (isInnerWidth && isInnerHeight) {
                            if (listener != null) {
                                listener.onTextConfirm(getText().toString().trim());
                            }
                        }
                    }
                }
                break;
        }
        // The event still goes to EditText, so its normal focus and cursor handling is kept.
        return super.onTouchEvent(event);
    }

    private OnAddressBookListener listener;

    public void setmOnAddressBookListener(OnAddressBookListener mOnAddressBookListener) {
        this.listener = mOnAddressBookListener;
    }

    public interface OnAddressBookListener {
        public void onTextConfirm(String text);

    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

}
