package com.weltevia.saomiaobao;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 2131034168;
        public static final int purple_200 = 2131034756;
        public static final int purple_500 = 2131034757;
        public static final int purple_700 = 2131034758;
        public static final int teal_200 = 2131034774;
        public static final int teal_700 = 2131034775;
        public static final int white = 2131034807;

        private color() {}
    }

    public static final class drawable {
        public static final int btn_create_dir_enter = 2131165512;
        public static final int btn_white_bg = 2131165534;
        public static final int check_color_1 = 2131165536;
        public static final int check_color_10 = 2131165537;
        public static final int check_color_11 = 2131165538;
        public static final int check_color_12 = 2131165539;
        public static final int check_color_2 = 2131165540;
        public static final int check_color_3 = 2131165541;
        public static final int check_color_4 = 2131165542;
        public static final int check_color_5 = 2131165543;
        public static final int check_color_6 = 2131165544;
        public static final int check_color_7 = 2131165545;
        public static final int check_color_8 = 2131165546;
        public static final int check_color_9 = 2131165547;
        public static final int dialog_bottom_bg = 2131165555;
        public static final int dialog_check_bg = 2131165556;
        public static final int edt_feedback_bg = 2131165562;
        public static final int gray_bg = 2131165566;
        public static final int ic_launcher_background = 2131165573;
        public static final int ic_launcher_foreground = 2131165574;
        public static final int ll_edt_bottom_bg = 2131165811;
        public static final int paper_erasure_bg = 2131165860;
        public static final int save_file_top_size_bg = 2131165873;
        public static final int stitch_check_bg = 2131165878;
        public static final int take_camera_blue_bg = 2131165879;
        public static final int take_camera_white_bg = 2131165880;
        public static final int translate_type_bg = 2131165885;

        private drawable() {}
    }

    public static final class id {
        public static final int btn_ai = 2131231112;
        public static final int btn_cancel = 2131231113;
        public static final int btn_check = 2131231114;
        public static final int btn_check_color = 2131231115;
        public static final int btn_check_photo = 2131231116;
        public static final int btn_create_dir = 2131231118;
        public static final int btn_enter = 2131231119;
        public static final int btn_make = 2131231120;
        public static final int btn_next = 2131231121;
        public static final int btn_permission = 2131231124;
        public static final int btn_save = 2131231125;
        public static final int btn_start_camera = 2131231127;
        public static final int cimg_photo = 2131231155;
        public static final int edt_dir_name = 2131231224;
        public static final int edt_feedback_constract = 2131231225;
        public static final int edt_feedback_content = 2131231226;
        public static final int edt_feedback_title = 2131231227;
        public static final int img = 2131231291;
        public static final int img_1 = 2131231292;
        public static final int img_2 = 2131231293;
        public static final int img_3 = 2131231294;
        public static final int img_4 = 2131231295;
        public static final int img_add_photo = 2131231296;
        public static final int img_big_image = 2131231298;
        public static final int img_blue = 2131231299;
        public static final int img_check = 2131231300;
        public static final int img_check_photo = 2131231301;
        public static final int img_close_dialog = 2131231303;
        public static final int img_color = 2131231304;
        public static final int img_create_new_dir = 2131231305;
        public static final int img_delete = 2131231306;
        public static final int img_dir_next = 2131231307;
        public static final int img_down = 2131231308;
        public static final int img_file_type = 2131231309;
        public static final int img_id_card = 2131231310;
        public static final int img_image = 2131231311;
        public static final int img_modele_1 = 2131231312;
        public static final int img_modele_2 = 2131231313;
        public static final int img_modele_3 = 2131231314;
        public static final int img_paper_erasure = 2131231315;
        public static final int img_photo = 2131231317;
        public static final int img_set = 2131231319;
        public static final int img_start_webView = 2131231320;
        public static final int img_to_home = 2131231321;
        public static final int img_up = 2131231322;
        public static final int img_white = 2131231324;
        public static final int ll_blue = 2131231984;
        public static final int ll_bottom = 2131231985;
        public static final int ll_check_color = 2131231987;
        public static final int ll_check_photo = 2131231988;
        public static final int ll_clear = 2131231989;
        public static final int ll_content = 2131231990;
        public static final int ll_copy = 2131231991;
        public static final int ll_main_2_1 = 2131231996;
        public static final int ll_main_2_2 = 2131231997;
        public static final int ll_main_2_3 = 2131231998;
        public static final int ll_out = 2131231999;
        public static final int ll_pdf = 2131232000;
        public static final int ll_permission = 2131232001;
        public static final int ll_switch = 2131232005;
        public static final int ll_take_photo = 2131232006;
        public static final int ll_white = 2131232008;
        public static final int ll_word = 2131232009;
        public static final int ll_xuanzhuan = 2131232011;
        public static final int navigationBar = 2131232097;
        public static final int npb_download = 2131232119;
        public static final int nsv_content = 2131232120;
        public static final int preview_view = 2131232156;
        public static final int rl_container = 2131232176;
        public static final int rl_content = 2131232177;
        public static final int rl_title_bg = 2131232181;
        public static final int rv_list = 2131232186;
        public static final int rv_list1 = 2131232187;
        public static final int rv_list2 = 2131232188;
        public static final int rv_list3 = 2131232189;
        public static final int rv_list_1 = 2131232190;
        public static final int rv_list_2 = 2131232191;
        public static final int rv_list_dir = 2131232192;
        public static final int tv_app_viersion_name = 2131232348;
        public static final int tv_blue = 2131232349;
        public static final int tv_bottom_content = 2131232350;
        public static final int tv_data = 2131232353;
        public static final int tv_dialog_title = 2131232357;
        public static final int tv_dir_file_size = 2131232358;
        public static final int tv_dir_name = 2131232359;
        public static final int tv_dir_name_size = 2131232360;
        public static final int tv_download_message = 2131232362;
        public static final int tv_en = 2131232365;
        public static final int tv_file_name = 2131232367;
        public static final int tv_folder = 2131232368;
        public static final int tv_name = 2131232378;
        public static final int tv_next = 2131232379;
        public static final int tv_save = 2131232389;
        public static final int tv_set_name = 2131232391;
        public static final int tv_size = 2131232393;
        public static final int tv_sub_title = 2131232394;
        public static final int tv_submit_feedback = 2131232395;
        public static final int tv_switch = 2131232396;
        public static final int tv_title = 2131232397;
        public static final int tv_title1 = 2131232398;
        public static final int tv_top_content = 2131232400;
        public static final int tv_type = 2131232402;
        public static final int tv_update_date = 2131232403;
        public static final int tv_white = 2131232408;
        public static final int tv_word = 2131232409;
        public static final int tv_zh = 2131232410;
        public static final int vp_content = 2131232436;
        public static final int vp_image = 2131232437;
        public static final int webview = 2131232438;

        private id() {}
    }

    public static final class layout {
        public static final int activity_about = 2131427356;
        public static final int activity_camera = 2131427358;
        public static final int activity_certificate_result = 2131427359;
        public static final int activity_change_background = 2131427360;
        public static final int activity_conversion_notice = 2131427361;
        public static final int activity_crop_image = 2131427362;
        public static final int activity_edit_translate = 2131427363;
        public static final int activity_eertificate_camera = 2131427364;
        public static final int activity_erasure = 2131427365;
        public static final int activity_feedback = 2131427366;
        public static final int activity_image_stitching = 2131427367;
        public static final int activity_intelligent_image_cutout = 2131427368;
        public static final int activity_main = 2131427370;
        public static final int activity_make_pdfconversion = 2131427371;
        public static final int activity_make_photo_bg = 2131427372;
        public static final int activity_paper_erasure = 2131427373;
        public static final int activity_pdfconversion = 2131427374;
        public static final int activity_public_camera = 2131427376;
        public static final int activity_save_card = 2131427378;
        public static final int activity_save_file = 2131427379;
        public static final int activity_save_photo = 2131427380;
        public static final int activity_text_extraction = 2131427382;
        public static final int activity_text_extraction_result = 2131427383;
        public static final int activity_translate = 2131427384;
        public static final int activity_translate_reslut = 2131427385;
        public static final int activity_welcome = 2131427388;
        public static final int custom_add_view = 2131427508;
        public static final int dialog_big_image_layout = 2131427525;
        public static final int dialog_create_dir_layout = 2131427526;
        public static final int dialog_document_scanning_layout = 2131427527;
        public static final int dialog_download_files_layout = 2131427528;
        public static final int dialog_out_word_layout = 2131427533;
        public static final int dialog_paper_erasure_layout = 2131427534;
        public static final int dialog_select_floder_layout = 2131427538;
        public static final int emty_layout = 2131427544;
        public static final int four_images_1_layout = 2131427546;
        public static final int four_images_2_layout = 2131427547;
        public static final int four_images_3_layout = 2131427548;
        public static final int four_images_4_layout = 2131427549;
        public static final int four_images_5_layout = 2131427550;
        public static final int four_images_6_layout = 2131427551;
        public static final int fragment_crop_image = 2131427552;
        public static final int fragment_cutout_layout = 2131427553;
        public static final int fragment_main1 = 2131427554;
        public static final int fragment_main2 = 2131427555;
        public static final int fragment_main3 = 2131427556;
        public static final int fragment_main4 = 2131427557;
        public static final int item_check_color_layout = 2131427560;
        public static final int item_check_image_layout = 2131427561;
        public static final int item_dir_layout = 2131427562;
        public static final int item_dir_name_layout = 2131427563;
        public static final int item_document_scanning_layout = 2131427564;
        public static final int item_export_file_layout = 2131427565;
        public static final int item_file_layout = 2131427566;
        public static final int item_main_layout = 2131427567;
        public static final int item_main_layout_2 = 2131427568;
        public static final int item_pdf_layout = 2131427569;
        public static final int item_set_layout = 2131427570;
        public static final int item_stitch_layout = 2131427571;
        public static final int item_use_file_layout = 2131427572;
        public static final int three_images_1_layout = 2131427839;
        public static final int three_images_2_layout = 2131427840;
        public static final int three_images_3_layout = 2131427841;
        public static final int three_images_4_layout = 2131427842;
        public static final int three_images_5_layout = 2131427843;
        public static final int three_images_6_layout = 2131427844;
        public static final int two_images_1_layout = 2131427853;
        public static final int two_images_2_layout = 2131427854;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ai_photo_bg = 2131558401;
        public static final int btn_create_dir_bg = 2131558402;
        public static final int camera_rotate = 2131558403;
        public static final int camera_scaling = 2131558404;
        public static final int change_background_yt_1_bg = 2131558405;
        public static final int change_background_yt_2_bg = 2131558406;
        public static final int change_background_yt_3_bg = 2131558407;
        public static final int change_background_yt_bg = 2131558408;
        public static final int check_photo_bg = 2131558409;
        public static final int excel_bg = 2131558411;
        public static final int ic_launcher = 2131558412;
        public static final int ic_launcher_round = 2131558413;
        public static final int icon_add_image_2_bg = 2131558414;
        public static final int icon_add_image_bg = 2131558415;
        public static final int icon_back_bg = 2131558417;
        public static final int icon_clear_bg = 2131558420;
        public static final int icon_close_floder_bg = 2131558421;
        public static final int icon_copy_bg = 2131558424;
        public static final int icon_delete_bg = 2131558425;
        public static final int icon_delete_image_bg = 2131558426;
        public static final int icon_dir_bg = 2131558427;
        public static final int icon_dir_next_bg = 2131558428;
        public static final int icon_document_scanning_1_bg = 2131558429;
        public static final int icon_document_scanning_2_bg = 2131558430;
        public static final int icon_document_scanning_3_bg = 2131558431;
        public static final int icon_document_scanning_4_bg = 2131558432;
        public static final int icon_document_scanning_5_bg = 2131558433;
        public static final int icon_document_scanning_6_bg = 2131558434;
        public static final int icon_document_scanning_7_bg = 2131558435;
        public static final int icon_down_bg = 2131558436;
        public static final int icon_edt_name_bg = 2131558437;
        public static final int icon_emal_bg = 2131558438;
        public static final int icon_empty_bg = 2131558439;
        public static final int icon_file_check_bg = 2131558440;
        public static final int icon_file_normal_bg = 2131558441;
        public static final int icon_file_pdf_bg = 2131558442;
        public static final int icon_file_type_excel_bg = 2131558443;
        public static final int icon_file_type_pdf_bg = 2131558444;
        public static final int icon_file_type_word_bg = 2131558445;
        public static final int icon_file_word_bg = 2131558446;
        public static final int icon_main_1_1_bg = 2131558449;
        public static final int icon_main_1_2_bg = 2131558450;
        public static final int icon_main_1_3_bg = 2131558451;
        public static final int icon_main_1_4_bg = 2131558452;
        public static final int icon_main_1_to_vip_bg = 2131558453;
        public static final int icon_main_1_vip_bg = 2131558454;
        public static final int icon_main_2_1_bg = 2131558455;
        public static final int icon_main_2_2_bg = 2131558456;
        public static final int icon_main_2_3_bg = 2131558457;
        public static final int icon_main_add_bg = 2131558458;
        public static final int icon_main_normal_1_bg = 2131558459;
        public static final int icon_main_normal_2_bg = 2131558460;
        public static final int icon_main_normal_3_bg = 2131558461;
        public static final int icon_main_normal_4_bg = 2131558462;
        public static final int icon_main_press_1_bg = 2131558463;
        public static final int icon_main_press_2_bg = 2131558464;
        public static final int icon_main_press_3_bg = 2131558465;
        public static final int icon_main_press_4_bg = 2131558466;
        public static final int icon_main_title_bg = 2131558467;
        public static final int icon_main_type_1_bg = 2131558468;
        public static final int icon_main_type_2_bg = 2131558469;
        public static final int icon_main_type_3_bg = 2131558470;
        public static final int icon_main_type_4_bg = 2131558471;
        public static final int icon_main_type_5_bg = 2131558472;
        public static final int icon_main_type_6_bg = 2131558473;
        public static final int icon_main_type_7_bg = 2131558474;
        public static final int icon_main_type_8_bg = 2131558475;
        public static final int icon_notice_bg = 2131558477;
        public static final int icon_pdf_1_bg = 2131558479;
        public static final int icon_pdf_2_bg = 2131558480;
        public static final int icon_pdf_3_bg = 2131558481;
        public static final int icon_people_bg = 2131558482;
        public static final int icon_photo_bg_check_bg = 2131558483;
        public static final int icon_photo_bg_normal_bg = 2131558484;
        public static final int icon_replace_bg = 2131558487;
        public static final int icon_right_gray_bg = 2131558488;
        public static final int icon_save_card_1_bg = 2131558489;
        public static final int icon_save_card_2_bg = 2131558490;
        public static final int icon_save_card_3_bg = 2131558491;
        public static final int icon_save_card_4_bg = 2131558492;
        public static final int icon_set_1_bg = 2131558493;
        public static final int icon_set_2_bg = 2131558494;
        public static final int icon_set_3_bg = 2131558495;
        public static final int icon_set_4_bg = 2131558496;
        public static final int icon_set_7_bg = 2131558497;
        public static final int icon_share_bg = 2131558498;
        public static final int icon_small_document_scanning_1_bg = 2131558499;
        public static final int icon_small_document_scanning_2_bg = 2131558500;
        public static final int icon_small_document_scanning_3_bg = 2131558501;
        public static final int icon_small_document_scanning_4_bg = 2131558502;
        public static final int icon_small_document_scanning_5_bg = 2131558503;
        public static final int icon_small_document_scanning_6_bg = 2131558504;
        public static final int icon_small_document_scanning_7_bg = 2131558505;
        public static final int icon_switch_bg = 2131558506;
        public static final int icon_switch_bg2 = 2131558507;
        public static final int icon_switch_camera_bg = 2131558508;
        public static final int icon_to_home_bg = 2131558510;
        public static final int icon_type_doc_bg = 2131558512;
        public static final int icon_type_pbf_bg = 2131558513;
        public static final int icon_type_xlsx_bg = 2131558514;
        public static final int icon_up_bg = 2131558516;
        public static final int icon_user_photo_bg = 2131558518;
        public static final int icon_xuanzhuan_bg = 2131558527;
        public static final int id_card_1_bg = 2131558528;
        public static final int id_card_2_bg = 2131558529;
        public static final int id_card_3_bg = 2131558530;
        public static final int id_card_4_bg = 2131558531;
        public static final int id_card_5_bg = 2131558532;
        public static final int id_card_6_bg = 2131558533;
        public static final int id_card_7_bg = 2131558534;
        public static final int id_card_8_bg = 2131558535;
        public static final int mian_4_bg = 2131558543;
        public static final int model_1 = 2131558544;
        public static final int model_2 = 2131558545;
        public static final int model_3 = 2131558546;
        public static final int paper_erasure_dialog_bg = 2131558547;
        public static final int pdf_bg = 2131558548;
        public static final int stitch_2_1_bg = 2131558550;
        public static final int stitch_2_2_bg = 2131558551;
        public static final int stitch_3_1_bg = 2131558552;
        public static final int stitch_3_2_bg = 2131558553;
        public static final int stitch_3_3_bg = 2131558554;
        public static final int stitch_3_4_bg = 2131558555;
        public static final int stitch_3_5_bg = 2131558556;
        public static final int stitch_3_6_bg = 2131558557;
        public static final int stitch_4_1_bg = 2131558558;
        public static final int stitch_4_2_bg = 2131558559;
        public static final int stitch_4_3_bg = 2131558560;
        public static final int stitch_4_4_bg = 2131558561;
        public static final int stitch_4_5_bg = 2131558562;
        public static final int stitch_4_6_bg = 2131558563;
        public static final int translate_camera_dialog_bg = 2131558564;
        public static final int word_bg = 2131558568;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131755185;
        public static final int hello_blank_fragment = 2131755205;

        private string() {}
    }

    public static final class style {
        public static final int Theme_Saomiaojishubao = 2131821154;

        private style() {}
    }

    public static final class xml {
        public static final int anythink_bk_gdt_file_path = 2131951616;
        public static final int anythink_bk_tt_file_path = 2131951617;
        public static final int backup_rules = 2131951619;
        public static final int data_extraction_rules = 2131951621;
        public static final int file_paths_public = 2131951623;

        private xml() {}
    }
}
