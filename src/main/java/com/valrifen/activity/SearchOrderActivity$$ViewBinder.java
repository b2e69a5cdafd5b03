/*
 * Binds the search order screen's views into the activity's fields and routes two of them to its
 * click handler. bind looks up each required view through the finder, casts it to the field's type
 * and stores it on the target. The back image and the search button also get a debouncing listener
 * that calls clickTab. unbind sets the same six fields back to null, so it must run only after
 * bind.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaria.app.view.CommonRecyclerView;

public class SearchOrderActivity$$ViewBinder<T extends SearchOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is what findRequiredView reports if the view cannot be found, so
        // a missing view fails here, before any field is set from it.
        view = (View) finder.findRequiredView(source, 2131299147, "field \'searchOrderLeft\' and method \'clickTab\'");
        target.searchOrderLeft = finder.castView(view, 2131299147, "field \'searchOrderLeft\'");
        // DebouncingOnClickListener drops a second click that arrives while one is still pending,
        // so a double tap calls clickTab once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {

                target.clickTab(view);
            }
        });

        // Plain fields with no click handler are found and cast in one expression, because no
        // listener needs the intermediate view.
        target.searchOrderIv1 = finder.castView((View) finder.findRequiredView(source, 2131299146, "field \'searchOrderIv1\'"), 2131299146, "field \'searchOrderIv1\'");

        target.searchTitleEt = finder.castView((View) finder.findRequiredView(source, 2131299154, "field \'searchTitleEt\'"), 2131299154, "field \'searchTitleEt\'");

        view = (View) finder.findRequiredView(source, 2131299155, "field \'searchTitleRight\' and method \'clickTab\'");
        target.searchTitleRight = finder.castView(view, 2131299155, "field \'searchTitleRight\'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {

                target.clickTab(view);
            }
        });

        target.checkOrderLv = finder.castView((View) finder.findRequiredView(source, 2131299143, "field \'checkOrderLv\'"), 2131299143, "field \'checkOrderLv\'");
        target.rvTip = finder.castView((View) finder.findRequiredView(source, 2131299096, "field \'rvTip\'"), 2131299096, "field \'rvTip\'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, so the activity stops holding its views once unbound.
        target.searchOrderLeft = null;
        target.searchOrderIv1 = null;
        target.searchTitleEt = null;
        target.searchTitleRight = null;
        target.checkOrderLv = null;
        target.rvTip = null;
    }
}
