package com.example.chenzhong;

public final class R {
    public static final class anim {
        public static final int fade = 0x7f040000;
        public static final int hold = 0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black = 0x7f050001;
        public static final int bule = 0x7f050003;
        public static final int clarity = 0x7f050006;
        public static final int gray = 0x7f050005;
        public static final int orange = 0x7f050004;
        public static final int read_blue = 0x7f05000a;
        public static final int read_eyes = 0x7f050007;
        public static final int read_orange = 0x7f05000b;
        public static final int read_red = 0x7f050009;
        public static final int read_white = 0x7f050008;
        public static final int red = 0x7f050002;
        public static final int white = 0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
    }
    public static final class drawable {
        public static final int exit = 0x7f020000;
        public static final int ic_launcher = 0x7f020001;
        public static final int img_title_top_1 = 0x7f020002;
        public static final int menu_pic = 0x7f020003;
        public static final int selector_title_imgbtn = 0x7f020004;
        public static final int shape_menu_top_button = 0x7f020005;
        public static final int shape_title_imgbtn = 0x7f020006;
        public static final int welcome_pic = 0x7f020007;
    }
    public static final class id {
        public static final int action_settings = 0x7f0a001e;
        public static final int daytips = 0x7f0a0005;
        public static final int dialog_setting_button_minus = 0x7f0a001a;
        public static final int dialog_setting_button_plus = 0x7f0a0019;
        public static final int dialog_setting_radiogroup1 = 0x7f0a000d;
        public static final int dialog_setting_radiogroup1_radio0 = 0x7f0a000e;
        public static final int dialog_setting_radiogroup1_radio1 = 0x7f0a000f;
        public static final int dialog_setting_radiogroup1_radio2 = 0x7f0a0010;
        public static final int dialog_setting_radiogroup1_radio3 = 0x7f0a0011;
        public static final int dialog_setting_radiogroup1_radio4 = 0x7f0a0012;
        public static final int dialog_setting_radiogroup2 = 0x7f0a0013;
        public static final int dialog_setting_radiogroup2_radio0 = 0x7f0a0014;
        public static final int dialog_setting_radiogroup2_radio1 = 0x7f0a0015;
        public static final int dialog_setting_radiogroup2_radio2 = 0x7f0a0016;
        public static final int dialog_setting_radiogroup2_radio3 = 0x7f0a0017;
        public static final int dialog_setting_radiogroup2_radio4 = 0x7f0a0018;
        public static final int dialog_setting_textview1 = 0x7f0a001b;
        public static final int fragment_excellentessay_PagerTabStrip = 0x7f0a0007;
        public static final int fragment_excellentessay_viewpager = 0x7f0a0006;
        public static final int imageButton1 = 0x7f0a000b;
        public static final int imageView1 = 0x7f0a001d;
        public static final int listView1 = 0x7f0a0008;
        public static final int menu_button1 = 0x7f0a0002;
        public static final int menu_button2 = 0x7f0a0003;
        public static final int menu_button3 = 0x7f0a0004;
        public static final int read_txt = 0x7f0a000a;
        public static final int scrollView1 = 0x7f0a0009;
        public static final int textView1 = 0x7f0a000c;
        public static final int top_button1 = 0x7f0a0000;
        public static final int top_button3 = 0x7f0a0001;
        public static final int webView = 0x7f0a001c;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int fragment_excellentessay_viewpager = 0x7f030001;
        public static final int fragment_excellentessay_viewpager_fragment1 = 0x7f030002;
        public static final int fragment_excellentessay_viewpager_fragment2 = 0x7f030003;
        public static final int fragment_excellentessay_viewpager_fragment3 = 0x7f030004;
        public static final int read_txt = 0x7f030005;
        public static final int title = 0x7f030006;
        public static final int title_imgbtn_dialog = 0x7f030007;
        public static final int webview = 0x7f030008;
        public static final int welcome = 0x7f030009;
    }
    public static final class menu {
        public static final int main = 0x7f090000;
    }
    public static final class string {
        public static final int action_settings = 0x7f070002;
        public static final int app_name = 0x7f070000;
        public static final int hello_world = 0x7f070001;
        public static final int warning = 0x7f070003;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
    }
}
