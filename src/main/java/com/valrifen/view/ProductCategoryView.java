/*
 * Shows a two-column category picker. The left column lists first-level categories. The right
 * column is a two-span staggered grid of the chosen category's second-level rows, each at full
 * width and followed by its third-level children. Data arrives through loadCategories or
 * setExternalCategoryList; both clear the row cache and rebuild the right list through
 * buildRowList, which flattens each category once and caches it by position. Shared position
 * fields hold the selection, including the last clicked right-hand item so its highlight returns
 * when the user comes back to that category. Clicks that change the selection send a
 * TrackClassification to the level listener, and right-hand clicks send the chosen bean to the
 * select listener.
 */
package com.valrifen.view;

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
import com.valrifen.utils.UserUtils;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;
import app.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商品分类二三级联动控件
 * 第一列为一级分类，第二列为二三级联动分类列表
 */
public class ProductCategoryView extends LinearLayout {

    private LinearLayout rootLayout;
    private RecyclerView categoryRecycler;
    private RecyclerView productRecycler;
    private YBMBaseAdapter categoryAdapter;
    private YBMBaseMultiItemAdapter<OneRowsBean> productAdapter;

    /**
     * The default is a no-op, so the click handlers can call it without a null check.
     */
    private OnLevelItemClickListener onLevelItemClickListener = trackClassification -> {
    };

    /**
     * Number of grid columns. Type-1 rows span all of them, and type-2 rows fill single cells.
     */
    private int spanCount = 2;

    private List<OneRowsBean> categoryList ;
    private List<OneRowsBean> currentRowList;

    /**
     * Holds flattened right-hand lists keyed by left-column position. Because the keys are
     * positions, it is cleared whenever categoryList is replaced.
     */
    private SparseArray<List<OneRowsBean>> rowListCache;

    /**
     * Left position of the category whose right-hand item was last clicked, or -1 if none.
     */
    private int lastCategoryPos = -1;
    /**
     * Left position currently highlighted and shown on the right.
     */
    private int selectedCategoryPos = 0;

    /**
     * Position highlighted in the list now shown on the right, or -1 for none.
     */
    private int selectedItemPos = -1;
    /**
     * Position of the last clicked right-hand item within category lastCategoryPos. It is used to
     * restore the highlight.
     */
    private int committedItemPos = -1;

    /**
     * The left name view that is currently highlighted, kept so a click can clear it without a
     * rebind.
     */
    private View selectedView;
    /**
     * Taken from the server's isFragile value. 0 selects skuContainFragileNum for counts, and any
     * other value selects skuNotContainFragileNum.
     */
    private int fragileMode;
    private String allLabel = "所有";

    public interface OnItemSelectListener {
        void onItemSelected(OneRowsBean item);
    }

    public interface OnLevelItemClickListener{
        void onLevelItemClick(TrackClassification trackClassification);
    }

    private OnItemSelectListener onSelectListener;
    /**
     * When true, clicking a category with no rows reports that category's bean to
     * onSelectListener.
     */
    private boolean notifyOnEmpty = false;

    public ProductCategoryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductCategoryView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The lists are created before initViews because both adapters are built over them.
        this.categoryList = new ArrayList<>();
        this.currentRowList = new ArrayList<>();
        this.rowListCache = new SparseArray<>();

        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        rootLayout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.product_category_view, this, true);

        categoryRecycler = rootLayout.findViewById(R.id.category_recycler);
        productRecycler = rootLayout.findViewById(R.id.product_recycler);

        // 一级分类适配器
        categoryAdapter = new YBMBaseAdapter<OneRowsBean>(R.layout.sort_item, categoryList) {
            @Override
            protected void convertItem(YBMBaseHolder helper, final OneRowsBean item) {
                // pos is captured at bind time and reused by the click handler below.
                final int pos = helper.getAdapterPosition();
                final TextView nameView = helper.getView(R.id.tv_name);
                nameView.setText(item.name);

                // Records the highlighted view during binding so a later click can clear it
                // directly.
                if (selectedCategoryPos == pos) {
                    selectedView = nameView;
                }
                nameView.setActivated(selectedCategoryPos == pos);
                nameView.setSelected(selectedCategoryPos == pos);

                nameView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (selectedView != null) {
                            selectedView.setSelected(false);
                            selectedView.setActivated(false);
                        }
                        v.setActivated(true);
                        v.setSelected(true);

                        // Tracking fires only when switching to a different category. Tapping the
                        // current category again reports nothing.
                        if (selectedCategoryPos != pos){
                            TrackClassification trackClassification = new TrackClassification.FirstLevel(item.getName());
                            onLevelItemClickListener.onLevelItemClick(trackClassification);
                        }
                        selectedView = v;
                        selectedCategoryPos = pos;
                        currentRowList = buildRowList(pos);

                        // A fresh list replaces an empty result because buildRowList may return an
                        // immutable Collections.emptyList().
                        if (currentRowList == null || currentRowList.isEmpty()) {
                            currentRowList = new ArrayList<>();
                            selectedItemPos = -1;
                            if (notifyOnEmpty && onSelectListener != null) {
                                onSelectListener.onItemSelected(item);
                            }
                        }

                        // Restores the highlight for the category the user last picked from. For
                        // example, after clicking item 3 in category 2, switching to category 0
                        // sets -1, and returning to category 2 sets 3 again.
                        if (pos != lastCategoryPos) {
                            selectedItemPos = -1;
                        } else {
                            selectedItemPos = committedItemPos;
                        }

                        // The grid scrolls to the top so the new list starts at its first row.
                        productRecycler.scrollToPosition(0);
                        productAdapter.setNewData(currentRowList);
                    }
                });
            }
        };

        categoryRecycler.setLayoutManager(new WrapLinearLayoutManager(getContext()));
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setEnableLoadMore(false);

        // 二三级联动适配器
        productAdapter = new YBMBaseMultiItemAdapter<OneRowsBean>(currentRowList) {
            @Override
            protected void convertItem(YBMBaseHolder helper, OneRowsBean item) {
                // Type 1 is a second-level or synthetic "全部" row laid out across the full width.
                // Type 2 is a third-level child in one cell. Other types bind nothing.
                int type = helper.getItemViewType();
                switch (type) {
                    case 1:
                        setFullSpan(helper);
                        bindItemView(helper, item, true);
                        break;
                    case 2:
                        bindItemView(helper, item, false);
                        break;
                    default:
                        break;
                }
            }
        };

        // These type ids must match the itemType values that buildRowList assigns.
        productAdapter.addItemType(1, R.layout.classify_first_item);
        productAdapter.addItemType(2, R.layout.classify_second_item);

        productRecycler.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
        productRecycler.setAdapter(productAdapter);
    }

    /**
     * 二三级联动条目点击回调
     */
    private class ItemClickListener implements OnClickListener {
        private int position;
        private boolean isLevelOne;
        private OneRowsBean bean;


        public ItemClickListener(int position, OneRowsBean bean, boolean isLevelOne) {
            this.position =position;
            this.bean = bean;
            this.isLevelOne = isLevelOne;
        }

        @Override
        public void onClick(View v) {
            // The new view is lit at once. The old row is rebound through notifyItemChanged, and
            // since that rebind happens on the next layout pass after selectedItemPos is updated
            // below, it loses its highlight.
            v.setActivated(true);
            if (selectedItemPos >= 0 && selectedItemPos < productAdapter.getData().size()) {
                productAdapter.notifyItemChanged(selectedItemPos);
            }

            // Tracking fires only when the clicked position differs. Full-width rows report
            // SecondLevel and grid cells report ThirdLevel.
            if (position != selectedItemPos) {
                TrackClassification trackClassification;
                if (isLevelOne) {
                    trackClassification = new TrackClassification.SecondLevel(bean.getName());
                } else {
                    trackClassification = new TrackClassification.ThirdLevel(bean.getName());
                }
                onLevelItemClickListener.onLevelItemClick(trackClassification);

            }

            // Commits the choice together with its category so that the category click handler can
            // restore it later.
            selectedItemPos = position;
            committedItemPos = selectedItemPos;
            lastCategoryPos = selectedCategoryPos;

            if (onSelectListener != null) {
                onSelectListener.onItemSelected(bean);
            }
        }
    }

    /**
     * 绑定一级或二三级条目
     */
    private void bindItemView(YBMBaseHolder helper, OneRowsBean item, boolean isLevelOne) {
        final int pos = helper.getAdapterPosition();
        helper.setText(R.id.tv_name, item.name);

        if (isLevelOne) {
            // The hovered state marks level-one rows whose name contains allLabel.
            helper.getView(R.id.line).setHovered(item.name != null && item.name.contains(allLabel));
            helper.getView(R.id.line).setActivated(pos == selectedItemPos);
            helper.setOnClickListener(R.id.line, new ItemClickListener(pos, item, true));
        } else {
            helper.getView(R.id.tv_name).setActivated(pos == selectedItemPos);
            helper.setOnClickListener(R.id.tv_name, new ItemClickListener(pos, item, false));
        }
    }

    /**
     * 构建二三级联动的列表数据
     */
    private List<OneRowsBean> buildRowList(int position) {
        // Lists are memoised: the recursive call at the end reads back the freshly stored entry,
        // so recursion goes only one level deep.
        if (rowListCache.get(position) != null) {
            return rowListCache.get(position);
        }

        // An out-of-range position gives an immutable empty list that is not cached.
        if (categoryList == null || categoryList.size() <= position) {
            Logger.log("出现错误了------");
            return Collections.emptyList();
        }

        // A category with null rows is cached as an empty list, and the click handler then treats
        // it as empty.
        if (categoryList.get(position).getRows() == null) {
            rowListCache.put(position, new ArrayList<OneRowsBean>());
        } else {
            List<OneRowsBean> rows = categoryList.get(position).getRows();
            List<OneRowsBean> newList = new ArrayList<OneRowsBean>(rows.size() + 1);
            OneRowsBean parent = categoryList.get(position);

            // Builds a synthetic first row standing for the whole parent, using the parent's name
            // as nickname, its id and code, and a count chosen by fragileMode. For example,
            // children A (with a1, a2) and B flatten to [全部, A, a1, a2, B] with types 1,1,2,2,1.
            OneRowsBean all = new OneRowsBean();
            all.setName("全部");
            all.setNickname(parent.getName());
            all.setId(parent.getId());
            all.code = parent.code;
            all.setProductNum(fragileMode == 0 ? parent.skuContainFragileNum : parent.skuNotContainFragileNum);
            all.setItemType(1);
            newList.add(0, all);

            for (int i = 0; i < rows.size(); i++) {
                OneRowsBean item = rows.get(i);
                // The source beans are modified in place. Second-level beans get a nickname, count
                // and type 1, while third-level beans get only a nickname and type 2.
                item.setNickname(item.getName());
                item.setProductNum(fragileMode == 0 ? item.skuContainFragileNum : item.skuNotContainFragileNum);
                item.setItemType(1);
                newList.add(item);

                if (item.getRows() != null && item.getRows().size() > 0) {
                    for (int j = 0; j < item.getRows().size(); j++) {
                        OneRowsBean child = item.getRows().get(j);
                        child.setNickname(child.getName());
                        child.setItemType(2);
                    }
                    newList.addAll(item.getRows());
                }
            }

            rowListCache.put(position, newList);
        }
        return buildRowList(position);
    }

    /**
     * 刷新数据列表
     */
    public void refreshData() {
        // Rebuilds from the cache, so the list for a position stays as first built until the cache
        // is cleared.
        if (categoryList == null || categoryList.isEmpty()
                || categoryAdapter == null || productAdapter == null) {
            return;
        }

        this.currentRowList = buildRowList(selectedCategoryPos);
        categoryAdapter.setNewData(categoryList);
        productAdapter.setNewData(currentRowList);
    }

    /**
     * 重置选中状态
     */
    public void resetState() {
        // Positions are reset even when there is no data, so the next data load starts at category
        // 0 with nothing highlighted.
        lastCategoryPos = -1;
        selectedCategoryPos = 0;
        committedItemPos = -1;
        selectedItemPos = -1;

        if (categoryList == null || categoryList.isEmpty()
                || categoryAdapter == null || productAdapter == null) {
            return;
        }

        this.currentRowList = buildRowList(selectedCategoryPos);
        // Both adapters rebind so the highlights reflect the reset positions before the right list
        // is replaced.
        productAdapter.notifyDataSetChanged();
        categoryAdapter.notifyDataSetChanged();
        productAdapter.setNewData(currentRowList);
    }

    /**
     * 外部设置分类列表
     */
    public void setExternalCategoryList(List<OneRowsBean> list) {
        // The cache is cleared along with the list because its keys are positions in the old list.
        this.categoryList.clear();
        this.rowListCache.clear();

        if (list != null) {
            this.categoryList.addAll(list);
        }

        // The selected index is clamped to 0 when the new list is shorter, so buildRowList is not
        // asked for a missing category.
        if (selectedCategoryPos >= categoryList.size()) {
            selectedCategoryPos = 0;
        }

        // An empty category list gets an empty mutable right list without calling buildRowList.
        this.currentRowList = categoryList.isEmpty() ? new ArrayList<OneRowsBean>() : buildRowList(selectedCategoryPos);
        categoryAdapter.setNewData(categoryList);
        productAdapter.setNewData(currentRowList);
    }

    public void setOnSelectListener(OnItemSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnLevelItemClickListener(OnLevelItemClickListener listener) {
        this.onLevelItemClickListener = listener;
    }

    /**
     * 加载一级分类数据
     * @param type 为0时请求分类列表接口，否则请求带额外参数的分类接口
     * @param targetParam 额外参数名
     * @param value 额外参数值
     */
    public void loadCategories(int type, String targetParam, String value) {
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);

        int method;
        // Type 0 requests getCategoryListUrl with method 3. Otherwise it requests
        // planningScheduleCategoryUrl with the extra parameter and method 1.
        if (type == 0) {
            params.setUrl(ApiUrls.getCategoryListUrl);
            method = 3;
        } else {
            params.setUrl(ApiUrls.planningScheduleCategoryUrl);
            params.putEncodedParam(targetParam, value);
            method = 1;
        }

        HttpClient.getInstance().request(method, params, new BaseResponse<SortBean>() {
            @Override
            public void onFailure(NetError error) {
                // On failure, only the progress indicator of the current BaseActivity is
                // dismissed, and the shown data stays unchanged.
                if (BaseYBMApp.getApp().getCurrActivity() != null
                        && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity) {
                    ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).dismissProgress();
                }
            }

            @Override
            public void onSuccess(String body, BaseBean<SortBean> bean, SortBean sortBean) {
                if (BaseYBMApp.getApp().getCurrActivity() != null
                        && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity) {
                    ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).dismissProgress();
                }

                // fragileMode is set before the rebuild so the counts use the new mode. A null
                // category list leaves the previous data in place.
                if (bean != null && bean.isSuccess() && sortBean != null) {
                    fragileMode = sortBean.getIsFragile();
                    List<OneRowsBean> list = sortBean.getCategoryList();
                    if (list != null) {
                        categoryList.clear();
                        rowListCache.clear();
                        categoryList.addAll(list);
                        if (selectedCategoryPos >= categoryList.size()) {
                            selectedCategoryPos = 0;
                        }
                        currentRowList = categoryList.isEmpty() ? new ArrayList<OneRowsBean>() : buildRowList(selectedCategoryPos);

                        categoryAdapter.setNewData(categoryList);
                        productAdapter.setNewData(currentRowList);
                    }
                }
            }
        });
    }

}
