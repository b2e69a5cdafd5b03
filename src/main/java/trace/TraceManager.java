package trace;

import com.calvaria.app.common.BaseYBMApp;

/**
 * Whether the app traces its API calls: in debug builds.
 */
public final class TraceManager {
    public static final TraceManager instance = new TraceManager();

    private TraceManager() {
    }

    public static TraceManager getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        BaseYBMApp app = BaseYBMApp.getApp();
        return app != null && app.isDebug();
    }
}
