package popup;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

/**
 * Shows a popup view (a bottom or centre XPopup view) with the given dismiss rules.
 */
public final class PopupBuilder {

    private PopupBuilder() {
    }

    public static class Builder {
        private final XPopup.Builder builder;
        private BasePopupView content;

        public Builder(Context context) {
            builder = new XPopup.Builder(context);
        }

        /** Whether the back key closes the popup. */
        public Builder setCancelable(boolean cancelable) {
            builder.dismissOnBackPressed(cancelable);
            return this;
        }

        /** A popup that takes no focus leaves the back key alone, so it does not close on back. */
        public Builder setFocusable(boolean focusable) {
            builder.dismissOnBackPressed(focusable);
            return this;
        }

        /** Whether a touch outside the popup closes it. */
        public Builder setOutsideTouchable(boolean touchable) {
            builder.dismissOnTouchOutside(touchable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            return setOutsideTouchable(cancel);
        }

        public Builder setContentView(BasePopupView view) {
            content = view;
            return this;
        }

        public Builder setView(BasePopupView view) {
            return setContentView(view);
        }

        public Builder setContent(BasePopupView view) {
            return setContentView(view);
        }

        public BasePopupView show() {
            return builder.asCustom(content).show();
        }
    }
}
