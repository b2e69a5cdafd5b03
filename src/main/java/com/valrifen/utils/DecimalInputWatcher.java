/*
 * Keeps a text field to digits with at most one dot and two decimals, trimming the last typed
 * character or one leading zero after each change.
 */
package com.valrifen.utils;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

public class DecimalInputWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable ss) {
        // The whole string must match, so "1.234" fails and loses its last character, giving
        // "1.23"; "05" is later trimmed to "5".
        if (ss.length() > 1 && !Pattern.matches("^\\d+\\.{0,1}\\d{0,2}",ss.toString())){
            ss.delete(ss.length()-1, ss.length());
        }
        if (ss.length() > 1 && Pattern.matches("^0{1,}(\\d+)",ss.toString())){
            ss.delete(0,1);
        }
        if (ss.length() > 1 && Pattern.matches("^0{2,}\\.\\d",ss.toString())){
            ss.delete(0,1);
        }
    }
}
