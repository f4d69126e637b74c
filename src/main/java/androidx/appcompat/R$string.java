/*
 * Maps each appcompat string name to a fixed integer identifier, so code can refer to a string by
 * a constant number instead of by its text. Some identifiers are set where they are declared and
 * the rest in the static block, and every field is assigned exactly once.
 */
package androidx.appcompat;

/**
 * Being final, with only a private constructor, the class can't be subclassed or instantiated and
 * serves only as a holder of static fields.
 */
public final class R$string
{

    public static final int abc_action_bar_home_description = 0x7f0d0000;
    /**
     * A blank final like this one is not a compile-time constant, so code that reads it loads this
     * class and gets the value set in the static block. The fields initialized inline are copied
     * into the code that uses them.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 0x7f0d0002;
    public static final int abc_action_mode_done = 0x7f0d0003;
    public static final int abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application;
    public static final int abc_capital_off;
    public static final int abc_capital_on;
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 0x7f0d0012;
    public static final int abc_searchview_description_clear = 0x7f0d0013;
    public static final int abc_searchview_description_query = 0x7f0d0014;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 0x7f0d0016;
    public static final int abc_searchview_description_voice = 0x7f0d0017;
    public static final int abc_shareactionprovider_share_with;
    public static final int abc_shareactionprovider_share_with_application;
    public static final int abc_toolbar_collapse_description = 0x7f0d001a;
    /**
     * Unlike the others, this value does not follow the consecutive run, which ends at 0x7f0d001a.
     */
    public static final int search_menu_title = 0x7f0d0059;

    /**
     * Runs once, when the class is initialized. The compiler rejects the class unless each blank
     * final is assigned exactly once here.
     */
    static
    {
        abc_action_bar_up_description = 0x7f0d0001;
        abc_activity_chooser_view_see_all = 0x7f0d0004;
        abc_activitychooserview_choose_application = 0x7f0d0005;
        abc_capital_off = 0x7f0d0006;
        abc_capital_on = 0x7f0d0007;
        abc_menu_alt_shortcut_label = 0x7f0d0008;
        abc_menu_ctrl_shortcut_label = 0x7f0d0009;
        abc_menu_delete_shortcut_label = 0x7f0d000a;
        abc_menu_enter_shortcut_label = 0x7f0d000b;
        abc_menu_function_shortcut_label = 0x7f0d000c;
        abc_menu_meta_shortcut_label = 0x7f0d000d;
        abc_menu_shift_shortcut_label = 0x7f0d000e;
        abc_menu_space_shortcut_label = 0x7f0d000f;
        abc_menu_sym_shortcut_label = 0x7f0d0010;
        abc_prepend_shortcut_label = 0x7f0d0011;
        abc_searchview_description_search = 0x7f0d0015;
        abc_shareactionprovider_share_with = 0x7f0d0018;
        abc_shareactionprovider_share_with_application = 0x7f0d0019;
    }

    private R$string()
    {
    }
}
