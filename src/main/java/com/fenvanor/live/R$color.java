/*
 * Maps color resource names to integer ids as public static final int fields, so other code can
 * name a color by field instead of by raw number. No field holds a color value. Each int is an id
 * that has to be looked up through the platform resources at run time, for example with
 * Resources.getColor or ContextCompat.getColor, before it can be used as a color. Most fields are
 * compile-time constants set inline. Thirteen are blank finals that the static block at the end
 * assigns, which makes them ordinary fields read at run time. The class is final and its
 * constructor is private, so it works only as a namespace of ids.
 */
package com.fenvanor.live;

/**
 * The class is final and has a private constructor, so it cannot be subclassed or instantiated;
 * callers read the fields statically, as in R$color.white. Going down the file, each id is one
 * more than the one above it, except at three jumps marked below. The names run in character
 * order, which is why the ids and the names climb together.
 */
public final class R$color {
  /**
   * 2131099648 is 0x7F060000 in hex. Under the platform's package/type/entry id layout, the low 16
   * bits are the entry index, so this is entry 0 and every later entry counts up from it. For
   * example, accent_material_dark at 2131099674 is entry 26. Transparent comes before all
   * lowercase names because uppercase letters sort first.
   */
  public static final int Transparent = 2131099648;
  
  /**
   * The two theme variants ending in _dark and _light have adjacent but separate ids (2131099649
   * and 2131099650), so picking a theme means choosing the right field; no offset arithmetic gets
   * from one to the other.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
  
  public static final int abc_background_cache_hint_selector_material_light = 2131099650;
  
  public static final int abc_btn_colored_borderless_text_material = 2131099651;
  
  public static final int abc_btn_colored_text_material = 2131099652;
  
  public static final int abc_color_highlight_material = 2131099653;
  
  public static final int abc_decor_view_status_guard = 2131099654;
  
  public static final int abc_decor_view_status_guard_light = 2131099655;
  
  public static final int abc_hint_foreground_material_dark = 2131099656;
  
  public static final int abc_hint_foreground_material_light = 2131099657;
  
  public static final int abc_primary_text_disable_only_material_dark = 2131099658;
  
  public static final int abc_primary_text_disable_only_material_light = 2131099659;
  
  public static final int abc_primary_text_material_dark = 2131099660;
  
  public static final int abc_primary_text_material_light = 2131099661;
  
  /**
   * Four fields in a row share this prefix, with ids 2131099662 through 2131099665. Each is a
   * separate resource, so code that wants the pressed or selected variant has to read that field
   * by name.
   */
  public static final int abc_search_url_text = 2131099662;
  
  public static final int abc_search_url_text_normal = 2131099663;
  
  public static final int abc_search_url_text_pressed = 2131099664;
  
  public static final int abc_search_url_text_selected = 2131099665;
  
  public static final int abc_secondary_text_material_dark = 2131099666;
  
  public static final int abc_secondary_text_material_light = 2131099667;
  
  /**
   * If the resource behind a tint, selector or _list name is a color state list,
   * Resources.getColorStateList returns every state, while getColor returns only the default
   * state.
   */
  public static final int abc_tint_btn_checkable = 2131099668;
  
  public static final int abc_tint_default = 2131099669;
  
  public static final int abc_tint_edittext = 2131099670;
  
  public static final int abc_tint_seek_thumb = 2131099671;
  
  public static final int abc_tint_spinner = 2131099672;
  
  public static final int abc_tint_switch_track = 2131099673;
  
  /**
   * The accent, background, button and foreground pairs below follow the same pattern: one id per
   * theme variant, and each id one more than the last.
   */
  public static final int accent_material_dark = 2131099674;
  
  public static final int accent_material_light = 2131099675;
  
  public static final int androidx_core_ripple_material_light = 2131099676;
  
  public static final int androidx_core_secondary_text_default_material_light = 2131099677;
  
  public static final int aweme_loading_view_background = 2131099678;
  
  public static final int aweme_loading_view_text_color = 2131099679;
  
  public static final int aweme_network_error_button_color = 2131099680;
  
  public static final int aweme_network_error_content_color = 2131099681;
  
  public static final int aweme_network_error_dialog_bg = 2131099682;
  
  public static final int aweme_network_error_title_color = 2131099683;
  
  public static final int background_floating_material_dark = 2131099684;
  
  public static final int background_floating_material_light = 2131099685;
  
  public static final int background_material_dark = 2131099686;
  
  public static final int background_material_light = 2131099687;
  
  public static final int beauty_control_bottom_radio_color = 2131099688;
  
  /**
   * black (2131099689), colorWhite (2131099739), color_ffffff (2131099907) and white (2131100306)
   * are four unrelated ids. Editing the resource behind one of them leaves the others as they are,
   * whatever the names suggest.
   */
  public static final int black = 2131099689;
  
  public static final int black_dialog_text = 2131099690;
  
  public static final int bright_foreground_disabled_material_dark = 2131099691;
  
  public static final int bright_foreground_disabled_material_light = 2131099692;
  
  public static final int bright_foreground_inverse_material_dark = 2131099693;
  
  public static final int bright_foreground_inverse_material_light = 2131099694;
  
  public static final int bright_foreground_material_dark = 2131099695;
  
  public static final int bright_foreground_material_light = 2131099696;
  
  public static final int browser_actions_bg_grey = 2131099697;
  
  public static final int browser_actions_divider_color = 2131099698;
  
  public static final int browser_actions_text_color = 2131099699;
  
  public static final int browser_actions_title_color = 2131099700;
  
  /**
   * Any field here can be passed to a layout or theme API that takes a color resource id. Only
   * after it is resolved through Resources does it become a packed color int that a paint or text
   * color setter can take.
   */
  public static final int btn_live_photo_text = 2131099701;
  
  public static final int button_material_dark = 2131099702;
  
  public static final int button_material_light = 2131099703;
  
  public static final int cardview_dark_background = 2131099704;
  
  public static final int cardview_light_background = 2131099705;
  
  public static final int cardview_shadow_end_color = 2131099706;
  
  public static final int cardview_shadow_start_color = 2131099707;
  
  /**
   * The fields with this prefix form a contiguous run from 2131099708 to 2131099736. Their run
   * ends with chat_white, entry 2131099737, which the static block assigns.
   */
  public static final int chat_black = 2131099708;
  
  /**
   * The hex digits in a name like this are not the field's value. The value is the id 2131099709,
   * and the color itself comes only from resolving that id, so passing this int straight to a
   * color setter would paint whatever color the id's bits happen to form.
   */
  public static final int chat_color_1E1E1E = 2131099709;
  
  public static final int chat_color_32374F = 2131099710;
  
  /**
   * Suffixes such as _alpha40 and _alpha70 name separate resources with ids 2131099711 and
   * 2131099712. Code cannot get the translucent variant by changing the alpha of the base color's
   * id.
   */
  public static final int chat_color_32374F_alpha40 = 2131099711;
  
  public static final int chat_color_32374F_alpha70 = 2131099712;
  
  /**
   * This name mixes upper- and lowercase hex letters; it sorts after chat_color_32374F_alpha70
   * because lowercase f comes after uppercase F.
   */
  public static final int chat_color_32374f_6e3eff_selector = 2131099713;
  
  public static final int chat_color_32374f_alpha_40_selected = 2131099714;
  
  public static final int chat_color_333333 = 2131099715;
  
  public static final int chat_color_555555 = 2131099716;
  
  public static final int chat_color_8166F6 = 2131099717;
  
  public static final int chat_color_999999 = 2131099718;
  
  public static final int chat_color_ABB0C2 = 2131099719;
  
  public static final int chat_color_B09DFF = 2131099720;
  
  public static final int chat_color_E5A338 = 2131099721;
  
  public static final int chat_color_E7A73E = 2131099722;
  
  public static final int chat_color_EEF1F8 = 2131099723;
  
  public static final int chat_color_F1CB70 = 2131099724;
  
  public static final int chat_color_F3F4F5 = 2131099725;
  
  public static final int chat_color_F5F5F5 = 2131099726;
  
  public static final int chat_color_F8F9FD = 2131099727;
  
  public static final int chat_color_FF5166 = 2131099728;
  
  public static final int chat_color_eaeaea = 2131099729;
  
  public static final int chat_color_ffffff_32374f_selector = 2131099730;
  
  public static final int chat_color_gifts_80fffff_abb0c2 = 2131099731;
  
  public static final int chat_purple_200 = 2131099732;
  
  public static final int chat_purple_500 = 2131099733;
  
  public static final int chat_purple_700 = 2131099734;
  
  public static final int chat_teal_200 = 2131099735;
  
  public static final int chat_teal_700 = 2131099736;
  
  /**
   * This is a blank final, so it is not a compile-time constant. The static block gives it
   * 2131099737, which fills the slot between chat_teal_700 (2131099736) and
   * checkbox_themeable_attribute_color (2131099738). It cannot serve as a switch case label, and
   * the first read of it from another class runs this class's static initializer.
   */
  public static final int chat_white;
  
  public static final int checkbox_themeable_attribute_color = 2131099738;
  
  public static final int colorWhite = 2131099739;
  
  /**
   * The color_000000 family runs from 2131099740 to 2131099747, one id per suffix. The suffix is
   * part of the name, not a number the code can compute from.
   */
  public static final int color_000000 = 2131099740;
  
  public static final int color_000000_00 = 2131099741;
  
  public static final int color_000000_10 = 2131099742;
  
  public static final int color_000000_20 = 2131099743;
  
  public static final int color_000000_30 = 2131099744;
  
  public static final int color_000000_40 = 2131099745;
  
  public static final int color_000000_50 = 2131099746;
  
  public static final int color_000000_80 = 2131099747;
  
  /**
   * Like every inline field here, this value is copied into any class that reads it at compile
   * time. A caller built against a different copy of this table keeps its copied number until that
   * caller is recompiled.
   */
  public static final int color_0094ff = 2131099748;
  
  public static final int color_00EAE8FE = 2131099749;
  
  public static final int color_110E1E = 2131099750;
  
  public static final int color_12A9FE = 2131099751;
  
  public static final int color_131017 = 2131099752;
  
  public static final int color_13A7FF = 2131099753;
  
  public static final int color_14D992 = 2131099754;
  
  public static final int color_191919 = 2131099755;
  
  public static final int color_1A3AB2F9 = 2131099756;
  
  public static final int color_1AFF49A1 = 2131099757;
  
  public static final int color_1AFF9100 = 2131099758;
  
  public static final int color_1B6401 = 2131099759;
  
  public static final int color_213159 = 2131099760;
  
  public static final int color_218546 = 2131099761;
  
  public static final int color_26FFFFFF = 2131099762;
  
  public static final int color_27397A = 2131099763;
  
  public static final int color_2F2833 = 2131099764;
  
  public static final int color_302756 = 2131099765;
  
  public static final int color_303030 = 2131099766;
  
  /**
   * A blank final, assigned 2131099767 in the static block, between color_303030 (2131099766) and
   * color_32374F_10 (2131099768). chat_color_32374F (2131099710) and ps_color_32374F (2131100208)
   * carry the same digits but are distinct ids.
   */
  public static final int color_32374F;
  
  /**
   * The _10, _30 and _40 fields after color_32374F are inline constants (2131099768 to
   * 2131099770), so they are copied into callers, while the base field above is read at run time.
   */
  public static final int color_32374F_10 = 2131099768;
  
  public static final int color_32374F_30 = 2131099769;
  
  public static final int color_32374F_40 = 2131099770;
  
  public static final int color_333333 = 2131099771;
  
  public static final int color_3AB2F9 = 2131099772;
  
  public static final int color_3AE4FF = 2131099773;
  
  /**
   * A blank final, set to 2131099774 by the static block. Its sibling color_3FBAFF_alpha15, right
   * below, is an inline constant at 2131099775, so the two fields differ in how callers see them.
   */
  public static final int color_3FBAFF;
  
  public static final int color_3FBAFF_alpha15 = 2131099775;
  
  public static final int color_45F8A2 = 2131099776;
  
  /**
   * A blank final, set to 2131099777 in the static block, between color_45F8A2 (2131099776) and
   * color_49DD69 (2131099778).
   */
  public static final int color_481AD1;
  
  public static final int color_49DD69 = 2131099778;
  
  public static final int color_49DD69_15 = 2131099779;
  
  public static final int color_4DABB0C2 = 2131099780;
  
  public static final int color_50FDBC1F = 2131099781;
  
  public static final int color_5709B0 = 2131099782;
  
  /**
   * A blank final, set to 2131099783 in the static block, between color_5709B0 (2131099782) and
   * color_5D2100 (2131099784).
   */
  public static final int color_594631;
  
  public static final int color_5D2100 = 2131099784;
  
  public static final int color_5E3603 = 2131099785;
  
  public static final int color_64E8B8 = 2131099786;
  
  public static final int color_6502D8 = 2131099787;
  
  public static final int color_6703D9 = 2131099788;
  
  public static final int color_6E3EFF = 2131099789;
  
  public static final int color_6E3EFF_10 = 2131099790;
  
  public static final int color_6E3EFF_50 = 2131099791;
  
  public static final int color_6E3EFF_70 = 2131099792;
  
  public static final int color_6E3EFF_alpha_10 = 2131099793;
  
  /**
   * This name has five hex digits. It sits at 2131099794 and sorts before color_7A7D8B because the
   * digit 3 comes before the letter A.
   */
  public static final int color_7397A = 2131099794;
  
  public static final int color_7A7D8B = 2131099795;
  
  public static final int color_7B2EA9 = 2131099796;
  
  /**
   * Where a name's digits look like an alpha-prefixed value, the field still holds only the id
   * 2131099797; any transparency comes from the resource the id points to.
   */
  public static final int color_80FFFFFF = 2131099797;
  
  public static final int color_8166F6 = 2131099798;
  
  public static final int color_86796B = 2131099799;
  
  public static final int color_904DFF = 2131099800;
  
  public static final int color_906CFE = 2131099801;
  
  public static final int color_916600 = 2131099802;
  
  public static final int color_926FFF_48 = 2131099803;
  
  public static final int color_9636FF = 2131099804;
  
  public static final int color_9775FF = 2131099805;
  
  public static final int color_989ba6 = 2131099806;
  
  public static final int color_9B0C28 = 2131099807;
  
  public static final int color_9B51E0_10 = 2131099808;
  
  public static final int color_9D73E3 = 2131099809;
  
  public static final int color_ABB0C2 = 2131099810;
  
  public static final int color_AD65FF = 2131099811;
  
  public static final int color_B09DFF = 2131099812;
  
  public static final int color_B313A7FF = 2131099813;
  
  /**
   * A blank final, set to 2131099814 in the static block, between color_B313A7FF (2131099813) and
   * color_B3FF49A1 (2131099815).
   */
  public static final int color_B31A2C;
  
  public static final int color_B3FF49A1 = 2131099815;
  
  public static final int color_C2AEFF_48 = 2131099816;
  
  public static final int color_C7BAFF = 2131099817;
  
  /**
   * A blank final, set to 2131099818 in the static block. Because it is not a constant variable, a
   * switch over color ids cannot list it in a case label; an if comparison against the field works
   * instead.
   */
  public static final int color_CCBBFF;
  
  /**
   * Also a blank final, set to 2131099819, one above color_CCBBFF. The static block assigns the
   * two in the reverse of their order here, which is harmless because neither assignment reads the
   * other.
   */
  public static final int color_CCBBFF_90;
  
  /**
   * color_CCC sorts after color_CCBBFF_90 because C comes after B at the third letter; its id
   * 2131099820 carries on the run.
   */
  public static final int color_CCC = 2131099820;
  
  public static final int color_CCC_alpha_80 = 2131099821;
  
  public static final int color_CCD3FB = 2131099822;
  
  public static final int color_CDD1DD = 2131099823;
  
  /**
   * A blank final, set to 2131099824 in the static block, while its base color_CDD1DD (2131099823)
   * is an inline constant, so the pair differ in how callers see them.
   */
  public static final int color_CDD1DD_90;
  
  public static final int color_D2EDFB = 2131099825;
  
  public static final int color_D458FF = 2131099826;
  
  public static final int color_D84917 = 2131099827;
  
  public static final int color_DCFDD4 = 2131099828;
  
  public static final int color_E08708 = 2131099829;
  
  public static final int color_E5B0FF = 2131099830;
  
  public static final int color_E5FE9F = 2131099831;
  
  public static final int color_E7A73E = 2131099832;
  
  public static final int color_E95FFF = 2131099833;
  
  public static final int color_EAE8FE = 2131099834;
  
  public static final int color_EAE8FE_48 = 2131099835;
  
  public static final int color_EAEFF1 = 2131099836;
  
  public static final int color_EC5E72 = 2131099837;
  
  public static final int color_ECAD21 = 2131099838;
  
  public static final int color_ED77AF = 2131099839;
  
  public static final int color_EDE9FF = 2131099840;
  
  public static final int color_EE84B9 = 2131099841;
  
  public static final int color_EEF1F8 = 2131099842;
  
  public static final int color_F1CB70 = 2131099843;
  
  public static final int color_F1E9FF = 2131099844;
  
  public static final int color_F1EBFF = 2131099845;
  
  public static final int color_F2AA71 = 2131099846;
  
  public static final int color_F2C5A3 = 2131099847;
  
  public static final int color_F2F2F2 = 2131099848;
  
  public static final int color_F3A6FF = 2131099849;
  
  public static final int color_F3F4F5 = 2131099850;
  
  public static final int color_F460B0 = 2131099851;
  
  public static final int color_F4EDFF = 2131099852;
  
  public static final int color_F5F4F6 = 2131099853;
  
  public static final int color_F5F5F5 = 2131099854;
  
  public static final int color_F5F7FA = 2131099855;
  
  public static final int color_F71983 = 2131099856;
  
  public static final int color_F7F7F9 = 2131099857;
  
  public static final int color_F7F8FA = 2131099858;
  
  public static final int color_F8F9FD = 2131099859;
  
  public static final int color_F98F09 = 2131099860;
  
  public static final int color_FAFAFA = 2131099861;
  
  public static final int color_FBB420 = 2131099862;
  
  public static final int color_FBEB96 = 2131099863;
  
  public static final int color_FC565E = 2131099864;
  
  public static final int color_FDB2C5 = 2131099865;
  
  public static final int color_FE33B6 = 2131099866;
  
  public static final int color_FE4BA1 = 2131099867;
  
  public static final int color_FEAE28 = 2131099868;
  
  public static final int color_FEC205 = 2131099869;
  
  public static final int color_FEC94A = 2131099870;
  
  public static final int color_FED380 = 2131099871;
  
  /**
   * A blank final, set to 2131099872 in the static block, between color_FED380 (2131099871) and
   * color_FEE8F2 (2131099873).
   */
  public static final int color_FED380_90;
  
  public static final int color_FEE8F2 = 2131099873;
  
  public static final int color_FF2D55 = 2131099874;
  
  public static final int color_FF49A1 = 2131099875;
  
  public static final int color_FF5166 = 2131099876;
  
  public static final int color_FF5166_10 = 2131099877;
  
  public static final int color_FF5166_15 = 2131099878;
  
  /**
   * A blank final, set to 2131099879 in the static block. Its sibling color_FF64AE_alpha15 is an
   * inline constant at 2131099880.
   */
  public static final int color_FF64AE;
  
  public static final int color_FF64AE_alpha15 = 2131099880;
  
  public static final int color_FF69CC = 2131099881;
  
  public static final int color_FF6FBE = 2131099882;
  
  public static final int color_FF79B9 = 2131099883;
  
  public static final int color_FF8EFF = 2131099884;
  
  public static final int color_FF9100 = 2131099885;
  
  public static final int color_FF9C18 = 2131099886;
  
  public static final int color_FF9C18_alpha_15 = 2131099887;
  
  public static final int color_FFA2AD = 2131099888;
  
  /**
   * A blank final, set to 2131099889 in the static block, one above the inline color_FFA2AD
   * (2131099888).
   */
  public static final int color_FFA2AD_90;
  
  public static final int color_FFB179 = 2131099890;
  
  public static final int color_FFBE3F = 2131099891;
  
  public static final int color_FFCC18 = 2131099892;
  
  public static final int color_FFD500 = 2131099893;
  
  /**
   * A blank final, set to 2131099894 in the static block, between color_FFD500 (2131099893) and
   * color_FFDCA5 (2131099895).
   */
  public static final int color_FFDA1A;
  
  public static final int color_FFDCA5 = 2131099895;
  
  public static final int color_FFDCA8 = 2131099896;
  
  public static final int color_FFE9F3 = 2131099897;
  
  public static final int color_FFF0CF = 2131099898;
  
  public static final int color_FFF17A = 2131099899;
  
  public static final int color_FFFFFF_90 = 2131099900;
  
  /**
   * The color_black_alpha and color_ffffff_alpha fields below are separate inline ids; nothing
   * here links a base color to its alpha variants.
   */
  public static final int color_black_alpha10 = 2131099901;
  
  public static final int color_black_alpha30 = 2131099902;
  
  public static final int color_black_alpha50 = 2131099903;
  
  public static final int color_black_alpha60 = 2131099904;
  
  public static final int color_black_alpha70 = 2131099905;
  
  public static final int color_f2f3f6 = 2131099906;
  
  public static final int color_ffffff = 2131099907;
  
  public static final int color_ffffff_alpha10 = 2131099908;
  
  public static final int color_ffffff_alpha12 = 2131099909;
  
  public static final int color_ffffff_alpha20 = 2131099910;
  
  public static final int color_ffffff_alpha50 = 2131099911;
  
  public static final int color_ffffff_alpha80 = 2131099912;
  
  /**
   * color_transparent (2131099913), Transparent (2131099648) and ps_color_transparent (2131100246)
   * are three different ids. A check for one of them does not match the others.
   */
  public static final int color_transparent = 2131099913;
  
  public static final int color_white_30 = 2131099914;
  
  public static final int color_white_80 = 2131099915;
  
  public static final int color_white_alpha10 = 2131099916;
  
  public static final int color_white_alpha50 = 2131099917;
  
  public static final int color_white_alpha60 = 2131099918;
  
  public static final int color_white_alpha70 = 2131099919;
  
  public static final int color_white_alpha80 = 2131099920;
  
  public static final int color_white_alpha90 = 2131099921;
  
  /**
   * The sixteen fields sharing this prefix take the contiguous ids 2131099922 through 2131099937,
   * each one more than the last.
   */
  public static final int com_facebook_blue = 2131099922;
  
  public static final int com_facebook_button_background_color = 2131099923;
  
  public static final int com_facebook_button_background_color_disabled = 2131099924;
  
  public static final int com_facebook_button_background_color_pressed = 2131099925;
  
  public static final int com_facebook_button_send_background_color = 2131099926;
  
  public static final int com_facebook_button_send_background_color_pressed = 2131099927;
  
  public static final int com_facebook_button_text_color = 2131099928;
  
  public static final int com_facebook_device_auth_text = 2131099929;
  
  public static final int com_facebook_likeboxcountview_border_color = 2131099930;
  
  public static final int com_facebook_likeboxcountview_text_color = 2131099931;
  
  public static final int com_facebook_likeview_text_color = 2131099932;
  
  public static final int com_facebook_messenger_blue = 2131099933;
  
  public static final int com_facebook_primary_button_disabled_text_color = 2131099934;
  
  public static final int com_facebook_primary_button_pressed_text_color = 2131099935;
  
  public static final int com_facebook_primary_button_text_color = 2131099936;
  
  public static final int com_facebook_send_button_text_color = 2131099937;
  
  public static final int com_smart_login_code = 2131099938;
  
  /**
   * The eleven fields with this prefix run from 2131099939 to 2131099949. The _dark and _light
   * groups each hold a base name plus default, disabled, focused and pressed variants, every one
   * with its own id.
   */
  public static final int common_google_signin_btn_text_dark = 2131099939;
  
  public static final int common_google_signin_btn_text_dark_default = 2131099940;
  
  public static final int common_google_signin_btn_text_dark_disabled = 2131099941;
  
  public static final int common_google_signin_btn_text_dark_focused = 2131099942;
  
  public static final int common_google_signin_btn_text_dark_pressed = 2131099943;
  
  public static final int common_google_signin_btn_text_light = 2131099944;
  
  public static final int common_google_signin_btn_text_light_default = 2131099945;
  
  public static final int common_google_signin_btn_text_light_disabled = 2131099946;
  
  public static final int common_google_signin_btn_text_light_focused = 2131099947;
  
  public static final int common_google_signin_btn_text_light_pressed = 2131099948;
  
  public static final int common_google_signin_btn_tint = 2131099949;
  
  /**
   * The design_ fields run without a jump from 2131099950 to 2131099987. The dark-theme defaults
   * come first because design_dark sorts before design_default.
   */
  public static final int design_bottom_navigation_shadow_color = 2131099950;
  
  public static final int design_box_stroke_color = 2131099951;
  
  public static final int design_dark_default_color_background = 2131099952;
  
  public static final int design_dark_default_color_error = 2131099953;
  
  public static final int design_dark_default_color_on_background = 2131099954;
  
  public static final int design_dark_default_color_on_error = 2131099955;
  
  public static final int design_dark_default_color_on_primary = 2131099956;
  
  public static final int design_dark_default_color_on_secondary = 2131099957;
  
  public static final int design_dark_default_color_on_surface = 2131099958;
  
  public static final int design_dark_default_color_primary = 2131099959;
  
  public static final int design_dark_default_color_primary_dark = 2131099960;
  
  public static final int design_dark_default_color_primary_variant = 2131099961;
  
  public static final int design_dark_default_color_secondary = 2131099962;
  
  public static final int design_dark_default_color_secondary_variant = 2131099963;
  
  public static final int design_dark_default_color_surface = 2131099964;
  
  public static final int design_default_color_background = 2131099965;
  
  public static final int design_default_color_error = 2131099966;
  
  public static final int design_default_color_on_background = 2131099967;
  
  public static final int design_default_color_on_error = 2131099968;
  
  public static final int design_default_color_on_primary = 2131099969;
  
  public static final int design_default_color_on_secondary = 2131099970;
  
  public static final int design_default_color_on_surface = 2131099971;
  
  public static final int design_default_color_primary = 2131099972;
  
  public static final int design_default_color_primary_dark = 2131099973;
  
  public static final int design_default_color_primary_variant = 2131099974;
  
  public static final int design_default_color_secondary = 2131099975;
  
  public static final int design_default_color_secondary_variant = 2131099976;
  
  public static final int design_default_color_surface = 2131099977;
  
  public static final int design_error = 2131099978;
  
  public static final int design_fab_shadow_end_color = 2131099979;
  
  public static final int design_fab_shadow_mid_color = 2131099980;
  
  public static final int design_fab_shadow_start_color = 2131099981;
  
  public static final int design_fab_stroke_end_inner_color = 2131099982;
  
  public static final int design_fab_stroke_end_outer_color = 2131099983;
  
  public static final int design_fab_stroke_top_inner_color = 2131099984;
  
  public static final int design_fab_stroke_top_outer_color = 2131099985;
  
  public static final int design_icon_tint = 2131099986;
  
  public static final int design_snackbar_background_color = 2131099987;
  
  public static final int dim_foreground_disabled_material_dark = 2131099988;
  
  public static final int dim_foreground_disabled_material_light = 2131099989;
  
  public static final int dim_foreground_material_dark = 2131099990;
  
  public static final int dim_foreground_material_light = 2131099991;
  
  /**
   * divider_line_color (2131099992) and divider_line_color_75 (2131099993) are separate resources;
   * the suffix does not scale the first.
   */
  public static final int divider_line_color = 2131099992;
  
  public static final int divider_line_color_75 = 2131099993;
  
  public static final int domc_color_fff_cdd_selector = 2131099994;
  
  public static final int dsb_disabled_color = 2131099995;
  
  public static final int dsb_progress_color = 2131099996;
  
  /**
   * The fields ending in _list (2131099997, 2131099999, 2131100002) have their own ids, apart from
   * the plain-named ids next to them, so code has to pick the field matching the API it calls.
   */
  public static final int dsb_progress_color_list = 2131099997;
  
  public static final int dsb_ripple_color_focused = 2131099998;
  
  public static final int dsb_ripple_color_list = 2131099999;
  
  public static final int dsb_ripple_color_pressed = 2131100000;
  
  public static final int dsb_track_color = 2131100001;
  
  public static final int dsb_track_color_list = 2131100002;
  
  public static final int error_color_material_dark = 2131100003;
  
  public static final int error_color_material_light = 2131100004;
  
  /**
   * These eight fields take ids 2131100005 through 2131100012 without a gap.
   */
  public static final int exo_black_opacity_60 = 2131100005;
  
  public static final int exo_black_opacity_70 = 2131100006;
  
  public static final int exo_bottom_bar_background = 2131100007;
  
  public static final int exo_edit_mode_background_color = 2131100008;
  
  public static final int exo_error_message_background_color = 2131100009;
  
  public static final int exo_styled_error_message_background = 2131100010;
  
  public static final int exo_white = 2131100011;
  
  public static final int exo_white_opacity_70 = 2131100012;
  
  public static final int fcm_test_color = 2131100013;
  
  public static final int foreground_material_dark = 2131100014;
  
  public static final int foreground_material_light = 2131100015;
  
  public static final int highlighted_text_material_dark = 2131100016;
  
  public static final int highlighted_text_material_light = 2131100017;
  
  /**
   * The id jumps from 2131100017 (highlighted_text_material_light) to 2131100022, a step of five
   * rather than one. Computing a field's id from its neighbor by adding one gives a wrong result
   * across this boundary.
   */
  public static final int live_photo_button_disable = 2131100022;
  
  public static final int main_color = 2131100023;
  
  public static final int main_color_c5c5c5 = 2131100024;
  
  public static final int main_color_gray = 2131100025;
  
  public static final int material_blue_grey_800 = 2131100026;
  
  public static final int material_blue_grey_900 = 2131100027;
  
  public static final int material_blue_grey_950 = 2131100028;
  
  /**
   * The material_ fields run from 2131100026 to 2131100059 without a gap, in character order; for
   * example, material_grey_50 sorts after material_grey_300 because 5 comes after 3.
   */
  public static final int material_cursor_color = 2131100029;
  
  public static final int material_deep_teal_200 = 2131100030;
  
  public static final int material_deep_teal_500 = 2131100031;
  
  public static final int material_grey_100 = 2131100032;
  
  public static final int material_grey_300 = 2131100033;
  
  public static final int material_grey_50 = 2131100034;
  
  public static final int material_grey_600 = 2131100035;
  
  public static final int material_grey_800 = 2131100036;
  
  public static final int material_grey_850 = 2131100037;
  
  public static final int material_grey_900 = 2131100038;
  
  public static final int material_on_background_disabled = 2131100039;
  
  public static final int material_on_background_emphasis_high_type = 2131100040;
  
  public static final int material_on_background_emphasis_medium = 2131100041;
  
  public static final int material_on_primary_disabled = 2131100042;
  
  public static final int material_on_primary_emphasis_high_type = 2131100043;
  
  public static final int material_on_primary_emphasis_medium = 2131100044;
  
  public static final int material_on_surface_disabled = 2131100045;
  
  public static final int material_on_surface_emphasis_high_type = 2131100046;
  
  public static final int material_on_surface_emphasis_medium = 2131100047;
  
  public static final int material_on_surface_stroke = 2131100048;
  
  public static final int material_slider_active_tick_marks_color = 2131100049;
  
  public static final int material_slider_active_track_color = 2131100050;
  
  public static final int material_slider_halo_color = 2131100051;
  
  public static final int material_slider_inactive_tick_marks_color = 2131100052;
  
  public static final int material_slider_inactive_track_color = 2131100053;
  
  public static final int material_slider_thumb_color = 2131100054;
  
  public static final int material_timepicker_button_background = 2131100055;
  
  public static final int material_timepicker_button_stroke = 2131100056;
  
  public static final int material_timepicker_clock_text_color = 2131100057;
  
  public static final int material_timepicker_clockface = 2131100058;
  
  public static final int material_timepicker_modebutton_tint = 2131100059;
  
  /**
   * Another jump: the entry above is 2131100059, and this one is 2131100138, a step of 79. Ranges
   * of ids are safe to compare only within a run that moves by one.
   */
  public static final int mtrl_btn_bg_color_selector = 2131100138;
  
  public static final int mtrl_btn_ripple_color = 2131100139;
  
  public static final int mtrl_btn_stroke_color_selector = 2131100140;
  
  public static final int mtrl_btn_text_btn_bg_color_selector = 2131100141;
  
  public static final int mtrl_btn_text_btn_ripple_color = 2131100142;
  
  public static final int mtrl_btn_text_color_disabled = 2131100143;
  
  public static final int mtrl_btn_text_color_selector = 2131100144;
  
  public static final int mtrl_btn_transparent_bg_color = 2131100145;
  
  public static final int mtrl_calendar_item_stroke_color = 2131100146;
  
  public static final int mtrl_calendar_selected_range = 2131100147;
  
  public static final int mtrl_card_view_foreground = 2131100148;
  
  public static final int mtrl_card_view_ripple = 2131100149;
  
  public static final int mtrl_chip_background_color = 2131100150;
  
  public static final int mtrl_chip_close_icon_tint = 2131100151;
  
  public static final int mtrl_chip_surface_color = 2131100152;
  
  public static final int mtrl_chip_text_color = 2131100153;
  
  public static final int mtrl_choice_chip_background_color = 2131100154;
  
  public static final int mtrl_choice_chip_ripple_color = 2131100155;
  
  public static final int mtrl_choice_chip_text_color = 2131100156;
  
  /**
   * The mtrl_ fields run from 2131100138 to 2131100188 with no gap. mtrl_error lands at 2131100157
   * because e sorts after c in mtrl_choice_chip_text_color.
   */
  public static final int mtrl_error = 2131100157;
  
  public static final int mtrl_fab_bg_color_selector = 2131100158;
  
  public static final int mtrl_fab_icon_text_color_selector = 2131100159;
  
  public static final int mtrl_fab_ripple_color = 2131100160;
  
  public static final int mtrl_filled_background_color = 2131100161;
  
  public static final int mtrl_filled_icon_tint = 2131100162;
  
  public static final int mtrl_filled_stroke_color = 2131100163;
  
  public static final int mtrl_indicator_text_color = 2131100164;
  
  public static final int mtrl_navigation_bar_colored_item_tint = 2131100165;
  
  public static final int mtrl_navigation_bar_colored_ripple_color = 2131100166;
  
  public static final int mtrl_navigation_bar_item_tint = 2131100167;
  
  public static final int mtrl_navigation_bar_ripple_color = 2131100168;
  
  public static final int mtrl_navigation_item_background_color = 2131100169;
  
  public static final int mtrl_navigation_item_icon_tint = 2131100170;
  
  public static final int mtrl_navigation_item_text_color = 2131100171;
  
  public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100172;
  
  public static final int mtrl_on_surface_ripple_color = 2131100173;
  
  public static final int mtrl_outlined_icon_tint = 2131100174;
  
  public static final int mtrl_outlined_stroke_color = 2131100175;
  
  public static final int mtrl_popupmenu_overlay_color = 2131100176;
  
  public static final int mtrl_scrim_color = 2131100177;
  
  public static final int mtrl_tabs_colored_ripple_color = 2131100178;
  
  public static final int mtrl_tabs_icon_color_selector = 2131100179;
  
  public static final int mtrl_tabs_icon_color_selector_colored = 2131100180;
  
  public static final int mtrl_tabs_legacy_text_color_selector = 2131100181;
  
  public static final int mtrl_tabs_ripple_color = 2131100182;
  
  public static final int mtrl_text_btn_text_color_selector = 2131100183;
  
  public static final int mtrl_textinput_default_box_stroke_color = 2131100184;
  
  public static final int mtrl_textinput_disabled_color = 2131100185;
  
  public static final int mtrl_textinput_filled_box_default_background_color = 2131100186;
  
  public static final int mtrl_textinput_focused_box_stroke_color = 2131100187;
  
  public static final int mtrl_textinput_hovered_box_stroke_color = 2131100188;
  
  public static final int notification_action_color_filter = 2131100189;
  
  public static final int notification_icon_bg_color = 2131100190;
  
  public static final int notification_material_background_media_default_color = 2131100191;
  
  /**
   * The five percentNtranslucentBlack fields take 2131100192 through 2131100196; the number in
   * each name is text and cannot be read from the id.
   */
  public static final int percent15translucentBlack = 2131100192;
  
  public static final int percent30translucentBlack = 2131100193;
  
  public static final int percent40translucentBlack = 2131100194;
  
  public static final int percent50translucentBlack = 2131100195;
  
  public static final int percent60translucentBlack = 2131100196;
  
  public static final int primary_dark_material_dark = 2131100197;
  
  public static final int primary_dark_material_light = 2131100198;
  
  public static final int primary_material_dark = 2131100199;
  
  public static final int primary_material_light = 2131100200;
  
  public static final int primary_text_default_material_dark = 2131100201;
  
  public static final int primary_text_default_material_light = 2131100202;
  
  public static final int primary_text_disabled_material_dark = 2131100203;
  
  public static final int primary_text_disabled_material_light = 2131100204;
  
  /**
   * The ps_color_ fields run from 2131100205 to 2131100249. Short names such as ps_color_20 or
   * ps_color_e are ordinary ids like the rest, whatever the suffix.
   */
  public static final int ps_color_0077F6 = 2131100205;
  
  public static final int ps_color_20 = 2131100206;
  
  public static final int ps_color_20c064 = 2131100207;
  
  public static final int ps_color_32374F = 2131100208;
  
  public static final int ps_color_33 = 2131100209;
  
  public static final int ps_color_394a3e = 2131100210;
  
  public static final int ps_color_4d = 2131100211;
  
  public static final int ps_color_4e4d4e = 2131100212;
  
  public static final int ps_color_529BeA = 2131100213;
  
  public static final int ps_color_53575e = 2131100214;
  
  public static final int ps_color_66 = 2131100215;
  
  /**
   * The odd-length suffix is taken as it stands; the field's only content is the id 2131100216.
   */
  public static final int ps_color_6E3EF = 2131100216;
  
  public static final int ps_color_70 = 2131100217;
  
  public static final int ps_color_80 = 2131100218;
  
  public static final int ps_color_8D57FC = 2131100219;
  
  public static final int ps_color_99_black = 2131100220;
  
  public static final int ps_color_9b = 2131100221;
  
  public static final int ps_color_E4E4E4 = 2131100222;
  
  public static final int ps_color_a83 = 2131100223;
  
  public static final int ps_color_aab2bd = 2131100224;
  
  public static final int ps_color_ba3 = 2131100225;
  
  public static final int ps_color_bd = 2131100226;
  
  public static final int ps_color_bfe85d = 2131100227;
  
  public static final int ps_color_black = 2131100228;
  
  public static final int ps_color_blue = 2131100229;
  
  public static final int ps_color_e = 2131100230;
  
  public static final int ps_color_e0ff6100 = 2131100231;
  
  public static final int ps_color_eb = 2131100232;
  
  public static final int ps_color_ec = 2131100233;
  
  public static final int ps_color_f0 = 2131100234;
  
  public static final int ps_color_f2 = 2131100235;
  
  public static final int ps_color_fa = 2131100236;
  
  public static final int ps_color_fa632d = 2131100237;
  
  public static final int ps_color_ff572e = 2131100238;
  
  public static final int ps_color_ffd042 = 2131100239;
  
  public static final int ps_color_ffe85d = 2131100240;
  
  public static final int ps_color_grey = 2131100241;
  
  public static final int ps_color_grey_3e = 2131100242;
  
  public static final int ps_color_half_grey = 2131100243;
  
  public static final int ps_color_half_white = 2131100244;
  
  public static final int ps_color_light_grey = 2131100245;
  
  public static final int ps_color_transparent = 2131100246;
  
  public static final int ps_color_transparent_e0db = 2131100247;
  
  public static final int ps_color_transparent_white = 2131100248;
  
  public static final int ps_color_white = 2131100249;
  
  /**
   * purple_200, purple_500 and purple_700 are distinct from chat_purple_200 and its siblings
   * (2131099732 to 2131099734), even though the suffixes match.
   */
  public static final int purple_200 = 2131100250;
  
  public static final int purple_500 = 2131100251;
  
  public static final int purple_700 = 2131100252;
  
  public static final int radiobutton_themeable_attribute_color = 2131100253;
  
  public static final int ripple_material_dark = 2131100254;
  
  public static final int ripple_material_light = 2131100255;
  
  public static final int secondary_text_default_material_dark = 2131100256;
  
  public static final int secondary_text_default_material_light = 2131100257;
  
  public static final int secondary_text_disabled_material_dark = 2131100258;
  
  public static final int secondary_text_disabled_material_light = 2131100259;
  
  /**
   * The id jumps from 2131100259 (secondary_text_disabled_material_light) to 2131100266, a step of
   * seven, so this run starts a new block of consecutive ids.
   */
  public static final int switch_thumb_disabled_material_dark = 2131100266;
  
  public static final int switch_thumb_disabled_material_light = 2131100267;
  
  public static final int switch_thumb_material_dark = 2131100268;
  
  public static final int switch_thumb_material_light = 2131100269;
  
  public static final int switch_thumb_normal_material_dark = 2131100270;
  
  public static final int switch_thumb_normal_material_light = 2131100271;
  
  public static final int teal_200 = 2131100272;
  
  public static final int teal_700 = 2131100273;
  
  /**
   * These two test_ fields are ordinary inline ids like the rest (2131100274 and 2131100275); the
   * class treats them no differently.
   */
  public static final int test_mtrl_calendar_day = 2131100274;
  
  public static final int test_mtrl_calendar_day_selected = 2131100275;
  
  public static final int tooltip_background_dark = 2131100276;
  
  public static final int tooltip_background_light = 2131100277;
  
  /**
   * The ucrop_ fields take the contiguous ids 2131100278 through 2131100305, sorted by name, so
   * ucrop_scale_text_view_selector comes last.
   */
  public static final int ucrop_color_20 = 2131100278;
  
  public static final int ucrop_color_80 = 2131100279;
  
  public static final int ucrop_color_active_aspect_ratio = 2131100280;
  
  public static final int ucrop_color_active_controls_color = 2131100281;
  
  public static final int ucrop_color_black = 2131100282;
  
  public static final int ucrop_color_blaze_orange = 2131100283;
  
  public static final int ucrop_color_crop_background = 2131100284;
  
  public static final int ucrop_color_default_crop_frame = 2131100285;
  
  public static final int ucrop_color_default_crop_grid = 2131100286;
  
  public static final int ucrop_color_default_dimmed = 2131100287;
  
  public static final int ucrop_color_default_logo = 2131100288;
  
  public static final int ucrop_color_divider_line = 2131100289;
  
  public static final int ucrop_color_ebony_clay = 2131100290;
  
  public static final int ucrop_color_heather = 2131100291;
  
  public static final int ucrop_color_inactive_aspect_ratio = 2131100292;
  
  public static final int ucrop_color_inactive_controls_color = 2131100293;
  
  public static final int ucrop_color_progress_wheel_line = 2131100294;
  
  public static final int ucrop_color_statusbar = 2131100295;
  
  public static final int ucrop_color_toolbar = 2131100296;
  
  public static final int ucrop_color_toolbar_widget = 2131100297;
  
  public static final int ucrop_color_white = 2131100298;
  
  public static final int ucrop_color_widget = 2131100299;
  
  public static final int ucrop_color_widget_active = 2131100300;
  
  public static final int ucrop_color_widget_background = 2131100301;
  
  public static final int ucrop_color_widget_rotate_angle = 2131100302;
  
  public static final int ucrop_color_widget_rotate_mid_line = 2131100303;
  
  public static final int ucrop_color_widget_text = 2131100304;
  
  public static final int ucrop_scale_text_view_selector = 2131100305;
  
  /**
   * The last and highest id in the table. 2131100306 is 0x7F060292, entry 658 counted from
   * Transparent at entry 0.
   */
  public static final int white = 2131100306;
  
  static {
    // Java requires each blank final static field to be definitely assigned exactly once, and this
    // block is the only place that assigns these thirteen. Deleting one of these lines, or adding
    // a second assignment to the same field, stops the class from compiling.
    chat_white = 2131099737;
    // The assignments here do not follow the declaration order. That does no harm, because every
    // line stores a literal and none reads another field.
    color_CCBBFF_90 = 2131099819;
    color_FED380_90 = 2131099872;
    color_FFA2AD_90 = 2131099889;
    // The value 2131099894 slots into the otherwise consecutive run, so the table still climbs by
    // one through this part.
    color_FFDA1A = 2131099894;
    color_CCBBFF = 2131099818;
    // Any class that reads color_3FBAFF gets 2131099774 from this line when the class initializes,
    // not from a value copied in at compile time.
    color_3FBAFF = 2131099774;
    color_CDD1DD_90 = 2131099824;
    // 2131099767 for color_32374F sits exactly between its neighbors in the file, 2131099766 and
    // 2131099768.
    color_32374F = 2131099767;
    color_FF64AE = 2131099879;
    color_B31A2C = 2131099814;
    color_594631 = 2131099783;
    // The last assignment, for color_481AD1. Once this block finishes, every field of the class
    // holds its id.
    color_481AD1 = 2131099777;
  }
  
  /**
   * Being private, this constructor stops other classes from creating instances.
   */
  private R$color() {}
}
