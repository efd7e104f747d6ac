package com.xinqidian.adcommon.app;

import com.elvafen.audioclip.global.GlobalConfig;

public class Contants {
    /**
     * Preference key of the free-use count; LoginStateUtil's free count and free times are this
     * same stored value.
     */
    public static final String SHOW_STIMULATE_NUMBER_STRING = "showStimulateNumber";
    /** Free uses a user has before any is spent or earned. */
    public static final int SHOW_STIMULATE_NUMBER = GlobalConfig.DEFAULT_TIMES_FREE_USE;
    /** Customer-service QQ; a placeholder, no service account belongs to this build. */
    public static final String QQ = "000000";
}
