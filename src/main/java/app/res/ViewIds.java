/*
 * Holds a table of named int identifiers as static constants, with no behaviour of its own. The
 * names follow character-code order and the values rise along with them, which keeps each value
 * unique. Six entries are blank finals filled in by a static initializer, so unlike the rest they
 * are read at run time rather than copied into other classes.
 */
package app.res;

/**
 * Final with only static fields; with no declared constructor Java adds a default public one, so
 * an instance can be made but carries nothing.
 */
public final class ViewIds {
    /**
     * Opens a gapless run: action_bar through action_mode_close_button take 2131230728 to
     * 2131230743, one apart.
     */
    public static final int action_bar = 2131230728;
    /**
     * Each entry given a value at its declaration is a constant variable, so classes that use it
     * hold a compiled-in copy and see a changed value only after they are recompiled.
     */
    public static final int action_bar_activity_content = 2131230729;
    public static final int action_bar_container = 2131230730;
    public static final int action_bar_root = 2131230731;
    public static final int action_bar_spinner = 2131230732;
    public static final int action_bar_subtitle = 2131230733;
    public static final int action_bar_title = 2131230734;
    public static final int action_container = 2131230735;
    public static final int action_context_bar = 2131230736;
    public static final int action_divider = 2131230737;
    public static final int action_image = 2131230738;
    public static final int action_menu_divider = 2131230739;
    public static final int action_menu_presenter = 2131230740;
    public static final int action_mode_bar = 2131230741;
    public static final int action_mode_bar_stub = 2131230742;
    public static final int action_mode_close_button = 2131230743;
    /**
     * First gap: 2131230744 belongs to no entry here, so a scan over the range must allow for
     * numbers with no name.
     */
    public static final int action_text = 2131230745;
    public static final int actions = 2131230746;
    public static final int activity_chooser_view_content = 2131230747;
    /**
     * add at 2131230749 leaves 2131230748 without an entry, just after
     * activity_chooser_view_content.
     */
    public static final int add = 2131230749;
    public static final int alertTitle = 2131230750;
    public static final int async = 2131230753;
    public static final int auto = 2131230754;
    public static final int blocking = 2131230758;
    public static final int bottom = 2131230759;
    public static final int buttonPanel = 2131230760;
    /**
     * Largest jump in the table: from buttonPanel at 2131230760 to here leaves the 14 numbers
     * 2131230761 to 2131230774 without an entry.
     */
    public static final int center = 2131230775;
    public static final int checkbox = 2131230779;
    public static final int chronometer = 2131230780;
    public static final int container = 2131230786;
    public static final int content = 2131230787;
    public static final int contentPanel = 2131230788;
    public static final int coordinator = 2131230789;
    public static final int custom = 2131230790;
    public static final int customPanel = 2131230791;
    public static final int decor_content_parent = 2131230794;
    public static final int default_activity_button = 2131230795;
    public static final int design_bottom_sheet = 2131230796;
    public static final int design_menu_item_action_area = 2131230797;
    /**
     * Blank final filled in by the static block, as is design_menu_item_text next; the two take
     * 2131230798 and 2131230799, closing the run from design_bottom_sheet at 2131230796 to
     * design_navigation_view at 2131230800.
     */
    public static final int design_menu_item_action_area_stub;
    public static final int design_menu_item_text;
    public static final int design_navigation_view = 2131230800;
    public static final int edit_query = 2131230806;
    public static final int end = 2131230807;
    public static final int expand_activities_button = 2131230811;
    public static final int expanded_menu = 2131230812;
    public static final int fill = 2131230814;
    public static final int filled = 2131230817;
    public static final int fixed = 2131230818;
    public static final int forever = 2131230819;
    public static final int ghost_view = 2131230822;
    public static final int group_divider = 2131230824;
    public static final int home = 2131230832;
    public static final int icon = 2131230834;
    public static final int icon_group = 2131230835;
    public static final int image = 2131230837;
    public static final int info = 2131230838;
    public static final int italic = 2131230840;
    public static final int item_touch_helper_previous_elevation = 2131230841;
    public static final int labeled = 2131230845;
    public static final int largeLabel = 2131230846;
    public static final int left = 2131230847;
    public static final int line1 = 2131230848;
    public static final int line3 = 2131230849;
    /**
     * listMode precedes list_item because 'M' (77) sorts before '_' (95), the same character-code
     * rule that keeps the values ascending along the names.
     */
    public static final int listMode = 2131230850;
    public static final int list_item = 2131230851;
    public static final int masked = 2131230852;
    public static final int message = 2131230853;
    public static final int mini = 2131230855;
    /**
     * Also blank finals: they receive 2131230856 and 2131230857, between mini at 2131230855 and
     * multiply at 2131230858.
     */
    public static final int mtrl_child_content_container;
    public static final int mtrl_internal_children_alpha_tag;
    public static final int multiply = 2131230858;
    public static final int navigation_header_container = 2131230859;
    public static final int none = 2131230867;
    public static final int normal = 2131230868;
    public static final int notification_background = 2131230869;
    public static final int notification_main_column = 2131230870;
    public static final int notification_main_column_container = 2131230871;
    public static final int outline = 2131230873;
    public static final int parallax = 2131230875;
    public static final int parentPanel = 2131230877;
    public static final int parent_matrix = 2131230878;
    public static final int pin = 2131230880;
    public static final int progress_circular = 2131230881;
    public static final int progress_horizontal = 2131230882;
    public static final int radio = 2131230887;
    public static final int right = 2131230889;
    public static final int right_icon = 2131230890;
    public static final int right_side = 2131230891;
    public static final int save_image_matrix = 2131230896;
    public static final int save_non_transition_alpha = 2131230897;
    public static final int save_scale_type = 2131230898;
    public static final int screen = 2131230899;
    public static final int scrollIndicatorDown = 2131230901;
    public static final int scrollIndicatorUp = 2131230902;
    public static final int scrollView = 2131230903;
    public static final int scrollable = 2131230904;
    public static final int search_badge = 2131230905;
    public static final int search_bar = 2131230906;
    public static final int search_button = 2131230907;
    public static final int search_close_btn = 2131230908;
    public static final int search_edit_frame = 2131230909;
    public static final int search_go_btn = 2131230910;
    public static final int search_mag_icon = 2131230911;
    public static final int search_plate = 2131230912;
    public static final int search_src_text = 2131230913;
    public static final int search_voice_btn = 2131230914;
    public static final int select_dialog_listview = 2131230915;
    public static final int selected = 2131230916;
    public static final int shortcut = 2131230922;
    public static final int smallLabel = 2131230927;
    /**
     * Blank finals given 2131230928 and 2131230929; with smallLabel at 2131230927 and spacer at
     * 2131230932, the numbers 2131230930 and 2131230931 have no entry.
     */
    public static final int snackbar_action;
    public static final int snackbar_text;
    public static final int spacer = 2131230932;
    public static final int split_action_bar = 2131230933;
    public static final int src_atop = 2131230936;
    public static final int src_in = 2131230937;
    public static final int src_over = 2131230938;
    public static final int start = 2131230940;
    public static final int stretch = 2131230941;
    public static final int submenuarrow = 2131230942;
    public static final int submit_area = 2131230943;
    public static final int tabMode = 2131230944;
    public static final int tag_transition_group = 2131230945;
    public static final int tag_unhandled_key_event_manager = 2131230946;
    public static final int tag_unhandled_key_listeners = 2131230947;
    public static final int text = 2131230948;
    public static final int text2 = 2131230949;
    public static final int textSpacerNoButtons = 2131230950;
    public static final int textSpacerNoTitle = 2131230951;
    /**
     * Sits after textSpacerNoTitle and before textinput_counter: uppercase S, then underscore,
     * then lowercase i, by character code.
     */
    public static final int text_input_password_toggle = 2131230953;
    public static final int textinput_counter = 2131230954;
    public static final int textinput_error = 2131230955;
    public static final int textinput_helper_text = 2131230956;
    /**
     * The values jump from 2131230956 to 2131230963, so six numbers have no entry.
     */
    public static final int time = 2131230963;
    public static final int title = 2131230964;
    public static final int titleDividerNoCustom = 2131230965;
    public static final int title_template = 2131230966;
    public static final int top = 2131230967;
    public static final int topPanel = 2131230968;
    public static final int touch_outside = 2131230969;
    public static final int transition_current_scene = 2131230970;
    public static final int transition_layout_save = 2131230971;
    public static final int transition_position = 2131230972;
    public static final int transition_scene_layoutid_cache = 2131230973;
    public static final int transition_transform = 2131230974;
    public static final int uniform = 2131230975;
    public static final int unlabeled = 2131230976;
    public static final int up = 2131230977;
    public static final int view_offset_helper = 2131230980;
    public static final int visible = 2131230981;
    /**
     * Highest value in the table; the 152 entries spread over the 257 numbers from 2131230728 up
     * to here, so 105 numbers have no entry.
     */
    public static final int wrap_content = 2131230984;

    static {
        // Runs once at class initialization and must assign each of the six blank finals exactly
        // once, or the class does not compile. Because these six are not constant variables, other
        // classes read them at run time, cause this class to be initialized on first access, and
        // cannot use them as switch case labels or annotation values.
        design_menu_item_action_area_stub = 2131230798;
        design_menu_item_text = 2131230799;
        mtrl_child_content_container = 2131230856;
        mtrl_internal_children_alpha_tag = 2131230857;
        snackbar_action = 2131230928;
        snackbar_text = 2131230929;
    }
}
