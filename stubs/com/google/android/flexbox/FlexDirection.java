/*
 * Stand-in for Flexbox's FlexDirection: the direction a FlexboxLayoutManager lines its items up
 * in; ROW, left to right and lines top to bottom, is the one it knows.
 */
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
