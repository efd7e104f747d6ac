/*
 * Holds app-wide constants: free-use counts, ad and review-popup frequencies, a preference key,
 * and storage paths under the external storage directory.
 */
package com.elvafen.audioclip.global;

import android.os.Environment;

public class GlobalConfig {
    public static final int DEFAULT_TIMES_FREE_USE = 1;
    public static final int MAX_FREE_USE_TIMES = 1000000;
    public static final int INCREASE_TIMES_WATCH_AD = 1;

    public static final String SHOW_INTERSTITIAL_AD_TIMES = "SHOW_INTERSTITIAL_AD_TIMES";
    public static final int SHOW_INTERSTITIAL_AD_FREQUENCY = 5;

    public static final int SHOW_COMMENT_POPUPS_FREQUENCY = 8;

    /**
     * Appending an empty string turns the directory into its path string; both paths are computed
     * once, when the class is loaded.
     */
    public static final String PATH_STORAGE_ROOT = Environment.getExternalStorageDirectory() + "";
    public static final String PATH_OUTPUT_AUDIO_DIR = Environment.getExternalStorageDirectory() + "/elvafen/audioclip/output";
}
