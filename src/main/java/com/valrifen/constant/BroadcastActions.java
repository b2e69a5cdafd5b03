/*
 * Collects action and extra-key strings for broadcasts. Most are literals, and the last four are
 * taken from IntentKeys, so these screens and the ones using IntentKeys send and receive identical
 * strings.
 */
package com.valrifen.constant;

import app.constant.IntentKeys;

/**
 * Broadcast actions and extras of the older home and collect screens. Where the newer screens
 * send the same news under IntentKeys, the action is theirs.
 */
public final class BroadcastActions {
    public static final String ACTION_HOME_DEFAULT = "action_home_default";
    public static final String ACTION_HOME_REFRESH = "action_home_refresh";
    public static final String ACTION_HOME_UPDATE = "action_home_update";
    public static final String ACTION_HOME_NOTIFY = "action_home_notify";
    public static final String ACTION_HOME_BACK_TOP = "action_home_back_top";
    public static final String ACTION_RELOAD_HOME_CMS = "action_reload_home_cms";
    public static final String ACTION_REFRESH_HOME_STEADY = "action_refresh_home_steady";
    public static final String ACTION_REFRESH_EXHIBITION = "action_refresh_exhibition";
    public static final String ACTION_SHOW_AD_SUSPENSION = "action_show_ad_suspension";
    public static final String ACTION_HIDE_AD_SUSPENSION = "action_hide_ad_suspension";
    public static final String ACTION_SEARCH_BUBBLE = "action_search_bubble";
    public static final String ACTION_REFRESH_SEARCH_BUBBLE = "action_refresh_search_bubble";
    public static final String ACTION_LICENSE_STATUS = "action_license_status";
    public static final String ACTION_SP_CHANGED = "action_sp_changed";
    public static final String ACTION_CANCEL_COLLECT = "action_cancel_collect";
    public static final String REFRESH_COLLECT = "refresh_collect";
    /**
     * The value comes from IntentKeys rather than being spelled out. A receiver registered under
     * IntentKeys.switchUserAction therefore also gets broadcasts sent under this name, and the
     * reverse.
     */
    public static final String ACTION_SWITCH_ACCOUNT = IntentKeys.switchUserAction;
    public static final String ACTION_LAYOUT_TYPE = IntentKeys.changeHomeLayoutTypeAction;
    /**
     * PRODUCT_ID and INTENT_PRODUCT_ID hold the same key, so an extra put under one is read back
     * under the other.
     */
    public static final String PRODUCT_ID = IntentKeys.productId;
    public static final String INTENT_PRODUCT_ID = IntentKeys.productId;

    /**
     * The class cannot be instantiated and only carries static constants.
     */
    private BroadcastActions() {
    }
}
