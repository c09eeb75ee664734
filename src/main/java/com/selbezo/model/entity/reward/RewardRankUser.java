package com.selbezo.model.entity.reward;

import java.io.Serializable;

/**
 * 打赏排行中的用户
 */
public class RewardRankUser implements Serializable {

    public long userId;
    public String nickName;
    public String avatarUrl;
    /** 打赏金额，单位分 */
    public long payMoney;
}
