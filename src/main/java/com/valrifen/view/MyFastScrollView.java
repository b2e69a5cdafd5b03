/*
 * Inflates a layout holding a back-to-top ImageView and shows that button once the reported scroll
 * distance passes 1.5 screen heights. bind supplies the list, the current scroll values and an
 * optional app bar. It also refreshes the button's visibility. A click expands the app bar, stops
 * any running scroll and scrolls the list to its top through CommonUtils.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.WrapGridLayoutManager;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.utils.CommonUtils;

import app.util.ErrorReporter;
import app.util.ScreenUtils;

public class MyFastScrollView extends RelativeLayout {
    private RelativeLayout container;
    private CommonRecyclerView recyclerView;
    private AppBarLayout appBarLayout;
    private int scrollY;
    private int verticalOffset;
    private int screenHeight;
    /**
     * Threshold factor: on a 2000 px screen the button appears once scrollY exceeds 3000.
     */
    private final float showRatio = 1.5f;
    boolean isScrolling = false;
    /**
     * Caches the button's state so setVisibility is called only when the state actually changes.
     */
    boolean isBackTopVisible = false;

    private ImageView backTopView;
    private BackTopClickListener clickListener = new BackTopClickListener();

    public MyFastScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFastScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        screenHeight = ScreenUtils.getScreenHeight();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns the root, so container is this view itself.
        container = (RelativeLayout) inflater.inflate(getLayoutId(), this, true);
        backTopView = (ImageView) container.findViewById(R.id.tv_backtop);
        backTopView.setOnClickListener(clickListener);
    }

    /**
     * A subclass may return another layout here; that layout must contain an ImageView with id
     * tv_backtop, or initView fails.
     */
    public int getLayoutId() {
        return R.layout.view_view_fast_scroll;
    }

    public void updateBackTopVisibility(int scrollY, int verticalOffset) {
        if (scrollY > screenHeight * showRatio) {
            if (!isBackTopVisible) {
                backTopView.setVisibility(VISIBLE);
                isBackTopVisible = true;
            }
        } else {
            if (isBackTopVisible) {
                // INVISIBLE keeps the button's space in the layout while hiding it.
                backTopView.setVisibility(INVISIBLE);
                isBackTopVisible = false;
            }
        }
    }

    /**
     * Stores the references the click listener needs and refreshes the button for the given
     * scrollY.
     */
    public void bind(CommonRecyclerView recyclerView, int scrollY, int verticalOffset, AppBarLayout appBarLayout) {
        this.recyclerView = recyclerView;
        this.appBarLayout = appBarLayout;
        this.scrollY = scrollY;
        this.verticalOffset = verticalOffset;
        updateBackTopVisibility(scrollY, verticalOffset);

    }

    private class BackTopClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Clicks before bind has supplied a list do nothing.
            if (recyclerView == null) {//未绑定列表
                return;
            }
            // A failure while expanding the app bar is reported, and the list still scrolls to the
            // top.
            try {
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(true, true);
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
            // Stopping the current fling first keeps it from carrying the list away again after
            // the jump.
            recyclerView.getRecyclerView().stopScroll();
            // Only these two layout-manager types are handled; with any other manager the click
            // stops the scroll but does not move the list.
            if (recyclerView.getLayoutManager() instanceof WrapLinearLayoutManager) {
                CommonUtils.scrollToTopLinear((WrapLinearLayoutManager) recyclerView.getLayoutManager(), 0);
            } else if (recyclerView.getLayoutManager() instanceof WrapGridLayoutManager) {
                CommonUtils.scrollToTopGrid((WrapGridLayoutManager) recyclerView.getLayoutManager(), 0);
            }
        }
    }
}
