package com.selbezo.model.entity.loginentity;

import java.io.Serializable;
import java.util.List;

public class MedalListResult implements Serializable {

    /** 已获得的勋章 */
    public List<Medal> reachItems;
    /** 未获得的勋章 */
    public List<Medal> unreachItems;
}
