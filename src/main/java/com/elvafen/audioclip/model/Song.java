/*
 * Public-field holder for one audio item's size, duration, titles and path.
 */
package com.elvafen.audioclip.model;

public class Song {
    public long size;
    public int duration;
    public String song;
    public String singer;
    public String path;
}
