/*
 * Shows banner items in a horizontal RecyclerView. The first bindItems builds an adapter over
 * rowsBean and attaches a wrapping horizontal layout manager. The adapter's item binder loads each
 * image and sets the link, the adapter position and a fixed tracking-action tag for the shared
 * clickListener. Later calls hand the new list to the same adapter through setNewData.
 */
package com.valrifen.view.cms;

import image.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.bean.cms.ModuleBeanCms;
import com.valrifen.bean.cms.ModuleItemBannerBean;

import java.util.List;

import app.analytics.AppTracker;

public class DynamicImageListLayoutCms extends BaseDynamicLayoutCms<ModuleItemBannerBean> {

    protected RecyclerView recyclerView;
    protected YBMBaseAdapter adapter;

    public DynamicImageListLayoutCms(Context context) {
        super(context);
    }

    public DynamicImageListLayoutCms(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicImageListLayoutCms(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cms_images_list_layout;
    }

    @Override
    public boolean checkContentChanged(ModuleBeanCms<ModuleItemBannerBean> moduleBeanCms, List<ModuleItemBannerBean> rowsBean) {
        // Every update is reported as changed.
        return true;
    }

    @Override
    public boolean isFullHeight() {
        return true;
    }

    /**
     * There are no style variants: the list looks the same for every style id.
     */
    @Override
    public void setStyle(int i) {
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        // Nested scrolling is off so that the list does not take part in nested scrolling with an
        // enclosing scroll container.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void bindItems(ModuleBeanCms moduleBeanCms, List<ModuleItemBannerBean> rowsBean, boolean changedStyle) {
        // A null adapter marks the first bind. Only then is the layout manager attached, and later
        // binds just replace the data.
        if (adapter == null) {
            adapter = new YBMBaseAdapter<ModuleItemBannerBean>(R.layout.item_cms_images_list_banner_layout, rowsBean) {
                @Override
                protected void convertItem(YBMBaseHolder helper, ModuleItemBannerBean item) {
                    ImageView image = helper.getView(R.id.iv_image);
                    loadImage(image, item);
                    image.setTag(R.id.tag_link, item.action);
                    // The position comes from the holder at bind time, so it follows the item's
                    // place in the current list.
                    image.setTag(R.id.tag_position, helper.getAdapterPosition());
                    image.setTag(R.id.tag_module_name, AppTracker.actionHomeMainAd);
                    image.setOnClickListener(clickListener);
                }
            };
            recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);

        } else {
            adapter.setNewData(rowsBean);
        }
    }

    /**
     * Only loads the picture; the tags and listener are set by convertItem. An empty image string
     * leaves the view unchanged, and load errors are only printed.
     */
    public void loadImage(ImageView imageView, ModuleItemBannerBean rowsBean) {
        try {
            if (TextUtils.isEmpty(rowsBean.image)) {
                return;
            }
            ImageLoader.with(getContext())
                    .load(resolveUrl(rowsBean.image))
                    .dontAnimate()
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
