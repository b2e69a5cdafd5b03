/*
 * Hosts a vertical stack of module views, one child per ModuleView, and keeps three lists aligned
 * by position: the child views, layouts and modules. setData rebuilds everything from scratch.
 * updateModules walks the new list and reuses, moves or creates layouts so that entry i of each
 * list matches module i, then trims what is left over. Both paths filter input through
 * isInvalidModule and build children through createLayout and addLayout, which also hands each new
 * layout the registered URI predicates. The pause, resume and release methods each forward one
 * call to every layout in list order.
 */
package com.valrifen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valrifen.bean.ModuleView;

import app.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

public class DynamicCommonLayout extends LinearLayout {
    /**
     * Same order as the child views: entry i is the view at child position i, which updateModules
     * relies on when it moves or drops entries.
     */
    protected List<BaseDynamicLayout> layouts;

    /**
     * Modules currently shown, index-aligned with layouts. updateModules finds new entries in it
     * with indexOf, so matching goes through ModuleView.equals.
     */
    protected List<ModuleView> modules;

    /**
     * Handed to each layout added while the list is non-empty. Layouts added before the first
     * addIntercept never receive setIntercepts.
     */
    protected List<UriPredicate> intercepts = new ArrayList<>();


    public DynamicCommonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicCommonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs from the constructor, so an override runs before the subclass's own field
        // initializers have been applied.
        init();
    }

    /**
     * Does nothing here. addLayout calls it when an insertion fails, so a subclass can discard
     * what it has stored.
     */
    protected void clearCache() {

    }

    protected void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void addIntercept(UriPredicate intercept) {
        if (intercepts == null) {
            intercepts = new ArrayList<>();
        }
        intercepts.add(intercept);
    }


    /**
     * Diffs the filtered new list against the current modules in place instead of rebuilding. At
     * each position, a module found at the same index is refreshed, one found later is moved up
     * together with its layout, and anything else gets a new layout. Entries past the new length
     * are trimmed at the end. A full setData runs instead when nothing is shown yet or when a
     * needed layout cannot be created.
     */
    public void updateModules(List<ModuleView> modules) {
        List<ModuleView> validModules = new ArrayList<>();
        if (null != modules) {
            for (ModuleView module : modules) {
                if (!isInvalidModule(module)) {
                    validModules.add(module);
                }
            }
        }
        // Example: shown [A,B,C], new [B,C]. At i=0, B sits at 1, so its layout moves to 0, giving
        // [B,A,C]. At i=1, C sits at 2 and moves to 1, giving [B,C,A]. The trim below then drops
        // A.
        if (layouts != null && layouts.size() > 0) {
            if (this.modules != null && this.modules.size() > 0) {
                if (validModules.size() > 0) {
                    for (int i = 0; i < validModules.size(); i++) {
                        ModuleView module = validModules.get(i);
                        // Earlier iterations already inserted the new modules at 0..i-1, so
                        // positions from i onward still hold old entries, and index is measured in
                        // this shifted list.
                        int index = this.modules.indexOf(module);
                        // Same position: the existing layout is reused, and isEquals decides
                        // between updateModule and a full bindModule. The old entry is removed
                        // here and the new one inserted at i below, so the list length does not
                        // change.
                        if (index == i) {//update
                            if (this.modules.get(index).isEquals(module)) {
                                layouts.get(index).updateModule(module);
                            } else {
                                layouts.get(index).bindModule(module);
                            }
                            this.modules.remove(index);
                        } else {//bind
                            // A match before i is one of the new modules already placed, which
                            // means the new list repeats this module. A later copy among the old
                            // entries is used instead if there is one.
                            if (index > 0 && index < i) {
                                int lastIndex = this.modules.lastIndexOf(module);
                                if (lastIndex > 0 && lastIndex > i) {
                                    index = lastIndex;
                                }
                            }
                            // Moves the old layout from index to i. addLayout receives the old
                            // module so it can choose update over bind, and the old modules entry
                            // is read before it is removed.
                            if (index > 0 && index > i) {
                                BaseDynamicLayout layout = layouts.get(index);
                                removeView(layout);
                                layouts.remove(index);

                                addLayout(i, layout, module, this.modules.get(index));
                                this.modules.remove(index);
                            } else {
                                // Otherwise a fresh layout is built for this module at position i.
                                BaseDynamicLayout layout = createLayout(module.moduleId);
                                // Ids without a layout fall back to a full rebuild, which skips them.
                                if (null == layout) {
                                    setData(validModules);
                                    return;
                                }
                                addLayout(i, layout, module, null);
                            }
                        }
                        // Slot i now holds the new module in both modules and layouts.
                        this.modules.add(i, module);
                    }

                    // Example: 5 layouts and 3 new modules give position 3 and removeSize 2, so
                    // children 3 and 4 are removed and both lists are cut to their first 3
                    // entries.
                    if (layouts.size() > validModules.size()) {
                        int position = validModules.size();
                        int removeSize = layouts.size() - position;
                        try {
                            layouts = layouts.subList(0, validModules.size());
                            this.modules = this.modules.subList(0, validModules.size());
                            removeViews(position, removeSize);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // An empty or all-invalid new list empties the container but, unlike setData,
                    // leaves its visibility unchanged.
                    removeAllViews();
                    if (null != layouts) {
                        layouts.clear();
                    }
                    if (null != this.modules) {
                        this.modules.clear();
                    }
                }
            } else {
                setData(validModules);
            }
        } else {
            setData(validModules);
        }
    }

    /**
     * A module is dropped when it is null, has neither an api nor any items, or has an id outside
     * the supported ranges. For example, id 2050 is rejected even when it has items.
     */
    private boolean isInvalidModule(ModuleView module) {
        return null == module ||
                (TextUtils.isEmpty(module.api) && (module.items == null || module.items.size() <= 0))
                || !isSupportedModuleId(module.moduleId);
    }

    /**
     * Accepts 1000–1009, 2000–2037 and 2100. Some ids in these ranges, such as 1006 or 2004, have
     * no case in createLayout, which is why both callers handle a null layout.
     */
    private boolean isSupportedModuleId(int moduleId) {
        return ((moduleId >= 1000 && moduleId <= 1009)
                || moduleId == 2100
                || (moduleId >= 2000 && moduleId <= 2037));
    }

    /**
     * Maps a module id to a new layout instance and returns null for ids without a case. Because
     * of the unchecked cast, T is whatever type the caller assigns the result to. Ids 2001 and
     * 2003 both yield DynamicProductLayout, and 2003 builds it with an extra argument of 1.
     */
    public <T extends BaseDynamicLayout> T createLayout(int style) {
        switch (style) {
            case 1001:
                return (T) new DynamicShortcutLayout(getContext());
            case 1000:
                return (T) new DynamicBannerLayout(getContext());
            case 1004:
                return (T) new DynamicBannerLayout2(getContext());
            case 1003:
                return (T) new DynamicImageLayout(getContext());
            case 1002:
                return (T) new DynamicMarqueeLayout(getContext());
            case 1005:
                return (T) new DynamicImageListLayout(getContext());
            case 2005:
                return (T) new DynamicSlideItemPagerLayout(getContext());
            case 2000:
                return (T) new DynamicCheapLayout(getContext());
            case 2001:
                return (T) new DynamicProductLayout(getContext());
            case 2037:
                return (T) new DynamicTabProductLayout(getContext());
            case 1009:
                return (T) new DynamicImagePagerLayout(getContext());
            case 2003:
                return (T) new DynamicProductLayout(getContext(), 1);
            case 2002:
                return (T) new DynamicComboLayout(getContext());
            case 2100:
                return (T) new DynamicSeckillLayout(getContext());
            case 2006:
                return (T) new DynamicProductMultiLayout(getContext());
        }
        return null;
    }

    /**
     * Full rebuild: every child is removed, then a layout is created and bound for each valid
     * module in input order. A null or empty list hides the container. A non-empty list whose
     * entries all fail the filter leaves it visible but empty.
     */
    protected void setData(List<ModuleView> modules) {
        if (null != modules && modules.size() > 0) {
            List<ModuleView> validModules = new ArrayList<>();
            for (ModuleView module : modules) {
                if (!isInvalidModule(module)) {
                    validModules.add(module);
                }
            }
            removeAllViews();
            if (this.modules == null) {
                this.modules = new ArrayList<>();
            } else {
                this.modules.clear();
            }
            setVisibility(View.VISIBLE);
            // layouts is replaced with a new list, while modules is cleared in place.
            layouts = new ArrayList<>();

            for (int i = 0; i < validModules.size(); i++) {
                ModuleView module = validModules.get(i);
                BaseDynamicLayout layout = createLayout(module.moduleId);
                // Ids without a layout are skipped, so they get no entry in layouts or modules.
                if (null == layout) {
                    continue;
                }
                this.modules.add(module);
                // Appending at layouts.size() keeps child, layout and module positions equal even
                // when earlier ids were skipped.
                addLayout(layouts.size(), layout, module, null);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Calls onHide on each layout in list order. Nothing happens before the first setData, while
     * layouts is null.
     */
    public void pauseLayouts() {
        if (null != layouts) {
            for (BaseDynamicLayout layout : layouts) {
                layout.onHide();
            }
        }
    }

    public void resumeLayouts() {
        if (null != layouts) {
            for (BaseDynamicLayout layout : layouts) {
                layout.onRefresh();
            }
        }
    }

    public void releaseLayouts() {
        if (null != layouts) {
            for (BaseDynamicLayout layout : layouts) {
                layout.onClear();
            }
        }
    }

    public void startLayouts() {
        if (null != layouts) {
            for (BaseDynamicLayout layout : layouts) {
                layout.onClear();
            }
        }
    }

    /**
     * Inserts the layout at the same index in both the child views and layouts. The caller adds
     * the module to modules itself. Predicates are attached before the layout is added and bound.
     */
    private void addLayout(int position, BaseDynamicLayout layout, ModuleView module, ModuleView oldModule) {
        try {
            if (intercepts != null && intercepts.size() > 0 && null != layout) {
                layout.setIntercepts(intercepts);
            }
            //如果相同的更新数据调用updateModule，如果不相同则调用bindModule
            addView(layout, position);
            layouts.add(position, layout);
            // With no old module, or one that isEquals does not match, the layout gets a full
            // bind. updateModule runs only when module.equals(oldModule) also holds.
            if (oldModule == null || !module.isEquals(oldModule)) {
                layout.bindModule(module);
            } else if (module.equals(oldModule)) {
                layout.updateModule(module);
            }
        } catch (IndexOutOfBoundsException e) {
            clearCache();
            modules.clear();
            layouts.clear();
            removeAllViews();
            ErrorReporter.report(e);
        }
    }

    public List<UriPredicate> getIntercepts() {
        return intercepts;
    }
}
