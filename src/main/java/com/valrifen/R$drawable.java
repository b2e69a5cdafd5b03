/*
 * Gives 2464 names each a fixed int ID, declared as public static final fields of one class, so
 * code can refer to an ID by name instead of by number. The values run without a gap from
 * 0x7f080028 up to 0x7f0809c7 and are handed out one apiece in ascending ASCII order of the field
 * names. That order puts digits before an underscore and an underscore before lowercase letters.
 * The class keeps no state and has no methods; its private constructor and final modifier leave
 * static field reads as its only use. Each field is a constant expression, so Java copies its
 * value into any class that reads it when that class is compiled, and that class keeps the old
 * number until it is recompiled.
 */
package com.valrifen;

/**
 * Count check: 0x7f0809c7 − 0x7f080028 + 1 = 0x9a0 = 2464, and exactly 2464 fields are declared,
 * so the values are consecutive and no two fields share one. To pick an ID from a runtime string
 * you need reflection on these public fields; for example,
 * R$drawable.class.getField("logo").getInt(null) yields 0x7f080686. An unknown name makes getField
 * throw NoSuchFieldException, and getFields returns fields in no guaranteed order, so sort by
 * value when order matters.
 */
public final class R$drawable {
  /**
   * This is the lowest value in the table. The six names that start with an underscore take
   * 0x7f080028 to 0x7f08002d, ahead of everything else, because '_' (0x5F) sorts before 'a'
   * (0x61). The first abc_ name follows at 0x7f08002e.
   */
  public static final int _xpopup_loading_bg = 0x7f080028;

  /**
   * Every value has 0x7f as its top byte, which is below 0x80, so all of them are positive ints.
   * Comparing two of these IDs with < or sorting them as signed ints therefore gives the same
   * order as their hex form and as their field names.
   */
  public static final int _xpopup_round3_bg = 0x7f080029;

  /**
   * These fields are constant expressions with distinct values, so any of them can serve as a case
   * label. A switch that names several of them compiles without a duplicate-label error.
   */
  public static final int _xpopup_round3_dark_bg = 0x7f08002a;

  public static final int _xpopup_round3_top_bg = 0x7f08002b;

  public static final int _xpopup_round3_top_dark_bg = 0x7f08002c;

  public static final int _xpopup_shadow = 0x7f08002d;

  /**
   * The abc_ run spans 0x7f08002e to 0x7f08007c, which is 0x7c − 0x2e + 1 = 79 values.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08002e;

  public static final int abc_action_bar_item_background_material = 0x7f08002f;

  public static final int abc_btn_borderless_material = 0x7f080030;

  public static final int abc_btn_check_material = 0x7f080031;

  public static final int abc_btn_check_material_anim = 0x7f080032;

  /**
   * The numeric tail in a name is not an offset. abc_btn_check_to_on_mtrl_000 is 0x7f080033 and
   * the _015 name is 0x7f080034: they are one apart, although their tails differ by 15.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080033;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080034;

  public static final int abc_btn_colored_material = 0x7f080035;

  public static final int abc_btn_default_mtrl_shape = 0x7f080036;

  public static final int abc_btn_radio_material = 0x7f080037;

  public static final int abc_btn_radio_material_anim = 0x7f080038;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080039;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08003a;

  /**
   * The same holds here: the tails 00001 and 00012 differ by 11, but the values 0x7f08003b and
   * 0x7f08003c differ by 1.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08003b;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08003c;

  public static final int abc_cab_background_internal_bg = 0x7f08003d;

  public static final int abc_cab_background_top_material = 0x7f08003e;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08003f;

  public static final int abc_control_background_material = 0x7f080040;

  public static final int abc_dialog_material_background = 0x7f080041;

  public static final int abc_edit_text_material = 0x7f080042;

  public static final int abc_ic_ab_back_material = 0x7f080043;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080044;

  public static final int abc_ic_clear_material = 0x7f080045;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080046;

  public static final int abc_ic_go_search_api_material = 0x7f080047;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080048;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080049;

  public static final int abc_ic_menu_overflow_material = 0x7f08004a;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08004b;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08004c;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08004d;

  public static final int abc_ic_search_api_material = 0x7f08004e;

  public static final int abc_ic_voice_search_api_material = 0x7f08004f;

  public static final int abc_item_background_holo_dark = 0x7f080050;

  public static final int abc_item_background_holo_light = 0x7f080051;

  public static final int abc_list_divider_material = 0x7f080052;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080053;

  public static final int abc_list_focused_holo = 0x7f080054;

  public static final int abc_list_longpressed_holo = 0x7f080055;

  public static final int abc_list_pressed_holo_dark = 0x7f080056;

  public static final int abc_list_pressed_holo_light = 0x7f080057;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080058;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080059;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f08005a;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08005b;

  public static final int abc_list_selector_holo_dark = 0x7f08005c;

  public static final int abc_list_selector_holo_light = 0x7f08005d;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08005e;

  public static final int abc_popup_background_mtrl_mult = 0x7f08005f;

  public static final int abc_ratingbar_indicator_material = 0x7f080060;

  public static final int abc_ratingbar_material = 0x7f080061;

  public static final int abc_ratingbar_small_material = 0x7f080062;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080063;

  /**
   * The tails _000 and _005 land on 0x7f080064 and 0x7f080065. Only the sort position of the whole
   * name decides the value.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080064;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080065;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080066;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080067;

  public static final int abc_seekbar_thumb_material = 0x7f080068;

  public static final int abc_seekbar_tick_mark_material = 0x7f080069;

  public static final int abc_seekbar_track_material = 0x7f08006a;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08006b;

  public static final int abc_spinner_textfield_background_material = 0x7f08006c;

  public static final int abc_star_black_48dp = 0x7f08006d;

  public static final int abc_star_half_black_48dp = 0x7f08006e;

  public static final int abc_switch_thumb_material = 0x7f08006f;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080070;

  public static final int abc_tab_indicator_material = 0x7f080071;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080072;

  public static final int abc_text_cursor_material = 0x7f080073;

  public static final int abc_text_select_handle_left_mtrl = 0x7f080074;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f080075;

  public static final int abc_text_select_handle_right_mtrl = 0x7f080076;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080077;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080078;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080079;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08007a;

  public static final int abc_textfield_search_material = 0x7f08007b;

  public static final int abc_vector_test = 0x7f08007c;

  public static final int add_cart_clipboard_header_icon = 0x7f08007d;

  public static final int add_image_false = 0x7f08007e;

  public static final int add_image_true = 0x7f08007f;

  public static final int ali_tt_dialog_bg = 0x7f080080;

  public static final int anim_shopping_gold = 0x7f080081;

  public static final int appupdate_bg_button = 0x7f080082;

  public static final int appupdate_bg_white_radius_6 = 0x7f080083;

  public static final int appupdate_dialog_bg = 0x7f080084;

  public static final int appupdate_dialog_close = 0x7f080085;

  public static final int appupdate_dialog_default = 0x7f080086;

  /**
   * aptitude01 through aptitude13 occupy 0x7f080087 to 0x7f080092, which is twelve values.
   */
  public static final int aptitude01 = 0x7f080087;

  public static final int aptitude02 = 0x7f080088;

  public static final int aptitude03 = 0x7f080089;

  public static final int aptitude04 = 0x7f08008a;

  public static final int aptitude05 = 0x7f08008b;

  public static final int aptitude06 = 0x7f08008c;

  /**
   * aptitude06 is 0x7f08008c and aptitude08 is 0x7f08008d, so they are neighbours. Stepping from
   * aptitude01 by (n − 1) therefore reaches the right field only for n up to 6; aptitude13 is
   * aptitude01 + 11, not + 12.
   */
  public static final int aptitude08 = 0x7f08008d;

  public static final int aptitude09 = 0x7f08008e;

  public static final int aptitude10 = 0x7f08008f;

  public static final int aptitude11 = 0x7f080090;

  public static final int aptitude12 = 0x7f080091;

  public static final int aptitude13 = 0x7f080092;

  /**
   * aptitude_download follows aptitude13 because digits sort before '_'. The underscore-led
   * aptitude names therefore sit after all the numbered ones, at 0x7f080093 to 0x7f080096.
   */
  public static final int aptitude_download = 0x7f080093;

  public static final int aptitude_download_more = 0x7f080094;

  public static final int aptitude_exit = 0x7f080095;

  public static final int aptitude_more = 0x7f080096;

  /**
   * A bare name sorts before its suffixed forms: arl_ball_bg_selector is 0x7f080097, and its 02,
   * 03 and 04 forms take 0x7f080098 to 0x7f08009a.
   */
  public static final int arl_ball_bg_selector = 0x7f080097;

  public static final int arl_ball_bg_selector02 = 0x7f080098;

  public static final int arl_ball_bg_selector03 = 0x7f080099;

  public static final int arl_ball_bg_selector04 = 0x7f08009a;

  public static final int arl_bar_type1 = 0x7f08009b;

  public static final int arl_bar_type2 = 0x7f08009c;

  public static final int arl_bar_type3 = 0x7f08009d;

  public static final int arl_bar_type4 = 0x7f08009e;

  public static final int arl_fff_ball2 = 0x7f08009f;

  public static final int arl_fff_ball_coner_10 = 0x7f0800a0;

  public static final int arl_fff_ball_corner_2 = 0x7f0800a1;

  public static final int arl_gray_ball = 0x7f0800a2;

  public static final int arl_gray_ball2 = 0x7f0800a3;

  public static final int arl_gray_ball3 = 0x7f0800a4;

  public static final int arl_white_ball = 0x7f0800a5;

  public static final int arl_white_bar = 0x7f0800a6;

  public static final int arl_white_bar2 = 0x7f0800a7;

  public static final int arl_white_bar3 = 0x7f0800a8;

  public static final int arrow_down = 0x7f0800a9;

  public static final int arrow_up = 0x7f0800aa;

  public static final int audio_placeholder = 0x7f0800ab;

  public static final int avd_hide_password = 0x7f0800ac;

  public static final int avd_show_password = 0x7f0800ad;

  public static final int bac_square = 0x7f0800ae;

  public static final int bac_square_selector = 0x7f0800af;

  public static final int background_tab = 0x7f0800b0;

  public static final int bank_tips = 0x7f0800b1;

  public static final int barrage_slider_off = 0x7f0800b2;

  public static final int barrage_slider_on = 0x7f0800b3;

  public static final int base_brand_default_bg = 0x7f0800b4;

  public static final int base_header_dark_bg = 0x7f0800b5;

  public static final int base_header_default_bg = 0x7f0800b6;

  public static final int base_header_default_bg2 = 0x7f0800b7;

  public static final int base_header_dynamic_bg = 0x7f0800b8;

  public static final int base_image_bg = 0x7f0800b9;

  public static final int base_refresh_loading = 0x7f0800ba;

  /**
   * bg3 (0x7f0800bb), bg31 and bg32 come before every bg_ name, again because digits sort before
   * '_'.
   */
  public static final int bg3 = 0x7f0800bb;

  public static final int bg31 = 0x7f0800bc;

  public static final int bg32 = 0x7f0800bd;

  /**
   * Names are compared as text, not as numbers. bg_12corner_ffffff (0x7f0800be) comes before
   * bg_4corner_f7f7f8 (0x7f0800bf) because '1' < '4'. bg_8corner_ffffff lands after the three
   * bg_4corner names, at 0x7f0800c2.
   */
  public static final int bg_12corner_ffffff = 0x7f0800be;

  public static final int bg_4corner_f7f7f8 = 0x7f0800bf;

  public static final int bg_4corner_fff6f6 = 0x7f0800c0;

  public static final int bg_4corner_ffffff = 0x7f0800c1;

  public static final int bg_8corner_ffffff = 0x7f0800c2;

  public static final int bg_aptitude_type1 = 0x7f0800c3;

  public static final int bg_aptitude_type2 = 0x7f0800c4;

  public static final int bg_bank_tips = 0x7f0800c5;

  public static final int bg_banking_divider_selected = 0x7f0800c6;

  public static final int bg_banking_divider_unselected = 0x7f0800c7;

  public static final int bg_base_tab_layout = 0x7f0800c8;

  public static final int bg_base_tab_layout_n = 0x7f0800c9;

  public static final int bg_brand_available_promotion = 0x7f0800ca;

  public static final int bg_brand_available_promotion_check = 0x7f0800cb;

  public static final int bg_brand_available_promotion_checked = 0x7f0800cc;

  public static final int bg_brand_available_promotion_edit = 0x7f0800cd;

  public static final int bg_brand_available_promotion_new = 0x7f0800ce;

  public static final int bg_brand_available_promotion_new_checked = 0x7f0800cf;

  public static final int bg_brand_available_promotion_normal = 0x7f0800d0;

  public static final int bg_brand_f95e35 = 0x7f0800d1;

  public static final int bg_brand_filtrate_classify = 0x7f0800d2;

  public static final int bg_brand_item_control_market1 = 0x7f0800d3;

  public static final int bg_brand_item_control_market2 = 0x7f0800d4;

  public static final int bg_brand_item_exclusive = 0x7f0800d5;

  public static final int bg_brand_item_health_insurance = 0x7f0800d6;

  public static final int bg_brand_item_type1 = 0x7f0800d7;

  public static final int bg_brand_item_type2 = 0x7f0800d8;

  public static final int bg_brand_item_type3 = 0x7f0800d9;

  public static final int bg_brand_item_type4 = 0x7f0800da;

  public static final int bg_brand_item_type5 = 0x7f0800db;

  public static final int bg_brand_item_type_no_self = 0x7f0800dc;

  public static final int bg_brand_item_type_self = 0x7f0800dd;

  public static final int bg_brand_rb_01 = 0x7f0800de;

  public static final int bg_brand_section_content_01 = 0x7f0800df;

  public static final int bg_btn_disable = 0x7f0800e0;

  public static final int bg_btn_negative = 0x7f0800e1;

  public static final int bg_btn_normal = 0x7f0800e2;

  public static final int bg_btn_positive = 0x7f0800e3;

  public static final int bg_btn_press = 0x7f0800e4;

  public static final int bg_btn_stroke_circle = 0x7f0800e5;

  public static final int bg_btn_upload_cart_detail = 0x7f0800e6;

  public static final int bg_btn_upload_cart_detail2 = 0x7f0800e7;

  public static final int bg_button_detail_selector = 0x7f0800e8;

  public static final int bg_button_detail_shape_01 = 0x7f0800e9;

  public static final int bg_button_detail_shape_03 = 0x7f0800ea;

  public static final int bg_cart_btn_delete = 0x7f0800eb;

  public static final int bg_cart_check_out = 0x7f0800ec;

  public static final int bg_cart_check_out_disable = 0x7f0800ed;

  public static final int bg_cart_discount = 0x7f0800ee;

  public static final int bg_cart_discount_price = 0x7f0800ef;

  public static final int bg_cart_discount_price2 = 0x7f0800f0;

  public static final int bg_cart_lose_icon = 0x7f0800f1;

  public static final int bg_cart_money_off = 0x7f0800f2;

  public static final int bg_cart_money_return_ticket = 0x7f0800f3;

  /**
   * bg_cart_section_content_01 through _06, plus _08, run from 0x7f0800f4 to 0x7f0800fb. _05_gray
   * sits between _05 and _06 at 0x7f0800f9, so _06 is _01 + 6, not + 5.
   */
  public static final int bg_cart_section_content_01 = 0x7f0800f4;

  public static final int bg_cart_section_content_02 = 0x7f0800f5;

  public static final int bg_cart_section_content_03 = 0x7f0800f6;

  public static final int bg_cart_section_content_04 = 0x7f0800f7;

  public static final int bg_cart_section_content_05 = 0x7f0800f8;

  public static final int bg_cart_section_content_05_gray = 0x7f0800f9;

  public static final int bg_cart_section_content_06 = 0x7f0800fa;

  /**
   * _08, at 0x7f0800fb, is one past _06.
   */
  public static final int bg_cart_section_content_08 = 0x7f0800fb;

  public static final int bg_cart_section_content_bottom_no_corner = 0x7f0800fc;

  public static final int bg_cart_skill = 0x7f0800fd;

  public static final int bg_category_level2 = 0x7f0800fe;

  public static final int bg_category_level3 = 0x7f0800ff;

  public static final int bg_circle_green_shape = 0x7f080100;

  public static final int bg_circle_red = 0x7f080101;

  public static final int bg_comment_commit_round_gray = 0x7f080102;

  public static final int bg_comment_commit_round_green = 0x7f080103;

  public static final int bg_comment_extra_et = 0x7f080104;

  public static final int bg_comment_label_round_gray = 0x7f080105;

  public static final int bg_comment_label_round_green = 0x7f080106;

  public static final int bg_comment_recorder_gray = 0x7f080107;

  public static final int bg_comment_round_bottom_white = 0x7f080108;

  public static final int bg_comment_round_top_white = 0x7f080109;

  public static final int bg_comment_round_white = 0x7f08010a;

  public static final int bg_common_dialog = 0x7f08010b;

  public static final int bg_common_dialog_add_sub = 0x7f08010c;

  public static final int bg_common_h5_tv_share = 0x7f08010d;

  public static final int bg_corner_all = 0x7f08010e;

  public static final int bg_corner_bottom = 0x7f08010f;

  public static final int bg_corner_top = 0x7f080110;

  public static final int bg_corners_2 = 0x7f080111;

  public static final int bg_correction_label_round_gray = 0x7f080112;

  public static final int bg_correction_label_round_green = 0x7f080113;

  public static final int bg_count_down = 0x7f080114;

  public static final int bg_count_down_gradient = 0x7f080115;

  public static final int bg_count_down_gradient_pre_hot = 0x7f080116;

  public static final int bg_coupon_left = 0x7f080117;

  public static final int bg_coupon_left_active = 0x7f080118;

  public static final int bg_coupon_left_invliad = 0x7f080119;

  public static final int bg_coupon_member_tab_line = 0x7f08011a;

  public static final int bg_coupon_right = 0x7f08011b;

  public static final int bg_detail_coupon = 0x7f08011c;

  public static final int bg_detail_pager_num = 0x7f08011d;

  public static final int bg_detail_pager_num_commodity = 0x7f08011e;

  public static final int bg_detail_price_prefix = 0x7f08011f;

  public static final int bg_detail_price_prefix_seckill = 0x7f080120;

  public static final int bg_detail_time_layout = 0x7f080121;

  public static final int bg_detail_time_layout2 = 0x7f080122;

  public static final int bg_detail_time_layout_pre = 0x7f080123;

  public static final int bg_dialog_downloading_title = 0x7f080124;

  public static final int bg_dialog_forceupdate = 0x7f080125;

  public static final int bg_dialog_net_warn = 0x7f080126;

  public static final int bg_dialog_press_btn_privacy = 0x7f080127;

  public static final int bg_dialog_product_edit_def = 0x7f080128;

  public static final int bg_dialog_unpress_btn_privacy = 0x7f080129;

  public static final int bg_discount_cart = 0x7f08012a;

  public static final int bg_discount_coupon = 0x7f08012b;

  public static final int bg_discount_received_status = 0x7f08012c;

  public static final int bg_discount_unreceived_status = 0x7f08012d;

  public static final int bg_divider_linearlayout = 0x7f08012e;

  public static final int bg_edittext = 0x7f08012f;

  public static final int bg_filtrate_classify_btn2_reset = 0x7f080130;

  public static final int bg_gift_item_bg_02 = 0x7f080131;

  public static final int bg_goods_detail_no_start_spell_group = 0x7f080132;

  public static final int bg_goods_detail_no_start_spell_group2 = 0x7f080133;

  public static final int bg_goods_detail_spell_group = 0x7f080134;

  public static final int bg_goods_details_title = 0x7f080135;

  public static final int bg_goods_sold_out = 0x7f080136;

  public static final int bg_gradient_d8d8d8_eeeced = 0x7f080137;

  public static final int bg_gradient_top_header = 0x7f080138;

  public static final int bg_groupbooking_progress = 0x7f080139;

  public static final int bg_groupbooking_progress_sellout = 0x7f08013a;

  public static final int bg_gv = 0x7f08013b;

  public static final int bg_header_divider = 0x7f08013c;

  public static final int bg_im = 0x7f08013d;

  public static final int bg_image_apply_for_convoy_btn = 0x7f08013e;

  public static final int bg_image_apply_for_convoy_btn_2 = 0x7f08013f;

  public static final int bg_image_cart_detail_name = 0x7f080140;

  public static final int bg_invoice_inform_checked = 0x7f080141;

  public static final int bg_invoice_inform_normal = 0x7f080142;

  public static final int bg_invoice_inform_select = 0x7f080143;

  public static final int bg_invoice_information = 0x7f080144;

  public static final int bg_invoice_information_email = 0x7f080145;

  public static final int bg_item_aptitude = 0x7f080146;

  public static final int bg_item_aptitude_tips_dialog = 0x7f080147;

  public static final int bg_item_data_tag_list_view = 0x7f080148;

  public static final int bg_item_marquee = 0x7f080149;

  public static final int bg_item_online_recharge_none = 0x7f08014a;

  public static final int bg_item_online_recharge_selected = 0x7f08014b;

  public static final int bg_join_groupbooking_gradient = 0x7f08014c;

  public static final int bg_join_groupbooking_gradient_pre_hot = 0x7f08014d;

  public static final int bg_join_groupbooking_gradient_sell_out = 0x7f08014e;

  public static final int bg_list_item_address = 0x7f08014f;

  public static final int bg_login_editview = 0x7f080150;

  public static final int bg_logistics_circle = 0x7f080151;

  public static final int bg_logistics_group_01 = 0x7f080152;

  public static final int bg_logistics_group_02 = 0x7f080153;

  public static final int bg_logo_long = 0x7f080154;

  public static final int bg_logo_long_color = 0x7f080155;

  public static final int bg_max_coupon = 0x7f080156;

  public static final int bg_merchant_info = 0x7f080157;

  public static final int bg_message = 0x7f080158;

  public static final int bg_message_num = 0x7f080159;

  public static final int bg_mine_gift_pop_03 = 0x7f08015a;

  public static final int bg_order_clipboard_dialog_panel = 0x7f08015b;

  public static final int bg_order_clipboard_disabled_button = 0x7f08015c;

  public static final int bg_order_clipboard_goods_card = 0x7f08015d;

  public static final int bg_order_clipboard_goods_image = 0x7f08015e;

  public static final int bg_order_clipboard_header_gradient = 0x7f08015f;

  public static final int bg_order_clipboard_primary_button = 0x7f080160;

  public static final int bg_order_detail_title = 0x7f080161;

  public static final int bg_order_detail_tv = 0x7f080162;

  public static final int bg_order_detail_unpay = 0x7f080163;

  public static final int bg_order_detail_unpay_time_content = 0x7f080164;

  public static final int bg_order_detail_unpay_time_title = 0x7f080165;

  public static final int bg_package_add = 0x7f080166;

  public static final int bg_pay_for_another_share = 0x7f080167;

  public static final int bg_payment_section_channel_content = 0x7f080168;

  public static final int bg_pop_coupon_received = 0x7f080169;

  public static final int bg_pop_coupon_unreceived = 0x7f08016a;

  public static final int bg_pop_merchants_tv = 0x7f08016b;

  public static final int bg_possible_to_disassemble = 0x7f08016c;

  public static final int bg_privacy = 0x7f08016d;

  public static final int bg_product_category_checked = 0x7f08016e;

  public static final int bg_product_category_normal = 0x7f08016f;

  public static final int bg_product_detail_top_tips = 0x7f080170;

  public static final int bg_product_edit = 0x7f080171;

  public static final int bg_product_edit_def = 0x7f080172;

  public static final int bg_product_edit_def_02 = 0x7f080173;

  public static final int bg_product_edit_detail = 0x7f080174;

  public static final int bg_progress_int = 0x7f080175;

  public static final int bg_progress_seckill_listitem = 0x7f080176;

  public static final int bg_progress_spell_group_int = 0x7f080177;

  public static final int bg_progressbar = 0x7f080178;

  public static final int bg_progressbar_groupbooking = 0x7f080179;

  public static final int bg_progressbar_groupbooking_pre_hot = 0x7f08017a;

  public static final int bg_progressbar_groupbooking_sellout = 0x7f08017b;

  public static final int bg_progressbar_seckill_listitem = 0x7f08017c;

  public static final int bg_progressbar_spell_group = 0x7f08017d;

  public static final int bg_progressbar_spell_group2 = 0x7f08017e;

  public static final int bg_promotion_selected = 0x7f08017f;

  public static final int bg_promotion_selector = 0x7f080180;

  public static final int bg_promotion_unselected = 0x7f080181;

  public static final int bg_radio_rect_border_gray = 0x7f080182;

  public static final int bg_recommend_word_card = 0x7f080183;

  public static final int bg_rect_radio_green_border = 0x7f080184;

  public static final int bg_rect_radio_green_shape = 0x7f080185;

  public static final int bg_rect_radio_pink_shape = 0x7f080186;

  public static final int bg_rect_radio_purple_border = 0x7f080187;

  public static final int bg_red_btn = 0x7f080188;

  public static final int bg_redpack_gradient = 0x7f080189;

  public static final int bg_refund_detail_header = 0x7f08018a;

  public static final int bg_refund_detail_stay_gray = 0x7f08018b;

  public static final int bg_refund_list = 0x7f08018c;

  public static final int bg_result_fail = 0x7f08018d;

  public static final int bg_scrollbar_thumb_horizontal = 0x7f08018e;

  public static final int bg_scrollbar_track_horizontal = 0x7f08018f;

  public static final int bg_search_hot_01 = 0x7f080190;

  public static final int bg_search_hot_02 = 0x7f080191;

  public static final int bg_search_hot_03 = 0x7f080192;

  public static final int bg_search_hot_04 = 0x7f080193;

  public static final int bg_search_product_op_static_filter = 0x7f080194;

  public static final int bg_seckill_commit = 0x7f080195;

  public static final int bg_seckill_commit_pre = 0x7f080196;

  public static final int bg_seckill_end_commit = 0x7f080197;

  public static final int bg_seckill_time_end = 0x7f080198;

  public static final int bg_seckill_timeouting = 0x7f080199;

  public static final int bg_selecter_seach_origin = 0x7f08019a;

  public static final int bg_selecter_seach_origin_selected = 0x7f08019b;

  public static final int bg_selecter_seach_origin_unselected = 0x7f08019c;

  public static final int bg_selecter_seach_spacfication = 0x7f08019d;

  public static final int bg_selecter_seach_spacfication_selected = 0x7f08019e;

  public static final int bg_selecter_seach_spacfication_unselected = 0x7f08019f;

  public static final int bg_selecter_search_filter = 0x7f0801a0;

  public static final int bg_selecter_search_multi_filter = 0x7f0801a1;

  public static final int bg_selector_00b377_f7f7f8 = 0x7f0801a2;

  public static final int bg_shop_account_status = 0x7f0801a3;

  public static final int bg_shop_count = 0x7f0801a4;

  public static final int bg_shop_notice_tag = 0x7f0801a5;

  public static final int bg_shop_postage = 0x7f0801a6;

  public static final int bg_shop_quality_status = 0x7f0801a7;

  public static final int bg_sign_calendar = 0x7f0801a8;

  public static final int bg_simple_dialog = 0x7f0801a9;

  public static final int bg_skip_ad = 0x7f0801aa;

  public static final int bg_sound_close = 0x7f0801ab;

  public static final int bg_sound_open_red = 0x7f0801ac;

  public static final int bg_spell_group_cart = 0x7f0801ad;

  public static final int bg_spell_group_cart_count = 0x7f0801ae;

  public static final int bg_spell_group_category = 0x7f0801af;

  public static final int bg_spell_group_dialog = 0x7f0801b0;

  public static final int bg_spell_group_settle = 0x7f0801b1;

  public static final int bg_spell_group_sku_edit = 0x7f0801b2;

  public static final int bg_spell_group_tag = 0x7f0801b3;

  public static final int bg_spell_group_tag_quality = 0x7f0801b4;

  public static final int bg_status_approved = 0x7f0801b5;

  public static final int bg_status_default = 0x7f0801b6;

  public static final int bg_status_pending = 0x7f0801b7;

  public static final int bg_status_rejected = 0x7f0801b8;

  public static final int bg_tab_shadow = 0x7f0801b9;

  public static final int bg_the_invitation_the_rules = 0x7f0801ba;

  public static final int bg_vip_gift = 0x7f0801bb;

  /**
   * bg_vip_gift_02, at 0x7f0801bc, ends the bg_ run that began at bg_12corner_ffffff: 0x1bc − 0xbe
   * + 1 = 255 values in all.
   */
  public static final int bg_vip_gift_02 = 0x7f0801bc;

  /**
   * The bid names show all three sort rules at once. bid01_checked_error and
   * bid01_checked_single_img (0x7f0801bd, 0x7f0801be) come before bid02, and bid10 sits at
   * 0x7f0801c7. bid_test01 comes after bid10 because '_' follows the digits.
   */
  public static final int bid01_checked_error = 0x7f0801bd;

  public static final int bid01_checked_single_img = 0x7f0801be;

  public static final int bid02 = 0x7f0801bf;

  public static final int bid03_checked_error = 0x7f0801c0;

  public static final int bid04 = 0x7f0801c1;

  public static final int bid05_checked_error = 0x7f0801c2;

  public static final int bid06 = 0x7f0801c3;

  public static final int bid07_checked_error = 0x7f0801c4;

  public static final int bid08 = 0x7f0801c5;

  public static final int bid09_checked_error = 0x7f0801c6;

  public static final int bid10 = 0x7f0801c7;

  public static final int bid_test01 = 0x7f0801c8;

  public static final int bid_test02 = 0x7f0801c9;

  public static final int biz_video_progressbar = 0x7f0801ca;

  public static final int bonus_pools_bg = 0x7f0801cb;

  public static final int brand02 = 0x7f0801cc;

  public static final int brand03 = 0x7f0801cd;

  public static final int brand_checked = 0x7f0801ce;

  public static final int brand_checked_def = 0x7f0801cf;

  public static final int browse_tab_selector = 0x7f0801d0;

  public static final int brvah_sample_footer_loading = 0x7f0801d1;

  public static final int brvah_sample_footer_loading_progress = 0x7f0801d2;

  public static final int btn_back_gray = 0x7f0801d3;

  public static final int btn_checkbox_checked_mtrl = 0x7f0801d4;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801d5;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0801d6;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801d7;

  public static final int btn_close = 0x7f0801d8;

  public static final int btn_left_bottom_selector = 0x7f0801d9;

  public static final int btn_left_false = 0x7f0801da;

  public static final int btn_left_true = 0x7f0801db;

  public static final int btn_radio_off_mtrl = 0x7f0801dc;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801dd;

  public static final int btn_radio_on_mtrl = 0x7f0801de;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801df;

  public static final int btn_right_bottom_selector = 0x7f0801e0;

  public static final int btn_right_false = 0x7f0801e1;

  public static final int btn_right_true = 0x7f0801e2;

  public static final int btn_send_message = 0x7f0801e3;

  public static final int buybuybuy = 0x7f0801e4;

  public static final int capture_btn_color_right_bg = 0x7f0801e5;

  public static final int cart_btn = 0x7f0801e6;

  public static final int cart_icon = 0x7f0801e7;

  public static final int cart_loading = 0x7f0801e8;

  public static final int certification_icon = 0x7f0801e9;

  public static final int certification_pop = 0x7f0801ea;

  public static final int check_box_product_category_second = 0x7f0801eb;

  public static final int check_box_style_voucher = 0x7f0801ec;

  public static final int check_order03 = 0x7f0801ed;

  public static final int check_order_bg = 0x7f0801ee;

  public static final int checkbox_capture_style = 0x7f0801ef;

  public static final int checkbox_disselect = 0x7f0801f0;

  public static final int checkbox_normal = 0x7f0801f1;

  public static final int checkbox_select = 0x7f0801f2;

  public static final int checkbox_selector = 0x7f0801f3;

  public static final int checkbox_style = 0x7f0801f4;

  public static final int checkbox_unable = 0x7f0801f5;

  public static final int clear_sousou = 0x7f0801f6;

  public static final int clinic_def_icon = 0x7f0801f7;

  /**
   * close (0x7f0801f8), close1, close_icon and close_icon1 run in that order: the bare name first,
   * then the digit suffix, then the underscore suffixes.
   */
  public static final int close = 0x7f0801f8;

  public static final int close1 = 0x7f0801f9;

  public static final int close_icon = 0x7f0801fa;

  public static final int close_icon1 = 0x7f0801fb;

  /**
   * Here each normal and select variant sit three apart. collect_normal, 2 and 3 take 0x7f0801fc
   * to 0x7f0801fe, and collect_select, 2 and 3 take 0x7f0801ff to 0x7f080201; for example,
   * collect_select2 − collect_normal2 = 0x200 − 0x1fd = 3.
   */
  public static final int collect_normal = 0x7f0801fc;

  public static final int collect_normal2 = 0x7f0801fd;

  public static final int collect_normal3 = 0x7f0801fe;

  public static final int collect_select = 0x7f0801ff;

  public static final int collect_select2 = 0x7f080200;

  public static final int collect_select3 = 0x7f080201;

  public static final int color_cursor = 0x7f080202;

  public static final int colors_invoice_inform_select = 0x7f080203;

  public static final int common2_btn_base_color_bg = 0x7f080204;

  public static final int common_btn_base_color_bottom_bg = 0x7f080205;

  public static final int common_btn_base_color_rigth_bg = 0x7f080206;

  public static final int common_btn_bg_radius_5dp = 0x7f080207;

  public static final int common_btn_gray_color_left_bg = 0x7f080208;

  public static final int common_more = 0x7f080209;

  /**
   * couponlimit01 and couponlimit03 hold adjacent values, 0x7f08020a and 0x7f08020b.
   */
  public static final int couponlimit01 = 0x7f08020a;

  public static final int couponlimit03 = 0x7f08020b;

  public static final int def = 0x7f08020c;

  public static final int def_qq = 0x7f08020d;

  public static final int default_scroll_handle_bottom = 0x7f08020e;

  public static final int default_scroll_handle_left = 0x7f08020f;

  public static final int default_scroll_handle_right = 0x7f080210;

  public static final int default_scroll_handle_top = 0x7f080211;

  public static final int design_fab_background = 0x7f080212;

  public static final int design_ic_visibility = 0x7f080213;

  public static final int design_ic_visibility_off = 0x7f080214;

  public static final int design_password_eye = 0x7f080215;

  public static final int design_snackbar_background = 0x7f080216;

  public static final int detail_actionbar = 0x7f080217;

  public static final int detail_arl_ball_bg_selector = 0x7f080218;

  public static final int detail_arl_ball_bg_selector2 = 0x7f080219;

  public static final int detail_arl_ball_bg_selector3 = 0x7f08021a;

  public static final int detail_arl_green_ball = 0x7f08021b;

  public static final int detail_coupon_list_btn_bg = 0x7f08021c;

  public static final int dialog_bg = 0x7f08021d;

  public static final int dialog_custom_bg = 0x7f08021e;

  public static final int dialog_shadow = 0x7f08021f;

  public static final int divider_line_1dp = 0x7f080220;

  public static final int divider_line_2dp = 0x7f080221;

  public static final int divider_line_base_1px = 0x7f080222;

  public static final int divider_line_dialog_w_1px = 0x7f080223;

  public static final int divider_line_gred_05dp = 0x7f080224;

  public static final int divider_line_gred_1dp = 0x7f080225;

  public static final int divider_line_h_1px = 0x7f080226;

  public static final int divider_line_h_1px_f5f5f5 = 0x7f080227;

  public static final int divider_line_vertial_spec_goodsname = 0x7f080228;

  public static final int divider_line_vertial_spec_goodsname_d8d8d8 = 0x7f080229;

  public static final int divider_line_w_1px = 0x7f08022a;

  public static final int divider_line_w_1px_9494a6 = 0x7f08022b;

  public static final int divider_line_w_gred = 0x7f08022c;

  public static final int divider_line_w_gred_1dp = 0x7f08022d;

  public static final int divider_shop_desc = 0x7f08022e;

  public static final int down_arrow = 0x7f08022f;

  public static final int down_arrow_999 = 0x7f080230;

  public static final int dqddd_adress = 0x7f080231;

  public static final int empty_drawable = 0x7f080232;

  public static final int empty_view_notfind = 0x7f080233;

  public static final int empty_view_order = 0x7f080234;

  public static final int empty_view_product = 0x7f080235;

  public static final int error_img = 0x7f080236;

  public static final int expand = 0x7f080237;

  public static final int facerec_loading = 0x7f080238;

  public static final int facerec_progress_pa = 0x7f080239;

  public static final int fastscroll = 0x7f08023a;

  public static final int filter_btn_bg_checked = 0x7f08023b;

  public static final int filter_btn_bg_checked_2dp = 0x7f08023c;

  public static final int filter_btn_bg_normal_gray = 0x7f08023d;

  public static final int filter_btn_bg_normal_gray_2dp = 0x7f08023e;

  public static final int filter_btn_bg_selector = 0x7f08023f;

  public static final int filter_btn_bg_selector2 = 0x7f080240;

  public static final int filter_btn_bg_selector3 = 0x7f080241;

  /**
   * A digit suffix sorts before an underscore suffix: filter_item_btn_textcolor is 0x7f080242,
   * textcolor2 is 0x7f080243, and textcolor_2 is 0x7f080244.
   */
  public static final int filter_item_btn_textcolor = 0x7f080242;

  public static final int filter_item_btn_textcolor2 = 0x7f080243;

  public static final int filter_item_btn_textcolor_2 = 0x7f080244;

  public static final int filter_item_selector = 0x7f080245;

  public static final int fingerprint_dialog_error = 0x7f080246;

  public static final int fingerprint_dialog_fp_icon = 0x7f080247;

  /**
   * first_selector_bg, _normal and _select take the consecutive values 0x7f080248 to 0x7f08024a.
   */
  public static final int first_selector_bg = 0x7f080248;

  public static final int first_selector_bg_normal = 0x7f080249;

  public static final int first_selector_bg_select = 0x7f08024a;

  public static final int forget_gray_bg = 0x7f08024b;

  public static final int forget_red_bg = 0x7f08024c;

  public static final int forget_red_solid_bg = 0x7f08024d;

  public static final int gif_tag = 0x7f08024e;

  public static final int gift_select_tab_indicator = 0x7f08024f;

  public static final int gradient_000000_12000000 = 0x7f080250;

  public static final int gradient_fe510f_ff2222 = 0x7f080251;

  public static final int gradient_fe510f_ff2222_corners_4 = 0x7f080252;

  public static final int gradient_ff874a_f70000 = 0x7f080253;

  public static final int gradient_ffe7ad_ffcb65 = 0x7f080254;

  public static final int gradient_ffec9c_ffe485 = 0x7f080255;

  public static final int gradient_trans_f8f8f8 = 0x7f080256;

  public static final int gradient_trans_ffe485 = 0x7f080257;

  public static final int gray_bottom_black_product_text_bg = 0x7f080258;

  public static final int gray_bottom_radius_5dp_bg = 0x7f080259;

  public static final int gray_corners_bg = 0x7f08025a;

  public static final int gray_corners_bg_2 = 0x7f08025b;

  /**
   * guide_1 to guide_3 are consecutive, 0x7f08025c to 0x7f08025e, so guide_1 + (n − 1) picks
   * guide_n for n from 1 to 3. guide_order_filter_1 follows them because '3' < 'o'.
   */
  public static final int guide_1 = 0x7f08025c;

  public static final int guide_2 = 0x7f08025d;

  public static final int guide_3 = 0x7f08025e;

  public static final int guide_order_filter_1 = 0x7f08025f;

  public static final int guide_order_filter_2 = 0x7f080260;

  /**
   * Word suffixes sort by spelling, not by meaning. The guide_page_bg names ending _first,
   * _fourth, _second and _third take 0x7f080261 to 0x7f080264 in that order, so _fourth is one
   * past _first.
   */
  public static final int guide_page_bg_first = 0x7f080261;

  public static final int guide_page_bg_fourth = 0x7f080262;

  public static final int guide_page_bg_second = 0x7f080263;

  public static final int guide_page_bg_third = 0x7f080264;

  public static final int guide_page_often = 0x7f080265;

  public static final int guide_page_pic_bottom = 0x7f080266;

  public static final int guide_page_pic_center_tab = 0x7f080267;

  public static final int guide_page_pic_top_tab = 0x7f080268;

  /**
   * _one and _two land on 0x7f080269 and 0x7f08026a.
   */
  public static final int guide_page_restocking_one = 0x7f080269;

  public static final int guide_page_restocking_two = 0x7f08026a;

  public static final int home_drawable_tab_indicator = 0x7f08026b;

  public static final int home_ic_all_drug = 0x7f08026c;

  public static final int home_image_bg = 0x7f08026d;

  public static final int home_product_rb_check = 0x7f08026e;

  public static final int home_product_rb_normal = 0x7f08026f;

  public static final int home_product_rb_selector_normal = 0x7f080270;

  public static final int home_product_rb_selector_textcolor = 0x7f080271;

  public static final int home_seckill_bg = 0x7f080272;

  public static final int home_steady_spell_group_more_arrow = 0x7f080273;

  public static final int home_time_bg = 0x7f080274;

  public static final int home_white_product_bg = 0x7f080275;

  public static final int hot_shape_bg = 0x7f080276;

  public static final int huomaimaimall = 0x7f080277;

  public static final int ic_account_rela = 0x7f080278;

  public static final int ic_add_image = 0x7f080279;

  public static final int ic_add_pic = 0x7f08027a;

  public static final int ic_adress_list_edit = 0x7f08027b;

  public static final int ic_arrow = 0x7f08027c;

  public static final int ic_arrow_back_black_24 = 0x7f08027d;

  public static final int ic_arrow_right_00b955 = 0x7f08027e;

  public static final int ic_arrow_small_black = 0x7f08027f;

  public static final int ic_back = 0x7f080280;

  public static final int ic_back_new = 0x7f080281;

  public static final int ic_back_new_aurora = 0x7f080282;

  public static final int ic_bg_flash_sale = 0x7f080283;

  public static final int ic_call_answer = 0x7f080284;

  public static final int ic_call_answer_low = 0x7f080285;

  public static final int ic_call_answer_video = 0x7f080286;

  public static final int ic_call_answer_video_low = 0x7f080287;

  public static final int ic_call_decline = 0x7f080288;

  public static final int ic_call_decline_low = 0x7f080289;

  public static final int ic_camera = 0x7f08028a;

  public static final int ic_cashback_red_bg = 0x7f08028b;

  public static final int ic_category_second_check = 0x7f08028c;

  public static final int ic_category_second_half_check = 0x7f08028d;

  public static final int ic_category_second_normal = 0x7f08028e;

  public static final int ic_check = 0x7f08028f;

  public static final int ic_checked = 0x7f080290;

  public static final int ic_clear_black_24 = 0x7f080291;

  public static final int ic_clear_edit = 0x7f080292;

  public static final int ic_clock_black_24dp = 0x7f080293;

  public static final int ic_close_gray = 0x7f080294;

  public static final int ic_combined_change = 0x7f080295;

  public static final int ic_combined_dis_bg = 0x7f080296;

  public static final int ic_combined_multi_title = 0x7f080297;

  public static final int ic_combined_single_title = 0x7f080298;

  public static final int ic_delete = 0x7f080299;

  public static final int ic_delete_photo = 0x7f08029a;

  public static final int ic_delete_pic = 0x7f08029b;

  public static final int ic_delete_pic2 = 0x7f08029c;

  public static final int ic_error_page = 0x7f08029d;

  public static final int ic_error_tips_small = 0x7f08029e;

  public static final int ic_finger_down = 0x7f08029f;

  public static final int ic_groupbuy_add = 0x7f0802a0;

  public static final int ic_invoice_example = 0x7f0802a1;

  public static final int ic_invoice_records = 0x7f0802a2;

  public static final int ic_keyboard_black_24dp = 0x7f0802a3;

  /**
   * ic_m3_chip_check sorts before ic_mask_group_buy_guide because '3' < 'a'. The ic_mtrl_ names
   * follow from 0x7f0802a8.
   */
  public static final int ic_m3_chip_check = 0x7f0802a4;

  public static final int ic_m3_chip_checked_circle = 0x7f0802a5;

  public static final int ic_m3_chip_close = 0x7f0802a6;

  public static final int ic_mask_group_buy_guide = 0x7f0802a7;

  public static final int ic_mtrl_checked_circle = 0x7f0802a8;

  public static final int ic_mtrl_chip_checked_black = 0x7f0802a9;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0802aa;

  public static final int ic_mtrl_chip_close_circle = 0x7f0802ab;

  public static final int ic_often_empty_left = 0x7f0802ac;

  public static final int ic_often_empty_right = 0x7f0802ad;

  public static final int ic_placeholder = 0x7f0802ae;

  public static final int ic_push_tips_topicon = 0x7f0802af;

  public static final int ic_result_detail = 0x7f0802b0;

  public static final int ic_search_black_24 = 0x7f0802b1;

  public static final int ic_search_op_back = 0x7f0802b2;

  public static final int ic_shop_notice_close = 0x7f0802b3;

  public static final int ic_tab_frequently = 0x7f0802b4;

  public static final int ic_tab_frequently_select = 0x7f0802b5;

  public static final int ic_think_triangle = 0x7f0802b6;

  public static final int ic_upload_aptitude_image = 0x7f0802b7;

  public static final int ic_video_play = 0x7f0802b8;

  public static final int ic_warning_cc6500 = 0x7f0802b9;

  public static final int ic_warning_tips_small = 0x7f0802ba;

  public static final int ic_warning_tips_small_yellow = 0x7f0802bb;

  public static final int ic_warnings_tip = 0x7f0802bc;

  /**
   * ico_def_aptitude follows ic_warnings_tip because "ic_" < "ico" ('_' < 'o').
   * icom_mine_my_banking then comes before every icon_ name, since "ico_" < "icom" < "icon".
   */
  public static final int ico_def_aptitude = 0x7f0802bd;

  public static final int icom_mine_my_banking = 0x7f0802be;

  /**
   * The icon_ run is the longest in the table. It goes from icon_a_magnifying_glass at 0x7f0802bf
   * to icon_zengpin_tip at 0x7f080640: 0x640 − 0x2bf + 1 = 898 values.
   */
  public static final int icon_a_magnifying_glass = 0x7f0802bf;

  public static final int icon_about = 0x7f0802c0;

  public static final int icon_account_manager_checkbox_disselect = 0x7f0802c1;

  public static final int icon_activity_price = 0x7f0802c2;

  public static final int icon_ad_coupon_left = 0x7f0802c3;

  public static final int icon_ad_coupon_right = 0x7f0802c4;

  public static final int icon_ad_discount_coupon_01 = 0x7f0802c5;

  public static final int icon_ad_discount_coupon_02 = 0x7f0802c6;

  public static final int icon_ad_discount_coupon_03 = 0x7f0802c7;

  public static final int icon_ad_suspension = 0x7f0802c8;

  public static final int icon_add_aptitude_basic_info_top_close = 0x7f0802c9;

  public static final int icon_add_bank_card_fail = 0x7f0802ca;

  public static final int icon_add_def = 0x7f0802cb;

  public static final int icon_add_gray = 0x7f0802cc;

  public static final int icon_add_image_apply_for_convoy = 0x7f0802cd;

  public static final int icon_add_image_cart = 0x7f0802ce;

  public static final int icon_add_inventory = 0x7f0802cf;

  /**
   * Here the frame names are not in value order. icon_add_shop_loading1 is 0x7f0802d0, loading10
   * to loading12 are 0x7f0802d1 to 0x7f0802d3, and loading2 to loading9 are 0x7f0802d4 to
   * 0x7f0802db. Adding 1 to loading1 yields loading10, so walking frames 1 to 12 in numeric order
   * needs the fields listed one by one rather than an offset from loading1.
   */
  public static final int icon_add_shop_loading1 = 0x7f0802d0;

  public static final int icon_add_shop_loading10 = 0x7f0802d1;

  public static final int icon_add_shop_loading11 = 0x7f0802d2;

  public static final int icon_add_shop_loading12 = 0x7f0802d3;

  public static final int icon_add_shop_loading2 = 0x7f0802d4;

  public static final int icon_add_shop_loading3 = 0x7f0802d5;

  public static final int icon_add_shop_loading4 = 0x7f0802d6;

  public static final int icon_add_shop_loading5 = 0x7f0802d7;

  public static final int icon_add_shop_loading6 = 0x7f0802d8;

  public static final int icon_add_shop_loading7 = 0x7f0802d9;

  public static final int icon_add_shop_loading8 = 0x7f0802da;

  public static final int icon_add_shop_loading9 = 0x7f0802db;

  public static final int icon_add_shop_reset = 0x7f0802dc;

  public static final int icon_add_shop_tip = 0x7f0802dd;

  public static final int icon_add_shop_upload_img = 0x7f0802de;

  public static final int icon_add_white = 0x7f0802df;

  public static final int icon_addcart_notice = 0x7f0802e0;

  public static final int icon_addcart_redmore = 0x7f0802e1;

  public static final int icon_address = 0x7f0802e2;

  public static final int icon_address_edit = 0x7f0802e3;

  public static final int icon_address_edit_check = 0x7f0802e4;

  public static final int icon_address_message_tips = 0x7f0802e5;

  public static final int icon_adress_edit = 0x7f0802e6;

  public static final int icon_affiche = 0x7f0802e7;

  public static final int icon_after_sales_guide1 = 0x7f0802e8;

  public static final int icon_after_sales_guide2 = 0x7f0802e9;

  public static final int icon_agent_order = 0x7f0802ea;

  public static final int icon_agent_order_search = 0x7f0802eb;

  public static final int icon_all_drug_search_black = 0x7f0802ec;

  public static final int icon_announcement = 0x7f0802ed;

  public static final int icon_aptitude_add_basic_info_arrow = 0x7f0802ee;

  public static final int icon_aptitude_add_top_delete = 0x7f0802ef;

  public static final int icon_aptitude_download_record = 0x7f0802f0;

  public static final int icon_aptitude_download_tips = 0x7f0802f1;

  public static final int icon_aptitude_manage = 0x7f0802f2;

  public static final int icon_aptitude_manage_mine = 0x7f0802f3;

  public static final int icon_aptitude_phone = 0x7f0802f4;

  public static final int icon_aptitude_tips = 0x7f0802f5;

  public static final int icon_aptitude_tips_right = 0x7f0802f6;

  public static final int icon_aptitude_xyy_more = 0x7f0802f7;

  public static final int icon_aptitude_xyy_pdf_share = 0x7f0802f8;

  public static final int icon_arrow_black = 0x7f0802f9;

  public static final int icon_arrow_down = 0x7f0802fa;

  public static final int icon_arrow_down_black = 0x7f0802fb;

  public static final int icon_arrow_down_green = 0x7f0802fc;

  public static final int icon_arrow_right = 0x7f0802fd;

  public static final int icon_arrow_right_add_shop = 0x7f0802fe;

  public static final int icon_arrow_right_gray = 0x7f0802ff;

  public static final int icon_arrow_right_green = 0x7f080300;

  public static final int icon_arrow_up = 0x7f080301;

  public static final int icon_arrow_up_green = 0x7f080302;

  public static final int icon_audio = 0x7f080303;

  public static final int icon_audit_float_view = 0x7f080304;

  public static final int icon_audit_status_float_bg = 0x7f080305;

  public static final int icon_audit_status_float_btn = 0x7f080306;

  public static final int icon_authorizationed = 0x7f080307;

  public static final int icon_autotrophy = 0x7f080308;

  public static final int icon_autotrophy_new = 0x7f080309;

  public static final int icon_bank_card_add = 0x7f08030a;

  public static final int icon_bank_card_setting = 0x7f08030b;

  public static final int icon_bank_cart_des = 0x7f08030c;

  public static final int icon_bar_code = 0x7f08030d;

  public static final int icon_batch_apply = 0x7f08030e;

  public static final int icon_batch_download = 0x7f08030f;

  public static final int icon_bg = 0x7f080310;

  public static final int icon_bg_discount_coupon = 0x7f080311;

  public static final int icon_bg_invoice_information = 0x7f080312;

  public static final int icon_bg_medicine_ious = 0x7f080313;

  public static final int icon_bg_promotion_coupon = 0x7f080314;

  public static final int icon_bg_title_invoice_information = 0x7f080315;

  public static final int icon_big_text = 0x7f080316;

  public static final int icon_call_phone_yellow = 0x7f080317;

  public static final int icon_call_service = 0x7f080318;

  public static final int icon_call_service1 = 0x7f080319;

  public static final int icon_cancled = 0x7f08031a;

  public static final int icon_cancled_bg = 0x7f08031b;

  public static final int icon_capture_close = 0x7f08031c;

  public static final int icon_capture_normal = 0x7f08031d;

  public static final int icon_capture_select = 0x7f08031e;

  public static final int icon_cart = 0x7f08031f;

  public static final int icon_cart_arrow = 0x7f080320;

  public static final int icon_cart_bottom_coupon_checked = 0x7f080321;

  public static final int icon_cart_bottom_coupon_close = 0x7f080322;

  public static final int icon_cart_bottom_coupon_uncheck = 0x7f080323;

  public static final int icon_cart_checked = 0x7f080324;

  public static final int icon_cart_coupon_all = 0x7f080325;

  public static final int icon_cart_drawable_right = 0x7f080326;

  public static final int icon_cart_freight_add_on_item_normal = 0x7f080327;

  public static final int icon_cart_freight_add_on_item_unnormal = 0x7f080328;

  /**
   * icon_cart_loading_0 is 0x7f080329 and _1 is 0x7f08032a. _10 to _19 take 0x7f08032b to
   * 0x7f080334, _2 is 0x7f080335, _20 and _21 follow, and _3 to _9 end the run at 0x7f08033e. So
   * icon_cart_loading_0 + 2 is _10, not _2, although the 22 names still fill 22 consecutive
   * values.
   */
  public static final int icon_cart_loading_0 = 0x7f080329;

  public static final int icon_cart_loading_1 = 0x7f08032a;

  public static final int icon_cart_loading_10 = 0x7f08032b;

  public static final int icon_cart_loading_11 = 0x7f08032c;

  public static final int icon_cart_loading_12 = 0x7f08032d;

  public static final int icon_cart_loading_13 = 0x7f08032e;

  public static final int icon_cart_loading_14 = 0x7f08032f;

  public static final int icon_cart_loading_15 = 0x7f080330;

  public static final int icon_cart_loading_16 = 0x7f080331;

  public static final int icon_cart_loading_17 = 0x7f080332;

  public static final int icon_cart_loading_18 = 0x7f080333;

  public static final int icon_cart_loading_19 = 0x7f080334;

  public static final int icon_cart_loading_2 = 0x7f080335;

  public static final int icon_cart_loading_20 = 0x7f080336;

  public static final int icon_cart_loading_21 = 0x7f080337;

  public static final int icon_cart_loading_3 = 0x7f080338;

  public static final int icon_cart_loading_4 = 0x7f080339;

  public static final int icon_cart_loading_5 = 0x7f08033a;

  public static final int icon_cart_loading_6 = 0x7f08033b;

  public static final int icon_cart_loading_7 = 0x7f08033c;

  public static final int icon_cart_loading_8 = 0x7f08033d;

  public static final int icon_cart_loading_9 = 0x7f08033e;

  /**
   * icon_cart_proprietary comes right after the cart loading run, at 0x7f08033f, because "loading"
   * < "proprietary".
   */
  public static final int icon_cart_proprietary = 0x7f08033f;

  public static final int icon_cart_right = 0x7f080340;

  public static final int icon_cart_shop_arrow = 0x7f080341;

  public static final int icon_cart_shop_collapse = 0x7f080342;

  public static final int icon_cart_shop_coupon = 0x7f080343;

  public static final int icon_cart_shop_discounts = 0x7f080344;

  public static final int icon_cart_shop_expand = 0x7f080345;

  public static final int icon_cart_skill = 0x7f080346;

  public static final int icon_cart_top_limited_time_premium = 0x7f080347;

  public static final int icon_cart_unchecked = 0x7f080348;

  public static final int icon_category_to_extends = 0x7f080349;

  public static final int icon_category_to_merge = 0x7f08034a;

  public static final int icon_certificate_info = 0x7f08034b;

  public static final int icon_channel = 0x7f08034c;

  public static final int icon_channel_attention = 0x7f08034d;

  public static final int icon_channel_mask = 0x7f08034e;

  public static final int icon_check_passwork_arrow_left = 0x7f08034f;

  public static final int icon_checked_search_filter = 0x7f080350;

  public static final int icon_checked_search_multi_filter = 0x7f080351;

  public static final int icon_clean = 0x7f080352;

  public static final int icon_clear_cache = 0x7f080353;

  public static final int icon_clock = 0x7f080354;

  public static final int icon_close = 0x7f080355;

  public static final int icon_close_new = 0x7f080356;

  public static final int icon_comment_add_pic = 0x7f080357;

  public static final int icon_comment_bd = 0x7f080358;

  public static final int icon_comment_delete = 0x7f080359;

  public static final int icon_comment_dialog_delete = 0x7f08035a;

  public static final int icon_comment_express = 0x7f08035b;

  /**
   * icon_comment_face_level1 to level3 are consecutive, 0x7f08035c to 0x7f08035e.
   */
  public static final int icon_comment_face_level1 = 0x7f08035c;

  public static final int icon_comment_face_level2 = 0x7f08035d;

  public static final int icon_comment_face_level3 = 0x7f08035e;

  public static final int icon_comment_label_edit_n = 0x7f08035f;

  public static final int icon_comment_label_edit_y = 0x7f080360;

  /**
   * The _n and _y pairs interleave by level. Level k's _n name is 0x7f080361 + 2(k − 1), and its
   * _y name is one more. For k = 3 that gives 0x7f080365 and 0x7f080366, which match the fields
   * below.
   */
  public static final int icon_comment_level_1_n = 0x7f080361;

  public static final int icon_comment_level_1_y = 0x7f080362;

  public static final int icon_comment_level_2_n = 0x7f080363;

  public static final int icon_comment_level_2_y = 0x7f080364;

  public static final int icon_comment_level_3_n = 0x7f080365;

  public static final int icon_comment_level_3_y = 0x7f080366;

  public static final int icon_comment_place_holder = 0x7f080367;

  public static final int icon_comment_recorder_mic = 0x7f080368;

  public static final int icon_comment_service = 0x7f080369;

  public static final int icon_comment_tilte_service = 0x7f08036a;

  public static final int icon_commodity_combo_bg = 0x7f08036b;

  public static final int icon_commodity_detail_shop = 0x7f08036c;

  public static final int icon_commodity_more = 0x7f08036d;

  public static final int icon_commodity_play = 0x7f08036e;

  public static final int icon_commodity_self_shop_bg = 0x7f08036f;

  public static final int icon_commodity_shop_bg = 0x7f080370;

  public static final int icon_commodity_voice_off = 0x7f080371;

  public static final int icon_commodity_voice_on = 0x7f080372;

  public static final int icon_common_back = 0x7f080373;

  public static final int icon_common_tip_failed = 0x7f080374;

  public static final int icon_common_tip_notnet = 0x7f080375;

  public static final int icon_common_tip_success = 0x7f080376;

  public static final int icon_consultant_bg = 0x7f080377;

  public static final int icon_consultative_management = 0x7f080378;

  public static final int icon_contact_pop_kefu = 0x7f080379;

  public static final int icon_control_area = 0x7f08037a;

  public static final int icon_control_pin_mall = 0x7f08037b;

  public static final int icon_control_pin_mall_share = 0x7f08037c;

  public static final int icon_control_shop = 0x7f08037d;

  public static final int icon_copy_link = 0x7f08037e;

  public static final int icon_correct = 0x7f08037f;

  public static final int icon_correction = 0x7f080380;

  public static final int icon_correction_delete = 0x7f080381;

  public static final int icon_correction_pic_add = 0x7f080382;

  public static final int icon_countdown = 0x7f080383;

  public static final int icon_countdown_pre_hot = 0x7f080384;

  public static final int icon_coupon_arrow_down = 0x7f080385;

  public static final int icon_coupon_arrow_up = 0x7f080386;

  public static final int icon_coupon_bottom_shadow = 0x7f080387;

  public static final int icon_coupon_invalided = 0x7f080388;

  public static final int icon_coupon_past_due = 0x7f080389;

  public static final int icon_coupon_related_goods_filter_down = 0x7f08038a;

  public static final int icon_coupon_related_goods_filter_up = 0x7f08038b;

  public static final int icon_coupon_scope_goods_last = 0x7f08038c;

  public static final int icon_coupon_to_use_gotten = 0x7f08038d;

  public static final int icon_customer_service = 0x7f08038e;

  public static final int icon_default_avatar = 0x7f08038f;

  public static final int icon_delete_image_cart = 0x7f080390;

  public static final int icon_delete_red = 0x7f080391;

  public static final int icon_delete_x = 0x7f080392;

  public static final int icon_delivery_tips = 0x7f080393;

  public static final int icon_detail_left_a = 0x7f080394;

  public static final int icon_detail_left_b = 0x7f080395;

  public static final int icon_detail_right_a = 0x7f080396;

  public static final int icon_detail_right_b = 0x7f080397;

  public static final int icon_detail_right_c = 0x7f080398;

  public static final int icon_detail_service_close = 0x7f080399;

  public static final int icon_detail_service_omit = 0x7f08039a;

  public static final int icon_dial_pop_01 = 0x7f08039b;

  public static final int icon_dial_pop_02 = 0x7f08039c;

  public static final int icon_dial_suspension_close = 0x7f08039d;

  public static final int icon_discover_pulldown_line = 0x7f08039e;

  public static final int icon_divider_vertical = 0x7f08039f;

  public static final int icon_double_arrow_down = 0x7f0803a0;

  public static final int icon_down_arrow = 0x7f0803a1;

  public static final int icon_doyoulike = 0x7f0803a2;

  public static final int icon_draw = 0x7f0803a3;

  public static final int icon_dujia = 0x7f0803a4;

  public static final int icon_edit = 0x7f0803a5;

  public static final int icon_edit_layout_new_add = 0x7f0803a6;

  public static final int icon_edit_layout_new_only_add = 0x7f0803a7;

  public static final int icon_edit_layout_new_sub = 0x7f0803a8;

  public static final int icon_empty = 0x7f0803a9;

  public static final int icon_empty_bank_card = 0x7f0803aa;

  public static final int icon_empty_cart = 0x7f0803ab;

  public static final int icon_empty_coupon = 0x7f0803ac;

  public static final int icon_empty_open_on_account = 0x7f0803ad;

  public static final int icon_empty_specification = 0x7f0803ae;

  public static final int icon_error_net = 0x7f0803af;

  public static final int icon_example_voucher = 0x7f0803b0;

  public static final int icon_exclusive = 0x7f0803b1;

  public static final int icon_exclusive_market = 0x7f0803b2;

  public static final int icon_expired = 0x7f0803b3;

  public static final int icon_explanation = 0x7f0803b4;

  public static final int icon_fast_to_top = 0x7f0803b5;

  public static final int icon_feedback = 0x7f0803b6;

  public static final int icon_filter = 0x7f0803b7;

  public static final int icon_filter_selected = 0x7f0803b8;

  public static final int icon_filter_selected_green = 0x7f0803b9;

  public static final int icon_find_same_goods_empty = 0x7f0803ba;

  public static final int icon_fingerprint_bottom = 0x7f0803bb;

  public static final int icon_fingerprint_check_success = 0x7f0803bc;

  public static final int icon_fingerprint_suceess_tip = 0x7f0803bd;

  public static final int icon_fingerprint_top = 0x7f0803be;

  public static final int icon_float_car = 0x7f0803bf;

  public static final int icon_fragment_coustom_coupon_dialog_left_bg = 0x7f0803c0;

  public static final int icon_fragment_coustom_coupon_dialog_right_bg = 0x7f0803c1;

  public static final int icon_fragment_custom_dialog_close = 0x7f0803c2;

  public static final int icon_freight_tip = 0x7f0803c3;

  public static final int icon_full_video_close = 0x7f0803c4;

  public static final int icon_gift_add = 0x7f0803c5;

  public static final int icon_gift_btn_ok = 0x7f0803c6;

  public static final int icon_gift_cant_select = 0x7f0803c7;

  public static final int icon_gift_close = 0x7f0803c8;

  /**
   * icon_gift_item_bg_01 to _08 are zero-padded, so text order equals numeric order and _01 + (n −
   * 1) gives _0n. For example, _08 = 0x7f0803c9 + 7 = 0x7f0803d0.
   */
  public static final int icon_gift_item_bg_01 = 0x7f0803c9;

  public static final int icon_gift_item_bg_02 = 0x7f0803ca;

  public static final int icon_gift_item_bg_03 = 0x7f0803cb;

  public static final int icon_gift_item_bg_04 = 0x7f0803cc;

  public static final int icon_gift_item_bg_05 = 0x7f0803cd;

  public static final int icon_gift_item_bg_06 = 0x7f0803ce;

  public static final int icon_gift_item_bg_07 = 0x7f0803cf;

  public static final int icon_gift_item_bg_08 = 0x7f0803d0;

  public static final int icon_gift_minus = 0x7f0803d1;

  public static final int icon_gift_no_select = 0x7f0803d2;

  public static final int icon_gift_segment_line = 0x7f0803d3;

  public static final int icon_gift_select = 0x7f0803d4;

  public static final int icon_gift_select_right_arrow = 0x7f0803d5;

  public static final int icon_gift_sigh = 0x7f0803d6;

  public static final int icon_go_gather_order_red_arrow = 0x7f0803d7;

  public static final int icon_gold_check = 0x7f0803d8;

  public static final int icon_goodlist_promotion_popwindow = 0x7f0803d9;

  public static final int icon_goods_arrival = 0x7f0803da;

  public static final int icon_goods_detail_entry_shop_arrow = 0x7f0803db;

  public static final int icon_goods_detail_entry_shop_pop_arrow = 0x7f0803dc;

  public static final int icon_goods_detail_normal = 0x7f0803dd;

  public static final int icon_goods_detail_normal_white = 0x7f0803de;

  public static final int icon_goods_detail_right = 0x7f0803df;

  public static final int icon_goods_detail_select = 0x7f0803e0;

  public static final int icon_goods_detail_self_shop_logo_bg = 0x7f0803e1;

  public static final int icon_goods_detail_share = 0x7f0803e2;

  public static final int icon_goods_detail_shop_bg = 0x7f0803e3;

  public static final int icon_goods_detail_shop_logo = 0x7f0803e4;

  public static final int icon_goods_detail_shop_logo_default = 0x7f0803e5;

  public static final int icon_goods_details_limited_time_premium = 0x7f0803e6;

  public static final int icon_goods_share_after_sale = 0x7f0803e7;

  public static final int icon_goods_share_control_un = 0x7f0803e8;

  public static final int icon_goods_spell_title = 0x7f0803e9;

  public static final int icon_goods_subscribe = 0x7f0803ea;

  public static final int icon_goods_tag_hot = 0x7f0803eb;

  public static final int icon_goto_shop = 0x7f0803ec;

  public static final int icon_group = 0x7f0803ed;

  public static final int icon_guide_medicine_bottom = 0x7f0803ee;

  public static final int icon_guide_medicine_top = 0x7f0803ef;

  public static final int icon_h5_share = 0x7f0803f0;

  public static final int icon_header_dark_bg = 0x7f0803f1;

  public static final int icon_health_insurance = 0x7f0803f2;

  public static final int icon_hint_image_cart = 0x7f0803f3;

  public static final int icon_home_arrow_entry = 0x7f0803f4;

  public static final int icon_home_limit_skill = 0x7f0803f5;

  public static final int icon_home_pintuan = 0x7f0803f6;

  public static final int icon_home_shop_entry_arrow = 0x7f0803f7;

  public static final int icon_home_shop_tag1 = 0x7f0803f8;

  public static final int icon_home_shop_tag2 = 0x7f0803f9;

  public static final int icon_home_shop_tag3 = 0x7f0803fa;

  public static final int icon_home_steady_banner_plasehold = 0x7f0803fb;

  public static final int icon_home_steady_capsule_placehold = 0x7f0803fc;

  public static final int icon_home_steady_fast_entry_brand_purchase = 0x7f0803fd;

  public static final int icon_home_steady_fast_entry_daily_discount = 0x7f0803fe;

  public static final int icon_home_steady_fast_entry_gross = 0x7f0803ff;

  public static final int icon_home_steady_fast_entry_kill = 0x7f080400;

  public static final int icon_home_steady_fast_entry_new_recommend = 0x7f080401;

  public static final int icon_home_steady_fast_entry_placehold = 0x7f080402;

  public static final int icon_home_steady_fast_entry_sort = 0x7f080403;

  public static final int icon_home_steady_message = 0x7f080404;

  public static final int icon_home_steady_scan = 0x7f080405;

  public static final int icon_home_steady_scan_primary = 0x7f080406;

  public static final int icon_home_steady_search = 0x7f080407;

  /**
   * icon_home_steady_sort1 to sort3 take the consecutive values 0x7f080408 to 0x7f08040a.
   */
  public static final int icon_home_steady_sort1 = 0x7f080408;

  public static final int icon_home_steady_sort2 = 0x7f080409;

  public static final int icon_home_steady_sort3 = 0x7f08040a;

  public static final int icon_home_steady_voice = 0x7f08040b;

  public static final int icon_home_steady_voice_primary = 0x7f08040c;

  public static final int icon_home_top_placeholder = 0x7f08040d;

  public static final int icon_hot = 0x7f08040e;

  public static final int icon_hot_ic = 0x7f08040f;

  public static final int icon_huomaimai_share = 0x7f080410;

  public static final int icon_input_delete = 0x7f080411;

  public static final int icon_inventory = 0x7f080412;

  public static final int icon_invitation_polite = 0x7f080413;

  public static final int icon_invoice_inform_checked = 0x7f080414;

  public static final int icon_invoice_inform_checked_electronic = 0x7f080415;

  public static final int icon_invoice_inform_electronic = 0x7f080416;

  public static final int icon_invoice_special_tips = 0x7f080417;

  public static final int icon_invoice_star = 0x7f080418;

  public static final int icon_invoice_tips = 0x7f080419;

  public static final int icon_invoice_upload_img = 0x7f08041a;

  public static final int icon_iscart = 0x7f08041b;

  public static final int icon_item_shop = 0x7f08041c;

  public static final int icon_iv_back_black = 0x7f08041d;

  public static final int icon_left = 0x7f08041e;

  public static final int icon_left_close = 0x7f08041f;

  public static final int icon_left_flag = 0x7f080420;

  public static final int icon_license_close = 0x7f080421;

  public static final int icon_license_selected = 0x7f080422;

  public static final int icon_license_selected_static = 0x7f080423;

  public static final int icon_license_unselected = 0x7f080424;

  public static final int icon_like = 0x7f080425;

  public static final int icon_link_shop_user = 0x7f080426;

  public static final int icon_list_item_shop = 0x7f080427;

  /**
   * icon_loading_1 to _50 use 50 consecutive values, 0x7f080428 to 0x7f080459, but they follow
   * text order: _1, _10 … _19, _2, _20 … _29, _3, and so on. So icon_loading_1 + 1 is _10,
   * icon_loading_50 (0x7f080455) is only 45 past _1, and _9 closes the run at 0x7f080459.
   */
  public static final int icon_loading_1 = 0x7f080428;

  public static final int icon_loading_10 = 0x7f080429;

  public static final int icon_loading_11 = 0x7f08042a;

  public static final int icon_loading_12 = 0x7f08042b;

  public static final int icon_loading_13 = 0x7f08042c;

  public static final int icon_loading_14 = 0x7f08042d;

  public static final int icon_loading_15 = 0x7f08042e;

  public static final int icon_loading_16 = 0x7f08042f;

  public static final int icon_loading_17 = 0x7f080430;

  public static final int icon_loading_18 = 0x7f080431;

  public static final int icon_loading_19 = 0x7f080432;

  /**
   * icon_loading_2 sits at 0x7f080433, eleven past _1, because _10 to _19 come between them.
   */
  public static final int icon_loading_2 = 0x7f080433;

  public static final int icon_loading_20 = 0x7f080434;

  public static final int icon_loading_21 = 0x7f080435;

  public static final int icon_loading_22 = 0x7f080436;

  public static final int icon_loading_23 = 0x7f080437;

  public static final int icon_loading_24 = 0x7f080438;

  public static final int icon_loading_25 = 0x7f080439;

  public static final int icon_loading_26 = 0x7f08043a;

  public static final int icon_loading_27 = 0x7f08043b;

  public static final int icon_loading_28 = 0x7f08043c;

  public static final int icon_loading_29 = 0x7f08043d;

  public static final int icon_loading_3 = 0x7f08043e;

  public static final int icon_loading_30 = 0x7f08043f;

  public static final int icon_loading_31 = 0x7f080440;

  public static final int icon_loading_32 = 0x7f080441;

  public static final int icon_loading_33 = 0x7f080442;

  public static final int icon_loading_34 = 0x7f080443;

  public static final int icon_loading_35 = 0x7f080444;

  public static final int icon_loading_36 = 0x7f080445;

  public static final int icon_loading_37 = 0x7f080446;

  public static final int icon_loading_38 = 0x7f080447;

  public static final int icon_loading_39 = 0x7f080448;

  public static final int icon_loading_4 = 0x7f080449;

  public static final int icon_loading_40 = 0x7f08044a;

  public static final int icon_loading_41 = 0x7f08044b;

  public static final int icon_loading_42 = 0x7f08044c;

  public static final int icon_loading_43 = 0x7f08044d;

  public static final int icon_loading_44 = 0x7f08044e;

  public static final int icon_loading_45 = 0x7f08044f;

  public static final int icon_loading_46 = 0x7f080450;

  public static final int icon_loading_47 = 0x7f080451;

  public static final int icon_loading_48 = 0x7f080452;

  public static final int icon_loading_49 = 0x7f080453;

  /**
   * _5 (0x7f080454) comes just before _50 (0x7f080455), and then _6 to _9 fill 0x7f080456 to
   * 0x7f080459.
   */
  public static final int icon_loading_5 = 0x7f080454;

  public static final int icon_loading_50 = 0x7f080455;

  public static final int icon_loading_6 = 0x7f080456;

  public static final int icon_loading_7 = 0x7f080457;

  public static final int icon_loading_8 = 0x7f080458;

  public static final int icon_loading_9 = 0x7f080459;

  public static final int icon_login_bg = 0x7f08045a;

  public static final int icon_logistics_bull_car = 0x7f08045b;

  public static final int icon_logistics_car = 0x7f08045c;

  public static final int icon_logistics_check_more = 0x7f08045d;

  public static final int icon_logistics_complete = 0x7f08045e;

  public static final int icon_logistics_new_status = 0x7f08045f;

  public static final int icon_logistics_status = 0x7f080460;

  public static final int icon_logo_control_pin = 0x7f080461;

  public static final int icon_logo_dial = 0x7f080462;

  public static final int icon_logo_double_twelve = 0x7f080463;

  public static final int icon_loot_all = 0x7f080464;

  public static final int icon_main_often_top_bg = 0x7f080465;

  public static final int icon_main_tab_order_false = 0x7f080466;

  public static final int icon_main_tab_order_true = 0x7f080467;

  public static final int icon_medicine_ious_rejected = 0x7f080468;

  public static final int icon_medicine_ious_review = 0x7f080469;

  public static final int icon_mine2_coupon = 0x7f08046a;

  public static final int icon_mine2_header_bg = 0x7f08046b;

  public static final int icon_mine2_message = 0x7f08046c;

  public static final int icon_mine2_more_account = 0x7f08046d;

  public static final int icon_mine2_order_all = 0x7f08046e;

  public static final int icon_mine2_order_shadow = 0x7f08046f;

  public static final int icon_mine2_recommend = 0x7f080470;

  public static final int icon_mine2_red_evenlope = 0x7f080471;

  public static final int icon_mine2_setting = 0x7f080472;

  public static final int icon_mine2_virtual_gold = 0x7f080473;

  public static final int icon_mine_favorite = 0x7f080474;

  public static final int icon_mine_fragment_aptitude_download = 0x7f080475;

  public static final int icon_mine_gift_pop_01 = 0x7f080476;

  public static final int icon_mine_gift_pop_02 = 0x7f080477;

  public static final int icon_mine_integral = 0x7f080478;

  public static final int icon_mine_invoice_centre = 0x7f080479;

  public static final int icon_mine_vip_gift = 0x7f08047a;

  public static final int icon_more = 0x7f08047b;

  public static final int icon_more_about = 0x7f08047c;

  public static final int icon_more_brand = 0x7f08047d;

  public static final int icon_more_cms = 0x7f08047e;

  public static final int icon_more_dots = 0x7f08047f;

  public static final int icon_more_service = 0x7f080480;

  public static final int icon_msg_home = 0x7f080481;

  public static final int icon_msg_pwd = 0x7f080482;

  public static final int icon_msg_set = 0x7f080483;

  public static final int icon_my_balance_arrow_right = 0x7f080484;

  public static final int icon_my_banking_bottom_list_bg = 0x7f080485;

  public static final int icon_my_banking_gf = 0x7f080486;

  public static final int icon_my_banking_top_banner_bg = 0x7f080487;

  public static final int icon_my_banking_top_banner_text_bg = 0x7f080488;

  public static final int icon_my_banking_wish_list_left = 0x7f080489;

  public static final int icon_my_banking_wish_list_right = 0x7f08048a;

  public static final int icon_my_rich = 0x7f08048b;

  public static final int icon_my_service = 0x7f08048c;

  public static final int icon_my_supplier = 0x7f08048d;

  public static final int icon_my_wealth_bank_card = 0x7f08048e;

  public static final int icon_my_wealth_duxiaoman = 0x7f08048f;

  public static final int icon_my_wealth_jd = 0x7f080490;

  public static final int icon_my_wealth_jindie = 0x7f080491;

  public static final int icon_my_wealth_my_pingan_merchant = 0x7f080492;

  public static final int icon_my_wealth_nong = 0x7f080493;

  public static final int icon_my_wealth_pingan = 0x7f080494;

  public static final int icon_my_wealth_virtual_money = 0x7f080495;

  public static final int icon_my_wealth_xyd = 0x7f080496;

  /**
   * icon_nav_scan, scan02 and scan03 are consecutive, 0x7f080497 to 0x7f080499.
   */
  public static final int icon_nav_scan = 0x7f080497;

  public static final int icon_nav_scan02 = 0x7f080498;

  public static final int icon_nav_scan03 = 0x7f080499;

  public static final int icon_navigateion_back_black = 0x7f08049a;

  public static final int icon_navigateion_back_white = 0x7f08049b;

  public static final int icon_navigation_arrow_down = 0x7f08049c;

  public static final int icon_navigation_arrow_up = 0x7f08049d;

  public static final int icon_need_checked = 0x7f08049e;

  public static final int icon_next = 0x7f08049f;

  public static final int icon_no_data = 0x7f0804a0;

  public static final int icon_no_network = 0x7f0804a1;

  public static final int icon_not_loading = 0x7f0804a2;

  public static final int icon_notice = 0x7f0804a3;

  public static final int icon_notification_home = 0x7f0804a4;

  public static final int icon_notification_logo = 0x7f0804a5;

  public static final int icon_notification_message = 0x7f0804a6;

  public static final int icon_notification_order = 0x7f0804a7;

  public static final int icon_notification_sweep = 0x7f0804a8;

  public static final int icon_off_new = 0x7f0804a9;

  public static final int icon_offline_commit_success = 0x7f0804aa;

  public static final int icon_offline_copy = 0x7f0804ab;

  public static final int icon_offten_buy_or_search = 0x7f0804ac;

  public static final int icon_offten_buy_or_search_selected = 0x7f0804ad;

  public static final int icon_often_buy = 0x7f0804ae;

  public static final int icon_often_buy_filter = 0x7f0804af;

  public static final int icon_often_buy_filter_selected = 0x7f0804b0;

  public static final int icon_often_buy_list_empty = 0x7f0804b1;

  public static final int icon_often_buy_recommend_title = 0x7f0804b2;

  public static final int icon_oftenbuy_tips = 0x7f0804b3;

  public static final int icon_on_click_bg = 0x7f0804b4;

  public static final int icon_on_line_service = 0x7f0804b5;

  public static final int icon_on_new = 0x7f0804b6;

  public static final int icon_op_act_entry = 0x7f0804b7;

  /**
   * The _01 and _02 forms here are neighbours, 0x7f0804b8 and 0x7f0804b9.
   */
  public static final int icon_open_an_account_01 = 0x7f0804b8;

  public static final int icon_open_an_account_02 = 0x7f0804b9;

  public static final int icon_open_shop = 0x7f0804ba;

  public static final int icon_operation_explain_01 = 0x7f0804bb;

  public static final int icon_operation_explain_02 = 0x7f0804bc;

  public static final int icon_operation_explain_close = 0x7f0804bd;

  public static final int icon_operation_position_goods_btn_pigou = 0x7f0804be;

  public static final int icon_operation_position_goods_btn_prehot = 0x7f0804bf;

  public static final int icon_operation_position_goods_btn_spell_group = 0x7f0804c0;

  public static final int icon_operation_position_goods_sell_out = 0x7f0804c1;

  public static final int icon_order = 0x7f0804c2;

  public static final int icon_order_action_pop_bg = 0x7f0804c3;

  public static final int icon_order_aptitude_overdue = 0x7f0804c4;

  public static final int icon_order_bill = 0x7f0804c5;

  public static final int icon_order_cancel = 0x7f0804c6;

  public static final int icon_order_complete = 0x7f0804c7;

  public static final int icon_order_coupon = 0x7f0804c8;

  public static final int icon_order_default = 0x7f0804c9;

  public static final int icon_order_delete = 0x7f0804ca;

  public static final int icon_order_detail_arrow_right = 0x7f0804cb;

  public static final int icon_order_detail_im = 0x7f0804cc;

  public static final int icon_order_detail_shadow = 0x7f0804cd;

  public static final int icon_order_evaluate = 0x7f0804ce;

  public static final int icon_order_filter = 0x7f0804cf;

  public static final int icon_order_green_address = 0x7f0804d0;

  public static final int icon_order_invoice = 0x7f0804d1;

  public static final int icon_order_item_arrow_right = 0x7f0804d2;

  public static final int icon_order_kefu = 0x7f0804d3;

  public static final int icon_order_outbound = 0x7f0804d4;

  public static final int icon_order_payment = 0x7f0804d5;

  public static final int icon_order_phone = 0x7f0804d6;

  public static final int icon_order_reimburse = 0x7f0804d7;

  public static final int icon_order_search = 0x7f0804d8;

  public static final int icon_order_split_open_single = 0x7f0804d9;

  public static final int icon_order_submit_successfully_bg = 0x7f0804da;

  public static final int icon_order_the_delivery = 0x7f0804db;

  public static final int icon_order_the_goods = 0x7f0804dc;

  public static final int icon_order_unpay = 0x7f0804dd;

  public static final int icon_orderlist_tips = 0x7f0804de;

  public static final int icon_overdue = 0x7f0804df;

  public static final int icon_overdue_im = 0x7f0804e0;

  public static final int icon_package_right_arrow = 0x7f0804e1;

  public static final int icon_package_window = 0x7f0804e2;

  public static final int icon_package_window2 = 0x7f0804e3;

  public static final int icon_password_normal = 0x7f0804e4;

  public static final int icon_password_select = 0x7f0804e5;

  public static final int icon_password_toggle_hide = 0x7f0804e6;

  public static final int icon_password_toggle_show = 0x7f0804e7;

  public static final int icon_password_warning = 0x7f0804e8;

  public static final int icon_pay_fingerprint_dialog_back = 0x7f0804e9;

  public static final int icon_pay_for_another_submit_success = 0x7f0804ea;

  public static final int icon_pay_result_check = 0x7f0804eb;

  public static final int icon_pay_result_help = 0x7f0804ec;

  public static final int icon_pay_set = 0x7f0804ed;

  public static final int icon_pay_tips_arrow = 0x7f0804ee;

  public static final int icon_pay_type_over_due = 0x7f0804ef;

  public static final int icon_pay_type_selected = 0x7f0804f0;

  public static final int icon_pay_way_add_bank_card = 0x7f0804f1;

  public static final int icon_pay_way_pingan = 0x7f0804f2;

  public static final int icon_payment_arrow_right = 0x7f0804f3;

  public static final int icon_payment_balance = 0x7f0804f4;

  public static final int icon_payment_down_arrow = 0x7f0804f5;

  public static final int icon_payment_new_pay_type_tips = 0x7f0804f6;

  public static final int icon_payment_pop = 0x7f0804f7;

  public static final int icon_payment_sub_down_arrow = 0x7f0804f8;

  public static final int icon_payment_up_arrow = 0x7f0804f9;

  public static final int icon_payresult = 0x7f0804fa;

  public static final int icon_payresult_open_account_right = 0x7f0804fb;

  public static final int icon_payway_agree_checked = 0x7f0804fc;

  public static final int icon_payway_agree_unchecked = 0x7f0804fd;

  public static final int icon_pdf_share = 0x7f0804fe;

  public static final int icon_personal_help = 0x7f0804ff;

  public static final int icon_phone = 0x7f080500;

  public static final int icon_phone_new = 0x7f080501;

  public static final int icon_phone_pay_result = 0x7f080502;

  public static final int icon_ping_an = 0x7f080503;

  public static final int icon_ping_an_tag = 0x7f080504;

  public static final int icon_pingan_arrow_right = 0x7f080505;

  public static final int icon_pingan_gold = 0x7f080506;

  public static final int icon_plan_list = 0x7f080507;

  public static final int icon_plan_screen = 0x7f080508;

  public static final int icon_plan_screen_new = 0x7f080509;

  public static final int icon_platform_customer_service = 0x7f08050a;

  public static final int icon_pop_kefu = 0x7f08050b;

  public static final int icon_pop_phone = 0x7f08050c;

  public static final int icon_privacy_protocol = 0x7f08050d;

  public static final int icon_procurement_festival = 0x7f08050e;

  public static final int icon_product_detail_cart = 0x7f08050f;

  public static final int icon_product_detail_tips = 0x7f080510;

  public static final int icon_product_detail_tips_white = 0x7f080511;

  public static final int icon_product_detail_tips_yellow = 0x7f080512;

  public static final int icon_product_detail_top_tips = 0x7f080513;

  public static final int icon_progressbar_index = 0x7f080514;

  public static final int icon_promotion_more = 0x7f080515;

  public static final int icon_protect_price = 0x7f080516;

  public static final int icon_protect_price_right = 0x7f080517;

  public static final int icon_protect_price_search = 0x7f080518;

  public static final int icon_pull_up = 0x7f080519;

  public static final int icon_purchase_arrow_down = 0x7f08051a;

  public static final int icon_purchase_list = 0x7f08051b;

  public static final int icon_putdown = 0x7f08051c;

  public static final int icon_radio_reject_reason_checked = 0x7f08051d;

  public static final int icon_radio_reject_reason_unchecked = 0x7f08051e;

  public static final int icon_real_name_authentication = 0x7f08051f;

  public static final int icon_real_name_authentication_header = 0x7f080520;

  public static final int icon_rebate_red_dot = 0x7f080521;

  public static final int icon_receive = 0x7f080522;

  public static final int icon_recommend_manager = 0x7f080523;

  public static final int icon_recommend_shop_coupon = 0x7f080524;

  public static final int icon_recommend_shop_coupon_content = 0x7f080525;

  public static final int icon_recommend_shop_coupon_home = 0x7f080526;

  public static final int icon_recommend_shop_promotion = 0x7f080527;

  public static final int icon_recommend_shop_promotion_content = 0x7f080528;

  public static final int icon_recommend_word_check = 0x7f080529;

  public static final int icon_recommend_word_star = 0x7f08052a;

  public static final int icon_recommend_word_zan = 0x7f08052b;

  public static final int icon_red_envelope_gray = 0x7f08052c;

  public static final int icon_red_envelope_red = 0x7f08052d;

  public static final int icon_red_envelope_status_not_used = 0x7f08052e;

  public static final int icon_red_envelope_status_used_up = 0x7f08052f;

  public static final int icon_red_packet = 0x7f080530;

  public static final int icon_red_packet_order_top = 0x7f080531;

  public static final int icon_red_packet_rebate = 0x7f080532;

  public static final int icon_reduce_gray = 0x7f080533;

  public static final int icon_reduce_white = 0x7f080534;

  /**
   * icon_refund_1 to _3 are consecutive, 0x7f080535 to 0x7f080537.
   */
  public static final int icon_refund_1 = 0x7f080535;

  public static final int icon_refund_2 = 0x7f080536;

  public static final int icon_refund_3 = 0x7f080537;

  public static final int icon_refund_after_sales_status_middle = 0x7f080538;

  public static final int icon_refund_detail_complete = 0x7f080539;

  public static final int icon_refund_detail_failure = 0x7f08053a;

  public static final int icon_refund_detail_rejected = 0x7f08053b;

  public static final int icon_refund_detail_stay = 0x7f08053c;

  public static final int icon_refund_optimize_hint = 0x7f08053d;

  public static final int icon_refund_reason = 0x7f08053e;

  public static final int icon_refund_reason_desc = 0x7f08053f;

  public static final int icon_refund_reason_radio_button_selected = 0x7f080540;

  public static final int icon_refund_reason_radio_button_unselected = 0x7f080541;

  public static final int icon_register_addre_down = 0x7f080542;

  public static final int icon_register_shop_address_arrow_right = 0x7f080543;

  public static final int icon_register_shop_tip = 0x7f080544;

  public static final int icon_reject_arrow = 0x7f080545;

  public static final int icon_reject_refund_upload_button = 0x7f080546;

  public static final int icon_rejected = 0x7f080547;

  public static final int icon_rejected_bg = 0x7f080548;

  public static final int icon_remind_cancel = 0x7f080549;

  public static final int icon_remind_invalid = 0x7f08054a;

  public static final int icon_remind_none = 0x7f08054b;

  public static final int icon_remind_success = 0x7f08054c;

  public static final int icon_remind_true = 0x7f08054d;

  public static final int icon_remind_valid = 0x7f08054e;

  public static final int icon_restocking = 0x7f08054f;

  public static final int icon_restocking_bottom_bg = 0x7f080550;

  public static final int icon_restocking_item_bg_left = 0x7f080551;

  public static final int icon_restocking_item_bg_right = 0x7f080552;

  public static final int icon_restocking_selected = 0x7f080553;

  public static final int icon_restocking_tab = 0x7f080554;

  public static final int icon_restocking_top_bg = 0x7f080555;

  public static final int icon_restocking_top_bg_saas = 0x7f080556;

  public static final int icon_right_gray = 0x7f080557;

  public static final int icon_right_green = 0x7f080558;

  public static final int icon_right_white = 0x7f080559;

  public static final int icon_sales_origin = 0x7f08055a;

  public static final int icon_scan_circle = 0x7f08055b;

  public static final int icon_scan_laser = 0x7f08055c;

  public static final int icon_search_clear = 0x7f08055d;

  public static final int icon_search_dynamic_arrow_down = 0x7f08055e;

  public static final int icon_search_dynamic_arrow_up = 0x7f08055f;

  public static final int icon_search_expand = 0x7f080560;

  public static final int icon_search_filter_close = 0x7f080561;

  public static final int icon_search_filter_title_arrow_down = 0x7f080562;

  public static final int icon_search_filter_title_arrow_up = 0x7f080563;

  public static final int icon_search_gross_margin = 0x7f080564;

  public static final int icon_search_gross_margin_help = 0x7f080565;

  public static final int icon_search_head_left = 0x7f080566;

  public static final int icon_search_head_right = 0x7f080567;

  public static final int icon_search_history = 0x7f080568;

  public static final int icon_search_hot_right = 0x7f080569;

  public static final int icon_search_license_goods = 0x7f08056a;

  public static final int icon_search_message = 0x7f08056b;

  public static final int icon_search_message_02 = 0x7f08056c;

  public static final int icon_search_order = 0x7f08056d;

  public static final int icon_search_recoment_title = 0x7f08056e;

  public static final int icon_search_scan = 0x7f08056f;

  public static final int icon_search_scan_02 = 0x7f080570;

  public static final int icon_search_spell_group_arrow_right = 0x7f080571;

  public static final int icon_search_start_goods_first = 0x7f080572;

  public static final int icon_search_start_goods_second = 0x7f080573;

  public static final int icon_search_start_goods_third = 0x7f080574;

  public static final int icon_search_start_recommend = 0x7f080575;

  public static final int icon_search_start_recommend_fire = 0x7f080576;

  public static final int icon_seckill_cart = 0x7f080577;

  public static final int icon_seckill_close = 0x7f080578;

  public static final int icon_seckill_ending_prefix = 0x7f080579;

  public static final int icon_seckill_grey_cart = 0x7f08057a;

  public static final int icon_seckill_grey_close = 0x7f08057b;

  public static final int icon_seckill_left = 0x7f08057c;

  public static final int icon_seckill_more = 0x7f08057d;

  public static final int icon_seckill_new = 0x7f08057e;

  public static final int icon_seckill_tag = 0x7f08057f;

  public static final int icon_seckill_time_lightning = 0x7f080580;

  public static final int icon_seckill_timeout_prefix = 0x7f080581;

  public static final int icon_second_level = 0x7f080582;

  public static final int icon_self_shop = 0x7f080583;

  public static final int icon_self_shop_logo_placeholder = 0x7f080584;

  public static final int icon_self_shop_logo_placeholder_green = 0x7f080585;

  public static final int icon_sepell_group_fire = 0x7f080586;

  public static final int icon_service_detail = 0x7f080587;

  public static final int icon_service_rule = 0x7f080588;

  public static final int icon_service_type_aptitude_after_sale = 0x7f080589;

  public static final int icon_service_type_invoice_after_sale = 0x7f08058a;

  public static final int icon_service_type_money = 0x7f08058b;

  public static final int icon_service_type_more_arrow = 0x7f08058c;

  public static final int icon_service_type_refund = 0x7f08058d;

  public static final int icon_services = 0x7f08058e;

  public static final int icon_share = 0x7f08058f;

  public static final int icon_share_ap_friends = 0x7f080590;

  public static final int icon_share_copy_link = 0x7f080591;

  public static final int icon_share_img = 0x7f080592;

  public static final int icon_share_img_shop_name_bg = 0x7f080593;

  public static final int icon_share_img_tip_left = 0x7f080594;

  public static final int icon_share_img_tip_right = 0x7f080595;

  public static final int icon_share_link_url = 0x7f080596;

  public static final int icon_share_menu = 0x7f080597;

  public static final int icon_share_photo_album = 0x7f080598;

  public static final int icon_share_posters_bg = 0x7f080599;

  public static final int icon_share_posters_bg_code = 0x7f08059a;

  public static final int icon_share_posters_coupons = 0x7f08059b;

  public static final int icon_share_posters_punctuation_01 = 0x7f08059c;

  public static final int icon_share_posters_punctuation_02 = 0x7f08059d;

  public static final int icon_share_pyq = 0x7f08059e;

  public static final int icon_share_qq = 0x7f08059f;

  public static final int icon_share_title_h5 = 0x7f0805a0;

  public static final int icon_share_wechat = 0x7f0805a1;

  public static final int icon_share_wechat_green = 0x7f0805a2;

  public static final int icon_share_wework = 0x7f0805a3;

  public static final int icon_share_wx = 0x7f0805a4;

  public static final int icon_share_wx2 = 0x7f0805a5;

  public static final int icon_share_wx_friend = 0x7f0805a6;

  public static final int icon_share_wx_friends = 0x7f0805a7;

  public static final int icon_share_wx_invitation = 0x7f0805a8;

  public static final int icon_share_wx_invitation2 = 0x7f0805a9;

  public static final int icon_share_wx_invitation3 = 0x7f0805aa;

  public static final int icon_share_wx_pyq = 0x7f0805ab;

  public static final int icon_shop = 0x7f0805ac;

  public static final int icon_shop_add = 0x7f0805ad;

  public static final int icon_shop_close = 0x7f0805ae;

  public static final int icon_shop_college = 0x7f0805af;

  public static final int icon_shop_coupon = 0x7f0805b0;

  public static final int icon_shop_cu = 0x7f0805b1;

  public static final int icon_shop_info_delete = 0x7f0805b2;

  public static final int icon_shop_more = 0x7f0805b3;

  public static final int icon_shop_open_account_phone = 0x7f0805b4;

  public static final int icon_shop_open_account_type_paper = 0x7f0805b5;

  public static final int icon_shop_open_shop_instruction = 0x7f0805b6;

  public static final int icon_shop_right = 0x7f0805b7;

  public static final int icon_shop_same_goods = 0x7f0805b8;

  public static final int icon_shop_share = 0x7f0805b9;

  public static final int icon_shop_style = 0x7f0805ba;

  public static final int icon_shop_title = 0x7f0805bb;

  public static final int icon_shopnotice_more = 0x7f0805bc;

  public static final int icon_shopping_gold_close = 0x7f0805bd;

  public static final int icon_shopping_gold_down_arrow1 = 0x7f0805be;

  public static final int icon_shopping_gold_down_arrow2 = 0x7f0805bf;

  public static final int icon_shopping_gold_notify = 0x7f0805c0;

  public static final int icon_shopping_gold_racharge_normal = 0x7f0805c1;

  public static final int icon_shopping_gold_racharge_selected = 0x7f0805c2;

  public static final int icon_shopping_gold_recharge_success = 0x7f0805c3;

  public static final int icon_shopping_gold_tips = 0x7f0805c4;

  public static final int icon_shopping_gold_tips_up = 0x7f0805c5;

  public static final int icon_show_promition_action = 0x7f0805c6;

  public static final int icon_show_promition_action2 = 0x7f0805c7;

  public static final int icon_sku_minus = 0x7f0805c8;

  public static final int icon_sku_plus = 0x7f0805c9;

  public static final int icon_sou_hou = 0x7f0805ca;

  public static final int icon_spell_group_btn_active = 0x7f0805cb;

  public static final int icon_spell_group_btn_active_bg = 0x7f0805cc;

  public static final int icon_spell_group_btn_active_category_bg = 0x7f0805cd;

  public static final int icon_spell_group_btn_category_active = 0x7f0805ce;

  public static final int icon_spell_group_btn_category_pre = 0x7f0805cf;

  public static final int icon_spell_group_btn_pre = 0x7f0805d0;

  public static final int icon_spell_group_btn_pre_bg = 0x7f0805d1;

  public static final int icon_spell_group_btn_pre_category_bg = 0x7f0805d2;

  public static final int icon_spell_group_btn_sellout = 0x7f0805d3;

  public static final int icon_spell_group_btn_sellout_bg = 0x7f0805d4;

  public static final int icon_spell_group_cart_icon = 0x7f0805d5;

  public static final int icon_spell_group_goods_home_red = 0x7f0805d6;

  public static final int icon_spell_group_goods_home_yellow = 0x7f0805d7;

  public static final int icon_spell_group_shipping_locaion = 0x7f0805d8;

  public static final int icon_spell_group_sku_minus = 0x7f0805d9;

  public static final int icon_spell_group_sku_plus = 0x7f0805da;

  public static final int icon_spread = 0x7f0805db;

  public static final int icon_subject_daily_discount_bottom = 0x7f0805dc;

  public static final int icon_subject_daily_discount_top = 0x7f0805dd;

  public static final int icon_subject_gross_bottom = 0x7f0805de;

  public static final int icon_subject_gross_top = 0x7f0805df;

  public static final int icon_subject_new_recommend_bottom = 0x7f0805e0;

  public static final int icon_subject_new_recommend_top = 0x7f0805e1;

  public static final int icon_subject_title_daily_discount = 0x7f0805e2;

  public static final int icon_subject_title_gross = 0x7f0805e3;

  public static final int icon_subject_title_new_recommend = 0x7f0805e4;

  public static final int icon_subscription = 0x7f0805e5;

  public static final int icon_subscription_check = 0x7f0805e6;

  public static final int icon_sug_label_close = 0x7f0805e7;

  public static final int icon_sug_sho_arrow = 0x7f0805e8;

  public static final int icon_sug_shop = 0x7f0805e9;

  public static final int icon_suixinpin_bubble = 0x7f0805ea;

  public static final int icon_suixinpin_right_arrow = 0x7f0805eb;

  public static final int icon_tablayout_masking = 0x7f0805ec;

  public static final int icon_task_center = 0x7f0805ed;

  public static final int icon_the_invitation_address_book = 0x7f0805ee;

  public static final int icon_the_invitation_bottom_bg = 0x7f0805ef;

  public static final int icon_the_invitation_btn_bg = 0x7f0805f0;

  public static final int icon_the_invitation_center_bg = 0x7f0805f1;

  public static final int icon_the_invitation_posters = 0x7f0805f2;

  public static final int icon_the_invitation_right = 0x7f0805f3;

  public static final int icon_the_invitation_right_big = 0x7f0805f4;

  public static final int icon_the_invitation_sms = 0x7f0805f5;

  public static final int icon_the_invitation_the_rules = 0x7f0805f6;

  public static final int icon_the_invitation_top_bg = 0x7f0805f7;

  public static final int icon_third_company_kefu = 0x7f0805f8;

  public static final int icon_three_merge_one = 0x7f0805f9;

  public static final int icon_tip_cart = 0x7f0805fa;

  public static final int icon_title_cart = 0x7f0805fb;

  public static final int icon_to_extends = 0x7f0805fc;

  public static final int icon_to_hint = 0x7f0805fd;

  public static final int icon_to_top = 0x7f0805fe;

  public static final int icon_tobeconfirm = 0x7f0805ff;

  public static final int icon_tobeconfirm_bg = 0x7f080600;

  public static final int icon_tool_add = 0x7f080601;

  public static final int icon_tool_add_detail = 0x7f080602;

  public static final int icon_tool_minus = 0x7f080603;

  public static final int icon_tool_minus_detail = 0x7f080604;

  public static final int icon_top_arrow_up = 0x7f080605;

  public static final int icon_top_line = 0x7f080606;

  public static final int icon_topping = 0x7f080607;

  public static final int icon_trading_snapshot_arrow = 0x7f080608;

  public static final int icon_tv_invoice_information = 0x7f080609;

  public static final int icon_tv_live_bottom_default_bg = 0x7f08060a;

  public static final int icon_tv_live_coupon_bag = 0x7f08060b;

  public static final int icon_tv_live_coupon_have_yet = 0x7f08060c;

  public static final int icon_tv_live_coupon_list_dialog_have_bg = 0x7f08060d;

  public static final int icon_tv_live_coupon_list_dialog_have_yet_bg = 0x7f08060e;

  public static final int icon_tv_live_coupon_list_dialog_no_bg = 0x7f08060f;

  public static final int icon_tv_live_coupon_no = 0x7f080610;

  public static final int icon_tv_live_coupon_popwindow_bg = 0x7f080611;

  public static final int icon_tv_live_coupon_popwindow_have_yet_bg = 0x7f080612;

  public static final int icon_tv_live_coupon_popwindow_no_bg = 0x7f080613;

  public static final int icon_tv_live_default_bg = 0x7f080614;

  public static final int icon_tv_live_goods_popwindow_bg = 0x7f080615;

  /**
   * icon_tv_live_heart0 to heart4 take 0x7f080616 to 0x7f08061a and have single-digit tails, so
   * heart0 + n is heartn for n from 0 to 4.
   */
  public static final int icon_tv_live_heart0 = 0x7f080616;

  public static final int icon_tv_live_heart1 = 0x7f080617;

  public static final int icon_tv_live_heart2 = 0x7f080618;

  public static final int icon_tv_live_heart3 = 0x7f080619;

  public static final int icon_tv_live_heart4 = 0x7f08061a;

  public static final int icon_tv_live_like = 0x7f08061b;

  public static final int icon_tv_live_over = 0x7f08061c;

  public static final int icon_tv_live_play_start = 0x7f08061d;

  public static final int icon_tv_live_shopping_bag = 0x7f08061e;

  public static final int icon_tv_live_top_default_bg = 0x7f08061f;

  public static final int icon_tv_live_wait = 0x7f080620;

  public static final int icon_unauthorization = 0x7f080621;

  public static final int icon_unchecked_search_multi_filter = 0x7f080622;

  public static final int icon_unregister = 0x7f080623;

  public static final int icon_unused_coupon_tip = 0x7f080624;

  public static final int icon_up_arrow = 0x7f080625;

  public static final int icon_upload_image_after_sales = 0x7f080626;

  public static final int icon_upload_voucher_add = 0x7f080627;

  public static final int icon_upload_voucher_delete = 0x7f080628;

  public static final int icon_used = 0x7f080629;

  public static final int icon_user_protocol = 0x7f08062a;

  public static final int icon_video_play = 0x7f08062b;

  public static final int icon_view_examples = 0x7f08062c;

  public static final int icon_vip_gift = 0x7f08062d;

  public static final int icon_vip_gift_close = 0x7f08062e;

  public static final int icon_voucher_check_box_normal = 0x7f08062f;

  public static final int icon_voucher_check_box_select = 0x7f080630;

  public static final int icon_wait_balance = 0x7f080631;

  public static final int icon_wait_deliver = 0x7f080632;

  public static final int icon_wait_pay = 0x7f080633;

  public static final int icon_wait_receive = 0x7f080634;

  public static final int icon_wait_service = 0x7f080635;

  public static final int icon_watermark = 0x7f080636;

  public static final int icon_wechat_login_guide_bg = 0x7f080637;

  public static final int icon_wechat_login_guide_close = 0x7f080638;

  public static final int icon_wechat_login_guide_confirm = 0x7f080639;

  public static final int icon_wechat_login_mask = 0x7f08063a;

  public static final int icon_wechat_right = 0x7f08063b;

  public static final int icon_wechat_small = 0x7f08063c;

  public static final int icon_white_back = 0x7f08063d;

  public static final int icon_wish_list = 0x7f08063e;

  public static final int icon_ybm_channel = 0x7f08063f;

  public static final int icon_zengpin_tip = 0x7f080640;

  public static final int image_placeholder = 0x7f080641;

  public static final int indicator_before = 0x7f080642;

  public static final int indicator_bg = 0x7f080643;

  public static final int indicator_home_fast_entry_child = 0x7f080644;

  public static final int indicator_home_fast_entry_parent = 0x7f080645;

  public static final int indicator_selected = 0x7f080646;

  public static final int indicator_unselected = 0x7f080647;

  public static final int integral_market_01 = 0x7f080648;

  public static final int invoice_inform_bg_selector = 0x7f080649;

  public static final int invoice_list_invalid = 0x7f08064a;

  public static final int item_hot_bg = 0x7f08064b;

  public static final int item_select_bg = 0x7f08064c;

  public static final int iv_scan2 = 0x7f08064d;

  public static final int jiazaitu = 0x7f08064e;

  public static final int jiazaitu_min = 0x7f08064f;

  public static final int jiazaitu_wish = 0x7f080650;

  public static final int jiazaitu_wish01 = 0x7f080651;

  public static final int jpush_btn_blue_bg = 0x7f080652;

  public static final int jpush_btn_grey_bg = 0x7f080653;

  public static final int jpush_cancel_btn_bg = 0x7f080654;

  public static final int jpush_close = 0x7f080655;

  public static final int jpush_ic_richpush_actionbar_back = 0x7f080656;

  public static final int jpush_ic_richpush_actionbar_divider = 0x7f080657;

  public static final int jpush_interstitial_bg = 0x7f080658;

  public static final int jpush_richpush_btn_selector = 0x7f080659;

  public static final int jpush_richpush_progressbar = 0x7f08065a;

  public static final int keyboard_key = 0x7f08065b;

  public static final int kprogresshud_spinner = 0x7f08065c;

  public static final int ksw_md_thumb = 0x7f08065d;

  public static final int kyb_face_detect_btn_bg = 0x7f08065e;

  public static final int kyb_face_detect_btn_pressed_bg = 0x7f08065f;

  public static final int kyb_face_detect_btn_selector = 0x7f080660;

  public static final int kyb_face_detect_result_fail = 0x7f080661;

  public static final int kyb_face_detect_result_success = 0x7f080662;

  public static final int kyb_face_detect_vector = 0x7f080663;

  public static final int layer_mine2_common_tools_seek_bar = 0x7f080664;

  public static final int layer_shop_discounts_bg = 0x7f080665;

  public static final int layer_shop_search_bg = 0x7f080666;

  public static final int layout_divider_vertical = 0x7f080667;

  public static final int line_bg_1px_b = 0x7f080668;

  public static final int line_bg_1px_bottom = 0x7f080669;

  public static final int line_bg_1px_bottom_f5f5f5 = 0x7f08066a;

  public static final int line_bg_1px_filtrate_classify = 0x7f08066b;

  public static final int line_bg_eeeeee_1px = 0x7f08066c;

  public static final int line_bg_top = 0x7f08066d;

  public static final int line_bg_top_radius = 0x7f08066e;

  public static final int line_vertical = 0x7f08066f;

  public static final int linkmic_loading = 0x7f080670;

  public static final int load_more = 0x7f080671;

  /**
   * loading (0x7f080672) comes before loading_1. Then loading_10 to _14 take 0x7f080674 to
   * 0x7f080678, ahead of loading_2 at 0x7f080679, and loading_9 ends the run at 0x7f080680.
   * loading_1 + 1 is therefore loading_10.
   */
  public static final int loading = 0x7f080672;

  public static final int loading_1 = 0x7f080673;

  public static final int loading_10 = 0x7f080674;

  public static final int loading_11 = 0x7f080675;

  public static final int loading_12 = 0x7f080676;

  public static final int loading_13 = 0x7f080677;

  public static final int loading_14 = 0x7f080678;

  public static final int loading_2 = 0x7f080679;

  public static final int loading_3 = 0x7f08067a;

  public static final int loading_4 = 0x7f08067b;

  public static final int loading_5 = 0x7f08067c;

  public static final int loading_6 = 0x7f08067d;

  public static final int loading_7 = 0x7f08067e;

  public static final int loading_8 = 0x7f08067f;

  public static final int loading_9 = 0x7f080680;

  public static final int lock = 0x7f080681;

  /**
   * login02, login03, login07 and login10 take four consecutive values, 0x7f080682 to 0x7f080685;
   * login10 comes last because '0' < '1'.
   */
  public static final int login02 = 0x7f080682;

  public static final int login03 = 0x7f080683;

  public static final int login07 = 0x7f080684;

  public static final int login10 = 0x7f080685;

  public static final int logo = 0x7f080686;

  public static final int logo_debug = 0x7f080687;

  /**
   * m3_appbar_background follows logo_debug and comes before main_cart_bg, because "m3" < "ma"
   * ('3' < 'a').
   */
  public static final int m3_appbar_background = 0x7f080688;

  public static final int m3_avd_hide_password = 0x7f080689;

  public static final int m3_avd_show_password = 0x7f08068a;

  public static final int m3_password_eye = 0x7f08068b;

  public static final int m3_popupmenu_background_overlay = 0x7f08068c;

  public static final int m3_radiobutton_ripple = 0x7f08068d;

  public static final int m3_selection_control_ripple = 0x7f08068e;

  public static final int m3_tabs_background = 0x7f08068f;

  public static final int m3_tabs_line_indicator = 0x7f080690;

  public static final int m3_tabs_rounded_line_indicator = 0x7f080691;

  public static final int m3_tabs_transparent_background = 0x7f080692;

  public static final int main_cart_bg = 0x7f080693;

  public static final int main_sz = 0x7f080694;

  public static final int manufacturers_checked_green = 0x7f080695;

  public static final int manufacturers_def = 0x7f080696;

  public static final int manufacturers_new_checked = 0x7f080697;

  public static final int manufacturers_new_def = 0x7f080698;

  public static final int manufacturers_search = 0x7f080699;

  public static final int manufacturers_tab_selector = 0x7f08069a;

  public static final int manufacturers_tab_selector_2 = 0x7f08069b;

  public static final int mask_ping_an1 = 0x7f08069c;

  public static final int mask_ping_an2 = 0x7f08069d;

  public static final int mask_ping_an3 = 0x7f08069e;

  public static final int material_cursor_drawable = 0x7f08069f;

  public static final int material_ic_calendar_black_24dp = 0x7f0806a0;

  public static final int material_ic_clear_black_24dp = 0x7f0806a1;

  public static final int material_ic_edit_black_24dp = 0x7f0806a2;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0806a3;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0806a4;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0806a5;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0806a6;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0806a7;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0806a8;

  public static final int me_arrow_black = 0x7f0806a9;

  public static final int me_arrow_white = 0x7f0806aa;

  public static final int message_background = 0x7f0806ab;

  public static final int message_in_background = 0x7f0806ac;

  public static final int mine2_seekbar_thumb = 0x7f0806ad;

  public static final int more_1x = 0x7f0806ae;

  public static final int msepay_arrow = 0x7f0806af;

  public static final int msepay_loading = 0x7f0806b0;

  public static final int msepay_loading_back_bg = 0x7f0806b1;

  public static final int msepay_loading_snapshot = 0x7f0806b2;

  public static final int msepay_rounded_rect_white_bg = 0x7f0806b3;

  public static final int msg_icon = 0x7f0806b4;

  /**
   * The msepay_ names and msg_icon come before the mtrl_ names because 's' < 't'. my_dialog_bg
   * follows the last mtrl_ name, at 0x7f0806da, because 't' < 'y'.
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f0806b5;

  public static final int mtrl_checkbox_button = 0x7f0806b6;

  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0806b7;

  public static final int mtrl_checkbox_button_icon = 0x7f0806b8;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0806b9;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0806ba;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0806bb;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0806bc;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0806bd;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0806be;

  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0806bf;

  public static final int mtrl_dialog_background = 0x7f0806c0;

  public static final int mtrl_dropdown_arrow = 0x7f0806c1;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0806c2;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0806c3;

  public static final int mtrl_ic_cancel = 0x7f0806c4;

  public static final int mtrl_ic_check_mark = 0x7f0806c5;

  public static final int mtrl_ic_checkbox_checked = 0x7f0806c6;

  public static final int mtrl_ic_checkbox_unchecked = 0x7f0806c7;

  public static final int mtrl_ic_error = 0x7f0806c8;

  public static final int mtrl_ic_indeterminate = 0x7f0806c9;

  public static final int mtrl_navigation_bar_item_background = 0x7f0806ca;

  public static final int mtrl_popupmenu_background = 0x7f0806cb;

  public static final int mtrl_popupmenu_background_overlay = 0x7f0806cc;

  public static final int mtrl_switch_thumb = 0x7f0806cd;

  public static final int mtrl_switch_thumb_checked = 0x7f0806ce;

  public static final int mtrl_switch_thumb_checked_pressed = 0x7f0806cf;

  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0806d0;

  public static final int mtrl_switch_thumb_pressed = 0x7f0806d1;

  public static final int mtrl_switch_thumb_pressed_checked = 0x7f0806d2;

  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0806d3;

  public static final int mtrl_switch_thumb_unchecked = 0x7f0806d4;

  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0806d5;

  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0806d6;

  public static final int mtrl_switch_track = 0x7f0806d7;

  public static final int mtrl_switch_track_decoration = 0x7f0806d8;

  public static final int mtrl_tabs_default_indicator = 0x7f0806d9;

  public static final int my_dialog_bg = 0x7f0806da;

  public static final int my_dialog_bg2 = 0x7f0806db;

  public static final int my_dialog_btn_color = 0x7f0806dc;

  public static final int my_dialog_button_style = 0x7f0806dd;

  public static final int my_dialog_button_style2 = 0x7f0806de;

  public static final int nav_return = 0x7f0806df;

  public static final int nav_scarch = 0x7f0806e0;

  /**
   * nav_voice_01 to _03 are consecutive, 0x7f0806e1 to 0x7f0806e3.
   */
  public static final int nav_voice_01 = 0x7f0806e1;

  public static final int nav_voice_02 = 0x7f0806e2;

  public static final int nav_voice_03 = 0x7f0806e3;

  public static final int navigation_empty_icon = 0x7f0806e4;

  public static final int no_join_goods = 0x7f0806e5;

  public static final int normal_key_bg = 0x7f0806e6;

  public static final int notification_action_background = 0x7f0806e7;

  public static final int notification_bg = 0x7f0806e8;

  public static final int notification_bg_low = 0x7f0806e9;

  public static final int notification_bg_low_normal = 0x7f0806ea;

  public static final int notification_bg_low_pressed = 0x7f0806eb;

  public static final int notification_bg_normal = 0x7f0806ec;

  public static final int notification_bg_normal_pressed = 0x7f0806ed;

  public static final int notification_icon_background = 0x7f0806ee;

  public static final int notification_template_icon_bg = 0x7f0806ef;

  public static final int notification_template_icon_low_bg = 0x7f0806f0;

  public static final int notification_tile_bg = 0x7f0806f1;

  public static final int notify_panel_notification_icon_bg = 0x7f0806f2;

  public static final int num_oval = 0x7f0806f3;

  /**
   * A name that is a prefix of another sorts first: off (0x7f0806f4), then often_tab_indicator
   * (0x7f0806f5), on (0x7f0806f6) and open.
   */
  public static final int off = 0x7f0806f4;

  public static final int often_tab_indicator = 0x7f0806f5;

  public static final int on = 0x7f0806f6;

  public static final int open = 0x7f0806f7;

  public static final int orange_oval = 0x7f0806f8;

  public static final int order_detail_hiden = 0x7f0806f9;

  public static final int order_detail_selector = 0x7f0806fa;

  public static final int order_detail_show = 0x7f0806fb;

  public static final int order_gray_border = 0x7f0806fc;

  public static final int order_gray_border_eaf9f1 = 0x7f0806fd;

  public static final int order_green_bg = 0x7f0806fe;

  public static final int order_green_border = 0x7f0806ff;

  public static final int order_layout_green_border = 0x7f080700;

  public static final int order_normal_border = 0x7f080701;

  public static final int order_screenshot_goods_close = 0x7f080702;

  public static final int order_screenshot_goods_header_icon = 0x7f080703;

  /**
   * Only eleven order_status_ suffixes exist here: 1, 2, 3, 4, 6, 7, 10, 20, 21, 90 and 91. They
   * sit at 0x7f080704 to 0x7f08070e in text order (1, 10, 2, 20, 21, 3, …). Building
   * "order_status_" + 5 and resolving it through getField throws NoSuchFieldException. Adding a
   * status number to order_status_1 does not give the matching field either: order_status_1 + 1 is
   * order_status_10.
   */
  public static final int order_status_1 = 0x7f080704;

  public static final int order_status_10 = 0x7f080705;

  public static final int order_status_2 = 0x7f080706;

  public static final int order_status_20 = 0x7f080707;

  public static final int order_status_21 = 0x7f080708;

  public static final int order_status_3 = 0x7f080709;

  public static final int order_status_4 = 0x7f08070a;

  public static final int order_status_6 = 0x7f08070b;

  public static final int order_status_7 = 0x7f08070c;

  public static final int order_status_90 = 0x7f08070d;

  public static final int order_status_91 = 0x7f08070e;

  public static final int order_succ = 0x7f08070f;

  public static final int order_succ_bol = 0x7f080710;

  public static final int orginal_pricemipmap = 0x7f080711;

  /**
   * p_seekbar_thumb_normal and _pressed come before every pabr_ name because "p_" < "pa".
   */
  public static final int p_seekbar_thumb_normal = 0x7f080712;

  public static final int p_seekbar_thumb_pressed = 0x7f080713;

  public static final int pabr_arrow_back = 0x7f080714;

  public static final int pabr_bar_style = 0x7f080715;

  public static final int pabr_check_bg = 0x7f080716;

  public static final int pabr_circle_transe = 0x7f080717;

  public static final int pabr_colorgradient = 0x7f080718;

  public static final int pabr_confirm_bg = 0x7f080719;

  public static final int pabr_confirm_default = 0x7f08071a;

  public static final int pabr_confirm_pressed = 0x7f08071b;

  public static final int pabr_ff4800stroke_redius46 = 0x7f08071c;

  public static final int pabr_ic_attention = 0x7f08071d;

  public static final int pabr_ic_face_phone = 0x7f08071e;

  public static final int pabr_ic_light = 0x7f08071f;

  public static final int pabr_icon_arrow_left = 0x7f080720;

  public static final int pabr_icon_checked = 0x7f080721;

  public static final int pabr_icon_openradio = 0x7f080722;

  public static final int pabr_icon_uncheck = 0x7f080723;

  public static final int pabr_popbg = 0x7f080724;

  public static final int pabr_pressed_bt = 0x7f080725;

  public static final int pabr_scan = 0x7f080726;

  public static final int pabr_shakeline = 0x7f080727;

  public static final int pabr_shape_corner = 0x7f080728;

  public static final int pabr_start_face_uncheck_bg = 0x7f080729;

  public static final int pabr_startface_btbg = 0x7f08072a;

  public static final int pabr_startface_disable = 0x7f08072b;

  public static final int pabr_startface_pressed_btbg = 0x7f08072c;

  public static final int pabr_tip = 0x7f08072d;

  public static final int pabr_turnoff_vioce = 0x7f08072e;

  public static final int pabr_voiceswitch = 0x7f08072f;

  public static final int page_add = 0x7f080730;

  public static final int page_add_new = 0x7f080731;

  public static final int page_ic_inform = 0x7f080732;

  public static final int page_ic_notification = 0x7f080733;

  public static final int page_ic_password = 0x7f080734;

  public static final int page_ic_us = 0x7f080735;

  public static final int page_minus = 0x7f080736;

  public static final int page_minus_new = 0x7f080737;

  public static final int password_taggle_select = 0x7f080738;

  public static final int pause = 0x7f080739;

  public static final int pax_core_actionsheet_bottom_normal = 0x7f08073a;

  public static final int pax_core_actionsheet_bottom_pressed = 0x7f08073b;

  public static final int pax_core_actionsheet_button_bottom_n = 0x7f08073c;

  public static final int pax_core_actionsheet_button_bottom_p = 0x7f08073d;

  public static final int pax_core_actionsheet_button_center_n = 0x7f08073e;

  public static final int pax_core_actionsheet_button_center_p = 0x7f08073f;

  public static final int pax_core_actionsheet_button_single_n = 0x7f080740;

  public static final int pax_core_actionsheet_button_single_p = 0x7f080741;

  public static final int pax_core_actionsheet_button_top_n = 0x7f080742;

  public static final int pax_core_actionsheet_button_top_p = 0x7f080743;

  public static final int pax_core_actionsheet_middle_normal = 0x7f080744;

  public static final int pax_core_actionsheet_middle_pressed = 0x7f080745;

  public static final int pax_core_actionsheet_single_normal = 0x7f080746;

  public static final int pax_core_actionsheet_single_pressed = 0x7f080747;

  public static final int pax_core_actionsheet_top_normal = 0x7f080748;

  public static final int pax_core_actionsheet_top_pressed = 0x7f080749;

  public static final int pax_core_as_bg_ios6 = 0x7f08074a;

  public static final int pax_core_as_cancel_bt_bg = 0x7f08074b;

  public static final int pax_core_as_other_bt_bg = 0x7f08074c;

  public static final int pax_core_buttom_stroke_gray_no = 0x7f08074d;

  public static final int pax_core_button_stroke_gray = 0x7f08074e;

  public static final int pax_core_dialog_corner_bg = 0x7f08074f;

  public static final int pax_core_loading_bg = 0x7f080750;

  public static final int pax_core_progress_drawable_white = 0x7f080751;

  public static final int pax_core_refresh_btn_background = 0x7f080752;

  public static final int pax_core_slt_as_ios7_cancel_bt = 0x7f080753;

  public static final int pax_core_slt_as_ios7_other_bt_bottom = 0x7f080754;

  public static final int pax_core_slt_as_ios7_other_bt_middle = 0x7f080755;

  public static final int pax_core_slt_as_ios7_other_bt_single = 0x7f080756;

  public static final int pax_core_slt_as_ios7_other_bt_top = 0x7f080757;

  /**
   * paxbutton_stroke_gray follows the pax_core_ run because '_' < 'b'.
   */
  public static final int paxbutton_stroke_gray = 0x7f080758;

  public static final int pay_bill_gui = 0x7f080759;

  public static final int pay_result_bank_info_bg = 0x7f08075a;

  public static final int pay_succ = 0x7f08075b;

  public static final int pay_way_alipay = 0x7f08075c;

  public static final int pay_way_alipay_pcredit = 0x7f08075d;

  public static final int pay_way_bank = 0x7f08075e;

  public static final int pay_way_checked = 0x7f08075f;

  public static final int pay_way_disabled = 0x7f080760;

  public static final int pay_way_gfbt = 0x7f080761;

  public static final int pay_way_item_check = 0x7f080762;

  public static final int pay_way_item_unchecked = 0x7f080763;

  public static final int pay_way_unchecked = 0x7f080764;

  public static final int pay_way_wx = 0x7f080765;

  public static final int payment_address = 0x7f080766;

  public static final int payment_address_bg_bottom = 0x7f080767;

  public static final int payment_address_bg_bottom_right = 0x7f080768;

  public static final int payment_green_bg = 0x7f080769;

  public static final int payment_leave = 0x7f08076a;

  public static final int payway_bg_selector = 0x7f08076b;

  public static final int permission = 0x7f08076c;

  public static final int permission_shape_wait_background = 0x7f08076d;

  public static final int picture_audio = 0x7f08076e;

  public static final int picture_back = 0x7f08076f;

  public static final int picture_btn_music_shape = 0x7f080770;

  public static final int picture_checkbox_selector = 0x7f080771;

  public static final int picture_layer_progress = 0x7f080772;

  public static final int picture_sb_thumb = 0x7f080773;

  public static final int picture_warning = 0x7f080774;

  public static final int play = 0x7f080775;

  public static final int play_pause = 0x7f080776;

  public static final int play_seekbar_icon = 0x7f080777;

  public static final int play_seekbar_progress = 0x7f080778;

  public static final int play_start = 0x7f080779;

  public static final int player_btn = 0x7f08077a;

  public static final int pop_home = 0x7f08077b;

  public static final int pop_message = 0x7f08077c;

  public static final int pop_more = 0x7f08077d;

  public static final int pop_search = 0x7f08077e;

  public static final int pop_share = 0x7f08077f;

  public static final int popo_rebate = 0x7f080780;

  public static final int pressed_key_bg = 0x7f080781;

  public static final int price_def = 0x7f080782;

  public static final int price_down = 0x7f080783;

  public static final int price_range_text_bg = 0x7f080784;

  public static final int price_up = 0x7f080785;

  public static final int privacy = 0x7f080786;

  public static final int product_base_selector_textcolor = 0x7f080787;

  public static final int product_detail_service_btn = 0x7f080788;

  public static final int product_image_bg = 0x7f080789;

  public static final int product_pop_bg = 0x7f08078a;

  public static final int product_rb2_category_selector = 0x7f08078b;

  public static final int product_rb3_category_selector = 0x7f08078c;

  public static final int product_rb_bg = 0x7f08078d;

  public static final int product_rb_category_selector = 0x7f08078e;

  public static final int product_rb_selector_bg = 0x7f08078f;

  public static final int product_rb_selector_bg_normal = 0x7f080790;

  public static final int product_rb_selector_bg_select = 0x7f080791;

  public static final int product_rb_selector_textcolor = 0x7f080792;

  public static final int product_refund_cant_choice = 0x7f080793;

  public static final int product_text_bg = 0x7f080794;

  public static final int product_text_bg_1dp = 0x7f080795;

  public static final int product_text_bg_2 = 0x7f080796;

  public static final int progress_bg = 0x7f080797;

  public static final int progress_front = 0x7f080798;

  public static final int progress_horizontal_1 = 0x7f080799;

  public static final int progress_primary = 0x7f08079a;

  public static final int progress_thumb = 0x7f08079b;

  public static final int promotion_right_arrow = 0x7f08079c;

  public static final int pusher_info_background = 0x7f08079d;

  public static final int pwd_clouse = 0x7f08079e;

  public static final int radius_gray_bg = 0x7f08079f;

  public static final int red_dot = 0x7f0807a0;

  public static final int refund_bg_selector = 0x7f0807a1;

  public static final int refund_drawable_selector = 0x7f0807a2;

  public static final int register_loading = 0x7f0807a3;

  public static final int right = 0x7f0807a4;

  public static final int right_new = 0x7f0807a5;

  public static final int rotate_rectangle_dotted_stroke = 0x7f0807a6;

  public static final int round_addresslist_tips_bg = 0x7f0807a7;

  public static final int round_corner_bg = 0x7f0807a8;

  public static final int round_corner_bg_new = 0x7f0807a9;

  public static final int round_corner_gay_bg = 0x7f0807aa;

  public static final int round_corner_grad_bg = 0x7f0807ab;

  public static final int saoyisao = 0x7f0807ac;

  public static final int sconed_checked = 0x7f0807ad;

  public static final int sconed_def = 0x7f0807ae;

  public static final int search_bg = 0x7f0807af;

  public static final int search_round_bg = 0x7f0807b0;

  /**
   * search_round_corner_gray_bg is 0x7f0807b1, and its _02 to _04 forms follow it directly. The
   * base name + (n − 1) therefore gives _0n for n from 2 to 4; for example, 0x7f0807b1 + 1 = _02.
   */
  public static final int search_round_corner_gray_bg = 0x7f0807b1;

  public static final int search_round_corner_gray_bg_02 = 0x7f0807b2;

  public static final int search_round_corner_gray_bg_03 = 0x7f0807b3;

  public static final int search_round_corner_gray_bg_04 = 0x7f0807b4;

  public static final int search_round_corner_white_bg = 0x7f0807b5;

  public static final int search_sousou = 0x7f0807b6;

  public static final int second_bg_base = 0x7f0807b7;

  public static final int second_level_selector_header_bg = 0x7f0807b8;

  public static final int second_level_selector_header_text = 0x7f0807b9;

  /**
   * sel and its underscore form come before selecter_item_online_recharge because '_' (0x5F) < 'e'
   * (0x65).
   */
  public static final int sel = 0x7f0807ba;

  public static final int sel_qq = 0x7f0807bb;

  public static final int selecter_item_online_recharge = 0x7f0807bc;

  /**
   * The selector_ run goes from selector_address at 0x7f0807bd to selector_text_drawable_tab at
   * 0x7f080800, which is 68 values.
   */
  public static final int selector_address = 0x7f0807bd;

  public static final int selector_address_new = 0x7f0807be;

  public static final int selector_after_sales_error_invoice_info = 0x7f0807bf;

  public static final int selector_bank_card = 0x7f0807c0;

  public static final int selector_bank_card_bg = 0x7f0807c1;

  public static final int selector_brand_pop_window_tv = 0x7f0807c2;

  public static final int selector_brand_pop_window_tv2 = 0x7f0807c3;

  public static final int selector_brand_pop_window_tv3 = 0x7f0807c4;

  public static final int selector_btn_bg = 0x7f0807c5;

  public static final int selector_btn_text = 0x7f0807c6;

  public static final int selector_cart_bottom_coupon_check = 0x7f0807c7;

  public static final int selector_cart_check = 0x7f0807c8;

  public static final int selector_cart_expand_collapse = 0x7f0807c9;

  public static final int selector_category_level1_pop_item_textcolor = 0x7f0807ca;

  public static final int selector_category_tag_action_src = 0x7f0807cb;

  public static final int selector_check_privacy = 0x7f0807cc;

  public static final int selector_color_green_gray = 0x7f0807cd;

  public static final int selector_comment_commit = 0x7f0807ce;

  public static final int selector_comment_label = 0x7f0807cf;

  public static final int selector_comment_label_edit = 0x7f0807d0;

  public static final int selector_comment_level_1 = 0x7f0807d1;

  public static final int selector_comment_level_2 = 0x7f0807d2;

  public static final int selector_comment_level_3 = 0x7f0807d3;

  public static final int selector_commodity_voice = 0x7f0807d4;

  public static final int selector_common_btn = 0x7f0807d5;

  public static final int selector_common_inventory = 0x7f0807d6;

  /**
   * The digit forms of selector_common_shoucang (2, 3, 4) take 0x7f0807d8 to 0x7f0807da, directly
   * after the bare name. The _detail form comes after them, at 0x7f0807db.
   */
  public static final int selector_common_shoucang = 0x7f0807d7;

  public static final int selector_common_shoucang2 = 0x7f0807d8;

  public static final int selector_common_shoucang3 = 0x7f0807d9;

  public static final int selector_common_shoucang4 = 0x7f0807da;

  public static final int selector_common_shoucang_detail = 0x7f0807db;

  public static final int selector_company_license = 0x7f0807dc;

  public static final int selector_confirm_bottom = 0x7f0807dd;

  public static final int selector_correction_label = 0x7f0807de;

  public static final int selector_coupon_related_goods_price_bg = 0x7f0807df;

  public static final int selector_filter_icon = 0x7f0807e0;

  public static final int selector_filter_icon_green = 0x7f0807e1;

  public static final int selector_flow_tag_bg = 0x7f0807e2;

  public static final int selector_flow_tag_text_color = 0x7f0807e3;

  public static final int selector_input_password = 0x7f0807e4;

  public static final int selector_input_password_num = 0x7f0807e5;

  public static final int selector_invoice_submit = 0x7f0807e6;

  public static final int selector_invoice_type = 0x7f0807e7;

  public static final int selector_license_check = 0x7f0807e8;

  public static final int selector_link_shop_confirm = 0x7f0807e9;

  public static final int selector_often_buy_filter = 0x7f0807ea;

  public static final int selector_often_buy_filter_time = 0x7f0807eb;

  public static final int selector_open_an_account = 0x7f0807ec;

  public static final int selector_order_filter_bg = 0x7f0807ed;

  public static final int selector_password_toggle = 0x7f0807ee;

  public static final int selector_password_warn = 0x7f0807ef;

  public static final int selector_pay_type_bg = 0x7f0807f0;

  public static final int selector_payway_agree_checkedtv = 0x7f0807f1;

  public static final int selector_pickerview_btn = 0x7f0807f2;

  public static final int selector_product_category_bg = 0x7f0807f3;

  public static final int selector_refund_order = 0x7f0807f4;

  public static final int selector_refund_order_pop = 0x7f0807f5;

  public static final int selector_refund_reason_child_child_bg = 0x7f0807f6;

  public static final int selector_refund_reason_radio_button = 0x7f0807f7;

  public static final int selector_reject_reason_radio = 0x7f0807f8;

  public static final int selector_remind_progress = 0x7f0807f9;

  public static final int selector_remind_src = 0x7f0807fa;

  public static final int selector_search_dynamic_arrow = 0x7f0807fb;

  public static final int selector_search_spurchase_bg = 0x7f0807fc;

  public static final int selector_shopping_gold_recharge_checkbox = 0x7f0807fd;

  public static final int selector_switch_thumb = 0x7f0807fe;

  public static final int selector_switch_track = 0x7f0807ff;

  public static final int selector_text_drawable_tab = 0x7f080800;

  /**
   * shap_aptitude_statues_circle and its _unchecked twin come before every shape_ name, since
   * "shap_" < "shape" ('_' < 'e').
   */
  public static final int shap_aptitude_statues_circle = 0x7f080801;

  public static final int shap_aptitude_statues_circle_unchecked = 0x7f080802;

  /**
   * shape_20_00be57 is the first shape_ name because a digit sorts before any letter. The shape_
   * run ends at shape_white_4_4_0_0 (0x7f08090f): 0x90f − 0x803 + 1 = 269 values.
   */
  public static final int shape_20_00be57 = 0x7f080803;

  public static final int shape_22corner_00b955 = 0x7f080804;

  public static final int shape_2corner_fff7e9 = 0x7f080805;

  public static final int shape_2dp_white_cacaca = 0x7f080806;

  public static final int shape_4corner_e0e0e0 = 0x7f080807;

  public static final int shape_4corner_f1f4f6 = 0x7f080808;

  public static final int shape_4corner_f5f6f8 = 0x7f080809;

  public static final int shape_6corner_00b955 = 0x7f08080a;

  public static final int shape_6corner_1900b955 = 0x7f08080b;

  public static final int shape_6corner_f1f1f1 = 0x7f08080c;

  public static final int shape_activate_bg = 0x7f08080d;

  public static final int shape_add_bank_card_bg = 0x7f08080e;

  public static final int shape_add_image_btn = 0x7f08080f;

  public static final int shape_add_input_card_num_cursor = 0x7f080810;

  public static final int shape_agent_border = 0x7f080811;

  public static final int shape_agent_order_detail = 0x7f080812;

  public static final int shape_agent_order_input = 0x7f080813;

  public static final int shape_agree_authorization = 0x7f080814;

  public static final int shape_album = 0x7f080815;

  public static final int shape_all_goods_sort_pop_bg = 0x7f080816;

  public static final int shape_aptitude_add_basic_info_circle = 0x7f080817;

  public static final int shape_aptitude_add_basic_info_circle_unchecked = 0x7f080818;

  public static final int shape_aptitude_detail_tv_dash_width = 0x7f080819;

  public static final int shape_aptitude_dot = 0x7f08081a;

  public static final int shape_aptitude_dot_gray = 0x7f08081b;

  public static final int shape_aptitude_download_recode_edit = 0x7f08081c;

  public static final int shape_aptitude_download_recode_edit_error = 0x7f08081d;

  public static final int shape_audit_status_home_float = 0x7f08081e;

  public static final int shape_audit_status_home_float_btn = 0x7f08081f;

  public static final int shape_authorization_bg = 0x7f080820;

  public static final int shape_authorization_readflag_dot = 0x7f080821;

  public static final int shape_back_corner_gray_6dp = 0x7f080822;

  public static final int shape_back_corner_top_white_6dp = 0x7f080823;

  public static final int shape_back_corner_white_3dp = 0x7f080824;

  public static final int shape_back_corner_white_6dp = 0x7f080825;

  public static final int shape_bank_card_selected = 0x7f080826;

  public static final int shape_bank_card_unselected = 0x7f080827;

  /**
   * Each _v2 form follows its base name: selected is 0x7f080828, selected_v2 is 0x7f080829,
   * unselected is 0x7f08082a, and unselected_v2 is 0x7f08082b.
   */
  public static final int shape_banner_indicator_selected = 0x7f080828;

  public static final int shape_banner_indicator_selected_v2 = 0x7f080829;

  public static final int shape_banner_indicator_unselected = 0x7f08082a;

  public static final int shape_banner_indicator_unselected_v2 = 0x7f08082b;

  public static final int shape_bg_cart_sku_modify = 0x7f08082c;

  public static final int shape_bg_commodity_combo = 0x7f08082d;

  public static final int shape_bg_mine_my_banking_tips = 0x7f08082e;

  public static final int shape_bottom_dialog_bg = 0x7f08082f;

  public static final int shape_btn_state_disable = 0x7f080830;

  public static final int shape_btn_state_enable = 0x7f080831;

  public static final int shape_button_orange = 0x7f080832;

  public static final int shape_button_other_shop = 0x7f080833;

  public static final int shape_button_quite = 0x7f080834;

  public static final int shape_button_white_stroke = 0x7f080835;

  public static final int shape_call_service_bg = 0x7f080836;

  public static final int shape_camera = 0x7f080837;

  public static final int shape_cancel = 0x7f080838;

  public static final int shape_cart_bottom_coupon_bg = 0x7f080839;

  public static final int shape_cart_goods_gift_image = 0x7f08083a;

  public static final int shape_cart_goods_gift_item = 0x7f08083b;

  public static final int shape_correction_submit_disable = 0x7f08083c;

  public static final int shape_correction_submit_nomal = 0x7f08083d;

  public static final int shape_coupon_btn_dot_big = 0x7f08083e;

  public static final int shape_coupon_btn_dot_small = 0x7f08083f;

  public static final int shape_coupon_get_it_now = 0x7f080840;

  public static final int shape_coupon_goods_scope_last_bg = 0x7f080841;

  public static final int shape_coupon_imaginary_line = 0x7f080842;

  public static final int shape_coupon_imaginary_line_gray = 0x7f080843;

  public static final int shape_coupon_title_tag = 0x7f080844;

  public static final int shape_coupon_title_tag_gray = 0x7f080845;

  public static final int shape_coupon_to_use_bottom_shadow = 0x7f080846;

  public static final int shape_coupon_type_btn_specific_goods = 0x7f080847;

  public static final int shape_coupon_type_tag_common = 0x7f080848;

  public static final int shape_coupon_type_tag_goods = 0x7f080849;

  public static final int shape_coupon_type_tag_gray = 0x7f08084a;

  public static final int shape_coupon_type_tag_new_consumer = 0x7f08084b;

  public static final int shape_coupon_type_tag_overlay = 0x7f08084c;

  public static final int shape_coupon_type_tag_platform = 0x7f08084d;

  public static final int shape_coupon_type_tag_shop = 0x7f08084e;

  public static final int shape_coupon_type_tag_specific_goods = 0x7f08084f;

  public static final int shape_dialog_coupon_type_tag_bg = 0x7f080850;

  public static final int shape_ea0000_2dp = 0x7f080851;

  public static final int shape_edit_cursor_drawable = 0x7f080852;

  public static final int shape_error_net_btn = 0x7f080853;

  public static final int shape_express_type_copy_btn = 0x7f080854;

  public static final int shape_f3f5f7_radius = 0x7f080855;

  public static final int shape_f6a32e_2dp_transparent = 0x7f080856;

  public static final int shape_f7f7f7_3dp = 0x7f080857;

  public static final int shape_f7f7f8_7dp = 0x7f080858;

  public static final int shape_faster_processing = 0x7f080859;

  public static final int shape_ff2121_2dp_transparent = 0x7f08085a;

  public static final int shape_find_same_goods = 0x7f08085b;

  public static final int shape_find_same_goods_dot = 0x7f08085c;

  public static final int shape_find_same_goods_item_bg = 0x7f08085d;

  public static final int shape_flow_tag_bg_normal = 0x7f08085e;

  public static final int shape_flow_tag_bg_selected = 0x7f08085f;

  public static final int shape_fragment_coupon_dialog_more_btn_bg = 0x7f080860;

  public static final int shape_god_coupon_tag = 0x7f080861;

  public static final int shape_goods_correction_instruction = 0x7f080862;

  public static final int shape_goods_coupon_immediate_use = 0x7f080863;

  public static final int shape_goods_coupon_used = 0x7f080864;

  public static final int shape_goods_detail_entry_btn_pop = 0x7f080865;

  public static final int shape_goods_detail_entry_btn_self = 0x7f080866;

  public static final int shape_goods_detail_shop_logo_bg = 0x7f080867;

  public static final int shape_goods_detail_shop_portal_tag = 0x7f080868;

  public static final int shape_goods_detail_tag_bg_pop = 0x7f080869;

  public static final int shape_goods_gift = 0x7f08086a;

  public static final int shape_goods_gift_count = 0x7f08086b;

  public static final int shape_goods_gift_tag = 0x7f08086c;

  public static final int shape_guide_btn = 0x7f08086d;

  public static final int shape_home_channel_header_bg = 0x7f08086e;

  public static final int shape_home_search = 0x7f08086f;

  public static final int shape_home_search_btn = 0x7f080870;

  public static final int shape_home_shop_coupon = 0x7f080871;

  public static final int shape_home_shop_feed_title_tag_green = 0x7f080872;

  public static final int shape_home_shop_feed_title_tag_red = 0x7f080873;

  public static final int shape_home_shop_goods = 0x7f080874;

  public static final int shape_home_shop_goods_bg = 0x7f080875;

  public static final int shape_home_shop_goods_spell_group = 0x7f080876;

  public static final int shape_home_spell_group_bg = 0x7f080877;

  public static final int shape_home_spell_group_footer = 0x7f080878;

  public static final int shape_home_steady_banner = 0x7f080879;

  public static final int shape_home_steady_guide_bg = 0x7f08087a;

  public static final int shape_home_steady_kill_green = 0x7f08087b;

  public static final int shape_home_steady_kill_red = 0x7f08087c;

  public static final int shape_home_steady_kill_title_green = 0x7f08087d;

  public static final int shape_home_steady_kill_title_red = 0x7f08087e;

  public static final int shape_home_steady_message_bubble = 0x7f08087f;

  public static final int shape_home_steady_recommend_hot_key_default = 0x7f080880;

  public static final int shape_home_steady_recommend_hot_key_real = 0x7f080881;

  public static final int shape_home_steady_recommend_hot_key_real_v2 = 0x7f080882;

  public static final int shape_home_steady_shop1 = 0x7f080883;

  public static final int shape_home_steady_shop2 = 0x7f080884;

  public static final int shape_home_steady_shopping_guide = 0x7f080885;

  public static final int shape_home_steady_shopping_guide_default = 0x7f080886;

  public static final int shape_home_steady_streamer_gradient = 0x7f080887;

  public static final int shape_home_steady_tab = 0x7f080888;

  public static final int shape_home_steady_tab_high_light = 0x7f080889;

  public static final int shape_home_steady_tab_layout = 0x7f08088a;

  public static final int shape_home_steady_tablayout_shadow = 0x7f08088b;

  public static final int shape_home_steady_tag_bg1 = 0x7f08088c;

  public static final int shape_home_steady_tag_bg2 = 0x7f08088d;

  public static final int shape_home_steady_tag_bg3 = 0x7f08088e;

  public static final int shape_home_steady_top_line = 0x7f08088f;

  public static final int shape_home_time_gray = 0x7f080890;

  public static final int shape_home_time_gray_parent = 0x7f080891;

  public static final int shape_home_time_green = 0x7f080892;

  public static final int shape_home_time_green_parent = 0x7f080893;

  public static final int shape_home_time_red = 0x7f080894;

  public static final int shape_home_time_red_parent = 0x7f080895;

  public static final int shape_indicator_bg = 0x7f080896;

  public static final int shape_indicator_commo_tools = 0x7f080897;

  public static final int shape_indicator_common_tools_bg = 0x7f080898;

  public static final int shape_indicator_layout_bg = 0x7f080899;

  public static final int shape_input_bank_num = 0x7f08089a;

  public static final int shape_input_password_focused = 0x7f08089b;

  public static final int shape_input_password_unfocused = 0x7f08089c;

  public static final int shape_input_view_cursor = 0x7f08089d;

  public static final int shape_invoice_btn = 0x7f08089e;

  public static final int shape_invoice_goods_count_bg = 0x7f08089f;

  public static final int shape_invoice_pop_btn = 0x7f0808a0;

  public static final int shape_invoice_submit_n = 0x7f0808a1;

  public static final int shape_invoice_submit_y = 0x7f0808a2;

  public static final int shape_invoice_type_n = 0x7f0808a3;

  public static final int shape_invoice_type_y = 0x7f0808a4;

  public static final int shape_item_agent_order = 0x7f0808a5;

  public static final int shape_item_goods_coupon_bottom = 0x7f0808a6;

  public static final int shape_item_goods_coupon_bottom_half = 0x7f0808a7;

  public static final int shape_item_goods_coupon_bottom_half_red = 0x7f0808a8;

  public static final int shape_item_goods_coupon_left = 0x7f0808a9;

  public static final int shape_item_goods_coupon_left2 = 0x7f0808aa;

  public static final int shape_item_goods_coupon_left_gray = 0x7f0808ab;

  public static final int shape_item_goods_coupon_left_gray2 = 0x7f0808ac;

  public static final int shape_item_goods_coupon_left_specific_goods = 0x7f0808ad;

  public static final int shape_item_goods_coupon_right = 0x7f0808ae;

  public static final int shape_item_goods_coupon_right2 = 0x7f0808af;

  public static final int shape_item_goods_coupon_top_half = 0x7f0808b0;

  public static final int shape_item_goods_coupon_top_half_red = 0x7f0808b1;

  public static final int shape_item_sec_kill = 0x7f0808b2;

  public static final int shape_line_dash = 0x7f0808b3;

  public static final int shape_mine2_4_ffeeef = 0x7f0808b4;

  public static final int shape_mine2_amount = 0x7f0808b5;

  public static final int shape_mine2_order_bubble = 0x7f0808b6;

  public static final int shape_near_effective_group_header = 0x7f0808b7;

  public static final int shape_near_effective_icon_mask = 0x7f0808b8;

  public static final int shape_near_effective_icon_unrefund = 0x7f0808b9;

  public static final int shape_no_start_time_bg = 0x7f0808ba;

  public static final int shape_often_buy_list_empty_btn = 0x7f0808bb;

  public static final int shape_often_buy_list_empty_type_name = 0x7f0808bc;

  public static final int shape_op_bg_radius_all = 0x7f0808bd;

  public static final int shape_op_bg_radius_bl_br = 0x7f0808be;

  public static final int shape_op_bg_radius_nothing = 0x7f0808bf;

  public static final int shape_op_bg_radius_tl_tr = 0x7f0808c0;

  public static final int shape_op_icon_bg = 0x7f0808c1;

  public static final int shape_op_icon_mark = 0x7f0808c2;

  public static final int shape_op_time_bg_prehot = 0x7f0808c3;

  public static final int shape_op_time_bg_seckill = 0x7f0808c4;

  public static final int shape_op_time_item_prehot = 0x7f0808c5;

  public static final int shape_op_time_item_seckill = 0x7f0808c6;

  public static final int shape_op_time_title_prehot = 0x7f0808c7;

  public static final int shape_op_time_title_seckill = 0x7f0808c8;

  public static final int shape_order_detail_reject = 0x7f0808c9;

  public static final int shape_pay_result_red_envelope = 0x7f0808ca;

  public static final int shape_pingan_gradient = 0x7f0808cb;

  public static final int shape_point_normal = 0x7f0808cc;

  public static final int shape_point_select = 0x7f0808cd;

  public static final int shape_product_alnelia_top_bg = 0x7f0808ce;

  public static final int shape_receive_account_info = 0x7f0808cf;

  public static final int shape_recommend_shop_promotion_content = 0x7f0808d0;

  public static final int shape_rectangle_dotted_stroke = 0x7f0808d1;

  public static final int shape_red_envelope_all = 0x7f0808d2;

  public static final int shape_red_envelope_bg = 0x7f0808d3;

  public static final int shape_red_envelope_used_up = 0x7f0808d4;

  public static final int shape_refund_reason_btn = 0x7f0808d5;

  public static final int shape_reject_reason = 0x7f0808d6;

  public static final int shape_search_expand = 0x7f0808d7;

  public static final int shape_search_filter_title_bg = 0x7f0808d8;

  public static final int shape_search_goods_action_badge_bg = 0x7f0808d9;

  public static final int shape_search_goods_validity_bg = 0x7f0808da;

  public static final int shape_search_hot_keyword = 0x7f0808db;

  public static final int shape_search_recommend_bg = 0x7f0808dc;

  public static final int shape_search_result_keyword_tag_bg = 0x7f0808dd;

  public static final int shape_search_result_title_bg = 0x7f0808de;

  public static final int shape_search_start_recommend_bg = 0x7f0808df;

  public static final int shape_search_start_recommend_buy_count = 0x7f0808e0;

  public static final int shape_search_start_recommend_goods_bg = 0x7f0808e1;

  public static final int shape_search_start_recommend_goods_spellgroup = 0x7f0808e2;

  public static final int shape_search_start_recommend_item_bg = 0x7f0808e3;

  public static final int shape_search_start_recommend_item_head = 0x7f0808e4;

  public static final int shape_sec_kill_seekbar_thumb = 0x7f0808e5;

  public static final int shape_seckill_foot = 0x7f0808e6;

  public static final int shape_seckill_goods_bg = 0x7f0808e7;

  public static final int shape_seckill_title = 0x7f0808e8;

  public static final int shape_select_service_bg = 0x7f0808e9;

  public static final int shape_set_pay_pw_bg = 0x7f0808ea;

  public static final int shape_share_tip = 0x7f0808eb;

  public static final int shape_shop_all_search_bg = 0x7f0808ec;

  public static final int shape_shop_btn = 0x7f0808ed;

  public static final int shape_shop_qualication_divider = 0x7f0808ee;

  public static final int shape_shop_qualification = 0x7f0808ef;

  public static final int shape_shop_qualification_normal = 0x7f0808f0;

  public static final int shape_shopping_guide_product_item = 0x7f0808f1;

  public static final int shape_side_bar_bg = 0x7f0808f2;

  public static final int shape_snapshot_btn = 0x7f0808f3;

  public static final int shape_spell_group_gross_bg = 0x7f0808f4;

  public static final int shape_spell_group_gross_price = 0x7f0808f5;

  public static final int shape_spell_group_origin_price = 0x7f0808f6;

  public static final int shape_spell_group_price = 0x7f0808f7;

  public static final int shape_spell_group_progress = 0x7f0808f8;

  public static final int shape_spell_group_tag = 0x7f0808f9;

  public static final int shape_spell_group_tag_parent = 0x7f0808fa;

  public static final int shape_split = 0x7f0808fb;

  public static final int shape_stroke_ececec = 0x7f0808fc;

  public static final int shape_suixinpin_search = 0x7f0808fd;

  public static final int shape_switch_fragment_divider = 0x7f0808fe;

  public static final int shape_table_bg = 0x7f0808ff;

  public static final int shape_table_border_bg = 0x7f080900;

  public static final int shape_table_bottom_bg = 0x7f080901;

  public static final int shape_table_header_bg = 0x7f080902;

  public static final int shape_tag_bg_gift_no_selected = 0x7f080903;

  public static final int shape_tag_bg_gift_part_selected = 0x7f080904;

  public static final int shape_tag_bg_gift_selected = 0x7f080905;

  public static final int shape_tag_bg_red = 0x7f080906;

  public static final int shape_trading_snapshot_go2_detail = 0x7f080907;

  public static final int shape_trading_snapshot_promotion = 0x7f080908;

  public static final int shape_trading_snapshot_tag_bg = 0x7f080909;

  public static final int shape_transparent = 0x7f08090a;

  public static final int shape_uoload_voucher_add = 0x7f08090b;

  public static final int shape_vp_count = 0x7f08090c;

  public static final int shape_white = 0x7f08090d;

  public static final int shape_white_10 = 0x7f08090e;

  public static final int shape_white_4_4_0_0 = 0x7f08090f;

  public static final int shop_indicate_off = 0x7f080910;

  public static final int shop_indicate_on = 0x7f080911;

  /**
   * shop_limit01 and shop_limit08 hold adjacent values, 0x7f080912 and 0x7f080913.
   */
  public static final int shop_limit01 = 0x7f080912;

  public static final int shop_limit08 = 0x7f080913;

  public static final int shop_selected = 0x7f080914;

  public static final int shrink = 0x7f080915;

  /**
   * sign (0x7f080916) comes before sign_01. sign_02 and sign_06 are neighbours, at 0x7f080918 and
   * 0x7f080919.
   */
  public static final int sign = 0x7f080916;

  public static final int sign_01 = 0x7f080917;

  public static final int sign_02 = 0x7f080918;

  public static final int sign_06 = 0x7f080919;

  public static final int sign_07 = 0x7f08091a;

  public static final int sign_08 = 0x7f08091b;

  /**
   * slide_button_background and slide_button_background1 are neighbours, at 0x7f08091c and
   * 0x7f08091d.
   */
  public static final int slide_button_background = 0x7f08091c;

  public static final int slide_button_background1 = 0x7f08091d;

  public static final int sms_round_corner_bg = 0x7f08091e;

  public static final int sms_round_corner_gray_bg = 0x7f08091f;

  public static final int sort_checked = 0x7f080920;

  public static final int sort_def = 0x7f080921;

  public static final int sort_tab_selector = 0x7f080922;

  public static final int sousou = 0x7f080923;

  public static final int splash1 = 0x7f080924;

  public static final int splash_bg = 0x7f080925;

  public static final int switch_background = 0x7f080926;

  public static final int switch_bg_normal = 0x7f080927;

  public static final int switch_bg_selected = 0x7f080928;

  public static final int switch_circle_selector = 0x7f080929;

  public static final int switch_selector = 0x7f08092a;

  public static final int switch_selector_aurora = 0x7f08092b;

  public static final int switch_white_circle_normal = 0x7f08092c;

  public static final int switch_white_circle_selected = 0x7f08092d;

  /**
   * Zero-padded tails make text order match numeric order, so sx_00 + n is sx_n for n from 0 to
   * 55. For example, sx_37 = 0x7f08092e + 37 = 0x7f080953, and sx_55 = 0x7f08092e + 55 =
   * 0x7f080965.
   */
  public static final int sx_00 = 0x7f08092e;

  public static final int sx_01 = 0x7f08092f;

  public static final int sx_02 = 0x7f080930;

  public static final int sx_03 = 0x7f080931;

  public static final int sx_04 = 0x7f080932;

  public static final int sx_05 = 0x7f080933;

  public static final int sx_06 = 0x7f080934;

  public static final int sx_07 = 0x7f080935;

  public static final int sx_08 = 0x7f080936;

  public static final int sx_09 = 0x7f080937;

  public static final int sx_10 = 0x7f080938;

  public static final int sx_11 = 0x7f080939;

  public static final int sx_12 = 0x7f08093a;

  public static final int sx_13 = 0x7f08093b;

  public static final int sx_14 = 0x7f08093c;

  public static final int sx_15 = 0x7f08093d;

  public static final int sx_16 = 0x7f08093e;

  public static final int sx_17 = 0x7f08093f;

  public static final int sx_18 = 0x7f080940;

  public static final int sx_19 = 0x7f080941;

  public static final int sx_20 = 0x7f080942;

  public static final int sx_21 = 0x7f080943;

  public static final int sx_22 = 0x7f080944;

  public static final int sx_23 = 0x7f080945;

  public static final int sx_24 = 0x7f080946;

  public static final int sx_25 = 0x7f080947;

  public static final int sx_26 = 0x7f080948;

  public static final int sx_27 = 0x7f080949;

  public static final int sx_28 = 0x7f08094a;

  public static final int sx_29 = 0x7f08094b;

  public static final int sx_30 = 0x7f08094c;

  public static final int sx_31 = 0x7f08094d;

  public static final int sx_32 = 0x7f08094e;

  public static final int sx_33 = 0x7f08094f;

  public static final int sx_34 = 0x7f080950;

  public static final int sx_35 = 0x7f080951;

  public static final int sx_36 = 0x7f080952;

  public static final int sx_37 = 0x7f080953;

  public static final int sx_38 = 0x7f080954;

  public static final int sx_39 = 0x7f080955;

  public static final int sx_40 = 0x7f080956;

  public static final int sx_41 = 0x7f080957;

  public static final int sx_42 = 0x7f080958;

  public static final int sx_43 = 0x7f080959;

  public static final int sx_44 = 0x7f08095a;

  public static final int sx_45 = 0x7f08095b;

  public static final int sx_46 = 0x7f08095c;

  public static final int sx_47 = 0x7f08095d;

  public static final int sx_48 = 0x7f08095e;

  public static final int sx_49 = 0x7f08095f;

  public static final int sx_50 = 0x7f080960;

  public static final int sx_51 = 0x7f080961;

  public static final int sx_52 = 0x7f080962;

  public static final int sx_53 = 0x7f080963;

  public static final int sx_54 = 0x7f080964;

  public static final int sx_55 = 0x7f080965;

  /**
   * test_level_drawable comes right after sx_55 because 's' < 't'.
   */
  public static final int test_level_drawable = 0x7f080966;

  public static final int the_invitation_bg = 0x7f080967;

  public static final int tips_silence = 0x7f080968;

  public static final int tooltip_frame_dark = 0x7f080969;

  public static final int tooltip_frame_light = 0x7f08096a;

  public static final int transparent = 0x7f08096b;

  public static final int triangle_down = 0x7f08096c;

  public static final int triangle_top = 0x7f08096d;

  public static final int ucrop_ic_angle = 0x7f08096e;

  public static final int ucrop_ic_crop = 0x7f08096f;

  public static final int ucrop_ic_cross = 0x7f080970;

  public static final int ucrop_ic_delete_photo = 0x7f080971;

  public static final int ucrop_ic_done = 0x7f080972;

  public static final int ucrop_ic_next = 0x7f080973;

  public static final int ucrop_ic_reset = 0x7f080974;

  public static final int ucrop_ic_rotate = 0x7f080975;

  public static final int ucrop_ic_scale = 0x7f080976;

  public static final int ucrop_oval_true = 0x7f080977;

  public static final int ucrop_shadow_upside = 0x7f080978;

  public static final int ucrop_vector_ic_crop = 0x7f080979;

  public static final int ucrop_vector_loader = 0x7f08097a;

  public static final int ucrop_vector_loader_animated = 0x7f08097b;

  public static final int unlock = 0x7f08097c;

  public static final int up_arrow = 0x7f08097d;

  public static final int upsdk_btn_emphasis_normal_layer = 0x7f08097e;

  public static final int upsdk_cancel_bg = 0x7f08097f;

  public static final int upsdk_cancel_normal = 0x7f080980;

  public static final int upsdk_cancel_pressed_bg = 0x7f080981;

  public static final int upsdk_third_download_bg = 0x7f080982;

  public static final int upsdk_update_all_button = 0x7f080983;

  public static final int video_back = 0x7f080984;

  public static final int video_backward_icon = 0x7f080985;

  public static final int video_brightness_6_white_36dp = 0x7f080986;

  public static final int video_click_error_selector = 0x7f080987;

  public static final int video_click_pause_selector = 0x7f080988;

  public static final int video_click_play_selector = 0x7f080989;

  public static final int video_commodity_progress = 0x7f08098a;

  public static final int video_commodity_seek_progress = 0x7f08098b;

  public static final int video_dialog_progress = 0x7f08098c;

  public static final int video_dialog_progress_bg = 0x7f08098d;

  public static final int video_enlarge = 0x7f08098e;

  public static final int video_error_normal = 0x7f08098f;

  public static final int video_error_pressed = 0x7f080990;

  public static final int video_forward_icon = 0x7f080991;

  public static final int video_icon = 0x7f080992;

  public static final int video_jump_btn_bg = 0x7f080993;

  public static final int video_loading = 0x7f080994;

  public static final int video_loading_bg = 0x7f080995;

  public static final int video_pause_normal = 0x7f080996;

  public static final int video_pause_pressed = 0x7f080997;

  public static final int video_play_normal = 0x7f080998;

  public static final int video_play_pressed = 0x7f080999;

  public static final int video_progress = 0x7f08099a;

  public static final int video_seek_progress = 0x7f08099b;

  public static final int video_seek_thumb = 0x7f08099c;

  public static final int video_seek_thumb_normal = 0x7f08099d;

  public static final int video_seek_thumb_pressed = 0x7f08099e;

  public static final int video_shrink = 0x7f08099f;

  public static final int video_small_close = 0x7f0809a0;

  public static final int video_title_bg = 0x7f0809a1;

  public static final int video_volume_icon = 0x7f0809a2;

  public static final int video_volume_progress_bg = 0x7f0809a3;

  /**
   * voice_loading is 0x7f0809a4, and voice_loading01 to 06 follow at 0x7f0809a5 to 0x7f0809aa. So
   * voice_loading + n is voice_loading0n for n from 1 to 6.
   */
  public static final int voice_loading = 0x7f0809a4;

  public static final int voice_loading01 = 0x7f0809a5;

  public static final int voice_loading02 = 0x7f0809a6;

  public static final int voice_loading03 = 0x7f0809a7;

  public static final int voice_loading04 = 0x7f0809a8;

  public static final int voice_loading05 = 0x7f0809a9;

  public static final int voice_loading06 = 0x7f0809aa;

  public static final int wish01 = 0x7f0809ab;

  public static final int wish02 = 0x7f0809ac;

  public static final int wish03 = 0x7f0809ad;

  public static final int wish_iv01 = 0x7f0809ae;

  public static final int wwapi_top_bar_back_normal = 0x7f0809af;

  public static final int wwapi_top_bar_button_pressed_color = 0x7f0809b0;

  public static final int wwapi_top_bar_button_stateful_color = 0x7f0809b1;

  public static final int wwapi_transparent = 0x7f0809b2;

  public static final int ybm_action_qq = 0x7f0809b3;

  public static final int ybm_action_sms = 0x7f0809b4;

  public static final int ybm_action_wx = 0x7f0809b5;

  public static final int ybm_command = 0x7f0809b6;

  public static final int ybm_command_copy = 0x7f0809b7;

  public static final int ybmlib_load_end = 0x7f0809b8;

  public static final int ybmlib_load_start = 0x7f0809b9;

  public static final int ybmlib_loading = 0x7f0809ba;

  public static final int ybmlib_loading_home_steady = 0x7f0809bb;

  /**
   * The zz_ names close the table, starting with zz_player_back at 0x7f0809bc.
   */
  public static final int zz_player_back = 0x7f0809bc;

  public static final int zz_player_controller_seek_bar = 0x7f0809bd;

  public static final int zz_player_expand = 0x7f0809be;

  public static final int zz_player_loading = 0x7f0809bf;

  public static final int zz_player_loading_rotate = 0x7f0809c0;

  public static final int zz_player_pause = 0x7f0809c1;

  public static final int zz_player_play = 0x7f0809c2;

  public static final int zz_player_shape_default_background = 0x7f0809c3;

  public static final int zz_player_shape_default_progress = 0x7f0809c4;

  public static final int zz_player_shape_default_second_progress = 0x7f0809c5;

  public static final int zz_player_shrink = 0x7f0809c6;

  /**
   * This is the highest value, 0x7f0809c7. It comes after the zz_player_ run because 'v' > 'p'.
   */
  public static final int zz_video_player_bar_bg = 0x7f0809c7;

  /**
   * The constructor is empty and private, so no code outside the class can create an instance.
   * Nothing here needs one, since every member is static.
   */
  private R$drawable() {
  }
}
