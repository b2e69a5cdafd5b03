/*
 * Holds a fixed table of named int ids, one public static final field per name, so other code can
 * read an id by name instead of writing the raw number. Most fields are constant variables,
 * initialized where declared, so their values are copied into every class that reads them. The
 * rest are blank finals, filled once by the static block at the end, which runs when the class is
 * first initialized. Values rise strictly in declaration order, blank finals included, so no two
 * names share an id, but the sequence has gaps and cannot be walked by adding offsets.
 */
package app.resources;

/**
 * Every field is static, so callers use DrawableIds.name and no per-instance state exists; final
 * blocks subclassing.
 */
public final class DrawableIds {
   /**
    * Because this is a constant variable, a reading class stores 2131230766 in its own code rather
    * than looking it up here. Readers built earlier keep the old number until they are rebuilt if
    * this value changes, and reading it never initializes this class.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131230766;
   public static final int abc_action_bar_item_background_material = 2131230767;
   public static final int abc_btn_borderless_material = 2131230768;
   public static final int abc_btn_check_material = 2131230769;
   public static final int abc_btn_check_material_anim = 2131230770;
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230771;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230772;
   public static final int abc_btn_colored_material = 2131230773;
   public static final int abc_btn_default_mtrl_shape = 2131230774;
   public static final int abc_btn_radio_material = 2131230775;
   public static final int abc_btn_radio_material_anim = 2131230776;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230777;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230778;
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230779;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230780;
   public static final int abc_cab_background_internal_bg = 2131230781;
   public static final int abc_cab_background_top_material = 2131230782;
   public static final int abc_cab_background_top_mtrl_alpha = 2131230783;
   public static final int abc_control_background_material = 2131230784;
   public static final int abc_dialog_material_background = 2131230785;
   public static final int abc_edit_text_material = 2131230786;
   public static final int abc_ic_ab_back_material = 2131230787;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131230788;
   public static final int abc_ic_clear_material = 2131230789;
   public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230790;
   public static final int abc_ic_go_search_api_material = 2131230791;
   public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230792;
   public static final int abc_ic_menu_cut_mtrl_alpha = 2131230793;
   public static final int abc_ic_menu_overflow_material = 2131230794;
   public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230795;
   public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230796;
   public static final int abc_ic_menu_share_mtrl_alpha = 2131230797;
   public static final int abc_ic_search_api_material = 2131230798;
   public static final int abc_ic_voice_search_api_material = 2131230799;
   public static final int abc_item_background_holo_dark = 2131230800;
   public static final int abc_item_background_holo_light = 2131230801;
   public static final int abc_list_divider_material = 2131230802;
   public static final int abc_list_divider_mtrl_alpha = 2131230803;
   public static final int abc_list_focused_holo = 2131230804;
   public static final int abc_list_longpressed_holo = 2131230805;
   public static final int abc_list_pressed_holo_dark = 2131230806;
   public static final int abc_list_pressed_holo_light = 2131230807;
   public static final int abc_list_selector_background_transition_holo_dark = 2131230808;
   public static final int abc_list_selector_background_transition_holo_light = 2131230809;
   public static final int abc_list_selector_disabled_holo_dark = 2131230810;
   public static final int abc_list_selector_disabled_holo_light = 2131230811;
   public static final int abc_list_selector_holo_dark = 2131230812;
   public static final int abc_list_selector_holo_light = 2131230813;
   public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230814;
   public static final int abc_popup_background_mtrl_mult = 2131230815;
   public static final int abc_ratingbar_indicator_material = 2131230816;
   public static final int abc_ratingbar_material = 2131230817;
   public static final int abc_ratingbar_small_material = 2131230818;
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131230819;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230820;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230821;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131230822;
   public static final int abc_scrubber_track_mtrl_alpha = 2131230823;
   public static final int abc_seekbar_thumb_material = 2131230824;
   public static final int abc_seekbar_tick_mark_material = 2131230825;
   public static final int abc_seekbar_track_material = 2131230826;
   public static final int abc_spinner_mtrl_am_alpha = 2131230827;
   public static final int abc_spinner_textfield_background_material = 2131230828;
   public static final int abc_star_black_48dp = 2131230829;
   public static final int abc_star_half_black_48dp = 2131230830;
   public static final int abc_switch_thumb_material = 2131230831;
   public static final int abc_switch_track_mtrl_alpha = 2131230832;
   public static final int abc_tab_indicator_material = 2131230833;
   public static final int abc_tab_indicator_mtrl_alpha = 2131230834;
   public static final int abc_text_cursor_material = 2131230835;
   public static final int abc_text_select_handle_left_mtrl = 2131230836;
   public static final int abc_text_select_handle_middle_mtrl = 2131230837;
   public static final int abc_text_select_handle_right_mtrl = 2131230838;
   public static final int abc_textfield_activated_mtrl_alpha = 2131230839;
   public static final int abc_textfield_default_mtrl_alpha = 2131230840;
   public static final int abc_textfield_search_activated_mtrl_alpha = 2131230841;
   public static final int abc_textfield_search_default_mtrl_alpha = 2131230842;
   public static final int abc_textfield_search_material = 2131230843;
   public static final int abc_vector_test = 2131230844;
   /**
    * A gap opens here: the previous id is 2131230844 and this one is 2131230892, 48 apart, so one
    * id must not be derived from another by arithmetic across names.
    */
   public static final int avd_hide_password = 2131230892;
   public static final int avd_show_password = 2131230893;
   /**
    * Another jump, from 2131230893 to 2131231188, a difference of 295; the checkbox names sit at
    * 2131231188 to 2131231191, and the radio names start at 2131231196 after a further gap of
    * five.
    */
   public static final int btn_checkbox_checked_mtrl = 2131231188;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231189;
   public static final int btn_checkbox_unchecked_mtrl = 2131231190;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231191;
   public static final int btn_radio_off_mtrl = 2131231196;
   public static final int btn_radio_off_to_on_mtrl_animation = 2131231197;
   public static final int btn_radio_on_mtrl = 2131231198;
   public static final int btn_radio_on_to_off_mtrl_animation = 2131231199;
   public static final int design_fab_background = 2131231250;
   public static final int design_ic_visibility = 2131231251;
   public static final int design_ic_visibility_off = 2131231252;
   /**
    * First blank final: it gets 2131231253 in the static block, between design_ic_visibility_off
    * at 2131231252 and design_snackbar_background at 2131231254. It is not a constant expression,
    * so it cannot be a switch case label or an annotation value, and every read goes through this
    * class, initializing it on first use.
    */
   public static final int design_password_eye;
   public static final int design_snackbar_background = 2131231254;
   /**
    * Blank final like design_password_eye, set to 2131231357 in the static block, 20 below
    * ic_clear_black_24 at 2131231377.
    */
   public static final int ic_arrow_back_black_24;
   public static final int ic_clear_black_24 = 2131231377;
   public static final int ic_clock_black_24dp = 2131231379;
   public static final int ic_keyboard_black_24dp = 2131231395;
   public static final int ic_m3_chip_check = 2131231396;
   public static final int ic_m3_chip_checked_circle = 2131231397;
   public static final int ic_m3_chip_close = 2131231398;
   public static final int ic_mtrl_checked_circle = 2131231400;
   public static final int ic_mtrl_chip_checked_black = 2131231401;
   public static final int ic_mtrl_chip_checked_circle = 2131231402;
   public static final int ic_mtrl_chip_close_circle = 2131231403;
   public static final int ic_search_black_24;
   /**
    * Ids jump from ic_search_black_24's 2131231409 to 2131232392, a gap of 983, and this m3 run
    * then climbs by one up to 2131232402.
    */
   public static final int m3_appbar_background = 2131232392;
   public static final int m3_avd_hide_password = 2131232393;
   public static final int m3_avd_show_password = 2131232394;
   public static final int m3_password_eye = 2131232395;
   public static final int m3_popupmenu_background_overlay = 2131232396;
   public static final int m3_radiobutton_ripple = 2131232397;
   public static final int m3_selection_control_ripple = 2131232398;
   public static final int m3_tabs_background = 2131232399;
   public static final int m3_tabs_line_indicator = 2131232400;
   public static final int m3_tabs_rounded_line_indicator = 2131232401;
   public static final int m3_tabs_transparent_background = 2131232402;
   public static final int material_cursor_drawable = 2131232415;
   /**
    * Together with material_ic_edit_black_24dp two lines down, this blank final fills a hole in
    * the material_ic run: the static block gives it 2131232416 and the edit icon 2131232418, so
    * the run from 2131232415 to 2131232424 is consecutive.
    */
   public static final int material_ic_calendar_black_24dp;
   public static final int material_ic_clear_black_24dp = 2131232417;
   public static final int material_ic_edit_black_24dp;
   public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232419;
   public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232420;
   public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232421;
   public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232422;
   public static final int material_ic_menu_arrow_down_black_24dp = 2131232423;
   public static final int material_ic_menu_arrow_up_black_24dp = 2131232424;
   public static final int mtrl_bottomsheet_drag_handle = 2131232437;
   /**
    * These three blank finals take 2131232438, 2131232439 and 2131232440 from the static block,
    * bridging mtrl_bottomsheet_drag_handle at 2131232437 and the initialized icon names starting
    * at 2131232441. Code that branches on one of them needs if-else comparisons rather than a
    * switch, since only initialized fields count as constants.
    */
   public static final int mtrl_checkbox_button;
   public static final int mtrl_checkbox_button_checked_unchecked;
   public static final int mtrl_checkbox_button_icon;
   public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131232441;
   public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131232442;
   public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131232443;
   public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131232444;
   public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131232445;
   public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131232446;
   public static final int mtrl_checkbox_button_unchecked_checked = 2131232447;
   public static final int mtrl_dialog_background = 2131232448;
   /**
    * mtrl_dropdown_arrow, mtrl_ic_arrow_drop_down and mtrl_ic_cancel are blank finals interleaved
    * with initialized fields; their ids 2131232449, 2131232450 and 2131232452 keep the run from
    * 2131232448 to 2131232457 consecutive.
    */
   public static final int mtrl_dropdown_arrow;
   public static final int mtrl_ic_arrow_drop_down;
   public static final int mtrl_ic_arrow_drop_up = 2131232451;
   public static final int mtrl_ic_cancel;
   public static final int mtrl_ic_check_mark = 2131232453;
   public static final int mtrl_ic_checkbox_checked = 2131232454;
   public static final int mtrl_ic_checkbox_unchecked = 2131232455;
   public static final int mtrl_ic_error = 2131232456;
   public static final int mtrl_ic_indeterminate = 2131232457;
   /**
    * Blank final set to 2131232458, between mtrl_ic_indeterminate at 2131232457 and
    * mtrl_popupmenu_background at 2131232459.
    */
   public static final int mtrl_navigation_bar_item_background;
   public static final int mtrl_popupmenu_background = 2131232459;
   public static final int mtrl_popupmenu_background_overlay = 2131232460;
   public static final int mtrl_switch_thumb = 2131232461;
   public static final int mtrl_switch_thumb_checked = 2131232462;
   public static final int mtrl_switch_thumb_checked_pressed = 2131232463;
   public static final int mtrl_switch_thumb_checked_unchecked = 2131232464;
   public static final int mtrl_switch_thumb_pressed = 2131232465;
   public static final int mtrl_switch_thumb_pressed_checked = 2131232466;
   public static final int mtrl_switch_thumb_pressed_unchecked = 2131232467;
   public static final int mtrl_switch_thumb_unchecked = 2131232468;
   public static final int mtrl_switch_thumb_unchecked_checked = 2131232469;
   public static final int mtrl_switch_thumb_unchecked_pressed = 2131232470;
   public static final int mtrl_switch_track = 2131232471;
   public static final int mtrl_switch_track_decoration = 2131232472;
   public static final int mtrl_tabs_default_indicator = 2131232473;
   /**
    * Blank final set to 2131232484, leaving a gap of 11 above mtrl_tabs_default_indicator's
    * 2131232473 and of 3 below notification_action_background's 2131232487.
    */
   public static final int navigation_empty_icon;
   /**
    * The twelve notification names run without gaps from 2131232487 to 2131232498.
    */
   public static final int notification_action_background = 2131232487;
   public static final int notification_bg = 2131232488;
   public static final int notification_bg_low = 2131232489;
   public static final int notification_bg_low_normal = 2131232490;
   public static final int notification_bg_low_pressed = 2131232491;
   public static final int notification_bg_normal = 2131232492;
   public static final int notification_bg_normal_pressed = 2131232493;
   public static final int notification_icon_background = 2131232494;
   public static final int notification_template_icon_bg = 2131232495;
   public static final int notification_template_icon_low_bg = 2131232496;
   public static final int notification_tile_bg = 2131232497;
   public static final int notify_panel_notification_icon_bg = 2131232498;
   /**
    * The last jump, from 2131232498 to 2131233126, is 628; the tooltip names then skip 2131233127
    * and 2131233128.
    */
   public static final int test_level_drawable = 2131233126;
   public static final int tooltip_frame_dark = 2131233129;
   public static final int tooltip_frame_light = 2131233130;

   // Assigned at class initialization, so these are not compile-time constants
   static {
      // Runs once, while this class is initialized, before any outside read of a blank final can
      // see it. Java's definite-assignment rule requires each of the thirteen blank finals to be
      // assigned exactly once here, so a new blank final without a matching line, or a second
      // assignment, fails to compile.
      design_password_eye = 2131231253;
      ic_arrow_back_black_24 = 2131231357;
      ic_search_black_24 = 2131231409;
      material_ic_calendar_black_24dp = 2131232416;
      material_ic_edit_black_24dp = 2131232418;
      mtrl_checkbox_button = 2131232438;
      mtrl_checkbox_button_checked_unchecked = 2131232439;
      mtrl_checkbox_button_icon = 2131232440;
      mtrl_dropdown_arrow = 2131232449;
      mtrl_ic_arrow_drop_down = 2131232450;
      mtrl_ic_cancel = 2131232452;
      mtrl_navigation_bar_item_background = 2131232458;
      // Unlike the initialized fields, a value changed in this block reaches readers that were
      // already built, because they fetch it from this class at run time.
      navigation_empty_icon = 2131232484;
   }
}
