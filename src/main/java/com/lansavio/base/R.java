package com.lansavio.base;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {
        }

        public static final int provider_paths = 2131951622;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] DatePicker = new int[]{2130968970, 2130969595, 2130969784};
        public static final int DatePicker_cyclic = 0;
        public static final int DatePicker_showLabel = 1;
        public static final int DatePicker_type = 2;
        public static final int[] EmptyView = new int[]{2130968983, 2130969191, 2130969549, 2130969550, 2130969757};
        public static final int[] FontFamily = new int[]{2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969106, 2130969114, 2130969115, 2130969116, 2130969783};
        public static final int[] pickerview = new int[]{2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812};
        public static final int EmptyView_descText = 0;
        public static final int EmptyView_imageDrawable = 1;
        public static final int EmptyView_reloadBackground = 2;
        public static final int EmptyView_reloadText = 3;
        public static final int EmptyView_tipsText = 4;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int pickerview_pickerview_dividerColor = 0;
        public static final int pickerview_pickerview_gravity = 1;
        public static final int pickerview_pickerview_textColorCenter = 2;
        public static final int pickerview_pickerview_textColorOut = 3;
        public static final int pickerview_pickerview_textSize = 4;
        public static final int pickerview_wheelview_dividerColor = 5;
        public static final int pickerview_wheelview_dividerWidth = 6;
        public static final int pickerview_wheelview_gravity = 7;
        public static final int pickerview_wheelview_lineSpacingMultiplier = 8;
        public static final int pickerview_wheelview_textColorCenter = 9;
        public static final int pickerview_wheelview_textColorOut = 10;
        public static final int pickerview_wheelview_textSize = 11;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131820907;
        public static final int TextAppearance_Compat_Notification_Info = 2131820908;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820910;
        public static final int TextAppearance_Compat_Notification_Time = 2131820913;
        public static final int TextAppearance_Compat_Notification_Title = 2131820915;
        public static final int Widget_Compat_NotificationActionContainer = 2131821088;
        public static final int Widget_Compat_NotificationActionText = 2131821089;
        public static final int dialog_activity = 2131821150;
        public static final int DialogStyle = 2131820762;
        public static final int LoadingDialogStyle = 2131820778;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131755065;
        public static final int back = 2131755078;
        public static final int base_login_tips = 2131755082;
        public static final int base_net_work_error_tips = 2131755083;
        public static final int base_send_sms_code = 2131755084;
        public static final int base_sms_send_btn_countdown_text = 2131755085;
        public static final int cancel = 2131755095;
        public static final int dialog_loading = 2131755231;
        public static final int empty_desc = 2131755234;
        public static final int empty_net_error_tips = 2131755235;
        public static final int empty_reload = 2131755236;
        public static final int empty_tips = 2131755238;
        public static final int image_load_failed = 2131755354;
        public static final int ok = 2131755517;
        public static final int permission_lack = 2131755582;
        public static final int permission_lack_again = 2131755583;
        public static final int photo_album = 2131755591;
        public static final int photo_camera = 2131755592;
        public static final int photo_cancel = 2131755593;
        public static final int photo_file = 2131755594;
        public static final int pickerview_day = 2131755596;
        public static final int pickerview_hours = 2131755597;
        public static final int pickerview_minutes = 2131755598;
        public static final int pickerview_month = 2131755599;
        public static final int pickerview_seconds = 2131755600;
        public static final int pickerview_year = 2131755602;
        public static final int prompt_message = 2131755870;
        public static final int status_bar_notification_info_overflow = 2131755969;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int back_icon = 2131623953;
        public static final int icon_toast = 2131624004;
        public static final int icon_toast_failed = 2131624005;
        public static final int icon_toast_suc = 2131624006;
    }

    public static final class layout {
        private layout() {
        }


        public static final int base_frame_layout = 2131492975;
        public static final int dialog_loading = 2131493023;
        public static final int layout_base_toolbar = 2131493127;
        public static final int layout_empty_view = 2131493131;
        public static final int notification_action = 2131493150;
        public static final int notification_action_tombstone = 2131493151;
        public static final int notification_template_custom_big = 2131493158;
        public static final int notification_template_icon_group = 2131493159;
        public static final int notification_template_part_chronometer = 2131493163;
        public static final int notification_template_part_time = 2131493164;
        public static final int view_dialog_1_fuli = 2131493297;
        public static final int view_dialog_2_fuli = 2131493299;
        public static final int view_empty = 2131493300;
        public static final int view_picker_photo_dialog_fuli = 2131493305;
        public static final int view_toast = 2131493310;
    }

    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 2131361809;
    }

    public static final class id {
        private id() {
        }

        public static final int action_container = 2131296289;
        public static final int action_bar_container = 2131296284;
        public static final int action_divider = 2131296291;
        public static final int action_image = 2131296292;
        public static final int action_text = 2131296298;
        public static final int actions = 2131296299;
        public static final int async = 2131296315;
        public static final int blocking = 2131296347;
        public static final int center = 2131296436;
        public static final int chronometer = 2131296452;
        public static final int dataBinding = 2131296527;
        public static final int empty_desc = 2131296607;
        public static final int empty_image = 2131296608;
        public static final int empty_reload = 2131296609;
        public static final int empty_tips = 2131296610;
        public static final int forever = 2131296674;
        public static final int frame_layout = 2131296679;
        public static final int frame_empty = 2131296678;
        public static final int icon = 2131296713;
        public static final int icon_group = 2131296714;
        public static final int info = 2131296752;
        public static final int italic = 2131296768;
        public static final int left = 2131296966;
        public static final int line1 = 2131296972;
        public static final int line3 = 2131296973;
        public static final int mBottomDivider = 2131297057;
        public static final int mLayoutCenter = 2131297058;
        public static final int mLayoutLeft = 2131297059;
        public static final int mLayoutRight = 2131297060;
        public static final int mLoadingTextView = 2131297061;
        public static final int mProgressBar = 2131297062;
        public static final int mRootView = 2131297063;
        public static final int mStatusBar = 2131297064;
        public static final int mTitleTextView = 2131297066;
        public static final int normal = 2131297117;
        public static final int notification_background = 2131297120;
        public static final int notification_main_column = 2131297125;
        public static final int notification_main_column_container = 2131297126;
        public static final int onAttachStateChangeListener = 2131297138;
        public static final int onDateChanged = 2131297139;
        public static final int photo_album = 2131297183;
        public static final int photo_camera = 2131297184;
        public static final int photo_cancel = 2131297185;
        public static final int photo_file = 2131297186;
        public static final int right = 2131297371;
        public static final int right_icon = 2131297374;
        public static final int right_side = 2131297375;
        public static final int subTitleTextView = 2131297600;
        public static final int system_fits_layout_overlap = 2131297606;
        public static final int system_navigation_bar_view = 2131297607;
        public static final int system_status_bar_view = 2131297608;
        public static final int text = 2131297624;
        public static final int text2 = 2131297625;
        public static final int textWatcher = 2131297631;
        public static final int time = 2131297643;
        public static final int title = 2131297657;
        public static final int toolbar_layout = 2131297668;
        public static final int toast_image = 2131297664;
        public static final int toast_text = 2131297665;
        public static final int view_dialog_cancel = 2131298010;
        public static final int view_dialog_confirm = 2131298011;
        public static final int view_dialog_content = 2131298012;
        public static final int view_dialog_message = 2131298014;
        public static final int view_dialog_title = 2131298017;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int card_translation_scale = 2131230930;
        public static final int common_dialog_bg = 2131230941;
        public static final int common_dialog_cancel_bg = 2131230943;
        public static final int common_dialog_confirm_bg = 2131230944;
        public static final int common_dialog_confirm_bg_2 = 2131230945;
        public static final int empty_button_bg_selector = 2131231003;
        public static final int loading = 2131231313;
        public static final int logout_dialog_confirm_bg = 2131231322;
        public static final int notification_action_background = 2131231341;
        public static final int notification_bg = 2131231342;
        public static final int notification_bg_low = 2131231343;
        public static final int notification_bg_low_normal = 2131231344;
        public static final int notification_bg_low_pressed = 2131231345;
        public static final int notification_bg_normal = 2131231346;
        public static final int notification_bg_normal_pressed = 2131231347;
        public static final int notification_icon_background = 2131231348;
        public static final int notification_template_icon_bg = 2131231349;
        public static final int notification_template_icon_low_bg = 2131231350;
        public static final int notification_tile_bg = 2131231351;
        public static final int notify_panel_notification_icon_bg = 2131231352;
        public static final int photo_item_bg_selector = 2131231397;
        public static final int shape_loading_bg = 2131231513;
        public static final int shape_progressbar = 2131231518;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131165373;
        public static final int compat_button_inset_vertical_material = 2131165374;
        public static final int compat_button_padding_horizontal_material = 2131165375;
        public static final int compat_button_padding_vertical_material = 2131165376;
        public static final int compat_control_corner_material = 2131165377;
        public static final int notification_action_icon_size = 2131165905;
        public static final int notification_action_text_size = 2131165906;
        public static final int notification_big_circle_margin = 2131165907;
        public static final int notification_content_margin_start = 2131165908;
        public static final int notification_large_icon_height = 2131165909;
        public static final int notification_large_icon_width = 2131165910;
        public static final int notification_main_column_padding_top = 2131165911;
        public static final int notification_media_narrow_margin = 2131165912;
        public static final int notification_right_icon_size = 2131165913;
        public static final int notification_right_side_padding_top = 2131165914;
        public static final int notification_small_icon_background_padding = 2131165915;
        public static final int notification_small_icon_size_as_large = 2131165916;
        public static final int notification_subtext_size = 2131165917;
        public static final int notification_top_pad = 2131165918;
        public static final int notification_top_pad_large_text = 2131165919;
    }

    public static final class color {
        private color() {
        }

        public static final int bg_app_color = 2131099699;
        public static final int colorPrimary = 2131099910;
        public static final int colorPrimaryDark = 2131099911;
        public static final int colorAccent = 2131099907;
        public static final int color_6167B9 = 2131099930;
        public static final int color_6167B9_80 = 2131099931;
        public static final int color_7D91AFEC = 2131099936;
        public static final int color_9497BF = 2131099938;
        public static final int color_389DA4D9 = 2131099921;
        public static final int color_43C7F8F = 2131099924;
        public static final int color_line = 2131099952;
        public static final int common_bg_alpha_white_85 = 2131099956;
        public static final int common_ripple_color = 2131099971;
        public static final int dialog_cancel_text_color = 2131099995;
        public static final int dialog_confirm_text_color = 2131100000;
        public static final int empty_button_text_color = 2131100010;
        public static final int empty_desc_text_color = 2131100011;
        public static final int empty_tips_text_color = 2131100012;
        public static final int grey = 2131100032;
        public static final int notification_action_color_filter = 2131100162;
        public static final int notification_icon_bg_color = 2131100163;
        public static final int pickerview_bg_topbar = 2131100176;
        public static final int pickerview_timebtn_nor = 2131100177;
        public static final int pickerview_timebtn_pre = 2131100178;
        public static final int pickerview_topbar_title = 2131100179;
        public static final int pickerview_wheelview_textcolor_center = 2131100180;
        public static final int pickerview_wheelview_textcolor_divider = 2131100181;
        public static final int pickerview_wheelview_textcolor_out = 2131100182;
        public static final int ripple_material_light = 2131100234;
        public static final int secondary_text_default_material_light = 2131100245;
        public static final int toolbar_background_color = 2131100302;
        public static final int toolbar_bottom_divider_color = 2131100303;
        public static final int toolbar_sub_text_color = 2131100304;
        public static final int toolbar_sub_title_color = 2131100305;
        public static final int toolbar_text_color = 2131100306;
        public static final int toolbar_title_color = 2131100307;
        public static final int trans = 2131100312;
        public static final int wallet_color_2F2D42 = 2131100358;
        public static final int wallet_color_999999 = 2131100359;
        public static final int wallet_color_F5F5F7 = 2131100360;
        public static final int white = 2131100361;
        public static final int white_60 = 2131100363;
    }

    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class attr {
        private attr() {
        }

        public static final int cyclic = 2130968970;
        public static final int descText = 2130968983;
        public static final int font = 2130969106;
        public static final int fontProviderAuthority = 2130969108;
        public static final int fontProviderCerts = 2130969109;
        public static final int fontProviderFetchStrategy = 2130969110;
        public static final int fontProviderFetchTimeout = 2130969111;
        public static final int fontProviderPackage = 2130969112;
        public static final int fontProviderQuery = 2130969113;
        public static final int fontStyle = 2130969114;
        public static final int fontWeight = 2130969116;
        public static final int imageDrawable = 2130969191;
        public static final int pickerview_dividerColor = 2130969478;
        public static final int pickerview_gravity = 2130969479;
        public static final int pickerview_textColorCenter = 2130969480;
        public static final int pickerview_textColorOut = 2130969481;
        public static final int pickerview_textSize = 2130969482;
        public static final int reloadBackground = 2130969549;
        public static final int reloadText = 2130969550;
        public static final int showLabel = 2130969595;
        public static final int tipsText = 2130969757;
        public static final int type = 2130969784;
    }
}
