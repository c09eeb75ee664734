package com.selbezo.model.entity.resource;

import java.io.Serializable;
import java.util.List;

public class ResourceGroupResult implements Serializable {

    public List<ResourceGroup> items;
}
