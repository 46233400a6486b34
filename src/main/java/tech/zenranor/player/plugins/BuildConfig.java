package tech.zenranor.player.plugins;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "tech.zenranor.player.plugins";
  public static final String BUILD_TYPE = "release";
}
