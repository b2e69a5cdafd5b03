/*
 * Shows a header with an icon, a background and a scrolling list of headlines. checkContentChanged
 * compares the incoming module with the stored content, refreshes the icon and background in place
 * when they differ, and reports whether the headline texts changed. bindItems rebuilds the header
 * and marquee only when its changedStyle flag is true.
 */
package com.valrifen.view.cms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrifen.R;
import com.valrifen.bean.cms.ModuleBeanCms;
import com.valrifen.bean.cms.ModuleItemHeadlineBean;
import com.valrifen.utils.GlideImageUtils;

import java.util.List;

public class DynamicMarqueeLayoutCms extends BaseDynamicLayoutCms<ModuleItemHeadlineBean> {

    private LinearLayout headerLayout;
    private ImageView iconView;
    private MarqueeViewCms marqueeView;
    private List<ModuleItemHeadlineBean> items;

    public DynamicMarqueeLayoutCms(Context context) {
        // Delegates with null attributes to the two-argument constructor.
        this(context, null);
    }

    public DynamicMarqueeLayoutCms(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicMarqueeLayoutCms(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cms_marquee_layout;
    }

    @Override
    public boolean isFullHeight() {
        return false;
    }

    @Override
    public void setStyle(int i) {

    }

    @Override
    public void initViews() {
        headerLayout = (LinearLayout) findViewById(R.id.linearLayout);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        marqueeView = (MarqueeViewCms) findViewById(R.id.marqueeView);
    }

    @Override
    public boolean checkContentChanged(ModuleBeanCms<ModuleItemHeadlineBean> moduleBeanCms, List<ModuleItemHeadlineBean> rowsBean) {
        // The icon reloads only when the stored icon is non-null and differs from the incoming
        // one.
        if (content.icon != null && !content.icon.equals(moduleBeanCms.content.icon)) {
            GlideImageUtils.loadImage(getContext(), GlideImageUtils.resolveCdnUrl(moduleBeanCms.content.icon), iconView);
        }
        // The background is replaced only when the stored value is set, differs from the incoming
        // one, and the new value is non-empty.
        if (content.inside_bgRes != null && !content.inside_bgRes.equals(moduleBeanCms.content.inside_bgRes) && !TextUtils.isEmpty(moduleBeanCms.content.inside_bgRes)) {
            setBackgroundFromString(headerLayout, moduleBeanCms.content.inside_bgRes);
        }
        // Returns false only when both lists exist, have the same size, and each entry's
        // getContent matches rowsBean at the same index. For example, old A,B against new A,C
        // returns true at index 1, and any size difference returns true.
        if (this.content != null && moduleBeanCms.content != null && content.list != null && moduleBeanCms.content.list != null) {
            if (content.list.size() == moduleBeanCms.content.list.size()) {
                for (int i = 0; i < content.list.size(); i++) {
                    if (!module.content.list.get(i).getContent().equals(rowsBean.get(i).getContent())) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public void bindItems(ModuleBeanCms moduleBeanCms, List<ModuleItemHeadlineBean> rowsBean, boolean changedStyle) {
        // Without changedStyle nothing is rebound, so the marquee keeps its old headlines.
        if (!changedStyle) {
            return;
        }
        // The list is kept in a field and then handed to the marquee as its notices.
        items = rowsBean;
        GlideImageUtils.loadImage(getContext(), GlideImageUtils.resolveCdnUrl(moduleBeanCms.content.icon), iconView);
        if (!TextUtils.isEmpty(moduleBeanCms.content.inside_bgRes)) {
            setBackgroundFromString(headerLayout, moduleBeanCms.content.inside_bgRes);
        }
        //滚动控件
        marqueeView.setNoticesWithInterval(items, 0);
    }

}
