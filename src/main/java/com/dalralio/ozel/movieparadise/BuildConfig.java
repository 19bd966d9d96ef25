package com.dalralio.ozel.movieparadise;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "online.rapphim.app.tv";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "0.1.3";
  public static final int VERSION_CODE = 18;
}
