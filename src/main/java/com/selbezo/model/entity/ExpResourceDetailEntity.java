package com.selbezo.model.entity;

import java.util.List;

/**
 * 扩展包详情
 */
public class ExpResourceDetailEntity extends ResourceDetailEntity {

    public List<ResourceDetailEntity> unpaidResEntitys;//包中未购买的资源
}
