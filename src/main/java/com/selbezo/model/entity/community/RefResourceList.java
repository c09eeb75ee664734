package com.selbezo.model.entity.community;

import java.io.Serializable;
import java.util.List;

public class RefResourceList implements Serializable {

    public List<PostRefResource> items;
}
