/*
 * Holds a fixed table of named int constants, one per identifier, which other code reads by name
 * instead of by number. There are no methods and no mutable state. Each field is a compile-time
 * constant, so a referring class copies the number into its own bytecode, and changing a value
 * here takes effect there only after that class is recompiled. Every value starts with 0x7f08, and
 * values rise strictly down the listing in the same order the names sort, so no two names share a
 * value.
 */
package app.res;

/**
 * Declared final, so no subclass can add to or shadow the table; every member is static, so
 * callers read values without creating an instance.
 */
public final class DrawableRes2 {
  /**
   * The abc_ entries form one gap-free run from 0x7f08002e through abc_vector_test at 0x7f08007c,
   * stepping by one per line: 79 names over 0x7c − 0x2e + 1 values. A new name placed inside this
   * run has no free value left between its neighbours.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f08002e;
  public static final int abc_action_bar_item_background_material=0x7f08002f;
  public static final int abc_btn_borderless_material=0x7f080030;
  public static final int abc_btn_check_material=0x7f080031;
  public static final int abc_btn_check_material_anim=0x7f080032;
  /**
   * Numeric endings such as _000 and _015 only make the names distinct and are not added to
   * anything; these two names simply take the next free values, 0x7f080033 and 0x7f080034.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f080033;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f080034;
  public static final int abc_btn_colored_material=0x7f080035;
  public static final int abc_btn_default_mtrl_shape=0x7f080036;
  public static final int abc_btn_radio_material=0x7f080037;
  public static final int abc_btn_radio_material_anim=0x7f080038;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080039;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f08003a;
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f08003b;
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f08003c;
  public static final int abc_cab_background_internal_bg=0x7f08003d;
  public static final int abc_cab_background_top_material=0x7f08003e;
  public static final int abc_cab_background_top_mtrl_alpha=0x7f08003f;
  public static final int abc_control_background_material=0x7f080040;
  public static final int abc_dialog_material_background=0x7f080041;
  public static final int abc_edit_text_material=0x7f080042;
  public static final int abc_ic_ab_back_material=0x7f080043;
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f080044;
  public static final int abc_ic_clear_material=0x7f080045;
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f080046;
  public static final int abc_ic_go_search_api_material=0x7f080047;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080048;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080049;
  public static final int abc_ic_menu_overflow_material=0x7f08004a;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f08004b;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f08004c;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f08004d;
  public static final int abc_ic_search_api_material=0x7f08004e;
  public static final int abc_ic_voice_search_api_material=0x7f08004f;
  public static final int abc_item_background_holo_dark=0x7f080050;
  public static final int abc_item_background_holo_light=0x7f080051;
  public static final int abc_list_divider_material=0x7f080052;
  public static final int abc_list_divider_mtrl_alpha=0x7f080053;
  public static final int abc_list_focused_holo=0x7f080054;
  public static final int abc_list_longpressed_holo=0x7f080055;
  public static final int abc_list_pressed_holo_dark=0x7f080056;
  public static final int abc_list_pressed_holo_light=0x7f080057;
  public static final int abc_list_selector_background_transition_holo_dark=0x7f080058;
  public static final int abc_list_selector_background_transition_holo_light=0x7f080059;
  public static final int abc_list_selector_disabled_holo_dark=0x7f08005a;
  public static final int abc_list_selector_disabled_holo_light=0x7f08005b;
  public static final int abc_list_selector_holo_dark=0x7f08005c;
  public static final int abc_list_selector_holo_light=0x7f08005d;
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08005e;
  public static final int abc_popup_background_mtrl_mult=0x7f08005f;
  public static final int abc_ratingbar_indicator_material=0x7f080060;
  public static final int abc_ratingbar_material=0x7f080061;
  public static final int abc_ratingbar_small_material=0x7f080062;
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080063;
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080064;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080065;
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080066;
  public static final int abc_scrubber_track_mtrl_alpha=0x7f080067;
  public static final int abc_seekbar_thumb_material=0x7f080068;
  public static final int abc_seekbar_tick_mark_material=0x7f080069;
  public static final int abc_seekbar_track_material=0x7f08006a;
  public static final int abc_spinner_mtrl_am_alpha=0x7f08006b;
  public static final int abc_spinner_textfield_background_material=0x7f08006c;
  public static final int abc_star_black_48dp=0x7f08006d;
  public static final int abc_star_half_black_48dp=0x7f08006e;
  public static final int abc_switch_thumb_material=0x7f08006f;
  public static final int abc_switch_track_mtrl_alpha=0x7f080070;
  public static final int abc_tab_indicator_material=0x7f080071;
  public static final int abc_tab_indicator_mtrl_alpha=0x7f080072;
  public static final int abc_text_cursor_material=0x7f080073;
  public static final int abc_text_select_handle_left_mtrl=0x7f080074;
  public static final int abc_text_select_handle_middle_mtrl=0x7f080075;
  public static final int abc_text_select_handle_right_mtrl=0x7f080076;
  public static final int abc_textfield_activated_mtrl_alpha=0x7f080077;
  public static final int abc_textfield_default_mtrl_alpha=0x7f080078;
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080079;
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f08007a;
  public static final int abc_textfield_search_material=0x7f08007b;
  public static final int abc_vector_test=0x7f08007c;
  /**
   * After abc_vector_test (0x7f08007c) the values jump to 0x7f080080, so 0x7d to 0x7f are absent
   * here. Gaps like this recur further down, so neighbouring names need not have neighbouring
   * values, and one constant can be computed from another by an offset only inside a run known to
   * be gap-free.
   */
  public static final int ali_tt_dialog_bg=0x7f080080;
  public static final int avd_hide_password=0x7f0800ac;
  public static final int avd_show_password=0x7f0800ad;
  public static final int base_refresh_loading=0x7f0800ba;
  public static final int brvah_sample_footer_loading=0x7f0801d1;
  public static final int brvah_sample_footer_loading_progress=0x7f0801d2;
  /**
   * The checkbox names take 0x7f0801d4 to 0x7f0801d7 and the radio names below start at
   * 0x7f0801dc, leaving four values between the groups, so neither group can be indexed from the
   * other.
   */
  public static final int btn_checkbox_checked_mtrl=0x7f0801d4;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f0801d5;
  public static final int btn_checkbox_unchecked_mtrl=0x7f0801d6;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f0801d7;
  public static final int btn_radio_off_mtrl=0x7f0801dc;
  public static final int btn_radio_off_to_on_mtrl_animation=0x7f0801dd;
  public static final int btn_radio_on_mtrl=0x7f0801de;
  public static final int btn_radio_on_to_off_mtrl_animation=0x7f0801df;
  /**
   * 0x7f080207 is skipped before the third common_ name, so common_btn_gray_color_left_bg is
   * 0x7f080206 + 2, not + 1.
   */
  public static final int common_btn_base_color_bottom_bg=0x7f080205;
  public static final int common_btn_base_color_rigth_bg=0x7f080206;
  public static final int common_btn_gray_color_left_bg=0x7f080208;
  /**
   * The five design_ names are gap-free, 0x7f080212 through 0x7f080216.
   */
  public static final int design_fab_background=0x7f080212;
  public static final int design_ic_visibility=0x7f080213;
  public static final int design_ic_visibility_off=0x7f080214;
  public static final int design_password_eye=0x7f080215;
  public static final int design_snackbar_background=0x7f080216;
  public static final int dialog_bg=0x7f08021d;
  public static final int divider_line_w_gred=0x7f08022c;
  public static final int ic_arrow_back_black_24=0x7f08027d;
  public static final int ic_back=0x7f080280;
  /**
   * The six call names pair a plain and a _low form for answer, video answer and decline, in that
   * order over 0x7f080284 to 0x7f080289, so each _low value is its partner plus one.
   */
  public static final int ic_call_answer=0x7f080284;
  public static final int ic_call_answer_low=0x7f080285;
  public static final int ic_call_answer_video=0x7f080286;
  public static final int ic_call_answer_video_low=0x7f080287;
  public static final int ic_call_decline=0x7f080288;
  public static final int ic_call_decline_low=0x7f080289;
  public static final int ic_clear_black_24=0x7f080291;
  public static final int ic_clock_black_24dp=0x7f080293;
  public static final int ic_keyboard_black_24dp=0x7f0802a3;
  public static final int ic_m3_chip_check=0x7f0802a4;
  public static final int ic_m3_chip_checked_circle=0x7f0802a5;
  public static final int ic_m3_chip_close=0x7f0802a6;
  public static final int ic_mtrl_checked_circle=0x7f0802a8;
  public static final int ic_mtrl_chip_checked_black=0x7f0802a9;
  public static final int ic_mtrl_chip_checked_circle=0x7f0802aa;
  public static final int ic_mtrl_chip_close_circle=0x7f0802ab;
  public static final int ic_search_black_24=0x7f0802b1;
  /**
   * icon_empty (0x7f0803a9) and icon_no_network (0x7f0804a1) sit next to each other by name yet
   * are 0xf8 values apart; position in sort order says nothing about distance.
   */
  public static final int icon_empty=0x7f0803a9;
  public static final int icon_no_network=0x7f0804a1;
  public static final int icon_not_loading=0x7f0804a2;
  public static final int ksw_md_thumb=0x7f08065d;
  public static final int line_bg_top_radius=0x7f08066e;
  /**
   * The eleven m3_ names are gap-free from 0x7f080688 to 0x7f080692, since 0x692 − 0x688 = 10.
   */
  public static final int m3_appbar_background=0x7f080688;
  /**
   * These are distinct from avd_hide_password and avd_show_password above (0x7f0800ac,
   * 0x7f0800ad); the prefix makes separate entries with separate values, not aliases.
   */
  public static final int m3_avd_hide_password=0x7f080689;
  public static final int m3_avd_show_password=0x7f08068a;
  public static final int m3_password_eye=0x7f08068b;
  public static final int m3_popupmenu_background_overlay=0x7f08068c;
  public static final int m3_radiobutton_ripple=0x7f08068d;
  public static final int m3_selection_control_ripple=0x7f08068e;
  public static final int m3_tabs_background=0x7f08068f;
  public static final int m3_tabs_line_indicator=0x7f080690;
  public static final int m3_tabs_rounded_line_indicator=0x7f080691;
  public static final int m3_tabs_transparent_background=0x7f080692;
  /**
   * The ten material_ names cover 0x7f08069f through 0x7f0806a8 with no gaps.
   */
  public static final int material_cursor_drawable=0x7f08069f;
  public static final int material_ic_calendar_black_24dp=0x7f0806a0;
  public static final int material_ic_clear_black_24dp=0x7f0806a1;
  public static final int material_ic_edit_black_24dp=0x7f0806a2;
  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f0806a3;
  public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f0806a4;
  public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f0806a5;
  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f0806a6;
  public static final int material_ic_menu_arrow_down_black_24dp=0x7f0806a7;
  public static final int material_ic_menu_arrow_up_black_24dp=0x7f0806a8;
  /**
   * The mtrl_ names form a gap-free stretch of 37 entries from 0x7f0806b5 to 0x7f0806d9, since
   * 0x6d9 − 0x6b5 = 0x24 = 36.
   */
  public static final int mtrl_bottomsheet_drag_handle=0x7f0806b5;
  public static final int mtrl_checkbox_button=0x7f0806b6;
  public static final int mtrl_checkbox_button_checked_unchecked=0x7f0806b7;
  public static final int mtrl_checkbox_button_icon=0x7f0806b8;
  public static final int mtrl_checkbox_button_icon_checked_indeterminate=0x7f0806b9;
  public static final int mtrl_checkbox_button_icon_checked_unchecked=0x7f0806ba;
  public static final int mtrl_checkbox_button_icon_indeterminate_checked=0x7f0806bb;
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked=0x7f0806bc;
  public static final int mtrl_checkbox_button_icon_unchecked_checked=0x7f0806bd;
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate=0x7f0806be;
  public static final int mtrl_checkbox_button_unchecked_checked=0x7f0806bf;
  public static final int mtrl_dialog_background=0x7f0806c0;
  public static final int mtrl_dropdown_arrow=0x7f0806c1;
  public static final int mtrl_ic_arrow_drop_down=0x7f0806c2;
  public static final int mtrl_ic_arrow_drop_up=0x7f0806c3;
  public static final int mtrl_ic_cancel=0x7f0806c4;
  public static final int mtrl_ic_check_mark=0x7f0806c5;
  public static final int mtrl_ic_checkbox_checked=0x7f0806c6;
  public static final int mtrl_ic_checkbox_unchecked=0x7f0806c7;
  public static final int mtrl_ic_error=0x7f0806c8;
  public static final int mtrl_ic_indeterminate=0x7f0806c9;
  public static final int mtrl_navigation_bar_item_background=0x7f0806ca;
  public static final int mtrl_popupmenu_background=0x7f0806cb;
  public static final int mtrl_popupmenu_background_overlay=0x7f0806cc;
  /**
   * Each thumb state is its own constant, including both word orders of a pair: checked_unchecked
   * is 0x7f0806d0 while unchecked_checked is 0x7f0806d5, so swapping the words in a name selects a
   * different entry.
   */
  public static final int mtrl_switch_thumb=0x7f0806cd;
  public static final int mtrl_switch_thumb_checked=0x7f0806ce;
  public static final int mtrl_switch_thumb_checked_pressed=0x7f0806cf;
  public static final int mtrl_switch_thumb_checked_unchecked=0x7f0806d0;
  public static final int mtrl_switch_thumb_pressed=0x7f0806d1;
  public static final int mtrl_switch_thumb_pressed_checked=0x7f0806d2;
  public static final int mtrl_switch_thumb_pressed_unchecked=0x7f0806d3;
  public static final int mtrl_switch_thumb_unchecked=0x7f0806d4;
  public static final int mtrl_switch_thumb_unchecked_checked=0x7f0806d5;
  public static final int mtrl_switch_thumb_unchecked_pressed=0x7f0806d6;
  public static final int mtrl_switch_track=0x7f0806d7;
  public static final int mtrl_switch_track_decoration=0x7f0806d8;
  public static final int mtrl_tabs_default_indicator=0x7f0806d9;
  public static final int navigation_empty_icon=0x7f0806e4;
  /**
   * The twelve notification and notify names occupy 0x7f0806e7 to 0x7f0806f2 without gaps, so
   * notify_panel_notification_icon_bg, though named differently, sits directly after
   * notification_tile_bg.
   */
  public static final int notification_action_background=0x7f0806e7;
  public static final int notification_bg=0x7f0806e8;
  public static final int notification_bg_low=0x7f0806e9;
  public static final int notification_bg_low_normal=0x7f0806ea;
  public static final int notification_bg_low_pressed=0x7f0806eb;
  public static final int notification_bg_normal=0x7f0806ec;
  public static final int notification_bg_normal_pressed=0x7f0806ed;
  public static final int notification_icon_background=0x7f0806ee;
  public static final int notification_template_icon_bg=0x7f0806ef;
  public static final int notification_template_icon_low_bg=0x7f0806f0;
  public static final int notification_tile_bg=0x7f0806f1;
  public static final int notify_panel_notification_icon_bg=0x7f0806f2;
  public static final int progress_horizontal_1=0x7f080799;
  public static final int radius_gray_bg=0x7f08079f;
  /**
   * The sx_ series is the one run where a value follows from the name: sx_NN equals 0x7f08092e +
   * NN for NN from 00 to 55. For example, sx_10 is 0x7f08092e + 10 = 0x7f080938, and sx_55 is
   * 0x7f08092e + 0x37 = 0x7f080965. Indexing from sx_00 holds only while all 56 names keep this
   * layout and the index stays within 0 to 55; index 56 would land on 0x7f080966, which is
   * test_level_drawable.
   */
  public static final int sx_00=0x7f08092e;
  public static final int sx_01=0x7f08092f;
  public static final int sx_02=0x7f080930;
  public static final int sx_03=0x7f080931;
  public static final int sx_04=0x7f080932;
  public static final int sx_05=0x7f080933;
  public static final int sx_06=0x7f080934;
  public static final int sx_07=0x7f080935;
  public static final int sx_08=0x7f080936;
  public static final int sx_09=0x7f080937;
  public static final int sx_10=0x7f080938;
  public static final int sx_11=0x7f080939;
  public static final int sx_12=0x7f08093a;
  public static final int sx_13=0x7f08093b;
  public static final int sx_14=0x7f08093c;
  public static final int sx_15=0x7f08093d;
  public static final int sx_16=0x7f08093e;
  public static final int sx_17=0x7f08093f;
  public static final int sx_18=0x7f080940;
  public static final int sx_19=0x7f080941;
  public static final int sx_20=0x7f080942;
  public static final int sx_21=0x7f080943;
  public static final int sx_22=0x7f080944;
  public static final int sx_23=0x7f080945;
  public static final int sx_24=0x7f080946;
  /**
   * The suffixes are decimal while the values are hexadecimal, so sx_25 is 0x7f08092e + 0x19 =
   * 0x7f080947, not 0x7f08092e + 0x25.
   */
  public static final int sx_25=0x7f080947;
  public static final int sx_26=0x7f080948;
  public static final int sx_27=0x7f080949;
  public static final int sx_28=0x7f08094a;
  public static final int sx_29=0x7f08094b;
  public static final int sx_30=0x7f08094c;
  public static final int sx_31=0x7f08094d;
  public static final int sx_32=0x7f08094e;
  public static final int sx_33=0x7f08094f;
  public static final int sx_34=0x7f080950;
  public static final int sx_35=0x7f080951;
  public static final int sx_36=0x7f080952;
  public static final int sx_37=0x7f080953;
  public static final int sx_38=0x7f080954;
  public static final int sx_39=0x7f080955;
  public static final int sx_40=0x7f080956;
  public static final int sx_41=0x7f080957;
  public static final int sx_42=0x7f080958;
  public static final int sx_43=0x7f080959;
  public static final int sx_44=0x7f08095a;
  public static final int sx_45=0x7f08095b;
  public static final int sx_46=0x7f08095c;
  public static final int sx_47=0x7f08095d;
  public static final int sx_48=0x7f08095e;
  public static final int sx_49=0x7f08095f;
  public static final int sx_50=0x7f080960;
  public static final int sx_51=0x7f080961;
  public static final int sx_52=0x7f080962;
  public static final int sx_53=0x7f080963;
  public static final int sx_54=0x7f080964;
  public static final int sx_55=0x7f080965;
  public static final int test_level_drawable=0x7f080966;
  /**
   * 0x7f080967 and 0x7f080968 are skipped between test_level_drawable and this pair, so the three
   * values from 0x7f080966 to 0x7f08096a are not consecutive.
   */
  public static final int tooltip_frame_dark=0x7f080969;
  public static final int tooltip_frame_light=0x7f08096a;
  /**
   * The last four names are gap-free from 0x7f0809b8 to 0x7f0809bb. ybmlib_loading_home_steady
   * holds the highest value in the table, so any name that sorts after it needs a value above
   * 0x7f0809bb to keep names and values rising together.
   */
  public static final int ybmlib_load_end=0x7f0809b8;
  public static final int ybmlib_load_start=0x7f0809b9;
  public static final int ybmlib_loading=0x7f0809ba;
  public static final int ybmlib_loading_home_steady=0x7f0809bb;
}
