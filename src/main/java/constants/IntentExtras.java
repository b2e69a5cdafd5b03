package constants;

import app.constant.IntentKeys;

/**
 * Extras and broadcast actions of the older mine and order screens; the extras are the keys the
 * order and product screens read (IntentKeys).
 */
public final class IntentExtras {
    public static final String ORDER_STATUS = IntentKeys.orderState;
    public static final String EXTRA_ORDER_STATE = IntentKeys.orderState;
    public static final String EXTRA_ORDER_ID = IntentKeys.orderId;
    public static final String PRODUCT_ID = IntentKeys.productId;
    public static final String ACTION_INIT_MINE = "action_init_mine";
    public static final String ACTION_REFRESH_ORDER_COUNT = "action_refresh_order_count";
    public static final String ACTION_REFRESH_MINE = "action_refresh_mine";

    private IntentExtras() {
    }
}
