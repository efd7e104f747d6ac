package com.elvafen.audioclip.model;

/**
 * One audio file in the search, list and collection screens: name, path, formatted size, formatted
 * duration (time), last-modified time in ms (time1) and whether a copy is in the favourites folder.
 */
public class FileModel {
    private String name;
    private String path;
    private String size;
    private String time;
    private long time1;
    private boolean favorites;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTime1() {
        return time1;
    }

    public void setTime1(long time1) {
        this.time1 = time1;
    }

    public boolean isFavorites() {
        return favorites;
    }

    public void setFavorites(boolean favorites) {
        this.favorites = favorites;
    }
}
