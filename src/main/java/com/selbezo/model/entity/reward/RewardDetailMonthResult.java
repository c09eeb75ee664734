package com.selbezo.model.entity.reward;

import java.io.Serializable;
import java.util.List;

/**
 * 某月的打赏记录
 */
public class RewardDetailMonthResult implements Serializable {

    public List<RewardDetailResult.OrderItem> items;
}
