package com.xinqidian.adcommon.app;

public class AppConstants {
    /** Preference key of the rewarded-ad mark kept by the extract screen. */
    public static final String STIMULATE_COUNT = "stimulateCount";
    /**
     * Set when a payment has come back, so the VIP screen refreshes on its next resume; the
     * billing stand-in never pays, so nothing sets it here.
     */
    public static boolean isPay2;
}
