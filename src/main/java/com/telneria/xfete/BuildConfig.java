package com.telneria.xfete;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telneria.xfete";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "XFeteOnline";
  public static final int VERSION_CODE = 215;
  public static final String VERSION_NAME = "2.1.5";
  public static final boolean BUILD_MODULE = true;
}
