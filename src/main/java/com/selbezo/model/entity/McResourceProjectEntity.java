package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 资源专题
 */
public class McResourceProjectEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String title;
    private String groupIcon;
    private String introduction;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public String getIntroduction() {
        return introduction;
    }
}
