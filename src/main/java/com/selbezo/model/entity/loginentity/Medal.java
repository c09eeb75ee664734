package com.selbezo.model.entity.loginentity;

import java.io.Serializable;

/**
 * 勋章
 */
public class Medal implements Serializable {

    public long id;
    public String name;
    /** 小图标 */
    public String iconUrl;
    /** 大图标 */
    public String bigIconUrl;
    /** 未获得时显示的图标 */
    public String unavailableIconUrl;
    /** 当前用户是否已获得 */
    public boolean got;
}
