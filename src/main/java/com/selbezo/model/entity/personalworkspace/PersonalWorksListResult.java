package com.selbezo.model.entity.personalworkspace;

import java.io.Serializable;
import java.util.List;

public class PersonalWorksListResult implements Serializable {

    public List<PersonalWorksGroup> items;
    /** 用户有作品的资源大类 */
    public List<Integer> baseTypeItems;
}
