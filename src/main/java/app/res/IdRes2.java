package app.res;

import com.valrifen.R;

/**
 * Named view ids of the library layouts (dialog, progress, base_refresh_loading and the empty
 * views), as the app's resources define them.
 */
public final class IdRes2 {
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_ok = R.id.btn_ok;
    public static final int iv = R.id.iv;
    public static final int iv_refresh = R.id.iv_refresh;
    public static final int ll_btn = R.id.ll_btn;
    public static final int progress_bar = R.id.progress_bar;
    public static final int tv = R.id.tv;
    public static final int tv_msg = R.id.tv_msg;
    public static final int tv_state = R.id.tv_state;

    private IdRes2() {
    }
}
