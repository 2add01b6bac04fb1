package com.galdavel.x2dmap;

public final class R {

    public static final class drawable {
        public static final int bg_pos_blue = 2130837589;
        public static final int bg_pos_red = 2130837590;
        public static final int ele_down = 2130837687;
        public static final int ele_return = 2130837688;
        public static final int ele_up = 2130837689;
        public static final int ic_launcher = 2130838691;
        public static final int logo_default = 2130838791;
        public static final int nav_car = 2130838815;
        public static final int nav_elevator = 2130838816;
        public static final int nav_exit = 2130838817;
        public static final int nav_me = 2130838818;
        public static final int nav_toilets = 2130838819;
        public static final int point_bg = 2130838863;
        public static final int popup_bg = 2130838866;
        public static final int popup_bg_car = 2130838867;
        public static final int popup_iocn_blue_bg = 2130838868;
        public static final int popup_iocn_blue_bg2 = 2130838869;
        public static final int popup_iocn_red_bg = 2130838870;
        public static final int popup_iocn_red_bg2 = 2130838871;
        public static final int popup_toast = 2130838872;
        public static final int popup_txt_white_bg = 2130838873;
        public static final int shape_dot_blue = 2130838927;
        public static final int shape_dot_ele_bg = 2130838928;
        public static final int shape_dot_green = 2130838929;
        public static final int shape_dot_orange = 2130838930;
        public static final int shape_dot_red = 2130838931;
    }

    public static final class color {
        public static final int blue = 2131558424;
    }

    public static final class id {
        public static final int btn_dot = 2131689956;
        public static final int iv_dot = 2131689957;
        public static final int iv_logo = 2131689968;
        public static final int layout_board = 2131689958;
        public static final int tvLocation = 2131689961;
        public static final int textView = 2131689633;
        public static final int tv_logo = 2131689959;
        public static final int tv_pop_location = 2131689967;
        public static final int tv_pop_location_chokepoint = 2131689965;
        public static final int tv_pop_location_elevator = 2131689962;
        public static final int tv_pop_location_exit = 2131689963;
        public static final int tv_pop_location_toilets = 2131689964;
        public static final int tv_pop_location_wash = 2131689966;
        public static final int view_maskElevator0 = 2131690123;
        public static final int view_maskElevator1 = 2131690124;
        public static final int view_maskOther = 2131690122;
        public static final int view_maskParkCar = 2131690121;
        public static final int view_maskParkMe = 2131690120;
        public static final int view_masklocationEnd = 2131690119;
        public static final int view_masklocationMe = 2131690117;
        public static final int view_masklocationSelect = 2131690118;
        public static final int view_nav = 2131690115;
        public static final int view_pop = 2131689960;
        public static final int view_svg = 2131690114;
        public static final int view_touch = 2131690116;
    }

    public static final class layout {
        public static final int layout_popup_ele = 2130968719;
        public static final int layout_popup_location_share_end = 2130968720;
        public static final int layout_popup_location_share_me = 2130968721;
        public static final int layout_popup_location_share_select = 2130968722;
        public static final int layout_popup_other = 2130968723;
        public static final int layout_popup_park_car = 2130968724;
        public static final int layout_popup_park_me = 2130968725;
        public static final int layout_popup_shop_me = 2130968726;
        public static final int layout_popup_shop_select = 2130968727;
        public static final int view_x2dmap = 2130968814;
    }

    public static final class string {
        public static final int app_name = 2131230782;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361915;
        public static final int AppTheme = 2131361918;
    }
}
