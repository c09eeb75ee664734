package com.selbezo.model.entity.community;

import java.io.Serializable;
import java.util.List;

public class ForumOperationList implements Serializable {

    public List<ForumOperationRole> items;
}
