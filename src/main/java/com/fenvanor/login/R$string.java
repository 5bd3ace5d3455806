/*
 * Supplies int constants that Android's resource system uses as identifiers for string resources,
 * so code can pass a field such as app_name to a Context or Resources string lookup instead of
 * writing the text inline. The class holds no mutable state and has no behavior of its own.
 * Nothing is created, and nothing must be called in any order. The values rise from top to bottom
 * with many gaps, so they form a sparse range rather than a packed index.
 */
package com.fenvanor.login;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated, and every use goes through the static fields. Each field is a static final int set
 * from a literal, so javac treats it as a constant expression and copies the number into every
 * class that reads it. That also lets these fields serve as case labels in a switch. Editing a
 * number here does not reach callers that were already compiled; they keep the old value until
 * they are rebuilt.
 */
public final class R$string {
  /**
   * This is the smallest value in the class. From 2131886080 up to the largest, 2131887504, there
   * are 1425 possible values, but this class names 542 of them, so 883 numbers inside that span
   * have no field here.
   */
  public static final int Language_priority = 2131886080;
  
  /**
   * The value 2131886082 follows 2131886080 and skips 2131886081, the first of many gaps. Stepping
   * from one identifier to the next by adding 1 therefore lands on a number this class does not
   * name. Refer to each resource by its own field.
   */
  public static final int Report_3_count = 2131886082;
  
  public static final int Report_Dynamic = 2131886083;
  
  public static final int Report_Please_fill_in_a_detailed = 2131886084;
  
  public static final int Report_Please_select_a_reason = 2131886085;
  
  public static final int Report_Submit = 2131886086;
  
  public static final int Report_language = 2131886087;
  
  public static final int Report_tag = 2131886088;
  
  /**
   * Every name above this one starts with an uppercase letter and has a smaller value than every
   * name starting with a lowercase letter. This matches character-code order, in which 'A' to 'Z'
   * come before 'a' to 'z'. The same order puts Report_3_count ahead of Report_Dynamic, because
   * '3' sorts before 'D'.
   */
  public static final int abc_action_bar_home_description = 2131886089;
  
  public static final int abc_action_bar_up_description = 2131886090;
  
  public static final int abc_action_menu_overflow_description = 2131886091;
  
  public static final int abc_action_mode_done = 2131886092;
  
  public static final int abc_activity_chooser_view_see_all = 2131886093;
  
  public static final int abc_activitychooserview_choose_application = 2131886094;
  
  /**
   * abc_capital_off and abc_capital_on happen to be adjacent, 2131886095 and 2131886096. Choose
   * between them with an explicit condition rather than by offset, since other pairs in the class
   * are split by gaps.
   */
  public static final int abc_capital_off = 2131886095;
  
  public static final int abc_capital_on = 2131886096;
  
  public static final int abc_menu_alt_shortcut_label = 2131886097;
  
  public static final int abc_menu_ctrl_shortcut_label = 2131886098;
  
  public static final int abc_menu_delete_shortcut_label = 2131886099;
  
  public static final int abc_menu_enter_shortcut_label = 2131886100;
  
  public static final int abc_menu_function_shortcut_label = 2131886101;
  
  public static final int abc_menu_meta_shortcut_label = 2131886102;
  
  public static final int abc_menu_shift_shortcut_label = 2131886103;
  
  public static final int abc_menu_space_shortcut_label = 2131886104;
  
  public static final int abc_menu_sym_shortcut_label = 2131886105;
  
  public static final int abc_prepend_shortcut_label = 2131886106;
  
  public static final int abc_search_hint = 2131886107;
  
  public static final int abc_searchview_description_clear = 2131886108;
  
  public static final int abc_searchview_description_query = 2131886109;
  
  public static final int abc_searchview_description_search = 2131886110;
  
  public static final int abc_searchview_description_submit = 2131886111;
  
  public static final int abc_searchview_description_voice = 2131886112;
  
  public static final int abc_shareactionprovider_share_with = 2131886113;
  
  public static final int abc_shareactionprovider_share_with_application = 2131886114;
  
  public static final int abc_toolbar_collapse_description = 2131886115;
  
  public static final int add_blacklist = 2131886116;
  
  /**
   * The value 2131886119 sits three above add_blacklist's 2131886116, so 2131886117 and 2131886118
   * are absent. The field holds only an identifier. The text it names is resolved at runtime by
   * the resource system and can differ by locale or configuration, so comparing these ints tells
   * nothing about the strings they stand for.
   */
  public static final int app_name = 2131886119;
  
  public static final int appbar_scrolling_view_behavior = 2131886120;
  
  /**
   * The value 2131886122 skips 2131886121, so even within a run of fields whose names look
   * related, the values are not guaranteed to be consecutive.
   */
  public static final int aweme_loading = 2131886122;
  
  public static final int aweme_open_error_tips_cancel = 2131886123;
  
  public static final int aweme_open_network_error_confirm = 2131886124;
  
  public static final int aweme_open_network_error_tips = 2131886125;
  
  public static final int aweme_open_network_error_title = 2131886126;
  
  public static final int aweme_open_ssl_cancel = 2131886127;
  
  public static final int aweme_open_ssl_continue = 2131886128;
  
  public static final int aweme_open_ssl_error = 2131886129;
  
  public static final int aweme_open_ssl_expired = 2131886130;
  
  public static final int aweme_open_ssl_mismatched = 2131886131;
  
  public static final int aweme_open_ssl_notyetvalid = 2131886132;
  
  public static final int aweme_open_ssl_ok = 2131886133;
  
  public static final int aweme_open_ssl_untrusted = 2131886134;
  
  public static final int aweme_open_ssl_warning = 2131886135;
  
  /**
   * The value 2131886143 comes after 2131886135, leaving seven numbers, 2131886136 through
   * 2131886142, with no field in this class.
   */
  public static final int banner_adapter_null_error = 2131886143;
  
  public static final int bar_string_placeholder = 2131886144;
  
  /**
   * A consecutive block starts here: base_AliPay's 2131886145 runs without a break to
   * basepopup_window_prepared's 2131886184, 40 values for 40 fields. This is the only place in
   * that stretch where adding 1 to one field gives the next.
   */
  public static final int base_AliPay = 2131886145;
  
  public static final int base_Notice = 2131886146;
  
  public static final int base_Payment = 2131886147;
  
  public static final int base_Recharge = 2131886148;
  
  public static final int base_WeChatPay = 2131886149;
  
  public static final int base_Your_avatar_failed = 2131886150;
  
  public static final int base_album_selection = 2131886151;
  
  /**
   * base_cancel (2131886152) is a separate identifier from ps_cancel (2131887280),
   * mtrl_picker_cancel (2131887227) and signin_privacy_cancel (2131887402). Each resolves on its
   * own, so choosing one over another picks a different resource even where the names suggest the
   * same wording.
   */
  public static final int base_cancel = 2131886152;
  
  public static final int base_chat_lock_func_tips = 2131886153;
  
  public static final int base_coin_RMB = 2131886154;
  
  public static final int base_coin_Taiwan = 2131886155;
  
  public static final int base_coin_USA = 2131886156;
  
  public static final int base_coin_Vietnam = 2131886157;
  
  public static final int base_day_ago = 2131886158;
  
  public static final int base_first_charge_gift_package = 2131886159;
  
  public static final int base_gold_Lack_of_diamonds = 2131886160;
  
  public static final int base_hour_ago = 2131886161;
  
  public static final int base_join_promoter = 2131886162;
  
  public static final int base_just_recommended = 2131886163;
  
  public static final int base_live_photo = 2131886164;
  
  public static final int base_minute_ago = 2131886165;
  
  public static final int base_no_google_play = 2131886166;
  
  public static final int base_not_promoter_yet = 2131886167;
  
  public static final int base_pay_agree = 2131886168;
  
  public static final int base_pay_deal = 2131886169;
  
  public static final int base_pay_des = 2131886170;
  
  public static final int base_pay_diamond_count = 2131886171;
  
  public static final int base_pay_fail_des = 2131886172;
  
  public static final int base_redeemend = 2131886173;
  
  public static final int base_sign_in_des = 2131886174;
  
  public static final int base_sure = 2131886175;
  
  public static final int basepopup_error_decorview = 2131886176;
  
  public static final int basepopup_error_destroyed = 2131886177;
  
  public static final int basepopup_error_non_act_context = 2131886178;
  
  public static final int basepopup_error_thread = 2131886179;
  
  public static final int basepopup_has_been_shown = 2131886180;
  
  public static final int basepopup_host = 2131886181;
  
  public static final int basepopup_shown_successful = 2131886182;
  
  public static final int basepopup_window_not_prepare = 2131886183;
  
  public static final int basepopup_window_prepared = 2131886184;
  
  /**
   * The value 2131886214 jumps from basepopup_window_prepared's 2131886184, so 29 numbers,
   * 2131886185 through 2131886213, have no field here.
   */
  public static final int bind_mobile_number = 2131886214;
  
  public static final int binding_phone_tips = 2131886215;
  
  public static final int blacklist_msg = 2131886216;
  
  public static final int blacklist_title = 2131886217;
  
  public static final int bottom_sheet_behavior = 2131886219;
  
  public static final int bottomsheet_action_expand_halfway = 2131886220;
  
  public static final int brvah_load_complete = 2131886221;
  
  public static final int brvah_load_end = 2131886222;
  
  public static final int brvah_load_failed = 2131886223;
  
  public static final int brvah_loading = 2131886224;
  
  public static final int cancel_cancel = 2131886226;
  
  public static final int cancel_like = 2131886227;
  
  public static final int character_counter_content_description = 2131886228;
  
  public static final int character_counter_overflowed_content_description = 2131886229;
  
  public static final int character_counter_pattern = 2131886230;
  
  /**
   * The value 2131886249 comes after character_counter_pattern's 2131886230, a gap of 18 values,
   * 2131886231 through 2131886248.
   */
  public static final int chat_call_permission_denied = 2131886249;
  
  /**
   * The value 2131886271 follows 2131886249, leaving 21 values between them unnamed.
   */
  public static final int chat_camera_permission_denied = 2131886271;
  
  /**
   * The jump from 2131886271 to 2131886471 leaves 199 values without a field, 2131886272 through
   * 2131886470. This is the widest gap between neighbouring fields in the class.
   */
  public static final int chat_storage_permission_denied = 2131886471;
  
  /**
   * The value 2131886485 sits 14 above chat_storage_permission_denied's 2131886471, so 13 values
   * in between are unnamed.
   */
  public static final int chat_to_settings = 2131886485;
  
  /**
   * The value 2131886513 comes after a gap of 27 values, 2131886486 through 2131886512.
   */
  public static final int chip_text = 2131886513;
  
  public static final int clear_text_end_icon_content_description = 2131886514;
  
  /**
   * The value 2131886516 skips 2131886515. From here a consecutive stretch runs through
   * common_vit_name's 2131886576: 61 values for 61 fields.
   */
  public static final int com_facebook_device_auth_instructions = 2131886516;
  
  public static final int com_facebook_image_download_unknown_error = 2131886517;
  
  public static final int com_facebook_internet_permission_error_message = 2131886518;
  
  public static final int com_facebook_internet_permission_error_title = 2131886519;
  
  public static final int com_facebook_like_button_liked = 2131886520;
  
  public static final int com_facebook_like_button_not_liked = 2131886521;
  
  public static final int com_facebook_loading = 2131886522;
  
  public static final int com_facebook_loginview_cancel_action = 2131886523;
  
  public static final int com_facebook_loginview_log_in_button = 2131886524;
  
  public static final int com_facebook_loginview_log_in_button_continue = 2131886525;
  
  public static final int com_facebook_loginview_log_in_button_long = 2131886526;
  
  public static final int com_facebook_loginview_log_out_action = 2131886527;
  
  public static final int com_facebook_loginview_log_out_button = 2131886528;
  
  public static final int com_facebook_loginview_logged_in_as = 2131886529;
  
  public static final int com_facebook_loginview_logged_in_using_facebook = 2131886530;
  
  public static final int com_facebook_send_button_text = 2131886531;
  
  public static final int com_facebook_share_button_text = 2131886532;
  
  public static final int com_facebook_smart_device_instructions = 2131886533;
  
  public static final int com_facebook_smart_device_instructions_or = 2131886534;
  
  public static final int com_facebook_smart_login_confirmation_cancel = 2131886535;
  
  public static final int com_facebook_smart_login_confirmation_continue_as = 2131886536;
  
  public static final int com_facebook_smart_login_confirmation_title = 2131886537;
  
  public static final int com_facebook_tooltip_default = 2131886538;
  
  public static final int comm_Ads = 2131886539;
  
  public static final int comm_Kids = 2131886540;
  
  public static final int comm_Photo_guidelines = 2131886541;
  
  public static final int comm_Religion = 2131886542;
  
  public static final int comm_Sexual_Content = 2131886543;
  
  public static final int comm_charge_user_tips = 2131886544;
  
  public static final int comm_every_day_say_hi = 2131886545;
  
  public static final int comm_pay_fail_tips = 2131886546;
  
  public static final int comm_tips = 2131886547;
  
  public static final int common_cn_code = 2131886548;
  
  public static final int common_cn_name = 2131886549;
  
  public static final int common_google_play_services_enable_button = 2131886550;
  
  public static final int common_google_play_services_enable_text = 2131886551;
  
  public static final int common_google_play_services_enable_title = 2131886552;
  
  public static final int common_google_play_services_install_button = 2131886553;
  
  public static final int common_google_play_services_install_text = 2131886554;
  
  public static final int common_google_play_services_install_title = 2131886555;
  
  public static final int common_google_play_services_notification_channel_name = 2131886556;
  
  public static final int common_google_play_services_notification_ticker = 2131886557;
  
  public static final int common_google_play_services_unknown_issue = 2131886558;
  
  public static final int common_google_play_services_unsupported_text = 2131886559;
  
  public static final int common_google_play_services_update_button = 2131886560;
  
  public static final int common_google_play_services_update_text = 2131886561;
  
  public static final int common_google_play_services_update_title = 2131886562;
  
  public static final int common_google_play_services_updating_text = 2131886563;
  
  public static final int common_google_play_services_wear_update_text = 2131886564;
  
  public static final int common_hk_code = 2131886565;
  
  public static final int common_hk_name = 2131886566;
  
  public static final int common_macao_code = 2131886567;
  
  public static final int common_macao_name = 2131886568;
  
  public static final int common_no_data_hint = 2131886569;
  
  public static final int common_open_on_phone = 2131886570;
  
  public static final int common_signin_button_text = 2131886571;
  
  public static final int common_signin_button_text_long = 2131886572;
  
  public static final int common_tw_code = 2131886573;
  
  public static final int common_tw_name = 2131886574;
  
  public static final int common_vit_code = 2131886575;
  
  public static final int common_vit_name = 2131886576;
  
  /**
   * confirm (2131886577) is distinct from ps_confirm (2131887285) and mtrl_picker_confirm
   * (2131887228). Each field resolves independently of the others.
   */
  public static final int confirm = 2131886577;
  
  /**
   * The value 2131886582 skips four values, 2131886578 through 2131886581, after confirm.
   */
  public static final int detail_care = 2131886582;
  
  /**
   * The value 2131886586 skips three values, 2131886583 through 2131886585, after detail_care.
   */
  public static final int detail_like = 2131886586;
  
  public static final int detail_liked = 2131886587;
  
  public static final int detail_report = 2131886588;
  
  /**
   * A consecutive block starts here with 2131886591 and runs through
   * fab_transformation_sheet_behavior's 2131886647, 57 values for 57 fields with no gap.
   */
  public static final int error_icon_content_description = 2131886591;
  
  public static final int exo_controls_cc_disabled_description = 2131886592;
  
  public static final int exo_controls_cc_enabled_description = 2131886593;
  
  public static final int exo_controls_custom_playback_speed = 2131886594;
  
  public static final int exo_controls_fastforward_description = 2131886595;
  
  public static final int exo_controls_fullscreen_enter_description = 2131886596;
  
  public static final int exo_controls_fullscreen_exit_description = 2131886597;
  
  public static final int exo_controls_hide = 2131886598;
  
  public static final int exo_controls_next_description = 2131886599;
  
  public static final int exo_controls_overflow_hide_description = 2131886600;
  
  public static final int exo_controls_overflow_show_description = 2131886601;
  
  public static final int exo_controls_pause_description = 2131886602;
  
  public static final int exo_controls_play_description = 2131886603;
  
  public static final int exo_controls_playback_speed = 2131886604;
  
  public static final int exo_controls_previous_description = 2131886605;
  
  public static final int exo_controls_repeat_all_description = 2131886606;
  
  public static final int exo_controls_repeat_off_description = 2131886607;
  
  public static final int exo_controls_repeat_one_description = 2131886608;
  
  public static final int exo_controls_rewind_description = 2131886609;
  
  public static final int exo_controls_seek_bar_description = 2131886610;
  
  public static final int exo_controls_settings_description = 2131886611;
  
  public static final int exo_controls_show = 2131886612;
  
  public static final int exo_controls_shuffle_off_description = 2131886613;
  
  public static final int exo_controls_shuffle_on_description = 2131886614;
  
  public static final int exo_controls_stop_description = 2131886615;
  
  public static final int exo_controls_time_placeholder = 2131886616;
  
  public static final int exo_controls_vr_description = 2131886617;
  
  public static final int exo_download_completed = 2131886618;
  
  public static final int exo_download_description = 2131886619;
  
  public static final int exo_download_downloading = 2131886620;
  
  public static final int exo_download_failed = 2131886621;
  
  public static final int exo_download_notification_channel_name = 2131886622;
  
  public static final int exo_download_paused = 2131886623;
  
  public static final int exo_download_paused_for_network = 2131886624;
  
  public static final int exo_download_paused_for_wifi = 2131886625;
  
  public static final int exo_download_removing = 2131886626;
  
  public static final int exo_item_list = 2131886627;
  
  public static final int exo_track_bitrate = 2131886628;
  
  public static final int exo_track_mono = 2131886629;
  
  public static final int exo_track_resolution = 2131886630;
  
  public static final int exo_track_role_alternate = 2131886631;
  
  public static final int exo_track_role_closed_captions = 2131886632;
  
  public static final int exo_track_role_commentary = 2131886633;
  
  public static final int exo_track_role_supplementary = 2131886634;
  
  public static final int exo_track_selection_auto = 2131886635;
  
  public static final int exo_track_selection_none = 2131886636;
  
  public static final int exo_track_selection_title_audio = 2131886637;
  
  public static final int exo_track_selection_title_text = 2131886638;
  
  public static final int exo_track_selection_title_video = 2131886639;
  
  public static final int exo_track_stereo = 2131886640;
  
  public static final int exo_track_surround = 2131886641;
  
  public static final int exo_track_surround_5_point_1 = 2131886642;
  
  public static final int exo_track_surround_7_point_1 = 2131886643;
  
  public static final int exo_track_unknown = 2131886644;
  
  public static final int exposed_dropdown_menu_content_description = 2131886645;
  
  public static final int fab_transformation_scrim_behavior = 2131886646;
  
  public static final int fab_transformation_sheet_behavior = 2131886647;
  
  /**
   * The value 2131886649 skips 2131886648, ending the consecutive block that ran up to
   * fab_transformation_sheet_behavior.
   */
  public static final int fcm_2_args = 2131886649;
  
  public static final int fcm_fallback_notification_channel_label = 2131886650;
  
  public static final int fcm_no_args = 2131886651;
  
  public static final int female = 2131886652;
  
  /**
   * The value 2131886676 comes after female's 2131886652, leaving 23 values, 2131886653 through
   * 2131886675, unnamed.
   */
  public static final int guide_1 = 2131886676;
  
  public static final int hide_bottom_view_on_scroll_behavior = 2131886681;
  
  /**
   * The value 2131886683 skips 2131886682.
   */
  public static final int home_become_a_vip = 2131886683;
  
  /**
   * The value 2131886690 skips six values, 2131886684 through 2131886689, after home_become_a_vip.
   */
  public static final int home_guide_ok = 2131886690;
  
  /**
   * The value 2131886702 skips eleven values, 2131886691 through 2131886701. The next field,
   * home_unlock_vip_gift_flag, follows it directly at 2131886703.
   */
  public static final int home_unlock_area_flag = 2131886702;
  
  public static final int home_unlock_vip_gift_flag = 2131886703;
  
  /**
   * The value 2131886706 skips 2131886704 and 2131886705.
   */
  public static final int icon_content_description = 2131886706;
  
  public static final int indicator_color_error = 2131886707;
  
  public static final int item_view_role_description = 2131886708;
  
  /**
   * The value 2131886847 skips 138 values after item_view_role_description's 2131886708. male and
   * female (2131886652) end up 195 apart, so they should be treated as two unrelated identifiers,
   * not as a pair linked by offset.
   */
  public static final int male = 2131886847;
  
  public static final int material_clock_display_divider = 2131886848;
  
  public static final int material_clock_toggle_content_description = 2131886849;
  
  public static final int material_hour_selection = 2131886850;
  
  public static final int material_hour_suffix = 2131886851;
  
  public static final int material_minute_selection = 2131886852;
  
  public static final int material_minute_suffix = 2131886853;
  
  public static final int material_motion_easing_accelerated = 2131886854;
  
  public static final int material_motion_easing_decelerated = 2131886855;
  
  public static final int material_motion_easing_emphasized = 2131886856;
  
  public static final int material_motion_easing_linear = 2131886857;
  
  public static final int material_motion_easing_standard = 2131886858;
  
  public static final int material_slider_range_end = 2131886859;
  
  public static final int material_slider_range_start = 2131886860;
  
  public static final int material_timepicker_am = 2131886861;
  
  public static final int material_timepicker_clock_mode_description = 2131886862;
  
  public static final int material_timepicker_hour = 2131886863;
  
  public static final int material_timepicker_minute = 2131886864;
  
  public static final int material_timepicker_pm = 2131886865;
  
  public static final int material_timepicker_select_time = 2131886866;
  
  public static final int material_timepicker_text_input_mode_description = 2131886867;
  
  public static final int messenger_send_button_text = 2131886868;
  
  /**
   * The value 2131886879 skips ten values after messenger_send_button_text's 2131886868.
   */
  public static final int mine_Bank_card = 2131886879;
  
  /**
   * The value 2131886957 comes after a gap of 77 values, 2131886880 through 2131886956.
   */
  public static final int mine_GooglePay = 2131886957;
  
  /**
   * The value 2131886987 comes after a gap of 29 values. From here the next three fields follow
   * without a break through mine_Paypal's 2131886990.
   */
  public static final int mine_Payment = 2131886987;
  
  public static final int mine_Payment_method = 2131886988;
  
  public static final int mine_Payoneer = 2131886989;
  
  public static final int mine_Paypal = 2131886990;
  
  /**
   * The value 2131887107 comes after a gap of 116 values, 2131886991 through 2131887106.
   */
  public static final int mine_go_vip_money_renewal = 2131887107;
  
  /**
   * The value 2131887125 skips 17 values after mine_go_vip_money_renewal.
   */
  public static final int mine_other_methods = 2131887125;
  
  /**
   * The value 2131887218 follows a gap of 92 values. It opens a consecutive block of 38 values,
   * ending at multiple_options' 2131887255.
   */
  public static final int more_less = 2131887218;
  
  public static final int more_view = 2131887219;
  
  public static final int mtrl_badge_numberless_content_description = 2131887220;
  
  public static final int mtrl_chip_close_icon_content_description = 2131887221;
  
  public static final int mtrl_exceed_max_badge_number_content_description = 2131887222;
  
  public static final int mtrl_exceed_max_badge_number_suffix = 2131887223;
  
  public static final int mtrl_picker_a11y_next_month = 2131887224;
  
  public static final int mtrl_picker_a11y_prev_month = 2131887225;
  
  public static final int mtrl_picker_announce_current_selection = 2131887226;
  
  public static final int mtrl_picker_cancel = 2131887227;
  
  public static final int mtrl_picker_confirm = 2131887228;
  
  public static final int mtrl_picker_date_header_selected = 2131887229;
  
  public static final int mtrl_picker_date_header_title = 2131887230;
  
  public static final int mtrl_picker_date_header_unselected = 2131887231;
  
  public static final int mtrl_picker_day_of_week_column_header = 2131887232;
  
  public static final int mtrl_picker_invalid_format = 2131887233;
  
  public static final int mtrl_picker_invalid_format_example = 2131887234;
  
  public static final int mtrl_picker_invalid_format_use = 2131887235;
  
  public static final int mtrl_picker_invalid_range = 2131887236;
  
  public static final int mtrl_picker_navigate_to_year_description = 2131887237;
  
  public static final int mtrl_picker_out_of_range = 2131887238;
  
  public static final int mtrl_picker_range_header_only_end_selected = 2131887239;
  
  public static final int mtrl_picker_range_header_only_start_selected = 2131887240;
  
  public static final int mtrl_picker_range_header_selected = 2131887241;
  
  public static final int mtrl_picker_range_header_title = 2131887242;
  
  public static final int mtrl_picker_range_header_unselected = 2131887243;
  
  public static final int mtrl_picker_save = 2131887244;
  
  public static final int mtrl_picker_text_input_date_hint = 2131887245;
  
  public static final int mtrl_picker_text_input_date_range_end_hint = 2131887246;
  
  public static final int mtrl_picker_text_input_date_range_start_hint = 2131887247;
  
  public static final int mtrl_picker_text_input_day_abbr = 2131887248;
  
  public static final int mtrl_picker_text_input_month_abbr = 2131887249;
  
  public static final int mtrl_picker_text_input_year_abbr = 2131887250;
  
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887251;
  
  public static final int mtrl_picker_toggle_to_day_selection = 2131887252;
  
  public static final int mtrl_picker_toggle_to_text_input_mode = 2131887253;
  
  public static final int mtrl_picker_toggle_to_year_selection = 2131887254;
  
  public static final int multiple_options = 2131887255;
  
  /**
   * The value 2131887257 skips 2131887256.
   */
  public static final int not_network = 2131887257;
  
  /**
   * The value 2131887266 skips eight values, 2131887258 through 2131887265, after not_network.
   */
  public static final int password_toggle_content_description = 2131887266;
  
  public static final int path_password_eye = 2131887267;
  
  public static final int path_password_eye_mask_strike_through = 2131887268;
  
  public static final int path_password_eye_mask_visible = 2131887269;
  
  public static final int path_password_strike_through = 2131887270;
  
  /**
   * The value 2131887273 skips 2131887271 and 2131887272. It opens a consecutive block of 81
   * values, ending at ps_webp_tag's 2131887353.
   */
  public static final int ps_all_audio = 2131887273;
  
  public static final int ps_audio = 2131887274;
  
  public static final int ps_audio_empty = 2131887275;
  
  public static final int ps_audio_error = 2131887276;
  
  public static final int ps_camera = 2131887277;
  
  public static final int ps_camera_roll = 2131887278;
  
  public static final int ps_camera_roll_num = 2131887279;
  
  public static final int ps_cancel = 2131887280;
  
  public static final int ps_choose_limit_seconds = 2131887281;
  
  public static final int ps_choose_max_seconds = 2131887282;
  
  public static final int ps_choose_min_seconds = 2131887283;
  
  public static final int ps_completed = 2131887284;
  
  public static final int ps_confirm = 2131887285;
  
  public static final int ps_current_month = 2131887286;
  
  public static final int ps_current_week = 2131887287;
  
  public static final int ps_data_exception = 2131887288;
  
  public static final int ps_data_null = 2131887289;
  
  public static final int ps_default_original_image = 2131887290;
  
  /**
   * ps_done (2131887291) and ps_selected_Done (2131887341) are separate fields. Java identifiers
   * are case-sensitive, so the capital D does not make them aliases.
   */
  public static final int ps_done = 2131887291;
  
  public static final int ps_done_front_num = 2131887292;
  
  public static final int ps_editor = 2131887293;
  
  public static final int ps_empty = 2131887294;
  
  public static final int ps_empty_audio_title = 2131887295;
  
  public static final int ps_empty_title = 2131887296;
  
  public static final int ps_error = 2131887297;
  
  public static final int ps_full_image = 2131887298;
  
  public static final int ps_gif_tag = 2131887299;
  
  public static final int ps_go_setting = 2131887300;
  
  public static final int ps_jurisdiction = 2131887301;
  
  public static final int ps_know = 2131887302;
  
  public static final int ps_long_chart = 2131887303;
  
  public static final int ps_message_audio_max_num = 2131887304;
  
  public static final int ps_message_max_num = 2131887305;
  
  public static final int ps_message_video_max_num = 2131887306;
  
  public static final int ps_min_audio_num = 2131887307;
  
  public static final int ps_min_img_num = 2131887308;
  
  public static final int ps_min_video_num = 2131887309;
  
  public static final int ps_not_crop_data = 2131887310;
  
  public static final int ps_only_once_tips = 2131887311;
  
  public static final int ps_original_image = 2131887312;
  
  public static final int ps_pause_audio = 2131887313;
  
  public static final int ps_photograph = 2131887314;
  
  public static final int ps_play_audio = 2131887315;
  
  public static final int ps_please = 2131887316;
  
  public static final int ps_please_select = 2131887317;
  
  public static final int ps_preview = 2131887318;
  
  public static final int ps_preview_image_num = 2131887319;
  
  public static final int ps_preview_num = 2131887320;
  
  public static final int ps_prompt = 2131887321;
  
  public static final int ps_prompt_audio_content = 2131887322;
  
  public static final int ps_prompt_image_content = 2131887323;
  
  public static final int ps_prompt_video_content = 2131887324;
  
  public static final int ps_quit_audio = 2131887325;
  
  public static final int ps_record_video = 2131887326;
  
  public static final int ps_rule = 2131887327;
  
  public static final int ps_save_audio_error = 2131887328;
  
  public static final int ps_save_image_error = 2131887329;
  
  public static final int ps_save_success = 2131887330;
  
  public static final int ps_save_video_error = 2131887331;
  
  public static final int ps_select = 2131887332;
  
  public static final int ps_select_audio_max_second = 2131887333;
  
  public static final int ps_select_audio_min_second = 2131887334;
  
  public static final int ps_select_max_size = 2131887335;
  
  public static final int ps_select_min_size = 2131887336;
  
  public static final int ps_select_no_support = 2131887337;
  
  public static final int ps_select_video_max_second = 2131887338;
  
  public static final int ps_select_video_max_size = 2131887339;
  
  public static final int ps_select_video_min_second = 2131887340;
  
  public static final int ps_selected_Done = 2131887341;
  
  public static final int ps_selected_once = 2131887342;
  
  public static final int ps_send = 2131887343;
  
  public static final int ps_send_num = 2131887344;
  
  public static final int ps_stop_audio = 2131887345;
  
  public static final int ps_take_picture = 2131887346;
  
  public static final int ps_tape = 2131887347;
  
  public static final int ps_use_camera = 2131887348;
  
  public static final int ps_use_sound = 2131887349;
  
  public static final int ps_video_error = 2131887350;
  
  public static final int ps_video_toast = 2131887351;
  
  public static final int ps_warning = 2131887352;
  
  public static final int ps_webp_tag = 2131887353;
  
  public static final int quick_match_name = 2131887354;
  
  /**
   * The value 2131887356 skips 2131887355, leaving quick_match_name directly below it with
   * 2131887354.
   */
  public static final int quick_match_title = 2131887356;
  
  public static final int quick_match_video_chat_des = 2131887357;
  
  /**
   * The value 2131887361 skips three values, 2131887358 through 2131887360. The block that follows
   * runs without a gap from here through signin_welcome_hint's 2131887416.
   */
  public static final int remove_blacklist = 2131887361;
  
  public static final int search_menu_title = 2131887362;
  
  public static final int select_gender = 2131887363;
  
  public static final int selection_changed = 2131887364;
  
  public static final int signin_and = 2131887365;
  
  public static final int signin_app_name = 2131887366;
  
  public static final int signin_basic_information = 2131887367;
  
  public static final int signin_bind_email = 2131887368;
  
  public static final int signin_bind_success = 2131887369;
  
  public static final int signin_confirm_password = 2131887370;
  
  public static final int signin_email = 2131887371;
  
  public static final int signin_email_login = 2131887372;
  
  public static final int signin_email_resend_time = 2131887373;
  
  public static final int signin_email_validation = 2131887374;
  
  public static final int signin_email_verification_code = 2131887375;
  
  public static final int signin_facebook_app_id = 2131887376;
  
  public static final int signin_facebook_client_token = 2131887377;
  
  public static final int signin_fb_login_protocol_scheme = 2131887378;
  
  public static final int signin_forget_pwd = 2131887379;
  
  public static final int signin_forget_pwd_verify = 2131887380;
  
  public static final int signin_gender_hint = 2131887381;
  
  public static final int signin_get_verification_code = 2131887382;
  
  public static final int signin_info_birth_hint = 2131887383;
  
  public static final int signin_input_pwd = 2131887384;
  
  public static final int signin_lable_hint_one = 2131887385;
  
  public static final int signin_lable_hint_two = 2131887386;
  
  public static final int signin_language_hint_one = 2131887387;
  
  public static final int signin_language_hint_two = 2131887388;
  
  public static final int signin_login_facebook = 2131887389;
  
  public static final int signin_login_google = 2131887390;
  
  public static final int signin_login_tiktok = 2131887391;
  
  public static final int signin_nickname = 2131887392;
  
  public static final int signin_open_fate = 2131887393;
  
  public static final int signin_other_ways = 2131887394;
  
  public static final int signin_phone_login = 2131887395;
  
  public static final int signin_phone_number = 2131887396;
  
  public static final int signin_phone_verification_code = 2131887397;
  
  public static final int signin_please_enter_your_email = 2131887398;
  
  public static final int signin_please_enter_your_phone = 2131887399;
  
  public static final int signin_pls_try_again_later = 2131887400;
  
  public static final int signin_privacy_agree = 2131887401;
  
  public static final int signin_privacy_cancel = 2131887402;
  
  public static final int signin_privacy_frame_content = 2131887403;
  
  public static final int signin_privacy_frame_title = 2131887404;
  
  public static final int signin_psd_login = 2131887405;
  
  public static final int signin_pwd_content_hint = 2131887406;
  
  public static final int signin_resend = 2131887407;
  
  public static final int signin_sign_in = 2131887408;
  
  public static final int signin_two_pwd_not_same = 2131887409;
  
  public static final int signin_upload_avatar_hint = 2131887410;
  
  public static final int signin_user_privacy_policy = 2131887411;
  
  public static final int signin_user_services_agreement = 2131887412;
  
  public static final int signin_user_services_privacy_policy = 2131887413;
  
  public static final int signin_verification_code_signin = 2131887414;
  
  public static final int signin_verification_succeeded = 2131887415;
  
  public static final int signin_welcome_hint = 2131887416;
  
  /**
   * The value 2131887418 skips 2131887417.
   */
  public static final int srl_component_falsify = 2131887418;
  
  public static final int srl_content_empty = 2131887419;
  
  public static final int srl_footer_loading = 2131887420;
  
  public static final int srl_header_failed = 2131887421;
  
  public static final int srl_header_finish = 2131887422;
  
  public static final int srl_header_loading = 2131887423;
  
  public static final int srl_header_pulling = 2131887424;
  
  public static final int srl_header_refreshing = 2131887425;
  
  public static final int srl_header_release = 2131887426;
  
  public static final int srl_header_secondary = 2131887427;
  
  public static final int srl_header_update = 2131887428;
  
  public static final int status_bar_notification_info_overflow = 2131887429;
  
  /**
   * The value 2131887431 skips 2131887430.
   */
  public static final int sure_Exchange_for_gold = 2131887431;
  
  /**
   * The value 2131887441 comes after a gap of nine values. It opens the final consecutive block:
   * 64 values running through uplaod_des's 2131887504.
   */
  public static final int ucrop_crop = 2131887441;
  
  public static final int ucrop_error_input_data_is_absent = 2131887442;
  
  public static final int ucrop_gif_tag = 2131887443;
  
  public static final int ucrop_label_edit_photo = 2131887444;
  
  public static final int ucrop_label_original = 2131887445;
  
  public static final int ucrop_menu_crop = 2131887446;
  
  public static final int ucrop_mutate_exception_hint = 2131887447;
  
  public static final int ucrop_not_crop = 2131887448;
  
  public static final int ucrop_rotate = 2131887449;
  
  public static final int ucrop_scale = 2131887450;
  
  /**
   * ui_Day, ui_Month and ui_Year all come before ui_all and get smaller values. Uppercase letters
   * sort ahead of lowercase ones, so ui_Year (2131887456) is one below ui_all (2131887457).
   */
  public static final int ui_Day = 2131887451;
  
  public static final int ui_Month = 2131887452;
  
  public static final int ui_Pictures_are_very_important = 2131887453;
  
  public static final int ui_Please_note = 2131887454;
  
  public static final int ui_Upload_Avatar = 2131887455;
  
  public static final int ui_Year = 2131887456;
  
  public static final int ui_all = 2131887457;
  
  public static final int ui_binding_phone = 2131887458;
  
  public static final int ui_calling_tips = 2131887459;
  
  public static final int ui_choose_the_type_you_like = 2131887460;
  
  public static final int ui_choose_up_to_three = 2131887461;
  
  public static final int ui_choose_your_tag = 2131887462;
  
  public static final int ui_delete_Contact_service = 2131887463;
  
  public static final int ui_delete_dynamic = 2131887464;
  
  public static final int ui_email_verification_code = 2131887465;
  
  public static final int ui_et_digits = 2131887466;
  
  public static final int ui_get_verifi_code = 2131887467;
  
  public static final int ui_invite_code = 2131887468;
  
  public static final int ui_invite_friends = 2131887469;
  
  /**
   * ui_level_des_1 through ui_level_des_5 hold the consecutive values 2131887470 through
   * 2131887474. Each is still a separate field, and the number in the name is not an index into
   * the values.
   */
  public static final int ui_level_des_1 = 2131887470;
  
  public static final int ui_level_des_2 = 2131887471;
  
  public static final int ui_level_des_3 = 2131887472;
  
  public static final int ui_level_des_4 = 2131887473;
  
  public static final int ui_level_des_5 = 2131887474;
  
  public static final int ui_match_your_exclusive_destiny = 2131887475;
  
  public static final int ui_modify = 2131887476;
  
  public static final int ui_my_quick_match = 2131887477;
  
  public static final int ui_next_step = 2131887478;
  
  public static final int ui_no_like_people_hint_one = 2131887479;
  
  public static final int ui_no_like_people_hint_two = 2131887480;
  
  public static final int ui_open_fate = 2131887481;
  
  public static final int ui_optional_flag = 2131887482;
  
  public static final int ui_phone_verification_code = 2131887483;
  
  /**
   * ui_please_enter_your_email (2131887484) and signin_please_enter_your_email (2131887398) are 86
   * apart and name separate resources. Changing which one a screen reads can change the text
   * shown.
   */
  public static final int ui_please_enter_your_email = 2131887484;
  
  public static final int ui_please_enter_your_phone = 2131887485;
  
  public static final int ui_pls_input_content_flag = 2131887486;
  
  public static final int ui_publish_add_image = 2131887487;
  
  public static final int ui_publish_text_count_hint = 2131887488;
  
  public static final int ui_report = 2131887489;
  
  public static final int ui_report_content_hint = 2131887490;
  
  public static final int ui_report_pic_hint = 2131887491;
  
  public static final int ui_report_type = 2131887492;
  
  public static final int ui_save = 2131887493;
  
  public static final int ui_select_all = 2131887494;
  
  public static final int ui_set_pwd = 2131887495;
  
  public static final int ui_skip = 2131887496;
  
  public static final int ui_some_topic = 2131887497;
  
  public static final int ui_submit = 2131887498;
  
  public static final int ui_successful_Purchase = 2131887499;
  
  public static final int ui_verifi = 2131887500;
  
  public static final int ui_vip_death_des = 2131887501;
  
  public static final int ui_vip_time_out = 2131887502;
  
  public static final int unlimited = 2131887503;
  
  /**
   * This is the largest value in the class, 2131887504. It sits 15596143 below Integer.MAX_VALUE
   * (2147483647), so every field is a positive int. A check that treats 0 as "no resource" never
   * matches any of these fields.
   */
  public static final int uplaod_des = 2131887504;
  
  /**
   * Declaring this empty private constructor stops Java from adding the public default one. As a
   * result, new R$string() does not compile outside this class.
   */
  private R$string() {}
}
