/*
 * Holds a minimum and maximum bound, either of which may be null.
 */
package com.selbezo.model.entity;

public class RangeValue {

    /**
     * 最小值
     */
    public Integer minValue;

    /**
     * 最大值
     */
    public Integer maxValue;
}
