package com.selbezo.model.entity;

import java.io.Serializable;

public class ExpResourceDetailResult implements Serializable {
}
