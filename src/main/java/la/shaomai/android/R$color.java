/*
 * Maps colour resource names to int identifiers so code and layouts can refer to colours by name,
 * while the colour itself is read at run time through the Android Resources API using the id.
 * Every constant here shares the high half 0x7f06, so only the low 16 bits tell entries apart. The
 * declaration order does not follow the numeric values, so neighbouring fields are not
 * neighbouring ids. The class holds no state and has no methods, so no call order matters.
 */
package la.shaomai.android;

/**
 * Each field is a compile-time constant, so javac copies its value into every class that reads it;
 * if the ids are regenerated, all users must be recompiled or they keep the old numbers.
 */
public final class R$color
{

    public static final int aa = 0x7f0600b4;
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0600eb;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0600ec;
    public static final int abc_input_method_navigation_guard = 0x7f06002b;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0600ed;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0600ee;
    public static final int abc_primary_text_material_dark = 0x7f0600ef;
    public static final int abc_primary_text_material_light = 0x7f0600f0;
    public static final int abc_search_url_text = 0x7f0600f1;
    /**
     * The three search URL states take consecutive ids in the order normal 0x28, selected 0x29,
     * pressed 0x2a, which differs from the order listed here, so a state index must not be derived
     * from declaration position.
     */
    public static final int abc_search_url_text_normal = 0x7f060028;
    public static final int abc_search_url_text_pressed = 0x7f06002a;
    public static final int abc_search_url_text_selected = 0x7f060029;
    public static final int abc_secondary_text_material_dark = 0x7f0600f2;
    public static final int abc_secondary_text_material_light = 0x7f0600f3;
    public static final int accent = 0x7f060006;
    /**
     * Unlike the neighbouring material pairs, where dark takes the lower id, accent is reversed:
     * light is 0x7f060036 and dark 0x7f060037, so adding one to a dark id to reach its light twin
     * gives the wrong entry here.
     */
    public static final int accent_material_dark = 0x7f060037;
    public static final int accent_material_light = 0x7f060036;
    public static final int background = 0x7f06005e;
    public static final int background_ = 0x7f060071;
    /**
     * For background_material and background_floating_material the dark id is the lower one and
     * light follows it: 0x2c then 0x2d, and 0x2e then 0x2f.
     */
    public static final int background_floating_material_dark = 0x7f06002e;
    public static final int background_floating_material_light = 0x7f06002f;
    public static final int background_material_dark = 0x7f06002c;
    public static final int background_material_light = 0x7f06002d;
    public static final int background_report = 0x7f0600b3;
    public static final int background_tab_pressed = 0x7f06008a;
    /**
     * The gradient start and end colours form a block of four consecutive ids: start default 0x22,
     * end default 0x23, start pressed 0x24, end pressed 0x25.
     */
    public static final int base_end_color_default = 0x7f060023;
    public static final int base_end_color_pressed = 0x7f060025;
    public static final int base_start_color_default = 0x7f060022;
    public static final int base_start_color_pressed = 0x7f060024;
    public static final int bigsrkbj = 0x7f060084;
    public static final int bjhuise = 0x7f06007e;
    public static final int black = 0x7f06005f;
    public static final int black_10_color = 0x7f0600b5;
    public static final int black_20_color = 0x7f0600b6;
    public static final int black_30_color = 0x7f0600b7;
    /**
     * The black_N_color ids span 0xb5 to 0xba but not in suffix order. black_40_color is
     * 0x7f0600b9 and black_50_color is 0x7f0600b8, so an id cannot be computed from the percentage
     * and must be taken by name.
     */
    public static final int black_40_color = 0x7f0600b9;
    public static final int black_50_color = 0x7f0600b8;
    public static final int black_60_color = 0x7f0600ba;
    public static final int blue = 0x7f060062;
    public static final int bottom_text_selected = 0x7f060073;
    public static final int bottom_text_unselected = 0x7f060074;
    public static final int bright_foreground_disabled_material_dark = 0x7f06003e;
    public static final int bright_foreground_disabled_material_light = 0x7f06003f;
    public static final int bright_foreground_inverse_material_dark = 0x7f060040;
    public static final int bright_foreground_inverse_material_light = 0x7f060041;
    public static final int bright_foreground_material_dark = 0x7f06003c;
    public static final int bright_foreground_material_light = 0x7f06003d;
    public static final int btn_bg = 0x7f0600aa;
    public static final int btn_common_color = 0x7f0600ad;
    public static final int btn_state_color = 0x7f0600ac;
    /**
     * Each button colour has a normal id and a click id one above it, for example
     * button_normal_red 0x8c and button_click_red 0x8d. The four colours take ids in the order
     * red, green, orange, grey, from 0x8c to 0x93.
     */
    public static final int button_click_green = 0x7f06008f;
    public static final int button_click_grey = 0x7f060093;
    public static final int button_click_orange = 0x7f060091;
    public static final int button_click_red = 0x7f06008d;
    public static final int button_material_dark = 0x7f060038;
    public static final int button_material_light = 0x7f060039;
    public static final int button_normal_green = 0x7f06008e;
    public static final int button_normal_grey = 0x7f060092;
    public static final int button_normal_orange = 0x7f060090;
    public static final int button_normal_red = 0x7f06008c;
    public static final int choose_eara_item_press_color = 0x7f0600a8;
    public static final int common_press_btn = 0x7f06005b;
    public static final int common_press_btn_dreak = 0x7f0600a5;
    /**
     * The nine default_*_indicator ids are consecutive from 0x7f0600e1 to 0x7f0600e9, in the same
     * order as they are declared here.
     */
    public static final int default_circle_indicator_fill_color = 0x7f0600e1;
    public static final int default_circle_indicator_page_color = 0x7f0600e2;
    public static final int default_circle_indicator_stroke_color = 0x7f0600e3;
    public static final int default_line_indicator_selected_color = 0x7f0600e4;
    public static final int default_line_indicator_unselected_color = 0x7f0600e5;
    public static final int default_title_indicator_footer_color = 0x7f0600e6;
    public static final int default_title_indicator_selected_color = 0x7f0600e7;
    public static final int default_title_indicator_text_color = 0x7f0600e8;
    public static final int default_underline_indicator_selected_color = 0x7f0600e9;
    public static final int dh = 0x7f060077;
    public static final int dh_new = 0x7f060078;
    public static final int dhbjhuise = 0x7f060076;
    public static final int dialog_conversation_line_color = 0x7f0600d1;
    public static final int dim_foreground_disabled_material_dark = 0x7f060044;
    public static final int dim_foreground_disabled_material_light = 0x7f060045;
    public static final int dim_foreground_material_dark = 0x7f060042;
    public static final int dim_foreground_material_light = 0x7f060043;
    public static final int dimgrey = 0x7f0600b1;
    public static final int divider = 0x7f06000a;
    public static final int dx = 0x7f060075;
    public static final int ewmbakegrund = 0x7f060068;
    public static final int floralwhite = 0x7f0600af;
    public static final int gold = 0x7f0600b2;
    public static final int gray = 0x7f060061;
    public static final int green = 0x7f060063;
    public static final int grey = 0x7f060001;
    public static final int guest_btns_bg = 0x7f0600a6;
    public static final int guest_line = 0x7f0600a7;
    public static final int headthreadcolor = 0x7f0600a1;
    public static final int highlighted_text_material_dark = 0x7f060048;
    public static final int highlighted_text_material_light = 0x7f060049;
    public static final int hint_foreground_material_dark = 0x7f060046;
    public static final int hint_foreground_material_light = 0x7f060047;
    public static final int icons = 0x7f060009;
    public static final int item_color_pressed = 0x7f060083;
    public static final int item_function_list_divider = 0x7f0600c5;
    public static final int item_text_color = 0x7f0600f4;
    /**
     * Label colours pair a normal id with a click id one higher, for example label_normal_blue
     * 0x9a and label_click_blue 0x9b. The grey and red labels appear here with one field each, at
     * 0x9e and 0x9f.
     */
    public static final int label_click_blue = 0x7f06009b;
    public static final int label_click_grey = 0x7f06009e;
    public static final int label_click_light_orange = 0x7f060095;
    public static final int label_click_orange = 0x7f060097;
    public static final int label_click_pink = 0x7f060099;
    public static final int label_click_purple = 0x7f06009d;
    public static final int label_normal_blue = 0x7f06009a;
    public static final int label_normal_light_orange = 0x7f060094;
    public static final int label_normal_orange = 0x7f060096;
    public static final int label_normal_pink = 0x7f060098;
    public static final int label_normal_purple = 0x7f06009c;
    public static final int label_normal_red = 0x7f06009f;
    public static final int line = 0x7f060072;
    public static final int line_normol = 0x7f06006b;
    public static final int line_selected = 0x7f06006c;
    public static final int link_text_material_dark = 0x7f06004a;
    public static final int link_text_material_light = 0x7f06004b;
    public static final int list_select = 0x7f06005d;
    public static final int list_select_x = 0x7f06005c;
    public static final int main_dark = 0x7f06006e;
    public static final int main_foot_text_color = 0x7f0600f5;
    public static final int mainfoottext = 0x7f06007c;
    public static final int material_blue_grey_800 = 0x7f060056;
    public static final int material_blue_grey_900 = 0x7f060057;
    public static final int material_blue_grey_950 = 0x7f060058;
    public static final int material_deep_teal_200 = 0x7f060054;
    public static final int material_deep_teal_500 = 0x7f060055;
    public static final int mediumorchid = 0x7f0600b0;
    public static final int my_shop_textcolor = 0x7f0600c6;
    public static final int navpage = 0x7f060070;
    public static final int new_year_bg = 0x7f060059;
    public static final int new_year_text = 0x7f06005a;
    public static final int no_color = 0x7f0600a9;
    public static final int popup_main_background = 0x7f0600c1;
    public static final int popwin_list = 0x7f060082;
    public static final int possible_result_points = 0x7f060067;
    public static final int primary = 0x7f060003;
    public static final int primary_dark = 0x7f060004;
    public static final int primary_dark_material_dark = 0x7f060032;
    public static final int primary_dark_material_light = 0x7f060033;
    public static final int primary_light = 0x7f060005;
    public static final int primary_material_dark = 0x7f060030;
    public static final int primary_material_light = 0x7f060031;
    public static final int primary_text = 0x7f060007;
    /**
     * The text material ids interleave light and dark: primary default light 0x4c, secondary
     * default light 0x4d, primary default dark 0x4e, secondary default dark 0x4f. The disabled set
     * repeats that pattern from 0x50 to 0x53.
     */
    public static final int primary_text_default_material_dark = 0x7f06004e;
    public static final int primary_text_default_material_light = 0x7f06004c;
    public static final int primary_text_disabled_material_dark = 0x7f060052;
    public static final int primary_text_disabled_material_light = 0x7f060050;
    public static final int rada = 0x7f06007a;
    /**
     * Most rc_ ids fall between 0x7f0600c7 and 0x7f0600e0, with dialog_conversation_line_color at
     * 0xd1 among them. rc_list_item_selector and rc_switch_text_selector sit apart at 0xf6 and
     * 0xf7.
     */
    public static final int rc_bg_highlight = 0x7f0600df;
    public static final int rc_bg_toolbar = 0x7f0600e0;
    public static final int rc_bottom_toolbar_bg = 0x7f0600dc;
    public static final int rc_btn_submit = 0x7f0600de;
    public static final int rc_item_conversation_recevier_color = 0x7f0600ce;
    public static final int rc_item_conversation_send_color = 0x7f0600cd;
    public static final int rc_list_item_hover_color = 0x7f0600d3;
    public static final int rc_list_item_istop_bg_color = 0x7f0600d4;
    public static final int rc_list_item_normal_color = 0x7f0600d2;
    public static final int rc_list_item_selector = 0x7f0600f6;
    public static final int rc_message_bar_control_color = 0x7f0600d0;
    public static final int rc_message_bar_edit_color = 0x7f0600cf;
    public static final int rc_rich_add_bg_color = 0x7f0600cc;
    public static final int rc_rich_image_bg_color = 0x7f0600c8;
    public static final int rc_rich_location_bg_color = 0x7f0600ca;
    public static final int rc_rich_take_photo_bg_color = 0x7f0600c9;
    public static final int rc_rich_voice_bg_color = 0x7f0600cb;
    public static final int rc_switch_text_selector = 0x7f0600f7;
    public static final int rc_text_color_primary = 0x7f0600d5;
    public static final int rc_text_color_primary_inverse = 0x7f0600d8;
    public static final int rc_text_color_secondary = 0x7f0600d6;
    public static final int rc_text_color_secondary_inverse = 0x7f0600d9;
    public static final int rc_text_color_select_btn_disable = 0x7f0600dd;
    public static final int rc_text_color_tertiary = 0x7f0600d7;
    public static final int rc_text_color_tertiary_inverse = 0x7f0600da;
    public static final int rc_text_color_warning = 0x7f0600db;
    public static final int rc_title_bg = 0x7f0600c7;
    public static final int red = 0x7f060060;
    public static final int result_view = 0x7f060065;
    public static final int ripple_material_dark = 0x7f060034;
    public static final int ripple_material_light = 0x7f060035;
    public static final int rounded_container_border = 0x7f060021;
    /**
     * The sdl_ bright foreground ids run from 0x1d to 0x20, dark before light. For the nine other
     * sdl_ dark ids, from 0x0b to 0x13, each light twin is exactly nine higher:
     * sdl_message_text_dark 0x7f06000b plus 9 gives sdl_message_text_light 0x7f060014. The holo
     * primary text pair at 0xf8 and 0xf9 lies outside both blocks.
     */
    public static final int sdl_bright_foreground_disabled_holo_dark = 0x7f06001f;
    public static final int sdl_bright_foreground_disabled_holo_light = 0x7f060020;
    public static final int sdl_bright_foreground_holo_dark = 0x7f06001d;
    public static final int sdl_bright_foreground_holo_light = 0x7f06001e;
    public static final int sdl_button_focused_dark = 0x7f060011;
    public static final int sdl_button_focused_light = 0x7f06001a;
    public static final int sdl_button_normal_dark = 0x7f06000f;
    public static final int sdl_button_normal_light = 0x7f060018;
    public static final int sdl_button_pressed_dark = 0x7f060010;
    public static final int sdl_button_pressed_light = 0x7f060019;
    public static final int sdl_button_separator_dark = 0x7f060012;
    public static final int sdl_button_separator_light = 0x7f06001b;
    public static final int sdl_button_text_dark = 0x7f06000e;
    public static final int sdl_button_text_light = 0x7f060017;
    public static final int sdl_list_item_separator_dark = 0x7f060013;
    public static final int sdl_list_item_separator_light = 0x7f06001c;
    public static final int sdl_message_text_dark = 0x7f06000b;
    public static final int sdl_message_text_light = 0x7f060014;
    public static final int sdl_primary_text_holo_dark = 0x7f0600f8;
    public static final int sdl_primary_text_holo_light = 0x7f0600f9;
    public static final int sdl_title_separator_dark = 0x7f06000d;
    public static final int sdl_title_separator_light = 0x7f060016;
    public static final int sdl_title_text_dark = 0x7f06000c;
    public static final int sdl_title_text_light = 0x7f060015;
    public static final int secondary_text = 0x7f060008;
    public static final int secondary_text_default_material_dark = 0x7f06004f;
    public static final int secondary_text_default_material_light = 0x7f06004d;
    public static final int secondary_text_disabled_material_dark = 0x7f060053;
    public static final int secondary_text_disabled_material_light = 0x7f060051;
    public static final int space_bottom = 0x7f06006f;
    public static final int spqgmoney = 0x7f06007b;
    public static final int srkbj = 0x7f06007f;
    /**
     * The storage text colours take 0xa2 to 0xa4 in the order select, unselect, nothing, not in
     * the order listed here.
     */
    public static final int storage_text_nothing_color = 0x7f0600a4;
    public static final int storage_text_select_color = 0x7f0600a2;
    public static final int storage_text_unselect_color = 0x7f0600a3;
    public static final int switch_thumb_normal_material_dark = 0x7f06003a;
    public static final int switch_thumb_normal_material_light = 0x7f06003b;
    public static final int tb_munion_item_force = 0x7f0600ea;
    public static final int text_01 = 0x7f060086;
    public static final int text_02 = 0x7f060087;
    public static final int text_03 = 0x7f060088;
    public static final int text_04 = 0x7f060089;
    public static final int text_color_default = 0x7f060026;
    public static final int text_color_pressed = 0x7f060027;
    public static final int text_color_selector = 0x7f0600fa;
    public static final int text_common = 0x7f0600ab;
    public static final int text_normol = 0x7f060069;
    public static final int text_selected = 0x7f06006a;
    public static final int text_shenhs = 0x7f060079;
    public static final int textcolor = 0x7f0600a0;
    public static final int textcolorhs = 0x7f06008b;
    public static final int textqianhs = 0x7f06007d;
    public static final int time_color = 0x7f06006d;
    /**
     * The lowest ids, 0x7f060000 to 0x7f06000a, belong in turn to title, grey, white, primary,
     * primary_dark, primary_light, accent, primary_text, secondary_text, icons and divider, which
     * are scattered through this listing.
     */
    public static final int title = 0x7f060000;
    public static final int title_background = 0x7f060064;
    public static final int title_bg = 0x7f060085;
    public static final int title_bg2 = 0x7f0600c4;
    public static final int transparent_background = 0x7f0600ae;
    public static final int txt_color_checked = 0x7f060080;
    public static final int txt_color_default = 0x7f060081;
    public static final int viewfinder_mask = 0x7f060066;
    public static final int week_yellow = 0x7f0600c2;
    public static final int welcome_onrange = 0x7f0600c3;
    public static final int white = 0x7f060002;
    /**
     * Unlike the black series, the white_N_color ids rise with the suffix, one per step, from
     * white_10_color at 0x7f0600bb to white_60_color at 0x7f0600c0.
     */
    public static final int white_10_color = 0x7f0600bb;
    public static final int white_20_color = 0x7f0600bc;
    public static final int white_30_color = 0x7f0600bd;
    public static final int white_40_color = 0x7f0600be;
    public static final int white_50_color = 0x7f0600bf;
    public static final int white_60_color = 0x7f0600c0;
}
