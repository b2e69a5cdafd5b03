/*
 * Shows a module's items as one horizontal row of images in a fixed-height strip, 150 by default.
 * bindViews must run first, because setItemData uses the RecyclerView it looks up. The first
 * setItemData builds the adapter and the horizontal layout manager; later calls only swap the
 * data. Each image cell stores its action, adapter position and tracking event as view tags, then
 * hands its clicks to the inherited clickListener.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.bean.ModuleViewItem;

import java.util.List;

import app.analytics.AppTracker;

public class DynamicImageListLayout extends BaseDynamicLayout<ModuleViewItem> {
    /**
     * Default height returned by getDefHeigth. It is a public, writable field, so a caller can
     * change it before the height is read.
     */
    public int defHeight4=150;

    @Override
    public int getDefHeigth() {
        return defHeight4;
    }

    public DynamicImageListLayout(Context context) {
        super(context);
    }

    public DynamicImageListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicImageListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_image_list;
    }

    protected RecyclerView recyclerView;
    protected YBMBaseAdapter adapter;

    @Override
    public boolean isFixedHeight() {
        return true;
    }

    @Override
    public void bindViews() {
        recyclerView = findViewById(R.id.rv_image_list);
        // With nested scrolling off, swipes on the strip are not passed to an enclosing scrolling
        // parent as nested scroll.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setStyle(int type) {

    }

    @Override
    public void setItemData(List<ModuleViewItem> items) {
        // The adapter is made only once. Later calls keep the same adapter and layout manager and
        // only replace the list.
        if (adapter == null) {
            adapter = new YBMBaseAdapter<ModuleViewItem>(R.layout.include_image_imagelist, items) {
                @Override
                protected void convertItem(YBMBaseHolder holder, final ModuleViewItem item) {
                    final ImageView image = holder.getView(R.id.image);
                    loadImage(image, item);
                    image.setTag(R.id.module_view_action, item.action);
                    // Records the position this cell is bound at, next to the action and tracking
                    // tags that the shared click listener receives through the view.
                    image.setTag(R.id.module_view_position, holder.getAdapterPosition());
                    image.setTag(R.id.module_view_track, AppTracker.actionHomeMainAd);

                    image.setOnClickListener(clickListener);
                }
            };
            recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(items);
        }
    }

}
