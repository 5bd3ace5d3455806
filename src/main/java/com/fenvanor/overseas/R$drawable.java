/*
 * Maps drawable resource names to fixed int IDs, the kind of value Android APIs such as
 * ImageView.setImageResource take. Every member is a public static final int set from a literal,
 * which makes it a constant variable under Java's rules. Each class that reads one gets the value
 * copied in, so a changed value reaches only callers that are recompiled, and reading a field does
 * not run this class's initialization. Nothing here holds mutable state or calls anything, and the
 * private constructor leaves the static constants as the only thing to use.
 */
package com.fenvanor.overseas;

/**
 * All values share the upper half 0x7f08 and differ only in the lower 16 bits. Those rise from
 * 0x0008 in the first field to 0x05d7 in the last, in the same order in which the names sort.
 * Under Android's resource ID layout 0xPPTTEEEE, 0x7f is the package byte, 0x08 the type byte and
 * the last four hex digits the entry index. The top bit is clear, so every value is a positive int
 * and signed comparisons agree with the hex order.
 */
public final class R$drawable {
  /**
   * Worked example: 0x7f080008 splits into package 0x7f, type 0x08 and entry 0x0008. In decimal
   * 0x7f080000 is 2131230720, and the entry adds 8 to give 2131230728, which is what a %d log line
   * prints for this field. The lowest entry named in this class is 8, so entries 0 to 7 of this
   * type have no constant here.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080008;

  /**
   * The abc_ fields form one unbroken run of 86 values, entries 0x08 through 0x5d, because every
   * abc_ name sorts together and nothing in the run is skipped. Inside this run, adding one to a
   * value gives the next declared name. That holds only while the run stays gapless; elsewhere in
   * this class the entries jump.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080009;

  public static final int abc_btn_borderless_material = 0x7f08000a;

  public static final int abc_btn_check_material = 0x7f08000b;

  public static final int abc_btn_check_material_anim = 0x7f08000c;

  /**
   * The endings 000 and 015 are just characters of the names. These two IDs are 0x7f08000d and
   * 0x7f08000e, one apart rather than fifteen. The radio pair below, with the same endings, sits
   * at 0x13 and 0x14.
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
   * The suffixes 00001 and 00012 sit on the consecutive IDs 0x15 and 0x16. No frame number can be
   * worked out from an ID, or an ID from a frame number, so code that needs one of these must name
   * the constant directly.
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

  /**
   * The three star sizes 16dp, 36dp and 48dp get entries 0x29, 0x2a and 0x2b, and the ID carries
   * no size. Choosing one by dimension needs an explicit mapping such as a switch from 16 to
   * abc_ic_star_black_16dp. 36 minus 16 is 20 while the IDs differ by 1.
   */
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

  public static final int abc_vector_test = 0x7f08005d;

  public static final int adaptive_icon = 0x7f08005e;

  public static final int adaptive_icon_background = 0x7f08005f;

  public static final int adaptive_icon_foreground = 0x7f080060;

  /**
   * avatar_boy_normal through avatar_girl_press occupy entries 0x61 to 0x64 in a row. The
   * similarly named boy_normal and boy_press sit at 0xc9 and 0xca, and girl_normal and girl_press
   * at 0x2d9 and 0x2da. Placement follows the spelling of the whole name, so drawables that belong
   * together on screen can be far apart in value.
   */
  public static final int avatar_boy_normal = 0x7f080061;

  public static final int avatar_boy_press = 0x7f080062;

  public static final int avatar_girl_normal = 0x7f080063;

  public static final int avatar_girl_press = 0x7f080064;

  public static final int avd_hide_password = 0x7f080065;

  public static final int avd_show_password = 0x7f080066;

  /**
   * back_white (0x67), base_back_black (0x6c), base_back_white (0x6d) and ui_ico_back_white
   * (0x565) are four separate constants. Any of them can be a case label in a switch on an ID,
   * since each is a constant variable. Values here strictly rise from field to field, so no two
   * labels drawn from this class can collide.
   */
  public static final int back_white = 0x7f080067;

  public static final int bar_drawable_placeholder = 0x7f080068;

  public static final int base_alipay_logo = 0x7f080069;

  public static final int base_answer = 0x7f08006a;

  public static final int base_answer_bg = 0x7f08006b;

  public static final int base_back_black = 0x7f08006c;

  public static final int base_back_white = 0x7f08006d;

  public static final int base_bg_dialog_bottom_f8f9_8dp = 0x7f08006e;

  public static final int base_diamond_bg = 0x7f08006f;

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

  /**
   * base_wechat_logo closes the base_ run of 47 gapless values from 0x69 to 0x97. The next field,
   * bg_boy, is 0x7f0800c1, so the 41 entry values 0x98 through 0xc0 have no constant in this
   * class. An ID in that range matches none of these fields, and a table built from them must
   * treat it as unknown.
   */
  public static final int base_wechat_logo = 0x7f080097;

  /**
   * The bg_ block skips values inside itself. bg_boy is 0xc1 and bg_female is 0xc3, leaving 0xc2
   * unnamed, and after bg_male at 0xc5 the next field, black_bg_ap30_r8dp, is 0xc7. So bg_boy + 1
   * is not bg_female, and a loop over an ID range would not visit exactly these four.
   */
  public static final int bg_boy = 0x7f0800c1;

  public static final int bg_female = 0x7f0800c3;

  public static final int bg_girl = 0x7f0800c4;

  public static final int bg_male = 0x7f0800c5;

  public static final int black_bg_ap30_r8dp = 0x7f0800c7;

  public static final int boy_avatar_selector = 0x7f0800c8;

  public static final int boy_normal = 0x7f0800c9;

  public static final int boy_press = 0x7f0800ca;

  public static final int brvah_sample_footer_loading = 0x7f0800cb;

  public static final int brvah_sample_footer_loading_progress = 0x7f0800cc;

  public static final int btn_checkbox_checked_mtrl = 0x7f0800cd;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800ce;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800cf;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800d0;

  public static final int btn_radio_off_mtrl = 0x7f0800d1;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800d2;

  public static final int btn_radio_on_mtrl = 0x7f0800d3;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800d4;

  /**
   * After btn_radio_on_to_off_mtrl_animation at 0xd4, the chat_ fields start at 0xdf, skipping the
   * ten entries 0xd5 to 0xde. The chat_ fields are themselves scattered: 0xdf, 0xe0, 0xf5, 0xfa,
   * 0x107, 0x11a, 0x11b, 0x148, 0x158 and 0x198. Testing whether an ID is one of them needs a
   * comparison against each constant, not a range.
   */
  public static final int chat_call_zoom_answer = 0x7f0800df;

  public static final int chat_call_zoom_hangup = 0x7f0800e0;

  public static final int chat_icon_call_answer = 0x7f0800f5;

  public static final int chat_icon_call_hangup = 0x7f0800fa;

  public static final int chat_icon_call_voice_answer = 0x7f080107;

  public static final int chat_icon_gifts_panel_diamond_small = 0x7f08011a;

  public static final int chat_icon_gifts_panel_diamond_small_dark = 0x7f08011b;

  public static final int chat_icon_msg_tacit_q = 0x7f080148;

  public static final int chat_icon_send = 0x7f080158;

  public static final int chat_shape_gift_item_selected_bg = 0x7f080198;

  public static final int close_circle_gray = 0x7f0801a0;

  public static final int close_gray = 0x7f0801a1;

  /**
   * The com_facebook_ group, from here to com_facebook_tooltip_blue_xout, is a gapless run of 23
   * values, 0x1a2 to 0x1b8. A check id >= com_facebook_auth_dialog_background && id <=
   * com_facebook_tooltip_blue_xout accepts exactly these 23 among the fields declared here. That
   * holds only while both ends and every value between them stay as written.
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

  public static final int comm_dialog_func_item_divide = 0x7f0801b9;

  public static final int comm_icon_charge_tips_bg = 0x7f0801ba;

  public static final int common_6e3e_1dp_bg = 0x7f0801bb;

  public static final int common_f5f5_1dp_bg = 0x7f0801bc;

  public static final int common_full_open_on_phone = 0x7f0801bd;

  /**
   * The common_google_signin_btn_ fields run without a gap from 0x1be to 0x1cf, 18 values. The
   * icon set has dark 0x1be to 0x1c1, disabled 0x1c2 and light 0x1c3 to 0x1c6, and the text set
   * repeats that shape from 0x1c7. Dark and light differ by 5 in both sets only because one
   * disabled entry sits between them, so the theme is carried by the name alone.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f0801be;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0801bf;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0801c0;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0801c1;

  public static final int common_google_signin_btn_icon_disabled = 0x7f0801c2;

  public static final int common_google_signin_btn_icon_light = 0x7f0801c3;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0801c4;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f0801c5;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0801c6;

  public static final int common_google_signin_btn_text_dark = 0x7f0801c7;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f0801c8;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f0801c9;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0801ca;

  public static final int common_google_signin_btn_text_disabled = 0x7f0801cb;

  public static final int common_google_signin_btn_text_light = 0x7f0801cc;

  public static final int common_google_signin_btn_text_light_focused = 0x7f0801cd;

  public static final int common_google_signin_btn_text_light_normal = 0x7f0801ce;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0801cf;

  public static final int common_pay_selector = 0x7f0801d0;

  public static final int constell_text_bg = 0x7f0801d1;

  /**
   * constell_text_bg is 0x1d1 and this field is 0x264. The 146 entries 0x1d2 through 0x263 have no
   * constant in this class, the widest jump in the file. 0x264 is 612 and 0x1d1 is 465.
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
   * The display_shape_ fields use 0x270 to 0x274 and then 0x276 and 0x277. 0x26f, just before the
   * group, and 0x275, between display_shape_bg_f8f9fd and display_shape_bottom_select_bg, are
   * unnamed here.
   */
  public static final int display_shape_916600 = 0x7f080270;

  public static final int display_shape_bg = 0x7f080271;

  public static final int display_shape_bg_10 = 0x7f080272;

  public static final int display_shape_bg_24 = 0x7f080273;

  public static final int display_shape_bg_f8f9fd = 0x7f080274;

  public static final int display_shape_bottom_select_bg = 0x7f080276;

  public static final int display_shape_fbb420 = 0x7f080277;

  public static final int domc_btn_bg_select = 0x7f080278;

  public static final int domc_btn_bg_unselect = 0x7f080279;

  public static final int domc_btn_selector = 0x7f08027a;

  /**
   * error is an ordinary Java field name with no special meaning here and resolves to 0x7f08027b.
   * error_taoban, at 0x27c, is a separate entry that sits one above only because its name extends
   * error and sorts straight after it.
   */
  public static final int error = 0x7f08027b;

  public static final int error_taoban = 0x7f08027c;

  /**
   * The exo_ fields, from here to exo_styled_controls_vr, form one gapless run of 79 values, 0x27d
   * (637) to 0x2cb (715). The exo_controls_, exo_icon_, exo_notification_ and exo_styled_controls_
   * sets repeat many action names. For example, play is 0x282, 0x2a3, 0x2b0 and 0x2bf, so a given
   * action has several distinct IDs.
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

  /**
   * This field, 0x2cb, ends the exo_ run. The next field, fenvanor_launch_splash_bg, is 0x2d0, so
   * the four entries 0x2cc to 0x2cf are unnamed here.
   */
  public static final int exo_styled_controls_vr = 0x7f0802cb;

  /**
   * Paired names such as fenvanor_launch_splash_bg and fenvanor_launch_splash_bg2 are separate resources
   * with their own IDs (0x2d0 and 0x2d1). The "2" suffix is part of the name and does not express
   * any numeric relationship that code can compute.
   */
  public static final int fenvanor_launch_splash_bg = 0x7f0802d0;

  public static final int fenvanor_launch_splash_bg2 = 0x7f0802d1;

  public static final int fenvanor_launch_splash_icon = 0x7f0802d2;

  public static final int fenvanor_launch_splash_icon2 = 0x7f0802d3;

  public static final int fenvanor_launch_splash_logo = 0x7f0802d4;

  public static final int fenvanor_launch_splash_logo2 = 0x7f0802d5;

  public static final int gcm_icon = 0x7f0802d6;

  public static final int gcm_icon2 = 0x7f0802d7;

  /**
   * girl_avatar_selector is 0x2d8 and boy_avatar_selector is 0xc8, a difference of 0x210 (528).
   * The same 528 separates boy_normal from girl_normal and boy_press from girl_press. That holds
   * only because each trio is three consecutive names, so adding 0x210 to a boy ID rests on that
   * layout, not on any rule in this class.
   */
  public static final int girl_avatar_selector = 0x7f0802d8;

  public static final int girl_normal = 0x7f0802d9;

  public static final int girl_press = 0x7f0802da;

  public static final int googleg_disabled_color_18 = 0x7f0802db;

  public static final int googleg_standard_color_18 = 0x7f0802dc;

  /**
   * googleg_standard_color_18 is 0x2dc and this field is 0x2ea, leaving the 13 entries 0x2dd to
   * 0x2e9 unnamed. The three home_icon_guide_ fields that follow are consecutive, 0x2ea to 0x2ec.
   */
  public static final int home_icon_guide_bg = 0x7f0802ea;

  public static final int home_icon_guide_line = 0x7f0802eb;

  public static final int home_icon_guide_tail = 0x7f0802ec;

  /**
   * After home_icon_guide_tail at 0x2ec, the 18 entries 0x2ed to 0x2fe are unnamed. Between
   * ic_clock_black_24dp (0x2ff) and ic_keyboard_black_24dp (0x301), 0x300 is also skipped.
   */
  public static final int ic_clock_black_24dp = 0x7f0802ff;

  public static final int ic_keyboard_black_24dp = 0x7f080301;

  public static final int ic_launcher = 0x7f080302;

  public static final int ic_launcher_background = 0x7f080303;

  public static final int ic_launcher_round = 0x7f080304;

  public static final int ic_mtrl_checked_circle = 0x7f080305;

  public static final int ic_mtrl_chip_checked_black = 0x7f080306;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080307;

  public static final int ic_mtrl_chip_close_circle = 0x7f080308;

  /**
   * ico_ names sort before icon_ names because an underscore sorts before the letter n. That puts
   * ico_boy at 0x30a, after 0x309, which is unnamed. Within ico_, the entries 0x311, 0x312, 0x314
   * and 0x315 are missing, so ico_hello + 1 is not ico_more_white.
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
   * The icon_ fields run from 0x318 to 0x331 but leave six entries unnamed: 0x31a, 0x31c, 0x322,
   * 0x326, 0x329 and 0x32e. For instance, icon_cancel_like is 0x319 and icon_constellation is
   * 0x31b.
   */
  public static final int icon_birthday = 0x7f080318;

  public static final int icon_cancel_like = 0x7f080319;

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

  public static final int launch_bottom = 0x7f080333;

  public static final int launch_logo = 0x7f080334;

  public static final int layer_shadow_bg = 0x7f080335;

  public static final int like_live_bg = 0x7f080336;

  public static final int live_gift_paly_bg = 0x7f08033b;

  /**
   * like_live_bg is 0x336 and live_gift_paly_bg is 0x33b, leaving 0x337 to 0x33a unnamed. From
   * live_gift_paly_bg to this field at 0x36e, the 50 entries 0x33c to 0x36d are unnamed.
   * live_level_face and live_level_love then sit together at 0x36e and 0x36f.
   */
  public static final int live_level_face = 0x7f08036e;

  public static final int live_level_love = 0x7f08036f;

  /**
   * After live_level_love at 0x36f, the 36 entries 0x370 to 0x393 are unnamed. The ten material_
   * fields, 0x394 to 0x39d, are followed at once by the nine messenger_ fields, 0x39e to 0x3a6.
   * Together they make one gapless run of 19, so a range ending at 0x3a6 would take in both
   * prefixes.
   */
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
   * The 21 mine_ fields spread over 140 entries, from 0x3b1 (945) to 0x43c (1084). The spacing is
   * uneven, with steps such as 0x3b1 to 0x3b5 and 0x3f0 to 0x418. Membership in this group can
   * only be tested against each constant.
   */
  public static final int mine_bg_dialog_bottom_white = 0x7f0803b1;

  public static final int mine_bg_top_mask = 0x7f0803b5;

  public static final int mine_bg_user_info = 0x7f0803b7;

  public static final int mine_card_big_bg = 0x7f0803be;

  public static final int mine_card_go = 0x7f0803bf;

  /**
   * mine_card_s_1 to mine_card_s_4 are 0x3c1 to 0x3c4, and 0x3c0 between mine_card_go and them is
   * unnamed. An index n from 1 to 4 maps to mine_card_s_1 + (n - 1) only because these four are
   * consecutive. With n = 5 the same sum gives 0x3c5, which is mine_card_s_ok.
   */
  public static final int mine_card_s_1 = 0x7f0803c1;

  public static final int mine_card_s_2 = 0x7f0803c2;

  public static final int mine_card_s_3 = 0x7f0803c3;

  public static final int mine_card_s_4 = 0x7f0803c4;

  public static final int mine_card_s_ok = 0x7f0803c5;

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
   * mine_pay_selector (0x43c) and common_pay_selector (0x1d0) are different constants despite the
   * shared ending. After this field, the 71 entries 0x43d to 0x483 are unnamed until
   * mtrl_dialog_background.
   */
  public static final int mine_pay_selector = 0x7f08043c;

  /**
   * From here through never_recharge_gift_bg the values run without a gap from 0x484 to 0x493, 16
   * entries across the mtrl_, mywebview_, navigation_ and never_recharge_ names. After that,
   * 0x494, 0x495 and 0x497 are unnamed between no_moments (0x496) and no_recommend (0x498).
   */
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

  /**
   * mywebview_progress_dialog_img (0x48e) and webview_progress_dialog_img (0x5d5) are separate
   * IDs, 327 entries apart. The prefix alone decides which drawable a caller gets.
   */
  public static final int mywebview_progress_dialog_img = 0x7f08048e;

  public static final int navigation_empty_icon = 0x7f08048f;

  public static final int never_recharge_bg = 0x7f080490;

  public static final int never_recharge_btn_bg = 0x7f080491;

  public static final int never_recharge_content_bg = 0x7f080492;

  public static final int never_recharge_gift_bg = 0x7f080493;

  public static final int no_moments = 0x7f080496;

  public static final int no_recommend = 0x7f080498;

  public static final int not_network = 0x7f080499;

  /**
   * The eleven notification_ fields are gapless from 0x49a to 0x4a4.
   * notify_panel_notification_icon_bg follows directly at 0x4a5, so a range meant for
   * notification_ only must end at 0x4a4.
   */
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

  /**
   * 0x4a6 is unnamed between notify_panel_notification_icon_bg and this field. The two
   * progressbar_ fields take 0x4a7 and 0x4a8, and the ps_ group starts right after.
   */
  public static final int progressbar_indeter_bg = 0x7f0804a7;

  public static final int progressbar_progress_bg = 0x7f0804a8;

  /**
   * The ps_ fields, from here to ps_view_press, are one gapless run of 67 values, 0x4a9 to 0x4eb.
   * ps_album_bg is 2131231913 in decimal, that is 2131230720 plus 0x4a9 (1193).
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

  /**
   * recharge_diamond, 0x4ec, directly follows ps_view_press at 0x4eb. A ps_ range check must stop
   * at ps_view_press, and one ending at 0x4ec would also accept this field.
   */
  public static final int recharge_diamond = 0x7f0804ec;

  public static final int recommend_guide_bg = 0x7f0804ed;

  public static final int recommend_hello_bg = 0x7f0804ee;

  public static final int recommend_talk_bg = 0x7f0804ef;

  /**
   * The field is recomment_talk_selector, spelled as it stands, and sorts after the recommend_
   * fields at 0x4f0. No recommend_talk_selector is declared, so that spelling does not compile.
   */
  public static final int recomment_talk_selector = 0x7f0804f0;

  /**
   * seclect_gender_bg, spelled as it stands, is 0x4f4 and sorts before selector_ because c sorts
   * before l. The entries 0x4f1 to 0x4f3 are unnamed.
   */
  public static final int seclect_gender_bg = 0x7f0804f4;

  public static final int selector_web_authorize_titlebar_back = 0x7f0804f5;

  public static final int server_select_bg = 0x7f0804f6;

  public static final int shape_red_dots = 0x7f0804f7;

  /**
   * After shape_red_dots at 0x4f7, the 25 entries 0x4f8 to 0x510 are unnamed. The logo names are
   * three distinct IDs: launch_logo 0x334, fenvanor_launch_splash_logo 0x2d4 and splash_logo
   * 0x515.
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
   * switch_on is 0x518, test_custom_background 0x519 and tooltip_frame_dark 0x51b, so 0x51a is
   * unnamed. After tooltip_frame_light at 0x51c, the six entries 0x51d to 0x522 are unnamed.
   */
  public static final int tooltip_frame_dark = 0x7f08051b;

  public static final int tooltip_frame_light = 0x7f08051c;

  /**
   * From here to the last field, the values run without a gap from 0x523 to 0x5d7, 181 entries.
   * That run holds the 21 ucrop_ fields (0x523 to 0x537), the 155 ui_ fields (0x538 to 0x5d2) and
   * five more names. A ucrop_ range that runs past 0x537 takes in ui_add_member.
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
   * Paired names in the ui_ group do not sit side by side. ui_add_member is 0x538 and
   * ui_remove_member is 0x5b1, 121 apart, because each is placed by its own spelling.
   */
  public static final int ui_add_member = 0x7f080538;

  public static final int ui_apply_confirm = 0x7f080539;

  public static final int ui_apply_confirm_dark = 0x7f08053a;

  public static final int ui_avatar_shadow = 0x7f08053b;

  /**
   * ui_bad_1 to ui_bad_4 are the consecutive IDs 0x53c to 0x53f. The digit in each name matches
   * its offset from ui_bad_1 plus one only within this run.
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

  /**
   * ui_iocn_remove_blacklist, spelled as it stands, sorts after every ui_icon_ name because o
   * sorts after c, and lands at 0x599. The similarly named ui_icon_add_blacklist is 0x566, 51
   * entries earlier. A search for the ui_icon_ prefix does not list this field.
   */
  public static final int ui_iocn_remove_blacklist = 0x7f080599;

  public static final int ui_item_comm_white_bg = 0x7f08059a;

  /**
   * ui_level_love (0x59b) and live_level_love (0x36f) are unrelated IDs. The ui_level_ fields run
   * love, ssvip, svip, topvip, vip at 0x59b to 0x59f in name order. Comparing two of them with <
   * or > tells only which name sorts first.
   */
  public static final int ui_level_love = 0x7f08059b;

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

  /**
   * Digits sort before an underscore, so ui_vip_frame216 (0x5c8) and ui_vip_frame504 (0x5c9) come
   * before ui_vip_frame_big (0x5ca). The numbers in the names do not appear in the IDs.
   */
  public static final int ui_vip_frame216 = 0x7f0805c8;

  public static final int ui_vip_frame504 = 0x7f0805c9;

  public static final int ui_vip_frame_big = 0x7f0805ca;

  public static final int ui_vip_king = 0x7f0805cb;

  public static final int ui_vip_king_bg = 0x7f0805cc;

  /**
   * ui_vip_mark is 0x5cd and ui_vip_mark144 is 0x5ce, adjacent because the shorter name sorts
   * first. They are still two unrelated entries.
   */
  public static final int ui_vip_mark = 0x7f0805cd;

  public static final int ui_vip_mark144 = 0x7f0805ce;

  public static final int ui_warn_blue = 0x7f0805cf;

  public static final int ui_warn_icon = 0x7f0805d0;

  public static final int ui_yellow_15dp_diamond = 0x7f0805d1;

  public static final int ui_yellow_diamond = 0x7f0805d2;

  /**
   * The tail from utils_toast_bg (0x5d3) to xingzuo_text_bg (0x5d7) stays gapless, continuing the
   * run that began at 0x523.
   */
  public static final int utils_toast_bg = 0x7f0805d3;

  public static final int vip_avatar_frame = 0x7f0805d4;

  public static final int webview_progress_dialog_img = 0x7f0805d5;

  public static final int white_round_bg = 0x7f0805d6;

  /**
   * This is the last and highest value, 0x7f0805d7, which is 2131232215 in decimal (2131230720
   * plus 0x5d7, or 1495). ui_icon_xingzuo, at 0x598, is a separate entry.
   */
  public static final int xingzuo_text_bg = 0x7f0805d7;

  /**
   * This private constructor is the only one, so no other class can create an instance. Every
   * member is static, so an instance would carry nothing anyway.
   */
  private R$drawable() {}
}
