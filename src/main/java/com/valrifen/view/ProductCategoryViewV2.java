/*
 * Renders a two-pane category picker: a vertical list of first-level categories on the left and,
 * on the right, a two-column staggered grid of the chosen category's rows with full-width headers.
 * loadCategories fetches a SortBean, puts a synthetic "全部" bean at the front of each first-level
 * bean's children, restores the selection from a comma-separated id string, and rebuilds the
 * cached rows for topIndex. Taps in the grid reach ItemClickListener, which picks a selector by
 * bean level. The selector flips isSelected flags through the tree and keeps selectedIds in step,
 * and the result of getSelectedCategoryIds then goes to the SelectListener. Selectors change flags
 * in place, and the adapters are then notified to redraw.
 */
package com.valrifen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.constant.ApiUrls;
import app.net.HttpClient;
import com.pingan.pabrlib.R;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.OneRowsBean;
import com.valrifen.bean.SortBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.UserSessionStore;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;
import app.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProductCategoryViewV2 extends LinearLayout {
    private RecyclerView leftRecycler;
    private RecyclerView rightRecycler;

    private YBMBaseAdapter leftAdapter;
    private YBMBaseMultiItemAdapter<OneRowsBean> rightAdapter;

    private LinearLayout rootLayout;
    /**
     * Column count of the right-hand grid; rows of item type 1 span all columns, and type 2 rows
     * take one column each.
     */
    private int spanCount = 2;
    /**
     * Set from the server response; zero makes product counts use skuContainFragileNum, and any
     * other value uses skuNotContainFragileNum.
     */
    private int isFragile;
    private LevelItemClickListener levelItemClickListener;
    private SelectListener selectListener;

    /**
     * Same list instance handed to the left adapter, so loadCategories refills it in place rather
     * than replacing it.
     */
    private List<OneRowsBean> categories = new ArrayList<>();
    /**
     * Flattened rows shown in the right grid for the category at topIndex.
     */
    private List<OneRowsBean> currentRows = new ArrayList<>();
    /**
     * Flattened row lists keyed by left-list position. getCategoryRows fills it lazily, a new load
     * empties it, and getSelectedCategoryIds reads only from it.
     */
    private SparseArray<List<OneRowsBean>> rowsCache = new SparseArray<>();


    private int previousTopIndex = -1;
    /**
     * Position of the category shown on the right; starts at the first category and is kept across
     * reloads.
     */
    private int topIndex = 0;
    private int previousClickPosition = -1;
    private int clickPosition = -1;

    private String allLabel = "所有";
    private boolean pending = false;

    /**
     * String ids of first-level categories that have at least part of their tree selected;
     * syncSelectedState uses it to drive the left-list highlight.
     */
    private Set<String> selectedIds = new HashSet<>();

    public ProductCategoryViewV2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductCategoryViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setOnLevelItemClickListener(LevelItemClickListener listener) {
        this.levelItemClickListener = listener;
    }

    public void setOnSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Returns the flattened rows for a left position, building and caching them on first use. Each
     * first-level row becomes a type-1 header followed by its own rows as type-2 items, so rows
     * [A(a1,a2), B] yield A, a1, a2, B. An out-of-range position returns an empty list that is not
     * cached, and a category with null rows caches an empty list.
     */
    private List<OneRowsBean> getCategoryRows(int position) {
        if (rowsCache.get(position) != null) {
            return rowsCache.get(position);
        }

        if (categories == null || categories.size() <= position) {
            Logger.d("出现错误了------");
            return Collections.emptyList();
        }

        if (categories.get(position).getRows() == null) {
            rowsCache.put(position, new ArrayList<>());
        } else {
            List<OneRowsBean> rows = categories.get(position).getRows();
            List<OneRowsBean> rowsList = new ArrayList<>(rows.size() + 1);

            for (int firstIndex = 0; firstIndex < rows.size(); firstIndex++) {
                OneRowsBean bean = rows.get(firstIndex);
                bean.setNickname(bean.getName());
                // The count is chosen by isFragile, which loadCategories sets before this runs.
                int productNum = (bean.skuContainFragileNum);
                if (isFragile != 0) {
                    productNum = (bean.skuNotContainFragileNum);
                }
                bean.setProductNum(productNum);
                bean.setItemType(1);
                rowsList.add(bean);

                if (bean.getRows() != null && bean.getRows().size() > 0) {
                    for (int secondIndex = 0; secondIndex < bean.getRows().size(); secondIndex++) {
                        OneRowsBean child = bean.getRows().get(secondIndex);
                        child.setNickname(child.getName());
                        child.setItemType(2);
                    }
                    rowsList.addAll(bean.getRows());
                }
            }
            rowsCache.put(position, rowsList);
        }

        // Recursing once reads back the entry just stored, so both branches return the cached
        // list.
        return getCategoryRows(position);
    }


    private void initViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        rootLayout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.product_category_view, this, true);
        leftRecycler = rootLayout.findViewById(R.id.rv_one);
        rightRecycler = rootLayout.findViewById(R.id.rv_right);

        leftAdapter = new YBMBaseAdapter<OneRowsBean>(R.layout.plan_item_v3, categories) {
            @Override
            protected void convertItem(YBMBaseHolder holder, OneRowsBean item) {
                // The position is captured when the row is bound and passed to the click handler.
                int adapterPosition = holder.getAdapterPosition();
                TextView nameTv = holder.getView(R.id.tv_name);
                nameTv.setText(item.name);
                nameTv.setActivated(item.isSelected);
                nameTv.setSelected(item.isSelected);
                nameTv.setOnClickListener(v -> {
                    onCategoryClick(adapterPosition, item, v);
                });
            }

            // Ignores taps on the category already shown. Otherwise it swaps the right grid to
            // that category's rows from the top and recomputes every left highlight from
            // selectedIds. Then it forces the tapped item on, so it stays highlighted even when
            // nothing under it is selected.
            private void onCategoryClick(int position, OneRowsBean item, View v) {
                if (topIndex == position) {
                    return;
                }
                topIndex = position;
                currentRows = getCategoryRows(topIndex);
                rightRecycler.scrollToPosition(0);
                rightAdapter.setNewData(currentRows);
                syncSelectedState();
                selectedIds.toString();
                item.isSelected = true;
                leftAdapter.notifyDataSetChanged();
            }
        };
        leftRecycler.setLayoutManager(new WrapLinearLayoutManager(getContext()));
        leftRecycler.setAdapter(leftAdapter);
        leftAdapter.setEnableLoadMore(false);
        // Item view type comes from each bean's item type, set in getCategoryRows or
        // addAllOptions; 1 maps to the head layout and 2 to the center layout registered below.
        rightAdapter = new YBMBaseMultiItemAdapter<OneRowsBean>(currentRows) {
            @Override
            protected void convertItem(YBMBaseHolder holder, OneRowsBean item) {
                switch (holder.getItemViewType()) {
                    case 1://第一层级 全部
                    {
                        // A header takes the whole width of the staggered grid.
                        setFullSpan(holder);
                        bindItem(holder, item, true);
                        break;
                    }
                    case 2://二、三层级
                    {
                        bindItem(holder, item, false);
                        break;
                    }
                }
            }
        };
        rightAdapter.addItemType(1, R.layout.plan_item_head);
        rightAdapter.addItemType(2, R.layout.plan_item_center);
        rightRecycler.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
        rightRecycler.setAdapter(rightAdapter);
    }

    /**
     * A left item is highlighted exactly when its id is in selectedIds; any earlier flag on these
     * beans is overwritten.
     */
    private void syncSelectedState() {
        for (OneRowsBean bean : categories) {
            // 只用 id 判断是否选中
            bean.isSelected = selectedIds.contains("" + bean.id);
        }
    }


    /**
     * Rebuilds selection flags from a comma-separated id list after clearing selectedIds; null
     * leaves everything untouched. For each first-level bean, its first non-null child decides
     * first; addAllOptions makes that child the "全部" bean, which shares the parent's id. If that
     * child is listed, every later child and grandchild is selected. Otherwise each child and
     * grandchild is selected by its own id, and a selected child selects its grandchildren. The
     * first-level id joins selectedIds when the all bean is listed or when any grandchild ends up
     * selected.
     */
    private void setSelectItemBySelectedItem(String catStr) {
        if (catStr == null) {
            return;
        }
        selectedIds.clear();
        String[] ids = catStr.split(",");
        // Duplicate ids collapse in the set; ids are compared as strings, matching the "" + id
        // form used below.
        Set<String> selectedIdSet = new HashSet<>(Arrays.asList(ids));

        for (OneRowsBean rowsBean : categories) {
            if (rowsBean == null || rowsBean.children == null) { //一、二级
                continue;
            }
            OneRowsBean first = null;
            for (OneRowsBean secondRowsBean : rowsBean.children) {
                if (secondRowsBean == null) {
                    continue;
                }
                if (first == null) {
                    first = secondRowsBean;
                    secondRowsBean.isSelected = selectedIdSet.contains("" + secondRowsBean.id);
                    if (secondRowsBean.isSelected) {
                        selectedIds.add("" + secondRowsBean.id);
                    }
                } else {
                    if (first.isSelected) {
                        secondRowsBean.isSelected = true;
                        selectedIds.add("" + rowsBean.id);
                    } else {
                        secondRowsBean.isSelected = selectedIdSet.contains("" + secondRowsBean.id);
                    }
                    //三级
                    if (secondRowsBean.children == null) {
                        continue;
                    }
                    for (OneRowsBean thirdRowsBean : secondRowsBean.children) {
                        if (thirdRowsBean == null) {
                            continue;
                        }
                        if (secondRowsBean.isSelected) {
                            thirdRowsBean.isSelected = true;
                            selectedIds.add("" + rowsBean.id);
                        } else {
                            thirdRowsBean.isSelected = selectedIdSet.contains("" + thirdRowsBean.id);
                            if (thirdRowsBean.isSelected) {
                                selectedIds.add("" + rowsBean.id);
                            }
                        }
                    }
                }
            }
        }
        syncSelectedState();
    }


    /**
     * Inserts at index 0 of each first-level bean's children a synthetic header named "全部". It has
     * the parent's id and product count and points back to the parent through parent. Every bean
     * here must have a non-null children list. The selectors and setSelectItemBySelectedItem
     * expect this bean at index 0.
     */
    private void addAllOptions(List<OneRowsBean> oneRowsBeans) {
        for (OneRowsBean oneBean : oneRowsBeans) {
            //全部的代码
            OneRowsBean allBean = new OneRowsBean();
            allBean.setName("全部");
            allBean.setNickname(oneBean.getName());
            allBean.setId(oneBean.getId());
            allBean.parent = oneBean;
            int productNum = (oneBean.skuContainFragileNum);
            if (isFragile != 0) {
                productNum = (oneBean.skuNotContainFragileNum);
            }
            allBean.setProductNum(productNum);
            allBean.setItemType(1);
            oneBean.children.add(0, allBean);
        }
    }

    /**
     * Shows the name and binds a click listener that carries the row's position and whether the
     * row is a header. Headers whose name contains allLabel are drawn hovered.
     */
    private void bindItem(YBMBaseHolder holder, OneRowsBean item, boolean isAll) {
        int adapterPosition = holder.getAdapterPosition();
        holder.setText(R.id.tv_name, item.name);
        if (isAll) {
            holder.getView(R.id.tv_allName).setHovered(item.name != null && item.name.contains(allLabel));
            holder.getView(R.id.tv_allName).setActivated(item.isSelected);
            holder.setOnClickListener(R.id.tv_allName, new ItemClickListener(adapterPosition, item, true));
        } else {
            holder.getView(R.id.tv_name).setActivated(item.isSelected);
            holder.setOnClickListener(R.id.tv_name, new ItemClickListener(adapterPosition, item, false));
        }
    }


    /**
     * Links each second-level bean to its first-level bean and each third-level bean to its
     * second-level bean. Each node's childrenMap starts with the node itself. A first-level bean
     * whose getRows() is null gets only its own childrenMap.
     */
    private void linkTree(SortBean sortBean) {
        if (sortBean == null) {
            return;
        }
        List<OneRowsBean> categoryList = sortBean.getCategoryList();
        // onSuccess returns before calling this when the category list is null, so the loop has a
        // list to walk.
        for (OneRowsBean first : categoryList) {
            if (first == null) {
                continue;
            }
            first.childrenMap = new HashMap<>();
            first.childrenMap.put(first.id, first);
            if (first.getRows() == null) {
                continue;
            }
            for (OneRowsBean second : first.getRows()) {
                if (second == null) {
                    continue;
                }
                second.childrenMap = new HashMap<>();
                second.childrenMap.put((second.id), second);
                second.parent = first;
                if (second.getRows() == null) {
                    continue;
                }
                for (OneRowsBean thirdLevelBean : second.getRows()) {
                    if (thirdLevelBean == null) {
                        continue;
                    }
                    thirdLevelBean.parent = second;
                }
            }
        }
    }

    /**
     * Handles a tap on a grid item: it flips selection through a selector chosen by the bean's
     * level, redraws the grid, reports the selected ids and records the click position.
     */
    private class ItemClickListener implements View.OnClickListener {
        private int position;
        private OneRowsBean bean;
        private boolean isFullSpan;

        public ItemClickListener(int position, OneRowsBean bean, boolean isFullSpan) {
            this.position = position;
            this.bean = bean;
            this.isFullSpan = isFullSpan;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onClick(View v) {
            // Marks the tapped view at once; the full redraw below then rebinds it from the flags.
            v.setActivated(true);
            switch (bean.level) {
                case 0:// all
                {
                    AllItemSelector allItemSelector = new AllItemSelector();
                    // Level 0 acts on the bean at the head of currentRows, not on the tapped bean.
                    allItemSelector.toggleAll(currentRows.get(0), selectedIds);
                    break;
                }
                case 2:// 第二层级
                {
                    SecondLevelSelector secondLevelSelector = new SecondLevelSelector();
                    secondLevelSelector.toggleSecondLevel(bean, selectedIds);
                    break;
                }
                case 3:// 第三层级
                {
                    ThirdLevelSelector thirdLevelSelector = new ThirdLevelSelector();
                    thirdLevelSelector.toggleThirdLevel(bean, selectedIds);
                    break;
                }
                default:
                    // Any other level returns here, so the grid is not redrawn and the listener is
                    // not called.
                    return;
            }
            rightAdapter.notifyDataSetChanged();
            if (selectListener != null) selectListener.onSelectedCategories(getSelectedCategoryIds());

            clickPosition = position;
            previousClickPosition = clickPosition;
            previousTopIndex = topIndex;
        }
    }

    /**
     * Shared helpers that recompute derived flags after a toggle and test whether a first-level
     * subtree has any selection.
     */
    abstract class SelectorBase {
        /**
         * Recomputes a first-level node's flags from the bottom up. Each child after index 0 that
         * has third-level children becomes selected only when all of those are; a child with no
         * children keeps its flag. Index 0, the "全部" bean, is then selected only when every other
         * child is. For children [all, A(a1 on, a2 off), B(on)], A and all both turn off; with
         * only the all bean present, it turns on. The children lists of the node and of each child
         * must be non-null.
         */
        void updateParentSelection(OneRowsBean node) {
            // 主动更新所有的二级子节点
            for (int i = 0; i < node.children.size(); i++) {
                // 跳过第一个（"全部"）
                if (i == 0) {
                    continue;
                }
                OneRowsBean second = node.children.get(i);
                // 如果有三级节点，更新二级节点为三级节点决定
                if (second.children.isEmpty()) {
                    continue;
                }
                boolean allSelected = true;
                for (OneRowsBean third : second.children) {
                    if (!third.isSelected) {
                        allSelected = false;
                        break;
                    }
                }
                second.isSelected = allSelected;
            }

            // 第 0 个（"全部"）是否选中由其余二级节点决定
            if (node.children == null || node.children.isEmpty()) {
                return;
            }

            boolean allSelected = true;
            for (int i = 0; i < node.children.size(); i++) {
                if (i == 0) {
                    continue;
                }
                if (!node.children.get(i).isSelected) {
                    allSelected = false;
                    break;
                }
            }
            node.children.get(0).isSelected = allSelected;
        }

        /**
         * Looks two levels down, including the "全部" bean at index 0, and returns on the first
         * selected flag found.
         */
        boolean hasSelectedChild(OneRowsBean parent) {
            for (OneRowsBean child : parent.children) {
                if (child.isSelected) {
                    return true;
                }
                List<OneRowsBean> grandChildren = child.children;
                if (grandChildren == null) {
                    continue;
                }
                for (OneRowsBean grandChild : grandChildren) {
                    if (grandChild.isSelected) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    class AllItemSelector extends SelectorBase {
        /**
         * Flips the all bean and copies the new flag to every child of its parent, including the
         * all bean itself, and to their children. The all bean's id, which addAllOptions makes the
         * parent's id, is added to or removed from selectedIds to match.
         */
        void toggleAll(OneRowsBean allItem, Set<String> selectedIds) {
            OneRowsBean parent = allItem.parent;
            allItem.isSelected = !allItem.isSelected;

            for (OneRowsBean child : parent.children) {
                child.isSelected = allItem.isSelected;
                if (child.children == null) {
                    continue;
                }
                for (OneRowsBean grandChild : child.children) {
                    grandChild.isSelected = allItem.isSelected;
                }
            }

            if (allItem.isSelected) {
                selectedIds.add("" + allItem.id);
            } else {
                selectedIds.remove("" + allItem.id);
            }
        }
    }

    class SecondLevelSelector extends SelectorBase {
        /**
         * Flips a second-level bean, pushes the flag to its children, then recomputes the parent's
         * derived flags. The first-level id stays in selectedIds while anything under that parent
         * remains selected. The bean's parent and children must be set.
         */
        void toggleSecondLevel(OneRowsBean level2, Set<String> selectedIds) {
            level2.isSelected = !level2.isSelected;
            for (OneRowsBean child : level2.children) {
                child.isSelected = level2.isSelected;
            }

            OneRowsBean first = level2.parent;
            updateParentSelection(first);

            if (hasSelectedChild(level2.parent)) {
                selectedIds.add("" + level2.parent.id);
            } else {
                selectedIds.remove("" + level2.parent.id);
            }
        }
    }

    class ThirdLevelSelector extends SelectorBase {
        /**
         * Flips a third-level bean and recomputes its grandparent, reached through the two parent
         * links that linkTree sets. The first-level id stays in selectedIds while anything under
         * it remains selected.
         */
        void toggleThirdLevel(OneRowsBean level3, Set<String> selectedIds) {
            level3.isSelected = !level3.isSelected;
            String oneLevelId = "" + level3.parent.parent.id;

            updateParentSelection(level3.parent.parent);

            // 通过遍历查询，更新 id 集合
            if (hasSelectedChild(level3.parent.parent)) {
                selectedIds.add(oneLevelId);
            } else {
                selectedIds.remove(oneLevelId);
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    public void clearSelection() {
        setSelectItemBySelectedItem("");
        currentRows = getCategoryRows(topIndex);
        rightAdapter.notifyDataSetChanged();
        leftAdapter.notifyDataSetChanged();
    }


    /**
     * Collects the ids to report from every cached row list, so categories not opened since the
     * last load add nothing. Within a list, a selected level-0 bean adds its id and ends that
     * list. A selected level-2 bean adds its own id and skips its children, and an unselected
     * level-2 bean adds each of its selected children. For [L0 off, S on, T off with t1 on] the
     * result is {S, t1}.
     */
    public Set<String> getSelectedCategoryIds() {
        Set<String> filteredIds = new HashSet<>();

        for (int index = 0; index < rowsCache.size(); index++) {
            List<OneRowsBean> curValue = rowsCache.valueAt(index);
            if (curValue == null) {
                continue;
            }

            for (OneRowsBean curBean : curValue) {
                if (curBean.level == 0 && curBean.isSelected) { // 一级 全部
                    filteredIds.add("" + curBean.id);
                    break;
                }

                if (curBean.level == 2 && curBean.isSelected) { // 二级
                    filteredIds.add("" + curBean.id);
                    continue;
                }

                // 二级未选中时，收集选中的三级
                if (curBean.level != 2) {
                    continue;
                }
                for (OneRowsBean childBean : curBean.children) {
                    if (childBean.isSelected) {
                        filteredIds.add("" + childBean.id);
                    }
                }
            }
        }

        return filteredIds;
    }

    /**
     * Requests the category tree. classificationType 0 uses the regular list URL with request type
     * 3; any other value uses the planning URL with type 1 and adds the key/value pair. itemId is
     * the comma-separated selection to restore once data arrives.
     */
    public void loadCategories(int classificationType, String key, String value, String itemId) {
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        String url;
        int requestType;
        if (classificationType == 0) {//常规分类
            url = ApiUrls.getCategoryListUrl;
            requestType = 3;
        } else {
            url = ApiUrls.planningScheduleCategoryUrl;
            requestType = 1;
            params.putEncodedParam(key, value);
        }
        params.setUrl(url);
        HttpClient.getInstance().request(requestType, params, new BaseResponse<SortBean>() {
            @Override
            public void onFailure(NetError error) {
                // Both callbacks dismiss the progress indicator, but only when the current
                // activity is a BaseActivity.
                if (BaseYBMApp.getApp().getCurrActivity() != null && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity) {
                    ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).dismissProgress();
                }
            }

            @Override
            public void onSuccess(String netTag, BaseBean<SortBean> resp, SortBean sortBean) {
                if (BaseYBMApp.getApp().getCurrActivity() != null && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity) {
                    ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).dismissProgress();
                }
                if (resp == null || !resp.isSuccess() || sortBean == null) {
                    return;
                }
                // Stored before any rows are built, because addAllOptions and getCategoryRows read
                // it to pick product counts.
                isFragile = sortBean.getIsFragile();
                List<OneRowsBean> categoryList = sortBean.getCategoryList();
                if (categoryList == null) {
                    return;
                }
                categories.clear();
                categories.addAll(categoryList);
                // The "全部" beans must exist before the selection is restored, since restoration
                // treats each first child as that bean.
                addAllOptions(categories);
                setSelectItemBySelectedItem(itemId);
                // Every cached entry is dropped, so each list is rebuilt from the new beans with the
                // restored selection.
                rowsCache.clear();
                // topIndex is kept from before the reload; if it is now out of range, the grid
                // gets an empty list.
                currentRows = getCategoryRows(topIndex);
                leftAdapter.setNewData(categories);
                rightAdapter.setNewData(currentRows);
                // Parent links are set last; the selectors follow them on later taps.
                linkTree(sortBean);

            }
        });
    }

    /**
     * Loads the regular category list and restores the given comma-separated selection.
     */
    public void loadSelectedCategories(String itemId) {
        loadCategories(0, null, null, itemId);
    }

    public interface LevelItemClickListener {
    }

    /** Hears the selection after each tap on a category. */
    public interface SelectListener {
        default void onSelectedCategoryGroups(String str) {
        }

        /**
         * The one callback invoked here, after each handled tap, with the result of
         * getSelectedCategoryIds.
         */
        default void onSelectedCategories(Set<String> categories) {
        }
    }
}
