/*
 * Maps 877 string-resource names to fixed int IDs, one public static final field each, so Android
 * code can pass a name such as app_name to Resources.getString or Context.getString instead of a
 * raw number. Every value lies between 2131886080 (0x7F120000) and 2131887525 (0x7F1205A5), so all
 * share the upper 16 bits 0x7F12 and differ only in the low 16-bit entry index. Values rise
 * strictly down the list, so no two fields share an ID, but some neighbours are separated by
 * unused numbers. The class keeps no mutable state, has no methods and calls nothing; callers only
 * read the constants.
 */
package com.fenvanor.chat;

/**
 * In Java, '$' is an ordinary identifier character, so this is a top-level class whose members are
 * referenced as R$string.app_name and so on. Because it is final and its only constructor is
 * private, no instance or subclass can be created, and every field is read statically.
 */
public final class R$string {
  /**
   * Each field is a compile-time constant, so javac copies its value into every class that reads
   * it. Changing a number here without recompiling those classes leaves them using the old ID. In
   * Android's 0xPPTTEEEE resource-ID layout, 2131886080 is 0x7F120000, which gives package byte
   * 0x7F, type byte 0x12 and entry index 0.
   */
  public static final int Language_priority = 2131886080;
  
  /**
   * The value 2131886082 is entry 2. No field here holds 2131886081. A lookup only needs the
   * number to match an entry in the compiled resource table, so gaps do not affect lookups.
   * Renumbering a field to close a gap would make it resolve to a different resource or to none.
   */
  public static final int Report_3_count = 2131886082;
  
  /**
   * Report_Dynamic (2131886083) precedes Report_Please_fill_in_a_detailed (2131886084) because 'D'
   * (0x44) sorts before 'P' (0x50). Here the values follow the byte order of the names, with
   * uppercase letters before lowercase.
   */
  public static final int Report_Dynamic = 2131886083;
  
  public static final int Report_Please_fill_in_a_detailed = 2131886084;
  
  public static final int Report_Please_select_a_reason = 2131886085;
  
  public static final int Report_Submit = 2131886086;
  
  /**
   * Report_language comes after Report_Submit because lowercase 'l' (0x6C) sorts after uppercase
   * 'S' (0x53). Its entry index is 2131886087 − 2131886080 = 7.
   */
  public static final int Report_language = 2131886087;
  
  public static final int Report_tag = 2131886088;
  
  /**
   * This is entry 9 (0x7F120009). The fields whose names start with abc_ take the 27 consecutive
   * values 2131886089 through 2131886115, with no value skipped between them.
   */
  public static final int abc_action_bar_home_description = 2131886089;
  
  public static final int abc_action_bar_up_description = 2131886090;
  
  public static final int abc_action_menu_overflow_description = 2131886091;
  
  /**
   * Because these are constant expressions, they can be used as case labels in a switch statement.
   * Two fields with equal values would then fail to compile as duplicate labels. The strictly
   * rising values here rule that out.
   */
  public static final int abc_action_mode_done = 2131886092;
  
  public static final int abc_activity_chooser_view_see_all = 2131886093;
  
  public static final int abc_activitychooserview_choose_application = 2131886094;
  
  /**
   * The top byte 0x7F leaves the int sign bit clear, so every value is positive. Signed comparison
   * and sorting therefore keep the order shown in this class.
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
  
  /**
   * abc_prepend_shortcut_label sorts after every abc_menu_ name because 'p' (0x70) follows 'm'
   * (0x6D). Its value is 2131886106, which is entry 26 (0x1A).
   */
  public static final int abc_prepend_shortcut_label = 2131886106;
  
  public static final int abc_search_hint = 2131886107;
  
  public static final int abc_searchview_description_clear = 2131886108;
  
  public static final int abc_searchview_description_query = 2131886109;
  
  public static final int abc_searchview_description_search = 2131886110;
  
  public static final int abc_searchview_description_submit = 2131886111;
  
  public static final int abc_searchview_description_voice = 2131886112;
  
  public static final int abc_shareactionprovider_share_with = 2131886113;
  
  public static final int abc_shareactionprovider_share_with_application = 2131886114;
  
  /**
   * abc_toolbar_collapse_description is entry 35 (0x23) and is the last of the 27 abc_ values, so
   * 2131886115 − 2131886089 + 1 = 27.
   */
  public static final int abc_toolbar_collapse_description = 2131886115;
  
  /**
   * add_blacklist (2131886116, entry 36, 0x24) directly follows the abc_ block. The next field,
   * app_name, is 2131886119, so no field here holds 2131886117 or 2131886118.
   */
  public static final int add_blacklist = 2131886116;
  
  /**
   * app_name is entry 39 (0x27). Resources.getString(int) returns the text for this ID under the
   * current configuration. If the ID does not match the running resource table, that call throws
   * Resources.NotFoundException.
   */
  public static final int app_name = 2131886119;
  
  public static final int appbar_scrolling_view_behavior = 2131886120;
  
  /**
   * No field holds 2131886121. The aweme_ fields then run through the 14 consecutive values
   * 2131886122 to 2131886135, starting at entry 42 (0x2A).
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
   * The fields bailiang_1 to bailiang_7 take the seven consecutive values 2131886136 to
   * 2131886142, which are entries 56 to 62 (0x38 to 0x3E). Here the digit suffix and the value
   * rise together.
   */
  public static final int bailiang_1 = 2131886136;
  
  public static final int bailiang_2 = 2131886137;
  
  public static final int bailiang_3 = 2131886138;
  
  public static final int bailiang_4 = 2131886139;
  
  public static final int bailiang_5 = 2131886140;
  
  public static final int bailiang_6 = 2131886141;
  
  public static final int bailiang_7 = 2131886142;
  
  public static final int banner_adapter_null_error = 2131886143;
  
  public static final int bar_string_placeholder = 2131886144;
  
  /**
   * base_AliPay is entry 65 (0x41). Uppercase names in the base_ group come first, and the
   * lowercase ones begin at base_album_selection, 2131886151. The whole base_ group covers the 31
   * consecutive values 2131886145 to 2131886175.
   */
  public static final int base_AliPay = 2131886145;
  
  public static final int base_Notice = 2131886146;
  
  public static final int base_Payment = 2131886147;
  
  public static final int base_Recharge = 2131886148;
  
  public static final int base_WeChatPay = 2131886149;
  
  public static final int base_Your_avatar_failed = 2131886150;
  
  public static final int base_album_selection = 2131886151;
  
  public static final int base_cancel = 2131886152;
  
  public static final int base_chat_lock_func_tips = 2131886153;
  
  /**
   * The four base_coin_ fields hold 2131886154 to 2131886157. Only name order groups them; nothing
   * in the values ties them together beyond being adjacent.
   */
  public static final int base_coin_RMB = 2131886154;
  
  public static final int base_coin_Taiwan = 2131886155;
  
  public static final int base_coin_USA = 2131886156;
  
  public static final int base_coin_Vietnam = 2131886157;
  
  /**
   * base_day_ago (2131886158), base_hour_ago (2131886161) and base_minute_ago (2131886165) are
   * separated by unrelated names because values follow name order, not meaning. Code must not
   * compute one of these IDs from another by adding an offset.
   */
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
  
  /**
   * base_sure is entry 95 (0x5F) and the last base_ value. basepopup_ follows because '_' (0x5F)
   * sorts before 'p' (0x70). Those nine fields take 2131886176 to 2131886184.
   */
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
   * beautify_ sorts before beauty_ because 'i' precedes 'y'. The four beautify_ fields hold
   * 2131886185 to 2131886188, beginning at entry 105 (0x69).
   */
  public static final int beautify_head_slim = 2131886185;
  
  public static final int beautify_hip_slim = 2131886186;
  
  public static final int beautify_leg_thin_slim = 2131886187;
  
  public static final int beautify_shoulder = 2131886188;
  
  /**
   * The fourteen beauty_box_ fields take 2131886189 to 2131886202. beauty_micro_ follows them
   * because 'b' precedes 'm' after the shared prefix.
   */
  public static final int beauty_box_cheek_narrow = 2131886189;
  
  public static final int beauty_box_cheek_small = 2131886190;
  
  public static final int beauty_box_cheek_thinning = 2131886191;
  
  public static final int beauty_box_cheek_v = 2131886192;
  
  public static final int beauty_box_color_level = 2131886193;
  
  public static final int beauty_box_eye_bright = 2131886194;
  
  public static final int beauty_box_eye_enlarge = 2131886195;
  
  public static final int beauty_box_heavy_blur_fine = 2131886196;
  
  public static final int beauty_box_intensity_chin = 2131886197;
  
  public static final int beauty_box_intensity_forehead = 2131886198;
  
  public static final int beauty_box_intensity_mouth = 2131886199;
  
  public static final int beauty_box_intensity_nose = 2131886200;
  
  public static final int beauty_box_red_level = 2131886201;
  
  public static final int beauty_box_tooth_whiten = 2131886202;
  
  /**
   * The eight beauty_micro_ fields take 2131886203 to 2131886210, and then beauty_radio_ continues
   * at 2131886211 with no skipped value.
   */
  public static final int beauty_micro_canthus = 2131886203;
  
  public static final int beauty_micro_eye_rotate = 2131886204;
  
  public static final int beauty_micro_eye_space = 2131886205;
  
  public static final int beauty_micro_long_nose = 2131886206;
  
  public static final int beauty_micro_nasolabial = 2131886207;
  
  public static final int beauty_micro_philtrum = 2131886208;
  
  public static final int beauty_micro_pouch = 2131886209;
  
  public static final int beauty_micro_smile = 2131886210;
  
  public static final int beauty_radio_face_shape = 2131886211;
  
  public static final int beauty_radio_filter = 2131886212;
  
  public static final int beauty_radio_skin_beauty = 2131886213;
  
  public static final int bind_mobile_number = 2131886214;
  
  public static final int binding_phone_tips = 2131886215;
  
  public static final int blacklist_msg = 2131886216;
  
  public static final int blacklist_title = 2131886217;
  
  public static final int body_slim = 2131886218;
  
  public static final int bottom_sheet_behavior = 2131886219;
  
  public static final int bottomsheet_action_expand_halfway = 2131886220;
  
  /**
   * The four brvah_ fields hold 2131886221 to 2131886224, starting at entry 141 (0x8D).
   */
  public static final int brvah_load_complete = 2131886221;
  
  public static final int brvah_load_end = 2131886222;
  
  public static final int brvah_load_failed = 2131886223;
  
  public static final int brvah_loading = 2131886224;
  
  /**
   * A name that is a prefix of a longer name sorts first. So cancel (2131886225) comes before
   * cancel_cancel (2131886226) and cancel_like (2131886227).
   */
  public static final int cancel = 2131886225;
  
  public static final int cancel_cancel = 2131886226;
  
  public static final int cancel_like = 2131886227;
  
  public static final int character_counter_content_description = 2131886228;
  
  public static final int character_counter_overflowed_content_description = 2131886229;
  
  public static final int character_counter_pattern = 2131886230;
  
  /**
   * chat_Beauty_settings, entry 151 (0x97), opens the chat_ block. That block has 282 fields with
   * the 282 consecutive values 2131886231 through 2131886512. For any of them, the ID minus
   * 2131886231 gives its zero-based position in the block.
   */
  public static final int chat_Beauty_settings = 2131886231;
  
  public static final int chat_accept_inv = 2131886232;
  
  public static final int chat_accept_invite = 2131886233;
  
  public static final int chat_add_admin_tips = 2131886234;
  
  public static final int chat_add_team_manager_tips = 2131886235;
  
  public static final int chat_admin = 2131886236;
  
  public static final int chat_all = 2131886237;
  
  public static final int chat_app_name = 2131886238;
  
  public static final int chat_apply_for_approval = 2131886239;
  
  public static final int chat_apply_join_group = 2131886240;
  
  public static final int chat_apply_list = 2131886241;
  
  public static final int chat_apply_remark = 2131886242;
  
  public static final int chat_apply_remark_hint = 2131886243;
  
  public static final int chat_banned_list = 2131886244;
  
  public static final int chat_before_yesterday = 2131886245;
  
  public static final int chat_black_list = 2131886246;
  
  /**
   * The chat_call_ fields take the 21 consecutive values 2131886247 to 2131886267. Of these, the
   * eight chat_call_state_ entries hold 2131886254 to 2131886261.
   */
  public static final int chat_call_duration = 2131886247;
  
  public static final int chat_call_fail = 2131886248;
  
  public static final int chat_call_permission_denied = 2131886249;
  
  public static final int chat_call_risk_tips = 2131886250;
  
  public static final int chat_call_score = 2131886251;
  
  public static final int chat_call_score_hint = 2131886252;
  
  public static final int chat_call_shield_tips = 2131886253;
  
  public static final int chat_call_state_calling = 2131886254;
  
  public static final int chat_call_state_canceled = 2131886255;
  
  public static final int chat_call_state_not_answer = 2131886256;
  
  public static final int chat_call_state_other_canceled = 2131886257;
  
  public static final int chat_call_state_other_rejected = 2131886258;
  
  public static final int chat_call_state_rejected = 2131886259;
  
  public static final int chat_call_state_to_calling = 2131886260;
  
  public static final int chat_call_state_to_not_answer = 2131886261;
  
  public static final int chat_call_video = 2131886262;
  
  public static final int chat_call_voice = 2131886263;
  
  public static final int chat_call_voice_waiting = 2131886264;
  
  public static final int chat_call_voice_waiting_invitee = 2131886265;
  
  public static final int chat_call_waiting = 2131886266;
  
  public static final int chat_call_waiting_invitee = 2131886267;
  
  public static final int chat_calling = 2131886268;
  
  public static final int chat_calling_service_notification = 2131886269;
  
  public static final int chat_calling_tips = 2131886270;
  
  public static final int chat_camera_permission_denied = 2131886271;
  
  public static final int chat_cancel_admin = 2131886272;
  
  public static final int chat_cancel_admin_tips = 2131886273;
  
  public static final int chat_cancel_sure_love = 2131886274;
  
  public static final int chat_change_type_match = 2131886275;
  
  public static final int chat_channel_not_exists = 2131886276;
  
  public static final int chat_charge_config_tips = 2131886277;
  
  public static final int chat_clear_all_unread_count = 2131886278;
  
  public static final int chat_client_aos = 2131886279;
  
  public static final int chat_client_ios = 2131886280;
  
  public static final int chat_close_camera_answer = 2131886281;
  
  public static final int chat_continue_chat = 2131886282;
  
  public static final int chat_copy = 2131886283;
  
  public static final int chat_copy_success = 2131886284;
  
  public static final int chat_create_team = 2131886285;
  
  public static final int chat_create_team_hint = 2131886286;
  
  public static final int chat_create_team_success_title = 2131886287;
  
  public static final int chat_del_all_msg = 2131886288;
  
  public static final int chat_del_all_session_tips = 2131886289;
  
  public static final int chat_del_session = 2131886290;
  
  public static final int chat_disband_group_hint = 2131886291;
  
  public static final int chat_disband_the_group = 2131886292;
  
  public static final int chat_dismiss_team_tips = 2131886293;
  
  public static final int chat_double_confirm = 2131886294;
  
  public static final int chat_downloading = 2131886295;
  
  public static final int chat_end_live_tips = 2131886296;
  
  public static final int chat_error_getting_picture = 2131886297;
  
  public static final int chat_find_chat_history = 2131886298;
  
  public static final int chat_finger_up_cancel_send = 2131886299;
  
  public static final int chat_follow = 2131886300;
  
  public static final int chat_followers = 2131886301;
  
  public static final int chat_forward = 2131886302;
  
  public static final int chat_forward_msg_tips = 2131886303;
  
  public static final int chat_friend = 2131886304;
  
  public static final int chat_friend_msg_empty = 2131886305;
  
  public static final int chat_game = 2131886306;
  
  public static final int chat_general_member = 2131886307;
  
  public static final int chat_gift_guide_tips = 2131886308;
  
  public static final int chat_gift_recent_contacts_content = 2131886309;
  
  public static final int chat_give = 2131886310;
  
  public static final int chat_give_gifts = 2131886311;
  
  public static final int chat_give_gifts_des = 2131886312;
  
  public static final int chat_gives_group_diamonds = 2131886313;
  
  public static final int chat_gives_single_diamonds = 2131886314;
  
  public static final int chat_gives_to = 2131886315;
  
  public static final int chat_go = 2131886316;
  
  public static final int chat_group_announcement = 2131886317;
  
  public static final int chat_group_avatar = 2131886318;
  
  public static final int chat_group_chat_set = 2131886319;
  
  public static final int chat_group_member = 2131886320;
  
  public static final int chat_group_nickname = 2131886321;
  
  public static final int chat_group_ower_and_admin = 2131886322;
  
  public static final int chat_group_permissions = 2131886323;
  
  public static final int chat_groups = 2131886324;
  
  public static final int chat_i_know_l = 2131886325;
  
  public static final int chat_image_download_failed_t = 2131886326;
  
  public static final int chat_image_has_been_saved_to_phone = 2131886327;
  
  public static final int chat_image_recent_contacts_content = 2131886328;
  
  public static final int chat_image_save_failed = 2131886329;
  
  /**
   * chat_input_diamonds_hint (2131886330) and chat_input_diamonds_invalid (2131886331) are
   * adjacent only because their names differ late, at 'h' versus 'i'.
   */
  public static final int chat_input_diamonds_hint = 2131886330;
  
  public static final int chat_input_diamonds_invalid = 2131886331;
  
  public static final int chat_input_remark_hint = 2131886332;
  
  public static final int chat_input_total_diamond_hint = 2131886333;
  
  public static final int chat_interact_next_time = 2131886334;
  
  public static final int chat_intimacy_upgrade = 2131886335;
  
  public static final int chat_inv_card = 2131886336;
  
  public static final int chat_invite = 2131886337;
  
  public static final int chat_invite_join_group = 2131886338;
  
  public static final int chat_invite_success = 2131886339;
  
  public static final int chat_join = 2131886340;
  
  public static final int chat_join_team_tips = 2131886341;
  
  public static final int chat_leave_team_tips = 2131886342;
  
  public static final int chat_leave_the_group = 2131886343;
  
  public static final int chat_like_me_explanation = 2131886344;
  
  public static final int chat_like_me_numb = 2131886345;
  
  public static final int chat_live = 2131886346;
  
  public static final int chat_live_gift_send = 2131886347;
  
  public static final int chat_live_msg_give = 2131886348;
  
  public static final int chat_live_tips = 2131886349;
  
  public static final int chat_love_tree = 2131886350;
  
  public static final int chat_love_tree_invite_title = 2131886351;
  
  public static final int chat_love_tree_reward = 2131886352;
  
  public static final int chat_love_tree_unbind = 2131886353;
  
  public static final int chat_love_tree_upgrading = 2131886354;
  
  public static final int chat_manager = 2131886355;
  
  public static final int chat_me_like_numb = 2131886356;
  
  public static final int chat_member_manager = 2131886357;
  
  public static final int chat_message_already_revoke_flag = 2131886358;
  
  public static final int chat_message_notification = 2131886359;
  
  /**
   * chat_msg (2131886360) precedes every longer chat_msg_ name by the prefix rule. The chat_msg_
   * fields run on to chat_msg_violation at 2131886373.
   */
  public static final int chat_msg = 2131886360;
  
  public static final int chat_msg_contains_sensitive_words = 2131886361;
  
  public static final int chat_msg_gift_in = 2131886362;
  
  public static final int chat_msg_gift_num = 2131886363;
  
  public static final int chat_msg_gift_out = 2131886364;
  
  public static final int chat_msg_home_search_tips = 2131886365;
  
  public static final int chat_msg_home_search_tips_group = 2131886366;
  
  public static final int chat_msg_home_search_tips_user = 2131886367;
  
  public static final int chat_msg_q_a = 2131886368;
  
  public static final int chat_msg_read = 2131886369;
  
  public static final int chat_msg_resend = 2131886370;
  
  public static final int chat_msg_send_success = 2131886371;
  
  public static final int chat_msg_top = 2131886372;
  
  public static final int chat_msg_violation = 2131886373;
  
  public static final int chat_mute = 2131886374;
  
  public static final int chat_mute_all_member = 2131886375;
  
  public static final int chat_mute_tips = 2131886376;
  
  public static final int chat_my_team_group = 2131886377;
  
  public static final int chat_need_group_avatar = 2131886378;
  
  public static final int chat_need_group_name = 2131886379;
  
  public static final int chat_need_through_group_owner = 2131886380;
  
  public static final int chat_network_error = 2131886381;
  
  public static final int chat_new_msg_tips = 2131886382;
  
  public static final int chat_no_join_team_tips = 2131886383;
  
  public static final int chat_no_match_person = 2131886384;
  
  public static final int chat_no_speake = 2131886385;
  
  public static final int chat_none_input_diamonds = 2131886386;
  
  public static final int chat_not_join_team = 2131886387;
  
  public static final int chat_notices = 2131886388;
  
  public static final int chat_notification_gift_msg_tips = 2131886389;
  
  public static final int chat_notification_msg_tips = 2131886390;
  
  /**
   * The order chat_off_line (2131886391), chat_ok (2131886392), chat_on_line (2131886393) comes
   * from the third letter after the prefix: 'f' < 'k' < 'n'.
   */
  public static final int chat_off_line = 2131886391;
  
  public static final int chat_ok = 2131886392;
  
  public static final int chat_on_line = 2131886393;
  
  public static final int chat_on_line_busy = 2131886394;
  
  public static final int chat_on_line_mac = 2131886395;
  
  public static final int chat_on_line_pc = 2131886396;
  
  public static final int chat_on_line_web = 2131886397;
  
  public static final int chat_open = 2131886398;
  
  public static final int chat_other = 2131886399;
  
  public static final int chat_other_suggestions = 2131886400;
  
  public static final int chat_pass = 2131886401;
  
  public static final int chat_permission_denied = 2131886402;
  
  public static final int chat_photo = 2131886403;
  
  public static final int chat_pls_input_group_announcement = 2131886404;
  
  public static final int chat_pls_input_remark = 2131886405;
  
  public static final int chat_pls_select_report_reason = 2131886406;
  
  public static final int chat_private = 2131886407;
  
  public static final int chat_private_group = 2131886408;
  
  public static final int chat_public_group = 2131886409;
  
  public static final int chat_recall_a_message = 2131886410;
  
  public static final int chat_receive_audio_invite_msg = 2131886411;
  
  public static final int chat_receive_video_invite_msg = 2131886412;
  
  public static final int chat_receiver_red_packet_empty_tips = 2131886413;
  
  public static final int chat_receiver_red_packet_tips = 2131886414;
  
  public static final int chat_recent_chat = 2131886415;
  
  public static final int chat_recent_reply = 2131886416;
  
  public static final int chat_recived = 2131886417;
  
  public static final int chat_recommend = 2131886418;
  
  public static final int chat_record_invalid = 2131886419;
  
  public static final int chat_recording_failed_pls_try_again = 2131886420;
  
  public static final int chat_red_packet_expired = 2131886421;
  
  public static final int chat_red_packet_num_hint = 2131886422;
  
  public static final int chat_red_packet_num_title = 2131886423;
  
  public static final int chat_reject_video_call = 2131886424;
  
  public static final int chat_release_cancel_send = 2131886425;
  
  public static final int chat_release_finger_cancel_sending = 2131886426;
  
  public static final int chat_remark = 2131886427;
  
  public static final int chat_remove_member_hint_one = 2131886428;
  
  public static final int chat_remove_member_hint_two = 2131886429;
  
  public static final int chat_remove_team_manager_tips = 2131886430;
  
  public static final int chat_report = 2131886431;
  
  public static final int chat_report_this_group = 2131886432;
  
  public static final int chat_request_failed = 2131886433;
  
  public static final int chat_revoke_a_message = 2131886434;
  
  public static final int chat_revoke_failed = 2131886435;
  
  public static final int chat_revoke_who_a_message = 2131886436;
  
  /**
   * The three chat_rtc_ fields hold 2131886437 to 2131886439, between chat_revoke_who_a_message
   * and chat_say_something.
   */
  public static final int chat_rtc_connect_fail = 2131886437;
  
  public static final int chat_rtc_join_ex = 2131886438;
  
  public static final int chat_rtc_token_expired = 2131886439;
  
  public static final int chat_say_something = 2131886440;
  
  public static final int chat_search = 2131886441;
  
  public static final int chat_search_contact_hint = 2131886442;
  
  public static final int chat_search_friends = 2131886443;
  
  public static final int chat_search_group_member = 2131886444;
  
  public static final int chat_search_msg_not_find_hint = 2131886445;
  
  public static final int chat_search_name_id = 2131886446;
  
  public static final int chat_see_who_likes_you = 2131886447;
  
  public static final int chat_select_gives_member = 2131886448;
  
  public static final int chat_select_gives_member_title = 2131886449;
  
  public static final int chat_send = 2131886450;
  
  public static final int chat_send_red_packet = 2131886451;
  
  public static final int chat_set_admin = 2131886452;
  
  public static final int chat_set_top = 2131886453;
  
  public static final int chat_settings = 2131886454;
  
  public static final int chat_share = 2131886455;
  
  public static final int chat_share_live_room_text = 2131886456;
  
  public static final int chat_share_live_room_text_pk = 2131886457;
  
  public static final int chat_share_success = 2131886458;
  
  public static final int chat_someone = 2131886459;
  
  /**
   * The eleven chat_status_bar_ fields take 2131886460 to 2131886470 with no skipped value.
   */
  public static final int chat_status_bar_audio_message = 2131886460;
  
  public static final int chat_status_bar_custom_message = 2131886461;
  
  public static final int chat_status_bar_file_message = 2131886462;
  
  public static final int chat_status_bar_hidden_msg_content = 2131886463;
  
  public static final int chat_status_bar_image_message = 2131886464;
  
  public static final int chat_status_bar_location_message = 2131886465;
  
  public static final int chat_status_bar_multi_messages_incoming = 2131886466;
  
  public static final int chat_status_bar_notification_message = 2131886467;
  
  public static final int chat_status_bar_ticker_text = 2131886468;
  
  public static final int chat_status_bar_unsupported_message = 2131886469;
  
  public static final int chat_status_bar_video_message = 2131886470;
  
  public static final int chat_storage_permission_denied = 2131886471;
  
  public static final int chat_tacit_q_guide_tips = 2131886472;
  
  public static final int chat_team_all_mute_state = 2131886473;
  
  public static final int chat_team_group = 2131886474;
  
  public static final int chat_team_intermediary = 2131886475;
  
  public static final int chat_team_invite_hint = 2131886476;
  
  public static final int chat_team_kick_member_tips = 2131886477;
  
  public static final int chat_team_member_in_tips = 2131886478;
  
  public static final int chat_team_member_mute_state = 2131886479;
  
  public static final int chat_team_msg_push_content = 2131886480;
  
  public static final int chat_team_owner = 2131886481;
  
  public static final int chat_team_revoke_tips = 2131886482;
  
  public static final int chat_team_set_admin = 2131886483;
  
  public static final int chat_team_vip_expried_hint = 2131886484;
  
  public static final int chat_to_settings = 2131886485;
  
  public static final int chat_today = 2131886486;
  
  public static final int chat_total_diamond_title = 2131886487;
  
  public static final int chat_touch_voice = 2131886488;
  
  public static final int chat_under_review = 2131886489;
  
  public static final int chat_unmute = 2131886490;
  
  public static final int chat_unmute_tips = 2131886491;
  
  public static final int chat_unselect_gives_member = 2131886492;
  
  public static final int chat_unsupport_desc = 2131886493;
  
  public static final int chat_unsupport_tips = 2131886494;
  
  public static final int chat_unsupport_title = 2131886495;
  
  public static final int chat_user_on_dialing = 2131886496;
  
  public static final int chat_users_join_group_directly = 2131886497;
  
  public static final int chat_video_call_end = 2131886498;
  
  public static final int chat_video_exception = 2131886499;
  
  public static final int chat_video_guide_tips = 2131886500;
  
  public static final int chat_video_invite_notify_msg = 2131886501;
  
  public static final int chat_video_recent_contacts_content = 2131886502;
  
  public static final int chat_view_all = 2131886503;
  
  public static final int chat_view_all_visitors = 2131886504;
  
  public static final int chat_visitor = 2131886505;
  
  public static final int chat_visitor_nickname = 2131886506;
  
  public static final int chat_voice_recent_contacts_content = 2131886507;
  
  public static final int chat_want_leave_group_chat = 2131886508;
  
  public static final int chat_watering_inv = 2131886509;
  
  public static final int chat_withdrawn_msg = 2131886510;
  
  public static final int chat_yesterday = 2131886511;
  
  /**
   * chat_you is entry 432 (0x1B0) and the last of the 282 chat_ values. chip_text follows at
   * 2131886513 because "chip" sorts after "chat" ('i' > 'a').
   */
  public static final int chat_you = 2131886512;
  
  public static final int chip_text = 2131886513;
  
  public static final int clear_text_end_icon_content_description = 2131886514;
  
  /**
   * No field holds 2131886515. The 23 com_facebook_ fields then take 2131886516 to 2131886538
   * consecutively.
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
  
  /**
   * comm_ sorts after com_facebook_ because, at the fourth character, 'm' (0x6D) follows '_'
   * (0x5F). The nine comm_ fields take 2131886539 to 2131886547.
   */
  public static final int comm_Ads = 2131886539;
  
  public static final int comm_Kids = 2131886540;
  
  public static final int comm_Photo_guidelines = 2131886541;
  
  public static final int comm_Religion = 2131886542;
  
  public static final int comm_Sexual_Content = 2131886543;
  
  public static final int comm_charge_user_tips = 2131886544;
  
  public static final int comm_every_day_say_hi = 2131886545;
  
  public static final int comm_pay_fail_tips = 2131886546;
  
  public static final int comm_tips = 2131886547;
  
  /**
   * common_ sorts after comm_ because '_' precedes 'o' at the fifth character. Its 29 fields hold
   * 2131886548 to 2131886576.
   */
  public static final int common_cn_code = 2131886548;
  
  public static final int common_cn_name = 2131886549;
  
  /**
   * The 15 common_google_play_services_ fields take 2131886550 to 2131886564, starting at entry
   * 470 (0x1D6).
   */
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
   * confirm is entry 497 (0x1F1). The next field, detail_care, is 2131886582, so no field here
   * holds the four values 2131886578 to 2131886581.
   */
  public static final int confirm = 2131886577;
  
  public static final int detail_care = 2131886582;
  
  /**
   * detail_like is three values past detail_care. detail_liked (2131886587) follows it immediately
   * by the prefix rule.
   */
  public static final int detail_like = 2131886586;
  
  public static final int detail_liked = 2131886587;
  
  public static final int detail_report = 2131886588;
  
  public static final int dialog_reset_avatar_model = 2131886589;
  
  /**
   * No field holds 2131886590 between dialog_reset_avatar_model and this entry.
   */
  public static final int error_icon_content_description = 2131886591;
  
  /**
   * The exo_ fields start at entry 512 (0x200) and take the 53 consecutive values 2131886592 to
   * 2131886644.
   */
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
  
  /**
   * The nine exo_download_ fields take 2131886618 to 2131886626. exo_item_list continues at
   * 2131886627.
   */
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
  
  public static final int face_beauty = 2131886648;
  
  /**
   * fcm_2_args (2131886649) precedes fcm_fallback_notification_channel_label because the digit '2'
   * (0x32) sorts before 'f' (0x66). fcm_no_args comes last at 2131886651.
   */
  public static final int fcm_2_args = 2131886649;
  
  public static final int fcm_fallback_notification_channel_label = 2131886650;
  
  public static final int fcm_no_args = 2131886651;
  
  public static final int female = 2131886652;
  
  /**
   * The fennen_ fields take 2131886653 to 2131886659. fennen_5 (2131886656) directly follows
   * fennen_3 although no fennen_4 exists here. Digit suffixes therefore say nothing reliable about
   * IDs.
   */
  public static final int fennen_1 = 2131886653;
  
  public static final int fennen_2 = 2131886654;
  
  public static final int fennen_3 = 2131886655;
  
  public static final int fennen_5 = 2131886656;
  
  public static final int fennen_6 = 2131886657;
  
  public static final int fennen_7 = 2131886658;
  
  public static final int fennen_8 = 2131886659;
  
  /**
   * After three unused values (2131886660 to 2131886662), gexing_1, gexing_10, gexing_11 and
   * gexing_2 take 2131886663 to 2131886666. Text order puts "10" and "11" between "1" and "2".
   */
  public static final int gexing_1 = 2131886663;
  
  public static final int gexing_10 = 2131886664;
  
  public static final int gexing_11 = 2131886665;
  
  public static final int gexing_2 = 2131886666;
  
  public static final int gexing_3 = 2131886667;
  
  public static final int gexing_4 = 2131886668;
  
  public static final int gexing_5 = 2131886669;
  
  public static final int gexing_7 = 2131886670;
  
  /**
   * No field here holds the five values 2131886671 to 2131886675 before guide_1 at 2131886676.
   */
  public static final int guide_1 = 2131886676;
  
  public static final int heibai_1 = 2131886677;
  
  public static final int heibai_2 = 2131886678;
  
  public static final int heibai_3 = 2131886679;
  
  public static final int heibai_4 = 2131886680;
  
  public static final int hide_bottom_view_on_scroll_behavior = 2131886681;
  
  /**
   * home_become_a_vip (2131886683), home_guide_ok (2131886690) and home_unlock_area_flag
   * (2131886702) are separated by six and eleven unused values.
   */
  public static final int home_become_a_vip = 2131886683;
  
  public static final int home_guide_ok = 2131886690;
  
  /**
   * Renaming a field here breaks source that names it at compile time. Classes already compiled
   * keep the inlined number and are unaffected.
   */
  public static final int home_unlock_area_flag = 2131886702;
  
  public static final int home_unlock_vip_gift_flag = 2131886703;
  
  public static final int icon_content_description = 2131886706;
  
  public static final int indicator_color_error = 2131886707;
  
  public static final int item_view_role_description = 2131886708;
  
  /**
   * The seven lengsediao_ fields take 2131886710 to 2131886716. Their suffixes 1, 11, 2, 3, 4, 7
   * and 8 follow text order, not numeric order.
   */
  public static final int lengsediao_1 = 2131886710;
  
  public static final int lengsediao_11 = 2131886711;
  
  public static final int lengsediao_2 = 2131886712;
  
  public static final int lengsediao_3 = 2131886713;
  
  public static final int lengsediao_4 = 2131886714;
  
  public static final int lengsediao_7 = 2131886715;
  
  public static final int lengsediao_8 = 2131886716;
  
  /**
   * This value jumps 80 numbers past lengsediao_8 (2131886717 to 2131886796 are unused here),
   * giving entry 717 (0x2CD).
   */
  public static final int live_photo_save_succeed = 2131886797;
  
  /**
   * Another 44 values, 2131886798 to 2131886841, belong to no field before load_end.
   */
  public static final int load_end = 2131886842;
  
  public static final int load_failed = 2131886843;
  
  public static final int loading = 2131886844;
  
  public static final int long_legs = 2131886845;
  
  public static final int makeup = 2131886846;
  
  public static final int male = 2131886847;
  
  /**
   * The 20 material_ fields take 2131886848 to 2131886867. messenger_send_button_text follows
   * immediately at 2131886868.
   */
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
   * Ten unused values, 2131886869 to 2131886878, come before mine_Bank_card. From here the mine_
   * fields are widely spaced.
   */
  public static final int mine_Bank_card = 2131886879;
  
  public static final int mine_GooglePay = 2131886957;
  
  /**
   * mine_Payment, mine_Payment_method, mine_Payoneer and mine_Paypal hold 2131886987 to
   * 2131886990. "Paym" < "Payo" < "Payp" sets their order.
   */
  public static final int mine_Payment = 2131886987;
  
  public static final int mine_Payment_method = 2131886988;
  
  public static final int mine_Payoneer = 2131886989;
  
  public static final int mine_Paypal = 2131886990;
  
  /**
   * The value 2131887107 is entry 1027 (0x403). Entry indices keep growing within the 16-bit low
   * half, which can reach 65535 before the type byte would change.
   */
  public static final int mine_go_vip_money_renewal = 2131887107;
  
  public static final int mine_other_methods = 2131887125;
  
  /**
   * The eight mitao_ fields take 2131887186 to 2131887193, after 61 unused values following
   * mine_other_methods.
   */
  public static final int mitao_1 = 2131887186;
  
  public static final int mitao_2 = 2131887187;
  
  public static final int mitao_3 = 2131887188;
  
  public static final int mitao_4 = 2131887189;
  
  public static final int mitao_5 = 2131887190;
  
  public static final int mitao_6 = 2131887191;
  
  public static final int mitao_7 = 2131887192;
  
  public static final int mitao_8 = 2131887193;
  
  public static final int more_less = 2131887218;
  
  public static final int more_view = 2131887219;
  
  /**
   * The 35 mtrl_ fields take 2131887220 to 2131887254, starting at entry 1140 (0x474).
   */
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
   * not_network is 2131887257, so no field holds 2131887256. nuansediao_1 follows after five more
   * unused values.
   */
  public static final int not_network = 2131887257;
  
  public static final int nuansediao_1 = 2131887263;
  
  public static final int nuansediao_2 = 2131887264;
  
  public static final int origin = 2131887265;
  
  public static final int password_toggle_content_description = 2131887266;
  
  /**
   * The four path_password_ fields take 2131887267 to 2131887270 and sort after password_ because
   * 'a' follows... 'p','a','t' versus 'p','a','s' compares 't' > 's'.
   */
  public static final int path_password_eye = 2131887267;
  
  public static final int path_password_eye_mask_strike_through = 2131887268;
  
  public static final int path_password_eye_mask_visible = 2131887269;
  
  public static final int path_password_strike_through = 2131887270;
  
  /**
   * After two unused values, the ps_ fields take the 81 consecutive values 2131887273 to
   * 2131887353. They start at entry 1193 (0x4A9).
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
  
  public static final int ps_done = 2131887291;
  
  /**
   * ps_done_front_num (2131887292) directly follows ps_done (2131887291) by the prefix rule.
   */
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
  
  /**
   * quick_match_name is 2131887354 and quick_match_title is 2131887356, leaving 2131887355 unused
   * by any field here.
   */
  public static final int quick_match_name = 2131887354;
  
  public static final int quick_match_title = 2131887356;
  
  public static final int quick_match_video_chat_des = 2131887357;
  
  public static final int recover = 2131887360;
  
  public static final int remove_blacklist = 2131887361;
  
  public static final int search_menu_title = 2131887362;
  
  public static final int select_gender = 2131887363;
  
  public static final int selection_changed = 2131887364;
  
  /**
   * slimming comes after 52 unused values, 2131887365 to 2131887416, past selection_changed.
   */
  public static final int slimming = 2131887417;
  
  /**
   * The eleven srl_ fields take 2131887418 to 2131887428. status_bar_notification_info_overflow
   * continues at 2131887429.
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
  
  public static final int sticker = 2131887430;
  
  public static final int sure_Exchange_for_gold = 2131887431;
  
  public static final int thin_waist = 2131887433;
  
  public static final int toast_not_detect_body = 2131887435;
  
  public static final int toast_not_detect_face = 2131887436;
  
  /**
   * The ten ucrop_ fields take 2131887441 to 2131887450, after four unused values following
   * toast_not_detect_face.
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
   * The 52 ui_ fields take 2131887451 to 2131887502 consecutively, starting at entry 1371 (0x55B).
   * Uppercase names such as ui_Day come before the lowercase ones.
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
   * The five ui_level_des_ fields hold 2131887470 to 2131887474. Here the suffix and the value
   * rise together.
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
   * uplaod_des (2131887504) sorts after unlimited (2131887503) because 'p' follows 'n'.
   */
  public static final int uplaod_des = 2131887504;
  
  /**
   * No field holds 2131887505. xiaoqingxin_1, 3, 4 and 6 take the consecutive values 2131887506 to
   * 2131887509.
   */
  public static final int xiaoqingxin_1 = 2131887506;
  
  public static final int xiaoqingxin_3 = 2131887507;
  
  public static final int xiaoqingxin_4 = 2131887508;
  
  public static final int xiaoqingxin_6 = 2131887509;
  
  /**
   * The eight zhiganhui_ fields take 2131887510 to 2131887517. The eight ziran_ fields continue at
   * 2131887518 with no skipped value.
   */
  public static final int zhiganhui_1 = 2131887510;
  
  public static final int zhiganhui_2 = 2131887511;
  
  public static final int zhiganhui_3 = 2131887512;
  
  public static final int zhiganhui_4 = 2131887513;
  
  public static final int zhiganhui_5 = 2131887514;
  
  public static final int zhiganhui_6 = 2131887515;
  
  public static final int zhiganhui_7 = 2131887516;
  
  public static final int zhiganhui_8 = 2131887517;
  
  public static final int ziran_1 = 2131887518;
  
  public static final int ziran_2 = 2131887519;
  
  public static final int ziran_3 = 2131887520;
  
  public static final int ziran_4 = 2131887521;
  
  public static final int ziran_5 = 2131887522;
  
  public static final int ziran_6 = 2131887523;
  
  public static final int ziran_7 = 2131887524;
  
  /**
   * ziran_8 holds the highest value, 2131887525, which is entry 1445 (0x5A5). It lies 2147483647 −
   * 2131887525 = 15596122 below Integer.MAX_VALUE.
   */
  public static final int ziran_8 = 2131887525;
  
  /**
   * A private constructor stops code outside the class from calling new R$string(). Nothing inside
   * the class creates an instance either, so the constants are only ever used statically.
   */
  private R$string() {}
}
