package com.selbezo.model.entity.reward;

import java.io.Serializable;

/**
 * 能否打赏的查询结果；客户端只看响应码
 */
public class CanBeRewardResult implements Serializable {
}
