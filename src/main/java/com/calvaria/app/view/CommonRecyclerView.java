/*
 * Wraps a RecyclerView in a pull-to-refresh layout and connects it to a BaseQuickAdapter. The
 * inflated RecyclerView starts with a linear layout manager, and its scroll events go to an
 * optional ScrollListener. A task posted from the constructor starts a refresh unless auto refresh
 * was turned off first. Pull-to-refresh and the adapter's load-more requests both go to one
 * RefreshListener; setAdapter and setListener each wire load-more, so either may be called first.
 * An empty view stays hidden until refreshing stops for the first time.
 */
package com.calvaria.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.view.refresh.RecyclerRefreshLayout;

import app.util.ErrorReporter;

import com.valrifen.R;


import app.log.Logger;

public class CommonRecyclerView extends RecyclerRefreshLayout {
    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    private RefreshListener listener;
    private ScrollListener scrollListener;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Read by the task posted in initView, so setShowAutoRefresh(false) must come before that task
     * runs to prevent the first refresh.
     */
    private boolean autoRefreshEnabled = true;
    /**
     * Becomes true on the first setRefreshing(false) and never goes back; until then setEmptyView
     * installs views hidden.
     */
    private boolean emptyViewShown=false;
    public CommonRecyclerView(Context context) {
        this(context, null);
    }

    public CommonRecyclerView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_view,null);
        // The cast requires the root of R.layout.list_view to be a RecyclerView.
        recyclerView = (RecyclerView) view;
        addView(recyclerView);
        setEnabled(true);
        layoutManager=new WrapLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Runs after the constructor returns, so a listener set right after construction is
        // reached; it shows the spinner and also calls onRefresh directly.
        post(new Runnable() {
            @Override
            public void run() {
                if (CommonRecyclerView.this!=null && autoRefreshEnabled) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes the total vertical offset of the list content alongside this event's dy.
                int top = CommonRecyclerView.this.recyclerView.computeVerticalScrollOffset();
                if (scrollListener != null) {
                    scrollListener.onScrolled(top, dy);
                }
            }
        });
    }

    /**
     * 设置了显示的布局
     * @param adapter Adapter
     * @param layoutManager 布局类
     */
    public void setAdapterWithLayoutManager(final BaseQuickAdapter adapter,  RecyclerView.LayoutManager layoutManager){
        // Only the two Wrap managers pass silently; any other type is still stored and used, but
        // is reported as an error when the app is in debug mode.
        if (layoutManager instanceof WrapLinearLayoutManager){

        }else if (layoutManager instanceof WrapGridLayoutManager){

        }else {
            if (BaseYBMApp.getApp().isDebug()){
                ErrorReporter.report(new NullPointerException("LayoutManager 设置错误,请设置成 WrapLinearLayoutManager 或者 WrapGridLayoutManager"));
            }
        }
        // Stored here and applied to the RecyclerView by setAdapter.
        this.layoutManager=layoutManager;
        setAdapter(adapter);
    }
    @Deprecated
    public void setEmptyViewContent(int resId,int ivId,String description){
        try {
            // A resId of zero or less means no empty layout, and nothing changes.
            if (resId<=0){
                return;
            }
            View view = View.inflate(getContext(), resId, null);
            if (view == null) {
                return;
            }
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView imageView = (ImageView) view.findViewById(R.id.iv);
            if (imageView != null) {
                imageView.setImageResource(ivId);
            }
            if (description!=null){
                TextView textView = (TextView) view.findViewById(R.id.tv);
                if (textView != null) {
                    textView.setText(description);
                }

            }
            setEmptyView(view);
        }catch (Throwable e){
            Logger.log(e);
        }
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        // A null adapter is ignored, and the current adapter is kept.
        if (adapter != null) {
            this.adapter = adapter;
            if (layoutManager==null){
                layoutManager=new WrapLinearLayoutManager(getContext());
            }
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // Reads the listener field when a refresh fires, so a listener set later is still
            // reached.
            setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
            });
            // Load-more is wired here only when a listener already exists; otherwise setListener
            // wires it when the listener arrives.
            if (listener != null) {
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        listener.onLoadMore();
                    }
                });
            }
        }
    }

    /**
     * 设置空白时候显示的界面
     */
    @Deprecated
    @SuppressLint("WrongConstant")
    public void setEmptyView(View view) {
        if (adapter != null && view != null) {
            // A view set before the first refresh has finished stays hidden; setRefreshing(false)
            // reveals it later.
            view.setVisibility(emptyViewShown ? VISIBLE : GONE);
            adapter.setEmptyView(view);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof WrapLinearLayoutManager){

        }else if (layoutManager instanceof WrapGridLayoutManager){

        }else {
            if (BaseYBMApp.getApp().isDebug()){
                ErrorReporter.report(new NullPointerException("LayoutManager 设置错误,请设置成 WrapLinearLayoutManager 或者 WrapGridLayoutManager"));
                Logger.log("LayoutManager 设置错误,请设置成 WrapLinearLayoutManager 或者 WrapGridLayoutManager");
            }
        }
        this.layoutManager=layoutManager;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    public RecyclerView.LayoutManager getLayoutManager(){
        return this.layoutManager;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setListener(final RefreshListener listener) {
        this.listener = listener;
        // Replaces the refresh callback set by setAdapter with one that reads the field at refresh
        // time.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (CommonRecyclerView.this.listener != null) {
                    CommonRecyclerView.this.listener.onRefresh();
                }
            }
        });
        // The callback reads the field, not the parameter, so a later setListener call redirects
        // it without rewiring.
        if (adapter != null && listener != null) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    CommonRecyclerView.this.listener.onLoadMore();
                }
            });
        }
    }
    public void setRefreshEnable(boolean enable){
        setEnabled(enable);
    }

    public void setLoadMoreEnable(boolean enable){
        if (adapter!=null) {
            adapter.setEnableLoadMore(enable);
        }
    }

    /** Passing false ends the load-more in progress, so the next one can start. */
    public void setLoadingMore(boolean loadingMore) {
        // Passing true does nothing; only completion is forwarded to the adapter.
        if (!loadingMore && adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Only the first switch to not refreshing reveals the empty view. A view set after that
        // point is shown directly by setEmptyView.
        if (refreshing==false &&  emptyViewShown==false ){
            emptyViewShown=true;
            if (adapter!=null&&adapter.getEmptyView()!=null) {
                adapter.getEmptyView().setVisibility(VISIBLE);
            }
        }
        super.setRefreshing(refreshing);
    }

    /**
     * Turning this off disables pull-to-refresh. If it is called before the task posted in
     * initView runs, it also cancels the automatic first refresh.
     */
    public void setShowAutoRefresh(boolean show){
        setEnabled(show);
        this.autoRefreshEnabled =show;
    }

    /**
     * onRefresh serves both the pull-down gesture and the automatic first refresh; onLoadMore
     * serves the adapter's load-more requests.
     */
    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /** A RefreshListener that is also told when the user asks to load again after a failure. */
    public interface Listener extends RefreshListener {
        void retry();
    }

    /** Same as setAdapterWithLayoutManager. */
    public void bindAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        setAdapterWithLayoutManager(adapter, layoutManager);
    }
    /**
     * top is the RecyclerView's computed vertical scroll offset and dy the change in this event;
     * newState is the RecyclerView scroll state, passed through unchanged.
     */
    public  interface ScrollListener{
        public void onScrolled(int top,int dy);

        public void onScrollStateChanged(int newState);

    }
    /**
     * Inflates with this layout as parent but not attached, so layout params are built from the
     * XML root. The view is then installed through setEmptyView(View), so it stays hidden until
     * the first refresh finishes.
     */
    @Deprecated
    public void setEmptyView(@LayoutRes int layoutResId) {

        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View emptyView = inflater.inflate(layoutResId, this, false);

        setEmptyView(emptyView);
    }
}
