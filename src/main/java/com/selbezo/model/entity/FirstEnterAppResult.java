package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 首次进入应用的提示
 */
public class FirstEnterAppResult implements Serializable {

    public int status;//1:显示tip

    public String tip;
}
