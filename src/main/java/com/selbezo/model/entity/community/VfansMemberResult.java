package com.selbezo.model.entity.community;

import java.io.Serializable;
import java.util.List;

public class VfansMemberResult implements Serializable {

    public List<VfansMemberItem> items;
}
