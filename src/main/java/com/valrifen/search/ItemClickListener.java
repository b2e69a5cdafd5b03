/*
 * Relays a click on a suggestion row: the listener keeps a view holder and a text, and on click
 * passes both, with the clicked view, to the static SuggestTextAdapter.onItemClick, giving null as
 * its second argument.
 */
package com.valrifen.search;

import android.view.View;

import com.calvaria.app.adapter.YBMBaseHolder;

public final class ItemClickListener implements View.OnClickListener {
    public final YBMBaseHolder holder;
    public final String text;

    public ItemClickListener(YBMBaseHolder holder, SuggestNewPopWindowNew popWindow, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        SuggestNewPopWindowNew.SuggestTextAdapter.onItemClick(holder, null, text, v);
    }
}
