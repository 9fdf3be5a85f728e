package com.norneVio.Vivo;

public final class R {
    public static final class attr {
        public static final int alpha = 2130837543;
        public static final int font = 2130837619;
        public static final int fontProviderAuthority = 2130837621;
        public static final int fontProviderCerts = 2130837622;
        public static final int fontProviderFetchStrategy = 2130837623;
        public static final int fontProviderFetchTimeout = 2130837624;
        public static final int fontProviderPackage = 2130837625;
        public static final int fontProviderQuery = 2130837626;
        public static final int fontStyle = 2130837627;
        public static final int fontVariationSettings = 2130837628;
        public static final int fontWeight = 2130837629;
        public static final int freezesAnimation = 2130837630;
        public static final int gifSource = 2130837632;
        public static final int isOpaque = 2130837646;
        public static final int layout_aspectRatio = 2130837653;
        public static final int layout_heightPercent = 2130837656;
        public static final int layout_marginBottomPercent = 2130837659;
        public static final int layout_marginEndPercent = 2130837660;
        public static final int layout_marginLeftPercent = 2130837661;
        public static final int layout_marginPercent = 2130837662;
        public static final int layout_marginRightPercent = 2130837663;
        public static final int layout_marginStartPercent = 2130837664;
        public static final int layout_marginTopPercent = 2130837665;
        public static final int layout_widthPercent = 2130837666;
        public static final int ttcIndex = 2130837776;
    }

    public static final class color {
        public static final int action_bn_text_color = 2130968603;
        public static final int btn_text_blue = 2130968616;
        public static final int colorAccent = 2130968623;
        public static final int colorPrimary = 2130968625;
        public static final int colorPrimaryDark = 2130968626;
        public static final int color_selector = 2130968627;
        public static final int desc_color = 2130968634;
        public static final int notification_action_color_filter = 2130968669;
        public static final int notification_icon_bg_color = 2130968670;
        public static final int resource_item_other_selector = 2130968686;
        public static final int resource_item_title_color = 2130968687;
        public static final int resource_item_title_selector = 2130968689;
        public static final int ripple_material_light = 2130968691;
        public static final int secondary_text_default_material_light = 2130968695;
        public static final int text_small = 2130968711;
        public static final int title_color = 2130968712;
        public static final int white = 2130968725;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034187;
        public static final int activity_vertical_margin = 2131034188;
        public static final int compat_button_inset_horizontal_material = 2131034190;
        public static final int compat_button_inset_vertical_material = 2131034191;
        public static final int compat_button_padding_horizontal_material = 2131034192;
        public static final int compat_button_padding_vertical_material = 2131034193;
        public static final int compat_control_corner_material = 2131034194;
        public static final int compat_notification_large_icon_max_height = 2131034195;
        public static final int compat_notification_large_icon_max_width = 2131034196;
        public static final int desc_size = 2131034197;
        public static final int notification_action_icon_size = 2131034208;
        public static final int notification_action_text_size = 2131034209;
        public static final int notification_big_circle_margin = 2131034210;
        public static final int notification_content_margin_start = 2131034211;
        public static final int notification_large_icon_height = 2131034212;
        public static final int notification_large_icon_width = 2131034213;
        public static final int notification_main_column_padding_top = 2131034214;
        public static final int notification_media_narrow_margin = 2131034215;
        public static final int notification_right_icon_size = 2131034216;
        public static final int notification_right_side_padding_top = 2131034217;
        public static final int notification_small_icon_background_padding = 2131034218;
        public static final int notification_small_icon_size_as_large = 2131034219;
        public static final int notification_subtext_size = 2131034220;
        public static final int notification_top_pad = 2131034221;
        public static final int notification_top_pad_large_text = 2131034222;
    }

    public static final class drawable {
        public static final int background_circle = 2131099750;
        public static final int background_rect = 2131099752;
        public static final int bg_detail_btn = 2131099753;
        public static final int bg_guanggao_vigame = 2131099754;
        public static final int bg_install_btn = 2131099755;
        public static final int bg_open_btn = 2131099756;
        public static final int bg_splash_vigame_2 = 2131099758;
        public static final int close_banner_vigame = 2131099765;
        public static final int divid_line = 2131099771;
        public static final int guanggao_logo = 2131099778;
        public static final int list_item_selector = 2131099795;
        public static final int native_border = 2131099798;
        public static final int notification_action_background = 2131099800;
        public static final int notification_bg = 2131099801;
        public static final int notification_bg_low = 2131099802;
        public static final int notification_bg_low_normal = 2131099803;
        public static final int notification_bg_low_pressed = 2131099804;
        public static final int notification_bg_normal = 2131099805;
        public static final int notification_bg_normal_pressed = 2131099806;
        public static final int notification_icon_background = 2131099807;
        public static final int notification_template_icon_bg = 2131099808;
        public static final int notification_template_icon_low_bg = 2131099809;
        public static final int notification_tile_bg = 2131099810;
        public static final int notify_panel_notification_icon_bg = 2131099811;
        public static final int shape_round = 2131099830;
        public static final int software_icon_bg = 2131099831;
        public static final int vigame_button_download = 2131099842;
    }

    public static final class id {
        public static final int action_container = 2131165198;
        public static final int action_divider = 2131165200;
        public static final int action_image = 2131165201;
        public static final int action_text = 2131165207;
        public static final int actions = 2131165208;
        public static final int app_category_size = 2131165237;
        public static final int app_desc = 2131165238;
        public static final int app_icon = 2131165240;
        public static final int app_title = 2131165241;
        public static final int app_tv_desc = 2131165242;
        public static final int async = 2131165243;
        public static final int blocking = 2131165245;
        public static final int btn_action = 2131165249;
        public static final int btn_install = 2131165252;
        public static final int chronometer = 2131165261;
        public static final int close = 2131165264;
        public static final int desc_tv = 2131165274;
        public static final int divid_line_id = 2131165282;
        public static final int fload_id = 2131165291;
        public static final int forever = 2131165292;
        public static final int h_button_state = 2131165294;
        public static final int h_ratingbar = 2131165295;
        public static final int icon = 2131165298;
        public static final int icon_group = 2131165299;
        public static final int img_big = 2131165302;
        public static final int img_icon_below = 2131165303;
        public static final int img_pic = 2131165304;
        public static final int img_state_id = 2131165305;
        public static final int info = 2131165307;
        public static final int italic = 2131165308;
        public static final int iv_ad_mark_logo = 2131165309;
        public static final int iv_icon = 2131165311;
        public static final int iv_image = 2131165312;
        public static final int label_app_name = 2131165315;
        public static final int label_detail_id = 2131165316;
        public static final int line1 = 2131165324;
        public static final int line3 = 2131165325;
        public static final int linearlayout = 2131165326;
        public static final int ll_app_info = 2131165329;
        public static final int ll_contanier = 2131165330;
        public static final int logo_iv = 2131165332;
        public static final int native_ad_container = 2131165337;
        public static final int normal = 2131165340;
        public static final int notification_background = 2131165350;
        public static final int notification_main_column = 2131165351;
        public static final int notification_main_column_container = 2131165352;
        public static final int resource_icon = 2131165364;
        public static final int resource_icon_id = 2131165365;
        public static final int right_icon = 2131165367;
        public static final int right_side = 2131165368;
        public static final int rl_bt = 2131165369;
        public static final int rl_pic = 2131165371;
        public static final int skip_view = 2131165391;
        public static final int splash_container = 2131165394;
        public static final int tag_transition_group = 2131165405;
        public static final int tag_unhandled_key_event_manager = 2131165406;
        public static final int tag_unhandled_key_listeners = 2131165407;
        public static final int text = 2131165408;
        public static final int text2 = 2131165409;
        public static final int time = 2131165413;
        public static final int title = 2131165414;
        public static final int title_tv = 2131165417;
        public static final int tv_ad_mark_text = 2131165420;
        public static final int tv_app_title = 2131165421;
        public static final int tv_desc = 2131165422;
        public static final int tv_state_id = 2131165430;
        public static final int tv_title = 2131165432;
        public static final int vivo_splash_layout = 2131165440;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131230724;
    }

    public static final class layout {
        public static final int activity_splash = 2131296287;
        public static final int layout_stream_large_image = 2131296294;
        public static final int layout_stream_tiny_image = 2131296295;
        public static final int native_banner_square = 2131296297;
        public static final int native_banner_tradition = 2131296298;
        public static final int native_banner_vertical = 2131296299;
        public static final int native_m_banner = 2131296300;
        public static final int notification_action = 2131296303;
        public static final int notification_action_tombstone = 2131296304;
        public static final int notification_template_custom_big = 2131296311;
        public static final int notification_template_icon_group = 2131296312;
        public static final int notification_template_part_chronometer = 2131296316;
        public static final int notification_template_part_time = 2131296317;
        public static final int resource_common_dialog = 2131296319;
        public static final int resource_common_item = 2131296320;
    }

    public static final class mipmap {
        public static final int ad_logo_img = 2131361792;
        public static final int detail_bn_normal = 2131361793;
        public static final int detail_bn_pressed = 2131361794;
        public static final int install_bn_normal_bg_img = 2131361795;
        public static final int install_bn_pressed_bg_img = 2131361796;
        public static final int open_bn_normal = 2131361797;
        public static final int open_bn_pressed = 2131361798;
        public static final int vivo_module_biz_ui_interstitial_detail_bn_normal =  2131361799;
        public static final int vivo_module_biz_ui_interstitial_detail_bn_pressed = 2131361800;
    }

    public static final class string {
        public static final int app_name = 2131427368;
        public static final int status_bar_notification_info_overflow = 2131427392;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131492870;
        public static final int AppTheme = 2131492871;
        public static final int NativeExpressDialog = 2131493032;
        public static final int ResourceDetailsLabel  =2131493045;
        public static final int ResourceDetailsLabel_Large  =2131493046;
        public static final int ResourceDetailsLabel_Small  =2131493047;
        public static final int ResourceStateButton  =2131493050;
        public static final int TextAppearance_Compat_Notification = 2131493118;
        public static final int TextAppearance_Compat_Notification_Info = 2131493119;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131493121;
        public static final int TextAppearance_Compat_Notification_Time = 2131493124;
        public static final int TextAppearance_Compat_Notification_Title = 2131493126;
        public static final int Widget_Compat_NotificationActionContainer = 2131493232;
        public static final int Widget_Compat_NotificationActionText = 2131493233;
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130837543};
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] FontFamily = {2130837621, 2130837622, 2130837623, 2130837624, 2130837625, 2130837626};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130837619, 2130837627, 2130837628, 2130837629, 2130837776};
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
        public static final int[] GifTextureView = {2130837632, 2130837646};
        public static final int[] GifView = {2130837630};
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int GifView_freezesAnimation = 0;
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] PercentLayout_Layout = {2130837653, 2130837656, 2130837659, 2130837660, 2130837661, 2130837662, 2130837663, 2130837664, 2130837665, 2130837666};
        public static final int PercentLayout_Layout_layout_aspectRatio = 0;
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 2;
        public static final int PercentLayout_Layout_layout_marginEndPercent = 3;
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 4;
        public static final int PercentLayout_Layout_layout_marginPercent = 5;
        public static final int PercentLayout_Layout_layout_marginRightPercent = 6;
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
        public static final int PercentLayout_Layout_layout_marginTopPercent = 8;
        public static final int PercentLayout_Layout_layout_widthPercent = 9;
    }
}
