/*
 * Maps names to fixed int ids in the shape Android uses for resource ids, one public static final
 * int per name, with no methods and no mutable state. The fields are listed in case-sensitive name
 * order, with uppercase-initial names first, and their values rise strictly in that same order
 * from 0x7f120000 to 0x7f120591. Most fields are constant variables, so Java copies their values
 * into any class that reads them. The 28 blank finals get their values only when the static block
 * at the end runs. Reading one of those therefore initializes the class, and none of them can be
 * used as a switch case label.
 */
package com.fenvanor.home;

// Mirrors: com.fenvanor.home.R.string
public final class R$string {

    /**
     * Private and never called from inside the class, so together with the final class modifier no
     * instance can be made. Callers only ever read the static fields, as in R$string.app_name.
     */
    private R$string() {}

    /**
     * Lowest id in the class, 0x7f120000. New entries must keep both the name order and the rising
     * ids, because every value shown is one step past an earlier one or jumps forward, never back.
     */
    public static final int Language_priority = 0x7f120000;

    public static final int Language_warn = 0x7f120001;

    /**
     * The digit in this name is kept exactly as written; the id is simply the third value of the
     * leading run, 0x7f120002.
     */
    public static final int Report_3_count = 0x7f120002;

    public static final int Report_Dynamic = 0x7f120003;

    public static final int Report_Please_fill_in_a_detailed = 0x7f120004;

    public static final int Report_Please_select_a_reason = 0x7f120005;

    public static final int Report_Submit = 0x7f120006;

    public static final int Report_language = 0x7f120007;

    /**
     * Report_tag at 0x7f120008 closes a contiguous run of nine ids, 0x7f120000 through 0x7f120008,
     * that began with Language_priority. The next field continues at 0x7f120009 with no value
     * skipped.
     */
    public static final int Report_tag = 0x7f120008;

    /**
     * The 27 abc_ names occupy 0x7f120009 through 0x7f120023 contiguously. That is 0x23 minus 0x09
     * plus one, which matches the 27 declarations that follow.
     */
    public static final int abc_action_bar_home_description = 0x7f120009;

    public static final int abc_action_bar_up_description = 0x7f12000a;

    public static final int abc_action_menu_overflow_description = 0x7f12000b;

    public static final int abc_action_mode_done = 0x7f12000c;

    public static final int abc_activity_chooser_view_see_all = 0x7f12000d;

    public static final int abc_activitychooserview_choose_application = 0x7f12000e;

    public static final int abc_capital_off = 0x7f12000f;

    public static final int abc_capital_on = 0x7f120010;

    public static final int abc_menu_alt_shortcut_label = 0x7f120011;

    public static final int abc_menu_ctrl_shortcut_label = 0x7f120012;

    public static final int abc_menu_delete_shortcut_label = 0x7f120013;

    public static final int abc_menu_enter_shortcut_label = 0x7f120014;

    public static final int abc_menu_function_shortcut_label = 0x7f120015;

    public static final int abc_menu_meta_shortcut_label = 0x7f120016;

    public static final int abc_menu_shift_shortcut_label = 0x7f120017;

    public static final int abc_menu_space_shortcut_label = 0x7f120018;

    public static final int abc_menu_sym_shortcut_label = 0x7f120019;

    public static final int abc_prepend_shortcut_label = 0x7f12001a;

    public static final int abc_search_hint = 0x7f12001b;

    public static final int abc_searchview_description_clear = 0x7f12001c;

    public static final int abc_searchview_description_query = 0x7f12001d;

    public static final int abc_searchview_description_search = 0x7f12001e;

    public static final int abc_searchview_description_submit = 0x7f12001f;

    public static final int abc_searchview_description_voice = 0x7f120020;

    public static final int abc_shareactionprovider_share_with = 0x7f120021;

    public static final int abc_shareactionprovider_share_with_application = 0x7f120022;

    public static final int abc_toolbar_collapse_description = 0x7f120023;

    /**
     * Continues directly from abc_toolbar_collapse_description (0x7f120023), so 0x7f120024 is the
     * next value after that run.
     */
    public static final int add_blacklist = 0x7f120024;

    /**
     * Blank final, set to 0x7f120025 in the static block. That value sits exactly between
     * add_blacklist (0x7f120024) and advanced_screening (0x7f120026), so the rising order still
     * holds even though the value is not written here.
     */
    public static final int additional_display;

    /**
     * A constant variable, so a class reading it stores 0x7f120026 itself. Changing this value
     * needs those readers rebuilt, unlike additional_display just above, which is read at run
     * time.
     */
    public static final int advanced_screening = 0x7f120026;

    public static final int app_name = 0x7f120027;

    public static final int appbar_scrolling_view_behavior = 0x7f120028;

    public static final int authentication = 0x7f120029;

    /**
     * The 14 aweme_ names take 0x7f12002a through 0x7f120037 without skipping a value: 0x37 minus
     * 0x2a plus one gives 14.
     */
    public static final int aweme_loading = 0x7f12002a;

    public static final int aweme_open_error_tips_cancel = 0x7f12002b;

    public static final int aweme_open_network_error_confirm = 0x7f12002c;

    public static final int aweme_open_network_error_tips = 0x7f12002d;

    public static final int aweme_open_network_error_title = 0x7f12002e;

    public static final int aweme_open_ssl_cancel = 0x7f12002f;

    public static final int aweme_open_ssl_continue = 0x7f120030;

    public static final int aweme_open_ssl_error = 0x7f120031;

    public static final int aweme_open_ssl_expired = 0x7f120032;

    public static final int aweme_open_ssl_mismatched = 0x7f120033;

    public static final int aweme_open_ssl_notyetvalid = 0x7f120034;

    public static final int aweme_open_ssl_ok = 0x7f120035;

    public static final int aweme_open_ssl_untrusted = 0x7f120036;

    public static final int aweme_open_ssl_warning = 0x7f120037;

    /**
     * Jumps from 0x7f120037 to 0x7f12003f, so the seven values 0x7f120038 to 0x7f12003e have no
     * field in this class. An id must never be computed by adding an offset to a neighbour.
     */
    public static final int banner_adapter_null_error = 0x7f12003f;

    public static final int bar_string_placeholder = 0x7f120040;

    /**
     * The base_ names with uppercase letters after the prefix, such as base_AliPay through
     * base_Your_avatar_failed, sort ahead of base_album_selection. In case-sensitive order every
     * uppercase letter comes before every lowercase one, and the ids follow that order.
     */
    public static final int base_AliPay = 0x7f120041;

    public static final int base_Notice = 0x7f120042;

    public static final int base_Payment = 0x7f120043;

    public static final int base_Recharge = 0x7f120044;

    public static final int base_WeChatPay = 0x7f120045;

    public static final int base_Your_avatar_failed = 0x7f120046;

    public static final int base_album_selection = 0x7f120047;

    public static final int base_cancel = 0x7f120048;

    /**
     * Blank final given 0x7f120049 in the static block, between base_cancel (0x7f120048) and
     * base_coin_RMB (0x7f12004a). A switch over an int cannot name this field as a case label, but
     * an equality test against it works.
     */
    public static final int base_chat_lock_func_tips;

    public static final int base_coin_RMB = 0x7f12004a;

    public static final int base_coin_Taiwan = 0x7f12004b;

    public static final int base_coin_USA = 0x7f12004c;

    public static final int base_coin_Vietnam = 0x7f12004d;

    public static final int base_day_ago = 0x7f12004e;

    public static final int base_first_charge_gift_package = 0x7f12004f;

    public static final int base_gold_Lack_of_diamonds = 0x7f120050;

    public static final int base_hour_ago = 0x7f120051;

    public static final int base_join_promoter = 0x7f120052;

    public static final int base_just_recommended = 0x7f120053;

    public static final int base_live_photo = 0x7f120054;

    public static final int base_minute_ago = 0x7f120055;

    public static final int base_no_google_play = 0x7f120056;

    public static final int base_not_promoter_yet = 0x7f120057;

    public static final int base_pay_agree = 0x7f120058;

    public static final int base_pay_deal = 0x7f120059;

    public static final int base_pay_des = 0x7f12005a;

    public static final int base_pay_diamond_count = 0x7f12005b;

    public static final int base_pay_fail_des = 0x7f12005c;

    public static final int base_redeemend = 0x7f12005d;

    public static final int base_sign_in_des = 0x7f12005e;

    public static final int base_sure = 0x7f12005f;

    /**
     * The basepopup_ names run contiguously from 0x7f120060 to 0x7f120068, directly after
     * base_sure at 0x7f12005f.
     */
    public static final int basepopup_error_decorview = 0x7f120060;

    public static final int basepopup_error_destroyed = 0x7f120061;

    public static final int basepopup_error_non_act_context = 0x7f120062;

    public static final int basepopup_error_thread = 0x7f120063;

    public static final int basepopup_has_been_shown = 0x7f120064;

    public static final int basepopup_host = 0x7f120065;

    public static final int basepopup_shown_successful = 0x7f120066;

    public static final int basepopup_window_not_prepare = 0x7f120067;

    public static final int basepopup_window_prepared = 0x7f120068;

    /**
     * Jumps from 0x7f120068 to 0x7f120086, so the 29 values 0x7f120069 to 0x7f120085 are not
     * assigned to any field here.
     */
    public static final int bind_mobile_number = 0x7f120086;

    public static final int binding_phone_tips = 0x7f120087;

    public static final int blacklist_msg = 0x7f120088;

    public static final int blacklist_title = 0x7f120089;

    /**
     * 0x7f12008a is skipped between blacklist_title (0x7f120089) and this field (0x7f12008b).
     */
    public static final int bottom_sheet_behavior = 0x7f12008b;

    public static final int bottomsheet_action_expand_halfway = 0x7f12008c;

    /**
     * The four brvah_ names take 0x7f12008d to 0x7f120090 in order.
     */
    public static final int brvah_load_complete = 0x7f12008d;

    public static final int brvah_load_end = 0x7f12008e;

    public static final int brvah_load_failed = 0x7f12008f;

    public static final int brvah_loading = 0x7f120090;

    /**
     * 0x7f120091 is skipped between brvah_loading (0x7f120090) and cancel_cancel (0x7f120092).
     */
    public static final int cancel_cancel = 0x7f120092;

    public static final int cancel_like = 0x7f120093;

    /**
     * The three character_counter_ names take 0x7f120094 to 0x7f120096 contiguously.
     */
    public static final int character_counter_content_description = 0x7f120094;

    public static final int character_counter_overflowed_content_description = 0x7f120095;

    public static final int character_counter_pattern = 0x7f120096;

    /**
     * Blank final set to 0x7f1200a9 in the static block. The 18 values 0x7f120097 to 0x7f1200a8,
     * between character_counter_pattern and this field, are not used in this class.
     */
    public static final int chat_call_permission_denied;

    /**
     * Value 0x7f1200bf follows chat_call_permission_denied (0x7f1200a9), leaving 0x7f1200aa to
     * 0x7f1200be (21 values) without a field.
     */
    public static final int chat_camera_permission_denied = 0x7f1200bf;

    /**
     * A large forward jump to 0x7f120187 keeps the ids rising even across widely spaced values.
     */
    public static final int chat_storage_permission_denied = 0x7f120187;

    /**
     * Blank final set to 0x7f120195, between chat_storage_permission_denied (0x7f120187) and
     * chip_text (0x7f1201b1). Reading it triggers class initialization, while reading either
     * neighbour does not.
     */
    public static final int chat_to_settings;

    /**
     * 0x7f1201b1 is the first value after the chat_ names.
     */
    public static final int chip_text = 0x7f1201b1;

    public static final int clear_text_end_icon_content_description = 0x7f1201b2;

    /**
     * 0x7f1201b3 is skipped. The 23 com_facebook_ names then fill 0x7f1201b4 through 0x7f1201ca:
     * 0xca minus 0xb4 plus one gives 23.
     */
    public static final int com_facebook_device_auth_instructions = 0x7f1201b4;

    public static final int com_facebook_image_download_unknown_error = 0x7f1201b5;

    public static final int com_facebook_internet_permission_error_message = 0x7f1201b6;

    public static final int com_facebook_internet_permission_error_title = 0x7f1201b7;

    public static final int com_facebook_like_button_liked = 0x7f1201b8;

    public static final int com_facebook_like_button_not_liked = 0x7f1201b9;

    public static final int com_facebook_loading = 0x7f1201ba;

    public static final int com_facebook_loginview_cancel_action = 0x7f1201bb;

    public static final int com_facebook_loginview_log_in_button = 0x7f1201bc;

    public static final int com_facebook_loginview_log_in_button_continue = 0x7f1201bd;

    public static final int com_facebook_loginview_log_in_button_long = 0x7f1201be;

    public static final int com_facebook_loginview_log_out_action = 0x7f1201bf;

    public static final int com_facebook_loginview_log_out_button = 0x7f1201c0;

    public static final int com_facebook_loginview_logged_in_as = 0x7f1201c1;

    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f1201c2;

    public static final int com_facebook_send_button_text = 0x7f1201c3;

    public static final int com_facebook_share_button_text = 0x7f1201c4;

    public static final int com_facebook_smart_device_instructions = 0x7f1201c5;

    public static final int com_facebook_smart_device_instructions_or = 0x7f1201c6;

    public static final int com_facebook_smart_login_confirmation_cancel = 0x7f1201c7;

    public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f1201c8;

    public static final int com_facebook_smart_login_confirmation_title = 0x7f1201c9;

    public static final int com_facebook_tooltip_default = 0x7f1201ca;

    /**
     * The uppercase-initial comm_ names (comm_Ads through comm_Sexual_Content) come before
     * comm_charge_user_tips by case-sensitive order. The comm_ names together span 0x7f1201cb to
     * 0x7f1201d3.
     */
    public static final int comm_Ads = 0x7f1201cb;

    public static final int comm_Kids = 0x7f1201cc;

    public static final int comm_Photo_guidelines = 0x7f1201cd;

    public static final int comm_Religion = 0x7f1201ce;

    public static final int comm_Sexual_Content = 0x7f1201cf;

    public static final int comm_charge_user_tips = 0x7f1201d0;

    public static final int comm_every_day_say_hi = 0x7f1201d1;

    public static final int comm_pay_fail_tips = 0x7f1201d2;

    public static final int comm_tips = 0x7f1201d3;

    /**
     * The 29 common_ names take 0x7f1201d4 through 0x7f1201f0 without skipping any value.
     */
    public static final int common_cn_code = 0x7f1201d4;

    public static final int common_cn_name = 0x7f1201d5;

    public static final int common_google_play_services_enable_button = 0x7f1201d6;

    public static final int common_google_play_services_enable_text = 0x7f1201d7;

    public static final int common_google_play_services_enable_title = 0x7f1201d8;

    public static final int common_google_play_services_install_button = 0x7f1201d9;

    public static final int common_google_play_services_install_text = 0x7f1201da;

    public static final int common_google_play_services_install_title = 0x7f1201db;

    public static final int common_google_play_services_notification_channel_name = 0x7f1201dc;

    public static final int common_google_play_services_notification_ticker = 0x7f1201dd;

    public static final int common_google_play_services_unknown_issue = 0x7f1201de;

    public static final int common_google_play_services_unsupported_text = 0x7f1201df;

    public static final int common_google_play_services_update_button = 0x7f1201e0;

    public static final int common_google_play_services_update_text = 0x7f1201e1;

    public static final int common_google_play_services_update_title = 0x7f1201e2;

    public static final int common_google_play_services_updating_text = 0x7f1201e3;

    public static final int common_google_play_services_wear_update_text = 0x7f1201e4;

    public static final int common_hk_code = 0x7f1201e5;

    public static final int common_hk_name = 0x7f1201e6;

    public static final int common_macao_code = 0x7f1201e7;

    public static final int common_macao_name = 0x7f1201e8;

    public static final int common_no_data_hint = 0x7f1201e9;

    public static final int common_open_on_phone = 0x7f1201ea;

    public static final int common_signin_button_text = 0x7f1201eb;

    public static final int common_signin_button_text_long = 0x7f1201ec;

    public static final int common_tw_code = 0x7f1201ed;

    public static final int common_tw_name = 0x7f1201ee;

    public static final int common_vit_code = 0x7f1201ef;

    public static final int common_vit_name = 0x7f1201f0;

    public static final int confirm = 0x7f1201f1;

    /**
     * Blank final set to 0x7f1201f2 in the static block, directly after confirm (0x7f1201f1).
     */
    public static final int continue_display;

    /**
     * Blank final set to 0x7f1201f3, one past continue_display.
     */
    public static final int cost_display;

    /**
     * Blank final set to 0x7f1201f5, so 0x7f1201f4 has no field. Its uppercase V places it before
     * detail_care in the name order.
     */
    public static final int detail_VIP;

    /**
     * Blank final set to 0x7f1201f6, one past detail_VIP.
     */
    public static final int detail_care;

    public static final int detail_dynamic = 0x7f1201f7;

    public static final int detail_dynamic_em = 0x7f1201f8;

    /**
     * Blank final set to 0x7f1201f9 between two constant variables, detail_dynamic_em (0x7f1201f8)
     * and detail_like (0x7f1201fa). Readers get those neighbours copied in, but this one is
     * fetched from the class when it runs.
     */
    public static final int detail_hot;

    public static final int detail_like = 0x7f1201fa;

    public static final int detail_liked = 0x7f1201fb;

    public static final int detail_report = 0x7f1201fc;

    /**
     * 0x7f1201fd is skipped between detail_report (0x7f1201fc) and this field (0x7f1201fe).
     */
    public static final int diamonds_display = 0x7f1201fe;

    public static final int error_icon_content_description = 0x7f1201ff;

    /**
     * The 53 exo_ names take 0x7f120200 through 0x7f120234 contiguously: 0x234 minus 0x200 plus
     * one gives 53.
     */
    public static final int exo_controls_cc_disabled_description = 0x7f120200;

    public static final int exo_controls_cc_enabled_description = 0x7f120201;

    public static final int exo_controls_custom_playback_speed = 0x7f120202;

    public static final int exo_controls_fastforward_description = 0x7f120203;

    public static final int exo_controls_fullscreen_enter_description = 0x7f120204;

    public static final int exo_controls_fullscreen_exit_description = 0x7f120205;

    public static final int exo_controls_hide = 0x7f120206;

    public static final int exo_controls_next_description = 0x7f120207;

    public static final int exo_controls_overflow_hide_description = 0x7f120208;

    public static final int exo_controls_overflow_show_description = 0x7f120209;

    public static final int exo_controls_pause_description = 0x7f12020a;

    public static final int exo_controls_play_description = 0x7f12020b;

    public static final int exo_controls_playback_speed = 0x7f12020c;

    public static final int exo_controls_previous_description = 0x7f12020d;

    public static final int exo_controls_repeat_all_description = 0x7f12020e;

    public static final int exo_controls_repeat_off_description = 0x7f12020f;

    public static final int exo_controls_repeat_one_description = 0x7f120210;

    public static final int exo_controls_rewind_description = 0x7f120211;

    public static final int exo_controls_seek_bar_description = 0x7f120212;

    public static final int exo_controls_settings_description = 0x7f120213;

    public static final int exo_controls_show = 0x7f120214;

    public static final int exo_controls_shuffle_off_description = 0x7f120215;

    public static final int exo_controls_shuffle_on_description = 0x7f120216;

    public static final int exo_controls_stop_description = 0x7f120217;

    public static final int exo_controls_time_placeholder = 0x7f120218;

    public static final int exo_controls_vr_description = 0x7f120219;

    public static final int exo_download_completed = 0x7f12021a;

    public static final int exo_download_description = 0x7f12021b;

    public static final int exo_download_downloading = 0x7f12021c;

    public static final int exo_download_failed = 0x7f12021d;

    public static final int exo_download_notification_channel_name = 0x7f12021e;

    public static final int exo_download_paused = 0x7f12021f;

    public static final int exo_download_paused_for_network = 0x7f120220;

    public static final int exo_download_paused_for_wifi = 0x7f120221;

    public static final int exo_download_removing = 0x7f120222;

    public static final int exo_item_list = 0x7f120223;

    public static final int exo_track_bitrate = 0x7f120224;

    public static final int exo_track_mono = 0x7f120225;

    public static final int exo_track_resolution = 0x7f120226;

    public static final int exo_track_role_alternate = 0x7f120227;

    public static final int exo_track_role_closed_captions = 0x7f120228;

    public static final int exo_track_role_commentary = 0x7f120229;

    public static final int exo_track_role_supplementary = 0x7f12022a;

    public static final int exo_track_selection_auto = 0x7f12022b;

    public static final int exo_track_selection_none = 0x7f12022c;

    public static final int exo_track_selection_title_audio = 0x7f12022d;

    public static final int exo_track_selection_title_text = 0x7f12022e;

    public static final int exo_track_selection_title_video = 0x7f12022f;

    public static final int exo_track_stereo = 0x7f120230;

    public static final int exo_track_surround = 0x7f120231;

    public static final int exo_track_surround_5_point_1 = 0x7f120232;

    public static final int exo_track_surround_7_point_1 = 0x7f120233;

    public static final int exo_track_unknown = 0x7f120234;

    public static final int exposed_dropdown_menu_content_description = 0x7f120235;

    public static final int fab_transformation_scrim_behavior = 0x7f120236;

    public static final int fab_transformation_sheet_behavior = 0x7f120237;

    /**
     * 0x7f120238 is skipped after fab_transformation_sheet_behavior (0x7f120237).
     */
    public static final int fcm_2_args = 0x7f120239;

    public static final int fcm_fallback_notification_channel_label = 0x7f12023a;

    public static final int fcm_no_args = 0x7f12023b;

    public static final int female = 0x7f12023c;

    /**
     * Blank final set to 0x7f120244 in the static block. The seven values 0x7f12023d to
     * 0x7f120243, after female, are not used here.
     */
    public static final int filter_settings;

    /**
     * 0x7f120245 is skipped, so this field holds 0x7f120246.
     */
    public static final int gender_reference = 0x7f120246;

    /**
     * Jumps from 0x7f120246 to 0x7f120253, leaving twelve values without a field.
     */
    public static final int guide = 0x7f120253;

    public static final int guide_1 = 0x7f120254;

    /**
     * 0x7f120255 to 0x7f120258 are skipped after guide_1 (0x7f120254).
     */
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f120259;

    /**
     * The 24 home_ names take 0x7f12025a through 0x7f120271 with no value skipped. Ten of them are
     * blank finals mixed in with constants, so which kind a field is cannot be told from its
     * position.
     */
    public static final int home_Countries_regions = 0x7f12025a;

    public static final int home_become_a_vip = 0x7f12025b;

    /**
     * Blank final set to 0x7f12025c. Code that needs a case label for this id has to use an
     * if/else comparison instead.
     */
    public static final int home_chat;

    public static final int home_country_no_data_hint = 0x7f12025d;

    /**
     * Blank final set to 0x7f12025e, after home_country_no_data_hint (0x7f12025d).
     */
    public static final int home_entertainment;

    /**
     * Blank final set to 0x7f12025f, one below home_find (0x7f120260).
     */
    public static final int home_featured;

    public static final int home_find = 0x7f120260;

    public static final int home_guide_next_setup = 0x7f120261;

    public static final int home_guide_ok = 0x7f120262;

    /**
     * Blank final set to 0x7f120263, after home_guide_ok (0x7f120262).
     */
    public static final int home_match_back;

    /**
     * Blank final set to 0x7f120264. home_match_text_join at 0x7f120265 next to it is a constant
     * variable.
     */
    public static final int home_match_text;

    public static final int home_match_text_join = 0x7f120265;

    /**
     * Blank final set to 0x7f120266, one past home_match_text_join.
     */
    public static final int home_match_text_person;

    /**
     * Blank final set to 0x7f120267, just below home_newcomer (0x7f120268).
     */
    public static final int home_more;

    public static final int home_newcomer = 0x7f120268;

    public static final int home_no_money = 0x7f120269;

    public static final int home_no_money_des = 0x7f12026a;

    /**
     * Blank final set to 0x7f12026b, after home_no_money_des (0x7f12026a).
     */
    public static final int home_people;

    /**
     * Blank final set to 0x7f12026c, just below home_task_center (0x7f12026d).
     */
    public static final int home_stow;

    public static final int home_task_center = 0x7f12026d;

    public static final int home_unlock_area_flag = 0x7f12026e;

    public static final int home_unlock_vip_gift_flag = 0x7f12026f;

    /**
     * Blank final set to 0x7f120270, the last blank final among the home_ names and one below
     * home_waite (0x7f120271).
     */
    public static final int home_vip;

    public static final int home_waite = 0x7f120271;

    public static final int icon_content_description = 0x7f120272;

    public static final int indicator_color_error = 0x7f120273;

    public static final int item_view_role_description = 0x7f120274;

    /**
     * Blank final set to 0x7f120275, directly after item_view_role_description (0x7f120274).
     */
    public static final int later_display;

    /**
     * Jumps from 0x7f120275 to 0x7f1202ff, the widest single skip in the class at 137 values.
     */
    public static final int male = 0x7f1202ff;

    /**
     * The material_ names run from 0x7f120300 to 0x7f120313 with no value skipped.
     */
    public static final int material_clock_display_divider = 0x7f120300;

    public static final int material_clock_toggle_content_description = 0x7f120301;

    public static final int material_hour_selection = 0x7f120302;

    public static final int material_hour_suffix = 0x7f120303;

    public static final int material_minute_selection = 0x7f120304;

    public static final int material_minute_suffix = 0x7f120305;

    public static final int material_motion_easing_accelerated = 0x7f120306;

    public static final int material_motion_easing_decelerated = 0x7f120307;

    public static final int material_motion_easing_emphasized = 0x7f120308;

    public static final int material_motion_easing_linear = 0x7f120309;

    public static final int material_motion_easing_standard = 0x7f12030a;

    public static final int material_slider_range_end = 0x7f12030b;

    public static final int material_slider_range_start = 0x7f12030c;

    public static final int material_timepicker_am = 0x7f12030d;

    public static final int material_timepicker_clock_mode_description = 0x7f12030e;

    public static final int material_timepicker_hour = 0x7f12030f;

    public static final int material_timepicker_minute = 0x7f120310;

    public static final int material_timepicker_pm = 0x7f120311;

    public static final int material_timepicker_select_time = 0x7f120312;

    public static final int material_timepicker_text_input_mode_description = 0x7f120313;

    public static final int messenger_send_button_text = 0x7f120314;

    /**
     * The mine_ ids are far apart (0x7f12031f, 0x7f12036d, 0x7f12038b to 0x7f12038e, 0x7f120403,
     * 0x7f120415). Only their order, not their spacing, can be relied on.
     */
    public static final int mine_Bank_card = 0x7f12031f;

    public static final int mine_GooglePay = 0x7f12036d;

    public static final int mine_Payment = 0x7f12038b;

    public static final int mine_Payment_method = 0x7f12038c;

    public static final int mine_Payoneer = 0x7f12038d;

    public static final int mine_Paypal = 0x7f12038e;

    public static final int mine_go_vip_money_renewal = 0x7f120403;

    public static final int mine_other_methods = 0x7f120415;

    public static final int minutes_display = 0x7f120451;

    public static final int more_less = 0x7f120472;

    public static final int more_view = 0x7f120473;

    /**
     * The mtrl_ names fill 0x7f120474 through 0x7f120496 contiguously.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f120474;

    public static final int mtrl_chip_close_icon_content_description = 0x7f120475;

    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f120476;

    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120477;

    public static final int mtrl_picker_a11y_next_month = 0x7f120478;

    public static final int mtrl_picker_a11y_prev_month = 0x7f120479;

    public static final int mtrl_picker_announce_current_selection = 0x7f12047a;

    public static final int mtrl_picker_cancel = 0x7f12047b;

    public static final int mtrl_picker_confirm = 0x7f12047c;

    public static final int mtrl_picker_date_header_selected = 0x7f12047d;

    public static final int mtrl_picker_date_header_title = 0x7f12047e;

    public static final int mtrl_picker_date_header_unselected = 0x7f12047f;

    public static final int mtrl_picker_day_of_week_column_header = 0x7f120480;

    public static final int mtrl_picker_invalid_format = 0x7f120481;

    public static final int mtrl_picker_invalid_format_example = 0x7f120482;

    public static final int mtrl_picker_invalid_format_use = 0x7f120483;

    public static final int mtrl_picker_invalid_range = 0x7f120484;

    public static final int mtrl_picker_navigate_to_year_description = 0x7f120485;

    public static final int mtrl_picker_out_of_range = 0x7f120486;

    public static final int mtrl_picker_range_header_only_end_selected = 0x7f120487;

    public static final int mtrl_picker_range_header_only_start_selected = 0x7f120488;

    public static final int mtrl_picker_range_header_selected = 0x7f120489;

    public static final int mtrl_picker_range_header_title = 0x7f12048a;

    public static final int mtrl_picker_range_header_unselected = 0x7f12048b;

    public static final int mtrl_picker_save = 0x7f12048c;

    public static final int mtrl_picker_text_input_date_hint = 0x7f12048d;

    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f12048e;

    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f12048f;

    public static final int mtrl_picker_text_input_day_abbr = 0x7f120490;

    public static final int mtrl_picker_text_input_month_abbr = 0x7f120491;

    public static final int mtrl_picker_text_input_year_abbr = 0x7f120492;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120493;

    public static final int mtrl_picker_toggle_to_day_selection = 0x7f120494;

    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120495;

    public static final int mtrl_picker_toggle_to_year_selection = 0x7f120496;

    public static final int multiple_options = 0x7f120497;

    public static final int no_content = 0x7f120498;

    public static final int not_network = 0x7f120499;

    /**
     * 0x7f12049a to 0x7f1204a1 are skipped after not_network (0x7f120499).
     */
    public static final int password_toggle_content_description = 0x7f1204a2;

    public static final int path_password_eye = 0x7f1204a3;

    public static final int path_password_eye_mask_strike_through = 0x7f1204a4;

    public static final int path_password_eye_mask_visible = 0x7f1204a5;

    public static final int path_password_strike_through = 0x7f1204a6;

    /**
     * Blank final set to 0x7f1204a7 in the static block, one past path_password_strike_through
     * (0x7f1204a6).
     */
    public static final int privileges_display;

    /**
     * 0x7f1204a8 is skipped. The 81 ps_ names then fill 0x7f1204a9 through 0x7f1204f9: 0x4f9 minus
     * 0x4a9 plus one gives 81.
     */
    public static final int ps_all_audio = 0x7f1204a9;

    public static final int ps_audio = 0x7f1204aa;

    public static final int ps_audio_empty = 0x7f1204ab;

    public static final int ps_audio_error = 0x7f1204ac;

    public static final int ps_camera = 0x7f1204ad;

    public static final int ps_camera_roll = 0x7f1204ae;

    public static final int ps_camera_roll_num = 0x7f1204af;

    public static final int ps_cancel = 0x7f1204b0;

    public static final int ps_choose_limit_seconds = 0x7f1204b1;

    public static final int ps_choose_max_seconds = 0x7f1204b2;

    public static final int ps_choose_min_seconds = 0x7f1204b3;

    public static final int ps_completed = 0x7f1204b4;

    public static final int ps_confirm = 0x7f1204b5;

    public static final int ps_current_month = 0x7f1204b6;

    public static final int ps_current_week = 0x7f1204b7;

    public static final int ps_data_exception = 0x7f1204b8;

    public static final int ps_data_null = 0x7f1204b9;

    public static final int ps_default_original_image = 0x7f1204ba;

    public static final int ps_done = 0x7f1204bb;

    public static final int ps_done_front_num = 0x7f1204bc;

    public static final int ps_editor = 0x7f1204bd;

    public static final int ps_empty = 0x7f1204be;

    public static final int ps_empty_audio_title = 0x7f1204bf;

    public static final int ps_empty_title = 0x7f1204c0;

    public static final int ps_error = 0x7f1204c1;

    public static final int ps_full_image = 0x7f1204c2;

    public static final int ps_gif_tag = 0x7f1204c3;

    public static final int ps_go_setting = 0x7f1204c4;

    public static final int ps_jurisdiction = 0x7f1204c5;

    public static final int ps_know = 0x7f1204c6;

    public static final int ps_long_chart = 0x7f1204c7;

    public static final int ps_message_audio_max_num = 0x7f1204c8;

    public static final int ps_message_max_num = 0x7f1204c9;

    public static final int ps_message_video_max_num = 0x7f1204ca;

    public static final int ps_min_audio_num = 0x7f1204cb;

    public static final int ps_min_img_num = 0x7f1204cc;

    public static final int ps_min_video_num = 0x7f1204cd;

    public static final int ps_not_crop_data = 0x7f1204ce;

    public static final int ps_only_once_tips = 0x7f1204cf;

    public static final int ps_original_image = 0x7f1204d0;

    public static final int ps_pause_audio = 0x7f1204d1;

    public static final int ps_photograph = 0x7f1204d2;

    public static final int ps_play_audio = 0x7f1204d3;

    public static final int ps_please = 0x7f1204d4;

    public static final int ps_please_select = 0x7f1204d5;

    public static final int ps_preview = 0x7f1204d6;

    public static final int ps_preview_image_num = 0x7f1204d7;

    public static final int ps_preview_num = 0x7f1204d8;

    public static final int ps_prompt = 0x7f1204d9;

    public static final int ps_prompt_audio_content = 0x7f1204da;

    public static final int ps_prompt_image_content = 0x7f1204db;

    public static final int ps_prompt_video_content = 0x7f1204dc;

    public static final int ps_quit_audio = 0x7f1204dd;

    public static final int ps_record_video = 0x7f1204de;

    public static final int ps_rule = 0x7f1204df;

    public static final int ps_save_audio_error = 0x7f1204e0;

    public static final int ps_save_image_error = 0x7f1204e1;

    public static final int ps_save_success = 0x7f1204e2;

    public static final int ps_save_video_error = 0x7f1204e3;

    public static final int ps_select = 0x7f1204e4;

    public static final int ps_select_audio_max_second = 0x7f1204e5;

    public static final int ps_select_audio_min_second = 0x7f1204e6;

    public static final int ps_select_max_size = 0x7f1204e7;

    public static final int ps_select_min_size = 0x7f1204e8;

    public static final int ps_select_no_support = 0x7f1204e9;

    public static final int ps_select_video_max_second = 0x7f1204ea;

    public static final int ps_select_video_max_size = 0x7f1204eb;

    public static final int ps_select_video_min_second = 0x7f1204ec;

    public static final int ps_selected_Done = 0x7f1204ed;

    public static final int ps_selected_once = 0x7f1204ee;

    public static final int ps_send = 0x7f1204ef;

    public static final int ps_send_num = 0x7f1204f0;

    public static final int ps_stop_audio = 0x7f1204f1;

    public static final int ps_take_picture = 0x7f1204f2;

    public static final int ps_tape = 0x7f1204f3;

    public static final int ps_use_camera = 0x7f1204f4;

    public static final int ps_use_sound = 0x7f1204f5;

    public static final int ps_video_error = 0x7f1204f6;

    public static final int ps_video_toast = 0x7f1204f7;

    public static final int ps_warning = 0x7f1204f8;

    public static final int ps_webp_tag = 0x7f1204f9;

    public static final int quick_match_name = 0x7f1204fa;

    public static final int quick_match_name_start = 0x7f1204fb;

    public static final int quick_match_title = 0x7f1204fc;

    public static final int quick_match_video_chat_des = 0x7f1204fd;

    public static final int random = 0x7f1204fe;

    /**
     * Blank final set to 0x7f1204ff, one past random (0x7f1204fe).
     */
    public static final int recommend;

    /**
     * 0x7f120500 is skipped, so this field holds 0x7f120501.
     */
    public static final int remove_blacklist = 0x7f120501;

    public static final int search_menu_title = 0x7f120502;

    public static final int select_gender = 0x7f120503;

    public static final int selection_changed = 0x7f120504;

    /**
     * Jumps from 0x7f120504 to 0x7f12053a. The srl_ names then run contiguously up to 0x7f120544.
     */
    public static final int srl_component_falsify = 0x7f12053a;

    public static final int srl_content_empty = 0x7f12053b;

    public static final int srl_footer_loading = 0x7f12053c;

    public static final int srl_header_failed = 0x7f12053d;

    public static final int srl_header_finish = 0x7f12053e;

    public static final int srl_header_loading = 0x7f12053f;

    public static final int srl_header_pulling = 0x7f120540;

    public static final int srl_header_refreshing = 0x7f120541;

    public static final int srl_header_release = 0x7f120542;

    public static final int srl_header_secondary = 0x7f120543;

    public static final int srl_header_update = 0x7f120544;

    public static final int status_bar_notification_info_overflow = 0x7f120545;

    /**
     * 0x7f120546 is skipped after status_bar_notification_info_overflow (0x7f120545).
     */
    public static final int sure_Exchange_for_gold = 0x7f120547;

    /**
     * Blank final set to 0x7f120548, directly after sure_Exchange_for_gold (0x7f120547).
     */
    public static final int thank_display;

    /**
     * Blank final set to 0x7f12054a, so 0x7f120549 has no field here.
     */
    public static final int times_display;

    /**
     * 0x7f12054b and 0x7f12054c are skipped before this constant.
     */
    public static final int tv_wall_go = 0x7f12054d;

    /**
     * Blank final set to 0x7f12054e, placed between two constant tv_wall_ neighbours.
     */
    public static final int tv_wall_lock;

    public static final int tv_wall_send = 0x7f12054f;

    public static final int tv_wall_title = 0x7f120550;

    /**
     * The ten ucrop_ names take 0x7f120551 through 0x7f12055a contiguously.
     */
    public static final int ucrop_crop = 0x7f120551;

    public static final int ucrop_error_input_data_is_absent = 0x7f120552;

    public static final int ucrop_gif_tag = 0x7f120553;

    public static final int ucrop_label_edit_photo = 0x7f120554;

    public static final int ucrop_label_original = 0x7f120555;

    public static final int ucrop_menu_crop = 0x7f120556;

    public static final int ucrop_mutate_exception_hint = 0x7f120557;

    public static final int ucrop_not_crop = 0x7f120558;

    public static final int ucrop_rotate = 0x7f120559;

    public static final int ucrop_scale = 0x7f12055a;

    /**
     * The uppercase-initial ui_ names (ui_Day through ui_Year) sort before ui_all by
     * case-sensitive order, and their ids 0x7f12055b to 0x7f120560 come first accordingly.
     */
    public static final int ui_Day = 0x7f12055b;

    public static final int ui_Month = 0x7f12055c;

    public static final int ui_Pictures_are_very_important = 0x7f12055d;

    public static final int ui_Please_note = 0x7f12055e;

    public static final int ui_Upload_Avatar = 0x7f12055f;

    public static final int ui_Year = 0x7f120560;

    public static final int ui_all = 0x7f120561;

    public static final int ui_binding_phone = 0x7f120562;

    /**
     * Blank final set to 0x7f120563, between ui_binding_phone (0x7f120562) and
     * ui_choose_the_type_you_like (0x7f120564).
     */
    public static final int ui_calling_tips;

    public static final int ui_choose_the_type_you_like = 0x7f120564;

    public static final int ui_choose_up_to_three = 0x7f120565;

    public static final int ui_choose_your_tag = 0x7f120566;

    public static final int ui_delete_Contact_service = 0x7f120567;

    public static final int ui_delete_dynamic = 0x7f120568;

    public static final int ui_email_verification_code = 0x7f120569;

    public static final int ui_et_digits = 0x7f12056a;

    public static final int ui_get_verifi_code = 0x7f12056b;

    public static final int ui_invite_code = 0x7f12056c;

    public static final int ui_invite_friends = 0x7f12056d;

    public static final int ui_level_des_1 = 0x7f12056e;

    public static final int ui_level_des_2 = 0x7f12056f;

    public static final int ui_level_des_3 = 0x7f120570;

    public static final int ui_level_des_4 = 0x7f120571;

    public static final int ui_level_des_5 = 0x7f120572;

    public static final int ui_match_your_exclusive_destiny = 0x7f120573;

    public static final int ui_modify = 0x7f120574;

    public static final int ui_my_quick_match = 0x7f120575;

    public static final int ui_next_step = 0x7f120576;

    public static final int ui_no_like_people_hint_one = 0x7f120577;

    public static final int ui_no_like_people_hint_two = 0x7f120578;

    public static final int ui_open_fate = 0x7f120579;

    public static final int ui_optional_flag = 0x7f12057a;

    public static final int ui_phone_verification_code = 0x7f12057b;

    public static final int ui_please_enter_your_email = 0x7f12057c;

    public static final int ui_please_enter_your_phone = 0x7f12057d;

    public static final int ui_pls_input_content_flag = 0x7f12057e;

    public static final int ui_publish_add_image = 0x7f12057f;

    public static final int ui_publish_text_count_hint = 0x7f120580;

    public static final int ui_report = 0x7f120581;

    public static final int ui_report_content_hint = 0x7f120582;

    public static final int ui_report_pic_hint = 0x7f120583;

    public static final int ui_report_type = 0x7f120584;

    public static final int ui_save = 0x7f120585;

    public static final int ui_select_all = 0x7f120586;

    public static final int ui_set_pwd = 0x7f120587;

    public static final int ui_skip = 0x7f120588;

    public static final int ui_some_topic = 0x7f120589;

    public static final int ui_submit = 0x7f12058a;

    public static final int ui_successful_Purchase = 0x7f12058b;

    public static final int ui_verifi = 0x7f12058c;

    public static final int ui_vip_death_des = 0x7f12058d;

    public static final int ui_vip_time_out = 0x7f12058e;

    /**
     * The last constant variable in declaration order, at 0x7f12058f.
     */
    public static final int unlimited = 0x7f12058f;

    public static final int uplaod_des = 0x7f120590;

    /**
     * Blank final set to 0x7f120591 in the static block. This is the highest id in the class, one
     * past uplaod_des (0x7f120590).
     */
    public static final int userid_copy;

    // These ids are assigned at class initialization rather than as compile-time constants.
    static {
        // Each of the 28 blank finals is assigned exactly once here, as the language requires, in
        // the same order as the declarations. No line reads another field, so none can see a field
        // before its value is set.
        additional_display = 0x7f120025;
        base_chat_lock_func_tips = 0x7f120049;
        chat_call_permission_denied = 0x7f1200a9;
        chat_to_settings = 0x7f120195;
        continue_display = 0x7f1201f2;
        cost_display = 0x7f1201f3;
        detail_VIP = 0x7f1201f5;
        detail_care = 0x7f1201f6;
        detail_hot = 0x7f1201f9;
        filter_settings = 0x7f120244;
        home_chat = 0x7f12025c;
        home_entertainment = 0x7f12025e;
        home_featured = 0x7f12025f;
        home_match_back = 0x7f120263;
        home_match_text = 0x7f120264;
        home_match_text_person = 0x7f120266;
        home_more = 0x7f120267;
        home_people = 0x7f12026b;
        home_stow = 0x7f12026c;
        home_vip = 0x7f120270;
        later_display = 0x7f120275;
        privileges_display = 0x7f1204a7;
        recommend = 0x7f1204ff;
        thank_display = 0x7f120548;
        times_display = 0x7f12054a;
        tv_wall_lock = 0x7f12054e;
        ui_calling_tips = 0x7f120563;
        // The last assignment. After this line every field in the class holds its final value for
        // the life of the class loader.
        userid_copy = 0x7f120591;
    }
}
