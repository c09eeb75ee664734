package com.selbezo.model.result;

import com.selbezo.model.entity.ContributeThemeResource;

import java.io.Serializable;

/**
 * 主题投稿详情
 */
public class ContributeThemeDetailsResult implements Serializable {

    public ContributeThemeResource resources;
}
