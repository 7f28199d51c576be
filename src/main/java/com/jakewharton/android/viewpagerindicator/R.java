package com.jakewharton.android.viewpagerindicator;

public final class R {
    public static final class array {
        public static final int list_network=0x7f0c0000;
        public static final int list_network_values=0x7f0c0001;
    }
    public static final class attr {
        public static final int centered=0x7f010002;
        public static final int circlePageIndicatorStyle=0x7f010000;
        public static final int clipPadding=0x7f010008;
        public static final int fillColor=0x7f010003;
        public static final int footerColor=0x7f010009;
        public static final int footerIndicatorHeight=0x7f01000c;
        public static final int footerIndicatorStyle=0x7f01000b;
        public static final int footerIndicatorUnderlinePadding=0x7f01000d;
        public static final int footerLineHeight=0x7f01000a;
        public static final int footerPadding=0x7f01000e;
        public static final int radius=0x7f010004;
        public static final int selectedBold=0x7f010010;
        public static final int selectedColor=0x7f01000f;
        public static final int snap=0x7f010005;
        public static final int strokeColor=0x7f010006;
        public static final int strokeWidth=0x7f010007;
        public static final int textColor=0x7f010011;
        public static final int textSize=0x7f010012;
        public static final int titlePadding=0x7f010013;
        public static final int titlePageIndicatorStyle=0x7f010001;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered=0x7f060000;
        public static final int default_circle_indicator_snap=0x7f060001;
        public static final int default_title_indicator_selected_bold=0x7f060002;
    }
    public static final class color {
        public static final int blue1=0x7f070005;
        public static final int blue2=0x7f070006;
        public static final int default_circle_indicator_fill_color=0x7f070000;
        public static final int default_circle_indicator_stroke_color=0x7f070001;
        public static final int default_title_indicator_footer_color=0x7f070002;
        public static final int default_title_indicator_selected_color=0x7f070003;
        public static final int default_title_indicator_text_color=0x7f070004;
        public static final int list1=0x7f070007;
        public static final int list2=0x7f070008;
    }
    public static final class dimen {
        public static final int default_circle_indicator_radius=0x7f080000;
        public static final int default_circle_indicator_stroke_width=0x7f080001;
        public static final int default_title_indicator_clip_padding=0x7f080002;
        public static final int default_title_indicator_footer_indicator_height=0x7f080004;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f080005;
        public static final int default_title_indicator_footer_line_height=0x7f080003;
        public static final int default_title_indicator_footer_padding=0x7f080006;
        public static final int default_title_indicator_text_size=0x7f080007;
        public static final int default_title_indicator_title_padding=0x7f080008;
    }
    public static final class drawable {
        public static final int barre_titre=0x7f020000;
        public static final int btn_navigate=0x7f020001;
        public static final int btn_show_list=0x7f020002;
        public static final int btn_show_myl=0x7f020003;
        public static final int bulle=0x7f020004;
        public static final int bulle_focus=0x7f020005;
        public static final int custom_button_top_bar=0x7f020006;
        public static final int custom_overlay_bg=0x7f020007;
        public static final int expander_ic_minimized=0x7f020008;
        public static final int ic_10=0x7f020009;
        public static final int ic_12=0x7f02000a;
        public static final int ic_13=0x7f02000b;
        public static final int ic_14=0x7f02000c;
        public static final int ic_15=0x7f02000d;
        public static final int ic_15a=0x7f02000e;
        public static final int ic_17=0x7f02000f;
        public static final int ic_19=0x7f020010;
        public static final int ic_2=0x7f020011;
        public static final int ic_21=0x7f020012;
        public static final int ic_22=0x7f020013;
        public static final int ic_24=0x7f020014;
        public static final int ic_27=0x7f020015;
        public static final int ic_30=0x7f020016;
        public static final int ic_31=0x7f020017;
        public static final int ic_4=0x7f020018;
        public static final int ic_40=0x7f020019;
        public static final int ic_4a=0x7f02001a;
        public static final int ic_50=0x7f02001b;
        public static final int ic_50a=0x7f02001c;
        public static final int ic_6=0x7f02001d;
        public static final int ic_62=0x7f02001e;
        public static final int ic_62a=0x7f02001f;
        public static final int ic_63=0x7f020020;
        public static final int ic_65=0x7f020021;
        public static final int ic_66=0x7f020022;
        public static final int ic_6a=0x7f020023;
        public static final int ic_6b=0x7f020024;
        public static final int ic_7=0x7f020025;
        public static final int ic_70=0x7f020026;
        public static final int ic_70a=0x7f020027;
        public static final int ic_71=0x7f020028;
        public static final int ic_71a=0x7f020029;
        public static final int ic_72=0x7f02002a;
        public static final int ic_72a=0x7f02002b;
        public static final int ic_a=0x7f02002c;
        public static final int ic_arrow_compass=0x7f02002d;
        public static final int ic_b=0x7f02002e;
        public static final int ic_c=0x7f02002f;
        public static final int ic_d=0x7f020030;
        public static final int ic_e=0x7f020031;
        public static final int ic_f=0x7f020032;
        public static final int ic_menu_help=0x7f020033;
        public static final int ic_menu_mapmode=0x7f020034;
        public static final int ic_menu_preferences=0x7f020035;
        public static final int ic_menu_refresh=0x7f020036;
        public static final int ic_pin=0x7f020037;
        public static final int icon=0x7f020038;
        public static final int logo_ixxi=0x7f020039;
        public static final int m1=0x7f02003a;
        public static final int m10=0x7f02003b;
        public static final int m11=0x7f02003c;
        public static final int m12=0x7f02003d;
        public static final int m13=0x7f02003e;
        public static final int m14=0x7f02003f;
        public static final int m2=0x7f020040;
        public static final int m3=0x7f020041;
        public static final int m3bis=0x7f020042;
        public static final int m4=0x7f020043;
        public static final int m5=0x7f020044;
        public static final int m6=0x7f020045;
        public static final int m7=0x7f020046;
        public static final int m7bis=0x7f020047;
        public static final int m8=0x7f020048;
        public static final int m9=0x7f020049;
        public static final int metro=0x7f02004a;
        public static final int orlyval=0x7f02004b;
        public static final int ra=0x7f02004c;
        public static final int rb=0x7f02004d;
        public static final int rc=0x7f02004e;
        public static final int rd=0x7f02004f;
        public static final int re=0x7f020050;
        public static final int rer=0x7f020051;
        public static final int splash_bg=0x7f020052;
        public static final int splash_screen=0x7f020053;
        public static final int t1=0x7f020054;
        public static final int t2=0x7f020055;
        public static final int t3=0x7f020056;
        public static final int t4=0x7f020057;
        public static final int top_bar=0x7f020058;
        public static final int tram=0x7f020059;
    }
    public static final class id {
        public static final int MainLayout=0x7f05000e;
        public static final int aboutscrollview=0x7f050003;
        public static final int bordertwo=0x7f050012;
        public static final int distanceLayout=0x7f050021;
        public static final int horizontalScrollView1=0x7f05000b;
        public static final int icon=0x7f050005;
        public static final int imageButtonCenter=0x7f050011;
        public static final int imageButtonList=0x7f050013;
        public static final int imageButtonPlan=0x7f050015;
        public static final int imageView1=0x7f050014;
        public static final int imageViewArrow=0x7f05000d;
        public static final int imageViewCompass=0x7f050022;
        public static final int imageViewLogo=0x7f050018;
        public static final int imageViewSpace=0x7f050016;
        public static final int indicator=0x7f05001c;
        public static final int item_snippet=0x7f05000a;
        public static final int item_title=0x7f050009;
        public static final int itemHelp=0x7f050026;
        public static final int itemNavigate=0x7f050027;
        public static final int itemPref=0x7f050025;
        public static final int itemRefresh=0x7f050024;
        public static final int linearLayout1=0x7f050010;
        public static final int linearLayoutDialog=0x7f050007;
        public static final int linearLayoutInner=0x7f050008;
        public static final int linearLayoutLines=0x7f05000c;
        public static final int linearLayoutPlan=0x7f050019;
        public static final int linesLayout=0x7f050020;
        public static final int mapview=0x7f05000f;
        public static final int nameLinesLayout=0x7f05001f;
        public static final int none=0x7f050000;
        public static final int pager=0x7f05001d;
        public static final int progressBarTopBar=0x7f050017;
        public static final int stationMainLayout=0x7f05001e;
        public static final int textViewDistance=0x7f050023;
        public static final int textViewStationName=0x7f05001b;
        public static final int title=0x7f050006;
        public static final int triangle=0x7f050001;
        public static final int underline=0x7f050002;
        public static final int webViewHelp=0x7f050004;
        public static final int webviewPlan=0x7f05001a;
    }
    public static final class integer {
        public static final int default_title_indicator_footer_indicator_style=0x7f090000;
    }
    public static final class layout {
        public static final int dialog_help=0x7f030000;
        public static final int dialog_lines_list=0x7f030001;
        public static final int dialog_overlay=0x7f030002;
        public static final int main=0x7f030003;
        public static final int network_plan=0x7f030004;
        public static final int next_stops=0x7f030005;
        public static final int splash_screen=0x7f030006;
        public static final int stations_list=0x7f030007;
    }
    public static final class menu {
        public static final int menu_map=0x7f0d0000;
        public static final int menu_next_stops=0x7f0d0001;
    }
    public static final class string {
        public static final int app_name=0x7f0a0000;
        public static final int dialog_cancel=0x7f0a001b;
        public static final int dialog_close=0x7f0a0018;
        public static final int dialog_enable_location=0x7f0a0019;
        public static final int dialog_ok=0x7f0a001a;
        public static final int empty_list=0x7f0a0006;
        public static final int lines_dialog_title=0x7f0a000a;
        public static final int menu_help=0x7f0a0013;
        public static final int menu_navigate=0x7f0a001c;
        public static final int menu_params=0x7f0a0001;
        public static final int menu_refresh=0x7f0a000e;
        public static final int network_disconnected=0x7f0a000d;
        public static final int no_location=0x7f0a0007;
        public static final int no_results=0x7f0a000c;
        public static final int pref_list_network=0x7f0a000f;
        public static final int pref_list_network_cts=0x7f0a0012;
        public static final int pref_list_network_idf=0x7f0a0011;
        public static final int pref_list_network_summary=0x7f0a0010;
        public static final int pref_map=0x7f0a0002;
        public static final int pref_radius=0x7f0a0008;
        public static final int pref_radius_summary=0x7f0a0009;
        public static final int pref_satellite_summary_off=0x7f0a0005;
        public static final int pref_satellite_summary_on=0x7f0a0004;
        public static final int pref_satellite_title=0x7f0a0003;
        public static final int pref_stoparea_summary_off=0x7f0a0016;
        public static final int pref_stoparea_summary_on=0x7f0a0015;
        public static final int pref_stoparea_title=0x7f0a0014;
        public static final int pref_transport=0x7f0a0017;
        public static final int progress_dialog_next_stops=0x7f0a000b;
    }
    public static final class style {
        public static final int Theme_PageIndicatorDefaults=0x7f0b0000;
        public static final int Widget_CirclePageIndicator=0x7f0b0001;
        public static final int Widget_TitlePageIndicator=0x7f0b0002;
    }
    public static final class styleable {
        public static final int[] CirclePageIndicator = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006, 0x7f010007
        };
        public static final int CirclePageIndicator_centered = 0;
        public static final int CirclePageIndicator_fillColor = 1;
        public static final int CirclePageIndicator_radius = 2;
        public static final int CirclePageIndicator_snap = 3;
        public static final int CirclePageIndicator_strokeColor = 4;
        public static final int CirclePageIndicator_strokeWidth = 5;
        public static final int[] TitlePageIndicator = {
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013
        };
        public static final int TitlePageIndicator_clipPadding = 0;
        public static final int TitlePageIndicator_footerColor = 1;
        public static final int TitlePageIndicator_footerIndicatorHeight = 4;
        public static final int TitlePageIndicator_footerIndicatorStyle = 3;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 5;
        public static final int TitlePageIndicator_footerLineHeight = 2;
        public static final int TitlePageIndicator_footerPadding = 6;
        public static final int TitlePageIndicator_selectedBold = 8;
        public static final int TitlePageIndicator_selectedColor = 7;
        public static final int TitlePageIndicator_textColor = 9;
        public static final int TitlePageIndicator_textSize = 10;
        public static final int TitlePageIndicator_titlePadding = 11;
        public static final int[] ViewPagerIndicator = {
            0x7f010000, 0x7f010001
        };
        public static final int ViewPagerIndicator_circlePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_titlePageIndicatorStyle = 1;
    };
    public static final class xml {
        public static final int preferences=0x7f040000;
    };
}
