package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 明星用户的分类tab
 */
public class StarUserTabEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public String name;
}
