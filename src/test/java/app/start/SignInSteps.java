package app.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** What the sign-in family's tests do on its screens besides SignedIn's steps: rows, dialogs, results. */
abstract class SignInSteps extends SignedIn {
    /** The activity shown before the last follow() moved on. */
    Activity previous;

    @Override
    void follow() throws Exception {
        Activity before = current;
        super.follow();
        if (current != before) previous = before;
    }

    /** The item view of a list's row. */
    View row(int list, int position) {
        return row((RecyclerView) current.findViewById(list), position);
    }

    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Presses the dialog's button that reads text. */
    static void press(Dialog dialog, String text) {
        View b = find(dialog.getWindow().getDecorView(), text);
        assertTrue("the dialog offers " + text, b != null);
        b.performClick();
    }

    /** The first shown view of the type under v. */
    static View find(View v, Class<? extends View> type) {
        if (type.isInstance(v) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Hands the result of the activity that finished (shown now) back to the one that started it, which shows again. */
    void returnTo(Activity caller, Intent started) throws Exception {
        shadowOf(caller).receiveResult(started, shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
        current = caller;
        follow();
    }
}
