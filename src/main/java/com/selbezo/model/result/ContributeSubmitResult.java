package com.selbezo.model.result;

import java.io.Serializable;

/**
 * 提交投稿的结果；客户端只看响应码
 */
public class ContributeSubmitResult implements Serializable {
}
