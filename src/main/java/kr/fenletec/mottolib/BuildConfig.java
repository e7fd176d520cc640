package kr.fenletec.mottolib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "kr.fenletec.mottolib";
  public static final String BUILD_TYPE = "release";
}
