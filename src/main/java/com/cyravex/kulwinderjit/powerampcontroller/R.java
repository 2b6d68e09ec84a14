package com.cyravex.kulwinderjit.powerampcontroller;

public final class R {
  private R() {}

  public static final class color {
    public static final int black=0x7f050021;
    public static final int purple_200=0x7f05023b;
    public static final int purple_500=0x7f05023c;
    public static final int purple_700=0x7f05023d;
    public static final int teal_200=0x7f05024b;
    public static final int teal_700=0x7f05024c;
    public static final int white=0x7f050255;
    private color() {}
  }

  public static final class drawable {
    public static final int ic_baseline_gesture_24=0x7f07006b;
    public static final int ic_baseline_screen_rotation_24=0x7f07006c;
    public static final int ic_baseline_stop_24=0x7f07006d;
    public static final int ic_launcher_background=0x7f07006e;
    public static final int ic_launcher_foreground=0x7f07006f;
    public static final int palm=0x7f0700a0;
    public static final int phone_flip=0x7f0700a1;
    private drawable() {}
  }

  public static final class mipmap {
    public static final int ic_launcher=0x7f0d0000;
    public static final int ic_launcher_adaptive_back=0x7f0d0001;
    public static final int ic_launcher_adaptive_fore=0x7f0d0002;
    public static final int ic_launcher_round=0x7f0d0003;
    private mipmap() {}
  }

  public static final class string {
    public static final int app_name=0x7f0f001c;
    public static final int pref_file=0x7f0f008d;
    private string() {}
  }

  public static final class style {
    public static final int Theme_AdvancedMediaController=0x7f1001d9;
    private style() {}
  }
}
