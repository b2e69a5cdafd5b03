/*
 * Drop-down list of sort or stock filters in a RecyclerView with one highlighted row, built on
 * BaseCategoryPopup, which supplies findView, setContentHeight, callback and dismiss. The static
 * methods build preset option lists. updateFilters swaps in a list and resizes the popup, and
 * initViews creates the adapter from whatever list is set at that moment. Tapping a row moves the
 * highlight, reports the chosen bean through callback and closes the popup.
 */
package com.valrifen.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.util.ErrorReporter;
import com.pingan.pabrlib.R;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.bean.SearchFilterBean;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.RoutersUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterPopup2 extends BaseCategoryPopup {

    protected YBMBaseAdapter adapter;

    protected List<SearchFilterBean> filters;
    protected CommonRecyclerView recyclerView;
    /**
     * Adapter position of the highlighted row; the default of 0 highlights the first row.
     */
    int selectedPosition=0;

    /**
     * Read only in initViews, so it has to be set before that runs.
     */
    protected boolean autoRefresh=false;

    static public List<SearchFilterBean> getBasicSortOptions(){
        List<SearchFilterBean> each = new ArrayList<>();
        each.add(new SearchFilterBean("综合排序","smsr.sale_num","综合排序"));
        each.add(new SearchFilterBean("销量从高到低","spa.sale_num","销量排序"));
        each.add(new SearchFilterBean("最新上架","s.create_time","最新上架"));
        return each;
    }

    public static List<SearchFilterBean> getStockOptions() {
        List<SearchFilterBean> each = new ArrayList<>();
        // each.size() is read before each add, so the three entries get 0, 1 and 2.
        each.add(new SearchFilterBean("全部商品","0",each.size()));
        each.add(new SearchFilterBean("有货商品","1", each.size()));
        each.add(new SearchFilterBean("无货商品","3", each.size()));
        return each;
    }
    static public List<SearchFilterBean> getAllSortOptions(){

        List<SearchFilterBean> each = new ArrayList<>();
        each.add(new SearchFilterBean("综合排序","smsr.sale_num","综合排序","comprehensive"));
        each.add(new SearchFilterBean("销量从高到低","spa.sale_num","销量排序","sale"));
        // Both price entries share "fob" and differ only in the last argument.
        each.add(new SearchFilterBean("价格从低到高","fob","价格排序","price_1"));
        each.add(new SearchFilterBean("价格从高到低","fob","价格排序","price_2"));
        each.add(new SearchFilterBean("最新上架","s.create_time","最新上架","new_sale"));
        return each;
    }

    static public List<SearchFilterBean> getPriceSortOptions(){
        List<SearchFilterBean> each = new ArrayList<>();
        each.add(new SearchFilterBean("综合排序","","综合排序"));
        each.add(new SearchFilterBean("价格从低到高","asc","价格排序"));
        each.add(new SearchFilterBean("价格从高到低","desc","价格排序"));
        return each;
    }




    public void updateFilters(List<SearchFilterBean> filters) {
        this.filters = filters;
        if (this.adapter != null) {
            // The height is 40dp per row plus 10dp, so three filters give 130dp. Without an
            // adapter the list is only stored for initViews. filters must not be null once the
            // adapter exists.
            setContentHeight(ConvertUtils.dp2px(40)*filters.size()+ConvertUtils.dp2px(10));
            this.adapter.setNewData(filters);
        }
    }

    @Override
    protected void initViews(){
        recyclerView = findView(com.valrifen.R.id.ev_filter_list);
        // When the list view is missing, the error is reported, the app is restarted and adapter
        // stays null.
        if (recyclerView==null){
            ErrorReporter.report(new NullPointerException("listView == null"));
            RoutersUtils.rebootApp();
            return;
        }
        recyclerView.setShowAutoRefresh(autoRefresh);
        recyclerView.setEnabled(autoRefresh);
        adapter = new FilterAdapter(com.valrifen.R.layout.item_search_filter,filters);
        recyclerView.setAdapter(adapter);
    }

    class FilterAdapter extends  YBMBaseAdapter<SearchFilterBean>{
        FilterAdapter(int layoutResId, List<SearchFilterBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convertItem(YBMBaseHolder holder, SearchFilterBean item) {
            // The unqualified R here is the imported R class, not com.valrifen.R.
            holder.setOnClickListener(com.valrifen.R.id.ll_item, new FilterItemClickListener(holder, item)).setText(R.id.tv_name,item.realName);
            // The row is highlighted by comparing the stored position with the holder's current
            // one; the highlighted row is activated and bold, and the others are plain.
            if(selectedPosition==holder.getAdapterPosition()){
                holder.getView(R.id.tv_name).setActivated(true);
                ((TextView)holder.getView(R.id.tv_name)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else{
                holder.getView(R.id.tv_name).setActivated(false);
                ((TextView)holder.getView(R.id.tv_name)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

        }

        class FilterItemClickListener implements View.OnClickListener{
            final YBMBaseHolder holder;
            final SearchFilterBean bean;

            @Override
            public void onClick(View view) {
                // The old and new rows are both rebound so the highlight moves; tapping the
                // highlighted row rebinds it twice. The callback runs before the popup closes.
                int last = selectedPosition;
                selectedPosition = holder.getAdapterPosition();
                if(callback!=null) callback.onFilterSelected(bean);
                notifyItemChanged(selectedPosition);
                notifyItemChanged(last);
                dismiss();
            }

            FilterItemClickListener(YBMBaseHolder holder, SearchFilterBean bean) {
                this.holder = holder;
                this.bean = bean;
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return com.valrifen.R.layout.view_search_filter_list_2;
    }

    /**
     * Only stores the value; rows already bound keep their old look until they are rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
