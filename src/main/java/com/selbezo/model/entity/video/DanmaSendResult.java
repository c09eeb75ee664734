package com.selbezo.model.entity.video;

import java.io.Serializable;

/**
 * 发送弹幕的结果；客户端只看响应码
 */
public class DanmaSendResult implements Serializable {
}
