/*
 * Stand-in for ImmersionBar's SimpleImmersionProxy: the fragment forwards its lifecycle and
 * visibility calls here, and the proxy calls the owner's initImmersionBar each time the fragment
 * is shown to the user (activity created, visible hint on, not hidden) and on configuration
 * changes while shown.
 */
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SimpleImmersionProxy {
    private Fragment fragment;
    private SimpleImmersionOwner owner;
    private boolean activityCreated;

    /** The fragment must implement SimpleImmersionOwner. */
    public SimpleImmersionProxy(Fragment fragment) {
        this.fragment = fragment;
        this.owner = (SimpleImmersionOwner) fragment;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        update();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        activityCreated = true;
        update();
    }

    public void onHiddenChanged(boolean hidden) {
        update();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        update();
    }

    public void onDestroy() {
        fragment = null;
        owner = null;
    }

    private void update() {
        if (fragment != null && activityCreated && fragment.getUserVisibleHint() && !fragment.isHidden()
                && owner.immersionBarEnabled()) {
            owner.initImmersionBar();
        }
    }
}
