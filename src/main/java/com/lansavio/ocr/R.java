package com.lansavio.ocr;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int centerView = 2130968819;
        public static final int contentView = 2130968900;
        public static final int font = 2130969106;
        public static final int fontProviderAuthority = 2130969108;
        public static final int fontProviderCerts = 2130969109;
        public static final int fontProviderFetchStrategy = 2130969110;
        public static final int fontProviderFetchTimeout = 2130969111;
        public static final int fontProviderPackage = 2130969112;
        public static final int fontProviderQuery = 2130969113;
        public static final int fontStyle = 2130969114;
        public static final int fontWeight = 2130969116;
        public static final int leftDownView = 2130969384;
        public static final int rightUpView = 2130969554;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099907;
        public static final int colorPrimary = 2131099910;
        public static final int colorPrimaryDark = 2131099911;
        public static final int notification_action_color_filter = 2131100162;
        public static final int notification_icon_bg_color = 2131100163;
        public static final int ripple_material_light = 2131100234;
        public static final int secondary_text_default_material_light = 2131100245;

        private color() {
        }
    }

    public static final class dimen {
        public static final int camera_bottom_margin = 2131165352;
        public static final int camera_left_margin = 2131165353;
        public static final int camera_right_margin = 2131165354;
        public static final int camera_top_margin = 2131165355;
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

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bd_ocr_cancel = 2131230863;
        public static final int bd_ocr_close = 2131230864;
        public static final int bd_ocr_confirm = 2131230865;
        public static final int bd_ocr_gallery = 2131230866;
        public static final int bd_ocr_hint_align_bank_card = 2131230867;
        public static final int bd_ocr_hint_align_id_card = 2131230868;
        public static final int bd_ocr_hint_align_id_card_back = 2131230869;
        public static final int bd_ocr_id_card_locator_back = 2131230870;
        public static final int bd_ocr_id_card_locator_front = 2131230871;
        public static final int bd_ocr_light_off = 2131230872;
        public static final int bd_ocr_light_on = 2131230873;
        public static final int bd_ocr_passport_locator = 2131230874;
        public static final int bd_ocr_reset = 2131230875;
        public static final int bd_ocr_rotate = 2131230876;
        public static final int bd_ocr_round_corner = 2131230877;
        public static final int bd_ocr_take_photo_highlight = 2131230878;
        public static final int bd_ocr_take_photo_normal = 2131230879;
        public static final int bd_ocr_take_photo_selector = 2131230880;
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

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296289;
        public static final int action_divider = 2131296291;
        public static final int action_image = 2131296292;
        public static final int action_text = 2131296298;
        public static final int actions = 2131296299;
        public static final int album_button = 2131296305;
        public static final int async = 2131296315;
        public static final int blocking = 2131296347;
        public static final int camera_view = 2131296417;
        public static final int cancel_button = 2131296419;
        public static final int chronometer = 2131296452;
        public static final int confirm_button = 2131296479;
        public static final int confirm_result_container = 2131296481;
        public static final int crop_container = 2131296512;
        public static final int crop_mask_view = 2131296516;
        public static final int crop_view = 2131296517;
        public static final int crop_view_container = 2131296518;
        public static final int dataBinding = 2131296527;
        public static final int display_image_view = 2131296586;
        public static final int forever = 2131296674;
        public static final int icon = 2131296713;
        public static final int icon_group = 2131296714;
        public static final int info = 2131296752;
        public static final int italic = 2131296768;
        public static final int light_button = 2131296970;
        public static final int line1 = 2131296972;
        public static final int line3 = 2131296973;
        public static final int normal = 2131297117;
        public static final int notification_background = 2131297120;
        public static final int notification_main_column = 2131297125;
        public static final int notification_main_column_container = 2131297126;
        public static final int onAttachStateChangeListener = 2131297138;
        public static final int onDateChanged = 2131297139;
        public static final int overlay_view = 2131297153;
        public static final int right_icon = 2131297374;
        public static final int right_side = 2131297375;
        public static final int rotate_button = 2131297430;
        public static final int take_photo_button = 2131297621;
        public static final int take_picture_container = 2131297622;
        public static final int text = 2131297624;
        public static final int text2 = 2131297625;
        public static final int textWatcher = 2131297631;
        public static final int time = 2131297643;
        public static final int title = 2131297657;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361809;

        private integer() {
        }
    }

    public static final class layout {
        public static final int bd_ocr_activity_camera = 2131492976;
        public static final int bd_ocr_confirm_result = 2131492977;
        public static final int bd_ocr_crop = 2131492978;
        public static final int bd_ocr_take_picture = 2131492979;
        public static final int notification_action = 2131493150;
        public static final int notification_action_tombstone = 2131493151;
        public static final int notification_template_custom_big = 2131493158;
        public static final int notification_template_icon_group = 2131493159;
        public static final int notification_template_part_chronometer = 2131493163;
        public static final int notification_template_part_time = 2131493164;

        private layout() {
        }
    }

    public static final class string {
        public static final int camera_permission_required = 2131755094;
        public static final int status_bar_notification_info_overflow = 2131755969;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820907;
        public static final int TextAppearance_Compat_Notification_Info = 2131820908;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820910;
        public static final int TextAppearance_Compat_Notification_Time = 2131820913;
        public static final int TextAppearance_Compat_Notification_Title = 2131820915;
        public static final int Widget_Compat_NotificationActionContainer = 2131821088;
        public static final int Widget_Compat_NotificationActionText = 2131821089;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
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
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969106, 2130969114, 2130969115, 2130969116, 2130969783};
        public static final int OCRCameraLayout_centerView = 0;
        public static final int OCRCameraLayout_contentView = 1;
        public static final int OCRCameraLayout_leftDownView = 2;
        public static final int OCRCameraLayout_rightUpView = 3;
        public static final int[] OCRCameraLayout = new int[]{2130968819, 2130968900, 2130969384, 2130969554};

        private styleable() {
        }
    }
}
