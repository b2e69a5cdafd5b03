package refreshkit;

import com.calvaria.app.view.refresh.RecyclerRefreshLayout;

/**
 * The header view of a RecyclerRefreshLayout: it follows the pull, plays the refresh and reports
 * the end of it back through RecyclerRefreshLayout.setRefreshingMyself.
 */
public interface RefreshController {
    /** A pull begins. */
    void onStart2();

    /** Shows the fully pulled state at once (a refresh started without a pull). */
    void showLastFrame();

    /** offsetPercent: pull distance over header height; tPercent: over the trigger distance. */
    void onPull(float offsetPercent, float tPercent);

    /** The header has gone back after a pull that did not refresh. */
    void onFinish();

    /** Released past the trigger distance: the refresh starts. */
    void onRelease();

    /** Back to the idle state. */
    void reset();

    void setRecyclerLayout(RecyclerRefreshLayout recyclerLayout);

    /** The refresh ends (false); the header reports back when its end animation has played. */
    void setRefreshing(boolean refreshing);
}
