package com.garmedex.mediationlayer.providers.admob;

public final class R {

    public static final class attr {
        public static final int adSize = 2130771974;
        public static final int adSizes = 2130771975;
        public static final int adUnitId = 2130771976;
        public static final int buttonSize = 2130771971;
        public static final int circleCrop = 2130771970;
        public static final int colorScheme = 2130771972;
        public static final int imageAspectRatio = 2130771969;
        public static final int imageAspectRatioAdjust = 2130771968;
        public static final int scopeUris = 2130771973;
    }

    public static final class bool {
        public static final int ga_autoActivityTracking = 2131099648;
        public static final int ga_reportUncaughtExceptions = 2131099649;
    }

    public static final class color {
        public static final int background = 2131230728;
        public static final int background_grey = 2131230729;
        public static final int background_orange = 2131230730;
        public static final int button_grey = 2131230731;
        public static final int color_no = 2131230732;
        public static final int color_yes = 2131230733;
        public static final int common_google_signin_btn_text_dark = 2131230738;
        public static final int common_google_signin_btn_text_dark_default = 2131230720;
        public static final int common_google_signin_btn_text_dark_disabled = 2131230721;
        public static final int common_google_signin_btn_text_dark_focused = 2131230722;
        public static final int common_google_signin_btn_text_dark_pressed = 2131230723;
        public static final int common_google_signin_btn_text_light = 2131230739;
        public static final int common_google_signin_btn_text_light_default = 2131230724;
        public static final int common_google_signin_btn_text_light_disabled = 2131230725;
        public static final int common_google_signin_btn_text_light_focused = 2131230726;
        public static final int common_google_signin_btn_text_light_pressed = 2131230727;
        public static final int console_background = 2131230734;
        public static final int feth_all_background = 2131230735;
        public static final int text_color = 2131230736;
        public static final int text_color_disabled = 2131230737;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361801;
        public static final int activity_vertical_margin = 2131361802;
        public static final int default_margin = 2131361792;
        public static final int default_marginDouble = 2131361793;
        public static final int default_marginHalf = 2131361794;
        public static final int default_padding = 2131361795;
        public static final int default_paddingHalf = 2131361796;
        public static final int format_button_font = 2131361797;
        public static final int padding_close_button = 2131361798;
        public static final int padding_textview = 2131361799;
        public static final int progressbar_size = 2131361800;
    }

    public static final class drawable {
        public static final int adcolony = 2130837504;
        public static final int admob = 2130837505;
        public static final int applovin = 2130837506;
        public static final int bola_roja = 2130837507;
        public static final int bola_verde = 2130837508;
        public static final int chartboost = 2130837509;
        public static final int common_full_open_on_phone = 2130837510;
        public static final int common_google_signin_btn_icon_dark = 2130837511;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837512;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837513;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837514;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837515;
        public static final int common_google_signin_btn_icon_light = 2130837516;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837517;
        public static final int common_google_signin_btn_icon_light_focused = 2130837518;
        public static final int common_google_signin_btn_icon_light_normal = 2130837519;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837520;
        public static final int common_google_signin_btn_text_dark = 2130837521;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837522;
        public static final int common_google_signin_btn_text_dark_focused = 2130837523;
        public static final int common_google_signin_btn_text_dark_normal = 2130837524;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837525;
        public static final int common_google_signin_btn_text_light = 2130837526;
        public static final int common_google_signin_btn_text_light_disabled = 2130837527;
        public static final int common_google_signin_btn_text_light_focused = 2130837528;
        public static final int common_google_signin_btn_text_light_normal = 2130837529;
        public static final int common_google_signin_btn_text_light_pressed = 2130837530;
        public static final int facebook = 2130837531;
        public static final int fetch_all_style = 2130837532;
        public static final int format_button_disabled = 2130837533;
        public static final int format_button_enabled = 2130837534;
        public static final int ic_ads_close = 2130837535;
        public static final int ic_launcher = 2130837536;
        public static final int ic_plusone_medium_off_client = 2130837537;
        public static final int ic_plusone_small_off_client = 2130837538;
        public static final int ic_plusone_standard_off_client = 2130837539;
        public static final int ic_plusone_tall_off_client = 2130837540;
        public static final int inmobi = 2130837541;
        public static final int ironsource = 2130837542;
        public static final int item_background = 2130837543;
        public static final int round_corner_ok = 2130837544;
        public static final int round_corners_green = 2130837545;
        public static final int round_corners_red = 2130837546;
        public static final int silueta = 2130837547;
        public static final int startapp = 2130837548;
        public static final int unityads = 2130837549;
        public static final int vungle = 2130837550;
    }

    public static final class id {
        public static final int action_settings = 2131492908;
        public static final int adjust_height = 2131492864;
        public static final int adjust_width = 2131492865;
        public static final int auto = 2131492870;
        public static final int available = 2131492896;
        public static final int banner = 2131492900;
        public static final int button_clear = 2131492881;
        public static final int button_fetch = 2131492875;
        public static final int button_init = 2131492874;
        public static final int button_up = 2131492880;
        public static final int close = 2131492904;
        public static final int cover = 2131492905;
        public static final int dark = 2131492871;
        public static final int dashboardInfo = 2131492898;
        public static final int fetch = 2131492894;
        public static final int gps_popup = 2131492882;
        public static final int icon_available = 2131492895;
        public static final int icon_dashboard = 2131492897;
        public static final int icon_only = 2131492867;
        public static final int idfamessage = 2131492888;
        public static final int interstitial = 2131492901;
        public static final int ipmessage = 2131492887;
        public static final int layout_types = 2131492899;
        public static final int layoutmoreinfo = 2131492885;
        public static final int light = 2131492872;
        public static final int listView = 2131492877;
        public static final int message = 2131492883;
        public static final int moreinfo = 2131492884;
        public static final int name = 2131492891;
        public static final int noconsent = 2131492890;
        public static final int none = 2131492866;
        public static final int okconsent = 2131492889;
        public static final int premium = 2131492892;
        public static final int progressBar = 2131492906;
        public static final int progressbar_fetch = 2131492876;
        public static final int rewarded = 2131492902;
        public static final int root = 2131492903;
        public static final int scroll_console = 2131492878;
        public static final int standard = 2131492868;
        public static final int text_console = 2131492879;
        public static final int text_title = 2131492873;
        public static final int titledropdown = 2131492886;
        public static final int version = 2131492893;
        public static final int webView = 2131492907;
        public static final int wide = 2131492869;
    }

    public static final class integer {
        public static final int console_maxLines = 2131165185;
        public static final int google_play_services_version = 2131165184;
    }

    public static final class layout {
        public static final int activity_main = 2130968576;
        public static final int activity_test = 2130968577;
        public static final int an_google_play_layouts = 2130968578;
        public static final int dialog = 2130968579;
        public static final int item_test = 2130968580;
        public static final int layout_ads_interstitial = 2130968581;
        public static final int layout_ads_video = 2130968582;
        public static final int layout_vastview = 2130968583;
    }

    public static final class menu {
        public static final int main = 2131427328;
    }

    public static final class mipmap {
        public static final int app_icon = 2130903040;
        public static final int app_icon_round = 2130903041;
        public static final int ic_launcher_background = 2130903042;
    }

    public static final class string {
        public static final int achievement_fast = 2131034117;
        public static final int achievement_faster = 2131034118;
        public static final int achievement_regular = 2131034116;
        public static final int achievement_slow = 2131034115;
        public static final int achievement_the_fastest = 2131034119;
        public static final int action_settings = 2131034165;
        public static final int advertising_id = 2131034139;
        public static final int app_id = 2131034113;
        public static final int app_name = 2131034166;
        public static final int cancel = 2131034140;
        public static final int common_google_play_services_enable_button = 2131034123;
        public static final int common_google_play_services_enable_text = 2131034124;
        public static final int common_google_play_services_enable_title = 2131034125;
        public static final int common_google_play_services_install_button = 2131034126;
        public static final int common_google_play_services_install_text = 2131034127;
        public static final int common_google_play_services_install_title = 2131034128;
        public static final int common_google_play_services_notification_ticker = 2131034129;
        public static final int common_google_play_services_unknown_issue = 2131034122;
        public static final int common_google_play_services_unsupported_text = 2131034130;
        public static final int common_google_play_services_update_button = 2131034131;
        public static final int common_google_play_services_update_text = 2131034132;
        public static final int common_google_play_services_update_title = 2131034133;
        public static final int common_google_play_services_updating_text = 2131034134;
        public static final int common_google_play_services_wear_update_text = 2131034135;
        public static final int common_open_on_phone = 2131034136;
        public static final int common_signin_button_text = 2131034137;
        public static final int common_signin_button_text_long = 2131034138;
        public static final int console_clear = 2131034141;
        public static final int console_initText = 2131034142;
        public static final int console_up = 2131034143;
        public static final int device_information = 2131034144;
        public static final int dialog_consent = 2131034145;
        public static final int ga_trackingId = 2131034112;
        public static final int hello_world = 2131034167;
        public static final int ip = 2131034146;
        public static final int leaderboard_high_score = 2131034120;
        public static final int more_info = 2131034147;
        public static final int no_banner = 2131034148;
        public static final int no_inter = 2131034149;
        public static final int no_rewarded = 2131034150;
        public static final int no_video = 2131034151;
        public static final int ok = 2131034152;
        public static final int package_name = 2131034114;
        public static final int show_banner = 2131034153;
        public static final int show_inter = 2131034154;
        public static final int show_rewarded = 2131034155;
        public static final int show_video = 2131034156;
        public static final int text_available = 2131034157;
        public static final int text_dashboard = 2131034158;
        public static final int text_fetch = 2131034159;
        public static final int text_fetchAll = 2131034160;
        public static final int text_init = 2131034161;
        public static final int text_log = 2131034162;
        public static final int text_not_available = 2131034163;
        public static final int text_premium = 2131034164;
        public static final int title = 2131034121;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296259;
        public static final int AppTheme = 2131296260;
        public static final int BaseUnityTheme = 2131296262;
        public static final int Theme_AppInvite_Preview = 2131296256;
        public static final int Theme_AppInvite_Preview_Base = 2131296257;
        public static final int Theme_IAPTheme = 2131296258;
        public static final int UnityThemeSelector = 2131296261;
        public static final int UnityThemeSelector_Translucent = 2131296263;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] AdsAttrs = new int[]{2130771974, 2130771975, 2130771976};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] LoadingImageView = new int[]{2130771968, 2130771969, 2130771970};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton = new int[]{2130771971, 2130771972, 2130771973};
    }
}
