package com.selbezo.pesdk.archive;

public interface LevelDataLoadListener {
    void onLevelDataLoad();
}
