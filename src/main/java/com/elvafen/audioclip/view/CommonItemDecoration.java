/*
 * Reserves a strip under each child of a RecyclerView and paints the drawable into it, spanning
 * the list's inner width minus the two margins. Until setDrawable is called, both getItemOffsets
 * and onDraw do nothing, so rows get no gap and no divider. setMargin converts dp to pixels with
 * the density read once in the constructor.
 */
package com.elvafen.audioclip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider below each row of a vertical list, inset from the left and right edges.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private float density;
    private Drawable drawable;
    private int marginLeft;
    private int marginRight;

    public CommonItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Insets of the divider in dp.
     */
    public void setMargin(int left, int right) {
        // Rounds to the nearest pixel, for example 16 dp at density 2.75 gives round(44.0) = 44
        // px.
        marginLeft = Math.round(left * density);
        marginRight = Math.round(right * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each row leaves room below itself for the divider's height.
        if (drawable != null) {
            outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        // The horizontal extent is the same for every row, so it is computed once outside the
        // loop.
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding bottomMargin and the rounded translationY keeps the divider attached to the
            // child's drawn position while the child is offset or animated.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            drawable.setBounds(left, top, right, top + drawable.getIntrinsicHeight());
            drawable.draw(c);
        }
    }
}
