package com.velledor.bloodgroupscanner;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
