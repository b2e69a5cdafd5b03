/*
 * Swaps any length limit on a field for a new one, keeping the field's other input filters in
 * order with the new limit last.
 */
package input;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditTextUtils {

    /**
     * Limits the text to maxLength characters, keeping the field's other input filters.
     */
    public static void setMaxLength(EditText editText, int maxLength) {
        // Every old LengthFilter is dropped, so a previous limit of 20 can't keep capping a new
        // limit of 50.
        List<InputFilter> filters = new ArrayList<>();
        for (InputFilter filter : editText.getFilters()) {
            if (!(filter instanceof InputFilter.LengthFilter)) {
                filters.add(filter);
            }
        }
        filters.add(new InputFilter.LengthFilter(maxLength));
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }
}
