package com.bralefen.sdk.square;

public final class R {

    public static final class anim {

        public static final int hj_ui_add_follow_anim = 2131034133;
        /**
         * 上滑出现
         */
        public static final int hj_ui_chat_push_up_in = 2131034134;
        /**
         * 上滑消失
         */
        public static final int hj_ui_chat_push_up_out = 2131034135;
        public static final int hj_ui_dialog_scale_alpha_in = 2131034136;
        public static final int hj_ui_dialog_scale_alpha_out = 2131034137;
        /**
         * 抢红包相关
         */
        public static final int hj_ui_grabpackage_scal_out = 2131034138;
        public static final int hj_ui_grabpackage_scale_anim = 2131034139;
        public static final int hj_ui_header_anim_purple = 2131034140;
        public static final int hj_ui_login_loading = 2131034141;
        public static final int hj_ui_mini_push_up_in = 2131034142;
        public static final int hj_ui_mini_push_up_out = 2131034143;
        public static final int hj_ui_popup_alpha_in = 2131034144;
        public static final int hj_ui_popup_alpha_out = 2131034145;
        public static final int hj_ui_popup_down = 2131034146;
        public static final int hj_ui_popup_fade_out = 2131034147;
        public static final int hj_ui_popup_scale_big_in = 2131034148;
        public static final int hj_ui_popup_scale_small_out = 2131034149;
        public static final int hj_ui_popup_up = 2131034150;
        public static final int hj_ui_push_down_in = 2131034151;
        public static final int hj_ui_push_down_out = 2131034152;
        /**
         * 从底部滑动
         */
        public static final int hj_ui_push_up_in = 2131034153;
        /**
         * 从底部滑动
         */
        public static final int hj_ui_push_up_in200 = 2131034154;
        public static final int hj_ui_push_up_in_fastest = 2131034155;
        public static final int hj_ui_push_up_in_reverse = 2131034156;
        public static final int hj_ui_push_up_out = 2131034157;
        public static final int hj_ui_push_up_out_fastest = 2131034158;
        public static final int hj_ui_push_up_out_reverse = 2131034159;
        public static final int hj_ui_share_popup_show = 2131034160;
        public static final int hj_ui_toast_custom_in = 2131034161;
        public static final int hj_ui_toast_custom_out = 2131034162;
        public static final int live_interact_bottom_push_up_in = 2131034163;
        public static final int live_interact_bottom_push_up_out = 2131034164;
        public static final int live_interact_grabpackage_scal_out = 2131034165;
        public static final int live_interact_grabpackage_scale_anim = 2131034166;
        public static final int live_interact_left_gift_anim_1 = 2131034167;
        public static final int live_interact_left_gift_anim_2 = 2131034168;
        public static final int live_interact_left_gift_anim_3 = 2131034169;
        public static final int live_interact_left_gift_anim_4 = 2131034170;
        public static final int live_interact_push_down_in200 = 2131034171;
        public static final int live_interact_push_down_out200 = 2131034172;
    }

    public static final class attr {

        public static final int hj_ui_contentView = 2130772429;
        public static final int hj_ui_emojiconSize = 2130772408;
        public static final int hj_ui_emojiconTextLength = 2130772410;
        public static final int hj_ui_emojiconTextStart = 2130772409;
        public static final int hj_ui_headerView = 2130772428;
        public static final int hj_ui_isHeaderParallax = 2130772431;
        public static final int hj_ui_payCheck = 2130772427;
        public static final int hj_ui_payIcon = 2130772426;
        public static final int hj_ui_payName = 2130772425;
        public static final int hj_ui_pstsDividerColor = 2130772414;
        public static final int hj_ui_pstsDividerPadding = 2130772417;
        public static final int hj_ui_pstsIndicatorColor = 2130772412;
        public static final int hj_ui_pstsIndicatorHeight = 2130772415;
        public static final int hj_ui_pstsScrollOffset = 2130772419;
        public static final int hj_ui_pstsShouldExpand = 2130772421;
        public static final int hj_ui_pstsTabBackground = 2130772420;
        public static final int hj_ui_pstsTabPaddingLeftRight = 2130772418;
        public static final int hj_ui_pstsTextAllCaps = 2130772422;
        public static final int hj_ui_pstsTextSize = 2130772423;
        public static final int hj_ui_pstsTextStyle = 2130772424;
        public static final int hj_ui_pstsUnderlineColor = 2130772413;
        public static final int hj_ui_pstsUnderlineHeight = 2130772416;
        public static final int hj_ui_riv_border_color = 2130772435;
        public static final int hj_ui_riv_border_width = 2130772434;
        public static final int hj_ui_riv_corner_radius = 2130772433;
        public static final int hj_ui_riv_mutate_background = 2130772436;
        public static final int hj_ui_riv_oval = 2130772437;
        public static final int hj_ui_riv_tile_mode = 2130772438;
        public static final int hj_ui_riv_tile_mode_x = 2130772439;
        public static final int hj_ui_riv_tile_mode_y = 2130772440;
        public static final int hj_ui_show_tips = 2130772432;
        public static final int hj_ui_viewtype = 2130772411;
        public static final int hj_ui_zoomView = 2130772430;
        public static final int layoutManager = 2130772289;
        public static final int reverseLayout = 2130772291;
        public static final int spanCount = 2130772290;

        public static final int stackFromEnd = 2130772292;
    }

    public static final class color {

        public static final int hj_shell_line_color_top = 2131558519;
        public static final int hj_shell_login_black_full = 2131558520;

        public static final int hj_ui_actionbar_bg_color = 2131558521;
        public static final int hj_ui_alpha10_black = 2131558522;
        public static final int hj_ui_alpha10_white = 2131558523;
        public static final int hj_ui_alpha20_black = 2131558524;
        public static final int hj_ui_alpha20_white = 2131558525;
        public static final int hj_ui_alpha30_black = 2131558526;
        public static final int hj_ui_alpha50_black = 2131558527;
        public static final int hj_ui_alpha50_white = 2131558528;
        public static final int hj_ui_alpha70_white = 2131558529;
        public static final int hj_ui_alpha80_black = 2131558530;
        public static final int hj_ui_alpha80_white = 2131558531;
        public static final int hj_ui_alpha8_black = 2131558532;
        public static final int hj_ui_alpha99_comment_bg = 2131558533;
        public static final int hj_ui_black = 2131558534;
        public static final int hj_ui_charge_rmb_color_normal = 2131558535;
        public static final int hj_ui_charge_value_color_normal = 2131558536;
        public static final int hj_ui_chat_bar_back_color = 2131558537;
        public static final int hj_ui_chat_blue = 2131558538;
        public static final int hj_ui_chat_color_bg7 = 2131558539;
        public static final int hj_ui_chat_red = 2131558540;
        public static final int hj_ui_chat_yellow = 2131558541;
        public static final int hj_ui_color_B2 = 2131558542;
        public static final int hj_ui_color_F6 = 2131558543;
        public static final int hj_ui_color_L3 = 2131558544;
        public static final int hj_ui_color_T1 = 2131558545;
        public static final int hj_ui_color_T2 = 2131558546;
        public static final int hj_ui_color_T2_alpha50 = 2131558547;
        public static final int hj_ui_color_T3 = 2131558548;
        public static final int hj_ui_color_T4 = 2131558549;
        public static final int hj_ui_color_T5 = 2131558550;
        public static final int hj_ui_color_alphe = 2131558551;
        public static final int hj_ui_color_black = 2131558552;
        public static final int hj_ui_color_red = 2131558553;
        public static final int hj_ui_color_white = 2131558554;
        public static final int hj_ui_color_white_alph_bg3 = 2131558555;
        public static final int hj_ui_darkgrey = 2131558556;
        public static final int hj_ui_dialog_color_content = 2131558557;
        public static final int hj_ui_dialog_color_line = 2131558558;
        public static final int hj_ui_dialog_color_pressed = 2131558559;
        public static final int hj_ui_dialog_color_title = 2131558560;
        public static final int hj_ui_dialog_color_yellow = 2131558561;

        public static final int hj_ui_dsb_disabled_color = 2131558562;
        public static final int hj_ui_dsb_progress_color = 2131558563;
        public static final int hj_ui_dsb_ripple_color_focused = 2131558564;
        public static final int hj_ui_dsb_ripple_color_pressed = 2131558565;
        public static final int hj_ui_dsb_track_color = 2131558566;

        public static final int hj_ui_fly_anim_me_bg_color = 2131558567;
        public static final int hj_ui_font_color_red = 2131558568;
        public static final int hj_ui_gift_popup_bg = 2131558569;
        public static final int hj_ui_grey = 2131558570;
        public static final int hj_ui_layer_color_1 = 2131558571;
        public static final int hj_ui_layer_color_3 = 2131558572;
        public static final int hj_ui_layer_color_5 = 2131558573;
        public static final int hj_ui_list_item_chat_pressed_bg = 2131558574;
        public static final int hj_ui_main_content_bg_new = 2131558575;
        public static final int hj_ui_main_topbar_bg = 2131558576;
        public static final int hj_ui_me_fragment_item_normal = 2131558577;
        public static final int hj_ui_me_fragment_item_pressed = 2131558578;
        public static final int hj_ui_mian_item_larger_color_black = 2131558579;
        public static final int hj_ui_popup_text_color_num_descrip = 2131558580;
        public static final int hj_ui_red_packet_tab = 2131558581;
        public static final int hj_ui_red_packet_tab_selected = 2131558582;
        public static final int hj_ui_setting_item_color_normal = 2131558583;
        public static final int hj_ui_setting_item_color_pressed = 2131558584;
        public static final int hj_ui_tab_item_bg_normal = 2131558585;
        public static final int hj_ui_tab_item_bg_pressed = 2131558586;
        public static final int hj_ui_tab_text_color_selected = 2131558587;
        public static final int hj_ui_text_color_1 = 2131558588;
        public static final int hj_ui_text_color_2 = 2131558589;
        public static final int hj_ui_text_color_3 = 2131558590;
        public static final int hj_ui_text_color_5 = 2131558591;
        public static final int hj_ui_text_color_7 = 2131558592;
        public static final int hj_ui_text_color_8 = 2131558593;
        public static final int hj_ui_top_bar_right_text_color = 2131558594;
        public static final int hj_ui_transparent = 2131558595;
        public static final int hj_ui_transparents = 2131558596;
        public static final int hj_ui_tv_color_black = 2131558597;
        public static final int hj_ui_user_color_17 = 2131558598;
        public static final int hj_ui_user_color_19 = 2131558599;
        public static final int hj_ui_white = 2131558600;

        public static final int live_interact_alpha30_white = 2131558603;
        public static final int live_interact_color_black_alpha_80 = 2131558604;
        public static final int live_interact_notice_name_color = 2131558605;
        public static final int live_interact_tuhao_enter_name_color = 2131558606;
        public static final int live_interact_tuhao_enter_wrap_color = 2131558607;

        public static final int live_interact_btn_color_dialog_user_black_selector = 2131558715;
        public static final int live_interact_btn_color_dialog_user_white_selector = 2131558716;
        public static final int hj_ui_gift_text_color_selector = 2131558710;
        public static final int live_interact_ic_color_profile_report_selector = 2131558717;
        public static final int hj_ui_dsb_progress_color_list = 2131558707;
        public static final int hj_ui_dsb_ripple_color_list = 2131558708;
        public static final int hj_ui_dsb_track_color_list = 2131558709;

        public static final int hj_ui_main_tab_item_text_color = 2131558711;
        public static final int hj_ui_red_packet_input_number_text = 2131558712;
        public static final int hj_ui_red_packet_input_text_color = 2131558713;
        public static final int hj_ui_red_packet_tab_selector = 2131558714;
    }

    public static final class dimen {

        /**
         * Default screen margins, per the Android Design guidelines.
         */
        public static final int activity_horizontal_margin = 2131296281;
        public static final int activity_vertical_margin = 2131296332;

        /**
         * 车相关座标及尺寸
         */
        public static final int hj_ui_car_shake_margin_top = 2131296479;
        /**
         * 评论列表item高度
         */
        public static final int hj_ui_comment_list_item_height = 2131296480;
        /**
         * list recyclerview 距底部边距
         */
        public static final int hj_ui_detail_listcomment_bottom_margin = 2131296481;
        public static final int hj_ui_detail_listcomment_comemnt_marginleft = 2131296482;
        /**
         * list weiget距左边边距
         */
        public static final int hj_ui_detail_listcomment_marginleft = 2131296483;
        public static final int hj_ui_detail_listcomment_text_marginleft = 2131296484;
        public static final int hj_ui_detail_listcomment_text_paddingright = 2131296485;
        /**
         * 聊天输入框高度
         */
        public static final int hj_ui_edit_input_height = 2131296486;
        /**
         * 表情
         */
        public static final int hj_ui_emojicon_pager_height = 2131296487;
        public static final int hj_ui_emojicon_pager_height_replay = 2131296488;
        /**
         * 结束页相关 头部尺寸
         */
        public static final int hj_ui_finish_view_header_width = 2131296489;
        /**
         * 上浮框距输入框的距离
         */
        public static final int hj_ui_fly_margin_bottom = 2131296490;
        public static final int hj_ui_gift_bottom_bar_height = 2131296491;
        public static final int hj_ui_gift_indicator_height = 2131296492;
        public static final int hj_ui_gift_top_padding_height = 2131296493;
        public static final int hj_ui_hit_gift_keyboard_margin_bottom = 2131296494;
        public static final int hj_ui_hit_gift_margin_bottom = 2131296495;
        public static final int hj_ui_hit_gift_margin_left = 2131296496;
        public static final int hj_ui_income_popwindow_width = 2131296497;
        public static final int hj_ui_indicator_indicator_line_height = 2131296498;
        public static final int hj_ui_indicator_text_margin = 2131296499;
        public static final int hj_ui_indicator_text_width = 2131296500;
        public static final int hj_ui_landscape_margin_bottom = 2131296501;
        public static final int hj_ui_list_item_star_header_margin_right = 2131296502;
        public static final int hj_ui_live_activity_image_height = 2131296503;
        public static final int hj_ui_live_activity_image_width = 2131296504;
        public static final int hj_ui_loading_img_paddingtop = 2131296505;
        public static final int hj_ui_loading_paddingbottom = 2131296506;
        public static final int hj_ui_refresh_cartoon_height = 2131296507;
        public static final int hj_ui_refresh_cartoon_width = 2131296508;
        public static final int hj_ui_secretary_item_height = 2131296509;
        public static final int hj_ui_share_menu_button_margin = 2131296510;
        public static final int hj_ui_top_bar_height = 2131296511;
        public static final int hj_ui_top_tab_height = 2131296512;

        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296513;

        public static final int live_interact_effect_title_margin_top = 2131296520;
        /**
         * 引用和自定义view(canvasView)横向外边距总和，两部分各占1/2
         */
        public static final int live_interact_effect_title_total_padding = 2131296521;
        public static final int live_interact_enter_view_container_height = 2131296522;
        public static final int live_interact_enter_view_height = 2131296523;
        public static final int live_interact_secret_header_size = 2131296524;
        /**
         * 观看密码直播相关 头像距顶
         */
        public static final int live_interact_secret_header_top = 2131296525;
        public static final int live_interact_secret_name_textsize = 2131296526;
        public static final int live_interact_secret_name_top = 2131296527;
        public static final int live_interact_secret_password_error_tv_top = 2131296528;
        public static final int live_interact_secret_password_et_top = 2131296529;
        public static final int live_interact_secret_rcdj_textsize = 2131296530;
        public static final int live_interact_secret_title_textsize = 2131296531;
        public static final int live_interact_secret_title_top = 2131296532;
        public static final int live_interact_secret_type_textsize = 2131296533;
        public static final int live_interact_secret_type_top = 2131296534;
        public static final int live_interact_tuhao_margin_bottom = 2131296535;
    }

    public static final class drawable {

        public static final int hj_interact_dialog_package_bg_detail = 2130837855;
        public static final int hj_live_interact_explore_arrow2 = 2130837856;
        public static final int hj_shell_cursor = 2130837857;
        public static final int hj_shell_eye_off = 2130837858;
        public static final int hj_shell_eye_on = 2130837859;
        public static final int hj_shell_login_btn_disable_round_bg = 2130837860;
        public static final int hj_shell_login_btn_enable_round_bg = 2130837861;
        public static final int hj_shell_login_btn_enable_round_bg_pressed = 2130837862;
        public static final int hj_shell_login_btn_state_bg = 2130837863;
        public static final int hj_shell_login_btn_state_text_color = 2130837864;
        public static final int hj_shell_login_edit_white_round_bg = 2130837865;
        public static final int hj_shell_logo_bralefen = 2130837866;
        public static final int hj_shell_plugin_activity_loading_bitmap = 2130837867;
        public static final int hj_shell_round2_red_btn_bg_disable = 2130837868;
        public static final int hj_shell_round2_red_btn_bg_normal = 2130837869;
        public static final int hj_shell_round2_red_btn_bg_pressed = 2130837870;
        public static final int hj_shell_round2_red_btn_bg_selector = 2130837871;
        public static final int hj_shell_round4_blue_btn_bg_normal = 2130837872;
        public static final int hj_shell_round4_blue_btn_bg_pressed = 2130837873;
        public static final int hj_shell_round4_blue_btn_bg_selector = 2130837874;
        public static final int hj_shell_round4_gray_btn_bg_normal = 2130837875;
        public static final int hj_shell_round4_gray_btn_bg_pressed = 2130837876;
        public static final int hj_shell_round4_gray_btn_bg_selector = 2130837877;
        /**
         * 红色按钮点击态
         */
        public static final int hj_shell_round4_red_btn_bg_normal = 2130837878;
        public static final int hj_shell_round4_red_btn_bg_pressed = 2130837879;
        public static final int hj_shell_round4_red_btn_bg_selector = 2130837880;
        public static final int hj_shell_validate_code_btn_state_text_color = 2130837881;
        public static final int hj_shell_white_rect_bg = 2130837882;
        public static final int hj_shell_white_round_bg = 2130837883;

        public static final int hj_ui_activity_loading_theme = 2130837884;
        /**
         * 头像
         */
        public static final int hj_ui_avatar_1 = 2130837885;
        public static final int hj_ui_avatar_10 = 2130837886;
        public static final int hj_ui_avatar_11 = 2130837887;
        public static final int hj_ui_avatar_12 = 2130837888;
        public static final int hj_ui_avatar_2 = 2130837889;
        public static final int hj_ui_avatar_3 = 2130837890;
        public static final int hj_ui_avatar_4 = 2130837891;
        public static final int hj_ui_avatar_5 = 2130837892;
        public static final int hj_ui_avatar_6 = 2130837893;
        public static final int hj_ui_avatar_7 = 2130837894;
        public static final int hj_ui_avatar_8 = 2130837895;
        public static final int hj_ui_avatar_9 = 2130837896;
        public static final int hj_ui_background_tab = 2130837897;
        public static final int hj_ui_bg_charge = 2130837898;
        public static final int hj_ui_bg_charge_normal = 2130837899;
        public static final int hj_ui_bg_charge_selected = 2130837900;
        public static final int hj_ui_bg_detail_comment_user_color00 = 2130837901;
        public static final int hj_ui_bg_detail_comment_user_color07 = 2130837902;
        public static final int hj_ui_bg_emoji_view_pager = 2130837903;
        public static final int hj_ui_bg_list_item_ranking_selector = 2130837904;
        public static final int hj_ui_bg_payment_btn = 2130837905;
        public static final int hj_ui_black_round_noborder_bg = 2130837906;
        public static final int hj_ui_bottom_tab_item_bg_normal = 2130837907;
        public static final int hj_ui_bottom_tab_item_bg_pressed = 2130837908;
        public static final int hj_ui_bottom_tab_item_bg_selector = 2130837909;
        public static final int hj_ui_btn_begin_live_selector = 2130837910;
        public static final int hj_ui_btn_emoji_delete = 2130837911;
        public static final int hj_ui_btn_list_comment_follow_selector = 2130837912;
        public static final int hj_ui_btn_live_clear_screen_op_selector = 2130837913;
        public static final int hj_ui_btn_live_clear_screen_selector = 2130837914;
        public static final int hj_ui_btn_live_close_bottom_selector = 2130837915;
        public static final int hj_ui_btn_live_close_selector = 2130837916;
        public static final int hj_ui_btn_live_close_top_selector = 2130837917;
        public static final int hj_ui_btn_live_comment_new_selector = 2130837918;
        public static final int hj_ui_btn_live_comment_selector = 2130837919;
        public static final int hj_ui_btn_live_flash_top_op_selector = 2130837920;
        public static final int hj_ui_btn_live_flash_top_selector = 2130837921;
        public static final int hj_ui_btn_live_gift_selector = 2130837922;
        public static final int hj_ui_btn_live_hidedanmaku_selector = 2130837923;
        public static final int hj_ui_btn_live_mute_new_selector = 2130837924;
        public static final int hj_ui_btn_live_mute_op_new_selector = 2130837925;
        public static final int hj_ui_btn_live_secondgroup_selector = 2130837926;
        public static final int hj_ui_btn_live_share_new_selector = 2130837927;
        public static final int hj_ui_btn_live_share_selector = 2130837928;
        public static final int hj_ui_btn_live_showdanmaku_selector = 2130837929;
        public static final int hj_ui_btn_live_switch_top_selector = 2130837930;
        public static final int hj_ui_btn_popup_money_pay = 2130837931;
        public static final int hj_ui_btn_replay_comment_retry_bg = 2130837932;
        public static final int hj_ui_btn_reply_new_edit_face_selector = 2130837933;
        public static final int hj_ui_btn_selector_bottom = 2130837934;
        public static final int hj_ui_btn_selector_single = 2130837935;
        public static final int hj_ui_btn_selector_top = 2130837936;
        public static final int hj_ui_btn_send_bg_selector = 2130837937;
        public static final int hj_ui_car_in = 2130837938;
        public static final int hj_ui_car_out = 2130837939;
        public static final int hj_ui_charge_type_bg = 2130837940;
        public static final int hj_ui_chat_emoji_del_normal = 2130837941;
        public static final int hj_ui_chat_emoji_del_pressed = 2130837942;
        public static final int hj_ui_chat_gif_2333 = 2130837943;
        public static final int hj_ui_chat_gif_2333_s = 2130837944;
        public static final int hj_ui_chat_gif_666 = 2130837945;
        public static final int hj_ui_chat_gif_666_s = 2130837946;
        public static final int hj_ui_chat_gif_no = 2130837947;
        public static final int hj_ui_chat_gif_no_s = 2130837948;
        public static final int hj_ui_chat_gif_ruanmei = 2130837949;
        public static final int hj_ui_chat_gif_ruanmei_s = 2130837950;
        public static final int hj_ui_chat_gif_wow = 2130837951;
        public static final int hj_ui_chat_gif_wow_s = 2130837952;
        public static final int hj_ui_chat_tab_emoji = 2130837953;
        public static final int hj_ui_chat_tab_mimo = 2130837954;
        public static final int hj_ui_comment_send = 2130837955;
        public static final int hj_ui_comment_send_press = 2130837956;
        public static final int hj_ui_cursor = 2130837957;
        /**
         * danmuctrl button background;
         */
        public static final int hj_ui_danmuctrl_normal = 2130837958;
        public static final int hj_ui_danmuctrl_pressed = 2130837959;
        public static final int hj_ui_delete_button = 2130837960;
        public static final int hj_ui_dialog_pay_bg = 2130837961;
        public static final int hj_ui_emoji_select_back = 2130837962;
        public static final int hj_ui_emojiback = 2130837963;
        public static final int hj_ui_explore_arrow_blue = 2130837964;
        public static final int hj_ui_explore_level_icon = 2130837965;
        public static final int hj_ui_explore_tag_live = 2130837966;
        public static final int hj_ui_explore_tag_replay = 2130837967;
        public static final int hj_ui_explore_tag_transparent = 2130837968;
        public static final int hj_ui_explore_tag_video = 2130837969;
        public static final int hj_ui_fight_luck = 2130837970;
        public static final int hj_ui_fly_anim_value_bg = 2130837971;
        public static final int hj_ui_fly_anim_value_bg_me = 2130837972;
        public static final int hj_ui_fly_anim_value_bg_other = 2130837973;
        public static final int hj_ui_fly_item_right_star_icon = 2130837974;
        public static final int hj_ui_fly_item_top_star_icon = 2130837975;
        public static final int hj_ui_gift_activity = 2130837976;
        public static final int hj_ui_gift_default = 2130837977;
        public static final int hj_ui_gift_item_select_selector = 2130837978;
        public static final int hj_ui_hand = 2130837979;
        public static final int hj_ui_head_default = 2130837980;

        public static final int hj_ui_heart0 = 2130837981;
        public static final int hj_ui_heart1 = 2130837982;
        public static final int hj_ui_heart10 = 2130837983;
        public static final int hj_ui_heart11 = 2130837984;
        public static final int hj_ui_heart2 = 2130837985;
        public static final int hj_ui_heart3 = 2130837986;
        public static final int hj_ui_heart4 = 2130837987;
        public static final int hj_ui_heart5 = 2130837988;
        public static final int hj_ui_heart6 = 2130837989;
        public static final int hj_ui_heart7 = 2130837990;
        public static final int hj_ui_heart8 = 2130837991;
        public static final int hj_ui_heart9 = 2130837992;
        public static final int hj_ui_host_bg = 2130837993;

        public static final int hj_ui_host_rank_list_empty_icon = 2130837994;
        public static final int hj_ui_ic_choose = 2130837995;
        public static final int hj_ui_ic_choose_normal = 2130837996;
        public static final int hj_ui_ic_choose_selected = 2130837997;
        public static final int hj_ui_ic_no_focus = 2130837998;

        public static final int hj_ui_ic_pay_alipay = 2130837999;
        public static final int hj_ui_ic_pay_wechat = 2130838000;
        public static final int hj_ui_ic_prepare_location_close = 2130838001;
        public static final int hj_ui_ic_prepare_location_new = 2130838002;
        public static final int hj_ui_ic_prepare_location_new_gray = 2130838003;
        public static final int hj_ui_ic_profile_bg = 2130838004;
        public static final int hj_ui_ic_profile_black = 2130838005;
        public static final int hj_ui_ic_profile_has_blacked = 2130838006;
        public static final int hj_ui_ic_profile_report = 2130838007;
        public static final int hj_ui_ic_red_packet_bg = 2130838008;
        public static final int hj_ui_ic_sex_female = 2130838009;
        public static final int hj_ui_ic_sex_male = 2130838010;
        public static final int hj_ui_ic_video_praise = 2130838011;
        public static final int hj_ui_icon_prepare_location_new_selector = 2130838012;
        public static final int hj_ui_icon_search = 2130838013;
        public static final int hj_ui_icon_star_big_v = 2130838014;
        public static final int hj_ui_icon_star_big_v_org = 2130838015;
        public static final int hj_ui_icon_star_bottom_line = 2130838016;
        public static final int hj_ui_income_bk = 2130838017;
        public static final int hj_ui_income_popwindow_bk = 2130838018;
        public static final int hj_ui_income_right = 2130838019;
        public static final int hj_ui_jump_focus_bg = 2130838020;
        public static final int hj_ui_left_gift_anim_bg = 2130838021;
        public static final int hj_ui_level_1 = 2130838022;
        public static final int hj_ui_level_official = 2130838023;
        public static final int hj_ui_list_item_comment_followed_normal = 2130838024;
        public static final int hj_ui_list_item_comment_followed_pressed = 2130838025;
        public static final int hj_ui_list_item_fragment_me_item = 2130838026;
        public static final int hj_ui_list_item_message_bg = 2130838027;
        public static final int hj_ui_live_arrow_newinfomation = 2130838028;
        public static final int hj_ui_live_button_clearscreen = 2130838029;
        public static final int hj_ui_live_button_clearscreen_new = 2130838030;
        public static final int hj_ui_live_button_clearscreen_new_pressed = 2130838031;
        public static final int hj_ui_live_button_close_bottom = 2130838032;
        public static final int hj_ui_live_button_close_bottom_pressed = 2130838033;
        public static final int hj_ui_live_button_closefullscreen_press = 2130838034;
        public static final int hj_ui_live_button_comment = 2130838035;
        public static final int hj_ui_live_button_comment_new = 2130838036;
        public static final int hj_ui_live_button_comment_new_pressed = 2130838037;
        public static final int hj_ui_live_button_comment_press = 2130838038;
        public static final int hj_ui_live_button_fullscreen = 2130838039;
        public static final int hj_ui_live_button_fullscreen_new = 2130838040;
        public static final int hj_ui_live_button_fullscreen_new_pressed = 2130838041;
        public static final int hj_ui_live_button_fullscreen_press = 2130838042;
        public static final int hj_ui_live_button_like = 2130838043;
        public static final int hj_ui_live_button_like_red = 2130838044;
        public static final int hj_ui_live_button_present = 2130838045;
        public static final int hj_ui_live_button_present_pressed = 2130838046;
        public static final int hj_ui_live_button_second_group = 2130838047;
        public static final int hj_ui_live_button_second_group_pressed = 2130838048;
        public static final int hj_ui_live_button_share = 2130838049;
        public static final int hj_ui_live_button_share_new = 2130838050;
        public static final int hj_ui_live_button_share_press = 2130838051;
        public static final int hj_ui_live_button_sharenew_pressed = 2130838052;
        public static final int hj_ui_live_button_voice_new = 2130838053;
        public static final int hj_ui_live_button_voice_new_pressed = 2130838054;
        public static final int hj_ui_live_button_voice_off_new = 2130838055;
        public static final int hj_ui_live_button_voice_off_new_pressed = 2130838056;
        public static final int hj_ui_live_close = 2130838057;
        public static final int hj_ui_live_close_press = 2130838058;
        public static final int hj_ui_live_close_top = 2130838059;
        public static final int hj_ui_live_close_top_pressed = 2130838060;
        public static final int hj_ui_live_finish__sure_btn = 2130838061;
        public static final int hj_ui_live_flashlight_off_top = 2130838062;
        public static final int hj_ui_live_flashlight_off_top_pressed = 2130838063;
        public static final int hj_ui_live_flashlight_top = 2130838064;
        public static final int hj_ui_live_flashlight_top_pressed = 2130838065;
        public static final int hj_ui_live_follow = 2130838066;
        public static final int hj_ui_live_follow_press = 2130838067;
        public static final int hj_ui_live_follow_selector = 2130838068;
        public static final int hj_ui_live_huajiaodou = 2130838069;
        public static final int hj_ui_live_huajiaodou_gift = 2130838070;
        public static final int hj_ui_live_present_locked = 2130838071;
        public static final int hj_ui_live_profile_location = 2130838072;

        public static final int hj_ui_live_profile_mobile = 2130838073;
        public static final int hj_ui_live_rotate_prepare = 2130838074;
        public static final int hj_ui_live_rotate_top = 2130838075;
        public static final int hj_ui_live_rotate_top_pressed = 2130838076;
        public static final int hj_ui_live_tag_lv10 = 2130838077;
        public static final int hj_ui_loading2 = 2130838078;
        public static final int hj_ui_loading_blue = 2130838079;
        public static final int hj_ui_login_background = 2130838080;
        public static final int hj_ui_login_btn_disable_round_bg = 2130838081;
        public static final int hj_ui_login_btn_enable_round_bg = 2130838082;
        public static final int hj_ui_login_btn_enable_round_bg_pressed = 2130838083;
        public static final int hj_ui_login_btn_state_bg = 2130838084;
        public static final int hj_ui_login_btn_state_text_color = 2130838085;
        public static final int hj_ui_login_loading = 2130838086;
        public static final int hj_ui_logo180 = 2130838087;
        public static final int hj_ui_main_def_bg = 2130838088;
        public static final int hj_ui_mask_down = 2130838089;
        public static final int hj_ui_mask_live_up = 2130838090;
        public static final int hj_ui_menu_item_bg = 2130838091;
        public static final int hj_ui_nav_back_white = 2130838092;
        public static final int hj_ui_nav_back_white_press = 2130838093;
        public static final int hj_ui_nlevel_1 = 2130838094;
        public static final int hj_ui_nlevel_10 = 2130838095;
        public static final int hj_ui_nlevel_11 = 2130838096;
        public static final int hj_ui_nlevel_12 = 2130838097;
        public static final int hj_ui_nlevel_13 = 2130838098;
        public static final int hj_ui_nlevel_14 = 2130838099;
        public static final int hj_ui_nlevel_15 = 2130838100;
        public static final int hj_ui_nlevel_16 = 2130838101;
        public static final int hj_ui_nlevel_17 = 2130838102;
        public static final int hj_ui_nlevel_18 = 2130838103;
        public static final int hj_ui_nlevel_19 = 2130838104;
        public static final int hj_ui_nlevel_2 = 2130838105;
        public static final int hj_ui_nlevel_20 = 2130838106;
        public static final int hj_ui_nlevel_21 = 2130838107;
        public static final int hj_ui_nlevel_22 = 2130838108;
        public static final int hj_ui_nlevel_23 = 2130838109;
        public static final int hj_ui_nlevel_24 = 2130838110;
        public static final int hj_ui_nlevel_3 = 2130838111;
        public static final int hj_ui_nlevel_4 = 2130838112;
        public static final int hj_ui_nlevel_5 = 2130838113;
        public static final int hj_ui_nlevel_6 = 2130838114;
        public static final int hj_ui_nlevel_7 = 2130838115;
        public static final int hj_ui_nlevel_8 = 2130838116;
        public static final int hj_ui_nlevel_9 = 2130838117;
        public static final int hj_ui_pay_list_item_state = 2130838118;

        public static final int hj_ui_payment_value_bg = 2130838119;
        public static final int hj_ui_play_progressbar = 2130838120;
        public static final int hj_ui_playback_play = 2130838121;
        public static final int hj_ui_playback_play_press = 2130838122;
        public static final int hj_ui_playback_play_timeout = 2130838123;
        public static final int hj_ui_playback_play_timeout_press = 2130838124;
        public static final int hj_ui_pop_bg_ban = 2130838125;
        public static final int hj_ui_pop_bg_ban2 = 2130838126;
        public static final int hj_ui_present_box_selected = 2130838127;
        public static final int hj_ui_present_bursts = 2130838128;
        public static final int hj_ui_progress_bar_drawable2 = 2130838129;
        public static final int hj_ui_progress_bar_drawale = 2130838130;
        public static final int hj_ui_rank_list_item_follow_icon = 2130838131;
        public static final int hj_ui_rank_list_item_followed_icon = 2130838132;
        public static final int hj_ui_rank_top1_header_bottom_icon = 2130838133;
        public static final int hj_ui_rank_top1_num_icon = 2130838134;
        public static final int hj_ui_rank_top2_num_icon = 2130838135;
        public static final int hj_ui_rank_top3_num_icon = 2130838136;
        public static final int hj_ui_red2 = 2130838137;
        public static final int hj_ui_refresh = 2130838138;
        public static final int hj_ui_refresh_loading_01 = 2130838139;
        public static final int hj_ui_refresh_loading_02 = 2130838140;
        public static final int hj_ui_refresh_loading_03 = 2130838141;
        public static final int hj_ui_refresh_loading_04 = 2130838142;

        public static final int hj_ui_refresh_loading_05 = 2130838143;
        public static final int hj_ui_refresh_loading_06 = 2130838144;
        public static final int hj_ui_refresh_loading_07 = 2130838145;
        public static final int hj_ui_refresh_loading_08 = 2130838146;
        public static final int hj_ui_refresh_loading_09 = 2130838147;
        public static final int hj_ui_refresh_loading_10 = 2130838148;
        public static final int hj_ui_refresh_loading_11 = 2130838149;
        public static final int hj_ui_refresh_loading_12 = 2130838150;
        public static final int hj_ui_refresh_loading_anim = 2130838151;
        public static final int hj_ui_replay_comment_empty = 2130838152;
        public static final int hj_ui_replay_comment_refresh = 2130838153;
        public static final int hj_ui_replay_comment_retry_normal = 2130838154;
        public static final int hj_ui_replay_comment_retry_press = 2130838155;
        public static final int hj_ui_replay_network = 2130838156;
        public static final int hj_ui_replay_packup = 2130838157;
        public static final int hj_ui_replay_pause_seletor = 2130838158;
        public static final int hj_ui_replay_play_seletor = 2130838159;
        public static final int hj_ui_reply_emoticon_normal = 2130838160;
        public static final int hj_ui_reply_emoticon_pressed = 2130838161;
        public static final int hj_ui_round4_white_btn_bg_selector = 2130838162;
        public static final int hj_ui_round6_black_border_btn_bg_normal = 2130838163;
        public static final int hj_ui_round6_black_btn_bg_normal = 2130838164;
        public static final int hj_ui_round8_white_btn_bg_normal = 2130838165;
        public static final int hj_ui_seek_thumb = 2130838166;
        public static final int hj_ui_setting_item_background_color_selector = 2130838167;
        public static final int hj_ui_tab_text_color = 2130838168;
        public static final int hj_ui_toast_frame = 2130838169;
        public static final int hj_ui_top_back_selector = 2130838170;
        public static final int hj_ui_tv_color_close = 2130838171;
        public static final int hj_ui_upload_progressbar = 2130838172;

        public static final int live_emoji_aixin = 2130838397;
        public static final int live_emoji_baiyan = 2130838398;
        public static final int live_emoji_bianbian = 2130838399;
        public static final int live_emoji_bizui = 2130838400;
        public static final int live_emoji_bukaixin = 2130838401;
        public static final int live_emoji_bushaung = 2130838402;
        public static final int live_emoji_chanzui = 2130838403;
        public static final int live_emoji_ciya = 2130838404;
        public static final int live_emoji_dahan = 2130838405;
        public static final int live_emoji_daku = 2130838406;
        public static final int live_emoji_dangao = 2130838407;
        public static final int live_emoji_daxiao = 2130838408;
        public static final int live_emoji_diaoxie = 2130838409;
        public static final int live_emoji_emo = 2130838410;
        public static final int live_emoji_fadai = 2130838411;
        public static final int live_emoji_fahuo = 2130838412;
        public static final int live_emoji_fan = 2130838413;
        public static final int live_emoji_fendou = 2130838414;
        public static final int live_emoji_fengle = 2130838415;
        public static final int live_emoji_ganmao = 2130838416;
        public static final int live_emoji_haixiu = 2130838417;
        public static final int live_emoji_han = 2130838418;
        public static final int live_emoji_hanxiao = 2130838419;
        public static final int live_emoji_haqian = 2130838420;
        public static final int live_emoji_huachi = 2130838421;
        public static final int live_emoji_ic = 2130838422;
        public static final int live_emoji_jingkong = 2130838423;
        public static final int live_emoji_jingya = 2130838424;
        public static final int live_emoji_kafei = 2130838425;
        public static final int live_emoji_koubi = 2130838426;
        public static final int live_emoji_ku = 2130838427;
        public static final int live_emoji_kuaikule = 2130838428;
        public static final int live_emoji_kulou = 2130838429;
        public static final int live_emoji_lanqiu = 2130838430;
        public static final int live_emoji_liuhan = 2130838431;
        public static final int live_emoji_liulei = 2130838432;
        public static final int live_emoji_maomi = 2130838433;
        public static final int live_emoji_meigui = 2130838434;
        public static final int live_emoji_meishuixing = 2130838435;
        public static final int live_emoji_piezui = 2130838436;
        public static final int live_emoji_pijiu = 2130838437;
        public static final int live_emoji_qiang = 2130838438;
        public static final int live_emoji_qiguai = 2130838439;
        public static final int live_emoji_qinqin = 2130838440;
        public static final int live_emoji_qiqiu = 2130838441;
        public static final int live_emoji_ruo = 2130838442;
        public static final int live_emoji_shandian = 2130838443;
        public static final int live_emoji_shengqi = 2130838444;
        public static final int live_emoji_shuai = 2130838445;
        public static final int live_emoji_shuijiao = 2130838446;
        public static final int live_emoji_touxiao = 2130838447;
        public static final int live_emoji_tu = 2130838448;
        public static final int live_emoji_tushe = 2130838449;
        public static final int live_emoji_weixiao = 2130838450;
        public static final int live_emoji_woshou = 2130838451;
        public static final int live_emoji_xigua = 2130838452;
        public static final int live_emoji_xinsui = 2130838453;
        public static final int live_emoji_xiong = 2130838454;
        public static final int live_emoji_xu = 2130838455;
        public static final int live_emoji_youxian = 2130838456;
        public static final int live_emoji_yukuai = 2130838457;
        public static final int live_emoji_yun = 2130838458;
        public static final int live_emoji_zhouma = 2130838459;
        public static final int live_emoji_zhuakuang = 2130838460;
        public static final int live_emoji_zuichun = 2130838461;
        public static final int live_emoji_zuqiu = 2130838462;
        public static final int live_interact_airplain_1 = 2130838463;
        public static final int live_interact_airplain_2 = 2130838464;
        public static final int live_interact_bg_big_gift_anim = 2130838465;
        public static final int live_interact_bg_gift_notice = 2130838466;
        public static final int live_interact_bg_gift_notice_silver = 2130838467;
        public static final int live_interact_bg_tail = 2130838468;
        /**
         * 大礼物
         */
        public static final int live_interact_big_gift_highlight = 2130838469;
        /**
         * 拆红包
         */
        public static final int live_interact_btn_dialog_openpackage_selector = 2130838470;
        public static final int live_interact_btn_dialog_user_black_selector = 2130838471;
        public static final int live_interact_btn_dialog_user_white_selector = 2130838472;
        public static final int live_interact_btn_live_close_top_selector = 2130838473;
        public static final int live_interact_btn_selector_bottom = 2130838474;
        public static final int live_interact_btn_selector_middle = 2130838475;
        public static final int live_interact_btn_selector_single = 2130838476;
        public static final int live_interact_btn_selector_top = 2130838477;
        public static final int live_interact_bujiadi_car = 2130838478;
        public static final int live_interact_bujiadi_light = 2130838479;
        public static final int live_interact_car_1 = 2130838480;
        public static final int live_interact_car_3 = 2130838481;
        public static final int live_interact_car_5 = 2130838482;
        public static final int live_interact_car_7 = 2130838483;
        public static final int live_interact_car_8 = 2130838484;
        public static final int live_interact_car_level = 2130838485;
        public static final int live_interact_car_wheel_level = 2130838486;
        public static final int live_interact_custom_dialog_bg = 2130838487;
        public static final int live_interact_custom_dialog_left_btn = 2130838488;
        public static final int live_interact_custom_dialog_right_btn = 2130838489;
        public static final int live_interact_emoticon_1 = 2130838490;
        public static final int live_interact_emoticon_10 = 2130838491;
        public static final int live_interact_emoticon_11 = 2130838492;
        public static final int live_interact_emoticon_12 = 2130838493;
        public static final int live_interact_emoticon_13 = 2130838494;
        public static final int live_interact_emoticon_14 = 2130838495;
        public static final int live_interact_emoticon_15 = 2130838496;
        public static final int live_interact_emoticon_16 = 2130838497;
        public static final int live_interact_emoticon_17 = 2130838498;
        public static final int live_interact_emoticon_18 = 2130838499;
        public static final int live_interact_emoticon_19 = 2130838500;
        public static final int live_interact_emoticon_2 = 2130838501;
        public static final int live_interact_emoticon_20 = 2130838502;
        public static final int live_interact_emoticon_21 = 2130838503;
        public static final int live_interact_emoticon_22 = 2130838504;
        public static final int live_interact_emoticon_23 = 2130838505;
        public static final int live_interact_emoticon_24 = 2130838506;
        public static final int live_interact_emoticon_25 = 2130838507;
        public static final int live_interact_emoticon_26 = 2130838508;
        public static final int live_interact_emoticon_27 = 2130838509;
        public static final int live_interact_emoticon_3 = 2130838510;
        public static final int live_interact_emoticon_4 = 2130838511;
        public static final int live_interact_emoticon_5 = 2130838512;
        public static final int live_interact_emoticon_6 = 2130838513;
        public static final int live_interact_emoticon_7 = 2130838514;
        public static final int live_interact_emoticon_8 = 2130838515;
        public static final int live_interact_emoticon_9 = 2130838516;
        /**
         * 连击
         */
        public static final int live_interact_gift_burst_send = 2130838517;
        public static final int live_interact_gift_default = 2130838518;
        public static final int live_interact_ic_gift_notice = 2130838519;
        public static final int live_interact_ic_gift_notice_silver = 2130838520;
        public static final int live_interact_ic_message_office = 2130838521;
        public static final int live_interact_ic_prepare_secret_lock = 2130838522;
        public static final int live_interact_ic_prepare_secret_unlock = 2130838523;
        public static final int live_interact_ic_profile_black_pressed = 2130838524;
        public static final int live_interact_ic_profile_black_selector = 2130838525;
        public static final int live_interact_ic_profile_has_blacked_pressed = 2130838526;
        public static final int live_interact_ic_profile_has_blacked_selector = 2130838527;
        public static final int live_interact_ic_profile_report_pressed = 2130838528;
        public static final int live_interact_ic_profile_report_selector = 2130838529;
        public static final int live_interact_light = 2130838530;
        public static final int live_interact_live_close_top = 2130838531;
        public static final int live_interact_live_close_top_pressed = 2130838532;
        public static final int live_interact_live_profile_close = 2130838533;
        public static final int live_interact_lunzi_0 = 2130838534;
        public static final int live_interact_lunzi_3 = 2130838535;
        public static final int live_interact_lunzi_6 = 2130838536;
        /**
         * 拆红包
         */
        public static final int live_interact_open_a_red_envelope = 2130838537;
        public static final int live_interact_open_a_red_envelope_down = 2130838538;
        public static final int live_interact_progress_bar = 2130838539;
        public static final int live_interact_qiubite = 2130838540;
        public static final int live_interact_qiubite_arrow = 2130838541;
        public static final int live_interact_qiubite_flower = 2130838542;
        public static final int live_interact_qiubite_heart = 2130838543;
        public static final int live_interact_qiubite_smoke = 2130838544;
        public static final int live_interact_red = 2130838545;
        public static final int live_interact_red_done = 2130838546;
        public static final int live_interact_red_packet_item_bg = 2130838547;
        public static final int live_interact_red_packet_send_selector = 2130838548;
        public static final int live_interact_secret_back_btn_disable_round_bg = 2130838549;
        public static final int live_interact_secret_back_btn_enable_round_bg = 2130838550;
        public static final int live_interact_secret_back_btn_enable_round_bg_pressed = 2130838551;
        public static final int live_interact_secret_back_btn_state_bg = 2130838552;
        public static final int live_interact_secret_back_btn_state_text_color = 2130838553;
        public static final int live_interact_secret_edit_white_round_bg = 2130838554;
        public static final int live_interact_secret_send_fail = 2130838555;
        public static final int live_interact_secret_send_success = 2130838556;
        public static final int live_interact_star = 2130838557;
        public static final int live_interact_tiaofu_clip = 2130838558;
        public static final int live_interact_tiaofu_juanzhou = 2130838559;
        public static final int live_interact_top_or_bottom_line = 2130838560;
        public static final int live_interact_tuhao_building = 2130838561;
        public static final int live_interact_tuhao_cloud = 2130838562;
        public static final int live_interact_tuhao_plane = 2130838563;
        public static final int live_interact_tuhao_tiaofu = 2130838564;
        public static final int live_interact_white_round_noborder_bg = 2130838565;
        public static final int live_interact_xiongche_in = 2130838566;
        public static final int live_interact_xiongche_light = 2130838567;
        public static final int live_interact_xiongche_out = 2130838568;
        public static final int live_interact_xiongche_weixin = 2130838569;
        public static final int live_interact_xiongche_weiyan = 2130838570;
        public static final int live_interact_yellow_cursor = 2130838571;

    }

    public static final class id {

        public static final int actionbar_view_layout = 2131624865;

        public static final int activity_webview_loading = 2131624950;
        public static final int agreement = 2131624945;
        public static final int agreement1 = 2131624946;
        public static final int agreement2 = 2131624947;
        public static final int ali_payment_built_in_layout = 2131624921;
        public static final int ali_payment_list_view = 2131624920;
        public static final int ali_payment_loading_view = 2131624919;
        public static final int ali_payment_network_error_view = 2131624918;
        public static final int arrow = 2131625219;

        public static final int background_image = 2131625331;
        /**
         * 礼物相关
         */
        public static final int big_gift_anim_view = 2131624820;
        public static final int big_gift_container = 2131624819;
        public static final int big_gift_image = 2131625167;
        public static final int big_gift_title = 2131625166;

        public static final int bjd_car = 2131625168;
        public static final int bjd_light = 2131625169;
        public static final int black_loading_text = 2131624964;
        public static final int blank = 2131625208;
        public static final int bottom_line_view = 2131625300;
        public static final int btn_cancel = 2131623942;
        public static final int btn_close = 2131625278;
        public static final int btn_comment = 2131624870;
        public static final int btn_confirm = 2131624971;
        public static final int btn_face = 2131625213;
        public static final int btn_follow = 2131625296;
        public static final int btn_hide_comment = 2131624872;
        public static final int btn_present_gift = 2131624871;
        public static final int btn_send = 2131625212;
        public static final int btn_share = 2131624837;
        public static final int btn_text_ctrl = 2131625210;
        public static final int car_in_view = 2131625170;
        public static final int car_out_view = 2131625174;
        public static final int car_shake_container = 2131625171;
        public static final int car_shake_view = 2131625172;
        public static final int car_wheel_view = 2131625173;


        public static final int charge_pack_0 = 2131624908;
        public static final int charge_pack_1 = 2131624909;
        public static final int charge_pack_2 = 2131624910;
        public static final int charge_pack_3 = 2131624911;
        public static final int charge_pack_4 = 2131624912;

        public static final int charge_pack_rmb = 2131624931;
        public static final int charge_pack_value = 2131624930;
        public static final int charge_rmb = 2131624936;
        public static final int charge_submit_btn = 2131624916;
        public static final int charge_type_ali = 2131624915;

        public static final int charge_type_icon = 2131624932;
        public static final int charge_type_name = 2131624933;
        public static final int charge_type_radio = 2131624934;
        public static final int charge_type_wx = 2131624914;
        public static final int charge_value = 2131624935;
        /**
         * 聊天布局
         */
        public static final int chat_comment = 2131625292;
        public static final int chat_enjimotion_layout = 2131625007;
        public static final int chat_enjimotion_viewpager = 2131625008;
        public static final int chat_enjimotion_viewpager_coucor = 2131625010;
        public static final int chat_enjimotion_viewpager_tab = 2131625009;
        public static final int chat_level = 2131625291;

        public static final int circle_burst_view = 2131625282;
        public static final int clamp = 2131624088;
        public static final int code_et = 2131624952;
        public static final int code_iv = 2131624961;
        public static final int comment = 2131625294;

        public static final int common_loading_text = 2131624968;
        public static final int container_layout = 2131625334;
        public static final int content = 2131624048;

        public static final int content_layout = 2131624978;
        public static final int custom_charge_view = 2131624913;
        public static final int detail_listview = 2131625277;
        public static final int dialog_content_tv = 2131624958;
        public static final int dialog_title_layout = 2131624956;
        public static final int dialog_title_tv = 2131624957;

        public static final int dlg_cancle = 2131624809;
        public static final int dlg_divider = 2131624938;
        public static final int dlg_ok = 2131624808;
        public static final int dlg_refbar = 2131625329;
        public static final int dlg_text_info = 2131625330;
        public static final int dlg_title = 2131624937;
        public static final int dlg_title0 = 2131624807;
        public static final int edit = 2131625211;
        public static final int edit_content = 2131625242;
        public static final int edit_num = 2131625240;
        public static final int edit_packet_num = 2131625237;
        public static final int edit_password = 2131625321;
        public static final int edit_price = 2131625323;
        public static final int effectView = 2131624821;
        public static final int effect_gift_title = 2131625206;
        public static final int emoji_pager = 2131625207;
        public static final int emoji_viewpager = 2131625215;
        public static final int empty_error = 2131624965;
        public static final int empty_iv = 2131625228;
        public static final int enter_text = 2131625394;
        public static final int face_imageview = 2131624973;
        public static final int face_imageview_vip = 2131624974;
        public static final int face_layout = 2131624972;

        public static final int fans_num_tv = 2131625186;
        public static final int flower = 2131625220;
        public static final int fly_anim_avatar = 2131625224;

        public static final int fly_anim_layout = 2131625221;
        public static final int fly_anim_right_star_iv = 2131625223;

        public static final int fly_anim_top_star_iv = 2131625226;
        public static final int fly_anim_username = 2131625225;

        public static final int fly_anim_value = 2131625222;
        public static final int fly_level_view = 2131625227;

        public static final int fly_view_1 = 2131624816;
        public static final int fly_view_2 = 2131624817;
        public static final int focus_empty_view = 2131625233;
        public static final int focus_loading_view = 2131625232;
        public static final int focus_network_error_view = 2131625231;
        public static final int follow_tip = 2131625295;
        public static final int frag_emojiedit = 2131624831;
        /**
         * 礼物标签
         */
        public static final int gift_bg = 2131625293;
        public static final int gift_pager_view = 2131625281;
        public static final int gift_view = 2131624832;

        public static final int goto_bralefen_btn = 2131624954;
        public static final int gradual_list = 2131625248;
        public static final int head_huajiaodou = 2131625203;
        public static final int head_num = 2131625202;

        public static final int head_title = 2131624810;
        public static final int head_tv_desc = 2131625201;
        public static final int head_tv_username = 2131625199;
        public static final int head_user_head = 2131625275;
        public static final int header_bottom_iv = 2131625190;
        public static final int header_riv = 2131625256;
        public static final int header_rl = 2131625262;
        public static final int heart = 2131625216;

        public static final int hj_ui_explore_banner_tag_id = 2131623968;
        public static final int hj_ui_image_head_id = 2131623969;
        public static final int hj_ui_scrollview = 2131623970;
        public static final int home_empty_error_tv = 2131624966;
        public static final int home_tab = 2131625299;
        public static final int host_location_tv = 2131625192;

        public static final int hs_title = 2131625325;
        public static final int image_bg = 2131624875;
        public static final int img_activity = 2131625253;
        public static final int img_bursts = 2131625252;
        public static final int img_gift = 2131625251;
        public static final int img_header = 2131624885;
        public static final int img_header_guard = 2131625189;
        public static final int img_huajiaodou = 2131625245;
        public static final int img_icon = 2131625175;
        public static final int img_loading = 2131624977;
        public static final int img_normal = 2131624980;
        public static final int img_ready = 2131624981;
        public static final int img_refresh = 2131624982;
        public static final int img_sex = 2131625183;
        public static final int incom_num = 2131625247;

        public static final int indicator = 2131624329;

        public static final int item_touch_helper_previous_elevation = 2131623972;

        public static final int jump_follow_btn = 2131625230;
        public static final int jump_follow_text = 2131625229;
        public static final int kick_tv = 2131625198;
        public static final int layout_Page_Pre = 2131625265;
        public static final int layout_Page_detail = 2131625274;
        public static final int layout_Viewothers = 2131625271;
        public static final int layout_account = 2131625239;
        public static final int layout_bg = 2131624990;
        public static final int layout_bottom = 2131624903;
        public static final int layout_camera = 2131624992;
        public static final int layout_cancel = 2131624994;
        public static final int layout_close = 2131624823;
        public static final int layout_content = 2131624897;
        public static final int layout_gift_say_container = 2131625195;
        public static final int layout_guard = 2131625188;
        public static final int layout_head = 2131625276;
        public static final int layout_incom_main = 2131625244;
        public static final int layout_income = 2131624826;
        public static final int layout_location = 2131624847;
        public static final int layout_main = 2131624895;
        public static final int layout_menu = 2131624857;
        public static final int layout_phone_model = 2131625193;
        public static final int layout_photo = 2131624979;
        public static final int layout_photo_container = 2131625250;
        public static final int layout_pick = 2131624993;
        public static final int layout_popmenu = 2131624991;
        public static final int layout_recharge = 2131625279;
        public static final int layout_red_packet_number = 2131625236;
        public static final int layout_root = 2131625311;
        public static final int layout_search = 2131625298;
        public static final int layout_tips = 2131624983;
        public static final int left_anim_avatar = 2131625284;
        public static final int left_anim_gift = 2131625286;
        public static final int left_anim_gift_container = 2131625287;
        public static final int left_anim_gift_image = 2131625288;
        public static final int left_anim_multi_view = 2131625290;
        public static final int left_anim_redpacket_image = 2131625289;
        public static final int left_anim_user_layout = 2131625283;
        public static final int left_anim_username = 2131625285;
        public static final int left_anim_view_1 = 2131624814;
        public static final int left_anim_view_2 = 2131624815;
        public static final int left_btn = 2131624959;
        public static final int level_back_btn = 2131625384;
        public static final int level_head_iv = 2131625380;
        public static final int level_layout = 2131625377;
        public static final int level_limit_layout = 2131625382;
        public static final int level_limit_tv = 2131625383;
        public static final int level_name_tv = 2131625381;
        public static final int level_num = 2131625395;
        public static final int level_num_tv = 2131625386;
        public static final int level_title_tv = 2131625378;
        public static final int level_type_tv = 2131625379;
        public static final int level_up_tips = 2131625385;
        public static final int light = 2131625397;

        public static final int list_view = 2131624280;
        public static final int loading = 2131624051;
        public static final int loading_container = 2131624985;
        public static final int loading_progressbar = 2131624967;
        public static final int loading_view = 2131624948;
        public static final int login_account = 2131624962;
        public static final int login_loading = 2131624963;
        public static final int message = 2131625002;
        public static final int message_actionbar_layout = 2131625260;
        public static final int mirror = 2131624089;
        public static final int mobile_et = 2131624940;
        public static final int mobile_tv = 2131624951;

        public static final int name_live_label_one = 2131623981;
        public static final int name_live_label_two = 2131623982;
        public static final int name_ll = 2131625263;
        public static final int name_tv = 2131625257;
        public static final int next_btn = 2131624944;

        public static final int notice_bg_view = 2131625302;
        public static final int notice_container = 2131625304;
        public static final int notice_gift_icon = 2131625308;
        public static final int notice_gift_title = 2131625305;
        public static final int notice_ic_view = 2131625303;
        public static final int password_ask_for_tv = 2131625343;
        public static final int password_error_tv = 2131625340;
        public static final int password_et = 2131625341;
        public static final int password_head_iv = 2131625338;
        public static final int password_layout = 2131625335;
        public static final int password_name_tv = 2131625339;
        public static final int password_no_pwd_tv = 2131625342;
        public static final int password_title_tv = 2131625336;
        public static final int password_type_tv = 2131625337;
        public static final int password_watch_live_btn = 2131625344;
        public static final int payment_exchange_rate = 2131624922;
        public static final int payment_input_rmb_value = 2131624923;
        public static final int payment_item_gift = 2131624928;
        public static final int payment_item_layout = 2131624926;
        public static final int payment_item_value = 2131624929;
        public static final int payment_item_virtual_value = 2131624927;
        public static final int payment_other_pay_btn = 2131624925;

        public static final int payment_top_bar = 2131624906;
        public static final int payment_total_tv = 2131624907;
        public static final int payment_virtual_value = 2131624924;
        public static final int plane_1 = 2131625309;
        public static final int plane_2 = 2131625310;
        public static final int play_bottom_layout = 2131624812;
        public static final int play_comment_listview = 2131624813;
        public static final int play_host = 2131624873;
        public static final int pre_btn_open = 2131625270;
        public static final int pre_tv_desc = 2131625268;
        public static final int pre_tv_finish = 2131625269;
        public static final int pre_tv_username = 2131625267;
        public static final int pre_tv_viewothers = 2131625272;
        public static final int pre_user_head = 2131625266;
        public static final int progress_loading = 2131625234;
        public static final int pwd_et = 2131624941;
        public static final int pwd_safey_tv = 2131624943;
        public static final int pwd_visible_iv = 2131624942;

        public static final int qiubite = 2131625218;
        public static final int rank_num_iv = 2131625261;
        public static final int rank_num_tv = 2131625255;
        public static final int red_bg = 2131624552;
        public static final int red_packet_amount = 2131625332;
        public static final int repeat = 2131624090;
        public static final int replay_play = 2131624881;
        public static final int replay_progress = 2131624904;
        public static final int replay_seek = 2131624905;

        public static final int report_1 = 2131624996;
        public static final int report_2 = 2131624997;
        public static final int report_3 = 2131624998;
        public static final int report_4 = 2131624999;
        public static final int report_5 = 2131625000;
        public static final int report_cancel = 2131625001;
        /**
         * 举报界面布局
         */
        public static final int report_layout = 2131624995;

        public static final int request_password_back_tv = 2131625366;
        public static final int request_password_before_send_layout = 2131625349;
        public static final int request_password_et = 2131625353;
        public static final int request_password_et_bottom = 2131625355;
        public static final int request_password_et_layout = 2131625352;
        public static final int request_password_et_num_tv = 2131625354;
        public static final int request_password_et_top = 2131625351;
        public static final int request_password_layout = 2131625345;
        public static final int request_password_name_tv = 2131625350;
        public static final int request_password_send_btn = 2131625365;
        public static final int request_password_send_failure_iv = 2131625363;
        public static final int request_password_send_failure_layout = 2131625362;
        public static final int request_password_send_failure_tv = 2131625364;
        public static final int request_password_send_layout = 2131625348;
        public static final int request_password_send_success_iv = 2131625360;
        public static final int request_password_send_success_layout = 2131625359;
        public static final int request_password_send_success_tv = 2131625361;
        public static final int request_password_sending_layout = 2131625356;
        public static final int request_password_sending_pb = 2131625357;
        public static final int request_password_sending_tv = 2131625358;
        public static final int request_password_title_tv = 2131625346;
        public static final int request_password_type_tv = 2131625347;
        public static final int resend_code_btn = 2131624953;
        public static final int right_btn = 2131624960;
        public static final int right_tv = 2131625301;

        public static final int root_finish_view = 2131624874;
        public static final int root_interact = 2131624869;
        public static final int root_layout = 2131624955;
        public static final int root_view = 2131624811;
        public static final int score_ll = 2131625264;
        public static final int score_title = 2131625259;
        public static final int score_tv = 2131625258;
        public static final int search_footer_layout = 2131624975;
        public static final int search_result_alert_img = 2131624988;
        public static final int search_result_alert_layout = 2131624986;
        public static final int search_result_alert_tv = 2131624987;
        public static final int secret_live = 2131625333;
        public static final int signature_tv = 2131625191;
        public static final int silence_tv = 2131625197;
        public static final int smoke = 2131625217;
        public static final int star = 2131625396;
        public static final int text_host_follow = 2131625178;
        public static final int text_host_icon = 2131625176;
        public static final int text_host_time = 2131625177;
        public static final int text_bralefen_tips = 2131625246;
        public static final int ticket_head_iv = 2131625370;
        public static final int ticket_hjd_balance_tv = 2131625376;
        public static final int ticket_layout = 2131625367;
        public static final int ticket_limit_layout = 2131625372;
        public static final int ticket_name_tv = 2131625371;
        public static final int ticket_price_tv = 2131625373;
        public static final int ticket_recharge_tv = 2131625375;
        public static final int ticket_title_tv = 2131625368;
        public static final int ticket_type_tv = 2131625369;
        public static final int ticket_watch_live_btn = 2131625374;
        public static final int tip = 2131625297;
        public static final int tool_layout = 2131625209;
        public static final int top_bar_center_top_tv = 2131625004;
        public static final int top_bar_left_btn = 2131625003;
        public static final int top_bar_right_btn = 2131625005;
        public static final int top_bar_right_img = 2131625006;
        public static final int top_header_ll = 2131625179;
        public static final int topbar_view = 2131624939;
        public static final int tuhao_building = 2131625389;
        public static final int tuhao_building2 = 2131625390;
        public static final int tuhao_cloud = 2131625387;
        public static final int tuhao_cloud2 = 2131625388;
        public static final int tuhao_juanzhou = 2131625392;
        public static final int tuhao_plane = 2131625393;
        public static final int tuhao_tiaofu = 2131625391;
        public static final int tv_account = 2131625241;
        public static final int tv_cancel = 2131625316;
        public static final int tv_close = 2131625324;
        public static final int tv_content = 2131624462;
        public static final int tv_description = 2131625254;
        public static final int tv_focus_num = 2131625185;
        public static final int tv_income_pop = 2131625328;
        public static final int tv_level = 2131625319;
        public static final int tv_level_fifteen = 2131625314;
        public static final int tv_level_five = 2131625312;
        public static final int tv_level_ten = 2131625313;
        public static final int tv_level_twenty = 2131625315;
        public static final int tv_live_hour_people_num = 2131625238;
        public static final int tv_luck_icon = 2131625200;
        public static final int tv_name = 2131624177;
        public static final int tv_num = 2131624277;
        public static final int tv_password = 2131625317;
        public static final int tv_phone_model = 2131625194;
        public static final int tv_public_live = 2131625320;
        public static final int tv_recharge = 2131625243;
        public static final int tv_report = 2131625187;
        public static final int tv_say = 2131625196;
        public static final int tv_send = 2131624300;
        public static final int tv_status = 2131624446;
        public static final int tv_sure = 2131625322;
        public static final int tv_text_num = 2131625280;
        public static final int tv_ticket = 2131625318;
        public static final int tv_tip_packet_limits = 2131625235;
        public static final int tv_tips = 2131624976;
        public static final int tv_title = 2131623995;
        public static final int tv_user_id = 2131625181;
        public static final int tv_username = 2131625205;

        public static final int txt_charge_pay_info = 2131624917;
        public static final int txt_content = 2131624970;
        public static final int txt_title = 2131624969;
        public static final int unread_tip = 2131625249;
        public static final int user_agreen_webview = 2131624949;
        public static final int user_head = 2131625204;
        public static final int user_head_iv = 2131625180;
        public static final int user_horizonl_list_layout = 2131624828;
        public static final int user_icon = 2131624496;
        public static final int user_iv = 2131625165;
        public static final int user_level_view = 2131625182;
        public static final int username_tv = 2131625184;
        public static final int view_bottom = 2131624984;
        public static final int view_disable = 2131625214;
        public static final int view_empty_gift = 2131625306;
        public static final int view_empty_hot = 2131625307;
        public static final int view_icon = 2131625273;
        public static final int view_line = 2131625326;
        public static final int view_pager = 2131623998;
        public static final int vp_stars = 2131625327;
        public static final int watches_top_layout = 2131624822;
        public static final int works_loading_layout = 2131624989;
        public static final int xiongche = 2131625400;
        public static final int xiongche_in = 2131625401;
        public static final int xiongche_light = 2131625402;
        public static final int xiongche_weixin = 2131625399;
        public static final int xiongche_weiyan = 2131625398;
    }

    public static final class layout {

        public static final int activity_main = 2130968646;
        public static final int hj_live_interact_dialog_list_item_end = 2130968883;
        public static final int hj_live_interact_dialog_list_item_first = 2130968884;
        /**
         * Bralefen Pay Layout Id
         */
        public static final int hj_pay_activity_payment_new = 2130968898;
        public static final int hj_pay_activity_payment_partner = 2130968899;
        public static final int hj_pay_ali_payment_fragment = 2130968900;
        public static final int hj_pay_ali_payment_item = 2130968901;
        public static final int hj_pay_charge_divider = 2130968902;

        public static final int hj_pay_charge_pack_view = 2130968903;
        public static final int hj_pay_charge_type_layout = 2130968904;
        public static final int hj_pay_charge_view = 2130968905;
        public static final int hj_pay_dialog_pay_failed = 2130968906;
        public static final int hj_pay_wei_xin_payment_layout = 2130968907;
        public static final int hj_shell_activity_register_view = 2130968908;
        public static final int hj_shell_activity_user_agreement = 2130968909;
        public static final int hj_shell_activity_validate_code_view = 2130968910;
        public static final int hj_shell_dialog_bind_view = 2130968911;
        public static final int hj_shell_dialog_validate_code_view = 2130968912;
        public static final int hj_shell_login_blackfull = 2130968913;
        public static final int hj_shell_login_hj = 2130968914;
        /**
         * LoginView Layout Id
         */
        public static final int hj_shell_login_view = 2130968915;
        public static final int hj_ui_activity_h5_inner = 2130968916;
        /**
         * 黑色背景Loading
         */
        public static final int hj_ui_black_bg_loading_view = 2130968917;
        /**
         * ErrorView For Data Layout Id
         */
        public static final int hj_ui_common_error_view = 2130968918;
        /**
         * Common Loading Layout
         */
        public static final int hj_ui_common_loading_view = 2130968919;
        public static final int hj_ui_dialog_tip = 2130968920;
        public static final int hj_ui_dialog_tip_onebutton = 2130968921;
        public static final int hj_ui_item_face = 2130968922;
        public static final int hj_ui_listview_footer_refresh = 2130968923;
        public static final int hj_ui_listview_header = 2130968924;
        public static final int hj_ui_listview_header_cartoon = 2130968925;
        public static final int hj_ui_loading = 2130968926;
        public static final int hj_ui_photo_source_choose = 2130968927;
        public static final int hj_ui_reprot_dialog = 2130968928;
        public static final int hj_ui_toast = 2130968929;
        public static final int hj_ui_top_bar = 2130968930;
        public static final int hj_ui_view_faceadapterview = 2130968931;
        public static final int live_interact_adapter_user_item_layout = 2130968992;
        public static final int live_interact_base = 2130968993;
        /**
         * 礼物
         */
        public static final int live_interact_big_gift_view = 2130968994;
        public static final int live_interact_bjd_anim_view = 2130968995;
        public static final int live_interact_car_anim_view = 2130968996;
        public static final int live_interact_comment_host_focus = 2130968997;
        public static final int live_interact_dialog_auchor_recharge_tip = 2130968998;
        public static final int live_interact_dialog_ban = 2130968999;
        public static final int live_interact_dialog_black = 2130969000;
        public static final int live_interact_dialog_header_list_profile_view = 2130969001;
        public static final int live_interact_dialog_header_myself_profile = 2130969002;
        public static final int live_interact_dialog_list_header = 2130969003;
        public static final int live_interact_dialog_list_item_normal = 2130969004;
        public static final int live_interact_dialog_no_enough_balance = 2130969005;
        public static final int live_interact_dialog_send_red_packet_comfirm = 2130969006;
        public static final int live_interact_effect_title_view = 2130969007;
        /**
         * Emojicon
         */
        public static final int live_interact_emojicons = 2130969008;
        public static final int live_interact_emojiedit_fragment = 2130969009;
        /**
         * 花
         */
        public static final int live_interact_flower_anim = 2130969010;
        public static final int live_interact_fly_anim_view = 2130969011;
        public static final int live_interact_focus_empty_layout = 2130969012;
        public static final int live_interact_fragment_host_rank_list_view = 2130969013;
        public static final int live_interact_fragment_send_group_red_packet = 2130969014;
        public static final int live_interact_fragment_send_single_red_packet = 2130969015;
        public static final int live_interact_fragmentcomment_income = 2130969016;
        public static final int live_interact_gradual_layout = 2130969017;
        public static final int live_interact_grid_item_send_gift = 2130969018;
        public static final int live_interact_host_rank_list_item_view = 2130969019;
        public static final int live_interact_host_rank_list_layout = 2130969020;
        public static final int live_interact_host_rank_top3_list_item_view = 2130969021;
        public static final int live_interact_layout_dialog_comment = 2130969022;
        /**
         * 礼物
         */
        public static final int live_interact_layout_gift = 2130969023;
        public static final int live_interact_left_anim_view = 2130969024;
        /**
         * 聊天信息txt
         */
        public static final int live_interact_list_item_comment = 2130969025;
        public static final int live_interact_list_item_comment_focus = 2130969026;
        /**
         * 礼物
         */
        public static final int live_interact_list_item_comment_gift = 2130969027;
        public static final int live_interact_list_item_comment_join = 2130969028;
        public static final int live_interact_list_item_comment_light = 2130969029;
        public static final int live_interact_list_item_comment_local_follow = 2130969030;
        public static final int live_interact_list_item_comment_noticet = 2130969031;
        public static final int live_interact_list_item_comment_people_up = 2130969032;
        public static final int live_interact_list_item_comment_redpacket = 2130969033;
        public static final int live_interact_message_frag_actionbar = 2130969034;
        /**
         * 公告
         */
        public static final int live_interact_notice_anim_view = 2130969035;
        /**
         * 飞机
         */
        public static final int live_interact_plane_anim_view = 2130969036;
        public static final int live_interact_popup_secret_level_choose = 2130969037;
        public static final int live_interact_popup_secret_live_choose = 2130969038;
        public static final int live_interact_popup_secret_passwrod_input = 2130969039;
        public static final int live_interact_popup_secret_ticket_input = 2130969040;
        /**
         * 发送红包
         */
        public static final int live_interact_popup_send_red_packet = 2130969041;
        public static final int live_interact_popwindow_income = 2130969042;
        public static final int live_interact_progress_view = 2130969043;
        public static final int live_interact_red_packet_anim = 2130969044;
        public static final int live_interact_replay_control = 2130969045;
        /**
         * Secret Live
         */
        public static final int live_interact_secret_live_fragment = 2130969046;
        public static final int live_interact_secret_live_view = 2130969047;
        public static final int live_interact_tuhao_anim_view = 2130969048;
        /**
         * 用户进入效果
         */
        public static final int live_interact_tuhao_enter = 2130969049;
        public static final int live_interact_xiongche_anim_view = 2130969050;
    }

    public static final class raw {

        public static final int biggif = 2131099648;
        public static final int blur = 2131099649;
        public static final int emojidefault = 2131099650;
        public static final int bralefen1 = 2131099651;
        public static final int bralefen2 = 2131099652;
        public static final int bralefen3 = 2131099653;
        public static final int bralefen4 = 2131099654;
    }

    public static final class string {

        public static final int hj_pay_balance_not_enough = 2131165429;
        public static final int hj_pay_charge_pay_default_value = 2131165430;
        public static final int hj_pay_charge_pay_hint = 2131165431;
        public static final int hj_pay_charge_pay_hjb_value = 2131165432;
        public static final int hj_pay_charge_pay_info_error = 2131165433;
        public static final int hj_pay_charge_pay_money_value = 2131165434;
        public static final int hj_pay_goods_info_failure = 2131165435;
        public static final int hj_pay_payment_failure = 2131165436;
        public static final int hj_pay_payment_info_failure = 2131165437;
        public static final int hj_pay_payment_outof_limit = 2131165438;
        public static final int hj_shell_complete_bind_text = 2131165439;
        public static final int hj_shell_complete_modify_vertify_text = 2131165440;
        public static final int hj_shell_goto_bralefen_text = 2131165441;
        public static final int hj_shell_kefu_modify_vertify_text = 2131165442;
        public static final int hj_shell_login_cancel = 2131165443;
        public static final int hj_shell_login_enter_fail = 2131165444;
        public static final int hj_shell_login_fail_text = 2131165445;
        public static final int hj_shell_login_success = 2131165446;
        public static final int hj_shell_mobile_bind_fail_text = 2131165447;
        public static final int hj_shell_mobile_bind_ok_text = 2131165448;
        public static final int hj_shell_mobile_num_pattern_error_text = 2131165449;
        public static final int hj_shell_mobile_register_success = 2131165450;
        public static final int hj_shell_modify_vertify_fail_text = 2131165451;
        public static final int hj_shell_modify_vertify_ok_text = 2131165452;
        public static final int hj_shell_network_disabled = 2131165453;
        public static final int hj_shell_network_disabled_exit_retry = 2131165454;
        public static final int hj_shell_password_safety_text = 2131165455;
        public static final int hj_shell_pwd_pattern_error_text = 2131165456;
        public static final int hj_shell_pwd_reset_ok_text = 2131165457;
        public static final int hj_shell_register_fail_already_registered = 2131165458;
        public static final int hj_shell_register_fail_text = 2131165459;

        public static final int hj_shell_sms_code_send_fail_text = 2131165463;
        public static final int hj_shell_sms_code_send_ok_text = 2131165464;
        public static final int hj_shell_title_bind_mobile_text = 2131165465;
        public static final int hj_shell_title_fill_sms_code_text = 2131165466;
        public static final int hj_shell_title_register_text = 2131165467;
        public static final int hj_ui_TKN_ablum_not_found = 2131165468;
        public static final int hj_ui_TKN_copy_link_msg = 2131165469;
        public static final int hj_ui_TKN_copy_link_msg_failed = 2131165470;
        public static final int hj_ui_TKN_copy_msg_failed = 2131165471;
        public static final int hj_ui_TKN_copy_msg_success = 2131165472;
        public static final int hj_ui_TKN_intent_pick_source = 2131165473;
        public static final int hj_ui_TKN_text_canle_btn = 2131165474;
        public static final int hj_ui_TKN_text_copy_link = 2131165475;
        public static final int hj_ui_TKN_text_findfriend_install_weichat = 2131165476;
        public static final int hj_ui_TKN_text_nosdcard = 2131165477;
        public static final int hj_ui_TKN_text_social_qq = 2131165478;
        public static final int hj_ui_TKN_text_social_qzone = 2131165479;
        public static final int hj_ui_TKN_text_social_tencentqq = 2131165480;
        public static final int hj_ui_TKN_text_social_wechat = 2131165481;
        public static final int hj_ui_TKN_text_social_wechat_friend = 2131165482;
        public static final int hj_ui_TKN_text_social_wechat_friend2 = 2131165483;
        public static final int hj_ui_TKN_text_social_wechat_friends = 2131165484;
        public static final int hj_ui_TKN_text_social_weibo = 2131165485;
        public static final int hj_ui_TKN_text_social_weibo_fans = 2131165486;

        public static final int hj_ui_action_delete = 2131165487;
        public static final int hj_ui_action_forward = 2131165488;
        public static final int hj_ui_action_report = 2131165489;
        public static final int hj_ui_action_save = 2131165490;
        public static final int hj_ui_action_settings = 2131165491;
        public static final int hj_ui_app_name_topbar = 2131165492;
        public static final int hj_ui_auth_result_canceled = 2131165493;
        public static final int hj_ui_auth_result_failed = 2131165494;
        public static final int hj_ui_auth_result_success = 2131165495;
        public static final int hj_ui_camera_photo = 2131165496;
        public static final int hj_ui_camera_snap = 2131165497;
        public static final int hj_ui_change_mobile_fail_text = 2131165498;
        public static final int hj_ui_charge_partner_pay_info = 2131165499;
        public static final int hj_ui_charge_pay_info = 2131165500;
        public static final int hj_ui_comment_share = 2131165501;
        public static final int hj_ui_complete_bind_text = 2131165502;
        public static final int hj_ui_complete_modify_vertify_text = 2131165503;
        public static final int hj_ui_cover_camera_text = 2131165504;
        public static final int hj_ui_cover_ready_living = 2131165505;
        public static final int hj_ui_cover_title = 2131165506;
        public static final int hj_ui_current_rank = 2131165507;
        public static final int hj_ui_errcode_cancel = 2131165508;
        public static final int hj_ui_errcode_deny = 2131165509;
        public static final int hj_ui_errcode_success = 2131165510;
        public static final int hj_ui_errcode_unknown = 2131165511;
        public static final int hj_ui_feed_total_comment = 2131165512;
        public static final int hj_ui_focus_less_hint_detail = 2131165513;
        public static final int hj_ui_focus_less_hint_title = 2131165514;
        public static final int hj_ui_focus_nolive_hint_detail = 2131165515;
        public static final int hj_ui_focus_nolive_hint_title = 2131165516;
        public static final int hj_ui_focus_nonew_hint_detail = 2131165517;
        public static final int hj_ui_focus_nonew_hint_title = 2131165518;
        public static final int hj_ui_focus_share_unsupport = 2131165519;
        public static final int hj_ui_get_sms_code_text = 2131165520;
        public static final int hj_ui_goto_bralefen_text = 2131165521;
        public static final int hj_ui_hello_world = 2131165522;
        public static final int hj_ui_hj_ui_notice_video_record_failed = 2131165523;

        public static final int hj_ui_home_square = 2131165524;
        public static final int hj_ui_home_watch_living = 2131165525;
        public static final int hj_ui_home_watch_replay = 2131165526;
        public static final int hj_ui_image_upload_failed = 2131165527;
        public static final int hj_ui_image_upload_success = 2131165528;
        public static final int hj_ui_image_uploading = 2131165529;
        public static final int hj_ui_invite_friends_count_text = 2131165530;
        public static final int hj_ui_invite_friends_get_redpacket_desc_text = 2131165531;
        public static final int hj_ui_invite_friends_get_redpacket_title_text = 2131165532;
        public static final int hj_ui_invite_friends_inputcode_notexist_text = 2131165533;
        public static final int hj_ui_invite_friends_inputcode_nothing_answer_text = 2131165534;
        public static final int hj_ui_invite_friends_inputcode_nothing_question_text = 2131165535;
        public static final int hj_ui_invite_friends_inputcode_title_text = 2131165536;
        public static final int hj_ui_invite_friends_inputcode_where_answer_text = 2131165537;
        public static final int hj_ui_invite_friends_inputcode_where_question_text = 2131165538;
        public static final int hj_ui_invite_friends_redpacket_code_text = 2131165539;
        public static final int hj_ui_kefu_modify_vertify_text = 2131165540;
        public static final int hj_ui_left_next_rank = 2131165541;

        public static final int hj_ui_live_activity_string1 = 2131165542;
        public static final int hj_ui_live_activity_string10 = 2131165543;
        public static final int hj_ui_live_activity_string11 = 2131165544;
        public static final int hj_ui_live_activity_string12 = 2131165545;
        public static final int hj_ui_live_activity_string13 = 2131165546;
        public static final int hj_ui_live_activity_string14 = 2131165547;
        public static final int hj_ui_live_activity_string15 = 2131165548;
        public static final int hj_ui_live_activity_string16 = 2131165549;
        public static final int hj_ui_live_activity_string17 = 2131165550;
        public static final int hj_ui_live_activity_string18 = 2131165551;
        public static final int hj_ui_live_activity_string19 = 2131165552;
        public static final int hj_ui_live_activity_string2 = 2131165553;
        public static final int hj_ui_live_activity_string20 = 2131165554;
        public static final int hj_ui_live_activity_string21 = 2131165555;
        public static final int hj_ui_live_activity_string22 = 2131165556;
        public static final int hj_ui_live_activity_string23 = 2131165557;
        public static final int hj_ui_live_activity_string24 = 2131165558;
        public static final int hj_ui_live_activity_string25 = 2131165559;
        public static final int hj_ui_live_activity_string26 = 2131165560;
        public static final int hj_ui_live_activity_string27 = 2131165561;
        public static final int hj_ui_live_activity_string28 = 2131165562;
        public static final int hj_ui_live_activity_string29 = 2131165563;
        public static final int hj_ui_live_activity_string3 = 2131165564;
        public static final int hj_ui_live_activity_string30 = 2131165565;
        public static final int hj_ui_live_activity_string31 = 2131165566;
        public static final int hj_ui_live_activity_string32 = 2131165567;
        public static final int hj_ui_live_activity_string33 = 2131165568;
        public static final int hj_ui_live_activity_string34 = 2131165569;
        public static final int hj_ui_live_activity_string35 = 2131165570;
        public static final int hj_ui_live_activity_string36 = 2131165571;
        public static final int hj_ui_live_activity_string37 = 2131165572;
        public static final int hj_ui_live_activity_string38 = 2131165573;
        public static final int hj_ui_live_activity_string39 = 2131165574;
        public static final int hj_ui_live_activity_string4 = 2131165575;
        public static final int hj_ui_live_activity_string40 = 2131165576;
        public static final int hj_ui_live_activity_string41 = 2131165577;
        public static final int hj_ui_live_activity_string42 = 2131165578;
        public static final int hj_ui_live_activity_string43 = 2131165579;

        public static final int hj_ui_live_activity_string45 = 2131165580;
        public static final int hj_ui_live_activity_string46 = 2131165581;
        public static final int hj_ui_live_activity_string47 = 2131165582;
        public static final int hj_ui_live_activity_string48 = 2131165583;
        public static final int hj_ui_live_activity_string49 = 2131165584;
        public static final int hj_ui_live_activity_string5 = 2131165585;
        public static final int hj_ui_live_activity_string50 = 2131165586;
        public static final int hj_ui_live_activity_string51 = 2131165587;
        public static final int hj_ui_live_activity_string52 = 2131165588;
        public static final int hj_ui_live_activity_string53 = 2131165589;
        public static final int hj_ui_live_activity_string54 = 2131165590;
        public static final int hj_ui_live_activity_string55 = 2131165591;
        public static final int hj_ui_live_activity_string56 = 2131165592;
        public static final int hj_ui_live_activity_string6 = 2131165593;
        public static final int hj_ui_live_activity_string7 = 2131165594;
        public static final int hj_ui_live_activity_string8 = 2131165595;
        public static final int hj_ui_live_activity_string9 = 2131165596;
        public static final int hj_ui_live_finish_share_auchor = 2131165597;
        public static final int hj_ui_live_finish_share_watchers = 2131165598;
        public static final int hj_ui_live_kick_done = 2131165599;
        public static final int hj_ui_live_kick_success = 2131165600;
        public static final int hj_ui_live_list_live_tip = 2131165601;
        public static final int hj_ui_live_list_replay_tip = 2131165602;
        public static final int hj_ui_login_fail_text = 2131165603;

        public static final int hj_ui_message_who_comment_who_text = 2131165604;
        public static final int hj_ui_message_who_follow_who_text = 2131165605;
        public static final int hj_ui_message_who_forward_who_text = 2131165606;
        public static final int hj_ui_message_who_praise_who_text = 2131165607;
        public static final int hj_ui_mobile_bind_fail_text = 2131165608;
        public static final int hj_ui_mobile_bind_ok_text = 2131165609;
        public static final int hj_ui_mobile_num_empty_text = 2131165610;
        public static final int hj_ui_mobile_num_pattern_error_text = 2131165611;
        public static final int hj_ui_mobile_num_same_error_text = 2131165612;
        public static final int hj_ui_modify_pwd_fail_text = 2131165613;
        public static final int hj_ui_modify_pwd_ok_text = 2131165614;
        public static final int hj_ui_modify_vertify_fail_text = 2131165615;
        public static final int hj_ui_modify_vertify_ok_text = 2131165616;
        public static final int hj_ui_network_disabled = 2131165617;
        public static final int hj_ui_network_disabled_exit_retry = 2131165618;
        public static final int hj_ui_network_server_disable = 2131165619;
        public static final int hj_ui_next_time_use_new_acount_login_text = 2131165620;
        public static final int hj_ui_next_time_use_new_new_acount_login_text = 2131165621;
        public static final int hj_ui_no_focus_action = 2131165622;
        public static final int hj_ui_no_focus_tips = 2131165623;
        public static final int hj_ui_notice_video_record_invalid = 2131165624;
        public static final int hj_ui_notice_video_record_invalid_with_net = 2131165625;
        public static final int hj_ui_notice_video_record_saved = 2131165626;
        public static final int hj_ui_notice_video_snapshot_failed = 2131165627;
        public static final int hj_ui_notice_video_snapshot_failed_for_share = 2131165628;
        public static final int hj_ui_notice_video_snapshot_saved = 2131165629;
        public static final int hj_ui_online_user_num = 2131165630;
        public static final int hj_ui_password_safety_text = 2131165631;
        public static final int hj_ui_payment_title = 2131165632;
        public static final int hj_ui_person_works_list_empty_text = 2131165633;
        public static final int hj_ui_person_works_receive_praise_num = 2131165634;
        public static final int hj_ui_person_works_receive_praise_total_num = 2131165635;
        public static final int hj_ui_person_works_visit_num = 2131165636;
        public static final int hj_ui_personal_isme_empty_text = 2131165637;
        public static final int hj_ui_preare_share_failed = 2131165638;
        public static final int hj_ui_prepare_back_camera_unsupported = 2131165639;
        public static final int hj_ui_prepare_begin_live = 2131165640;
        public static final int hj_ui_prepare_camera_open_failed = 2131165641;
        public static final int hj_ui_prepare_camera_save_photo_failed = 2131165642;
        public static final int hj_ui_prepare_camera_switching = 2131165643;
        public static final int hj_ui_prepare_camera_take_photo_failed = 2131165644;
        public static final int hj_ui_prepare_end_time = 2131165645;
        public static final int hj_ui_prepare_front_camera_unsupported = 2131165646;
        public static final int hj_ui_prepare_has_invated = 2131165647;
        public static final int hj_ui_prepare_input_title_hint = 2131165648;
        public static final int hj_ui_prepare_invate_share_title = 2131165649;
        public static final int hj_ui_prepare_loading_tips = 2131165650;
        public static final int hj_ui_prepare_location_default = 2131165651;
        public static final int hj_ui_prepare_re_camera_text = 2131165652;
        public static final int hj_ui_prepare_re_camera_text1 = 2131165653;
        public static final int hj_ui_prepare_watchers_text = 2131165654;
        public static final int hj_ui_prepare_wechat_circle_share_title = 2131165655;
        public static final int hj_ui_prepare_weibo_invate_title = 2131165656;
        public static final int hj_ui_prepare_weibo_login_failed = 2131165657;
        public static final int hj_ui_prepare_weibo_login_success = 2131165658;
        public static final int hj_ui_pullup_to_loadmore = 2131165659;
        public static final int hj_ui_pwd_pattern_error_text = 2131165660;
        public static final int hj_ui_pwd_reset_ok_text = 2131165661;
        public static final int hj_ui_rank_help = 2131165662;
        public static final int hj_ui_rank_help_hint_1 = 2131165663;
        public static final int hj_ui_rank_help_hint_2 = 2131165664;
        public static final int hj_ui_rank_help_hint_3 = 2131165665;
        public static final int hj_ui_rank_rights = 2131165666;
        public static final int hj_ui_rank_rights_hint = 2131165667;
        public static final int hj_ui_rank_title = 2131165668;
        public static final int hj_ui_rank_type_dianzan = 2131165669;
        public static final int hj_ui_rank_type_fensi = 2131165670;
        public static final int hj_ui_rank_type_shouli = 2131165671;
        public static final int hj_ui_rank_type_tuhao = 2131165672;
        public static final int hj_ui_ranking_item_fans_num = 2131165673;
        public static final int hj_ui_ranking_item_praise_num = 2131165674;
        public static final int hj_ui_record_storage_space_not_enough = 2131165675;
        public static final int hj_ui_record_suspend = 2131165676;
        public static final int hj_ui_red_packet_default_comment = 2131165677;
        public static final int hj_ui_register_fail_text = 2131165678;
        public static final int hj_ui_reset_pwd_fail_text = 2131165679;
        public static final int hj_ui_reward_topic_time = 2131165680;
        public static final int hj_ui_reward_topic_user_num = 2131165681;
        public static final int hj_ui_reward_topic_video_num = 2131165682;
        public static final int hj_ui_screen_shot = 2131165683;

        public static final int hj_ui_search_edit_hint = 2131165684;
        public static final int hj_ui_search_empty_result = 2131165685;
        public static final int hj_ui_search_find_users = 2131165686;
        public static final int hj_ui_search_loading = 2131165687;
        public static final int hj_ui_search_net_error = 2131165688;
        public static final int hj_ui_search_no_more = 2131165689;
        public static final int hj_ui_search_no_result = 2131165690;
        public static final int hj_ui_search_page_hint = 2131165691;
        public static final int hj_ui_search_search = 2131165692;
        public static final int hj_ui_send_img_file_not_exist = 2131165693;
        public static final int hj_ui_set_pwd_error_text = 2131165694;
        public static final int hj_ui_set_pwd_ok_text = 2131165695;
        public static final int hj_ui_share_qq_app_not_installed = 2131165696;
        public static final int hj_ui_share_qq_qzone_bitmap_deny = 2131165697;
        public static final int hj_ui_share_snap_tip_txt = 2131165698;

        public static final int hj_ui_share_title_copy = 2131165699;
        public static final int hj_ui_share_title_forward = 2131165700;
        public static final int hj_ui_share_title_qq = 2131165701;
        public static final int hj_ui_share_title_qzone = 2131165702;
        public static final int hj_ui_share_title_weibo = 2131165703;
        public static final int hj_ui_share_title_wx = 2131165704;
        public static final int hj_ui_share_title_wxgroup = 2131165705;
        public static final int hj_ui_share_wb_app_not_installed = 2131165706;
        public static final int hj_ui_share_wb_app_version_unsurppot = 2131165707;
        public static final int hj_ui_share_wb_context_must_be_activity = 2131165708;
        public static final int hj_ui_share_wx_app_not_installed = 2131165709;
        public static final int hj_ui_share_wx_app_version_unsurppot = 2131165710;
        public static final int hj_ui_sms_code_send_fail_text = 2131165711;
        public static final int hj_ui_sms_code_send_ok_text = 2131165712;
        public static final int hj_ui_snap_share_tip_button_text = 2131165713;
        public static final int hj_ui_snap_state = 2131165714;
        public static final int hj_ui_snap_storage_space_not_enough = 2131165715;
        public static final int hj_ui_star_header_title_tips = 2131165716;
        public static final int hj_ui_star_introduce_default = 2131165717;
        public static final int hj_ui_star_item_append_forecast = 2131165718;
        public static final int hj_ui_star_item_append_live = 2131165719;
        public static final int hj_ui_star_item_append_replay = 2131165720;
        public static final int hj_ui_star_item_fans = 2131165721;
        public static final int hj_ui_star_item_focus = 2131165722;
        public static final int hj_ui_star_item_focused = 2131165723;
        public static final int hj_ui_star_item_praises = 2131165724;
        public static final int hj_ui_star_item_replay = 2131165725;
        public static final int hj_ui_star_list_empty = 2131165726;
        public static final int hj_ui_star_live_label = 2131165727;
        public static final int hj_ui_star_replay_label = 2131165728;
        public static final int hj_ui_star_top = 2131165729;
        public static final int hj_ui_start_your_living = 2131165730;
        public static final int hj_ui_text_home_actionbar_follow = 2131165731;
        public static final int hj_ui_text_home_actionbar_gloable = 2131165732;
        public static final int hj_ui_text_home_actionbar_hot = 2131165733;
        public static final int hj_ui_text_home_actionbar_notice = 2131165734;
        public static final int hj_ui_text_home_ads = 2131165735;
        public static final int hj_ui_text_home_ads_users = 2131165736;
        public static final int hj_ui_text_home_ads_videos = 2131165737;
        public static final int hj_ui_text_home_bottombar_bang = 2131165738;
        public static final int hj_ui_text_home_bottombar_inging = 2131165739;
        public static final int hj_ui_text_home_bottombar_my = 2131165740;
        public static final int hj_ui_text_home_bottombar_stars = 2131165741;
        public static final int hj_ui_text_home_bottombar_vido = 2131165742;

        public static final int hj_ui_text_home_empty_info = 2131165743;
        /**
         * 没有直播提示
         */
        public static final int hj_ui_text_home_global_empty_text0 = 2131165744;
        public static final int hj_ui_text_home_global_empty_text1 = 2131165745;
        public static final int hj_ui_text_home_global_empty_text2 = 2131165746;
        public static final int hj_ui_text_home_global_ing = 2131165747;

        public static final int hj_ui_text_home_global_over = 2131165748;
        public static final int hj_ui_text_home_global_replay = 2131165749;
        public static final int hj_ui_text_home_inging = 2131165750;
        public static final int hj_ui_text_home_item_fans = 2131165751;
        public static final int hj_ui_text_home_item_praises = 2131165752;
        public static final int hj_ui_text_home_living_share_contents = 2131165753;

        public static final int hj_ui_text_home_living_share_title = 2131165754;
        public static final int hj_ui_text_home_notice_contents_notnull = 2131165755;
        public static final int hj_ui_text_home_notice_head_btn = 2131165756;
        public static final int hj_ui_text_home_notice_head_hint = 2131165757;
        public static final int hj_ui_text_home_notice_share_title = 2131165758;
        /**
         * 提醒我直播
         */
        public static final int hj_ui_text_home_notice_start_living = 2131165759;
        public static final int hj_ui_text_home_notice_submiting = 2131165760;
        public static final int hj_ui_text_home_notice_turn_to = 2131165761;

        public static final int hj_ui_text_home_user_folloers = 2131165762;
        public static final int hj_ui_text_home_user_follow = 2131165763;
        public static final int hj_ui_text_home_user_follow_sb_toremind = 2131165764;
        public static final int hj_ui_text_home_user_follow_share = 2131165765;
        public static final int hj_ui_text_home_user_follow_share_notice = 2131165766;
        public static final int hj_ui_text_home_user_follow_start_title = 2131165767;
        public static final int hj_ui_text_home_user_title = 2131165768;
        public static final int hj_ui_text_home_user_title_change = 2131165769;
        public static final int hj_ui_text_loading = 2131165770;
        public static final int hj_ui_text_loading0 = 2131165771;
        public static final int hj_ui_text_loading_error = 2131165772;
        public static final int hj_ui_text_loading_later = 2131165773;

        public static final int hj_ui_text_notice_fans_visit = 2131165774;
        public static final int hj_ui_text_picktime_actionbar_canle = 2131165775;
        public static final int hj_ui_text_picktime_actionbar_submit = 2131165776;
        public static final int hj_ui_text_picktime_picktime_actionbar_submit = 2131165777;
        public static final int hj_ui_text_picktime_picktime_addphoto = 2131165778;
        public static final int hj_ui_text_picktime_picktime_title = 2131165779;

        public static final int hj_ui_text_picktime_uptosina = 2131165780;
        public static final int hj_ui_title_bind_mobile_text = 2131165781;
        public static final int hj_ui_title_change_mobile_text = 2131165782;
        public static final int hj_ui_title_fill_sms_code_text = 2131165783;
        public static final int hj_ui_title_forget_pwd_text = 2131165784;
        public static final int hj_ui_title_login_text = 2131165785;
        public static final int hj_ui_title_modify_pwd_text = 2131165786;
        public static final int hj_ui_title_register_text = 2131165787;
        public static final int hj_ui_title_set_pwd_text = 2131165788;
        /**
         * 验证码登陆
         */
        public static final int hj_ui_title_sms_code_login_text = 2131165789;
        public static final int hj_ui_toast_delete_failure = 2131165790;
        public static final int hj_ui_toast_farword_success = 2131165791;
        /**
         * 取消关注
         */
        public static final int hj_ui_toast_focus_cancel_success = 2131165792;
        /**
         * 添加关注
         */
        public static final int hj_ui_toast_focus_success = 2131165793;
        public static final int hj_ui_toast_forward_failed = 2131165794;
        public static final int hj_ui_toast_forward_need_login = 2131165795;
        public static final int hj_ui_toast_forward_self = 2131165796;
        public static final int hj_ui_toast_had_farword = 2131165797;
        public static final int hj_ui_toast_had_praise = 2131165798;
        public static final int hj_ui_toast_operation_failed = 2131165799;
        public static final int hj_ui_toast_praise_self = 2131165800;
        public static final int hj_ui_toast_submit_notice_laster_success = 2131165801;
        public static final int hj_ui_topic_prize_end_des = 2131165802;
        public static final int hj_ui_topic_type_normal = 2131165803;
        public static final int hj_ui_topic_type_reward = 2131165804;
        public static final int hj_ui_topic_user_num = 2131165805;
        public static final int hj_ui_topic_video_num = 2131165806;
        public static final int hj_ui_total_user_num = 2131165807;
        public static final int hj_ui_tow_times_pwd_different = 2131165808;
        public static final int hj_ui_user_profile_fans_num = 2131165809;
        public static final int hj_ui_user_profile_focus_num = 2131165810;
        public static final int hj_ui_user_profile_living_num = 2131165811;
        public static final int hj_ui_user_profile_location = 2131165812;
        public static final int hj_ui_user_profile_receive_praise_num = 2131165813;

        public static final int hj_ui_validate_code_empty_text = 2131165814;
        public static final int hj_ui_video_btn_record = 2131165815;
        public static final int hj_ui_video_btn_record_stop = 2131165816;
        public static final int hj_ui_video_btn_shot = 2131165817;
        public static final int hj_ui_video_record_state = 2131165818;
        public static final int hj_ui_video_upload_failed = 2131165819;
        public static final int hj_ui_video_uploading = 2131165820;
        public static final int hj_ui_wallet_title = 2131165821;

        public static final int hj_ui_weibosdk_demo_not_support_api_hint = 2131165822;
        public static final int hj_ui_weibosdk_demo_toast_share_canceled = 2131165823;
        public static final int hj_ui_weibosdk_demo_toast_share_failed = 2131165824;
        public static final int hj_ui_weibosdk_demo_toast_share_success = 2131165825;
        public static final int hj_ui_wx_auth_failed_result_null = 2131165826;
        public static final int live_interact_conform_send = 2131165863;
        public static final int live_interact_current_pepper_beans = 2131165864;
        /**
         * Current Room Number.
         */
        public static final int live_interact_current_room_number = 2131165865;
        public static final int live_interact_gift_red_package_default_hint = 2131165866;
        public static final int live_interact_gift_red_package_input_pepper_beans_number = 2131165867;
        public static final int live_interact_gift_red_package_max_input = 2131165868;
        public static final int live_interact_gift_red_package_max_send = 2131165869;
        public static final int live_interact_gift_red_package_send_success = 2131165870;
        public static final int live_interact_gift_red_package_zero_pepper_beans = 2131165871;
        public static final int live_interact_hj_live_interact_no_front_camera = 2131165872;
        public static final int live_interact_input_pepper_beans_count = 2131165873;
        public static final int live_interact_input_red_package_count = 2131165874;
        public static final int live_interact_pepper_beans_too_less = 2131165875;
        /**
         * 红包个数 应至少一个。
         */
        public static final int live_interact_red_package_bigger_than_zero = 2131165876;
        public static final int live_interact_red_package_max = 2131165877;
        public static final int live_interact_secret_hjd_balance = 2131165878;
        public static final int live_interact_secret_input_num = 2131165879;
        public static final int live_interact_secret_level = 2131165880;
        public static final int live_interact_secret_pwd_et_content = 2131165881;
        public static final int live_interact_secret_setting = 2131165882;
    }

    public static final class style {

        public static final int AppTheme = 2131361936;
        public static final int GrabPackageDialog = 2131361987;
        public static final int grabdialog_anim_style = 2131362177;
        public static final int hj_ui_CustomDialog = 2131362180;
        public static final int hj_ui_DataSheetAnimation = 2131362181;
        public static final int hj_ui_MMTheme_DataSheet = 2131362182;
        public static final int hj_ui_ReportDataSheetAnimation_Two = 2131362183;
        public static final int hj_ui_ReportDialog = 2131362184;
        /**
         * Toast
         */
        public static final int hj_ui_ToastTextAppearance = 2131362185;
        public static final int hj_ui_UserMiniDataSheetAnimation_Two = 2131362186;
        public static final int hj_ui_UserMiniDialog = 2131362187;
        public static final int hj_ui_big_level_style = 2131362188;
        public static final int hj_ui_charge_pack_item_style = 2131362189;
        public static final int hj_ui_chat_text_style = 2131362190;
        public static final int hj_ui_dialog_single_cancel = 2131362191;
        public static final int hj_ui_dialog_single_content = 2131362192;
        public static final int hj_ui_live_top_text_style = 2131362193;
        public static final int hj_ui_small_level_style = 2131362194;
        public static final int hj_ui_text_style_grey_normal = 2131362195;
        public static final int hj_ui_text_style_grey_normal_new = 2131362196;

        public static final int hj_ui_transparentActivity = 2131362197;
        public static final int live_interact_ReportDataSheetAnimation_TwoFastest = 2131362206;
        public static final int live_interact_ReportDialog = 2131362207;

        public static final int live_interact_dialog_button_right_style = 2131362208;
        public static final int live_interact_dialog_content_style = 2131362209;
        public static final int live_interact_dialog_left_button_style = 2131362210;
        public static final int live_interact_dialog_single_cancel = 2131362211;
        public static final int live_interact_dialog_single_content = 2131362212;
        public static final int live_interact_dialog_single_title = 2131362213;
        public static final int live_interact_dialog_title_style = 2131362214;
    }

    public static final class styleable {

        /* "android:orientation" */
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int hj_ui_Emojicon_hj_ui_emojiconSize = 0;
        public static final int hj_ui_Emojicon_hj_ui_emojiconTextLength = 2;
        public static final int hj_ui_Emojicon_hj_ui_emojiconTextStart = 1;
        public static final int hj_ui_FaceView_hj_ui_viewtype = 0;
        public static final int hj_ui_PagerSlidingTabStrip_hj_ui_pstsDividerColor = 2;
        public static final int hj_ui_PagerSlidingTabStrip_hj_ui_pstsDividerPadding = 5;
        public static final int hj_ui_PagerSlidingTabStrip_hj_ui_pstsIndicatorColor = 0;
        public static final int hj_ui_PagerSlidingTabStrip_hj_ui_pstsIndicatorHeight = 3;
        public static final int hj_ui_PagerSlidingTabStrip_hj_ui_pstsScrollOffset = 7;
        public static final int hj_ui_PagerSlidingTabStrip_hj_ui_pstsShouldExpand = 9;
        public static final int hj_ui_PagerSlidingTabStrip_hj_ui_pstsTabBackground = 8;
        public static final int hj_ui_PagerSlidingTabStrip_hj_ui_pstsTabPaddingLeftRight = 6;
        public static final int hj_ui_PagerSlidingTabStrip_hj_ui_pstsTextAllCaps = 10;
        public static final int hj_ui_PagerSlidingTabStrip_hj_ui_pstsTextSize = 11;
        public static final int hj_ui_PagerSlidingTabStrip_hj_ui_pstsTextStyle = 12;
        public static final int hj_ui_PagerSlidingTabStrip_hj_ui_pstsUnderlineColor = 1;
        public static final int hj_ui_PagerSlidingTabStrip_hj_ui_pstsUnderlineHeight = 4;
        public static final int hj_ui_PayChargeType_hj_ui_payCheck = 2;
        public static final int hj_ui_PayChargeType_hj_ui_payIcon = 1;
        public static final int hj_ui_PayChargeType_hj_ui_payName = 0;
        public static final int hj_ui_PullToZoomView_hj_ui_contentView = 1;
        public static final int hj_ui_PullToZoomView_hj_ui_headerView = 0;
        public static final int hj_ui_PullToZoomView_hj_ui_isHeaderParallax = 3;
        public static final int hj_ui_PullToZoomView_hj_ui_zoomView = 2;

        public static final int hj_ui_REFRESH_LISTVIEW_hj_ui_show_tips = 0;

        public static final int hj_ui_RoundedImageView_android_scaleType = 0;
        public static final int hj_ui_RoundedImageView_hj_ui_riv_border_color = 3;
        public static final int hj_ui_RoundedImageView_hj_ui_riv_border_width = 2;
        public static final int hj_ui_RoundedImageView_hj_ui_riv_corner_radius = 1;
        public static final int hj_ui_RoundedImageView_hj_ui_riv_mutate_background = 4;
        public static final int hj_ui_RoundedImageView_hj_ui_riv_oval = 5;
        public static final int hj_ui_RoundedImageView_hj_ui_riv_tile_mode = 6;
        public static final int hj_ui_RoundedImageView_hj_ui_riv_tile_mode_x = 7;
        public static final int hj_ui_RoundedImageView_hj_ui_riv_tile_mode_y = 8;
        public static final int[] RecyclerView = new int[]{
                android.R.attr.orientation, R.attr.layoutManager, R.attr.spanCount,
                R.attr.reverseLayout, R.attr.stackFromEnd};
        public static final int[] hj_ui_Emojicon = new int[]{R.attr.hj_ui_emojiconSize,
                R.attr.hj_ui_emojiconTextStart, R.attr.hj_ui_emojiconTextLength};
        public static final int[] hj_ui_FaceView = new int[]{R.attr.hj_ui_viewtype};
        public static final int[] hj_ui_PagerSlidingTabStrip = new int[]{
                R.attr.hj_ui_pstsIndicatorColor, R.attr.hj_ui_pstsUnderlineColor,
                R.attr.hj_ui_pstsDividerColor, R.attr.hj_ui_pstsIndicatorHeight,
                R.attr.hj_ui_pstsUnderlineHeight, R.attr.hj_ui_pstsDividerPadding,
                R.attr.hj_ui_pstsTabPaddingLeftRight, R.attr.hj_ui_pstsScrollOffset,
                R.attr.hj_ui_pstsTabBackground, R.attr.hj_ui_pstsShouldExpand,
                R.attr.hj_ui_pstsTextAllCaps, R.attr.hj_ui_pstsTextSize, R.attr.hj_ui_pstsTextStyle};
        public static final int[] hj_ui_PayChargeType = new int[]{
                R.attr.hj_ui_payName, R.attr.hj_ui_payIcon, R.attr.hj_ui_payCheck};
        public static final int[] hj_ui_PullToZoomView =
                new int[]{
                        R.attr.hj_ui_headerView, R.attr.hj_ui_contentView, R.attr.hj_ui_zoomView,
                        R.attr.hj_ui_isHeaderParallax};
        public static final int[] hj_ui_REFRESH_LISTVIEW =
                new int[]{
                        R.attr.hj_ui_show_tips
                };
        public static final int[] hj_ui_RoundedImageView = new int[]{
                android.R.attr.scaleType, R.attr.hj_ui_riv_corner_radius,
                R.attr.hj_ui_riv_border_width, R.attr.hj_ui_riv_border_color,
                R.attr.hj_ui_riv_mutate_background, R.attr.hj_ui_riv_oval, R.attr.hj_ui_riv_tile_mode,
                R.attr.hj_ui_riv_tile_mode_x, R.attr.hj_ui_riv_tile_mode_y};
    }

}
