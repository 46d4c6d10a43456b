package com.vv.facebaby;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int minTextSize = 0x7f030359;

    public static final int precision = 0x7f0303c9;

    public static final int sizeToFit = 0x7f03042b;
  }

  public static final class color {
    private color() {}

    public static final int baby_name_dlg = 0x7f05001d;

    public static final int black = 0x7f050022;

    public static final int black_20 = 0x7f050023;

    public static final int black_30 = 0x7f050024;

    public static final int black_70 = 0x7f050025;

    public static final int bottomsheet_color1 = 0x7f050026;

    public static final int bottomsheet_color2 = 0x7f050027;

    public static final int boy_girl_text_color_gray = 0x7f050028;

    public static final int button_bg = 0x7f050033;

    public static final int button_gradient_1 = 0x7f050034;

    public static final int button_gradient_2 = 0x7f050035;

    public static final int checkbaby_father_stroke = 0x7f05003e;

    public static final int checkbaby_mother_stroke = 0x7f05003f;

    public static final int colorPrimary = 0x7f050040;

    public static final int like_parent_bg_color = 0x7f05007e;

    public static final int lock_bg_color = 0x7f05007f;

    public static final int purchase_bg_color = 0x7f050318;

    public static final int purple_500 = 0x7f050319;

    public static final int purple_700 = 0x7f05031a;

    public static final int result_image_stroke = 0x7f05031b;

    public static final int sel_text = 0x7f050322;

    public static final int teal_200 = 0x7f050329;

    public static final int teal_700 = 0x7f05032a;

    public static final int un_sel_text = 0x7f050346;

    public static final int welcome_screen_text_color = 0x7f050349;

    public static final int white = 0x7f05034a;
  }

  public static final class drawable {
    private drawable() {}

    public static final int baby = 0x7f07007c;

    public static final int baby_generator_new = 0x7f07007d;

    public static final int baby_look = 0x7f07007e;

    public static final int baby_name_generator = 0x7f07007f;

    public static final int baby_placeholder = 0x7f070080;

    public static final int baby_stroke_bg_like_parents = 0x7f070081;

    public static final int back_arrow = 0x7f070082;

    public static final int bg_alphabet_first_deselected = 0x7f070083;

    public static final int bg_alphabet_first_selected = 0x7f070084;

    public static final int bg_baby_name_purchase = 0x7f070085;

    public static final int bg_check_box = 0x7f070086;

    public static final int bg_circle_black = 0x7f070087;

    public static final int bg_circle_black_70 = 0x7f070088;

    public static final int bg_circle_white = 0x7f070089;

    public static final int bg_country = 0x7f07008a;

    public static final int bg_dlg_btn_white = 0x7f07008b;

    public static final int bg_gradient = 0x7f07008c;

    public static final int bg_select_alpha = 0x7f07008d;

    public static final int bg_select_circle_grd = 0x7f07008e;

    public static final int bg_selected_language = 0x7f07008f;

    public static final int bg_unselect_alpha = 0x7f070090;

    public static final int bg_unselect_circle_gray = 0x7f070091;

    public static final int bm_result_bg = 0x7f070092;

    public static final int bm_result_image_top = 0x7f070093;

    public static final int both_gray = 0x7f070094;

    public static final int both_white = 0x7f070095;

    public static final int bottomsheet_bg = 0x7f070096;

    public static final int bottomsheet_radio_selection = 0x7f070097;

    public static final int bottomsheet_radiogroudp_bg = 0x7f070098;

    public static final int boy_white = 0x7f070099;

    public static final int checkbaby_button_bg = 0x7f0700a2;

    public static final int checkbaby_top_bar_bg = 0x7f0700a3;

    public static final int checked_res = 0x7f0700a4;

    public static final int checked_res_right = 0x7f0700a5;

    public static final int close_ic_bg = 0x7f0700a6;

    public static final int default_dot = 0x7f0700ba;

    public static final int deselected_indicator = 0x7f0700bb;

    public static final int diamond = 0x7f0700c1;

    public static final int download = 0x7f0700c3;

    public static final int download_image = 0x7f0700c4;

    public static final int expandable_button_bg = 0x7f0700c5;

    public static final int father_placeholder = 0x7f0700c6;

    public static final int father_stroke_bg = 0x7f0700c7;

    public static final int father_stroke_bg_like_parent = 0x7f0700c8;

    public static final int female_deselect = 0x7f0700c9;

    public static final int female_icon = 0x7f0700ca;

    public static final int female_icon_gry = 0x7f0700cb;

    public static final int female_select = 0x7f0700cc;

    public static final int female_symbol = 0x7f0700cd;

    public static final int geeting_result = 0x7f0700ce;

    public static final int girl_gray = 0x7f0700cf;

    public static final int heart_baby = 0x7f0700d2;

    public static final int heart_image = 0x7f0700d3;

    public static final int help_icon = 0x7f0700d4;

    public static final int home_icon = 0x7f0700d5;

    public static final int ic_adpref = 0x7f0700d6;

    public static final int ic_arrow_down = 0x7f0700d8;

    public static final int ic_arrow_start = 0x7f0700d9;

    public static final int ic_checked = 0x7f0700e0;

    public static final int ic_contact_us = 0x7f0700e3;

    public static final int ic_custm_ur_baby_new = 0x7f0700e4;

    public static final int ic_effect_filter = 0x7f0700e5;

    public static final int ic_glass = 0x7f0700e6;

    public static final int ic_green_right = 0x7f0700e7;

    public static final int ic_hair_on_face = 0x7f0700e8;

    public static final int ic_hat = 0x7f0700e9;

    public static final int ic_india = 0x7f0700ea;

    public static final int ic_language = 0x7f0700ec;

    public static final int ic_layer_upgrade = 0x7f0700ed;

    public static final int ic_low_light_showe = 0x7f0700ee;

    public static final int ic_manage_subs = 0x7f0700f2;

    public static final int ic_mask_over_face = 0x7f0700f3;

    public static final int ic_multi_faces = 0x7f0700f8;

    public static final int ic_no_face_margin = 0x7f0700f9;

    public static final int ic_phone_over_face = 0x7f0700fa;

    public static final int ic_photo_camera_black_48dp = 0x7f0700fb;

    public static final int ic_portugal = 0x7f0700fc;

    public static final int ic_proper_face = 0x7f0700fd;

    public static final int ic_purchase_baby_name = 0x7f0700fe;

    public static final int ic_purchase_crown = 0x7f0700ff;

    public static final int ic_purchase_new = 0x7f070100;

    public static final int ic_remove_ads = 0x7f070101;

    public static final int ic_russia = 0x7f070102;

    public static final int ic_spain = 0x7f070104;

    public static final int ic_tilted_face = 0x7f070105;

    public static final int ic_upgrade_now = 0x7f070106;

    public static final int ic_usa = 0x7f070107;

    public static final int ic_wrong_red = 0x7f070108;

    public static final int indicator_bg = 0x7f07010a;

    public static final int intro_2_buttons = 0x7f07010b;

    public static final int intro_3_buttons = 0x7f07010c;

    public static final int intro_front_layer = 0x7f07010d;

    public static final int intro_parents = 0x7f07010e;

    public static final int intro_phone_2 = 0x7f07010f;

    public static final int intro_phone_3 = 0x7f070110;

    public static final int layout_down = 0x7f070111;

    public static final int layout_up = 0x7f070112;

    public static final int like_parent_new = 0x7f070113;

    public static final int lock_icon = 0x7f070114;

    public static final int lp_result_bottom_bar_bg = 0x7f070115;

    public static final int lp_result_top_bg = 0x7f070116;

    public static final int lp_top_bg = 0x7f070117;

    public static final int lp_toy_image = 0x7f070118;

    public static final int male_deselect = 0x7f070124;

    public static final int male_icon = 0x7f070125;

    public static final int male_icon_white = 0x7f070126;

    public static final int male_select = 0x7f070127;

    public static final int male_symbol = 0x7f070128;

    public static final int man0 = 0x7f070129;

    public static final int man0_s = 0x7f07012a;

    public static final int man1 = 0x7f07012b;

    public static final int man1_s = 0x7f07012c;

    public static final int man2 = 0x7f07012d;

    public static final int man2_s = 0x7f07012e;

    public static final int men_face = 0x7f070139;

    public static final int mother_placeholder = 0x7f07013a;

    public static final int mother_stroke_bg = 0x7f07013b;

    public static final int mother_stroke_bg_like_parents = 0x7f07013c;

    public static final int next_intro = 0x7f070163;

    public static final int payment_ad_remove_icon = 0x7f070173;

    public static final int payment_baby_icon = 0x7f070174;

    public static final int payment_close = 0x7f070175;

    public static final int payment_purchase_item_bg_white = 0x7f070176;

    public static final int payment_purchase_item_bg_yellow = 0x7f070177;

    public static final int phone_bg_intro = 0x7f070178;

    public static final int progress_slider = 0x7f070179;

    public static final int purchase_button_bg = 0x7f07017a;

    public static final int purchase_icon = 0x7f07017b;

    public static final int radio_button_selector = 0x7f07017c;

    public static final int radio_button_selector_right = 0x7f07017d;

    public static final int radio_lock_button_bg = 0x7f07017e;

    public static final int radiogroup_bg = 0x7f07017f;

    public static final int result_image_bg = 0x7f070180;

    public static final int result_line_image = 0x7f070181;

    public static final int rounded_white = 0x7f070183;

    public static final int scan_view = 0x7f070184;

    public static final int selected_dot = 0x7f070185;

    public static final int selected_indicator = 0x7f070186;

    public static final int setting_buttons_bg = 0x7f070187;

    public static final int setting_intro_icon = 0x7f070188;

    public static final int setting_rate_us_icon = 0x7f070189;

    public static final int setting_share = 0x7f07018a;

    public static final int settings_icon = 0x7f07018b;

    public static final int share = 0x7f07018c;

    public static final int share_image = 0x7f07018d;

    public static final int smile0 = 0x7f07018e;

    public static final int smile0s = 0x7f07018f;

    public static final int smile1 = 0x7f070190;

    public static final int smile1s = 0x7f070191;

    public static final int smile2 = 0x7f070192;

    public static final int smile2s = 0x7f070193;

    public static final int splash_baby_generater_txt = 0x7f070194;

    public static final int splash_bg = 0x7f070195;

    public static final int splash_bottom = 0x7f070196;

    public static final int splash_center = 0x7f070197;

    public static final int splash_top = 0x7f070198;

    public static final int star_top_image = 0x7f07019b;

    public static final int welcome_screen_button_bg = 0x7f0701b4;

    public static final int woman0 = 0x7f0701b5;

    public static final int woman0_s = 0x7f0701b6;

    public static final int woman1 = 0x7f0701b7;

    public static final int woman1_s = 0x7f0701b8;

    public static final int woman2 = 0x7f0701b9;

    public static final int woman2_s = 0x7f0701ba;
  }

  public static final class font {
    private font() {}

    public static final int mulish_extrabold = 0x7f080000;

    public static final int mulish_regular = 0x7f080001;

    public static final int quicksand_bold = 0x7f080002;

    public static final int quicksand_regular = 0x7f080003;

    public static final int quicksand_semibold = 0x7f080004;

    public static final int quicksand_variablefont_wght = 0x7f080005;

    public static final int shrikhand_regular = 0x7f080006;
  }

  public static final class id {
    private id() {}

    public static final int ResultMainView = 0x7f090007;

    public static final int advertisement_loader = 0x7f09004b;

    public static final int ageRadioLayoutGroup = 0x7f09004c;

    public static final int analyse_child_button = 0x7f090052;

    public static final int autofitTextView = 0x7f09005f;

    public static final int autofitTextView10 = 0x7f090060;

    public static final int autofitTextView11 = 0x7f090061;

    public static final int autofitTextView111 = 0x7f090062;

    public static final int autofitTextView12 = 0x7f090063;

    public static final int autofitTextView123 = 0x7f090064;

    public static final int autofitTextView13 = 0x7f090065;

    public static final int autofitTextView14 = 0x7f090066;

    public static final int autofitTextView15 = 0x7f090067;

    public static final int autofitTextView16 = 0x7f090068;

    public static final int autofitTextView17 = 0x7f090069;

    public static final int autofitTextView18 = 0x7f09006a;

    public static final int autofitTextView2 = 0x7f09006b;

    public static final int autofitTextView22 = 0x7f09006c;

    public static final int autofitTextView23 = 0x7f09006d;

    public static final int autofitTextView24 = 0x7f09006e;

    public static final int autofitTextView3 = 0x7f09006f;

    public static final int autofitTextView30 = 0x7f090070;

    public static final int autofitTextView33 = 0x7f090071;

    public static final int autofitTextView4 = 0x7f090072;

    public static final int autofitTextView5 = 0x7f090073;

    public static final int autofitTextView6 = 0x7f090074;

    public static final int autofitTextView7 = 0x7f090075;

    public static final int autofitTextView8 = 0x7f090076;

    public static final int autofitTextView9449 = 0x7f090077;

    public static final int autofitTextView99 = 0x7f090078;

    public static final int babyLookResultImageView = 0x7f09007b;

    public static final int babyLook_home = 0x7f09007c;

    public static final int babyLook_home_icon = 0x7f09007d;

    public static final int babyResultImageView = 0x7f09007e;

    public static final int baby_name_back = 0x7f09007f;

    public static final int baby_name_back_icon = 0x7f090080;

    public static final int babylook_result_home = 0x7f090081;

    public static final int babylook_result_home_icon = 0x7f090082;

    public static final int bl_result_download_button = 0x7f090089;

    public static final int bl_share_button = 0x7f09008a;

    public static final int bottomsheet_purchaseicon = 0x7f09008d;

    public static final int boySelectionTextView = 0x7f090092;

    public static final int bs_age0_Radio = 0x7f090098;

    public static final int bs_age0_iv = 0x7f090099;

    public static final int bs_age1_Radio = 0x7f09009a;

    public static final int bs_age1_iv = 0x7f09009b;

    public static final int bs_age2_Radio = 0x7f09009c;

    public static final int bs_age2_iv = 0x7f09009d;

    public static final int bs_female_Radio = 0x7f09009e;

    public static final int bs_female_iv = 0x7f09009f;

    public static final int bs_male_Radio = 0x7f0900a0;

    public static final int bs_male_iv = 0x7f0900a1;

    public static final int bs_smile0_Radio = 0x7f0900a2;

    public static final int bs_smile0_iv = 0x7f0900a3;

    public static final int bs_smile1_Radio = 0x7f0900a4;

    public static final int bs_smile1_iv = 0x7f0900a5;

    public static final int bs_smile2_Radio = 0x7f0900a6;

    public static final int bs_smile2_iv = 0x7f0900a7;

    public static final int btn_continue = 0x7f0900a8;

    public static final int btn_done = 0x7f0900a9;

    public static final int cdlifetimeRelativeLayout = 0x7f0900af;

    public static final int cdweeklyRelativeLayout = 0x7f0900b0;

    public static final int centerGuideView = 0x7f0900b3;

    public static final int check_future_baby_button = 0x7f0900ba;

    public static final int check_future_lock_icon = 0x7f0900bb;

    public static final int checkbaby_boy_selection_checkbox = 0x7f0900bc;

    public static final int checkbaby_gif_top_view = 0x7f0900bd;

    public static final int checkbaby_girl_selection_checkbox = 0x7f0900be;

    public static final int checkbaby_help_icon = 0x7f0900bf;

    public static final int checkbaby_home_icon = 0x7f0900c0;

    public static final int cl_Download_button = 0x7f0900c5;

    public static final int cl_baby_generator = 0x7f0900c6;

    public static final int cl_baby_look = 0x7f0900c7;

    public static final int cl_baby_name_gen = 0x7f0900c8;

    public static final int cl_baby_name_main = 0x7f0900c9;

    public static final int cl_dlg_main = 0x7f0900ca;

    public static final int cl_land_result_parent = 0x7f0900cb;

    public static final int cl_language = 0x7f0900cc;

    public static final int cl_like_parents = 0x7f0900cd;

    public static final int cl_main = 0x7f0900ce;

    public static final int cl_main_first = 0x7f0900cf;

    public static final int cl_meaning = 0x7f0900d0;

    public static final int cl_origin = 0x7f0900d1;

    public static final int cl_select_country = 0x7f0900d2;

    public static final int cl_share_button = 0x7f0900d3;

    public static final int cl_upgrade_now = 0x7f0900d4;

    public static final int constraintLayout = 0x7f0900e0;

    public static final int constraintLayout10 = 0x7f0900e1;

    public static final int constraintLayout11 = 0x7f0900e2;

    public static final int constraintLayout12 = 0x7f0900e3;

    public static final int constraintLayout13 = 0x7f0900e4;

    public static final int constraintLayout14 = 0x7f0900e5;

    public static final int constraintLayout15 = 0x7f0900e6;

    public static final int constraintLayout16 = 0x7f0900e7;

    public static final int constraintLayout17 = 0x7f0900e8;

    public static final int constraintLayout18 = 0x7f0900e9;

    public static final int constraintLayout19 = 0x7f0900ea;

    public static final int constraintLayout2 = 0x7f0900eb;

    public static final int constraintLayout20 = 0x7f0900ec;

    public static final int constraintLayout21 = 0x7f0900ed;

    public static final int constraintLayout3 = 0x7f0900ee;

    public static final int constraintLayout4 = 0x7f0900ef;

    public static final int constraintLayout5 = 0x7f0900f0;

    public static final int constraintLayout6 = 0x7f0900f1;

    public static final int constraintLayout7 = 0x7f0900f2;

    public static final int constraintLayout8 = 0x7f0900f3;

    public static final int constraintLayout9 = 0x7f0900f4;

    public static final int contactus_icon_setting = 0x7f0900f6;

    public static final int customizeBabyButtonParentLayout = 0x7f090105;

    public static final int cv_English = 0x7f090107;

    public static final int cv_baby_generator = 0x7f090108;

    public static final int cv_baby_look = 0x7f090109;

    public static final int cv_baby_name_gen = 0x7f09010a;

    public static final int cv_brazil = 0x7f09010b;

    public static final int cv_hindi = 0x7f09010c;

    public static final int cv_like_parents = 0x7f09010d;

    public static final int cv_russia = 0x7f09010e;

    public static final int cv_spain = 0x7f09010f;

    public static final int cv_upgrade_now = 0x7f090110;

    public static final int dialogNoBtn = 0x7f09011f;

    public static final int dialogOkBtn = 0x7f090120;

    public static final int dlg_cardView = 0x7f09012a;

    public static final int dlg_cl_meaning = 0x7f09012b;

    public static final int dlg_cl_origin = 0x7f09012c;

    public static final int dlg_iv_close = 0x7f09012d;

    public static final int dlg_iv_gender = 0x7f09012e;

    public static final int dlg_iv_lock_download = 0x7f09012f;

    public static final int dlg_iv_lock_share = 0x7f090130;

    public static final int dlg_tv_babyName = 0x7f090131;

    public static final int dlg_tv_meaning = 0x7f090132;

    public static final int dlg_tv_origin = 0x7f090133;

    public static final int dots_indicator = 0x7f090135;

    public static final int expandable_tv = 0x7f090150;

    public static final int fatherCardView = 0x7f090153;

    public static final int father_image_selection_imageview = 0x7f090154;

    public static final int father_image_selection_layout = 0x7f090155;

    public static final int father_percentage_seekbar = 0x7f090156;

    public static final int father_percentage_seekbar_textview = 0x7f090157;

    public static final int finalImageBabyLook = 0x7f09015c;

    public static final int futureBabyMainLayout = 0x7f090169;

    public static final int futurebabyResultDownloadButton = 0x7f09016a;

    public static final int futurebabyResultShareButton = 0x7f09016b;

    public static final int genderRadioLayoutGroup = 0x7f09016c;

    public static final int generateButtonBabyLook = 0x7f09016d;

    public static final int girlSelectionTextView = 0x7f090170;

    public static final int help_next_previous_button = 0x7f09017e;

    public static final int helper_iv1 = 0x7f09017f;

    public static final int helper_iv10 = 0x7f090180;

    public static final int helper_iv11 = 0x7f090181;

    public static final int helper_iv2 = 0x7f090182;

    public static final int helper_iv3 = 0x7f090183;

    public static final int helper_iv4 = 0x7f090184;

    public static final int helper_iv5 = 0x7f090185;

    public static final int helper_iv6 = 0x7f090186;

    public static final int helper_iv7 = 0x7f090187;

    public static final int helper_iv8 = 0x7f090188;

    public static final int helper_iv9 = 0x7f090189;

    public static final int imageView = 0x7f09019a;

    public static final int imageView10 = 0x7f09019b;

    public static final int imageView11 = 0x7f09019c;

    public static final int imageView12 = 0x7f09019d;

    public static final int imageView13 = 0x7f09019e;

    public static final int imageView14 = 0x7f09019f;

    public static final int imageView15 = 0x7f0901a0;

    public static final int imageView18 = 0x7f0901a1;

    public static final int imageView19 = 0x7f0901a2;

    public static final int imageView2 = 0x7f0901a3;

    public static final int imageView20 = 0x7f0901a4;

    public static final int imageView21 = 0x7f0901a5;

    public static final int imageView22 = 0x7f0901a6;

    public static final int imageView23 = 0x7f0901a7;

    public static final int imageView24 = 0x7f0901a8;

    public static final int imageView25 = 0x7f0901a9;

    public static final int imageView26 = 0x7f0901aa;

    public static final int imageView27 = 0x7f0901ab;

    public static final int imageView29 = 0x7f0901ac;

    public static final int imageView3 = 0x7f0901ad;

    public static final int imageView30 = 0x7f0901ae;

    public static final int imageView31 = 0x7f0901af;

    public static final int imageView32 = 0x7f0901b0;

    public static final int imageView39 = 0x7f0901b1;

    public static final int imageView4 = 0x7f0901b2;

    public static final int imageView40 = 0x7f0901b3;

    public static final int imageView5 = 0x7f0901b4;

    public static final int imageView50 = 0x7f0901b5;

    public static final int imageView504 = 0x7f0901b6;

    public static final int imageView5450 = 0x7f0901b7;

    public static final int imageView6 = 0x7f0901b8;

    public static final int imageView7 = 0x7f0901b9;

    public static final int imageView8 = 0x7f0901ba;

    public static final int imageView9 = 0x7f0901bb;

    public static final int imageView_3 = 0x7f0901bc;

    public static final int iv_baby_gen_gif = 0x7f0901cc;

    public static final int iv_baby_look_gif = 0x7f0901cd;

    public static final int iv_baby_name_gif = 0x7f0901ce;

    public static final int iv_bg = 0x7f0901cf;

    public static final int iv_bg_bl = 0x7f0901d0;

    public static final int iv_bg_cfb = 0x7f0901d1;

    public static final int iv_bg_fbr = 0x7f0901d2;

    public static final int iv_bg_lp = 0x7f0901d3;

    public static final int iv_bg_spl = 0x7f0901d4;

    public static final int iv_bg_st = 0x7f0901d5;

    public static final int iv_bg_top_bl = 0x7f0901d6;

    public static final int iv_both = 0x7f0901d7;

    public static final int iv_boy = 0x7f0901d8;

    public static final int iv_bra_check = 0x7f0901d9;

    public static final int iv_country_check = 0x7f0901da;

    public static final int iv_eng_check = 0x7f0901db;

    public static final int iv_gender = 0x7f0901dc;

    public static final int iv_girl = 0x7f0901dd;

    public static final int iv_hin_check = 0x7f0901de;

    public static final int iv_ind = 0x7f0901df;

    public static final int iv_like_parent_gif = 0x7f0901e0;

    public static final int iv_prt = 0x7f0901e1;

    public static final int iv_rus = 0x7f0901e2;

    public static final int iv_rus_check = 0x7f0901e3;

    public static final int iv_spn = 0x7f0901e4;

    public static final int iv_spn_check = 0x7f0901e5;

    public static final int iv_upgrade_now = 0x7f0901e6;

    public static final int iv_usa = 0x7f0901e7;

    public static final int iv_welcome_top = 0x7f0901e8;

    public static final int ivdownload = 0x7f0901e9;

    public static final int ivpayment = 0x7f0901ea;

    public static final int lifeTimeCurrency = 0x7f0901f5;

    public static final int lifetimeRelativeLayout = 0x7f0901f6;

    public static final int lifetimeTextView = 0x7f0901f7;

    public static final int likeparen_top_image = 0x7f0901f9;

    public static final int likeparent_home = 0x7f0901fa;

    public static final int likeparent_home_icon = 0x7f0901fb;

    public static final int likeparent_result_home = 0x7f0901fc;

    public static final int likeparent_result_home_icon = 0x7f0901fd;

    public static final int likeparent_result_top_image = 0x7f0901fe;

    public static final int linearHideShowLayout = 0x7f090202;

    public static final int linearLayout = 0x7f090203;

    public static final int linearLayout2 = 0x7f090204;

    public static final int linearLayout3 = 0x7f090205;

    public static final int linearLayout4 = 0x7f090206;

    public static final int linearLayout5 = 0x7f090207;

    public static final int linearLayout6 = 0x7f090208;

    public static final int linearll = 0x7f090209;

    public static final int ll_both = 0x7f09020c;

    public static final int ll_boy = 0x7f09020d;

    public static final int ll_girl = 0x7f09020e;

    public static final int loading_cont = 0x7f09020f;

    public static final int lp_baby_image_frame_layout = 0x7f090211;

    public static final int lp_baby_image_selection_imageview = 0x7f090212;

    public static final int lp_child_image_selection_layout = 0x7f090213;

    public static final int lp_father_image_frame_layout = 0x7f090214;

    public static final int lp_father_image_selection_imageview = 0x7f090215;

    public static final int lp_father_image_selection_layout = 0x7f090216;

    public static final int lp_mother_image_frame_layout = 0x7f090217;

    public static final int lp_mother_image_selection_imageview = 0x7f090218;

    public static final int lp_mother_image_selection_layout = 0x7f090219;

    public static final int lp_result_download_button = 0x7f09021a;

    public static final int lp_result_fatherImageView = 0x7f09021b;

    public static final int lp_result_motherImageView = 0x7f09021c;

    public static final int lp_share_button = 0x7f09021d;

    public static final int mScannerBL = 0x7f09021f;

    public static final int mScannerBaby = 0x7f090220;

    public static final int mScannerDad = 0x7f090221;

    public static final int mScannerMom = 0x7f090222;

    public static final int main = 0x7f090223;

    public static final int materialCardView4 = 0x7f090228;

    public static final int materialCardViewLP = 0x7f090229;

    public static final int motherCardView = 0x7f09024b;

    public static final int mother_image_selection_imageview = 0x7f09024c;

    public static final int mother_image_selection_layout = 0x7f09024d;

    public static final int mother_percentage_seekbar = 0x7f09024e;

    public static final int mother_percentage_seekbar_textview = 0x7f09024f;

    public static final int nextIntro = 0x7f090273;

    public static final int payment_home = 0x7f09029e;

    public static final int payment_home_iv = 0x7f09029f;

    public static final int placeHolderLayoutBabyLook = 0x7f0902a3;

    public static final int preBabyLookIV = 0x7f0902a7;

    public static final int privacyPolicyTextView = 0x7f0902a9;

    public static final int purchaseButton = 0x7f0902ac;

    public static final int radioLayoutGroup = 0x7f0902ae;

    public static final int rate_icon_setting = 0x7f0902af;

    public static final int relativeLayout = 0x7f0902b2;

    public static final int relativeLayout1 = 0x7f0902b3;

    public static final int relativeLayout10 = 0x7f0902b4;

    public static final int relativeLayout11 = 0x7f0902b5;

    public static final int relativeLayout12 = 0x7f0902b6;

    public static final int relativeLayout13 = 0x7f0902b7;

    public static final int relativeLayout15 = 0x7f0902b8;

    public static final int relativeLayout19 = 0x7f0902b9;

    public static final int relativeLayout2 = 0x7f0902ba;

    public static final int relativeLayout233 = 0x7f0902bb;

    public static final int relativeLayout3 = 0x7f0902bc;

    public static final int relativeLayout4 = 0x7f0902bd;

    public static final int relativeLayout5 = 0x7f0902be;

    public static final int relativeLayout6 = 0x7f0902bf;

    public static final int relativeLayout7 = 0x7f0902c0;

    public static final int relativeLayout8 = 0x7f0902c1;

    public static final int relativeLayout9 = 0x7f0902c2;

    public static final int removeads_icon_setting = 0x7f0902c3;

    public static final int result_fatherImageView = 0x7f0902c7;

    public static final int result_final_imageview = 0x7f0902c8;

    public static final int result_final_layout = 0x7f0902c9;

    public static final int result_getting_textview = 0x7f0902ca;

    public static final int result_gif_image_view = 0x7f0902cb;

    public static final int result_motherImageView = 0x7f0902cc;

    public static final int resultbaby_gif_top_view = 0x7f0902cd;

    public static final int resultbaby_hom = 0x7f0902ce;

    public static final int resultbaby_home_icon = 0x7f0902cf;

    public static final int rl = 0x7f0902d6;

    public static final int rv_Alphabet = 0x7f0902da;

    public static final int rv_Baby_name = 0x7f0902db;

    public static final int rv_country_list = 0x7f0902dc;

    public static final int scrollView = 0x7f0902e6;

    public static final int setting_adPref = 0x7f0902f5;

    public static final int setting_contact_us = 0x7f0902f6;

    public static final int setting_home = 0x7f0902f7;

    public static final int setting_home_icon = 0x7f0902f8;

    public static final int setting_intro = 0x7f0902f9;

    public static final int setting_manageSubs = 0x7f0902fa;

    public static final int setting_rate_us = 0x7f0902fb;

    public static final int setting_removeAds = 0x7f0902fc;

    public static final int setting_share_app = 0x7f0902fd;

    public static final int setting_top_image = 0x7f0902fe;

    public static final int shareDownloadLayout = 0x7f0902ff;

    public static final int shareDownloadLayoutBLR = 0x7f090300;

    public static final int share_icon = 0x7f090301;

    public static final int share_icon_setting = 0x7f090302;

    public static final int showResultButton = 0x7f090308;

    public static final int slide_up_down_button = 0x7f09030e;

    public static final int smileRadioLayoutGroup = 0x7f09030f;

    public static final int tempImageViewFace = 0x7f09033f;

    public static final int temp_gif_blr = 0x7f090340;

    public static final int termsConditionTextView = 0x7f090341;

    public static final int textView = 0x7f090349;

    public static final int textView2 = 0x7f09034a;

    public static final int tooltip_indicator = 0x7f09035f;

    public static final int tv_alphabet = 0x7f09036e;

    public static final int tv_alphabet_first = 0x7f09036f;

    public static final int tv_babyName = 0x7f090370;

    public static final int tv_both = 0x7f090371;

    public static final int tv_boy = 0x7f090372;

    public static final int tv_english_ld = 0x7f090373;

    public static final int tv_girl = 0x7f090374;

    public static final int tv_hindi_ld = 0x7f090375;

    public static final int tv_meaning = 0x7f090376;

    public static final int tv_origin = 0x7f090377;

    public static final int tv_portuguese_ld = 0x7f090378;

    public static final int tv_russian_ld = 0x7f090379;

    public static final int tv_sel_country_name = 0x7f09037a;

    public static final int tv_selected_country_name = 0x7f09037b;

    public static final int tv_selected_lang = 0x7f09037c;

    public static final int tv_spanish_ld = 0x7f09037d;

    public static final int txtDialogLabel = 0x7f09037e;

    public static final int upgrade_welcome_iv = 0x7f090386;

    public static final int view = 0x7f09038a;

    public static final int view2 = 0x7f09038b;

    public static final int view3 = 0x7f09038c;

    public static final int view4 = 0x7f09038d;

    public static final int view5 = 0x7f09038e;

    public static final int viewPager22 = 0x7f09038f;

    public static final int viewPagerIntro = 0x7f090390;

    public static final int weeklyCurrency = 0x7f09039a;

    public static final int weeklyRelativeLayout = 0x7f09039b;

    public static final int weeklyTextView = 0x7f09039c;

    public static final int weeklyTrialTextView = 0x7f09039d;

    public static final int welcome_purchase = 0x7f09039e;

    public static final int welcome_setting = 0x7f09039f;
  }

  public static final class layout {
    private layout() {}

    public static final int act_baby_name = 0x7f0c001c;

    public static final int act_baby_name_generator = 0x7f0c001d;

    public static final int activity_baby_look = 0x7f0c001e;

    public static final int activity_baby_look_result = 0x7f0c001f;

    public static final int activity_checkfuturebaby = 0x7f0c0020;

    public static final int activity_futurebaby_help = 0x7f0c0021;

    public static final int activity_futurebaby_result = 0x7f0c0022;

    public static final int activity_intro_screen = 0x7f0c0023;

    public static final int activity_like_parent = 0x7f0c0024;

    public static final int activity_like_parent_result = 0x7f0c0025;

    public static final int activity_payment = 0x7f0c0026;

    public static final int activity_settings = 0x7f0c0027;

    public static final int activity_splash = 0x7f0c0028;

    public static final int activity_web_view = 0x7f0c0029;

    public static final int activity_welcome = 0x7f0c002a;

    public static final int advertisement_loader = 0x7f0c002c;

    public static final int choose_country_dlg = 0x7f0c002f;

    public static final int fragment_intro1 = 0x7f0c0042;

    public static final int fragment_intro2 = 0x7f0c0043;

    public static final int fragment_intro3 = 0x7f0c0044;

    public static final int helper_one = 0x7f0c0045;

    public static final int helper_two = 0x7f0c0046;

    public static final int item_alphabet = 0x7f0c0049;

    public static final int item_alphabet_first = 0x7f0c004a;

    public static final int item_baby_name = 0x7f0c004b;

    public static final int item_baby_name_dlg = 0x7f0c004c;

    public static final int item_choose_country = 0x7f0c004d;

    public static final int review_dialog = 0x7f0c0088;

    public static final int select_langauge_dlg = 0x7f0c008d;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0f0000;

    public static final int ic_launcher_background = 0x7f0f0001;

    public static final int ic_launcher_foreground = 0x7f0f0002;

    public static final int ic_launcher_round = 0x7f0f0003;
  }

  public static final class string {
    private string() {}

    public static final int Btn_continue = 0x7f120000;

    public static final int ad_not_loaded = 0x7f12001c;

    public static final int admob_app_id = 0x7f12001d;

    public static final int advertise_preferences = 0x7f12001e;

    public static final int age = 0x7f12001f;

    public static final int analyse_child = 0x7f120020;

    public static final int app_name = 0x7f120022;

    public static final int australia = 0x7f120024;

    public static final int baby = 0x7f120025;

    public static final int baby_generator = 0x7f120026;

    public static final int baby_look = 0x7f120027;

    public static final int baby_n_generator = 0x7f120028;

    public static final int baby_name_generator = 0x7f120029;

    public static final int baby_name_ngenerator = 0x7f12002a;

    public static final int baby_no_face = 0x7f12002b;

    public static final int babys = 0x7f12002c;

    public static final int best_app = 0x7f12002d;

    public static final int best_app_desc = 0x7f12002e;

    public static final int billing_error = 0x7f12002f;

    public static final int both = 0x7f120030;

    public static final int boy = 0x7f120037;

    public static final int boys = 0x7f120038;

    public static final int brazil = 0x7f120039;

    public static final int camera = 0x7f120041;

    public static final int canada = 0x7f120042;

    public static final int cancel = 0x7f120043;

    public static final int cancel_cap = 0x7f120044;

    public static final int check_future_baby = 0x7f120048;

    public static final int choose_the_baby_s_gender = 0x7f120049;

    public static final int choose_your_country = 0x7f12004a;

    public static final int colombia = 0x7f12004e;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f12004f;

    public static final int connect_internet = 0x7f120062;

    public static final int contact_us = 0x7f120063;

    public static final int country = 0x7f120065;

    public static final int craft_your_little_one = 0x7f120066;

    public static final int customize_your_baby = 0x7f120067;

    public static final int customize_your_baby_caps = 0x7f120068;

    public static final int default_web_client_id = 0x7f12006b;

    public static final int diamond_purchase_gif = 0x7f12006d;

    public static final int done = 0x7f12006e;

    public static final int download = 0x7f12006f;

    public static final int effect_and_Filter = 0x7f120071;

    public static final int english = 0x7f120072;

    public static final int english_native = 0x7f120073;

    public static final int error = 0x7f120074;

    public static final int error_message = 0x7f120077;

    public static final int failed = 0x7f12007b;

    public static final int failed_to_retrieve_purchase_info = 0x7f12007c;

    public static final int father = 0x7f120080;

    public static final int father_no_face = 0x7f120081;

    public static final int fathers = 0x7f120082;

    public static final int france = 0x7f120083;

    public static final int future_baby = 0x7f120084;

    public static final int gallery = 0x7f120085;

    public static final int gcm_defaultSenderId = 0x7f120086;

    public static final int gender = 0x7f120087;

    public static final int generate_look = 0x7f120088;

    public static final int generating_baby = 0x7f120089;

    public static final int germany = 0x7f12008a;

    public static final int get_start = 0x7f12008b;

    public static final int girl = 0x7f12008c;

    public static final int girls = 0x7f12008d;

    public static final int glass = 0x7f12008e;

    public static final int go_to_settings = 0x7f12008f;

    public static final int google_api_key = 0x7f120090;

    public static final int google_app_id = 0x7f120091;

    public static final int google_crash_reporting_api_key = 0x7f120092;

    public static final int google_storage_bucket = 0x7f120093;

    public static final int hair_on_face = 0x7f120094;

    public static final int hat = 0x7f120095;

    public static final int hindi = 0x7f120097;

    public static final int hindi_native = 0x7f120098;

    public static final int image_save_fail = 0x7f12009a;

    public static final int image_save_success = 0x7f12009b;

    public static final int internet_required = 0x7f12009e;

    public static final int internet_required_home = 0x7f12009f;

    public static final int interstitial_full_screen = 0x7f1200a0;

    public static final int intro2_desc = 0x7f1200a1;

    public static final int intro3_desc = 0x7f1200a2;

    public static final int introduction = 0x7f1200a3;

    public static final int italy = 0x7f1200a4;

    public static final int japan = 0x7f1200a6;

    public static final int language = 0x7f1200a7;

    public static final int lifetime = 0x7f1200b1;

    public static final int like_parents = 0x7f1200b2;

    public static final int low_light_shadow = 0x7f1200b3;

    public static final int manage_subscription = 0x7f1200fd;

    public static final int mask_over_face = 0x7f1200fe;

    public static final int meaning = 0x7f120115;

    public static final int mexico = 0x7f120116;

    public static final int mother = 0x7f120117;

    public static final int mother_no_face = 0x7f120118;

    public static final int mothers = 0x7f120119;

    public static final int move_to_setting_screen = 0x7f12011a;

    public static final int multi_faces = 0x7f120159;

    public static final int next = 0x7f12015e;

    public static final int no_face_detected = 0x7f12015f;

    public static final int no_face_margin = 0x7f120160;

    public static final int no_internet = 0x7f120161;

    public static final int no_internet_home = 0x7f120162;

    public static final int ok = 0x7f12016f;

    public static final int ok_understand = 0x7f120170;

    public static final int origin = 0x7f120171;

    public static final int payment_subscription_text1 = 0x7f120177;

    public static final int phone_over_face = 0x7f120178;

    public static final int photo_dot = 0x7f120179;

    public static final int photo_missing = 0x7f12017a;

    public static final int please_select = 0x7f12017b;

    public static final int pls_select_babys_gender = 0x7f12017c;

    public static final int poland = 0x7f12017d;

    public static final int portugal = 0x7f12017e;

    public static final int portuguese = 0x7f12017f;

    public static final int portuguese_native = 0x7f120180;

    public static final int preferable_babys_gender = 0x7f120181;

    public static final int preferable_n_baby_s_gender = 0x7f120182;

    public static final int privacy_policy = 0x7f120183;

    public static final int project_id = 0x7f120184;

    public static final int proper_face = 0x7f120185;

    public static final int purchase = 0x7f120186;

    public static final int purchase_error_message = 0x7f120187;

    public static final int purchase_now = 0x7f120188;

    public static final int purchase_retry = 0x7f120189;

    public static final int rate_us = 0x7f12018c;

    public static final int regarding_android = 0x7f12018d;

    public static final int remove_ads = 0x7f12018e;

    public static final int remove_ads_payment = 0x7f12018f;

    public static final int russia = 0x7f120190;

    public static final int russian = 0x7f120191;

    public static final int russian_native = 0x7f120192;

    public static final int select_action = 0x7f12019e;

    public static final int select_language = 0x7f12019f;

    public static final int select_photo_with_single_face = 0x7f1201a0;

    public static final int settings = 0x7f1201a2;

    public static final int share = 0x7f1201a3;

    public static final int showing_ad = 0x7f1201a4;

    public static final int smile = 0x7f1201a7;

    public static final int something_went_wong = 0x7f1201a8;

    public static final int south_korea = 0x7f1201a9;

    public static final int spain = 0x7f1201aa;

    public static final int spanish = 0x7f1201ab;

    public static final int spanish_native = 0x7f1201ac;

    public static final int take_a_picture = 0x7f1201b3;

    public static final int terms_conditions = 0x7f1201b5;

    public static final int tilted_face = 0x7f1201b6;

    public static final int tips_for_n_generating_your_baby = 0x7f1201b7;

    public static final int title1 = 0x7f1201b8;

    public static final int trending = 0x7f1201bb;

    public static final int trialDisplayText = 0x7f1201bc;

    public static final int united_kingdom = 0x7f1201c5;

    public static final int united_states = 0x7f1201c6;

    public static final int unlimited_baby_generator = 0x7f1201c7;

    public static final int unlock_with_ad = 0x7f1201c8;

    public static final int unlock_with_ad_desc = 0x7f1201c9;

    public static final int upgrade_now = 0x7f1201ca;

    public static final int weekly = 0x7f1201cc;

    public static final int what_will_my_baby_look_like = 0x7f1201cd;

    public static final int you_need_to_enable_permissions_to_use_this_feature = 0x7f1201ce;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme_Dialog = 0x7f13000b;

    public static final int CropTitleStyle = 0x7f130123;

    public static final int CropTitleStyleBg = 0x7f130124;

    public static final int CustomTheme = 0x7f130125;

    public static final int Ecift_CropTheme = 0x7f130127;

    public static final int MyDialogTheme = 0x7f130140;

    public static final int Theme_Babymaker_new = 0x7f13022c;

    public static final int roundedImageView = 0x7f130474;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] AutofitTextView = { 0x7f030359, 0x7f0303c9, 0x7f03042b };

    public static final int AutofitTextView_minTextSize = 0;

    public static final int AutofitTextView_precision = 1;

    public static final int AutofitTextView_sizeToFit = 2;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f150000;

    public static final int data_extraction_rules = 0x7f150002;

    public static final int file_paths = 0x7f150003;
  }
}
