/*
 * Stand-in for Flexbox's FlexboxLayoutManager: a RecyclerView layout manager that lines the items
 * up left to right at their own sizes and, with FlexWrap.WRAP, starts a new line below when the
 * next item doesn't fit (chips of search terms). All items are laid out; the lines scroll
 * vertically when taller than the view, and a wrap_content RecyclerView takes their height.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexWrap = FlexWrap.NOWRAP;
    private int flexDirection = FlexDirection.ROW;
    private int scrollOffset;
    /** Height of all lines plus vertical padding. */
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    /** Only FlexDirection.ROW is laid out. */
    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            if (flexWrap == FlexWrap.WRAP && x > left && x + width > right) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y, x + width, y + height);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        contentHeight = y + lineHeight + getPaddingBottom();
        int offset = scrollOffset;
        scrollOffset = 0;
        scrollBy(offset);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy);
    }

    private int scrollBy(int dy) {
        int target = Math.max(0, Math.min(scrollOffset + dy, contentHeight - getHeight()));
        int moved = target - scrollOffset;
        offsetChildrenVertical(-moved);
        scrollOffset = target;
        return moved;
    }
}
