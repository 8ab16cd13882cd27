package com.mellefen.voicelockcustom;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int alpha_1 = 2130771980;
        public static final int alpha_2 = 2130771981;
        public static final int alpha_3 = 2130771982;
        public static final int alpha_4 = 2130771983;
        public static final int blink = 2130771984;
        public static final int left_out = 2130772002;
        public static final int right_in = 2130772006;
    }


    public static final class array {
        private array() {
        }

        public static final int security_question = 2130903040;
    }


    public static final class attr {
        private attr() {
        }

        public static final int cropAspectRatioX = 2130968872;
        public static final int cropAspectRatioY = 2130968873;
        public static final int cropAutoZoomEnabled = 2130968874;
        public static final int cropBackgroundColor = 2130968875;
        public static final int cropBorderCornerColor = 2130968876;
        public static final int cropBorderCornerLength = 2130968877;
        public static final int cropBorderCornerOffset = 2130968878;
        public static final int cropBorderCornerThickness = 2130968879;
        public static final int cropBorderLineColor = 2130968880;
        public static final int cropBorderLineThickness = 2130968881;
        public static final int cropFixAspectRatio = 2130968882;
        public static final int cropFlipHorizontally = 2130968883;
        public static final int cropFlipVertically = 2130968884;
        public static final int cropGuidelines = 2130968885;
        public static final int cropGuidelinesColor = 2130968886;
        public static final int cropGuidelinesThickness = 2130968887;
        public static final int cropInitialCropWindowPaddingRatio = 2130968888;
        public static final int cropMaxCropResultHeightPX = 2130968889;
        public static final int cropMaxCropResultWidthPX = 2130968890;
        public static final int cropMaxZoom = 2130968891;
        public static final int cropMinCropResultHeightPX = 2130968892;
        public static final int cropMinCropResultWidthPX = 2130968893;
        public static final int cropMinCropWindowHeight = 2130968894;
        public static final int cropMinCropWindowWidth = 2130968895;
        public static final int cropMultiTouchEnabled = 2130968896;
        public static final int cropSaveBitmapToInstanceState = 2130968897;
        public static final int cropScaleType = 2130968898;
        public static final int cropShape = 2130968899;
        public static final int cropShowCropOverlay = 2130968900;
        public static final int cropShowProgressBar = 2130968901;
        public static final int cropSnapRadius = 2130968902;
        public static final int cropTouchRadius = 2130968903;
        public static final int rb_color = 2130969407;
        public static final int rb_duration = 2130969408;
        public static final int rb_radius = 2130969409;
        public static final int rb_rippleAmount = 2130969410;
        public static final int rb_scale = 2130969411;
        public static final int rb_strokeWidth = 2130969412;
        public static final int rb_type = 2130969413;
    }


    public static final class color {
        private color() {
        }

        public static final int black = 2131099681;
        public static final int card_bg_color = 2131099694;
        public static final int colorAccent = 2131099700;
        public static final int colorAccent_light = 2131099701;
        public static final int colorPrimary = 2131099702;
        public static final int colorPrimaryDark = 2131099703;
        public static final int divider_line_color = 2131099759;
        public static final int fragment_item_background_color = 2131099764;
        public static final int gray = 2131099765;
        public static final int light_gray_color = 2131099768;
        public static final int pattern_hint_color_normal = 2131100238;
        public static final int rate_top = 2131100249;
        public static final int red_color = 2131100250;
        public static final int rippelColor = 2131100251;
        public static final int selected_pattern_color = 2131100258;
        public static final int unselected_pattern_color = 2131100295;
        public static final int white = 2131100296;
    }


    public static final class dimen {
        private dimen() {
        }

        public static final int _10dp = 2131165184;
        public static final int _10sdp = 2131165185;
        public static final int _12sdp = 2131165186;
        public static final int _15dp = 2131165187;
        public static final int _20sdp = 2131165188;
        public static final int _26sdp = 2131165189;
        public static final int _30sdp = 2131165190;
        public static final int _4sdp = 2131165191;
        public static final int _5sdp = 2131165192;
        public static final int appTitleFontSize = 2131165277;
        public static final int backup_pin_hint_font_size = 2131165279;
        public static final int change_pattern_btn_height = 2131165285;
        public static final int change_pattern_btn_width = 2131165286;
        public static final int clear_next_pattern_btn_icon_size = 2131165287;
        public static final int downloadProgress_height = 2131165350;
        public static final int downloadProgress_padding = 2131165351;
        public static final int downloadProgress_width = 2131165352;
        public static final int home_title_button_size = 2131165363;
        public static final int home_title_padding_bottom = 2131165364;
        public static final int home_title_padding_end = 2131165365;
        public static final int ivDownLoadHorizontalFrame_height = 2131165369;
        public static final int ivDownLoadHorizontalFrame_padding = 2131165370;
        public static final int login_topMargin = 2131165371;
        public static final int medium_font_size = 2131165565;
        public static final int passwordfontsize = 2131165776;
        public static final int pattern_icon_size = 2131165777;
        public static final int pattern_lock_btn_text_size = 2131165778;
        public static final int pattern_lock_dot_size = 2131165780;
        public static final int pattern_lock_view_maring = 2131165782;
        public static final int pattern_lock_view_maring_10 = 2131165783;
        public static final int rippleRadius = 2131165784;
        public static final int rippleStrokeWidth = 2131165785;
        public static final int security_item_text_size = 2131165786;
        public static final int voice_icon_size = 2131165830;
    }


    public static final class drawable {
        private drawable() {
        }

        public static final int appbtn1 = 2131230808;
        public static final int appbtn2 = 2131230809;
        public static final int appbtn3 = 2131230810;
        public static final int appbtn4 = 2131230811;
        public static final int appbtn5 = 2131230812;
        public static final int appbtn6 = 2131230813;
        public static final int banner = 2131230816;
        public static final int bg = 2131230818;
        public static final int bg1 = 2131230819;
        public static final int bg_gradiant_round_small = 2131230820;
        public static final int bg_gradint = 2131230821;
        public static final int btn_backupcode_press = 2131230822;
        public static final int btn_backupcode_unpress = 2131230823;
        public static final int btn_change_pattern = 2131230824;
        public static final int btn_gallery = 2131230829;
        public static final int btn_pattern_lock = 2131230830;
        public static final int btn_pin_passworrd = 2131230831;
        public static final int btn_pin_style = 2131230832;
        public static final int btn_setbackupcode_selector = 2131230837;
        public static final int button_style_selector_1 = 2131230838;
        public static final int button_style_selector_2 = 2131230839;
        public static final int button_style_selector_3 = 2131230840;
        public static final int button_style_selector_4 = 2131230841;
        public static final int button_style_selector_5 = 2131230842;
        public static final int button_style_selector_6 = 2131230843;
        public static final int button_style_selector_7 = 2131230844;
        public static final int crop_image_menu_flip = 2131230864;
        public static final int crop_image_menu_rotate_left = 2131230865;
        public static final int crop_image_menu_rotate_right = 2131230866;
        public static final int cursor_drawable = 2131230867;
        public static final int disable_system_lock = 2131230873;
        public static final int fake_icon = 2131230874;
        public static final int fingure2 = 2131230875;
        public static final int frm_animation = 2131230876;
        public static final int gradiant_btn_round = 2131230879;
        public static final int ic_baseline_access_time_24 = 2131230880;
        public static final int ic_check = 2131230881;
        public static final int ic_clear_pattern = 2131230882;
        public static final int ic_download_button = 2131230884;
        public static final int ic_launcher = 2131230886;
        public static final int ic_next = 2131230894;
        public static final int ic_patern = 2131230895;
        public static final int ic_pin_lock = 2131230898;
        public static final int icon_back = 2131230900;
        public static final int img_no_internet = 2131230901;
        public static final int logo_splash = 2131230902;
        public static final int mike = 2131230921;
        public static final int mike1 = 2131230922;
        public static final int mike2 = 2131230923;
        public static final int mike3 = 2131230924;
        public static final int name1 = 2131230935;
        public static final int next_arrow = 2131230937;
        public static final int no_btn = 2131230938;
        public static final int off_toggle_button = 2131230951;
        public static final int on_toggle_button = 2131230952;
        public static final int open_lock_selector = 2131230953;
        public static final int power_on = 2131230954;
        public static final int privacy_btn = 2131230955;
        public static final int rate_btn = 2131230956;
        public static final int rate_round_background = 2131230957;
        public static final int rounded_dialog = 2131230958;
        public static final int share_btn = 2131230959;
        public static final int sound = 2131230960;
        public static final int splash = 2131230961;
        public static final int start_btn = 2131230962;
        public static final int style_1_press = 2131230963;
        public static final int style_1_unpress = 2131230964;
        public static final int style_2_press = 2131230965;
        public static final int style_2_unpress = 2131230966;
        public static final int style_3_press = 2131230967;
        public static final int style_3_unpress = 2131230968;
        public static final int style_4_press = 2131230969;
        public static final int style_4_unpress = 2131230970;
        public static final int style_5_press = 2131230971;
        public static final int style_5_unpress = 2131230972;
        public static final int style_6_press = 2131230973;
        public static final int style_6_unpress = 2131230974;
        public static final int style_7_press = 2131230975;
        public static final int style_7_unpress = 2131230976;
        public static final int switch_off = 2131230977;
        public static final int thankyou_img = 2131230980;
        public static final int toggle_button_background = 2131230981;
        public static final int vibrate = 2131231003;
        public static final int yes_btn = 2131231004;
    }


    public static final class id {
        private id() {
        }

        public static final int CropOverlayView = 2131296260;
        public static final int CropProgressBar = 2131296261;
        public static final int ImageView_image = 2131296263;
        public static final int appNameDisplay = 2131296348;
        public static final int apply = 2131296349;
        public static final int autostartPermisssionMsg = 2131296358;
        public static final int backUpPinViewLayout = 2131296359;
        public static final int banner_ads = 2131296360;
        public static final int banner_rl = 2131296361;
        public static final int btnBackForogtPass = 2131296375;
        public static final int btnDone = 2131296376;
        public static final int btnGotIt = 2131296377;
        public static final int btnNo = 2131296378;
        public static final int btnOk = 2131296379;
        public static final int btnOpenLock = 2131296380;
        public static final int btnPinStyle1 = 2131296381;
        public static final int btnPinStyle10 = 2131296382;
        public static final int btnPinStyle2 = 2131296383;
        public static final int btnPinStyle3 = 2131296384;
        public static final int btnPinStyle4 = 2131296385;
        public static final int btnPinStyle5 = 2131296386;
        public static final int btnPinStyle6 = 2131296387;
        public static final int btnPinStyle7 = 2131296388;
        public static final int btnPinStyle8 = 2131296389;
        public static final int btnPinStyle9 = 2131296390;
        public static final int btnRetry = 2131296391;
        public static final int btnSaveAnswer = 2131296392;
        public static final int btnSetBackupPin = 2131296393;
        public static final int btnSetPatternPin = 2131296394;
        public static final int btnSetVoiceLock = 2131296395;
        public static final int btnYes = 2131296396;
        public static final int btn_done_pass = 2131296397;
        public static final int btn_no = 2131296398;
        public static final int btn_save_voice_and_next = 2131296399;
        public static final int btn_yes = 2131296400;
        public static final int cardLockStatus = 2131296403;
        public static final int card_view = 2131296404;
        public static final int center = 2131296405;
        public static final int centerCrop = 2131296406;
        public static final int centerInside = 2131296407;
        public static final int changeDynamicIcon = 2131296412;
        public static final int changePatternLockBanner = 2131296413;
        public static final int check1 = 2131296414;
        public static final int check2 = 2131296415;
        public static final int check3 = 2131296416;
        public static final int check_box_menu = 2131296417;
        public static final int checktext1 = 2131296420;
        public static final int checktext2 = 2131296421;
        public static final int constraintRoot = 2131296436;
        public static final int constraintSelectStyle = 2131296437;
        public static final int cropImageView = 2131296447;
        public static final int crop_image_menu_crop = 2131296448;
        public static final int crop_image_menu_flip = 2131296449;
        public static final int crop_image_menu_flip_horizontally = 2131296450;
        public static final int crop_image_menu_flip_vertically = 2131296451;
        public static final int crop_image_menu_rotate_left = 2131296452;
        public static final int crop_image_menu_rotate_right = 2131296453;
        public static final int date = 2131296458;
        public static final int digitalClock1 = 2131296471;
        public static final int dividerLine = 2131296478;
        public static final int dividerLine1 = 2131296479;
        public static final int downloadProgress = 2131296480;
        public static final int editPwd = 2131296491;
        public static final int edtAnswer = 2131296493;
        public static final int fillRipple = 2131296504;
        public static final int fitCenter = 2131296508;
        public static final int forgotPasswordLayout = 2131296514;
        public static final int gallery = 2131296516;
        public static final int hint_1 = 2131296530;
        public static final int hint_2 = 2131296531;
        public static final int hint_3 = 2131296532;
        public static final int hint_4 = 2131296533;
        public static final int imgBtnRecording = 2131296549;
        public static final int imgLogo = 2131296550;
        public static final int innerLayout = 2131296552;
        public static final int ivBack = 2131296561;
        public static final int ivBackPattern = 2131296562;
        public static final int ivBackPin = 2131296563;
        public static final int ivBg = 2131296564;
        public static final int ivBgLockScreen = 2131296565;
        public static final int ivBgPreview = 2131296566;
        public static final int ivChangePattern = 2131296567;
        public static final int ivDownLoad = 2131296568;
        public static final int ivHorizontalFrame = 2131296569;
        public static final int ivImageHand = 2131296570;
        public static final int ivNotificationIcon = 2131296571;
        public static final int ivPad = 2131296572;
        public static final int ivPattern = 2131296573;
        public static final int ivPreview = 2131296574;
        public static final int ivSelectedTheme = 2131296575;
        public static final int ivStyle = 2131296576;
        public static final int ivThemeFrame = 2131296577;
        public static final int iv_Check = 2131296578;
        public static final int iv_next = 2131296579;
        public static final int iv_start = 2131296580;
        public static final int keyContainer = 2131296583;
        public static final int labelSecurityType = 2131296584;
        public static final int like_iv = 2131296594;
        public static final int linBack = 2131296595;
        public static final int linBtnStyle = 2131296596;
        public static final int linButtonStyle = 2131296597;
        public static final int linClear = 2131296598;
        public static final int linClearPattern = 2131296599;
        public static final int linLockStatus = 2131296600;
        public static final int linNext = 2131296601;
        public static final int linPasswordHint = 2131296602;
        public static final int linSecurityType = 2131296603;
        public static final int linearPatternOption = 2131296609;
        public static final int llHeader = 2131296612;
        public static final int llRetry = 2131296613;
        public static final int llVoiceStatus = 2131296614;
        public static final int lock_screen_vibrate = 2131296615;
        public static final int lock_sound = 2131296616;
        public static final int lock_type_ll = 2131296617;
        public static final int mainLayout = 2131296621;
        public static final int native_ads = 2131296685;
        public static final int native_rl = 2131296687;
        public static final int off = 2131296703;
        public static final int on = 2131296704;
        public static final int onTouch = 2131296705;
        public static final int oval = 2131296708;
        public static final int patternLockView = 2131296718;
        public static final int patternLockViewLayout = 2131296719;
        public static final int pbar_load_sound_blank = 2131296720;
        public static final int privacy = 2131296726;
        public static final int rate = 2131296730;
        public static final int rbCurrentTime = 2131296732;
        public static final int rbPin = 2131296733;
        public static final int recButtonStyle = 2131296734;
        public static final int recoderID = 2131296735;
        public static final int rectangle = 2131296736;
        public static final int relMainLockScreen = 2131296738;
        public static final int relPad = 2131296739;
        public static final int relPasswordTextContainer = 2131296740;
        public static final int relPattern = 2131296741;
        public static final int relPatternLock = 2131296742;
        public static final int relPatternLockStatus = 2131296743;
        public static final int relPatternLockViewRoot = 2131296744;
        public static final int relToolbar = 2131296745;
        public static final int relToolbarForgotPass = 2131296746;
        public static final int relToolbarPin = 2131296747;
        public static final int rgPinOption = 2131296751;
        public static final int rippleEffect = 2131296756;
        public static final int rlCenter = 2131296757;
        public static final int rlMain = 2131296758;
        public static final int rlToolbar = 2131296759;
        public static final int rl_First_voie = 2131296760;
        public static final int rl_loading_pager = 2131296761;
        public static final int rlbar = 2131296762;
        public static final int rvImages = 2131296766;
        public static final int rvPinStyle = 2131296767;
        public static final int rvVoiceThemeWallpaper = 2131296768;
        public static final int scSwitchTut = 2131296772;
        public static final int share = 2131296794;
        public static final int spSecurityQuestion = 2131296807;
        public static final int splah_relative = 2131296810;
        public static final int start_app = 2131296824;
        public static final int strokeRipple = 2131296832;
        public static final int system_lock_disable = 2131296835;
        public static final int tbPatternStatus = 2131296850;
        public static final int tbStatus = 2131296851;
        public static final int testingId = 2131296856;
        public static final int textClock = 2131296859;
        public static final int toolbarPattern = 2131296883;
        public static final int toolbarPin = 2131296884;
        public static final int transparnetView = 2131296896;
        public static final int tvCancel = 2131296898;
        public static final int tvChangeSecurityType = 2131296899;
        public static final int tvClearPattern = 2131296900;
        public static final int tvEnterPassword = 2131296901;
        public static final int tvForgotPassword = 2131296902;
        public static final int tvHeaderForSetting = 2131296903;
        public static final int tvHeaderForpattern = 2131296904;
        public static final int tvHeaderForpin = 2131296905;
        public static final int tvHeaderForpinstyle = 2131296906;
        public static final int tvHeaderForrecovery = 2131296907;
        public static final int tvMessage = 2131296908;
        public static final int tvMoreTheme = 2131296909;
        public static final int tvMsg = 2131296910;
        public static final int tvName = 2131296911;
        public static final int tvNecessaryPermissionMsg = 2131296912;
        public static final int tvNextPattern = 2131296913;
        public static final int tvNoInternet = 2131296914;
        public static final int tvNumber1 = 2131296915;
        public static final int tvNumber10 = 2131296916;
        public static final int tvNumber2 = 2131296917;
        public static final int tvNumber3 = 2131296918;
        public static final int tvNumber4 = 2131296919;
        public static final int tvNumber5 = 2131296920;
        public static final int tvNumber6 = 2131296921;
        public static final int tvNumber7 = 2131296922;
        public static final int tvNumber8 = 2131296923;
        public static final int tvNumber9 = 2131296924;
        public static final int tvOk = 2131296925;
        public static final int tvOoops = 2131296926;
        public static final int tvPatternLockStatus = 2131296927;
        public static final int tvPinLockType = 2131296928;
        public static final int tvSecurityQuestion = 2131296929;
        public static final int tvSelectRecoveryPasscode = 2131296930;
        public static final int tvSpinnerItem = 2131296931;
        public static final int tvStatus = 2131296932;
        public static final int tvTitle = 2131296933;
        public static final int tv_done_pass = 2131296934;
        public static final int tv_message = 2131296935;
        public static final int tv_prg_msg = 2131296936;
        public static final int tv_showing_recorded_voice_text = 2131296937;
        public static final int tv_title = 2131296938;
        public static final int tv_voicepass_instruction = 2131296939;
        public static final int txtDisplay = 2131296940;
        public static final int txtDisplayBackUpPin = 2131296941;
        public static final int vViewMain = 2131296951;
        public static final int vpn_off = 2131296959;
        public static final int vpn_state = 2131296960;
    }


    public static final class layout {
        private layout() {
        }

        public static final int activity_app_start_lock_screen = 2131492892;
        public static final int activity_change_pattern_lock = 2131492893;
        public static final int activity_first = 2131492894;
        public static final int activity_first_voice = 2131492895;
        public static final int activity_pattern_lock = 2131492896;
        public static final int activity_pin_lock_style = 2131492897;
        public static final int activity_recovery_passcode = 2131492898;
        public static final int activity_setting = 2131492899;
        public static final int activity_vp_show = 2131492900;
        public static final int crop_image_activity = 2131492906;
        public static final int crop_image_view = 2131492907;
        public static final int current_time_hint_dialog = 2131492908;
        public static final int end_activity_screen = 2131492927;
        public static final int fragment_exit_bottom_sheet = 2131492928;
        public static final int layout_backup_pin = 2131492929;
        public static final int layout_forgot_password = 2131492930;
        public static final int layout_pattern_lock = 2131492931;
        public static final int layout_pin_lock_option = 2131492932;
        public static final int layout_pin_style = 2131492933;
        public static final int layout_spinner_item = 2131492934;
        public static final int lockscreenapp_activity = 2131492935;
        public static final int notification_layout = 2131492984;
        public static final int pass_dialog = 2131492989;
        public static final int permission_dialog_custom = 2131492990;
        public static final int permission_necessary_dialog = 2131492991;
        public static final int previewscreenapp_activity = 2131492992;
        public static final int row_home_theme_category_list = 2131492993;
        public static final int row_horizontal_category_list = 2131492994;
        public static final int selectvoicetheme_activity = 2131492998;
        public static final int setbackuppin_activity = 2131492999;
        public static final int show_pass_dialog = 2131493000;
        public static final int spinner_recovery_item = 2131493001;
        public static final int tutorial_activity = 2131493018;
        public static final int voice_splash = 2131493026;
        public static final int voice_start_activity = 2131493027;
    }


    public static final class menu {
        private menu() {
        }

        public static final int crop_image_menu = 2131558400;
        public static final int fake_icon_apply_menu = 2131558403;
        public static final int theme_menu = 2131558404;
    }


    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 2131623936;
    }


    public static final class raw {
        private raw() {
        }

        public static final int open_lock = 2131755018;
        public static final int wrong = 2131755024;
    }


    public static final class string {
        private string() {
        }

        public static final int alert_no = 2131820572;
        public static final int alert_yes = 2131820573;
        public static final int allow = 2131820574;
        public static final int allow_permission_from_setting = 2131820575;
        public static final int app_name = 2131820577;
        public static final int back = 2131820579;
        public static final int btn_setbackup_code = 2131820582;
        public static final int btn_setbackup_pattern = 2131820583;
        public static final int cancel = 2131820584;
        public static final int change_pattern = 2131820585;
        public static final int change_security_type = 2131820586;
        public static final int change_style = 2131820587;
        public static final int conform_new_pattern = 2131820611;
        public static final int create_new_pattern_pattern = 2131820614;
        public static final int create_password_4_8 = 2131820615;
        public static final int crop_image_activity_no_permissions = 2131820616;
        public static final int crop_image_menu_crop = 2131820617;
        public static final int crop_image_menu_flip = 2131820618;
        public static final int crop_image_menu_flip_horizontally = 2131820619;
        public static final int crop_image_menu_flip_vertically = 2131820620;
        public static final int crop_image_menu_rotate_left = 2131820621;
        public static final int crop_image_menu_rotate_right = 2131820622;
        public static final int current_time = 2131820623;
        public static final int current_time_pass_hint = 2131820624;
        public static final int customize_theme_text = 2131820625;
        public static final int disable_sysmte_lock = 2131820633;
        public static final int disable_sysmte_lock_msg = 2131820634;
        public static final int display_popup_permission_message = 2131820636;
        public static final int dpi_indicator = 2131820637;
        public static final int draw_pattern = 2131820638;
        public static final int enter_old_pattern = 2131820639;
        public static final int enter_old_pin = 2131820640;
        public static final int enter_password = 2131820641;
        public static final int enter_pattern = 2131820642;
        public static final int enter_pin = 2131820643;
        public static final int external_storage_and_camera_permission_are_necessary = 2131820652;
        public static final int follow_bellow_step_for_app_lock = 2131820655;
        public static final int forgot_password = 2131820656;
        public static final int got_it = 2131820657;
        public static final int hint = 2131820659;
        public static final int important = 2131820662;
        public static final int incorrect = 2131820663;
        public static final int internet_not = 2131820664;
        public static final int lock_screen_status = 2131820667;
        public static final int necessary_permission_message = 2131820754;
        public static final int next = 2131820755;
        public static final int ok = 2131820763;
        public static final int open_lock = 2131820764;
        public static final int password_saved = 2131820765;
        public static final int pattern_change_success = 2131820771;
        public static final int pattern_clear = 2131820772;
        public static final int pattern_lock_set_successFully = 2131820773;
        public static final int pattern_lock_status = 2131820774;
        public static final int permission = 2131820776;
        public static final int permission_necessary = 2131820778;
        public static final int pick_image_intent_chooser_title = 2131820779;
        public static final int pin = 2131820780;
        public static final int pin_change_success = 2131820781;
        public static final int pin_lock_option = 2131820782;
        public static final int please_allow_display_overplapping_permission = 2131820783;
        public static final int please_find_and_enable_chang_pu_launcher_for_proper_working_of_applock_ = 2131820784;
        public static final int please_wait = 2131820785;
        public static final int re_enter_password = 2131820786;
        public static final int record_audio_necessary_permission_message = 2131820787;
        public static final int recovery_answer = 2131820788;
        public static final int recovery_passcode = 2131820789;
        public static final int recovery_passcode_msg = 2131820790;
        public static final int save = 2131820798;
        public static final int security_type = 2131820800;
        public static final int select_recovery_passcode = 2131820801;
        public static final int style = 2131820803;
        public static final int theme_message = 2131820804;
        public static final int theme_title = 2131820805;
        public static final int toast_set_password_message = 2131820809;
        public static final int vibration_disable = 2131820818;
        public static final int vibration_enable = 2131820819;
        public static final int voice_lock_not_support_msg = 2131820820;
        public static final int wrong_password = 2131820822;
        public static final int wrong_pattern = 2131820823;
        public static final int wrong_voice_password = 2131820824;
        public static final int your_lock_enable = 2131820825;
    }


    public static final class style {
        private style() {
        }

        public static final int AppAlertDialog = 2131886088;
        public static final int AppTheme = 2131886089;
        public static final int Base_DialogWindowTitle_AppCompat = 2131886096;
        public static final int CropTheme = 2131886358;
        public static final int MyAlertDialogAppCompatStyle = 2131886379;
        public static final int Theme_Transparent = 2131886757;
        public static final int TitleDialogTextStyle = 2131886758;
        public static final int Toolbar_TitleText = 2131886759;
        public static final int bottomDialog = 2131887107;
        public static final int digitalClockTextStyle = 2131887108;
        public static final int textViewHeaderStyle = 2131887109;
        public static final int textViewMessageDialogStyle = 2131887110;
        public static final int textViewPasswordStyle = 2131887111;
        public static final int textViewTitleDialogStyle = 2131887112;
    }


    public static final class styleable {
        private styleable() {
        }

        public static final int[] CropImageView = {
                2130968872, 2130968873, 2130968874, 2130968875, 2130968876,
                2130968877, 2130968878, 2130968879, 2130968880, 2130968881,
                2130968882, 2130968883, 2130968884, 2130968885, 2130968886,
                2130968887, 2130968888, 2130968889, 2130968890, 2130968891,
                2130968892, 2130968893, 2130968894, 2130968895, 2130968896,
                2130968897, 2130968898, 2130968899, 2130968900, 2130968901,
                2130968902, 2130968903
        };
        public static final int CropImageView_cropAspectRatioX = 0;
        public static final int CropImageView_cropAspectRatioY = 1;
        public static final int CropImageView_cropAutoZoomEnabled = 2;
        public static final int CropImageView_cropBackgroundColor = 3;
        public static final int CropImageView_cropBorderCornerColor = 4;
        public static final int CropImageView_cropBorderCornerLength = 5;
        public static final int CropImageView_cropBorderCornerOffset = 6;
        public static final int CropImageView_cropBorderCornerThickness = 7;
        public static final int CropImageView_cropBorderLineColor = 8;
        public static final int CropImageView_cropBorderLineThickness = 9;
        public static final int CropImageView_cropFixAspectRatio = 10;
        public static final int CropImageView_cropFlipHorizontally = 11;
        public static final int CropImageView_cropFlipVertically = 12;
        public static final int CropImageView_cropGuidelines = 13;
        public static final int CropImageView_cropGuidelinesColor = 14;
        public static final int CropImageView_cropGuidelinesThickness = 15;
        public static final int CropImageView_cropInitialCropWindowPaddingRatio = 16;
        public static final int CropImageView_cropMaxCropResultHeightPX = 17;
        public static final int CropImageView_cropMaxCropResultWidthPX = 18;
        public static final int CropImageView_cropMaxZoom = 19;
        public static final int CropImageView_cropMinCropResultHeightPX = 20;
        public static final int CropImageView_cropMinCropResultWidthPX = 21;
        public static final int CropImageView_cropMinCropWindowHeight = 22;
        public static final int CropImageView_cropMinCropWindowWidth = 23;
        public static final int CropImageView_cropMultiTouchEnabled = 24;
        public static final int CropImageView_cropSaveBitmapToInstanceState = 25;
        public static final int CropImageView_cropScaleType = 26;
        public static final int CropImageView_cropShape = 27;
        public static final int CropImageView_cropShowCropOverlay = 28;
        public static final int CropImageView_cropShowProgressBar = 29;
        public static final int CropImageView_cropSnapRadius = 30;
        public static final int CropImageView_cropTouchRadius = 31;
        public static final int[] RippleBackground = {
                2130969407, 2130969408, 2130969409, 2130969410, 2130969411,
                2130969412, 2130969413
        };
        public static final int RippleBackground_rb_color = 0;
        public static final int RippleBackground_rb_duration = 1;
        public static final int RippleBackground_rb_radius = 2;
        public static final int RippleBackground_rb_rippleAmount = 3;
        public static final int RippleBackground_rb_scale = 4;
        public static final int RippleBackground_rb_strokeWidth = 5;
        public static final int RippleBackground_rb_type = 6;
    }


    public static final class xml {
        private xml() {
        }

        public static final int network_security_config = 2132017155;
        public static final int wakeful = 2132017162;
    }
}
