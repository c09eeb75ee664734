package com.selbezo.model.entity.reward;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 提现成功页的各行，每行有 name 等文字
 */
public class RewardExtractSuccessResult implements Serializable {

    public List<Map<String, String>> items;
}
