package com.zalnono.courierport;

public final class R {
    public static final class anim {
        public static final int cirle=0x7f040000;
        public static final int downin=0x7f040001;
        public static final int leftout=0x7f040002;
        public static final int leftup_out=0x7f040003;
        public static final int rightdown_in=0x7f040004;
        public static final int rightint=0x7f040005;
        public static final int slide_in_from_bottom=0x7f040006;
        public static final int slide_in_from_top=0x7f040007;
        public static final int slide_out_to_bottom=0x7f040008;
        public static final int slide_out_to_top=0x7f040009;
        public static final int upout=0x7f04000a;
        public static final int zoomin=0x7f04000b;
        public static final int zoomout=0x7f04000c;
    }
    public static final class array {
        /**
         * Emoji国际万国码
         */
        public static final int rc_emoji_code=0x7f0a0001;
        /**
         * Emoji资源
         */
        public static final int rc_emoji_res=0x7f0a0000;
    }
    public static final class attr {
        public static final int RCActiveColor=0x7f010006;
        public static final int RCActiveType=0x7f01000d;
        public static final int RCCentered=0x7f01000a;
        public static final int RCCornerRadius=0x7f010001;
        public static final int RCDefDrawable=0x7f010003;
        public static final int RCFadeOut=0x7f01000b;
        public static final int RCInactiveColor=0x7f010007;
        public static final int RCInactiveType=0x7f01000c;
        public static final int RCMinShortSideSize=0x7f010000;
        public static final int RCRadius=0x7f010008;
        public static final int RCShape=0x7f010002;
        public static final int RCSideBuffer=0x7f010005;
        public static final int RCSnap=0x7f01000e;
        public static final int RCSpacing=0x7f010009;
        public static final int RCStyle=0x7f010004;
        public static final int border_color=0x7f010023;
        public static final int border_width=0x7f010022;
        public static final int ptrAdapterViewBackground=0x7f01001f;
        public static final int ptrAnimationStyle=0x7f01001b;
        public static final int ptrDrawable=0x7f010015;
        public static final int ptrDrawableBottom=0x7f010021;
        public static final int ptrDrawableEnd=0x7f010017;
        public static final int ptrDrawableStart=0x7f010016;
        public static final int ptrDrawableTop=0x7f010020;
        public static final int ptrHeaderBackground=0x7f010010;
        public static final int ptrHeaderSubTextColor=0x7f010012;
        public static final int ptrHeaderTextAppearance=0x7f010019;
        public static final int ptrHeaderTextColor=0x7f010011;
        public static final int ptrListViewExtrasEnabled=0x7f01001d;
        public static final int ptrMode=0x7f010013;
        public static final int ptrOverScroll=0x7f010018;
        public static final int ptrRefreshableViewBackground=0x7f01000f;
        public static final int ptrRotateDrawableWhilePulling=0x7f01001e;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01001c;
        public static final int ptrShowIndicator=0x7f010014;
        public static final int ptrSubHeaderTextAppearance=0x7f01001a;
    }
    public static final class bool {
        /**
         * 是否全局显示通知提示
         */
        public static final int rc_is_show_warning_notification=0x7f080000;
    }
    public static final class color {
        public static final int bg_forpass=0x7f060018;
        public static final int bg_grey=0x7f060014;
        public static final int black=0x7f060011;
        public static final int center_press=0x7f060022;
        public static final int lightgray=0x7f06001b;
        public static final int low_black=0x7f060021;
        public static final int low_black_text=0x7f06001d;
        public static final int low_blue=0x7f060017;
        public static final int province_line_border=0x7f06001e;
        public static final int rc_conversation_top_bg=0x7f060007;
        public static final int rc_draft_color=0x7f06000e;
        public static final int rc_input_bg=0x7f060009;
        public static final int rc_message_user_name=0x7f060005;
        public static final int rc_normal_bg=0x7f060004;
        public static final int rc_notice_normal=0x7f06000c;
        public static final int rc_notice_text=0x7f06000d;
        public static final int rc_notice_warning=0x7f06000b;
        public static final int rc_notification_bg=0x7f060006;
        public static final int rc_plugins_bg=0x7f060008;
        public static final int rc_text_color_primary=0x7f060000;
        public static final int rc_text_color_primary_inverse=0x7f060003;
        public static final int rc_text_color_secondary=0x7f060001;
        public static final int rc_text_color_tertiary=0x7f060002;
        public static final int rc_text_voice=0x7f06000a;
        public static final int rc_voice_color=0x7f06000f;
        public static final int red=0x7f060016;
        public static final int red_=0x7f060019;
        public static final int set_default=0x7f06001c;
        public static final int set_kuang=0x7f06001f;
        public static final int set_on=0x7f060023;
        public static final int text_grey=0x7f06001a;
        public static final int top_bg=0x7f060012;
        public static final int top_textbg=0x7f060013;
        public static final int touxiang_bg=0x7f060015;
        public static final int view_bg=0x7f060020;
        public static final int white=0x7f060010;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090008;
        public static final int activity_vertical_margin=0x7f090009;
        public static final int header_footer_left_right_padding=0x7f090006;
        public static final int header_footer_top_bottom_padding=0x7f090007;
        public static final int indicator_corner_radius=0x7f090004;
        public static final int indicator_internal_padding=0x7f090005;
        public static final int indicator_right_padding=0x7f090003;
        public static final int rc_conversation_item_data_size=0x7f090001;
        public static final int rc_conversation_item_name_size=0x7f090000;
        public static final int rc_message_send_status_image_size=0x7f090002;
    }
    public static final class drawable {
        public static final int back_left2x=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int bg_btn_get_code_disable=0x7f020002;
        public static final int bg_get_write=0x7f020003;
        public static final int bg_study2x=0x7f020004;
        public static final int bg_white=0x7f020005;
        public static final int bg_write_image2x=0x7f020006;
        public static final int btn_select=0x7f020007;
        public static final int btn_select_white=0x7f020008;
        public static final int btn_select_yanzhengcode=0x7f020009;
        public static final int btn_yellow=0x7f02000a;
        public static final int butter_default2x=0x7f02000b;
        public static final int card1_2x=0x7f02000c;
        public static final int card2_2x=0x7f02000d;
        public static final int card3_2x=0x7f02000e;
        public static final int default_ptr_flip=0x7f02000f;
        public static final int default_ptr_rotate=0x7f020010;
        public static final int dialog_btn_cancel_select=0x7f020011;
        public static final int dialog_btn_sure_select=0x7f020012;
        public static final int dingdan2x=0x7f020013;
        public static final int duihua2x=0x7f020014;
        public static final int getcash_alipay2x=0x7f020015;
        public static final int getcash_card2x=0x7f020016;
        public static final int guan2x=0x7f020017;
        public static final int ic_setting=0x7f020018;
        public static final int icon2x_getcash_blue=0x7f020019;
        public static final int icon_bg_bottom=0x7f02001a;
        public static final int icon_bg_center=0x7f02001b;
        public static final int icon_bg_top=0x7f02001c;
        public static final int icon_blue2x=0x7f02001d;
        public static final int icon_card2=0x7f02001e;
        public static final int icon_card2_unpass2=0x7f02001f;
        public static final int icon_card3=0x7f020020;
        public static final int icon_card3_unpass2=0x7f020021;
        public static final int icon_card_image2=0x7f020022;
        public static final int icon_card_image_unpass2=0x7f020023;
        public static final int icon_checked_getcash=0x7f020024;
        public static final int icon_main_my_task2x=0x7f020025;
        public static final int icon_main_my_task_selected=0x7f020026;
        public static final int icon_main_refresh2x=0x7f020027;
        public static final int icon_main_refresh_selected=0x7f020028;
        public static final int icon_more2x=0x7f020029;
        public static final int icon_msg2x=0x7f02002a;
        public static final int icon_msg2x_red=0x7f02002b;
        public static final int icon_pressed_left2x=0x7f02002c;
        public static final int icon_red2x=0x7f02002d;
        public static final int icon_red_point=0x7f02002e;
        public static final int icon_star2x=0x7f02002f;
        public static final int icon_uncheck_getcash=0x7f020030;
        public static final int icon_user_photo2x=0x7f020031;
        public static final int indicator_arrow=0x7f020032;
        public static final int indicator_bg_bottom=0x7f020033;
        public static final int indicator_bg_top=0x7f020034;
        public static final int iv_datouzhen=0x7f020035;
        public static final int iv_help_buy=0x7f020036;
        public static final int iv_help_song=0x7f020037;
        public static final int iv_phone=0x7f020038;
        public static final int kai2x=0x7f020039;
        public static final int left_fork2x=0x7f02003a;
        public static final int loction_mark=0x7f02003b;
        public static final int logo=0x7f02003c;
        public static final int nav_image_user2x=0x7f02003d;
        public static final int no_selected=0x7f02003e;
        public static final int no_transaction=0x7f02003f;
        public static final int phone_green=0x7f020040;
        public static final int phone_red=0x7f020041;
        public static final int push_type=0x7f020042;
        public static final int quhuoma2x=0x7f020043;
        public static final int rc_add_people=0x7f020044;
        public static final int rc_an_voice_receive=0x7f020045;
        public static final int rc_an_voice_sent=0x7f020046;
        public static final int rc_bar_back=0x7f020047;
        public static final int rc_bar_logo=0x7f020048;
        public static final int rc_bar_more=0x7f020049;
        public static final int rc_bg_albums_spinner=0x7f02004a;
        public static final int rc_bg_editinput=0x7f02004b;
        public static final int rc_bg_item=0x7f02004c;
        public static final int rc_bg_menu=0x7f02004d;
        public static final int rc_bg_text_hover=0x7f02004e;
        public static final int rc_bg_text_normal=0x7f02004f;
        public static final int rc_bg_voice_popup=0x7f020050;
        public static final int rc_btn_answer_selector=0x7f020051;
        public static final int rc_btn_finish_selector=0x7f020052;
        public static final int rc_btn_hands_free_selector=0x7f020053;
        public static final int rc_btn_input=0x7f020054;
        public static final int rc_btn_over_selector=0x7f020055;
        public static final int rc_btn_pub_service_enter_hover=0x7f020056;
        public static final int rc_btn_pub_service_enter_normal=0x7f020057;
        public static final int rc_btn_pub_service_follow_hover=0x7f020058;
        public static final int rc_btn_pub_service_follow_normal=0x7f020059;
        public static final int rc_btn_public_service_enter_selector=0x7f02005a;
        public static final int rc_btn_public_service_unfollow_selector=0x7f02005b;
        public static final int rc_btn_refuse_selector=0x7f02005c;
        public static final int rc_btn_send=0x7f02005d;
        public static final int rc_btn_send_hover=0x7f02005e;
        public static final int rc_btn_send_normal=0x7f02005f;
        public static final int rc_btn_sound_off_selector=0x7f020060;
        public static final int rc_btn_voice=0x7f020061;
        public static final int rc_btn_voice_hover=0x7f020062;
        public static final int rc_btn_voice_normal=0x7f020063;
        public static final int rc_call_answer=0x7f020064;
        public static final int rc_call_answer_down=0x7f020065;
        public static final int rc_call_over=0x7f020066;
        public static final int rc_call_over_down=0x7f020067;
        public static final int rc_call_refuse=0x7f020068;
        public static final int rc_call_refuse_down=0x7f020069;
        public static final int rc_checkbox_normal=0x7f02006a;
        public static final int rc_checkbox_pressed=0x7f02006b;
        public static final int rc_conversation_list_msg_send_failure=0x7f02006c;
        public static final int rc_conversation_list_msg_sending=0x7f02006d;
        public static final int rc_conversation_newmsg=0x7f02006e;
        public static final int rc_default_discussion_portrait=0x7f02006f;
        public static final int rc_default_group_portrait=0x7f020070;
        public static final int rc_default_portrait=0x7f020071;
        public static final int rc_ed_pub_service_search_hover=0x7f020072;
        public static final int rc_ed_pub_service_search_normal=0x7f020073;
        public static final int rc_ed_public_service_search_selector=0x7f020074;
        public static final int rc_group_default_portrait=0x7f020075;
        public static final int rc_hands_free=0x7f020076;
        public static final int rc_hands_free_disable=0x7f020077;
        public static final int rc_hands_free_down=0x7f020078;
        public static final int rc_ic_albums_checked=0x7f020079;
        public static final int rc_ic_albums_normal=0x7f02007a;
        public static final int rc_ic_bubble_left=0x7f02007b;
        public static final int rc_ic_bubble_no_left=0x7f02007c;
        public static final int rc_ic_bubble_no_right=0x7f02007d;
        public static final int rc_ic_bubble_right=0x7f02007e;
        public static final int rc_ic_bubble_white=0x7f02007f;
        public static final int rc_ic_camera=0x7f020080;
        public static final int rc_ic_def_coversation_portrait=0x7f020081;
        public static final int rc_ic_def_msg_portrait=0x7f020082;
        public static final int rc_ic_def_rich_content=0x7f020083;
        public static final int rc_ic_delete=0x7f020084;
        public static final int rc_ic_emoji_block=0x7f020085;
        public static final int rc_ic_extend=0x7f020086;
        public static final int rc_ic_extend_normal=0x7f020087;
        public static final int rc_ic_extend_selected=0x7f020088;
        public static final int rc_ic_keyboard=0x7f020089;
        public static final int rc_ic_keyboard_normal=0x7f02008a;
        public static final int rc_ic_keyboard_selected=0x7f02008b;
        public static final int rc_ic_location=0x7f02008c;
        public static final int rc_ic_location_item_default=0x7f02008d;
        public static final int rc_ic_menu_keyboard=0x7f02008e;
        public static final int rc_ic_message_block=0x7f02008f;
        public static final int rc_ic_notice_loading=0x7f020090;
        public static final int rc_ic_notice_point=0x7f020091;
        public static final int rc_ic_notice_wraning=0x7f020092;
        public static final int rc_ic_phone=0x7f020093;
        public static final int rc_ic_picture=0x7f020094;
        public static final int rc_ic_portrait_voip=0x7f020095;
        public static final int rc_ic_setting_friends_add=0x7f020096;
        public static final int rc_ic_setting_friends_delete=0x7f020097;
        public static final int rc_ic_smiley=0x7f020098;
        public static final int rc_ic_smiley_normal=0x7f020099;
        public static final int rc_ic_smiley_selected=0x7f02009a;
        public static final int rc_ic_text=0x7f02009b;
        public static final int rc_ic_trangle=0x7f02009c;
        public static final int rc_ic_voice=0x7f02009d;
        public static final int rc_ic_voice_normal=0x7f02009e;
        public static final int rc_ic_voice_receive=0x7f02009f;
        public static final int rc_ic_voice_receive_play1=0x7f0200a0;
        public static final int rc_ic_voice_receive_play2=0x7f0200a1;
        public static final int rc_ic_voice_receive_play3=0x7f0200a2;
        public static final int rc_ic_voice_selected=0x7f0200a3;
        public static final int rc_ic_voice_sent=0x7f0200a4;
        public static final int rc_ic_voice_sent_play1=0x7f0200a5;
        public static final int rc_ic_voice_sent_play2=0x7f0200a6;
        public static final int rc_ic_voice_sent_play3=0x7f0200a7;
        public static final int rc_ic_volume_1=0x7f0200a8;
        public static final int rc_ic_volume_2=0x7f0200a9;
        public static final int rc_ic_volume_3=0x7f0200aa;
        public static final int rc_ic_volume_4=0x7f0200ab;
        public static final int rc_ic_volume_5=0x7f0200ac;
        public static final int rc_ic_volume_6=0x7f0200ad;
        public static final int rc_ic_volume_7=0x7f0200ae;
        public static final int rc_ic_volume_8=0x7f0200af;
        public static final int rc_ic_volume_cancel=0x7f0200b0;
        public static final int rc_ic_volume_wraning=0x7f0200b1;
        public static final int rc_ic_warning=0x7f0200b2;
        public static final int rc_img_camera=0x7f0200b3;
        public static final int rc_item_list_selector=0x7f0200b4;
        public static final int rc_item_top_list_selector=0x7f0200b5;
        public static final int rc_mebmer_delete=0x7f0200b6;
        public static final int rc_photo_checkbox=0x7f0200b7;
        public static final int rc_precheckbox_normal=0x7f0200b8;
        public static final int rc_precheckbox_pressed=0x7f0200b9;
        public static final int rc_preview_checkbox=0x7f0200ba;
        public static final int rc_public_service_menu_bg=0x7f0200bb;
        public static final int rc_radio_button_off=0x7f0200bc;
        public static final int rc_radio_button_on=0x7f0200bd;
        public static final int rc_receive_voice_one=0x7f0200be;
        public static final int rc_receive_voice_three=0x7f0200bf;
        public static final int rc_receive_voice_two=0x7f0200c0;
        public static final int rc_send_voice_one=0x7f0200c1;
        public static final int rc_send_voice_three=0x7f0200c2;
        public static final int rc_send_voice_two=0x7f0200c3;
        public static final int rc_sound_off=0x7f0200c4;
        public static final int rc_sound_off_disable=0x7f0200c5;
        public static final int rc_sound_off_down=0x7f0200c6;
        public static final int rc_switch_btn=0x7f0200c7;
        public static final int rc_unread_count_bg=0x7f0200c8;
        public static final int rc_unread_message_count=0x7f0200c9;
        public static final int rc_unread_remind_without_count=0x7f0200ca;
        public static final int rc_voice_icon_left=0x7f0200cb;
        public static final int rc_voice_icon_right=0x7f0200cc;
        public static final int rc_voice_unread=0x7f0200cd;
        public static final int rc_voide_message_unread=0x7f0200ce;
        public static final int rc_volume_four=0x7f0200cf;
        public static final int rc_volume_one=0x7f0200d0;
        public static final int rc_volume_three=0x7f0200d1;
        public static final int rc_volume_two=0x7f0200d2;
        public static final int rc_volume_zero=0x7f0200d3;
        public static final int red2x=0x7f0200d4;
        public static final int selected=0x7f0200d5;
        public static final int setting=0x7f0200d6;
        public static final int shape_=0x7f0200d7;
        public static final int shape_select=0x7f0200d8;
        public static final int sharp_set=0x7f0200d9;
        public static final int sharp_set_all=0x7f0200da;
        public static final int shou2x=0x7f0200db;
        public static final int study1=0x7f0200dc;
        public static final int study2=0x7f0200dd;
        public static final int study3=0x7f0200de;
        public static final int study4=0x7f0200df;
        public static final int study5=0x7f0200e0;
        public static final int study6=0x7f0200e1;
        public static final int study7=0x7f0200e2;
        public static final int study8=0x7f0200e3;
        public static final int tab1=0x7f0200e4;
        public static final int tab1_text=0x7f0200e5;
        public static final int tab2=0x7f0200e6;
        public static final int tab3=0x7f0200e7;
        public static final int tab4=0x7f0200e8;
        public static final int tab5=0x7f0200e9;
        public static final int tab6=0x7f0200ea;
        public static final int tab7=0x7f0200eb;
        public static final int tab8=0x7f0200ec;
        public static final int tab_icon1=0x7f0200ed;
        public static final int tab_icon1_press=0x7f0200ee;
        public static final int tab_icon2=0x7f0200ef;
        public static final int tab_icon2_press=0x7f0200f0;
        public static final int tab_icon3=0x7f0200f1;
        public static final int tab_icon3_press=0x7f0200f2;
        public static final int tab_icon4=0x7f0200f3;
        public static final int tab_icon4_press=0x7f0200f4;
        public static final int tab_icon5=0x7f0200f5;
        public static final int tab_icon5_press=0x7f0200f6;
        public static final int tab_icon6=0x7f0200f7;
        public static final int tab_icon6_press=0x7f0200f8;
        public static final int tab_icon7=0x7f0200f9;
        public static final int tab_icon7_press=0x7f0200fa;
        public static final int tab_icon8=0x7f0200fb;
        public static final int tab_icon8_press=0x7f0200fc;
        public static final int test_logo=0x7f0200fd;
        public static final int top_back=0x7f0200fe;
        public static final int top_persenal_center=0x7f0200ff;
        public static final int u1f004=0x7f020100;
        public static final int u1f30f=0x7f020101;
        public static final int u1f319=0x7f020102;
        public static final int u1f332=0x7f020103;
        public static final int u1f339=0x7f020104;
        public static final int u1f33b=0x7f020105;
        public static final int u1f349=0x7f020106;
        public static final int u1f356=0x7f020107;
        public static final int u1f35a=0x7f020108;
        public static final int u1f366=0x7f020109;
        public static final int u1f36b=0x7f02010a;
        public static final int u1f377=0x7f02010b;
        public static final int u1f37b=0x7f02010c;
        public static final int u1f381=0x7f02010d;
        public static final int u1f382=0x7f02010e;
        public static final int u1f384=0x7f02010f;
        public static final int u1f389=0x7f020110;
        public static final int u1f393=0x7f020111;
        public static final int u1f3a4=0x7f020112;
        public static final int u1f3b2=0x7f020113;
        public static final int u1f3b5=0x7f020114;
        public static final int u1f3c0=0x7f020115;
        public static final int u1f3c2=0x7f020116;
        public static final int u1f3e1=0x7f020117;
        public static final int u1f434=0x7f020118;
        public static final int u1f436=0x7f020119;
        public static final int u1f437=0x7f02011a;
        public static final int u1f44a=0x7f02011b;
        public static final int u1f44c=0x7f02011c;
        public static final int u1f44d=0x7f02011d;
        public static final int u1f44e=0x7f02011e;
        public static final int u1f44f=0x7f02011f;
        public static final int u1f451=0x7f020120;
        public static final int u1f46a=0x7f020121;
        public static final int u1f46b=0x7f020122;
        public static final int u1f47b=0x7f020123;
        public static final int u1f47c=0x7f020124;
        public static final int u1f47d=0x7f020125;
        public static final int u1f47f=0x7f020126;
        public static final int u1f484=0x7f020127;
        public static final int u1f48a=0x7f020128;
        public static final int u1f48b=0x7f020129;
        public static final int u1f48d=0x7f02012a;
        public static final int u1f494=0x7f02012b;
        public static final int u1f4a1=0x7f02012c;
        public static final int u1f4a2=0x7f02012d;
        public static final int u1f4a3=0x7f02012e;
        public static final int u1f4a4=0x7f02012f;
        public static final int u1f4a9=0x7f020130;
        public static final int u1f4aa=0x7f020131;
        public static final int u1f4b0=0x7f020132;
        public static final int u1f4da=0x7f020133;
        public static final int u1f4de=0x7f020134;
        public static final int u1f4e2=0x7f020135;
        public static final int u1f525=0x7f020136;
        public static final int u1f52b=0x7f020137;
        public static final int u1f556=0x7f020138;
        public static final int u1f600=0x7f020139;
        public static final int u1f601=0x7f02013a;
        public static final int u1f602=0x7f02013b;
        public static final int u1f603=0x7f02013c;
        public static final int u1f605=0x7f02013d;
        public static final int u1f606=0x7f02013e;
        public static final int u1f607=0x7f02013f;
        public static final int u1f608=0x7f020140;
        public static final int u1f609=0x7f020141;
        public static final int u1f60a=0x7f020142;
        public static final int u1f60b=0x7f020143;
        public static final int u1f60c=0x7f020144;
        public static final int u1f60d=0x7f020145;
        public static final int u1f60e=0x7f020146;
        public static final int u1f60f=0x7f020147;
        public static final int u1f611=0x7f020148;
        public static final int u1f612=0x7f020149;
        public static final int u1f613=0x7f02014a;
        public static final int u1f614=0x7f02014b;
        public static final int u1f615=0x7f02014c;
        public static final int u1f616=0x7f02014d;
        public static final int u1f618=0x7f02014e;
        public static final int u1f61a=0x7f02014f;
        public static final int u1f61c=0x7f020150;
        public static final int u1f61d=0x7f020151;
        public static final int u1f61e=0x7f020152;
        public static final int u1f61f=0x7f020153;
        public static final int u1f621=0x7f020154;
        public static final int u1f622=0x7f020155;
        public static final int u1f623=0x7f020156;
        public static final int u1f624=0x7f020157;
        public static final int u1f628=0x7f020158;
        public static final int u1f629=0x7f020159;
        public static final int u1f62a=0x7f02015a;
        public static final int u1f62b=0x7f02015b;
        public static final int u1f62c=0x7f02015c;
        public static final int u1f62d=0x7f02015d;
        public static final int u1f62e=0x7f02015e;
        public static final int u1f62f=0x7f02015f;
        public static final int u1f630=0x7f020160;
        public static final int u1f631=0x7f020161;
        public static final int u1f632=0x7f020162;
        public static final int u1f633=0x7f020163;
        public static final int u1f634=0x7f020164;
        public static final int u1f635=0x7f020165;
        public static final int u1f636=0x7f020166;
        public static final int u1f637=0x7f020167;
        public static final int u1f648=0x7f020168;
        public static final int u1f649=0x7f020169;
        public static final int u1f64a=0x7f02016a;
        public static final int u1f64f=0x7f02016b;
        public static final int u1f680=0x7f02016c;
        public static final int u1f6ab=0x7f02016d;
        public static final int u1f6b2=0x7f02016e;
        public static final int u1f6bf=0x7f02016f;
        public static final int u23f0=0x7f020170;
        public static final int u23f3=0x7f020171;
        public static final int u2600=0x7f020172;
        public static final int u2601=0x7f020173;
        public static final int u2614=0x7f020174;
        public static final int u2615=0x7f020175;
        public static final int u261d=0x7f020176;
        public static final int u263a=0x7f020177;
        public static final int u26a1=0x7f020178;
        public static final int u26bd=0x7f020179;
        public static final int u26c4=0x7f02017a;
        public static final int u26c5=0x7f02017b;
        public static final int u270a=0x7f02017c;
        public static final int u270b=0x7f02017d;
        public static final int u270c=0x7f02017e;
        public static final int u270f=0x7f02017f;
        public static final int u2744=0x7f020180;
        public static final int u2b50=0x7f020181;
        public static final int welcome_bg=0x7f020182;
        public static final int welcome_login1=0x7f020183;
        public static final int welcome_login2x=0x7f020184;
        public static final int welcome_register1=0x7f020185;
        public static final int welcome_register2x=0x7f020186;
        public static final int wheel_bg=0x7f020187;
        public static final int wheel_val=0x7f020188;
        public static final int xiala=0x7f020189;
        public static final int xiangji2x=0x7f02018a;
        public static final int yj_refresh=0x7f02018b;
    }
    public static final class id {
        public static final int C=0x7f05000a;
        public static final int CE=0x7f050009;
        public static final int CES=0x7f050003;
        public static final int CS=0x7f050007;
        public static final int CSE=0x7f050005;
        public static final int EC=0x7f050008;
        public static final int ECS=0x7f050004;
        public static final int NotifitionProgressBar=0x7f050146;
        public static final int NotifitionProgressTextView=0x7f050145;
        public static final int RCFill=0x7f05000c;
        public static final int RCStroke=0x7f05000b;
        public static final int SC=0x7f050006;
        public static final int SCE=0x7f050002;
        public static final int accept=0x7f05014f;
        public static final int accept_iv=0x7f050080;
        public static final int account=0x7f05008a;
        public static final int account_icon=0x7f05005c;
        public static final int account_text=0x7f05005d;
        public static final int account_tv=0x7f05005b;
        public static final int alipay=0x7f050102;
        public static final int alipay_iv=0x7f050101;
        public static final int alipay_rl=0x7f050100;
        public static final int alipay_selected=0x7f050103;
        public static final int alpha=0x7f0500ff;
        public static final int answer_id=0x7f050159;
        public static final int arrow=0x7f05013e;
        public static final int authenticate=0x7f0500bd;
        public static final int authenticate_iv=0x7f0500bc;
        public static final int bank=0x7f050093;
        public static final int bankLetterListView=0x7f050088;
        public static final int bank_iv=0x7f050104;
        public static final int bank_layout=0x7f050086;
        public static final int bank_list=0x7f050087;
        public static final int bank_rl=0x7f050090;
        public static final int bank_selected=0x7f050105;
        public static final int bank_tv=0x7f050091;
        public static final int biaoji=0x7f050116;
        public static final int biaoji_iv=0x7f050115;
        public static final int biaoji_ll=0x7f050114;
        public static final int both=0x7f050041;
        public static final int bottom=0x7f050097;
        public static final int bt_chat=0x7f050119;
        public static final int bt_chat_iv=0x7f050118;
        public static final int bt_chat_ll=0x7f050117;
        public static final int btn_cancel=0x7f050150;
        public static final int btn_enter=0x7f050184;
        public static final int btn_finish=0x7f05006f;
        public static final int btn_get_phonenumber=0x7f0500fe;
        public static final int btn_get_yanzhengcode=0x7f050073;
        public static final int btn_getsmscode=0x7f05008c;
        public static final int btn_isOK=0x7f050152;
        public static final int btn_login=0x7f050067;
        public static final int btn_reg=0x7f0500d6;
        public static final int btn_register=0x7f0500f9;
        public static final int btn_submit=0x7f0500ef;
        public static final int btn_sure=0x7f05008f;
        public static final int button1=0x7f050162;
        public static final int call_finish=0x7f05015a;
        public static final int calling_state=0x7f05015d;
        public static final int cancel=0x7f050106;
        public static final int card1_ib=0x7f0500e1;
        public static final int card1_iv=0x7f0500e0;
        public static final int card2_ib=0x7f0500e3;
        public static final int card2_iv=0x7f0500e2;
        public static final int card3_ib=0x7f0500e5;
        public static final int card3_iv=0x7f0500e4;
        public static final int cardId=0x7f0500dd;
        public static final int chat=0x7f050138;
        public static final int chat_iv=0x7f050137;
        public static final int chat_ll=0x7f050136;
        public static final int choose_bank=0x7f050092;
        public static final int circle=0x7f050001;
        public static final int container=0x7f050156;
        public static final int conversation=0x7f05011b;
        public static final int daifu=0x7f05010a;
        public static final int date_month_day=0x7f050196;
        public static final int date_year_month=0x7f050195;
        public static final int de_content=0x7f05011a;
        public static final int degree=0x7f0500ea;
        public static final int degree_cancle=0x7f0500f1;
        public static final int degree_more_iv=0x7f0500e9;
        public static final int degree_tv=0x7f0500e8;
        public static final int degree_yes=0x7f0500f2;
        public static final int description=0x7f05016b;
        public static final int detail=0x7f05013b;
        public static final int detail_iv=0x7f05013a;
        public static final int detail_ll=0x7f050139;
        public static final int dialog_title=0x7f050057;
        public static final int dialog_view=0x7f05011c;
        public static final int disabled=0x7f05003e;
        public static final int distance1=0x7f0500a3;
        public static final int distance2=0x7f0500a5;
        public static final int distance_to_start_place=0x7f05012b;
        public static final int distance_to_start_place_tv=0x7f05012c;
        public static final int distance_to_user=0x7f050126;
        public static final int distance_to_user_tv=0x7f050127;
        public static final int drawerlayout=0x7f050094;
        public static final int emergency_person=0x7f0500de;
        public static final int emergency_phone=0x7f0500df;
        public static final int end_place=0x7f05012d;
        public static final int end_place_rl=0x7f050129;
        public static final int end_place_tv=0x7f05012a;
        public static final int endorder=0x7f0500c3;
        public static final int endorder_iv=0x7f0500c2;
        public static final int enter=0x7f05016c;
        public static final int et_code=0x7f050075;
        public static final int et_new_phone=0x7f050076;
        public static final int et_origin_phone=0x7f050074;
        public static final int et_phone=0x7f050064;
        public static final int et_pwd=0x7f050065;
        public static final int et_pwd_phone=0x7f0500d2;
        public static final int et_pwd_reg=0x7f0500d3;
        public static final int et_pwd_regagain=0x7f0500d4;
        public static final int et_quhuoma1=0x7f05004d;
        public static final int et_quhuoma2=0x7f05004e;
        public static final int et_quhuoma3=0x7f05004f;
        public static final int et_quhuoma4=0x7f050050;
        public static final int et_yanzhengma=0x7f0500d5;
        public static final int explain=0x7f0500b5;
        public static final int explain_iv=0x7f0500ce;
        public static final int explain_ll=0x7f0500b4;
        public static final int explain_view=0x7f0500b3;
        public static final int feedback_et=0x7f05006d;
        public static final int fl_inner=0x7f050147;
        public static final int flip=0x7f050046;
        public static final int follow=0x7f05016d;
        public static final int forget_psd=0x7f050066;
        public static final int forget_pwd=0x7f050072;
        public static final int func=0x7f05016a;
        public static final int get_cash=0x7f05006b;
        public static final int goods=0x7f05012f;
        public static final int goods_name=0x7f0500b0;
        public static final int goods_rl=0x7f05012e;
        public static final int goods_tv=0x7f0500ae;
        public static final int gridview=0x7f050047;
        public static final int guide1=0x7f050060;
        public static final int guide2=0x7f050061;
        public static final int guide3=0x7f050062;
        public static final int guide4=0x7f050063;
        public static final int hands_off_id=0x7f050160;
        public static final int heat_box=0x7f0500af;
        public static final int img=0x7f05011d;
        public static final int introduction=0x7f050177;
        public static final int invitefriend=0x7f0500c6;
        public static final int invitefriend_iv=0x7f0500c5;
        public static final int inviter=0x7f0500e6;
        public static final int inviterecharge=0x7f0500c9;
        public static final int inviterecharge_iv=0x7f0500c8;
        public static final int itemId=0x7f050122;
        public static final int leixing_pv=0x7f0500f3;
        public static final int ll4=0x7f050113;
        public static final int ll_login=0x7f05005a;
        public static final int ll_person_setting=0x7f0500b9;
        public static final int ll_personal_authenticate=0x7f0500bb;
        public static final int ll_personal_endorder=0x7f0500c1;
        public static final int ll_personal_explain=0x7f0500cd;
        public static final int ll_personal_invitefriend=0x7f0500c4;
        public static final int ll_personal_inviterecharge=0x7f0500c7;
        public static final int ll_personal_mymoney=0x7f0500be;
        public static final int ll_personal_report=0x7f0500ca;
        public static final int ll_personal_setting=0x7f0500cf;
        public static final int ll_second_chat=0x7f050112;
        public static final int login_reg=0x7f0500f8;
        public static final int lv=0x7f050068;
        public static final int manualOnly=0x7f050042;
        public static final int mapview=0x7f050111;
        public static final int mask_layout=0x7f050161;
        public static final int modify_account=0x7f05005f;
        public static final int money=0x7f05005e;
        public static final int money_tv=0x7f050197;
        public static final int my_money=0x7f05006a;
        public static final int my_money_tv=0x7f050069;
        public static final int my_task=0x7f05009a;
        public static final int my_task_iv=0x7f050099;
        public static final int my_task_rl=0x7f050098;
        public static final int mymoney=0x7f0500c0;
        public static final int mymoney_iv=0x7f0500bf;
        public static final int name=0x7f050089;
        public static final int new_nickname=0x7f05006e;
        public static final int new_pwd=0x7f050071;
        public static final int nickname_rl=0x7f05007a;
        public static final int no=0x7f050085;
        public static final int no_msg=0x7f050084;
        public static final int order_lv=0x7f05009f;
        public static final int order_num=0x7f050144;
        public static final int order_sn=0x7f05013c;
        public static final int order_status=0x7f050135;
        public static final int order_type=0x7f05011f;
        public static final int ordernum=0x7f0500a0;
        public static final int origin_pwd=0x7f050070;
        public static final int phone=0x7f05008d;
        public static final int phone_end=0x7f050110;
        public static final int phone_rl=0x7f050078;
        public static final int phone_start=0x7f05010f;
        public static final int phone_tv=0x7f05008b;
        public static final int phonenumeber=0x7f0500ba;
        public static final int photo_tv=0x7f0500da;
        public static final int portrait=0x7f050168;
        public static final int price=0x7f050121;
        public static final int price_total=0x7f050132;
        public static final int price_total_rl=0x7f050130;
        public static final int price_total_tv=0x7f050131;
        public static final int protocol=0x7f0500d8;
        public static final int protocol_icon=0x7f0500d7;
        public static final int pullDownFromTop=0x7f050043;
        public static final int pullFromEnd=0x7f050040;
        public static final int pullFromStart=0x7f05003f;
        public static final int pullUpFromBottom=0x7f050044;
        public static final int pull_to_refresh_image=0x7f050148;
        public static final int pull_to_refresh_progress=0x7f050149;
        public static final int pull_to_refresh_sub_text=0x7f05014b;
        public static final int pull_to_refresh_text=0x7f05014a;
        public static final int rc_actionbar=0x7f050017;
        public static final int rc_back=0x7f050016;
        public static final int rc_btn_cancel=0x7f050037;
        public static final int rc_btn_ok=0x7f050038;
        public static final int rc_chebox_pictrue=0x7f050154;
        public static final int rc_checkbox=0x7f050036;
        public static final int rc_content=0x7f050012;
        public static final int rc_conversation_content=0x7f05002c;
        public static final int rc_conversation_msg_block=0x7f05002e;
        public static final int rc_conversation_time=0x7f05002d;
        public static final int rc_conversation_title=0x7f05002b;
        public static final int rc_ext=0x7f050182;
        public static final int rc_flow=0x7f050179;
        public static final int rc_fragment=0x7f05003b;
        public static final int rc_frame=0x7f05003c;
        public static final int rc_icon=0x7f05000d;
        public static final int rc_img=0x7f050011;
        public static final int rc_indicator=0x7f05017a;
        public static final int rc_input=0x7f050164;
        public static final int rc_input_custom_menu=0x7f050180;
        public static final int rc_input_extension=0x7f050035;
        public static final int rc_input_main=0x7f050034;
        public static final int rc_input_menu=0x7f05017e;
        public static final int rc_input_switch=0x7f050033;
        public static final int rc_item0=0x7f05001c;
        public static final int rc_item1=0x7f05001d;
        public static final int rc_item2=0x7f05001e;
        public static final int rc_item3=0x7f05001f;
        public static final int rc_item4=0x7f050020;
        public static final int rc_item5=0x7f050021;
        public static final int rc_item6=0x7f050022;
        public static final int rc_item7=0x7f050023;
        public static final int rc_item8=0x7f050024;
        public static final int rc_item9=0x7f050025;
        public static final int rc_item_conversation=0x7f050031;
        public static final int rc_layout=0x7f050013;
        public static final int rc_left=0x7f050026;
        public static final int rc_list=0x7f05000e;
        public static final int rc_logo=0x7f050018;
        public static final int rc_menu_item_text=0x7f050175;
        public static final int rc_menu_line=0x7f050176;
        public static final int rc_menu_switch=0x7f05017c;
        public static final int rc_message_send_failed=0x7f050032;
        public static final int rc_msg=0x7f050010;
        public static final int rc_new=0x7f05001a;
        public static final int rc_new_message_count=0x7f050166;
        public static final int rc_new_message_number=0x7f050167;
        public static final int rc_pager=0x7f050039;
        public static final int rc_plugins=0x7f050181;
        public static final int rc_portrait=0x7f050029;
        public static final int rc_portrait_right=0x7f05002a;
        public static final int rc_progress=0x7f050014;
        public static final int rc_right=0x7f050027;
        public static final int rc_search_btn=0x7f050170;
        public static final int rc_search_ed=0x7f05016f;
        public static final int rc_search_list=0x7f050171;
        public static final int rc_send=0x7f05003a;
        public static final int rc_sent_status=0x7f05003d;
        public static final int rc_setting_item=0x7f050172;
        public static final int rc_switcher=0x7f05017b;
        public static final int rc_switcher1=0x7f05017d;
        public static final int rc_switcher2=0x7f05017f;
        public static final int rc_time=0x7f050028;
        public static final int rc_title=0x7f050019;
        public static final int rc_title_layout=0x7f05001b;
        public static final int rc_txt=0x7f05000f;
        public static final int rc_unread_message=0x7f05002f;
        public static final int rc_unread_message_count=0x7f050165;
        public static final int rc_unread_message_icon=0x7f050173;
        public static final int rc_unread_message_icon_right=0x7f050174;
        public static final int rc_unread_message_right=0x7f050030;
        public static final int rc_voice_unread=0x7f050178;
        public static final int rc_voip_called_layout=0x7f050157;
        public static final int rc_warning=0x7f050015;
        public static final int rc_webview=0x7f050155;
        public static final int read_point=0x7f050140;
        public static final int readed=0x7f050142;
        public static final int real_name=0x7f0500dc;
        public static final int reason=0x7f05004b;
        public static final int receive_call_iv=0x7f0500ac;
        public static final int receive_order=0x7f050134;
        public static final int receive_phone=0x7f0500ad;
        public static final int receive_phone_ll=0x7f0500aa;
        public static final int receive_phone_tv=0x7f0500ab;
        public static final int receive_place=0x7f0500a4;
        public static final int refresh=0x7f05009d;
        public static final int refresh_iv=0x7f05009c;
        public static final int refresh_rl=0x7f05009b;
        public static final int refuse_id=0x7f050158;
        public static final int rel_group_intro=0x7f050169;
        public static final int report=0x7f0500cc;
        public static final int report_iv=0x7f0500cb;
        public static final int revise_pwd_rl=0x7f05007e;
        public static final int rl=0x7f05013f;
        public static final int rl1=0x7f05011e;
        public static final int rl2=0x7f050123;
        public static final int rl3=0x7f050133;
        public static final int rl_about=0x7f050082;
        public static final int rl_accept=0x7f05007f;
        public static final int rl_boda_phone=0x7f050081;
        public static final int rl_degree=0x7f0500e7;
        public static final int rl_leixing_pv=0x7f0500f0;
        public static final int rl_photo=0x7f0500d9;
        public static final int rl_worker=0x7f0500eb;
        public static final int rl_worker_pv=0x7f0500f4;
        public static final int rotate=0x7f050045;
        public static final int scrollview=0x7f050049;
        public static final int send_call_iv=0x7f0500a8;
        public static final int send_phone=0x7f0500a9;
        public static final int send_phone_ll=0x7f0500a6;
        public static final int send_place=0x7f0500a2;
        public static final int send_place_tv=0x7f0500a1;
        public static final int send_tv=0x7f0500a7;
        public static final int setting=0x7f0500d1;
        public static final int setting_iv=0x7f0500d0;
        public static final int show_pictrue=0x7f050151;
        public static final int shownumber=0x7f050153;
        public static final int smscode=0x7f05008e;
        public static final int sound_off_container_id=0x7f050163;
        public static final int sound_off_id=0x7f05015f;
        public static final int square=0x7f050000;
        public static final int start_address=0x7f05010c;
        public static final int start_place=0x7f050128;
        public static final int start_place_rl=0x7f050124;
        public static final int start_place_tv=0x7f050125;
        public static final int submit=0x7f05004c;
        public static final int sure=0x7f050107;
        public static final int task_price=0x7f0500b8;
        public static final int text=0x7f050143;
        public static final int time=0x7f0500b2;
        public static final int time_text=0x7f050120;
        public static final int time_tv=0x7f0500b1;
        public static final int title=0x7f050141;
        public static final int top=0x7f050095;
        public static final int top_back=0x7f050187;
        public static final int top_call_kefu=0x7f050194;
        public static final int top_cancle=0x7f05018b;
        public static final int top_center=0x7f05018e;
        public static final int top_fork=0x7f050188;
        public static final int top_left=0x7f050186;
        public static final int top_location=0x7f05018a;
        public static final int top_msg=0x7f050191;
        public static final int top_other=0x7f050190;
        public static final int top_persenal_center=0x7f050189;
        public static final int top_right=0x7f05018f;
        public static final int top_right_reg=0x7f050192;
        public static final int top_right_save=0x7f050193;
        public static final int top_rl=0x7f050185;
        public static final int toplog_name=0x7f05018d;
        public static final int toplogo_setting=0x7f05018c;
        public static final int total_price=0x7f0500b7;
        public static final int total_price_ll=0x7f0500b6;
        public static final int total_price_tv=0x7f05014e;
        public static final int transaction_details=0x7f05006c;
        public static final int tv1=0x7f05014c;
        public static final int tv2=0x7f05014d;
        public static final int tv_cancel=0x7f050051;
        public static final int tv_config=0x7f050052;
        public static final int tv_daifukuan=0x7f05010b;
        public static final int tv_dialog_cancle=0x7f050055;
        public static final int tv_dialog_content=0x7f050054;
        public static final int tv_dialog_content_shang=0x7f050053;
        public static final int tv_dialog_update=0x7f050056;
        public static final int tv_exit=0x7f050083;
        public static final int tv_fahuoaddress=0x7f05010d;
        public static final int tv_is_kaiqi_notifiny=0x7f05007c;
        public static final int tv_loction_iskaiqi=0x7f05007d;
        public static final int tv_nickname=0x7f05007b;
        public static final int tv_no=0x7f050058;
        public static final int tv_phone_number=0x7f050079;
        public static final int tv_renwu=0x7f050108;
        public static final int tv_renwu_right=0x7f050109;
        public static final int tv_shouhuoaddress=0x7f05010e;
        public static final int tv_splash_progress=0x7f0500fd;
        public static final int tv_splash_version=0x7f0500fb;
        public static final int tv_yes=0x7f050059;
        public static final int unfollow=0x7f05016e;
        public static final int user_name=0x7f05015c;
        public static final int user_photo=0x7f0500db;
        public static final int user_photo_container=0x7f05015b;
        public static final int usermine_setlogo=0x7f050077;
        public static final int version_progress=0x7f0500fc;
        public static final int version_rl=0x7f0500fa;
        public static final int view=0x7f05004a;
        public static final int view1=0x7f050096;
        public static final int view2=0x7f05009e;
        public static final int viewPager=0x7f050183;
        public static final int vioce_control_container=0x7f05015e;
        public static final int volume_animation=0x7f050198;
        public static final int webview=0x7f050048;
        public static final int work=0x7f0500ee;
        public static final int work_more_iv=0x7f0500ed;
        public static final int work_tv=0x7f0500ec;
        public static final int worker_cancle=0x7f0500f5;
        public static final int worker_pv=0x7f0500f7;
        public static final int worker_yes=0x7f0500f6;
        public static final int xiadan_id=0x7f05013d;
    }
    public static final class integer {
        /**
         * 聊天室拉去消息数量
         */
        public static final int rc_chatroom_first_pull_message_count=0x7f070000;
        /**
         * 音频编码比特率
         */
        public static final int rc_audio_encoding_bit_rate=0x7f070001;
        /**
         * 图片压缩质量
         */
        public static final int rc_image_quality=0x7f070002;
        public static final int rc_image_size=0x7f070003;
    }
    public static final class layout {
        public static final int about_webview=0x7f030000;
        public static final int act_cancel_order=0x7f030001;
        public static final int act_dialog_quhuoma=0x7f030002;
        public static final int act_dialog_update=0x7f030003;
        public static final int act_dialog_yijia=0x7f030004;
        public static final int act_get_cash=0x7f030005;
        public static final int act_login=0x7f030006;
        public static final int act_my_msg_list=0x7f030007;
        public static final int act_my_msg_webview=0x7f030008;
        public static final int act_mymoney=0x7f030009;
        public static final int act_report=0x7f03000a;
        public static final int act_revise_nickname=0x7f03000b;
        public static final int act_revise_pwd=0x7f03000c;
        public static final int act_revise_username=0x7f03000d;
        public static final int act_setting=0x7f03000e;
        public static final int act_transaction_list=0x7f03000f;
        public static final int activity_bank_list=0x7f030010;
        public static final int activity_bind_alipay_account=0x7f030011;
        public static final int activity_bind_bank_account=0x7f030012;
        public static final int activity_main=0x7f030013;
        public static final int activity_myorder_list=0x7f030014;
        public static final int activity_order_details=0x7f030015;
        public static final int activity_person_center=0x7f030016;
        public static final int activity_register=0x7f030017;
        public static final int activity_user_info_perfect=0x7f030018;
        public static final int activity_welcome=0x7f030019;
        public static final int activty_forpwd=0x7f03001a;
        public static final int bank_list_item=0x7f03001b;
        public static final int before_welcome=0x7f03001c;
        public static final int bind_account_dialog=0x7f03001d;
        public static final int conversation=0x7f03001e;
        public static final int conversation1=0x7f03001f;
        public static final int conversation2=0x7f030020;
        public static final int conversation_list=0x7f030021;
        public static final int layout_loading_dialog=0x7f030022;
        public static final int main_list_item=0x7f030023;
        public static final int my_msg_list_item=0x7f030024;
        public static final int myorder_list_item=0x7f030025;
        public static final int notifition_view=0x7f030026;
        public static final int overlay=0x7f030027;
        public static final int pull_to_refresh_header_horizontal=0x7f030028;
        public static final int pull_to_refresh_header_vertical=0x7f030029;
        public static final int push_notice=0x7f03002a;
        public static final int push_order=0x7f03002b;
        public static final int rc_ac_albums=0x7f03002c;
        public static final int rc_ac_camera=0x7f03002d;
        public static final int rc_ac_preview=0x7f03002e;
        public static final int rc_ac_selected_pictrue=0x7f03002f;
        public static final int rc_ac_webview=0x7f030030;
        public static final int rc_activity=0x7f030031;
        public static final int rc_calledside_layout=0x7f030032;
        public static final int rc_callside_layout=0x7f030033;
        public static final int rc_fr_conversation=0x7f030034;
        public static final int rc_fr_conversation_member_list=0x7f030035;
        public static final int rc_fr_conversationlist=0x7f030036;
        public static final int rc_fr_dialog_alter=0x7f030037;
        public static final int rc_fr_messageinput=0x7f030038;
        public static final int rc_fr_messagelist=0x7f030039;
        public static final int rc_fr_photo=0x7f03003a;
        public static final int rc_fr_photo2=0x7f03003b;
        public static final int rc_fr_public_service_inf=0x7f03003c;
        public static final int rc_fr_public_service_search=0x7f03003d;
        public static final int rc_fr_public_service_sub_list=0x7f03003e;
        public static final int rc_fr_test=0x7f03003f;
        public static final int rc_fragment_base_setting=0x7f030040;
        public static final int rc_item_albums=0x7f030041;
        public static final int rc_item_app_service_conversation=0x7f030042;
        public static final int rc_item_base_conversation=0x7f030043;
        public static final int rc_item_conversation=0x7f030044;
        public static final int rc_item_conversation_member=0x7f030045;
        public static final int rc_item_discussion_conversation=0x7f030046;
        public static final int rc_item_discussion_notification_message=0x7f030047;
        public static final int rc_item_group_conversation=0x7f030048;
        public static final int rc_item_image_message=0x7f030049;
        public static final int rc_item_information_notification_message=0x7f03004a;
        public static final int rc_item_location_message=0x7f03004b;
        public static final int rc_item_message=0x7f03004c;
        public static final int rc_item_preview_fragment=0x7f03004d;
        public static final int rc_item_progress=0x7f03004e;
        public static final int rc_item_public_service_conversation=0x7f03004f;
        public static final int rc_item_public_service_input_menu=0x7f030050;
        public static final int rc_item_public_service_input_menu_item=0x7f030051;
        public static final int rc_item_public_service_input_menus=0x7f030052;
        public static final int rc_item_public_service_list=0x7f030053;
        public static final int rc_item_public_service_message=0x7f030054;
        public static final int rc_item_public_service_multi_rich_content_message=0x7f030055;
        public static final int rc_item_public_service_rich_content_message=0x7f030056;
        public static final int rc_item_public_service_search=0x7f030057;
        public static final int rc_item_rich_content_message=0x7f030058;
        public static final int rc_item_system_conversation=0x7f030059;
        public static final int rc_item_text_message=0x7f03005a;
        public static final int rc_item_voice_message=0x7f03005b;
        public static final int rc_ui_voice_cover=0x7f03005c;
        public static final int rc_wi_block=0x7f03005d;
        public static final int rc_wi_block_popup=0x7f03005e;
        public static final int rc_wi_emoji_grid=0x7f03005f;
        public static final int rc_wi_emoji_txt=0x7f030060;
        public static final int rc_wi_ext_pager=0x7f030061;
        public static final int rc_wi_input=0x7f030062;
        public static final int rc_wi_notice=0x7f030063;
        public static final int rc_wi_notification_loading=0x7f030064;
        public static final int rc_wi_plugins=0x7f030065;
        public static final int rc_wi_text_btn=0x7f030066;
        public static final int rc_wi_txt_provider=0x7f030067;
        public static final int rc_wi_vo_popup=0x7f030068;
        public static final int rc_wi_vo_provider=0x7f030069;
        public static final int study_1=0x7f03006a;
        public static final int study_2=0x7f03006b;
        public static final int study_3=0x7f03006c;
        public static final int study_4=0x7f03006d;
        public static final int study_5=0x7f03006e;
        public static final int study_6=0x7f03006f;
        public static final int study_7=0x7f030070;
        public static final int study_8=0x7f030071;
        public static final int study_mains=0x7f030072;
        public static final int top_base=0x7f030073;
        public static final int transaction_list_item=0x7f030074;
    }
    public static final class string {
        public static final int action_settings=0x7f0b006d;
        public static final int app_name=0x7f0b006c;
        public static final int hello_world=0x7f0b006e;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f0b0069;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f0b006b;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f0b006a;
        public static final int pull_to_refresh_pull_label=0x7f0b0066;
        public static final int pull_to_refresh_refreshing_label=0x7f0b0068;
        public static final int pull_to_refresh_release_label=0x7f0b0067;
        /**
         * 被叫语音通话 接听
         */
        public static final int rc_called_accept=0x7f0b005e;
        public static final int rc_called_is_calling=0x7f0b005a;
        /**
         * 被叫语音通话 拒绝
         */
        public static final int rc_called_not_accept=0x7f0b005d;
        public static final int rc_called_on_hook=0x7f0b0059;
        public static final int rc_conversation_List_operation_failure=0x7f0b001a;
        public static final int rc_conversation_list_app_public_service=0x7f0b0013;
        /**
         * 会话列表中讨论组的默认显示的name
         */
        public static final int rc_conversation_list_default_discussion_name=0x7f0b001b;
        /**
         * 会话列表弹出对话框时取消置顶
         */
        public static final int rc_conversation_list_dialog_cancel_top=0x7f0b0016;
        /**
         * 会话列表弹出对话框时删除
         */
        public static final int rc_conversation_list_dialog_remove=0x7f0b0017;
        /**
         * 会话列表弹出对话框时置顶
         */
        public static final int rc_conversation_list_dialog_set_top=0x7f0b0015;
        /**
         * 会话列表中如果为空的显示消息
         */
        public static final int rc_conversation_list_empty_prompt=0x7f0b001c;
        /**
         * 会话列表中的聊天室会话
         */
        public static final int rc_conversation_list_my_chatroom=0x7f0b0010;
        /**
         * 会话列表中的客服会话
         */
        public static final int rc_conversation_list_my_customer_service=0x7f0b0011;
        /**
         * 会话列表中的讨论组会话
         */
        public static final int rc_conversation_list_my_discussion=0x7f0b000f;
        /**
         * 会话列表中的组会话
         */
        public static final int rc_conversation_list_my_group=0x7f0b000e;
        public static final int rc_conversation_list_my_private_conversation=0x7f0b000d;
        /**
         * 在会话列表页面的当连接断开时的提示
         */
        public static final int rc_conversation_list_not_connected=0x7f0b001d;
        public static final int rc_conversation_list_popup_cancel_top=0x7f0b0019;
        /**
         * 会话列表弹出置顶框时的提示
         */
        public static final int rc_conversation_list_popup_set_top=0x7f0b0018;
        public static final int rc_conversation_list_public_service=0x7f0b0014;
        /**
         * 会话列表中的系统会话
         */
        public static final int rc_conversation_list_system_conversation=0x7f0b0012;
        public static final int rc_dialog_cancel=0x7f0b0031;
        /**
         * 长按消息的Dialog 复制消息
         */
        public static final int rc_dialog_item_message_copy=0x7f0b0024;
        /**
         * 长按消息的Dialog 删除消息
         */
        public static final int rc_dialog_item_message_delete=0x7f0b0023;
        public static final int rc_dialog_ok=0x7f0b0032;
        /**
         * 讨论组会话列表中新成员加入的提示
         */
        public static final int rc_discussion_nt_msg_for_add=0x7f0b0006;
        /**
         * 讨论组会话列表中新成员加入的提示
         */
        public static final int rc_discussion_nt_msg_for_added=0x7f0b0005;
        /**
         * 讨论组会话列表中成员退出的提示
         */
        public static final int rc_discussion_nt_msg_for_exit=0x7f0b0007;
        public static final int rc_discussion_nt_msg_for_is_open_invite_close=0x7f0b000c;
        public static final int rc_discussion_nt_msg_for_is_open_invite_open=0x7f0b000b;
        /**
         * 讨论组会话列表中成员被移出组的提示
         */
        public static final int rc_discussion_nt_msg_for_removed=0x7f0b0008;
        /**
         * 讨论组会话列表中名字改变的提示
         */
        public static final int rc_discussion_nt_msg_for_rename=0x7f0b0004;
        /**
         * 讨论组会话列表中成员被移出组的提示
         */
        public static final int rc_discussion_nt_msg_for_who_removed=0x7f0b0009;
        /**
         * 讨论组会话列表中"你"指代当前用户
         */
        public static final int rc_discussion_nt_msg_for_you=0x7f0b000a;
        public static final int rc_exit_calling=0x7f0b005b;
        /**
         * 文件不存在
         */
        public static final int rc_file_not_exist=0x7f0b0055;
        public static final int rc_info_forbidden_to_talk=0x7f0b0051;
        /**
         * 必须加入聊天室后才能发送消息的提示
         */
        public static final int rc_info_not_in_chatroom=0x7f0b004f;
        /**
         * 用户不是讨论组会话内的成员时提示
         */
        public static final int rc_info_not_in_discussion=0x7f0b004d;
        /**
         * 用户不是组会话内的成员时提示
         */
        public static final int rc_info_not_in_group=0x7f0b004e;
        public static final int rc_input_send=0x7f0b0033;
        public static final int rc_input_voice=0x7f0b0026;
        public static final int rc_message_content_draft=0x7f0b0022;
        public static final int rc_message_content_image=0x7f0b001e;
        public static final int rc_message_content_location=0x7f0b0021;
        public static final int rc_message_content_rich_text=0x7f0b0020;
        public static final int rc_message_content_voice=0x7f0b001f;
        public static final int rc_message_unknown=0x7f0b004c;
        /**
         * 会话界面中的未读消息数
         */
        public static final int rc_message_unread_count=0x7f0b0025;
        /**
         * 应用名称
         */
        public static final int rc_name=0x7f0b0000;
        /**
         * 应用无法访问网络
         */
        public static final int rc_network_error=0x7f0b0057;
        /**
         * 网络连接异常
         */
        public static final int rc_network_exception=0x7f0b0058;
        /**
         * 网络忙
         */
        public static final int rc_network_is_busy=0x7f0b0056;
        public static final int rc_notice_connecting=0x7f0b0043;
        public static final int rc_notice_create_discussion=0x7f0b0044;
        public static final int rc_notice_create_discussion_fail=0x7f0b0045;
        public static final int rc_notice_data_is_loading=0x7f0b0048;
        public static final int rc_notice_disconnect=0x7f0b0041;
        public static final int rc_notice_download_fail=0x7f0b004a;
        public static final int rc_notice_enter_chatroom=0x7f0b0046;
        public static final int rc_notice_input_conversation_error=0x7f0b0047;
        public static final int rc_notice_load_data_fail=0x7f0b0049;
        /**
         * 网络不可用
         */
        public static final int rc_notice_network_unavailable=0x7f0b0040;
        public static final int rc_notice_select_one_picture_at_last=0x7f0b004b;
        public static final int rc_notice_tick=0x7f0b0042;
        public static final int rc_notification_contact=0x7f0b0064;
        /**
         * 通知栏消息
         */
        public static final int rc_notification_msg=0x7f0b0063;
        public static final int rc_notification_send=0x7f0b0062;
        public static final int rc_notification_ticker_text=0x7f0b0065;
        public static final int rc_plugins_camera=0x7f0b0036;
        public static final int rc_plugins_image=0x7f0b0035;
        public static final int rc_plugins_location=0x7f0b0034;
        public static final int rc_plugins_voip=0x7f0b005f;
        public static final int rc_pub_service_info_account=0x7f0b003f;
        public static final int rc_pub_service_info_description=0x7f0b003b;
        public static final int rc_pub_service_info_enter=0x7f0b003c;
        public static final int rc_pub_service_info_follow=0x7f0b003d;
        public static final int rc_pub_service_info_unfollow=0x7f0b003e;
        /**
         * 阅读全文
         */
        public static final int rc_read_all=0x7f0b0060;
        /**
         * 被用户黑名单屏蔽后的提示
         */
        public static final int rc_rejected_by_blacklist_prompt=0x7f0b0050;
        public static final int rc_send_format=0x7f0b0052;
        /**
         * 清除消息失败
         */
        public static final int rc_setting_clear_msg_fail=0x7f0b002a;
        /**
         * 清除消息名称
         */
        public static final int rc_setting_clear_msg_name=0x7f0b0029;
        /**
         * 会话设置中在弹出（清除消息框的提示信息） 清除消息
         */
        public static final int rc_setting_clear_msg_prompt=0x7f0b0028;
        /**
         * 清除消息成功
         */
        public static final int rc_setting_clear_msg_success=0x7f0b002b;
        /**
         * 会话设置中的（消息提醒情况的设置）
         */
        public static final int rc_setting_conversation_notify=0x7f0b002e;
        public static final int rc_setting_conversation_notify_fail=0x7f0b002f;
        public static final int rc_setting_get_conversation_notify_fail=0x7f0b0030;
        public static final int rc_setting_name=0x7f0b0027;
        /**
         * 会话设置中的（会话列表中的置顶功能）
         */
        public static final int rc_setting_set_top=0x7f0b002c;
        /**
         * 设置聊天界面的置顶属性失败
         */
        public static final int rc_setting_set_top_fail=0x7f0b002d;
        /**
         * 取消
         */
        public static final int rc_voice_cancel=0x7f0b0038;
        public static final int rc_voice_dialog_cancel_send=0x7f0b0002;
        public static final int rc_voice_dialog_swipe=0x7f0b0001;
        public static final int rc_voice_dialog_time_short=0x7f0b0003;
        public static final int rc_voice_failure=0x7f0b003a;
        public static final int rc_voice_rec=0x7f0b0037;
        /**
         * 音频的时间太短
         */
        public static final int rc_voice_short=0x7f0b0039;
        public static final int rc_voip_cpu_error=0x7f0b0061;
        public static final int rc_waiting=0x7f0b0054;
        public static final int rc_yes=0x7f0b005c;
        public static final int rc_yesterday_format=0x7f0b0053;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c000e;
        public static final int AppStartLoad=0x7f0c0010;
        public static final int AppTheme=0x7f0c000f;
        public static final int Dialog=0x7f0c0011;
        public static final int RCTheme=0x7f0c0002;
        public static final int RCTheme_Message_RichContent_TextView=0x7f0c000d;
        public static final int RCTheme_Message_TextView=0x7f0c000b;
        public static final int RCTheme_Message_Username_TextView=0x7f0c000c;
        public static final int RCTheme_Notification=0x7f0c000a;
        public static final int RCTheme_TextView=0x7f0c0003;
        public static final int RCTheme_TextView_Large=0x7f0c0005;
        public static final int RCTheme_TextView_Large_Inverse=0x7f0c0007;
        public static final int RCTheme_TextView_Medium=0x7f0c0006;
        public static final int RCTheme_TextView_New=0x7f0c0008;
        public static final int RCTheme_TextView_Small=0x7f0c0004;
        public static final int RcDialog=0x7f0c0009;
        public static final int custom_checkbox=0x7f0c0000;
        /**
         * 相册预览checkbox
         */
        public static final int preview_checkbox=0x7f0c0001;
        public static final int loading_dialog=0x7f0c0012;
    }
    public static final class styleable {
        public static final int AsyncImageView_RCCornerRadius=0x00000001;
        public static final int AsyncImageView_RCDefDrawable=0x00000003;
        public static final int AsyncImageView_RCMinShortSideSize=0x00000000;
        public static final int AsyncImageView_RCShape=0x00000002;
        public static final int CircleImageView_border_color=0x00000001;
        public static final int CircleImageView_border_width=0x00000000;
        public static final int InputView_RCStyle=0x00000000;
        public static final int PullToRefresh_ptrAdapterViewBackground=0x00000010;
        public static final int PullToRefresh_ptrAnimationStyle=0x0000000c;
        public static final int PullToRefresh_ptrDrawable=0x00000006;
        public static final int PullToRefresh_ptrDrawableBottom=0x00000012;
        public static final int PullToRefresh_ptrDrawableEnd=0x00000008;
        public static final int PullToRefresh_ptrDrawableStart=0x00000007;
        public static final int PullToRefresh_ptrDrawableTop=0x00000011;
        public static final int PullToRefresh_ptrHeaderBackground=0x00000001;
        public static final int PullToRefresh_ptrHeaderSubTextColor=0x00000003;
        public static final int PullToRefresh_ptrHeaderTextAppearance=0x0000000a;
        public static final int PullToRefresh_ptrHeaderTextColor=0x00000002;
        public static final int PullToRefresh_ptrListViewExtrasEnabled=0x0000000e;
        public static final int PullToRefresh_ptrMode=0x00000004;
        public static final int PullToRefresh_ptrOverScroll=0x00000009;
        public static final int PullToRefresh_ptrRefreshableViewBackground=0x00000000;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=0x0000000f;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=0x0000000d;
        public static final int PullToRefresh_ptrShowIndicator=0x00000005;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=0x0000000b;
        public static final int RCCircleFlowIndicator_RCActiveColor=0x00000000;
        public static final int RCCircleFlowIndicator_RCActiveType=0x00000007;
        public static final int RCCircleFlowIndicator_RCCentered=0x00000004;
        public static final int RCCircleFlowIndicator_RCFadeOut=0x00000005;
        public static final int RCCircleFlowIndicator_RCInactiveColor=0x00000001;
        public static final int RCCircleFlowIndicator_RCInactiveType=0x00000006;
        public static final int RCCircleFlowIndicator_RCRadius=0x00000002;
        public static final int RCCircleFlowIndicator_RCSnap=0x00000008;
        public static final int RCCircleFlowIndicator_RCSpacing=0x00000003;
        public static final int RCViewFlow_RCSideBuffer=0x00000000;
        public static final int[] AsyncImageView={
        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int[] CircleImageView={
        0x7f010022, 0x7f010023
        };
        public static final int[] InputView={
        0x7f010004
        };
        public static final int[] PullToRefresh={
        0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
        0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
        0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
        0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
        0x7f01001f, 0x7f010020, 0x7f010021
        };
        public static final int[] RCCircleFlowIndicator={
        0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
        0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
        0x7f01000e
        };
        public static final int[] RCViewFlow={
        0x7f010005
        };
    }
}
