/*
 * Public-field holder pairing a link, icon (URL or resource), title, text and package.
 */
package com.elvafen.audioclip.model;

public class WorkBean {
    public String url;
    public String icon;
    public int iconRes;
    public String title;
    public String context;
    public String packageName;
}
