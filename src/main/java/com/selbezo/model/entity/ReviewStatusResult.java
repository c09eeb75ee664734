/*
 * Serializable result carrying a list of RangeValue minimum and maximum pairs.
 */
package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 用户实名认证审核结果
 * ProjectName: SELBEZO-ANDROID
 */
public class ReviewStatusResult implements Serializable {
    public List<RangeValue> dataItems;
}
