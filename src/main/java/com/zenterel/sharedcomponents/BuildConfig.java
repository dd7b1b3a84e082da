package com.zenterel.sharedcomponents;

/**
 * The build's constants, as the Android build generates them for this module: this is a release build.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";

    private BuildConfig() {}
}
