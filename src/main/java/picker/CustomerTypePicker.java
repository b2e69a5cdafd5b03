package picker;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Pickers of the licence, registration and filter screens: a single-choice list (enterprise type,
 * invoice type) and a date picker limited to a range. A date is handed back as a Date and as
 * "yyyy-MM-dd".
 */
public final class CustomerTypePicker {

    public interface ItemSelectListener<T> {
        void onItemSelected(int selectIndex, T result);
    }

    /** The text a list item shows. */
    public abstract static class PickerItemFormatter<T> {
        public abstract String format(T item);
    }

    public interface DateSelectListener {
        void onDateSelected(Date date, String formatted);
    }

    private CustomerTypePicker() {
    }

    /** Single-choice list opened on selectedIndex; picking an item closes it and reports it. */
    public static <T> void show(Context context, String title, final List<T> items, int selectedIndex,
                                final ItemSelectListener<T> listener, PickerItemFormatter<T> formatter) {
        if (context == null || items == null || items.isEmpty()) {
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = formatter != null ? formatter.format(items.get(i)) : String.valueOf(items.get(i));
        }
        int checked = selectedIndex >= 0 && selectedIndex < items.size() ? selectedIndex : -1;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setSingleChoiceItems(labels, checked, (dialog, which) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onItemSelected(which, items.get(which));
            }
        }).show();
    }

    public static <T> void showPicker(Context context, String title, List<T> items, int selectedIndex,
                                      ItemSelectListener<T> listener, PickerItemFormatter<T> formatter) {
        show(context, title, items, selectedIndex, listener, formatter);
    }

    /** Date picker between start and end, opened on start; type[0..2] are year, month and day. */
    public static void showPicker(Context context, String title, Calendar start, Calendar end, boolean[] type,
                                  DateSelectListener listener) {
        showDatePicker(context, start, start, end, listener);
    }

    /** Date picker opened on selected and limited to minDate..maxDate (either may be null). */
    public static void showDatePicker(Context context, Calendar selected, Calendar minDate, Calendar maxDate,
                                      final DateSelectListener listener) {
        if (context == null) {
            return;
        }
        Calendar initial = selected != null ? selected : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, dayOfMonth, 0, 0, 0);
            picked.set(Calendar.MILLISECOND, 0);
            if (listener != null) {
                Date date = picked.getTime();
                listener.onDateSelected(date, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        dialog.show();
    }

    /** Date picker opened on selected, limited to minDate..maxDate. */
    public static void pickDate(Context context, Calendar selected, Calendar minDate, Calendar maxDate,
                                DateSelectListener listener) {
        showDatePicker(context, selected, minDate, maxDate, listener);
    }
}
