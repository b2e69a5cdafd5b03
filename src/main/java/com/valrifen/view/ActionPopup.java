/*
 * Bottom dialog with three tappable text rows, built on BaseBottomDialog. initContent looks the
 * rows up in the popup_action layout. setTexts, hideSecondary and setActionListener then act on
 * those rows, and each one skips a row whose view was not found. Until initContent has filled the
 * fields, these three methods do nothing. Each row's tap reaches the listener through its own
 * callback.
 */
package com.valrifen.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrifen.R;

public class ActionPopup extends BaseBottomDialog {

    /**
     * setActionListener wires each callback to its row and runs nothing else on the tap, so the
     * listener decides whether the dialog closes.
     */
    public interface ActionListener {

        void onPrimaryClick();

        void onTertiaryClick();

        void onSecondaryClick();

    }

    /**
     * These stay null until initContent runs, and stay null if the layout lacks the id; every
     * method below checks for that.
     */
    private TextView primaryView;
    private TextView secondaryView;
    private TextView tertiaryView;

    public ActionPopup(Context context) {
        super(context);
    }

    @Override
    protected void initContent() {
        primaryView = findViewById(R.id.tv_take_photo);
        secondaryView = findViewById(R.id.tv_take_photo2);
        tertiaryView = findViewById(R.id.tv_cancel);
    }

    public void hideSecondary() {
        if (secondaryView != null) {
            secondaryView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first two rows get text; the tertiary row keeps whatever the layout gives it.
     */
    public void setTexts(String primaryText, String secondaryText) {
        if (primaryView != null) {
            primaryView.setText(primaryText);
        }
        if (secondaryView != null) {
            secondaryView.setText(secondaryText);
        }
    }

    /**
     * Each click handler captures the listener and calls it with no null check, so the listener
     * passed here must be non-null.
     */
    public void setActionListener(final ActionListener listener) {
        if (primaryView != null) {
            primaryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPrimaryClick();
                }
            });
        }
        if (secondaryView != null) {
            secondaryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSecondaryClick();
                }
            });
        }
        if (tertiaryView != null) {
            tertiaryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTertiaryClick();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_action;
    }

    /**
     * Full width, with the height wrapping the content.
     */
    @Override
    protected LinearLayout.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
