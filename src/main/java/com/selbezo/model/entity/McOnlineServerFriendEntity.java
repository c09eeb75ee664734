package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 好友开的联机房间
 */
public class McOnlineServerFriendEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String creatorName;
    public String creatorIcon;
    public String gameVerNoV;
    public String gameMode;
    public String mapSize;
    public int curPlayers;
    public int maxPlayers;
}
