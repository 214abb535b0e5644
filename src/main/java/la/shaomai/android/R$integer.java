/*
 * Maps integer resource names to int ids sharing the high half 0x7f0c; the numbers themselves are
 * read at run time through Resources.getInteger.
 */
package la.shaomai.android;

public final class R$integer
{

    public static final int abc_max_action_buttons = 0x7f0c0000;
    public static final int default_circle_indicator_orientation = 0x7f0c0002;
    public static final int default_title_indicator_footer_indicator_style = 0x7f0c0003;
    public static final int default_title_indicator_line_position = 0x7f0c0004;
    public static final int default_underline_indicator_fade_delay = 0x7f0c0005;
    public static final int default_underline_indicator_fade_length = 0x7f0c0006;
    /**
     * 群讨论组最大成员人数
     */
    public static final int discussion_member_max_count = 0x7f0c0001;
}
