package com.selbezo.model.entity;

import java.io.Serializable;

public class UserSettingsResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public UserSettings userSetting;
}
