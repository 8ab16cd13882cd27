package com.norberia.AdsCalling;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f060021;

    public static final int parent_background = 0x7f06024d;

    public static final int white = 0x7f060288;

    public static final int colorAccent = 0x7f060034;

    public static final int colorPrimary = 0x7f060036;

    public static final int colorPrimaryDark = 0x7f060037;

    private color() {}
  }

  public static final class drawable {
    public static final int adv_button = 0x7f080057;

    private drawable() {}
  }

  public static final class id {
    public static final int ad_unit = 0x7f090050;

    public static final int adsCard = 0x7f090054;

    public static final int adview = 0x7f090055;

    public static final int bannerad_unit = 0x7f09006a;

    public static final int layMediaView = 0x7f09014a;

    public static final int lin_bottom = 0x7f09015c;

    public static final int lin_top = 0x7f09015d;

    public static final int native_ad_body = 0x7f0901a6;

    public static final int native_ad_call_to_action = 0x7f0901a7;

    public static final int native_ad_icon = 0x7f0901a8;

    public static final int native_ad_media = 0x7f0901a9;

    public static final int native_ad_social_context = 0x7f0901aa;

    public static final int native_ad_sponsored_label = 0x7f0901ab;

    public static final int native_ad_title = 0x7f0901ac;

    public static final int native_fb_ad_container = 0x7f0901ae;

    public static final int nativead_sub_container = 0x7f0901b0;

    public static final int txt_Temp = 0x7f0902ae;

    public static final int ad_advertiser = 0x7f090046;

    public static final int ad_app_icon = 0x7f090047;

    public static final int ad_body = 0x7f090048;

    public static final int ad_call_to_action = 0x7f090049;

    public static final int ad_choices_container = 0x7f09004a;

    public static final int ad_headline = 0x7f09004b;

    public static final int ad_media = 0x7f09004c;

    public static final int ad_price = 0x7f09004d;

    public static final int ad_stars = 0x7f09004e;

    public static final int ad_store = 0x7f09004f;

    private id() {}
  }

  public static final class layout {
    public static final int ad_banner_show = 0x7f0c0025;

    public static final int ad_native_fb = 0x7f0c0026;

    public static final int admb_native_regularview = 0x7f0c0027;

    public static final int custom_native_layout = 0x7f0c002e;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 0x7f110021;

    public static final int connected = 0x7f110044;

    public static final int connecting = 0x7f110045;

    public static final int disconnected = 0x7f11005a;

    public static final int paused = 0x7f1100e7;

    private string() {}
  }
}
