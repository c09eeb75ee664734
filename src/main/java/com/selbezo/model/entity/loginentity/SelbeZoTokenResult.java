package com.selbezo.model.entity.loginentity;

import java.io.Serializable;

public class SelbeZoTokenResult implements Serializable {

    public String selbezoToken;
}
