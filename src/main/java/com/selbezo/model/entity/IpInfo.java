package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 当前网络的归属地与运营商
 */
public class IpInfo implements Serializable {

    public String province;
    public String city;
    public String isp;
}
