/*
 * Holds integer identifiers for dimension resources used by compat buttons, notifications and
 * browser action menus, each a public static final int. Most are given inline, so they are
 * compile-time constants that the compiler copies into calling code.
 */
package app.resources;

public final class NotificationDimens {

    public static final int compat_button_inset_horizontal_material = 2131165285;

    public static final int compat_button_inset_vertical_material = 2131165286;

    public static final int compat_button_padding_horizontal_material = 2131165287;

    public static final int compat_button_padding_vertical_material = 2131165288;

    public static final int compat_control_corner_material = 2131165289;

    public static final int compat_notification_large_icon_max_height = 2131165290;

    public static final int compat_notification_large_icon_max_width = 2131165291;

    /**
     * Declared without a value and set in the static block below, so unlike the inline constants
     * it is not a compile-time constant: callers read the field at run time, and it cannot be used
     * as a switch case label.
     */
    public static final int browser_actions_context_menu_max_width;

    public static final int browser_actions_context_menu_min_padding;

    public static final int notification_action_text_size = 2131166103;

    public static final int notification_content_margin_start = 2131166105;

    public static final int notification_large_icon_height = 2131166106;

    public static final int notification_large_icon_width = 2131166107;

    public static final int notification_main_column_padding_top = 2131166108;

    public static final int notification_small_icon_size_as_large = 2131166113;

    public static final int notification_top_pad = 2131166115;

    public static final int notification_top_pad_large_text = 2131166116;

    public static final int notification_right_icon_size = 2131166110;

    public static final int notification_right_side_padding_top = 2131166111;

    public static final int notification_media_narrow_margin = 2131166109;

    public static final int notification_small_icon_background_padding = 2131166112;

    public static final int notification_subtext_size = 2131166114;

    public static final int notification_action_icon_size = 2131166102;

    public static final int notification_big_circle_margin = 2131166104;

    static {
        // Both blank finals must be assigned exactly once here before class initialization ends,
        // or the class does not compile.
        browser_actions_context_menu_max_width = 2131165278;
        browser_actions_context_menu_min_padding = 2131165279;
    }

};
