/*
 * Holds the integer identifiers of string resources, so code can pass an ID to an Android lookup
 * such as getString instead of embedding text. The class has only constants, with no state and no
 * required call order.
 */
package com.yalantis.ucrop;

/**
 * Each field is a compile-time constant, so Java copies its value into any caller that reads it;
 * changing a number here without rebuilding those callers leaves them looking up the old ID.
 */
public final class R$string {
    /**
     * Every name holds a distinct value, and within this block each value is one more than the one
     * before, so two names never resolve to the same string.
     */
    public static final int abc_action_bar_home_description = 2131886089;
    public static final int abc_action_bar_up_description = 2131886090;
    public static final int abc_action_menu_overflow_description = 2131886091;
    public static final int abc_action_mode_done = 2131886092;
    public static final int abc_activity_chooser_view_see_all = 2131886093;
    public static final int abc_activitychooserview_choose_application = 2131886094;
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
    /**
     * The numbering need not be contiguous: this entry jumps well past the previous value, and the
     * next entry jumps again.
     */
    public static final int search_menu_title = 2131887362;
    public static final int status_bar_notification_info_overflow = 2131887429;
    /**
     * The ucrop entries form one unbroken run of ten IDs, from 2131887441 to 2131887450.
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
     * The private constructor blocks instantiation, so the fields are only ever read statically
     * through the class name.
     */
    private R$string() {
    }
}
