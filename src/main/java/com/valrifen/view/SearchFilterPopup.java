/*
 * Variant of SearchFilterPopup2 with a transparent window background and a list indented 74dp from
 * the start with its own background. Its height is sized to the number of filters.
 */
package com.valrifen.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.valrifen.R;
import com.valrifen.bean.SearchFilterBean;
import com.valrifen.common.util.ConvertUtils;

import java.util.List;

public class SearchFilterPopup extends SearchFilterPopup2 {

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setListMarginStart(){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        params.setMarginStart(ConvertUtils.dp2px(74));
    }

    @Override
    public void updateFilters(List<SearchFilterBean> filterData) {
        filters = filterData;
        if(adapter!=null){
            // Each filter row is given 40dp, so three filters make a 120dp content area. Without
            // an adapter, only the filters field changes.
            setContentHeight(ConvertUtils.dp2px(40)*filterData.size());
            adapter.setNewData(filterData);
        }
    }

    @Override
    public void showDropDown(View anchor) {
        setListMarginStart();
        recyclerView.setBackgroundResource(R.drawable.shap_popup_one_fourth);
        recyclerView.setPadding(1 , 0 , 1 , 1);
        // Margin, background and padding are set before super.showDropDown so they are in place
        // when the list is shown.
        super.showDropDown(anchor);
    }

    @Override
    protected Drawable createBackground() {
        return new ColorDrawable(Color.parseColor("#00000000"));
    }
}
