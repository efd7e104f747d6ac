/*
 * Adds the divider line the factory builds for this list; each call adds one more decoration
 * rather than replacing one.
 */
package com.xinqidian.adcommon.binding.viewadapter.recyclerview;

import android.support.v7.widget.RecyclerView;

public class ViewAdapter {

    public static void setLineManager(RecyclerView recyclerView, LineManagers.LineManagerFactory lineManagerFactory) {
        recyclerView.addItemDecoration(lineManagerFactory.create(recyclerView));
    }
}
