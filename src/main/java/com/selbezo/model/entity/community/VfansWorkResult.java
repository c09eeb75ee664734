package com.selbezo.model.entity.community;

import com.selbezo.model.entity.HeadlineEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 大Vfans的作品（资讯）
 */
public class VfansWorkResult implements Serializable {

    public List<HeadlineEntity> articles;
}
