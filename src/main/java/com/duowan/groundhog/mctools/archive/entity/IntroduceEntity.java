package com.duowan.groundhog.mctools.archive.entity;

import java.io.Serializable;

/**
 * One entry of a topics file; the grids show its title.
 */
public class IntroduceEntity implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
