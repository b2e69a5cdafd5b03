package refreshstatus;

import com.calvaria.app.view.refresh.RecyclerRefreshLayout;

/**
 * Follows the states of a RecyclerRefreshLayout: pulling, pulled past the trigger, released,
 * refreshing, back at rest.
 */
public interface RefreshStatusListener {
    void setRecyclerLayout(RecyclerRefreshLayout recyclerLayout);

    /** Pulled down, not yet past the trigger distance. */
    void onPullToRefresh();

    /** Pulled past the trigger distance: releasing now refreshes. */
    void onReleaseToRefresh();

    /** A refresh is about to start. */
    void onPrepareRefresh();

    void onPullProgress(float progress, float percent);

    void onRefreshing();

    void setRefreshing(boolean isRefreshing);

    void reset();
}
