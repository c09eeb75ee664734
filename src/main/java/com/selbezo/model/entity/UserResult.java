package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

public class UserResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<UserItem> items;
    public Page page;
}
