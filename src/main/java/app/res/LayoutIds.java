/*
 * Groups int constants, one per layout name, in a class with no methods and no state that callers
 * read as LayoutIds.field. Each field is static final int with a literal initializer, so it is a
 * compile-time constant: javac copies the value into every class that references it. A changed
 * value therefore reaches a caller only after that caller is recompiled as well.
 */
package app.res;

/**
 * Values are not sorted in declaration order, so nothing should assume a later field holds a
 * larger value. Checked across all entries, no two fields share a value, so any value here maps
 * back to at most one name. The smallest value is 2131492878 and the largest is 2131494201.
 */
public final class LayoutIds {
    /**
     * This run of 28 fields rises by exactly one per line, from 2131492878 here to 2131492905 at
     * abc_tooltip, with no gaps.
     */
    public static final int abc_action_bar_title_item = 2131492878;
    public static final int abc_action_bar_up_container = 2131492879;
    public static final int abc_action_menu_item_layout = 2131492880;
    public static final int abc_action_menu_layout = 2131492881;
    public static final int abc_action_mode_bar = 2131492882;
    public static final int abc_action_mode_close_item_material = 2131492883;
    public static final int abc_activity_chooser_view = 2131492884;
    public static final int abc_activity_chooser_view_list_item = 2131492885;
    public static final int abc_alert_dialog_button_bar_material = 2131492886;
    public static final int abc_alert_dialog_material = 2131492887;
    public static final int abc_alert_dialog_title_material = 2131492888;
    public static final int abc_cascading_menu_item_layout = 2131492889;
    public static final int abc_dialog_title_material = 2131492890;
    public static final int abc_expanded_menu_layout = 2131492891;
    public static final int abc_list_menu_item_checkbox = 2131492892;
    public static final int abc_list_menu_item_icon = 2131492893;
    public static final int abc_list_menu_item_layout = 2131492894;
    public static final int abc_list_menu_item_radio = 2131492895;
    public static final int abc_popup_menu_header_item_layout = 2131492896;
    public static final int abc_popup_menu_item_layout = 2131492897;
    public static final int abc_screen_content_include = 2131492898;
    public static final int abc_screen_simple = 2131492899;
    public static final int abc_screen_simple_overlay_action_mode = 2131492900;
    public static final int abc_screen_toolbar = 2131492901;
    public static final int abc_search_dropdown_item_icons_2line = 2131492902;
    public static final int abc_search_view = 2131492903;
    public static final int abc_select_dialog_material = 2131492904;
    public static final int abc_tooltip = 2131492905;
    /**
     * These two fields break ascending order: base_refresh_loading at 2131493163 comes before
     * activity_bugly_test at 2131492953, which is 210 lower.
     */
    public static final int base_refresh_loading = 2131493163;
    public static final int activity_bugly_test = 2131492953;

    /**
     * From here to view_loadmore the values climb (2131493165, 2131493255, 2131493885, 2131493957,
     * 2131494088, 2131494167), and then drop back for the status fields below.
     * brvah_quick_view_load_more sits two above base_refresh_loading.
     */
    public static final int brvah_quick_view_load_more = 2131493165;
    public static final int dialog = 2131493255;
    public static final int list_view = 2131493885;
    public static final int not_loading = 2131493957;
    public static final int progress = 2131494088;
    public static final int view_loadmore = 2131494167;
    /**
     * The four status_view_layout fields fill 2131494116 through 2131494119 but are declared as
     * loading, empty, error, no-network. So loading, declared first, holds the highest of the four
     * (…119) and empty the lowest (…116).
     */
    public static final int status_view_layout_loading = 2131494119;
    public static final int status_view_layout_empty = 2131494116;
    public static final int status_view_layout_error = 2131494117;
    public static final int status_view_layout_error_no_network = 2131494118;


    /**
     * At 2131494115, one below status_view_layout_empty, this field and the four status fields
     * together cover 2131494115 to 2131494119 with no gaps.
     */
    public static final int star_rating_layout = 2131494115;


    /**
     * The three select_dialog fields are consecutive, 2131494097 to 2131494099, two below the
     * star_rating and status block.
     */
    public static final int select_dialog_item_material = 2131494097;
    public static final int select_dialog_multichoice_material = 2131494098;
    public static final int select_dialog_singlechoice_material = 2131494099;
    /**
     * custom_dialog (2131493211) and defaulthead_layout (2131493217) drop back below the
     * select_dialog values. defaulthead_layout is one below design_bottom_navigation_item, and the
     * design_ run then rises by one per line up to 2131493232 at design_text_input_start_icon.
     */
    public static final int custom_dialog = 2131493211;
    public static final int defaulthead_layout = 2131493217;
    public static final int design_bottom_navigation_item = 2131493218;
    public static final int design_bottom_sheet_dialog = 2131493219;
    public static final int design_layout_snackbar = 2131493220;
    public static final int design_layout_snackbar_include = 2131493221;
    public static final int design_layout_tab_icon = 2131493222;
    public static final int design_layout_tab_text = 2131493223;
    public static final int design_menu_item_action_area = 2131493224;
    public static final int design_navigation_item = 2131493225;
    public static final int design_navigation_item_header = 2131493226;
    public static final int design_navigation_item_separator = 2131493227;
    public static final int design_navigation_item_subheader = 2131493228;
    public static final int design_navigation_menu = 2131493229;
    public static final int design_navigation_menu_item = 2131493230;
    public static final int design_text_input_end_icon = 2131493231;
    public static final int design_text_input_start_icon = 2131493232;
    /**
     * The m3_ run covers 2131493889 to 2131493893 without gaps. The material_ run that follows
     * starts seven higher, at 2131493900, and also rises by one per line to 2131493913.
     */
    public static final int m3_alert_dialog = 2131493889;
    public static final int m3_alert_dialog_actions = 2131493890;
    public static final int m3_alert_dialog_title = 2131493891;
    public static final int m3_auto_complete_simple_item = 2131493892;
    public static final int m3_side_sheet_dialog = 2131493893;
    public static final int material_chip_input_combo = 2131493900;
    public static final int material_clock_display = 2131493901;
    public static final int material_clock_display_divider = 2131493902;
    public static final int material_clock_period_toggle = 2131493903;
    public static final int material_clock_period_toggle_land = 2131493904;
    public static final int material_clockface_textview = 2131493905;
    public static final int material_clockface_view = 2131493906;
    public static final int material_radial_view_group = 2131493907;
    public static final int material_textinput_timepicker = 2131493908;
    public static final int material_time_chip = 2131493909;
    public static final int material_time_input = 2131493910;
    public static final int material_timepicker = 2131493911;
    public static final int material_timepicker_dialog = 2131493912;
    public static final int material_timepicker_textinput_display = 2131493913;
    /**
     * The mtrl_ run climbs by one from 2131493921 to 2131493952, 32 fields in all. Every name in
     * this run therefore maps to a value inside that range.
     */
    public static final int mtrl_alert_dialog = 2131493921;
    public static final int mtrl_alert_dialog_actions = 2131493922;
    public static final int mtrl_alert_dialog_title = 2131493923;
    public static final int mtrl_alert_select_dialog_item = 2131493924;
    public static final int mtrl_alert_select_dialog_multichoice = 2131493925;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131493926;
    public static final int mtrl_auto_complete_simple_item = 2131493927;
    public static final int mtrl_calendar_day = 2131493928;
    public static final int mtrl_calendar_day_of_week = 2131493929;
    public static final int mtrl_calendar_days_of_week = 2131493930;
    public static final int mtrl_calendar_horizontal = 2131493931;
    public static final int mtrl_calendar_month = 2131493932;
    public static final int mtrl_calendar_month_labeled = 2131493933;
    public static final int mtrl_calendar_month_navigation = 2131493934;
    public static final int mtrl_calendar_months = 2131493935;
    public static final int mtrl_calendar_vertical = 2131493936;
    public static final int mtrl_calendar_year = 2131493937;
    public static final int mtrl_layout_snackbar = 2131493938;
    public static final int mtrl_layout_snackbar_include = 2131493939;
    public static final int mtrl_navigation_rail_item = 2131493940;
    public static final int mtrl_picker_actions = 2131493941;
    public static final int mtrl_picker_dialog = 2131493942;
    public static final int mtrl_picker_fullscreen = 2131493943;
    public static final int mtrl_picker_header_dialog = 2131493944;
    public static final int mtrl_picker_header_fullscreen = 2131493945;
    public static final int mtrl_picker_header_selection_text = 2131493946;
    public static final int mtrl_picker_header_title_text = 2131493947;
    public static final int mtrl_picker_header_toggle = 2131493948;
    public static final int mtrl_picker_text_input_date = 2131493949;
    public static final int mtrl_picker_text_input_date_range = 2131493950;
    public static final int mtrl_search_bar = 2131493951;
    public static final int mtrl_search_view = 2131493952;
    /**
     * The notification_ values step from 2131493959 to 2131493961, skipping 2131493960 between
     * notification_action_tombstone and notification_media_action. From there they rise by one to
     * 2131493973.
     */
    public static final int notification_action = 2131493958;
    public static final int notification_action_tombstone = 2131493959;
    public static final int notification_media_action = 2131493961;
    public static final int notification_media_cancel_action = 2131493962;
    public static final int notification_template_big_media = 2131493963;
    public static final int notification_template_big_media_custom = 2131493964;
    public static final int notification_template_big_media_narrow = 2131493965;
    public static final int notification_template_big_media_narrow_custom = 2131493966;
    public static final int notification_template_custom_big = 2131493967;
    public static final int notification_template_icon_group = 2131493968;
    public static final int notification_template_lines_media = 2131493969;
    public static final int notification_template_media = 2131493970;
    public static final int notification_template_media_custom = 2131493971;
    public static final int notification_template_part_chronometer = 2131493972;
    public static final int notification_template_part_time = 2131493973;
    /**
     * The last two fields jump back above the mtrl_ and notification_ runs. 2131494120 is one
     * above status_view_layout_loading, and window_toast at 2131494201 is the largest value in the
     * class.
     */
    public static final int support_simple_spinner_dropdown_item = 2131494120;
    public static final int window_toast = 2131494201;
}
