/*
 * Gives each drawable resource a named int constant holding its Android resource ID, so Java code
 * can refer to a drawable by name instead of by a raw number. The class holds only static final
 * int fields and a private constructor, with no methods, no mutable state and no call order to
 * respect. Every value has the form 0x7f08xxxx: in the Android resource-ID layout the top byte
 * 0x7f is the application package, the next byte 0x08 is the resource type shared by the whole
 * table, and the low 16 bits are the entry index. A caller reads a field and passes the number to
 * an Android API that looks up the drawable at run time.
 */
package com.fenvanor.live;

/**
 * Declared final, and its constructor is private, so it can be neither subclassed nor instantiated
 * from outside; all access goes through the static fields. The class is top-level and its simple
 * name contains a dollar sign, so Java source refers to a constant as R$drawable.name. Each field
 * is a compile-time constant, so javac copies its value into every class that reads it. A class
 * compiled against one set of values keeps those numbers until it is recompiled, even if this file
 * later changes. The same property lets these names serve as case labels in a switch on an int
 * resource ID.
 */
public final class R$drawable {
  /**
   * Worked decode of the first value, 0x7f080008: the top byte 0x7f is the package, the next byte
   * 0x08 is the type, and the low 16 bits 0x0008 give entry index 8. In decimal this is 2130706432
   * + 524288 + 8 = 2131230728, which is the form a log line or debugger shows when it prints the
   * int. Entry indexes in this table start at 8, not 0, so code must not assume that entry 0 or
   * the lowest name maps to index 0.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080008;

  /**
   * This value is 0x7f080009, one above the previous field, and the stretch of abc_ names keeps
   * rising by one, up to abc_vector_test at 0x7f08005d. Consecutive numbers here are an effect of
   * how the table was laid out, not a contract. Code that needs one of these drawables should name
   * the field directly rather than add an offset to a neighbouring ID, because the jumps further
   * down show that the step is not always one.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080009;

  public static final int abc_btn_borderless_material = 0x7f08000a;

  public static final int abc_btn_check_material = 0x7f08000b;

  public static final int abc_btn_check_material_anim = 0x7f08000c;

  /**
   * Two fields differ only in a numeric suffix, _000 and _015, and hold 0x7f08000d and 0x7f08000e.
   * The suffix has no arithmetic link to the ID: 15 - 0 is 15, while the IDs differ by 1. Any
   * helper that builds a field name from a frame number must therefore look the name up, for
   * instance through Resources.getIdentifier, rather than compute the value from the suffix.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000d;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000e;

  public static final int abc_btn_colored_material = 0x7f08000f;

  public static final int abc_btn_default_mtrl_shape = 0x7f080010;

  public static final int abc_btn_radio_material = 0x7f080011;

  public static final int abc_btn_radio_material_anim = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;

  /**
   * The _00001 and _00012 suffixes sit on IDs 0x7f080015 and 0x7f080016, again one apart although
   * the suffixes differ by 11. This repeats the rule from the _000/_015 pair: the digits in a name
   * tell nothing about the distance between IDs, so code must not step from one of these frames to
   * the next by adding a constant.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080015;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080016;

  public static final int abc_cab_background_internal_bg = 0x7f080017;

  public static final int abc_cab_background_top_material = 0x7f080018;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080019;

  public static final int abc_control_background_material = 0x7f08001a;

  public static final int abc_dialog_material_background = 0x7f08001b;

  public static final int abc_edit_text_material = 0x7f08001c;

  public static final int abc_ic_ab_back_material = 0x7f08001d;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001e;

  public static final int abc_ic_clear_material = 0x7f08001f;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080020;

  public static final int abc_ic_go_search_api_material = 0x7f080021;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080022;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080023;

  public static final int abc_ic_menu_overflow_material = 0x7f080024;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080025;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080027;

  public static final int abc_ic_search_api_material = 0x7f080028;

  public static final int abc_ic_star_black_16dp = 0x7f080029;

  public static final int abc_ic_star_black_36dp = 0x7f08002a;

  public static final int abc_ic_star_black_48dp = 0x7f08002b;

  public static final int abc_ic_star_half_black_16dp = 0x7f08002c;

  public static final int abc_ic_star_half_black_36dp = 0x7f08002d;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002e;

  public static final int abc_ic_voice_search_api_material = 0x7f08002f;

  public static final int abc_item_background_holo_dark = 0x7f080030;

  public static final int abc_item_background_holo_light = 0x7f080031;

  public static final int abc_list_divider_material = 0x7f080032;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080033;

  public static final int abc_list_focused_holo = 0x7f080034;

  public static final int abc_list_longpressed_holo = 0x7f080035;

  public static final int abc_list_pressed_holo_dark = 0x7f080036;

  public static final int abc_list_pressed_holo_light = 0x7f080037;

  /**
   * Name length does not affect the stored value. This long name still maps to a single int,
   * 0x7f080038, entry index 56 (0x38). Because these names are Java identifiers, a rename here is
   * a source-level change: every reference to the old name stops compiling, while the number a
   * running app sees stays whatever the field holds.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080038;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080039;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f08003a;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08003b;

  public static final int abc_list_selector_holo_dark = 0x7f08003c;

  public static final int abc_list_selector_holo_light = 0x7f08003d;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003e;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003f;

  public static final int abc_ratingbar_indicator_material = 0x7f080040;

  public static final int abc_ratingbar_material = 0x7f080041;

  public static final int abc_ratingbar_small_material = 0x7f080042;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080043;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080044;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080045;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080046;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080047;

  public static final int abc_seekbar_thumb_material = 0x7f080048;

  public static final int abc_seekbar_tick_mark_material = 0x7f080049;

  public static final int abc_seekbar_track_material = 0x7f08004a;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08004b;

  public static final int abc_spinner_textfield_background_material = 0x7f08004c;

  public static final int abc_switch_thumb_material = 0x7f08004d;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004e;

  public static final int abc_tab_indicator_material = 0x7f08004f;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080050;

  public static final int abc_text_cursor_material = 0x7f080051;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080052;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080053;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080054;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080055;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080056;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080057;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080058;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080059;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08005a;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005b;

  public static final int abc_textfield_search_material = 0x7f08005c;

  /**
   * 0x7f08005d is the last abc_ entry, index 93. The next field, adaptive_icon, takes 0x7f08005e,
   * so the abc_ stretch and the following names share one numbering sequence with no break between
   * prefixes. Name prefixes are just part of each identifier; nothing in the class groups them or
   * treats them apart.
   */
  public static final int abc_vector_test = 0x7f08005d;

  /**
   * Three adaptive_icon names take three IDs in a row, 0x7f08005e to 0x7f080060 (entries 94 to
   * 96). Each is an independent constant. Passing adaptive_icon where a caller expects the
   * _background or _foreground ID compiles without complaint, since all three are plain int values
   * with no type distinguishing them.
   */
  public static final int adaptive_icon = 0x7f08005e;

  public static final int adaptive_icon_background = 0x7f08005f;

  public static final int adaptive_icon_foreground = 0x7f080060;

  /**
   * The avatar_boy_ and avatar_girl_ names come in _normal/_press pairs on consecutive IDs
   * 0x7f080061 to 0x7f080064. Because the fields are plain ints, the compiler cannot stop a caller
   * from passing the _press value where the _normal one was intended. Only the field name marks
   * the difference, so such mix-ups show up only when the result is displayed.
   */
  public static final int avatar_boy_normal = 0x7f080061;

  public static final int avatar_boy_press = 0x7f080062;

  public static final int avatar_girl_normal = 0x7f080063;

  public static final int avatar_girl_press = 0x7f080064;

  /**
   * avd_hide_password and avd_show_password hold 0x7f080065 and 0x7f080066. Whatever kind of
   * drawable each ID resolves to at run time, the constant itself is only the int. Casting the
   * object that an API returns for this ID to a specific drawable class is the caller's choice,
   * and this class gives no guarantee about it.
   */
  public static final int avd_hide_password = 0x7f080065;

  public static final int avd_show_password = 0x7f080066;

  public static final int back_white = 0x7f080067;

  public static final int bar_drawable_placeholder = 0x7f080068;

  /**
   * The base_ prefix starts at 0x7f080069, entry 105, and runs without a break to base_wechat_logo
   * at 0x7f080097, entry 151. That is 151 - 105 + 1 = 47 IDs for 47 fields, so every base_ value
   * in that range is taken by exactly one name here.
   */
  public static final int base_alipay_logo = 0x7f080069;

  public static final int base_answer = 0x7f08006a;

  public static final int base_answer_bg = 0x7f08006b;

  public static final int base_back_black = 0x7f08006c;

  public static final int base_back_white = 0x7f08006d;

  /**
   * The digits in base_bg_dialog_bottom_f8f9_8dp are part of the identifier and are not parsed
   * anywhere in this class. The field holds the ordinary resource ID 0x7f08006e, entry 110, and
   * nothing in the class derives this value from those characters.
   */
  public static final int base_bg_dialog_bottom_f8f9_8dp = 0x7f08006e;

  public static final int base_diamond_bg = 0x7f08006f;

  /**
   * base_diamond_bg and base_diamond_bg5 are separate constants, 0x7f08006f and 0x7f080070. The
   * trailing 5 does not index into a series here, because no base_diamond_bg1 through bg4 is
   * declared. A lookup that appends a number to the base name would find only this one field.
   */
  public static final int base_diamond_bg5 = 0x7f080070;

  public static final int base_end_img = 0x7f080071;

  public static final int base_icon_aita = 0x7f080072;

  public static final int base_icon_chat_gift = 0x7f080073;

  public static final int base_icon_chat_set = 0x7f080074;

  public static final int base_icon_other_pay = 0x7f080075;

  public static final int base_icon_w_googlepay = 0x7f080076;

  public static final int base_live_audio = 0x7f080077;

  public static final int base_live_audio_no = 0x7f080078;

  public static final int base_live_camera = 0x7f080079;

  public static final int base_live_face = 0x7f08007a;

  public static final int base_live_gift = 0x7f08007b;

  public static final int base_live_hang_up = 0x7f08007c;

  public static final int base_live_share = 0x7f08007d;

  public static final int base_live_video = 0x7f08007e;

  public static final int base_live_video_no = 0x7f08007f;

  public static final int base_m_diamond = 0x7f080080;

  public static final int base_m_gift = 0x7f080081;

  public static final int base_m_vip = 0x7f080082;

  /**
   * base_open_live_icon_1 and _2 are at 0x7f080083 and 0x7f080084. Here the suffix and the ID
   * happen to move together by one, unlike the abc_ _000/_015 pair. That agreement is a
   * coincidence of layout and should not be turned into a formula.
   */
  public static final int base_open_live_icon_1 = 0x7f080083;

  public static final int base_open_live_icon_2 = 0x7f080084;

  public static final int base_p_diamond = 0x7f080085;

  public static final int base_qm_bg = 0x7f080086;

  public static final int base_qm_btn = 0x7f080087;

  public static final int base_qm_icon = 0x7f080088;

  public static final int base_red_packet = 0x7f080089;

  public static final int base_release_delete_pic = 0x7f08008a;

  public static final int base_right_allow = 0x7f08008b;

  public static final int base_s_hang_bg = 0x7f08008c;

  public static final int base_s_hangup = 0x7f08008d;

  public static final int base_search_blue = 0x7f08008e;

  public static final int base_search_xx = 0x7f08008f;

  public static final int base_sign_in_bg = 0x7f080090;

  public static final int base_sign_in_btn = 0x7f080091;

  public static final int base_start_img = 0x7f080092;

  public static final int base_topic_bg = 0x7f080093;

  public static final int base_topic_close = 0x7f080094;

  public static final int base_topic_love = 0x7f080095;

  public static final int base_view_go_money = 0x7f080096;

  public static final int base_wechat_logo = 0x7f080097;

  /**
   * beauty_ names start at 0x7f080098, entry 152, with beauty_control_bottom_radio_color, and
   * continue through beauty_type_control_thin_nose_level_open_normal at 0x7f0800c0, entry 192.
   * That is 41 consecutive IDs for 41 fields.
   */
  public static final int beauty_control_bottom_radio_color = 0x7f080098;

  /**
   * From here on, each feature under beauty_skin_control_ has four IDs, for the close/open and
   * checked/normal combinations. For bright_eyes they are 0x7f080099 (close_checked), 0x7f08009a
   * (close_normal), 0x7f08009b (open_checked) and 0x7f08009c (open_normal). Code that chooses
   * among the four should pick by name, with a switch or a small lookup keyed on the two states,
   * not by adding 0 to 3 to the first ID.
   */
  public static final int beauty_skin_control_bright_eyes_close_checked = 0x7f080099;

  public static final int beauty_skin_control_bright_eyes_close_normal = 0x7f08009a;

  public static final int beauty_skin_control_bright_eyes_open_checked = 0x7f08009b;

  public static final int beauty_skin_control_bright_eyes_open_normal = 0x7f08009c;

  public static final int beauty_skin_control_color_close_checked = 0x7f08009d;

  public static final int beauty_skin_control_color_close_normal = 0x7f08009e;

  public static final int beauty_skin_control_color_open_checked = 0x7f08009f;

  public static final int beauty_skin_control_color_open_normal = 0x7f0800a0;

  public static final int beauty_skin_control_red_close_checked = 0x7f0800a1;

  public static final int beauty_skin_control_red_close_normal = 0x7f0800a2;

  public static final int beauty_skin_control_red_open_checked = 0x7f0800a3;

  public static final int beauty_skin_control_red_open_normal = 0x7f0800a4;

  public static final int beauty_skin_control_teeth_close_checked = 0x7f0800a5;

  public static final int beauty_skin_control_teeth_close_normal = 0x7f0800a6;

  public static final int beauty_skin_control_teeth_open_checked = 0x7f0800a7;

  public static final int beauty_skin_control_teeth_open_normal = 0x7f0800a8;

  /**
   * beauty_type_control_ keeps the same four-way pattern. cheekthin_level runs from 0x7f0800a9 to
   * 0x7f0800ac, and each later feature moves up by four. Some feature names contain "_level" and
   * some do not, for example mouth_shape at 0x7f0800b9. A helper that builds names by string
   * concatenation must follow each exact spelling or its lookup will fail.
   */
  public static final int beauty_type_control_cheekthin_level_close_checked = 0x7f0800a9;

  public static final int beauty_type_control_cheekthin_level_close_normal = 0x7f0800aa;

  public static final int beauty_type_control_cheekthin_level_open_checked = 0x7f0800ab;

  public static final int beauty_type_control_cheekthin_level_open_normal = 0x7f0800ac;

  public static final int beauty_type_control_chin_level_close_checked = 0x7f0800ad;

  public static final int beauty_type_control_chin_level_close_normal = 0x7f0800ae;

  public static final int beauty_type_control_chin_level_open_checked = 0x7f0800af;

  public static final int beauty_type_control_chin_level_open_normal = 0x7f0800b0;

  public static final int beauty_type_control_enlarge_eye_level_close_checked = 0x7f0800b1;

  public static final int beauty_type_control_enlarge_eye_level_close_normal = 0x7f0800b2;

  public static final int beauty_type_control_enlarge_eye_level_open_checked = 0x7f0800b3;

  public static final int beauty_type_control_enlarge_eye_level_open_normal = 0x7f0800b4;

  public static final int beauty_type_control_forehead_level_close_checked = 0x7f0800b5;

  public static final int beauty_type_control_forehead_level_close_normal = 0x7f0800b6;

  public static final int beauty_type_control_forehead_level_open_checked = 0x7f0800b7;

  public static final int beauty_type_control_forehead_level_open_normal = 0x7f0800b8;

  public static final int beauty_type_control_mouth_shape_close_checked = 0x7f0800b9;

  public static final int beauty_type_control_mouth_shape_close_normal = 0x7f0800ba;

  public static final int beauty_type_control_mouth_shape_open_checked = 0x7f0800bb;

  public static final int beauty_type_control_mouth_shape_open_normal = 0x7f0800bc;

  public static final int beauty_type_control_thin_nose_level_close_checked = 0x7f0800bd;

  public static final int beauty_type_control_thin_nose_level_close_normal = 0x7f0800be;

  public static final int beauty_type_control_thin_nose_level_open_checked = 0x7f0800bf;

  public static final int beauty_type_control_thin_nose_level_open_normal = 0x7f0800c0;

  /**
   * bg_boy at 0x7f0800c1 begins a short bg_ run through bg_toast_live_photo at 0x7f0800c6. These
   * names lie apart from avatar_boy_* and the later boy_* fields. A name's prefix does not tie it
   * to other fields, so matching an avatar to a background has to be done explicitly in calling
   * code.
   */
  public static final int bg_boy = 0x7f0800c1;

  public static final int bg_confirm_dialog = 0x7f0800c2;

  public static final int bg_female = 0x7f0800c3;

  public static final int bg_girl = 0x7f0800c4;

  public static final int bg_male = 0x7f0800c5;

  public static final int bg_toast_live_photo = 0x7f0800c6;

  public static final int black_bg_ap30_r8dp = 0x7f0800c7;

  /**
   * boy_avatar_selector, boy_normal and boy_press sit at 0x7f0800c8 to 0x7f0800ca. They are
   * distinct from avatar_boy_normal and avatar_boy_press earlier on (0x7f080061 and 0x7f080062),
   * even though the words are similar. Code must use the exact field it needs, because the similar
   * names give no hint that one can stand in for another.
   */
  public static final int boy_avatar_selector = 0x7f0800c8;

  public static final int boy_normal = 0x7f0800c9;

  public static final int boy_press = 0x7f0800ca;

  public static final int brvah_sample_footer_loading = 0x7f0800cb;

  public static final int brvah_sample_footer_loading_progress = 0x7f0800cc;

  /**
   * The btn_checkbox_ and btn_radio_ names fill 0x7f0800cd to 0x7f0800d4 in order: checked,
   * checked_to_unchecked animation, unchecked, then the reverse transition. The table only links
   * each name to a number. Any state-to-drawable pairing is decided by whatever resource or code
   * uses these IDs, not here.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800cd;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800ce;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800cf;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800d0;

  public static final int btn_radio_off_mtrl = 0x7f0800d1;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800d2;

  public static final int btn_radio_on_mtrl = 0x7f0800d3;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800d4;

  /**
   * The chat_ prefix is the largest consecutive run. It starts at 0x7f0800d5, entry 213, and ends
   * with chat_voice_call_bg at 0x7f08019f, entry 415. That gives 415 - 213 + 1 = 203 IDs for the
   * 203 chat_ fields, with no jumps.
   */
  public static final int chat_all_white_dialogbg_shape = 0x7f0800d5;

  public static final int chat_call_camera_state = 0x7f0800d6;

  public static final int chat_call_indicator_bg = 0x7f0800d7;

  public static final int chat_call_item_score_tag_bg = 0x7f0800d8;

  public static final int chat_call_overlay_bg = 0x7f0800d9;

  public static final int chat_call_plugin_bg = 0x7f0800da;

  public static final int chat_call_score_stars_selector = 0x7f0800db;

  public static final int chat_call_small_overlay_bg = 0x7f0800dc;

  public static final int chat_call_stars_checked = 0x7f0800dd;

  public static final int chat_call_stars_unchecked = 0x7f0800de;

  public static final int chat_call_zoom_answer = 0x7f0800df;

  public static final int chat_call_zoom_hangup = 0x7f0800e0;

  /**
   * The three waiting_answer frames and their _anim entry hold 0x7f0800e1, 0x7f0800e2, 0x7f0800e3
   * and 0x7f0800e4. The frame number and the ID rise together here, but the sequence ends with a
   * differently named entry. A loop over frames should still list the three constants explicitly,
   * so that a renumbering can never make it pick up the _anim ID.
   */
  public static final int chat_call_zoom_waiting_answer_1 = 0x7f0800e1;

  public static final int chat_call_zoom_waiting_answer_2 = 0x7f0800e2;

  public static final int chat_call_zoom_waiting_answer_3 = 0x7f0800e3;

  public static final int chat_call_zoom_waiting_answer_anim = 0x7f0800e4;

  public static final int chat_chat_room_msg_divide = 0x7f0800e5;

  public static final int chat_double_tips = 0x7f0800e6;

  public static final int chat_gift_tab_indicator = 0x7f0800e7;

  public static final int chat_group_hot = 0x7f0800e8;

  public static final int chat_group_person = 0x7f0800e9;

  public static final int chat_group_rp_diamonds_bg = 0x7f0800ea;

  public static final int chat_group_set = 0x7f0800eb;

  public static final int chat_group_single_rp_bg = 0x7f0800ec;

  public static final int chat_icon_afternoon = 0x7f0800ed;

  /**
   * The chat_icon_audio_anim_1 to _3 IDs, 0x7f0800ee to 0x7f0800f0, are followed at once by
   * chat_icon_audio_mute at 0x7f0800f1. A loop that steps past the third frame by adding one would
   * land on an unrelated constant rather than fail, so the frame count must come from the names
   * that exist.
   */
  public static final int chat_icon_audio_anim_1 = 0x7f0800ee;

  public static final int chat_icon_audio_anim_2 = 0x7f0800ef;

  public static final int chat_icon_audio_anim_3 = 0x7f0800f0;

  public static final int chat_icon_audio_mute = 0x7f0800f1;

  public static final int chat_icon_audio_open = 0x7f0800f2;

  public static final int chat_icon_beauty_btn = 0x7f0800f3;

  public static final int chat_icon_brithday = 0x7f0800f4;

  public static final int chat_icon_call_answer = 0x7f0800f5;

  public static final int chat_icon_call_answer_close_camera = 0x7f0800f6;

  public static final int chat_icon_call_beauty = 0x7f0800f7;

  public static final int chat_icon_call_close_camera = 0x7f0800f8;

  public static final int chat_icon_call_gifts = 0x7f0800f9;

  public static final int chat_icon_call_hangup = 0x7f0800fa;

  public static final int chat_icon_call_hangup_disabled = 0x7f0800fb;

  public static final int chat_icon_call_mosaic = 0x7f0800fc;

  public static final int chat_icon_call_mosaic_bg = 0x7f0800fd;

  /**
   * The identifier is spelled chat_icon_call_mosaic_drak and holds 0x7f0800fe. Code has to use
   * this exact spelling; a reference to another spelling does not compile, and a lookup by name
   * string returns no match. Renaming the field would also break every existing source reference.
   */
  public static final int chat_icon_call_mosaic_drak = 0x7f0800fe;

  public static final int chat_icon_call_mosaic_light = 0x7f0800ff;

  public static final int chat_icon_call_mosaic_tips = 0x7f080100;

  public static final int chat_icon_call_msg = 0x7f080101;

  public static final int chat_icon_call_open_camera = 0x7f080102;

  public static final int chat_icon_call_report = 0x7f080103;

  public static final int chat_icon_call_switch_camera_f = 0x7f080104;

  public static final int chat_icon_call_video = 0x7f080105;

  public static final int chat_icon_call_voice = 0x7f080106;

  public static final int chat_icon_call_voice_answer = 0x7f080107;

  public static final int chat_icon_call_zoom = 0x7f080108;

  public static final int chat_icon_cancel_record = 0x7f080109;

  public static final int chat_icon_circle_diamonds = 0x7f08010a;

  public static final int chat_icon_circle_diamonds_dark = 0x7f08010b;

  public static final int chat_icon_constellation = 0x7f08010c;

  public static final int chat_icon_create_team_vip = 0x7f08010d;

  public static final int chat_icon_dial_rate = 0x7f08010e;

  public static final int chat_icon_diamond = 0x7f08010f;

  public static final int chat_icon_download = 0x7f080110;

  public static final int chat_icon_edit = 0x7f080111;

  public static final int chat_icon_emoji = 0x7f080112;

  public static final int chat_icon_evening = 0x7f080113;

  public static final int chat_icon_forward = 0x7f080114;

  public static final int chat_icon_friend = 0x7f080115;

  public static final int chat_icon_gift_packet = 0x7f080116;

  public static final int chat_icon_gifts = 0x7f080117;

  public static final int chat_icon_gifts_panel_add = 0x7f080118;

  public static final int chat_icon_gifts_panel_diamond = 0x7f080119;

  public static final int chat_icon_gifts_panel_diamond_small = 0x7f08011a;

  public static final int chat_icon_gifts_panel_diamond_small_dark = 0x7f08011b;

  /**
   * chat_icon_gifts_panel_fenvanor, at 0x7f08011c, carries the same word as the package
   * com.fenvanor.live, but the field is an ordinary resource ID like its neighbours. There is no
   * code in this class that handles it differently from any other entry.
   */
  public static final int chat_icon_gifts_panel_fenvanor = 0x7f08011c;

  public static final int chat_icon_gifts_panel_reduce = 0x7f08011d;

  public static final int chat_icon_gifts_panel_right_arrow = 0x7f08011e;

  public static final int chat_icon_green_close = 0x7f08011f;

  public static final int chat_icon_group_hot = 0x7f080120;

  public static final int chat_icon_group_hot_bg = 0x7f080121;

  public static final int chat_icon_group_member = 0x7f080122;

  public static final int chat_icon_group_member_bg = 0x7f080123;

  public static final int chat_icon_group_member_dark = 0x7f080124;

  public static final int chat_icon_img_at = 0x7f080125;

  public static final int chat_icon_input_voice = 0x7f080126;

  public static final int chat_icon_intimacy_upgrade = 0x7f080127;

  public static final int chat_icon_invalid_record = 0x7f080128;

  public static final int chat_icon_join_team = 0x7f080129;

  public static final int chat_icon_keyboard = 0x7f08012a;

  public static final int chat_icon_language = 0x7f08012b;

  public static final int chat_icon_like = 0x7f08012c;

  public static final int chat_icon_loc = 0x7f08012d;

  public static final int chat_icon_lock = 0x7f08012e;

  public static final int chat_icon_lock_selected = 0x7f08012f;

  public static final int chat_icon_love_tree = 0x7f080130;

  public static final int chat_icon_love_tree_btn_bg = 0x7f080131;

  public static final int chat_icon_love_tree_invit_bg = 0x7f080132;

  public static final int chat_icon_love_tree_invit_c_bg = 0x7f080133;

  public static final int chat_icon_love_tree_upgrade_bg = 0x7f080134;

  public static final int chat_icon_love_tree_watering = 0x7f080135;

  public static final int chat_icon_menu_more = 0x7f080136;

  public static final int chat_icon_morning = 0x7f080137;

  public static final int chat_icon_msg = 0x7f080138;

  public static final int chat_icon_msg_audio = 0x7f080139;

  public static final int chat_icon_msg_emj_del = 0x7f08013a;

  public static final int chat_icon_msg_group_avatar = 0x7f08013b;

  /**
   * The msg_in_shield and msg_out_shield names each come as a disabled/enabled pair: 0x7f08013c
   * and 0x7f08013d for in, 0x7f080141 and 0x7f080142 for out. Between them sit msg_input_add,
   * msg_item_love_tree and msg_logo, so the four shield IDs are not one block of four. Code that
   * switches between them should name each field.
   */
  public static final int chat_icon_msg_in_shield_disabled = 0x7f08013c;

  public static final int chat_icon_msg_in_shield_enabled = 0x7f08013d;

  public static final int chat_icon_msg_input_add = 0x7f08013e;

  public static final int chat_icon_msg_item_love_tree = 0x7f08013f;

  public static final int chat_icon_msg_logo = 0x7f080140;

  public static final int chat_icon_msg_out_shield_disabled = 0x7f080141;

  public static final int chat_icon_msg_out_shield_enabled = 0x7f080142;

  public static final int chat_icon_msg_read_flag = 0x7f080143;

  public static final int chat_icon_msg_search = 0x7f080144;

  public static final int chat_icon_msg_search_purple = 0x7f080145;

  public static final int chat_icon_msg_send_fail = 0x7f080146;

  public static final int chat_icon_msg_tacit_guide_line = 0x7f080147;

  public static final int chat_icon_msg_tacit_q = 0x7f080148;

  public static final int chat_icon_msg_tacit_q_answer = 0x7f080149;

  public static final int chat_icon_msg_unread_flag = 0x7f08014a;

  public static final int chat_icon_msg_video = 0x7f08014b;

  public static final int chat_icon_msg_vip_frame = 0x7f08014c;

  public static final int chat_icon_msg_voice_indicator = 0x7f08014d;

  public static final int chat_icon_my_group_hot_bg = 0x7f08014e;

  public static final int chat_icon_notification_hi = 0x7f08014f;

  public static final int chat_icon_pic = 0x7f080150;

  public static final int chat_icon_pic_lock = 0x7f080151;

  public static final int chat_icon_rc_friends = 0x7f080152;

  public static final int chat_icon_rc_group = 0x7f080153;

  public static final int chat_icon_rc_recommend = 0x7f080154;

  public static final int chat_icon_rc_top_bg = 0x7f080155;

  public static final int chat_icon_real_auth = 0x7f080156;

  public static final int chat_icon_real_name = 0x7f080157;

  public static final int chat_icon_send = 0x7f080158;

  public static final int chat_icon_small_diamond = 0x7f080159;

  public static final int chat_icon_sp_disabled = 0x7f08015a;

  public static final int chat_icon_sp_enabled = 0x7f08015b;

  public static final int chat_icon_tacit_q_msg = 0x7f08015c;

  public static final int chat_icon_team_all_hot = 0x7f08015d;

  public static final int chat_icon_team_default = 0x7f08015e;

  public static final int chat_icon_team_hot_white = 0x7f08015f;

  public static final int chat_icon_team_into = 0x7f080160;

  public static final int chat_icon_team_manager = 0x7f080161;

  public static final int chat_icon_team_member_white = 0x7f080162;

  public static final int chat_icon_team_owner = 0x7f080163;

  public static final int chat_icon_team_select_pic = 0x7f080164;

  public static final int chat_icon_text_msg_translate = 0x7f080165;

  public static final int chat_icon_unlike = 0x7f080166;

  public static final int chat_icon_unlock = 0x7f080167;

  public static final int chat_icon_unlock_normal = 0x7f080168;

  public static final int chat_icon_video = 0x7f080169;

  public static final int chat_icon_video_guide = 0x7f08016a;

  public static final int chat_icon_video_lock = 0x7f08016b;

  public static final int chat_icon_visitor_cover = 0x7f08016c;

  /**
   * chat_image_download_failed, 0x7f08016d, is only a resource ID. Whether and when a caller shows
   * it after a failed load depends on code that uses it, not on anything in this class. Being a
   * constant, it never changes while the app runs.
   */
  public static final int chat_image_download_failed = 0x7f08016d;

  public static final int chat_item_search_msg_divider = 0x7f08016e;

  public static final int chat_like_me_open_vip = 0x7f08016f;

  public static final int chat_love_each_icon = 0x7f080170;

  public static final int chat_love_go_icon = 0x7f080171;

  public static final int chat_loved_icon = 0x7f080172;

  public static final int chat_match_plugin_bg = 0x7f080173;

  public static final int chat_msg_audio_anim_list = 0x7f080174;

  public static final int chat_msg_emj_indicator_bg = 0x7f080175;

  public static final int chat_msg_icon_intimacy = 0x7f080176;

  public static final int chat_msg_icon_look_avatar = 0x7f080177;

  public static final int chat_msg_icon_official_avatar = 0x7f080178;

  public static final int chat_msg_icon_red_packet_disabled = 0x7f080179;

  public static final int chat_msg_icon_red_packet_enabled = 0x7f08017a;

  public static final int chat_msg_icon_single_rp_disabled = 0x7f08017b;

  public static final int chat_msg_icon_single_rp_enabled = 0x7f08017c;

  public static final int chat_msg_image_default = 0x7f08017d;

  public static final int chat_msg_input_emj_keyboard_selector = 0x7f08017e;

  public static final int chat_msg_input_voice_keyboard_selector = 0x7f08017f;

  public static final int chat_msg_item_round_bg = 0x7f080180;

  public static final int chat_msg_loading_small_white = 0x7f080181;

  public static final int chat_msg_love_tree_left_bg = 0x7f080182;

  public static final int chat_msg_love_tree_right_bg = 0x7f080183;

  public static final int chat_msg_music_icon_play = 0x7f080184;

  public static final int chat_msg_photo_album_divide = 0x7f080185;

  public static final int chat_msg_progress_small_white = 0x7f080186;

  public static final int chat_msg_q_body_left_bg = 0x7f080187;

  public static final int chat_msg_q_body_right_bg = 0x7f080188;

  public static final int chat_msg_red_packet_bg_selector = 0x7f080189;

  public static final int chat_msg_text_body_left_bg = 0x7f08018a;

  public static final int chat_msg_text_body_right_bg = 0x7f08018b;

  public static final int chat_msg_top_live_bg = 0x7f08018c;

  public static final int chat_msg_white_right_bg = 0x7f08018d;

  public static final int chat_mute_manager_icon = 0x7f08018e;

  public static final int chat_photo_upload = 0x7f08018f;

  public static final int chat_recent_contacts_list_bg = 0x7f080190;

  public static final int chat_selector_call_zoom_waiting_state = 0x7f080191;

  public static final int chat_selector_gifts_bg = 0x7f080192;

  public static final int chat_selector_gifts_gives_bg = 0x7f080193;

  public static final int chat_selector_gifts_panel_nums_bg = 0x7f080194;

  public static final int chat_shape_110e1e_top_round_bg = 0x7f080195;

  public static final int chat_shape_create_team_bg = 0x7f080196;

  public static final int chat_shape_create_team_disable_bg = 0x7f080197;

  public static final int chat_shape_gift_item_selected_bg = 0x7f080198;

  public static final int chat_shape_tab_indicator_1e = 0x7f080199;

  public static final int chat_shape_unread_msg_bg = 0x7f08019a;

  public static final int chat_shape_white_top_round_bg = 0x7f08019b;

  public static final int chat_small_diamonds_selector = 0x7f08019c;

  public static final int chat_test_icon_love_tree = 0x7f08019d;

  public static final int chat_to_chat = 0x7f08019e;

  public static final int chat_voice_call_bg = 0x7f08019f;

  public static final int close_circle_gray = 0x7f0801a0;

  public static final int close_gray = 0x7f0801a1;

  /**
   * The com_facebook_ names take 0x7f0801a2 to 0x7f0801b8, entries 418 to 440, which is 23
   * consecutive IDs. They share the package prefix 0x7f with every other entry here. That means
   * they resolve through the same lookup as the rest of the table and not through a separate
   * package.
   */
  public static final int com_facebook_auth_dialog_background = 0x7f0801a2;

  public static final int com_facebook_auth_dialog_cancel_background = 0x7f0801a3;

  public static final int com_facebook_auth_dialog_header_background = 0x7f0801a4;

  public static final int com_facebook_button_background = 0x7f0801a5;

  public static final int com_facebook_button_icon = 0x7f0801a6;

  public static final int com_facebook_button_like_background = 0x7f0801a7;

  public static final int com_facebook_button_like_icon_selected = 0x7f0801a8;

  public static final int com_facebook_button_send_background = 0x7f0801a9;

  public static final int com_facebook_button_send_icon_blue = 0x7f0801aa;

  public static final int com_facebook_button_send_icon_white = 0x7f0801ab;

  public static final int com_facebook_close = 0x7f0801ac;

  public static final int com_facebook_favicon_blue = 0x7f0801ad;

  public static final int com_facebook_profile_picture_blank_portrait = 0x7f0801ae;

  public static final int com_facebook_profile_picture_blank_square = 0x7f0801af;

  public static final int com_facebook_send_button_icon = 0x7f0801b0;

  public static final int com_facebook_tooltip_black_background = 0x7f0801b1;

  public static final int com_facebook_tooltip_black_bottomnub = 0x7f0801b2;

  public static final int com_facebook_tooltip_black_topnub = 0x7f0801b3;

  public static final int com_facebook_tooltip_black_xout = 0x7f0801b4;

  public static final int com_facebook_tooltip_blue_background = 0x7f0801b5;

  public static final int com_facebook_tooltip_blue_bottomnub = 0x7f0801b6;

  public static final int com_facebook_tooltip_blue_topnub = 0x7f0801b7;

  public static final int com_facebook_tooltip_blue_xout = 0x7f0801b8;

  /**
   * comm_dialog_func_item_divide at 0x7f0801b9 is followed by comm_icon_charge_tips_bg and then
   * common_6e3e_1dp_bg. The hex-like digits in names such as common_6e3e_1dp_bg and
   * common_f5f5_1dp_bg are just identifier text. They are neither the stored value nor part of it,
   * and the values are 0x7f0801bb and 0x7f0801bc.
   */
  public static final int comm_dialog_func_item_divide = 0x7f0801b9;

  public static final int comm_icon_charge_tips_bg = 0x7f0801ba;

  public static final int common_6e3e_1dp_bg = 0x7f0801bb;

  public static final int common_f5f5_1dp_bg = 0x7f0801bc;

  public static final int common_full_open_on_phone = 0x7f0801bd;

  /**
   * The common_google_signin_btn_ names run from 0x7f0801be to 0x7f0801cf, 18 IDs in a row. They
   * split into icon_* and text_* halves, each with dark, light and disabled forms plus focused and
   * normal variants. Choosing between them is a matter of naming the right field, since no code
   * here maps a theme or state to an ID.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f0801be;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0801bf;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0801c0;

  /**
   * The declaration is split over two lines, with the initializer on the next line. It is still
   * one field, 0x7f0801c1. Line-based search or editing tools that expect "name = value" on a
   * single line will miss the value for this field and for the three other wrapped
   * _normal_background names below.
   */
  public static final int common_google_signin_btn_icon_dark_normal_background =
      0x7f0801c1;

  public static final int common_google_signin_btn_icon_disabled = 0x7f0801c2;

  public static final int common_google_signin_btn_icon_light = 0x7f0801c3;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0801c4;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f0801c5;

  public static final int common_google_signin_btn_icon_light_normal_background =
      0x7f0801c6;

  public static final int common_google_signin_btn_text_dark = 0x7f0801c7;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f0801c8;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f0801c9;

  public static final int common_google_signin_btn_text_dark_normal_background =
      0x7f0801ca;

  public static final int common_google_signin_btn_text_disabled = 0x7f0801cb;

  public static final int common_google_signin_btn_text_light = 0x7f0801cc;

  public static final int common_google_signin_btn_text_light_focused = 0x7f0801cd;

  public static final int common_google_signin_btn_text_light_normal = 0x7f0801ce;

  public static final int common_google_signin_btn_text_light_normal_background =
      0x7f0801cf;

  /**
   * common_pay_selector at 0x7f0801d0 and the later mine_pay_selector at 0x7f08043c are separate
   * constants with separate IDs. Swapping one for the other compiles, because both are ints. Any
   * difference between them shows up only in what the resource system returns for each ID.
   */
  public static final int common_pay_selector = 0x7f0801d0;

  public static final int constell_text_bg = 0x7f0801d1;

  public static final int control_beauty_select = 0x7f0801d2;

  public static final int control_filter_select = 0x7f0801d3;

  /**
   * The demo_ prefix starts at 0x7f0801d4, entry 468, and ends at demo_icon_xiaoqingxin6,
   * 0x7f080263, entry 611. That is 144 consecutive IDs, which matches the 144 demo_ fields from
   * here down to xiaoqingxin6.
   */
  public static final int demo_combination_girl = 0x7f0801d4;

  public static final int demo_combination_red_maple = 0x7f0801d5;

  /**
   * demo_icon_bailiang1 to 7 sit on 0x7f0801d6 to 0x7f0801dc, so in this run suffix n maps to
   * 0x7f0801d5 + n. Worked example: 0x7f0801d5 + 3 = 0x7f0801d8 for bailiang3. The fennen run
   * below shows that such a formula does not carry over to other series.
   */
  public static final int demo_icon_bailiang1 = 0x7f0801d6;

  public static final int demo_icon_bailiang2 = 0x7f0801d7;

  public static final int demo_icon_bailiang3 = 0x7f0801d8;

  public static final int demo_icon_bailiang4 = 0x7f0801d9;

  public static final int demo_icon_bailiang5 = 0x7f0801da;

  public static final int demo_icon_bailiang6 = 0x7f0801db;

  public static final int demo_icon_bailiang7 = 0x7f0801dc;

  /**
   * Each body or face option under demo_icon_ has four IDs: _nor, _nor_open, _sel and _sel_open.
   * For buffing they are 0x7f0801dd to 0x7f0801e0. Picking the ID from a selected flag and an open
   * flag has to be done by naming the field, because the order inside each group of four is a
   * layout fact and not a declared contract.
   */
  public static final int demo_icon_buffing_nor = 0x7f0801dd;

  public static final int demo_icon_buffing_nor_open = 0x7f0801de;

  public static final int demo_icon_buffing_sel = 0x7f0801df;

  public static final int demo_icon_buffing_sel_open = 0x7f0801e0;

  public static final int demo_icon_cancel = 0x7f0801e1;

  public static final int demo_icon_contrast = 0x7f0801e2;

  public static final int demo_icon_dark_circles_nor = 0x7f0801e3;

  public static final int demo_icon_dark_circles_nor_open = 0x7f0801e4;

  public static final int demo_icon_dark_circles_sel = 0x7f0801e5;

  public static final int demo_icon_dark_circles_sel_open = 0x7f0801e6;

  public static final int demo_icon_eye_angle_nor = 0x7f0801e7;

  public static final int demo_icon_eye_angle_nor_open = 0x7f0801e8;

  public static final int demo_icon_eye_angle_sel = 0x7f0801e9;

  public static final int demo_icon_eye_angle_sel_open = 0x7f0801ea;

  public static final int demo_icon_eye_distance_nor = 0x7f0801eb;

  public static final int demo_icon_eye_distance_nor_open = 0x7f0801ec;

  public static final int demo_icon_eye_distance_sel = 0x7f0801ed;

  public static final int demo_icon_eye_distance_sel_open = 0x7f0801ee;

  /**
   * In the fennen series the suffixes are 1, 2, 3, 5, 6, 7 and 8, while the IDs run without a
   * break from 0x7f0801ef to 0x7f0801f5. fennen3 is 0x7f0801f1 and fennen5 is 0x7f0801f2, so a
   * suffix-to-ID formula that holds for 1 to 3 already fails at 5. Asking for fennen4 by name
   * string finds no field.
   */
  public static final int demo_icon_fennen1 = 0x7f0801ef;

  public static final int demo_icon_fennen2 = 0x7f0801f0;

  public static final int demo_icon_fennen3 = 0x7f0801f1;

  public static final int demo_icon_fennen5 = 0x7f0801f2;

  public static final int demo_icon_fennen6 = 0x7f0801f3;

  public static final int demo_icon_fennen7 = 0x7f0801f4;

  public static final int demo_icon_fennen8 = 0x7f0801f5;

  /**
   * The gexing suffixes are in character order, not numeric order: gexing1 is 0x7f0801f6, gexing10
   * is 0x7f0801f7, gexing11 is 0x7f0801f8, and gexing2 comes only after them at 0x7f0801f9. Code
   * that builds a list sorted by the numeric suffix must sort it explicitly. Iterating in ID order
   * would put 10 and 11 before 2.
   */
  public static final int demo_icon_gexing1 = 0x7f0801f6;

  public static final int demo_icon_gexing10 = 0x7f0801f7;

  public static final int demo_icon_gexing11 = 0x7f0801f8;

  public static final int demo_icon_gexing2 = 0x7f0801f9;

  public static final int demo_icon_gexing3 = 0x7f0801fa;

  public static final int demo_icon_gexing4 = 0x7f0801fb;

  public static final int demo_icon_gexing5 = 0x7f0801fc;

  public static final int demo_icon_gexing7 = 0x7f0801fd;

  public static final int demo_icon_heibai1 = 0x7f0801fe;

  public static final int demo_icon_heibai2 = 0x7f0801ff;

  public static final int demo_icon_heibai3 = 0x7f080200;

  public static final int demo_icon_heibai4 = 0x7f080201;

  public static final int demo_icon_hip_nor = 0x7f080202;

  public static final int demo_icon_hip_nor_open = 0x7f080203;

  public static final int demo_icon_hip_sel = 0x7f080204;

  public static final int demo_icon_hip_sel_open = 0x7f080205;

  /**
   * lengsediao1 at 0x7f080206 is followed by lengsediao11 at 0x7f080207 and then lengsediao2 at
   * 0x7f080208. As with gexing, the ID order follows character order, so 11 sits between 1 and 2.
   * The suffix values also skip 5, 6, 9 and 10, and no fields exist under those names.
   */
  public static final int demo_icon_lengsediao1 = 0x7f080206;

  public static final int demo_icon_lengsediao11 = 0x7f080207;

  public static final int demo_icon_lengsediao2 = 0x7f080208;

  public static final int demo_icon_lengsediao3 = 0x7f080209;

  public static final int demo_icon_lengsediao4 = 0x7f08020a;

  public static final int demo_icon_lengsediao7 = 0x7f08020b;

  public static final int demo_icon_lengsediao8 = 0x7f08020c;

  public static final int demo_icon_little_face_nor = 0x7f08020d;

  public static final int demo_icon_little_face_nor_open = 0x7f08020e;

  public static final int demo_icon_little_face_sel = 0x7f08020f;

  public static final int demo_icon_little_face_sel_open = 0x7f080210;

  public static final int demo_icon_little_head_nor = 0x7f080211;

  public static final int demo_icon_little_head_nor_open = 0x7f080212;

  public static final int demo_icon_little_head_sel = 0x7f080213;

  public static final int demo_icon_little_head_sel_open = 0x7f080214;

  public static final int demo_icon_narrow_face_nor = 0x7f080215;

  public static final int demo_icon_narrow_face_nor_open = 0x7f080216;

  public static final int demo_icon_narrow_face_sel = 0x7f080217;

  public static final int demo_icon_narrow_face_sel_open = 0x7f080218;

  /**
   * The demo_icon_natural_1 to _8 IDs happen to be gap-free, 0x7f080219 to 0x7f080220, so
   * natural_n equals 0x7f080218 + n. Worked example: natural_8 gives 0x218 + 8 = 0x220. The peach
   * and texture_gray series further down form similar unbroken runs of eight, but each has its own
   * base value.
   */
  public static final int demo_icon_natural_1 = 0x7f080219;

  public static final int demo_icon_natural_2 = 0x7f08021a;

  public static final int demo_icon_natural_3 = 0x7f08021b;

  public static final int demo_icon_natural_4 = 0x7f08021c;

  public static final int demo_icon_natural_5 = 0x7f08021d;

  public static final int demo_icon_natural_6 = 0x7f08021e;

  public static final int demo_icon_natural_7 = 0x7f08021f;

  public static final int demo_icon_natural_8 = 0x7f080220;

  public static final int demo_icon_nuansediao1 = 0x7f080221;

  public static final int demo_icon_nuansediao2 = 0x7f080222;

  public static final int demo_icon_open_eyes_nor = 0x7f080223;

  public static final int demo_icon_open_eyes_nor_open = 0x7f080224;

  public static final int demo_icon_open_eyes_sel = 0x7f080225;

  public static final int demo_icon_open_eyes_sel_open = 0x7f080226;

  public static final int demo_icon_peach1 = 0x7f080227;

  public static final int demo_icon_peach2 = 0x7f080228;

  public static final int demo_icon_peach3 = 0x7f080229;

  public static final int demo_icon_peach4 = 0x7f08022a;

  public static final int demo_icon_peach5 = 0x7f08022b;

  public static final int demo_icon_peach6 = 0x7f08022c;

  public static final int demo_icon_peach7 = 0x7f08022d;

  public static final int demo_icon_peach8 = 0x7f08022e;

  public static final int demo_icon_proboscis_nor = 0x7f08022f;

  public static final int demo_icon_proboscis_nor_open = 0x7f080230;

  public static final int demo_icon_proboscis_sel = 0x7f080231;

  public static final int demo_icon_proboscis_sel_open = 0x7f080232;

  public static final int demo_icon_recover_open = 0x7f080233;

  public static final int demo_icon_shoulder_nor = 0x7f080234;

  public static final int demo_icon_shoulder_nor_open = 0x7f080235;

  public static final int demo_icon_shoulder_sel = 0x7f080236;

  public static final int demo_icon_shoulder_sel_open = 0x7f080237;

  public static final int demo_icon_shrinking_nor = 0x7f080238;

  public static final int demo_icon_shrinking_nor_open = 0x7f080239;

  public static final int demo_icon_shrinking_sel = 0x7f08023a;

  public static final int demo_icon_shrinking_sel_open = 0x7f08023b;

  public static final int demo_icon_slimming_nor = 0x7f08023c;

  public static final int demo_icon_slimming_nor_open = 0x7f08023d;

  public static final int demo_icon_slimming_sel = 0x7f08023e;

  public static final int demo_icon_slimming_sel_open = 0x7f08023f;

  public static final int demo_icon_smile_mouth_nor = 0x7f080240;

  public static final int demo_icon_smile_mouth_nor_open = 0x7f080241;

  public static final int demo_icon_smile_mouth_sel = 0x7f080242;

  public static final int demo_icon_smile_mouth_sel_open = 0x7f080243;

  public static final int demo_icon_stovepipe_nor = 0x7f080244;

  public static final int demo_icon_stovepipe_nor_open = 0x7f080245;

  public static final int demo_icon_stovepipe_sel = 0x7f080246;

  public static final int demo_icon_stovepipe_sel_open = 0x7f080247;

  public static final int demo_icon_texture_gray1 = 0x7f080248;

  public static final int demo_icon_texture_gray2 = 0x7f080249;

  public static final int demo_icon_texture_gray3 = 0x7f08024a;

  public static final int demo_icon_texture_gray4 = 0x7f08024b;

  public static final int demo_icon_texture_gray5 = 0x7f08024c;

  public static final int demo_icon_texture_gray6 = 0x7f08024d;

  public static final int demo_icon_texture_gray7 = 0x7f08024e;

  public static final int demo_icon_texture_gray8 = 0x7f08024f;

  public static final int demo_icon_thin_leg_nor = 0x7f080250;

  public static final int demo_icon_thin_leg_nor_open = 0x7f080251;

  public static final int demo_icon_thin_leg_sel = 0x7f080252;

  public static final int demo_icon_thin_leg_sel_open = 0x7f080253;

  public static final int demo_icon_thin_waist_nor = 0x7f080254;

  public static final int demo_icon_thin_waist_nor_open = 0x7f080255;

  public static final int demo_icon_thin_waist_sel = 0x7f080256;

  public static final int demo_icon_thin_waist_sel_open = 0x7f080257;

  public static final int demo_icon_v_nor = 0x7f080258;

  public static final int demo_icon_v_nor_open = 0x7f080259;

  public static final int demo_icon_v_sel = 0x7f08025a;

  public static final int demo_icon_v_sel_open = 0x7f08025b;

  public static final int demo_icon_wrinkle_nor = 0x7f08025c;

  public static final int demo_icon_wrinkle_nor_open = 0x7f08025d;

  public static final int demo_icon_wrinkle_sel = 0x7f08025e;

  public static final int demo_icon_wrinkle_sel_open = 0x7f08025f;

  /**
   * demo_icon_xiaoqingxin1, 3, 4 and 6 hold 0x7f080260 to 0x7f080263. Here four consecutive IDs
   * carry non-consecutive suffixes. The number in a name must never be read as an offset from the
   * first ID in its series.
   */
  public static final int demo_icon_xiaoqingxin1 = 0x7f080260;

  public static final int demo_icon_xiaoqingxin3 = 0x7f080261;

  public static final int demo_icon_xiaoqingxin4 = 0x7f080262;

  public static final int demo_icon_xiaoqingxin6 = 0x7f080263;

  /**
   * design_ and detail_ names continue the shared numbering from 0x7f080264 to 0x7f08026e. There
   * is nothing in the class that separates one prefix from another: all fields sit side by side in
   * one flat list of constants.
   */
  public static final int design_fab_background = 0x7f080264;

  public static final int design_ic_visibility = 0x7f080265;

  public static final int design_ic_visibility_off = 0x7f080266;

  public static final int design_password_eye = 0x7f080267;

  public static final int design_snackbar_background = 0x7f080268;

  public static final int detail_crad_bg = 0x7f080269;

  public static final int detail_hello_bg = 0x7f08026a;

  public static final int detail_hello_bg2 = 0x7f08026b;

  public static final int detail_like_bg = 0x7f08026c;

  public static final int detail_photo_bg = 0x7f08026d;

  public static final int detail_photo_bg2 = 0x7f08026e;

  /**
   * The value here is 0x7f080270, while the field before it holds 0x7f08026e; entry 0x26f belongs
   * to no field in this class. This is the first place where the IDs are not consecutive, which
   * shows why no ID should be derived from its neighbour. Adding one to detail_photo_bg2 gives
   * 0x7f08026f, which no field here names.
   */
  public static final int display_shape_916600 = 0x7f080270;

  public static final int display_shape_bg = 0x7f080271;

  public static final int display_shape_bg_10 = 0x7f080272;

  public static final int display_shape_bg_24 = 0x7f080273;

  public static final int display_shape_bg_f8f9fd = 0x7f080274;

  /**
   * display_shape_bottom_select_bg jumps from display_shape_bg_f8f9fd's 0x7f080274 to 0x7f080276,
   * skipping 0x275 on the way. The display_shape_ run is therefore not contiguous even inside one
   * prefix, and counting its members tells nothing about its ID range.
   */
  public static final int display_shape_bottom_select_bg = 0x7f080276;

  public static final int display_shape_fbb420 = 0x7f080277;

  public static final int domc_btn_bg_select = 0x7f080278;

  public static final int domc_btn_bg_unselect = 0x7f080279;

  public static final int domc_btn_selector = 0x7f08027a;

  /**
   * error at 0x7f08027b is a very short identifier, and Java accepts it as a field name. Because
   * it is a static field of R$drawable, code must write R$drawable.error. That qualification keeps
   * it apart from any other name error in scope.
   */
  public static final int error = 0x7f08027b;

  public static final int error_taoban = 0x7f08027c;

  /**
   * The exo_ prefix holds 79 consecutive IDs, 0x7f08027d to 0x7f0802cb (entries 637 to 715).
   * Within it, controls_, ic_, icon_, notification_ and styled_controls_ names repeat similar
   * actions such as play, pause and rewind under different IDs. exo_controls_play and
   * exo_icon_play are therefore two separate constants.
   */
  public static final int exo_controls_fastforward = 0x7f08027d;

  public static final int exo_controls_fullscreen_enter = 0x7f08027e;

  public static final int exo_controls_fullscreen_exit = 0x7f08027f;

  public static final int exo_controls_next = 0x7f080280;

  public static final int exo_controls_pause = 0x7f080281;

  public static final int exo_controls_play = 0x7f080282;

  public static final int exo_controls_previous = 0x7f080283;

  public static final int exo_controls_repeat_all = 0x7f080284;

  public static final int exo_controls_repeat_off = 0x7f080285;

  public static final int exo_controls_repeat_one = 0x7f080286;

  public static final int exo_controls_rewind = 0x7f080287;

  public static final int exo_controls_shuffle_off = 0x7f080288;

  public static final int exo_controls_shuffle_on = 0x7f080289;

  public static final int exo_controls_vr = 0x7f08028a;

  public static final int exo_edit_mode_logo = 0x7f08028b;

  public static final int exo_ic_audiotrack = 0x7f08028c;

  public static final int exo_ic_check = 0x7f08028d;

  public static final int exo_ic_chevron_left = 0x7f08028e;

  public static final int exo_ic_chevron_right = 0x7f08028f;

  public static final int exo_ic_default_album_image = 0x7f080290;

  public static final int exo_ic_forward = 0x7f080291;

  public static final int exo_ic_fullscreen_enter = 0x7f080292;

  public static final int exo_ic_fullscreen_exit = 0x7f080293;

  public static final int exo_ic_pause_circle_filled = 0x7f080294;

  public static final int exo_ic_play_circle_filled = 0x7f080295;

  public static final int exo_ic_rewind = 0x7f080296;

  public static final int exo_ic_settings = 0x7f080297;

  public static final int exo_ic_skip_next = 0x7f080298;

  public static final int exo_ic_skip_previous = 0x7f080299;

  public static final int exo_ic_speed = 0x7f08029a;

  public static final int exo_ic_subtitle_off = 0x7f08029b;

  public static final int exo_ic_subtitle_on = 0x7f08029c;

  public static final int exo_icon_circular_play = 0x7f08029d;

  public static final int exo_icon_fastforward = 0x7f08029e;

  public static final int exo_icon_fullscreen_enter = 0x7f08029f;

  public static final int exo_icon_fullscreen_exit = 0x7f0802a0;

  public static final int exo_icon_next = 0x7f0802a1;

  public static final int exo_icon_pause = 0x7f0802a2;

  public static final int exo_icon_play = 0x7f0802a3;

  public static final int exo_icon_previous = 0x7f0802a4;

  public static final int exo_icon_repeat_all = 0x7f0802a5;

  public static final int exo_icon_repeat_off = 0x7f0802a6;

  public static final int exo_icon_repeat_one = 0x7f0802a7;

  public static final int exo_icon_rewind = 0x7f0802a8;

  public static final int exo_icon_shuffle_off = 0x7f0802a9;

  public static final int exo_icon_shuffle_on = 0x7f0802aa;

  public static final int exo_icon_stop = 0x7f0802ab;

  public static final int exo_icon_vr = 0x7f0802ac;

  public static final int exo_notification_fastforward = 0x7f0802ad;

  public static final int exo_notification_next = 0x7f0802ae;

  public static final int exo_notification_pause = 0x7f0802af;

  public static final int exo_notification_play = 0x7f0802b0;

  public static final int exo_notification_previous = 0x7f0802b1;

  public static final int exo_notification_rewind = 0x7f0802b2;

  public static final int exo_notification_small_icon = 0x7f0802b3;

  public static final int exo_notification_stop = 0x7f0802b4;

  public static final int exo_rounded_rectangle = 0x7f0802b5;

  public static final int exo_styled_controls_audiotrack = 0x7f0802b6;

  public static final int exo_styled_controls_check = 0x7f0802b7;

  public static final int exo_styled_controls_fastforward = 0x7f0802b8;

  public static final int exo_styled_controls_fullscreen_enter = 0x7f0802b9;

  public static final int exo_styled_controls_fullscreen_exit = 0x7f0802ba;

  public static final int exo_styled_controls_next = 0x7f0802bb;

  public static final int exo_styled_controls_overflow_hide = 0x7f0802bc;

  public static final int exo_styled_controls_overflow_show = 0x7f0802bd;

  public static final int exo_styled_controls_pause = 0x7f0802be;

  public static final int exo_styled_controls_play = 0x7f0802bf;

  public static final int exo_styled_controls_previous = 0x7f0802c0;

  public static final int exo_styled_controls_repeat_all = 0x7f0802c1;

  public static final int exo_styled_controls_repeat_off = 0x7f0802c2;

  public static final int exo_styled_controls_repeat_one = 0x7f0802c3;

  public static final int exo_styled_controls_rewind = 0x7f0802c4;

  public static final int exo_styled_controls_settings = 0x7f0802c5;

  public static final int exo_styled_controls_shuffle_off = 0x7f0802c6;

  public static final int exo_styled_controls_shuffle_on = 0x7f0802c7;

  public static final int exo_styled_controls_speed = 0x7f0802c8;

  public static final int exo_styled_controls_subtitle_off = 0x7f0802c9;

  public static final int exo_styled_controls_subtitle_on = 0x7f0802ca;

  public static final int exo_styled_controls_vr = 0x7f0802cb;

  /**
   * face_shape_text_background_color, _selected and _unselected are 0x7f0802cc to 0x7f0802ce. A
   * caller that switches between the selected and unselected forms must name both fields. Nothing
   * here links them or flips one into the other.
   */
  public static final int face_shape_text_background_color = 0x7f0802cc;

  public static final int face_shape_text_background_selected = 0x7f0802cd;

  public static final int face_shape_text_background_unselected = 0x7f0802ce;

  public static final int fashi = 0x7f0802cf;

  /**
   * The fenvanor_launch_splash_ names come in plain and "2" forms, for example _bg at 0x7f0802d0
   * and _bg2 at 0x7f0802d1, with icon and logo following the same pattern up to 0x7f0802d5.
   * Choosing between a plain and a "2" form is done by naming the field, and this class records no
   * rule for that choice.
   */
  public static final int fenvanor_launch_splash_bg = 0x7f0802d0;

  public static final int fenvanor_launch_splash_bg2 = 0x7f0802d1;

  public static final int fenvanor_launch_splash_icon = 0x7f0802d2;

  public static final int fenvanor_launch_splash_icon2 = 0x7f0802d3;

  public static final int fenvanor_launch_splash_logo = 0x7f0802d4;

  public static final int fenvanor_launch_splash_logo2 = 0x7f0802d5;

  /**
   * gcm_icon and gcm_icon2 are at 0x7f0802d6 and 0x7f0802d7. As elsewhere, the trailing 2 marks a
   * separate constant and does not make the pair an indexed list. A loop that builds "gcm_icon"
   * plus a number would find no field for gcm_icon1.
   */
  public static final int gcm_icon = 0x7f0802d6;

  public static final int gcm_icon2 = 0x7f0802d7;

  public static final int girl_avatar_selector = 0x7f0802d8;

  public static final int girl_normal = 0x7f0802d9;

  public static final int girl_press = 0x7f0802da;

  public static final int googleg_disabled_color_18 = 0x7f0802db;

  public static final int googleg_standard_color_18 = 0x7f0802dc;

  /**
   * The value jumps from googleg_standard_color_18's 0x7f0802dc to 0x7f0802ea, a step of 14.
   * Entries 0x2dd to 0x2e9 belong to no field in this class. The home_icon_guide_ run after the
   * jump is consecutive again through 0x7f0802ec.
   */
  public static final int home_icon_guide_bg = 0x7f0802ea;

  public static final int home_icon_guide_line = 0x7f0802eb;

  public static final int home_icon_guide_tail = 0x7f0802ec;

  /**
   * ic_clock_black_24dp is 0x7f0802ff, a step of 19 from home_icon_guide_tail at 0x7f0802ec. The
   * ic_ names then run one by one up to ic_mtrl_chip_close_circle at 0x7f080308.
   */
  public static final int ic_clock_black_24dp = 0x7f0802ff;

  public static final int ic_delete_all = 0x7f080300;

  public static final int ic_keyboard_black_24dp = 0x7f080301;

  public static final int ic_launcher = 0x7f080302;

  public static final int ic_launcher_background = 0x7f080303;

  public static final int ic_launcher_round = 0x7f080304;

  public static final int ic_mtrl_checked_circle = 0x7f080305;

  public static final int ic_mtrl_chip_checked_black = 0x7f080306;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080307;

  public static final int ic_mtrl_chip_close_circle = 0x7f080308;

  /**
   * ico_boy takes 0x7f08030a, skipping 0x309. The ico_ names that follow are not consecutive
   * either: ico_hello at 0x310 is followed by ico_more_white at 0x313 and then ico_vip at 0x316.
   * Code must not count through ico_* IDs.
   */
  public static final int ico_boy = 0x7f08030a;

  public static final int ico_certifications = 0x7f08030b;

  public static final int ico_chat = 0x7f08030c;

  public static final int ico_copy = 0x7f08030d;

  public static final int ico_girl = 0x7f08030e;

  public static final int ico_gray_more = 0x7f08030f;

  public static final int ico_hello = 0x7f080310;

  public static final int ico_more_white = 0x7f080313;

  public static final int ico_vip = 0x7f080316;

  public static final int ico_xz = 0x7f080317;

  /**
   * The icon_ names start at 0x7f080318 and skip several values inside the run: 0x31c, 0x322,
   * 0x326, 0x329 and 0x32e. For example, icon_constellation is 0x31b and icon_detail_like is
   * 0x31d. Only the named fields are valid references here.
   */
  public static final int icon_birthday = 0x7f080318;

  public static final int icon_cancel_like = 0x7f080319;

  public static final int icon_confirm = 0x7f08031a;

  public static final int icon_constellation = 0x7f08031b;

  public static final int icon_detail_like = 0x7f08031d;

  public static final int icon_diamond = 0x7f08031e;

  public static final int icon_diamond_gray = 0x7f08031f;

  public static final int icon_global = 0x7f080320;

  public static final int icon_greetings = 0x7f080321;

  public static final int icon_information = 0x7f080323;

  public static final int icon_loading = 0x7f080324;

  public static final int icon_masking = 0x7f080325;

  public static final int icon_national = 0x7f080327;

  public static final int icon_no_data = 0x7f080328;

  public static final int icon_phone = 0x7f08032a;

  public static final int icon_photo = 0x7f08032b;

  public static final int icon_report = 0x7f08032c;

  public static final int icon_see = 0x7f08032d;

  public static final int icon_video = 0x7f08032f;

  public static final int icon_web_authorize_titlebar_back = 0x7f080330;

  public static final int icon_with_gradient = 0x7f080331;

  public static final int item_comm_white_pressed_bg = 0x7f080332;

  /**
   * launch_bottom and launch_logo are 0x7f080333 and 0x7f080334, while the splash_* and
   * fenvanor_launch_splash_* names sit elsewhere in the table. Which of these a launch screen uses
   * is decided outside this class. Here each one is just a separate constant.
   */
  public static final int launch_bottom = 0x7f080333;

  public static final int launch_logo = 0x7f080334;

  public static final int layer_shadow_bg = 0x7f080335;

  public static final int like_live_bg = 0x7f080336;

  /**
   * The live_ prefix runs from live_bg_shadow at 0x7f080337 to live_red_delete at 0x7f08037e:
   * 0x37e - 0x337 + 1 = 72 IDs for 72 fields, with no jumps. The pk-related names inside it, such
   * as live_icon_pk_* and live_pk_*, are still plain constants mixed in with the other live_
   * names.
   */
  public static final int live_bg_shadow = 0x7f080337;

  public static final int live_blink_bg = 0x7f080338;

  public static final int live_gift_add = 0x7f080339;

  public static final int live_gift_guide_bg = 0x7f08033a;

  public static final int live_gift_paly_bg = 0x7f08033b;

  public static final int live_ico_back = 0x7f08033c;

  public static final int live_ico_close = 0x7f08033d;

  public static final int live_ico_df_close = 0x7f08033e;

  public static final int live_ico_white_back = 0x7f08033f;

  public static final int live_icon_allow = 0x7f080340;

  public static final int live_icon_beauty = 0x7f080341;

  public static final int live_icon_blue_allow = 0x7f080342;

  public static final int live_icon_call = 0x7f080343;

  public static final int live_icon_camera = 0x7f080344;

  public static final int live_icon_follow = 0x7f080345;

  public static final int live_icon_forward = 0x7f080346;

  public static final int live_icon_game_live = 0x7f080347;

  public static final int live_icon_gifts = 0x7f080348;

  public static final int live_icon_hangup = 0x7f080349;

  public static final int live_icon_hot = 0x7f08034a;

  public static final int live_icon_hot2 = 0x7f08034b;

  public static final int live_icon_hot3 = 0x7f08034c;

  public static final int live_icon_link = 0x7f08034d;

  public static final int live_icon_link2 = 0x7f08034e;

  public static final int live_icon_link_mic = 0x7f08034f;

  public static final int live_icon_link_mic_close_state = 0x7f080350;

  public static final int live_icon_loading = 0x7f080351;

  public static final int live_icon_more = 0x7f080352;

  public static final int live_icon_mute_mic = 0x7f080353;

  public static final int live_icon_new2 = 0x7f080354;

  public static final int live_icon_owner_close = 0x7f080355;

  public static final int live_icon_pk = 0x7f080356;

  public static final int live_icon_pk2 = 0x7f080357;

  public static final int live_icon_pk_bibi = 0x7f080358;

  public static final int live_icon_pk_btn = 0x7f080359;

  public static final int live_icon_pk_circle = 0x7f08035a;

  public static final int live_icon_pk_f = 0x7f08035b;

  public static final int live_icon_pk_lose = 0x7f08035c;

  public static final int live_icon_pk_off = 0x7f08035d;

  /**
   * live_icon_pk_result_draw, _lose and _win are 0x7f08035e, 0x7f08035f and 0x7f080360. If code
   * maps a match outcome to one of these, it has to list each outcome with its field, because the
   * order of the three IDs follows the names and not any ranking of the results.
   */
  public static final int live_icon_pk_result_draw = 0x7f08035e;

  public static final int live_icon_pk_result_lose = 0x7f08035f;

  public static final int live_icon_pk_result_win = 0x7f080360;

  public static final int live_icon_pk_reward_mvp = 0x7f080361;

  /**
   * The _left and _right reward names come in pairs: numbers_left and numbers_right at 0x7f080362
   * and 0x7f080363, seat_left and seat_right at 0x7f080364 and 0x7f080365. Mirroring left and
   * right by adding or subtracting one works only by chance of layout, so code should name both
   * sides.
   */
  public static final int live_icon_pk_reward_numbers_left = 0x7f080362;

  public static final int live_icon_pk_reward_numbers_right = 0x7f080363;

  public static final int live_icon_pk_reward_seat_left = 0x7f080364;

  public static final int live_icon_pk_reward_seat_right = 0x7f080365;

  public static final int live_icon_pk_set = 0x7f080366;

  public static final int live_icon_pk_time_bg = 0x7f080367;

  public static final int live_icon_pk_win = 0x7f080368;

  public static final int live_icon_refresh = 0x7f080369;

  public static final int live_icon_room_def_bg = 0x7f08036a;

  public static final int live_icon_rose = 0x7f08036b;

  public static final int live_icon_src_beauty = 0x7f08036c;

  public static final int live_icon_unfollow = 0x7f08036d;

  public static final int live_level_face = 0x7f08036e;

  public static final int live_level_love = 0x7f08036f;

  public static final int live_out_bg = 0x7f080370;

  public static final int live_pk_bibi_bg_1 = 0x7f080371;

  public static final int live_pk_bibi_bg_2 = 0x7f080372;

  public static final int live_pk_btn_bg = 0x7f080373;

  public static final int live_pk_contribution_bg1 = 0x7f080374;

  public static final int live_pk_icon_diamond = 0x7f080375;

  public static final int live_pk_pg_score_left = 0x7f080376;

  public static final int live_pk_pg_score_right = 0x7f080377;

  public static final int live_pk_reward_seat_number_bg = 0x7f080378;

  public static final int live_pk_seat_divide = 0x7f080379;

  public static final int live_pk_seat_left_bg = 0x7f08037a;

  public static final int live_pk_seat_mvp_bg = 0x7f08037b;

  public static final int live_pk_seat_right_bg = 0x7f08037c;

  public static final int live_progress_style_h_scene = 0x7f08037d;

  public static final int live_red_delete = 0x7f08037e;

  /**
   * makeup_none_normal is 0x7f080393, a step of 21 from live_red_delete at 0x7f08037e. The
   * material_ names after it run one by one to 0x7f08039d, and the messenger_ names continue to
   * 0x7f0803a6.
   */
  public static final int makeup_none_normal = 0x7f080393;

  public static final int material_cursor_drawable = 0x7f080394;

  public static final int material_ic_calendar_black_24dp = 0x7f080395;

  public static final int material_ic_clear_black_24dp = 0x7f080396;

  public static final int material_ic_edit_black_24dp = 0x7f080397;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080398;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080399;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08039a;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08039b;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08039c;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08039d;

  public static final int messenger_bubble_large_blue = 0x7f08039e;

  public static final int messenger_bubble_large_white = 0x7f08039f;

  public static final int messenger_bubble_small_blue = 0x7f0803a0;

  public static final int messenger_bubble_small_white = 0x7f0803a1;

  public static final int messenger_button_blue_bg_round = 0x7f0803a2;

  public static final int messenger_button_blue_bg_selector = 0x7f0803a3;

  public static final int messenger_button_send_round_shadow = 0x7f0803a4;

  public static final int messenger_button_white_bg_round = 0x7f0803a5;

  public static final int messenger_button_white_bg_selector = 0x7f0803a6;

  /**
   * From here the mine_ names are far apart: 0x3b1, 0x3b5, 0x3b7, 0x3be, 0x3bf, then 0x3c1 to
   * 0x3c5. Only these names exist as fields. An index computed inside that range, such as
   * 0x7f0803b2, names no field here.
   */
  public static final int mine_bg_dialog_bottom_white = 0x7f0803b1;

  public static final int mine_bg_top_mask = 0x7f0803b5;

  public static final int mine_bg_user_info = 0x7f0803b7;

  public static final int mine_card_big_bg = 0x7f0803be;

  public static final int mine_card_go = 0x7f0803bf;

  public static final int mine_card_s_1 = 0x7f0803c1;

  public static final int mine_card_s_2 = 0x7f0803c2;

  public static final int mine_card_s_3 = 0x7f0803c3;

  public static final int mine_card_s_4 = 0x7f0803c4;

  public static final int mine_card_s_ok = 0x7f0803c5;

  /**
   * The steps grow larger: mine_gift_bg 0x3d9, mine_googlepay_icon 0x3dc, mine_ic_top_mask 0x3df,
   * mine_ico_certifications 0x3e2, mine_ico_no_certifications 0x3e9, mine_ico_wgx 0x3f0, then
   * mine_icon_select at 0x418, a step of 40. Each field must be referenced by name.
   */
  public static final int mine_gift_bg = 0x7f0803d9;

  public static final int mine_googlepay_icon = 0x7f0803dc;

  public static final int mine_ic_top_mask = 0x7f0803df;

  public static final int mine_ico_certifications = 0x7f0803e2;

  public static final int mine_ico_no_certifications = 0x7f0803e9;

  public static final int mine_ico_wgx = 0x7f0803f0;

  public static final int mine_icon_select = 0x7f080418;

  public static final int mine_info_ico_vip = 0x7f080423;

  public static final int mine_info_icon_certification = 0x7f080424;

  public static final int mine_info_icon_no_certification = 0x7f080429;

  /**
   * mine_pay_selector is 0x7f08043c, and the next field, more_toast_background, is 0x7f080483, a
   * step of 71 (0x483 - 0x43c). After that, mtrl_ through notify_ run without a break up to
   * 0x7f0804a5, apart from the no_moments and no_recommend values, which step over 0x494, 0x495
   * and 0x497.
   */
  public static final int mine_pay_selector = 0x7f08043c;

  public static final int more_toast_background = 0x7f080483;

  public static final int mtrl_dialog_background = 0x7f080484;

  public static final int mtrl_dropdown_arrow = 0x7f080485;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080486;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080487;

  public static final int mtrl_ic_cancel = 0x7f080488;

  public static final int mtrl_ic_error = 0x7f080489;

  public static final int mtrl_navigation_bar_item_background = 0x7f08048a;

  public static final int mtrl_popupmenu_background = 0x7f08048b;

  public static final int mtrl_popupmenu_background_dark = 0x7f08048c;

  public static final int mtrl_tabs_default_indicator = 0x7f08048d;

  public static final int mywebview_progress_dialog_img = 0x7f08048e;

  public static final int navigation_empty_icon = 0x7f08048f;

  public static final int never_recharge_bg = 0x7f080490;

  public static final int never_recharge_btn_bg = 0x7f080491;

  public static final int never_recharge_content_bg = 0x7f080492;

  public static final int never_recharge_gift_bg = 0x7f080493;

  /**
   * no_moments is 0x7f080496 and no_recommend is 0x7f080498, and not_network follows at
   * 0x7f080499. Empty-state and error-state IDs are ordinary constants. What appears when a list
   * is empty, or when the network is down, is decided by the code that picks one of these IDs.
   */
  public static final int no_moments = 0x7f080496;

  public static final int no_recommend = 0x7f080498;

  public static final int not_network = 0x7f080499;

  public static final int notification_action_background = 0x7f08049a;

  public static final int notification_bg = 0x7f08049b;

  public static final int notification_bg_low = 0x7f08049c;

  public static final int notification_bg_low_normal = 0x7f08049d;

  public static final int notification_bg_low_pressed = 0x7f08049e;

  public static final int notification_bg_normal = 0x7f08049f;

  public static final int notification_bg_normal_pressed = 0x7f0804a0;

  public static final int notification_icon_background = 0x7f0804a1;

  public static final int notification_template_icon_bg = 0x7f0804a2;

  public static final int notification_template_icon_low_bg = 0x7f0804a3;

  public static final int notification_tile_bg = 0x7f0804a4;

  public static final int notify_panel_notification_icon_bg = 0x7f0804a5;

  public static final int pk_matching_icon = 0x7f0804a6;

  public static final int progressbar_indeter_bg = 0x7f0804a7;

  public static final int progressbar_progress_bg = 0x7f0804a8;

  /**
   * The ps_ prefix runs from ps_album_bg at 0x7f0804a9 to ps_view_press at 0x7f0804eb. That is
   * 0x4eb - 0x4a9 + 1 = 67 consecutive IDs for 67 fields. ps_ic_* entries are mixed in with
   * ps_btn_*, ps_seek_bar_* and other ps_ names in plain name order.
   */
  public static final int ps_album_bg = 0x7f0804a9;

  public static final int ps_anim_progress = 0x7f0804aa;

  public static final int ps_audio_placeholder = 0x7f0804ab;

  public static final int ps_btn_left_bottom_selector = 0x7f0804ac;

  public static final int ps_btn_left_normal = 0x7f0804ad;

  public static final int ps_btn_left_select = 0x7f0804ae;

  public static final int ps_btn_right_bottom_selector = 0x7f0804af;

  public static final int ps_btn_right_normal = 0x7f0804b0;

  public static final int ps_btn_right_select = 0x7f0804b1;

  public static final int ps_btn_selector = 0x7f0804b2;

  public static final int ps_cancel_default_bg = 0x7f0804b3;

  public static final int ps_check_selector = 0x7f0804b4;

  public static final int ps_checkbox_selector = 0x7f0804b5;

  public static final int ps_complete_selected_bg = 0x7f0804b6;

  public static final int ps_complete_selected_once_bg = 0x7f0804b7;

  public static final int ps_default_num_oval_normal = 0x7f0804b8;

  public static final int ps_default_num_oval_selected = 0x7f0804b9;

  public static final int ps_default_num_selector = 0x7f0804ba;

  public static final int ps_dialog_loading_bg = 0x7f0804bb;

  public static final int ps_dialog_shadow = 0x7f0804bc;

  public static final int ps_gif_tag = 0x7f0804bd;

  public static final int ps_ic_audio = 0x7f0804be;

  public static final int ps_ic_audio_placeholder = 0x7f0804bf;

  public static final int ps_ic_audio_play = 0x7f0804c0;

  public static final int ps_ic_audio_play_cover = 0x7f0804c1;

  public static final int ps_ic_audio_stop = 0x7f0804c2;

  public static final int ps_ic_back = 0x7f0804c3;

  public static final int ps_ic_black_back = 0x7f0804c4;

  public static final int ps_ic_camera = 0x7f0804c5;

  public static final int ps_ic_default_arrow = 0x7f0804c6;

  public static final int ps_ic_delete = 0x7f0804c7;

  public static final int ps_ic_editor = 0x7f0804c8;

  public static final int ps_ic_fast_play = 0x7f0804c9;

  public static final int ps_ic_grey_arrow = 0x7f0804ca;

  public static final int ps_ic_no_data = 0x7f0804cb;

  public static final int ps_ic_normal = 0x7f0804cc;

  public static final int ps_ic_normal_back = 0x7f0804cd;

  public static final int ps_ic_placeholder = 0x7f0804ce;

  public static final int ps_ic_preview_selected = 0x7f0804cf;

  public static final int ps_ic_progress = 0x7f0804d0;

  public static final int ps_ic_seek_bar_thumb = 0x7f0804d1;

  public static final int ps_ic_selected = 0x7f0804d2;

  public static final int ps_ic_shadow_bg = 0x7f0804d3;

  public static final int ps_ic_slow_audio = 0x7f0804d4;

  public static final int ps_ic_trans_1px = 0x7f0804d5;

  public static final int ps_ic_video = 0x7f0804d6;

  public static final int ps_ic_video_play = 0x7f0804d7;

  public static final int ps_image_placeholder = 0x7f0804d8;

  public static final int ps_item_select_bg = 0x7f0804d9;

  public static final int ps_layer_progress = 0x7f0804da;

  public static final int ps_num_oval = 0x7f0804db;

  public static final int ps_only_once_tips_bg = 0x7f0804dc;

  public static final int ps_only_once_tips_triangle = 0x7f0804dd;

  public static final int ps_orange_oval = 0x7f0804de;

  public static final int ps_original_checkbox = 0x7f0804df;

  public static final int ps_original_wechat_normal = 0x7f0804e0;

  public static final int ps_original_wechat_selected = 0x7f0804e1;

  public static final int ps_preview_checkbox_selector = 0x7f0804e2;

  public static final int ps_preview_gallery_bg = 0x7f0804e3;

  public static final int ps_preview_gallery_frame = 0x7f0804e4;

  public static final int ps_seek_bar_thumb_normal = 0x7f0804e5;

  public static final int ps_seek_bar_thumb_pressed = 0x7f0804e6;

  public static final int ps_select_complete_bg = 0x7f0804e7;

  public static final int ps_select_complete_normal_bg = 0x7f0804e8;

  public static final int ps_transparent_space = 0x7f0804e9;

  public static final int ps_view_normal = 0x7f0804ea;

  public static final int ps_view_press = 0x7f0804eb;

  public static final int recharge_diamond = 0x7f0804ec;

  public static final int recommend_guide_bg = 0x7f0804ed;

  public static final int recommend_hello_bg = 0x7f0804ee;

  public static final int recommend_talk_bg = 0x7f0804ef;

  public static final int recomment_talk_selector = 0x7f0804f0;

  /**
   * sdlu at 0x7f0804f3 follows recomment_talk_selector at 0x7f0804f0 after a step of three. The
   * name is used here exactly as it stands.
   */
  public static final int sdlu = 0x7f0804f3;

  public static final int seclect_gender_bg = 0x7f0804f4;

  public static final int selector_web_authorize_titlebar_back = 0x7f0804f5;

  public static final int server_select_bg = 0x7f0804f6;

  public static final int shape_red_dots = 0x7f0804f7;

  public static final int shape_sticker_select = 0x7f0804f8;

  /**
   * splash_bg is 0x7f080511, a step of 25 from shape_sticker_select at 0x7f0804f8. The splash_
   * names then run without a break through splash_logo at 0x7f080515, with the switch_ names
   * following up to 0x7f080518.
   */
  public static final int splash_bg = 0x7f080511;

  public static final int splash_bg_new = 0x7f080512;

  public static final int splash_bg_new2 = 0x7f080513;

  public static final int splash_bottom = 0x7f080514;

  public static final int splash_logo = 0x7f080515;

  public static final int switch_icon_selector = 0x7f080516;

  public static final int switch_off = 0x7f080517;

  public static final int switch_on = 0x7f080518;

  public static final int test_custom_background = 0x7f080519;

  /**
   * tooltip_frame_dark is 0x7f08051b, skipping 0x51a after test_custom_background. The next jump
   * comes at ucrop_crop, 0x7f080523, after tooltip_frame_light at 0x51c. These small steps are a
   * further reason never to derive one ID from another.
   */
  public static final int tooltip_frame_dark = 0x7f08051b;

  public static final int tooltip_frame_light = 0x7f08051c;

  /**
   * The ucrop_ names fill 0x7f080523 to 0x7f080537, 21 consecutive IDs. Several come as
   * selected/unselected pairs on adjacent values, for example ucrop_ic_crop at 0x527 and
   * ucrop_ic_crop_unselected at 0x528. Toggling between a pair should still be done by naming both
   * fields.
   */
  public static final int ucrop_crop = 0x7f080523;

  public static final int ucrop_gallery_bg = 0x7f080524;

  public static final int ucrop_gallery_current = 0x7f080525;

  public static final int ucrop_ic_angle = 0x7f080526;

  public static final int ucrop_ic_crop = 0x7f080527;

  public static final int ucrop_ic_crop_unselected = 0x7f080528;

  public static final int ucrop_ic_cross = 0x7f080529;

  public static final int ucrop_ic_done = 0x7f08052a;

  public static final int ucrop_ic_next = 0x7f08052b;

  public static final int ucrop_ic_reset = 0x7f08052c;

  public static final int ucrop_ic_rotate = 0x7f08052d;

  public static final int ucrop_ic_rotate_unselected = 0x7f08052e;

  public static final int ucrop_ic_scale = 0x7f08052f;

  public static final int ucrop_ic_scale_unselected = 0x7f080530;

  public static final int ucrop_rotate = 0x7f080531;

  public static final int ucrop_scale = 0x7f080532;

  public static final int ucrop_shadow_upside = 0x7f080533;

  public static final int ucrop_vector_ic_crop = 0x7f080534;

  public static final int ucrop_vector_loader = 0x7f080535;

  public static final int ucrop_vector_loader_animated = 0x7f080536;

  public static final int ucrop_wrapper_controls_shape = 0x7f080537;

  /**
   * The ui_ prefix spans 0x7f080538 to 0x7f0805d2 (entries 1336 to 1490), which is 155 consecutive
   * IDs for the 155 ui_ fields. The misspellings inside this block, such as ui_goup_vip_death,
   * ui_iocn_remove_blacklist and ui_v_ico_adminstrators, are the real identifiers and must be
   * typed exactly.
   */
  public static final int ui_add_member = 0x7f080538;

  public static final int ui_apply_confirm = 0x7f080539;

  public static final int ui_apply_confirm_dark = 0x7f08053a;

  public static final int ui_avatar_shadow = 0x7f08053b;

  /**
   * ui_bad_1 to ui_bad_4 are 0x7f08053c to 0x7f08053f, so here ui_bad_n equals 0x7f08053b + n.
   * Worked example: n = 4 gives 0x53f. This holds only for this run, and it breaks if a field with
   * a name sorting between them is ever given a value in the same sequence.
   */
  public static final int ui_bad_1 = 0x7f08053c;

  public static final int ui_bad_2 = 0x7f08053d;

  public static final int ui_bad_3 = 0x7f08053e;

  public static final int ui_bad_4 = 0x7f08053f;

  public static final int ui_bg_white_26dp = 0x7f080540;

  public static final int ui_binding_phone_tips_bg = 0x7f080541;

  public static final int ui_birth_icon = 0x7f080542;

  public static final int ui_cb_check = 0x7f080543;

  public static final int ui_cb_checked_disabled = 0x7f080544;

  public static final int ui_cb_uncheck = 0x7f080545;

  public static final int ui_check_selector = 0x7f080546;

  public static final int ui_close_icon = 0x7f080547;

  public static final int ui_connection_rate_icon = 0x7f080548;

  public static final int ui_country_global = 0x7f080549;

  public static final int ui_default_avatar = 0x7f08054a;

  public static final int ui_delete_gray = 0x7f08054b;

  public static final int ui_diamond_users_icon = 0x7f08054c;

  public static final int ui_divider_transpant_drawable = 0x7f08054d;

  public static final int ui_down_arrow = 0x7f08054e;

  public static final int ui_female = 0x7f08054f;

  public static final int ui_female_gray = 0x7f080550;

  public static final int ui_female_sex_age_bg = 0x7f080551;

  public static final int ui_female_white = 0x7f080552;

  public static final int ui_filter_all = 0x7f080553;

  public static final int ui_filter_female = 0x7f080554;

  public static final int ui_filter_male = 0x7f080555;

  public static final int ui_gifts_num_badge_bg = 0x7f080556;

  public static final int ui_gold_coin_ex = 0x7f080557;

  public static final int ui_goup_vip_death = 0x7f080558;

  public static final int ui_h_hi = 0x7f080559;

  public static final int ui_h_man = 0x7f08055a;

  public static final int ui_h_msg = 0x7f08055b;

  public static final int ui_h_three_point = 0x7f08055c;

  public static final int ui_h_woman = 0x7f08055d;

  public static final int ui_heart_icon = 0x7f08055e;

  public static final int ui_hi_bg = 0x7f08055f;

  public static final int ui_hi_logo = 0x7f080560;

  public static final int ui_home_page_top_bg = 0x7f080561;

  public static final int ui_home_video_like = 0x7f080562;

  public static final int ui_home_vip_big = 0x7f080563;

  public static final int ui_home_vip_small = 0x7f080564;

  public static final int ui_ico_back_white = 0x7f080565;

  public static final int ui_icon_add_blacklist = 0x7f080566;

  public static final int ui_icon_add_video = 0x7f080567;

  public static final int ui_icon_add_video_white = 0x7f080568;

  public static final int ui_icon_black_close = 0x7f080569;

  public static final int ui_icon_blue_certifications = 0x7f08056a;

  public static final int ui_icon_bottom_text_bg = 0x7f08056b;

  public static final int ui_icon_certifications = 0x7f08056c;

  public static final int ui_icon_chat = 0x7f08056d;

  public static final int ui_icon_chat_shadow = 0x7f08056e;

  public static final int ui_icon_com_delete = 0x7f08056f;

  public static final int ui_icon_com_ok = 0x7f080570;

  public static final int ui_icon_com_tip = 0x7f080571;

  public static final int ui_icon_comm_refresh_header = 0x7f080572;

  public static final int ui_icon_dark_right_arrow = 0x7f080573;

  public static final int ui_icon_edit_info = 0x7f080574;

  public static final int ui_icon_edit_information = 0x7f080575;

  public static final int ui_icon_expired = 0x7f080576;

  public static final int ui_icon_female = 0x7f080577;

  public static final int ui_icon_female72 = 0x7f080578;

  public static final int ui_icon_gold = 0x7f080579;

  public static final int ui_icon_hi = 0x7f08057a;

  public static final int ui_icon_hi_shadow = 0x7f08057b;

  public static final int ui_icon_hi_zhongqiu = 0x7f08057c;

  public static final int ui_icon_hook_gray = 0x7f08057d;

  public static final int ui_icon_hook_white = 0x7f08057e;

  public static final int ui_icon_indicator_cover = 0x7f08057f;

  public static final int ui_icon_l_gift = 0x7f080580;

  public static final int ui_icon_l_set = 0x7f080581;

  public static final int ui_icon_lv = 0x7f080582;

  public static final int ui_icon_male = 0x7f080583;

  public static final int ui_icon_male72 = 0x7f080584;

  public static final int ui_icon_match = 0x7f080585;

  public static final int ui_icon_match_bg = 0x7f080586;

  public static final int ui_icon_menu_add = 0x7f080587;

  public static final int ui_icon_mismatch = 0x7f080588;

  public static final int ui_icon_moment_star = 0x7f080589;

  public static final int ui_icon_more = 0x7f08058a;

  public static final int ui_icon_mosaic_bg = 0x7f08058b;

  public static final int ui_icon_mosaic_close = 0x7f08058c;

  public static final int ui_icon_new_vip = 0x7f08058d;

  public static final int ui_icon_no_certifications = 0x7f08058e;

  public static final int ui_icon_online = 0x7f08058f;

  public static final int ui_icon_search_bg = 0x7f080590;

  public static final int ui_icon_stow = 0x7f080591;

  public static final int ui_icon_success = 0x7f080592;

  public static final int ui_icon_take_phone = 0x7f080593;

  public static final int ui_icon_u_lock_video = 0x7f080594;

  public static final int ui_icon_vip_king = 0x7f080595;

  public static final int ui_icon_warn = 0x7f080596;

  public static final int ui_icon_white_close = 0x7f080597;

  public static final int ui_icon_xingzuo = 0x7f080598;

  public static final int ui_iocn_remove_blacklist = 0x7f080599;

  public static final int ui_item_comm_white_bg = 0x7f08059a;

  public static final int ui_level_love = 0x7f08059b;

  /**
   * ui_level_love, _ssvip, _svip, _topvip and _vip hold 0x7f08059b to 0x7f08059f in character
   * order of the suffix. This order does not rank the levels: _vip has the highest ID. Code
   * mapping a level to its ID must use an explicit table rather than ID comparison.
   */
  public static final int ui_level_ssvip = 0x7f08059c;

  public static final int ui_level_svip = 0x7f08059d;

  public static final int ui_level_topvip = 0x7f08059e;

  public static final int ui_level_vip = 0x7f08059f;

  public static final int ui_line_left = 0x7f0805a0;

  public static final int ui_line_right = 0x7f0805a1;

  public static final int ui_live_play = 0x7f0805a2;

  public static final int ui_male = 0x7f0805a3;

  public static final int ui_male_gray = 0x7f0805a4;

  public static final int ui_male_sex_age_bg = 0x7f0805a5;

  public static final int ui_male_white = 0x7f0805a6;

  public static final int ui_match_btn = 0x7f0805a7;

  public static final int ui_match_btn_bg = 0x7f0805a8;

  public static final int ui_match_top_bg = 0x7f0805a9;

  public static final int ui_match_video_icon = 0x7f0805aa;

  public static final int ui_mic_owner = 0x7f0805ab;

  public static final int ui_more_less = 0x7f0805ac;

  public static final int ui_more_view = 0x7f0805ad;

  public static final int ui_msg_hi = 0x7f0805ae;

  public static final int ui_new_vip_icon = 0x7f0805af;

  public static final int ui_pointer = 0x7f0805b0;

  public static final int ui_remove_member = 0x7f0805b1;

  public static final int ui_round_line_view = 0x7f0805b2;

  public static final int ui_switch_ios_thumb = 0x7f0805b3;

  public static final int ui_switch_ios_track_off = 0x7f0805b4;

  public static final int ui_switch_ios_track_on = 0x7f0805b5;

  public static final int ui_switch_ios_track_selector = 0x7f0805b6;

  public static final int ui_topic_edit_icon = 0x7f0805b7;

  public static final int ui_topic_enable = 0x7f0805b8;

  public static final int ui_topic_select = 0x7f0805b9;

  public static final int ui_topic_selector = 0x7f0805ba;

  public static final int ui_topic_unselect = 0x7f0805bb;

  public static final int ui_unlock_vip_icon = 0x7f0805bc;

  public static final int ui_up_arrow = 0x7f0805bd;

  public static final int ui_upload_avatar = 0x7f0805be;

  public static final int ui_v_ico_adminstrators = 0x7f0805bf;

  public static final int ui_v_ico_big_group = 0x7f0805c0;

  public static final int ui_v_ico_group = 0x7f0805c1;

  public static final int ui_v_ico_messages = 0x7f0805c2;

  public static final int ui_v_ico_search = 0x7f0805c3;

  public static final int ui_video_play_icon = 0x7f0805c4;

  public static final int ui_vip_bg = 0x7f0805c5;

  public static final int ui_vip_circle_frame = 0x7f0805c6;

  public static final int ui_vip_dial_voice = 0x7f0805c7;

  public static final int ui_vip_frame216 = 0x7f0805c8;

  public static final int ui_vip_frame504 = 0x7f0805c9;

  public static final int ui_vip_frame_big = 0x7f0805ca;

  public static final int ui_vip_king = 0x7f0805cb;

  public static final int ui_vip_king_bg = 0x7f0805cc;

  public static final int ui_vip_mark = 0x7f0805cd;

  public static final int ui_vip_mark144 = 0x7f0805ce;

  public static final int ui_warn_blue = 0x7f0805cf;

  public static final int ui_warn_icon = 0x7f0805d0;

  public static final int ui_yellow_15dp_diamond = 0x7f0805d1;

  public static final int ui_yellow_diamond = 0x7f0805d2;

  /**
   * The final IDs run from utils_toast_bg at 0x7f0805d3 to xingzuo_text_bg at 0x7f0805d7. The last
   * entry index is 0x05d7 = 1495, and in decimal the whole value is 2130706432 + 524288 + 1495 =
   * 2131232215. All values stay below 0x80000000, so none of them is negative as a Java int.
   */
  public static final int utils_toast_bg = 0x7f0805d3;

  public static final int vip_avatar_frame = 0x7f0805d4;

  public static final int webview_progress_dialog_img = 0x7f0805d5;

  public static final int white_round_bg = 0x7f0805d6;

  public static final int xingzuo_text_bg = 0x7f0805d7;

  /**
   * Blocks instantiation from outside the class. No code path needs an instance, because every
   * member is static. Reflection could still call the constructor, but the result would hold no
   * state of its own.
   */
  private R$drawable() {}
}
