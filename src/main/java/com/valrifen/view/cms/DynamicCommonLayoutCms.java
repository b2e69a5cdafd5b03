/*
 * Turns a list of CMS module descriptions into a vertical stack of module views. setData drops
 * modules that are null, lack content or carry an unsupported name, and then clears the old
 * children. For each remaining module, in order, it creates the matching BaseDynamicLayoutCms
 * subclass by name and adds it at the same index. modules, layouts and the child views are kept in
 * step, and an index failure while adding wipes all three. The interceptor list is handed to each
 * child view when it is non-empty.
 */
package com.valrifen.view.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valrifen.bean.cms.ModuleBeanCms;
import com.valrifen.view.UriPredicate;

import app.util.ErrorReporter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 文件描述：cms布局控制器
 */
public class DynamicCommonLayoutCms extends LinearLayout {

    protected List<ModuleBeanCms> modules;
    protected List<BaseDynamicLayoutCms> layouts;
    /**
     * Shared by reference with every child created while it is non-empty, so later edits through
     * getIntercepts reach those children too.
     */
    protected List<UriPredicate> intercepts = new ArrayList<>();

    public DynamicCommonLayoutCms(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicCommonLayoutCms(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation();
    }

    /**
     * 设置布局方向
     */
    protected void initOrientation() {
        setOrientation(VERTICAL);
    }


    protected void setData(List<ModuleBeanCms> list) {
        // An empty or null list hides the container but leaves the previous children and lists in
        // place.
        if (list == null || list.size() == 0) {
            setVisibility(GONE);
            return;
        }
        List<ModuleBeanCms> shownList = new ArrayList<>();
        for (ModuleBeanCms cms : list) {
            if (!isHidden(cms)) {
                shownList.add(cms);
            }
        }
        removeAllViews();
        modules = new LinkedList<>();
        modules.addAll(shownList);
        setVisibility(VISIBLE);


        layouts = new LinkedList<>();
        // Every name that isSupportedModule accepts has a case in createLayout. After filtering,
        // each index therefore gets a view, and child positions match positions in modules.
        for (int i = 0; i < modules.size(); i++) {
            ModuleBeanCms cms = modules.get(i);
            BaseDynamicLayoutCms cmsLayout = createLayout(cms.name);
            if (cmsLayout != null) {
                // oldModel is null here, so each new view goes through bindModule rather than
                // refreshModule.
                addLayout(i, cmsLayout, cms, null);
            }
        }

    }

    public boolean isHidden(ModuleBeanCms module) {
        // module.name must be non-null, since isSupportedModule calls equals on it.
        return module == null || module.content == null || !isSupportedModule(module.name);
    }

    public <T extends BaseDynamicLayoutCms> T createLayout(String moduleType) {
        // Unknown names return null. The cast to T is unchecked, so the caller's expected type
        // must match the class chosen here. All the ad-style names share DynamicImageLayoutCms.
        switch (moduleType) {
            case "searchBox":
                return (T) new DynamicHotKeyAndBannerLayoutCms(getContext());
            case "headline":
                return (T) new DynamicMarqueeLayoutCms(getContext());
            case "brand-h":
                return (T) new DynamicImageListLayoutCms(getContext());
            case "fastEntry":
                return (T) new DynamicShortcutLayoutCms(getContext());
            case "adOne":
            case "adTwo":
            case "streamer":
            case "adFour":
            case "onePlusTwo":
            case "twoPlusTwo":
            case "onePlusThree":
            case "onePlusFour":
            case "adThree":
                return (T) new DynamicImageLayoutCms(getContext());
            case "moreActive":
                return (T) new DynamicMoreActiveLayoutCms(getContext());
            case "floorSpacing":
                return (T) new DynamicFloorSpacingLayout(getContext());
            case "wonderActive":
                return (T) new DynamicWonderActiveLayoutCms(getContext());
            case "recommendList":
                return (T) new DynamicSlideItemPagerLayoutCms(getContext());
            case "productExhibition":
                return (T) new DynamicProductMultiLayoutCms(getContext());
            case "seckill":
                return (T) new DynamicSeckillLayoutCms(getContext());
        }
        return null;
    }

    private boolean isSupportedModule(String name) {
        return name.equals("searchBox")
                || name.equals("fastEntry")
                || name.equals("brand-h")
                || name.equals("headline")
                || name.equals("streamer")
                || name.equals("adOne")
                || name.equals("adTwo")
                || name.equals("adThree")
                || name.equals("adFour")
                || name.equals("onePlusTwo")
                || name.equals("onePlusThree")
                || name.equals("onePlusFour")
                || name.equals("twoPlusTwo")
                || name.equals("moreActive")
                || name.equals("wonderActive")
                || name.equals("productExhibition")
                || name.equals("floorSpacing") || name.equals("recommendList")
                || name.equals("seckill")
                ;
    }

    private void addLayout(int index, BaseDynamicLayoutCms cmsLayout, ModuleBeanCms cms, ModuleBeanCms oldModel) {
        try {
            if (intercepts != null && intercepts.size() > 0 && cmsLayout != null) {
                cmsLayout.setIntercepts(intercepts);
            }
            // addView throws IndexOutOfBoundsException when index exceeds the current child count.
            // The catch then clears modules, layouts and all children and reports the error.
            addView(cmsLayout, index);
            layouts.add(index, cmsLayout);

            // A module equal to its old model is refreshed in place, while a new or different one
            // is fully bound.
            if (oldModel == null || !cms.isEquals(oldModel)) {//判断新旧数据是否一致
                cmsLayout.bindModule(cms);//不一致时采用新数据进行赋值
            } else if (cms.isEquals(oldModel)) {//一致时刷新
                cmsLayout.refreshModule(cms);
            }
        } catch (IndexOutOfBoundsException e) {
            clearLayouts();
            modules.clear();
            layouts.clear();
            removeAllViews();
            ErrorReporter.report(e);
        }

    }

    public void clearLayouts() {
        // The null checks allow this to be called before setData has ever run.
        if (modules != null) {
            modules.clear();
        }
        if (layouts != null) {
            layouts.clear();
        }
        removeAllViews();
    }


    public List<UriPredicate> getIntercepts() {
        return intercepts;
    }
}
