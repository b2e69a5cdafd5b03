package com.lannetia.push;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int upsdk_cancel_normal = 2131233152;
        public static final int upsdk_third_download_bg=2131233154;
        public static final int upsdk_btn_emphasis_normal_layer=2131233150;
        public static final int upsdk_cancel_pressed_bg=2131233153;
        public static final int upsdk_update_all_button=2131233155;
        public static final int upsdk_cancel_bg=2131233151;

        private drawable() {
        }
    }


    public static final class color {

        public static final int upsdk_category_button_select_pressed = 2131100954;
        public static final int upsdk_white = 2131100958;
        public static final int upsdk_blue_text_007dff = 2131100953;
        public static final int upsdk_color_gray_7 = 2131100957;
        public static final int upsdk_color_gray_10 = 2131100956;
        public static final int upsdk_color_gray_1 = 2131100955;
        public static final int emui_color_gray_7 = 2131100125;
        public static final int emui_color_gray_10 = 2131100124;
        public static final int emui_color_gray_1 = 2131100123;

        private color() {
        }
    }


    public static final class Id {

        public static final int size_layout = 2131299222;

        public static final int content_layout = 2131296866;

        public static final int download_info_progress = 2131296998;


        public static final int scroll_layout = 2131299124;

        public static final int appsize_textview = 2131296403;

        public static final int enable_service_text = 2131297032;


        public static final int third_app_warn_text = 2131299477;

        public static final int hms_progress_text = 2131297305;


        public static final int allsize_textview = 2131296375;

        public static final int cancel_imageview = 2131296572;

        public static final int action = 2131296337;

        public static final int divider = 2131296984;

        public static final int content_textview = 2131296867;

        public static final int cancel_bg = 2131296570;

        public static final int version_textview =2131301321;


        public static final int third_app_dl_progress_text = 2131299475;

        public static final int version_layout = 2131301320;

        public static final int third_app_dl_progressbar = 2131299476;

        public static final int name_textview = 2131298486;

        public static final int name_layout = 2131298485;


        public static final int hms_progress_bar = 2131297304;


        public static final int hms_message_text = 2131297303;

        private Id() {
        }
    }


    public static final class layout {

        public static final int activity_endisable_service=2131493003;

        public static final int upsdk_ota_update_view=2131494137;

        public static final int hms_download_progress=2131493443;

        public static final int upsdk_app_dl_progress_dialog=2131494136;

        private layout() {
        }
    }


    public static final class dimen {

        public static final int upsdk_master_subtitle = 2131166865;

        public static final int upsdk_margin_m = 2131166862;

        public static final int upsdk_margin_l = 2131166861;

        public static final int upsdk_margin_xs = 2131166863;



        public static final int upsdk_master_body_2 = 2131166864;

        private dimen() {
        }
    }



    public static final class style {

        public static final int upsdkDlDialog = 2131953034;

        private style() {
        }
    }

    public static final class string {

        // tip_loginIn：登入返回消息   tip_loginOut：登出消息   tip_setalias：别名消息
        public static final int tip_loginIn = 2131887095;

        public static final int tip_loginOut = 2131887097;

        public static final int app_name = 2131886182;

        public static final int hms_retry = 2131886404;

        public static final int hms_update_continue = 2131886406;

        public static final int system_default_channel = 2131887061;

        public static final int hms_downloading_loading = 2131886396;

        public static final int hms_base_google = 2131886383;
        public static final int hms_check_no_update = 2131886389;

        public static final int hms_gamebox_name = 2131886398;

        public static final int hms_bindfaildlg_title = 2131886386;

        public static final int upsdk_store_url = 2131887142;

        public static final int hms_update_message = 2131886407;

        public static final int upsdk_install = 2131887134;

        public static final int hms_base_vmall = 2131886384;

        public static final int hms_abort_message = 2131886382;

        public static final int hms_bindfaildlg_message = 2131886385;

        public static final int hms_update_title = 2131886410;

        public static final int upsdk_app_version = 2131887127;

        public static final int hms_check_failure = 2131886388;

        public static final int upsdk_detail = 2131887132;

        public static final int push_cat_body = 2131886786;

        public static final int tip_loginIn_failed = 2131887096;

        public static final int push_cat_head = 2131886787;

        public static final int upsdk_getting_message_fail_prompt_toast = 2131887133;

        public static final int upsdk_ota_force_cancel_new = 2131887138;

        public static final int upsdk_storage_utils = 2131887141;

        public static final int upsdk_app_download_info_new = 2131887125;

        public static final int tip_loginOut_ailed = 2131887098;

        public static final int hms_downloading_new = 2131886397;

        public static final int upsdk_connect_server_fail_prompt_toast = 2131887131;

        public static final int upsdk_app_dl_installing = 2131887124;

        public static final int hms_downloading = 2131886395;

        public static final int hms_push_channel = 2131886401;

        public static final int upsdk_third_app_dl_sure_cancel_download = 2131887145;

        public static final int hms_install = 2131886399;

        public static final int hms_confirm = 2131886391;

        public static final int upsdk_cancel = 2131887128;

        public static final int hms_checking = 2131886390;

        public static final int tip_setalias = 2131887099;

        public static final int upsdk_updating = 2131887147;

        public static final int upsdk_choice_update = 2131887130;

        public static final int upsdk_ota_cancel = 2131887137;

        public static final int upsdk_third_app_dl_install_failed = 2131887144;

        public static final int hms_download_failure = 2131886392;

        public static final int hms_download_no_space = 2131886393;

        public static final int hms_push_google = 2131886402;

        public static final int upsdk_checking_update_prompt = 2131887129;

        public static final int upsdk_ota_notify_updatebtn = 2131887139;

        public static final int hms_download_retry = 2131886394;

        public static final int upsdk_update_check_no_new_version = 2131887146;

        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131887143;

        public static final int hms_install_message = 2131886400;

        public static final int upsdk_ota_title = 2131887140;

        public static final int tip_setalias_failed = 2131887100;

        public static final int hms_abort = 2131886381;

        public static final int hms_cancel = 2131886387;

        public static final int hms_push_vmall = 2131886403;

        public static final int hms_update = 2131886405;

        public static final int upsdk_ota_app_name = 2131887136;

        public static final int hms_update_message_new = 2131886408;

        public static final int upsdk_no_available_network_prompt_toast = 2131887135;

        public static final int hms_update_nettype = 2131886409;

        public static final int upsdk_app_size = 2131887126;

        private string() {
        }
    }
}
