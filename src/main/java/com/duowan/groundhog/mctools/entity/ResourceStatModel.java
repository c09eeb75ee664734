/*
 * Holds counters and record strings for one object, as carried in ResourceDetailEntity's statDl
 * field. Every accessor only stores or returns its field, with no checks or conversions, so
 * callers see exactly what was set.
 */
package com.duowan.groundhog.mctools.entity;

import java.io.Serializable;

public class ResourceStatModel implements Serializable {

    /**
     * Date-like values are kept as raw strings; nothing in this class parses or validates them.
     */
    private String createTime;
    /**
     * The count fields are boxed Integers, so a count that was never set stays null rather than 0;
     * callers must check before unboxing or doing arithmetic.
     */
    private Integer dayCount;
    private Integer id;
    private Integer monthCount;
    /**
     * monthRecord and weekRecord are plain strings with no format enforced here.
     */
    private String monthRecord;
    /**
     * objectId, objectType and platformType are stored exactly as given; no value or combination
     * is checked.
     */
    private Integer objectId;
    private Integer objectType;
    private Integer platformType;
    private String recordDate;
    private Integer totalCount;
    private Integer weekCount;
    private String weekRecord;

    /**
     * No-argument constructor; every field is a reference type, so all of them start as null.
     */
    public ResourceStatModel() {
    }

    /**
     * Sets only id; all other fields stay null until their setters are called.
     */
    public ResourceStatModel(Integer id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getDayCount() {
        return dayCount;
    }


    public Integer getId() {
        return id;
    }

    public Integer getMonthCount() {
        return monthCount;
    }

    public String getMonthRecord() {
        return monthRecord;
    }

    public Integer getObjectId() {
        return objectId;
    }

    public Integer getObjectType() {
        return objectType;
    }

    public Integer getPlatformType() {
        return platformType;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Integer getWeekCount() {
        return weekCount;
    }

    public String getWeekRecord() {
        return weekRecord;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDayCount(Integer dayCount) {
        this.dayCount = dayCount;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMonthCount(Integer monthCount) {
        this.monthCount = monthCount;
    }

    public void setMonthRecord(String monthRecord) {
        this.monthRecord = monthRecord;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(Integer objectType) {
        this.objectType = objectType;
    }

    public void setPlatformType(Integer platformType) {
        this.platformType = platformType;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setWeekCount(Integer weekCount) {
        this.weekCount = weekCount;
    }

    public void setWeekRecord(String weekRecord) {
        this.weekRecord = weekRecord;
    }
}
