/*
 * Holds a flat table of public static final int ids, one per name. The values form a single
 * ascending run that follows the character-code order of the names. Most are set inline, so they
 * are compile-time constants that the compiler copies into any class reading them. The rest are
 * blank finals given values by the static block at the end, so reads of those go through the field
 * at run time and first cause class initialization. Nothing here computes, checks or looks up a
 * value.
 */
package app.ui;

/**
 * Declared final with only static fields, so it can't be extended to add or shadow ids, and an
 * instance would hold no state; callers reach the fields through the class name.
 */
public final class ViewIds {

  /**
   * Uppercase names sort before lowercase ones by character code, so the run opens here: ALT takes
   * 2131361792, and the ten uppercase names fill 2131361792 through 2131361801, with TOP_START
   * last.
   */
  public static final int ALT = 2131361792;

  /**
   * An inline value like this is a compile-time constant. A class that reads ViewIds.BOTTOM_END
   * gets 2131361793 built into it when compiled, so editing the value here leaves already-compiled
   * readers with the old number until they are rebuilt. Such a read also does not initialize this
   * class.
   */
  public static final int BOTTOM_END = 2131361793;

  public static final int BOTTOM_START = 2131361794;

  public static final int CTRL = 2131361795;

  public static final int FUNCTION = 2131361796;

  public static final int META = 2131361797;

  public static final int SHIFT = 2131361798;

  public static final int SYM = 2131361799;

  public static final int TOP_END = 2131361800;

  public static final int TOP_START = 2131361801;

  /**
   * The lowercase names continue the run right after TOP_START at 2131361801, so this first
   * lowercase name takes 2131361802.
   */
  public static final int accessibility_action_clickable_span = 2131361802;

  public static final int accessibility_custom_action_0 = 2131361803;

  public static final int accessibility_custom_action_1 = 2131361804;

  /**
   * Suffixes sort as text, not as numbers. After _0 (2131361803) and _1 (2131361804) comes _10 at
   * 2131361805, and _2 does not appear until 2131361815, after _19. A value therefore can't be
   * found by adding the suffix to the value of _0.
   */
  public static final int accessibility_custom_action_10 = 2131361805;

  public static final int accessibility_custom_action_11 = 2131361806;

  public static final int accessibility_custom_action_12 = 2131361807;

  public static final int accessibility_custom_action_13 = 2131361808;

  public static final int accessibility_custom_action_14 = 2131361809;

  public static final int accessibility_custom_action_15 = 2131361810;

  public static final int accessibility_custom_action_16 = 2131361811;

  public static final int accessibility_custom_action_17 = 2131361812;

  public static final int accessibility_custom_action_18 = 2131361813;

  public static final int accessibility_custom_action_19 = 2131361814;

  public static final int accessibility_custom_action_2 = 2131361815;

  public static final int accessibility_custom_action_20 = 2131361816;

  public static final int accessibility_custom_action_21 = 2131361817;

  public static final int accessibility_custom_action_22 = 2131361818;

  public static final int accessibility_custom_action_23 = 2131361819;

  public static final int accessibility_custom_action_24 = 2131361820;

  public static final int accessibility_custom_action_25 = 2131361821;

  public static final int accessibility_custom_action_26 = 2131361822;

  public static final int accessibility_custom_action_27 = 2131361823;

  public static final int accessibility_custom_action_28 = 2131361824;

  public static final int accessibility_custom_action_29 = 2131361825;

  public static final int accessibility_custom_action_3 = 2131361826;

  public static final int accessibility_custom_action_30 = 2131361827;

  public static final int accessibility_custom_action_31 = 2131361828;

  public static final int accessibility_custom_action_4 = 2131361829;

  public static final int accessibility_custom_action_5 = 2131361830;

  public static final int accessibility_custom_action_6 = 2131361831;

  public static final int accessibility_custom_action_7 = 2131361832;

  public static final int accessibility_custom_action_8 = 2131361833;

  /**
   * _9 closes the custom-action names at 2131361834; counting from _0 at 2131361803 that is 32
   * consecutive values, one for each suffix 0 through 31.
   */
  public static final int accessibility_custom_action_9 = 2131361834;

  /**
   * action_bar (2131361835) through action_text (2131361851) all sort before actions because '_'
   * (95) comes before 's' (115) in character order.
   */
  public static final int action_bar = 2131361835;

  public static final int action_bar_activity_content = 2131361836;

  public static final int action_bar_container = 2131361837;

  public static final int action_bar_root = 2131361838;

  public static final int action_bar_spinner = 2131361839;

  public static final int action_bar_subtitle = 2131361840;

  public static final int action_bar_title = 2131361841;

  public static final int action_container = 2131361842;

  public static final int action_context_bar = 2131361843;

  public static final int action_divider = 2131361844;

  public static final int action_image = 2131361845;

  public static final int action_menu_divider = 2131361846;

  public static final int action_menu_presenter = 2131361847;

  public static final int action_mode_bar = 2131361848;

  public static final int action_mode_bar_stub = 2131361849;

  public static final int action_mode_close_button = 2131361850;

  public static final int action_text = 2131361851;

  /**
   * Blank final: the static block sets it to 2131361852, which fills the slot between action_text
   * (2131361851) and activate_portfolio_graph (2131361853). It is not a constant expression, so it
   * can't serve as a switch case label or an annotation value, and each read goes to the field.
   */
  public static final int actions;

  public static final int activate_portfolio_graph = 2131361853;

  public static final int activity_chooser_view_content = 2131361854;

  public static final int ad_click = 2131361855;

  public static final int ad_placeholder;

  public static final int add = 2131361857;

  /**
   * add (2131361857), add_entry (2131361858) and adfree (2131361859) show the sort rule: a name
   * that is a prefix of another sorts first, and '_' sorts before any lowercase letter.
   */
  public static final int add_entry;

  public static final int adfree;

  public static final int adjust_height = 2131361860;

  public static final int adjust_width = 2131361861;

  /**
   * A mixed-case name takes its place by raw character codes. alertTitle (2131361862) lands after
   * adjust_width because 'l' follows 'd', and before all because 'e' precedes 'l' after their
   * shared "al".
   */
  public static final int alertTitle = 2131361862;

  public static final int all = 2131361863;

  public static final int always = 2131361864;

  public static final int amount;

  public static final int async = 2131361866;

  public static final int auto = 2131361867;

  public static final int background_preview = 2131361868;

  public static final int barrier;

  public static final int beginning = 2131361870;

  public static final int blocking = 2131361871;

  public static final int bottom = 2131361872;

  public static final int browser_actions_header_text = 2131361873;

  public static final int browser_actions_menu_item_icon = 2131361874;

  public static final int browser_actions_menu_item_text = 2131361875;

  public static final int browser_actions_menu_items = 2131361876;

  public static final int browser_actions_menu_view = 2131361877;

  public static final int buttonPanel = 2131361878;

  public static final int buy;

  public static final int cancel_button = 2131361880;

  public static final int center = 2131361881;

  public static final int center_horizontal = 2131361882;

  public static final int center_vertical = 2131361883;

  public static final int chains = 2131361884;

  public static final int checkbox = 2131361885;

  public static final int checked = 2131361886;

  public static final int chip = 2131361887;

  public static final int chip_group = 2131361888;

  public static final int chronometer = 2131361889;

  public static final int clear_text = 2131361890;

  public static final int clip_horizontal = 2131361891;

  public static final int clip_vertical = 2131361892;

  public static final int collapseActionView = 2131361893;

  public static final int color = 2131361894;

  public static final int color_grid = 2131361895;

  public static final int color_item = 2131361896;

  public static final int color_name = 2131361897;

  public static final int confirm_button = 2131361898;

  /**
   * The consent_ names mix both forms: consent_container (2131361899) is a blank final, while
   * consent_info (2131361900) right after it is inline. Whether a field is a compile-time constant
   * can't be told from its name or position, only from its declaration.
   */
  public static final int consent_container;

  public static final int consent_info = 2131361900;

  public static final int consent_intro = 2131361901;

  public static final int consent_nonpersonalized_back;

  public static final int consent_nonpersonalized_container;

  public static final int consent_nonpersonalized_info = 2131361904;

  public static final int consent_nonpersonalized_ok;

  public static final int consent_privacy;

  public static final int consent_question = 2131361907;

  public static final int container = 2131361908;

  public static final int content = 2131361909;

  public static final int contentPanel = 2131361910;

  public static final int coordinator = 2131361911;

  /**
   * crypto_data (2131361912), crypto_data_title (2131361913) and current_price (2131361914) are
   * three blank finals in a row, between the inline coordinator (2131361911) and custom
   * (2131361915).
   */
  public static final int crypto_data;

  public static final int crypto_data_title;

  public static final int current_price;

  public static final int custom = 2131361915;

  public static final int customPanel = 2131361916;

  public static final int cut = 2131361917;

  public static final int dark = 2131361918;

  public static final int date_picker_actions = 2131361919;

  public static final int decor_content_parent = 2131361920;

  public static final int default_activity_button = 2131361921;

  public static final int design_bottom_sheet = 2131361922;

  public static final int design_menu_item_action_area = 2131361923;

  public static final int design_menu_item_action_area_stub = 2131361924;

  public static final int design_menu_item_text = 2131361925;

  public static final int design_navigation_view = 2131361926;

  public static final int dialog_button = 2131361927;

  public static final int dimensions = 2131361928;

  public static final int direct = 2131361929;

  public static final int disableHome = 2131361930;

  public static final int disclaimer = 2131361931;

  public static final int dropdown_menu = 2131361932;

  public static final int edit_query = 2131361933;

  public static final int empty_icon;

  public static final int empty_message;

  public static final int enable_wallpaper;

  public static final int end = 2131361937;

  public static final int enterAlways = 2131361938;

  public static final int enterAlwaysCollapsed = 2131361939;

  public static final int etoro_banner = 2131361940;

  public static final int etoro_hint = 2131361941;

  public static final int exitUntilCollapsed = 2131361942;

  public static final int expand_activities_button = 2131361943;

  public static final int expanded_menu = 2131361944;

  public static final int fade = 2131361945;

  public static final int fill = 2131361946;

  public static final int fill_horizontal = 2131361947;

  public static final int fill_vertical = 2131361948;

  public static final int filled = 2131361949;

  public static final int filter_chip = 2131361950;

  public static final int fitToContents = 2131361951;

  public static final int fixed = 2131361952;

  public static final int follow_me_on_twitter = 2131361953;

  public static final int follow_me_twitter;

  public static final int forever = 2131361955;

  public static final int fragment_container_view_tag = 2131361956;

  public static final int gain;

  public static final int ghost_view = 2131361958;

  public static final int gone = 2131361959;

  public static final int group_divider = 2131361960;

  public static final int groups = 2131361961;

  public static final int hideable = 2131361962;

  public static final int home = 2131361963;

  public static final int homeAsUp = 2131361964;

  public static final int icon = 2131361965;

  public static final int icon_frame = 2131361966;

  public static final int icon_group = 2131361967;

  public static final int icon_only = 2131361968;

  public static final int ifRoom = 2131361969;

  public static final int image = 2131361970;

  public static final int inconsistency = 2131361971;

  public static final int info = 2131361972;

  public static final int invisible = 2131361973;

  public static final int italic = 2131361974;

  public static final int item;

  public static final int item_touch_helper_previous_elevation = 2131361976;

  public static final int labeled = 2131361977;

  public static final int largeLabel = 2131361978;

  public static final int left = 2131361979;

  public static final int light = 2131361980;

  /**
   * line1 (2131361981) and line3 (2131361982) hold adjacent values: the run keeps no slot for a
   * name that doesn't exist, so a gap in a name's numbering implies no gap in values.
   */
  public static final int line1 = 2131361981;

  public static final int line3 = 2131361982;

  public static final int listMode = 2131361983;

  public static final int list_item = 2131361984;

  public static final int loading;

  public static final int main_screen_banner;

  public static final int masked = 2131361987;

  public static final int message = 2131361988;

  public static final int middle = 2131361989;

  public static final int migrate_from_free = 2131361990;

  public static final int mini = 2131361991;

  public static final int month_grid = 2131361992;

  public static final int month_navigation_bar = 2131361993;

  public static final int month_navigation_fragment_toggle = 2131361994;

  public static final int month_navigation_next = 2131361995;

  public static final int month_navigation_previous = 2131361996;

  public static final int month_title = 2131361997;

  public static final int more_ways;

  /**
   * The 19 mtrl_ names sit together only because of the sort, filling 2131361999 through
   * 2131362017 without gaps. Adding a name inside this block while keeping the run contiguous
   * would move every later value up by one.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131361999;

  public static final int mtrl_calendar_days_of_week = 2131362000;

  public static final int mtrl_calendar_frame = 2131362001;

  public static final int mtrl_calendar_selection_frame = 2131362002;

  public static final int mtrl_calendar_text_input_frame = 2131362003;

  public static final int mtrl_calendar_viewpager = 2131362004;

  public static final int mtrl_calendar_year_selector_frame = 2131362005;

  public static final int mtrl_card_checked_layer_id = 2131362006;

  public static final int mtrl_child_content_container = 2131362007;

  public static final int mtrl_internal_children_alpha_tag = 2131362008;

  public static final int mtrl_picker_fullscreen = 2131362009;

  public static final int mtrl_picker_header = 2131362010;

  public static final int mtrl_picker_header_selection_text = 2131362011;

  public static final int mtrl_picker_header_title_and_selection = 2131362012;

  public static final int mtrl_picker_header_toggle = 2131362013;

  public static final int mtrl_picker_text_input_date = 2131362014;

  public static final int mtrl_picker_text_input_range_end = 2131362015;

  public static final int mtrl_picker_text_input_range_start = 2131362016;

  public static final int mtrl_picker_title_text = 2131362017;

  public static final int multiply = 2131362018;

  /**
   * Blank final set to 2131362019 in the static block, one below nav_controller_view_tag
   * (2131362020); nav sorts ahead of every nav_ name because it is their prefix.
   */
  public static final int nav;

  public static final int nav_controller_view_tag = 2131362020;

  public static final int nav_graph = 2131362021;

  public static final int nav_host = 2131362022;

  public static final int nav_portfolio = 2131362023;

  public static final int nav_portfolio_details = 2131362024;

  public static final int nav_portfolio_to_details_create = 2131362025;

  public static final int nav_portfolio_to_details_open = 2131362026;

  public static final int nav_settings = 2131362027;

  public static final int nav_settings_background_color = 2131362028;

  public static final int nav_settings_to_background_color_open = 2131362029;

  public static final int nav_settings_to_portfolio_graph_open = 2131362030;

  public static final int nav_wallpaper = 2131362031;

  public static final int nav_wallpaper_support = 2131362032;

  public static final int navigation_header_container = 2131362033;

  public static final int never = 2131362034;

  public static final int noScroll = 2131362035;

  public static final int none = 2131362036;

  public static final int nonpersonalized;

  public static final int normal = 2131362038;

  public static final int notification_background = 2131362039;

  public static final int notification_main_column = 2131362040;

  public static final int notification_main_column_container = 2131362041;

  public static final int off = 2131362042;

  public static final int on = 2131362043;

  public static final int outline = 2131362044;

  public static final int packed = 2131362045;

  public static final int parallax = 2131362046;

  public static final int parent = 2131362047;

  public static final int parentPanel = 2131362048;

  public static final int parent_matrix = 2131362049;

  public static final int password_toggle = 2131362050;

  public static final int peekHeight = 2131362051;

  public static final int percent = 2131362052;

  /**
   * Suffix text decides the order again: percent_change_24h (2131362053), then _30d (2131362054),
   * then _7d (2131362055), because '2' < '3' < '7'. All three are blank finals assigned in the
   * static block.
   */
  public static final int percent_change_24h;

  public static final int percent_change_30d;

  public static final int percent_change_7d;

  public static final int personalized;

  public static final int pin = 2131362057;

  public static final int portfolio_amount;

  public static final int portfolio_amount_layout;

  public static final int portfolio_empty;

  /**
   * The inline portfolio_graph_dataset names follow the same pattern: the bare name at 2131362061,
   * then _30d at 2131362062 and _7d at 2131362063.
   */
  public static final int portfolio_graph_dataset = 2131362061;

  public static final int portfolio_graph_dataset_30d = 2131362062;

  public static final int portfolio_graph_dataset_7d = 2131362063;

  public static final int portfolio_investment;

  public static final int portfolio_investment_currency;

  public static final int portfolio_investment_layout;

  /**
   * portfolio_investment_summary (2131362067) is a blank final, while
   * portfolio_investment_summary_label just after it (2131362068) is inline. Readers elsewhere
   * therefore see one as a field read at run time and the other as a constant copied in at compile
   * time.
   */
  public static final int portfolio_investment_summary;

  public static final int portfolio_investment_summary_label = 2131362068;

  public static final int portfolio_list;

  public static final int portfolio_list_refresh;

  public static final int portfolio_loading;

  public static final int portfolio_performance_summary;

  public static final int portfolio_performance_summary_label = 2131362073;

  public static final int portfolio_summary = 2131362074;

  public static final int portfolio_summary_container = 2131362075;

  public static final int portfolio_use_wallpaper;

  public static final int preference_info_button = 2131362077;

  public static final int progress_circular = 2131362078;

  public static final int progress_horizontal = 2131362079;

  public static final int radio = 2131362080;

  public static final int rate;

  public static final int rate_hint = 2131362082;

  /**
   * rating_request_no (2131362084) and rating_request_yes (2131362086) are blank finals, with the
   * inline rating_request_question (2131362085) between them, since 'q' sorts between 'n' and 'y'.
   */
  public static final int rating_request;

  public static final int rating_request_no;

  public static final int rating_request_question = 2131362085;

  public static final int rating_request_yes;

  public static final int recycler_view = 2131362087;

  public static final int right = 2131362088;

  public static final int right_icon = 2131362089;

  public static final int right_side = 2131362090;

  public static final int rounded = 2131362091;

  public static final int save = 2131362092;

  public static final int save_image_matrix = 2131362093;

  public static final int save_non_transition_alpha = 2131362094;

  public static final int save_scale_type = 2131362095;

  public static final int scale = 2131362096;

  public static final int screen = 2131362097;

  public static final int scroll = 2131362098;

  /**
   * Capitals sort before lowercase: scroll (2131362098), scrollIndicatorDown (2131362099),
   * scrollIndicatorUp (2131362100), scrollView (2131362101), then scrollable (2131362102), since
   * 'I' and 'V' both precede 'a'.
   */
  public static final int scrollIndicatorDown = 2131362099;

  public static final int scrollIndicatorUp = 2131362100;

  public static final int scrollView = 2131362101;

  public static final int scrollable = 2131362102;

  public static final int search;

  public static final int search_badge = 2131362104;

  public static final int search_bar = 2131362105;

  public static final int search_button = 2131362106;

  public static final int search_close_btn = 2131362107;

  public static final int search_edit_frame = 2131362108;

  public static final int search_go_btn = 2131362109;

  public static final int search_layout;

  public static final int search_mag_icon = 2131362111;

  public static final int search_plate = 2131362112;

  public static final int search_src_text = 2131362113;

  public static final int search_voice_btn = 2131362114;

  public static final int seekbar = 2131362115;

  public static final int seekbar_value = 2131362116;

  public static final int select_dialog_listview = 2131362117;

  public static final int selected = 2131362118;

  public static final int shortcut = 2131362119;

  public static final int showCustom = 2131362120;

  public static final int showHome = 2131362121;

  public static final int showTitle = 2131362122;

  public static final int show_portfolio_summary = 2131362123;

  public static final int skipCollapsed = 2131362124;

  public static final int slide = 2131362125;

  public static final int smallLabel = 2131362126;

  public static final int snackbar_action = 2131362127;

  public static final int snackbar_text = 2131362128;

  public static final int snap = 2131362129;

  public static final int snapMargins = 2131362130;

  public static final int spacer = 2131362131;

  public static final int spinner = 2131362132;

  public static final int split_action_bar = 2131362133;

  public static final int spread = 2131362134;

  public static final int spread_inside = 2131362135;

  public static final int src_atop = 2131362136;

  public static final int src_in = 2131362137;

  public static final int src_over = 2131362138;

  public static final int standard = 2131362139;

  public static final int start = 2131362140;

  public static final int stretch = 2131362141;

  public static final int submenuarrow = 2131362142;

  public static final int submit_area = 2131362143;

  public static final int support = 2131362144;

  public static final int support_this_app;

  public static final int switchWidget = 2131362146;

  public static final int symbol;

  public static final int tabMode = 2131362148;

  public static final int tag_accessibility_actions = 2131362149;

  public static final int tag_accessibility_clickable_spans = 2131362150;

  public static final int tag_accessibility_heading = 2131362151;

  public static final int tag_accessibility_pane_title = 2131362152;

  public static final int tag_screen_reader_focusable = 2131362153;

  public static final int tag_transition_group = 2131362154;

  public static final int tag_unhandled_key_event_manager = 2131362155;

  public static final int tag_unhandled_key_listeners = 2131362156;

  public static final int text = 2131362157;

  public static final int text2 = 2131362158;

  /**
   * textEnd (2131362159) comes before text_input_end_icon (2131362163) because 'E' (69) and 'S'
   * (83) are below '_' (95), so the camelCase text names precede the underscored ones. text2
   * (2131362158) leads them all, since '2' (50) is lower still.
   */
  public static final int textEnd = 2131362159;

  public static final int textSpacerNoButtons = 2131362160;

  public static final int textSpacerNoTitle = 2131362161;

  public static final int textStart = 2131362162;

  public static final int text_input_end_icon = 2131362163;

  public static final int text_input_start_icon = 2131362164;

  public static final int textinput_counter = 2131362165;

  public static final int textinput_error = 2131362166;

  public static final int textinput_helper_text = 2131362167;

  public static final int thank_you = 2131362168;

  public static final int time = 2131362169;

  public static final int title = 2131362170;

  public static final int titleDividerNoCustom = 2131362171;

  public static final int title_template = 2131362172;

  public static final int toolbar;

  public static final int top = 2131362174;

  public static final int topPanel = 2131362175;

  public static final int total_value;

  public static final int touch_outside = 2131362177;

  public static final int transition_current_scene = 2131362178;

  public static final int transition_layout_save = 2131362179;

  public static final int transition_position = 2131362180;

  public static final int transition_scene_layoutid_cache = 2131362181;

  public static final int transition_transform = 2131362182;

  public static final int unchecked = 2131362183;

  public static final int uniform = 2131362184;

  public static final int unlabeled = 2131362185;

  public static final int up = 2131362186;

  public static final int useLogo = 2131362187;

  public static final int view_offset_helper = 2131362188;

  public static final int visible = 2131362189;

  public static final int wallpaper_fragment = 2131362190;

  public static final int wallpaper_usage;

  public static final int wide = 2131362192;

  public static final int withText = 2131362193;

  public static final int wrap = 2131362194;

  /**
   * wrap_content closes the run at 2131362195, which is 403 above ALT's 2131361792, so the 404
   * fields use 404 consecutive values. A new name sorting after it could take 2131362196. A name
   * sorting earlier would fall between two taken values, with no free number unless later values
   * move up.
   */
  public static final int wrap_content = 2131362195;

  // Assigned at class initialization, so these ids are not compile-time constants.
  static {
    // Static initializers run once, in textual order, when ViewIds is first initialized. An
    // outside read of a blank final such as actions starts that initialization and sees 2131361852
    // once it completes. The definite-assignment rule requires every blank final above to be
    // assigned exactly once here, so these 53 lines match the 53 declarations without a value, and
    // dropping or repeating one fails to compile.
    actions = 2131361852;
    ad_placeholder = 2131361856;
    add_entry = 2131361858;
    adfree = 2131361859;
    amount = 2131361865;
    barrier = 2131361869;
    buy = 2131361879;
    consent_container = 2131361899;
    consent_nonpersonalized_back = 2131361902;
    consent_nonpersonalized_container = 2131361903;
    consent_nonpersonalized_ok = 2131361905;
    consent_privacy = 2131361906;
    crypto_data = 2131361912;
    crypto_data_title = 2131361913;
    current_price = 2131361914;
    empty_icon = 2131361934;
    empty_message = 2131361935;
    enable_wallpaper = 2131361936;
    follow_me_twitter = 2131361954;
    gain = 2131361957;
    item = 2131361975;
    loading = 2131361985;
    main_screen_banner = 2131361986;
    more_ways = 2131361998;
    // The assignments follow declaration order, so values still ascend down the block: nav's
    // 2131362019 sits between more_ways (2131361998) and nonpersonalized (2131362037).
    nav = 2131362019;
    nonpersonalized = 2131362037;
    percent_change_24h = 2131362053;
    percent_change_30d = 2131362054;
    percent_change_7d = 2131362055;
    personalized = 2131362056;
    portfolio_amount = 2131362058;
    portfolio_amount_layout = 2131362059;
    portfolio_empty = 2131362060;
    portfolio_investment = 2131362064;
    portfolio_investment_currency = 2131362065;
    portfolio_investment_layout = 2131362066;
    portfolio_investment_summary = 2131362067;
    portfolio_list = 2131362069;
    portfolio_list_refresh = 2131362070;
    portfolio_loading = 2131362071;
    portfolio_performance_summary = 2131362072;
    portfolio_use_wallpaper = 2131362076;
    rate = 2131362081;
    rating_request = 2131362083;
    rating_request_no = 2131362084;
    rating_request_yes = 2131362086;
    search = 2131362103;
    search_layout = 2131362110;
    // support_this_app (2131362145) fills the slot between the inline support (2131362144) and
    // switchWidget (2131362146).
    support_this_app = 2131362145;
    symbol = 2131362147;
    toolbar = 2131362173;
    total_value = 2131362176;
    // wallpaper_usage (2131362191) is the last blank final, between wallpaper_fragment
    // (2131362190) and wide (2131362192). No code in this class reads any of these fields, so
    // reordering the assignments within the block changes no value.
    wallpaper_usage = 2131362191;
  }
}
