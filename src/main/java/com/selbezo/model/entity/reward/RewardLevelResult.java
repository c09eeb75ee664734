package com.selbezo.model.entity.reward;

import java.io.Serializable;
import java.util.List;

/**
 * 打赏档位
 */
public class RewardLevelResult implements Serializable {

    public List<MoneyLevel> items;

    public static class MoneyLevel implements Serializable {
        public String tipText;
        /** 金额，单位元 */
        public double tipMoney;
        public List<MoneyLabel> tags;
    }

    /**
     * 打赏时可选的标签
     */
    public static class MoneyLabel implements Serializable {
        public long tagId;
        /** 选过该标签的人数 */
        public int tagCount;
        public String name;
    }
}
