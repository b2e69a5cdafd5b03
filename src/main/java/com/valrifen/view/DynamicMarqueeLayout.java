/*
 * Shows the module's items in a MarqueeView inside a fixed-height strip, 46 by default, using the
 * inherited module.style. setItemData rewrites relative image URLs in place into CDN URLs and then
 * passes the list on, so bindViews must have found marqueeView first.
 */
package com.valrifen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.bean.ModuleViewItem;

import java.util.List;

import app.constant.ApiUrls;

public class DynamicMarqueeLayout extends BaseDynamicLayout<ModuleViewItem> {
    public DynamicMarqueeLayout(Context context) {
        // Delegates to the two-argument constructor with no attributes.
        this(context, null);
    }

    public int defHeight5=46;
    private MarqueeView marqueeView;

    @Override
    public int getDefHeigth() {
        return defHeight5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_marquee;
    }

    private TextView titleView2;

    @Override
    public boolean isFixedHeight() {
        return true;
    }

    @Override
    public void bindViews() {
        titleView2 = findViewById(com.pingan.pabrlib.R.id.tv_title);
        marqueeView = findViewById(R.id.marqueeView);
    }

    @Override
    public void setStyle(int type) {

    }

    private List<ModuleViewItem> items;

    @Override
    public void setItemData(List<ModuleViewItem> items) {
        this.items = items;
        for (ModuleViewItem item : items) {
            // Values that are empty or start with "#" or "http" are left as they are. Any other
            // value gets the CDN prefix; for example, "img/a.png" becomes getCdnUrl() +
            // "img/a.png". The items are changed in place.
            if (!TextUtils.isEmpty(item.imgUrl) && !item.imgUrl.startsWith("#") && !item.imgUrl.startsWith("http")) {
                item.imgUrl = ApiUrls.getCdnUrl() + item.imgUrl;
            }
        }
        marqueeView.showNotices(this.items, module.style);
    }

    public DynamicMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicMarqueeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
