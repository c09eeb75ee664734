package com.norratia.android;

/** One key/value pair a game attaches to a video, and by which videos are searched. */
public class NorratiaMetadata {
    public String key;
    public String value;

    public NorratiaMetadata(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
