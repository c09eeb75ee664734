package com.selbezo.model.entity.community;

import java.io.Serializable;

/**
 * 修改大Vfans设置的结果；客户端只看响应码
 */
public class ForumResult implements Serializable {
}
