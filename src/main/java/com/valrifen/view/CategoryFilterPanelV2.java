/*
 * A multi-select category popup around ProductCategoryViewV2 that reports the chosen ids only when
 * confirm is pressed. Confirm passes the view's selected id set to the registered
 * CategorySelectListener, dismisses, and then reports an empty keyword. Reset clears the view and
 * reports an empty set without closing. showWithCategoryId preloads the selection from the given
 * id before showing the drop-down.
 */
package com.valrifen.view;

import android.view.View;

import com.valrifen.R;

import java.util.HashSet;
import java.util.Set;

public class CategoryFilterPanelV2 extends BaseCategoryPopup{
    private ProductCategoryViewV2 categoryView;
    private Set<Integer> selectedIds = new HashSet<>();
    private CategorySelectListener selectListener;

    @Override
    protected int getLayoutId() {
        return R.layout.view_filter_planning_schedule_id_v2;
    }

    @Override
    protected void initViews() {
        categoryView = (ProductCategoryViewV2) findView(R.id.view_category);

        categoryView.setOnSelectListener(new ProductCategoryViewV2.SelectListener(){
        });
        findView(R.id.btn_confirm).setOnClickListener(this::onConfirmClick);
        findView(R.id.btn_reset).setOnClickListener(this::onClearClick);

    }

    private void onClearClick(View view) {
        clearSelection();
    }

    private void onConfirmClick(View view) {
        // The set is read from the view at confirm time, so individual taps are not reported.
        Set<String> selectedIds = categoryView.getSelectedCategoryIds();
        if (selectListener != null) {
            selectListener.onCategoriesSelected(selectedIds);
        }
        dismiss();
        // This runs after dismiss, so the listener sees the category set first and the keyword
        // change second.
        if (selectListener!=null){
            selectListener.onKeywordChanged("");
        }

    }


    public void showWithCategoryId(View anchor, String categoryId) {
        if (categoryView != null) {
            categoryView.loadSelectedCategories(categoryId);
        }
        super.showDropDown(anchor);
    }
    /**
     * Also works before initViews: the view step is skipped, but the listener still gets an empty
     * set.
     */
    public  void clearSelection() {
         if (categoryView != null) {
                categoryView.clearSelection();
            }

            if (selectListener != null) {
                selectListener.onCategoriesSelected(new HashSet<>());
            }

    }

    public void setSelectListener(CategorySelectListener listener) {
        this.selectListener = listener;
    }

    public interface CategorySelectListener {
        void onCategoriesSelected(Set<String> selectedIds);

        void onKeywordChanged(String keyword);
    }
}
