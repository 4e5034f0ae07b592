package com.zenteto.cjxsxqc.mi;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
