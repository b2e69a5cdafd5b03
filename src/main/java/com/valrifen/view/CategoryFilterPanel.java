/*
 * A drop-down filter popup that wraps a ProductCategoryView and reports each picked category to
 * the inherited callback as a SearchFilterBean of nickname and key. Which key is sent depends on
 * selectByCode, which is set by whichever show method opened the panel: the server-loaded schedule
 * list sends ids, and the externally supplied list sends codes. Each selection is reported at
 * once. Confirm only closes the panel, while reset clears the view, reports null and closes.
 */
package com.valrifen.view;

import android.text.TextUtils;
import android.view.View;

import com.valrifen.R;
import com.valrifen.bean.OneRowsBean;
import com.valrifen.bean.SearchFilterBean;

import java.util.List;

public class CategoryFilterPanel extends BaseCategoryPopup {

    private ProductCategoryView categoryView;
    /**
     * True only after showCategoryList; selectPlanningScheduleId sets it back to false.
     */
    private boolean selectByCode;

    @Override
    protected int getLayoutId() {
        return R.layout.view_filter_planning_schedule_id;
    }

    @Override
    protected void initViews() {
        categoryView = (ProductCategoryView) findView(R.id.view_category);
        categoryView.setOnSelectListener(new ProductCategoryView.OnItemSelectListener() {
            @Override
            public void onItemSelected(OneRowsBean selectedItem) {
                if (callback != null) {
                    // Example of the key choice: with code "A01" and id 7, code mode sends "A01".
                    // With an empty code, or in id mode, it sends "7".
                    String selectedKey = "";
                    if (selectByCode && !TextUtils.isEmpty(selectedItem.code)) {
                        selectedKey = selectedItem.code;
                    } else {
                        selectedKey = selectedItem.id + "";
                    }
                    callback.onFilterSelected(new SearchFilterBean(selectedItem.nickname, selectedKey));
                }
            }
        });
        findView(R.id.btn_confirm).setOnClickListener(this::onConfirmClick);
        findView(R.id.btn_reset).setOnClickListener(this::onResetClick);
    }

    /**
     * No callback is made here because each tap in the category view has already been reported.
     */
    private void onConfirmClick(View view) {
        dismiss();
    }

    private void onResetClick(View view) {
        resetSelection();
        dismiss();
    }

    public void resetSelection() {
        if (categoryView != null) {
            categoryView.resetState();
        }
        if (callback != null) {
            // Null is how a cleared filter reaches the callback.
            callback.onFilterSelected(null);
        }
    }

    /**
     * Switches to id keys before loading, so later selections from this list send ids.
     */
    public void selectPlanningScheduleId(View anchor, String planningScheduleId) {
        selectByCode = false;
        if (categoryView != null) {
            categoryView.loadCategories(1, "planningScheduleId", planningScheduleId);
        }
        super.showDropDown(anchor);
    }

    public void showCategoryList(View anchor, List<OneRowsBean> levelList) {
        selectByCode = true;
        setExternalCategories(levelList);
        super.showBelowAnchor(anchor);
    }

    public void setExternalCategories(List<OneRowsBean> levelList) {
        if (categoryView != null) {
            categoryView.setExternalCategoryList(levelList);
        }
    }

    /**
     * A null listener is ignored rather than clearing the current one.
     */
    public void setLevelItemClickListener(ProductCategoryView.OnLevelItemClickListener onLevelItemClickListener) {
        if (onLevelItemClickListener == null) {
            return;
        }
        categoryView.setOnLevelItemClickListener(onLevelItemClickListener);

    }

}
