/*
 * Holds compile-time int constants that bind drawable resource names to packed Android resource
 * ids, for passing to platform APIs that take a drawable resource id. Every value shares the
 * 0x7f07 upper half, so in the standard 0xPPTTEEEE layout they share one package byte and one type
 * byte and differ only in the low 16-bit entry index. The class keeps no state and calls nothing.
 * Because the fields are static final primitives with constant initialisers, they are inlined into
 * callers at compile time, so changing a value here requires recompiling every class that uses it.
 */
package app.resources;

/**
 * Android resource bindings for ids.
 */
public final class DrawableIds {
    /**
     * Ids ascend through the class in the same order as the names sort alphabetically, and no two
     * constants share a value, so a map keyed by these ids has no collisions. As compile-time
     * constants, these fields can also serve as case labels in a switch over a resource id.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070009;
    public static final int abc_action_bar_item_background_material = 0x7f07000a;
    public static final int abc_btn_borderless_material = 0x7f07000b;
    public static final int abc_btn_check_material = 0x7f07000c;
    public static final int abc_btn_check_material_anim = 0x7f07000d;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000e;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000f;
    public static final int abc_btn_colored_material = 0x7f070010;
    public static final int abc_btn_default_mtrl_shape = 0x7f070011;
    public static final int abc_btn_radio_material = 0x7f070012;
    public static final int abc_btn_radio_material_anim = 0x7f070013;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070014;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070015;
    /**
     * The two switch constants hold consecutive ids, 0x7f070016 and 0x7f070017, even though their
     * name suffixes differ by eleven, so the suffix bears no arithmetic relation to the id.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070016;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070017;
    public static final int abc_cab_background_internal_bg = 0x7f070018;
    public static final int abc_cab_background_top_material = 0x7f070019;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f07001a;
    public static final int abc_control_background_material = 0x7f07001b;
    public static final int abc_dialog_material_background = 0x7f07001c;
    public static final int abc_edit_text_material = 0x7f07001d;
    public static final int abc_ic_ab_back_material = 0x7f07001e;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001f;
    public static final int abc_ic_clear_material = 0x7f070020;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070021;
    public static final int abc_ic_go_search_api_material = 0x7f070022;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070023;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070024;
    public static final int abc_ic_menu_overflow_material = 0x7f070025;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070026;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070027;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070028;
    public static final int abc_ic_search_api_material = 0x7f070029;
    public static final int abc_ic_star_black_16dp = 0x7f07002a;
    public static final int abc_ic_star_black_36dp = 0x7f07002b;
    public static final int abc_ic_star_black_48dp = 0x7f07002c;
    public static final int abc_ic_star_half_black_16dp = 0x7f07002d;
    public static final int abc_ic_star_half_black_36dp = 0x7f07002e;
    public static final int abc_ic_star_half_black_48dp = 0x7f07002f;
    public static final int abc_ic_voice_search_api_material = 0x7f070030;
    /**
     * Holo dark and light variants sit on adjacent ids with dark on the lower one, as in
     * 0x7f070031 and 0x7f070032. The same ordering repeats for the list pressed, selector,
     * disabled selector and text select handle pairs.
     */
    public static final int abc_item_background_holo_dark = 0x7f070031;
    public static final int abc_item_background_holo_light = 0x7f070032;
    public static final int abc_list_divider_material = 0x7f070033;
    public static final int abc_list_divider_mtrl_alpha = 0x7f070034;
    public static final int abc_list_focused_holo = 0x7f070035;
    public static final int abc_list_longpressed_holo = 0x7f070036;
    public static final int abc_list_pressed_holo_dark = 0x7f070037;
    public static final int abc_list_pressed_holo_light = 0x7f070038;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070039;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f07003a;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f07003b;
    public static final int abc_list_selector_disabled_holo_light = 0x7f07003c;
    public static final int abc_list_selector_holo_dark = 0x7f07003d;
    public static final int abc_list_selector_holo_light = 0x7f07003e;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003f;
    public static final int abc_popup_background_mtrl_mult = 0x7f070040;
    public static final int abc_ratingbar_indicator_material = 0x7f070041;
    public static final int abc_ratingbar_material = 0x7f070042;
    public static final int abc_ratingbar_small_material = 0x7f070043;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070044;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070045;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070046;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070047;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070048;
    public static final int abc_seekbar_thumb_material = 0x7f070049;
    public static final int abc_seekbar_tick_mark_material = 0x7f07004a;
    public static final int abc_seekbar_track_material = 0x7f07004b;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f07004c;
    public static final int abc_spinner_textfield_background_material = 0x7f07004d;
    public static final int abc_switch_thumb_material = 0x7f07004e;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07004f;
    public static final int abc_tab_indicator_material = 0x7f070050;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f070051;
    public static final int abc_text_cursor_material = 0x7f070052;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070053;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f070054;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070055;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070056;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070057;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f070058;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070059;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f07005a;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f07005b;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f07005c;
    public static final int abc_textfield_search_material = 0x7f07005d;
    /**
     * The low half goes from 0x005e here to 0x0063 on the next line, a step of five, so an id
     * cannot be computed by adding an offset to a neighbouring constant.
     */
    public static final int abc_vector_test = 0x7f07005e;
    public static final int btn_checkbox_checked_mtrl = 0x7f070063;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070064;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f070065;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070066;
    public static final int btn_radio_off_mtrl = 0x7f070067;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070068;
    public static final int btn_radio_on_mtrl = 0x7f070069;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07006a;
    /**
     * Another jump comes here, from 0x006a to 0x00db, which is 113 entries apart. Code that walks
     * ids numerically between the btn_ and notification_ groups would land on values this class
     * does not bind.
     */
    public static final int notification_action_background = 0x7f0700db;
    public static final int notification_bg = 0x7f0700dc;
    public static final int notification_bg_low = 0x7f0700dd;
    public static final int notification_bg_low_normal = 0x7f0700de;
    public static final int notification_bg_low_pressed = 0x7f0700df;
    public static final int notification_bg_normal = 0x7f0700e0;
    public static final int notification_bg_normal_pressed = 0x7f0700e1;
    public static final int notification_icon_background = 0x7f0700e2;
    public static final int notification_template_icon_bg = 0x7f0700e3;
    public static final int notification_template_icon_low_bg = 0x7f0700e4;
    public static final int notification_tile_bg = 0x7f0700e5;
    public static final int notify_panel_notification_icon_bg = 0x7f0700e6;
    /**
     * Entries step from 0x00e6 to 0x011c here. The dark and light tooltip frames are adjacent,
     * 0x7f07011c and 0x7f07011d, but code that picks one by theme should still name each constant
     * rather than add one to the other.
     */
    public static final int tooltip_frame_dark = 0x7f07011c;
    /**
     * As a worked split of the packed format, 0x7f07011d gives package byte 0x7f, type byte 0x07
     * and entry index 0x011d, which is 285 in decimal and the highest index bound in this class.
     */
    public static final int tooltip_frame_light = 0x7f07011d;
}
