package com.nortetro.gamekaraytu;

public final class R {
    private R() {
    }

    public static final class id {
        public static int Acceptance = 2131361793;
        public static int Forgot_your_password = 2131361798;
        public static int ad1 = 2131361866;
        public static int ad2 = 2131361867;
        public static int ad3 = 2131361868;
        public static int ad4 = 2131361869;
        public static int adView = 2131361870;
        public static int ad_image = 2131361873;
        public static int ad_me = 2131361874;
        public static int app_evaluation = 2131361932;
        public static int awtsh = 2131361960;
        public static int ber = 2131361974;
        public static int besh = 2131361975;
        public static int btn_privacy = 2131361989;
        public static int cancel = 2131361994;
        public static int container = 2131362022;
        public static int create_new_user = 2131362031;
        public static int delete = 2131362042;
        public static int dort = 2131362059;
        public static int edit_link = 2131362074;
        public static int edit_link_image = 2131362075;
        public static int edit_report = 2131362077;
        public static int eke = 2131362078;
        public static int floating = 2131362112;
        public static int image1 = 2131362139;
        public static int image2 = 2131362140;
        public static int image3 = 2131362141;
        public static int image4 = 2131362142;
        public static int image_posts = 2131362145;
        public static int log_out = 2131362173;
        public static int login = 2131362174;
        public static int mobile_navigation = 2131362208;
        public static int name = 2131362245;
        public static int nav_host_fragment_activity_main = 2131362252;
        public static int nav_view = 2131362254;
        public static int navigation_dashboard = 2131362261;
        public static int navigation_home = 2131362263;
        public static int navigation_notifications = 2131362264;
        public static int password = 2131362303;
        public static int password_off = 2131362304;
        public static int pdfnew = 2131362308;
        public static int posts = 2131362314;
        public static int posts_ban = 2131362315;
        public static int posts_report = 2131362316;
        public static int privacy = 2131362319;
        public static int progressBar = 2131362320;
        public static int recyclerView = 2131362326;
        public static int report_btn = 2131362328;
        public static int report_btn2 = 2131362329;
        public static int try_here = 2131362461;
        public static int usage_policy = 2131362466;
        public static int username = 2131362468;
        public static int webView = 2131362479;

        private id() {
        }
    }

    public static final class color {
        public static int black = 2131099711;
        public static int purple_200 = 2131100449;
        public static int purple_500 = 2131100450;
        public static int purple_700 = 2131100451;
        public static int teal_200 = 2131100464;
        public static int teal_700 = 2131100465;
        public static int white = 2131100468;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int chat_color = 2131230989;
        public static int edti_user = 2131231015;
        public static int ic_add = 2131231018;
        public static int ic_add_like = 2131231019;
        public static int ic_add_user = 2131231020;
        public static int ic_add_view = 2131231021;
        public static int ic_btn_pay = 2131231023;
        public static int ic_btn_pay2 = 2131231024;
        public static int ic_btn_pay3 = 2131231025;
        public static int ic_chat = 2131231026;
        public static int ic_dashboard_black_24dp = 2131231029;
        public static int ic_delete = 2131231030;
        public static int ic_exit = 2131231031;
        public static int ic_group = 2131231032;
        public static int ic_groups = 2131231033;
        public static int ic_home_black_24dp = 2131231034;
        public static int ic_image_search = 2131231035;
        public static int ic_launcher_background = 2131231037;
        public static int ic_launcher_foreground = 2131231038;
        public static int ic_logout = 2131231039;
        public static int ic_notifications_black_24dp = 2131231047;
        public static int ic_play = 2131231048;
        public static int ic_play_red = 2131231049;
        public static int ic_profile = 2131231050;
        public static int ic_remove = 2131231051;
        public static int ic_remove_off = 2131231052;
        public static int ic_report = 2131231053;
        public static int ic_screen_rotation = 2131231054;
        public static int ic_send = 2131231056;
        public static int ic_vip = 2131231057;
        public static int login_color = 2131231059;
        public static int shaerimage = 2131231132;
        public static int vip_color = 2131231136;

        private drawable() {
        }
    }

    public static final class layout {
        public static int activity_add_posts = 2131558428;
        public static int activity_create_user = 2131558429;
        public static int activity_instructions = 2131558430;
        public static int activity_login = 2131558431;
        public static int activity_main = 2131558432;
        public static int activity_posts_report = 2131558433;
        public static int activity_web_view = 2131558434;
        public static int ban_posts_item = 2131558448;
        public static int fragment_dashboard = 2131558472;
        public static int fragment_home = 2131558473;
        public static int fragment_notifications = 2131558474;
        public static int post_item = 2131558563;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131689472;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_round = 2131755009;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int mobile_navigation = 2131820544;

        private navigation() {
        }
    }

    public static final class string {
        public static int _1_inbox_2_spam_emails = 2132017152;
        public static int acceptance = 2132017180;
        public static int account_support = 2132017181;
        public static int add_a_message = 2132017182;
        public static int add_email = 2132017183;
        public static int add_gmail_to_get_the_code = 2132017184;
        public static int add_link_here = 2132017185;
        public static int add_the_cause_of_the_problem_if_necessary = 2132017186;
        public static int add_the_video_image_link_here = 2132017187;
        public static int add_your_bitcoin_e_wallet_code = 2132017188;
        public static int an_empty_message_cannot_be_sent = 2132017243;
        public static int app_evaluation = 2132017245;
        public static int app_name = 2132017246;
        public static int at_least_one_command_must_be_added = 2132017259;
        public static int ban = 2132017260;
        public static int block_the_post = 2132017261;
        public static int block_the_user = 2132017262;
        public static int blocked_videos = 2132017263;
        public static int cancel = 2132017270;
        public static int create_new_account = 2132017295;
        public static int create_new_user = 2132017296;
        public static int default_web_client_id = 2132017297;
        public static int delete = 2132017298;
        public static int do_not_post_more_than_once_for_the_same_link = 2132017300;
        public static int do_not_post_objectionable_content_videos = 2132017301;
        public static int do_you_want_to_delete_the_post = 2132017302;
        public static int do_you_want_to_log_out = 2132017303;
        public static int download_now = 2132017304;
        public static int exit = 2132017307;
        public static int firebase_database_url = 2132017315;
        public static int forgot_your_password = 2132017316;
        public static int from_here = 2132017317;
        public static int gcm_defaultSenderId = 2132017318;
        public static int gmail = 2132017319;
        public static int google_api_key = 2132017320;
        public static int google_app_id = 2132017321;
        public static int google_crash_reporting_api_key = 2132017322;
        public static int google_storage_bucket = 2132017323;
        public static int if_you_have_an_account_before_you_must_submit_forgot_your_password = 2132017326;
        public static int if_you_violate_the_laws_you_will_be_fired_from_the_application_by_banning_your_account_permanent_ban = 2132017327;
        public static int log_out = 2132017329;
        public static int login = 2132017330;
        public static int name = 2132017433;
        public static int not_to_harass_or_bother_others = 2132017436;
        public static int not_to_speak_about_political_matters = 2132017437;
        public static int password = 2132017438;
        public static int pay_message = 2132017444;
        public static int please_describe_your_problem = 2132017445;
        public static int please_respect_the_following_laws_to_avoid_the_ban = 2132017446;
        public static int posts = 2132017447;
        public static int press_back_again_to_exit = 2132017448;
        public static int project_id = 2132017449;
        public static int reporting = 2132017450;
        public static int reporting_only = 2132017451;
        public static int search_in_gmail = 2132017452;
        public static int send = 2132017457;
        public static int terms_of_service = 2132017461;
        public static int the_ban_has_been_successfully_cancelled = 2132017462;
        public static int the_request_has_been_sent_via_email = 2132017463;
        public static int the_request_has_been_submitted_successfully = 2132017464;
        public static int the_video_is_loading = 2132017465;
        public static int there_error = 2132017466;
        public static int there_is_a_problem_try_again = 2132017467;
        public static int there_is_a_problem_with_your_username_or_password = 2132017468;
        public static int this_post_has_been_reported_the_topic_will_be_followed_up = 2132017469;
        public static int title_dashboard = 2132017470;
        public static int title_home = 2132017471;
        public static int title_notifications = 2132017472;
        public static int try_after_24_hours = 2132017473;
        public static int usage_policy = 2132017474;
        public static int username = 2132017475;
        public static int watch = 2132017476;
        public static int we_recommend_that_you_read_the_usage_policy = 2132017477;
        public static int withdrawal_request_in_progress = 2132017478;
        public static int you_can_block_unblock_and_report_videos = 2132017479;
        public static int you_can_t_ban_yourself = 2132017480;
        public static int you_can_withdraw_funds_if_your_balance_is_10 = 2132017481;
        public static int you_have_to_add_gmail_and_password = 2132017482;
        public static int you_must_add_a_link_to_the_images = 2132017483;
        public static int you_must_add_a_link_to_the_post = 2132017484;
        public static int you_should_add_an_explanation_of_your_problem_to_help_you = 2132017485;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_DownloadVideo = 2132083294;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132213760;
        public static int data_extraction_rules = 2132213762;

        private xml() {
        }
    }
}
