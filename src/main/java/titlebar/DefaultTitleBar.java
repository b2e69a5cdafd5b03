package titlebar;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valrifen.R;

/**
 * The page's own title bar (tv_title, iv_back in its layout): shows the title and closes the page on back.
 */
public class DefaultTitleBar {

    public static class Builder {
        private final Activity activity;
        private CharSequence title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DefaultTitleBar build() {
            TextView titleView = activity.findViewById(R.id.tv_title);
            if (titleView != null) {
                titleView.setText(title);
            }
            View back = activity.findViewById(R.id.iv_back);
            if (back != null) {
                back.setOnClickListener(v -> activity.finish());
            }
            return new DefaultTitleBar();
        }
    }
}
