package com.selbezo.model.entity.reward;

import java.io.Serializable;
import java.util.List;

public class RewardRankResult implements Serializable {

    /** 1表示显示金额 */
    public int userMoneySwitch;
    /** 打赏人数 */
    public int orderCount;
    public List<RewardLevelResult.MoneyLabel> tags;
    public List<RewardRankUser> users;
}
