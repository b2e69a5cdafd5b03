/*
 * Shows shortcut entries in a horizontally scrolling grid, with a custom scroll indicator under
 * it. bindItems copies the entries into the list the adapter holds and reads the row count from
 * the module config. It derives the number of columns and shows the indicator only when there are
 * more than five. refreshLayout then sizes and colours the indicator track and works out the
 * usable width from the screen minus the module's horizontal margin and padding. Each cell is set
 * to a fifth of that width, so five columns fill a screen. A scroll listener turns the grid's
 * scroll offset into the indicator's left margin.
 */
package com.valrifen.view.cms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppTracker;
import app.util.ErrorReporter;
import app.util.ScreenUtils;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.cms.ModuleBeanCms;
import com.valrifen.bean.cms.ModuleItemFastEntryBean;

import java.util.ArrayList;
import java.util.List;

public class DynamicShortcutLayoutCms extends BaseDynamicLayoutCms<ModuleItemFastEntryBean> {

    private RecyclerView recyclerView;
    /**
     * 挂载指示条的外层容器
     */
    private View container;
    /**
     * 滚动指示条
     */
    private View indicator;
    /**
     * 滚动区域宽度, 用于指示条位置计算
     */
    private int totalWidth ;
    /**
     * 是否可滚动, 不可滚动时隐藏指示条
     */
    private boolean scrollable = true;

    /**
     * 档位数量, 决定外层容器的宽度
     */
    private int visibleCount = 0;

    /**
     * The same list instance the adapter was created with. bindItems refills it in place, so the
     * adapter sees the new entries without being replaced.
     */
    private List<ModuleItemFastEntryBean> items;

    private int itemCount;

    /**
     * Grid row count. It starts at 2 and changes only when the configured count parses to a
     * different value.
     */
    private int spanCount;

    private DynamicShortcutLayoutCms.ShortcutAdapter adapter;

    public DynamicShortcutLayoutCms(Context context) {
        this(context,null);
    }

    public DynamicShortcutLayoutCms(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_shortcut;
    }

    @Override
    public boolean checkContentChanged(ModuleBeanCms<ModuleItemFastEntryBean> module, List<ModuleItemFastEntryBean> items) {
        // Always true, so every bind refreshes the grid and indicator.
        return true;
    }

    @Override
    public boolean isFullHeight() {
        return false;
    }

    @Override
    public void setStyle(int bgStyle) {

    }

    /**
     * 根据档位数量计算指示条容器宽度;<br/>
     * 内部进行了dp到px的转换;
     * @param itemCount 档位数量
     * @return 容器宽度
     */
    private int calcItemWidth(int itemCount){
        // The track grows 4 dp per column beyond five, starting from 20 dp. For example, 8 columns
        // give (8-5)*4+20 = 32 dp before conversion to pixels.
        return dpToPx((itemCount-5)*4+20);
    }

    /**
     * 刷新布局必须属性;<br/>
     * 颜色及透明度;<br/>
     * 滚动区域宽度重新计算;<br/>
     * 适配器的item宽度重新赋值
     */
    private void refreshLayout(){
        // The track width is recomputed only when the indicator is shown.
        if(scrollable){
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            lp.width = calcItemWidth(visibleCount);
            container.setLayoutParams(lp);
        }
        // Requires content.style to be non-null. Opacity is divided by 100, so a configured 100
        // gives full alpha 1.0.
        container.setBackgroundColor(parseColor(content.style.color1));
        container.setAlpha(content.style.getOpacity1()/100f);
        indicator.setBackgroundColor(parseColor(content.style.color2));
        indicator.setAlpha(content.style.getOpacity2()/100f);
        totalWidth = ScreenUtils.getScreenWidth();
        // When margin has at least four entries, those at index 1 and 3 are subtracted from the
        // screen width as the horizontal insets.
        if(this.styles==null || this.styles.margin==null||this.styles.margin.size()<4){
        }else{
            int trLeftTemp=dpToPx(this.styles.margin.get(1));
            int padRightTemp=dpToPx(this.styles.margin.get(3));
            totalWidth= totalWidth -trLeftTemp -padRightTemp;
        }
        // Padding entries at index 1 and 3 are subtracted in the same way, after the margin.
        if(this.styles==null || this.styles.padding==null||this.styles.padding.size()<4){
        }else{
            int trLeftTemp=dpToPx(this.styles.padding.get(1));
            int padRightTemp=dpToPx(this.styles.padding.get(3));
            totalWidth= totalWidth -trLeftTemp -padRightTemp;
        }
        // The adapter divides this width by 5 for each cell, so the cells must be rebound to pick
        // up the new width.
        adapter.setItemWidth(totalWidth);
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据RecyclerView的横向滑动偏移量移动指示条
     * @param recyclerView 滑动的列表
     * @param indicator 指示条
     */
    private void updateIndicatorOffset(RecyclerView recyclerView, View indicator){
        int offset = recyclerView.computeHorizontalScrollOffset();
        // 滑动中计算区域宽度, 区域宽度会随着可视item数变化
        int scrollLength = totalWidth/5*visibleCount-totalWidth;
        // 整体指示长度
        int rangeLength = calcItemWidth(visibleCount)-dpToPx(20);

        // The scroll offset is scaled from the scrollable content width to the indicator's travel.
        // For example, with totalWidth 1000 px and 8 columns, scrollLength = 200*8-1000 = 600. At
        // density 1 the travel is 32-20 = 12 px, so an offset of 300 gives 300*12/600+0.5 = 6.5,
        // which truncates to 6. The zero check avoids dividing by zero when the content exactly
        // fits.
        if(scrollLength==0)
            offset = 0;
        else
            offset = (int) (offset*rangeLength/(1.0f*scrollLength)+0.5);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) indicator.getLayoutParams();
        // The indicator moves by changing its left margin within its ConstraintLayout container.
        lp.leftMargin = offset;
        indicator.setLayoutParams(lp);
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        container = findViewById(R.id.indicator_container);
        indicator = findViewById(R.id.indicator);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setNestedScrollingEnabled(false);
        // Created once here and shared with the adapter. bindItems must not replace it, or the
        // adapter would keep showing the old list.
        items = new ArrayList<>();
        adapter = new DynamicShortcutLayoutCms.ShortcutAdapter(R.layout.item_shortcut_entrance, items);
        spanCount = 2;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The indicator moves only when it is visible, that is, when there are more than
                // five columns.
                if(scrollable){
                    updateIndicatorOffset(recyclerView, indicator);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void bindItems(ModuleBeanCms module, List<ModuleItemFastEntryBean> items, boolean header) {
        //items 没数据, 隐藏模块
        if(items == null || items.size()<=0){
            // An empty or null list hides the whole module. Nothing in this class makes it visible
            // again.
            setVisibility(View.GONE);
            return;
        }

        // Clearing and refilling keeps the same list object that the adapter is bound to.
        if(this.items.size() > 0)
            this.items.clear();
        this.items.addAll(items);
        itemCount = this.items.size();

        //后台配置的行数解析失败时上报错误
        int itemRow =spanCount;
        try {
            // A null or non-numeric count throws NumberFormatException. It is reported, and the
            // previous spanCount is kept. A parsed value below 1 is passed on, and
            // GridLayoutManager rejects span counts under 1.
            itemRow = Integer.parseInt(content.count);
        } catch (NumberFormatException e) {
            ErrorReporter.report(new Throwable("快捷入口行数解析错误"));
        }
        // The layout manager is rebuilt only when the row count actually changes.
        if(spanCount != itemRow) {
            spanCount = itemRow;
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.HORIZONTAL, false));
        }

        // 行数为1时档位数即为item数
        if(spanCount == 1)
            visibleCount = itemCount;
        else
            // 否则按两行计算档位数
            visibleCount = (itemCount +1) /2;
        // With one row there is one column per entry. Any other row count uses the two-row
        // ceiling, so 9 entries give 5 columns (indicator hidden) and 11 give 6 (indicator shown).
        if(visibleCount<=5){
            // 未超出一屏则不显示指示条
            scrollable = false;
            indicator.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }else{
            scrollable = true;
            indicator.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        }
        //滚动区域宽度重新计算, 滚动档位
        refreshLayout();


    }

    private class ShortcutAdapter extends YBMBaseAdapter<ModuleItemFastEntryBean>{

        int itemWidth;

        public ShortcutAdapter(int layoutResId, List<ModuleItemFastEntryBean> dataList) {
            super(layoutResId, dataList);
            // Starts from the full screen width until refreshLayout supplies the inset-adjusted
            // width.
            itemWidth = ScreenUtils.getScreenWidth();
        }

        @Override
        protected void convertItem(final YBMBaseHolder helper, ModuleItemFastEntryBean item) {
            ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
            // Five cells per available width. For example, 1000 px gives 200 px per cell.
            lp.width = itemWidth /5;
            helper.itemView.setLayoutParams(lp);
            // The deeplink, position and tracker tags are read by the shared clickListener when a
            // cell is tapped.
            helper.itemView.setTag(R.id.tag_deeplink, item.action);
            helper.itemView.setTag(R.id.tag_position, helper.getAdapterPosition());
            helper.itemView.setTag(R.id.tag_tracker_name, item.entry);
            helper.itemView.setTag(R.id.tag_tracker_action, AppTracker.actionHomeShortcut);
            helper.itemView.setOnClickListener(clickListener);
            ImageView itemImage = helper.getView(R.id.icon);
            // The icon URL is taken from item.title through resolveUrl, while the caption text
            // comes from item.entry.
            helper.loadImage(R.id.icon, resolveUrl(item.title));
            TextView title=helper.getView(R.id.item_title);
            if(TextUtils.isEmpty(item.entry)){
                title.setVisibility(GONE);
            }else {
                title.setVisibility(VISIBLE);
                title.setText(item.entry);
            }
            // A colour is applied only when it is non-empty and does not parse to 0. Otherwise the
            // caption keeps its current colour.
            if(!TextUtils.isEmpty(item.frontColor) && parseColor(item.frontColor)!=0){
                title.setTextColor(parseColor(item.frontColor));
            }
        }

        public void setItemWidth(int width){
            itemWidth = width;
        }
    }
}
