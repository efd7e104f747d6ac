/*
 * Plain holder for an audio file's name, path and add time, with a toString that prints all three.
 */
package com.elvafen.audioclip.model;

public class AudioModel {
    public String fileName;
    public String filePath;
    public String addTime;

    @Override
    public String toString() {
        return "AudioModel{" +
                "fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", addTime='" + addTime + '\'' +
                '}';
    }
}
