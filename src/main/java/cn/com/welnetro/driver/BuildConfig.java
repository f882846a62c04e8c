package cn.com.welnetro.driver;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
