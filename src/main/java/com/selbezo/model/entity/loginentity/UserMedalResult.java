package com.selbezo.model.entity.loginentity;

import java.io.Serializable;
import java.util.List;

public class UserMedalResult implements Serializable {

    public List<UserMedal> items;
}
