package com.xinqidian.adcommon.config;

public class AppConstants {
    /** Store channel this build is for. */
    public static final String CHANNEL = "default";
}
