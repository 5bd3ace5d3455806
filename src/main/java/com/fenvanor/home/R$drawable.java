/*
 * Holds 779 named int constants and nothing else: each field is public, static and final, and the
 * class is final with a private constructor, so it serves only as a namespace for reading values.
 * The constants run from 2131230728 to 2131232215. Names are listed in ascending character-code
 * order, and values ascend strictly with them, so no two fields share a value. Each field is a
 * compile-time constant, so a class compiled against it keeps its own copy of the number, and a
 * changed value reaches that class only after it is recompiled.
 */
package com.fenvanor.home;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor instantiated
 * from outside, and every member is a static field read through the class name. The '$' is an
 * ordinary Java identifier character, so source names this type as R$drawable exactly as written.
 */
public final class R$drawable {

    /**
     * First of 86 fields sharing the abc_ prefix, which run through abc_vector_test with values
     * 2131230728 to 2131230813 and no gaps. Since 2131230813 − 2131230728 + 1 = 86, every number
     * in that span is used exactly once. This is also the lowest value anywhere in the class.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;

    /**
     * These fields are constant variables, so they can serve as switch case labels. A switch with
     * two equal labels would not compile, but every value here differs from every other, so any
     * set of these fields can share one switch.
     */
    public static final int abc_action_bar_item_background_material = 2131230729;

    public static final int abc_btn_borderless_material = 2131230730;

    public static final int abc_btn_check_material = 2131230731;

    public static final int abc_btn_check_material_anim = 2131230732;

    /**
     * Names that differ only in a numeric suffix, such as _000 and _015 here, still get separate
     * consecutive values (2131230733 and 2131230734). The numbers follow sort position only; the
     * suffix digits play no part in them.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;

    public static final int abc_btn_colored_material = 2131230735;

    public static final int abc_btn_default_mtrl_shape = 2131230736;

    public static final int abc_btn_radio_material = 2131230737;

    public static final int abc_btn_radio_material_anim = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;

    public static final int abc_cab_background_internal_bg = 2131230743;

    public static final int abc_cab_background_top_material = 2131230744;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;

    public static final int abc_control_background_material = 2131230746;

    public static final int abc_dialog_material_background = 2131230747;

    public static final int abc_edit_text_material = 2131230748;

    public static final int abc_ic_ab_back_material = 2131230749;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;

    public static final int abc_ic_clear_material = 2131230751;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;

    public static final int abc_ic_go_search_api_material = 2131230753;

    /**
     * Inside an unbroken run like this one, neighbouring values differ by exactly one. A field
     * inserted here to keep names sorted would find no free int between its neighbours, so it
     * could not also keep values ascending unless later values moved.
     */
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;

    public static final int abc_ic_menu_overflow_material = 2131230756;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;

    public static final int abc_ic_search_api_material = 2131230760;

    public static final int abc_ic_star_black_16dp = 2131230761;

    public static final int abc_ic_star_black_36dp = 2131230762;

    public static final int abc_ic_star_black_48dp = 2131230763;

    public static final int abc_ic_star_half_black_16dp = 2131230764;

    public static final int abc_ic_star_half_black_36dp = 2131230765;

    public static final int abc_ic_star_half_black_48dp = 2131230766;

    public static final int abc_ic_voice_search_api_material = 2131230767;

    public static final int abc_item_background_holo_dark = 2131230768;

    public static final int abc_item_background_holo_light = 2131230769;

    public static final int abc_list_divider_material = 2131230770;

    public static final int abc_list_divider_mtrl_alpha = 2131230771;

    public static final int abc_list_focused_holo = 2131230772;

    public static final int abc_list_longpressed_holo = 2131230773;

    public static final int abc_list_pressed_holo_dark = 2131230774;

    public static final int abc_list_pressed_holo_light = 2131230775;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230776;

    public static final int abc_list_selector_background_transition_holo_light = 2131230777;

    public static final int abc_list_selector_disabled_holo_dark = 2131230778;

    public static final int abc_list_selector_disabled_holo_light = 2131230779;

    public static final int abc_list_selector_holo_dark = 2131230780;

    public static final int abc_list_selector_holo_light = 2131230781;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230782;

    public static final int abc_popup_background_mtrl_mult = 2131230783;

    public static final int abc_ratingbar_indicator_material = 2131230784;

    public static final int abc_ratingbar_material = 2131230785;

    public static final int abc_ratingbar_small_material = 2131230786;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230787;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230788;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230789;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230790;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230791;

    public static final int abc_seekbar_thumb_material = 2131230792;

    public static final int abc_seekbar_tick_mark_material = 2131230793;

    public static final int abc_seekbar_track_material = 2131230794;

    public static final int abc_spinner_mtrl_am_alpha = 2131230795;

    public static final int abc_spinner_textfield_background_material = 2131230796;

    public static final int abc_switch_thumb_material = 2131230797;

    public static final int abc_switch_track_mtrl_alpha = 2131230798;

    public static final int abc_tab_indicator_material = 2131230799;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230800;

    public static final int abc_text_cursor_material = 2131230801;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230802;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230803;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230804;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230805;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230806;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230807;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230808;

    public static final int abc_textfield_default_mtrl_alpha = 2131230809;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230810;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230811;

    public static final int abc_textfield_search_material = 2131230812;

    /**
     * Last abc_ field. The next value, 2131230814, continues the count without a break into the
     * adaptive_icon fields, so the abc_ block and the fields after it form one unbroken sequence
     * up to 2131230871.
     */
    public static final int abc_vector_test = 2131230813;

    /**
     * A name that is a prefix of another sorts first and takes the lower number: adaptive_icon is
     * 2131230814, while adaptive_icon_background is 2131230815 and adaptive_icon_foreground is
     * 2131230816.
     */
    public static final int adaptive_icon = 2131230814;

    public static final int adaptive_icon_background = 2131230815;

    public static final int adaptive_icon_foreground = 2131230816;

    /**
     * avatar_boy_normal (2131230817) and boy_normal (2131230921) have related names but values 104
     * apart. Similar names never imply shared or nearby values here, because the numbers track
     * only sorted name order.
     */
    public static final int avatar_boy_normal = 2131230817;

    public static final int avatar_boy_press = 2131230818;

    public static final int avatar_girl_normal = 2131230819;

    public static final int avatar_girl_press = 2131230820;

    public static final int avd_hide_password = 2131230821;

    public static final int avd_show_password = 2131230822;

    public static final int back_white = 2131230823;

    public static final int bar_drawable_placeholder = 2131230824;

    /**
     * The 47 base_ fields start here and run without a hole to base_wechat_logo: 2131230825 to
     * 2131230871, so 2131230871 − 2131230825 + 1 = 47.
     */
    public static final int base_alipay_logo = 2131230825;

    public static final int base_answer = 2131230826;

    public static final int base_answer_bg = 2131230827;

    public static final int base_back_black = 2131230828;

    public static final int base_back_white = 2131230829;

    public static final int base_bg_dialog_bottom_f8f9_8dp = 2131230830;

    public static final int base_diamond_bg = 2131230831;

    public static final int base_diamond_bg5 = 2131230832;

    public static final int base_end_img = 2131230833;

    public static final int base_icon_aita = 2131230834;

    public static final int base_icon_chat_gift = 2131230835;

    public static final int base_icon_chat_set = 2131230836;

    public static final int base_icon_other_pay = 2131230837;

    public static final int base_icon_w_googlepay = 2131230838;

    /**
     * base_live_audio precedes base_live_audio_no, and base_live_video precedes
     * base_live_video_no. In each pair the bare name takes the lower of two adjacent values, as
     * with adaptive_icon.
     */
    public static final int base_live_audio = 2131230839;

    public static final int base_live_audio_no = 2131230840;

    public static final int base_live_camera = 2131230841;

    public static final int base_live_face = 2131230842;

    public static final int base_live_gift = 2131230843;

    public static final int base_live_hang_up = 2131230844;

    public static final int base_live_share = 2131230845;

    public static final int base_live_video = 2131230846;

    public static final int base_live_video_no = 2131230847;

    public static final int base_m_diamond = 2131230848;

    public static final int base_m_gift = 2131230849;

    public static final int base_m_vip = 2131230850;

    public static final int base_open_live_icon_1 = 2131230851;

    public static final int base_open_live_icon_2 = 2131230852;

    public static final int base_p_diamond = 2131230853;

    public static final int base_qm_bg = 2131230854;

    public static final int base_qm_btn = 2131230855;

    public static final int base_qm_icon = 2131230856;

    public static final int base_red_packet = 2131230857;

    public static final int base_release_delete_pic = 2131230858;

    public static final int base_right_allow = 2131230859;

    public static final int base_s_hang_bg = 2131230860;

    public static final int base_s_hangup = 2131230861;

    public static final int base_search_blue = 2131230862;

    public static final int base_search_xx = 2131230863;

    public static final int base_sign_in_bg = 2131230864;

    public static final int base_sign_in_btn = 2131230865;

    public static final int base_start_img = 2131230866;

    public static final int base_topic_bg = 2131230867;

    public static final int base_topic_close = 2131230868;

    public static final int base_topic_love = 2131230869;

    public static final int base_view_go_money = 2131230870;

    /**
     * Closes the first unbroken run. Values from 2131230728 up to this one, 2131230871, cover 144
     * fields (86 abc_ plus 58 after them) with every number used once.
     */
    public static final int base_wechat_logo = 2131230871;

    /**
     * Jumps to 2131230913, so the 41 numbers from 2131230872 through 2131230912 belong to no field
     * in this class. Gaps like this keep values ascending even though some numbers stay unused.
     */
    public static final int bg_boy = 2131230913;

    /**
     * 2131230914 is skipped between bg_boy and bg_female, a one-number gap. bg_female, bg_girl and
     * bg_male then run from 2131230915 to 2131230917.
     */
    public static final int bg_female = 2131230915;

    public static final int bg_girl = 2131230916;

    public static final int bg_male = 2131230917;

    /**
     * 2131230918 is unused, so this field sits at 2131230919 rather than directly after bg_male at
     * 2131230917.
     */
    public static final int black_bg_ap30_r8dp = 2131230919;

    public static final int boy_avatar_selector = 2131230920;

    public static final int boy_normal = 2131230921;

    public static final int boy_press = 2131230922;

    public static final int brvah_sample_footer_loading = 2131230923;

    public static final int brvah_sample_footer_loading_progress = 2131230924;

    /**
     * Eight btn_ fields occupy 2131230925 to 2131230932 with no hole. Each name ending in
     * _animation sorts directly after its shorter _mtrl partner only where the two share the text
     * before the suffix: btn_checkbox_checked_mtrl is followed by
     * btn_checkbox_checked_to_unchecked_mtrl_animation.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230925;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230926;

    public static final int btn_checkbox_unchecked_mtrl = 2131230927;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230928;

    public static final int btn_radio_off_mtrl = 2131230929;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230930;

    public static final int btn_radio_on_mtrl = 2131230931;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230932;

    /**
     * After btn_radio_on_to_off_mtrl_animation at 2131230932, the value jumps to 2131230943,
     * leaving 10 numbers unused. The ten chat_ fields then spread from 2131230943 to 2131231128
     * with several holes between them.
     */
    public static final int chat_call_zoom_answer = 2131230943;

    public static final int chat_call_zoom_hangup = 2131230944;

    /**
     * Between chat_call_zoom_hangup (2131230944) and this field (2131230965) lie 20 unused
     * numbers. Further holes follow at 2131230966–2131230969 and at 2131230971–2131230982.
     */
    public static final int chat_icon_call_answer = 2131230965;

    public static final int chat_icon_call_hangup = 2131230970;

    public static final int chat_icon_call_voice_answer = 2131230983;

    /**
     * The two gifts_panel fields are adjacent, at 2131231002 and 2131231003, because their names
     * are adjacent in sort order. A _dark suffix sorts after the bare name.
     */
    public static final int chat_icon_gifts_panel_diamond_small = 2131231002;

    public static final int chat_icon_gifts_panel_diamond_small_dark = 2131231003;

    /**
     * This field at 2131231048 and chat_icon_send at 2131231064 follow holes of 44 numbers
     * (2131231004–2131231047) and 15 numbers (2131231049–2131231063).
     */
    public static final int chat_icon_msg_tacit_q = 2131231048;

    public static final int chat_icon_send = 2131231064;

    /**
     * Follows a 63-number hole, 2131231065 through 2131231127. That is the widest gap between any
     * two chat_ fields; the others are 20, 4, 12, 18, 44 and 15.
     */
    public static final int chat_shape_gift_item_selected_bg = 2131231128;

    /**
     * 2131231129 through 2131231135 (7 numbers) are unused before this field. From here an
     * unbroken run lasts to constell_text_bg at 2131231185, covering 50 fields.
     */
    public static final int close_circle_gray = 2131231136;

    public static final int close_gray = 2131231137;

    /**
     * The 23 com_facebook_ fields take 2131231138 to 2131231160 with no hole. Their tooltip_black_
     * names all precede the tooltip_blue_ names because 'a' is below 'u' at the point where they
     * differ.
     */
    public static final int com_facebook_auth_dialog_background = 2131231138;

    public static final int com_facebook_auth_dialog_cancel_background = 2131231139;

    public static final int com_facebook_auth_dialog_header_background = 2131231140;

    public static final int com_facebook_button_background = 2131231141;

    public static final int com_facebook_button_icon = 2131231142;

    public static final int com_facebook_button_like_background = 2131231143;

    public static final int com_facebook_button_like_icon_selected = 2131231144;

    public static final int com_facebook_button_send_background = 2131231145;

    public static final int com_facebook_button_send_icon_blue = 2131231146;

    public static final int com_facebook_button_send_icon_white = 2131231147;

    public static final int com_facebook_close = 2131231148;

    public static final int com_facebook_favicon_blue = 2131231149;

    public static final int com_facebook_profile_picture_blank_portrait = 2131231150;

    public static final int com_facebook_profile_picture_blank_square = 2131231151;

    public static final int com_facebook_send_button_icon = 2131231152;

    public static final int com_facebook_tooltip_black_background = 2131231153;

    public static final int com_facebook_tooltip_black_bottomnub = 2131231154;

    public static final int com_facebook_tooltip_black_topnub = 2131231155;

    public static final int com_facebook_tooltip_black_xout = 2131231156;

    public static final int com_facebook_tooltip_blue_background = 2131231157;

    public static final int com_facebook_tooltip_blue_bottomnub = 2131231158;

    public static final int com_facebook_tooltip_blue_topnub = 2131231159;

    public static final int com_facebook_tooltip_blue_xout = 2131231160;

    /**
     * Sorts after every com_facebook_ name because '_' (code 95) is below 'm' (code 109). Names
     * compare by character code one position at a time, not by whole words.
     */
    public static final int comm_dialog_func_item_divide = 2131231161;

    public static final int comm_icon_charge_tips_bg = 2131231162;

    /**
     * common_6e3e_1dp_bg precedes common_f5f5_1dp_bg, and both precede common_full_open_on_phone.
     * In the last comparison the '5' of f5f5 (code 53) is below 'u'. The three values are
     * 2131231163, 2131231164 and 2131231165.
     */
    public static final int common_6e3e_1dp_bg = 2131231163;

    public static final int common_f5f5_1dp_bg = 2131231164;

    public static final int common_full_open_on_phone = 2131231165;

    /**
     * Eighteen common_google_signin_btn_ fields follow, from 2131231166 to 2131231183. Among them,
     * each name ending in _focused, _normal or _normal_background sorts right after its shorter
     * base name, so related names land on consecutive values.
     */
    public static final int common_google_signin_btn_icon_dark = 2131231166;

    public static final int common_google_signin_btn_icon_dark_focused = 2131231167;

    public static final int common_google_signin_btn_icon_dark_normal = 2131231168;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231169;

    public static final int common_google_signin_btn_icon_disabled = 2131231170;

    public static final int common_google_signin_btn_icon_light = 2131231171;

    public static final int common_google_signin_btn_icon_light_focused = 2131231172;

    public static final int common_google_signin_btn_icon_light_normal = 2131231173;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131231174;

    public static final int common_google_signin_btn_text_dark = 2131231175;

    public static final int common_google_signin_btn_text_dark_focused = 2131231176;

    public static final int common_google_signin_btn_text_dark_normal = 2131231177;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131231178;

    public static final int common_google_signin_btn_text_disabled = 2131231179;

    public static final int common_google_signin_btn_text_light = 2131231180;

    public static final int common_google_signin_btn_text_light_focused = 2131231181;

    public static final int common_google_signin_btn_text_light_normal = 2131231182;

    public static final int common_google_signin_btn_text_light_normal_background = 2131231183;

    public static final int common_pay_selector = 2131231184;

    /**
     * Followed by the largest gap in the class: design_fab_background jumps to 2131231332, leaving
     * the 146 numbers 2131231186 through 2131231331 unused.
     */
    public static final int constell_text_bg = 2131231185;

    /**
     * From this field (2131231332) the values run without a break through exo_styled_controls_vr
     * (2131231435): 104 fields on 104 consecutive numbers.
     */
    public static final int design_fab_background = 2131231332;

    public static final int design_ic_visibility = 2131231333;

    public static final int design_ic_visibility_off = 2131231334;

    public static final int design_password_eye = 2131231335;

    public static final int design_snackbar_background = 2131231336;

    public static final int detail_crad_bg = 2131231337;

    public static final int detail_hello_bg = 2131231338;

    public static final int detail_hello_bg2 = 2131231339;

    public static final int detail_like_bg = 2131231340;

    public static final int detail_photo_bg = 2131231341;

    public static final int detail_photo_bg2 = 2131231342;

    public static final int detail_photo_selector_bg = 2131231343;

    /**
     * display_shape_916600 sorts before display_shape_bg because '9' (code 57) is below 'b'. For
     * the same reason display_shape_fbb420 lands last in its group, after
     * display_shape_bottom_select_bg.
     */
    public static final int display_shape_916600 = 2131231344;

    public static final int display_shape_bg = 2131231345;

    public static final int display_shape_bg_10 = 2131231346;

    public static final int display_shape_bg_24 = 2131231347;

    public static final int display_shape_bg_f8f9fd = 2131231348;

    public static final int display_shape_bottom_bg = 2131231349;

    public static final int display_shape_bottom_select_bg = 2131231350;

    public static final int display_shape_fbb420 = 2131231351;

    public static final int domc_btn_bg_select = 2131231352;

    public static final int domc_btn_bg_unselect = 2131231353;

    public static final int domc_btn_selector = 2131231354;

    public static final int error = 2131231355;

    public static final int error_taoban = 2131231356;

    /**
     * The 79 exo_ fields split by the word after exo_: controls (14), edit_mode_logo (1), ic (17),
     * icon (16), notification (8), rounded_rectangle (1) and styled_controls (22). That gives 14 +
     * 1 + 17 + 16 + 8 + 1 + 22 = 79, ending at 2131231435.
     */
    public static final int exo_controls_fastforward = 2131231357;

    public static final int exo_controls_fullscreen_enter = 2131231358;

    public static final int exo_controls_fullscreen_exit = 2131231359;

    public static final int exo_controls_next = 2131231360;

    public static final int exo_controls_pause = 2131231361;

    public static final int exo_controls_play = 2131231362;

    public static final int exo_controls_previous = 2131231363;

    public static final int exo_controls_repeat_all = 2131231364;

    public static final int exo_controls_repeat_off = 2131231365;

    public static final int exo_controls_repeat_one = 2131231366;

    public static final int exo_controls_rewind = 2131231367;

    public static final int exo_controls_shuffle_off = 2131231368;

    public static final int exo_controls_shuffle_on = 2131231369;

    public static final int exo_controls_vr = 2131231370;

    public static final int exo_edit_mode_logo = 2131231371;

    public static final int exo_ic_audiotrack = 2131231372;

    public static final int exo_ic_check = 2131231373;

    public static final int exo_ic_chevron_left = 2131231374;

    public static final int exo_ic_chevron_right = 2131231375;

    public static final int exo_ic_default_album_image = 2131231376;

    public static final int exo_ic_forward = 2131231377;

    public static final int exo_ic_fullscreen_enter = 2131231378;

    public static final int exo_ic_fullscreen_exit = 2131231379;

    public static final int exo_ic_pause_circle_filled = 2131231380;

    public static final int exo_ic_play_circle_filled = 2131231381;

    public static final int exo_ic_rewind = 2131231382;

    public static final int exo_ic_settings = 2131231383;

    public static final int exo_ic_skip_next = 2131231384;

    public static final int exo_ic_skip_previous = 2131231385;

    public static final int exo_ic_speed = 2131231386;

    public static final int exo_ic_subtitle_off = 2131231387;

    public static final int exo_ic_subtitle_on = 2131231388;

    /**
     * All exo_icon_ names come after every exo_ic_ name. After "exo_ic" the next characters are
     * '_' (95) and 'o' (111), so this field at 2131231389 follows exo_ic_subtitle_on at
     * 2131231388.
     */
    public static final int exo_icon_circular_play = 2131231389;

    public static final int exo_icon_fastforward = 2131231390;

    public static final int exo_icon_fullscreen_enter = 2131231391;

    public static final int exo_icon_fullscreen_exit = 2131231392;

    public static final int exo_icon_next = 2131231393;

    public static final int exo_icon_pause = 2131231394;

    public static final int exo_icon_play = 2131231395;

    public static final int exo_icon_previous = 2131231396;

    public static final int exo_icon_repeat_all = 2131231397;

    public static final int exo_icon_repeat_off = 2131231398;

    public static final int exo_icon_repeat_one = 2131231399;

    public static final int exo_icon_rewind = 2131231400;

    public static final int exo_icon_shuffle_off = 2131231401;

    public static final int exo_icon_shuffle_on = 2131231402;

    public static final int exo_icon_stop = 2131231403;

    public static final int exo_icon_vr = 2131231404;

    public static final int exo_notification_fastforward = 2131231405;

    public static final int exo_notification_next = 2131231406;

    public static final int exo_notification_pause = 2131231407;

    public static final int exo_notification_play = 2131231408;

    public static final int exo_notification_previous = 2131231409;

    public static final int exo_notification_rewind = 2131231410;

    public static final int exo_notification_small_icon = 2131231411;

    public static final int exo_notification_stop = 2131231412;

    public static final int exo_rounded_rectangle = 2131231413;

    public static final int exo_styled_controls_audiotrack = 2131231414;

    public static final int exo_styled_controls_check = 2131231415;

    public static final int exo_styled_controls_fastforward = 2131231416;

    public static final int exo_styled_controls_fullscreen_enter = 2131231417;

    public static final int exo_styled_controls_fullscreen_exit = 2131231418;

    public static final int exo_styled_controls_next = 2131231419;

    public static final int exo_styled_controls_overflow_hide = 2131231420;

    public static final int exo_styled_controls_overflow_show = 2131231421;

    public static final int exo_styled_controls_pause = 2131231422;

    public static final int exo_styled_controls_play = 2131231423;

    public static final int exo_styled_controls_previous = 2131231424;

    public static final int exo_styled_controls_repeat_all = 2131231425;

    public static final int exo_styled_controls_repeat_off = 2131231426;

    public static final int exo_styled_controls_repeat_one = 2131231427;

    public static final int exo_styled_controls_rewind = 2131231428;

    public static final int exo_styled_controls_settings = 2131231429;

    public static final int exo_styled_controls_shuffle_off = 2131231430;

    public static final int exo_styled_controls_shuffle_on = 2131231431;

    public static final int exo_styled_controls_speed = 2131231432;

    public static final int exo_styled_controls_subtitle_off = 2131231433;

    public static final int exo_styled_controls_subtitle_on = 2131231434;

    public static final int exo_styled_controls_vr = 2131231435;

    /**
     * Starts a new run at 2131231440 after 4 unused numbers (2131231436–2131231439). The run holds
     * 47 fields up to home_white_delete at 2131231486.
     */
    public static final int fenvanor_launch_splash_bg = 2131231440;

    public static final int fenvanor_launch_splash_bg2 = 2131231441;

    public static final int fenvanor_launch_splash_icon = 2131231442;

    public static final int fenvanor_launch_splash_icon2 = 2131231443;

    public static final int fenvanor_launch_splash_logo = 2131231444;

    public static final int fenvanor_launch_splash_logo2 = 2131231445;

    public static final int gcm_icon = 2131231446;

    public static final int gcm_icon2 = 2131231447;

    public static final int girl_avatar_selector = 2131231448;

    public static final int girl_normal = 2131231449;

    public static final int girl_press = 2131231450;

    public static final int googleg_disabled_color_18 = 2131231451;

    public static final int googleg_standard_color_18 = 2131231452;

    /**
     * The 34 home_ fields cover 2131231453 to 2131231486 with no hole. Their names mix single
     * words and multi-part suffixes, so home_btn_bg_go follows home_btn_bg_2, because a digit is
     * below a letter.
     */
    public static final int home_btn_bg_1 = 2131231453;

    public static final int home_btn_bg_2 = 2131231454;

    public static final int home_btn_bg_go = 2131231455;

    public static final int home_btn_gray = 2131231456;

    public static final int home_btn_gray_point = 2131231457;

    public static final int home_btn_light_point = 2131231458;

    public static final int home_featured_bottom_shadow = 2131231459;

    public static final int home_featured_new = 2131231460;

    public static final int home_featured_video = 2131231461;

    public static final int home_home_bg = 2131231462;

    public static final int home_icon_edit_btn = 2131231463;

    public static final int home_icon_free = 2131231464;

    public static final int home_icon_game = 2131231465;

    public static final int home_icon_guide_bg = 2131231466;

    public static final int home_icon_guide_line = 2131231467;

    public static final int home_icon_guide_tail = 2131231468;

    public static final int home_icon_hi_btn = 2131231469;

    public static final int home_icon_msg_btn = 2131231470;

    public static final int home_icon_red_love = 2131231471;

    public static final int home_icon_red_love2 = 2131231472;

    public static final int home_icon_title = 2131231473;

    public static final int home_icon_tv_wall = 2131231474;

    public static final int home_icon_video = 2131231475;

    public static final int home_person_icon = 2131231476;

    public static final int home_quick_big_bg = 2131231477;

    public static final int home_quick_match = 2131231478;

    public static final int home_quick_match_bg = 2131231479;

    public static final int home_shape_bottom_bg = 2131231480;

    public static final int home_task_center = 2131231481;

    public static final int home_task_icon1 = 2131231482;

    public static final int home_tvwall_arrow = 2131231483;

    public static final int home_tvwall_avatar_frame = 2131231484;

    public static final int home_tvwall_avatar_line = 2131231485;

    public static final int home_white_delete = 2131231486;

    /**
     * This field (2131231487) and ic_keyboard_black_24dp (2131231489) skip 2131231488. The nine
     * ic_ fields therefore span ten numbers, ending at 2131231496.
     */
    public static final int ic_clock_black_24dp = 2131231487;

    public static final int ic_keyboard_black_24dp = 2131231489;

    public static final int ic_launcher = 2131231490;

    public static final int ic_launcher_background = 2131231491;

    public static final int ic_launcher_round = 2131231492;

    public static final int ic_mtrl_checked_circle = 2131231493;

    public static final int ic_mtrl_chip_checked_black = 2131231494;

    public static final int ic_mtrl_chip_checked_circle = 2131231495;

    public static final int ic_mtrl_chip_close_circle = 2131231496;

    /**
     * The 15 ico_ fields run from 2131231497 to 2131231511 without a gap. They sort after every
     * ic_ name and before every icon_ name, since '_' is below 'o' and below 'n' at the positions
     * where the names differ.
     */
    public static final int ico_back = 2131231497;

    public static final int ico_boy = 2131231498;

    public static final int ico_certifications = 2131231499;

    public static final int ico_chat = 2131231500;

    public static final int ico_copy = 2131231501;

    public static final int ico_girl = 2131231502;

    public static final int ico_gray_more = 2131231503;

    public static final int ico_hello = 2131231504;

    public static final int ico_like = 2131231505;

    public static final int ico_lock = 2131231506;

    public static final int ico_more_white = 2131231507;

    public static final int ico_read = 2131231508;

    public static final int ico_screening = 2131231509;

    public static final int ico_vip = 2131231510;

    public static final int ico_xz = 2131231511;

    public static final int icon_birthday = 2131231512;

    public static final int icon_cancel_like = 2131231513;

    /**
     * 2131231514 is unused between icon_cancel_like (2131231513) and this field (2131231515). As a
     * result, the 25 icon_ fields span 26 numbers, from 2131231512 to 2131231537.
     */
    public static final int icon_constellation = 2131231515;

    public static final int icon_detail_chat = 2131231516;

    public static final int icon_detail_like = 2131231517;

    public static final int icon_diamond = 2131231518;

    public static final int icon_diamond_gray = 2131231519;

    public static final int icon_global = 2131231520;

    public static final int icon_greetings = 2131231521;

    public static final int icon_has_like = 2131231522;

    public static final int icon_information = 2131231523;

    public static final int icon_loading = 2131231524;

    public static final int icon_masking = 2131231525;

    public static final int icon_min_openvip = 2131231526;

    public static final int icon_national = 2131231527;

    public static final int icon_no_data = 2131231528;

    public static final int icon_openvip = 2131231529;

    public static final int icon_phone = 2131231530;

    public static final int icon_photo = 2131231531;

    public static final int icon_report = 2131231532;

    public static final int icon_see = 2131231533;

    public static final int icon_user_status = 2131231534;

    public static final int icon_video = 2131231535;

    public static final int icon_web_authorize_titlebar_back = 2131231536;

    public static final int icon_with_gradient = 2131231537;

    public static final int item_comm_white_pressed_bg = 2131231538;

    public static final int launch_bottom = 2131231539;

    public static final int launch_logo = 2131231540;

    public static final int layer_shadow_bg = 2131231541;

    public static final int like_live_bg = 2131231542;

    /**
     * like_live_bg at 2131231542 ends a run. This field jumps to 2131231547 (4 unused), and
     * live_level_face jumps again to 2131231598 (50 unused, 2131231548–2131231597), while the two
     * live_level_ fields stay adjacent.
     */
    public static final int live_gift_paly_bg = 2131231547;

    public static final int live_level_face = 2131231598;

    public static final int live_level_love = 2131231599;

    /**
     * Follows 36 unused numbers (2131231600–2131231635) and opens a 19-field run that ends at
     * messenger_button_white_bg_selector, 2131231654.
     */
    public static final int material_cursor_drawable = 2131231636;

    public static final int material_ic_calendar_black_24dp = 2131231637;

    public static final int material_ic_clear_black_24dp = 2131231638;

    public static final int material_ic_edit_black_24dp = 2131231639;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231640;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231641;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231642;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231643;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131231644;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131231645;

    public static final int messenger_bubble_large_blue = 2131231646;

    public static final int messenger_bubble_large_white = 2131231647;

    public static final int messenger_bubble_small_blue = 2131231648;

    public static final int messenger_bubble_small_white = 2131231649;

    public static final int messenger_button_blue_bg_round = 2131231650;

    public static final int messenger_button_blue_bg_selector = 2131231651;

    public static final int messenger_button_send_round_shadow = 2131231652;

    public static final int messenger_button_white_bg_round = 2131231653;

    public static final int messenger_button_white_bg_selector = 2131231654;

    /**
     * The 21 mine_ fields span 2131231665 to 2131231804, which is 140 numbers, so 119 numbers
     * inside that span belong to no field. The group also starts after 10 unused numbers,
     * 2131231655 through 2131231664.
     */
    public static final int mine_bg_dialog_bottom_white = 2131231665;

    public static final int mine_bg_top_mask = 2131231669;

    public static final int mine_bg_user_info = 2131231671;

    public static final int mine_card_big_bg = 2131231678;

    public static final int mine_card_go = 2131231679;

    /**
     * 2131231680 is unused between mine_card_go (2131231679) and this field (2131231681).
     * mine_card_s_1 through mine_card_s_ok then occupy five consecutive numbers, ending at
     * 2131231685, because the digits 1–4 sort below 'o'.
     */
    public static final int mine_card_s_1 = 2131231681;

    public static final int mine_card_s_2 = 2131231682;

    public static final int mine_card_s_3 = 2131231683;

    public static final int mine_card_s_4 = 2131231684;

    public static final int mine_card_s_ok = 2131231685;

    /**
     * Follows 19 unused numbers, 2131231686 through 2131231704. mine_googlepay_icon and
     * mine_ic_top_mask after it each skip two numbers (2131231708, 2131231711).
     */
    public static final int mine_gift_bg = 2131231705;

    public static final int mine_googlepay_icon = 2131231708;

    public static final int mine_ic_top_mask = 2131231711;

    public static final int mine_ico_certifications = 2131231714;

    public static final int mine_ico_no_certifications = 2131231721;

    public static final int mine_ico_wgx = 2131231728;

    /**
     * Sits at 2131231768, after 39 unused numbers (2131231729–2131231767) that follow mine_ico_wgx
     * at 2131231728.
     */
    public static final int mine_icon_select = 2131231768;

    public static final int mine_info_ico_vip = 2131231779;

    public static final int mine_info_icon_certification = 2131231780;

    public static final int mine_info_icon_no_certification = 2131231785;

    public static final int mine_pay_selector = 2131231804;

    /**
     * Follows 71 unused numbers after mine_pay_selector (2131231805–2131231875). From here mtrl_,
     * mywebview, navigation and never_recharge_ fields run without a gap from 2131231876 to
     * 2131231891, which is 16 fields.
     */
    public static final int mtrl_dialog_background = 2131231876;

    public static final int mtrl_dropdown_arrow = 2131231877;

    public static final int mtrl_ic_arrow_drop_down = 2131231878;

    public static final int mtrl_ic_arrow_drop_up = 2131231879;

    public static final int mtrl_ic_cancel = 2131231880;

    public static final int mtrl_ic_error = 2131231881;

    public static final int mtrl_navigation_bar_item_background = 2131231882;

    public static final int mtrl_popupmenu_background = 2131231883;

    public static final int mtrl_popupmenu_background_dark = 2131231884;

    public static final int mtrl_tabs_default_indicator = 2131231885;

    public static final int mywebview_progress_dialog_img = 2131231886;

    public static final int navigation_empty_icon = 2131231887;

    public static final int never_recharge_bg = 2131231888;

    public static final int never_recharge_btn_bg = 2131231889;

    public static final int never_recharge_content_bg = 2131231890;

    public static final int never_recharge_gift_bg = 2131231891;

    /**
     * 2131231892 and 2131231893 are unused before this field, and 2131231895 is unused between it
     * and no_recommend at 2131231896.
     */
    public static final int no_moments = 2131231894;

    public static final int no_recommend = 2131231896;

    /**
     * Sorts after no_recommend because its third character 't' is above '_'. From here a 13-field
     * run without a gap lasts to notify_panel_notification_icon_bg at 2131231909.
     */
    public static final int not_network = 2131231897;

    public static final int notification_action_background = 2131231898;

    public static final int notification_bg = 2131231899;

    public static final int notification_bg_low = 2131231900;

    public static final int notification_bg_low_normal = 2131231901;

    public static final int notification_bg_low_pressed = 2131231902;

    public static final int notification_bg_normal = 2131231903;

    public static final int notification_bg_normal_pressed = 2131231904;

    public static final int notification_icon_background = 2131231905;

    public static final int notification_template_icon_bg = 2131231906;

    public static final int notification_template_icon_low_bg = 2131231907;

    public static final int notification_tile_bg = 2131231908;

    public static final int notify_panel_notification_icon_bg = 2131231909;

    /**
     * 2131231910 is unused. This field opens a 76-field unbroken run through round_white_bg at
     * 2131231986, which contains the whole ps_ group.
     */
    public static final int progressbar_indeter_bg = 2131231911;

    public static final int progressbar_progress_bg = 2131231912;

    /**
     * The 67 ps_ fields run from 2131231913 to 2131231979 with no hole. By count this is the
     * fourth-largest prefix group, after ui_ (155), abc_ (86) and exo_ (79).
     */
    public static final int ps_album_bg = 2131231913;

    public static final int ps_anim_progress = 2131231914;

    public static final int ps_audio_placeholder = 2131231915;

    public static final int ps_btn_left_bottom_selector = 2131231916;

    public static final int ps_btn_left_normal = 2131231917;

    public static final int ps_btn_left_select = 2131231918;

    public static final int ps_btn_right_bottom_selector = 2131231919;

    public static final int ps_btn_right_normal = 2131231920;

    public static final int ps_btn_right_select = 2131231921;

    public static final int ps_btn_selector = 2131231922;

    public static final int ps_cancel_default_bg = 2131231923;

    public static final int ps_check_selector = 2131231924;

    /**
     * Comes after ps_check_selector because '_' (95) is below 'b' (98). The two values are
     * 2131231924 and 2131231925.
     */
    public static final int ps_checkbox_selector = 2131231925;

    public static final int ps_complete_selected_bg = 2131231926;

    public static final int ps_complete_selected_once_bg = 2131231927;

    public static final int ps_default_num_oval_normal = 2131231928;

    public static final int ps_default_num_oval_selected = 2131231929;

    public static final int ps_default_num_selector = 2131231930;

    public static final int ps_dialog_loading_bg = 2131231931;

    public static final int ps_dialog_shadow = 2131231932;

    public static final int ps_gif_tag = 2131231933;

    public static final int ps_ic_audio = 2131231934;

    public static final int ps_ic_audio_placeholder = 2131231935;

    public static final int ps_ic_audio_play = 2131231936;

    public static final int ps_ic_audio_play_cover = 2131231937;

    public static final int ps_ic_audio_stop = 2131231938;

    public static final int ps_ic_back = 2131231939;

    public static final int ps_ic_black_back = 2131231940;

    public static final int ps_ic_camera = 2131231941;

    public static final int ps_ic_default_arrow = 2131231942;

    public static final int ps_ic_delete = 2131231943;

    public static final int ps_ic_editor = 2131231944;

    public static final int ps_ic_fast_play = 2131231945;

    public static final int ps_ic_grey_arrow = 2131231946;

    public static final int ps_ic_no_data = 2131231947;

    public static final int ps_ic_normal = 2131231948;

    public static final int ps_ic_normal_back = 2131231949;

    public static final int ps_ic_placeholder = 2131231950;

    public static final int ps_ic_preview_selected = 2131231951;

    public static final int ps_ic_progress = 2131231952;

    public static final int ps_ic_seek_bar_thumb = 2131231953;

    public static final int ps_ic_selected = 2131231954;

    public static final int ps_ic_shadow_bg = 2131231955;

    public static final int ps_ic_slow_audio = 2131231956;

    public static final int ps_ic_trans_1px = 2131231957;

    public static final int ps_ic_video = 2131231958;

    public static final int ps_ic_video_play = 2131231959;

    public static final int ps_image_placeholder = 2131231960;

    public static final int ps_item_select_bg = 2131231961;

    public static final int ps_layer_progress = 2131231962;

    public static final int ps_num_oval = 2131231963;

    public static final int ps_only_once_tips_bg = 2131231964;

    public static final int ps_only_once_tips_triangle = 2131231965;

    public static final int ps_orange_oval = 2131231966;

    public static final int ps_original_checkbox = 2131231967;

    public static final int ps_original_wechat_normal = 2131231968;

    public static final int ps_original_wechat_selected = 2131231969;

    public static final int ps_preview_checkbox_selector = 2131231970;

    public static final int ps_preview_gallery_bg = 2131231971;

    public static final int ps_preview_gallery_frame = 2131231972;

    public static final int ps_seek_bar_thumb_normal = 2131231973;

    public static final int ps_seek_bar_thumb_pressed = 2131231974;

    public static final int ps_select_complete_bg = 2131231975;

    public static final int ps_select_complete_normal_bg = 2131231976;

    public static final int ps_transparent_space = 2131231977;

    public static final int ps_view_normal = 2131231978;

    public static final int ps_view_press = 2131231979;

    public static final int recharge_diamond = 2131231980;

    public static final int recommend_guide_bg = 2131231981;

    public static final int recommend_hello_bg = 2131231982;

    public static final int recommend_talk_bg = 2131231983;

    /**
     * Sorts after every recommend_ name because 't' follows 'd' at the ninth character. Its value,
     * 2131231984, is one above recommend_talk_bg.
     */
    public static final int recomment_talk_selector = 2131231984;

    public static final int round_line_view = 2131231985;

    public static final int round_white_bg = 2131231986;

    /**
     * 2131231987 is unused, so this field takes 2131231988. It and the next three fields run on
     * consecutive numbers up to shape_red_dots at 2131231991.
     */
    public static final int seclect_gender_bg = 2131231988;

    public static final int selector_web_authorize_titlebar_back = 2131231989;

    public static final int server_select_bg = 2131231990;

    public static final int shape_red_dots = 2131231991;

    /**
     * Follows 25 unused numbers (2131231992–2131232016). Nine fields then run without a gap to
     * test_custom_background at 2131232025.
     */
    public static final int splash_bg = 2131232017;

    public static final int splash_bg_new = 2131232018;

    public static final int splash_bg_new2 = 2131232019;

    public static final int splash_bottom = 2131232020;

    public static final int splash_logo = 2131232021;

    public static final int switch_icon_selector = 2131232022;

    public static final int switch_off = 2131232023;

    public static final int switch_on = 2131232024;

    public static final int test_custom_background = 2131232025;

    /**
     * Skips 2131232026 and starts the last run. That run covers 189 fields, from 2131232027 to
     * 2131232215, with no further gap.
     */
    public static final int tooltip_frame_dark = 2131232027;

    public static final int tooltip_frame_light = 2131232028;

    public static final int tvwall_card_one = 2131232029;

    public static final int tvwall_card_two = 2131232030;

    public static final int tvwall_right_card = 2131232031;

    public static final int tvwall_shape_bg_hint = 2131232032;

    public static final int tvwall_shape_right_bg_hint = 2131232033;

    public static final int tvwall_shape_top_bg = 2131232034;

    /**
     * The 21 ucrop_ fields take 2131232035 to 2131232055. Each _unselected name directly follows
     * its bare form, for example ucrop_ic_crop (2131232039) and ucrop_ic_crop_unselected
     * (2131232040).
     */
    public static final int ucrop_crop = 2131232035;

    public static final int ucrop_gallery_bg = 2131232036;

    public static final int ucrop_gallery_current = 2131232037;

    public static final int ucrop_ic_angle = 2131232038;

    public static final int ucrop_ic_crop = 2131232039;

    public static final int ucrop_ic_crop_unselected = 2131232040;

    public static final int ucrop_ic_cross = 2131232041;

    public static final int ucrop_ic_done = 2131232042;

    public static final int ucrop_ic_next = 2131232043;

    public static final int ucrop_ic_reset = 2131232044;

    public static final int ucrop_ic_rotate = 2131232045;

    public static final int ucrop_ic_rotate_unselected = 2131232046;

    public static final int ucrop_ic_scale = 2131232047;

    public static final int ucrop_ic_scale_unselected = 2131232048;

    public static final int ucrop_rotate = 2131232049;

    public static final int ucrop_scale = 2131232050;

    public static final int ucrop_shadow_upside = 2131232051;

    public static final int ucrop_vector_ic_crop = 2131232052;

    public static final int ucrop_vector_loader = 2131232053;

    public static final int ucrop_vector_loader_animated = 2131232054;

    public static final int ucrop_wrapper_controls_shape = 2131232055;

    /**
     * The 155 ui_ fields form the largest prefix group, from 2131232056 to 2131232210. Since
     * 2131232210 − 2131232056 + 1 = 155, the group has no hole.
     */
    public static final int ui_add_member = 2131232056;

    public static final int ui_apply_confirm = 2131232057;

    public static final int ui_apply_confirm_dark = 2131232058;

    public static final int ui_avatar_shadow = 2131232059;

    public static final int ui_bad_1 = 2131232060;

    public static final int ui_bad_2 = 2131232061;

    public static final int ui_bad_3 = 2131232062;

    public static final int ui_bad_4 = 2131232063;

    public static final int ui_bg_white_26dp = 2131232064;

    public static final int ui_binding_phone_tips_bg = 2131232065;

    public static final int ui_birth_icon = 2131232066;

    public static final int ui_cb_check = 2131232067;

    public static final int ui_cb_checked_disabled = 2131232068;

    public static final int ui_cb_uncheck = 2131232069;

    public static final int ui_check_selector = 2131232070;

    public static final int ui_close_icon = 2131232071;

    public static final int ui_connection_rate_icon = 2131232072;

    public static final int ui_country_global = 2131232073;

    public static final int ui_default_avatar = 2131232074;

    public static final int ui_delete_gray = 2131232075;

    public static final int ui_diamond_users_icon = 2131232076;

    public static final int ui_divider_transpant_drawable = 2131232077;

    public static final int ui_down_arrow = 2131232078;

    /**
     * ui_female, ui_female_gray, ui_female_sex_age_bg and ui_female_white take 2131232079 to
     * 2131232082. The bare name is lowest and the suffixed names follow in letter order, the same
     * pattern ui_male repeats at 2131232163 to 2131232166.
     */
    public static final int ui_female = 2131232079;

    public static final int ui_female_gray = 2131232080;

    public static final int ui_female_sex_age_bg = 2131232081;

    public static final int ui_female_white = 2131232082;

    public static final int ui_filter_all = 2131232083;

    public static final int ui_filter_female = 2131232084;

    public static final int ui_filter_male = 2131232085;

    public static final int ui_gifts_num_badge_bg = 2131232086;

    public static final int ui_gold_coin_ex = 2131232087;

    public static final int ui_goup_vip_death = 2131232088;

    public static final int ui_h_hi = 2131232089;

    public static final int ui_h_man = 2131232090;

    public static final int ui_h_msg = 2131232091;

    public static final int ui_h_three_point = 2131232092;

    public static final int ui_h_woman = 2131232093;

    public static final int ui_heart_icon = 2131232094;

    public static final int ui_hi_bg = 2131232095;

    public static final int ui_hi_logo = 2131232096;

    public static final int ui_home_page_top_bg = 2131232097;

    public static final int ui_home_video_like = 2131232098;

    public static final int ui_home_vip_big = 2131232099;

    public static final int ui_home_vip_small = 2131232100;

    public static final int ui_ico_back_white = 2131232101;

    public static final int ui_icon_add_blacklist = 2131232102;

    public static final int ui_icon_add_video = 2131232103;

    public static final int ui_icon_add_video_white = 2131232104;

    public static final int ui_icon_black_close = 2131232105;

    public static final int ui_icon_blue_certifications = 2131232106;

    public static final int ui_icon_bottom_text_bg = 2131232107;

    public static final int ui_icon_certifications = 2131232108;

    public static final int ui_icon_chat = 2131232109;

    public static final int ui_icon_chat_shadow = 2131232110;

    public static final int ui_icon_com_delete = 2131232111;

    public static final int ui_icon_com_ok = 2131232112;

    public static final int ui_icon_com_tip = 2131232113;

    public static final int ui_icon_comm_refresh_header = 2131232114;

    public static final int ui_icon_dark_right_arrow = 2131232115;

    public static final int ui_icon_edit_info = 2131232116;

    public static final int ui_icon_edit_information = 2131232117;

    public static final int ui_icon_expired = 2131232118;

    public static final int ui_icon_female = 2131232119;

    /**
     * Directly follows ui_icon_female (2131232119), because a name extended by digits sorts right
     * after the bare name. ui_icon_male72 repeats this at 2131232132.
     */
    public static final int ui_icon_female72 = 2131232120;

    public static final int ui_icon_gold = 2131232121;

    public static final int ui_icon_hi = 2131232122;

    public static final int ui_icon_hi_shadow = 2131232123;

    public static final int ui_icon_hi_zhongqiu = 2131232124;

    public static final int ui_icon_hook_gray = 2131232125;

    public static final int ui_icon_hook_white = 2131232126;

    public static final int ui_icon_indicator_cover = 2131232127;

    public static final int ui_icon_l_gift = 2131232128;

    public static final int ui_icon_l_set = 2131232129;

    public static final int ui_icon_lv = 2131232130;

    public static final int ui_icon_male = 2131232131;

    public static final int ui_icon_male72 = 2131232132;

    public static final int ui_icon_match = 2131232133;

    public static final int ui_icon_match_bg = 2131232134;

    public static final int ui_icon_menu_add = 2131232135;

    public static final int ui_icon_mismatch = 2131232136;

    public static final int ui_icon_moment_star = 2131232137;

    public static final int ui_icon_more = 2131232138;

    public static final int ui_icon_mosaic_bg = 2131232139;

    public static final int ui_icon_mosaic_close = 2131232140;

    public static final int ui_icon_new_vip = 2131232141;

    public static final int ui_icon_no_certifications = 2131232142;

    public static final int ui_icon_online = 2131232143;

    public static final int ui_icon_search_bg = 2131232144;

    public static final int ui_icon_stow = 2131232145;

    public static final int ui_icon_success = 2131232146;

    public static final int ui_icon_take_phone = 2131232147;

    public static final int ui_icon_u_lock_video = 2131232148;

    public static final int ui_icon_vip_king = 2131232149;

    public static final int ui_icon_warn = 2131232150;

    public static final int ui_icon_white_close = 2131232151;

    public static final int ui_icon_xingzuo = 2131232152;

    /**
     * Sorts after every ui_icon_ name because its second letter 'o' follows 'c'. That places it at
     * 2131232153, 51 above ui_icon_add_blacklist at 2131232102.
     */
    public static final int ui_iocn_remove_blacklist = 2131232153;

    public static final int ui_item_comm_white_bg = 2131232154;

    public static final int ui_level_love = 2131232155;

    public static final int ui_level_ssvip = 2131232156;

    public static final int ui_level_svip = 2131232157;

    public static final int ui_level_topvip = 2131232158;

    public static final int ui_level_vip = 2131232159;

    public static final int ui_line_left = 2131232160;

    public static final int ui_line_right = 2131232161;

    public static final int ui_live_play = 2131232162;

    public static final int ui_male = 2131232163;

    public static final int ui_male_gray = 2131232164;

    public static final int ui_male_sex_age_bg = 2131232165;

    public static final int ui_male_white = 2131232166;

    public static final int ui_match_btn = 2131232167;

    public static final int ui_match_btn_bg = 2131232168;

    public static final int ui_match_top_bg = 2131232169;

    public static final int ui_match_video_icon = 2131232170;

    public static final int ui_mic_owner = 2131232171;

    public static final int ui_more_less = 2131232172;

    public static final int ui_more_view = 2131232173;

    public static final int ui_msg_hi = 2131232174;

    public static final int ui_new_vip_icon = 2131232175;

    public static final int ui_pointer = 2131232176;

    public static final int ui_remove_member = 2131232177;

    public static final int ui_round_line_view = 2131232178;

    public static final int ui_switch_ios_thumb = 2131232179;

    public static final int ui_switch_ios_track_off = 2131232180;

    public static final int ui_switch_ios_track_on = 2131232181;

    public static final int ui_switch_ios_track_selector = 2131232182;

    public static final int ui_topic_edit_icon = 2131232183;

    public static final int ui_topic_enable = 2131232184;

    public static final int ui_topic_select = 2131232185;

    public static final int ui_topic_selector = 2131232186;

    public static final int ui_topic_unselect = 2131232187;

    public static final int ui_unlock_vip_icon = 2131232188;

    public static final int ui_up_arrow = 2131232189;

    public static final int ui_upload_avatar = 2131232190;

    public static final int ui_v_ico_adminstrators = 2131232191;

    public static final int ui_v_ico_big_group = 2131232192;

    public static final int ui_v_ico_group = 2131232193;

    public static final int ui_v_ico_messages = 2131232194;

    public static final int ui_v_ico_search = 2131232195;

    public static final int ui_video_play_icon = 2131232196;

    public static final int ui_vip_bg = 2131232197;

    public static final int ui_vip_circle_frame = 2131232198;

    public static final int ui_vip_dial_voice = 2131232199;

    /**
     * ui_vip_frame216 and ui_vip_frame504 precede ui_vip_frame_big because digits (codes 48–57)
     * are below '_' (95). The three values are 2131232200, 2131232201 and 2131232202.
     */
    public static final int ui_vip_frame216 = 2131232200;

    public static final int ui_vip_frame504 = 2131232201;

    public static final int ui_vip_frame_big = 2131232202;

    public static final int ui_vip_king = 2131232203;

    public static final int ui_vip_king_bg = 2131232204;

    public static final int ui_vip_mark = 2131232205;

    public static final int ui_vip_mark144 = 2131232206;

    public static final int ui_warn_blue = 2131232207;

    public static final int ui_warn_icon = 2131232208;

    public static final int ui_yellow_15dp_diamond = 2131232209;

    public static final int ui_yellow_diamond = 2131232210;

    /**
     * Sorts after all ui_ names because 't' follows 'i'. This field and the four after it keep
     * stepping by one, up to the final value.
     */
    public static final int utils_toast_bg = 2131232211;

    public static final int vip_avatar_frame = 2131232212;

    public static final int webview_progress_dialog_img = 2131232213;

    public static final int white_round_bg = 2131232214;

    /**
     * Highest value in the class, 2131232215. It is below Integer.MAX_VALUE (2147483647) by
     * 16251432, but every value here exceeds 1073741823, half of that maximum, so adding any two
     * of them in int arithmetic overflows.
     */
    public static final int xingzuo_text_bg = 2131232215;

    /**
     * Private and empty, and nothing in the class calls it, so this code never creates an instance
     * of R$drawable. Apart from reflection, the only possible use of the class is reading its
     * static fields.
     */
    private R$drawable() {}
}
