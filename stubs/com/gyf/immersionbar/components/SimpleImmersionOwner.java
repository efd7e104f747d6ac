/*
 * Stand-in for ImmersionBar's SimpleImmersionOwner: a fragment that sets up the status bar itself
 * (initImmersionBar) whenever it becomes the visible page, if immersionBarEnabled.
 */
package com.gyf.immersionbar.components;

public interface SimpleImmersionOwner {

    void initImmersionBar();

    boolean immersionBarEnabled();
}
