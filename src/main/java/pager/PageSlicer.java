package pager;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders items for a horizontal grid that is paged by columns. The grid fills each column top to
 * bottom, so every full page is reordered to read left to right, row by row: with 3 columns and 2
 * rows, items 0..5 land as 0 1 2 over 3 4 5. A last page that is not full keeps its order.
 */
public final class PageSlicer {

    private PageSlicer() {
    }

    /**
     * @param pageShape columns per page (first) and rows per column (second)
     */
    public static <T> List<T> slice(Pair<Integer, Integer> pageShape, List<T> items) {
        List<T> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        int columns = Math.max(1, pageShape.first);
        int rows = Math.max(1, pageShape.second);
        int pageSize = columns * rows;
        for (int start = 0; start < items.size(); start += pageSize) {
            int end = Math.min(items.size(), start + pageSize);
            if (end - start < pageSize) {
                result.addAll(items.subList(start, end));
                break;
            }
            for (int column = 0; column < columns; column++) {
                for (int row = 0; row < rows; row++) {
                    result.add(items.get(start + row * columns + column));
                }
            }
        }
        return result;
    }
}
