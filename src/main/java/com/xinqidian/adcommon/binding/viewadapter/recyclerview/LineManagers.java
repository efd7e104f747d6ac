package com.xinqidian.adcommon.binding.viewadapter.recyclerview;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

/**
 * Factories of the divider lines a layout puts between the rows of a list.
 */
public class LineManagers {

    public interface LineManagerFactory {
        RecyclerView.ItemDecoration create(RecyclerView recyclerView);
    }

    /** A line under each row of a vertical list. */
    public static LineManagerFactory vertical() {
        return new LineManagerFactory() {
            @Override
            public RecyclerView.ItemDecoration create(RecyclerView recyclerView) {
                return new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
            }
        };
    }

    /** The default line: the vertical list's. */
    public static LineManagerFactory create() {
        return vertical();
    }
}
