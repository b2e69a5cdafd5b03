/*
 * Holds a fixed table of 1344 named int constants that other code reads by name, such as
 * R$layout.activity_main, so it never has to write the numbers itself. Each value is 0x7f0c0000
 * plus the name's position in the list. The first value is 0x7f0c0000 and the last is 0x7f0c053f,
 * and the names run in ascending character-code order. Every field is public static final with a
 * constant initializer, so the compiler copies the number into each class that reads it, and a
 * changed value reaches callers only after they are recompiled. Nothing changes at run time and no
 * call order applies.
 */
package com.valrifen;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated; it exists only as a namespace for the static constants below. The dollar sign is a
 * legal identifier character in Java, so callers write the class name with it as it stands, for
 * example R$layout._xpopup_divider.
 */
public final class R$layout {
  /**
   * Base of the sequence: 0x7f0c0000 is 2131492864 in decimal and stays below Integer.MAX_VALUE
   * (2147483647), so every constant here is a positive int. This name sorts first because its
   * leading underscore has code 0x5F, below lowercase 'a' at 0x61.
   */
  public static final int _xpopup_adapter_text = 0x7f0c0000;

  /**
   * Each later constant is the one before it plus one. Here 0x7f0c0000 + 1 = 0x7f0c0001, so the
   * low 16 bits give the zero-based position of a name in the list.
   */
  public static final int _xpopup_adapter_text_match = 0x7f0c0001;

  /**
   * Position 2. Names that share the leading underscore stay grouped, because sorting compares
   * characters from the left and the shared prefix ties until the parts that differ.
   */
  public static final int _xpopup_attach_impl_list = 0x7f0c0002;

  public static final int _xpopup_attach_popup_view = 0x7f0c0003;

  public static final int _xpopup_bottom_impl_list = 0x7f0c0004;

  public static final int _xpopup_bottom_popup_view = 0x7f0c0005;

  /**
   * 0x0006 means this is the seventh constant, counting _xpopup_adapter_text as position 0.
   */
  public static final int _xpopup_center_impl_confirm = 0x7f0c0006;

  public static final int _xpopup_center_impl_list = 0x7f0c0007;

  public static final int _xpopup_center_impl_loading = 0x7f0c0008;

  public static final int _xpopup_center_popup_view = 0x7f0c0009;

  /**
   * Hex digits keep counting past nine: 0x7f0c0009 is followed by 0x7f0c000a, which is position
   * 10, the eleventh entry.
   */
  public static final int _xpopup_divider = 0x7f0c000a;

  public static final int _xpopup_drawer_popup_view = 0x7f0c000b;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0c000c;

  /**
   * Last of the underscore-prefixed run. Its low half 0x000d = 13 means the run covers positions 0
   * through 13, fourteen constants in all.
   */
  public static final int _xpopup_part_shadow_popup_view = 0x7f0c000d;

  /**
   * First of the abc_ run, at 0x000e = 14, directly after the underscore names. The run continues
   * through abc_tooltip at 0x0029 = 41, so it holds 41 - 14 + 1 = 28 constants.
   */
  public static final int abc_action_bar_title_item = 0x7f0c000e;

  public static final int abc_action_bar_up_container = 0x7f0c000f;

  public static final int abc_action_menu_item_layout = 0x7f0c0010;

  public static final int abc_action_menu_layout = 0x7f0c0011;

  public static final int abc_action_mode_bar = 0x7f0c0012;

  /**
   * abc_action_mode_close_item_material sorts after abc_action_mode_bar because at the first
   * differing character 'c' (0x63) is above 'b' (0x62); the value 0x0013 follows from that
   * position alone.
   */
  public static final int abc_action_mode_close_item_material = 0x7f0c0013;

  public static final int abc_activity_chooser_view = 0x7f0c0014;

  public static final int abc_activity_chooser_view_list_item = 0x7f0c0015;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0c0016;

  public static final int abc_alert_dialog_material = 0x7f0c0017;

  public static final int abc_alert_dialog_title_material = 0x7f0c0018;

  public static final int abc_cascading_menu_item_layout = 0x7f0c0019;

  public static final int abc_dialog_title_material = 0x7f0c001a;

  public static final int abc_expanded_menu_layout = 0x7f0c001b;

  /**
   * The four abc_list_menu_item_ names at 0x001c to 0x001f are ordered by their final words
   * (checkbox, icon, layout, radio), not by any meaning the words carry.
   */
  public static final int abc_list_menu_item_checkbox = 0x7f0c001c;

  public static final int abc_list_menu_item_icon = 0x7f0c001d;

  public static final int abc_list_menu_item_layout = 0x7f0c001e;

  public static final int abc_list_menu_item_radio = 0x7f0c001f;

  public static final int abc_popup_menu_header_item_layout = 0x7f0c0020;

  public static final int abc_popup_menu_item_layout = 0x7f0c0021;

  public static final int abc_screen_content_include = 0x7f0c0022;

  public static final int abc_screen_simple = 0x7f0c0023;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0024;

  public static final int abc_screen_toolbar = 0x7f0c0025;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0026;

  public static final int abc_search_view = 0x7f0c0027;

  public static final int abc_select_dialog_material = 0x7f0c0028;

  /**
   * End of the abc_ run at 0x0029. Any constant inserted before this point would push every later
   * value up by one.
   */
  public static final int abc_tooltip = 0x7f0c0029;

  /**
   * This name starts with "acc", which sorts after "abc" ('c' > 'b' in the second letter) and
   * before "act" ('c' < 't' in the third), so it sits alone between the two runs at 0x002a = 42.
   * The word activity at its end plays no part in where it lands.
   */
  public static final int account_manager_activity = 0x7f0c002a;

  /**
   * First of the activity_ run at 0x002b = 43, which ends with activity_ybm_photo_view at 0x0111 =
   * 273. The run therefore holds 273 - 43 + 1 = 231 constants, the second largest group in the
   * table.
   */
  public static final int activity_about = 0x7f0c002b;

  public static final int activity_account_basic_info = 0x7f0c002c;

  public static final int activity_account_rela = 0x7f0c002d;

  public static final int activity_ad = 0x7f0c002e;

  public static final int activity_add_account = 0x7f0c002f;

  public static final int activity_add_aptitude = 0x7f0c0030;

  /**
   * A name that is a prefix of another sorts first, so this one takes 0x0031 and
   * activity_add_aptitude_basic_info2 on the next line takes 0x0032.
   */
  public static final int activity_add_aptitude_basic_info = 0x7f0c0031;

  public static final int activity_add_aptitude_basic_info2 = 0x7f0c0032;

  /**
   * activity_add_bank_card at 0x0033 is the prefix of the next three names, which follow it at
   * 0x0034, 0x0035 and 0x0036.
   */
  public static final int activity_add_bank_card = 0x7f0c0033;

  public static final int activity_add_bank_card_detail = 0x7f0c0034;

  /**
   * detail_with_num lands after detail because it extends that name, giving 0x0034 + 1 = 0x0035.
   */
  public static final int activity_add_bank_card_detail_with_num = 0x7f0c0035;

  public static final int activity_add_bank_card_fail_result = 0x7f0c0036;

  /**
   * activity_address_edit comes after activity_add_bank_card_fail_result because, after the shared
   * "add", '_' (0x5F) sorts below 'r' (0x72). It takes the next value, 0x0037.
   */
  public static final int activity_address_edit = 0x7f0c0037;

  public static final int activity_address_list = 0x7f0c0038;

  /**
   * "addr" sorts before "addw", so activity_addwish follows the address names and takes 0x0039 =
   * 57.
   */
  public static final int activity_addwish = 0x7f0c0039;

  public static final int activity_after_sales = 0x7f0c003a;

  public static final int activity_after_sales_detail = 0x7f0c003b;

  public static final int activity_agent_detail = 0x7f0c003c;

  public static final int activity_agent_order = 0x7f0c003d;

  public static final int activity_agent_order_search = 0x7f0c003e;

  public static final int activity_all_drug = 0x7f0c003f;

  /**
   * 0x0040 = 64 is only the next count after 0x003f; the wider hex digit does not mark any
   * boundary.
   */
  public static final int activity_alterpassword = 0x7f0c0040;

  public static final int activity_apply_for_convoy = 0x7f0c0041;

  public static final int activity_apply_for_record_details = 0x7f0c0042;

  public static final int activity_apply_refund = 0x7f0c0043;

  public static final int activity_aptitude = 0x7f0c0044;

  public static final int activity_aptitude_audit = 0x7f0c0045;

  public static final int activity_aptitude_detail = 0x7f0c0046;

  public static final int activity_aptitude_edit = 0x7f0c0047;

  public static final int activity_aptitude_log = 0x7f0c0048;

  public static final int activity_aptitude_manager = 0x7f0c0049;

  public static final int activity_aptitude_xyy = 0x7f0c004a;

  public static final int activity_aptitude_xyy_email = 0x7f0c004b;

  public static final int activity_aptitude_xyy_pdf = 0x7f0c004c;

  public static final int activity_associated_shop_authentication_processing = 0x7f0c004d;

  public static final int activity_authorization = 0x7f0c004e;

  public static final int activity_authorization_area = 0x7f0c004f;

  public static final int activity_authorization_detail = 0x7f0c0050;

  public static final int activity_balance_other_type = 0x7f0c0051;

  public static final int activity_bank_card = 0x7f0c0052;

  public static final int activity_batch_invoice_apply = 0x7f0c0053;

  public static final int activity_batch_invoice_download = 0x7f0c0054;

  public static final int activity_big_pic = 0x7f0c0055;

  public static final int activity_bind_account = 0x7f0c0056;

  public static final int activity_bonus_pools = 0x7f0c0057;

  public static final int activity_browse_pdf = 0x7f0c0058;

  public static final int activity_bugly_test = 0x7f0c0059;

  /**
   * 0x005a = 90 is this name's position; callers that hold the value only ever see the full int
   * 0x7f0c005a.
   */
  public static final int activity_cart = 0x7f0c005a;

  public static final int activity_category = 0x7f0c005b;

  public static final int activity_change_mobile_phone = 0x7f0c005c;

  public static final int activity_channel = 0x7f0c005d;

  public static final int activity_check_reserve_phone_num = 0x7f0c005e;

  public static final int activity_choice_product = 0x7f0c005f;

  public static final int activity_clerk_aptitude_authentication = 0x7f0c0060;

  public static final int activity_clerk_info = 0x7f0c0061;

  /**
   * Reading the value back to a name means matching against the table; here the low half 0x0062 =
   * 98 points to position 98.
   */
  public static final int activity_clinic = 0x7f0c0062;

  public static final int activity_collect = 0x7f0c0063;

  public static final int activity_comment = 0x7f0c0064;

  public static final int activity_comment_detail = 0x7f0c0065;

  public static final int activity_common_h5 = 0x7f0c0066;

  public static final int activity_common_procure = 0x7f0c0067;

  public static final int activity_common_webview = 0x7f0c0068;

  public static final int activity_company_after_sales = 0x7f0c0069;

  public static final int activity_consultant_list = 0x7f0c006a;

  public static final int activity_control_mall = 0x7f0c006b;

  public static final int activity_control_market = 0x7f0c006c;

  public static final int activity_correction_goods = 0x7f0c006d;

  public static final int activity_correction_main = 0x7f0c006e;

  public static final int activity_correction_others = 0x7f0c006f;

  public static final int activity_correction_price = 0x7f0c0070;

  /**
   * activity_coupon_meber at 0x0071 and activity_coupon_member at 0x0072 are separate constants
   * with separate values. They sort in this order because "meb" is below "mem".
   */
  public static final int activity_coupon_meber = 0x7f0c0071;

  public static final int activity_coupon_member = 0x7f0c0072;

  public static final int activity_coupon_product = 0x7f0c0073;

  public static final int activity_coupon_related_goods = 0x7f0c0074;

  public static final int activity_coupon_to_use = 0x7f0c0075;

  /**
   * The _v2 suffix extends activity_coupon_to_use, so this name comes right after it: 0x0075 + 1 =
   * 0x0076.
   */
  public static final int activity_coupon_to_use_v2 = 0x7f0c0076;

  public static final int activity_crm_recommend = 0x7f0c0077;

  public static final int activity_crm_recommend_history = 0x7f0c0078;

  public static final int activity_dataupdate = 0x7f0c0079;

  public static final int activity_debug = 0x7f0c007a;

  public static final int activity_debug_api = 0x7f0c007b;

  public static final int activity_depreciate_inform = 0x7f0c007c;

  /**
   * activity_detail (0x007d), activity_detail2 (0x007e) and activity_detail3 (0x007f) follow one
   * another because the bare name is a prefix of the other two and '2' sorts below '3'.
   */
  public static final int activity_detail = 0x7f0c007d;

  public static final int activity_detail2 = 0x7f0c007e;

  public static final int activity_detail3 = 0x7f0c007f;

  /**
   * 0x007f + 1 = 0x0080 = 128. The low byte simply carries, and the sequence has no gap here.
   */
  public static final int activity_download_record = 0x7f0c0080;

  public static final int activity_download_related_aptitude = 0x7f0c0081;

  public static final int activity_ec_audience = 0x7f0c0082;

  public static final int activity_ec_vod_play = 0x7f0c0083;

  public static final int activity_edit_gathering = 0x7f0c0084;

  public static final int activity_edit_invoice = 0x7f0c0085;

  public static final int activity_edit_invoice_history = 0x7f0c0086;

  public static final int activity_electronic_plan_detail = 0x7f0c0087;

  public static final int activity_electronic_plan_list = 0x7f0c0088;

  public static final int activity_else = 0x7f0c0089;

  public static final int activity_enable_fingerprint_check = 0x7f0c008a;

  public static final int activity_endisable_service = 0x7f0c008b;

  public static final int activity_fill_return_logistics = 0x7f0c008c;

  public static final int activity_find_same_goods = 0x7f0c008d;

  public static final int activity_forgetpwd = 0x7f0c008e;

  public static final int activity_freight_add_on_item = 0x7f0c008f;

  /**
   * Each value in this table is unique, so any switch written with these names as case labels
   * compiles without duplicate labels. A new entry that repeated an existing number would break
   * such a switch.
   */
  public static final int activity_freight_over_weight_goods = 0x7f0c0090;

  public static final int activity_get_voucher = 0x7f0c0091;

  public static final int activity_gift_select_goods = 0x7f0c0092;

  public static final int activity_image_cart_detail = 0x7f0c0093;

  public static final int activity_interest_subsidy = 0x7f0c0094;

  public static final int activity_invitation = 0x7f0c0095;

  public static final int activity_invitation_item = 0x7f0c0096;

  public static final int activity_invoice_centre = 0x7f0c0097;

  public static final int activity_invoice_download_records = 0x7f0c0098;

  public static final int activity_invoice_info = 0x7f0c0099;

  public static final int activity_invoice_information = 0x7f0c009a;

  public static final int activity_invoice_list = 0x7f0c009b;

  public static final int activity_invoice_list_pop = 0x7f0c009c;

  public static final int activity_license_requirement_with_order = 0x7f0c009d;

  public static final int activity_link_shop = 0x7f0c009e;

  public static final int activity_list = 0x7f0c009f;

  public static final int activity_login = 0x7f0c00a0;

  public static final int activity_login_vertification = 0x7f0c00a1;

  public static final int activity_logistics = 0x7f0c00a2;

  public static final int activity_look_supplier_qualification = 0x7f0c00a3;

  public static final int activity_mail_certificate = 0x7f0c00a4;

  /**
   * 0x00a5 = 165, so this is the 166th constant in the table.
   */
  public static final int activity_main = 0x7f0c00a5;

  public static final int activity_medicine_ious = 0x7f0c00a6;

  public static final int activity_medicine_ious_review_the_rejected = 0x7f0c00a7;

  public static final int activity_medicine_ious_through = 0x7f0c00a8;

  public static final int activity_membersign = 0x7f0c00a9;

  public static final int activity_mine_vip_gift = 0x7f0c00aa;

  public static final int activity_modify_plan_amount = 0x7f0c00ab;

  public static final int activity_more_tool = 0x7f0c00ac;

  public static final int activity_msg_detail = 0x7f0c00ad;

  public static final int activity_msg_setting = 0x7f0c00ae;

  public static final int activity_my_balance = 0x7f0c00af;

  public static final int activity_my_bank_card = 0x7f0c00b0;

  public static final int activity_my_banking = 0x7f0c00b1;

  /**
   * This name extends activity_my_banking (0x00b1), so it follows at 0x00b2; a prefix always sorts
   * before the longer names that begin with it.
   */
  public static final int activity_my_banking_for_wish_list = 0x7f0c00b2;

  public static final int activity_my_order_list = 0x7f0c00b3;

  public static final int activity_my_supplier = 0x7f0c00b4;

  public static final int activity_my_wealth = 0x7f0c00b5;

  public static final int activity_new_aptitude = 0x7f0c00b6;

  public static final int activity_new_aptitude_detail = 0x7f0c00b7;

  public static final int activity_new_password = 0x7f0c00b8;

  public static final int activity_nong_webview = 0x7f0c00b9;

  public static final int activity_often_buy = 0x7f0c00ba;

  public static final int activity_order_detail = 0x7f0c00bb;

  public static final int activity_order_detail_product = 0x7f0c00bc;

  public static final int activity_order_list = 0x7f0c00bd;

  public static final int activity_order_product_list = 0x7f0c00be;

  public static final int activity_overlay_ticket = 0x7f0c00bf;

  public static final int activity_page_guide = 0x7f0c00c0;

  public static final int activity_pay_for_another = 0x7f0c00c1;

  public static final int activity_pay_result = 0x7f0c00c2;

  public static final int activity_pay_result_cashback = 0x7f0c00c3;

  public static final int activity_pay_result_hot = 0x7f0c00c4;

  /**
   * The word kotlin here is only part of the constant's name; this is an int field like every
   * other one in the class, at 0x00c5 = 197.
   */
  public static final int activity_pay_result_kotlin_header = 0x7f0c00c5;

  public static final int activity_pay_result_list_title = 0x7f0c00c6;

  public static final int activity_pay_setting = 0x7f0c00c7;

  /**
   * Four pay names show character ordering: activity_pay_way_v2 (0x00c8) is below activity_payment
   * (0x00c9), which is below activity_payway (0x00ca), because '_' < 'm' < 'w' at the fourth
   * letter after "pay".
   */
  public static final int activity_pay_way_v2 = 0x7f0c00c8;

  public static final int activity_payment = 0x7f0c00c9;

  public static final int activity_payway = 0x7f0c00ca;

  /**
   * payway_for_drug extends payway, so it follows at 0x00ca + 1 = 0x00cb.
   */
  public static final int activity_payway_for_drug = 0x7f0c00cb;

  public static final int activity_personal_help = 0x7f0c00cc;

  public static final int activity_picture_play_audio = 0x7f0c00cd;

  public static final int activity_player = 0x7f0c00ce;

  public static final int activity_pop = 0x7f0c00cf;

  public static final int activity_pop_merchants = 0x7f0c00d0;

  public static final int activity_product_add_on_item = 0x7f0c00d1;

  public static final int activity_protect_price_record = 0x7f0c00d2;

  public static final int activity_purchase_reconciliation = 0x7f0c00d3;

  public static final int activity_push_recommend_product = 0x7f0c00d4;

  public static final int activity_qualification_and_after_sale = 0x7f0c00d5;

  public static final int activity_real_name_authentication = 0x7f0c00d6;

  public static final int activity_recommend_manager = 0x7f0c00d7;

  public static final int activity_recommended_sku_for_you = 0x7f0c00d8;

  public static final int activity_red_envelope = 0x7f0c00d9;

  public static final int activity_refund_detail = 0x7f0c00da;

  public static final int activity_refund_or_sales = 0x7f0c00db;

  public static final int activity_register = 0x7f0c00dc;

  public static final int activity_register_add_shop = 0x7f0c00dd;

  public static final int activity_reject_refund = 0x7f0c00de;

  public static final int activity_remind_progress = 0x7f0c00df;

  public static final int activity_replenish_product = 0x7f0c00e0;

  public static final int activity_replenish_product_search = 0x7f0c00e1;

  public static final int activity_replenishment_program = 0x7f0c00e2;

  public static final int activity_result_new = 0x7f0c00e3;

  public static final int activity_same_goods_for_shop = 0x7f0c00e4;

  public static final int activity_scan_code = 0x7f0c00e5;

  /**
   * activity_search is at 0x00e6. The names that extend it with an underscore fill 0x00e7 to
   * 0x00ea before activity_searchorder at 0x00eb, since '_' sorts below 'o'.
   */
  public static final int activity_search = 0x7f0c00e6;

  public static final int activity_search_by_sku_gross = 0x7f0c00e7;

  public static final int activity_search_product_op = 0x7f0c00e8;

  public static final int activity_search_result = 0x7f0c00e9;

  public static final int activity_search_spell_group_recommend_goods = 0x7f0c00ea;

  public static final int activity_searchorder = 0x7f0c00eb;

  /**
   * searchorder_central extends searchorder, so it takes 0x00eb + 1 = 0x00ec; activity_searchvoice
   * then follows at 0x00ed because 'o' < 'v'.
   */
  public static final int activity_searchorder_central = 0x7f0c00ec;

  public static final int activity_searchvoice = 0x7f0c00ed;

  public static final int activity_see_more_history = 0x7f0c00ee;

  public static final int activity_select_apply_for_goods = 0x7f0c00ef;

  public static final int activity_select_apply_for_order = 0x7f0c00f0;

  public static final int activity_select_apply_for_order_search = 0x7f0c00f1;

  public static final int activity_select_service_type = 0x7f0c00f2;

  public static final int activity_select_shop = 0x7f0c00f3;

  public static final int activity_send_invoice_by_email = 0x7f0c00f4;

  public static final int activity_set_notification = 0x7f0c00f5;

  public static final int activity_set_password = 0x7f0c00f6;

  public static final int activity_set_pay_pw = 0x7f0c00f7;

  public static final int activity_shop = 0x7f0c00f8;

  public static final int activity_shop_all = 0x7f0c00f9;

  public static final int activity_shopping_gold_recharge_result = 0x7f0c00fa;

  public static final int activity_sms_invitation = 0x7f0c00fb;

  public static final int activity_spec_manufacture = 0x7f0c00fc;

  public static final int activity_specfication = 0x7f0c00fd;

  public static final int activity_spell_group_recommend_selected_goods = 0x7f0c00fe;

  /**
   * 0x00ff = 255 is the largest value a single low byte can hold, and the next line carries into
   * the second byte.
   */
  public static final int activity_subject = 0x7f0c00ff;

  /**
   * 0x0100 = 256. The position lives in the whole low 16 bits, so the table could grow to 0xffff =
   * 65535 before the count would reach the 0x0c part; the last entry here stops at 0x053f.
   */
  public static final int activity_super_value_floor_list = 0x7f0c0100;

  public static final int activity_tbs_pdf_display = 0x7f0c0101;

  public static final int activity_the_invitation = 0x7f0c0102;

  public static final int activity_tips_new = 0x7f0c0103;

  public static final int activity_trading_snapshot = 0x7f0c0104;

  public static final int activity_trading_snapshot_detail = 0x7f0c0105;

  public static final int activity_transaction_details = 0x7f0c0106;

  public static final int activity_tvlive = 0x7f0c0107;

  public static final int activity_unregister_account = 0x7f0c0108;

  public static final int activity_upload_image_cart_detail = 0x7f0c0109;

  public static final int activity_video_player = 0x7f0c010a;

  public static final int activity_virtual_money = 0x7f0c010b;

  public static final int activity_voucher_available = 0x7f0c010c;

  public static final int activity_voucher_disaptch = 0x7f0c010d;

  public static final int activity_wish = 0x7f0c010e;

  public static final int activity_wish_item = 0x7f0c010f;

  public static final int activity_wish_succeed = 0x7f0c0110;

  /**
   * Last of the activity_ run at 0x0111 = 273. The 231 names from 0x002b up to here all share the
   * activity_ prefix.
   */
  public static final int activity_ybm_photo_view = 0x7f0c0111;

  /**
   * "ad_" sorts after every "activity" name because 'd' > 'c' in the second letter, and before
   * "adapter" because '_' < 'a' in the third. That places the five ad_ names at 0x0112 through
   * 0x0116.
   */
  public static final int ad_dialog_view = 0x7f0c0112;

  public static final int ad_dialog_view2 = 0x7f0c0113;

  public static final int ad_dialog_view3 = 0x7f0c0114;

  /**
   * ad_dialog_view4 is 0x0112 + 3 = 0x0115: the bare ad_dialog_view comes first, followed by the
   * suffixes 2, 3 and 4 in digit order.
   */
  public static final int ad_dialog_view4 = 0x7f0c0115;

  public static final int ad_discount_coupon = 0x7f0c0116;

  /**
   * First of nine adapter_ names, 0x0117 through 0x011f. They all fall before address_selector
   * because "adap" < "addr" ('a' < 'd').
   */
  public static final int adapter_alnelia_goods = 0x7f0c0117;

  public static final int adapter_alnelia_multi = 0x7f0c0118;

  public static final int adapter_alnelia_single = 0x7f0c0119;

  public static final int adapter_alnelia_single_goods = 0x7f0c011a;

  public static final int adapter_order_detail_merge = 0x7f0c011b;

  public static final int adapter_search_recommend = 0x7f0c011c;

  public static final int adapter_search_recommend_goods = 0x7f0c011d;

  public static final int adapter_search_spurchase = 0x7f0c011e;

  public static final int adapter_search_spurchase_goods = 0x7f0c011f;

  /**
   * 0x0120 = 288. After "adapter" and "address", the next name in character order begins with
   * "ap".
   */
  public static final int address_selector = 0x7f0c0120;

  public static final int appupdate_toast_view = 0x7f0c0121;

  public static final int appupdate_view = 0x7f0c0122;

  public static final int aptitude_gridview_item = 0x7f0c0123;

  public static final int aptitude_item = 0x7f0c0124;

  /**
   * arl_arl is kept exactly as written; its only fixed property here is the value 0x0125, position
   * 293.
   */
  public static final int arl_arl = 0x7f0c0125;

  public static final int banner_combined_buy_single = 0x7f0c0126;

  public static final int banner_order_top = 0x7f0c0127;

  public static final int base_dynamic_layout_view = 0x7f0c0128;

  public static final int base_header_img_dialog = 0x7f0c0129;

  public static final int base_pop_filtrate_class_common_title = 0x7f0c012a;

  public static final int base_refresh_loading = 0x7f0c012b;

  public static final int brand_search = 0x7f0c012c;

  /**
   * brvah_quick_view_load_more comes after brand_search (0x012c) because 'v' > 'a' in the third
   * letter, so it takes 0x012d.
   */
  public static final int brvah_quick_view_load_more = 0x7f0c012d;

  public static final int calendar_day_view = 0x7f0c012e;

  public static final int calendar_week_head = 0x7f0c012f;

  public static final int cart_consultative_canagement_pop = 0x7f0c0130;

  public static final int cart_consultative_management_item = 0x7f0c0131;

  public static final int cart_couon_pop = 0x7f0c0132;

  public static final int cart_coupon_list_item = 0x7f0c0133;

  /**
   * Start of 22 cart_section_ names, 0x0134 through 0x0149: nine content names, twelve head names,
   * then one recommend_head.
   */
  public static final int cart_section_content = 0x7f0c0134;

  public static final int cart_section_content01 = 0x7f0c0135;

  public static final int cart_section_content02 = 0x7f0c0136;

  public static final int cart_section_content03 = 0x7f0c0137;

  public static final int cart_section_content04 = 0x7f0c0138;

  public static final int cart_section_content05 = 0x7f0c0139;

  /**
   * The value follows position, not the digits in the name. No content06 exists, so content07
   * takes the very next number, 0x0139 + 1 = 0x013a, rather than 0x013b.
   */
  public static final int cart_section_content07 = 0x7f0c013a;

  public static final int cart_section_content08 = 0x7f0c013b;

  public static final int cart_section_content09 = 0x7f0c013c;

  /**
   * cart_section_head sorts after every cart_section_content name because 'h' > 'c'. It takes
   * 0x013d, and head01 through head11 follow at 0x013e through 0x0148.
   */
  public static final int cart_section_head = 0x7f0c013d;

  public static final int cart_section_head01 = 0x7f0c013e;

  public static final int cart_section_head02 = 0x7f0c013f;

  public static final int cart_section_head03 = 0x7f0c0140;

  public static final int cart_section_head04 = 0x7f0c0141;

  public static final int cart_section_head05 = 0x7f0c0142;

  public static final int cart_section_head06 = 0x7f0c0143;

  public static final int cart_section_head07 = 0x7f0c0144;

  public static final int cart_section_head08 = 0x7f0c0145;

  public static final int cart_section_head09 = 0x7f0c0146;

  public static final int cart_section_head10 = 0x7f0c0147;

  /**
   * Here the digits do match the offset: head11 = 0x013d + 11 = 0x0148, because all of head01 to
   * head11 are present. The content names above show that this does not hold in general.
   */
  public static final int cart_section_head11 = 0x7f0c0148;

  /**
   * "recommend" sorts after "head" because 'r' > 'h', which ends the cart_section_ run at 0x0149.
   */
  public static final int cart_section_recommend_head = 0x7f0c0149;

  public static final int choose_item_shop = 0x7f0c014a;

  public static final int clinic_view_item = 0x7f0c014b;

  /**
   * command_dialog2 follows command_dialog at 0x014d because it extends that name.
   */
  public static final int command_dialog = 0x7f0c014c;

  public static final int command_dialog2 = 0x7f0c014d;

  public static final int commodity_tab_title = 0x7f0c014e;

  public static final int common_bottom = 0x7f0c014f;

  public static final int common_dynamic_layout = 0x7f0c0150;

  public static final int common_header_items = 0x7f0c0151;

  public static final int common_header_items_cart = 0x7f0c0152;

  public static final int common_header_items_cart_close = 0x7f0c0153;

  public static final int common_header_items_cart_collect = 0x7f0c0154;

  public static final int common_header_search_layout = 0x7f0c0155;

  public static final int common_search_back_scan_voice_cart = 0x7f0c0156;

  /**
   * 0x0157 = 343. Changing this number here without rebuilding callers would leave them holding
   * the old 343-based value, because reads of constant variables are compiled into the caller.
   */
  public static final int common_toast = 0x7f0c0157;

  public static final int coupon_list_item_v2 = 0x7f0c0158;

  public static final int coupon_list_item_v4 = 0x7f0c0159;

  public static final int coupon_list_item_v5 = 0x7f0c015a;

  public static final int custom_dialog = 0x7f0c015b;

  public static final int custom_tab = 0x7f0c015c;

  public static final int debug_api_list_item = 0x7f0c015d;

  public static final int debug_api_pop = 0x7f0c015e;

  public static final int debug_device_pop = 0x7f0c015f;

  public static final int debug_list_item = 0x7f0c0160;

  public static final int defaulthead_layout = 0x7f0c0161;

  /**
   * The design_ names run from 0x0162 to 0x0170, fifteen constants, all between defaulthead_layout
   * and detail_coupon_list_item.
   */
  public static final int design_bottom_navigation_item = 0x7f0c0162;

  public static final int design_bottom_sheet_dialog = 0x7f0c0163;

  public static final int design_layout_snackbar = 0x7f0c0164;

  /**
   * design_layout_snackbar_include at 0x0165 extends design_layout_snackbar at 0x0164, so it
   * follows directly.
   */
  public static final int design_layout_snackbar_include = 0x7f0c0165;

  public static final int design_layout_tab_icon = 0x7f0c0166;

  public static final int design_layout_tab_text = 0x7f0c0167;

  public static final int design_menu_item_action_area = 0x7f0c0168;

  public static final int design_navigation_item = 0x7f0c0169;

  public static final int design_navigation_item_header = 0x7f0c016a;

  public static final int design_navigation_item_separator = 0x7f0c016b;

  public static final int design_navigation_item_subheader = 0x7f0c016c;

  public static final int design_navigation_menu = 0x7f0c016d;

  public static final int design_navigation_menu_item = 0x7f0c016e;

  public static final int design_text_input_end_icon = 0x7f0c016f;

  public static final int design_text_input_start_icon = 0x7f0c0170;

  /**
   * First of 22 detail_ names, 0x0171 through 0x0186. "detail" sorts after "design" because 't' >
   * 's' at the fourth letter.
   */
  public static final int detail_coupon_list_item = 0x7f0c0171;

  public static final int detail_coupon_list_item_new = 0x7f0c0172;

  public static final int detail_gridview_item = 0x7f0c0173;

  public static final int detail_layout_commodity_recycler = 0x7f0c0174;

  public static final int detail_layout_recommend_item = 0x7f0c0175;

  public static final int detail_operation_tool = 0x7f0c0176;

  public static final int detail_operation_tool_commodity = 0x7f0c0177;

  public static final int detail_operation_tool_recommend_goods = 0x7f0c0178;

  public static final int detail_product_channel_title = 0x7f0c0179;

  public static final int detail_product_gift_item = 0x7f0c017a;

  public static final int detail_product_package_item = 0x7f0c017b;

  public static final int detail_product_package_item_new = 0x7f0c017c;

  public static final int detail_product_package_subtitle = 0x7f0c017d;

  /**
   * detail_product_package_subtitle3 at 0x017e follows subtitle at 0x017d. No subtitle2 exists, so
   * the suffix 3 does not cost a number.
   */
  public static final int detail_product_package_subtitle3 = 0x7f0c017e;

  public static final int detail_product_package_title = 0x7f0c017f;

  public static final int detail_product_package_title2 = 0x7f0c0180;

  public static final int detail_product_package_title3 = 0x7f0c0181;

  /**
   * title_near_effective extends title with an underscore, and '_' sorts above the digits, so it
   * falls after title2 and title3 at 0x0182.
   */
  public static final int detail_product_package_title_near_effective = 0x7f0c0182;

  public static final int detail_product_refund_item = 0x7f0c0183;

  public static final int detail_product_refund_item2 = 0x7f0c0184;

  public static final int detail_service_item = 0x7f0c0185;

  public static final int detail_time_promotion_layout = 0x7f0c0186;

  /**
   * The bare name dialog is a prefix of every dialog_ name, so it sorts first at 0x0187 = 391.
   */
  public static final int dialog = 0x7f0c0187;

  /**
   * First of 55 dialog_ names, 0x0188 through 0x01be (446 - 392 + 1 = 55).
   */
  public static final int dialog_activity_rules_webview = 0x7f0c0188;

  public static final int dialog_add_cart_clipboard = 0x7f0c0189;

  public static final int dialog_agent_order_reject = 0x7f0c018a;

  public static final int dialog_bottom_invoice_share = 0x7f0c018b;

  public static final int dialog_bottom_share = 0x7f0c018c;

  public static final int dialog_bottom_the_invitation_share = 0x7f0c018d;

  public static final int dialog_bug_again_cant_buy_bottom = 0x7f0c018e;

  public static final int dialog_bug_again_cant_buy_center = 0x7f0c018f;

  public static final int dialog_cancel_real_name_authentication = 0x7f0c0190;

  public static final int dialog_check_pay_fingerprint = 0x7f0c0191;

  public static final int dialog_check_pay_passwork = 0x7f0c0192;

  public static final int dialog_choice_pic = 0x7f0c0193;

  public static final int dialog_choice_price_correction_reason = 0x7f0c0194;

  public static final int dialog_comment_extra_info = 0x7f0c0195;

  public static final int dialog_comment_recorder = 0x7f0c0196;

  public static final int dialog_common_add_sub = 0x7f0c0197;

  public static final int dialog_common_confirm = 0x7f0c0198;

  public static final int dialog_common_input = 0x7f0c0199;

  public static final int dialog_common_tip = 0x7f0c019a;

  public static final int dialog_downloading = 0x7f0c019b;

  public static final int dialog_ec_input_text = 0x7f0c019c;

  public static final int dialog_force_update = 0x7f0c019d;

  public static final int dialog_form_pdf_list = 0x7f0c019e;

  public static final int dialog_freight_tip = 0x7f0c019f;

  public static final int dialog_gift_refund_select_bottom = 0x7f0c01a0;

  /**
   * dialog_gift_select_bottom_1, _2 and _4 take 0x01a1, 0x01a2 and 0x01a3. No _3 exists, so _4
   * gets the next value, 0x01a3, not 0x01a4.
   */
  public static final int dialog_gift_select_bottom_1 = 0x7f0c01a1;

  public static final int dialog_gift_select_bottom_2 = 0x7f0c01a2;

  public static final int dialog_gift_select_bottom_4 = 0x7f0c01a3;

  public static final int dialog_input_text = 0x7f0c01a4;

  public static final int dialog_layout_add_image_item = 0x7f0c01a5;

  public static final int dialog_layout_aptitude_add_image_item = 0x7f0c01a6;

  public static final int dialog_layout_aptitude_first_type = 0x7f0c01a7;

  public static final int dialog_layout_base_bottom_sheet = 0x7f0c01a8;

  public static final int dialog_layout_base_item = 0x7f0c01a9;

  public static final int dialog_layout_common_bottom = 0x7f0c01aa;

  public static final int dialog_layout_filter_capture = 0x7f0c01ab;

  public static final int dialog_layout_search_spurchase = 0x7f0c01ac;

  /**
   * dialog_layout_show_capture is 0x01ad = 429, after dialog_layout_search_spurchase because 'h' >
   * 'e' in the second letter of the last word.
   */
  public static final int dialog_layout_show_capture = 0x7f0c01ad;

  public static final int dialog_net_warn = 0x7f0c01ae;

  public static final int dialog_order_screenshot_goods = 0x7f0c01af;

  public static final int dialog_plan_input = 0x7f0c01b0;

  public static final int dialog_privacy = 0x7f0c01b1;

  public static final int dialog_product_detail_share_img = 0x7f0c01b2;

  public static final int dialog_purchase = 0x7f0c01b3;

  public static final int dialog_push_tips = 0x7f0c01b4;

  public static final int dialog_rebate_ratio_bottom = 0x7f0c01b5;

  public static final int dialog_receive_money_info = 0x7f0c01b6;

  public static final int dialog_search_category = 0x7f0c01b7;

  public static final int dialog_search_filter = 0x7f0c01b8;

  public static final int dialog_send_email = 0x7f0c01b9;

  public static final int dialog_send_email2 = 0x7f0c01ba;

  public static final int dialog_shop_notice = 0x7f0c01bb;

  public static final int dialog_shoppong_gold_recharge = 0x7f0c01bc;

  public static final int dialog_simple = 0x7f0c01bd;

  /**
   * Last of the dialog_ run at 0x01be = 446.
   */
  public static final int dialog_wechat_login_guide = 0x7f0c01be;

  /**
   * First of 24 dynamic_layout_ names, 0x01bf through 0x01d6 (470 - 447 + 1 = 24).
   */
  public static final int dynamic_layout_arl = 0x7f0c01bf;

  public static final int dynamic_layout_arl2 = 0x7f0c01c0;

  public static final int dynamic_layout_cheap = 0x7f0c01c1;

  public static final int dynamic_layout_combo = 0x7f0c01c2;

  public static final int dynamic_layout_hot_key_and_banner_cms = 0x7f0c01c3;

  /**
   * dynamic_layout_image at 0x01c4 comes before dynamic_layout_image_cms at 0x01c5 and the
   * image_list names at 0x01c6 to 0x01c8, because a prefix sorts first.
   */
  public static final int dynamic_layout_image = 0x7f0c01c4;

  public static final int dynamic_layout_image_cms = 0x7f0c01c5;

  public static final int dynamic_layout_image_list = 0x7f0c01c6;

  public static final int dynamic_layout_image_list_item = 0x7f0c01c7;

  public static final int dynamic_layout_image_list_item2 = 0x7f0c01c8;

  public static final int dynamic_layout_marquee = 0x7f0c01c9;

  public static final int dynamic_layout_marquee_cms = 0x7f0c01ca;

  public static final int dynamic_layout_more_active = 0x7f0c01cb;

  public static final int dynamic_layout_product = 0x7f0c01cc;

  public static final int dynamic_layout_product_multi = 0x7f0c01cd;

  public static final int dynamic_layout_seckill = 0x7f0c01ce;

  public static final int dynamic_layout_seckill_cms = 0x7f0c01cf;

  public static final int dynamic_layout_shortcut_cms = 0x7f0c01d0;

  public static final int dynamic_layout_slide_item = 0x7f0c01d1;

  public static final int dynamic_layout_slide_item_cms = 0x7f0c01d2;

  public static final int dynamic_layout_slide_pager_cms = 0x7f0c01d3;

  public static final int dynamic_layout_tab_layout = 0x7f0c01d4;

  public static final int dynamic_layout_tab_product = 0x7f0c01d5;

  public static final int dynamic_layout_wonder_active = 0x7f0c01d6;

  /**
   * First of six empty_view names, 0x01d7 through 0x01dc; each suffix after empty_view_ is ordered
   * by its letters.
   */
  public static final int empty_view = 0x7f0c01d7;

  public static final int empty_view_cart = 0x7f0c01d8;

  public static final int empty_view_comment = 0x7f0c01d9;

  public static final int empty_view_open_an_account = 0x7f0c01da;

  public static final int empty_view_product = 0x7f0c01db;

  public static final int empty_view_specification = 0x7f0c01dc;

  /**
   * A single name at 0x01dd between the empty_view run and the fragment_ run, since 'i' sorts
   * between 'm' and 'r' in the second letter.
   */
  public static final int fingerprint_dialog_layout = 0x7f0c01dd;

  /**
   * First of 82 fragment_ names, 0x01de through 0x022f (559 - 478 + 1 = 82).
   */
  public static final int fragment_account_basic_info = 0x7f0c01de;

  public static final int fragment_account_manager = 0x7f0c01df;

  public static final int fragment_account_manager_remaster = 0x7f0c01e0;

  public static final int fragment_ad = 0x7f0c01e1;

  public static final int fragment_add_image = 0x7f0c01e2;

  public static final int fragment_add_image2 = 0x7f0c01e3;

  public static final int fragment_all_order = 0x7f0c01e4;

  public static final int fragment_authorization_area = 0x7f0c01e5;

  public static final int fragment_balance = 0x7f0c01e6;

  public static final int fragment_bonus_pools_invitation = 0x7f0c01e7;

  public static final int fragment_bonus_pools_reward = 0x7f0c01e8;

  public static final int fragment_brand = 0x7f0c01e9;

  public static final int fragment_callect = 0x7f0c01ea;

  public static final int fragment_cart = 0x7f0c01eb;

  /**
   * fragment_cart_v2 at 0x01ec and fragment_cart_v3 at 0x01ed follow fragment_cart at 0x01eb in
   * digit order.
   */
  public static final int fragment_cart_v2 = 0x7f0c01ec;

  public static final int fragment_cart_v3 = 0x7f0c01ed;

  public static final int fragment_commodity = 0x7f0c01ee;

  public static final int fragment_commodity_combo = 0x7f0c01ef;

  public static final int fragment_commodity_item = 0x7f0c01f0;

  public static final int fragment_commodity_popwindow = 0x7f0c01f1;

  public static final int fragment_control_market = 0x7f0c01f2;

  public static final int fragment_correction_common = 0x7f0c01f3;

  public static final int fragment_coupon = 0x7f0c01f4;

  public static final int fragment_coupon_to_use = 0x7f0c01f5;

  public static final int fragment_details = 0x7f0c01f6;

  public static final int fragment_discover_alliance = 0x7f0c01f7;

  public static final int fragment_discover_recommended = 0x7f0c01f8;

  public static final int fragment_discover_tab = 0x7f0c01f9;

  public static final int fragment_find = 0x7f0c01fa;

  public static final int fragment_freight_add_on_item = 0x7f0c01fb;

  public static final int fragment_gift_select = 0x7f0c01fc;

  public static final int fragment_gift_select_refund = 0x7f0c01fd;

  /**
   * fragment_home at 0x01fe = 510, followed by nine names that extend it, up to
   * fragment_home_tab_common at 0x0206.
   */
  public static final int fragment_home = 0x7f0c01fe;

  public static final int fragment_home_activity_area = 0x7f0c01ff;

  /**
   * 0x01ff + 1 = 0x0200 = 512; crossing into the second hex digit of the low half changes nothing
   * about the sequence.
   */
  public static final int fragment_home_cms = 0x7f0c0200;

  public static final int fragment_home_steady_feed = 0x7f0c0201;

  public static final int fragment_home_steady_layout = 0x7f0c0202;

  public static final int fragment_home_steady_layout_v2 = 0x7f0c0203;

  /**
   * fragment_home_steady_layout_v3 = 0x0204 is two past fragment_home_steady_layout at 0x0202,
   * matching its two suffixed siblings _v2 and _v3.
   */
  public static final int fragment_home_steady_layout_v3 = 0x7f0c0204;

  public static final int fragment_home_subject = 0x7f0c0205;

  public static final int fragment_home_tab_common = 0x7f0c0206;

  public static final int fragment_invoice_list = 0x7f0c0207;

  public static final int fragment_ka_mine = 0x7f0c0208;

  public static final int fragment_layout_aptitude_audit = 0x7f0c0209;

  public static final int fragment_layout_aptitude_required = 0x7f0c020a;

  public static final int fragment_main_often = 0x7f0c020b;

  public static final int fragment_main_often_child = 0x7f0c020c;

  public static final int fragment_main_oneclick_restocking = 0x7f0c020d;

  public static final int fragment_main_oneclick_restocking_child = 0x7f0c020e;

  public static final int fragment_mine2 = 0x7f0c020f;

  public static final int fragment_more = 0x7f0c0210;

  public static final int fragment_my_red_envelope_class = 0x7f0c0211;

  public static final int fragment_my_virtual_money_tab = 0x7f0c0212;

  public static final int fragment_often_buy = 0x7f0c0213;

  public static final int fragment_often_buy_filter = 0x7f0c0214;

  public static final int fragment_open_an_account = 0x7f0c0215;

  public static final int fragment_order_list = 0x7f0c0216;

  public static final int fragment_plan_all = 0x7f0c0217;

  public static final int fragment_plan_category = 0x7f0c0218;

  public static final int fragment_price_range_item = 0x7f0c0219;

  public static final int fragment_red_envelope_sub_tab = 0x7f0c021a;

  public static final int fragment_refund_or_after_sales = 0x7f0c021b;

  public static final int fragment_search_spurchase_goods = 0x7f0c021c;

  public static final int fragment_shop_about = 0x7f0c021d;

  public static final int fragment_shop_after_sale_distribution = 0x7f0c021e;

  public static final int fragment_shop_all = 0x7f0c021f;

  public static final int fragment_shop_goods = 0x7f0c0220;

  public static final int fragment_shop_goods_tab = 0x7f0c0221;

  public static final int fragment_shop_home = 0x7f0c0222;

  public static final int fragment_shop_list = 0x7f0c0223;

  public static final int fragment_shop_list_tab = 0x7f0c0224;

  public static final int fragment_shop_manager = 0x7f0c0225;

  public static final int fragment_shop_open_account = 0x7f0c0226;

  public static final int fragment_shop_other_tab = 0x7f0c0227;

  public static final int fragment_shop_proprietary = 0x7f0c0228;

  public static final int fragment_shop_proprietary_home = 0x7f0c0229;

  public static final int fragment_shop_qualication = 0x7f0c022a;

  public static final int fragment_shop_switch_fragment = 0x7f0c022b;

  public static final int fragment_show_bottom_cart_coupon = 0x7f0c022c;

  public static final int fragment_specification = 0x7f0c022d;

  public static final int fragment_voucher_available = 0x7f0c022e;

  /**
   * Last of the fragment_ run at 0x022f = 559.
   */
  public static final int fragment_wish = 0x7f0c022f;

  public static final int gift_select_tab_type = 0x7f0c0230;

  public static final int goods_details_no_start_spell_group_layout = 0x7f0c0231;

  public static final int goods_details_no_start_spell_group_layout2 = 0x7f0c0232;

  public static final int goods_details_spell_group_layout = 0x7f0c0233;

  public static final int goods_details_spell_group_layout2 = 0x7f0c0234;

  public static final int goods_details_spell_group_limited_time_premium_layout = 0x7f0c0235;

  public static final int guide_order_filter = 0x7f0c0236;

  /**
   * The guide_page_ names follow spelling, not the meaning of their words: first 0x0237, fourth
   * 0x0238, often 0x0239, restocking 0x023a, seconde 0x023b, third 0x023c. Code must not assume
   * that first, seconde and third have adjacent values.
   */
  public static final int guide_page_first = 0x7f0c0237;

  public static final int guide_page_fourth = 0x7f0c0238;

  public static final int guide_page_often = 0x7f0c0239;

  public static final int guide_page_restocking = 0x7f0c023a;

  public static final int guide_page_seconde = 0x7f0c023b;

  public static final int guide_page_third = 0x7f0c023c;

  public static final int header_commodity_spell_group = 0x7f0c023d;

  public static final int header_home_spell_group = 0x7f0c023e;

  public static final int header_home_steady = 0x7f0c023f;

  public static final int header_home_steady_channel = 0x7f0c0240;

  public static final int header_home_steady_v2 = 0x7f0c0241;

  public static final int header_mine2 = 0x7f0c0242;

  /**
   * hms_download_progress at 0x0243 sorts after header_mine2 (0x0242) because 'm' > 'e' in the
   * second letter.
   */
  public static final int hms_download_progress = 0x7f0c0243;

  public static final int home_combo_item = 0x7f0c0244;

  public static final int home_product_item = 0x7f0c0245;

  public static final int home_product_item2 = 0x7f0c0246;

  public static final int home_product_item_type1 = 0x7f0c0247;

  public static final int home_product_item_white = 0x7f0c0248;

  /**
   * home_search at 0x0249 is followed by home_search_cms (0x024a) and home_search_with_hotcms
   * (0x024b), both extensions of it.
   */
  public static final int home_search = 0x7f0c0249;

  public static final int home_search_cms = 0x7f0c024a;

  public static final int home_search_with_hotcms = 0x7f0c024b;

  public static final int home_seckill_product_item = 0x7f0c024c;

  public static final int home_seckill_product_item2 = 0x7f0c024d;

  /**
   * include_pickerview_topbar at 0x024e and invoice_inform_pop at 0x024f sit between the home_ and
   * item_ names: "inc" < "inv" < "ite".
   */
  public static final int include_pickerview_topbar = 0x7f0c024e;

  public static final int invoice_inform_pop = 0x7f0c024f;

  /**
   * First of the item_ run, the largest group, from 0x0250 = 592 to item_wealth at 0x0392 = 914,
   * which gives 914 - 592 + 1 = 323 constants.
   */
  public static final int item_account_manager = 0x7f0c0250;

  public static final int item_add_bank_card_footer = 0x7f0c0251;

  public static final int item_add_bank_card_header = 0x7f0c0252;

  public static final int item_add_bank_card_input_num = 0x7f0c0253;

  public static final int item_add_bank_card_type = 0x7f0c0254;

  public static final int item_add_card_radio_invalidate = 0x7f0c0255;

  public static final int item_add_card_radio_validate = 0x7f0c0256;

  /**
   * item_add_image at 0x0257, then item_add_image2 at 0x0258 and item_add_image3 at 0x0259, the
   * same prefix-then-digit pattern used throughout.
   */
  public static final int item_add_image = 0x7f0c0257;

  public static final int item_add_image2 = 0x7f0c0258;

  public static final int item_add_image3 = 0x7f0c0259;

  public static final int item_after_sales_check_special_info_item = 0x7f0c025a;

  public static final int item_after_sales_check_special_info_title = 0x7f0c025b;

  public static final int item_after_sales_company_license = 0x7f0c025c;

  public static final int item_after_sales_consult_history = 0x7f0c025d;

  public static final int item_after_sales_detail_apply_detail = 0x7f0c025e;

  public static final int item_after_sales_detail_company_license = 0x7f0c025f;

  public static final int item_after_sales_detail_ensure_receive_product_info = 0x7f0c0260;

  public static final int item_after_sales_detail_goods_license = 0x7f0c0261;

  public static final int item_after_sales_detail_license_subtitle = 0x7f0c0262;

  public static final int item_after_sales_detail_license_title = 0x7f0c0263;

  /**
   * 0x0264 = 612 is position 612; its offset within the item_ run is 612 - 592 = 20.
   */
  public static final int item_after_sales_detail_status = 0x7f0c0264;

  public static final int item_after_sales_detail_withdraw_invoice = 0x7f0c0265;

  public static final int item_after_sales_error_invoice_info = 0x7f0c0266;

  public static final int item_after_sales_goods_search = 0x7f0c0267;

  public static final int item_after_sales_image = 0x7f0c0268;

  public static final int item_after_sales_invoice_type = 0x7f0c0269;

  public static final int item_after_sales_select_invoice_error = 0x7f0c026a;

  public static final int item_after_sales_supplementary_explanation = 0x7f0c026b;

  public static final int item_after_sales_upload_image = 0x7f0c026c;

  public static final int item_agent_order = 0x7f0c026d;

  public static final int item_agent_order_detail = 0x7f0c026e;

  public static final int item_all_goods = 0x7f0c026f;

  public static final int item_alliance_1line = 0x7f0c0270;

  public static final int item_alliance_category_left_level2 = 0x7f0c0271;

  public static final int item_alliance_recommend_1line = 0x7f0c0272;

  public static final int item_apply_for_goods = 0x7f0c0273;

  public static final int item_aptitude_image_child = 0x7f0c0274;

  public static final int item_aptitude_left_menu = 0x7f0c0275;

  public static final int item_aptitude_log = 0x7f0c0276;

  public static final int item_aptitude_overdue = 0x7f0c0277;

  public static final int item_aptitude_pregress = 0x7f0c0278;

  public static final int item_aptitude_right_images = 0x7f0c0279;

  public static final int item_aptitude_right_line = 0x7f0c027a;

  public static final int item_aptitude_right_text_date = 0x7f0c027b;

  public static final int item_aptitude_right_text_edit = 0x7f0c027c;

  public static final int item_aptitude_right_text_text = 0x7f0c027d;

  public static final int item_aptitude_right_title = 0x7f0c027e;

  public static final int item_aptitude_updated = 0x7f0c027f;

  public static final int item_aptitude_xyy = 0x7f0c0280;

  public static final int item_area = 0x7f0c0281;

  public static final int item_atmosphere_head_picture = 0x7f0c0282;

  public static final int item_authorization_detail = 0x7f0c0283;

  public static final int item_authorization_order = 0x7f0c0284;

  public static final int item_bank_card = 0x7f0c0285;

  public static final int item_banner_feed_stream = 0x7f0c0286;

  public static final int item_banner_feed_stream_ad = 0x7f0c0287;

  /**
   * 0x0288 = 648. Adding a new item_ name anywhere before this line would renumber this and every
   * later constant.
   */
  public static final int item_banner_search_content = 0x7f0c0288;

  public static final int item_cant_buy_invalid_product = 0x7f0c0289;

  public static final int item_capsule_advertisement = 0x7f0c028a;

  public static final int item_cart_activity_good_gift_select = 0x7f0c028b;

  public static final int item_cart_activity_header = 0x7f0c028c;

  public static final int item_cart_bottom_coupon_goods = 0x7f0c028d;

  public static final int item_cart_bottom_coupon_head = 0x7f0c028e;

  public static final int item_cart_common_good = 0x7f0c028f;

  public static final int item_cart_goods_gift = 0x7f0c0290;

  public static final int item_cart_group_footer = 0x7f0c0291;

  public static final int item_cart_group_header = 0x7f0c0292;

  public static final int item_cart_invalid_good = 0x7f0c0293;

  public static final int item_cart_recommend_header = 0x7f0c0294;

  public static final int item_cart_shop_end = 0x7f0c0295;

  public static final int item_cart_shop_header = 0x7f0c0296;

  public static final int item_cart_shop_invalid = 0x7f0c0297;

  public static final int item_cart_sub_shop_header = 0x7f0c0298;

  public static final int item_category_level1_all_popwindow_1line = 0x7f0c0299;

  public static final int item_category_level2_1line = 0x7f0c029a;

  public static final int item_clerk_aptitude_authentication = 0x7f0c029b;

  public static final int item_clerk_info = 0x7f0c029c;

  public static final int item_comment = 0x7f0c029d;

  public static final int item_comment_detail = 0x7f0c029e;

  public static final int item_comment_label = 0x7f0c029f;

  public static final int item_comment_pic = 0x7f0c02a0;

  public static final int item_commodity_combo_list_view = 0x7f0c02a1;

  public static final int item_common_tool = 0x7f0c02a2;

  public static final int item_company_license_tag = 0x7f0c02a3;

  public static final int item_concat_fast_entry = 0x7f0c02a4;

  public static final int item_concat_feed_steam = 0x7f0c02a5;

  public static final int item_concat_porcelain_tiles = 0x7f0c02a6;

  public static final int item_consultant_list = 0x7f0c02a7;

  public static final int item_correction_label = 0x7f0c02a8;

  public static final int item_correction_pic = 0x7f0c02a9;

  public static final int item_coupon_related_goods_price = 0x7f0c02aa;

  public static final int item_coupon_scope_goods_last = 0x7f0c02ab;

  public static final int item_coupon_scope_goods_unlast = 0x7f0c02ac;

  public static final int item_crm_recommend_history = 0x7f0c02ad;

  /**
   * item_csu_list (0x02ae), item_csu_list1 (0x02af), item_csu_list_with_count (0x02b0) and
   * item_csu_list_with_gray (0x02b1) show that the digit '1' (0x31) sorts below '_' (0x5F).
   */
  public static final int item_csu_list = 0x7f0c02ae;

  public static final int item_csu_list1 = 0x7f0c02af;

  public static final int item_csu_list_with_count = 0x7f0c02b0;

  public static final int item_csu_list_with_gray = 0x7f0c02b1;

  public static final int item_detail_company_license_tag = 0x7f0c02b2;

  public static final int item_discount_child = 0x7f0c02b3;

  public static final int item_discount_group = 0x7f0c02b4;

  public static final int item_download_record = 0x7f0c02b5;

  public static final int item_dynamic_label_ext_grid = 0x7f0c02b6;

  /**
   * item_dynamic_label_ext_grid_flex_adpter at 0x02b8 extends ..._flex at 0x02b7 and is kept as
   * spelled; its place comes only from character order.
   */
  public static final int item_dynamic_label_ext_grid_flex = 0x7f0c02b7;

  public static final int item_dynamic_label_ext_grid_flex_adpter = 0x7f0c02b8;

  public static final int item_dynamic_label_grid = 0x7f0c02b9;

  public static final int item_dynamic_label_horizontal_linear = 0x7f0c02ba;

  public static final int item_feed_stream_ad = 0x7f0c02bb;

  public static final int item_feed_stream_ad_banner = 0x7f0c02bc;

  public static final int item_feed_stream_commodity = 0x7f0c02bd;

  public static final int item_find_same_goods = 0x7f0c02be;

  public static final int item_find_same_goods_invalidated = 0x7f0c02bf;

  public static final int item_flow_tag_1line = 0x7f0c02c0;

  public static final int item_footer_alliance_list = 0x7f0c02c1;

  public static final int item_form_pdf_list = 0x7f0c02c2;

  public static final int item_fragment_balance = 0x7f0c02c3;

  public static final int item_fragment_balance_v2 = 0x7f0c02c4;

  public static final int item_fragment_custom_coupon_dialog = 0x7f0c02c5;

  public static final int item_fragment_custom_image_dialog = 0x7f0c02c6;

  public static final int item_fragment_red_envelope_dialog = 0x7f0c02c7;

  public static final int item_freight_over_weight_goods_list_view = 0x7f0c02c8;

  public static final int item_gift_content = 0x7f0c02c9;

  public static final int item_gift_select_content = 0x7f0c02ca;

  public static final int item_gift_select_normal = 0x7f0c02cb;

  public static final int item_gift_select_refund = 0x7f0c02cc;

  /**
   * item_goods at 0x02cd = 717 is the prefix of the item_goods_ names that follow, through
   * item_goods_style at 0x02d7.
   */
  public static final int item_goods = 0x7f0c02cd;

  public static final int item_goods_all_new = 0x7f0c02ce;

  public static final int item_goods_coupon = 0x7f0c02cf;

  public static final int item_goods_license = 0x7f0c02d0;

  public static final int item_goods_new = 0x7f0c02d1;

  public static final int item_goods_new_big_style = 0x7f0c02d2;

  public static final int item_goods_new_collect = 0x7f0c02d3;

  public static final int item_goods_new_limit_time_premium = 0x7f0c02d4;

  public static final int item_goods_search_header_01 = 0x7f0c02d5;

  public static final int item_goods_search_header_02 = 0x7f0c02d6;

  public static final int item_goods_style = 0x7f0c02d7;

  public static final int item_header_alliance_list = 0x7f0c02d8;

  public static final int item_home_feed_shop = 0x7f0c02d9;

  public static final int item_home_feed_shop_tag = 0x7f0c02da;

  public static final int item_home_hot = 0x7f0c02db;

  public static final int item_home_shop_goods = 0x7f0c02dc;

  public static final int item_home_shop_goods_spell_group = 0x7f0c02dd;

  public static final int item_home_steady_channel_navigation = 0x7f0c02de;

  public static final int item_home_steady_fast_entry = 0x7f0c02df;

  public static final int item_home_steady_fast_entry_single_line = 0x7f0c02e0;

  public static final int item_home_steady_fast_entry_v2 = 0x7f0c02e1;

  public static final int item_home_steady_recommend_hot_key_default = 0x7f0c02e2;

  public static final int item_home_steady_recommend_hot_key_real = 0x7f0c02e3;

  public static final int item_home_steady_recommend_hot_key_real_v2 = 0x7f0c02e4;

  public static final int item_home_steady_recommend_shop = 0x7f0c02e5;

  public static final int item_home_steady_shop = 0x7f0c02e6;

  public static final int item_home_steady_shopping_guide = 0x7f0c02e7;

  public static final int item_home_steady_shopping_guide2 = 0x7f0c02e8;

  public static final int item_home_steady_shopping_guide_all = 0x7f0c02e9;

  public static final int item_home_steady_shopping_guide_default = 0x7f0c02ea;

  public static final int item_home_steady_shopping_guide_kill = 0x7f0c02eb;

  public static final int item_home_steady_spell_group_goods = 0x7f0c02ec;

  /**
   * item_image (0x02ed), item_image_cart_list (0x02ee) and item_img (0x02ef) line up this way
   * because "ima" sorts below "img" ('a' < 'g').
   */
  public static final int item_image = 0x7f0c02ed;

  public static final int item_image_cart_list = 0x7f0c02ee;

  public static final int item_img = 0x7f0c02ef;

  public static final int item_input_password_input_word_delete = 0x7f0c02f0;

  public static final int item_input_password_input_word_num = 0x7f0c02f1;

  public static final int item_invoice_centre = 0x7f0c02f2;

  public static final int item_invoice_contre_action = 0x7f0c02f3;

  public static final int item_invoice_download_record = 0x7f0c02f4;

  public static final int item_invoice_edit_history = 0x7f0c02f5;

  public static final int item_invoice_goods = 0x7f0c02f6;

  public static final int item_invoice_list = 0x7f0c02f7;

  public static final int item_invoice_list_wrap = 0x7f0c02f8;

  public static final int item_invoice_pop = 0x7f0c02f9;

  public static final int item_ka_mine_tools_grid = 0x7f0c02fa;

  public static final int item_licence_item = 0x7f0c02fb;

  public static final int item_link_shop = 0x7f0c02fc;

  public static final int item_logistics_way = 0x7f0c02fd;

  public static final int item_main_often_goods = 0x7f0c02fe;

  public static final int item_main_often_recommend_header = 0x7f0c02ff;

  public static final int item_main_often_shop = 0x7f0c0300;

  public static final int item_mine2_amount = 0x7f0c0301;

  public static final int item_mine2_amount_img = 0x7f0c0302;

  public static final int item_mine2_amount_new = 0x7f0c0303;

  public static final int item_mine2_common_tool = 0x7f0c0304;

  public static final int item_mine2_order = 0x7f0c0305;

  public static final int item_mine_vip_gift = 0x7f0c0306;

  public static final int item_more_history = 0x7f0c0307;

  public static final int item_my_banking = 0x7f0c0308;

  public static final int item_my_supplier = 0x7f0c0309;

  public static final int item_my_virtual_money = 0x7f0c030a;

  public static final int item_new_aptitude_audit = 0x7f0c030b;

  public static final int item_new_aptitude_required = 0x7f0c030c;

  public static final int item_often_buy = 0x7f0c030d;

  public static final int item_often_buy_empty = 0x7f0c030e;

  public static final int item_often_buy_recommend_title = 0x7f0c030f;

  public static final int item_on_click_chanel_coupon = 0x7f0c0310;

  public static final int item_online_recharge = 0x7f0c0311;

  public static final int item_operation_position = 0x7f0c0312;

  /**
   * item_order at 0x0313 = 787; the five item_order_ names that extend it follow at 0x0314 through
   * 0x0318.
   */
  public static final int item_order = 0x7f0c0313;

  public static final int item_order_action_content = 0x7f0c0314;

  public static final int item_order_after_sales = 0x7f0c0315;

  public static final int item_order_filter = 0x7f0c0316;

  public static final int item_order_list_product = 0x7f0c0317;

  public static final int item_package_gather = 0x7f0c0318;

  public static final int item_package_title = 0x7f0c0319;

  public static final int item_pay_bt_protocol = 0x7f0c031a;

  public static final int item_pay_radio = 0x7f0c031b;

  public static final int item_pay_result_red_envelope = 0x7f0c031c;

  public static final int item_pay_type = 0x7f0c031d;

  public static final int item_pay_way_add_bank_card = 0x7f0c031e;

  public static final int item_pay_way_add_bank_card_popup = 0x7f0c031f;

  /**
   * The item_pay_way_bank_card names fill 0x0320 to 0x0325. The suffixes _goup, _head, _popup,
   * _tips and _uncheck sort by their first letters g, h, p, t, u.
   */
  public static final int item_pay_way_bank_card = 0x7f0c0320;

  public static final int item_pay_way_bank_card_goup = 0x7f0c0321;

  public static final int item_pay_way_bank_card_head = 0x7f0c0322;

  public static final int item_pay_way_bank_card_popup = 0x7f0c0323;

  public static final int item_pay_way_bank_card_tips = 0x7f0c0324;

  public static final int item_pay_way_bank_card_uncheck = 0x7f0c0325;

  public static final int item_pay_way_check_all = 0x7f0c0326;

  public static final int item_pay_way_expand_more = 0x7f0c0327;

  public static final int item_pay_way_type = 0x7f0c0328;

  public static final int item_pop_dynamic_label = 0x7f0c0329;

  public static final int item_pop_dynamic_label_flex = 0x7f0c032a;

  public static final int item_pop_dynamic_label_flex_adapter = 0x7f0c032b;

  public static final int item_pop_merchants = 0x7f0c032c;

  public static final int item_pop_shop = 0x7f0c032d;

  public static final int item_pop_shop_coupon = 0x7f0c032e;

  public static final int item_pop_shopstore = 0x7f0c032f;

  /**
   * item_pop_specfication2 at 0x0331 comes straight after item_pop_specfication at 0x0330, both
   * used as written.
   */
  public static final int item_pop_specfication = 0x7f0c0330;

  public static final int item_pop_specfication2 = 0x7f0c0331;

  public static final int item_pop_synthesize = 0x7f0c0332;

  public static final int item_popular_store = 0x7f0c0333;

  public static final int item_popular_store_floor = 0x7f0c0334;

  public static final int item_porcelain_tiles = 0x7f0c0335;

  public static final int item_porcelain_tiles_frequent = 0x7f0c0336;

  public static final int item_porcelain_tiles_product = 0x7f0c0337;

  public static final int item_porcelain_tiles_product2 = 0x7f0c0338;

  public static final int item_porcelain_tiles_super_value = 0x7f0c0339;

  public static final int item_product_detail_cnmedine_attr = 0x7f0c033a;

  public static final int item_promotion_coupon_header = 0x7f0c033b;

  public static final int item_protect_price = 0x7f0c033c;

  public static final int item_purchase_reconciliation = 0x7f0c033d;

  public static final int item_rebate_table_row = 0x7f0c033e;

  public static final int item_recommend_sui_xin_pin = 0x7f0c033f;

  public static final int item_recorder_buttom = 0x7f0c0340;

  public static final int item_red_envelope_record_sub_tab = 0x7f0c0341;

  public static final int item_red_envelope_sub_tab = 0x7f0c0342;

  public static final int item_refund_detail_goods_gift = 0x7f0c0343;

  public static final int item_refund_detail_select_goods_gift = 0x7f0c0344;

  public static final int item_refund_goods_gift = 0x7f0c0345;

  public static final int item_refund_optimize = 0x7f0c0346;

  public static final int item_refund_reason_child = 0x7f0c0347;

  public static final int item_refund_reason_child_child = 0x7f0c0348;

  public static final int item_refund_reason_desc = 0x7f0c0349;

  public static final int item_refund_reason_parent = 0x7f0c034a;

  public static final int item_reject_refund = 0x7f0c034b;

  public static final int item_remind_progress_list = 0x7f0c034c;

  public static final int item_remind_progress_text = 0x7f0c034d;

  public static final int item_replenish_product_search = 0x7f0c034e;

  /**
   * item_rom at 0x034f = 847; "ro" sorts after "re" and before "sa".
   */
  public static final int item_rom = 0x7f0c034f;

  public static final int item_same_specifacations_list = 0x7f0c0350;

  public static final int item_search_expand = 0x7f0c0351;

  public static final int item_search_filter_manufacturer = 0x7f0c0352;

  public static final int item_search_filter_near_effective = 0x7f0c0353;

  public static final int item_search_filter_price_range = 0x7f0c0354;

  public static final int item_search_filter_service = 0x7f0c0355;

  public static final int item_search_filter_spec = 0x7f0c0356;

  public static final int item_search_filter_title = 0x7f0c0357;

  public static final int item_search_goods_new = 0x7f0c0358;

  public static final int item_search_goods_new_big_style = 0x7f0c0359;

  public static final int item_search_hot_keyword = 0x7f0c035a;

  public static final int item_search_no_query_head = 0x7f0c035b;

  public static final int item_search_operation_position_goods = 0x7f0c035c;

  public static final int item_search_operation_position_goods_wrapper = 0x7f0c035d;

  public static final int item_search_operation_position_multi_shop_header = 0x7f0c035e;

  public static final int item_search_operation_position_single_shop_header = 0x7f0c035f;

  public static final int item_search_order_header = 0x7f0c0360;

  public static final int item_search_order_item = 0x7f0c0361;

  public static final int item_search_order_title = 0x7f0c0362;

  public static final int item_search_recommend_word = 0x7f0c0363;

  public static final int item_search_scroll_content = 0x7f0c0364;

  /**
   * 0x0365 = 869. The item_search_spell_group names that follow extend this one in character
   * order, through 0x0367.
   */
  public static final int item_search_spell_group = 0x7f0c0365;

  public static final int item_search_spell_group_recommend_goods = 0x7f0c0366;

  public static final int item_search_spell_group_recommend_goods_carts = 0x7f0c0367;

  public static final int item_search_start_recommend = 0x7f0c0368;

  public static final int item_search_start_recommend_goods = 0x7f0c0369;

  public static final int item_seckill_goods = 0x7f0c036a;

  public static final int item_seckill_more = 0x7f0c036b;

  public static final int item_select_apply_for_order = 0x7f0c036c;

  public static final int item_select_apply_for_order_select = 0x7f0c036d;

  public static final int item_select_login_shop = 0x7f0c036e;

  public static final int item_service_type = 0x7f0c036f;

  public static final int item_service_type_near_effective_group = 0x7f0c0370;

  public static final int item_share_product = 0x7f0c0371;

  public static final int item_shop_discount = 0x7f0c0372;

  public static final int item_shop_floor = 0x7f0c0373;

  public static final int item_shop_list = 0x7f0c0374;

  public static final int item_shop_manager = 0x7f0c0375;

  public static final int item_shop_product_list = 0x7f0c0376;

  public static final int item_shop_qualification = 0x7f0c0377;

  public static final int item_shop_qualification_round = 0x7f0c0378;

  public static final int item_shop_qunlification_child = 0x7f0c0379;

  public static final int item_shop_streamer = 0x7f0c037a;

  public static final int item_shopping_gold_recharge = 0x7f0c037b;

  public static final int item_show_bottom_car_coupon_dialog_list = 0x7f0c037c;

  public static final int item_show_bottom_tv_live_coupon_list_dialog = 0x7f0c037d;

  public static final int item_show_bottom_tv_live_goods_list_dialog = 0x7f0c037e;

  /**
   * Position 0x037f = 895, nineteen before the end of the item_ run at 0x0392.
   */
  public static final int item_single_text = 0x7f0c037f;

  public static final int item_snapshot_package_content = 0x7f0c0380;

  public static final int item_snapshot_package_footer = 0x7f0c0381;

  public static final int item_snapshot_package_header = 0x7f0c0382;

  public static final int item_son_pop_merchants = 0x7f0c0383;

  public static final int item_spell_group_pop = 0x7f0c0384;

  public static final int item_spell_group_recommend_goods = 0x7f0c0385;

  public static final int item_spell_group_recommend_goods_carts = 0x7f0c0386;

  public static final int item_spell_group_recommend_select_goods = 0x7f0c0387;

  public static final int item_spell_group_recommend_selected_goods_category = 0x7f0c0388;

  public static final int item_standard_goods = 0x7f0c0389;

  public static final int item_suggest_restocking = 0x7f0c038a;

  public static final int item_suggest_shopname = 0x7f0c038b;

  public static final int item_supplier_qualification = 0x7f0c038c;

  public static final int item_switch_fragment = 0x7f0c038d;

  public static final int item_time_range = 0x7f0c038e;

  public static final int item_trading_promotion = 0x7f0c038f;

  public static final int item_upload_voucher_btn = 0x7f0c0390;

  public static final int item_upload_voucher_pic = 0x7f0c0391;

  /**
   * Last of the item_ run at 0x0392 = 914.
   */
  public static final int item_wealth = 0x7f0c0392;

  /**
   * Five jpush_ names, 0x0393 through 0x0397, ordered by their suffixes banner, full,
   * interstitial, popwin_layout and webview_layout.
   */
  public static final int jpush_banner = 0x7f0c0393;

  public static final int jpush_full = 0x7f0c0394;

  public static final int jpush_interstitial = 0x7f0c0395;

  public static final int jpush_popwin_layout = 0x7f0c0396;

  public static final int jpush_webview_layout = 0x7f0c0397;

  /**
   * First of 90 layout_ names, 0x0398 through 0x03f1 (1009 - 920 + 1 = 90).
   */
  public static final int layout_after_sales_mask = 0x7f0c0398;

  public static final int layout_aptitude_customer = 0x7f0c0399;

  public static final int layout_aptitude_detail_item_view = 0x7f0c039a;

  public static final int layout_aptitude_list_view = 0x7f0c039b;

  public static final int layout_aptitude_overdue_tip = 0x7f0c039c;

  public static final int layout_aptitude_xyy_pdf_vp = 0x7f0c039d;

  public static final int layout_basepickerview = 0x7f0c039e;

  public static final int layout_bottom_location_tips = 0x7f0c039f;

  public static final int layout_cart_empty_data_head_view = 0x7f0c03a0;

  public static final int layout_cart_num_edit = 0x7f0c03a1;

  public static final int layout_cart_sku_edit = 0x7f0c03a2;

  public static final int layout_category_level1_all_popwindow = 0x7f0c03a3;

  public static final int layout_channel_footer = 0x7f0c03a4;

  public static final int layout_combined_buy_multi = 0x7f0c03a5;

  public static final int layout_combined_buy_single = 0x7f0c03a6;

  public static final int layout_commodity_pop_shop = 0x7f0c03a7;

  public static final int layout_commodity_self_shop = 0x7f0c03a8;

  public static final int layout_correction_pic_dialog = 0x7f0c03a9;

  public static final int layout_detail_group_recommend = 0x7f0c03aa;

  public static final int layout_divider = 0x7f0c03ab;

  /**
   * layout_empty_view at 0x03ac is the prefix of layout_empty_view_all_goods (0x03ad) and
   * layout_empty_view_home (0x03ae).
   */
  public static final int layout_empty_view = 0x7f0c03ac;

  public static final int layout_empty_view_all_goods = 0x7f0c03ad;

  public static final int layout_empty_view_home = 0x7f0c03ae;

  public static final int layout_fragment_custom_coupon_dialog = 0x7f0c03af;

  public static final int layout_fragment_custom_image_dialog = 0x7f0c03b0;

  public static final int layout_fragment_dialog_aptitude_overdue = 0x7f0c03b1;

  public static final int layout_home_often_buy_list_empty = 0x7f0c03b2;

  public static final int layout_home_steady_fast_entry_double_page = 0x7f0c03b3;

  public static final int layout_home_steady_header = 0x7f0c03b4;

  public static final int layout_home_steady_recommandkey = 0x7f0c03b5;

  public static final int layout_home_steady_recommend_shop = 0x7f0c03b6;

  public static final int layout_home_steady_search = 0x7f0c03b7;

  public static final int layout_home_steady_search2 = 0x7f0c03b8;

  public static final int layout_home_steady_search_new = 0x7f0c03b9;

  public static final int layout_home_steady_seckill = 0x7f0c03ba;

  public static final int layout_home_steady_shop = 0x7f0c03bb;

  public static final int layout_home_steady_shopping_guide = 0x7f0c03bc;

  public static final int layout_home_steady_spell_group = 0x7f0c03bd;

  public static final int layout_home_steady_streamer = 0x7f0c03be;

  public static final int layout_home_steady_tab = 0x7f0c03bf;

  public static final int layout_home_steady_top_line = 0x7f0c03c0;

  public static final int layout_item_apply_notice = 0x7f0c03c1;

  /**
   * layout_live_pusher_info 0x03c2, layout_load_error_reload 0x03c3: "li" < "lo".
   */
  public static final int layout_live_pusher_info = 0x7f0c03c2;

  public static final int layout_load_error_reload = 0x7f0c03c3;

  public static final int layout_no_data = 0x7f0c03c4;

  public static final int layout_no_result_detail = 0x7f0c03c5;

  public static final int layout_order_top_banner = 0x7f0c03c6;

  public static final int layout_pay_for_another_share_pop_window_view = 0x7f0c03c7;

  public static final int layout_pay_type_item = 0x7f0c03c8;

  public static final int layout_pay_virtual_gold = 0x7f0c03c9;

  public static final int layout_periscope = 0x7f0c03ca;

  public static final int layout_ping_an_mask = 0x7f0c03cb;

  public static final int layout_product_detail_gross_tag = 0x7f0c03cc;

  public static final int layout_progress_bar = 0x7f0c03cd;

  public static final int layout_refund_details_optimization = 0x7f0c03ce;

  public static final int layout_rv_indicator_view = 0x7f0c03cf;

  public static final int layout_same_specifications_list_view = 0x7f0c03d0;

  public static final int layout_scanner_view = 0x7f0c03d1;

  public static final int layout_search_dynamic_cnmedine_label = 0x7f0c03d2;

  public static final int layout_search_guide_key = 0x7f0c03d3;

  public static final int layout_search_product_empty_view = 0x7f0c03d4;

  public static final int layout_search_product_op_title_bar = 0x7f0c03d5;

  public static final int layout_search_product_op_title_bar_content = 0x7f0c03d6;

  public static final int layout_search_recommend_area = 0x7f0c03d7;

  public static final int layout_search_spell_group = 0x7f0c03d8;

  public static final int layout_search_spurchase_area = 0x7f0c03d9;

  public static final int layout_search_tag_no_data = 0x7f0c03da;

  public static final int layout_service_info = 0x7f0c03db;

  public static final int layout_shop_all_search_bar = 0x7f0c03dc;

  public static final int layout_show_bottom_cart_coupon_dialog = 0x7f0c03dd;

  public static final int layout_show_bottom_tv_live_coupon_list_dialog = 0x7f0c03de;

  public static final int layout_show_bottom_tv_live_goods_list_dialog = 0x7f0c03df;

  public static final int layout_spec_manufacturer_header = 0x7f0c03e0;

  public static final int layout_spell_group_recommend_selected_goods_cart = 0x7f0c03e1;

  public static final int layout_spell_group_recommend_selected_goods_cart_detail = 0x7f0c03e2;

  public static final int layout_spell_group_recommend_selected_goods_content = 0x7f0c03e3;

  public static final int layout_spell_group_recommend_selected_goods_header = 0x7f0c03e4;

  public static final int layout_spell_group_recommend_selected_goods_title_bar = 0x7f0c03e5;

  public static final int layout_spell_group_sku_edit = 0x7f0c03e6;

  public static final int layout_suggest_pop_window_head_view = 0x7f0c03e7;

  /**
   * layout_tab at 0x03e8 = 1000 in decimal. Its five extensions follow in letter order: bottom
   * 0x03e9, left 0x03ea, right 0x03eb, segment 0x03ec, top 0x03ed.
   */
  public static final int layout_tab = 0x7f0c03e8;

  public static final int layout_tab_bottom = 0x7f0c03e9;

  public static final int layout_tab_left = 0x7f0c03ea;

  public static final int layout_tab_right = 0x7f0c03eb;

  public static final int layout_tab_segment = 0x7f0c03ec;

  public static final int layout_tab_top = 0x7f0c03ed;

  public static final int layout_trading_snapshot_item = 0x7f0c03ee;

  public static final int layout_trading_snapshot_package_header = 0x7f0c03ef;

  public static final int layout_tv_live_coupon_popwindow = 0x7f0c03f0;

  /**
   * Last of the layout_ run at 0x03f1 = 1009.
   */
  public static final int layout_tv_live_goods_popwindow = 0x7f0c03f1;

  /**
   * Ten list_item_ names fill 0x03f2 to 0x03fb. Then list_suggest (0x03fc) and list_view (0x03fd)
   * follow, because "list_i" < "list_s" < "list_v".
   */
  public static final int list_item_address = 0x7f0c03f2;

  public static final int list_item_hist = 0x7f0c03f3;

  public static final int list_item_plan_all_product = 0x7f0c03f4;

  public static final int list_item_plan_list = 0x7f0c03f5;

  public static final int list_item_plan_product = 0x7f0c03f6;

  public static final int list_item_shortcut = 0x7f0c03f7;

  public static final int list_item_shortcut_cms = 0x7f0c03f8;

  public static final int list_item_suggest = 0x7f0c03f9;

  public static final int list_item_suggest_v2 = 0x7f0c03fa;

  public static final int list_item_suggest_v2_big_text = 0x7f0c03fb;

  public static final int list_suggest = 0x7f0c03fc;

  public static final int list_view = 0x7f0c03fd;

  /**
   * listview_msg_item at 0x03fe comes after all the list_ names because '_' (0x5F) sorts below 'v'
   * (0x76).
   */
  public static final int listview_msg_item = 0x7f0c03fe;

  public static final int logistics_item_content = 0x7f0c03ff;

  public static final int logistics_item_group = 0x7f0c0400;

  /**
   * The five m3_ names at 0x0401 to 0x0405 come before main_tab_layout because the digit '3' sorts
   * below 'a'.
   */
  public static final int m3_alert_dialog = 0x7f0c0401;

  public static final int m3_alert_dialog_actions = 0x7f0c0402;

  public static final int m3_alert_dialog_title = 0x7f0c0403;

  public static final int m3_auto_complete_simple_item = 0x7f0c0404;

  public static final int m3_side_sheet_dialog = 0x7f0c0405;

  public static final int main_tab_layout = 0x7f0c0406;

  public static final int main_tab_view = 0x7f0c0407;

  public static final int manufacturers2_pop = 0x7f0c0408;

  public static final int manufacturers_pop = 0x7f0c0409;

  public static final int marqueeview_item = 0x7f0c040a;

  public static final int mask_layout = 0x7f0c040b;

  /**
   * First of fourteen material_ names, 0x040c through 0x0419.
   */
  public static final int material_chip_input_combo = 0x7f0c040c;

  public static final int material_clock_display = 0x7f0c040d;

  public static final int material_clock_display_divider = 0x7f0c040e;

  public static final int material_clock_period_toggle = 0x7f0c040f;

  /**
   * material_clock_period_toggle_land at 0x0410 extends the previous name at 0x040f and so follows
   * it directly.
   */
  public static final int material_clock_period_toggle_land = 0x7f0c0410;

  public static final int material_clockface_textview = 0x7f0c0411;

  public static final int material_clockface_view = 0x7f0c0412;

  public static final int material_radial_view_group = 0x7f0c0413;

  public static final int material_textinput_timepicker = 0x7f0c0414;

  public static final int material_time_chip = 0x7f0c0415;

  public static final int material_time_input = 0x7f0c0416;

  public static final int material_timepicker = 0x7f0c0417;

  public static final int material_timepicker_dialog = 0x7f0c0418;

  public static final int material_timepicker_textinput_display = 0x7f0c0419;

  public static final int medicine_ious_content = 0x7f0c041a;

  public static final int medicine_ious_head = 0x7f0c041b;

  public static final int msepay_circle_progess = 0x7f0c041c;

  public static final int msepay_common_dialog = 0x7f0c041d;

  public static final int msepay_lite_webview = 0x7f0c041e;

  public static final int msepay_webview = 0x7f0c041f;

  public static final int msg_list_item = 0x7f0c0420;

  /**
   * First of 32 mtrl_ names, 0x0421 through 0x0440 (1088 - 1057 + 1 = 32).
   */
  public static final int mtrl_alert_dialog = 0x7f0c0421;

  public static final int mtrl_alert_dialog_actions = 0x7f0c0422;

  public static final int mtrl_alert_dialog_title = 0x7f0c0423;

  public static final int mtrl_alert_select_dialog_item = 0x7f0c0424;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c0425;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c0426;

  public static final int mtrl_auto_complete_simple_item = 0x7f0c0427;

  public static final int mtrl_calendar_day = 0x7f0c0428;

  public static final int mtrl_calendar_day_of_week = 0x7f0c0429;

  public static final int mtrl_calendar_days_of_week = 0x7f0c042a;

  public static final int mtrl_calendar_horizontal = 0x7f0c042b;

  public static final int mtrl_calendar_month = 0x7f0c042c;

  public static final int mtrl_calendar_month_labeled = 0x7f0c042d;

  public static final int mtrl_calendar_month_navigation = 0x7f0c042e;

  public static final int mtrl_calendar_months = 0x7f0c042f;

  public static final int mtrl_calendar_vertical = 0x7f0c0430;

  public static final int mtrl_calendar_year = 0x7f0c0431;

  /**
   * mtrl_layout_snackbar (0x0432) and design_layout_snackbar (0x0164) are separate constants with
   * different values; each name is tied only to its own position.
   */
  public static final int mtrl_layout_snackbar = 0x7f0c0432;

  public static final int mtrl_layout_snackbar_include = 0x7f0c0433;

  public static final int mtrl_navigation_rail_item = 0x7f0c0434;

  public static final int mtrl_picker_actions = 0x7f0c0435;

  public static final int mtrl_picker_dialog = 0x7f0c0436;

  public static final int mtrl_picker_fullscreen = 0x7f0c0437;

  public static final int mtrl_picker_header_dialog = 0x7f0c0438;

  public static final int mtrl_picker_header_fullscreen = 0x7f0c0439;

  public static final int mtrl_picker_header_selection_text = 0x7f0c043a;

  public static final int mtrl_picker_header_title_text = 0x7f0c043b;

  public static final int mtrl_picker_header_toggle = 0x7f0c043c;

  public static final int mtrl_picker_text_input_date = 0x7f0c043d;

  public static final int mtrl_picker_text_input_date_range = 0x7f0c043e;

  public static final int mtrl_search_bar = 0x7f0c043f;

  public static final int mtrl_search_view = 0x7f0c0440;

  public static final int my_dialog_button = 0x7f0c0441;

  public static final int my_dialog_button2 = 0x7f0c0442;

  public static final int my_dialog_item = 0x7f0c0443;

  public static final int my_dialog_layout = 0x7f0c0444;

  public static final int not_loading = 0x7f0c0445;

  /**
   * First of sixteen notification_ names, 0x0446 through 0x0455.
   */
  public static final int notification_action = 0x7f0c0446;

  public static final int notification_action_tombstone = 0x7f0c0447;

  public static final int notification_item = 0x7f0c0448;

  public static final int notification_media_action = 0x7f0c0449;

  public static final int notification_media_cancel_action = 0x7f0c044a;

  /**
   * The four notification_template_big_media names fill 0x044b to 0x044e, with _custom sorting
   * below _narrow ('c' < 'n') and _narrow_custom last.
   */
  public static final int notification_template_big_media = 0x7f0c044b;

  public static final int notification_template_big_media_custom = 0x7f0c044c;

  public static final int notification_template_big_media_narrow = 0x7f0c044d;

  public static final int notification_template_big_media_narrow_custom = 0x7f0c044e;

  public static final int notification_template_custom_big = 0x7f0c044f;

  public static final int notification_template_icon_group = 0x7f0c0450;

  public static final int notification_template_lines_media = 0x7f0c0451;

  public static final int notification_template_media = 0x7f0c0452;

  public static final int notification_template_media_custom = 0x7f0c0453;

  public static final int notification_template_part_chronometer = 0x7f0c0454;

  public static final int notification_template_part_time = 0x7f0c0455;

  /**
   * open_on_account_item_content 0x0456 sorts before open_on_account_item_group 0x0457 because 'c'
   * < 'g'.
   */
  public static final int open_on_account_item_content = 0x7f0c0456;

  public static final int open_on_account_item_group = 0x7f0c0457;

  public static final int order_action_layout = 0x7f0c0458;

  public static final int order_aptitude_overdue_view = 0x7f0c0459;

  public static final int order_coupon_view = 0x7f0c045a;

  public static final int order_detail_pop = 0x7f0c045b;

  public static final int order_list_item = 0x7f0c045c;

  public static final int order_list_item_new = 0x7f0c045d;

  public static final int order_product_price_item = 0x7f0c045e;

  public static final int order_rebate_voucher_view = 0x7f0c045f;

  public static final int order_red_pack_view = 0x7f0c0460;

  /**
   * First of thirteen pabr_ names, 0x0461 through 0x046d.
   */
  public static final int pabr_ac_face_guide = 0x7f0c0461;

  public static final int pabr_ac_id_confirm = 0x7f0c0462;

  public static final int pabr_ac_main = 0x7f0c0463;

  public static final int pabr_dg_alert = 0x7f0c0464;

  public static final int pabr_dg_confirm = 0x7f0c0465;

  /**
   * pabr_fragemnt_web (0x0466) sorts before pabr_fragment_guide (0x0467) because, after "frag",
   * 'e' is below 'm'; both names are used as spelled.
   */
  public static final int pabr_fragemnt_web = 0x7f0c0466;

  public static final int pabr_fragment_guide = 0x7f0c0467;

  public static final int pabr_hint = 0x7f0c0468;

  public static final int pabr_hint_vertical = 0x7f0c0469;

  public static final int pabr_layout_loading = 0x7f0c046a;

  public static final int pabr_pop_guide = 0x7f0c046b;

  public static final int pabr_pop_retry = 0x7f0c046c;

  public static final int pabr_title = 0x7f0c046d;

  public static final int page_error = 0x7f0c046e;

  public static final int page_loading = 0x7f0c046f;

  /**
   * Five pax_core_ names, 0x0470 through 0x0474.
   */
  public static final int pax_core_dialog_progress = 0x7f0c0470;

  public static final int pax_core_filechooser_layout = 0x7f0c0471;

  public static final int pax_core_list_dialog = 0x7f0c0472;

  public static final int pax_core_list_item = 0x7f0c0473;

  public static final int pax_core_part_title = 0x7f0c0474;

  public static final int pay_result_pop = 0x7f0c0475;

  /**
   * pay_result_pop 0x0475 comes before pay_results 0x0476: '_' (0x5F) sorts below 's' (0x73).
   */
  public static final int pay_results = 0x7f0c0476;

  public static final int payment_buy_without_goods = 0x7f0c0477;

  public static final int payment_item_content = 0x7f0c0478;

  public static final int payment_item_group = 0x7f0c0479;

  public static final int payment_section_b2b_channel_content = 0x7f0c047a;

  public static final int payment_section_channel_content = 0x7f0c047b;

  public static final int payment_section_content = 0x7f0c047c;

  public static final int payment_spell_group_recommend_goods = 0x7f0c047d;

  /**
   * pickerview_options 0x047e and pickerview_time 0x047f; 'o' sorts before 't'.
   */
  public static final int pickerview_options = 0x7f0c047e;

  public static final int pickerview_time = 0x7f0c047f;

  /**
   * First of sixteen picture_ names, 0x0480 through 0x048f; 0x048f + 1 = 0x0490 opens the pop_
   * names.
   */
  public static final int picture_activity_external_preview = 0x7f0c0480;

  public static final int picture_activity_video_play = 0x7f0c0481;

  public static final int picture_album_folder_item = 0x7f0c0482;

  public static final int picture_alert_dialog = 0x7f0c0483;

  public static final int picture_audio_dialog = 0x7f0c0484;

  public static final int picture_camera_pop_layout = 0x7f0c0485;

  public static final int picture_empty = 0x7f0c0486;

  public static final int picture_image_grid_item = 0x7f0c0487;

  public static final int picture_image_preview = 0x7f0c0488;

  public static final int picture_item_camera = 0x7f0c0489;

  public static final int picture_net_preview = 0x7f0c048a;

  public static final int picture_preview = 0x7f0c048b;

  public static final int picture_selector = 0x7f0c048c;

  public static final int picture_title_bar = 0x7f0c048d;

  public static final int picture_wind_base_dialog_xml = 0x7f0c048e;

  public static final int picture_window_folder = 0x7f0c048f;

  /**
   * First of 27 pop_ names, 0x0490 through 0x04aa. They come before popupwindow_ because '_' sorts
   * below 'u'.
   */
  public static final int pop_filter_classify = 0x7f0c0490;

  public static final int pop_filtrate_classify = 0x7f0c0491;

  public static final int pop_filtrate_classify2 = 0x7f0c0492;

  public static final int pop_gift_pool = 0x7f0c0493;

  public static final int pop_layout_all_product = 0x7f0c0494;

  public static final int pop_layout_all_product_v2 = 0x7f0c0495;

  public static final int pop_layout_base_bottom = 0x7f0c0496;

  public static final int pop_layout_base_filter = 0x7f0c0497;

  public static final int pop_layout_channel_coupon = 0x7f0c0498;

  public static final int pop_layout_dynamic_label = 0x7f0c0499;

  public static final int pop_layout_filter_list_item = 0x7f0c049a;

  public static final int pop_layout_list_filter = 0x7f0c049b;

  public static final int pop_layout_order_action = 0x7f0c049c;

  public static final int pop_layout_order_time_filter = 0x7f0c049d;

  public static final int pop_layout_pay_state = 0x7f0c049e;

  public static final int pop_layout_pay_tips = 0x7f0c049f;

  public static final int pop_layout_shopstore = 0x7f0c04a0;

  public static final int pop_layout_specfication = 0x7f0c04a1;

  public static final int pop_layout_synthesize = 0x7f0c04a2;

  public static final int pop_layout_upload_instructions = 0x7f0c04a3;

  public static final int pop_list_suggest = 0x7f0c04a4;

  public static final int pop_logistics_way = 0x7f0c04a5;

  public static final int pop_take_photo = 0x7f0c04a6;

  public static final int pop_window_share = 0x7f0c04a7;

  public static final int pop_window_share_common_h5 = 0x7f0c04a8;

  public static final int pop_window_share_live_video = 0x7f0c04a9;

  public static final int pop_working_group = 0x7f0c04aa;

  /**
   * The popupwindow_ names at 0x04ab and 0x04ac come before popwindow_ at 0x04ad because 'u'
   * (0x75) sorts below 'w' (0x77).
   */
  public static final int popupwindow_refund_reson = 0x7f0c04ab;

  public static final int popupwindow_spec_filter = 0x7f0c04ac;

  public static final int popwindow_list_item_pay = 0x7f0c04ad;

  public static final int popwindow_order_filter = 0x7f0c04ae;

  public static final int popwindow_order_invoice_filter = 0x7f0c04af;

  public static final int popwindow_recommend_sui_xin_pin = 0x7f0c04b0;

  public static final int popwindow_show_certain = 0x7f0c04b1;

  public static final int popwindow_show_package_tips = 0x7f0c04b2;

  public static final int popwindow_show_promotion = 0x7f0c04b3;

  public static final int popwindow_switch_fragment = 0x7f0c04b4;

  public static final int preferred_brand_multi_item = 0x7f0c04b5;

  public static final int product_category_3rd_level = 0x7f0c04b6;

  public static final int product_category_first_level = 0x7f0c04b7;

  public static final int product_category_second_level = 0x7f0c04b8;

  public static final int product_detail_cnmext = 0x7f0c04b9;

  public static final int product_detail_popwindow2 = 0x7f0c04ba;

  public static final int product_detail_popwindow2_item = 0x7f0c04bb;

  public static final int product_dialog_edit_layout = 0x7f0c04bc;

  /**
   * product_edit_layout (0x04bd), layout3 (0x04be), layout4 (0x04bf), layout_02 (0x04c0),
   * layout_new (0x04c1): digits sort below '_', and after '_' the '0' of 02 sorts below 'n'.
   */
  public static final int product_edit_layout = 0x7f0c04bd;

  public static final int product_edit_layout3 = 0x7f0c04be;

  public static final int product_edit_layout4 = 0x7f0c04bf;

  public static final int product_edit_layout_02 = 0x7f0c04c0;

  public static final int product_edit_layout_new = 0x7f0c04c1;

  public static final int product_first_level = 0x7f0c04c2;

  public static final int product_instruct_item = 0x7f0c04c3;

  public static final int product_multi_content_01 = 0x7f0c04c4;

  public static final int product_multi_content_02 = 0x7f0c04c5;

  public static final int product_second_level_content = 0x7f0c04c6;

  public static final int product_second_level_header = 0x7f0c04c7;

  /**
   * progress at 0x04c8 = 1224 sorts after product_ names because 'g' > 'd' in the fourth letter.
   */
  public static final int progress = 0x7f0c04c8;

  public static final int prompt_popup = 0x7f0c04c9;

  public static final int rebate_voucher_view = 0x7f0c04ca;

  public static final int refund_list_item = 0x7f0c04cb;

  public static final int refund_optimize_pop = 0x7f0c04cc;

  public static final int register_loading = 0x7f0c04cd;

  public static final int remind_submit_success_pop = 0x7f0c04ce;

  public static final int search_product_voice = 0x7f0c04cf;

  /**
   * select_bank_card_pop at 0x04d0 precedes the three select_dialog_ names at 0x04d1 to 0x04d3
   * because 'b' < 'd'.
   */
  public static final int select_bank_card_pop = 0x7f0c04d0;

  public static final int select_dialog_item_material = 0x7f0c04d1;

  public static final int select_dialog_multichoice_material = 0x7f0c04d2;

  public static final int select_dialog_singlechoice_material = 0x7f0c04d3;

  public static final int set_api_url = 0x7f0c04d4;

  public static final int shop_pop_window = 0x7f0c04d5;

  public static final int shortcut_dynamic_layout_view = 0x7f0c04d6;

  public static final int show_couon_pop = 0x7f0c04d7;

  public static final int show_dicount_cart_pop = 0x7f0c04d8;

  public static final int show_dicount_cart_pop_footer = 0x7f0c04d9;

  public static final int show_dicount_pop = 0x7f0c04da;

  public static final int show_dicount_pop_footer = 0x7f0c04db;

  public static final int show_dicount_pop_header = 0x7f0c04dc;

  public static final int show_promotion_pop = 0x7f0c04dd;

  public static final int show_promotion_pop_new = 0x7f0c04de;

  public static final int show_spell_group_pop = 0x7f0c04df;

  public static final int show_spell_groupbooking_pop = 0x7f0c04e0;

  /**
   * srl_classics_footer 0x04e1 and srl_classics_header 0x04e2, ordered by 'f' < 'h'.
   */
  public static final int srl_classics_footer = 0x7f0c04e1;

  public static final int srl_classics_header = 0x7f0c04e2;

  public static final int star_rating_layout = 0x7f0c04e3;

  /**
   * Four status_view_layout_ names, 0x04e4 through 0x04e7; _error_no_network extends _error and so
   * follows it.
   */
  public static final int status_view_layout_empty = 0x7f0c04e4;

  public static final int status_view_layout_error = 0x7f0c04e5;

  public static final int status_view_layout_error_no_network = 0x7f0c04e6;

  public static final int status_view_layout_loading = 0x7f0c04e7;

  public static final int support_simple_spinner_dropdown_item = 0x7f0c04e8;

  public static final int tab_img_type = 0x7f0c04e9;

  public static final int tab_item_spuchase = 0x7f0c04ea;

  public static final int tab_product_layout = 0x7f0c04eb;

  public static final int tab_text_type = 0x7f0c04ec;

  public static final int tablayout_custom_item = 0x7f0c04ed;

  /**
   * The name test is kept as written; it holds position 0x04ee = 1262.
   */
  public static final int test = 0x7f0c04ee;

  public static final int tip_order_list = 0x7f0c04ef;

  /**
   * Eight ucrop_ names, 0x04f0 through 0x04f7.
   */
  public static final int ucrop_activity_photobox = 0x7f0c04f0;

  public static final int ucrop_aspect_ratio = 0x7f0c04f1;

  public static final int ucrop_controls = 0x7f0c04f2;

  public static final int ucrop_layout_rotate_wheel = 0x7f0c04f3;

  public static final int ucrop_layout_scale_wheel = 0x7f0c04f4;

  public static final int ucrop_picture_activity_multi_cutting = 0x7f0c04f5;

  public static final int ucrop_picture_gf_adapter_edit_list = 0x7f0c04f6;

  public static final int ucrop_view = 0x7f0c04f7;

  public static final int upsdk_app_dl_progress_dialog = 0x7f0c04f8;

  public static final int upsdk_ota_update_view = 0x7f0c04f9;

  public static final int verification_code_pop_layout = 0x7f0c04fa;

  /**
   * Eleven video_ names, 0x04fb through 0x0505.
   */
  public static final int video_brightness = 0x7f0c04fb;

  public static final int video_layout_ad = 0x7f0c04fc;

  public static final int video_layout_commodity = 0x7f0c04fd;

  public static final int video_layout_custom = 0x7f0c04fe;

  public static final int video_layout_normal = 0x7f0c04ff;

  public static final int video_layout_sample_ad = 0x7f0c0500;

  public static final int video_layout_standard = 0x7f0c0501;

  public static final int video_play_back = 0x7f0c0502;

  public static final int video_playing = 0x7f0c0503;

  public static final int video_progress_dialog = 0x7f0c0504;

  public static final int video_volume_dialog = 0x7f0c0505;

  /**
   * First of 47 view_ names, 0x0506 through 0x0534 (1332 - 1286 + 1 = 47).
   */
  public static final int view_aptitude_linkage = 0x7f0c0506;

  public static final int view_audit_status_home_float = 0x7f0c0507;

  public static final int view_bank_card_space = 0x7f0c0508;

  public static final int view_big_bitmap_publish = 0x7f0c0509;

  public static final int view_big_bitmap_publish_for_long_pic = 0x7f0c050a;

  public static final int view_big_text_tips = 0x7f0c050b;

  public static final int view_check_privacy = 0x7f0c050c;

  public static final int view_commodity_coupon_promotion = 0x7f0c050d;

  public static final int view_company_input = 0x7f0c050e;

  public static final int view_coupon_related_filter_item = 0x7f0c050f;

  public static final int view_coupon_related_goods_filter = 0x7f0c0510;

  public static final int view_csu_list = 0x7f0c0511;

  public static final int view_home_bubble = 0x7f0c0512;

  public static final int view_home_steady_channel_header_recommend = 0x7f0c0513;

  public static final int view_input_password_input = 0x7f0c0514;

  public static final int view_input_password_receive = 0x7f0c0515;

  public static final int view_invoice_tips = 0x7f0c0516;

  public static final int view_loadmore = 0x7f0c0517;

  public static final int view_mine2_amount = 0x7f0c0518;

  public static final int view_mine2_common_tools = 0x7f0c0519;

  public static final int view_mine2_header = 0x7f0c051a;

  public static final int view_mine2_order = 0x7f0c051b;

  /**
   * view_mine2_order_v2 at 0x051c extends view_mine2_order at 0x051b.
   */
  public static final int view_mine2_order_v2 = 0x7f0c051c;

  public static final int view_my_fast_scroll = 0x7f0c051d;

  public static final int view_my_invalid_product = 0x7f0c051e;

  public static final int view_order_clipboard_goods_card = 0x7f0c051f;

  public static final int view_order_item_aptitude = 0x7f0c0520;

  public static final int view_order_service = 0x7f0c0521;

  public static final int view_pay_result_cashback = 0x7f0c0522;

  public static final int view_pay_result_cashback_item = 0x7f0c0523;

  public static final int view_pay_type_v2 = 0x7f0c0524;

  public static final int view_payment_bottom_pay_item_show = 0x7f0c0525;

  public static final int view_product_category = 0x7f0c0526;

  public static final int view_product_detail_control = 0x7f0c0527;

  public static final int view_promotion_tag = 0x7f0c0528;

  public static final int view_search_filter_near_effective = 0x7f0c0529;

  public static final int view_search_find_view = 0x7f0c052a;

  public static final int view_search_goods_action_button = 0x7f0c052b;

  public static final int view_search_group_buy_guide = 0x7f0c052c;

  public static final int view_search_medicine_guide = 0x7f0c052d;

  public static final int view_search_operation_position = 0x7f0c052e;

  public static final int view_search_start_recommend = 0x7f0c052f;

  public static final int view_seckill_time = 0x7f0c0530;

  public static final int view_spec_filter = 0x7f0c0531;

  public static final int view_tag_gray = 0x7f0c0532;

  public static final int view_title = 0x7f0c0533;

  /**
   * Last of the view_ run at 0x0534 = 1332.
   */
  public static final int view_wave_loading = 0x7f0c0534;

  /**
   * wheel_dialog_base 0x0535 and wheel_dialog_title_bar 0x0536: 'b' < 't'.
   */
  public static final int wheel_dialog_base = 0x7f0c0535;

  public static final int wheel_dialog_title_bar = 0x7f0c0536;

  public static final int widget_push_tips_bottom = 0x7f0c0537;

  public static final int widget_redpack = 0x7f0c0538;

  public static final int window_toast = 0x7f0c0539;

  public static final int wwapi_activity_h5_layout = 0x7f0c053a;

  /**
   * xbanner_item_image at 0x053b = 1339; 'x' sorts between 'w' and 'y'.
   */
  public static final int xbanner_item_image = 0x7f0c053b;

  public static final int ybm_command_pop = 0x7f0c053c;

  /**
   * The zz_ names end the table: 'z' is the highest lowercase letter, and the doubled z keeps them
   * after ybm_command_pop at 0x053c.
   */
  public static final int zz_video_player = 0x7f0c053d;

  public static final int zz_video_player_controller = 0x7f0c053e;

  /**
   * Last constant: 0x053f = 1343 gives 1344 entries counting from zero, and the full value
   * 0x7f0c053f is 2131492864 + 1343 = 2131494207.
   */
  public static final int zz_video_player_title_bar = 0x7f0c053f;

  /**
   * Declaring this constructor private replaces the implicit public one, so code outside the class
   * cannot write new R$layout(); all access goes through the static fields.
   */
  private R$layout() {}
}
