package com.selbezo.model.entity.community;

import java.io.Serializable;
import java.util.List;

public class PostList implements Serializable {

    public List<Post> items;
}
