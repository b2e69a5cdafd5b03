/*
 * Gives typed access to a bar made of two image views and a title text inside a RelativeLayout
 * root, built only through bind since no inflate is provided.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivStart;

    @NonNull
    public final AppCompatImageView ivEnd;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView titleText;

    private ImageTextBarBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView ivStart,
            @NonNull AppCompatImageView ivEnd,
            @NonNull RelativeLayout container,
            @NonNull TextView titleText
    ) {
        this.rootView = rootView;
        this.ivStart = ivStart;
        this.ivEnd = ivEnd;
        this.container = container;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up three children in a nested chain and throws with the name of the first one missing;
     * container is not looked up but taken from the root, since findChildViewById searches only
     * below it.
     */
    @NonNull
    public static ImageTextBarBinding bind(@NonNull View rootView) {
        int id;
        // The IDs are literal numbers rather than R fields, so they must match the resource IDs of
        // the build that uses this layout.
        id = 2131297711;
        AppCompatImageView ivStart = ViewBindings.findChildViewById(rootView, id);
        if (ivStart != null) {
            id = 2131297712;
            AppCompatImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
            if (ivEnd != null) {
                // The same cast root is stored as both rootView and container; a root that is not
                // a RelativeLayout throws ClassCastException here, before the title lookup.
                RelativeLayout container = (RelativeLayout) rootView;
                id = 2131300626;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    return new ImageTextBarBinding(
                            (RelativeLayout) rootView,
                            ivStart,
                            ivEnd,
                            container,
                            titleText
                    );
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
