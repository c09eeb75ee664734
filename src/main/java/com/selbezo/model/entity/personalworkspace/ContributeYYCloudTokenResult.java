package com.selbezo.model.entity.personalworkspace;

import java.io.Serializable;

/**
 * 上传到云存储用的令牌
 */
public class ContributeYYCloudTokenResult implements Serializable {

    public String bs2Token;
}
