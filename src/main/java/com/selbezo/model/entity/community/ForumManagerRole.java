package com.selbezo.model.entity.community;

import java.io.Serializable;

/**
 * 大Vfans管理角色；客户端只按角色分组显示成员，不读取其字段
 */
public class ForumManagerRole implements Serializable {
}
