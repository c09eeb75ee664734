package com.selbezo.core.sound;

/** 音效包下载状态，与 SoundPackManager 同一份 */
public class SoundManager {
    public static SoundPackManager getInstance() {
        return SoundPackManager.getInstance();
    }
}
