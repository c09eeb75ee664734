package com.selbezo.core.sound;

import com.selbezo.model.persistence.McResources;

import java.util.HashMap;
import java.util.Map;

public class SoundPackManager {
    private static SoundPackManager instance = new SoundPackManager();

    public Map<Long, Integer> statusById = new HashMap<Long, Integer>();

    private SoundPackManager() {
    }

    public static SoundPackManager getInstance() {
        return instance;
    }

    /** 音效包下载后的压缩包名，解压到 mctools/sound/<标题> */
    public String getSoundFileName(McResources resource) {
        return resource.getTitle() + ".zip";
    }

    public void putStatus(Long id, Integer status) {
        statusById.put(id, status);
    }

    public void removeStatus(Long id) {
        statusById.remove(id);
    }
}
