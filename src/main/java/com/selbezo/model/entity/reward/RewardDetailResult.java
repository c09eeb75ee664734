package com.selbezo.model.entity.reward;

import java.io.Serializable;
import java.util.List;

/**
 * 打赏收入明细，按月分组
 */
public class RewardDetailResult implements Serializable {

    public TipInfo tipInfo;
    public List<RewardDetailItem> items;

    /**
     * 收入汇总
     */
    public static class TipInfo implements Serializable {
        /** 余额，单位分 */
        public long balance;
        /** 累计收入 */
        public String totalTip;
        /** 昨日收入 */
        public String yesterdayTip;
    }

    /**
     * 一个月的收入
     */
    public static class RewardDetailItem implements Serializable {
        public int year;
        public int month;
        /** 月份文字 */
        public String periods;
        public String totalMoney;
        /** 该月的打赏记录，展开时才加载 */
        public List<OrderItem> orders;
    }

    /**
     * 一笔打赏
     */
    public static class OrderItem implements Serializable {
        public long userId;
        public String nickName;
        public String avatarUrl;
        public String dealTime;
        public String payMoney;
        /** 打赏来源说明与链接 */
        public String entranceDescn;
        public String entranceLink;
    }
}
