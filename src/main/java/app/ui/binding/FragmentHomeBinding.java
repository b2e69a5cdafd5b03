package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDialSuspension;

    private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDialSuspension) {
        this.rootView = rootView;
        this.ivDialSuspension = ivDialSuspension;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_dial_suspension;
            ImageView ivDialSuspension = ViewBindings.findChildViewById(rootView, id);
            if (ivDialSuspension == null) {
                break missingId;
            }

            return new FragmentHomeBinding((LinearLayout) rootView, ivDialSuspension);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
