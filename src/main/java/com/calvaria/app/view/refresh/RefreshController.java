package com.calvaria.app.view.refresh;

/**
 * The header view of a RecyclerRefreshLayout: the layout tells it how far it is pulled and when a
 * refresh starts, is released and ends.
 */
public interface RefreshController {
    void onStart2();

    void showLastFrame();

    void onPull(float offsetPercent, float tPercent);

    void onFinish();

    void onRelease();

    void reset();

    void setRecyclerLayout(RecyclerRefreshLayout recyclerLayout);

    void setRefreshing(boolean refreshing);
}
