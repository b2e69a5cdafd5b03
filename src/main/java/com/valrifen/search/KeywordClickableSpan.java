/*
 * Makes keyword text tappable without underlining it. A tap puts the keyword into the activity's
 * search box and moves the cursor to its end, then runs doSearch with the activity's current
 * searchType and afterwards afterSearch.
 */
package com.valrifen.search;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

class KeywordClickableSpan extends ClickableSpan {
    final BaseSearchProductActivity activity;
    final String text;

    @Override
    public void onClick(@NonNull View widget) {
        activity.titleEt.setText(text);
        EditText titleEt = activity.titleEt;
        // The cursor is set after setText, so it lands just past the new keyword.
        titleEt.setSelection(titleEt.getText().length());
        activity.doSearch(activity.searchType);
        activity.afterSearch();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
    }

    KeywordClickableSpan(BaseSearchProductActivity activity, String text) {
        super();
        this.activity = activity;
        this.text = text;
    }
}
