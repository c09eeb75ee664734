package com.selbezo.model.entity.personalworkspace;

import java.io.Serializable;
import java.util.List;

/**
 * 同一天的作品
 */
public class PersonalWorksGroup implements Serializable {

    /** 分组的日期文字 */
    public String timestamp;
    public List<PersonalWorksSummary> dataItems;
}
