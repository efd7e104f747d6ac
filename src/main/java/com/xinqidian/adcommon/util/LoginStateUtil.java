/*
 * Static settings over SharedPreferencesUtil. Login and VIP state come from its own methods, and
 * the other settings are written with SharedPreferencesUtil.setParam and read through get with a
 * default. A key reads its default until it is first written. Getters cast the stored Object to
 * int, boolean or String, so each key must keep the type its setter writes.
 */
package com.xinqidian.adcommon.util;

import android.text.TextUtils;

import com.xinqidian.adcommon.app.Contants;

import java.util.ArrayList;
import java.util.List;

/**
 * User state and screen settings; a second name for the values SharedPreferencesUtil stores.
 */
public class LoginStateUtil {
    private static final String SEARCH_HISTORY = "searchHistory";
    private static final String SEARCH_SEPARATOR = ":::";

    /**
     * isLogin and isLoggedIn read the same stored login flag.
     */
    public static boolean isLogin() {
        return SharedPreferencesUtil.isLogin();
    }

    public static boolean isLoggedIn() {
        return SharedPreferencesUtil.isLogin();
    }

    public static boolean isVip() {
        return SharedPreferencesUtil.isVip();
    }

    public static void clear() {
        SharedPreferencesUtil.exitLogin();
    }

    public static void setPhone(String phone) {
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.MOBILE, phone);
    }

    public static void putString(String key, String value) {
        SharedPreferencesUtil.setParam(key, value);
    }

    public static void put(String key, Object value) {
        SharedPreferencesUtil.setParam(key, value);
    }

    /**
     * Returns the stored value, or defaultValue while the key is unset; callers cast the result,
     * so a key must be read with the type it was written with.
     */
    public static Object get(String key, Object defaultValue) {
        return SharedPreferencesUtil.getParam(key, defaultValue);
    }

    // The free-use count: one stored value under every name below.

    public static int getFreeCount() {
        // On a fresh install this returns Contants.SHOW_STIMULATE_NUMBER; after setFreeCount(2) it
        // returns 2. The int cast needs the key to hold an int, which setFreeCount writes.
        return (int) get(Contants.SHOW_STIMULATE_NUMBER_STRING, Contants.SHOW_STIMULATE_NUMBER);
    }

    public static void setFreeCount(int count) {
        put(Contants.SHOW_STIMULATE_NUMBER_STRING, count);
    }

    public static void saveFreeCount(int count) {
        setFreeCount(count);
    }

    public static int getFreeTimes() {
        return getFreeCount();
    }

    public static void setFreeTimes(int times) {
        setFreeCount(times);
    }

    public static boolean isTipsShown() {
        return (boolean) get("tipsShown", false);
    }

    public static void setTipsShown(boolean shown) {
        put("tipsShown", shown);
    }

    /** The price of a single paid use; "" while none has been set. */
    public static String getPrice() {
        return (String) get("price", "");
    }

    /** Bit rate in kbit/s, e.g. "128". */
    public static String getBitRate() {
        // Stored as text; until setBitRate is called this returns the default "128".
        return (String) get("bitRate", "128");
    }

    public static void setBitRate(String bitRate) {
        put("bitRate", bitRate);
    }

    /** Sampling rate in Hz, e.g. "44100". */
    public static String getSampleRate() {
        // Reads the key "samplingRate", the one setSamplingRate writes, even though this getter is
        // named getSampleRate; until then it returns "44100".
        return (String) get("samplingRate", "44100");
    }

    public static void setSamplingRate(String samplingRate) {
        put("samplingRate", samplingRate);
    }

    /**
     * Each of the four index settings reads 0 until it is first written.
     */
    public static int getFormatIndex() {
        return (int) get("formatIndex", 0);
    }

    public static void setFormatIndex(int index) {
        put("formatIndex", index);
    }

    public static int getSamplingRateIndex() {
        return (int) get("samplingRateIndex", 0);
    }

    public static void setSamplingRateIndex(int index) {
        put("samplingRateIndex", index);
    }

    public static int getBitRateIndex() {
        return (int) get("bitRateIndex", 0);
    }

    public static void setBitRateIndex(int index) {
        put("bitRateIndex", index);
    }

    public static int getConstellationIndex() {
        return (int) get("constellationIndex", 0);
    }

    public static void setConstellationIndex(int index) {
        put("constellationIndex", index);
    }

    /** Number of the next blank audio file. */
    public static int getFileCounter() {
        // Starts at 1 on a fresh install; nothing here advances it, so a caller must store the
        // next number after using one, or the same number comes back.
        return (int) get("fileCounter", 1);
    }

    public static void setFileCounter(int counter) {
        put("fileCounter", counter);
    }

    /** Number of the next recording. */
    public static int getRecordingIndex() {
        // Like the file counter, starts at 1 and only changes through setRecordingIndex.
        return (int) get("recordingIndex", 1);
    }

    public static void setRecordingIndex(int index) {
        put("recordingIndex", index);
    }

    // Search history: one stored list, newest first, joined by ":::", under both names below.

    public static String getSearchHistory() {
        return (String) get(SEARCH_HISTORY, "");
    }

    /** Puts the search first in the history; an earlier equal entry is dropped. */
    public static void addSearchHistory(String search) {
        // The new search goes first, so the newest entry leads: with saved "b:::a", adding "a"
        // keeps "b" and drops the old "a", giving "a:::b".
        List<String> history = new ArrayList<>();
        history.add(search);
        String saved = getSearchHistory();
        // "".split(":::") returns [""], so without this check an empty entry would be saved after
        // the search, giving "a:::" for a first search "a".
        if (!saved.isEmpty()) {
            for (String entry : saved.split(SEARCH_SEPARATOR)) {
                if (!entry.equals(search)) {
                    history.add(entry);
                }
            }
        }
        put(SEARCH_HISTORY, TextUtils.join(SEARCH_SEPARATOR, history));
    }

    public static void clearSearchHistory() {
        // An empty string counts as no history, because addSearchHistory skips splitting it.
        put(SEARCH_HISTORY, "");
    }

    public static String getSearchRecords() {
        return getSearchHistory();
    }

    public static void saveSearchRecord(String keyword) {
        addSearchHistory(keyword);
    }

    public static void clearSearchRecords() {
        clearSearchHistory();
    }
}
