/*
 * Maps each color resource name of the app to a fixed int resource ID, and holds nothing else:
 * 1,333 public static final int constants and a private constructor. Callers pass one of these IDs
 * to the platform's resource lookup, such as Resources.getColor, ContextCompat.getColor or
 * getColorStateList, to get the actual ARGB value or state list. The ID itself is never a color.
 * The values rise by exactly one from 0x7f060000 to 0x7f060534, in the same order as the names, so
 * every ID in the table is distinct. No state is shared and no call order matters, because the
 * class only supplies compile-time constants.
 */
package com.valrifen;

/**
 * Final, with a private constructor, so it works only as a namespace for constants. The dollar
 * sign is an ordinary identifier character in Java, so code that reads this class names it R$color
 * exactly as written here.
 */
public final class R$color {
  /**
   * Under Android's resource ID layout, each ID splits into a package byte, a type byte and a
   * 16-bit entry index; here these are 0x7f, 0x06 and 0x0000. Every constant in this table shares
   * the upper half 0x7f06, so only the low 16 bits tell entries apart. This first entry has index
   * 0. The top byte 0x7f also keeps every value positive as a Java int, so plain int comparisons
   * order these IDs the same way their hex digits do.
   */
  public static final int _xpopup_content_color = 0x7f060000;

  /**
   * These are static final int fields initialised with literals, so javac copies the number into
   * every class that reads them rather than loading it at run time. A class compiled against an
   * older copy of this table keeps the old number until it is recompiled. Editing a value here
   * without rebuilding its users therefore leaves them pointing at whichever entry now owns that
   * number.
   */
  public static final int _xpopup_dark_color = 0x7f060001;

  /**
   * Names that differ by a single word are separate entries with separate IDs:
   * _xpopup_list_dark_divider is index 2 and _xpopup_list_divider is index 3. Nothing in the table
   * links the two, so any choice between them, for example by theme, has to be made in the calling
   * code.
   */
  public static final int _xpopup_list_dark_divider = 0x7f060002;

  /**
   * Because every field is a compile-time constant, an ID from this table can serve as a case
   * label in a switch over resource IDs, and it can be compared with == against an int returned
   * elsewhere. Equal IDs mean the same entry. Different IDs may still resolve to the same color
   * value, since the table records identity, not content.
   */
  public static final int _xpopup_list_divider = 0x7f060003;

  public static final int _xpopup_title_color = 0x7f060004;

  /**
   * _xpopup_white_color, at index 5, ends the underscore-led names. All six come before the abc_
   * group because the order follows character codes: '_' is 0x5F and 'a' is 0x61. The same rule
   * places every later group, so you can tell where an existing name falls by comparing its
   * spelling one character at a time.
   */
  public static final int _xpopup_white_color = 0x7f060005;

  /**
   * Pairs that differ only by _dark and _light keep dark first, as here at 0x06 and 0x07, because
   * 'd' sorts below 'l'. The same pattern holds for accent_material_dark and _light at 0x20 and
   * 0x21, and for cardview_dark_background and cardview_light_background at 0x61 and 0x62. Each
   * half of a pair still has to be chosen by the caller.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060006;

  public static final int abc_background_cache_hint_selector_material_light = 0x7f060007;

  public static final int abc_btn_colored_borderless_text_material = 0x7f060008;

  public static final int abc_btn_colored_text_material = 0x7f060009;

  /**
   * Reading the low four hex digits as a number gives an entry's position counting from zero.
   * 0x000a is 10, so abc_color_highlight_material is the eleventh constant in the class. Use this
   * arithmetic when relating an ID seen in a log or debugger back to a name here.
   */
  public static final int abc_color_highlight_material = 0x7f06000a;

  public static final int abc_decor_view_status_guard = 0x7f06000b;

  public static final int abc_decor_view_status_guard_light = 0x7f06000c;

  public static final int abc_hint_foreground_material_dark = 0x7f06000d;

  public static final int abc_hint_foreground_material_light = 0x7f06000e;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f06000f;

  public static final int abc_primary_text_disable_only_material_light = 0x7f060010;

  public static final int abc_primary_text_material_dark = 0x7f060011;

  public static final int abc_primary_text_material_light = 0x7f060012;

  /**
   * A name that is a prefix of another sorts first. abc_search_url_text, at 0x13, comes before
   * abc_search_url_text_normal (0x14), abc_search_url_text_pressed (0x15) and
   * abc_search_url_text_selected (0x16). These are four independent entries; the shorter one is
   * not a parent or fallback for the others.
   */
  public static final int abc_search_url_text = 0x7f060013;

  public static final int abc_search_url_text_normal = 0x7f060014;

  public static final int abc_search_url_text_pressed = 0x7f060015;

  public static final int abc_search_url_text_selected = 0x7f060016;

  public static final int abc_secondary_text_material_dark = 0x7f060017;

  public static final int abc_secondary_text_material_light = 0x7f060018;

  public static final int abc_tint_btn_checkable = 0x7f060019;

  public static final int abc_tint_default = 0x7f06001a;

  public static final int abc_tint_edittext = 0x7f06001b;

  public static final int abc_tint_seek_thumb = 0x7f06001c;

  public static final int abc_tint_spinner = 0x7f06001d;

  public static final int abc_tint_switch_track = 0x7f06001e;

  /**
   * The digits at the end of about_text_999 are part of the name only. This table carries no color
   * values, which live in the resource definitions the ID points to. A suffix that looks like a
   * color code therefore says nothing the code here guarantees about what lookup will return.
   */
  public static final int about_text_999 = 0x7f06001f;

  public static final int accent_material_dark = 0x7f060020;

  public static final int accent_material_light = 0x7f060021;

  /**
   * activity_bg and activity_price, at indexes 34 and 35, differ only after their shared prefix,
   * and 'b' sorts below 'p'. The same ID can resolve to different values under different device
   * configurations, such as night mode, because the platform picks the variant at lookup time.
   * Caching a looked-up value across a configuration change can therefore leave a stale color,
   * while caching the ID does not.
   */
  public static final int activity_bg = 0x7f060022;

  public static final int activity_price = 0x7f060023;

  public static final int ad_tv_01 = 0x7f060024;

  public static final int address_title_color = 0x7f060025;

  public static final int alliance_announcement_text_color = 0x7f060026;

  public static final int androidx_core_ripple_material_light = 0x7f060027;

  public static final int androidx_core_secondary_text_default_material_light = 0x7f060028;

  /**
   * appupdate_color_35C561 has an uppercase hex-like suffix, and references must keep that case.
   * The lookup matches names exactly, and a field with a different case would be a different
   * identifier in Java, or simply fail to compile if no such field exists.
   */
  public static final int appupdate_color_35C561 = 0x7f060029;

  public static final int aptitude_bg = 0x7f06002a;

  public static final int aptitude_tv = 0x7f06002b;

  public static final int aptitude_tv1 = 0x7f06002c;

  public static final int back_gray = 0x7f06002d;

  public static final int back_gray_light = 0x7f06002e;

  public static final int back_orange = 0x7f06002f;

  public static final int back_white = 0x7f060030;

  public static final int background_floating_material_dark = 0x7f060031;

  public static final int background_floating_material_light = 0x7f060032;

  public static final int background_gray = 0x7f060033;

  public static final int background_material_dark = 0x7f060034;

  public static final int background_material_light = 0x7f060035;

  public static final int background_tab_pressed = 0x7f060036;

  public static final int balance_extract_text = 0x7f060037;

  public static final int bank_blue = 0x7f060038;

  public static final int bar_grey = 0x7f060039;

  public static final int bar_grey_90 = 0x7f06003a;

  public static final int base_bg = 0x7f06003b;

  public static final int base_bg_color = 0x7f06003c;

  public static final int base_bg_detail = 0x7f06003d;

  public static final int base_color = 0x7f06003e;

  public static final int base_colors = 0x7f06003f;

  public static final int base_colors_new = 0x7f060040;

  public static final int base_cursor_color = 0x7f060041;

  /**
   * bgColor_alertview_alert, at 0x42, sorts before bg_brand_available_promotion at 0x43. After the
   * shared "bg", uppercase 'C' (0x43) is below '_' (0x5F). Mixed-case names such as this one are
   * ordered by raw character code like everything else.
   */
  public static final int bgColor_alertview_alert = 0x7f060042;

  public static final int bg_brand_available_promotion = 0x7f060043;

  public static final int bg_brand_available_promotion_check = 0x7f060044;

  public static final int bg_gray = 0x7f060045;

  public static final int bg_sign_calendar = 0x7f060046;

  public static final int biometric_error_color = 0x7f060047;

  /**
   * black is index 0x48, which is 72. To use it as a paint value, the caller must first resolve it
   * through a lookup. Passing 0x7f060048 straight to a method that expects an ARGB int would treat
   * the ID's own bits as the color.
   */
  public static final int black = 0x7f060048;

  public static final int blue = 0x7f060049;

  public static final int bottom_container_bg = 0x7f06004a;

  public static final int brand_category_selector_01 = 0x7f06004b;

  public static final int brand_category_selector_02 = 0x7f06004c;

  public static final int brand_control = 0x7f06004d;

  public static final int brand_description_tv1 = 0x7f06004e;

  public static final int brand_icon_type3 = 0x7f06004f;

  public static final int brand_icon_type4 = 0x7f060050;

  public static final int brand_name_tv1 = 0x7f060051;

  public static final int brand_new_color = 0x7f060052;

  public static final int brand_shop_name = 0x7f060053;

  public static final int bright_foreground_disabled_material_dark = 0x7f060054;

  public static final int bright_foreground_disabled_material_light = 0x7f060055;

  public static final int bright_foreground_inverse_material_dark = 0x7f060056;

  public static final int bright_foreground_inverse_material_light = 0x7f060057;

  public static final int bright_foreground_material_dark = 0x7f060058;

  public static final int bright_foreground_material_light = 0x7f060059;

  public static final int btn_gray = 0x7f06005a;

  public static final int button_material_dark = 0x7f06005b;

  public static final int button_material_light = 0x7f06005c;

  public static final int c8 = 0x7f06005d;

  public static final int c9 = 0x7f06005e;

  public static final int call_notification_answer_color = 0x7f06005f;

  public static final int call_notification_decline_color = 0x7f060060;

  /**
   * cardview_dark_background and cardview_light_background are separate IDs 0x61 and 0x62. When
   * code switches between them, it should pick the ID first and look it up afterwards. The reverse
   * would require resolving both values.
   */
  public static final int cardview_dark_background = 0x7f060061;

  public static final int cardview_light_background = 0x7f060062;

  public static final int cardview_shadow_end_color = 0x7f060063;

  public static final int cardview_shadow_start_color = 0x7f060064;

  public static final int cart_bg = 0x7f060065;

  public static final int cart_bg_btn_delete = 0x7f060066;

  public static final int cart_bottom_del = 0x7f060067;

  public static final int cart_bottom_edit_bg = 0x7f060068;

  public static final int cart_delete_head = 0x7f060069;

  public static final int cart_description = 0x7f06006a;

  public static final int cart_head_tv01 = 0x7f06006b;

  public static final int cart_head_tv02 = 0x7f06006c;

  public static final int cart_head_tv03 = 0x7f06006d;

  public static final int cart_head_tv04 = 0x7f06006e;

  public static final int cart_head_tv05 = 0x7f06006f;

  public static final int cart_line = 0x7f060070;

  public static final int cart_name = 0x7f060071;

  public static final int cart_sku_num = 0x7f060072;

  public static final int cart_sku_num_new = 0x7f060073;

  public static final int cart_tv = 0x7f060074;

  public static final int cart_tv01 = 0x7f060075;

  public static final int cart_tv_only_price = 0x7f060076;

  public static final int cart_tv_shop_name = 0x7f060077;

  public static final int cart_tv_shop_price = 0x7f060078;

  public static final int cart_tv_sp = 0x7f060079;

  public static final int cart_tv_title_url = 0x7f06007a;

  public static final int check_order_tv_color = 0x7f06007b;

  public static final int choose_eara_item_press_color = 0x7f06007c;

  public static final int city_black_light = 0x7f06007d;

  public static final int city_g_light = 0x7f06007e;

  public static final int city_green_light = 0x7f06007f;

  public static final int collect_bg_old_text = 0x7f060080;

  public static final int collect_bg_text = 0x7f060081;

  public static final int collect_btn_old_text = 0x7f060082;

  public static final int collect_list_text = 0x7f060083;

  /**
   * colorAccent and the other camel-case color names, 0x84 through 0x8f, come before color_00A76E
   * at 0x90. The reason is that uppercase letters such as 'A' (0x41) and 'T' (0x54) are below '_'
   * (0x5F). Resource names are matched case-sensitively, so the capital letters must be kept in
   * every reference.
   */
  public static final int colorAccent = 0x7f060084;

  public static final int colorDanmuMsg = 0x7f060085;

  public static final int colorDynamic = 0x7f060086;

  public static final int colorDynamicDark = 0x7f060087;

  public static final int colorPrimary = 0x7f060088;

  public static final int colorPrimaryDark = 0x7f060089;

  public static final int colorRed = 0x7f06008a;

  public static final int colorSendName = 0x7f06008b;

  public static final int colorSendName1 = 0x7f06008c;

  public static final int colorSendName2 = 0x7f06008d;

  public static final int colorTextWhite = 0x7f06008e;

  public static final int colorTransparentBlack = 0x7f06008f;

  /**
   * color_00A76E opens the color_ run of hex-like suffixes. Names in this run are ordered by digit
   * first, then uppercase, then lowercase, because '0'–'9' are 0x30–0x39, 'A'–'F' are 0x41–0x46
   * and 'a'–'f' are 0x61–0x66.
   */
  public static final int color_00A76E = 0x7f060090;

  public static final int color_00B377 = 0x7f060091;

  public static final int color_00B955 = 0x7f060092;

  public static final int color_00BE57 = 0x7f060093;

  /**
   * color_00b377 (0x94) and color_00B377 (0x91) are different entries. The lowercase 'b' (0x62)
   * sorts after the uppercase 'B' (0x42), and after color_00BE57 at 0x93. Changing the case of one
   * letter in a caller therefore switches to a different resource, not the same one spelled
   * differently.
   */
  public static final int color_00b377 = 0x7f060094;

  public static final int color_00b955 = 0x7f060095;

  public static final int color_01b377 = 0x7f060096;

  public static final int color_03B955 = 0x7f060097;

  public static final int color_03C684 = 0x7f060098;

  public static final int color_0dff2121 = 0x7f060099;

  /**
   * color_111, at 0x9a (154), is its own entry, and so is color_111111 at 0x9b (155). The table
   * never expands or aliases a short name to a long one, so each reference reads exactly the
   * resource its spelling names.
   */
  public static final int color_111 = 0x7f06009a;

  public static final int color_111111 = 0x7f06009b;

  public static final int color_1200b377 = 0x7f06009c;

  public static final int color_14FA2C19 = 0x7f06009d;

  public static final int color_158a50 = 0x7f06009e;

  public static final int color_1900b377 = 0x7f06009f;

  public static final int color_1E1E24 = 0x7f0600a0;

  public static final int color_1EC061 = 0x7f0600a1;

  public static final int color_222 = 0x7f0600a2;

  public static final int color_222222 = 0x7f0600a3;

  public static final int color_292933 = 0x7f0600a4;

  public static final int color_30303c = 0x7f0600a5;

  public static final int color_333 = 0x7f0600a6;

  public static final int color_434343 = 0x7f0600a7;

  public static final int color_444444 = 0x7f0600a8;

  public static final int color_4481FA = 0x7f0600a9;

  /**
   * Some names carry eight hex-like digits, as color_4D000000 does. Since only the resource ID is
   * stored here, any transparency the color has comes from its resource definition and appears
   * only in the int that lookup returns.
   */
  public static final int color_4D000000 = 0x7f0600aa;

  public static final int color_4d = 0x7f0600ab;

  public static final int color_4d222222 = 0x7f0600ac;

  public static final int color_4dff982c = 0x7f0600ad;

  /**
   * color_503625 (0xae) comes before color_51 (0xaf). The comparison stops at the second
   * character, where '0' is below '1', so the overall length of the name plays no part in the
   * order.
   */
  public static final int color_503625 = 0x7f0600ae;

  public static final int color_51 = 0x7f0600af;

  public static final int color_5272e7 = 0x7f0600b0;

  public static final int color_53 = 0x7f0600b1;

  public static final int color_555 = 0x7f0600b2;

  public static final int color_591E00 = 0x7f0600b3;

  public static final int color_666 = 0x7f0600b4;

  public static final int color_666883 = 0x7f0600b5;

  public static final int color_676763 = 0x7f0600b6;

  public static final int color_676773 = 0x7f0600b7;

  public static final int color_69 = 0x7f0600b8;

  public static final int color_696975 = 0x7f0600b9;

  public static final int color_6a6a76 = 0x7f0600ba;

  public static final int color_777777 = 0x7f0600bb;

  public static final int color_7a5421 = 0x7f0600bc;

  public static final int color_7ff7f7f8 = 0x7f0600bd;

  public static final int color_80000000 = 0x7f0600be;

  public static final int color_80ff2121 = 0x7f0600bf;

  public static final int color_80ffffff = 0x7f0600c0;

  public static final int color_8628D9 = 0x7f0600c1;

  public static final int color_888 = 0x7f0600c2;

  public static final int color_8E8E93 = 0x7f0600c3;

  public static final int color_9494A5 = 0x7f0600c4;

  public static final int color_9494A6 = 0x7f0600c5;

  public static final int color_97 = 0x7f0600c6;

  public static final int color_9900B955 = 0x7f0600c7;

  public static final int color_999 = 0x7f0600c8;

  public static final int color_9A9A9A = 0x7f0600c9;

  /**
   * color_A14E21 (0xca) follows color_9A9A9A (0xc9) because 'A' (0x41) is above '9' (0x39). This
   * is where the uppercase-led suffixes begin within the color_ names.
   */
  public static final int color_A14E21 = 0x7f0600ca;

  public static final int color_A6000000 = 0x7f0600cb;

  public static final int color_A9AEB7 = 0x7f0600cc;

  public static final int color_AAACB9 = 0x7f0600cd;

  public static final int color_B3000000 = 0x7f0600ce;

  public static final int color_C8C8C8 = 0x7f0600cf;

  public static final int color_CACACA = 0x7f0600d0;

  public static final int color_CCFFFFFF = 0x7f0600d1;

  public static final int color_D1D1D6 = 0x7f0600d2;

  public static final int color_E6E6E6 = 0x7f0600d3;

  public static final int color_E7EAEC = 0x7f0600d4;

  public static final int color_E80929 = 0x7f0600d5;

  public static final int color_EA0300 = 0x7f0600d6;

  public static final int color_EAF9F1 = 0x7f0600d7;

  public static final int color_EFEFEF = 0x7f0600d8;

  public static final int color_F0FBF5 = 0x7f0600d9;

  public static final int color_F19824 = 0x7f0600da;

  public static final int color_F4E984 = 0x7f0600db;

  public static final int color_F70015 = 0x7f0600dc;

  public static final int color_F76A24 = 0x7f0600dd;

  public static final int color_F7F7F7 = 0x7f0600de;

  public static final int color_F7F7F8 = 0x7f0600df;

  public static final int color_FA2C19 = 0x7f0600e0;

  public static final int color_FAFAFA = 0x7f0600e1;

  public static final int color_FAFBFC = 0x7f0600e2;

  public static final int color_FBE7E8 = 0x7f0600e3;

  public static final int color_FBECEC = 0x7f0600e4;

  public static final int color_FBFBFB = 0x7f0600e5;

  public static final int color_FE0F23 = 0x7f0600e6;

  public static final int color_FE2021 = 0x7f0600e7;

  public static final int color_FE5427 = 0x7f0600e8;

  public static final int color_FE8535 = 0x7f0600e9;

  public static final int color_FEF5F4 = 0x7f0600ea;

  public static final int color_FEFCED = 0x7f0600eb;

  public static final int color_FF2121 = 0x7f0600ec;

  public static final int color_FF223B = 0x7f0600ed;

  public static final int color_FF273C = 0x7f0600ee;

  public static final int color_FF2929 = 0x7f0600ef;

  public static final int color_FF3635 = 0x7f0600f0;

  public static final int color_FF5F59 = 0x7f0600f1;

  public static final int color_FF6204 = 0x7f0600f2;

  public static final int color_FF7200 = 0x7f0600f3;

  public static final int color_FFD6D7 = 0x7f0600f4;

  public static final int color_FFE9CA = 0x7f0600f5;

  public static final int color_FFECE9 = 0x7f0600f6;

  public static final int color_FFEDED = 0x7f0600f7;

  public static final int color_FFF2F3 = 0x7f0600f8;

  public static final int color_FFF3E2 = 0x7f0600f9;

  public static final int color_FFF8E6 = 0x7f0600fa;

  public static final int color_FFFAF2 = 0x7f0600fb;

  /**
   * color_FFf5f0 sits at 0xfc (252), after color_FFFAF2 at 0xfb. Its third suffix character, 'f'
   * (0x66), is above 'F' (0x46). The mixed case of this name has to be kept exactly wherever it is
   * referenced.
   */
  public static final int color_FFf5f0 = 0x7f0600fc;

  /**
   * The lowercase-led suffixes of color_ begin here, after every digit-led and uppercase-led one.
   * color_a1a5b0 has index 0xfd, which is 253, three below the point where the third hex digit of
   * the ID first changes.
   */
  public static final int color_a1a5b0 = 0x7f0600fd;

  public static final int color_aptitude_bg = 0x7f0600fe;

  public static final int color_auto_lib_wwapi_background_1 = 0x7f0600ff;

  /**
   * 0x7f060100 is index 256. The carry into the third hex digit does not touch the type byte,
   * which stays 0x06 to the end of the table. Masking an ID with 0xffff therefore gives its index
   * for every entry here.
   */
  public static final int color_auto_lib_wwapi_background_2 = 0x7f060100;

  public static final int color_auto_lib_wwapi_textColor_3 = 0x7f060101;

  public static final int color_black_000000 = 0x7f060102;

  public static final int color_c2c2ca = 0x7f060103;

  public static final int color_c47102 = 0x7f060104;

  public static final int color_ccc = 0x7f060105;

  public static final int color_cd6e08 = 0x7f060106;

  public static final int color_d2d6df = 0x7f060107;

  public static final int color_divider_bg = 0x7f060108;

  public static final int color_divider_circle_log_bg = 0x7f060109;

  public static final int color_divider_title_bottom = 0x7f06010a;

  public static final int color_e4e4e4 = 0x7f06010b;

  public static final int color_e5e5e5 = 0x7f06010c;

  public static final int color_e6 = 0x7f06010d;

  public static final int color_e8e8e8 = 0x7f06010e;

  public static final int color_e9e9e9 = 0x7f06010f;

  public static final int color_ea0000 = 0x7f060110;

  public static final int color_ea303d = 0x7f060111;

  public static final int color_ececec = 0x7f060112;

  public static final int color_edit_required = 0x7f060113;

  public static final int color_f08c33 = 0x7f060114;

  public static final int color_f6a32e = 0x7f060115;

  public static final int color_f6f6f6 = 0x7f060116;

  public static final int color_f7f7f8 = 0x7f060117;

  public static final int color_f82324 = 0x7f060118;

  public static final int color_f8f8f8 = 0x7f060119;

  public static final int color_f8f8f8_trans = 0x7f06011a;

  public static final int color_f8f8fa = 0x7f06011b;

  public static final int color_fa = 0x7f06011c;

  public static final int color_fa2a25 = 0x7f06011d;

  public static final int color_fae4e4 = 0x7f06011e;

  public static final int color_fafafa = 0x7f06011f;

  public static final int color_fc6b0b = 0x7f060120;

  public static final int color_fcdfd9 = 0x7f060121;

  public static final int color_fd1c2f = 0x7f060122;

  public static final int color_fd5b25 = 0x7f060123;

  public static final int color_fdfdfd = 0x7f060124;

  public static final int color_feeded = 0x7f060125;

  public static final int color_fef9f2 = 0x7f060126;

  public static final int color_ff155d = 0x7f060127;

  /**
   * Four distinct entries carry the same six hex letters in their names: color_FF2121 (0xec),
   * color_ff2121 (0x128), colors_FF2121 (0x16e) and detail_tv_color_ff2121 (0x1cf). Each has its
   * own ID. The table says nothing about whether they resolve to the same value.
   */
  public static final int color_ff2121 = 0x7f060128;

  public static final int color_ff3024 = 0x7f060129;

  public static final int color_ff4237 = 0x7f06012a;

  public static final int color_ff4244 = 0x7f06012b;

  public static final int color_ff5729 = 0x7f06012c;

  public static final int color_ff6025 = 0x7f06012d;

  public static final int color_ff6600 = 0x7f06012e;

  public static final int color_ff982c = 0x7f06012f;

  public static final int color_ffd05a = 0x7f060130;

  public static final int color_ffdfdf = 0x7f060131;

  public static final int color_ffe485 = 0x7f060132;

  public static final int color_ffec9c = 0x7f060133;

  public static final int color_ffeeef = 0x7f060134;

  public static final int color_fff6e6 = 0x7f060135;

  public static final int color_fff6f6 = 0x7f060136;

  public static final int color_fff7e9 = 0x7f060137;

  public static final int color_fff7ef = 0x7f060138;

  public static final int color_gray_666666 = 0x7f060139;

  public static final int color_gray_CCCCCC = 0x7f06013a;

  public static final int color_gray_D6D6D6 = 0x7f06013b;

  public static final int color_gray_E8E8E8 = 0x7f06013c;

  public static final int color_gray_EFEFF4 = 0x7f06013d;

  public static final int color_history_search = 0x7f06013e;

  public static final int color_input_dialog_background = 0x7f06013f;

  public static final int color_line = 0x7f060140;

  public static final int color_orange = 0x7f060141;

  public static final int color_red_C53A17 = 0x7f060142;

  public static final int color_red_F05A23 = 0x7f060143;

  public static final int color_red_FF0000 = 0x7f060144;

  public static final int color_spell_group_category = 0x7f060145;

  public static final int color_text_base_color = 0x7f060146;

  public static final int color_text_hint_base_color = 0x7f060147;

  public static final int color_text_little_base_color = 0x7f060148;

  public static final int color_text_status_bytime = 0x7f060149;

  public static final int color_text_status_overtime = 0x7f06014a;

  public static final int color_text_status_red = 0x7f06014b;

  public static final int color_text_status_time = 0x7f06014c;

  public static final int color_text_statusing_color = 0x7f06014d;

  public static final int color_text_time_validity_color = 0x7f06014e;

  public static final int color_text_title_hint = 0x7f06014f;

  public static final int color_text_value_hint = 0x7f060150;

  public static final int color_theme_base_color = 0x7f060151;

  public static final int color_white_00FFFFFF = 0x7f060152;

  public static final int color_white_30FFFFFF = 0x7f060153;

  public static final int color_white_FFFFFF = 0x7f060154;

  /**
   * The colors_ group starts at index 0x155, which is 341, after every color_ name. The first
   * differing character is '_' (0x5F) against 's' (0x73). colors_ and color_ names with matching
   * suffixes, such as colors_676773 and color_676773, are unrelated IDs.
   */
  public static final int colors_00b3b3 = 0x7f060155;

  public static final int colors_0D8F7031 = 0x7f060156;

  public static final int colors_0d00b3b3 = 0x7f060157;

  public static final int colors_0dFF2121 = 0x7f060158;

  public static final int colors_515163 = 0x7f060159;

  public static final int colors_555555 = 0x7f06015a;

  public static final int colors_5A2A00 = 0x7f06015b;

  public static final int colors_676773 = 0x7f06015c;

  public static final int colors_7f00B377 = 0x7f06015d;

  public static final int colors_8000b3b3 = 0x7f06015e;

  public static final int colors_808F7031 = 0x7f06015f;

  public static final int colors_80FF2121 = 0x7f060160;

  public static final int colors_888888 = 0x7f060161;

  public static final int colors_8F7031 = 0x7f060162;

  public static final int colors_924D00 = 0x7f060163;

  public static final int colors_9595A6 = 0x7f060164;

  public static final int colors_99664D = 0x7f060165;

  public static final int colors_BE600D = 0x7f060166;

  public static final int colors_D8D8D8 = 0x7f060167;

  public static final int colors_DDDDDD = 0x7f060168;

  public static final int colors_E4E4EB = 0x7f060169;

  public static final int colors_F4333C = 0x7f06016a;

  public static final int colors_FBCF58 = 0x7f06016b;

  public static final int colors_FD570A = 0x7f06016c;

  public static final int colors_FEF1D7 = 0x7f06016d;

  public static final int colors_FF2121 = 0x7f06016e;

  public static final int colors_FFA620 = 0x7f06016f;

  public static final int colors_FFC940 = 0x7f060170;

  public static final int colors_FFC97E = 0x7f060171;

  public static final int colors_FFD89A = 0x7f060172;

  public static final int colors_FFDC8C = 0x7f060173;

  public static final int colors_FFF3F3 = 0x7f060174;

  public static final int colors_e5e5e5 = 0x7f060175;

  public static final int colors_ececec = 0x7f060176;

  public static final int colors_eeeeee = 0x7f060177;

  public static final int colors_f4f4f4 = 0x7f060178;

  public static final int colors_f5f5f5 = 0x7f060179;

  public static final int colors_f5f5f8 = 0x7f06017a;

  public static final int colors_ff3155 = 0x7f06017b;

  public static final int colors_ffe8e8 = 0x7f06017c;

  public static final int colors_fff7ef = 0x7f06017d;

  /**
   * common_empty_999 (0x17e) and about_text_999 share a suffix but lie far apart in the table. The
   * order is alphabetical by the whole name, so names that end alike are not grouped together.
   */
  public static final int common_empty_999 = 0x7f06017e;

  public static final int correction_reason = 0x7f06017f;

  public static final int correction_require = 0x7f060180;

  public static final int correction_text = 0x7f060181;

  public static final int coupon_btn_bg_res = 0x7f060182;

  public static final int coupon_limit_new_bg = 0x7f060183;

  public static final int coupon_limit_tv01 = 0x7f060184;

  public static final int coupon_limit_tv02 = 0x7f060185;

  public static final int coupon_title_bg_res = 0x7f060186;

  public static final int coupon_title_tv = 0x7f060187;

  public static final int defaultTextColor = 0x7f060188;

  public static final int default_circle_indicator_fill_color = 0x7f060189;

  public static final int default_circle_indicator_page_color = 0x7f06018a;

  public static final int default_circle_indicator_stroke_color = 0x7f06018b;

  /**
   * From here, names that share a long prefix stay contiguous, which makes a group easy to find by
   * its first ID. design_bottom_navigation_shadow_color, at 0x18c, begins the design_ names, and
   * they continue through design_snackbar_background_color at 0x1b1.
   */
  public static final int design_bottom_navigation_shadow_color = 0x7f06018c;

  public static final int design_box_stroke_color = 0x7f06018d;

  /**
   * design_dark_default_ names run from 0x18e to 0x19a, which is 398 to 410, and design_default_
   * names run from 0x19b to 0x1a7. Each set has 13 entries with matching suffixes. The dark set
   * comes first because 'a' in "dark" is below 'e' in "default". Code that picks one set by theme
   * must swap the whole name, since the two sets sit 13 IDs apart.
   */
  public static final int design_dark_default_color_background = 0x7f06018e;

  public static final int design_dark_default_color_error = 0x7f06018f;

  public static final int design_dark_default_color_on_background = 0x7f060190;

  public static final int design_dark_default_color_on_error = 0x7f060191;

  public static final int design_dark_default_color_on_primary = 0x7f060192;

  public static final int design_dark_default_color_on_secondary = 0x7f060193;

  public static final int design_dark_default_color_on_surface = 0x7f060194;

  public static final int design_dark_default_color_primary = 0x7f060195;

  public static final int design_dark_default_color_primary_dark = 0x7f060196;

  public static final int design_dark_default_color_primary_variant = 0x7f060197;

  public static final int design_dark_default_color_secondary = 0x7f060198;

  public static final int design_dark_default_color_secondary_variant = 0x7f060199;

  public static final int design_dark_default_color_surface = 0x7f06019a;

  public static final int design_default_color_background = 0x7f06019b;

  public static final int design_default_color_error = 0x7f06019c;

  public static final int design_default_color_on_background = 0x7f06019d;

  public static final int design_default_color_on_error = 0x7f06019e;

  public static final int design_default_color_on_primary = 0x7f06019f;

  public static final int design_default_color_on_secondary = 0x7f0601a0;

  public static final int design_default_color_on_surface = 0x7f0601a1;

  public static final int design_default_color_primary = 0x7f0601a2;

  public static final int design_default_color_primary_dark = 0x7f0601a3;

  public static final int design_default_color_primary_variant = 0x7f0601a4;

  public static final int design_default_color_secondary = 0x7f0601a5;

  public static final int design_default_color_secondary_variant = 0x7f0601a6;

  public static final int design_default_color_surface = 0x7f0601a7;

  public static final int design_error = 0x7f0601a8;

  /**
   * design_fab_shadow_end_color, _mid_color and _start_color take 0x1a9 to 0x1ab in the order e,
   * m, s. This order is alphabetical, and it may differ from the order in which the colors are
   * drawn. Code should not assume that adjacent IDs form a gradient sequence.
   */
  public static final int design_fab_shadow_end_color = 0x7f0601a9;

  public static final int design_fab_shadow_mid_color = 0x7f0601aa;

  public static final int design_fab_shadow_start_color = 0x7f0601ab;

  public static final int design_fab_stroke_end_inner_color = 0x7f0601ac;

  public static final int design_fab_stroke_end_outer_color = 0x7f0601ad;

  public static final int design_fab_stroke_top_inner_color = 0x7f0601ae;

  public static final int design_fab_stroke_top_outer_color = 0x7f0601af;

  public static final int design_icon_tint = 0x7f0601b0;

  public static final int design_snackbar_background_color = 0x7f0601b1;

  public static final int detail_commodity_ff0000 = 0x7f0601b2;

  public static final int detail_coupon = 0x7f0601b3;

  public static final int detail_limit_bg_979797 = 0x7f0601b4;

  public static final int detail_limit_tv_000 = 0x7f0601b5;

  public static final int detail_promotion_01 = 0x7f0601b6;

  public static final int detail_promotion_item_btn = 0x7f0601b7;

  public static final int detail_promotion_item_name = 0x7f0601b8;

  public static final int detail_promotion_item_time = 0x7f0601b9;

  public static final int detail_shop_price_kxj_title_tv = 0x7f0601ba;

  public static final int detail_tv_00B377 = 0x7f0601bb;

  public static final int detail_tv_00b3b3 = 0x7f0601bc;

  public static final int detail_tv_0DF96A25 = 0x7f0601bd;

  public static final int detail_tv_0c00b3b3 = 0x7f0601be;

  public static final int detail_tv_0c8F7031 = 0x7f0601bf;

  public static final int detail_tv_575757 = 0x7f0601c0;

  public static final int detail_tv_575766 = 0x7f0601c1;

  public static final int detail_tv_676773 = 0x7f0601c2;

  public static final int detail_tv_7f00b3b3 = 0x7f0601c3;

  public static final int detail_tv_7f8F7031 = 0x7f0601c4;

  public static final int detail_tv_80f96a25 = 0x7f0601c5;

  public static final int detail_tv_8F7031 = 0x7f0601c6;

  public static final int detail_tv_9494A6 = 0x7f0601c7;

  public static final int detail_tv_9595a6 = 0x7f0601c8;

  public static final int detail_tv_99664D = 0x7f0601c9;

  public static final int detail_tv_C8E6DB = 0x7f0601ca;

  public static final int detail_tv_F96A25 = 0x7f0601cb;

  public static final int detail_tv_FF982C = 0x7f0601cc;

  public static final int detail_tv_FFF7EF = 0x7f0601cd;

  public static final int detail_tv_color_9494A6 = 0x7f0601ce;

  public static final int detail_tv_color_ff2121 = 0x7f0601cf;

  public static final int detail_tv_discount_coupon_bg = 0x7f0601d0;

  public static final int detail_tv_forget_bg = 0x7f0601d1;

  public static final int detail_tv_forget_color = 0x7f0601d2;

  public static final int dim_foreground_disabled_material_dark = 0x7f0601d3;

  public static final int dim_foreground_disabled_material_light = 0x7f0601d4;

  public static final int dim_foreground_material_dark = 0x7f0601d5;

  public static final int dim_foreground_material_light = 0x7f0601d6;

  /**
   * divider, at 0x1d7, precedes divider_line_base_1px and the two divider_line_color_ entries
   * because it is their prefix. Each of the four is a separate lookup.
   */
  public static final int divider = 0x7f0601d7;

  public static final int divider_line_base_1px = 0x7f0601d8;

  public static final int divider_line_color_cccccc = 0x7f0601d9;

  public static final int divider_line_color_eeeeee = 0x7f0601da;

  /**
   * Numeric suffixes without zero padding sort as text. emui_color_gray_1, _10 and _7 take 0x1db,
   * 0x1dc and 0x1dd in that order. The same happens with upsdk_color_gray_1, _10 and _7 at 0x51b
   * to 0x51d. Code that builds an ID by adding to a base would not land on gray_7 at base plus 6.
   */
  public static final int emui_color_gray_1 = 0x7f0601db;

  public static final int emui_color_gray_10 = 0x7f0601dc;

  public static final int emui_color_gray_7 = 0x7f0601dd;

  public static final int error_color_material_dark = 0x7f0601de;

  public static final int error_color_material_light = 0x7f0601df;

  public static final int filtrate_classify_line = 0x7f0601e0;

  public static final int filtrate_classify_tv01 = 0x7f0601e1;

  public static final int filtrate_classify_tv02 = 0x7f0601e2;

  public static final int focusTextColor = 0x7f0601e3;

  public static final int foreground_material_dark = 0x7f0601e4;

  public static final int foreground_material_light = 0x7f0601e5;

  public static final int gray_C4C4C4 = 0x7f0601e6;

  public static final int gray_aca8a8 = 0x7f0601e7;

  public static final int gray_eef2f5 = 0x7f0601e8;

  public static final int gray_gray = 0x7f0601e9;

  public static final int gross_margin_color = 0x7f0601ea;

  public static final int half_black = 0x7f0601eb;

  public static final int highlighted_text_material_dark = 0x7f0601ec;

  public static final int highlighted_text_material_light = 0x7f0601ed;

  public static final int home_back_selected = 0x7f0601ee;

  public static final int home_back_unselected = 0x7f0601ef;

  public static final int home_cms_default_color = 0x7f0601f0;

  public static final int home_cms_dot_active = 0x7f0601f1;

  public static final int home_cms_dot_defalt = 0x7f0601f2;

  public static final int home_massage_num_bg = 0x7f0601f3;

  public static final int home_massage_num_text = 0x7f0601f4;

  public static final int home_text_01 = 0x7f0601f5;

  public static final int home_text_02 = 0x7f0601f6;

  /**
   * image_overlay_false (0x1f7) sits directly before image_overlay_true (0x1f8). A caller choosing
   * by a boolean writes the choice out, for example flag ? R$color.image_overlay_true :
   * R$color.image_overlay_false. Both operands are constants, so the expression costs nothing
   * beyond the branch.
   */
  public static final int image_overlay_false = 0x7f0601f7;

  public static final int image_overlay_true = 0x7f0601f8;

  public static final int invoice_tv_292933 = 0x7f0601f9;

  public static final int invoice_tv_F7F7F8 = 0x7f0601fa;

  public static final int item_head_bg = 0x7f0601fb;

  public static final int keyboard_bg = 0x7f0601fc;

  public static final int keyboard_padding = 0x7f0601fd;

  public static final int keyboard_pressed = 0x7f0601fe;

  public static final int ksw_md_back_color = 0x7f0601ff;

  public static final int ksw_md_ripple_checked = 0x7f060200;

  public static final int ksw_md_ripple_normal = 0x7f060201;

  public static final int ksw_md_solid_checked = 0x7f060202;

  public static final int ksw_md_solid_checked_disable = 0x7f060203;

  public static final int ksw_md_solid_disable = 0x7f060204;

  public static final int ksw_md_solid_normal = 0x7f060205;

  public static final int ksw_md_solid_shadow = 0x7f060206;

  public static final int kyb_bg = 0x7f060207;

  public static final int kyb_divider_line = 0x7f060208;

  public static final int kyb_text_blue_color = 0x7f060209;

  public static final int kyb_text_default_color = 0x7f06020a;

  public static final int kyb_text_gold_color = 0x7f06020b;

  public static final int kyb_text_gray_color = 0x7f06020c;

  public static final int kyb_text_light_color = 0x7f06020d;

  public static final int kyb_text_message_color = 0x7f06020e;

  public static final int kyb_text_orange_color = 0x7f06020f;

  public static final int label_red = 0x7f060210;

  public static final int light_blue = 0x7f060211;

  public static final int line_color = 0x7f060212;

  public static final int ling_bg = 0x7f060213;

  public static final int list_line_bg = 0x7f060214;

  /**
   * loginTextAppearance, at 0x215 (533), sorts ahead of login_base_et at 0x216, because 'T' (0x54)
   * is below '_' (0x5F). The name is looked up as a color entry like any other.
   */
  public static final int loginTextAppearance = 0x7f060215;

  public static final int login_base_et = 0x7f060216;

  public static final int login_base_et_hint = 0x7f060217;

  public static final int login_btn_tv = 0x7f060218;

  public static final int login_et = 0x7f060219;

  public static final int login_tv = 0x7f06021a;

  public static final int login_tv_01 = 0x7f06021b;

  /**
   * The m3_ group runs from m3_appbar_overlay_color at 0x21c (540) to
   * m3_tonal_button_ripple_color_selector at 0x36a (874), 335 entries in all. The three ID ranges
   * that follow break it into smaller runs.
   */
  public static final int m3_appbar_overlay_color = 0x7f06021c;

  public static final int m3_assist_chip_icon_tint_color = 0x7f06021d;

  public static final int m3_assist_chip_stroke_color = 0x7f06021e;

  public static final int m3_button_background_color_selector = 0x7f06021f;

  public static final int m3_button_foreground_color_selector = 0x7f060220;

  public static final int m3_button_outline_color_selector = 0x7f060221;

  public static final int m3_button_ripple_color = 0x7f060222;

  public static final int m3_button_ripple_color_selector = 0x7f060223;

  public static final int m3_calendar_item_disabled_text = 0x7f060224;

  public static final int m3_calendar_item_stroke_color = 0x7f060225;

  public static final int m3_card_foreground_color = 0x7f060226;

  public static final int m3_card_ripple_color = 0x7f060227;

  public static final int m3_card_stroke_color = 0x7f060228;

  public static final int m3_checkbox_button_icon_tint = 0x7f060229;

  public static final int m3_checkbox_button_tint = 0x7f06022a;

  public static final int m3_chip_assist_text_color = 0x7f06022b;

  public static final int m3_chip_background_color = 0x7f06022c;

  public static final int m3_chip_ripple_color = 0x7f06022d;

  public static final int m3_chip_stroke_color = 0x7f06022e;

  public static final int m3_chip_text_color = 0x7f06022f;

  public static final int m3_dark_default_color_primary_text = 0x7f060230;

  public static final int m3_dark_default_color_secondary_text = 0x7f060231;

  public static final int m3_dark_highlighted_text = 0x7f060232;

  public static final int m3_dark_hint_foreground = 0x7f060233;

  public static final int m3_dark_primary_text_disable_only = 0x7f060234;

  public static final int m3_default_color_primary_text = 0x7f060235;

  public static final int m3_default_color_secondary_text = 0x7f060236;

  public static final int m3_dynamic_dark_default_color_primary_text = 0x7f060237;

  public static final int m3_dynamic_dark_default_color_secondary_text = 0x7f060238;

  public static final int m3_dynamic_dark_highlighted_text = 0x7f060239;

  public static final int m3_dynamic_dark_hint_foreground = 0x7f06023a;

  public static final int m3_dynamic_dark_primary_text_disable_only = 0x7f06023b;

  public static final int m3_dynamic_default_color_primary_text = 0x7f06023c;

  public static final int m3_dynamic_default_color_secondary_text = 0x7f06023d;

  public static final int m3_dynamic_highlighted_text = 0x7f06023e;

  public static final int m3_dynamic_hint_foreground = 0x7f06023f;

  public static final int m3_dynamic_primary_text_disable_only = 0x7f060240;

  public static final int m3_efab_ripple_color_selector = 0x7f060241;

  public static final int m3_elevated_chip_background_color = 0x7f060242;

  public static final int m3_fab_efab_background_color_selector = 0x7f060243;

  public static final int m3_fab_efab_foreground_color_selector = 0x7f060244;

  public static final int m3_fab_ripple_color_selector = 0x7f060245;

  public static final int m3_filled_icon_button_container_color_selector = 0x7f060246;

  public static final int m3_highlighted_text = 0x7f060247;

  public static final int m3_hint_foreground = 0x7f060248;

  public static final int m3_icon_button_icon_color_selector = 0x7f060249;

  public static final int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f06024a;

  public static final int m3_navigation_bar_item_with_indicator_label_tint = 0x7f06024b;

  public static final int m3_navigation_bar_ripple_color_selector = 0x7f06024c;

  public static final int m3_navigation_item_background_color = 0x7f06024d;

  public static final int m3_navigation_item_icon_tint = 0x7f06024e;

  public static final int m3_navigation_item_ripple_color = 0x7f06024f;

  public static final int m3_navigation_item_text_color = 0x7f060250;

  public static final int m3_popupmenu_overlay_color = 0x7f060251;

  public static final int m3_primary_text_disable_only = 0x7f060252;

  public static final int m3_radiobutton_button_tint = 0x7f060253;

  public static final int m3_radiobutton_ripple_tint = 0x7f060254;

  /**
   * The m3_ref_palette_ names run from 0x255 to 0x2e5, which is 145 entries. They are 11 runs of
   * 13 tone suffixes each, with black at the start and white at the end. Each run orders its
   * suffixes as text: 0, 10, 100, 20, 30, 40, 50, 60, 70, 80, 90, 95, 99.
   */
  public static final int m3_ref_palette_black = 0x7f060255;

  public static final int m3_ref_palette_dynamic_neutral0 = 0x7f060256;

  public static final int m3_ref_palette_dynamic_neutral10 = 0x7f060257;

  /**
   * m3_ref_palette_dynamic_neutral100, at 0x258 (600), sits between neutral10 at 0x257 and
   * neutral20 at 0x259, because "100" sorts after "10" and before "20". To reach a tone, reference
   * the field by name. Arithmetic on a neighbour's ID would mix tones up.
   */
  public static final int m3_ref_palette_dynamic_neutral100 = 0x7f060258;

  public static final int m3_ref_palette_dynamic_neutral20 = 0x7f060259;

  public static final int m3_ref_palette_dynamic_neutral30 = 0x7f06025a;

  public static final int m3_ref_palette_dynamic_neutral40 = 0x7f06025b;

  public static final int m3_ref_palette_dynamic_neutral50 = 0x7f06025c;

  public static final int m3_ref_palette_dynamic_neutral60 = 0x7f06025d;

  public static final int m3_ref_palette_dynamic_neutral70 = 0x7f06025e;

  public static final int m3_ref_palette_dynamic_neutral80 = 0x7f06025f;

  public static final int m3_ref_palette_dynamic_neutral90 = 0x7f060260;

  public static final int m3_ref_palette_dynamic_neutral95 = 0x7f060261;

  public static final int m3_ref_palette_dynamic_neutral99 = 0x7f060262;

  public static final int m3_ref_palette_dynamic_neutral_variant0 = 0x7f060263;

  public static final int m3_ref_palette_dynamic_neutral_variant10 = 0x7f060264;

  public static final int m3_ref_palette_dynamic_neutral_variant100 = 0x7f060265;

  public static final int m3_ref_palette_dynamic_neutral_variant20 = 0x7f060266;

  public static final int m3_ref_palette_dynamic_neutral_variant30 = 0x7f060267;

  public static final int m3_ref_palette_dynamic_neutral_variant40 = 0x7f060268;

  public static final int m3_ref_palette_dynamic_neutral_variant50 = 0x7f060269;

  public static final int m3_ref_palette_dynamic_neutral_variant60 = 0x7f06026a;

  public static final int m3_ref_palette_dynamic_neutral_variant70 = 0x7f06026b;

  public static final int m3_ref_palette_dynamic_neutral_variant80 = 0x7f06026c;

  public static final int m3_ref_palette_dynamic_neutral_variant90 = 0x7f06026d;

  public static final int m3_ref_palette_dynamic_neutral_variant95 = 0x7f06026e;

  public static final int m3_ref_palette_dynamic_neutral_variant99 = 0x7f06026f;

  /**
   * m3_ref_palette_dynamic_primary0 is index 0x270, which is 624. Every palette run is 13 entries
   * long, so each one starts 13 IDs after the one before. That spacing belongs to the listing as
   * it stands, and reading tones by name keeps code independent of it.
   */
  public static final int m3_ref_palette_dynamic_primary0 = 0x7f060270;

  public static final int m3_ref_palette_dynamic_primary10 = 0x7f060271;

  public static final int m3_ref_palette_dynamic_primary100 = 0x7f060272;

  public static final int m3_ref_palette_dynamic_primary20 = 0x7f060273;

  public static final int m3_ref_palette_dynamic_primary30 = 0x7f060274;

  public static final int m3_ref_palette_dynamic_primary40 = 0x7f060275;

  public static final int m3_ref_palette_dynamic_primary50 = 0x7f060276;

  public static final int m3_ref_palette_dynamic_primary60 = 0x7f060277;

  public static final int m3_ref_palette_dynamic_primary70 = 0x7f060278;

  public static final int m3_ref_palette_dynamic_primary80 = 0x7f060279;

  public static final int m3_ref_palette_dynamic_primary90 = 0x7f06027a;

  public static final int m3_ref_palette_dynamic_primary95 = 0x7f06027b;

  public static final int m3_ref_palette_dynamic_primary99 = 0x7f06027c;

  public static final int m3_ref_palette_dynamic_secondary0 = 0x7f06027d;

  public static final int m3_ref_palette_dynamic_secondary10 = 0x7f06027e;

  public static final int m3_ref_palette_dynamic_secondary100 = 0x7f06027f;

  public static final int m3_ref_palette_dynamic_secondary20 = 0x7f060280;

  public static final int m3_ref_palette_dynamic_secondary30 = 0x7f060281;

  public static final int m3_ref_palette_dynamic_secondary40 = 0x7f060282;

  public static final int m3_ref_palette_dynamic_secondary50 = 0x7f060283;

  public static final int m3_ref_palette_dynamic_secondary60 = 0x7f060284;

  public static final int m3_ref_palette_dynamic_secondary70 = 0x7f060285;

  public static final int m3_ref_palette_dynamic_secondary80 = 0x7f060286;

  public static final int m3_ref_palette_dynamic_secondary90 = 0x7f060287;

  public static final int m3_ref_palette_dynamic_secondary95 = 0x7f060288;

  public static final int m3_ref_palette_dynamic_secondary99 = 0x7f060289;

  public static final int m3_ref_palette_dynamic_tertiary0 = 0x7f06028a;

  public static final int m3_ref_palette_dynamic_tertiary10 = 0x7f06028b;

  public static final int m3_ref_palette_dynamic_tertiary100 = 0x7f06028c;

  public static final int m3_ref_palette_dynamic_tertiary20 = 0x7f06028d;

  public static final int m3_ref_palette_dynamic_tertiary30 = 0x7f06028e;

  public static final int m3_ref_palette_dynamic_tertiary40 = 0x7f06028f;

  public static final int m3_ref_palette_dynamic_tertiary50 = 0x7f060290;

  public static final int m3_ref_palette_dynamic_tertiary60 = 0x7f060291;

  public static final int m3_ref_palette_dynamic_tertiary70 = 0x7f060292;

  public static final int m3_ref_palette_dynamic_tertiary80 = 0x7f060293;

  public static final int m3_ref_palette_dynamic_tertiary90 = 0x7f060294;

  public static final int m3_ref_palette_dynamic_tertiary95 = 0x7f060295;

  public static final int m3_ref_palette_dynamic_tertiary99 = 0x7f060296;

  public static final int m3_ref_palette_error0 = 0x7f060297;

  public static final int m3_ref_palette_error10 = 0x7f060298;

  public static final int m3_ref_palette_error100 = 0x7f060299;

  public static final int m3_ref_palette_error20 = 0x7f06029a;

  public static final int m3_ref_palette_error30 = 0x7f06029b;

  public static final int m3_ref_palette_error40 = 0x7f06029c;

  public static final int m3_ref_palette_error50 = 0x7f06029d;

  public static final int m3_ref_palette_error60 = 0x7f06029e;

  public static final int m3_ref_palette_error70 = 0x7f06029f;

  public static final int m3_ref_palette_error80 = 0x7f0602a0;

  public static final int m3_ref_palette_error90 = 0x7f0602a1;

  public static final int m3_ref_palette_error95 = 0x7f0602a2;

  public static final int m3_ref_palette_error99 = 0x7f0602a3;

  public static final int m3_ref_palette_neutral0 = 0x7f0602a4;

  public static final int m3_ref_palette_neutral10 = 0x7f0602a5;

  public static final int m3_ref_palette_neutral100 = 0x7f0602a6;

  public static final int m3_ref_palette_neutral20 = 0x7f0602a7;

  public static final int m3_ref_palette_neutral30 = 0x7f0602a8;

  public static final int m3_ref_palette_neutral40 = 0x7f0602a9;

  public static final int m3_ref_palette_neutral50 = 0x7f0602aa;

  public static final int m3_ref_palette_neutral60 = 0x7f0602ab;

  public static final int m3_ref_palette_neutral70 = 0x7f0602ac;

  public static final int m3_ref_palette_neutral80 = 0x7f0602ad;

  public static final int m3_ref_palette_neutral90 = 0x7f0602ae;

  public static final int m3_ref_palette_neutral95 = 0x7f0602af;

  public static final int m3_ref_palette_neutral99 = 0x7f0602b0;

  public static final int m3_ref_palette_neutral_variant0 = 0x7f0602b1;

  public static final int m3_ref_palette_neutral_variant10 = 0x7f0602b2;

  public static final int m3_ref_palette_neutral_variant100 = 0x7f0602b3;

  public static final int m3_ref_palette_neutral_variant20 = 0x7f0602b4;

  public static final int m3_ref_palette_neutral_variant30 = 0x7f0602b5;

  public static final int m3_ref_palette_neutral_variant40 = 0x7f0602b6;

  public static final int m3_ref_palette_neutral_variant50 = 0x7f0602b7;

  public static final int m3_ref_palette_neutral_variant60 = 0x7f0602b8;

  public static final int m3_ref_palette_neutral_variant70 = 0x7f0602b9;

  public static final int m3_ref_palette_neutral_variant80 = 0x7f0602ba;

  public static final int m3_ref_palette_neutral_variant90 = 0x7f0602bb;

  public static final int m3_ref_palette_neutral_variant95 = 0x7f0602bc;

  public static final int m3_ref_palette_neutral_variant99 = 0x7f0602bd;

  public static final int m3_ref_palette_primary0 = 0x7f0602be;

  public static final int m3_ref_palette_primary10 = 0x7f0602bf;

  public static final int m3_ref_palette_primary100 = 0x7f0602c0;

  public static final int m3_ref_palette_primary20 = 0x7f0602c1;

  public static final int m3_ref_palette_primary30 = 0x7f0602c2;

  public static final int m3_ref_palette_primary40 = 0x7f0602c3;

  public static final int m3_ref_palette_primary50 = 0x7f0602c4;

  public static final int m3_ref_palette_primary60 = 0x7f0602c5;

  public static final int m3_ref_palette_primary70 = 0x7f0602c6;

  public static final int m3_ref_palette_primary80 = 0x7f0602c7;

  public static final int m3_ref_palette_primary90 = 0x7f0602c8;

  public static final int m3_ref_palette_primary95 = 0x7f0602c9;

  public static final int m3_ref_palette_primary99 = 0x7f0602ca;

  public static final int m3_ref_palette_secondary0 = 0x7f0602cb;

  public static final int m3_ref_palette_secondary10 = 0x7f0602cc;

  public static final int m3_ref_palette_secondary100 = 0x7f0602cd;

  public static final int m3_ref_palette_secondary20 = 0x7f0602ce;

  public static final int m3_ref_palette_secondary30 = 0x7f0602cf;

  public static final int m3_ref_palette_secondary40 = 0x7f0602d0;

  public static final int m3_ref_palette_secondary50 = 0x7f0602d1;

  public static final int m3_ref_palette_secondary60 = 0x7f0602d2;

  public static final int m3_ref_palette_secondary70 = 0x7f0602d3;

  public static final int m3_ref_palette_secondary80 = 0x7f0602d4;

  public static final int m3_ref_palette_secondary90 = 0x7f0602d5;

  public static final int m3_ref_palette_secondary95 = 0x7f0602d6;

  public static final int m3_ref_palette_secondary99 = 0x7f0602d7;

  public static final int m3_ref_palette_tertiary0 = 0x7f0602d8;

  public static final int m3_ref_palette_tertiary10 = 0x7f0602d9;

  public static final int m3_ref_palette_tertiary100 = 0x7f0602da;

  public static final int m3_ref_palette_tertiary20 = 0x7f0602db;

  public static final int m3_ref_palette_tertiary30 = 0x7f0602dc;

  public static final int m3_ref_palette_tertiary40 = 0x7f0602dd;

  public static final int m3_ref_palette_tertiary50 = 0x7f0602de;

  public static final int m3_ref_palette_tertiary60 = 0x7f0602df;

  public static final int m3_ref_palette_tertiary70 = 0x7f0602e0;

  public static final int m3_ref_palette_tertiary80 = 0x7f0602e1;

  public static final int m3_ref_palette_tertiary90 = 0x7f0602e2;

  public static final int m3_ref_palette_tertiary95 = 0x7f0602e3;

  public static final int m3_ref_palette_tertiary99 = 0x7f0602e4;

  public static final int m3_ref_palette_white = 0x7f0602e5;

  public static final int m3_selection_control_ripple_color_selector = 0x7f0602e6;

  public static final int m3_simple_item_ripple_color = 0x7f0602e7;

  public static final int m3_slider_active_track_color = 0x7f0602e8;

  public static final int m3_slider_halo_color = 0x7f0602e9;

  public static final int m3_slider_inactive_track_color = 0x7f0602ea;

  public static final int m3_slider_thumb_color = 0x7f0602eb;

  public static final int m3_switch_thumb_tint = 0x7f0602ec;

  public static final int m3_switch_track_tint = 0x7f0602ed;

  /**
   * m3_sys_color_dark_ names take 0x2ee to 0x308, 27 entries, and m3_sys_color_light_ takes 27
   * more at 0x337 to 0x351. The dynamic_dark and dynamic_light sets, at 0x309 to 0x31f and 0x320
   * to 0x336, have 23 entries each. They lack error, error_container, on_error and
   * on_error_container. Code that swaps "dark" for "dynamic_dark" in a name to find a counterpart
   * finds no such field for those four.
   */
  public static final int m3_sys_color_dark_background = 0x7f0602ee;

  public static final int m3_sys_color_dark_error = 0x7f0602ef;

  public static final int m3_sys_color_dark_error_container = 0x7f0602f0;

  public static final int m3_sys_color_dark_inverse_on_surface = 0x7f0602f1;

  public static final int m3_sys_color_dark_inverse_primary = 0x7f0602f2;

  public static final int m3_sys_color_dark_inverse_surface = 0x7f0602f3;

  public static final int m3_sys_color_dark_on_background = 0x7f0602f4;

  public static final int m3_sys_color_dark_on_error = 0x7f0602f5;

  public static final int m3_sys_color_dark_on_error_container = 0x7f0602f6;

  public static final int m3_sys_color_dark_on_primary = 0x7f0602f7;

  public static final int m3_sys_color_dark_on_primary_container = 0x7f0602f8;

  public static final int m3_sys_color_dark_on_secondary = 0x7f0602f9;

  public static final int m3_sys_color_dark_on_secondary_container = 0x7f0602fa;

  public static final int m3_sys_color_dark_on_surface = 0x7f0602fb;

  public static final int m3_sys_color_dark_on_surface_variant = 0x7f0602fc;

  public static final int m3_sys_color_dark_on_tertiary = 0x7f0602fd;

  public static final int m3_sys_color_dark_on_tertiary_container = 0x7f0602fe;

  public static final int m3_sys_color_dark_outline = 0x7f0602ff;

  public static final int m3_sys_color_dark_outline_variant = 0x7f060300;

  public static final int m3_sys_color_dark_primary = 0x7f060301;

  public static final int m3_sys_color_dark_primary_container = 0x7f060302;

  public static final int m3_sys_color_dark_secondary = 0x7f060303;

  public static final int m3_sys_color_dark_secondary_container = 0x7f060304;

  public static final int m3_sys_color_dark_surface = 0x7f060305;

  public static final int m3_sys_color_dark_surface_variant = 0x7f060306;

  public static final int m3_sys_color_dark_tertiary = 0x7f060307;

  public static final int m3_sys_color_dark_tertiary_container = 0x7f060308;

  public static final int m3_sys_color_dynamic_dark_background = 0x7f060309;

  public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f06030a;

  public static final int m3_sys_color_dynamic_dark_inverse_primary = 0x7f06030b;

  public static final int m3_sys_color_dynamic_dark_inverse_surface = 0x7f06030c;

  public static final int m3_sys_color_dynamic_dark_on_background = 0x7f06030d;

  public static final int m3_sys_color_dynamic_dark_on_primary = 0x7f06030e;

  public static final int m3_sys_color_dynamic_dark_on_primary_container = 0x7f06030f;

  public static final int m3_sys_color_dynamic_dark_on_secondary = 0x7f060310;

  public static final int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f060311;

  public static final int m3_sys_color_dynamic_dark_on_surface = 0x7f060312;

  public static final int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f060313;

  public static final int m3_sys_color_dynamic_dark_on_tertiary = 0x7f060314;

  public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f060315;

  public static final int m3_sys_color_dynamic_dark_outline = 0x7f060316;

  public static final int m3_sys_color_dynamic_dark_outline_variant = 0x7f060317;

  public static final int m3_sys_color_dynamic_dark_primary = 0x7f060318;

  public static final int m3_sys_color_dynamic_dark_primary_container = 0x7f060319;

  public static final int m3_sys_color_dynamic_dark_secondary = 0x7f06031a;

  public static final int m3_sys_color_dynamic_dark_secondary_container = 0x7f06031b;

  public static final int m3_sys_color_dynamic_dark_surface = 0x7f06031c;

  public static final int m3_sys_color_dynamic_dark_surface_variant = 0x7f06031d;

  public static final int m3_sys_color_dynamic_dark_tertiary = 0x7f06031e;

  public static final int m3_sys_color_dynamic_dark_tertiary_container = 0x7f06031f;

  public static final int m3_sys_color_dynamic_light_background = 0x7f060320;

  public static final int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f060321;

  public static final int m3_sys_color_dynamic_light_inverse_primary = 0x7f060322;

  public static final int m3_sys_color_dynamic_light_inverse_surface = 0x7f060323;

  public static final int m3_sys_color_dynamic_light_on_background = 0x7f060324;

  public static final int m3_sys_color_dynamic_light_on_primary = 0x7f060325;

  public static final int m3_sys_color_dynamic_light_on_primary_container = 0x7f060326;

  public static final int m3_sys_color_dynamic_light_on_secondary = 0x7f060327;

  public static final int m3_sys_color_dynamic_light_on_secondary_container = 0x7f060328;

  public static final int m3_sys_color_dynamic_light_on_surface = 0x7f060329;

  public static final int m3_sys_color_dynamic_light_on_surface_variant = 0x7f06032a;

  public static final int m3_sys_color_dynamic_light_on_tertiary = 0x7f06032b;

  public static final int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f06032c;

  public static final int m3_sys_color_dynamic_light_outline = 0x7f06032d;

  public static final int m3_sys_color_dynamic_light_outline_variant = 0x7f06032e;

  public static final int m3_sys_color_dynamic_light_primary = 0x7f06032f;

  public static final int m3_sys_color_dynamic_light_primary_container = 0x7f060330;

  public static final int m3_sys_color_dynamic_light_secondary = 0x7f060331;

  public static final int m3_sys_color_dynamic_light_secondary_container = 0x7f060332;

  public static final int m3_sys_color_dynamic_light_surface = 0x7f060333;

  public static final int m3_sys_color_dynamic_light_surface_variant = 0x7f060334;

  public static final int m3_sys_color_dynamic_light_tertiary = 0x7f060335;

  public static final int m3_sys_color_dynamic_light_tertiary_container = 0x7f060336;

  public static final int m3_sys_color_light_background = 0x7f060337;

  public static final int m3_sys_color_light_error = 0x7f060338;

  public static final int m3_sys_color_light_error_container = 0x7f060339;

  public static final int m3_sys_color_light_inverse_on_surface = 0x7f06033a;

  public static final int m3_sys_color_light_inverse_primary = 0x7f06033b;

  public static final int m3_sys_color_light_inverse_surface = 0x7f06033c;

  public static final int m3_sys_color_light_on_background = 0x7f06033d;

  public static final int m3_sys_color_light_on_error = 0x7f06033e;

  public static final int m3_sys_color_light_on_error_container = 0x7f06033f;

  public static final int m3_sys_color_light_on_primary = 0x7f060340;

  public static final int m3_sys_color_light_on_primary_container = 0x7f060341;

  public static final int m3_sys_color_light_on_secondary = 0x7f060342;

  public static final int m3_sys_color_light_on_secondary_container = 0x7f060343;

  public static final int m3_sys_color_light_on_surface = 0x7f060344;

  public static final int m3_sys_color_light_on_surface_variant = 0x7f060345;

  public static final int m3_sys_color_light_on_tertiary = 0x7f060346;

  public static final int m3_sys_color_light_on_tertiary_container = 0x7f060347;

  public static final int m3_sys_color_light_outline = 0x7f060348;

  public static final int m3_sys_color_light_outline_variant = 0x7f060349;

  public static final int m3_sys_color_light_primary = 0x7f06034a;

  public static final int m3_sys_color_light_primary_container = 0x7f06034b;

  public static final int m3_sys_color_light_secondary = 0x7f06034c;

  public static final int m3_sys_color_light_secondary_container = 0x7f06034d;

  public static final int m3_sys_color_light_surface = 0x7f06034e;

  public static final int m3_sys_color_light_surface_variant = 0x7f06034f;

  public static final int m3_sys_color_light_tertiary = 0x7f060350;

  public static final int m3_sys_color_light_tertiary_container = 0x7f060351;

  public static final int m3_tabs_icon_color = 0x7f060352;

  public static final int m3_tabs_icon_color_secondary = 0x7f060353;

  public static final int m3_tabs_ripple_color = 0x7f060354;

  public static final int m3_tabs_ripple_color_secondary = 0x7f060355;

  public static final int m3_tabs_text_color = 0x7f060356;

  public static final int m3_tabs_text_color_secondary = 0x7f060357;

  public static final int m3_text_button_background_color_selector = 0x7f060358;

  public static final int m3_text_button_foreground_color_selector = 0x7f060359;

  public static final int m3_text_button_ripple_color_selector = 0x7f06035a;

  public static final int m3_textfield_filled_background_color = 0x7f06035b;

  public static final int m3_textfield_indicator_text_color = 0x7f06035c;

  public static final int m3_textfield_input_text_color = 0x7f06035d;

  public static final int m3_textfield_label_color = 0x7f06035e;

  public static final int m3_textfield_stroke_color = 0x7f06035f;

  public static final int m3_timepicker_button_background_color = 0x7f060360;

  public static final int m3_timepicker_button_ripple_color = 0x7f060361;

  public static final int m3_timepicker_button_text_color = 0x7f060362;

  public static final int m3_timepicker_clock_text_color = 0x7f060363;

  public static final int m3_timepicker_display_background_color = 0x7f060364;

  public static final int m3_timepicker_display_ripple_color = 0x7f060365;

  public static final int m3_timepicker_display_stroke_color = 0x7f060366;

  public static final int m3_timepicker_display_text_color = 0x7f060367;

  public static final int m3_timepicker_secondary_text_button_ripple_color = 0x7f060368;

  public static final int m3_timepicker_secondary_text_button_text_color = 0x7f060369;

  public static final int m3_tonal_button_ripple_color_selector = 0x7f06036a;

  /**
   * main_black, at 0x36b (875), comes after every m3_ name because the digit '3' (0x33) is below
   * 'a' (0x61) in the second position. Groups that start with the same letter can therefore be
   * split by a digit.
   */
  public static final int main_black = 0x7f06036b;

  public static final int main_green = 0x7f06036c;

  public static final int main_line = 0x7f06036d;

  public static final int main_name_text = 0x7f06036e;

  public static final int main_text = 0x7f06036f;

  public static final int manufacturers_tab_tint_selector = 0x7f060370;

  public static final int material_blue_grey_800 = 0x7f060371;

  public static final int material_blue_grey_900 = 0x7f060372;

  public static final int material_blue_grey_950 = 0x7f060373;

  public static final int material_cursor_color = 0x7f060374;

  public static final int material_deep_teal_200 = 0x7f060375;

  public static final int material_deep_teal_500 = 0x7f060376;

  public static final int material_divider_color = 0x7f060377;

  /**
   * material_dynamic_neutral0 (0x378, which is 888) and m3_ref_palette_dynamic_neutral0 (0x256)
   * carry parallel names but are distinct IDs. The table links them in no way, and each resolves
   * only through its own resource definition.
   */
  public static final int material_dynamic_neutral0 = 0x7f060378;

  public static final int material_dynamic_neutral10 = 0x7f060379;

  public static final int material_dynamic_neutral100 = 0x7f06037a;

  public static final int material_dynamic_neutral20 = 0x7f06037b;

  public static final int material_dynamic_neutral30 = 0x7f06037c;

  public static final int material_dynamic_neutral40 = 0x7f06037d;

  public static final int material_dynamic_neutral50 = 0x7f06037e;

  public static final int material_dynamic_neutral60 = 0x7f06037f;

  public static final int material_dynamic_neutral70 = 0x7f060380;

  public static final int material_dynamic_neutral80 = 0x7f060381;

  public static final int material_dynamic_neutral90 = 0x7f060382;

  public static final int material_dynamic_neutral95 = 0x7f060383;

  public static final int material_dynamic_neutral99 = 0x7f060384;

  public static final int material_dynamic_neutral_variant0 = 0x7f060385;

  public static final int material_dynamic_neutral_variant10 = 0x7f060386;

  public static final int material_dynamic_neutral_variant100 = 0x7f060387;

  public static final int material_dynamic_neutral_variant20 = 0x7f060388;

  public static final int material_dynamic_neutral_variant30 = 0x7f060389;

  public static final int material_dynamic_neutral_variant40 = 0x7f06038a;

  public static final int material_dynamic_neutral_variant50 = 0x7f06038b;

  public static final int material_dynamic_neutral_variant60 = 0x7f06038c;

  public static final int material_dynamic_neutral_variant70 = 0x7f06038d;

  public static final int material_dynamic_neutral_variant80 = 0x7f06038e;

  public static final int material_dynamic_neutral_variant90 = 0x7f06038f;

  public static final int material_dynamic_neutral_variant95 = 0x7f060390;

  public static final int material_dynamic_neutral_variant99 = 0x7f060391;

  public static final int material_dynamic_primary0 = 0x7f060392;

  public static final int material_dynamic_primary10 = 0x7f060393;

  public static final int material_dynamic_primary100 = 0x7f060394;

  public static final int material_dynamic_primary20 = 0x7f060395;

  public static final int material_dynamic_primary30 = 0x7f060396;

  public static final int material_dynamic_primary40 = 0x7f060397;

  public static final int material_dynamic_primary50 = 0x7f060398;

  public static final int material_dynamic_primary60 = 0x7f060399;

  public static final int material_dynamic_primary70 = 0x7f06039a;

  public static final int material_dynamic_primary80 = 0x7f06039b;

  public static final int material_dynamic_primary90 = 0x7f06039c;

  public static final int material_dynamic_primary95 = 0x7f06039d;

  public static final int material_dynamic_primary99 = 0x7f06039e;

  public static final int material_dynamic_secondary0 = 0x7f06039f;

  public static final int material_dynamic_secondary10 = 0x7f0603a0;

  public static final int material_dynamic_secondary100 = 0x7f0603a1;

  public static final int material_dynamic_secondary20 = 0x7f0603a2;

  public static final int material_dynamic_secondary30 = 0x7f0603a3;

  public static final int material_dynamic_secondary40 = 0x7f0603a4;

  public static final int material_dynamic_secondary50 = 0x7f0603a5;

  public static final int material_dynamic_secondary60 = 0x7f0603a6;

  public static final int material_dynamic_secondary70 = 0x7f0603a7;

  public static final int material_dynamic_secondary80 = 0x7f0603a8;

  public static final int material_dynamic_secondary90 = 0x7f0603a9;

  public static final int material_dynamic_secondary95 = 0x7f0603aa;

  public static final int material_dynamic_secondary99 = 0x7f0603ab;

  public static final int material_dynamic_tertiary0 = 0x7f0603ac;

  public static final int material_dynamic_tertiary10 = 0x7f0603ad;

  public static final int material_dynamic_tertiary100 = 0x7f0603ae;

  public static final int material_dynamic_tertiary20 = 0x7f0603af;

  public static final int material_dynamic_tertiary30 = 0x7f0603b0;

  public static final int material_dynamic_tertiary40 = 0x7f0603b1;

  public static final int material_dynamic_tertiary50 = 0x7f0603b2;

  public static final int material_dynamic_tertiary60 = 0x7f0603b3;

  public static final int material_dynamic_tertiary70 = 0x7f0603b4;

  public static final int material_dynamic_tertiary80 = 0x7f0603b5;

  public static final int material_dynamic_tertiary90 = 0x7f0603b6;

  public static final int material_dynamic_tertiary95 = 0x7f0603b7;

  public static final int material_dynamic_tertiary99 = 0x7f0603b8;

  /**
   * material_grey_100 (0x3b9, which is 953), material_grey_300 (0x3ba) and material_grey_50
   * (0x3bb) show text ordering again. "50" sorts after "300" because '5' is above '3'. Adjacent
   * IDs in this run are not in ascending shade order.
   */
  public static final int material_grey_100 = 0x7f0603b9;

  public static final int material_grey_300 = 0x7f0603ba;

  public static final int material_grey_50 = 0x7f0603bb;

  public static final int material_grey_600 = 0x7f0603bc;

  public static final int material_grey_800 = 0x7f0603bd;

  public static final int material_grey_850 = 0x7f0603be;

  public static final int material_grey_900 = 0x7f0603bf;

  public static final int material_harmonized_color_error = 0x7f0603c0;

  public static final int material_harmonized_color_error_container = 0x7f0603c1;

  public static final int material_harmonized_color_on_error = 0x7f0603c2;

  public static final int material_harmonized_color_on_error_container = 0x7f0603c3;

  public static final int material_on_background_disabled = 0x7f0603c4;

  public static final int material_on_background_emphasis_high_type = 0x7f0603c5;

  public static final int material_on_background_emphasis_medium = 0x7f0603c6;

  public static final int material_on_primary_disabled = 0x7f0603c7;

  public static final int material_on_primary_emphasis_high_type = 0x7f0603c8;

  public static final int material_on_primary_emphasis_medium = 0x7f0603c9;

  public static final int material_on_surface_disabled = 0x7f0603ca;

  public static final int material_on_surface_emphasis_high_type = 0x7f0603cb;

  public static final int material_on_surface_emphasis_medium = 0x7f0603cc;

  public static final int material_on_surface_stroke = 0x7f0603cd;

  public static final int material_personalized_color_background = 0x7f0603ce;

  public static final int material_personalized_color_error = 0x7f0603cf;

  public static final int material_personalized_color_error_container = 0x7f0603d0;

  public static final int material_personalized_color_on_background = 0x7f0603d1;

  public static final int material_personalized_color_on_error = 0x7f0603d2;

  public static final int material_personalized_color_on_error_container = 0x7f0603d3;

  public static final int material_personalized_color_on_primary = 0x7f0603d4;

  public static final int material_personalized_color_on_primary_container = 0x7f0603d5;

  public static final int material_personalized_color_on_secondary = 0x7f0603d6;

  public static final int material_personalized_color_on_secondary_container = 0x7f0603d7;

  public static final int material_personalized_color_on_surface = 0x7f0603d8;

  public static final int material_personalized_color_on_surface_inverse = 0x7f0603d9;

  public static final int material_personalized_color_on_surface_variant = 0x7f0603da;

  public static final int material_personalized_color_on_tertiary = 0x7f0603db;

  public static final int material_personalized_color_on_tertiary_container = 0x7f0603dc;

  public static final int material_personalized_color_primary = 0x7f0603dd;

  public static final int material_personalized_color_primary_container = 0x7f0603de;

  public static final int material_personalized_color_primary_inverse = 0x7f0603df;

  public static final int material_personalized_color_secondary = 0x7f0603e0;

  public static final int material_personalized_color_secondary_container = 0x7f0603e1;

  public static final int material_personalized_color_surface = 0x7f0603e2;

  public static final int material_personalized_color_surface_inverse = 0x7f0603e3;

  public static final int material_personalized_color_surface_outline = 0x7f0603e4;

  public static final int material_personalized_color_surface_variant = 0x7f0603e5;

  public static final int material_personalized_color_tertiary = 0x7f0603e6;

  public static final int material_personalized_color_tertiary_container = 0x7f0603e7;

  public static final int material_slider_active_tick_marks_color = 0x7f0603e8;

  public static final int material_slider_active_track_color = 0x7f0603e9;

  public static final int material_slider_halo_color = 0x7f0603ea;

  public static final int material_slider_inactive_tick_marks_color = 0x7f0603eb;

  public static final int material_slider_inactive_track_color = 0x7f0603ec;

  public static final int material_slider_thumb_color = 0x7f0603ed;

  public static final int material_timepicker_button_background = 0x7f0603ee;

  public static final int material_timepicker_button_stroke = 0x7f0603ef;

  public static final int material_timepicker_clock_text_color = 0x7f0603f0;

  public static final int material_timepicker_clockface = 0x7f0603f1;

  public static final int material_timepicker_modebutton_tint = 0x7f0603f2;

  public static final int more_shop_bg = 0x7f0603f3;

  /**
   * The mtrl_ names begin here at 0x3f4, after more_shop_bg at 0x3f3, because 'o' is below 't'.
   * Several mtrl_ names end in _selector, but the table cannot tell whether an entry resolves to
   * one color or to a state list.
   */
  public static final int mtrl_btn_bg_color_selector = 0x7f0603f4;

  public static final int mtrl_btn_ripple_color = 0x7f0603f5;

  public static final int mtrl_btn_stroke_color_selector = 0x7f0603f6;

  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0603f7;

  public static final int mtrl_btn_text_btn_ripple_color = 0x7f0603f8;

  public static final int mtrl_btn_text_color_disabled = 0x7f0603f9;

  public static final int mtrl_btn_text_color_selector = 0x7f0603fa;

  public static final int mtrl_btn_transparent_bg_color = 0x7f0603fb;

  public static final int mtrl_calendar_item_stroke_color = 0x7f0603fc;

  public static final int mtrl_calendar_selected_range = 0x7f0603fd;

  public static final int mtrl_card_view_foreground = 0x7f0603fe;

  public static final int mtrl_card_view_ripple = 0x7f0603ff;

  public static final int mtrl_chip_background_color = 0x7f060400;

  public static final int mtrl_chip_close_icon_tint = 0x7f060401;

  public static final int mtrl_chip_surface_color = 0x7f060402;

  public static final int mtrl_chip_text_color = 0x7f060403;

  public static final int mtrl_choice_chip_background_color = 0x7f060404;

  public static final int mtrl_choice_chip_ripple_color = 0x7f060405;

  public static final int mtrl_choice_chip_text_color = 0x7f060406;

  public static final int mtrl_error = 0x7f060407;

  public static final int mtrl_fab_bg_color_selector = 0x7f060408;

  public static final int mtrl_fab_icon_text_color_selector = 0x7f060409;

  public static final int mtrl_fab_ripple_color = 0x7f06040a;

  public static final int mtrl_filled_background_color = 0x7f06040b;

  public static final int mtrl_filled_icon_tint = 0x7f06040c;

  public static final int mtrl_filled_stroke_color = 0x7f06040d;

  public static final int mtrl_indicator_text_color = 0x7f06040e;

  public static final int mtrl_navigation_bar_colored_item_tint = 0x7f06040f;

  public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f060410;

  public static final int mtrl_navigation_bar_item_tint = 0x7f060411;

  public static final int mtrl_navigation_bar_ripple_color = 0x7f060412;

  public static final int mtrl_navigation_item_background_color = 0x7f060413;

  public static final int mtrl_navigation_item_icon_tint = 0x7f060414;

  public static final int mtrl_navigation_item_text_color = 0x7f060415;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f060416;

  public static final int mtrl_on_surface_ripple_color = 0x7f060417;

  public static final int mtrl_outlined_icon_tint = 0x7f060418;

  public static final int mtrl_outlined_stroke_color = 0x7f060419;

  public static final int mtrl_popupmenu_overlay_color = 0x7f06041a;

  public static final int mtrl_scrim_color = 0x7f06041b;

  public static final int mtrl_switch_thumb_icon_tint = 0x7f06041c;

  public static final int mtrl_switch_thumb_tint = 0x7f06041d;

  public static final int mtrl_switch_track_decoration_tint = 0x7f06041e;

  public static final int mtrl_switch_track_tint = 0x7f06041f;

  public static final int mtrl_tabs_colored_ripple_color = 0x7f060420;

  public static final int mtrl_tabs_icon_color_selector = 0x7f060421;

  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f060422;

  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060423;

  public static final int mtrl_tabs_ripple_color = 0x7f060424;

  public static final int mtrl_text_btn_text_color_selector = 0x7f060425;

  public static final int mtrl_textinput_default_box_stroke_color = 0x7f060426;

  public static final int mtrl_textinput_disabled_color = 0x7f060427;

  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060428;

  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f060429;

  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f06042a;

  /**
   * no_color is an ordinary entry, at 0x42b (1067). Its name is not checked or treated specially
   * by anything in this class, and it resolves through lookup like every other ID.
   */
  public static final int no_color = 0x7f06042b;

  public static final int notification_action_color_filter = 0x7f06042c;

  public static final int notification_icon_bg_color = 0x7f06042d;

  public static final int notification_material_background_media_default_color = 0x7f06042e;

  public static final int order_detail_tv = 0x7f06042f;

  public static final int order_detail_tv01 = 0x7f060430;

  public static final int order_tv_status = 0x7f060431;

  /**
   * Within the pabr_ names, pabr_66000000 (0x433) comes before pabr_666666 (0x434), because the
   * third characters '0' and '6' decide. Uppercase-led suffixes such as pabr_FF4900 (0x435) come
   * before pabr_black. Lowercase hex-like ones such as pabr_ff4800 (0x43d) come after pabr_e7e7e7.
   */
  public static final int pabr_333333 = 0x7f060432;

  public static final int pabr_66000000 = 0x7f060433;

  public static final int pabr_666666 = 0x7f060434;

  public static final int pabr_FF4900 = 0x7f060435;

  public static final int pabr_FF4C88BD = 0x7f060436;

  public static final int pabr_FF7E00 = 0x7f060437;

  public static final int pabr_black = 0x7f060438;

  public static final int pabr_btn_color = 0x7f060439;

  public static final int pabr_dialog_font_confirm = 0x7f06043a;

  public static final int pabr_disable = 0x7f06043b;

  public static final int pabr_e7e7e7 = 0x7f06043c;

  public static final int pabr_ff4800 = 0x7f06043d;

  public static final int pabr_ffffff = 0x7f06043e;

  public static final int pabr_startface_bt = 0x7f06043f;

  public static final int pabr_transparent_a0 = 0x7f060440;

  public static final int pabr_white = 0x7f060441;

  public static final int page_background = 0x7f060442;

  public static final int partTranslucent = 0x7f060443;

  public static final int pax_core_colorAccent = 0x7f060444;

  public static final int pax_core_colorPrimary = 0x7f060445;

  public static final int pax_core_colorPrimaryDark = 0x7f060446;

  public static final int pax_core_textGray = 0x7f060447;

  public static final int pickerview_bgColor_default = 0x7f060448;

  public static final int pickerview_bgColor_overlay = 0x7f060449;

  public static final int pickerview_bg_topbar = 0x7f06044a;

  public static final int pickerview_timebtn_nor = 0x7f06044b;

  public static final int pickerview_timebtn_pre = 0x7f06044c;

  public static final int pickerview_topbar_title = 0x7f06044d;

  public static final int pickerview_wheelview_textcolor_center = 0x7f06044e;

  public static final int pickerview_wheelview_textcolor_divider = 0x7f06044f;

  public static final int pickerview_wheelview_textcolor_out = 0x7f060450;

  public static final int picture_list_text_color = 0x7f060451;

  public static final int picture_preview_text_color = 0x7f060452;

  public static final int possible_result_points = 0x7f060453;

  public static final int primary_dark_material_dark = 0x7f060454;

  public static final int primary_dark_material_light = 0x7f060455;

  public static final int primary_material_dark = 0x7f060456;

  public static final int primary_material_light = 0x7f060457;

  public static final int primary_text_default_material_dark = 0x7f060458;

  public static final int primary_text_default_material_light = 0x7f060459;

  public static final int primary_text_disabled_material_dark = 0x7f06045a;

  public static final int primary_text_disabled_material_light = 0x7f06045b;

  public static final int product_background = 0x7f06045c;

  public static final int product_bg = 0x7f06045d;

  public static final int product_category_selector_01 = 0x7f06045e;

  public static final int product_category_selector_op = 0x7f06045f;

  public static final int product_list_first_color = 0x7f060460;

  public static final int record_red = 0x7f060461;

  public static final int red_ed2d32 = 0x7f060462;

  public static final int register_hint_tv = 0x7f060463;

  public static final int register_tv = 0x7f060464;

  public static final int register_tv_temp = 0x7f060465;

  public static final int result_view = 0x7f060466;

  public static final int ripple_material_dark = 0x7f060467;

  public static final int ripple_material_light = 0x7f060468;

  public static final int search_product_op_result_bg = 0x7f060469;

  public static final int second_text = 0x7f06046a;

  public static final int secondary_text_default_material_dark = 0x7f06046b;

  public static final int secondary_text_default_material_light = 0x7f06046c;

  public static final int secondary_text_disabled_material_dark = 0x7f06046d;

  public static final int secondary_text_disabled_material_light = 0x7f06046e;

  /**
   * The selector_ names run from 0x46f to 0x48b. Whether a given one is a state list or a plain
   * color is set by its resource, not here. getColorStateList accepts either form, while getColor
   * on a state list yields only the list's default color.
   */
  public static final int selector_00b955_292933 = 0x7f06046f;

  public static final int selector_00b955_9494a5 = 0x7f060470;

  public static final int selector_222222_00b955 = 0x7f060471;

  public static final int selector_333333_00b955 = 0x7f060472;

  public static final int selector_after_sales_error_invoice_type = 0x7f060473;

  public static final int selector_after_sales_invoice_type = 0x7f060474;

  public static final int selector_checkbox_text_color = 0x7f060475;

  public static final int selector_correction_reason = 0x7f060476;

  public static final int selector_often_buy_text = 0x7f060477;

  public static final int selector_red_envelope = 0x7f060478;

  public static final int selector_refund_reason_child_child_color = 0x7f060479;

  public static final int selector_text_color_00b955 = 0x7f06047a;

  public static final int selector_text_color_292933 = 0x7f06047b;

  public static final int selector_text_color_3f3f3f = 0x7f06047c;

  public static final int selector_text_color_category_default = 0x7f06047d;

  public static final int selector_text_color_category_dynamic = 0x7f06047e;

  public static final int selector_text_color_green_white = 0x7f06047f;

  public static final int selector_text_color_refund_order = 0x7f060480;

  public static final int selector_text_color_refund_order_pop = 0x7f060481;

  public static final int selector_text_color_shop_list = 0x7f060482;

  public static final int selector_text_color_tab = 0x7f060483;

  public static final int selector_text_color_tab_000000 = 0x7f060484;

  public static final int selector_text_color_tab_292933 = 0x7f060485;

  public static final int selector_text_color_tab_575766 = 0x7f060486;

  public static final int selector_text_color_tab_676773 = 0x7f060487;

  public static final int selector_text_color_tab_9494a6 = 0x7f060488;

  public static final int selector_text_color_tab_item = 0x7f060489;

  public static final int selector_text_comment_label = 0x7f06048a;

  public static final int selector_text_correction_label = 0x7f06048b;

  public static final int shop_gray = 0x7f06048c;

  public static final int sms_request_available_text = 0x7f06048d;

  public static final int sms_request_unavailable_text = 0x7f06048e;

  public static final int style_color = 0x7f06048f;

  public static final int switch_thumb_disabled_material_dark = 0x7f060490;

  public static final int switch_thumb_disabled_material_light = 0x7f060491;

  public static final int switch_thumb_material_dark = 0x7f060492;

  public static final int switch_thumb_material_light = 0x7f060493;

  public static final int switch_thumb_normal_material_dark = 0x7f060494;

  public static final int switch_thumb_normal_material_light = 0x7f060495;

  /**
   * tab_color_false (0x496) and tab_color_true (0x497) are adjacent only because "false" sorts
   * before "true". Code must not compute one ID from the other by adding 1, since that relies on
   * the current spelling and order.
   */
  public static final int tab_color_false = 0x7f060496;

  public static final int tab_color_true = 0x7f060497;

  public static final int tag_head_background = 0x7f060498;

  public static final int tag_head_stroke = 0x7f060499;

  public static final int tag_head_text = 0x7f06049a;

  public static final int test_color = 0x7f06049b;

  /**
   * In the text_ run, digit-led suffixes take 0x49c to 0x4a7. text_F3F5F7 follows at 0x4a8 because
   * uppercase letters come after digits. Lowercase names such as text_calendar start at 0x4a9.
   */
  public static final int text_000000 = 0x7f06049c;

  public static final int text_00B377 = 0x7f06049d;

  public static final int text_111334 = 0x7f06049e;

  /**
   * text_292933 (0x49f), color_292933 (0xa4) and invoice_tv_292933 (0x1f9) are three separate IDs.
   * Switching a view from one to another changes which resource is read, even though the names end
   * alike.
   */
  public static final int text_292933 = 0x7f06049f;

  public static final int text_35CC98 = 0x7f0604a0;

  public static final int text_3f3f3f = 0x7f0604a1;

  public static final int text_575766 = 0x7f0604a2;

  public static final int text_676773 = 0x7f0604a3;

  public static final int text_898999 = 0x7f0604a4;

  public static final int text_9494A6 = 0x7f0604a5;

  public static final int text_999494A6 = 0x7f0604a6;

  public static final int text_999A9B = 0x7f0604a7;

  public static final int text_F3F5F7 = 0x7f0604a8;

  public static final int text_calendar = 0x7f0604a9;

  public static final int text_calendar_day = 0x7f0604aa;

  public static final int text_cancel = 0x7f0604ab;

  public static final int text_color_333333 = 0x7f0604ac;

  public static final int text_color_35C561 = 0x7f0604ad;

  public static final int text_color_666666 = 0x7f0604ae;

  public static final int text_color_8E8E93 = 0x7f0604af;

  public static final int text_color_999999 = 0x7f0604b0;

  public static final int text_color_FE3D3D = 0x7f0604b1;

  public static final int text_color_cancel_button = 0x7f0604b2;

  public static final int text_color_confirm_button = 0x7f0604b3;

  public static final int text_continuous = 0x7f0604b4;

  public static final int text_day = 0x7f0604b5;

  public static final int text_detail = 0x7f0604b6;

  public static final int text_integral = 0x7f0604b7;

  public static final int text_normal = 0x7f0604b8;

  public static final int text_payment_01 = 0x7f0604b9;

  public static final int text_payment_02 = 0x7f0604ba;

  public static final int text_payment_bg = 0x7f0604bb;

  public static final int text_plan_01 = 0x7f0604bc;

  public static final int text_plan_02 = 0x7f0604bd;

  public static final int text_plan_03 = 0x7f0604be;

  public static final int text_plan_333 = 0x7f0604bf;

  public static final int text_plan_999 = 0x7f0604c0;

  public static final int text_press = 0x7f0604c1;

  public static final int text_replenishment_19f = 0x7f0604c2;

  public static final int text_replenishment_333 = 0x7f0604c3;

  public static final int text_replenishment_FC6E00 = 0x7f0604c4;

  public static final int text_replenishment_FFF390 = 0x7f0604c5;

  public static final int text_replenishment_aaa = 0x7f0604c6;

  public static final int text_search = 0x7f0604c7;

  public static final int text_sign = 0x7f0604c8;

  public static final int text_sign_day = 0x7f0604c9;

  public static final int text_voice_search = 0x7f0604ca;

  public static final int text_wish01 = 0x7f0604cb;

  public static final int text_wish_name = 0x7f0604cc;

  public static final int text_wish_time = 0x7f0604cd;

  public static final int tooltip_background_dark = 0x7f0604ce;

  public static final int tooltip_background_light = 0x7f0604cf;

  public static final int trading_snapshot_btn_go2_detail = 0x7f0604d0;

  public static final int trading_snapshot_count_sku = 0x7f0604d1;

  public static final int trading_snapshot_level2 = 0x7f0604d2;

  public static final int trading_snapshot_tag_uitype_2 = 0x7f0604d3;

  public static final int trans_b = 0x7f0604d4;

  public static final int translucent_background = 0x7f0604d5;

  public static final int translucent_bg_CC = 0x7f0604d6;

  /**
   * The translucent_black_ run has 19 entries, from 0x4d7 (1239) to 0x4e9 (1257), with suffixes 05
   * to 80 in steps of 5, then 90, 95 and 97. The suffixes are zero-padded to two digits, so text
   * order matches numeric order here, unlike the palette runs. A suffix with no field here, such
   * as 85, fails at compile time.
   */
  public static final int translucent_black_05 = 0x7f0604d7;

  public static final int translucent_black_10 = 0x7f0604d8;

  public static final int translucent_black_15 = 0x7f0604d9;

  public static final int translucent_black_20 = 0x7f0604da;

  public static final int translucent_black_25 = 0x7f0604db;

  public static final int translucent_black_30 = 0x7f0604dc;

  public static final int translucent_black_35 = 0x7f0604dd;

  public static final int translucent_black_40 = 0x7f0604de;

  public static final int translucent_black_45 = 0x7f0604df;

  public static final int translucent_black_50 = 0x7f0604e0;

  public static final int translucent_black_55 = 0x7f0604e1;

  public static final int translucent_black_60 = 0x7f0604e2;

  public static final int translucent_black_65 = 0x7f0604e3;

  public static final int translucent_black_70 = 0x7f0604e4;

  public static final int translucent_black_75 = 0x7f0604e5;

  public static final int translucent_black_80 = 0x7f0604e6;

  public static final int translucent_black_90 = 0x7f0604e7;

  public static final int translucent_black_95 = 0x7f0604e8;

  public static final int translucent_black_97 = 0x7f0604e9;

  /**
   * translucent_white_ has 18 entries, from 0x4ea to 0x4fb. It has the same steps as
   * translucent_black_ through 95 but no 97. Code that maps a black suffix to its white
   * counterpart by name must allow for that gap.
   */
  public static final int translucent_white_05 = 0x7f0604ea;

  public static final int translucent_white_10 = 0x7f0604eb;

  public static final int translucent_white_15 = 0x7f0604ec;

  public static final int translucent_white_20 = 0x7f0604ed;

  public static final int translucent_white_25 = 0x7f0604ee;

  public static final int translucent_white_30 = 0x7f0604ef;

  public static final int translucent_white_35 = 0x7f0604f0;

  public static final int translucent_white_40 = 0x7f0604f1;

  public static final int translucent_white_45 = 0x7f0604f2;

  public static final int translucent_white_50 = 0x7f0604f3;

  public static final int translucent_white_55 = 0x7f0604f4;

  public static final int translucent_white_60 = 0x7f0604f5;

  public static final int translucent_white_65 = 0x7f0604f6;

  public static final int translucent_white_70 = 0x7f0604f7;

  public static final int translucent_white_75 = 0x7f0604f8;

  public static final int translucent_white_80 = 0x7f0604f9;

  public static final int translucent_white_90 = 0x7f0604fa;

  public static final int translucent_white_95 = 0x7f0604fb;

  /**
   * transparent (0x4fc), transparent_db (0x4fd) and transparent_white (0x4fe) are three separate
   * entries. The shortest name sorts first as the prefix of the other two.
   */
  public static final int transparent = 0x7f0604fc;

  public static final int transparent_db = 0x7f0604fd;

  public static final int transparent_white = 0x7f0604fe;

  public static final int tv_control = 0x7f0604ff;

  public static final int tv_control_new = 0x7f060500;

  public static final int tv_detail_color_333 = 0x7f060501;

  public static final int tv_detail_color_name = 0x7f060502;

  public static final int tv_detail_recommend_description = 0x7f060503;

  public static final int tv_detail_recommend_image_bg = 0x7f060504;

  public static final int tv_detail_recommend_name = 0x7f060505;

  public static final int tv_detail_recommend_price = 0x7f060506;

  public static final int tv_tab_color = 0x7f060507;

  public static final int tv_tax = 0x7f060508;

  public static final int tv_unfinished = 0x7f060509;

  /**
   * The ucrop_ names run from 0x50a to 0x518. Because these are constants, renaming or removing
   * one breaks each referencing class at compile time. A stale name is caught there, not at run
   * time.
   */
  public static final int ucrop_color_crop_background = 0x7f06050a;

  public static final int ucrop_color_default_crop_frame = 0x7f06050b;

  public static final int ucrop_color_default_crop_grid = 0x7f06050c;

  public static final int ucrop_color_default_dimmed = 0x7f06050d;

  public static final int ucrop_color_default_logo = 0x7f06050e;

  public static final int ucrop_color_grey = 0x7f06050f;

  public static final int ucrop_color_progress_wheel_line = 0x7f060510;

  public static final int ucrop_color_statusbar = 0x7f060511;

  public static final int ucrop_color_toolbar = 0x7f060512;

  public static final int ucrop_color_toolbar_widget = 0x7f060513;

  public static final int ucrop_color_widget = 0x7f060514;

  public static final int ucrop_color_widget_active = 0x7f060515;

  public static final int ucrop_color_widget_background = 0x7f060516;

  public static final int ucrop_color_widget_text = 0x7f060517;

  public static final int ucrop_scale_text_view_selector = 0x7f060518;

  public static final int upsdk_blue_text_007dff = 0x7f060519;

  public static final int upsdk_category_button_select_pressed = 0x7f06051a;

  public static final int upsdk_color_gray_1 = 0x7f06051b;

  public static final int upsdk_color_gray_10 = 0x7f06051c;

  public static final int upsdk_color_gray_7 = 0x7f06051d;

  public static final int upsdk_white = 0x7f06051e;

  /**
   * view_gray and the viewfinder_ names at 0x51f to 0x522 come after the upsdk_ group, because 'v'
   * is above 'u'. The last ID of one group and the first of the next differ by one, with no gap
   * left between groups.
   */
  public static final int view_gray = 0x7f06051f;

  public static final int viewfinder_frame = 0x7f060520;

  public static final int viewfinder_laser = 0x7f060521;

  public static final int viewfinder_mask = 0x7f060522;

  public static final int wheel_black = 0x7f060523;

  public static final int wheel_default_background = 0x7f060524;

  public static final int wheel_text_color_1 = 0x7f060525;

  public static final int wheel_text_color_2 = 0x7f060526;

  public static final int wheel_text_color_3 = 0x7f060527;

  public static final int wheel_text_color_4 = 0x7f060528;

  public static final int wheel_title_bar_background_color = 0x7f060529;

  public static final int wheel_title_bar_cancel_color = 0x7f06052a;

  public static final int wheel_title_bar_ok_color = 0x7f06052b;

  public static final int wheel_title_bar_title_color = 0x7f06052c;

  public static final int wheel_white = 0x7f06052d;

  /**
   * white is index 0x52e, which is 1326. white_50 follows at 0x52f as a longer name with the same
   * prefix. Stored ints are meaningful only against this exact table, so persist names instead
   * when an ID must survive another copy of the app.
   */
  public static final int white = 0x7f06052e;

  public static final int white_50 = 0x7f06052f;

  public static final int wish_tv1 = 0x7f060530;

  public static final int wish_tv2 = 0x7f060531;

  public static final int zz_player_progress_bg = 0x7f060532;

  public static final int zz_player_progress_first = 0x7f060533;

  /**
   * The last constant, 0x7f060534, has index 0x534, which is 1332. With the first entry at index
   * 0, that gives 1,333 entries, one per field declared above. zz_ names close the table because
   * 'z' is the highest letter that starts any name here.
   */
  public static final int zz_player_progress_second = 0x7f060534;

  /**
   * Private and empty, so no code outside the class can create an instance. All use goes through
   * the static fields, which need no object.
   */
  private R$color() {}
}
