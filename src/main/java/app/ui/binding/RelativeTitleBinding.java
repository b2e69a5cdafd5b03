/*
 * Wraps a title bar whose root is a RelativeLayout holding back and close icons and two text
 * views. There is only bind and no inflate, so the caller must supply a view it inflated itself.
 * bind finds four children in order, reuses the root as layoutContent, and throws, naming the
 * first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pingan.bank.kyb_sdk.R;

public final class RelativeTitleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final ImageView imageClose;

    @NonNull
    public final RelativeLayout layoutContent;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textSubtitle;

    private RelativeTitleBinding(@NonNull RelativeLayout root, @NonNull ImageView imageBack,
            @NonNull ImageView imageClose, @NonNull RelativeLayout layoutContent,
            @NonNull TextView textTitle, @NonNull TextView textSubtitle) {
        this.root = root;
        this.imageBack = imageBack;
        this.imageClose = imageClose;
        this.layoutContent = layoutContent;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static RelativeTitleBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first view that was not found.
        int id;
        // With imageClose and textSubtitle both missing, the message names imageClose, the second
        // lookup, and says nothing of textSubtitle.
        missingId: {
            id = R.id.iv_back;
            ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
            if (imageBack == null) {
                break missingId;
            }

            id = 2131297760;
            ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
            if (imageClose == null) {
                break missingId;
            }

            // layoutContent is the root itself rather than a looked-up child, so it and getRoot
            // return the same object. This cast runs before the two text lookups, so a root that
            // is not a RelativeLayout throws ClassCastException even when those views exist.
            RelativeLayout layoutContent = (RelativeLayout) rootView;

            id = 2131300915;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = com.pingan.pabrlib.R.id.tv_title;
            TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            return new RelativeTitleBinding((RelativeLayout) rootView, imageBack, imageClose,
                    layoutContent, textTitle, textSubtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
