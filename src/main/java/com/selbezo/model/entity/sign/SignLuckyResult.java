package com.selbezo.model.entity.sign;

import java.io.Serializable;

public class SignLuckyResult implements Serializable {
}
