/*
 * Holds the fields of one media entry as plain getters and setters, with no logic of its own; the
 * media-store search returns its results as lists of these. Being Serializable, it can go into a
 * Bundle or Intent as one extra, though LocalAudioActivity receives it as JSON through its
 * injector.
 */
package com.elvafen.audioclip.model;

import java.io.Serializable;

/**
 * One audio or video file as the lists show it: names, path, time stamp (milliseconds as text),
 * duration, size, album and picture, whether it is a folder and whether it is chosen.
 */
public class MusicInfo implements Serializable {
    private String name;
    private String title;
    private String path;
    /**
     * Kept as text rather than a number, so callers parse it before comparing or sorting by time.
     */
    private String time;
    private String duration;
    private long size;
    private long albumId;
    private String audioPic;
    private String videoPic;
    private boolean directory;
    /**
     * Selection lives on the object itself, so every list holding the same instance sees the same
     * choice.
     */
    private boolean hasChose;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAudioPic(String audioPic) {
        this.audioPic = audioPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public boolean isHasChose() {
        return hasChose;
    }

    public void setHasChose(boolean hasChose) {
        this.hasChose = hasChose;
    }
}
