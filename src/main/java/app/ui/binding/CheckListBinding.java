/*
 * Gives typed access to the views of the check_list layout. inflate builds the tree from that
 * layout and passes its root to bind. bind looks up eleven required children in a fixed order and
 * wraps the header include in a RelativeTitleBinding. It then calls the private constructor, or
 * throws with the name of the first ID it could not find. The root must be a ConstraintLayout,
 * since bind casts it to that type and getRoot returns it as one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.wwapi.R;

/**
 * Every public field is set once in the constructor and none is null, as bind reaches the
 * constructor only after each lookup has returned a view.
 */
public final class CheckListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final CheckBox checkBox1;

    @NonNull
    public final CheckBox checkBox2;

    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * A nested binding over the view with ID topbar, so the header's own views are its fields
     * rather than fields of this class.
     */
    @NonNull
    public final RelativeTitleBinding topBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    private CheckListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull Button confirmButton,
            @NonNull CheckBox checkBox1,
            @NonNull CheckBox checkBox2,
            @NonNull LinearLayout linearLayout1,
            @NonNull LinearLayout linearLayout2,
            @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RelativeTitleBinding topBar,
            @NonNull TextView titleText,
            @NonNull View divider
    ) {
        this.rootView = rootView;
        this.container = container;
        this.confirmButton = confirmButton;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.topBar = topBar;
        this.titleText = titleText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since that flag leads directly to
     * parent.addView.
     */
    @NonNull
    public static CheckListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so this call returns the layout's root and not parent, while
        // parent, if given, still supplies the root's layout params; attaching is done separately
        // just below.
        View view = inflater.inflate(R.layout.check_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each lookup is nested inside the success of the one before, so the first absent ID stops the
     * search and control falls through to the throw; the constructor is reached only when all
     * eleven views are found.
     */
    @NonNull
    public static CheckListBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, on leaving the nest early, it still holds the failed ID
        // for the exception message.
        int id;
        // Several field names differ from their IDs, such as clContainer for container, btnConfirm
        // for confirmButton and viewLine for divider, so the layout must be searched by the IDs
        // used here.
        id = R.id.clContainer;
        ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.btnConfirm;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton != null) {
                id = R.id.checkBox_1;
                CheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
                if (checkBox1 != null) {
                    id = R.id.checkBox_2;
                    CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
                    if (checkBox2 != null) {
                        id = R.id.linearLayout_1;
                        LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
                        if (linearLayout1 != null) {
                            id = R.id.linearLayout_2;
                            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
                            if (linearLayout2 != null) {
                                id = R.id.recyclerView;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                if (recyclerView != null) {
                                    id = R.id.refreshLayout;
                                    SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (refreshLayout != null) {
                                        id = R.id.topbar;
                                        // Taken as a plain View; the typed wrapper comes from
                                        // RelativeTitleBinding.bind on the next line.
                                        View topBarView = ViewBindings.findChildViewById(rootView, id);
                                        if (topBarView != null) {
                                            RelativeTitleBinding topBar = RelativeTitleBinding.bind(topBarView);
                                            id = R.id.titleText;
                                            TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                            if (titleText != null) {
                                                id = R.id.viewLine;
                                                View divider = ViewBindings.findChildViewById(rootView, id);
                                                if (divider != null) {
                                                    // The root is cast only after every lookup, so a
                                                    // root of another type passes all searches and then
                                                    // fails here with ClassCastException.
                                                    return new CheckListBinding(
                                                            (ConstraintLayout) rootView,
                                                            container,
                                                            confirmButton,
                                                            checkBox1,
                                                            checkBox2,
                                                            linearLayout1,
                                                            linearLayout2,
                                                            recyclerView,
                                                            refreshLayout,
                                                            topBar,
                                                            titleText,
                                                            divider
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup found nothing. getResourceName turns the held ID into a full
        // name, so a missing viewLine gives a message ending in ":id/viewLine".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
