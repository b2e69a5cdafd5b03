/*
 * Tracks whether a fragment is really on screen, and reports a page view (PV-) or page departure
 * (PD-) to AppTracker only when that state flips. onResume, onPause, onHiddenChanged and
 * setUserVisibleHint each post a check to a Handler, so it runs after the lifecycle callback
 * returns, and each hands a candidate flag to onVisibleChanged. Hide and hint changes are also
 * pushed to child BaseFragments. onVisibleChanged confirms the flag against the parent chain and
 * compares it with lastVisible, the state all these paths share. The host BaseActivity captured in
 * onAttach also backs progress and soft-input helpers, which do nothing once that activity is
 * finishing or destroyed.
 */
package com.valrifen.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AppTracker;
import app.analytics.BaseFlowData;
import app.analytics.FlowDataKt;

public abstract class BaseFragment extends Fragment {

    /**
     * Host activity captured in onAttach; it is null before attach, so every helper that uses it
     * checks it first.
     */
    private BaseActivity baseActivity;

    /**
     * The page's flow data (sptype, spid, sid), sent with its list requests and reports; pages fill
     * it from the ids their first result carries.
     */
    protected BaseFlowData flowData = FlowDataKt.createDefault();

    /**
     * Last visibility reported; starting false means the first confirmed visible check emits a PV-
     * event.
     */
    private boolean lastVisible = false;

    private final Handler handler = new Handler();

    /**
     * True only when the passed flag, the user-visible hint and isVisible all hold and the parent
     * allows it. A BaseFragment parent is checked recursively with the same flag, up to the root,
     * while any other parent only needs isVisible. For example, a shown child of a hidden
     * BaseFragment parent reports false.
     */
    private boolean isVisibleToUser(boolean visibleToUser) {
        if (visibleToUser && getUserVisibleHint() && isVisible()) {
            if (getParentFragment() == null) {
                return true;
            } else {
                if (getParentFragment() instanceof BaseFragment) {
                    BaseFragment s = (BaseFragment) getParentFragment();
                    return s.isVisibleToUser(visibleToUser);
                } else {
                    return getParentFragment().isVisible();
                }
            }

        }
        return false;
    }


    public void dismissHostProgress() {
        if (baseActivity != null && !baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
            baseActivity.dismissProgress();
        }

    }

    public void hideSoftInput() {
        if (baseActivity != null && !baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
            baseActivity.hideSoftInput();
        }

    }

    public boolean isShowingProgress() {
        if (baseActivity != null && !baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
            return baseActivity.isShowingProgress();
        }
        return false;
    }

    public void onVisibleChanged(boolean visibleToUser) {
        // Any exception from the checks or the tracker is caught and dropped, so it does not
        // propagate into the posted lifecycle runnables.
        try {
            boolean currentVisible = isVisibleToUser(visibleToUser);
            String className = getClass().getSimpleName();
            new StringBuilder().append(className).append(",onVisibleChanged:").append(currentVisible);
            // Events fire only on a change: resume then pause gives PV- then PD-, while two
            // resumes in a row give a single PV-. Event names carry the concrete subclass's simple
            // name.
            if (lastVisible != currentVisible) {
                lastVisible = currentVisible;
                new StringBuilder().append(className).append(",onVisibleChanged change:").append(currentVisible);
                if (currentVisible) {
                    AppTracker.trackInternal("PV-" + className, null, this);
                } else {
                    AppTracker.trackInternal("PD-" + className, null, this);
                }
            }
        } catch (Exception e) {

        }
    }

    public void showHostProgress() {
        if (baseActivity != null && !baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
            baseActivity.showProgress();
        }
    }

    public void showProgressMessage(String message) {
        if (baseActivity != null && !baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
            baseActivity.showProgress(message);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the context is an Activity it must be a BaseActivity, or this cast throws.
        if (context instanceof Activity) {
            baseActivity = (BaseActivity) context;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Posted so the check runs after this callback returns rather than inside it. Children get
        // the same flag, but each still checks its own parent chain.
        handler.post(new Runnable() {
            @Override
            public void run() {
                String className = BaseFragment.this.getClass().getSimpleName();
                new StringBuilder().append(className).append(",onHiddenChanged:").append(hidden).append(",isVisible:")
                        .append(isVisible());
                onVisibleChanged(!hidden);
                try {
                    if (isAdded()) {
                        // isAdded guards getChildFragmentManager, which throws on a detached
                        // fragment; the catch drops any other failure while walking the children.
                        for (Fragment c : getChildFragmentManager().getFragments()) {
                            if (c instanceof BaseFragment) {
                                ((BaseFragment) c).onVisibleChanged(!hidden);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        handler.post(new Runnable() {
            @Override
            public void run() {
                String className = BaseFragment.this.getClass().getSimpleName();
                new StringBuilder().append(className).append(",onPause,isVisible:").append(isVisible());
                // Pausing always reports false, so a visible page emits PD- when it pauses.
                onVisibleChanged(false);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(new Runnable() {
            @Override
            public void run() {
                String className = BaseFragment.this.getClass().getSimpleName();
                new StringBuilder().append(className).append(",onResume,isVisible:").append(isVisible())
                        .append(",isAdd:").append(isAdded()).append(",isHidden:").append(isHidden());
                // isVisible itself is the candidate, so a resumed but hidden fragment stays not
                // visible.
                onVisibleChanged(isVisible());
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same deferral and child propagation as onHiddenChanged, driven by the hint passed to
        // this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                String className = BaseFragment.this.getClass().getSimpleName();
                new StringBuilder().append(className).append(",setUserVisibleHint:").append(isVisibleToUser)
                        .append(",isVisible:").append(isVisible());
                onVisibleChanged(isVisibleToUser);

                try {
                    if (isAdded()) {
                        for (Fragment c : getChildFragmentManager().getFragments()) {
                            if (c instanceof BaseFragment) {
                                ((BaseFragment) c).onVisibleChanged(isVisibleToUser);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Null until onAttach has seen an Activity context.
     */
    public Activity getBaseActivity() {
        return baseActivity;
    }

    public FragmentActivity getNotNullActivity() {
        return requireActivity();
    }
}
