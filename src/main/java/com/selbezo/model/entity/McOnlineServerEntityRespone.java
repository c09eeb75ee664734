package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

public class McOnlineServerEntityRespone implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<McOnlineServerEntity> servers;
    public List<McOnlineServerFriendEntity> games;
    public List<McOnlineServerTagEntity> data;
}
