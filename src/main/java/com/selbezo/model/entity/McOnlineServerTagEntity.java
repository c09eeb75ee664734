package com.selbezo.model.entity;

import java.io.Serializable;

public class McOnlineServerTagEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public String name;
}
