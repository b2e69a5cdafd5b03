/*
 * Wraps cart items in an unmodifiable copy together with two counts of valid items: those with
 * selected true and those with selected false. The one-argument constructor computes both counts,
 * skipping null items and items that fail isValid. The three-argument constructor takes the counts
 * as given and clamps negatives to 0.
 */
package app.cart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CartItemList {

    private final List<CartItem> items;

    private final int promoCount;
    private final int regularCount;

    public CartItemList(List<CartItem> items) {
        this(items, countPromo(items), countRegular(items));
    }

    private static int countPromo(List<CartItem> items) {
        if (items == null) {
            return 0;
        }
        int count = 0;
        for (CartItem item : items) {
            if (item == null || !item.isValid()) {
                continue;
            }
            if (item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    private static int countRegular(List<CartItem> items) {
        if (items == null) {
            return 0;
        }
        int count = 0;
        for (CartItem item : items) {
            if (item == null || !item.isValid()) {
                continue;
            }
            if (!item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public CartItemList(List<CartItem> items, int promoCount, int regularCount) {
        if (items == null) {
            this.items = Collections.emptyList();
        } else {
            // Copying first means later changes to the caller's list do not show through getItems.
            this.items = Collections.unmodifiableList(new ArrayList<>(items));
        }
        this.promoCount = Math.max(promoCount, 0);
        this.regularCount = Math.max(regularCount, 0);
    }


    public List<CartItem> getItems() {
        return items;
    }

    public boolean hasItems() {
        // Counts every stored entry, including null or invalid items that the two counts skip.
        return !items.isEmpty();
    }
}
