/*
 * Stand-in for Flexbox's FlexWrap: whether a FlexboxLayoutManager keeps its items on one line
 * (NOWRAP) or starts a new line when the next item doesn't fit (WRAP).
 */
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
