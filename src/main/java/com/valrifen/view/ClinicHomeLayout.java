/*
 * A pull-to-refresh container that inflates a dynamic module layout and a scroll view, and
 * forwards loading and lifecycle calls to the module layout. Most forwarding methods do nothing
 * when the module layout is missing. A URI intercept registered in the constructor takes
 * clinicactivity action links and, when the host context is a ClinicActivity, switches its tab and
 * category instead of letting the link open elsewhere. Pulling to refresh reloads the modules.
 */
package com.valrifen.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.calvaria.app.view.refresh.RecyclerRefreshLayout;
import com.valrifen.R;
import com.valrifen.activity.ClinicActivity;
import com.valrifen.common.DataLoadCallback;

import app.util.ErrorReporter;

public class ClinicHomeLayout extends RecyclerRefreshLayout {
    private DynamicHomeLayout dynamicHomeLayout;
    private NoScrollview scrollView;

    public ClinicHomeLayout(Context context) {
        this(context, null);
    }

    /**
     * direction is passed straight to fullScroll, for example View.FOCUS_UP or View.FOCUS_DOWN.
     */
    public void scrollToEdge(int direction) {
        if (null != scrollView) {
            scrollView.fullScroll(direction);
        }
    }

    /**
     * true shows the refresh indicator before loading. In either case the callback turns it off
     * when loading ends, on success and on failure alike.
     */
    public final void loadData(final boolean isRefresh) {
        if (null == dynamicHomeLayout) {
            return;
        }
        if (isRefresh) {
            setRefreshing(true);
        }
        dynamicHomeLayout.loadModules(new DataLoadCallback<Integer>() {
            @Override
            public void onResult(boolean isSuccess, String msg, Integer data) {
                // The callback may arrive after the layout has been torn down. In that case the
                // indicator is left untouched.
                if (null == dynamicHomeLayout) {
                    return;
                }
                setRefreshing(false);
            }
        });
    }

    /**
     * Unlike the other forwarding methods, this one has no null check on the module layout.
     */
    public void setApi(String api) {
        dynamicHomeLayout.setApi(api);
    }

    public void resumeDynamic() {
        if (null != dynamicHomeLayout) {
            dynamicHomeLayout.resumeLayouts();
        }
    }

    public void pauseDynamic() {
        if (null != dynamicHomeLayout) {
            dynamicHomeLayout.pauseLayouts();
        }
    }

    public void stopDynamic() {
        if (null != dynamicHomeLayout) {
            dynamicHomeLayout.releaseLayouts();
        }
    }

    public void restartDynamic() {
        if (null != dynamicHomeLayout) {
            dynamicHomeLayout.startLayouts();
        }
    }

    public void setOnScrollListener(NoScrollview.NoScrollViewListener listener) {
        if (null != scrollView) {
            scrollView.setOnScrollListener(listener);
        }
    }

    public ClinicHomeLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout inflated here must contain the dynamicHomeLayout and scrollView ids. The
        // constructor registers the intercept on the module layout right after looking it up.
        LayoutInflater.from(context).inflate(R.layout.clinic_home_layout, this);
        dynamicHomeLayout = findViewById(R.id.dynamicHomeLayout);
        dynamicHomeLayout.addIntercept(new UriPredicate() {
            @Override
            public boolean matches(Uri uri) {
                // Only links whose host contains "clinicactivity" and whose scheme contains
                // "ybmaction" are candidates, compared without regard to case. Every other URI
                // returns false and is not handled here.
                if (uri == null || uri.getHost() == null || !uri.getHost().toLowerCase().contains("clinicactivity") || !uri.getScheme().toLowerCase().contains("ybmaction")) {
                    return false;
                }
                String tab = uri.getQueryParameter("tab");
                String category = uri.getQueryParameter("index");
                // A missing index defaults to category 0, so a link that carries only a tab still
                // opens that tab.
                if (TextUtils.isEmpty(category)) {
                    category = "0";
                }
                if (TextUtils.isEmpty(tab) || TextUtils.isEmpty(category)) {
                    return false;
                }
                // The link is consumed only when the context is a ClinicActivity and both values
                // parse as integers. A non-numeric value is reported and the method returns false.
                if (context instanceof ClinicActivity) {

                    try {
                        ((ClinicActivity)context).selTab(Integer.parseInt(tab),Integer.parseInt(category));
                        return true;
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }
                return false;
            }
        });
        scrollView = (NoScrollview) findViewById(R.id.scrollView);
        // The pull gesture passes false, so loadData skips its own setRefreshing(true) call.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });

    }
}
