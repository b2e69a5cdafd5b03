/*
 * A bottom dialog that lists search filters and lets the user pick one. initContent makes the
 * title dismiss the dialog, configures the list and creates a SearchFilterAdapter over the filters
 * field. selectedPosition, shared with that adapter and its click listener, marks the chosen row,
 * and the listener closes the dialog after a pick.
 */
package com.valrifen.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.bean.SearchFilterBean;

import java.util.List;

public class SearchFilterView extends BaseBottomDialog{
    protected TextView titleView;
    protected CommonRecyclerView recyclerView;
    protected YBMBaseAdapter adapter;
    protected List<SearchFilterBean> filters;
    /**
     * Read when initContent runs; changing it afterwards does not reach the list.
     */
    protected boolean enabled = false;
    private SimpleDividerDecoration spaceDecoration;

    /**
     * -1 means no row is selected, so no row starts activated. It is package-private so the
     * adapter and click listener in this package can read and write it.
     */
    int selectedPosition = -1;

    public SearchFilterView(Context context) {
        super(context);
    }

    @Override
    protected void initContent() {
        titleView = (TextView)findViewById(2131300584);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView = (CommonRecyclerView)findViewById(R.id.list);
        recyclerView.setShowAutoRefresh(true);
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setEnabled(enabled);

        spaceDecoration = new SimpleDividerDecoration(1);
        spaceDecoration.setSize(1);
        spaceDecoration.setColor(690565939);
        recyclerView.addItemDecoration(spaceDecoration);

        // The adapter receives whatever list filters holds at this moment; assigning a new list to
        // the field afterwards does not change what is shown.
        adapter = new SearchFilterAdapter(this, R.layout.dialog_layout_filter_capture, filters);
        recyclerView.setAdapter(adapter);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_layout_show_capture;
    }

    @Override
    protected LinearLayout.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
