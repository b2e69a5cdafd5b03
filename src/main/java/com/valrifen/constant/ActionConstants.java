/*
 * Holds string constants used as broadcast action names, intent extra keys and a stored setting
 * key. A sender and a receiver match only when both use the same string, so changing a value must
 * reach both sides.
 */
package com.valrifen.constant;

/**
 * Broadcast actions, extras and setting keys of the older main, home and cart screens.
 */
public final class ActionConstants {
    public static final String ACTION_CART_REFRESH = "action_cart_refresh";
    public static final String ACTION_CART_COUNT = "action_cart_count";
    public static final String EXTRA_CART_COUNT = "extra_cart_count";
    public static final String ACTION_CART_ITEM_DELETED = "action_cart_item_deleted";
    public static final String CART_NUM_CHANGED = "cart_num_changed";
    public static final String ACTION_SWITCH_TAB = "action_switch_tab";
    public static final String ACTION_MAIN_REFRESH = "action_main_refresh";
    public static final String ACTION_LOGIN_CHANGED = "action_login_changed";
    public static final String ACTION_DATA_REFRESH = "action_data_refresh";
    public static final String ACTION_USER_REFRESH = "action_user_refresh";
    public static final String ACTION_SCROLL_TO_FLOOR = "action_scroll_to_floor";
    public static final String ACTION_RELOAD_HOME = "action_reload_home";
    /**
     * The field name and the value differ here, so code and listeners must agree on the value
     * "plan_info", not on the name.
     */
    public static final String PLAN_INFO = "plan_info";
    public static final String REPLENISH_COUNT = "replenish_count";
    /** Setting: whether the first-run guide is still to be shown. */
    public static final String KEY_SHOW_GUIDE = "key_show_guide";

    /**
     * The class cannot be instantiated and carries only static constants.
     */
    private ActionConstants() {
    }
}
