package com.valrifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrifen.R;

public final class ActivityAptitudeManagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View appBar;

    @NonNull
    public final View aptitudeView;

    @NonNull
    public final ConstraintLayout constraintBar;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView imageAction;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final ImageView imageShare;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout linearRow1;

    @NonNull
    public final TextView textLabel1;

    @NonNull
    public final TextView textLabel10;

    @NonNull
    public final TextView textLabel3;

    @NonNull
    public final TextView textLabel5;

    @NonNull
    public final TextView textLabel7;

    @NonNull
    public final TextView textLabel8;

    @NonNull
    public final TextView textLabel9;

    private ActivityAptitudeManagerBinding(@NonNull LinearLayout rootView, @NonNull View appBar, @NonNull View aptitudeView, @NonNull ConstraintLayout constraintBar, @NonNull LinearLayout contentLayout, @NonNull ImageView imageAction, @NonNull ImageView imageBack, @NonNull ImageView imageShare, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearRow1, @NonNull TextView textLabel1, @NonNull TextView textLabel10, @NonNull TextView textLabel3, @NonNull TextView textLabel5, @NonNull TextView textLabel7, @NonNull TextView textLabel8, @NonNull TextView textLabel9) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.aptitudeView = aptitudeView;
        this.constraintBar = constraintBar;
        this.contentLayout = contentLayout;
        this.imageAction = imageAction;
        this.imageBack = imageBack;
        this.imageShare = imageShare;
        this.linearLayout = linearLayout;
        this.linearRow1 = linearRow1;
        this.textLabel1 = textLabel1;
        this.textLabel10 = textLabel10;
        this.textLabel3 = textLabel3;
        this.textLabel5 = textLabel5;
        this.textLabel7 = textLabel7;
        this.textLabel8 = textLabel8;
        this.textLabel9 = textLabel9;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAptitudeManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAptitudeManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_aptitude_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAptitudeManagerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appBar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.aptitudeView;
            View aptitudeView = ViewBindings.findChildViewById(rootView, id);
            if (aptitudeView == null) {
                break missingId;
            }

            id = R.id.constraint_bar;
            ConstraintLayout constraintBar = ViewBindings.findChildViewById(rootView, id);
            if (constraintBar == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.image_action;
            ImageView imageAction = ViewBindings.findChildViewById(rootView, id);
            if (imageAction == null) {
                break missingId;
            }

            id = R.id.image_back;
            ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
            if (imageBack == null) {
                break missingId;
            }

            id = R.id.image_share;
            ImageView imageShare = ViewBindings.findChildViewById(rootView, id);
            if (imageShare == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.linearRow_1;
            LinearLayout linearRow1 = ViewBindings.findChildViewById(rootView, id);
            if (linearRow1 == null) {
                break missingId;
            }

            id = R.id.textLabel_1;
            TextView textLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (textLabel1 == null) {
                break missingId;
            }

            id = R.id.textLabel_10;
            TextView textLabel10 = ViewBindings.findChildViewById(rootView, id);
            if (textLabel10 == null) {
                break missingId;
            }

            id = R.id.textLabel_3;
            TextView textLabel3 = ViewBindings.findChildViewById(rootView, id);
            if (textLabel3 == null) {
                break missingId;
            }

            id = R.id.textLabel_5;
            TextView textLabel5 = ViewBindings.findChildViewById(rootView, id);
            if (textLabel5 == null) {
                break missingId;
            }

            id = R.id.textLabel_7;
            TextView textLabel7 = ViewBindings.findChildViewById(rootView, id);
            if (textLabel7 == null) {
                break missingId;
            }

            id = R.id.textLabel_8;
            TextView textLabel8 = ViewBindings.findChildViewById(rootView, id);
            if (textLabel8 == null) {
                break missingId;
            }

            id = R.id.textLabel_9;
            TextView textLabel9 = ViewBindings.findChildViewById(rootView, id);
            if (textLabel9 == null) {
                break missingId;
            }

            return new ActivityAptitudeManagerBinding((LinearLayout) rootView, appBar, aptitudeView, constraintBar, contentLayout, imageAction, imageBack, imageShare, linearLayout, linearRow1, textLabel1, textLabel10, textLabel3, textLabel5, textLabel7, textLabel8, textLabel9);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
