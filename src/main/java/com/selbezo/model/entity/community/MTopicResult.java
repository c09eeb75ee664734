package com.selbezo.model.entity.community;

import java.io.Serializable;
import java.util.List;

public class MTopicResult implements Serializable {

    public List<MTopic> items;
}
