/*
 * Names int id constants for drawable entries, sorted by name with values that strictly increase,
 * so no two names here share a number. The whole range, 2131230785 to 2131231946, lies above every
 * AnimatorIds value and below the StringIds value, so the values in these classes never collide.
 */
package resources;

/**
 * As compile-time constants, these values are copied into every class that reads them. Those
 * classes must be rebuilt after any change here.
 */
public final class DrawableIds {
    /**
     * The abc_ block is fully consecutive: 79 names from 2131230785 to 2131230863, since
     * 2131230863 - 2131230785 + 1 = 79.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230785;
    public static final int abc_action_bar_item_background_material = 2131230786;
    public static final int abc_btn_borderless_material = 2131230787;
    public static final int abc_btn_check_material = 2131230788;
    public static final int abc_btn_check_material_anim = 2131230789;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230790;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230791;
    public static final int abc_btn_colored_material = 2131230792;
    public static final int abc_btn_default_mtrl_shape = 2131230793;
    public static final int abc_btn_radio_material = 2131230794;
    public static final int abc_btn_radio_material_anim = 2131230795;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230796;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230797;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230798;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230799;
    public static final int abc_cab_background_internal_bg = 2131230800;
    public static final int abc_cab_background_top_material = 2131230801;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230802;
    public static final int abc_control_background_material = 2131230803;
    public static final int abc_dialog_material_background = 2131230804;
    public static final int abc_edit_text_material = 2131230805;
    public static final int abc_ic_ab_back_material = 2131230806;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230807;
    public static final int abc_ic_clear_material = 2131230808;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230809;
    public static final int abc_ic_go_search_api_material = 2131230810;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230811;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230812;
    public static final int abc_ic_menu_overflow_material = 2131230813;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230814;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230815;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230816;
    public static final int abc_ic_search_api_material = 2131230817;
    public static final int abc_ic_voice_search_api_material = 2131230818;
    public static final int abc_item_background_holo_dark = 2131230819;
    public static final int abc_item_background_holo_light = 2131230820;
    public static final int abc_list_divider_material = 2131230821;
    public static final int abc_list_divider_mtrl_alpha = 2131230822;
    public static final int abc_list_focused_holo = 2131230823;
    public static final int abc_list_longpressed_holo = 2131230824;
    public static final int abc_list_pressed_holo_dark = 2131230825;
    public static final int abc_list_pressed_holo_light = 2131230826;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230827;
    public static final int abc_list_selector_background_transition_holo_light = 2131230828;
    public static final int abc_list_selector_disabled_holo_dark = 2131230829;
    public static final int abc_list_selector_disabled_holo_light = 2131230830;
    public static final int abc_list_selector_holo_dark = 2131230831;
    public static final int abc_list_selector_holo_light = 2131230832;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230833;
    public static final int abc_popup_background_mtrl_mult = 2131230834;
    public static final int abc_ratingbar_indicator_material = 2131230835;
    public static final int abc_ratingbar_material = 2131230836;
    public static final int abc_ratingbar_small_material = 2131230837;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230838;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230839;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230840;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230841;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230842;
    public static final int abc_seekbar_thumb_material = 2131230843;
    public static final int abc_seekbar_tick_mark_material = 2131230844;
    public static final int abc_seekbar_track_material = 2131230845;
    public static final int abc_spinner_mtrl_am_alpha = 2131230846;
    public static final int abc_spinner_textfield_background_material = 2131230847;
    public static final int abc_star_black_48dp = 2131230848;
    public static final int abc_star_half_black_48dp = 2131230849;
    public static final int abc_switch_thumb_material = 2131230850;
    public static final int abc_switch_track_mtrl_alpha = 2131230851;
    public static final int abc_tab_indicator_material = 2131230852;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230853;
    public static final int abc_text_cursor_material = 2131230854;
    public static final int abc_text_select_handle_left_mtrl = 2131230855;
    public static final int abc_text_select_handle_middle_mtrl = 2131230856;
    public static final int abc_text_select_handle_right_mtrl = 2131230857;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230858;
    public static final int abc_textfield_default_mtrl_alpha = 2131230859;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230860;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230861;
    public static final int abc_textfield_search_material = 2131230862;
    public static final int abc_vector_test = 2131230863;
    /**
     * Here the numbering jumps from 2131230863 to 2131230871, and avd_show_password sits four
     * further on at 2131230875. Ascending order still holds across the gap.
     */
    public static final int avd_hide_password = 2131230871;
    public static final int avd_show_password = 2131230875;
    /**
     * The btn_checkbox_ names run from 2131230892 to 2131230895. The radio names start at
     * 2131230897, skipping one value.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230892;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230893;
    public static final int btn_checkbox_unchecked_mtrl = 2131230894;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230895;
    public static final int btn_radio_off_mtrl = 2131230897;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230898;
    public static final int btn_radio_on_mtrl = 2131230899;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230900;
    /**
     * The design_ names are consecutive, 2131230938 through 2131230942.
     */
    public static final int design_fab_background = 2131230938;
    public static final int design_ic_visibility = 2131230939;
    public static final int design_ic_visibility_off = 2131230940;
    public static final int design_password_eye = 2131230941;
    public static final int design_snackbar_background = 2131230942;
    /**
     * The ic_ values have small jumps. ic_arrow_back_black_24 at 2131231102 is followed by
     * ic_call_answer at 2131231104, and ic_clear_black_24 at 2131231111 comes after
     * ic_call_decline_low at 2131231109.
     */
    public static final int ic_arrow_back_black_24 = 2131231102;
    /**
     * Each _low variant is its base name plus one. For example, ic_call_answer is 2131231104 and
     * ic_call_answer_low is 2131231105, and ic_call_decline and ic_call_decline_low follow the
     * same pattern at 2131231108 and 2131231109.
     */
    public static final int ic_call_answer = 2131231104;
    public static final int ic_call_answer_low = 2131231105;
    public static final int ic_call_answer_video = 2131231106;
    public static final int ic_call_answer_video_low = 2131231107;
    public static final int ic_call_decline = 2131231108;
    public static final int ic_call_decline_low = 2131231109;
    public static final int ic_clear_black_24 = 2131231111;
    public static final int ic_clock_black_24dp = 2131231112;
    public static final int ic_keyboard_black_24dp = 2131231117;
    /**
     * The seven chip and checked-circle icons, from ic_m3_chip_check to ic_mtrl_chip_close_circle,
     * are consecutive from 2131231121 to 2131231127.
     */
    public static final int ic_m3_chip_check = 2131231121;
    public static final int ic_m3_chip_checked_circle = 2131231122;
    public static final int ic_m3_chip_close = 2131231123;
    public static final int ic_mtrl_checked_circle = 2131231124;
    public static final int ic_mtrl_chip_checked_black = 2131231125;
    public static final int ic_mtrl_chip_checked_circle = 2131231126;
    public static final int ic_mtrl_chip_close_circle = 2131231127;
    public static final int ic_search_black_24 = 2131231135;
    public static final int indeterminate_static = 2131231145;
    /**
     * The m3_ names form one run of eleven, from 2131231156 to 2131231166.
     */
    public static final int m3_avd_hide_password = 2131231156;
    public static final int m3_avd_show_password = 2131231157;
    public static final int m3_bottom_sheet_drag_handle = 2131231158;
    public static final int m3_password_eye = 2131231159;
    public static final int m3_popupmenu_background_overlay = 2131231160;
    public static final int m3_radiobutton_ripple = 2131231161;
    public static final int m3_selection_control_ripple = 2131231162;
    public static final int m3_tabs_background = 2131231163;
    public static final int m3_tabs_line_indicator = 2131231164;
    public static final int m3_tabs_rounded_line_indicator = 2131231165;
    public static final int m3_tabs_transparent_background = 2131231166;
    /**
     * This is the largest jump inside this class: m3_tabs_transparent_background is 2131231166 and
     * material_cursor_drawable is 2131231395, which is 229 higher.
     */
    public static final int material_cursor_drawable = 2131231395;
    public static final int material_ic_calendar_black_24dp = 2131231396;
    public static final int material_ic_clear_black_24dp = 2131231397;
    public static final int material_ic_edit_black_24dp = 2131231398;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231399;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231400;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231401;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231402;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231403;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231404;
    /**
     * mtrl_bottomsheet_drag_handle at 2131231409 comes five above
     * material_ic_menu_arrow_up_black_24dp at 2131231404.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231409;
    /**
     * The checkbox button and icon variants occupy 2131231410 to 2131231419 in alphabetical order.
     * Each transition name therefore sits next to its neighbours by spelling, not by any order of
     * checked states.
     */
    public static final int mtrl_checkbox_button = 2131231410;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231411;
    public static final int mtrl_checkbox_button_icon = 2131231412;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231413;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231414;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231415;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231416;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231417;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231418;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231419;
    public static final int mtrl_dialog_background = 2131231420;
    public static final int mtrl_dropdown_arrow = 2131231421;
    public static final int mtrl_ic_arrow_drop_down = 2131231422;
    public static final int mtrl_ic_arrow_drop_up = 2131231423;
    public static final int mtrl_ic_cancel = 2131231424;
    public static final int mtrl_ic_check_mark = 2131231425;
    public static final int mtrl_ic_checkbox_checked = 2131231426;
    public static final int mtrl_ic_checkbox_unchecked = 2131231427;
    public static final int mtrl_ic_error = 2131231428;
    public static final int mtrl_ic_indeterminate = 2131231429;
    public static final int mtrl_navigation_bar_item_background = 2131231430;
    public static final int mtrl_popupmenu_background = 2131231431;
    public static final int mtrl_popupmenu_background_overlay = 2131231432;
    /**
     * The switch thumb and track names run without a break from 2131231433 to 2131231444, twelve
     * values in all.
     */
    public static final int mtrl_switch_thumb = 2131231433;
    public static final int mtrl_switch_thumb_checked = 2131231434;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231435;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231436;
    public static final int mtrl_switch_thumb_pressed = 2131231437;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231438;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231439;
    public static final int mtrl_switch_thumb_unchecked = 2131231440;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231441;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231442;
    public static final int mtrl_switch_track = 2131231443;
    public static final int mtrl_switch_track_decoration = 2131231444;
    public static final int mtrl_tabs_default_indicator = 2131231445;
    /**
     * navigation_empty_icon at 2131231448 stands alone between the mtrl_ block, which ends at
     * 2131231445, and the notification_ block.
     */
    public static final int navigation_empty_icon = 2131231448;
    /**
     * The notification_ names are consecutive from 2131231450 to 2131231461, and
     * notify_panel_notification_icon_bg comes next at 2131231462.
     */
    public static final int notification_action_background = 2131231450;
    public static final int notification_bg = 2131231451;
    public static final int notification_bg_low = 2131231452;
    public static final int notification_bg_low_normal = 2131231453;
    public static final int notification_bg_low_pressed = 2131231454;
    public static final int notification_bg_normal = 2131231455;
    public static final int notification_bg_normal_pressed = 2131231456;
    public static final int notification_icon_background = 2131231457;
    public static final int notification_oversize_large_icon_bg = 2131231458;
    public static final int notification_template_icon_bg = 2131231459;
    public static final int notification_template_icon_low_bg = 2131231460;
    public static final int notification_tile_bg = 2131231461;
    public static final int notify_panel_notification_icon_bg = 2131231462;
    /**
     * The final three names reach the top of the range: test_level_drawable at 2131231942, then
     * tooltip_frame_dark at 2131231945 and tooltip_frame_light at 2131231946.
     */
    public static final int test_level_drawable = 2131231942;
    public static final int tooltip_frame_dark = 2131231945;
    public static final int tooltip_frame_light = 2131231946;
}
