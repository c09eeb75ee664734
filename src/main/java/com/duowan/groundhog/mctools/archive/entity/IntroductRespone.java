package com.duowan.groundhog.mctools.archive.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The topics file (app-config topics.json, pifutopics.json): its entries are under "data".
 */
public class IntroductRespone implements Serializable {
    private List<IntroduceEntity> data;

    public List<IntroduceEntity> getData() {
        return data;
    }
}
