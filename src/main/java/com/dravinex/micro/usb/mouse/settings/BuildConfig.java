package com.dravinex.micro.usb.mouse.settings;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
