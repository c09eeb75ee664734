package com.norratia.android.core;

import com.norratia.android.NorratiaMetadata;

import java.io.File;
import java.util.List;

/** One recording on the device waiting to be shared: the file <videoDirectory>/<localId>.mp4, and its voice track next to it. */
public class VideoInfo {
    public String videoDirectory;
    public String localId;
    public List<NorratiaMetadata> metadata;
    public String serverId;
    public String videoHash;
    public boolean tampered;
    public boolean reshare;

    public String getVideoPath() {
        return new File(videoDirectory, localId + ".mp4").getPath();
    }

    public String getVideoUri() {
        return "file://" + getVideoPath();
    }

    private File voiceFile() {
        return new File(videoDirectory, localId + "_voice.m4a");
    }

    public boolean hasVoice() {
        return voiceFile().isFile();
    }

    public String getVoiceUri() {
        return "file://" + voiceFile().getPath();
    }
}
